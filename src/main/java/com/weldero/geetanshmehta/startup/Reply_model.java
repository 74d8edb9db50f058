/*
 * Pairs a username with reply text, with an empty constructor and getter/setter pairs in the bean
 * form that Firebase's class mapping uses.
 */
package com.weldero.geetanshmehta.startup;

public class Reply_model {
    private String Username, Reply;

    public Reply_model() {

    }

    public Reply_model(String Username, String Reply) {
        this.Username = Username;
        this.Reply = Reply;
    }

    public String getUsername() {
        return Username;
    }

    public void setUsername(String Username) {
        this.Username = Username;
    }

    public String getReply() {
        return Reply;
    }

    public void setReply(String Reply) {
        this.Reply = Reply;
    }
}
