/*
 * Loads one problem by id and turns it either into a ProblemDetail view with localized labels or
 * into an IssueSummary that the inherited IssueDao update methods act on. Each do* action first
 * reloads the problem through getIssueSummary. A missing problem therefore surfaces as a thrown
 * EMException before any update, while update failures come back inside the ServiceResponse.
 * Clearing is handled here directly through EventUpdateManager.clearProblem.
 */
package oracle.sysman.core.event.mobile.dao;

import java.util.Date;
import java.util.Locale;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.core.common.events.metadata.PriorityCode;
import oracle.sysman.core.common.events.model.ProblemImpl;
import oracle.sysman.core.event.common.uimodel.util.MetadataUtil;
import oracle.sysman.core.event.console.custmzn.CustmznUtil;
import oracle.sysman.core.event.mobile.model.ProblemDetail;
import oracle.sysman.core.event.mobile.model.ServiceResponse;
import oracle.sysman.core.events.EventAccessManager;
import oracle.sysman.core.events.EventManagerException;
import oracle.sysman.core.events.EventUpdateManager;
import oracle.sysman.core.events.IssueSummary;
import oracle.sysman.core.events.ProblemWrapper;
import oracle.sysman.emSDK.core.error.EMException;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

public class ProblemDao extends IssueDao {

    public ProblemDao( ServletContext ctx, HttpServletRequest req ) {
        super( ctx, req );
    }

    /**
     * Fetches the problem wrapper and throws EMException if the lookup fails or yields no problem;
     * otherwise it copies fields into a ProblemDetail, labelling them in the client locale given
     * by NLSUtil.
     */
    public ProblemDetail getDetail( String id ) throws EMException {
        ProblemDetail problem = new ProblemDetail();
        ProblemWrapper problemWrapper = null;
        ProblemImpl detail = null;

        try {
            EventAccessManager evtAccMgr = EventAccessManager.getInstance();
            problemWrapper = evtAccMgr.getProblemDetails( id, 1, null );

            if ( problemWrapper != null ) {
                detail = problemWrapper.getProblem();
            }
        }
        catch ( EventManagerException e ) {
            throw new EMException( "Failed to get problem details.", e );
        }
        // This check also covers a null wrapper, since detail is set only when the wrapper exists,
        // which is why the later problemWrapper calls need no null check of their own.
        if ( detail == null ) {
            throw new EMException( "Failed to get problem details. Problem is null." );
        }

        Locale locale = NLSUtil.getClientLocale();

        problem.setDetail( detail );
        // The visible count comes from the wrapper while the total comes from the problem itself.
        problem.setCanViewAllAssocEntities( problemWrapper.canUserSeeAllAssocEntities() );
        problem.setVisibleAssocEntityCount( problemWrapper.getNumOfVisibleIncidents() );
        problem.setTotalAssocEntityCount( detail.getAssocEntityTotCount() );

        problem.setMessage( detail.getSummaryInfo().getLocalizedMessage( locale ) );

        problem.setSeverity( detail.getSeverityCode() );
        problem.setSeverityDisplayName( detail.getSeverityCode().getLocalizedLabel( locale ) );

        //priorities
        PriorityCode priority = detail.getPriorityCode();
        // Priority is optional; when it is absent, neither priority field is set on the view.
        if ( priority != null ) {
            problem.setPriority( priority );
            problem.setPriorityDisplayName( priority.getLocalizedLabel( locale ) );
        }

        //escalation
        int escalation = detail.getEscalationLevel();
        problem.setEscalation( escalation );
        problem.setEsclationDisplayName( MetadataUtil.getEscalationLabel( escalation ) );

        // resolution
        String resolution = detail.getResolutionState();
        problem.setResolution( resolution );
        // Uses the inherited lookup, passing the problem's own issue type together with its
        // resolution value.
        problem.setResolutionDisplayName( getResolutionDisplayName( detail.getIssueType(), resolution ) );

        // first/last time incident created
        int totalIncidents = detail.getAssocEntityTotCount();
        // Incident dates are read only when the problem has associated entities and are stored as
        // epoch milliseconds; a total count of 0 leaves both dates unset.
        if ( totalIncidents > 0 ) {
            Date dateFirstIncidentCreated = problemWrapper.getFirstIncCrDate();
            Date dateLastIncidentCreated = problemWrapper.getLastIncCrDate();
            if ( dateFirstIncidentCreated != null ) {
                problem.setFirstIncidentCreationDate( dateFirstIncidentCreated.getTime() );
            }
            if ( dateLastIncidentCreated != null ) {
                problem.setLastIncidentCreationDate( dateLastIncidentCreated.getTime() );
            }
        }

        String problemKey = detail.getProblemKey();
        String oraSearchPhrase = CustmznUtil.getORASearchPhrase( problemKey );
        // Falls back to the raw problem key when the customization gives no phrase, so the phrase
        // is null or empty only when the problem key is.
        if ( oraSearchPhrase == null || oraSearchPhrase.isEmpty() ) {
            oraSearchPhrase = problemKey;
        }

        problem.setActualSearchPhrase( oraSearchPhrase );

        return problem;

    }

