/*
 * Holds a private text field that starts empty; no method exposes it.
 */
package com.fenvatec.cl.util;

public  final class TextHolder {
	
	private String text;

    public TextHolder() {
    	text="";
    }

}
