/*
 * Registers one saved-search handler with the favorites framework when the integration
 * initializes. The same instance serves as the favorite translator, the favorite command provider,
 * and the favorite provider for two target-search home paths.
 */
package oracle.sysman.core.uifwk.ui;

import javax.servlet.ServletContext;

import oracle.sysman.core.uifwk.ui.targetSearch.SavedSearchHandler;
import oracle.sysman.emInternalSDK.core.uifwk.model.favorites.FavoriteFactory;
import oracle.sysman.emInternalSDK.core.uifwk.model.favorites.command.FavoriteCommandProviderFactory;
import oracle.sysman.emInternalSDK.core.uifwk.model.favorites.translator.FavoriteTranslatorFactory;
import oracle.sysman.emSDK.intg.Integration;

/**
 * The Integration class for the core-uifwk jar.
 */
public class CoreUifwkIntg extends Integration
{
  @Override
  public void init(ServletContext context)
  {
    SavedSearchHandler savedSearchHandler = new SavedSearchHandler();  
    FavoriteTranslatorFactory.getInstance().registerFavoriteTranslator(savedSearchHandler);
    FavoriteCommandProviderFactory.getInstance().registerFavoriteCommandProvider(savedSearchHandler);
    // Both path keys map to the same handler instance, so favorites from either path are handled
    // the same way.
    FavoriteFactory.getInstance().registerFavoriteProvider("/core-uifwk-targetSearch-home",
        savedSearchHandler);
    FavoriteFactory.getInstance().registerFavoriteProvider("/emcore-uifwk-targetSearch-home",
        savedSearchHandler);
 }
  
}
