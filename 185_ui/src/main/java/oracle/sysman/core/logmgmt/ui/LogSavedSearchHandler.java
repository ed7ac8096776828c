/*
 * Connects log-management saved searches to the favorites framework. It translates the
 * saved-search type name, builds the current search as a favorite, and reacts to add, remove and
 * update events by refreshing the log messages view. It also supplies the message shown after a
 * save. Opening a saved-search favorite goes through SavedSearchCommand, which parses the
 * favorite's stored query, packs criteria and targets into inter-page parameters and navigates to
 * the log messages page. The locale and resource bundle fields are filled lazily by their getters.
 */
package oracle.sysman.core.logmgmt.ui;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.faces.application.NavigationHandler;
import javax.faces.context.FacesContext;

import oracle.sysman.core.model.logmgmt.common.LogMgmtFavoriteUtilsReflect;
import oracle.sysman.core.model.logmgmt.common.SelectedTargetInstance;
import oracle.sysman.core.model.logmgmt.msgs.LogMessagesModel;
import oracle.sysman.core.pagemodel.logmgmt.msgs.LogMessagesPageModel;
import oracle.sysman.core.view.logmgmt.msgs.LogMessagesViewBean;
import oracle.sysman.core.view.logmgmt.rsc.LogMgmtViewMsg;
import oracle.sysman.emInternalSDK.core.uifwk.model.favorites.Favorite;
import oracle.sysman.emInternalSDK.core.uifwk.model.favorites.FavoriteProvider;
import oracle.sysman.emInternalSDK.core.uifwk.model.favorites.command.AbstractFavoriteCommand;
import oracle.sysman.emInternalSDK.core.uifwk.model.favorites.command.FavoriteCommandResult;
import oracle.sysman.emSDK.logmgmt.TargetInstance;
import oracle.sysman.emSDK.logmgmt.ipmbean.LogMessagesIpmBean;
import oracle.sysman.emSDK.logmgmt.ipmbean.UISearchCriteria;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;

public class LogSavedSearchHandler extends LogSavedSearchBase implements FavoriteProvider {

    /**
     * Inter-page parameter key under which execute stores the favorite's raw context.
     */
    public static final String QUERY_PARAM = "q";
    /**
     * Outcome handed to the JSF navigation handler to open the log messages page.
     */
    public static final String SEARCH_ACTION_OUTCOME = "goto_logmgmt/msgs/logMessages";
    /**
     * These keys are read from the parsed saved-search parameters and also reused as inter-page
     * parameter keys.
     */
    public static final String TARGET_NAME = "target";
    public static final String TARGET_TYPE = "type";
    public static final String SEARCH_CRITERIA = "search_criteria";

    @SuppressWarnings("rawtypes")
    @Override
    public String getTranslatedType(String type) {

        // Defaults to the NLS key itself, so any type other than "LOG_SAVED_SEARCH" comes back
        // untranslated as "LOG_SAVED_SEARCHES"; only that one type is looked up in the
        // client-locale bundle.
        String transType = LOG_SAVED_SEARCH_FAV_TYPE_NLS_KEY;

        Class classObject = LogMgmtViewMsg.class;
        // The client locale is looked up on every call.
        ResourceBundle logmgmtViewMsg = ResourceBundle.getBundle(classObject.getName(), NLSUtil.getClientLocale());
        if (SAVED_SEARCH_FAV_TYPE.equals(type))
            transType = logmgmtViewMsg.getString(LOG_SAVED_SEARCH_FAV_TYPE_NLS_KEY);

        return transType;
    }

    @Override
    public AbstractFavoriteCommand getFavoriteCommand(Favorite favorite) {
        // A new command is built per request; it keeps the favorite, whose context holds the
        // serialized search.
        return new SavedSearchCommand(favorite);
    }

    @Override
    public Favorite getCurrentFavorite() {

        LogMgmtFavoriteUtilsReflect favUtil =
            new LogMgmtFavoriteUtilsReflect();
        return (Favorite) favUtil.generateCurrentFavorite();
    }

