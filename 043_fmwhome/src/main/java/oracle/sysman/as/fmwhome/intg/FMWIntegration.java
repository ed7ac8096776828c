/*
 * Registers one FMWSavedSearchHandler at servlet startup as the favorites translator, command
 * provider and favorite provider, so all three favorites lookups reach the same object.
 */
package oracle.sysman.as.fmwhome.intg;

import javax.servlet.ServletContext;

import oracle.sysman.as.fmwhome.view.FMWSavedSearchHandler;
import oracle.sysman.emInternalSDK.core.uifwk.model.favorites.FavoriteFactory;
import oracle.sysman.emInternalSDK.core.uifwk.model.favorites.command.FavoriteCommandProviderFactory;
import oracle.sysman.emInternalSDK.core.uifwk.model.favorites.translator.FavoriteTranslatorFactory;
import oracle.sysman.emSDK.intg.Integration;

public class FMWIntegration extends Integration
{
  public void init (ServletContext context)
  {
    // Register translator, command provider and favorite provider
    FMWSavedSearchHandler handler = new FMWSavedSearchHandler();
    FavoriteTranslatorFactory.getInstance().registerFavoriteTranslator(handler);
    FavoriteCommandProviderFactory.getInstance().registerFavoriteCommandProvider(handler);
    // The provider key matches the page name in the goto_as-fmwhome-fmwHome navigation outcome
    // used by the saved-search and menu commands.
    FavoriteFactory.getInstance().registerFavoriteProvider("/as-fmwhome-fmwHome", handler);
  }
}