    /**
     * Performs the same lookup and null checks as getDetail but returns the raw ProblemImpl
     * without building a view; getIssueSummary relies on it.
     */
    public ProblemImpl getDetailImpl( String id ) throws EMException {
        ProblemImpl detail = null;

        try {
            EventAccessManager evtAccMgr = EventAccessManager.getInstance();
            ProblemWrapper objWrapper = evtAccMgr.getProblemDetails( id, 1, null );

            if ( objWrapper != null ) {
                detail = objWrapper.getProblem();
            }
        }
        catch ( EventManagerException e ) {
            throw new EMException( "Failed to get problem details.", e );
        }
        if ( detail == null ) {
            throw new EMException( "Failed to get problem details. Problem is null." );
        }
        return detail;

    }

    /**
     * Reloads the problem on every call and builds the summary from its id, type, last-updated
     * date, problem number as a string, summary message, closed date and open and acknowledged
     * flags.
     */
    public IssueSummary getIssueSummary( String id ) throws EMException {
        ProblemImpl problem = getDetailImpl( id );
        IssueSummary issue = null;

        issue = new IssueSummary( problem.getProblemID(), problem.getIssueType(), problem.getLastUpdatedDate(),
                String.valueOf( problem.getProblemNum() ), problem.getSummaryInfo().getMessage(), "",
                problem.getClosedDate(), false, problem.isOpen(), problem.isAck() );
        if ( issue == null ) {
            throw new EMException( "Failed to get issue summary for problem. Problem is null." );
        }

        return issue;

    }

    public ServiceResponse doAddComment( String id, String comment ) throws EMException {
        // Each do* method resolves the id afresh, so an unknown id throws EMException instead of
        // returning an error response.
        IssueSummary issue = getIssueSummary( id );
        return updateAddComment( issue, comment );
    }

    public ServiceResponse doAcknowledge( String id ) throws EMException {
        IssueSummary issue = getIssueSummary( id );
        return updateAcknowledge( issue );
    }

    public ServiceResponse doClear( String id, boolean skipNotification, String comment ) throws EMException {
        IssueSummary issue = getIssueSummary( id );
        ServiceResponse res = new ServiceResponse();
        try {
            EventUpdateManager updMgr = EventUpdateManager.getInstance();
            // skipNotification and comment go straight to clearProblem; manager failures become an
            // error on the response.
            updMgr.clearProblem( issue, comment, skipNotification );
        }
        catch ( EventManagerException e ) {
            res.error( e, "Failed to clear problem" );
        }
        return res;
    }

    public ServiceResponse doManage( String id, String status, String owner, String priority, String escalation, String comment )
            throws EMException {
        return updateManage( getIssueSummary( id ), status, owner, priority, escalation, comment );

    }

    public ServiceResponse doSuppress( String id, int type, String date, String comment ) throws EMException {
        return updateSuppress( getIssueSummary( id ), type, date, comment );
    }

    public ServiceResponse doUnsuppress( String id ) throws EMException {
        return updateUnsuppress( getIssueSummary( id ) );
    }

}