    @Override
    public void favoriteAdded(Favorite fav, boolean success) {

        LogMessagesModel model = (LogMessagesModel) EMObjectUtil.getEMObject("viewScope.logmgmt_model_msgs_logMessages");
        LogMessagesPageModel pageModel =
            (LogMessagesPageModel) EMObjectUtil.getEMObject("viewScope.logmgmt_pagemodel_msgs_logMessages");

        LogMgmtFavoriteUtilsReflect favUtil = new LogMgmtFavoriteUtilsReflect();

        // Only saved-search favorites are handled, and fav and its type must be non-null or this
        // throws NullPointerException. The utility gets the favorite's name and outcome before the
        // page model gets the same outcome.
        if (fav.getType().equals(LogSavedSearchBase.SAVED_SEARCH_FAV_TYPE)) {
            favUtil.handleSaveThisSearchResultHelper(fav.getName(), success);
            try {
                pageModel.handleSaveThisSearchHelper(success);
            } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            }
        }
    }

    @Override
    public void favoriteRemoved(Favorite fav, boolean success) {
        // Other favorite types are ignored. For saved searches the partial-refresh flag is set
        // even when the REMOVE handling throws one of the caught reflection exceptions.
        if (fav.getType().equals(LogSavedSearchBase.SAVED_SEARCH_FAV_TYPE)) {
            try {
                LogMessagesViewBean.getInstance().handleManageSavedSearchesReturn("REMOVE");
            } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            }
            // Set the flag to partially refresh
            LogMessagesViewBean.getInstance().pprSavedSearchesBar();
        }
    }

    @Override
    public void favoritesUpdated() {

        try {
            // Unlike the add and remove callbacks, no type check is made, so every update
            // refreshes the saved searches handling and bar.
            LogMessagesViewBean.getInstance().handleManageSavedSearchesReturn("UPDATE");
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
        }
        // Set the flag to partially refresh
        LogMessagesViewBean.getInstance().pprSavedSearchesBar();
    }

    @SuppressWarnings("rawtypes")
    @Override
    public String getFavoriteAddedMessage(Favorite fav, boolean success) {

        // As in getTranslatedType, the client locale is looked up on every call.
        Locale locale = NLSUtil.getClientLocale();
        String pattern = "";

        Class classObject = LogMgmtViewMsg.class;
        ResourceBundle logmgmtViewMsg = ResourceBundle.getBundle(classObject.getName(),locale);

        // Both branches overwrite the empty default; a key absent from the bundle makes getString
        // throw MissingResourceException.
        if (success) {
            pattern = logmgmtViewMsg.getString("SAVE_SEARCH_SUCCESS_MESSAGE");
        } else {
            pattern = logmgmtViewMsg.getString("SAVE_SEARCH_FAILURE_MESSAGE");
        }

        return pattern;
    }

    @SuppressWarnings("rawtypes")
    private static class SavedSearchCommand extends AbstractFavoriteCommand {

        public SavedSearchCommand(Favorite favorite) {
            super(favorite);
        }

        @Override
        public FavoriteCommandResult execute() {

            // The context is the serialized saved search, and it is parsed twice below.
            String query = m_favorite.getContext();

            LogMessagesPageModel pageModel =
                (LogMessagesPageModel) EMObjectUtil.getEMObject("viewScope.logmgmt_pagemodel_msgs_logMessages");
            // Short-circuit: the page model is consulted only when already on the log messages
            // page, where a favorite menu item flag skips navigation. In every case the returned
            // result type is NONE.
            if (!onLogMessagesPage() || !pageModel.isIsFavoriteMenuItem()) {

                LogMessagesModel model = (LogMessagesModel) EMObjectUtil.getEMObject("viewScope.logmgmt_model_msgs_logMessages");

                LogMessagesIpmBean ipm;

                // Bytes are taken in the JVM's file.encoding charset for both parses.
                String charset = System.getProperty("file.encoding");
                InputStream ins = null;
                try {
                    ins = new ByteArrayInputStream(query.getBytes(charset));
                } catch (UnsupportedEncodingException e1) {
                    e1.printStackTrace(System.err);
                }

                ArrayList<SelectedTargetInstance> selectedTargetsList = new ArrayList<SelectedTargetInstance>();
                ArrayList<TargetInstance> targetList = new ArrayList<TargetInstance>();
                HashMap<String, String>collectionParams = new HashMap<>();
                LogMgmtFavoriteUtilsReflect favUtil = new LogMgmtFavoriteUtilsReflect();

                // The first pass fills collectionParams, including the target name and type keys.
                // A failure is printed and the map may stay empty.
                try {
                    favUtil.importSaveSearchObject(ins, collectionParams);
                } catch (Exception e) {
                    e.printStackTrace(System.err);
                }

                UISearchCriteria uiSC = new UISearchCriteria();

                // A fresh stream is needed because the first parse consumed the previous one. This
                // pass yields the search criteria and fills the target lists; if it throws, the
                // empty UISearchCriteria built above is kept.
                ins = null;
                try {
                    ins = new ByteArrayInputStream(query.getBytes(charset));
                    uiSC = favUtil.importSaveSearchObject(ins, selectedTargetsList, targetList);
                } catch (Exception e) {
                    e.printStackTrace(System.err);
                }

                // The bean opens the page in its messages personality with the parsed criteria and
                // targets.
                ipm = new LogMessagesIpmBean();
                ipm.setPersonalityToDisplay(LogMessagesIpmBean.PagePersonality.MESSAGES_PAGE_PERSONALITY);
                ipm.setUISearchCriteria(uiSC);
                ipm.setTargets(targetList);

                // Only when both values are empty strings are they replaced by null, so the page
                // receives no target. For example, target "" with type "" becomes null and null,
                // while target "" with a non-empty type is left as parsed.
                if ("".equalsIgnoreCase(collectionParams.get(TARGET_NAME)) && "".equalsIgnoreCase(collectionParams.get(TARGET_TYPE))) {
                    collectionParams.put(TARGET_NAME, null);
                    collectionParams.put(TARGET_TYPE, null);
                }

                // Everything reaches the target page through the current inter-page bean under the
                // keys above plus "logMessagesIpmBean".
                InterPageMessageBean.getCurrentInstance().getParams().put(QUERY_PARAM, query);
                InterPageMessageBean.getCurrentInstance().getParams().put(TARGET_NAME, collectionParams.get(TARGET_NAME));
                InterPageMessageBean.getCurrentInstance().getParams().put(TARGET_TYPE, collectionParams.get(TARGET_TYPE));
                InterPageMessageBean.getCurrentInstance().getParams().put("logMessagesIpmBean", ipm);

                FacesContext context = FacesContext.getCurrentInstance();
                NavigationHandler navHandler = AdfUtil.application().getNavigationHandler();

                // A null action with this outcome navigates to the log messages view;
                // renderResponse then skips the remaining lifecycle phases so the new view renders
                // at once.
                navHandler.handleNavigation(context, null, SEARCH_ACTION_OUTCOME);
                context.renderResponse();
            }

            return new FavoriteCommandResult(FavoriteCommandResult.TYPE.NONE, null);
        }

        @Override
        public boolean isEnabled() {
            return true;
        }

        public static boolean onLogMessagesPage() {

            boolean result;
            // Any exception while reading the logical view id counts as not being on the page,
            // which makes execute navigate. The literal equals FAVORITE_PROVIDER_VIEW_ID.
            try {
                // Check if we are on the log messages page
              result = "/logmgmt/msgs/logMessages".equals(AdfUtil.getLogicalViewId());
            } catch (Exception e) {
                result = false;
            }
            return result;
        }

    }

    private void setLocale(Locale locale) {
        m_locale = locale;
    }

    /**
     * The first call caches the client locale; later calls return the cached value even if the
     * client locale has changed since.
     */
    private Locale getLocale() {
        if (m_locale == null) {
            setLocale(AdfUtil.getClientLocale());
        }
        return m_locale;
    }

    private void setSearchBundle(ResourceBundle searchBundle) {
        m_searchBundle = searchBundle;
    }

    /**
     * Loaded once from SEARCH_BUNDLE_NAME using getLocale's cached locale and reused after that.
     */
    private ResourceBundle getSearchBundle() {
        if (m_searchBundle == null) {
            setSearchBundle(ResourceBundle.getBundle(SEARCH_BUNDLE_NAME, getLocale()));
        }
        return m_searchBundle;
    }

    private Locale m_locale = null;
    private ResourceBundle m_searchBundle = null;
    public static final String SEARCH_VIEW_ID = "logmgmt/msgs/logMessages";
    /**
     * The leading slash gives "/logmgmt/msgs/logMessages", the key the handler is registered under
     * as favorite provider.
     */
    public static final String FAVORITE_PROVIDER_VIEW_ID = "/" + SEARCH_VIEW_ID;
    private static final String LOG_SAVED_SEARCH_FAV_TYPE_NLS_KEY = "LOG_SAVED_SEARCHES";
    /**
     * Same name as LogMgmtViewMsg, so this bundle is the one getTranslatedType and
     * getFavoriteAddedMessage also load.
     */
    private static final String SEARCH_BUNDLE_NAME = "oracle.sysman.core.view.logmgmt.rsc.LogMgmtViewMsg";

}
