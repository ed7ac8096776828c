/*
 * Holds the keys and settings used to check JSON Web Tokens, and returns the subject of a token
 * that passes. An instance is made either through Builder, which starts from a random id, JWS type
 * and HS512 and generates keys when none are given, or through the package constructor. Both paths
 * end in validateState, so a built instance always has a name, an algorithm allowed for its token
 * type and the key count that type needs. validate takes its key from getKey, while exportKey
 * picks the key text that may be handed out.
 */
package oracle.sysman.core.sec.rest.authn;

import java.security.Key;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.time.Clock;
import java.time.Instant;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import oracle.sysman.core.jwa.api.Algorithm;
import oracle.sysman.core.jwa.api.AlgorithmType;
import oracle.sysman.core.jwk.api.JsonWebKey;
import oracle.sysman.core.jwk.api.JsonWebKeyGenerator;
import oracle.sysman.core.jwt.api.JwtToken;
import oracle.sysman.core.jwt.api.JwtTokenParser;
import oracle.sysman.core.jwt.api.JwtTokenType;

/**
 * Responsible for validating instances of arbitrary {@link JwtToken}s.
 * the main responsibility of this class is to hold the key corresponding to a {@link JwtToken} that should validate the
 * {@link JwtToken}
 *
 */
public class TokenAsserter
{
	private static final JwtTokenType DEFAULT_TOKEN_TYPE = JwtTokenType.JWS;
	private static final Algorithm DEFAULT_SIGNING_ALGORITHM = Algorithm.HS512;

	private UUID id;
	private String name;
	private Algorithm tokenValidationAlgorithm = DEFAULT_SIGNING_ALGORITHM;
	private JwtTokenType tokenType = DEFAULT_TOKEN_TYPE;

	/**
	 * Holds exactly one key for JWS or symmetric JWE and exactly two for asymmetric JWE, as
	 * validateState enforces.
	 */
	private List<JsonWebKey> keys;

	private TokenAsserter()
	{
		this.id = UUID.randomUUID();
	}

	TokenAsserter(UUID id, String name, JwtTokenType tokenType, Algorithm tokenValidationAlgorithm, List<JsonWebKey> keys) throws IllegalArgumentException
	{
		this.id = id;
		this.name = name;
		this.tokenType = tokenType;
		this.tokenValidationAlgorithm = tokenValidationAlgorithm;
		this.keys = keys;
		validateState();
	}

	/**
	 * Parses the token with the key from getKey, then checks expiry against the current UTC time
	 * and, when audience is non-null, that the audience is listed. Either failure gives the same
	 * SecurityException; otherwise the subject is returned. A null audience skips the audience
	 * check.
	 */
	public String validate(String token, String audience) throws SecurityException
	{
		JwtToken jwtToken = JwtTokenParser.parse(token, tokenType, getKey());
		Date now = Date.from(Instant.now(Clock.systemUTC()));
		Boolean istokenInvalid = Boolean.FALSE;
		if (jwtToken.getExpiration().before(now)) {
			istokenInvalid = Boolean.TRUE;
		}
		if (audience != null && !jwtToken.getAudiences().contains(audience)) {
			istokenInvalid = Boolean.TRUE;
		}
		if (istokenInvalid) {
			throw new SecurityException("Invalid Token");
		}
		return jwtToken.getSubject();
	}

	/**
	 * JWS tokens are checked with the single signing key, while JWE tokens need the key that
	 * decrypts them.
	 */
	private Key getKey()
	{
		switch (tokenType) {
			case JWE:
				return getEncryptionKey();
			case JWS:
				return getSigningKey();
			default:
				throw new IllegalStateException("Invalid token type");
		}
	}

	private Key getSigningKey()
	{
		return keys.get(0).toJavaKey();
	}

	private Key getEncryptionKey()
	{
		switch (tokenValidationAlgorithm.getType()) {
			case SYMMETRIC:
				return keys.get(0).toJavaKey();
			case ASYMMETRIC:
				// For asymmetric JWE each key is converted and the first private key is used;
				// IllegalStateException is thrown if neither key is private.
				return keys.stream().map(JsonWebKey::toJavaKey).filter(x -> x instanceof PrivateKey).findFirst().orElseThrow(IllegalStateException::new);
			default:
				throw new IllegalStateException("Invalid encryption algorithm");
		}
	}

