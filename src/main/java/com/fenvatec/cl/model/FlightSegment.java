package com.fenvatec.cl.model;

/**
 * All fields are strings and null until set. Some fields (fuel, seatCount, status, equipment,
 * arriveTime, airline, flightNumber, departTime, arriveCity) have only setters, so values written
 * to them cannot be read back through this class.
 */
public final class FlightSegment {
    private String departCity;
    private String airline;
    private String cabinCode;
    private String flightNumber;
    private String price;
    private String discount;
    private String taxes;
    private String fuel;
    private String remark;
    private String departTime;
    private String arriveCity;
    private String arriveTime;
    private String equipment;
    private String seatCount;
    private String status;
 
    public final String getDepartCity() {
        return this.departCity;
    }
    
    public final void setAirline(String airline) {
        this.airline = airline;
    }
    
    public final String getCabinCode() {
        return this.cabinCode;
    }
    
    public final void setFlightNumber(String flightNumber) {
        this.flightNumber = flightNumber;
    }
    
    public final String getPrice() {
        return this.price;
    }
    
    public final void setDepartCity(String departCity) {
        this.departCity = departCity;
    }
    
    public final String getDiscount() {
        return this.discount;
    }
    
    public final void setArriveCity(String arriveCity) {
        this.arriveCity = arriveCity;
    }
    
    public final String getTaxes() {
        return this.taxes;
    }
    
    public final void setDepartTime(String startTime) {
        this.departTime = startTime;
    }
 
    public final String getRemark() {
        return  this.remark;
    }
    
    /**
     * The parameter name does not match; the value is stored as the arrival time.
     */
    public final void setArriveTime(String airCode) {
        this.arriveTime = airCode;
    }
    
    public final void setEquipment(String equipment) {
        this.equipment = equipment;
    }
    
    public final void setCabinCode(String cabinCode) {
        this.cabinCode = cabinCode;
    }
 
    public final void setSeatCount(String seatCount) {
        this.seatCount = seatCount;
    }
    
    public final void setPrice(String price) {
        this.price = price;
    }
    
    public final void setDiscount(String discount) {
        this.discount = discount;
    }
    
    public final void setStatus(String status) {
        this.status = status;
    }
 
    public final void setTaxes(String taxes) {
        this.taxes = taxes;
    }
    
    public final void setFuel(String fuel) {
        this.fuel = fuel;
    }
    
    public final void setRemark(String remark) {
        this.remark = remark;
    }
}
