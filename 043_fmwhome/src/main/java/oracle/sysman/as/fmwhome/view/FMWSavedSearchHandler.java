/*
 * Supplies the middleware-home details that the shared saved-search handling needs: the message
 * bundle and type key used to label saved searches, the page search type, the home view, and the
 * command that runs a saved search. The command reads the search text from the favorite's context.
 * It then either runs the search on the current page or sends the text ahead and navigates to the
 * home page.
 */
package oracle.sysman.as.fmwhome.view;

import javax.faces.application.NavigationHandler;
import javax.faces.context.FacesContext;

import oracle.sysman.emInternalSDK.core.targetsearch.view.HomeView;
import oracle.sysman.emInternalSDK.core.targetsearch.view.SavedSearchHandler;
import oracle.sysman.emInternalSDK.core.uifwk.model.favorites.Favorite;
import oracle.sysman.emInternalSDK.core.uifwk.model.favorites.command.AbstractFavoriteCommand;
import oracle.sysman.emInternalSDK.core.uifwk.model.favorites.command.FavoriteCommandResult;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.view.util.AdfUtil;

public class FMWSavedSearchHandler extends SavedSearchHandler
{
  /**
   * Returned by getPageBundleTypeKey as the key into the bundle named by getPageBundle.
   */
  private static final String SAVED_SEARCH_FAV_TYPE_NLS_KEY = "MW_SAVED_SEARCH_TYPE";
  
  /**
   * {@inheritDoc}
   */
  public String getPageBundle ()
  {
    return "oracle.sysman.as.fmwhome.ui.AsFmwhomeUiMsg";
  }

  /**
   * {@inheritDoc}
   */
  public String getPageBundleTypeKey ()
  {
    return SAVED_SEARCH_FAV_TYPE_NLS_KEY;
  }

  /**
   * {@inheritDoc}
   */
  public HomeView getHomeView ()
  {
    return FMWHomeView.getFMWHomeView();
  }

  /**
   * {@inheritDoc}
   */
  public String getPageSearchType ()
  {
    return "MW_SAVED_SEARCH";
  }

  /**
   * {@inheritDoc}
   */
  public AbstractFavoriteCommand getFavoriteCommand (Favorite favorite)
  {
    // Each call builds a new command bound to the given favorite.
    return new FMWSavedSearchCommand(favorite);
  }
  
  /**
   * Runs a saved search, navigating to the middleware home page if needed.
   */
  private static class FMWSavedSearchCommand extends AbstractFavoriteCommand
  {
    public FMWSavedSearchCommand(Favorite favorite)
    {
      super(favorite);
    }
    
    /**
     * {@inheritDoc}
     */
    public boolean isEnabled ()
    {
      // Enabled for every favorite, whatever page is showing.
      return true;
    }

    /**
     * {@inheritDoc}
     */
    public FavoriteCommandResult execute ()
    {
      String searchString = m_favorite.getContext();
      // When the home page is already showing, the search runs in place. Otherwise the text is
      // stored under the "search" parameter of the inter-page message bean and the
      // goto_as-fmwhome-fmwHome outcome is fired.
      if(FMWHomeView.onPage())
        FMWHomeView.getFMWHomeView().executeFavoriteSearch(searchString);
      else{
        InterPageMessageBean.getCurrentInstance().getParams().put("search", searchString);
        FacesContext context = FacesContext.getCurrentInstance();
        NavigationHandler navHandler = AdfUtil.application().getNavigationHandler();
        navHandler.handleNavigation(context, null, "goto_as-fmwhome-fmwHome");
        // Skips the remaining JSF lifecycle phases so the navigation result is rendered directly.
        context.renderResponse();
      }
      // Both branches return type NONE with no payload, since the search or navigation above has
      // already done the work.
      return new FavoriteCommandResult(FavoriteCommandResult.TYPE.NONE, null);
    }
  }
}
