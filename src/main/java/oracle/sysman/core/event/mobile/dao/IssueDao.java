/*
 * Carries out single-issue actions from mobile requests: acknowledging, commenting, changing
 * status, owner, priority and escalation, editing the summary, suppressing and unsuppressing, plus
 * listing users who may view an issue. Each update method takes an IssueSummary and either builds
 * an attribute map or works out suppression settings. It then hands the result to the
 * EventUpdateManager singleton. EventManagerException is caught and recorded in the returned
 * ServiceResponse rather than thrown. Subclasses such as ProblemDao turn an id into an
 * IssueSummary and call these methods. The only instance state is a BaseHelper used for resolution
 * labels.
 */
package oracle.sysman.core.event.mobile.dao;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.core.common.events.metadata.PriorityCode;
import oracle.sysman.core.common.events.metadata.SuppressionType;
import oracle.sysman.core.common.events.model.MessageImpl;
import oracle.sysman.core.event.console.view.ConsoleUtil;
import oracle.sysman.core.event.mobile.model.BaseHelper;
import oracle.sysman.core.event.mobile.model.IssueSuppressionType;
import oracle.sysman.core.event.mobile.model.ServiceResponse;
import oracle.sysman.core.events.EventManagerException;
import oracle.sysman.core.events.EventUpdateManager;
import oracle.sysman.core.events.IssueSummary;
import oracle.sysman.emInternalSDK.core.uifwk.mobile.ws.dao.BaseDao;
import oracle.sysman.emSDK.core.error.EMException;
import oracle.sysman.emSDK.core.sec.userrole.EMUserRoleObjectFactory;
import oracle.sysman.emSDK.core.sec.userrole.EMUserRolePrincipal;
import oracle.sysman.emSDK.core.sec.userrole.EMUserRoleService;
import oracle.sysman.emSDK.core.sec.userrole.UserRoleSelectorBean;

public class IssueDao extends BaseDao {

    /**
     * Used only by getResolutionDisplayName to turn a resolution value into its display label; one
     * instance is created per DAO.
     */
    private BaseHelper baseHelper = new BaseHelper();

    public IssueDao( ServletContext ctx, HttpServletRequest req ) {
        super( ctx, req );
    }

    /**
     * Both the issue type and the resolution value go to BaseHelper, so callers must pass the
     * issue's own type along with the state string.
     */
    public String getResolutionDisplayName( int issueType, String resolution ) {
        return baseHelper.getResolutionStateLabel( issueType, resolution );
    }

    /**
     * Builds a single-select search of user principals that hold VIEW_ISSUES on the resource
     * identified by id, and returns every match; nothing is caught here, so selector failures
     * surface as the declared EMException.
     */
    public List<EMUserRolePrincipal> getUsers( String id ) throws EMException {

        UserRoleSelectorBean userSelector = EMUserRoleObjectFactory.getUserSelectorBeanInstance();

        //1.  Single select user search
        userSelector.setSelectionMode( UserRoleSelectorBean.SelectionMode.SINGLE );
        userSelector.setResourceId( id );
        userSelector.setPrivName( "VIEW_ISSUES" );
        userSelector.setRenderMode( EMUserRoleService.EMPrincipalTypeFilter.USER );
        userSelector.getApplicablePrincipalTypes();
        List<EMUserRolePrincipal> principals = userSelector.getAllPrincipals();

        return principals;
    }

    public ServiceResponse updateAcknowledge( IssueSummary issue ) throws EMException {
        ServiceResponse res = new ServiceResponse();
        try {
            EventUpdateManager updMgr = EventUpdateManager.getInstance();

            //ACKNOWLEDGEMENT, sent without a user comment
            HashMap<String, Object> attribsMap = new HashMap<String, Object>();
            // The key is present with a null value, so the acknowledgement attribute is sent with
            // no payload, and the update call below also passes a null comment.
            attribsMap.put( "ACKNOWLEDGEMENT", null );

            updMgr.updateIssueAttributes( issue, null, attribsMap );
        }
        catch ( EventManagerException e ) {
            // Failures are reported through the response instead of being thrown, so callers must
            // inspect the ServiceResponse to learn whether the acknowledgement went through.
            res.error( e, "Failed to acknowledge issue" );
        }
        return res;
    }

    public ServiceResponse updateAddComment( IssueSummary issue, String comment ) throws EMException {

        ServiceResponse res = new ServiceResponse();
        try {
            AnnotationDao annotationDao = new AnnotationDao();
            // AnnotationDao performs the actual comment update; an EventManagerException from it
            // becomes an error on the response.
            annotationDao.updateAddComment( issue, comment );
        }
        catch ( EventManagerException e ) {
            res.error( e, "Failed to add comment to issue" );
        }

        return res;
    }

