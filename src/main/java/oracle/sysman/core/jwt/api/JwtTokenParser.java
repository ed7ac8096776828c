/*
 * Static entry points for reading tokens, delegating to the provider's parsing functions.
 */
package oracle.sysman.core.jwt.api;

import java.security.Key;

import oracle.sysman.core.jwt.spi.JwtProvider;
import oracle.sysman.core.jwt.spi.JwtProviderFactory;

public class JwtTokenParser {

	private static JwtProviderFactory providerFactory = JwtProviderFactory.getInstance();

	/**
	 * Resolved once, during class initialization, so a missing provider makes this class unusable
	 * from its first access.
	 */
	private static JwtProvider jwtProvider = providerFactory.getJwtProvider();


	public static JwtToken parse(String raw, JwtTokenType type, Key key) {
		return jwtProvider.tokenParsingFunction().apply(type, key, raw);
	}

	/**
	 * returns the unprotected header for the token
	 * @param token
	 * @return
	 */
	public static JwtTokenHeader parseHeader(String token) {
		return jwtProvider.tokenHeaderParsingFunction().apply(token);
	}
}
