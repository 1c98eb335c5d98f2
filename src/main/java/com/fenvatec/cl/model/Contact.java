package com.fenvatec.cl.model;

/**
 * The result of a trans answer, read by TransXmlParser. Code, message and url default to empty
 * strings. versionCode has no default and stays null until it is set.
 */
public final class Contact {
    private String code = "";
    private String message = "";
    private String url = "";
    private String versionCode;

    public final String getMessage() {
        return this.message;
    }

    public final void setCode(String code) {
        this.code = code;
    }
    
    public final String getCode() {
        return this.code;
    }
    
    public final void setMessage(String message) {
        this.message = message;
    }
 
    public final void setUrl(String url) {
        this.url = url;
    }

    public final void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }
    
    @Override
    public final String toString() {
    	// Only the message is returned, so anything that shows a Contact through toString
    	// displays just that.
    	return this.message;
    }
}
