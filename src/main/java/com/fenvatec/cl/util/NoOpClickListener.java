/*
 * A click listener whose onClick does nothing; setting it makes a view clickable and consume
 * clicks with no action.
 */
package com.fenvatec.cl.util;

import android.view.View;

final class NoOpClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View v) {
    }
}
