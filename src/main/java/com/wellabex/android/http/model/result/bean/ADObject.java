/*
 * Holds two separate lists of Advert objects, each exposed through a getter and setter pair.
 */
package com.wellabex.android.http.model.result.bean;

import com.wellabex.android.bean.Advert;
import com.wellabex.android.bean.BaseEntity;

import java.util.ArrayList;
import java.util.List;

public class ADObject extends BaseEntity{

    /**
     * Both lists start as empty ArrayLists, so the getters return non-null until a setter stores
     * null; setters keep the passed reference itself.
     */
    private List<Advert> advertList1 = new ArrayList<>();
    private List<Advert> advertList2 = new ArrayList<>();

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
