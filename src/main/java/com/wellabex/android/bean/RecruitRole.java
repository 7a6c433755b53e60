package com.wellabex.android.bean;

/**
 * A role a recruitment activity is casting: its name and what it asks for.
 */
public class RecruitRole extends BaseEntity {

    private String recruitid;
    /**
     * RecruitRole has no equals, so two copies of one role stay distinct in lists and sets.
     */
    private String rolename;
    private String roledesc;

    public String getRecruitid() {
        return recruitid;
    }

    public void setRecruitid(String recruitid) {
        this.recruitid = recruitid;
    }

    public String getRolename() {
        return rolename;
    }

    public void setRolename(String rolename) {
        this.rolename = rolename;
    }

    public String getRoledesc() {
        return roledesc;
    }

    public void setRoledesc(String roledesc) {
        this.roledesc = roledesc;
    }


}
