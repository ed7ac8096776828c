/*
 * Contract a pluggable implementation fulfils. It turns raw strings into tokens or headers and
 * creates signed or encrypted tokens. JwtTokenBuilder calls the create methods only after it has
 * validated the algorithms, and JwtTokenParser calls the two parsing functions.
 */
package oracle.sysman.core.jwt.spi;

import java.security.Key;
import java.util.Date;
import java.util.List;
import java.util.function.Function;

import oracle.sysman.core.jwa.api.Algorithm;
import oracle.sysman.core.jwt.api.JwtToken;
import oracle.sysman.core.jwt.api.JwtTokenHeader;

public interface JwtProvider {

	JwtTokenParsingFunction tokenParsingFunction();

	Function<String, JwtTokenHeader> tokenHeaderParsingFunction();

	/**
	 * Receives two algorithms, one for wrapping the key and one for encrypting the content,
	 * already checked by the builder.
	 */
	JwtToken createJWEToken(  String subject,
																 Date expiration,
																 String issuer,
																 List<String> audiences,
																 String keyId,
																 Algorithm keyEncryptionAlgorithm,
																 Algorithm contentEncryptionAlgorithm,
																 Key key);

	/**
	 * Receives one signing algorithm, already checked against the JWS set by the builder.
	 */
	JwtToken createJWSToken( String subject,
																 Date expiration,
																 String issuer,
																 List<String> audiences,
																 String keyId,
																 Algorithm signingAlgorithm,
																 Key key);
}
