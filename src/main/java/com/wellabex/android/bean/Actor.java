package com.wellabex.android.bean;

/**
 * A cast member of a video and the role played.
 */
public class Actor extends BaseEntity {

    /**
     * Actor has no equals, so two copies of one cast member are only matched by comparing users.
     */
    private Users users;
    private String actrole;

    public Users getUsers() {
        return users;
    }

    public void setUsers(Users users) {
        this.users = users;
    }

    public String getActrole() {
        return actrole;
    }

    public void setActrole(String actrole) {
        this.actrole = actrole;
    }
}
