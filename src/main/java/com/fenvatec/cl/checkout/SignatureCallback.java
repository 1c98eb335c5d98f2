/*
 * Retries checkout after a signature error by clicking the cart's pay button again, which collects
 * the checked rows again and reruns the points query.
 */
package com.fenvatec.cl.checkout;

import com.fenvatec.cl.util.Callback;

final class SignatureCallback implements Callback
{
  final RewardQueryCallback callback;

  SignatureCallback(RewardQueryCallback rewardQueryCallback)
  {
    this.callback = rewardQueryCallback;
  }

  @Override
  public final void execute()
  {
    callback.cart.payButton.performClick();
  }
}
