/*
 * Lets saved software library searches be stored and reopened as favorites of type
 * SAVED_SWLIB_SEARCHES. Reopening a favorite runs a SavedSearchCommand, which parses the
 * favorite's stored context into an advanced-search map, hands it to the next page through
 * InterPageMessageBean and navigates to the console home view. When favorites are added, removed
 * or updated, the console view bean and page model are told, so that the saved-search list is
 * refreshed. The handler also provides the translated type label and the localized message shown
 * after an add.
 */
package oracle.sysman.core.swlib.ui.pagemodel;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.Arrays;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.application.NavigationHandler;
import javax.faces.context.FacesContext;

import oracle.sysman.core.swlib.ui.view.SwlibConsoleViewBean;
import oracle.sysman.emInternalSDK.core.uifwk.model.favorites.Favorite;
import oracle.sysman.emInternalSDK.core.uifwk.model.favorites.FavoriteProvider;
import oracle.sysman.emInternalSDK.core.uifwk.model.favorites.command.AbstractFavoriteCommand;
import oracle.sysman.emInternalSDK.core.uifwk.model.favorites.command.FavoriteCommandProvider;
import oracle.sysman.emInternalSDK.core.uifwk.model.favorites.command.FavoriteCommandResult;
import oracle.sysman.emInternalSDK.core.uifwk.model.favorites.translator.FavoriteTranslator;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

public class SwlibSavedSearchHandler extends FavoriteTranslator implements FavoriteProvider, FavoriteCommandProvider {
    private static final Logger s_log = Logger.getLogger("core.swlib.ui");
    public static final String SAVED_SEARCH_FAV_TYPE = "SAVED_SWLIB_SEARCHES";
    public static final String SEARCH_VIEW_ID = "core-swlib-console-home";
    /**
     * Evaluates to "/core-swlib-console-home".
     */
    public static final String FAVORITE_PROVIDER_VIEW_ID = "/"+SEARCH_VIEW_ID;

    /**
     * Evaluates to "FAV_SAVED_SWLIB_SEARCHES", the bundle key for the type label.
     */
    private static final String SAVED_SEARCH_FAV_TYPE_NLS_KEY =
        "FAV_"+SAVED_SEARCH_FAV_TYPE;

    private Locale m_locale = null;
    private ResourceBundle m_searchBundle = null;

    /**
     * ResourceBundle.getString throws MissingResourceException when the key is absent, so a
     * missing label surfaces as an exception rather than as the raw key.
     */
    public String getTranslatedType(String type) {
        String transType = SAVED_SEARCH_FAV_TYPE_NLS_KEY;
        if (SAVED_SEARCH_FAV_TYPE.equals(type)) {
            // Other types are not translated; the NLS key string itself is returned.
            // The bundle is looked up for the client locale on every call.
            transType = ResourceBundle.getBundle(UIUtil.CORE_SWLIB_UI_BUNDLE, NLSUtil.getClientLocale())
                .getString(transType);
        }
        return transType;
    }
    
    /**
     * A new command is built on every call, and the favorite's type is not checked here.
     */
    public AbstractFavoriteCommand getFavoriteCommand(Favorite favorite) {
        return new SavedSearchCommand(favorite);
    }

    private static class SavedSearchCommand extends AbstractFavoriteCommand {
        public SavedSearchCommand(Favorite favorite) {
            super(favorite);
        }

        @Override
        public boolean isEnabled() {
            return true;
        }

