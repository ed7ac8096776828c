/*
 * Creates fresh keys for an Algorithm and wraps them as JsonWebKey objects through the provider
 * from JsonWebKeyProviderFactory. generate dispatches on the algorithm type. Symmetric algorithms
 * use a KeyGenerator and return one key; asymmetric ones use a KeyPairGenerator and return two.
 * JCA lookup and parameter failures surface as the unchecked InvalidKeyTypeException.
 */
package oracle.sysman.core.jwk.api;

import java.security.InvalidAlgorithmParameterException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.List;

import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

import oracle.sysman.core.jwa.api.Algorithm;
import oracle.sysman.core.jwk.spi.JsonWebKeyProviderFactory;

public class JsonWebKeyGenerator {
    public static List<JsonWebKey> generate(Algorithm algorithm) throws InvalidKeyTypeException {
        try {
            switch (algorithm.getType()) {
                case SYMMETRIC:
                    return createSymmetricJsonWebKey(algorithm);
                case ASYMMETRIC:
                    return createAsymmetricJsonWebKey(algorithm);
            }
        } catch (NoSuchAlgorithmException | InvalidAlgorithmParameterException ex) {
            // Only the message of the checked exception is passed on, for example when the JCA
            // name is unknown to the installed providers.
            throw new InvalidKeyTypeException(ex.getMessage());
        }
        // Reached only when the switch matches neither case, so callers get an exception rather
        // than a null list.
        throw new InvalidKeyTypeException("Invalid Algorithm");
    }

    private static List<JsonWebKey> createAsymmetricJsonWebKey(Algorithm algorithm) throws NoSuchAlgorithmException, InvalidAlgorithmParameterException {
        KeyPairGenerator keyPairGenerator = KeyPairGenerator.getInstance(algorithm.getJcaAlgorithmName());
        // RSA constants give a bit length, such as 2048 for RS256. EC constants give 0 and fall
        // through to the curve spec, such as secp256r1 for ES256.
        if (algorithm.getKeySize() != 0) {
            keyPairGenerator.initialize(algorithm.getKeySize());
        } else {
            keyPairGenerator.initialize(algorithm.getAlgorithmParameterSpec());
        }
        KeyPair keyPair = keyPairGenerator.generateKeyPair();
        // The first element is converted from the whole key pair and the second from the public
        // key alone, so index 0 is the pair and index 1 the public key.
        return Arrays.asList(
                JsonWebKeyProviderFactory.getInstance().getJsonWebKeyProvider()
                    .javaKeyPairToJsonWebKeyFunction().apply(keyPair),
                JsonWebKeyProviderFactory.getInstance().getJsonWebKeyProvider()
                    .javaKeyToJsonWebKeyFunction().apply(keyPair.getPublic()));
    }

    private static List<JsonWebKey> createSymmetricJsonWebKey(Algorithm algorithm) throws NoSuchAlgorithmException {
        KeyGenerator keyGenerator = KeyGenerator.getInstance(algorithm.getJcaAlgorithmName());
        // The size is in bits, for example 256 for HS256 or 128 for A128GCM.
        keyGenerator.init(algorithm.getKeySize());
        SecretKey secretKey = keyGenerator.generateKey();
        return Arrays.asList(JsonWebKeyProviderFactory
                .getInstance().getJsonWebKeyProvider().javaKeyToJsonWebKeyFunction()
                .apply(secretKey));
    }
}
