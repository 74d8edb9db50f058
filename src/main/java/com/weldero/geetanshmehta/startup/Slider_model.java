/*
 * Plain data object for one slider entry: eight String fields, an empty constructor, and a getter
 * and setter per field, with no checks, so nulls pass through unchanged. The field names match the
 * child keys Slider_details reads from each entry, though that screen reads the snapshot directly
 * rather than through this class.
 */
package com.weldero.geetanshmehta.startup;

public class Slider_model {

    private String Name,Image,Description,Address,Contact_no,Website,Year_of_establishment,Owner_name;

    /**
     * Leaves all eight fields null until setters fill them.
     */
    public Slider_model(){
    }

    /**
     * Arguments follow the order Name, Image, Description, Address, Contact_no, Website,
     * Year_of_establishment, Owner_name; all are Strings, so a swapped pair compiles and lands in
     * the wrong fields.
     */
    public Slider_model(String Name, String Image, String Description, String Address, String Contact_no, String Website, String Year_of_establishment, String Owner_name){
        this.Name = Name;
        this.Image = Image;
        this.Description = Description;
        this.Address = Address;
        this.Contact_no = Contact_no;
        this.Website = Website;
        this.Year_of_establishment = Year_of_establishment;
        this.Owner_name = Owner_name;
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

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getContact_no() {
        return Contact_no;
    }

    public void setContact_no(String contact_no) {
        Contact_no = contact_no;
    }

    public String getWebsite() {
        return Website;
    }

    public void setWebsite(String website) {
        Website = website;
    }

    public String getYear_of_establishment() {
        return Year_of_establishment;
    }

    public void setYear_of_establishment(String year_of_establishment) {
        Year_of_establishment = year_of_establishment;
    }

    public String getOwner_name() {
        return Owner_name;
    }

    public void setOwner_name(String owner_name) {
        Owner_name = owner_name;
    }
}
