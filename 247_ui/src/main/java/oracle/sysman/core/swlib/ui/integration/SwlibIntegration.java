/*
 * Hooks the Software Library saved-search handler into the favorites framework when the web
 * application starts. init builds one handler and registers that same instance three ways: as
 * favorite translator, as favorite command provider and as favorite provider for one console path.
 * It then logs an info line.
 */
package oracle.sysman.core.swlib.ui.integration;

import javax.servlet.ServletContext;

import oracle.sysman.core.swlib.ui.common.UIConstants;
import oracle.sysman.core.swlib.ui.pagemodel.SwlibSavedSearchHandler;
import oracle.sysman.emInternalSDK.core.uifwk.model.favorites.FavoriteFactory;
import oracle.sysman.emInternalSDK.core.uifwk.model.favorites.command.FavoriteCommandProviderFactory;
import oracle.sysman.emInternalSDK.core.uifwk.model.favorites.translator.FavoriteTranslatorFactory;
import oracle.sysman.emSDK.intg.Integration;
import oracle.sysman.emSDK.util.logging.Logger;

public class SwlibIntegration extends Integration
{
	
	private final static Logger s_log = Logger.getLogger(UIConstants.SWLIB_UI_LOGGER);
	
	@Override 
	public void init(ServletContext context)
	{
		
		SwlibSavedSearchHandler swlibhandler = new SwlibSavedSearchHandler();
		FavoriteTranslatorFactory.getInstance().registerFavoriteTranslator(swlibhandler);
		FavoriteCommandProviderFactory.getInstance().registerFavoriteCommandProvider(swlibhandler);
		// The path string is the key this provider is registered under; the handler is not
		// registered as provider for any other path here.
		FavoriteFactory.getInstance().registerFavoriteProvider("/core-swlib-console-home", swlibhandler);
		s_log.info("Registered saved search handler");
		
	}

}
