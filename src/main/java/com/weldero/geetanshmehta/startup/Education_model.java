/*
 * Holds one education entry as eleven string fields, with a getter and a setter for each, filled
 * either one field at a time or all at once through the full constructor.
 */
package com.weldero.geetanshmehta.startup;

public class Education_model {
    /**
     * Every value is a String, including the student count and the founding year, so nothing here
     * parses or checks numbers.
     */
    private  String Name,Address,Classes_details,Contact_no,Description,Director_name,
            Facilities,No_of_Students,Website,Year_of_establishment,Image;

   /**
    * An empty public constructor plus public getter and setter pairs is the shape Firebase's
    * snapshot-to-object mapping needs to create and fill an instance.
    */
   public Education_model(){

   }

    /**
     * Arguments are assigned in the listed order to the matching fields. With eleven parameters of
     * the same type, swapped arguments still compile and silently land in the wrong fields.
     */
    public Education_model(String name, String address, String classes_details, String contact_no, String description, String director_name,
                           String facilities, String no_of_Students, String website, String year_of_establishment, String image) {
        Name = name;
        Address = address;
        Classes_details = classes_details;
        Contact_no = contact_no;
        Description = description;
        Director_name = director_name;
        Facilities = facilities;
        No_of_Students = no_of_Students;
        Website = website;
        Year_of_establishment = year_of_establishment;
        Image = image;
    }

    /**
     * Each getter returns the stored value unchanged, which is null for any field never set.
     */
    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getClasses_details() {
        return Classes_details;
    }

    public void setClasses_details(String classes_details) {
        Classes_details = classes_details;
    }

    public String getContact_no() {
        return Contact_no;
    }

    public void setContact_no(String contact_no) {
        Contact_no = contact_no;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getDirector_name() {
        return Director_name;
    }

    public void setDirector_name(String director_name) {
        Director_name = director_name;
    }

    public String getFacilities() {
        return Facilities;
    }

    public void setFacilities(String facilities) {
        Facilities = facilities;
    }

    /**
     * The student count comes back as whatever text was stored, not as a number.
     */
    public String getNo_of_Students() {
        return No_of_Students;
    }

    public void setNo_of_Students(String no_of_Students) {
        No_of_Students = no_of_Students;
    }

    public String getWebsite() {
        return Website;
    }

    public void setWebsite(String website) {
        Website = website;
    }

    /**
     * The founding year is likewise returned as stored text.
     */
    public String getYear_of_establishment() {
        return Year_of_establishment;
    }

    public void setYear_of_establishment(String year_of_establishment) {
        Year_of_establishment = year_of_establishment;
    }

    /**
     * Image holds a single string, just as the card and detail screens pass image strings to
     * Picasso.
     */
    public String getImage() {
        return Image;
    }

    public void setImage(String image) {
        Image = image;
    }
}
