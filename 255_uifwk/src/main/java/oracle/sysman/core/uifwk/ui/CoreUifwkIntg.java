/*
 * Hooks this module into the console when init runs with the servlet context. One saved-search
 * handler is registered with the favorites services as translator, command provider and provider
 * for two target-search paths. A toaster listener is registered with the admin messaging service
 * under one message key. No state is kept here; every effect lives in the singletons these calls
 * reach.
 */
package oracle.sysman.core.uifwk.ui;

import javax.servlet.ServletContext;

import oracle.sysman.core.uifwk.ui.targetSearch.SavedSearchHandler;
import oracle.sysman.emInternalSDK.core.uifwk.model.favorites.FavoriteFactory;
import oracle.sysman.emInternalSDK.core.uifwk.model.favorites.command.FavoriteCommandProviderFactory;
import oracle.sysman.emInternalSDK.core.uifwk.model.favorites.translator.FavoriteTranslatorFactory;
import oracle.sysman.emSDK.core.adminmsg.RegisterAdminMsgHandler;
import oracle.sysman.emSDK.intg.Integration;
import oracle.sysman.sdkImpl.core.uifwk.ui.toaster.ToasterMsgPushAQListener;

public class CoreUifwkIntg extends Integration
{
  
  @Override
  public void init(ServletContext context)
  {
    
    // Register with the Favorites service to handle saved searches.
    SavedSearchHandler handler = new SavedSearchHandler();
    // The same handler instance fills all three favorites roles, so one object reads, acts on and
    // provides saved searches.
    FavoriteTranslatorFactory.getInstance().registerFavoriteTranslator(handler);
    FavoriteCommandProviderFactory.getInstance().registerFavoriteCommandProvider(handler);
    // Both path keys map to that one handler, so favorites stored under either page path resolve
    // to it.
    FavoriteFactory.getInstance().registerFavoriteProvider("/core-uifwk-targetSearch-home", handler);
    FavoriteFactory.getInstance().registerFavoriteProvider("/emcore-uifwk-targetSearch-home", handler);
    
    //Register with ADMIN MESSAGEING SERVICE
    RegisterAdminMsgHandler.registerCallback("TOASTER_NOTIFICATION_MSG", new ToasterMsgPushAQListener());
  }

}
