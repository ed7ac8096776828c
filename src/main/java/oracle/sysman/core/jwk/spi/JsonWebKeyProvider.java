package oracle.sysman.core.jwk.spi;

import java.security.Key;
import java.security.KeyPair;
import java.util.function.Function;

import oracle.sysman.core.jwk.api.JsonWebKey;

/**
 * Service-provider contract; a single implementation is located through ServiceLoader by
 * JsonWebKeyProviderFactory and its conversion functions are handed out.
 */
public interface JsonWebKeyProvider {

	/**
	 * for converting JSON string to JsonWebKey Interface
	 * 
	 * @return Function<String, JsonWebKey>
	 */
	Function<String, JsonWebKey> jsonToJsonWebKeyFunction();

	/**
	 * for converting Java Key to JsonWebKey
	 * 
	 * @return Function<Key, JsonWebKey>
	 */
	Function<Key, JsonWebKey> javaKeyToJsonWebKeyFunction();

	/**
	 * for converting Java KeyPair to JsonWebKey
	 * 
	 * @return Function<KeyPair, JsonWebKey>
	 */
	Function<KeyPair, JsonWebKey> javaKeyPairToJsonWebKeyFunction();
}
