/*
 * Builds and holds a named configuration for issuing JSON web tokens, either signed (JWS) or
 * encrypted (JWE), together with the list of keys those operations use. The nested Builder fills a
 * private instance, and build checks the algorithms against the token type, fills in defaults on
 * request and generates keys when none were given. produce sets the standard claims, picks a key
 * id and a Java key from the list by key class, and then signs or encrypts according to the token
 * type. exportKey and rotateKeys branch the same way, so tokenType and the algorithm fields that
 * match it must be set before any of these methods is called.
 */
package oracle.sysman.core.sec.rest.authn;

import java.security.PrivateKey;
import java.security.PublicKey;
import java.util.List;
import java.util.UUID;

import javax.crypto.SecretKey;

import oracle.sysman.core.jwa.api.Algorithm;
import oracle.sysman.core.jwa.api.AlgorithmType;
import oracle.sysman.core.jwk.api.JsonWebKey;
import oracle.sysman.core.jwk.api.JsonWebKeyGenerator;
import oracle.sysman.core.jwt.api.JwtToken;
import oracle.sysman.core.jwt.api.JwtTokenBuilder;
import oracle.sysman.core.jwt.api.JwtTokenType;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class TokenProducer
{
    private static final Logger logger = LogManager.getLogger(TokenProducer.class.getName());
    /**
     * Token type by default
     */
    public static JwtTokenType DEFAULT_TOKEN_TYPE = JwtTokenType.JWS;
    /**
     * Default signing algorithm
     */
    public static Algorithm DEFAULT_SIGNING_ALGORITHM = Algorithm.HS512;
    /**
     * Default key derivation algorithm
     */
    public static Algorithm DEFAULT_KEY_DERIVATION_ALGORITHM = Algorithm.A192KW;
    /**
     * Default encryption algorithm
     */
    public static Algorithm DEFAULT_ENCRYPTION_ALGORITHM = Algorithm.A192GCM;
    /**
     * Producer Id
     */
    private UUID id;
    /**
     * Producer name
     */
    private String name;
    /**
     * Token type
     */
    private JwtTokenType tokenType;
    /**
     * List of keys
     */
    private List<JsonWebKey> keys;
    /**
     * Signing algorithm
     */
    private Algorithm signingAlgorithm;
    /**
     * Key encryption algorithm
     */
    Algorithm keyEncryptionAlgorithm;
    /**
     * Content Encryption algorithm
     */
    Algorithm contentEncryptionAlgorithm;


    /**
     * Used by the Builder; assigns a random id.
     */
    private TokenProducer()
    {
        // Producers made by the Builder start with a random id here; Builder.id replaces it, and a
        // null passed there is kept as is.
        id = UUID.randomUUID();
    }

    /**
     * Assigns every field as given, with none of the checks, defaults or key generation that
     * Builder.build applies. The caller must pass a token type, the algorithms that match it and a
     * key list holding a usable key, or produce and the export methods throw. The list reference
     * is stored directly, so later changes the caller makes to it show up here.
     */
    public TokenProducer(UUID id, String name, JwtTokenType tokenType, List<JsonWebKey> keys, Algorithm signingAlgorithm, Algorithm keyEncryptionAlgorithm, Algorithm contentEncryptionAlgorithm)
    {
        this.id = id;
        this.name = name;
        this.tokenType = tokenType;
        this.keys = keys;
        this.signingAlgorithm = signingAlgorithm;
        this.keyEncryptionAlgorithm = keyEncryptionAlgorithm;
        this.contentEncryptionAlgorithm = contentEncryptionAlgorithm;
    }

    /**
     * Produce new JwtToken
     * @param subject Subject name for which the token will be issued
     * @param expiration Expiration of this token
     * @param issuer Issuer name
     * @param audience List of audiences
     * @return JwtToken by provided settings
     */
    public JwtToken produce(String subject, long expiration, String issuer, List<String> audience)
    {
       // Prepare JWT token builder with incomplete configuration
       JwtTokenBuilder builder = new JwtTokenBuilder()
                                       .subject(subject)
                                       .expiration(expiration)
                                       .issuer(issuer)
                                       .audience(audience)
                                       .keyID(this.getKeyId());
       // A null tokenType makes this switch throw NullPointerException before reaching default.
       // JWS signs with the private or secret key from getSigningKey, while the key id given to
       // the builder above comes from getSigningKeyId, which matches a public or secret key. JWE
       // encrypts with a public or secret key, using both encryption algorithms.
       switch(tokenType)
       {
           case JWS:
               return builder.sign(signingAlgorithm, this.getKey().toJavaKey());
               case JWE:
               return builder.encrypt(keyEncryptionAlgorithm, contentEncryptionAlgorithm, getKey().toJavaKey());
           default:
               throw new IllegalStateException("Invalid Token Type");
       }
    }

    /**
     * Export the key of this producer.
     * @return Key used
     */
    public String exportKey()
    {
        // JWS goes to exportSigningKey and JWE goes to exportEncryptionKey; each of those then
        // branches on the algorithm type.
        switch(tokenType)
        {
            case JWS:
                return exportSigningKey();
            case JWE:
                return exportEncryptionKey();
            default:
                throw new IllegalStateException("Invalid token type");
        }
    }

    /**
     * Do Key rotation
     */
    public void rotateKeys()
    {
        // Replaces the whole list with one generated for the algorithm that governs the token
        // type. The previous list object is dropped, not modified, and later calls to produce or
        // exportKey use only the new keys.
        switch(tokenType)
        {
            case JWS:
                keys = JsonWebKeyGenerator.generate(signingAlgorithm);
                break;
            case JWE:
                keys = JsonWebKeyGenerator.generate(keyEncryptionAlgorithm);
                break;
            default:
                throw new IllegalStateException("Invalid token type");
        }
    }

    /**
     * Export key for JWS tokens
     * @return Signing Key
     */
    private String exportSigningKey()
    {
        // Symmetric returns the raw form of element 0, so the secret key is expected at index 0,
        // and an empty list throws IndexOutOfBoundsException. Asymmetric returns the raw form of
        // the first public key, so only the public half of a pair is exported; a list with no
        // public key throws IllegalStateException with no message.
        switch(signingAlgorithm.getType())
        {
            case SYMMETRIC:
                return keys.get(0).getRaw();
            case ASYMMETRIC:
                return keys.stream().filter(x->x.toJavaKey() instanceof PublicKey)
                                            .map(JsonWebKey::getRaw)
                                            .findFirst()
                                            .orElseThrow(IllegalStateException::new);
            default: throw new IllegalStateException("Invalid token algorithm");
        }
    }

    /**
     * Export key for JWE tokens.
     * @return Encryption key
     */
    private String exportEncryptionKey()
    {
        // Symmetric key encryption exports element 0, as in the JWS case.
        switch(keyEncryptionAlgorithm.getType())
        {
            case SYMMETRIC:
                return keys.get(0).getRaw();
            case ASYMMETRIC:
                // A JWE asymmetric key is never exported; the token type name and the algorithm
                // name fill {0} and {1} of the NO_KEY_TO_EXPORT message.
                throw new TokenProducerException(TokenProducerErrorMsgID.NO_KEY_TO_EXPORT, new Object[]{tokenType.name(), keyEncryptionAlgorithm.name()});
            default: throw new IllegalStateException("Invalid token algorithm");
        }
    }

    private String getKeyId()
    {
        switch(tokenType)
        {
            case JWS:
                return getSigningKeyId();
            case JWE:
                return getEncryptionKeyId();
        }
        // Reached only for a token type other than JWS or JWE.
        throw new IllegalStateException("Invalid Token Type");
    }

    private String getEncryptionKeyId()
    {
        return getEncryptionKey().getId();
    }

    /**
     * Takes the id of a public or secret key. findAny does not promise which match it returns, so
     * a list with several matching keys gives an unspecified id.
     */
    private String getSigningKeyId()
    {
       return keys.stream().filter(x->x.toJavaKey() instanceof PublicKey || x.toJavaKey() instanceof SecretKey)
                                   .map(JsonWebKey::getId)
                                   .findAny().orElseThrow(()->new IllegalStateException("Key not found"));
    }

    private JsonWebKey getKey()
    {
        switch(tokenType)
        {
            case JWS:
                return getSigningKey();
            case JWE:
                return getEncryptionKey();
        }
        throw new IllegalStateException("Invalid Token Type");
    }

    private JsonWebKey getEncryptionKey()
    {
        // Encryption takes the public half of an asymmetric pair, or a secret key, so a list
        // holding only a private key throws "Key not found".
        return keys.stream().filter(x->x.toJavaKey() instanceof PublicKey || x.toJavaKey() instanceof SecretKey)
                                   .findAny().orElseThrow(()->new IllegalStateException("Key not found"));
    }

    private JsonWebKey getSigningKey()
    {
        // Signing needs the private half or a secret key, so a list holding only a public key
        // throws "Key not found".
        return keys.stream().filter(x->x.toJavaKey() instanceof PrivateKey || x.toJavaKey() instanceof SecretKey)
                        .findAny().orElseThrow(()->new IllegalStateException("Key not found"));
    }

    public UUID getId()
    {
        return id;
    }

    public String getName()
    {
        return name;
    }

    public JwtTokenType getTokenType()
    {
        return tokenType;
    }

    public List<JsonWebKey> getKeys()
    {
        // Returns the live list held by this producer, not a copy.
        return keys;
    }

    public Algorithm getSigningAlgorithm()
    {
        return signingAlgorithm;
    }

    public Algorithm getKeyEncryptionAlgorithm() { return keyEncryptionAlgorithm; }

    public Algorithm getContentEncryptionAlgorithm(){return contentEncryptionAlgorithm;}


    /**
     * Holds one TokenProducer created up front. Each setter writes straight into it and returns
     * this for chaining, and nothing is checked until build.
     */
    public static class Builder
    {
        /**
         * Because this single instance is what build returns, repeated build calls return the same
         * object, and setters called after build change a producer that has already been handed
         * out.
         */
        private TokenProducer tokenProducer = new TokenProducer();

        public Builder id(UUID id)
        {
            tokenProducer.id = id;
            return this;
        }

        public Builder tokenType(JwtTokenType tokenType)
        {
            tokenProducer.tokenType = tokenType;
            return this;
        }

        public Builder name(String name)
        {
            tokenProducer.name = name;
            return this;
        }

        public Builder signingAlgorithm(Algorithm algorithm)
        {
            tokenProducer.signingAlgorithm = algorithm;
            return this;
        }

        public Builder keyEncryptionAlgorithm(Algorithm algorithm)
        {
            tokenProducer.keyEncryptionAlgorithm = algorithm;
            return this;
        }

        public Builder contentEnryptionAlgorithm(Algorithm algorithm)
        {
            tokenProducer.contentEncryptionAlgorithm = algorithm;
            return this;
        }

        public Builder keys(List<JsonWebKey> keys)
        {
            tokenProducer.keys = keys;
            return this;
        }

        public TokenProducer build() throws TokenProducerException
        {
            // Strict build with no defaults: the token type and every algorithm it needs must have
            // been set.
            return build(false);
        }

        public TokenProducer build(boolean useDefault) throws TokenProducerException
        {

            // Name validation
            if(tokenProducer.name == null)
            {
                // Only null is rejected, so an empty name passes. The message is looked up here
                // and passed as text, which gives the same result as the single-argument
                // constructor.
                throw new TokenProducerException(TokenProducerErrorMsgID.NAME_MANDATORY, TokenProducerErrorMsg.localizedMessageOf(TokenProducerErrorMsgID.NAME_MANDATORY));
            }

            // Choose token type if not specified
            if(tokenProducer.tokenType == null && useDefault)
            {
                // Example with useDefault true and only contentEncryptionAlgorithm set: the type
                // becomes JWE, and the JWE block below fills keyEncryptionAlgorithm with A192KW.
                // With neither encryption algorithm set, the type becomes JWS even if nothing else
                // was given, and the JWS block then picks HS512 and generates keys.
                if(tokenProducer.keyEncryptionAlgorithm == null && tokenProducer.contentEncryptionAlgorithm == null) // JWS has no encryption algorithm
                {
                    tokenProducer.tokenType = JwtTokenType.JWS;
                }
                else
                {
                    tokenProducer.tokenType = JwtTokenType.JWE;
                }
            }
            else if(tokenProducer.tokenType == null)
            {
                throw new TokenProducerException(TokenProducerErrorMsgID.TOKEN_TYPE_REQUIRED);
            }

            // Validation for JWS token types
            if(tokenProducer.tokenType == JwtTokenType.JWS)
            {
                // For JWS tokens, no encryption algorithm needed
                if(tokenProducer.keyEncryptionAlgorithm != null || tokenProducer.contentEncryptionAlgorithm != null)
                {
                    // This check runs before defaults are filled, so any encryption algorithm set
                    // on a JWS producer fails even when useDefault is true.
                    throw new TokenProducerException(TokenProducerErrorMsgID.INCOMPATIBLE_JWS_ALGORITHM);
                }

                // Get signing algorithm
                if(tokenProducer.signingAlgorithm == null && useDefault)
                {
                    // Defaults are read from the public static fields at build time, so
                    // reassigning one changes what later builds pick. A defaulted value also skips
                    // the JWS_ALGORITHMS membership check in the next branch.
                    tokenProducer.signingAlgorithm = TokenProducer.DEFAULT_SIGNING_ALGORITHM;
                }
                else if(tokenProducer.signingAlgorithm == null)
                {
                    throw new TokenProducerException(TokenProducerErrorMsgID.SIGNING_ALGORITHM_REQUIRED);
                }
                else if(!Algorithm.JWS_ALGORITHMS.contains(tokenProducer.signingAlgorithm))
                {
                    throw new TokenProducerException(TokenProducerErrorMsgID.SIGNING_ALGORITHM_NOT_SUPPORTED, new Object[]{tokenProducer.signingAlgorithm.name()});
                }

                // Generate keys if not provided
                tokenProducer.keys = tokenProducer.keys != null ? tokenProducer.keys : JsonWebKeyGenerator.generate(tokenProducer.signingAlgorithm);
            }

            // Validation for JWE tokens types
            if(tokenProducer.tokenType == JwtTokenType.JWE)
            {
                // For JWE tokens NO signing algorithm needed
                if(tokenProducer.signingAlgorithm != null)
                {
                    // With useDefault and no type set, giving both a signing algorithm and an
                    // encryption algorithm chooses JWE above and then fails here.
                    throw new TokenProducerException(TokenProducerErrorMsgID.INCOMPATIBLE_JWE_ALGORITHM);
                }

                // Get key encryption algorithm
                if(tokenProducer.keyEncryptionAlgorithm == null && useDefault)
                {
                    // As with signing, a defaulted key encryption algorithm skips the
                    // JWE_ALGORITHMS check.
                    tokenProducer.keyEncryptionAlgorithm = TokenProducer.DEFAULT_KEY_DERIVATION_ALGORITHM;
                }
                else if(tokenProducer.keyEncryptionAlgorithm == null)
                {
                    throw new TokenProducerException(TokenProducerErrorMsgID.KEY_ENCRYPTION_ALGORITHM_REQUIRED);
                }
                else if(!Algorithm.JWE_ALGORITHMS.contains(tokenProducer.keyEncryptionAlgorithm))
                {
                    throw new TokenProducerException(TokenProducerErrorMsgID.KEY_ENCRYPTION_ALGORITHM_NOT_SUPPORTED, new Object[]{tokenProducer.keyEncryptionAlgorithm.name()});
                }

                // Get Content encryption algorithm
                if(tokenProducer.contentEncryptionAlgorithm == null && useDefault)
                {
                    tokenProducer.contentEncryptionAlgorithm = TokenProducer.DEFAULT_ENCRYPTION_ALGORITHM;
                }
                else if(tokenProducer.contentEncryptionAlgorithm == null)
                {
                    throw new TokenProducerException(TokenProducerErrorMsgID.CONTENT_ENCRYPTION_ALGORITHM_REQUIRED);
                }
                else if(!Algorithm.JWE_CONTENT_ENCRYPTION_ALGORITHMS.contains(tokenProducer.contentEncryptionAlgorithm))
                {
                    throw new TokenProducerException(TokenProducerErrorMsgID.CONTENT_ENCRYPTION_ALGORITHM_NOT_SUPPORTED, new Object[]{tokenProducer.contentEncryptionAlgorithm.name()});
                }

                // Check that key is provided for asymmetrics jwe key encryption algorithm
                if(tokenProducer.keyEncryptionAlgorithm.getType() == AlgorithmType.ASYMMETRIC && tokenProducer.keys == null)
                {
                    // For asymmetric key encryption no key is generated here, so the caller must
                    // supply the list.
                    throw new TokenProducerException(TokenProducerErrorMsgID.KEY_REQUIRED, new Object[]{tokenProducer.keyEncryptionAlgorithm.name()});
                }

                // Check that key, if provided for an asymmetric algorithm, is a single public key
                if(tokenProducer.keys != null && tokenProducer.keyEncryptionAlgorithm.getType() == AlgorithmType.ASYMMETRIC
                   && (tokenProducer.keys.size() != 1 || !(tokenProducer.keys.get(0).toJavaKey() instanceof PublicKey)))
                {
                    // The list must hold exactly one element, and it must be a public key. An
                    // empty list fails, and so does a two-element public and private pair.
                    throw new TokenProducerException(TokenProducerErrorMsgID.INVALID_ASYMMETRIC_KEY, new Object[]{tokenProducer.keyEncryptionAlgorithm.name()});
                }

                // Key and content encryption algorithms compatibility must be checked
                Algorithm keyEncryptionAlgorithm   = tokenProducer.keyEncryptionAlgorithm;
                Algorithm contentEncryptionAlgorithm = tokenProducer.contentEncryptionAlgorithm;
                // Compatibility is checked only after both algorithms are settled, so defaulted
                // values such as A192KW with A192GCM go through the same check.
                if(!keyEncryptionAlgorithm.isCompatibleWithContentEncryption(contentEncryptionAlgorithm))
                {
                    throw new TokenProducerException(TokenProducerErrorMsgID.INCOMPATIBLE_KEY_AND_CONTENT_ALGORITHMS,
                                                             new Object[]{keyEncryptionAlgorithm, contentEncryptionAlgorithm});
                }

                // Generate keys if not provided
                tokenProducer.keys = tokenProducer.keys != null ? tokenProducer.keys : JsonWebKeyGenerator.generate(tokenProducer.keyEncryptionAlgorithm);
            }
            // Because an asymmetric key encryption algorithm with null keys has already thrown,
            // keys are generated above only for other algorithm types. A key list supplied by the
            // caller is otherwise kept as given, without checking it against the algorithm.
            return tokenProducer;
        }
    }
}
