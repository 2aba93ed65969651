/*
 * Offers one static check that throws IllegalArgumentException with the caller's message when
 * given null.
 */
package me.belbevio.apocparty.utils;

public class Validate {

    /**
     * Throws IllegalArgumentException with the message when the object is null.
     */
    public static void notNull(Object object, String message) {
        if (object == null) {
            throw new IllegalArgumentException(message);
        }
    }
}
