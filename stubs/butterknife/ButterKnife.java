// Stand-in for ButterKnife (JakeWharton). The app uses the 6.0 API (inject/reset, Finder, the
// generated X$$ViewInjector classes) and the 8.x API (bind/Unbinder, the generated X_ViewBinding
// classes) side by side; the published jars both define butterknife.ButterKnife and cannot be on
// one class path, so this single class serves both.
package butterknife;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Binds views to fields and click methods through the generated classes. For each class of the
 * target, from its own class up to its superclasses, it uses the first generated class found:
 * {@code X$$ViewInjector} (static {@code inject(Finder, X, Object)} / {@code reset(X)}), else
 * {@code X_ViewBinding} (constructor {@code (X target, View source)}; an Activity or Dialog source
 * is given as its decor view). {@link #reset(Object)} undoes what the last inject/bind did.
 */
public final class ButterKnife {
    private ButterKnife() {
    }

    /** Where views are looked up: in a View, an Activity or a Dialog. */
    public enum Finder {
        VIEW {
            @Override
            protected View findView(Object source, int id) {
                return ((View) source).findViewById(id);
            }

            @Override
            protected Context getContext(Object source) {
                return ((View) source).getContext();
            }

            @Override
            View rootView(Object source) {
                return (View) source;
            }
        },
        ACTIVITY {
            @Override
            protected View findView(Object source, int id) {
                return ((Activity) source).findViewById(id);
            }

            @Override
            protected Context getContext(Object source) {
                return (Activity) source;
            }

            @Override
            View rootView(Object source) {
                return ((Activity) source).getWindow().getDecorView();
            }
        },
        DIALOG {
            @Override
            protected View findView(Object source, int id) {
                return ((Dialog) source).findViewById(id);
            }

            @Override
            protected Context getContext(Object source) {
                return ((Dialog) source).getContext();
            }

            @Override
            View rootView(Object source) {
                return ((Dialog) source).getWindow().getDecorView();
            }
        };

        /** The non-null views, in order, as an unmodifiable list. */
        @SafeVarargs
        public static <T extends View> List<T> listOf(T... views) {
            List<T> list = new ArrayList<>(views.length);
            for (T view : views) {
                if (view != null) {
                    list.add(view);
                }
            }
            return Collections.unmodifiableList(list);
        }

        /** The view with this id; the result is typed as the caller needs (a View subclass). */
        public <T extends View> T findRequiredView(Object source, int id, String who) {
            T view = findOptionalView(source, id, who);
            if (view == null) {
                String name;
                try {
                    name = getContext(source).getResources().getResourceEntryName(id);
                } catch (RuntimeException e) {
                    name = String.valueOf(id);
                }
                throw new IllegalStateException("Required view '" + name + "' with ID " + id + " for "
                        + who + " was not found. If this view is optional add '@Optional' annotation.");
            }
            return view;
        }

        @SuppressWarnings("unchecked")
        public <T extends View> T findOptionalView(Object source, int id, String who) {
            return (T) findView(source, id);
        }

        protected abstract View findView(Object source, int id);

        protected abstract Context getContext(Object source);

        abstract View rootView(Object source);
    }

    /** The generated class found for one target class (or none). */
    private static final class Binding {
        Method inject;
        Method reset;
        Constructor<?> constructor;
    }

    private static final Binding NONE = new Binding();
    private static final Map<Class<?>, Binding> BINDINGS = new HashMap<>();
    /**
     * Unlike the published 8.x library, which keeps no record of what it has bound, this stub
     * remembers the Unbinder of each target, so that reset can undo a binding made through either
     * API.
     */
    private static final Map<Object, Unbinder> BOUND =
            Collections.synchronizedMap(new WeakHashMap<Object, Unbinder>());

    public static void inject(Activity target) {
        bind(target, target, Finder.ACTIVITY);
    }

    public static void inject(View target) {
        bind(target, target, Finder.VIEW);
    }

    public static void inject(Object target, Activity source) {
        bind(target, source, Finder.ACTIVITY);
    }

    public static void inject(Object target, View source) {
        bind(target, source, Finder.VIEW);
    }

    public static void inject(Object target, Dialog source) {
        bind(target, source, Finder.DIALOG);
    }

    /** Clears the views bound to target by the last inject/bind. */
    public static void reset(Object target) {
        // The published 6.0 reset only calls the generated static reset; here the Unbinder
        // recorded by the last inject or bind is tried first, so a target bound through an
        // X_ViewBinding is also cleared, and the static reset is used only when nothing was
        // recorded.
        Unbinder unbinder = BOUND.remove(target);
        if (unbinder != null) {
            unbinder.unbind();
            return;
        }
        Binding binding = findBinding(target.getClass());
        if (binding.reset != null) {
            invoke(binding.reset, target, target);
        }
    }

    public static Unbinder bind(Activity target) {
        return bind(target, target, Finder.ACTIVITY);
    }

    public static Unbinder bind(Object target, Activity source) {
        return bind(target, source, Finder.ACTIVITY);
    }

    public static Unbinder bind(Object target, View source) {
        return bind(target, source, Finder.VIEW);
    }

    private static Unbinder bind(final Object target, Object source, Finder finder) {
        final Binding binding = findBinding(target.getClass());
        Unbinder unbinder;
        if (binding.inject != null) {
            invoke(binding.inject, target, finder, target, source);
            // The published 6.0 inject returns nothing; this stub wraps the generated static reset
            // in an Unbinder, so callers of bind get one back even when a 6.0 injector class is
            // found.
            unbinder = new Unbinder() {
                @Override
                public void unbind() {
                    if (binding.reset != null) {
                        invoke(binding.reset, target, target);
                    }
                }
            };
        } else if (binding.constructor != null) {
            try {
                unbinder = (Unbinder) binding.constructor.newInstance(target, finder.rootView(source));
            } catch (InvocationTargetException e) {
                throw unwrap(target, e);
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException("Unable to bind views for " + target, e);
            }
        } else {
            return Unbinder.EMPTY;
        }
        BOUND.put(target, unbinder);
        return unbinder;
    }

    private static Binding findBinding(Class<?> cls) {
        synchronized (BINDINGS) {
            Binding cached = BINDINGS.get(cls);
            if (cached != null) {
                return cached;
            }
        }
        Binding binding = NONE;
        String name = cls.getName();
        if (!name.startsWith("android.") && !name.startsWith("java.")) {
            binding = new Binding();
            ClassLoader loader = cls.getClassLoader();
            Class<?> injector = load(name + "$$ViewInjector", loader);
            if (injector != null) {
                for (Method m : injector.getDeclaredMethods()) {
                    if (!Modifier.isStatic(m.getModifiers())) {
                        continue;
                    }
                    Class<?>[] p = m.getParameterTypes();
                    if (m.getName().equals("inject") && p.length == 3 && p[0] == Finder.class
                            && p[1].isAssignableFrom(cls)) {
                        m.setAccessible(true);
                        binding.inject = m;
                    } else if (m.getName().equals("reset") && p.length == 1 && p[0].isAssignableFrom(cls)) {
                        m.setAccessible(true);
                        binding.reset = m;
                    }
                }
            }
            if (binding.inject == null) {
                Class<?> viewBinding = load(name + "_ViewBinding", loader);
                if (viewBinding != null) {
                    try {
                        binding.constructor = viewBinding.getDeclaredConstructor(cls, View.class);
                        binding.constructor.setAccessible(true);
                    } catch (NoSuchMethodException e) {
                        binding.constructor = null;
                    }
                }
            }
            if (binding.inject == null && binding.constructor == null) {
                binding = cls.getSuperclass() == null ? NONE : findBinding(cls.getSuperclass());
            }
        }
        synchronized (BINDINGS) {
            BINDINGS.put(cls, binding);
        }
        return binding;
    }

    private static Class<?> load(String name, ClassLoader loader) {
        try {
            return Class.forName(name, true, loader);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    private static void invoke(Method method, Object target, Object... args) {
        try {
            method.invoke(null, args);
        } catch (InvocationTargetException e) {
            throw unwrap(target, e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException("Unable to inject views for " + target, e);
        }
    }

    private static RuntimeException unwrap(Object target, InvocationTargetException e) {
        Throwable cause = e.getCause();
        if (cause instanceof RuntimeException) {
            return (RuntimeException) cause;
        }
        if (cause instanceof Error) {
            throw (Error) cause;
        }
        return new RuntimeException("Unable to inject views for " + target, cause);
    }
}
