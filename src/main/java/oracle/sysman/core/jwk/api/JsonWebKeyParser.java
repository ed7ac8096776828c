/*
 * Turns a JSON Web Key string into a JsonWebKey using the provider the factory currently returns.
 */
package oracle.sysman.core.jwk.api;

import oracle.sysman.core.jwk.spi.JsonWebKeyProviderFactory;

public class JsonWebKeyParser {
    public static JsonWebKey parse(final String jsonWebKey) {
        return JsonWebKeyProviderFactory.getInstance().getJsonWebKeyProvider().jsonToJsonWebKeyFunction().apply(jsonWebKey);
    }
}
