/*
 * Builds the member registration form: createView inflates the layout, binds the input fields and
 * attaches the back and confirm listeners. The form does not use the order parameters and flight
 * data it is given. They are kept so that RegisterFormResultCallback can open a ReserveLoginView
 * for the same booking after a successful registration. The listeners read the package-private
 * input fields directly.
 */
package com.fenvatec.cl.views;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.fenvatec.client.InfoShowActivity;
import com.fenvatec.client.R;
import com.fenvatec.cl.util.DialogStack;
import com.fenvatec.cl.ui.CUCEditText;

import java.util.List;
import java.util.Map;

public final class RegisterFormView {

	InfoShowActivity activity;
	Map leaveFlight;
	/**
	 * The email field is an EmailAutoCompleteView rather than a CUCEditText, but the confirm
	 * listener reads it through getText like the others.
	 */
	EmailAutoCompleteView emailEdit;
	CUCEditText firstNameEdit;
	Map orderParams;
	CUCEditText lastNameEdit;
	List leaveFlights;
	private Button okButton;
	CUCEditText accountEdit;
	CUCEditText pwdConfirmEdit;
	CUCEditText pwdEdit;
	CUCEditText mobileEdit;
	Map backFlight;
	private LayoutInflater inflater;
	/**
	 * RegisterFormResultCallback fills this in after a successful registration; it is null until
	 * then.
	 */
	ReserveLoginView reserveLoginView;
	View reserveView;
	private ImageView returnButton;
	private View rootView;
	DialogStack dialogStack;
	List backFlights;

	public RegisterFormView(InfoShowActivity activity, Map orderParams,
			List leaveFlights, List backFlights, Map leaveFlight, Map backFlight) {
		this.reserveLoginView = null;
		this.reserveView = null;
		this.activity = activity;
		this.inflater = LayoutInflater.from(activity);
		this.leaveFlight = leaveFlight;
		this.backFlight = backFlight;
		this.orderParams = orderParams;
		this.leaveFlights = leaveFlights;
		this.backFlights = backFlights;
		this.dialogStack = DialogStack.getInstance();
	}

	/**
	 * Must run before either listener can fire, since both read the input fields bound here.
	 */
	public final View createView() {
		this.rootView = this.inflater.inflate(R.layout.ucenter_register,
				null);
		this.returnButton = (ImageView) this.rootView
				.findViewById(R.id.ucenter_register_returnBtn);
		this.okButton = (Button) this.rootView
				.findViewById(R.id.ucenter_register_okBtn);
		this.accountEdit = (CUCEditText) this.rootView
				.findViewById(R.id.ucenter_register_phoneView);
		this.pwdEdit = (CUCEditText) this.rootView
				.findViewById(R.id.ucenter_register_pwdView);
		this.pwdConfirmEdit = (CUCEditText) this.rootView
				.findViewById(R.id.ucenter_register_pwdConfirmView);
		this.firstNameEdit = (CUCEditText) this.rootView
				.findViewById(R.id.ucenter_register_fnameView);
		this.lastNameEdit = (CUCEditText) this.rootView
				.findViewById(R.id.ucenter_register_lnameView);
		this.mobileEdit = (CUCEditText) this.rootView
				.findViewById(R.id.ucenter_register_idView);
		this.emailEdit = (EmailAutoCompleteView) this.rootView
				.findViewById(R.id.ucenter_register_emailView);
		returnButton.setOnClickListener(new RegisterFormBackClickListener(this));
		okButton.setOnClickListener(new RegisterFormOkClickListener(this));

		return this.rootView;
	}
}
