/*
 * Implements the favorites provider for saved target searches. It builds the current favorite from
 * the target search home data and returns a command that replays a favorite's saved query. It
 * reacts to favorite add, remove and update events by refreshing the saved-search components and
 * notifying the search controller. Add and remove events are acted on only for favorites whose
 * type is "SAVED_SEARCH". The command either reloads results on the search page or carries the
 * query over to that page through navigation.
 */
package oracle.sysman.core.uifwk.ui.targetSearch;

import java.util.Locale;
import java.util.ResourceBundle;

import javax.faces.application.NavigationHandler;
import javax.faces.context.FacesContext;

import oracle.sysman.core.uifwk.model.targetSearch.pagemodel.SavedSearchBase;
import oracle.sysman.core.uifwk.view.targetSearch.TargetSearchHomeUIComponents;
import oracle.sysman.emInternalSDK.core.uifwk.model.favorites.Favorite;
import oracle.sysman.emInternalSDK.core.uifwk.model.favorites.FavoriteProvider;
import oracle.sysman.emInternalSDK.core.uifwk.model.favorites.command.AbstractFavoriteCommand;
import oracle.sysman.emInternalSDK.core.uifwk.model.favorites.command.FavoriteCommandResult;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.view.util.AdfUtil;

public class SavedSearchHandler extends SavedSearchBase implements FavoriteProvider
{

  public static final String FAVORITE_PROVIDER_VIEW_ID            = "/core-uifwk-targetSearch-home";
  public static final String FAVORITE_PROVIDER_DEPRECATED_VIEW_ID = "/emcore-uifwk-targetSearch-home";

  private static final String SAVED_SEARCH_FAV_TYPE_NLS_KEY = "FAV_SAVED_TARGET_SEARCHES";

  private static final String SEARCH_BUNDLE_NAME            = "oracle.sysman.core.uifwk.ui.CoreUifwkUiMsg";

  @Override
  public String getTranslatedType(String type)
  {
    // For any type other than "SAVED_SEARCH", the untranslated NLS key itself is returned.
    String transType = SAVED_SEARCH_FAV_TYPE_NLS_KEY;
    if ("SAVED_SEARCH".equals(type))
    {
      // The bundle is looked up for the client locale on every call.
      transType = ResourceBundle.getBundle(SEARCH_BUNDLE_NAME, AdfUtil.getClientLocale()).getString(transType);
    }
    return transType;
  }

  @Override
  public AbstractFavoriteCommand getFavoriteCommand(Favorite favorite)
  {
    return new SavedSearchCommand(favorite);
  }

  @Override
  public Favorite getCurrentFavorite()
  {
    return TargetSearchHomeAdfData.instance().generateCurrentFavorite();
  }

  @Override
  public void favoriteAdded(Favorite fav, boolean success)
  {
    if (fav.getType().equals("SAVED_SEARCH"))
    {
      // Reports the save outcome to the UI components first, then passes the same success flag to
      // the controller.
      TargetSearchHomeUIComponents.instance().handleSaveThisSearchResultHelper(fav, success);
      TargetSearchHomeAdfData.instance().getController().handleSaveThisSearchHelper(success);
    }
  }

  @Override
  public void favoriteRemoved(Favorite fav, boolean success)
  {
    if (fav.getType().equals("SAVED_SEARCH"))
    {
      // On removal the controller is told the outcome before the saved-search list is partially
      // refreshed.
      TargetSearchHomeAdfData.instance().getController().handleSaveThisSearchHelper(success);
      TargetSearchHomeUIComponents.instance().pprSavedSearches();
    }
  }

  @Override
  public void favoritesUpdated()
  {
    TargetSearchHomeUIComponents.instance().pprSavedSearches();
    // An update event carries no failure flag, so the controller is handed success
    // unconditionally.
    TargetSearchHomeAdfData.instance().getController().handleSaveThisSearchHelper(true);
  }

  private static class SavedSearchCommand extends AbstractFavoriteCommand
  {
    public SavedSearchCommand(Favorite favorite)
    {
      super(favorite);
    }

    @Override
    public FavoriteCommandResult execute()
    {
      // The favorite's context holds the saved search query string.
      String query = m_favorite.getContext();
      if (TargetSearchHomeUIComponents.onTargetSearchPage())
      {
        TargetSearchHomeUIComponents.instance().refreshAll(query);
      }
      else
      {
        // The query is stored under "q" before navigating, so the search home page can pick it up
        // after the page change.
        InterPageMessageBean.getCurrentInstance().getParams().put("q", query);
        FacesContext context = FacesContext.getCurrentInstance();
        NavigationHandler navHandler = AdfUtil.application().getNavigationHandler();
        navHandler.handleNavigation(context, null, "goto_core-uifwk-targetSearch-home");
        // Skips the remaining lifecycle phases and goes straight to rendering the navigated view.
        context.renderResponse();
      }
      // A NONE result means the command has done all its work itself and the caller has nothing
      // more to do.
      return new FavoriteCommandResult(FavoriteCommandResult.TYPE.NONE, null);
    }

    @Override
    public boolean isEnabled()
    {
      return true;
    }
  }

  private Locale                m_locale       = null;
  private ResourceBundle        m_searchBundle = null;

  private void setLocale(Locale locale)
  {
    m_locale = locale;
  }

  private Locale getLocale()
  {
    // The client locale is read on each call because this handler is shared by all users.
    return AdfUtil.getClientLocale();
  }

  private void setSearchBundle(ResourceBundle searchBundle)
  {
    m_searchBundle = searchBundle;
  }

  private ResourceBundle getSearchBundle()
  {
    // Looked up for the current client locale; ResourceBundle caches bundles per locale.
    return ResourceBundle.getBundle(SavedSearchHandler.SEARCH_BUNDLE_NAME, getLocale());
  }
}
