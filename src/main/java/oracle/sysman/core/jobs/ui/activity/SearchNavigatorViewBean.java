/*
 * Backs the search navigator region of the job activity page: it turns an incoming job message
 * into a job-name search, matches the current search against saved searches, and handles history
 * arrows, saved-search links, banner tiles and criteria removal. Every handler works through the
 * shared ActivityPageModel, whose search history receives the new items, while this bean holds the
 * current history item, the saved-search list and the selected tile index. setViewModel and
 * setSavedSearches must be called before initializeSearchNavigatorRegion or the banner and tile
 * getters, because those fields start null and are used without checks.
 */
package oracle.sysman.core.jobs.ui.activity;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.faces.event.ActionEvent;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.adf.view.rich.component.rich.layout.RichPanelGroupLayout;
import oracle.adf.view.rich.component.rich.nav.RichCommandImageLink;
import oracle.adf.view.rich.component.rich.nav.RichCommandLink;
import oracle.adf.view.rich.render.ClientEvent;
import oracle.sysman.core.jobs.uimodel.pageModel.activity.search.ActivityPageModel;
import oracle.sysman.core.jobs.uimodel.pageModel.activity.search.navigator.SavedSearch;
import oracle.sysman.core.jobs.uimodel.pageModel.activity.search.tree.criteria.CriteriaType;
import oracle.sysman.core.jobs.uimodel.pageModel.activity.search.tree.criteria.SearchCriteria;
import oracle.sysman.emSDK.job.ui.JobMessage;
import oracle.sysman.emSDK.page.msg.InterPageMessage;
import oracle.sysman.emSDK.page.msg.MessageManager;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.eml.jobs.JobUtil;

public class SearchNavigatorViewBean {

    private static final Logger m_logger = Logger.getLogger(SearchNavigatorViewBean.class);

    private ActivityPageModel m_viewModel = null;
    private List<SearchCriteria> m_searchCriteriaList = null;
    /**
     * The current search, compared by equals against saved-search criteria lists and located with
     * indexOf in the history list to decide which arrows are enabled.
     */
    private List<SearchCriteria> m_currentHistoryItem = null;
    private boolean m_showSavedSearch = true;
    private List<SavedSearch> m_savedSearches = null;
    /**
     * Holds a saved search's search order value, not a list position; -1 means no tile has been
     * selected yet.
     */
    private int m_selectedTileIndex = -1;
    private RichPanelGroupLayout tileGroup;

    /**
     * Initialises the region, taking any inter-page message from the request first, then choosing
     * the active saved search and snapshotting the criteria that are set; it always returns the
     * same outcome string.
     */
    public String initializeSearchNavigatorRegion() {
        HttpServletRequest request = ( HttpServletRequest ) AdfUtil.servletRequest();
        InterPageMessage ipmBean = MessageManager.consumeMessage( request );
        if ( ipmBean != null ) {
            Object possibleJobMessage = ipmBean.getBody();
            if ( possibleJobMessage instanceof JobMessage ) {
                JobMessage jobMessage = ( JobMessage ) possibleJobMessage;
                String event = jobMessage.getEvent();
                // Only the submit, submitAndSave and edit events start a job-name search; other
                // events and non-JobMessage bodies go straight to saved-search matching.
                if ( ( "submit".equals( event ) ) || ( "submitAndSave".equals( event ) )
                        || ( "submitAndSave".equals( event ) ) || ( "edit".equals( event ) ) ) {
                    try {
                        // A failed update is logged at SEVERE and otherwise ignored, so the
                        // navigator still shows the job's search.
                        JobUtil.updateJobRunForExecId( jobMessage.getExecutionId(), EMSecurityContext.getConnection() );
                    } catch ( SQLException e ) {
                        m_logger.log( Level.SEVERE, "Could not update job run with exec id = " + jobMessage.getExecutionId()
                                + " with new status", e );
                    }
                    // The new search has a single JOB_NAME criterion whose value is the job name
                    // from the message.
                    List <SearchCriteria> jobNameSearchCriteriaList = new ArrayList <SearchCriteria>();
                    jobNameSearchCriteriaList.add( SearchCriteria.generateSearchCriteria( CriteriaType.JOB_NAME.getInternalName(),
                            jobMessage.getJobName() ) );
                    HttpSession session = request.getSession();                    
                    ( ( Map< String, Set<String> > ) session.getAttribute( "jobActivityTreeDirtyNodes" ) ).clear();
                    // One list instance is added to history, reset into the DAO, made current and
                    // added to the tree, so indexOf in the arrow checks finds the current item.
                    m_viewModel.getSearchHistory().addHistoryItem( jobNameSearchCriteriaList );
                    m_viewModel.getJobRunDAO().resetCriteria( jobNameSearchCriteriaList );
                    m_currentHistoryItem = jobNameSearchCriteriaList;
                    m_viewModel.addCustomQueryItemsToTreeModel( jobNameSearchCriteriaList );
                }
            }
        }
        // Picks the last saved search whose criteria equal the current item, but stops at the
        // first match shown on the navigator; with matches A (hidden) then B (shown) the result is
        // B, with A (shown) then B (hidden) it is A, and with none it is null. When saved searches
        // exist, the current item must be non-null for the equals call.
        SavedSearch activeSavedSearch = null;
        for ( SavedSearch savedSearch : m_savedSearches ) {
            if ( !m_currentHistoryItem.equals( savedSearch.getSearchCriteriaList() ) ) {
                continue;
            } else {
                activeSavedSearch = savedSearch;
                if ( savedSearch.isDisplayOnNavigator() ) {
                    break;
                }
            }
        }
        m_viewModel.setActiveSavedSearch( activeSavedSearch );
        // Taken once here; later handlers change the history but do not refresh this list.
        m_searchCriteriaList = m_viewModel.getJobRunDAO().getSearchCriteriaWhichAreSet();
        return "search_navigator_view_initialized";//NOPMD
    }

