/*
 * Connects saved target searches to the favorites framework. It translates the favorite type
 * label, supplies the current search as a favorite, and wraps a chosen favorite in a command that
 * replays the query string stored as that favorite's context. The add and remove callbacks act
 * only on favorites whose type is "SAVED_SEARCH". All three change callbacks pass the outcome to
 * the page components and to the controller held by the view-scoped TargetSearchHomeAdfData bean.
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
    /************************************
     * Command class for saved searches *
     ************************************/
    private static class SavedSearchCommand extends AbstractFavoriteCommand
    {
        public SavedSearchCommand(Favorite favorite)
        {
            super(favorite);
        }
        
        public FavoriteCommandResult execute()
        {
            // The favorite's context is the query string that the command replays.
            String query = m_favorite.getContext();
            
            // When already on the search page, the query is applied in place and no navigation
            // happens.
            if (TargetSearchHomeUIComponents.onTargetSearchPage()) {
                TargetSearchHomeUIComponents.instance().refreshAll(query);
            }
            else {
                // Set page parameter so Home page so it performs the desired query on load
                InterPageMessageBean.getCurrentInstance().getParams().put("q", query);
                FacesContext context = FacesContext.getCurrentInstance();
                NavigationHandler navHandler = AdfUtil.application().getNavigationHandler();
                // The null from-action leaves the navigation rule for this outcome to decide the
                // target view.
                navHandler.handleNavigation(context, null, "goto_core-uifwk-targetSearch-home");
                // This makes JSF skip the remaining lifecycle phases and render the new view next.
                context.renderResponse();
            }
            
            // The command finishes here and reports a NONE result that carries no data.
            return new FavoriteCommandResult(FavoriteCommandResult.TYPE.NONE, null);
        }
        
        public boolean isEnabled()
        {
            // Saved-search commands are never disabled.
            return true;
        }
    }
    
    /******************************************
     * FavoriteProvider interface constraints *
     ******************************************/    
    
    public String getTranslatedType(String type) 
    {
        // The NLS key is the fallback, so any type other than "SAVED_SEARCH" returns the text
        // "FAV_SAVED_TARGET_SEARCHES" untranslated.
        String transType = SAVED_SEARCH_FAV_TYPE_NLS_KEY;
        
        // Calling equals on the literal means a null type returns the key without throwing.
        if ("SAVED_SEARCH".equals(type)) {
            // The bundle is looked up for the client locale on every call.
            transType = ResourceBundle.getBundle(SEARCH_BUNDLE_NAME, AdfUtil.getClientLocale())
                .getString(transType);
        }
        
        return transType;
    }
     
    public AbstractFavoriteCommand getFavoriteCommand(Favorite favorite) 
    {
        // A new command is built on each call, bound to the given favorite.
        return new SavedSearchCommand(favorite);
    }

    public Favorite getCurrentFavorite() 
    {
        // This can return null, because generateCurrentFavorite logs and swallows any failure.
        return TargetSearchHomeAdfData.instance().generateCurrentFavorite();
    }

    public void favoriteAdded(Favorite fav, boolean success)
    {
        // Favorites of any other type are ignored.
        if (fav.getType().equals("SAVED_SEARCH")) {
            // The page components show the save outcome before the controller is told whether it
            // succeeded.
            TargetSearchHomeUIComponents.instance().handleSaveThisSearchResultHelper(fav, success);
            TargetSearchHomeAdfData.instance().getController().handleSaveThisSearchHelper(success);
        }
    }

    public void favoriteRemoved(Favorite fav, boolean success)
    {
        if (fav.getType().equals("SAVED_SEARCH")) {
            // The controller is updated first, then pprSavedSearches is called on the page
            // components.
            TargetSearchHomeAdfData.instance().getController().handleSaveThisSearchHelper(success);
            TargetSearchHomeUIComponents.instance().pprSavedSearches();
        }
    }

    public void favoritesUpdated()
    {
        // Unlike the add and remove callbacks, this runs with no type check and always reports
        // success to the controller.
        TargetSearchHomeUIComponents.instance().pprSavedSearches();
        TargetSearchHomeAdfData.instance().getController().handleSaveThisSearchHelper(true);
    }

    /**********************
     * Internal constants *
     **********************/
    public static final String FAVORITE_PROVIDER_VIEW_ID = 
            "/core-uifwk-targetSearch-home";
    public static final String FAVORITE_PROVIDER_DEPRECATED_VIEW_ID =
            "/emcore-uifwk-targetSearch-home";
    
    // Fav type for the search page
    private static final String SAVED_SEARCH_FAV_TYPE_NLS_KEY = 
            "FAV_SAVED_TARGET_SEARCHES";
    
    // Search Resource bundle name
    private static final String SEARCH_BUNDLE_NAME = 
            "oracle.sysman.core.uifwk.ui.CoreUifwkUiMsg";
    
    private void setLocale(Locale locale) {
        m_locale = locale;
    }

    private Locale getLocale() {
        if (m_locale == null) {
            setLocale(AdfUtil.getClientLocale());
        }
        return m_locale;
    }
    
    private void setSearchBundle(ResourceBundle searchBundle) {
        m_searchBundle = searchBundle;
    }

    private ResourceBundle getSearchBundle() {
        if (m_searchBundle == null) {
            setSearchBundle(ResourceBundle.getBundle(SEARCH_BUNDLE_NAME, getLocale()));
        }
        return m_searchBundle;
    }
    
    /**************************************
     * Cached locale and resource bundle *
     **************************************/
    private Locale m_locale = null;
    private ResourceBundle m_searchBundle = null;
}
