/*
 * Singleton that loads a JwtProvider once at class initialization and serves that same instance to
 * every caller.
 */
package oracle.sysman.core.jwt.spi;

import java.util.Iterator;
import java.util.ServiceConfigurationError;
import java.util.ServiceLoader;

public class JwtProviderFactory {

	private static JwtProviderFactory INSTANCE = new JwtProviderFactory();
	/**
	 * Of several registered providers, only the first yielded is kept.
	 */
	private ServiceLoader<JwtProvider> loader = ServiceLoader.load(JwtProvider.class);
	private JwtProvider jwtProvider;

	private JwtProviderFactory() {
		Iterator<JwtProvider> iterator = loader.iterator();
		if (!iterator.hasNext()) {
			throw new ServiceConfigurationError("Jwt Operation Service not found");
		}
		this.jwtProvider = iterator.next();
	}

	public static  JwtProviderFactory getInstance(){
		return INSTANCE;
	}

	public JwtProvider getJwtProvider(){
		return this.jwtProvider;
	}

}
