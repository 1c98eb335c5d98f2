/*
 * Handles the register screen's back button: pops the current view off the shared navigator stack
 * and, only if peek then returns a view, shows it sliding in from the left.
 */
package com.fenvatec.cl.views;

import android.view.View;

final class RegisterBackListener implements View.OnClickListener {
    final RegisterView owner;

    RegisterBackListener(RegisterView owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        //执行当前返回栈退栈操作
        owner.navigator.pop();
        //查看当前返回栈顶
        View currentContent = owner.navigator.peek();
        if(currentContent!=null){
            owner.activity.updateContentContainerFromLeft(currentContent);
        }
    }
}
