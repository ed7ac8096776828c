/*
 * Unchecked exception that JsonWebKeyGenerator throws when a key cannot be generated.
 */
package oracle.sysman.core.jwk.api;

public class InvalidKeyTypeException extends RuntimeException {
    public InvalidKeyTypeException(String message) {
        super(message);
    }
}
