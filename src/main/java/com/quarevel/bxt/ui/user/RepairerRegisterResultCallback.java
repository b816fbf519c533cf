package com.quarevel.bxt.ui.user;

/** IdentiyAuthRepairerFragment's registration into the shop is accepted: the user logs into the shop. */
class RepairerRegisterResultCallback extends IdentityForm.Answer {
    private final IdentiyAuthRepairerFragment fragment;

    RepairerRegisterResultCallback(IdentiyAuthRepairerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onComplete(String result) {
        if (IdentityForm.succeeded(fragment.getActivity(), result)) {
            fragment.loginFenDian();
        }
    }
}
