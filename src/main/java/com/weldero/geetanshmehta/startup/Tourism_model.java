/*
 * Plain data object for one tourism place: fourteen String fields plus an Integer vote count, an
 * empty constructor, a full constructor, and a getter and setter for each field. Nothing is
 * computed or validated; values, including null, are stored and returned as given.
 */
package com.weldero.geetanshmehta.startup;

public class Tourism_model {

    /**
     * Image, Image1 and Image2 are three independent strings, as are Popular1 to Popular3 and Time
     * and Time1; nothing groups them into a list, so each is read and written on its own.
     */
    private String Image,Image1,Image2,Name,Popular1,Popular2,Popular3,Time,Time1,Description,Facilities,Direction,Tickets,Reach;
    /**
     * As an Integer, Votes may be null; unboxing a null getVotes() result into an int throws
     * NullPointerException.
     */
    private Integer Votes;

    /**
     * Leaves every field null, so such an instance holds data only after its setters are called.
     */
    public Tourism_model(){

    }

    /**
     * Votes is the tenth argument, between Time1 and Description, rather than after all the
     * Strings as in the field declarations; the other fourteen are Strings, so a swapped pair
     * compiles and is stored in the wrong fields.
     */
    public Tourism_model(String Image,String Image1,String Image2,String Name,String Popular1,String Popular2,String Popular3,String Time,String Time1,Integer Votes,String Description,String Facilities,String Direction,String Tickets,String Reach){
        this.Image = Image;
        this.Image1 = Image1;
        this.Image2 = Image2;
        this.Name = Name;
        this.Popular1 = Popular1;
        this.Popular2 = Popular2;
        this.Popular3 = Popular3;
        this.Time = Time;
        this.Time1 = Time1;
        this.Votes = Votes;
        this.Description = Description;
        this.Facilities = Facilities;
        this.Direction = Direction;
        this.Tickets = Tickets;
        this.Reach = Reach;

    }

    public String getImage() {
        return Image;
    }

    public void setImage(String image) {
        Image = image;
    }

    public String getImage1() {
        return Image1;
    }

    public void setImage1(String image1) {
        Image1 = image1;
    }

    public String getImage2() {
        return Image2;
    }

    public void setImage2(String image2) {
        Image2 = image2;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getPopular1() {
        return Popular1;
    }

    public void setPopular1(String popular1) {
        Popular1 = popular1;
    }

    public String getPopular2() {
        return Popular2;
    }

    public void setPopular2(String popular2) {
        Popular2 = popular2;
    }

    public String getPopular3() {
        return Popular3;
    }

    public void setPopular3(String popular3) {
        Popular3 = popular3;
    }

    public String getTime() {
        return Time;
    }

    public void setTime(String time) {
        Time = time;
    }

    public String getTime1() {
        return Time1;
    }

    public void setTime1(String time1) {
        Time1 = time1;
    }

    public Integer getVotes() {
        return Votes;
    }

    public void setVotes(Integer votes) {
        Votes = votes;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getFacilities() {
        return Facilities;
    }

    public void setFacilities(String facilities) {
        Facilities = facilities;
    }

    public String getDirection() {
        return Direction;
    }

    public void setDirection(String direction) {
        Direction = direction;
    }

    public String getTickets() {
        return Tickets;
    }

    public void setTickets(String tickets) {
        Tickets = tickets;
    }

    public String getReach() {
        return Reach;
    }

    public void setReach(String reach) {
        Reach = reach;
    }
}
