/*
 * Holds two separate lists of Advert entries in a Serializable object, each with a getter and a
 * setter.
 */
package com.wellabex.android.http.model.result.data;

import com.wellabex.android.entity.Advert;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

	public class ADObject implements Serializable {
		/**
		 * Both lists start empty, so the getters never return null unless a setter was given null;
		 * each getter returns the held list itself, so adding to it changes this object.
		 */
		private List<Advert> advertList1 = new ArrayList<Advert>();
		private List<Advert> advertList2 = new ArrayList<Advert>();
		
		
		public List<Advert> getAdvertList2() {
			return advertList2;
		}
		public void setAdvertList2(List<Advert> advertList2) {
			this.advertList2 = advertList2;
		}
		public List<Advert> getAdvertList1() {
			return advertList1;
		}
		public void setAdvertList1(List<Advert> advertList1) {
			this.advertList1 = advertList1;
		}

	
	}
