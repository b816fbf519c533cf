package com.quarevel.bxt.ui.user;

/** IdentiyAuthRepairerFragment's user is logged into the shop: it becomes the current one. */
class RepairerLoginCallback extends IdentityForm.Answer {
    private final IdentiyAuthRepairerFragment fragment;

    RepairerLoginCallback(IdentiyAuthRepairerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onComplete(String result) {
        IdentityForm.loggedIn(fragment.getActivity(), result, fragment.shopId);
    }
}
