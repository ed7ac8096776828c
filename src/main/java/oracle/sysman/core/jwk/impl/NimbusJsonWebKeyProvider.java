/*
 * Converts JSON text, single Java keys and Java key pairs into JsonWebKey objects, and converts
 * those back into Java keys. Each converter is returned as a Function. The Java-key paths build a
 * library builder, pass it to withId to set the thumbprint key id, and wrap the result in
 * NimbusJsonWebKey. The JSON path keeps whatever key id the text carries. Library exceptions are
 * rethrown as InvalidKeyException or InvalidKeyTypeException.
 */
package oracle.sysman.core.jwk.impl;

import java.security.Key;
import java.security.KeyPair;
import java.security.interfaces.ECPublicKey;
import java.security.interfaces.RSAPublicKey;
import java.text.ParseException;
import java.util.function.Function;

import javax.crypto.SecretKey;

import com.nimbusds.jose.JOSEException;
import com.nimbusds.jose.jwk.Curve;
import com.nimbusds.jose.jwk.ECKey;
import com.nimbusds.jose.jwk.JWK;
import com.nimbusds.jose.jwk.OctetSequenceKey;
import com.nimbusds.jose.jwk.RSAKey;

import oracle.sysman.core.jwk.api.InvalidKeyException;
import oracle.sysman.core.jwk.api.InvalidKeyTypeException;
import oracle.sysman.core.jwk.api.JsonWebKey;
import oracle.sysman.core.jwk.spi.JsonWebKeyProvider;

/**
 * The JSON web key provider that JsonWebKeyProviderFactory finds through
 * META-INF/services: keys are held as JWKs of the nimbus-jose-jwt library. A
 * key pair and its public key get the same key id (the public key's
 * thumbprint), so a token's key id names both halves.
 */
public class NimbusJsonWebKeyProvider implements JsonWebKeyProvider
{
    public Function<String, JsonWebKey> jsonToJsonWebKeyFunction()
    {
        return json -> {
            try {
                // JWK.parse accepts any key type the library knows, public or private, so a parsed
                // key can be of a type that toJavaKey later refuses.
                return new NimbusJsonWebKey(JWK.parse(json));
            } catch (ParseException e) {
                throw new InvalidKeyException("Key value is not a JSON web key", e);
            }
        };
    }

    public Function<Key, JsonWebKey> javaKeyToJsonWebKeyFunction()
    {
        return key -> {
            // Only secret keys and RSA or EC public keys are accepted; a lone private key matches
            // none of these checks and ends in InvalidKeyTypeException.
            if (key instanceof SecretKey)
                return withId(new OctetSequenceKey.Builder((SecretKey) key));
            if (key instanceof RSAPublicKey)
                return withId(new RSAKey.Builder((RSAPublicKey) key));
            if (key instanceof ECPublicKey)
                return withId(ecBuilder((ECPublicKey) key));
            throw new InvalidKeyTypeException("Unsupported key type " + key.getAlgorithm());
        };
    }

    public Function<KeyPair, JsonWebKey> javaKeyPairToJsonWebKeyFunction()
    {
        return pair -> {
            // Only the public half's type is tested; the private half goes into the same builder,
            // so the built key holds both halves.
            if (pair.getPublic() instanceof RSAPublicKey)
                return withId(new RSAKey.Builder((RSAPublicKey) pair.getPublic()).privateKey(pair.getPrivate()));
            if (pair.getPublic() instanceof ECPublicKey)
                return withId(ecBuilder((ECPublicKey) pair.getPublic()).privateKey(pair.getPrivate()));
            throw new InvalidKeyTypeException("Unsupported key type " + pair.getPublic().getAlgorithm());
        };
    }

    private static ECKey.Builder ecBuilder(ECPublicKey key)
    {
        // The named curve is looked up from the key's EC parameters, so the built key carries a
        // curve and not just raw parameters.
        return new ECKey.Builder(Curve.forECParameterSpec(key.getParams()), key);
    }

    /**
     * The three builder classes share no common type, so the builder comes in as Object. Anything
     * that is not an RSA or EC builder is cast to a secret-key builder. A thumbprint failure
     * becomes InvalidKeyTypeException carrying only the message.
     */
    private static JsonWebKey withId(Object builder)
    {
        try {
            if (builder instanceof RSAKey.Builder)
                return new NimbusJsonWebKey(((RSAKey.Builder) builder).keyIDFromThumbprint().build());
            if (builder instanceof ECKey.Builder)
                return new NimbusJsonWebKey(((ECKey.Builder) builder).keyIDFromThumbprint().build());
            return new NimbusJsonWebKey(((OctetSequenceKey.Builder) builder).keyIDFromThumbprint().build());
        } catch (JOSEException e) {
            throw new InvalidKeyTypeException(e.getMessage());
        }
    }

    static class NimbusJsonWebKey implements JsonWebKey
    {
        private final JWK jwk;

        NimbusJsonWebKey(JWK jwk)
        {
            this.jwk = jwk;
        }

        public String getId()
        {
            return jwk.getKeyID();
        }

        public String getType()
        {
            // Returns the kty value, such as "RSA", "EC" or "oct".
            return jwk.getKeyType().getValue();
        }

        public String getRaw()
        {
            // The JSON includes private members when the key holds them.
            return jwk.toJSONString();
        }

        /** The private key of a pair, else the public or secret key. */
        public Key toJavaKey()
        {
            try {
                if (jwk instanceof OctetSequenceKey)
                    return ((OctetSequenceKey) jwk).toSecretKey("AES");
                if (jwk instanceof RSAKey)
                    return jwk.isPrivate() ? ((RSAKey) jwk).toPrivateKey() : ((RSAKey) jwk).toPublicKey();
                if (jwk instanceof ECKey)
                    return jwk.isPrivate() ? ((ECKey) jwk).toPrivateKey() : ((ECKey) jwk).toPublicKey();
            } catch (JOSEException e) {
                throw new InvalidKeyException(e.getMessage());
            }
            // Reached for JWK types other than oct, RSA and EC, which JWK.parse can still produce.
            throw new InvalidKeyTypeException("Unsupported key type " + getType());
        }
    }
}
