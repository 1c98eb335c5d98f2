/*
 * Shows the app's modal dialogs on a BaseActivity. Each method inflates its own layout with no
 * parent, fills its text views, and wraps the view in a new Dialog with a custom style. It then
 * wires the close or action buttons to small listener objects that hold the dialog. The message
 * and confirm dialogs turn off closing by outside touch. The ticket-rule and price dialogs leave
 * that to the style and show the dialog before wiring the close icon.
 */
package com.fenvatec.cl.util;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvatec.client.BaseActivity;
import com.fenvatec.client.R;

/**
 * 应用提示辅助类
 * 
 */
public final class DialogHelper {

    /**
     * 描述:展示一个带关闭按钮的提示对话框
     * 
     * @param activity 显示对话框的activity
     * @param res 要展示的字符串资源id
     */
    public static void showToastResId(BaseActivity activity, int res) {
        // 生成一个toast_dialog布局，并设置数据
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With a null parent, the layout root's own layout_ attributes are not applied;
        // setContentView later places the view in the dialog window.
        View conView = inflater.inflate(R.layout.toast_dialog, null);
        ImageView cancelBtn = (ImageView) conView.findViewById(R.id.btn_close_toast);
        TextView contentText = (TextView) conView.findViewById(R.id.show_textview);
        // The int overload of setText looks res up as a string resource.
        contentText.setText(res);

        // 将该布局显示在对话框中
        final Dialog dialog = new Dialog(activity, R.style.dialog_router);
        dialog.setContentView(conView);
        // Besides the back key, the close icon is the only way out, because outside touches are
        // turned off below.
        cancelBtn.setOnClickListener(new ToastResIdDismissListener(dialog));
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Works the same as showToastResId but takes literal text, and its close icon dismisses
     * through DismissDialogListener.
     */
    public static void showToast(BaseActivity activity, String str) {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View conView = inflater.inflate(R.layout.toast_dialog, null);
        ImageView cancelBtn = (ImageView) conView.findViewById(R.id.btn_close_toast);
        TextView contentText = (TextView) conView.findViewById(R.id.show_textview);
        contentText.setText(str);
        final Dialog dialog = new Dialog(activity, R.style.dialog_router);
        dialog.setContentView(conView);
        cancelBtn.setOnClickListener(new DismissDialogListener(dialog));
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * 
     * 描述:显示带确定和取消按钮的确认对话框
     * 
     * @param activity  显示对话框的activity
     * @param phoneNumber 确定后拨打的号码
     * @param contentString 显示的字符串
     */
    public static void showConfirmDialog(BaseActivity activity, String phoneNumber, String contentString) {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View conView = inflater.inflate(R.layout.my_dialog, null);
        TextView tl = (TextView) conView.findViewById(R.id.dialog_title);
        TextView cl = (TextView) conView.findViewById(R.id.dialog_content);
        // The title view is set to GONE, so it takes no space and only the content text shows.
        tl.setVisibility(View.GONE);
        cl.setText(contentString);
        Button leftB = (Button) conView.findViewById(R.id.left_btn);
        Button rightB = (Button) conView.findViewById(R.id.right_btn);
        // The left button confirms and the right one cancels; both labels are fixed here rather
        // than read from resources.
        leftB.setText("确定");
        rightB.setText("取消");
        final Dialog dialog = new Dialog(activity, R.style.my_dialog);
        dialog.setContentView(conView);
        // The confirm listener receives the phone number, the activity and the dialog.
        leftB.setOnClickListener(new ConfirmListener(phoneNumber, activity, dialog));
        // The cancel button's listener is given only the dialog.
        rightB.setOnClickListener(new DismissDialogOnClickListener(dialog));
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * 
     * 描述:显示含有改、签、退三项内容的对话框
     * 
     * @param activity
     * @param changeRule 改
     * @param endorseRule 签转
     * @param refundRule 退票
     */
    public static void showTicketRules(BaseActivity activity, String changeRule, String endorseRule, String refundRule) {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View conView = inflater.inflate(R.layout.refund_dialog, null);
        final Dialog dialog = new Dialog(activity, R.style.dialog_router);
        // Views are looked up before setContentView, which works because findViewById searches the
        // already inflated conView tree, not the dialog.
        TextView content1 = (TextView) conView.findViewById(R.id.gai_content);
        TextView content2 = (TextView) conView.findViewById(R.id.qian_content);
        TextView content4 = (TextView) conView.findViewById(R.id.tui_content);
        ImageView cancelBtn = (ImageView) conView.findViewById(R.id.btn_close_refund);
        dialog.setContentView(conView);
        content1.setText(changeRule);
        content2.setText(endorseRule);
        content4.setText(refundRule);
        dialog.show();
        cancelBtn.setOnClickListener(new CloseDialogListener(dialog));
    }

    /**
     * 
     * 描述:显示含有票面，燃油，机建，保险费及总价的对话框
     * 
     */

    public static void showPriceDetailDialog(BaseActivity activity, String ticketPrice, String fuelFee, String airportTax,
            String insurance, String total) {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View conView = inflater.inflate(R.layout.price_detail, null);
        final Dialog dialog = new Dialog(activity, R.style.dialog_router);
        TextView ticketContent = (TextView) conView.findViewById(R.id.ticket_price_content);
        TextView fuelContent = (TextView) conView.findViewById(R.id.ranyou_content);
        TextView taxContent = (TextView) conView.findViewById(R.id.tax_content);
        TextView insuContent = (TextView) conView.findViewById(R.id.ins_content);
        TextView totalContent = (TextView) conView.findViewById(R.id.total_content);
        ImageView cancelBtn = (ImageView) conView.findViewById(R.id.btn_close_pricedetail);
        dialog.setContentView(conView);
        ticketContent.setText(ticketPrice);
        fuelContent.setText(fuelFee);
        taxContent.setText(airportTax);
        insuContent.setText(insurance);
        totalContent.setText(total);
        // The five strings are shown exactly as passed in, with no formatting or currency added.
        dialog.show();
        cancelBtn.setOnClickListener(new CancelDialogListener(dialog));

    }

}
