/*
 * Holds a user's id, name, email and mobile number, filled by the four-argument constructor;
 * getters are declared but no setters, and the empty constructor leaves all four null.
 */
package com.weldero.geetanshmehta.startup;

public class Users {

    String userId;

    String name;

    String email;

    String mobileNo;


    public Users() {
    }

    public Users(String userId, String name, String email, String mobileNo) {
        this.userId = userId;
        this.name = name;
        this.email = email;
        this.mobileNo = mobileNo;
    }

    public Users(String userId, String name, String email, String mobileNo, String signup) {
    }

    public String getUserId() {
        return userId;
    }

    public String getname() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getmobileNo() {
        return mobileNo;
    }

}
