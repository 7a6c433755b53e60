/*
 * Lazily created singleton Observable that pairs each registered Observer with a string key so
 * observers can be removed by key. Notifications go to every added observer regardless of key.
 */
package com.wellabex.android.helper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

public class ObserverRegistry extends Observable {

	private static ObserverRegistry instance = null;
	/**
	 * Each element is a one-entry map from key to observer; two maps are equal when they have the
	 * same key and an equal observer.
	 */
	private static List<Map<String, Object>> observerList = new ArrayList<Map<String,Object>>();
	
	/**
	 * Plain holder, not sent with notifications.
	 */
	private Object data;
	
	public static ObserverRegistry getInstance() {
		if (null == instance) {
			instance = new ObserverRegistry();
		}
		
		return instance;
	}
	
	public void registerObserver(String key, Observer observer) {
		if (null == key || null == observer) { throw new NullPointerException(); }
		
		synchronized (observerList) {
			Map<String, Object> value = new HashMap<String, Object>();
			value.put(key, observer);
			
			// A repeated key-observer pair is skipped; the same observer under two keys gets two
			// list entries, but Observable adds it only once.
			int index = observerList.indexOf(value);
			if (index == -1 ) {
				observerList.add(value);
				addObserver(observer);
			}
		}
	}
	
	@SuppressWarnings("rawtypes")
	public void unregisterObserver(String key, Observer observer) {
		if (null == key) { throw new NullPointerException(); }
		
		synchronized (observerList) {
			Iterator it = observerList.iterator();
			while (it.hasNext()) {
				Map<String, Object> data = (Map<String, Object>)it.next();
				Iterator it2 = data.entrySet().iterator();
				while (it2.hasNext()) {
					Map.Entry entry = (Map.Entry) it2.next();
					if (entry.getKey().equals(key)) {
						deleteObserver(observer);
						// Every entry with this key is removed, but only the observer passed in is
						// deleted from Observable.
						it.remove();
						break;
					}
				}
			}
		}
	}
	
	public void clearObservers() {
		synchronized (observerList) {
			// The key list and the observers registered with Observable are both emptied.
			observerList.removeAll(observerList);
			deleteObservers();
		}
	}
	
	@SuppressWarnings("rawtypes")
	public void notifyChanged(Object object) {
		// setChanged is needed because notifyObservers does nothing unless the changed flag is
		// set; notifyObservers clears the flag again.
		instance.setChanged();
		instance.notifyObservers(object);
	}
	
	public void notifyChanged() {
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
