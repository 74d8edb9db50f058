/*
 * Holds a comment's text and author as two strings, with an empty constructor and getter/setter
 * pairs in the bean shape a property-based mapper fills.
 */
package com.weldero.geetanshmehta.startup;

public class Comment_model {
    private String Text;
    private String By;

    public Comment_model() {
    }

    public Comment_model(String comment, String by) {
        this.Text = comment;
        this.By = by;
    }

    public String getText() {
        return Text;
    }

    public void setText(String text) {
        this.Text = text;
    }

    public String getBy() {
        return By;
    }

    public void setBy(String by) {
        By = by;
    }
}
