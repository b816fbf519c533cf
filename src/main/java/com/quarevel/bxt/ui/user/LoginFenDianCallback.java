package com.quarevel.bxt.ui.user;

/** IdentityAuthActivity's user is logged into the shop: it becomes the current one. */
class LoginFenDianCallback extends IdentityForm.Answer {
    private final IdentityAuthActivity activity;

    LoginFenDianCallback(IdentityAuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(String result) {
        IdentityForm.loggedIn(activity, result, activity.shopId);
    }
}
