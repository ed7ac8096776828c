/*
 * At servlet start-up, initializes the log management parameters and then registers one
 * saved-search handler with three favorites registries. The registries are the command provider
 * factory, the translator factory, and the favorite provider factory, keyed by the log messages
 * view id.
 */
package oracle.sysman.core.logmgmt.ui;

import javax.servlet.ServletContext;

import oracle.sysman.core.model.logmgmt.registration.LogMgmtParameters;
import oracle.sysman.emInternalSDK.core.uifwk.model.favorites.FavoriteFactory;
import oracle.sysman.emInternalSDK.core.uifwk.model.favorites.command.FavoriteCommandProviderFactory;
import oracle.sysman.emInternalSDK.core.uifwk.model.favorites.translator.FavoriteTranslatorFactory;
import oracle.sysman.emSDK.intg.Integration;
import oracle.sysman.util.logging.log4j.Log4jLogger;

public class LogMgmtFavIntg extends Integration {

    private static Log4jLogger s_log = Log4jLogger.getLogger(LogMgmtFavIntg.class);

    @Override
    public void init(ServletContext context) {

        // Initialize the LogMgmt params infra at start time
        LogMgmtParameters.initialize();

        // A single handler instance fills all three roles, so command, translation and provider
        // callbacks for saved-search favorites all reach the same object.
        LogSavedSearchHandler handler = new LogSavedSearchHandler();
        FavoriteCommandProviderFactory.getInstance().registerFavoriteCommandProvider(handler);
        FavoriteTranslatorFactory.getInstance().registerFavoriteTranslator(handler);
        FavoriteFactory.getInstance().registerFavoriteProvider(LogSavedSearchHandler.FAVORITE_PROVIDER_VIEW_ID, handler);

    }

}
