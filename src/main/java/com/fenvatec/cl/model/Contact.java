package com.fenvatec.cl.model;

/**
 * Names and phone default to empty strings. email has no default and stays null until it is set.
 */
public final class Contact {
    private String firstName = "";
    private String lastName = "";
    private String phone = "";
    private String email;

    public final String getLastName() {
        return this.lastName;
    }

    public final void setFirstName(String firstName) {
        this.firstName = firstName;
    }
    
    public final String getFirstName() {
        return this.firstName;
    }
    
    public final void setLastName(String lastName) {
        this.lastName = lastName;
    }
 
    public final void setPhone(String phone) {
        this.phone = phone;
    }

    public final void setEmail(String email) {
        this.email = email;
    }
    
    @Override
    public final String toString() {
    	// Only the last name is returned, so anything that shows a Contact through toString
    	// displays just that.
    	return this.lastName;
    }
}