        @Override
        public FavoriteCommandResult execute() {
            String searchContext = m_favorite.getContext();
            InputStream ins = null;
            try {
                // The context is encoded as UTF-8 bytes for the parser. If that charset is
                // unavailable, ins stays null, restoring is skipped, and navigation below still
                // happens.
                ins = new ByteArrayInputStream(searchContext.getBytes("UTF8"));
            } catch (UnsupportedEncodingException e) {
                s_log.warning("Unable to restore favorite", e);
            }
            if (ins != null) {
                Map advContext = new SwlibConsoleSearchModel().getAdvancedContext(ins);
                // The favorite id is stored under FAVID in the same map that the console page
                // receives under "advSearchContext".
                advContext.put("FAVID", m_favorite.getId());
                InterPageMessageBean.getCurrentInstance().getParams().
                        put("advSearchContext", advContext);
            }
            FacesContext context = FacesContext.getCurrentInstance();
            NavigationHandler navHandler =
                AdfUtil.application().getNavigationHandler();
            // The null from-action with outcome "goto_core-swlib-console-home" navigates to the
            // console whether or not the search context was restored.
            navHandler.handleNavigation(context, null, 
                                        "goto_core-swlib-console-home");
            // renderResponse makes JSF skip the remaining lifecycle phases and go straight to
            // rendering the navigated view.
            context.renderResponse();
            // A NONE result with no payload, because navigation has already been done here.
            return new FavoriteCommandResult(FavoriteCommandResult.TYPE.NONE,
                                             null);
        }
    }
    
    public Favorite getCurrentFavorite() {
        return SwlibConsolePageModel.getInstance().generateCurrentFavorite();
    }

    /**
     * Only saved-search favorites are handled. The view bean runs first with the favorite and
     * flag, then the page model gets the same flag.
     */
    public void favoriteAdded(Favorite fav, boolean b) {
        if (fav.getType().equals(SAVED_SEARCH_FAV_TYPE)) {
            SwlibConsoleViewBean.getInstance().handleSaveSearchHelper(fav,b);
            SwlibConsolePageModel.getInstance().saveSearchHelper(b);
        }
    }
    
    /**
     * The removed favorite itself is not passed on; the saved-search list is just partially
     * refreshed.
     */
    public void favoriteRemoved(Favorite fav, boolean b) {
        if (fav.getType().equals(SAVED_SEARCH_FAV_TYPE)) {
          SwlibConsoleViewBean.getInstance().pprSavedSearches();
          SwlibConsolePageModel.getInstance().saveSearchHelper(b);
        }
    }

    /**
     * Holds a single entry, so this provider claims only the saved-search type.
     */
    private static final String[] SUPPORTED_TYPES = {SAVED_SEARCH_FAV_TYPE};

    public String[] getSupportedTypes() {
        return getSupportedTypeArray();
    }

    @Override
    public String getFavoriteAddedMessage(Favorite fav, boolean success) {
        Locale locale = NLSUtil.getClientLocale();
        String bundle = UIUtil.CORE_SWLIB_UI_BUNDLE;
        String message = "";

        // The favorite's name is the only format argument, filling placeholder {0} of either
        // message.
        String[] args = new String[1];
        args[0] = fav.getName();
        
        if (success) {
            message = UIUtil.getFormattedString(bundle, "SAVE_SEARCH_SUCCESS_MESSAGE", args, locale);
        } else {
            message = UIUtil.getFormattedString(bundle, "SAVE_SEARCH_FAILURE_MESSAGE", args, locale);
        }
        return message;
    }

    @Override
    public void favoritesUpdated() {
        // Unlike the add and remove callbacks, this passes true unconditionally and applies to all
        // types.
        SwlibConsoleViewBean.getInstance().pprSavedSearches();
        SwlibConsolePageModel.getInstance().saveSearchHelper(true);
    }

    public static String[] getSupportedTypeArray() {
        // Return defensive copy.
        return Arrays.copyOf(SUPPORTED_TYPES, SUPPORTED_TYPES.length);
    }
    
	private void setLocale(Locale locale){
        m_locale = locale;
    }
    
	/**
	 * Lazily caches the client locale on first use, so later locale changes do not reach this
	 * instance.
	 */
	private Locale getLocale(){
        if( m_locale == null ){
            setLocale(AdfUtil.getClientLocale());
        }
        return m_locale;
    }
    
	private void setSearchBundle(ResourceBundle searchBundle){
        m_searchBundle = searchBundle;
    }
    
	/**
	 * Loaded once with the cached locale, and reused on every later call.
	 */
	private ResourceBundle getSearchBundle(){
        if( m_searchBundle == null ){
            setSearchBundle(ResourceBundle.getBundle(UIUtil.CORE_SWLIB_UI_BUNDLE, getLocale()));
        }
        return m_searchBundle;
    }
}
