/*
 * Holds the strings for one booked order and has no behaviour beyond plain get and set. Nothing is
 * checked or converted: each setter stores its argument as given, null included. Each getter
 * returns the stored reference, or null if it was never set. Fields with only setters can still be
 * written, so callers wanting those values must keep them elsewhere.
 */
package com.fenvatec.cl.model;

/**
 * One order of a ticket order answer, filled by OrderXmlParser. All fields are strings and null
 * until set. Some fields (arriveCode, otherFee, departCode, insurancePrice, fuelSurcharge,
 * bookStatus, pnr, taxFee, ticketPrice) have only setters, so values written to them cannot be
 * read back through this class.
 */
public final class FlightSegment {
    /**
     * orderId, price, memberId, password, departCity and arriveCity are the fields that have both
     * a getter and a setter.
     */
    private String orderId;
    private String bookStatus;
    private String price;
    private String pnr;
    private String memberId;
    /**
     * The password is kept as an ordinary String and returned unchanged by getPassword.
     */
    private String password;
    private String departCity;
    /**
     * arriveCode and departCode are separate from arriveCity and departCity, so setting one never
     * changes the other.
     */
    private String arriveCode;
    private String arriveCity;
    /**
     * The fee and price fields are kept as text, so any arithmetic on them must parse them first.
     */
    private String taxFee;
    private String ticketPrice;
    private String fuelSurcharge;
    private String insurancePrice;
    private String otherFee;
    private String departCode;
 
    public final String getOrderId() {
        return this.orderId;
    }
    
    public final void setBookStatus(String bookStatus) {
        this.bookStatus = bookStatus;
    }
    
    public final String getPrice() {
        return this.price;
    }
    
    public final void setPnr(String pnr) {
        this.pnr = pnr;
    }
    
    public final String getMemberId() {
        return this.memberId;
    }
    
    public final void setOrderId(String orderId) {
        this.orderId = orderId;
    }
    
    public final String getPassword() {
        return this.password;
    }
    
    public final void setTicketPrice(String ticketPrice) {
        this.ticketPrice = ticketPrice;
    }
    
    public final String getDepartCity() {
        return this.departCity;
    }
    
    public final void setTaxFee(String taxFee) {
        this.taxFee = taxFee;
    }
 
    public final String getArriveCity() {
        return  this.arriveCity;
    }
    
    public final void setFuelSurcharge(String fuelSurcharge) {
        this.fuelSurcharge = fuelSurcharge;
    }
    
    public final void setInsurancePrice(String insurancePrice) {
        this.insurancePrice = insurancePrice;
    }
    
    public final void setPrice(String price) {
        this.price = price;
    }
 
    public final void setOtherFee(String otherFee) {
        this.otherFee = otherFee;
    }
    
    public final void setMemberId(String memberId) {
        this.memberId = memberId;
    }
    
    public final void setPassword(String password) {
        this.password = password;
    }
    
    public final void setDepartCode(String departCode) {
        this.departCode = departCode;
    }
 
    public final void setDepartCity(String departCity) {
        this.departCity = departCity;
    }
    
    public final void setArriveCode(String arriveCode) {
        this.arriveCode = arriveCode;
    }
    
    public final void setArriveCity(String arriveCity) {
        this.arriveCity = arriveCity;
    }
}
