/*
 * Holds the fields of one UpcomingEvents entry as plain strings with getter and setter pairs.
 * Events hands this class to its FirebaseRecyclerAdapter, which fills one instance per entry, and
 * the Events cards read its name, image and address.
 */
package com.weldero.geetanshmehta.startup;

public class Events_model {

    private String Name;
    private String Image;
    private String Description;
    private String Timing;
    private String Address;
    private String Date;
    private String Contact;
    private String Website;

    /**
     * The database mapper creates instances through this empty constructor and then fills them, so
     * it must stay public and take no arguments.
     */
    public Events_model(){

    }

    /**
     * Sets all eight fields directly. Every argument is a String, so the compiler cannot catch two
     * swapped values.
     */
    public Events_model(String Name, String Image, String Description, String Timing, String Address, String Date, String Contact, String Website){
        this.Name = Name;
        this.Image = Image;
        this.Description = Description;
        this.Timing=Timing;
        this.Address=Address;
        this.Date=Date;
        this.Contact=Contact;
        this.Website=Website;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getImage() {
        return Image;
    }

    public void setImage(String image) {
        Image = image;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getTiming() {
        return Timing;
    }

    public void setTiming(String timing) {
        Timing = timing;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        Date = date;
    }

    public String getContact() {
        return Contact;
    }

    public void setContact(String contact) {
        Contact = contact;
    }

    public String getWebsite() {
        return Website;
    }

    public void setWebsite(String website) {
        Website = website;
    }
}
