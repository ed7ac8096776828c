/*
 * Parses a raw token of the given kind with a key into a JwtToken.
 */
package oracle.sysman.core.jwt.spi;

import java.security.Key;

import oracle.sysman.core.jwt.api.JwtToken;
import oracle.sysman.core.jwt.api.JwtTokenType;

@FunctionalInterface
public interface JwtTokenParsingFunction {
	JwtToken apply(JwtTokenType type, Key key, String raw);

}
