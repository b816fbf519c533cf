/*
 * An empty class with no fields or methods, so any use of it can rely only on its type.
 */
package com.quarevel.bxt.bean;

public class UnlockEventType {
}
