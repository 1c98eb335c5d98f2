/*
 * A single-method callback; implementers put their action in execute.
 */
package com.fenvatec.cl.util;

public interface Callback {
    void execute();
}
