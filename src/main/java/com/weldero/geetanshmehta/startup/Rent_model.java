/*
 * Plain data holder for one rental entry: eight string fields with a no-argument constructor and
 * getter/setter pairs, the bean shape that Firebase Realtime Database's class mapping expects.
 */
package com.weldero.geetanshmehta.startup;

public class Rent_model {

    /**
     * The names match the child keys Rent_main_detail reads, and id holds the poster's uid that
     * decides whether the remove button shows.
     */
    private String id, name, category, majoraddress, fulladdress, contactno, details, anyconditions;

    /**
     * Leaves every field null; Firebase's mapping needs this constructor to create instances
     * before it sets fields.
     */
    public Rent_model(){

    }

    /**
     * All parameters are strings, so swapping two arguments still compiles; keep the order id,
     * name, category, then the remaining fields.
     */
    public Rent_model(String id, String name, String category, String majoraddress, String fulladdress, String contactno, String details, String anyconditions) {
        this.id = id;
        this.name = name;
        this.category = category;
        this.majoraddress = majoraddress;
        this.fulladdress = fulladdress;
        this.contactno = contactno;
        this.details = details;
        this.anyconditions = anyconditions;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getMajoraddress() {
        return majoraddress;
    }

    public void setMajoraddress(String majoraddress) {
        this.majoraddress = majoraddress;
    }

    public String getFulladdress() {
        return fulladdress;
    }

    public void setFulladdress(String fulladdress) {
        this.fulladdress = fulladdress;
    }

    public String getContactno() {
        return contactno;
    }

    public void setContactno(String contactno) {
        this.contactno = contactno;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public String getAnyconditions() {
        return anyconditions;
    }

    public void setAnyconditions(String anyconditions) {
        this.anyconditions = anyconditions;
    }
}
