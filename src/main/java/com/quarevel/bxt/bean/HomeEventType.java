/*
 * Defines an empty class with no members besides the implicit constructor.
 */
package com.quarevel.bxt.bean;

public class HomeEventType {
}
