/*
 * Gives the launch screen's six tiles a press effect and opens InfoShowActivity on release. Each
 * touch stores a new Intent in the activity's infoIntent field and builds two 50 ms scale
 * animations about the view's centre. A press shrinks the tile to 95% and a release grows it back,
 * with fillAfter holding each state. On release the intent gets an "index" extra chosen per tile,
 * and three tiles open only when IdCardValidator.isVerified passes, otherwise its hint is shown.
 */
package com.fenvatec.client;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import com.fenvatec.cl.util.IdCardValidator;

final class LaunchTouchListener implements View.OnTouchListener {
	final LaunchActivity activity;
			
	LaunchTouchListener(LaunchActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		// A fresh Intent on every event, down events included, so extras from an earlier tile
		// never carry over.
		activity.infoIntent = new Intent(activity.getApplicationContext(), InfoShowActivity.class);
		Animation scaleAnimationDown = new ScaleAnimation(
				1.0F, 0.95F, 1.0F, 0.95F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
		Animation scaleAnimationUp = new ScaleAnimation(
				0.95F, 1.0F, 0.95F, 1.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
		scaleAnimationDown.setDuration(50L);
		scaleAnimationDown.setFillAfter(true);
		scaleAnimationUp.setDuration(50L);
		scaleAnimationUp.setFillAfter(true);
		// Other actions, such as move, change nothing.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			switch (view.getId()) {
			case R.id.launch_promotionView:
				activity.promotionView.startAnimation(scaleAnimationDown);
				break;
			case R.id.launch_privilegeView:
				activity.privilegeView.startAnimation(scaleAnimationDown);
				break;
			case R.id.launch_centerView:
				activity.centerView.startAnimation(scaleAnimationDown);
				break;
			case R.id.launch_ticketBookView:
				activity.ticketBookView.startAnimation(scaleAnimationDown);
				break;
			case R.id.launch_hotelView:
				activity.hotelView.startAnimation(scaleAnimationDown);
				break;
			case R.id.launch_tourismView:
				activity.tourismView.startAnimation(scaleAnimationDown);
				break;
			}
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			switch (view.getId()) {
			case R.id.launch_promotionView:
				activity.promotionView.startAnimation(scaleAnimationUp);
				activity.infoIntent.putExtra("index", 7);
				// This verification gate is shared by the promotion, hotel and tourism tiles; the
				// other three open without it.
				if (IdCardValidator.isVerified(activity))
					activity.startActivity(activity.infoIntent);
				else
					IdCardValidator.showVerifyHint(activity);
				break;
			case R.id.launch_privilegeView:
				activity.privilegeView.startAnimation(scaleAnimationUp);
				activity.infoIntent.putExtra("index", 2);
				activity.startActivity(activity.infoIntent);
				break;
			case R.id.launch_centerView:
				activity.centerView.startAnimation(scaleAnimationUp);
				activity.infoIntent.putExtra("index", 4);
				activity.startActivity(activity.infoIntent);
				break;
			case R.id.launch_ticketBookView:
				activity.ticketBookView.startAnimation(scaleAnimationUp);
				activity.infoIntent.putExtra("index", 1);
				activity.startActivity(activity.infoIntent);
				break;
			case R.id.launch_hotelView:
				activity.hotelView.startAnimation(scaleAnimationUp);
				activity.infoIntent.putExtra("index", 3);
				if (IdCardValidator.isVerified(activity))
					activity.startActivity(activity.infoIntent);
				else
					IdCardValidator.showVerifyHint(activity);
				break;
			case R.id.launch_tourismView:
				activity.tourismView.startAnimation(scaleAnimationUp);
				activity.infoIntent.putExtra("index", 5);
				if (IdCardValidator.isVerified(activity))
					activity.startActivity(activity.infoIntent);
				else
					IdCardValidator.showVerifyHint(activity);
				break;
			}
		}
		// Returning false leaves the event unconsumed, so the view's own click and press handling
		// still run.
		return false;
	}

}
