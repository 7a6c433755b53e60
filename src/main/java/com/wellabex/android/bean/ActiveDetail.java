/*
 * Extends Active with two parts that come alongside it: the production facts and the list of cast
 * roles. Both fields start null until set, so callers must check before reading them.
 */
package com.wellabex.android.bean;

import java.util.List;

/**
 * An activity with its production facts and the roles it casts.
 */
public class ActiveDetail extends Active {

    private GroupNews groupNews;
    private List<RecruitRole> recruitRoleList;

    public GroupNews getGroupNews() {
        return groupNews;
    }

    public void setGroupNews(GroupNews groupNews) {
        this.groupNews = groupNews;
    }

    public List<RecruitRole> getRecruitRoleList() {
        return recruitRoleList;
    }

    public void setRecruitRoleList(List<RecruitRole> recruitRoleList) {
        this.recruitRoleList = recruitRoleList;
    }
}
