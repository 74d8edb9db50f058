/*
 * Holds one chat post's Id, poster Uid, Message text and poster Username, each readable and
 * writable through a getter and a setter.
 */
package com.weldero.geetanshmehta.startup;

public class Chat_model {

    private String Id;
    private String Uid;
    private String Message;
    private String Username;

    /**
     * The empty constructor lets the database client create instances when Chat's adapter converts
     * each snapshot into this class.
     */
    public Chat_model() {
    }

    public Chat_model(String id, String uid, String message, String username) {
        Id = id;
        Uid = uid;
        Message = message;
        Username = username;

    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getUid() {
        return Uid;
    }

    public void setUid(String uid) {
        Uid = uid;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public String getUsername() {
        return Username;
    }

    public void setUsername(String username) {
        Username = username;
    }
}
