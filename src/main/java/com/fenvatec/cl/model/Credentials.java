/*
 * Holds a user name and a password as plain mutable strings; both are null until set, and neither
 * setter checks its value.
 */
package com.fenvatec.cl.model;

public final class Credentials {
    private String user;
    private String password;

    public final String getUser() {
        return this.user;
    }

    public final void setUser(String user) {
        this.user = user;
    }

    public final String getPassword() {
        return this.password;
    }

    public final void setPassword(String password) {
        this.password = password;
    }
}