    /**
     * The clicked link's id selects the direction; any id other than the two handled ones leaves
     * the history unchanged.
     */
    public void onHistoryNavigate( ActionEvent actionEvent ) {
        RichCommandImageLink navigator = ( RichCommandImageLink ) actionEvent.getSource();
        String navigatorName = ( String ) navigator.getAttributes().get( RichCommandImageLink.ID_KEY );
        switch ( navigatorName ) {
        case "leftNavigator":
            m_viewModel.getSearchHistory().setPreviousHistoryItem();
            break;
        case "rightNavigator":
            m_viewModel.getSearchHistory().setNextHistoryItem();
            break;
        }
    }

    /**
     * True only when history holds at least two items and the current item is not first; with
     * three items the index 0 gives false and 2 gives true. An item missing from history yields
     * -1, which also gives true.
     */
    public boolean isHistoryLeftNavigatable() {
        boolean isHistoryLeftNavigatable = false;
        List<List<SearchCriteria>> history = m_viewModel.getSearchHistory().getHistoryList();
        if ( history.size() > 1 ) {
            int indexOfCurrentItem = history.indexOf( getCurrentHistoryItem() );
            if ( indexOfCurrentItem != 0 ) {
                isHistoryLeftNavigatable = true;
            }
        }
        return isHistoryLeftNavigatable;
    }

    /**
     * Mirrors the left check against the last index: with three items, index 2 gives false and 0
     * or -1 gives true.
     */
    public boolean isHistoryRightNavigatable() {
        boolean isHistoryRightNavigatable = false;
        List<List<SearchCriteria>> history = m_viewModel.getSearchHistory().getHistoryList();
        int noOfHistoryItems = history.size();
        if ( noOfHistoryItems > 1 ) {
            int indexOfCurrentItem = history.indexOf( getCurrentHistoryItem() );
            if ( indexOfCurrentItem != noOfHistoryItems - 1 ) {
                isHistoryRightNavigatable = true;
            }
        }
        return isHistoryRightNavigatable;
    }

    /**
     * Compares the link's text with each saved search's message ignoring case; the first match's
     * criteria become a new history item, and no match does nothing.
     */
    public void onSavedSearchClick( ActionEvent actionEvent ) {
        RichCommandLink clickedLink = ( RichCommandLink ) actionEvent.getSource();
        String linkText = ( String ) clickedLink.getAttributes().get( RichCommandLink.TEXT_KEY.getName() );
        for ( SavedSearch savedSearch : getSavedSearches() ) {
            if ( linkText.equalsIgnoreCase( savedSearch.getMessage() ) ) {
                getViewModel().getSearchHistory().addHistoryItem( savedSearch.getSearchCriteriaList() );
                break;
            }
        }
    }

    /**
     * Each saved search shown on the navigator is wrapped in its own one-element list, in
     * saved-search order.
     */
    public List<List<SavedSearch>> getSavedSearchesForBanner() {
        List<List<SavedSearch>> savedSearchesForBanner = new ArrayList<List<SavedSearch>>();
        for ( SavedSearch savedSearch : m_savedSearches ) {
            if ( savedSearch.isDisplayOnNavigator() ) {
                List<SavedSearch> bannerList = new ArrayList<SavedSearch>();
                bannerList.add( savedSearch );
                savedSearchesForBanner.add( bannerList );
            }
        }
        return savedSearchesForBanner;
    }

