// Stand-in for ButterKnife (JakeWharton): no Maven artifact serves the 6.x and 8.x APIs together,
// which this app uses side by side. Marker only; the binding is done by the generated classes.
package butterknife;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.FIELD)
public @interface BindView {
    int value();
}
