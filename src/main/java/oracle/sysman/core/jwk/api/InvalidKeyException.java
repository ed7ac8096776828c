/*
 * Unchecked exception that JsonWebKeyStore throws when a key is missing. The second constructor
 * also keeps a ParseException as the cause.
 */
package oracle.sysman.core.jwk.api;

import java.text.ParseException;

public class InvalidKeyException extends RuntimeException {

    public InvalidKeyException(String message) {
        super(message);
    }

    public InvalidKeyException(String keyValueNotAJSONString, ParseException e) {
        super(keyValueNotAJSONString, e);

    }
}
