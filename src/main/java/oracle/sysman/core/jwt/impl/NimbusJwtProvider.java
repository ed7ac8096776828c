/*
 * Builds signed (JWS) and encrypted (JWE) JWTs from a subject, expiration, issuer and audiences,
 * and parses them back into Token objects. Both create methods share claims() for the claim set.
 * Creation and parsing pick the library signer, verifier, encrypter or decrypter from the Java
 * type of the key. tokenHeaderParsingFunction reads only the key id and needs no key, so it can
 * run before a key is chosen for tokenParsingFunction. Creation failures surface as
 * InvalidJWAAlgorithem; parsing and checking failures surface as SecurityException.
 */
package oracle.sysman.core.jwt.impl;

import java.security.Key;
import java.security.interfaces.ECPrivateKey;
import java.security.interfaces.ECPublicKey;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.text.ParseException;
import java.util.Date;
import java.util.List;
import java.util.function.Function;

import javax.crypto.SecretKey;

import com.nimbusds.jose.EncryptionMethod;
import com.nimbusds.jose.JOSEException;
import com.nimbusds.jose.JOSEObject;
import com.nimbusds.jose.JWEAlgorithm;
import com.nimbusds.jose.JWEDecrypter;
import com.nimbusds.jose.JWEEncrypter;
import com.nimbusds.jose.JWEHeader;
import com.nimbusds.jose.JWSAlgorithm;
import com.nimbusds.jose.JWSHeader;
import com.nimbusds.jose.JWSSigner;
import com.nimbusds.jose.JWSVerifier;
import com.nimbusds.jose.crypto.AESDecrypter;
import com.nimbusds.jose.crypto.AESEncrypter;
import com.nimbusds.jose.crypto.ECDSASigner;
import com.nimbusds.jose.crypto.ECDSAVerifier;
import com.nimbusds.jose.crypto.MACSigner;
import com.nimbusds.jose.crypto.MACVerifier;
import com.nimbusds.jose.crypto.RSADecrypter;
import com.nimbusds.jose.crypto.RSAEncrypter;
import com.nimbusds.jose.crypto.RSASSASigner;
import com.nimbusds.jose.crypto.RSASSAVerifier;
import com.nimbusds.jwt.EncryptedJWT;
import com.nimbusds.jwt.JWTClaimsSet;
import com.nimbusds.jwt.SignedJWT;

import oracle.sysman.core.jwa.api.Algorithm;
import oracle.sysman.core.jwa.api.InvalidJWAAlgorithem;
import oracle.sysman.core.jwt.api.JwtToken;
import oracle.sysman.core.jwt.api.JwtTokenHeader;
import oracle.sysman.core.jwt.api.JwtTokenType;
import oracle.sysman.core.jwt.spi.JwtProvider;
import oracle.sysman.core.jwt.spi.JwtTokenParsingFunction;

/**
 * The JWT provider that JwtProviderFactory finds through META-INF/services:
 * signs, encrypts, verifies and decrypts tokens with the nimbus-jose-jwt
 * library. A token whose signature doesn't verify or that can't be decrypted
 * with the given key is refused with a SecurityException.
 */
public class NimbusJwtProvider implements JwtProvider
{
    public JwtTokenParsingFunction tokenParsingFunction()
    {
        // Any type other than JWS is parsed as JWE, so the type passed in must match how the token
        // was built, or parsing fails.
        return (type, key, raw) -> {
            try {
                if (type == JwtTokenType.JWS) {
                    SignedJWT jwt = SignedJWT.parse(raw);
                    // The SecurityException thrown on a false verify is not one of the caught
                    // types, so it escapes with no cause. verify throws JOSEException when the key
                    // does not suit the header's algorithm, and that exception is wrapped below.
                    if (!jwt.verify(verifier(key)))
                        throw new SecurityException("Invalid Token");
                    // The key id comes from the token's own header, not from the caller.
                    return new Token(jwt.getHeader().getKeyID(), jwt.getJWTClaimsSet(), raw);
                }
                EncryptedJWT jwt = EncryptedJWT.parse(raw);
                // decrypt throws JOSEException when the key or the algorithms do not fit, so a
                // failed decryption ends in the catch and never returns a token.
                jwt.decrypt(decrypter(key));
                return new Token(jwt.getHeader().getKeyID(), jwt.getJWTClaimsSet(), raw);
            } catch (ParseException | JOSEException e) {
                throw new SecurityException("Invalid Token", e);
            }
        };
    }

    public Function<String, JwtTokenHeader> tokenHeaderParsingFunction()
    {
        return raw -> {
            try {
                // JOSEObject.parse accepts a JWS, JWE or unsecured token, and the header is read
                // without checking any signature or decrypting anything.
                Object keyId = JOSEObject.parse(raw).getHeader().toJSONObject().get("kid");
                // The returned header is a lambda that yields the kid as a string, or null when
                // the header has none.
                return () -> keyId == null ? null : keyId.toString();
            } catch (ParseException e) {
                throw new SecurityException("Invalid Token", e);
            }
        };
    }

