/*
 * An empty class with no state; an instance conveys meaning only through its type.
 */
package com.solbevel.youcai.bean;

public class FinishActivityEvent {
}
