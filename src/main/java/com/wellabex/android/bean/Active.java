/*
 * Holds one recruitment activity: its id, name, address, number of actors sought, closing time and
 * two cover image references, each with a plain getter and setter. startActivity opens the
 * recruitment page for this activity and passes only its id.
 */
package com.wellabex.android.bean;

import android.app.Activity;
import android.content.Intent;
import com.wellabex.android.ui.RecruitActivity;

/**
 * A recruitment activity: name, place, number of actors sought, closing time (ms) and its two cover images.
 */
public class Active extends BaseEntity {

    private String activeid;
    private String activename;
    private String activeaddr;
    private int actors;
    private long endtime;
    private String firstcover;
    private String secondcover;

    public String getActiveid() {
        return activeid;
    }

    public void setActiveid(String activeid) {
        this.activeid = activeid;
    }

    public String getActivename() {
        return activename;
    }

    public void setActivename(String activename) {
        this.activename = activename;
    }

    public String getActiveaddr() {
        return activeaddr;
    }

    public void setActiveaddr(String activeaddr) {
        this.activeaddr = activeaddr;
    }

    public int getActors() {
        return actors;
    }

    public void setActors(int actors) {
        this.actors = actors;
    }

    public long getEndtime() {
        return endtime;
    }

    public void setEndtime(long endtime) {
        this.endtime = endtime;
    }

    public String getFirstcover() {
        return firstcover;
    }

    public void setFirstcover(String firstcover) {
        this.firstcover = firstcover;
    }

    public String getSecondcover() {
        return secondcover;
    }

    public void setSecondcover(String secondcover) {
        this.secondcover = secondcover;
    }

    /**
     * Opens the activity's recruitment page.
     */
    public void startActivity(Activity activity) {
        Intent intent = new Intent(activity, RecruitActivity.class);
        // Only activeid is sent, under the key "activeid"; none of the other fields go with the
        // intent, and a null id is still put in the extra.
        intent.putExtra("activeid", activeid);
        // Launched from the given Activity's own task, so no new-task flag is needed.
        activity.startActivity(intent);
    }
}
