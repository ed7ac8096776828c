/*
 * A JSON Web Key exposing its id, type, raw JSON text and Java key form.
 */
package oracle.sysman.core.jwk.api;

import java.security.Key;

public interface JsonWebKey {
    String getId();

    String getType();

    String getRaw();

    Key toJavaKey();
}
