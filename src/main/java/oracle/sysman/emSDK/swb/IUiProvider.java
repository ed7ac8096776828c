/*
 * Declares the per-target hooks a diagnostic console calls: support and availability checks,
 * credential references, login handling, breadcrumb and summary building, related and task links,
 * and page preparation and event handling keyed by PageId. Target context is passed once through
 * setContext, while the target getters take no arguments. Several methods come in pairs where a
 * PageInfo form is deprecated and an HttpServletRequest or no-argument form remains.
 */
package oracle.sysman.emSDK.swb;

import java.util.List;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.data.ListDataObjectList;
import oracle.sysman.emSDK.core.extensibility.util.DeprecatedSince;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.swb.console.ISwbPageModel;
import oracle.sysman.emSDK.swb.console.ISwbPageView;
import oracle.sysman.emSDK.swb.console.PageId;

public interface IUiProvider
{
    /**
     * Task-area codes run consecutively from 0 to 4, so they can also serve as array indexes.
     */
    public static final int PROBLEM_TASKAREA_DAMAGE_ASSESSMENT = 0;
    public static final int PROBLEM_TASKAREA_DIAGNOSIS = 1;
    public static final int PROBLEM_TASKAREA_RESOLVE = 2;
    public static final int PROBLEM_TASKAREA_WORKING_WITH_ORACLE = 3;
    public static final int PROBLEM_TASKAREA_PROBLEM_CLOSURE = 4;

    public static final String SRC_INCIDENT = "incident";
    public static final String SRC_PACKAGE = "package";

    void setContext( String targetType, String targetGuid );

    boolean isSwbSupported();

    boolean isSwbSupported( HttpServletRequest hsreq );

    String getTargetType();

    String getTargetName();

    String getTargetVersion();

    /**
     * A no-argument getTargetVersion is declared alongside this deprecated request form.
     */
    @DeprecatedSince("12.1.0.1.0")
    @Deprecated String getTargetVersion( HttpServletRequest hsreq );

    @DeprecatedSince("12.1.0.1.0")
    @Deprecated String getTargetTypeLabel( HttpServletRequest hsreq );

    /**
     * Deprecated name and target-type lookups for host credentials; the methods below return
     * EMCredentialReference objects instead.
     */
    @DeprecatedSince("12.1.0.1.0")
    @Deprecated String getHostCredSetName();

    @DeprecatedSince("12.1.0.1.0")
    @Deprecated String getHostCredSetTargetType();

    /**
     * Host and target credentials each come as a request-based reference and as a
     * preferred-credential reference taking no request.
     */
    EMCredentialReference getHostCredRef( HttpServletRequest hsreq );

    EMCredentialReference getHostPrefCreds();

    EMCredentialReference getTargetCredRef( HttpServletRequest hsreq );

    EMCredentialReference getTargetPrefCreds();

    boolean adrRequiresTargetCreds();

    boolean hasCheckers( PageInfo pageInfo );

    /**
     * Deprecated PageInfo form; the no-argument isTargetAvailable follows it.
     */
    @DeprecatedSince("12.1.0.1.0")
    @Deprecated boolean isTargetAvailable( PageInfo pageInfo );
    
    boolean isTargetAvailable();

    @DeprecatedSince("12.1.0.1.0")
    @Deprecated boolean isRepositoryAvailable( PageInfo pageInfo );

    /**
     * The PageInfo form is deprecated next to the HttpServletRequest form below; both declare
     * DiagException.
     */
    @DeprecatedSince("12.1.0.1.0")
    @Deprecated boolean hasWriteAccess( PageInfo pageInfo ) throws DiagException;

    boolean hasWriteAccess( HttpServletRequest hsreq ) throws DiagException;

    /**
     * Both login methods receive the PageId of the page being shown, along with the page info or
     * the request.
     */
    String redirectIfNotLoggedIn( PageInfo pageInfo, PageId src );

    String getLoginUrl( HttpServletRequest hsreq, PageId src );

    ITopologyManager getTopologyManager( HttpServletRequest hsreq ) throws DiagException;

    void setTargetBreadCrumb( PageInfo pageInfo, Vector<Link> hierarcy );

    /**
     * The summary setters return nothing; they take the page info, the section or task-list arrays
     * and the problem or incident object, with its id also passed as a string.
     */
    void setHomeSummary( PageInfo pageInfo, IDiagSummary diagSummary, ISummarySection[] summSections ) throws DiagException;

    void setProblemSummary( PageInfo pageInfo, ISwbPageModel pageModel, ISummarySection[] summSections, IDiagProblem problem, String problemId ) throws DiagException;

    void setIncidentSummary( PageInfo pageInfo, ISwbPageModel pageModel, ListDataObjectList[] taskLists, IDiagIncident incident, String incidentId ) throws DiagException;

    Link[] getRelatedLinks( PageInfo pageInfo, PageId src, String problemId ) throws DiagException;

    ListDataObjectList[] getProblemTaskLinks( PageInfo pageInfo, ISwbPageView pageView, IDiagProblem problem, String problemId ) throws DiagException;

    /**
     * Page hooks keyed by the source PageId: preparePage and prepareData return nothing, while
     * handleEvent also receives an event name and returns a PageForward.
     */
    void preparePage( PageInfo pageInfo, PageId src ) throws DiagException;

    PageForward handleEvent( PageInfo pageInfo, PageId src, String eventName ) throws DiagException;

    void prepareData( PageInfo pageInfo, PageId src, ISwbPageModel pageModel ) throws DiagException;

    /**
     * Takes both a numeric file id and an absolute path, along with source and file types.
     */
    String getFileViewerUrl( PageInfo pageInfo, String srcType, String fileType, long fileId, String absPath );
    
    /**
     * Gets run repair wizard URL for fixing one or more repairCheckFinding. 
     * @param pageInfo an instance of page Info for running the repair wizard
     * @param checkFindingIds list of repairCheckFinding ids
     * @return An instance of Page forward object or null
     */
    PageForward getRepairCheckerFindingsUrl(PageInfo pageInfo, List<Long> checkFindingIds) throws DiagException;

    String getPageUri( String page );

    /**
     * Both username lookups are deprecated, the PageInfo form and the request form alike.
     */
    @DeprecatedSince("12.1.0.1.0")
    @Deprecated String getLoggedInUsername( PageInfo pageInfo ) throws DiagException;
    
    @DeprecatedSince("12.1.0.1.0")
    @Deprecated String getLoggedInUsername( HttpServletRequest hsreq ) throws DiagException;

    String getAdvisorUrl( PageInfo pageInfo, IDiagUserIncType userIncType );

    String getHomeChartSeg( HttpServletRequest hsreq );
}
