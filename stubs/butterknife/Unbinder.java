// Stand-in for ButterKnife 8.x (JakeWharton): no Maven artifact serves the 6.x and 8.x APIs together,
// which this app uses side by side.
package butterknife;

/** Undoes one binding: clears the bound fields and detaches the listeners. */
public interface Unbinder {
    void unbind();

    Unbinder EMPTY = new Unbinder() {
        @Override
        public void unbind() {
        }
    };
}
