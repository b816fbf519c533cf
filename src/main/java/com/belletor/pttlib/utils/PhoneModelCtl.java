package com.belletor.pttlib.utils;

/** Per-phone-model audio tweaks handed to AudioInput; this build knows no model-specific ones. */
public class PhoneModelCtl {
}
