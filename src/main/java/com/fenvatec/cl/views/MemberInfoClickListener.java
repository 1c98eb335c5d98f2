/*
 * Drives the profile page's back and edit buttons. Back pops the page navigator and slides in the
 * page now on top. The edit button is a two-state toggle held in its tag. "EDIT" unlocks the name,
 * email and card fields and the card-type picker, then flips the tag to "OK". "OK" runs the checks
 * one after another and, once all pass, sends the edited profile to the server, with
 * MemberEditCallback handling the reply.
 */
package com.fenvatec.cl.views;

import android.view.View;

import com.fenvatec.client.R;
import com.fenvatec.cl.http.ParamMapBuilder;
import com.fenvatec.cl.util.AppConfig;
import com.fenvatec.cl.util.DialogHelper;
import com.fenvatec.cl.util.HttpRequestTask;
import com.fenvatec.cl.util.IdCardValidator;
import com.fenvatec.cl.util.InputValidator;

import java.util.Map;
import java.util.regex.Pattern;

/**
 * 个人资料页点击事件
 */
final class MemberInfoClickListener implements View.OnClickListener {
	
    /** 当前会员信息页面 **/
	final MemberInfoView owner;
	
	MemberInfoClickListener(MemberInfoView owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		    //返回按钮
			case R.id.ucenter_uinfo_backBtn: {
				this.owner.viewNavigator.pop();
				// After the pop, peek returns the page beneath; when the stack is empty nothing is
				// redrawn.
				View previousView = this.owner.viewNavigator.peek();
				if (previousView != null) {
					this.owner.activity.updateContentContainerFromLeft(previousView);
				}
				break;
			}
			//编辑按钮
			case R.id.ucenter_uinfo_editBtn: {
				// The tag set in createView picks the mode; any value other than "EDIT" is treated
				// as a submit.
				if(this.owner.editButton.getTag().toString().equals("EDIT")) {
					// Phone stays disabled; only name, email and card number become editable here.
					this.owner.nameInput.setEnabled(true);
					this.owner.emailInput.setEnabled(true);
					this.owner.cardInput.setEnabled(true);
					this.owner.cardTypeLayer.setBackgroundDrawable(this.owner.activity.getResources().getDrawable(R.drawable.input_txt_r_m));
					this.owner.nameDeleteButton.setBackgroundResource(R.drawable.usercenter_info_delete);
					this.owner.emailDeleteButton.setBackgroundResource(R.drawable.usercenter_info_delete);
					this.owner.cardDeleteButton.setBackgroundResource(R.drawable.usercenter_info_delete);
					this.owner.editButton.setText("    确定    ");
					this.owner.editButton.setTag("OK");
					// The card-type row gets its click listener only now, so the dialog cannot
					// open before editing starts.
					this.owner.cardTypeLayer.setOnClickListener(new ShowCardTypeClickListener(this.owner));
				}else {
					boolean canSubmit = true;
					//验证必填项
					if(this.owner.phoneInput.getText().toString().trim().equals("") || this.owner.emailInput.getText().toString().trim().equals("") || this.owner.cardInput.getText().toString().trim().equals("") || this.owner.nameInput.getText().toString().trim().equals("")) {
						canSubmit = false;
						DialogHelper.showToastResId(this.owner.activity, R.string.register_fill_all_blank);
					}
					if(canSubmit) {
						String name = this.owner.nameInput.getText().toString().trim();
						// Letters and CJK characters only: "中文" or "Abc" pass, while "A b" fails
						// on the space; an empty name would match but is already caught above.
						Pattern namePattern = Pattern.compile("^[A-Za-z\u4e00-\u9fa5]*$");
						canSubmit = namePattern.matcher(name).matches();
						if(!canSubmit) {
							//提示姓名格式错误
							DialogHelper.showToastResId(this.owner.activity, R.string.incorrect_name_format);
						}
						if(canSubmit) {
							String phoneNo = this.owner.phoneInput.getText().toString().trim();
							canSubmit = InputValidator.isValidPhone(phoneNo);
							if(!canSubmit) {
								//提示手机号码格式错误
								DialogHelper.showToastResId(this.owner.activity, R.string.incorrect_phone_format);
							}
							if(canSubmit) {
								//验证Email地址
								String email = this.owner.emailInput.getText().toString().trim();
								canSubmit = InputValidator.isValidEmail(email);
								if(!canSubmit) {
									DialogHelper.showToastResId(this.owner.activity, R.string.register_email_wrong);
								}
								if(canSubmit){
									String cardID = this.owner.cardInput.getText().toString();
									// The identity-card check applies only to type NI; other types
									// accept any non-empty number.
									if (this.owner.cardTypeId.equals("NI")){
										canSubmit = IdCardValidator.isValidIdCard(cardID);
										if (!canSubmit) {
											DialogHelper.showToast(this.owner.activity, "请输入正确的身份证号码");
										}
									}
									if(canSubmit) {
										HttpRequestTask editInfoTask = new HttpRequestTask(this.owner.activity, true, "正在提交会员信息,请稍等...", true, new MemberEditCallback(this.owner));
										// Info_type is "V" here, where loadMemberInfo sends "I";
										// the card type goes out as its two-letter id, and the
										// field texts are sent as read, not the trimmed copies
										// checked above.
										Map editParams = ParamMapBuilder.buildArrayParamMap("http://203.0.113.10:8080/cgishell/module/xml/reg_mod.pl", new String[] {"Corp_ID", "User_ID", "Serial_no", "Info_type", "User_name", "Mobile", "Card_type", "Card_ID", "Email"}, new String[] {AppConfig.getCorpId(), AppConfig.getUserId(), AppConfig.getUserToken(), "V", this.owner.nameInput.getText().toString(), this.owner.phoneInput.getText().toString(), this.owner.cardTypeId, this.owner.cardInput.getText().toString(), this.owner.emailInput.getText().toString()});
										editInfoTask.execute(new Map[] {editParams});
									}
								}
							}
						}
					}
				}
				break;
			}
			default:
				break;
		}

	}

}
