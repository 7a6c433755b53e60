/*
 * Registrations live in one static map from event name to weak references. register, unregister
 * and the snapshot step of post all lock on the class, while the listener callbacks run after that
 * lock is released. Cleared references are not removed when they are collected; they are dropped
 * lazily, on the next unregister or post under that name. A listener may implement any of the
 * three callback interfaces. post tests each interface separately, so an object implementing two
 * of them receives the event through both methods, one after the other.
 */
package com.wellabex.android.manage;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Events by name inside the app: post(name, data) hands data to every listener registered under
 * that name, on the posting thread. Listeners are held weakly, so one that is never unregistered
 * goes away with its screen.
 */
public class EventBus {

    /**
     * Receives events as onEvent.
     */
    public interface EventListener {
        void onEvent(Object data);
    }

    /**
     * Receives events as onVideoUpdated.
     */
    public interface OnEventListener {
        void onVideoUpdated(Object data);
    }

    /**
     * Receives events as onUserEvent.
     */
    public interface Listener {
        void onUserEvent(Object data);
    }

    /**
     * Shared by all callers and touched only under the class lock. Each list keeps insertion
     * order, which is also the order of delivery.
     */
    private static final Map<String, List<WeakReference<Object>>> LISTENERS = new HashMap<>();

    public static synchronized void register(String name, Object listener) {
        List<WeakReference<Object>> list = LISTENERS.get(name);
        if (list == null) {
            list = new ArrayList<>();
            LISTENERS.put(name, list);
        }
        // The same object is already registered under this name, so the method returns. A repeated
        // register therefore never leads to a double delivery.
        for (WeakReference<Object> ref : list) {
            if (ref.get() == listener) {
                return;
            }
        }
        list.add(new WeakReference<>(listener));
    }

    public static synchronized void unregister(String name, Object listener) {
        List<WeakReference<Object>> list = LISTENERS.get(name);
        if (list == null) {
            return;
        }
        for (Iterator<WeakReference<Object>> it = list.iterator(); it.hasNext(); ) {
            Object o = it.next().get();
            // Removes the given listener and, in the same pass, any entry whose object has already
            // been collected.
            if (o == null || o == listener) {
                it.remove();
            }
        }
    }

    public static void post(String name, Object data) {
        // Strong references to the live listeners are collected under the lock, and they are
        // called only after it is released. A callback may therefore register or unregister
        // without disturbing this loop, and no listener is collected in the middle of delivery.
        List<Object> targets = new ArrayList<>();
        synchronized (EventBus.class) {
            List<WeakReference<Object>> list = LISTENERS.get(name);
            if (list != null) {
                for (Iterator<WeakReference<Object>> it = list.iterator(); it.hasNext(); ) {
                    Object o = it.next().get();
                    if (o == null) {
                        it.remove();
                    } else {
                        targets.add(o);
                    }
                }
            }
        }
        // The snapshot is iterated in registration order. A listener that unregisters during
        // delivery still receives this post, because it is already in targets.
        for (Object o : targets) {
            if (o instanceof EventListener) {
                ((EventListener) o).onEvent(data);
            }
            if (o instanceof OnEventListener) {
                ((OnEventListener) o).onVideoUpdated(data);
            }
            if (o instanceof Listener) {
                ((Listener) o).onUserEvent(data);
            }
        }
    }
}
