/*
 * Handles the two buttons of the dialog shown after an add to cart. The left button pops the
 * dialog stack and shows whatever view is now on top, if any. The right button pushes a freshly
 * built shopping-cart view and shows it.
 */
package com.fenvatec.cl.checkout;

import android.view.View;

import com.fenvatec.cl.ui.DualActionCallback;
import com.fenvatec.cl.util.DialogStack;

final class AddCartChoiceListener implements DualActionCallback {
    final ProductDetailPage owner;

    AddCartChoiceListener(ProductDetailPage page) {
        super();
        this.owner = page;
    }

    @Override
    public final void onLeftAction() {
        DialogStack.pop();
        View topView = DialogStack.peek();
        if(topView != null) {
            this.owner.activity.updateContentContainerFromLeft(topView);
        }
    }

    @Override
    public final void onRightAction() {
        ShoppingCart cart = new ShoppingCart(this.owner.activity);
        View cartView = cart.createView();
        DialogStack.push(cartView);
        this.owner.activity.updateContentContainerFromLeft(cartView);
    }
}
