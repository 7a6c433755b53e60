/*
 * Lazily created singleton Observable that also keeps a static list of one-entry name-to-observer
 * maps. Registering adds a map and the observer unless an equal map is already listed;
 * unregistering by name removes every matching map but detaches only the observer passed in;
 * publish sets the changed flag, then notifies.
 */
package com.wellabex.android.manager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;
import java.util.Set;

public class ObserverManage extends Observable {

	/**
	 * 实例。
	 */
	static private ObserverManage instance = null;

	/** 存放实例的对象集合 ，位于内存中。*/
	static private List<Map<String, Object>> observers = new ArrayList<Map<String, Object>>();

	private Object data;

	public static ObserverManage getInstance() {
		if (null == instance) {
			instance = new ObserverManage();
		}
		return instance;
	}

	public void registerObserver(String name, Observer observer) {
		if (name == null || observer == null) {
			throw new NullPointerException();
		}
		synchronized (observers) {
			Map<String, Object> m = new HashMap<String, Object>();
			m.put(name, observer);
			// HashMap equality compares entries, so the same name and observer registered twice is
			// skipped; Observable itself also ignores an observer it already holds.
			if (observers.indexOf(m) == -1) {
				observers.add(m);
				addObserver(observer);
			}
		}
	}

	public void unregisterObserver(String name, Observer observer) {
		if (name == null) {
			throw new NullPointerException();
		}
		synchronized (observers) {
			Iterator<Map<String, Object>> it = observers.iterator();
			while (it.hasNext()) {
				Map<String, Object> m = it.next();
				// 遍历每个map
				Set<?> keySet = m.entrySet();
				for (Iterator<?> it2 = keySet.iterator(); it2.hasNext(); ) {
					Map.Entry<String, Object> entry = (Map.Entry<String, Object>) it2.next();
					if (((String) entry.getKey()).equals(name)) {
						deleteObserver(observer);
						it.remove();
						break;
					}
				}
			}
		}
	}

	public void clearRegistrations() {

		synchronized (observers) {
			// Empties only the name list; observers stay attached to the Observable and keep being
			// notified.
			observers.removeAll(observers);
		}
	}

	public void publish(Object object) {
		// notifyObservers does nothing unless setChanged ran first.
		instance.setChanged();
		instance.notifyObservers(object);
	}

	public void publishUpdate() {
		instance.setChanged();
		instance.notifyObservers();
	}

	public Object getData() {
		return data;
	}

	public void setData(Object data) {
		this.data = data;
	}

}
