/*
 * Retry action for the signature error prompt; reruns loadMemberInfo on the page behind the fetch
 * callback.
 */
package com.fenvatec.cl.views;

import com.fenvatec.cl.util.Callback;

final class ReloadInfoCallback implements Callback {
    
    final MemberInfoFetchCallback owner;
    
    ReloadInfoCallback(MemberInfoFetchCallback owner){
        this.owner = owner;
    }

    @Override
    public final void execute() {
        this.owner.owner.loadMemberInfo();
    }

}
