package oracle.sysman.core.sec.rest.authn;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.core.jwa.api.Algorithm;
import oracle.sysman.core.jwt.api.JwtTokenType;

import org.apache.log4j.Logger;

/**
 * Service class to manage producers via the TokenProducerRepository.
 *
 */
public class TokenProducerService {

  private static Logger logger = Logger.getLogger(TokenProducerService.class);

  private TokenProducerRepository repository;

  /**
   * Reserved name for the internal producer. createUsingDefaults refuses it, so only
   * createInternal can create a producer with this name.
   */
  public static final String EM_INTERNAL_PRODUCER = "EMCC_INTERNAL";

  public TokenProducerService(Connection connection) {
    this.repository = new TokenProducerRepository(connection);
  }

    /**
     * @param  name the producer name
     * @return    the TokenProducer
     * @throws TokenProducerException when the producer is not found
     */
    public TokenProducer findByName(String name) throws TokenProducerException {
        return repository.get(name);
    }

  /**
   * @param  name the producer name
   * @return    the producers of that name: none when there is none
   */
  public List<TokenProducer> listProviders(String name) {
    List<TokenProducer> producers = new ArrayList<>();
    try {
      producers.add(repository.get(name));
    } catch (TokenProducerException e) {
      if (e.getMsgID() != TokenProducerErrorMsgID.PRODUCER_NOT_FOUND) {
        throw e;
      }
    }
    return producers;
  }

  /**
   * Utility method to create the internal producer
   * @return    the new TokenProducer
   * @throws TokenProducerException if the producer already exists
   */
  public TokenProducer createInternal() throws TokenProducerException {
    // build(true) is used only for the internal producer; ordinary defaults use build().
    TokenProducer tokenProducer = new TokenProducer.Builder().name(EM_INTERNAL_PRODUCER).build(true);
    // Saving a second internal producer fails with PRODUCER_ALREADY_EXISTS, so this succeeds only
    // once per repository.
    repository.save(tokenProducer);
    logger.info("Producer EMCC_INTERNAL created successfully");
    return tokenProducer;
  }

  /**
   * Creates a producer using the defaults.
   * @param name the producer name, which must not be the reserved internal name
   * @return the token producer
   * @throws TokenProducerException if there is an error
   */
  public TokenProducer createUsingDefaults(String name) throws TokenProducerException {
    // The comparison is case sensitive, so only the exact reserved string is refused.
    if (EM_INTERNAL_PRODUCER.equals(name)) {
      throw new TokenProducerException(TokenProducerErrorMsgID.NAME_RESERVED_ERROR, new Object[]{name});
    }
    TokenProducer tokenProducer = new TokenProducer.Builder().name(name).build();
    repository.save(tokenProducer);
    logger.info("Producer " +  name + " created successfully");
    return tokenProducer;
  }

  /**
   * Creates and saves a JWE producer using the given encryption algorithms
   * @param name the producer name
   * @param keyEncryptionAlgorithm the key encryption algorithm
   * @param contentEncryptionAlgorithm the content encryption algorithm
   * @return the token producer
   * @throws TokenProducerException if there is an error
   */
  public TokenProducer createJWEProducer(String name, Algorithm keyEncryptionAlgorithm, Algorithm contentEncryptionAlgorithm)
    throws TokenProducerException {
    // Only the encryption algorithms are set here, so the signing column is stored as NULL.
    TokenProducer tokenProducer = new TokenProducer.Builder()
      .name(name)
      .tokenType(JwtTokenType.JWE)
      .keyEncryptionAlgorithm(keyEncryptionAlgorithm)
      .contentEnryptionAlgorithm(contentEncryptionAlgorithm)
      .build();
    repository.save(tokenProducer);
    return tokenProducer;
  }

  /**
   * Creates and saves a JWS producer using the given signing algorithm
   * @param name the producer name
   * @param signingAlgorithm the signing algorithm
   * @return the token producer
   * @throws TokenProducerException if there is an error
   */
  public TokenProducer createJWSProducer(String name, Algorithm signingAlgorithm) throws TokenProducerException {
    // Only the signing algorithm is set here, so both encryption columns are stored as NULL.
    TokenProducer tokenProducer = new TokenProducer.Builder()
      .name(name)
      .tokenType(JwtTokenType.JWS)
      .signingAlgorithm(signingAlgorithm)
      .build();
    repository.save(tokenProducer);
    return tokenProducer;
  }

  /**
   * Method to rotate the keys belonging to a producer based on the algorithms for the keys
   * @param tokenProducer the producer
   * @throws TokenProducerException if there is an error
   */
  public void rotateKeys(TokenProducer tokenProducer) throws TokenProducerException {
    // The old keys are deleted first, while the producer still holds their ids. Once rotateKeys
    // replaces them, those ids are no longer reachable.
    repository.deleteKeys(tokenProducer);
    tokenProducer.rotateKeys();
    // The producer now holds the new keys, and those are what gets written and stored.
    repository.updateKeys(tokenProducer);
  }
}
