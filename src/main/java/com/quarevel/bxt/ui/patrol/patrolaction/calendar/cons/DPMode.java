/*
 * Declares three constants, SINGLE, MULTIPLE and NONE, with no fields or methods.
 */
package com.quarevel.bxt.ui.patrol.patrolaction.calendar.cons;

/**
 * DatePicker Mode
 * 
 */
public enum DPMode {

	SINGLE, MULTIPLE, NONE;

}
