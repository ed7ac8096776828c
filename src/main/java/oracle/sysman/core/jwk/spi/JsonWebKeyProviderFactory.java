/*
 * Finds a JsonWebKeyProvider through ServiceLoader once, when the class is initialized, and hands
 * that one provider out through the singleton; if no implementation is registered, construction
 * throws and the class cannot be used.
 */
package oracle.sysman.core.jwk.spi;

import java.util.Iterator;
import java.util.ServiceConfigurationError;
import java.util.ServiceLoader;

public class JsonWebKeyProviderFactory {

	private static JsonWebKeyProviderFactory INSTANCE = new JsonWebKeyProviderFactory();
	/**
	 * Instance field initializers run before the constructor body, so the loader is ready when the
	 * constructor iterates it; only the first provider the loader yields is kept.
	 */
	private ServiceLoader<JsonWebKeyProvider> loader = ServiceLoader.load(JsonWebKeyProvider.class);
	private JsonWebKeyProvider jsonWebKeyProvider;

	private JsonWebKeyProviderFactory() {
		Iterator<JsonWebKeyProvider> iterator = loader.iterator();
		if (!iterator.hasNext()) {
			throw new ServiceConfigurationError("Jwt Operation Service not found");
		}
		this.jsonWebKeyProvider = iterator.next();
	}

	public static JsonWebKeyProviderFactory getInstance() {
		return INSTANCE;
	}

	public JsonWebKeyProvider getJsonWebKeyProvider() {
		return this.jsonWebKeyProvider;
	}

}