    public ServiceResponse updateManage( IssueSummary issue, String status, String owner, String priority, String escalation,
                                         String comment ) {

        ServiceResponse res = new ServiceResponse();
        StringBuilder errMsgKey = new StringBuilder();
        StringBuilder defaultErrMsg = new StringBuilder();
        // Owner validation runs first, even when owner is null, and nothing is sent if it fails;
        // the failure response carries defaultErrMsg with code 500, while errMsgKey is not read
        // here.
        if ( validateUser( issue, owner, errMsgKey, defaultErrMsg ) ) {
            HashMap<String, Object> attribsMap = new HashMap<String, Object>();
            // Only non-null arguments are put in the map, so a null argument means that attribute
            // is simply not sent in the update.
            if ( status != null )
                attribsMap.put( "RES_STATE", status );
            if ( owner != null )
                attribsMap.put( "OWNER", owner );
            if ( priority != null )
                attribsMap.put( "PRIORITY", PriorityCode.getPriorityCode( Integer.parseInt( priority ) ) );
            if ( escalation != null )
                attribsMap.put( "ESCALATION", new Integer( escalation ) );

            try {
                EventUpdateManager updMgr = EventUpdateManager.getInstance();
                // The comment is passed in the same call as the attribute map rather than as a
                // separate update.
                updMgr.updateIssueAttributes( issue, comment, attribsMap );
            }
            catch ( EventManagerException e ) {
                res.error( e, "Failed to manage issue" );
            }
        }
        else {
            res.error( defaultErrMsg.toString(), 500 );
        }
        return res;
    }

    /**
     * Passes the requested user, the issue's current owner, type and id to ConsoleUtil; the two
     * builders are handed over for it to write into, and updateManage reports defaultErrMsg's
     * contents when this returns false.
     */
    public boolean validateUser( IssueSummary issue, String user, StringBuilder errMsgKey, StringBuilder defaultErrMsg ) {
        String origOwner = issue.getIssueOwner();
        String issueId = issue.getIssueId();
        Integer issueType = issue.getIssueType();

        return ConsoleUtil.validateUserAssignmentForIssue( user, origOwner, issueType, issueId, errMsgKey, defaultErrMsg );

    }

    public ServiceResponse updateSummary( IssueSummary issue, String summary ) {
        ServiceResponse res = new ServiceResponse();
        HashMap<String, Object> attribsMap = new HashMap<String, Object>();
        // The summary text is wrapped in a MessageImpl whose other three arguments are null and
        // stored under SUMMARY_MSG; no comment accompanies this update.
        MessageImpl msgImpl = new MessageImpl( summary, null, null, null );
        attribsMap.put( "SUMMARY_MSG", msgImpl );
        try {
            EventUpdateManager updMgr = EventUpdateManager.getInstance();
            updMgr.updateIssueAttributes( issue, null, attribsMap );
        }
        catch ( EventManagerException e ) {
            res.error( e, "Failed to update issue summary" );
        }

        return res;
    }

    public ServiceResponse updateSuppress( IssueSummary issue, int type, String date, String comment ) {

        ServiceResponse res = new ServiceResponse();

        // type is a numeric code mapped to IssueSuppressionType; each case below picks the
        // manager's SuppressionType and, for timed cases, an end date.
        IssueSuppressionType selectedSuppressionType = IssueSuppressionType.getSuppressionType( type );
        EventUpdateManager updMgr = EventUpdateManager.getInstance();

        SuppressionType sType = null;
        // The calendar starts at the current time, so the day and week options end at the same
        // clock time one or seven days ahead.
        Calendar cal = Calendar.getInstance( Locale.getDefault() );
        Date suppDate = null;

        try {
            switch ( selectedSuppressionType ) {
            case SUPPRESS_UNTIL_CHANGE_SEVERITY:
                sType = SuppressionType.UNTIL_SEVERITY_CHANGE;
                break;
            case SUPPRESS_UNTIL_CLEAR_SEVERITY:
                sType = SuppressionType.UNTIL_CLEARED;
                break;
            case SUPPRESS_UNTIL_MANUAL_CLEARED:
                sType = SuppressionType.UNTIL_MANUALLY_REMOVED;
                break;
            case SUPPRESS_SP_TIME:
                sType = SuppressionType.UNTIL_SPECIFIED_DATE;

                //convert date string to date

                SimpleDateFormat sdf = new SimpleDateFormat( "yyyy-MM-dd'T'HH:mm:ss" );
                suppDate = sdf.parse( date );

                break;
            case SUPPRESS_FOR_DAY:
                sType = SuppressionType.UNTIL_SPECIFIED_DATE;
                cal.add( Calendar.DATE, 1 );
                suppDate = cal.getTime();
                break;
            case SUPPRESS_FOR_WEEK:
                sType = SuppressionType.UNTIL_SPECIFIED_DATE;
                cal.add( Calendar.DATE, 7 );
                suppDate = cal.getTime();
                break;
            default:
                // Any other suppression type suppresses with NONE and a null end date.
                sType = SuppressionType.NONE;
                break;
            }

            // The manager takes the type's internal integer; suppDate stays null except for the
            // specified-time, day and week cases.
            int intSuppType = sType.getInternalValue();
            updMgr.suppressIssue( issue, intSuppType, suppDate, comment );
        }
        catch ( ParseException e ) {
            res.error( e, "Failed to suppress issue" );
        }
        catch ( EventManagerException e ) {
            res.error( e, "Failed to suppress issue" );
        }
        return res;
    }

    public ServiceResponse updateUnsuppress( IssueSummary issue ) {

        ServiceResponse res = new ServiceResponse();

        EventUpdateManager updMgr = EventUpdateManager.getInstance();
        try {
            updMgr.unsuppressIssue( issue );
        }
        catch ( EventManagerException e ) {
            res.error( e, "Failed to unsuppress issue" );
        }
        return res;
    }

}
