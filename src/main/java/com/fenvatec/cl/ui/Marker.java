/*
 * An empty interface with no methods, usable only as a type tag.
 */
package com.fenvatec.cl.ui;

public interface Marker
{
}