    public JwtToken createJWEToken(String subject, Date expiration, String issuer, List<String> audiences,
                                   String keyId, Algorithm keyEncryptionAlgorithm,
                                   Algorithm contentEncryptionAlgorithm, Key key)
    {
        // Underscores in the key-encryption name become hyphens, so a name such as RSA_OAEP_256
        // parses as RSA-OAEP-256. The content-encryption name is used unchanged, for example
        // A128GCM.
        JWEHeader header = new JWEHeader.Builder(JWEAlgorithm.parse(keyEncryptionAlgorithm.name().replace('_', '-')),
                                                 EncryptionMethod.parse(contentEncryptionAlgorithm.name()))
            .keyID(keyId).build();
        JWTClaimsSet claims = claims(subject, expiration, issuer, audiences);
        EncryptedJWT jwt = new EncryptedJWT(header, claims);
        try {
            // The key type must suit the header's algorithm; for example, an AES secret key with
            // an RSA algorithm makes encrypt throw, and that becomes InvalidJWAAlgorithem.
            jwt.encrypt(encrypter(key));
        } catch (JOSEException e) {
            throw new InvalidJWAAlgorithem(e.getMessage());
        }
        return new Token(keyId, claims, jwt.serialize());
    }

    public JwtToken createJWSToken(String subject, Date expiration, String issuer, List<String> audiences,
                                   String keyId, Algorithm signingAlgorithm, Key key)
    {
        JWTClaimsSet claims = claims(subject, expiration, issuer, audiences);
        // The signing name goes to JWSAlgorithm.parse unchanged, so it must already be a JWS name
        // such as HS256.
        SignedJWT jwt = new SignedJWT(new JWSHeader.Builder(JWSAlgorithm.parse(signingAlgorithm.name()))
                                          .keyID(keyId).build(), claims);
        try {
            jwt.sign(signer(key));
        } catch (JOSEException e) {
            throw new InvalidJWAAlgorithem(e.getMessage());
        }
        return new Token(keyId, claims, jwt.serialize());
    }

    private static JWTClaimsSet claims(String subject, Date expiration, String issuer, List<String> audiences)
    {
        return new JWTClaimsSet.Builder().subject(subject).expirationTime(expiration).issuer(issuer)
            .audience(audiences).build();
    }

    /**
     * Secret keys sign with HMAC, RSA private keys with RSASSA and EC private keys with ECDSA.
     * MACSigner throws JOSEException for a secret shorter than 256 bits. A public key matches no
     * branch and throws InvalidJWAAlgorithem.
     */
    private static JWSSigner signer(Key key) throws JOSEException
    {
        if (key instanceof SecretKey)
            return new MACSigner((SecretKey) key);
        if (key instanceof RSAPrivateKey)
            return new RSASSASigner((RSAPrivateKey) key);
        if (key instanceof ECPrivateKey)
            return new ECDSASigner((ECPrivateKey) key);
        throw new InvalidJWAAlgorithem("No signing key: " + key);
    }

    private static JWSVerifier verifier(Key key) throws JOSEException
    {
        // Mirrors signer with the public halves. A wrong key type throws SecurityException, which
        // the parsing function passes on unwrapped.
        if (key instanceof SecretKey)
            return new MACVerifier((SecretKey) key);
        if (key instanceof RSAPublicKey)
            return new RSASSAVerifier((RSAPublicKey) key);
        if (key instanceof ECPublicKey)
            return new ECDSAVerifier((ECPublicKey) key);
        throw new SecurityException("No verification key: " + key);
    }

    private static JWEEncrypter encrypter(Key key) throws JOSEException
    {
        // Only secret keys (AES key wrap) and RSA public keys can encrypt; an EC key has no branch
        // and throws.
        if (key instanceof SecretKey)
            return new AESEncrypter((SecretKey) key);
        if (key instanceof RSAPublicKey)
            return new RSAEncrypter((RSAPublicKey) key);
        throw new InvalidJWAAlgorithem("No encryption key: " + key);
    }

    private static JWEDecrypter decrypter(Key key) throws JOSEException
    {
        if (key instanceof SecretKey)
            return new AESDecrypter((SecretKey) key);
        // Mirrors encrypter but needs the RSA private key instead of the public one.
        if (key instanceof RSAPrivateKey)
            return new RSADecrypter((RSAPrivateKey) key);
        throw new SecurityException("No decryption key: " + key);
    }

    /**
     * Getters read the claim set captured when the token was created or parsed, so no reparsing
     * happens; getRaw returns the compact string.
     */
    static class Token implements JwtToken
    {
        private final String keyId;
        private final JWTClaimsSet claims;
        private final String raw;

        Token(String keyId, JWTClaimsSet claims, String raw)
        {
            this.keyId = keyId;
            this.claims = claims;
            this.raw = raw;
        }

        public String getKeyId() { return keyId; }
        public String getSubject() { return claims.getSubject(); }
        public Date getExpiration() { return claims.getExpirationTime(); }
        public String getIssuer() { return claims.getIssuer(); }
        public List<String> getAudiences() { return claims.getAudience(); }
        public String getRaw() { return raw; }
    }
}
