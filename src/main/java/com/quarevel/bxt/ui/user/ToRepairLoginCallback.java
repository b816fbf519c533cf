package com.quarevel.bxt.ui.user;

/** IdentiyAuthToRepairFragment's user is logged into the shop: it becomes the current one. */
class ToRepairLoginCallback extends IdentityForm.Answer {
    private final IdentiyAuthToRepairFragment fragment;

    ToRepairLoginCallback(IdentiyAuthToRepairFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onComplete(String result) {
        IdentityForm.loggedIn(fragment.getActivity(), result, fragment.shopId);
    }
}