    /**
     * Besides building the list, this getter sets the selected tile index and loads job runs into
     * any shown search flagged as the selected banner; if several are flagged, the last one's
     * order wins.
     */
    public List<SavedSearch> getSavedSearchInfoTiles() {
        List<SavedSearch> savedSearchInfoTiles = new ArrayList<SavedSearch>();
        for ( SavedSearch savedSearch : m_savedSearches ) {
            if ( savedSearch.isDisplayOnNavigator() ) {
                savedSearchInfoTiles.add( savedSearch );
                if ( savedSearch.isSelectedBanner() ) {
                    setSelectedTileIndex( savedSearch.getSearchOrder() );
                    savedSearch.setJobRuns( getViewModel().getJobRuns() );
                }
            }
        }
        return savedSearchInfoTiles;
    }

    /**
     * Handles only tileSelected client events; the index parameter is read as a Number and
     * narrowed to int, then matched against search order values.
     */
    public void onSavedSearchBannerClick( ClientEvent clientEvent ) {
        if ( "tileSelected".equals( clientEvent.getType() ) ) {
            int index = ( ( Number ) clientEvent.getParameters().get( "index" ) ).intValue();
            m_selectedTileIndex = index;
            List<SearchCriteria> savedSearchCriteria = null;
            // Matching searches are applied and made active, and all others lose their
            // selected-banner flag; if several share the order, the last one ends as active.
            for ( SavedSearch savedSearch : getSavedSearches() ) {
                if ( index == savedSearch.getSearchOrder() ) {
                  savedSearchCriteria = savedSearch.getSearchCriteriaList();
                  getViewModel().addCustomQueryItemsToTreeModel( savedSearchCriteria );
                  getViewModel().setActiveSavedSearch( savedSearch );
                } else {
                    savedSearch.setSelectedBanner( false );
                }
            }
            // History and the session map change only when a tile matched, but the tile group
            // below is repainted for any event.
            if(savedSearchCriteria != null) {
              HttpServletRequest request = ( HttpServletRequest ) AdfUtil.servletRequest();
              HttpSession session = request.getSession();
              ( ( Map< String, Set<String> > ) session.getAttribute( "jobActivityTreeDirtyNodes" ) ).clear();            
              getViewModel().getSearchHistory().addHistoryItem( savedSearchCriteria );
            }
        }
        AdfUtil.addPartialTarget( getTileGroup() );
    }

    /**
     * The internal value is trimmed only when present, but the UI value is trimmed
     * unconditionally, so the criteriaUiValue attribute must be set.
     */
    public void removeCriteriaFromHistory( ActionEvent actionEvent ) {
        String criteriaName = ( String ) actionEvent.getComponent().getAttributes().get( "criteriaName" );
        String criteriaUiValue = ( String ) actionEvent.getComponent().getAttributes().get( "criteriaUiValue" );
        String criteriaInternalValue = ( String ) actionEvent.getComponent().getAttributes()
                .get( "criteriaInternalValue" );
        if(criteriaInternalValue != null) {
          criteriaInternalValue = criteriaInternalValue.trim();
        }
        // The active saved search is cleared because the current criteria are being changed away
        // from it.
        m_viewModel.setActiveSavedSearch( null );
        getViewModel().getSearchHistory().removeCriteriaFromCurrentHistory( criteriaName, criteriaUiValue.trim(), criteriaInternalValue );
    }

    public List<SearchCriteria> getSearchCriteriaList() {
        return m_searchCriteriaList;
    }

    public void setViewModel( ActivityPageModel vM ) {
        m_viewModel = vM;
    }

    public ActivityPageModel getViewModel() {
        return m_viewModel;
    }

    public void setShowSavedSearch( boolean showSavedSearch ) {
        this.m_showSavedSearch = showSavedSearch;
    }

    public boolean isShowSavedSearch() {
        return m_showSavedSearch;
    }

    public void setCurrentHistoryItem( List<SearchCriteria> currentHistoryItem ) {
        this.m_currentHistoryItem = currentHistoryItem;
    }

    public List<SearchCriteria> getCurrentHistoryItem() {
        return m_currentHistoryItem;
    }

    public void setSavedSearches( List<SavedSearch> savedSearches ) {
        this.m_savedSearches = savedSearches;
    }

    public List<SavedSearch> getSavedSearches() {
        return m_savedSearches;
    }

    public void setSelectedTileIndex( int selectedTileIndex ) {
        this.m_selectedTileIndex = selectedTileIndex;
    }

    public int getSelectedTileIndex() {
        return m_selectedTileIndex;
    }

    public void setTileGroup( RichPanelGroupLayout tileGroup ) {
        this.tileGroup = tileGroup;
    }

    public RichPanelGroupLayout getTileGroup() {
        return tileGroup;
    }

    /**
     * Empties the current history item's criteria; unlike single removal, the active saved search
     * is left as it is.
     */
    public void removeAllCriteriaFromHistory( ActionEvent actionEvent ) {
        getViewModel().getSearchHistory().removeAllCriteriaFromCurrentHistory();
    }
}
