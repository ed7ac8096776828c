/*
 * Lists the JSON Web Algorithm identifiers this code knows. Each is tied to a JCA algorithm name,
 * a key size, an optional parameter spec and a symmetric or asymmetric type. JsonWebKeyGenerator
 * reads these to pick and initialise a Java key generator. The static sets group the constants
 * into signing, unsupported, key-management and content-encryption families.
 * isCompatibleWithContentEncryption checks a key-management algorithm against a content cipher.
 */
package oracle.sysman.core.jwa.api;

import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.ECGenParameterSpec;
import java.util.EnumSet;

public enum Algorithm {
    HS256("HmacSHA256", 256, null, AlgorithmType.SYMMETRIC),
    HS384("HmacSHA384", 384, null, AlgorithmType.SYMMETRIC),
    HS512("HmacSHA512", 512, null, AlgorithmType.SYMMETRIC),
    RS256("RSA", 2048, null, AlgorithmType.ASYMMETRIC),
    RS384("RSA", 3072, null, AlgorithmType.ASYMMETRIC),
    RS512("RSA", 4096, null, AlgorithmType.ASYMMETRIC),
    /**
     * A key size of 0 makes JsonWebKeyGenerator initialise from the named curve spec instead of a
     * bit length.
     */
    ES256("EC", 0, new ECGenParameterSpec("secp256r1"), AlgorithmType.ASYMMETRIC),
    ES384("EC", 0, new ECGenParameterSpec("secp384r1"), AlgorithmType.ASYMMETRIC),
    ES512("EC", 0, new ECGenParameterSpec("secp521r1"), AlgorithmType.ASYMMETRIC),
    /**
     * These carry no JCA name, key size or spec and are listed in NOT_SUPPORTED.
     */
    PS256(null, 0, null, AlgorithmType.ASYMMETRIC),
    PS384(null, 0, null, AlgorithmType.ASYMMETRIC),
    PS512(null, 0, null, AlgorithmType.ASYMMETRIC),
    RSA1_5("RSA", 0, null, AlgorithmType.ASYMMETRIC),
    RSA_OAEP_256("RSA", 2048, null, AlgorithmType.ASYMMETRIC),
    /**
     * AES Key Wrap
     */
    A128KW("AES", 128, null, AlgorithmType.SYMMETRIC),
    A192KW("AES", 192, null, AlgorithmType.SYMMETRIC),
    A256KW("AES", 256, null, AlgorithmType.SYMMETRIC),
    /**
     * Content Encryption Algorithms
     */
    A128GCM("AES", 128, null, AlgorithmType.SYMMETRIC),
    A192GCM("AES", 192, null, AlgorithmType.SYMMETRIC),
    A256GCM("AES", 256, null, AlgorithmType.SYMMETRIC);

    /**
     * Membership here drives isCompatibleWithContentEncryption: only JWE_ALGORITHMS members may be
     * the receiver, and only JWE_CONTENT_ENCRYPTION_ALGORITHMS members the argument.
     */
    public static EnumSet<Algorithm> JWS_ALGORITHMS = EnumSet.of(HS256, HS384, HS512, RS256, RS384, RS512, ES256, ES384, ES512);
    public static EnumSet<Algorithm> NOT_SUPPORTED = EnumSet.of(PS256, PS384, PS512, RSA1_5);
    public static EnumSet<Algorithm> JWE_ALGORITHMS = EnumSet.of(RSA_OAEP_256, A128KW, A192KW, A256KW);
    public static EnumSet<Algorithm> JWE_CONTENT_ENCRYPTION_ALGORITHMS = EnumSet.of(A128GCM, A192GCM, A256GCM);

    /**
     * Throws UnsupportedOperationException unless this is a key-management algorithm and the
     * argument is a content-encryption one. The only asymmetric member, RSA_OAEP_256, passes with
     * its 2048 bits. An AES wrap passes when its size is at least the content key's: A128KW with
     * A256GCM gives 128 >= 256, so false, while A256KW with A128GCM is true.
     */
    public boolean isCompatibleWithContentEncryption(Algorithm contentEncryptionAlgorithm) {
        if (!JWE_ALGORITHMS.contains(this) || !JWE_CONTENT_ENCRYPTION_ALGORITHMS.contains(contentEncryptionAlgorithm))
            throw new UnsupportedOperationException("This operation is supported for JWE algorithms");
        if (type == AlgorithmType.ASYMMETRIC) {
            /**
             * For RSA keys key length should be at least 2048
             */
            return keySize >= 2048;
        } else if (type == AlgorithmType.SYMMETRIC) {
            /**
             * For symmetric key wrapping the key length should be at least the content encryption key length
             */
            return keySize >= contentEncryptionAlgorithm.keySize;
        }
        return false;
    }

    private String jcaAlgorithmName;
    /**
     * Bit length for key generation. A value of 0 means use algorithmParameterSpec, or, for RSA1_5
     * and the PS constants, no size at all.
     */
    private int keySize;
    private AlgorithmParameterSpec algorithmParameterSpec;

    private AlgorithmType type;

    Algorithm(String jcaAlgorithmName, int keySize, AlgorithmParameterSpec algorithmParameterSpec, AlgorithmType algorithmType) {
        this.jcaAlgorithmName = jcaAlgorithmName;
        this.keySize = keySize;
        this.algorithmParameterSpec = algorithmParameterSpec;
        this.type = algorithmType;
    }

    public String getJcaAlgorithmName() {
        return jcaAlgorithmName;
    }

    public int getKeySize() {
        return keySize;
    }

    public AlgorithmParameterSpec getAlgorithmParameterSpec() {
        return algorithmParameterSpec;
    }

    public AlgorithmType getType() {
        return type;
    }
}
