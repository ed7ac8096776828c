/*
 * Collects token fields through chained setters, then either signs or encrypts them. Each final
 * step first checks the chosen algorithms against the allowed sets in Algorithm. It then passes
 * every collected field to the JwtProvider held by JwtProviderFactory, which builds the token.
 */
package oracle.sysman.core.jwt.api;

import java.security.Key;
import java.util.Date;
import java.util.List;

import oracle.sysman.core.jwa.api.Algorithm;
import oracle.sysman.core.jwa.api.InvalidJWAAlgorithem;
import oracle.sysman.core.jwt.spi.JwtProvider;
import oracle.sysman.core.jwt.spi.JwtProviderFactory;

public class JwtTokenBuilder {

	private String keyID;

	private String subject;

	private List<String> audience;

	private String issuer;

	/**
	 * Epoch milliseconds; if never set it stays 0, so the token gets new Date(0).
	 */
	private long expiration;

	public JwtTokenBuilder keyID(String keyID) {
		this.keyID = keyID;
		return this;
	}

	public JwtTokenBuilder subject(String subject) {
		this.subject = subject;
		return this;
	}

	/**
	 * Stores the caller's list itself, so later changes to it show up in the token built
	 * afterwards.
	 */
	public JwtTokenBuilder audience(List<String> audience) {
		this.audience = audience;
		return this;
	}

	public JwtTokenBuilder issuer(String issuer) {
		this.issuer = issuer;
		return this;
	}

	/**
	 *
	 * @param expiration in milliseconds
	 * @return this builder
	 */
	public JwtTokenBuilder expiration(long expiration) {
		this.expiration = expiration;
		return this;

	}

	/**
	 * An algorithm outside Algorithm.JWS_ALGORITHMS throws InvalidJWAAlgorithem before any
	 * provider lookup, so the provider only ever receives a signing algorithm.
	 */
	public JwtToken sign(Algorithm signingAlgorithm, Key key) {

		if (!Algorithm.JWS_ALGORITHMS.contains(signingAlgorithm)) {
			throw new InvalidJWAAlgorithem(
					"invalid JWS algo" + signingAlgorithm + "expected from" + Algorithm.JWS_ALGORITHMS);
		}

		JwtProvider jwtProvider = JwtProviderFactory.getInstance().getJwtProvider();

		// The long expiration becomes a Date only here, at build time.
		return jwtProvider.createJWSToken(subject, new Date(expiration), issuer, audience, keyID, signingAlgorithm,
				key);

	}

	/**
	 * Key-encryption algorithm is checked first, then the content-encryption one, each against its
	 * own allowed set; the first mismatch throws.
	 */
	public JwtToken encrypt(Algorithm keyEncryptionAlgorithm, Algorithm contentEncryptionAlgo, Key key) {

		if (!Algorithm.JWE_ALGORITHMS.contains(keyEncryptionAlgorithm)) {
			throw new InvalidJWAAlgorithem(
					"Invalid JWE algorithm " + keyEncryptionAlgorithm + ". Allowed values are " + Algorithm.JWE_ALGORITHMS);
		}

		if (!Algorithm.JWE_CONTENT_ENCRYPTION_ALGORITHMS.contains(contentEncryptionAlgo)) {
			throw new InvalidJWAAlgorithem("Invalid JWE algorithm " + contentEncryptionAlgo + ". Allowed values are"
					+ Algorithm.JWE_CONTENT_ENCRYPTION_ALGORITHMS);
		}

		JwtProvider jwtProvider = JwtProviderFactory.getInstance().getJwtProvider();

		return jwtProvider.createJWEToken(subject, new Date(expiration), issuer, audience, keyID,
				keyEncryptionAlgorithm, contentEncryptionAlgo, key);

	}
}
