/*
 * Exposes creation and lookup of token asserters through a TokenAsserterRepository built on the
 * caller's connection. Lookups pass straight through, while creation builds an asserter, saves it,
 * and returns that same instance. The name EMCC_INTERNAL is used by createInternal, and the two
 * public creators reject it with NAME_RESERVED_ERROR.
 */
package oracle.sysman.core.sec.rest.authn;

import java.sql.Connection;
import java.util.List;

import oracle.sysman.core.jwa.api.Algorithm;
import oracle.sysman.core.jwk.api.JsonWebKey;
import oracle.sysman.core.jwt.api.JwtTokenType;

import org.apache.log4j.Logger;

public class TokenAsserterService {

    private static Logger logger = Logger.getLogger(TokenAsserterService.class);

    private TokenAsserterRepository repository;

    public final static String EM_INTERNAL_ASSERTER = "EMCC_INTERNAL";

    public TokenAsserterService(Connection connection) {
        this.repository = new TokenAsserterRepository(connection);
    }

    /**
     * Uses the reserved name with the given keys. Values not set here, such as id, token type and
     * algorithm, come from the builder, and save reads all three.
     */
    public TokenAsserter createInternal(List<JsonWebKey> jsonWebKeys) throws TokenAsserterException {
        TokenAsserter asserter = new TokenAsserter.Builder().name(EM_INTERNAL_ASSERTER).keys(jsonWebKeys).build();
        this.repository.save(asserter);
        return asserter;
    }

    public TokenAsserter findByName(String name) throws TokenAsserterException {
        return this.repository.get(name);
    }

    public TokenAsserter findByKeyId(String key) throws TokenAsserterException {
        return this.repository.findByKey(key);
    }

    /**
     * The reserved-name check is exact and case-sensitive, so for example "emcc_internal" passes.
     * No keys are given, so unless the builder adds some, save writes only the asserter row.
     */
    public TokenAsserter createUsingDefaults(String name) throws TokenAsserterException {
        if (EM_INTERNAL_ASSERTER.equals(name)) {
            throw new TokenAsserterException(TokenAsserterErrorMsgID.NAME_RESERVED_ERROR,
                    TokenAsserterErrorMsg.localizedMessageOf(TokenAsserterErrorMsgID.NAME_RESERVED_ERROR,
                    new Object[]{name}));
        }
        TokenAsserter tokenAsserter = new TokenAsserter.Builder().
                name(name).
                build();
        repository.save(tokenAsserter);
        logger.info("Asserter " + name + " created successfully");
        return tokenAsserter;
    }

    /**
     * Same reserved-name check as createUsingDefaults, but the caller fixes token type and
     * algorithm; no keys are passed to the builder.
     */
    public TokenAsserter create(String name, JwtTokenType tokenType, Algorithm algorithm) {
        if (EM_INTERNAL_ASSERTER.equals(name)) {
            throw new TokenAsserterException(TokenAsserterErrorMsgID.NAME_RESERVED_ERROR,
                    TokenAsserterErrorMsg.localizedMessageOf(TokenAsserterErrorMsgID.NAME_RESERVED_ERROR,
                    new Object[]{name}));
        }
        TokenAsserter tokenAsserter = new TokenAsserter.Builder().
                name(name).
                tokenType(tokenType).
                tokenValidationAlgorithm(algorithm).
                build();
        repository.save(tokenAsserter);
        return tokenAsserter;
    }
}
