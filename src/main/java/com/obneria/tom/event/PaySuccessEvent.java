/*
 * Has no fields; its type alone is the message.
 */
package com.obneria.tom.event;

public class PaySuccessEvent {
}
