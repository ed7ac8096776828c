/*
 * Unchecked exception that carries only a message string, with no cause.
 */
package oracle.sysman.core.jwa.api;

public class InvalidJWAAlgorithem extends RuntimeException{
    public InvalidJWAAlgorithem(String message) {
        super(message);
    }
}
