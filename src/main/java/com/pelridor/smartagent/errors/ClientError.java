/*
 * Checked exception carrying only a message string, with no cause.
 */
package com.pelridor.smartagent.errors;

public class ClientError extends Exception {

    public ClientError(String message) {
        super(message);
    }
}
