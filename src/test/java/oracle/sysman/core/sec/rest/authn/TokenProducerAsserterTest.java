/*
 * Builds TokenProducer and TokenAsserter pairs with the same name, token type and algorithm.
 * validate must return the subject only for tokens made with the key the asserter holds. For RS256
 * signing and A128KW wrapping, the producer owns the key and the asserter gets its export. For
 * RSA-OAEP-256 the direction reverses: the asserter owns the key pair and the producer is given
 * the asserter's exported key.
 */
package oracle.sysman.core.sec.rest.authn;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertThrows;

import java.util.Collections;

import oracle.sysman.core.jwa.api.Algorithm;
import oracle.sysman.core.jwk.api.JsonWebKeyParser;
import oracle.sysman.core.jwt.api.JwtTokenType;

import org.testng.annotations.Test;

/**
 * A producer's token is accepted by an asserter that holds the producer's exported key, and
 * refused by one that holds another key (the JWT and JWK providers found through
 * META-INF/services do the signing, encryption and checks).
 */
public class TokenProducerAsserterTest
{
    private static TokenProducer producer(JwtTokenType type, Algorithm algorithm) throws Exception
    {
        // JWS needs only a signing algorithm. JWE needs a key-encryption algorithm plus content
        // encryption, here A128GCM.
        TokenProducer.Builder b = new TokenProducer.Builder().name("internal").tokenType(type);
        if (type == JwtTokenType.JWS)
            b.signingAlgorithm(algorithm);
        else
            b.keyEncryptionAlgorithm(algorithm).contentEnryptionAlgorithm(Algorithm.A128GCM);
        return b.build();
    }

    private static TokenAsserter asserter(TokenProducer producer, JwtTokenType type, Algorithm algorithm)
    {
        // The asserter's only key is the producer's exported key, parsed back into a JWK.
        return new TokenAsserter.Builder().name("internal").tokenType(type).tokenValidationAlgorithm(algorithm)
            .keys(Collections.singletonList(JsonWebKeyParser.parse(producer.exportKey()))).build();
    }

    private static String token(TokenProducer producer)
    {
        // Subject "sysman", valid for 60 seconds from now, with "em" as the only entry in the
        // list. The validate calls below expect "em" or pass null.
        return producer.produce("sysman", System.currentTimeMillis() + 60000, "oms",
                                Collections.singletonList("em")).getRaw();
    }

    @Test
    public void aSignedTokenIsCheckedWithThePublicKey() throws Exception
    {
        TokenProducer producer = producer(JwtTokenType.JWS, Algorithm.RS256);
        TokenAsserter asserter = asserter(producer, JwtTokenType.JWS, Algorithm.RS256);
        assertEquals(asserter.validate(token(producer), "em"), "sysman");
        // The same valid token is refused when validate is given "other", which is not in the list
        // it was produced with.
        assertThrows(SecurityException.class, () -> asserter.validate(token(producer), "other"));
        // A second producer built the same way holds a different key, so its token must fail
        // against the first producer's key.
        TokenProducer stranger = producer(JwtTokenType.JWS, Algorithm.RS256);
        assertThrows(SecurityException.class, () -> asserter.validate(token(stranger), "em"));
    }

    @Test
    public void anEncryptedTokenIsReadWithTheSharedKey() throws Exception
    {
        TokenProducer producer = producer(JwtTokenType.JWE, Algorithm.A128KW);
        TokenAsserter asserter = asserter(producer, JwtTokenType.JWE, Algorithm.A128KW);
        assertEquals(asserter.validate(token(producer), null), "sysman");
        TokenProducer stranger = producer(JwtTokenType.JWE, Algorithm.A128KW);
        assertThrows(SecurityException.class, () -> asserter.validate(token(stranger), null));
    }

    @Test
    public void anAsymmetricEncryptedTokenIsReadWithTheAsserterKeyPair() throws Exception
    {
        // Built with no keys given, yet it can export a key, which is handed to the producer below
        // for encrypting.
        TokenAsserter asserter = new TokenAsserter.Builder().name("internal").tokenType(JwtTokenType.JWE)
            .tokenValidationAlgorithm(Algorithm.RSA_OAEP_256).build();
        TokenProducer producer = new TokenProducer.Builder().name("internal").tokenType(JwtTokenType.JWE)
            .keyEncryptionAlgorithm(Algorithm.RSA_OAEP_256).contentEnryptionAlgorithm(Algorithm.A128GCM)
            .keys(Collections.singletonList(JsonWebKeyParser.parse(asserter.exportKey()))).build();
        assertEquals(asserter.validate(token(producer), null), "sysman");
    }
}
