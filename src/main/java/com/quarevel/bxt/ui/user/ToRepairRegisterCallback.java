package com.quarevel.bxt.ui.user;

/** IdentiyAuthToRepairFragment's registration into the shop is accepted: the user logs into the shop. */
class ToRepairRegisterCallback extends IdentityForm.Answer {
    private final IdentiyAuthToRepairFragment fragment;

    ToRepairRegisterCallback(IdentiyAuthToRepairFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onComplete(String result) {
        if (IdentityForm.succeeded(fragment.getActivity(), result)) {
            fragment.loginFenDian();
        }
    }
}
