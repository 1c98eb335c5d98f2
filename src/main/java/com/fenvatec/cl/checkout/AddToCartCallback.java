/*
 * Handles the server reply to an add-to-cart request. A null reply shows a fixed error toast and
 * an error reply is dropped without feedback. A result id of "0000" opens the owning page's
 * success dialog, and any other id toasts the server's comment.
 */
package com.fenvatec.cl.checkout;

import java.util.Map;

import com.fenvatec.cl.util.DialogHelper;
import com.fenvatec.cl.util.ResponseData;
import com.fenvatec.cl.util.ResultCallback;

final class AddToCartCallback implements ResultCallback {
    final ProductDetailPage owner;

    AddToCartCallback(ProductDetailPage page) {
        super();
        this.owner = page;
    }

    @Override
    public final void onResult(ResponseData response) {
        if(response == null) {
            DialogHelper.showToast(this.owner.activity, "添加购物车异常，请稍后再试！");
            return;
        }

        if(response.isError()) {
            return;
        }

        // Requires a "trans" sub-response whose "result" map holds both "id" and "comment",
        // because toString is called on each value.
        Map result = response.getSubResponse("trans").getMap("result");
        String resultId = result.get("id").toString();
        String comment = result.get("comment").toString();
        if(resultId.equals("0000")) {
            ProductDetailPage.showAddCartSuccessDialog(this.owner);
            return;
        }

        DialogHelper.showToast(this.owner.activity, comment);
    }
}
