package com.quarevel.bxt.ui.user;

/** IdentityAuthActivity's registration into the shop is accepted: the user logs into the shop. */
class RegisterFenDianCallback extends IdentityForm.Answer {
    private final IdentityAuthActivity activity;

    RegisterFenDianCallback(IdentityAuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(String result) {
        if (IdentityForm.succeeded(activity, result)) {
            activity.loginFenDian();
        }
    }
}