	/**
	 * Checks run in order: name present, algorithm in the set allowed for the token type, then key
	 * count. Example: JWE with an asymmetric algorithm and one key fails with the message
	 * expecting 2 keys.
	 */
	private void validateState() throws IllegalArgumentException
	{
		if(this.name == null)
			throw new TokenAsserterException(TokenAsserterErrorMsgID.NAME_MANDATORY, TokenAsserterErrorMsg.localizedMessageOf(TokenAsserterErrorMsgID.NAME_MANDATORY));
		if (this.tokenType == JwtTokenType.JWS && !Algorithm.JWS_ALGORITHMS.contains(this.tokenValidationAlgorithm)) {
			throw new IllegalArgumentException("Invalid Algorithm");
		}
		if (this.tokenType == JwtTokenType.JWE && !Algorithm.JWE_ALGORITHMS.contains(this.tokenValidationAlgorithm)) {
			throw new IllegalArgumentException("Invalid Algorithm");
		}
		if(this.tokenType == JwtTokenType.JWS || (this.tokenType == JwtTokenType.JWE && this.tokenValidationAlgorithm.getType() == AlgorithmType.SYMMETRIC))
		{
			if(keys.size() != 1)
			{
				throw new IllegalArgumentException("Invalid number of keys");
			}
		}
		else if(this.tokenType == JwtTokenType.JWE && this.tokenValidationAlgorithm.getType() == AlgorithmType.ASYMMETRIC)
		{
			if (keys.size() != 2)
			{
				throw new TokenAsserterException(TokenAsserterErrorMsgID.INVALID_NUMBER_OF_KEYS, TokenAsserterErrorMsg.localizedMessageOf(TokenAsserterErrorMsgID.INVALID_NUMBER_OF_KEYS, new Object[] { 2 }));
			}
		}
	}

	/**
	 * Returns the raw text of the key that can be shared: the single key for symmetric algorithms,
	 * or the public key for asymmetric JWE.
	 */
	public String exportKey()
	{
		switch (tokenType) {
			case JWE:
				return exportEncryptionKey();
			case JWS:
				return exportSigningKey();
			default:
				throw new IllegalStateException("Invalid token type");
		}
	}

	private String exportSigningKey()
	{
		switch (tokenValidationAlgorithm.getType()) {
			case SYMMETRIC:
				return keys.get(0).getRaw();
			case ASYMMETRIC:
				// An asymmetric JWS asserter has no key to export, so this fails with
				// NO_KEY_TO_EXPORT, naming the token type and algorithm.
				throw new TokenAsserterException(TokenAsserterErrorMsgID.NO_KEY_TO_EXPORT, new Object[] { tokenType.name(), tokenValidationAlgorithm.name() });
			default:
				throw new IllegalStateException("Invalid token algorithm");
		}
	}

	private String exportEncryptionKey()
	{
		switch (tokenValidationAlgorithm.getType()) {
			case SYMMETRIC:
				return keys.get(0).getRaw();
			case ASYMMETRIC:
				// Only the public half of the pair is exported; the private key stays in the list
				// for getKey.
				return keys.stream().filter(x -> x.toJavaKey() instanceof PublicKey).map(JsonWebKey::getRaw).findFirst().orElseThrow(IllegalStateException::new);
			default:
				throw new IllegalStateException("Invalid token algorithm");
		}
	}

	/**
	 * Sets fields directly on one instance made by the private constructor, so the default id,
	 * type and algorithm hold unless overridden; build returns that same instance.
	 */
	public static class Builder
	{
		private TokenAsserter tokenAsserter = new TokenAsserter();

		public Builder name(String name)
		{
			tokenAsserter.name = name;
			return this;
		}

		Builder id(UUID id)
		{
			tokenAsserter.id = id;
			return this;
		}

		public Builder tokenType(JwtTokenType tokenType)
		{
			tokenAsserter.tokenType = tokenType;
			return this;
		}

		public Builder tokenValidationAlgorithm(Algorithm tokenValidationAlgorithm)
		{
			tokenAsserter.tokenValidationAlgorithm = tokenValidationAlgorithm;
			return this;
		}

		public Builder keys(List<JsonWebKey> keys)
		{
			tokenAsserter.keys = keys;
			return this;
		}

		public TokenAsserter build()
		{
			// Missing keys are generated from whatever algorithm is set when build runs, so they
			// match the validation algorithm checked next.
			tokenAsserter.keys = (tokenAsserter.keys == null) ? JsonWebKeyGenerator.generate(tokenAsserter.tokenValidationAlgorithm)
					: tokenAsserter.keys;
			tokenAsserter.validateState();
			return tokenAsserter;
		}
	}

	public UUID getId()
	{
		return id;
	}

	public String getName()
	{
		return name;
	}

	public Algorithm getTokenValidationAlgorithm()
	{
		return tokenValidationAlgorithm;
	}

	public JwtTokenType getTokenType()
	{
		return tokenType;
	}

	/**
	 * Package-private, so only code in this package sees the key list.
	 */
	List<JsonWebKey> getKeys()
	{
		return keys;
	}
}
