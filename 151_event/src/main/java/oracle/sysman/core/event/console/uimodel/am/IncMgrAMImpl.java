/*
 * Backs the incident manager console. It looks up the module's view objects, binds event, incident
 * and issue ids to their queries, and runs searches. To run a saved custom view, its CustomView
 * row and the linked attribute, date and parameter rows are read into a SearchFilter. The SQL and
 * bind map that the filter generates are then loaded into the IssueList and EventList view
 * objects. Saving goes the other way: a SearchFilter is flattened into name-value rows, one per
 * selected issue type, and inserted with the parent view row in one committed transaction. Issue
 * actions such as clear, comment, acknowledge and suppress are passed to the shared
 * EventUpdateManager instance.
 */
package oracle.sysman.core.event.console.uimodel.am;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

import oracle.jbo.AttributeList;
import oracle.jbo.JboException;
import oracle.jbo.NameValuePairs;
import oracle.jbo.Row;
import oracle.jbo.RowIterator;
import oracle.jbo.RowSet;
import oracle.jbo.RowSetIterator;
import oracle.jbo.RowValException;
import oracle.jbo.TxnValException;
import oracle.jbo.ViewCriteria;
import oracle.jbo.ViewObject;
import oracle.jbo.domain.Array;
import oracle.jbo.domain.Date;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.SequenceImpl;
import oracle.jbo.server.ViewLinkImpl;
import oracle.jbo.server.ViewObjectImpl;
import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OraclePreparedStatement;
import oracle.sql.ArrayDescriptor;
import oracle.sql.STRUCT;
import oracle.sql.StructDescriptor;
import oracle.sysman.core.common.events.metadata.PriorityCode;
import oracle.sysman.core.common.events.metadata.SuppressionType;
import oracle.sysman.core.common.events.model.IncidentImpl;
import oracle.sysman.core.common.events.model.util.EventMessageUtil;
import oracle.sysman.core.event.common.uimodel.fwk.GraphAttributesObject;
import oracle.sysman.core.event.console.pojo.Duration;
import oracle.sysman.core.event.console.pojo.SearchFilter;
import oracle.sysman.core.event.console.pojo.SearchSQLGenerator;
import oracle.sysman.core.event.console.uimodel.am.common.IncMgrAM;
import oracle.sysman.core.event.console.uimodel.view.AllEventsInIncVOImpl;
import oracle.sysman.core.event.console.uimodel.view.BucketListVOImpl;
import oracle.sysman.core.event.console.uimodel.view.CustomViewAttrsVOImpl;
import oracle.sysman.core.event.console.uimodel.view.CustomViewAttrsVORowImpl;
import oracle.sysman.core.event.console.uimodel.view.CustomViewDatesVOImpl;
import oracle.sysman.core.event.console.uimodel.view.CustomViewDatesVORowImpl;
import oracle.sysman.core.event.console.uimodel.view.CustomViewParamsVOImpl;
import oracle.sysman.core.event.console.uimodel.view.CustomViewParamsVORowImpl;
import oracle.sysman.core.event.console.uimodel.view.CustomViewSectionsVOImpl;
import oracle.sysman.core.event.console.uimodel.view.CustomViewSectionsVORowImpl;
import oracle.sysman.core.event.console.uimodel.view.CustomViewVOImpl;
import oracle.sysman.core.event.console.uimodel.view.CustomViewVORowImpl;
import oracle.sysman.core.event.console.uimodel.view.DashboardListVOImpl;
import oracle.sysman.core.event.console.uimodel.view.EventHistoryVOImpl;
import oracle.sysman.core.event.console.uimodel.view.EventListVOImpl;
import oracle.sysman.core.event.console.uimodel.view.EventsInSeqVOImpl;
import oracle.sysman.core.event.console.uimodel.view.IncWithSameEcidVOImpl;
import oracle.sysman.core.event.console.uimodel.view.IncidentEventsVOImpl;
import oracle.sysman.core.event.console.uimodel.view.IncidentsWithSameEcidVOImpl;
import oracle.sysman.core.event.console.uimodel.view.IssueListVOImpl;
import oracle.sysman.core.event.console.uimodel.view.NonOobViewSectionsImpl;
import oracle.sysman.core.event.console.uimodel.view.ProblemIncidentsVOImpl;
import oracle.sysman.core.event.console.uimodel.view.RCAImpactsVOImpl;
import oracle.sysman.core.event.console.uimodel.view.RCAIncidentImpl;
import oracle.sysman.core.event.console.uimodel.view.RCAIncidentRowImpl;
import oracle.sysman.core.event.console.uimodel.view.RcaCausesVOImpl;
import oracle.sysman.core.event.console.uimodel.view.RelatedIncidentsVOImpl;
import oracle.sysman.core.event.console.uimodel.view.RelatedProblemsVOImpl;
import oracle.sysman.core.events.EventAccessManager;
import oracle.sysman.core.events.EventManagerException;
import oracle.sysman.core.events.EventUpdateManager;
import oracle.sysman.core.events.IssueIdInstance;
import oracle.sysman.core.events.IssueSummary;
import oracle.sysman.emInternalSDK.core.common.events.metadata.SeverityCode;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.adfext.bc.EMApplicationModuleImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.authz.perms.SystemPermission;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;

/* 
************************************************************************************* 
* File name:  IncMgrAMImpl.java
* Module:     SYSMAN.EVENTS
****************************************************************************
*/
public class IncMgrAMImpl extends EMApplicationModuleImpl implements IncMgrAM {
	// The name of the property bundle for custom view object messages
	public final static String modelRB = "oracle.sysman.core.event.uimodel.CoreEventUiModelMsg";
	/**
	 * Name of the database object type that toPLSQLObject builds its STRUCT against.
	 */
	private static final String MGMT_EV_CVIEW_OBJ="MGMT_EV_CVIEW_OBJ";
	/**
	 * One logger for the whole class; search and custom view failures are logged at severe before
	 * they are rethrown.
	 */
	private static final Logger mLogger = 
				Logger.getLogger(IncMgrAMImpl.class);
	/**
	 * Attribute keys for the absolute date range; getCustomViewDateNVP copies them only when
	 * present, and getCustomViewDates sets the same names as literal strings.
	 */
	private static final String START_DATE = "StartDate";
	private static final String END_DATE = "EndDate";

    /**
     * This is the default constructor (do not remove)
     */
    public IncMgrAMImpl() {
    }

	/**
     * Container's getter for IssueList
     */
    public EMViewObjectImpl getIssueList() {
        // Returns the same IssueList instance as getIssueListVO, typed only as the base class.
        return (EMViewObjectImpl)findViewObject("IssueList");
    }

    /**
     * Container's getter for IssueListVO
     */
    public IssueListVOImpl getIssueListVO() {
        // The subclass cast exposes getIncidentDashboardData, which getIncidentDashboardData below
        // relies on.
        return (IssueListVOImpl)findViewObject("IssueList");
    }

    /**
     * Container's getter for EventList
     */
    public EventListVOImpl getEventList() {
        return (EventListVOImpl)findViewObject("EventList");
    }


	public String getTranslatedMessage(String message, String message_nlsid, 
		String resourceBundle, String message_params, Locale locale)
	{
		// Passes every argument through unchanged, with the locale moved to the front; the message
		// is resolved entirely by EventMessageUtil.
		String tMsg = EventMessageUtil.getLocalizedEventMessage(locale, message,
				 message_nlsid, resourceBundle, message_params);

		return tMsg;
	}

	@Override
	public void populateCAAnnotations(String evt_seq_id)
	{
	    // Fills CAAnnotations for one event sequence id; the query runs in the view object's
	    // normal range size, unlike the all-rows helpers further down.
	    EMViewObjectImpl vo = getCAAnnotations();

	    // The bind parameter is passed as a RAW value
	    try {
	        // A string that cannot be turned into a Raw raises SQLException before the query runs,
	        // so the view object is not re-executed.
	        vo.setNamedWhereClauseParam("evt_seq_id", new Raw(evt_seq_id));
	        vo.executeQuery();
	    }
	    catch (SQLException e) {
	      mLogger.severe("Can not convert the parameter to RAW for event sequence ID", e);
	      // Wrapped as an unchecked JboException so the failure reaches the UI layer without a
	      // declared checked exception.
	      throw new JboException(e);
	    }
	}

    /**
    * This populates the annoatations for corresponding incident Id under
    * the Notifications tab.
    * @param incident_id
    */
   public void populateIncCAAnnotations(String incident_id)
   {
       // Incident-level counterpart of populateCAAnnotations, bound through the incident_id
       // parameter of IncCAAnnotations.
       EMViewObjectImpl vo = getIncCAAnnotations();

		// The bind parameter is passed as a RAW value
		try {
			// The incident id must be convertible to RAW; otherwise the catch below logs and
			// rethrows.
			vo.setNamedWhereClauseParam("incident_id", new Raw(incident_id));
			vo.executeQuery();
		}
		catch (SQLException e) {
		  mLogger.severe("Can not convert the parameter to RAW for incident ID", e);
		  throw new JboException(e);
		}
	}

    /**
    * This populates the annoatations for corresponding event sequence Id under
    * the Notifications tab.
    * @param evt_seq_id
    */
    @Override
    public void populateAnnotations(String evt_seq_id)
    {
        // Uses the EventAnnotations1 instance with its normal range, while
        // populateEventAnnotations fills EventAnnotations with every row.
        EMViewObjectImpl vo = getEventAnnotations1();

        // The bind parameter is passed as a RAW value
        try {
            // Same RAW conversion rule as the other annotation loaders.
            vo.setNamedWhereClauseParam("evt_seq_id", new Raw(evt_seq_id));
            vo.executeQuery();
        }
        catch (SQLException e) {
          mLogger.severe("Can not convert the parameter to RAW for event sequence ID", e);
          throw new JboException(e);
        }
    }

    /**
    * This populates the notifications log for corresponding event
    * sequence Id under the Notifications tab.
    * @param evt_seq_id
    */
    public void populateNotifications(String evt_seq_id)
    {
        EMViewObjectImpl vo = getEventNotifications();
        // executeQueryAllRows lifts the range limit so the whole notification log is fetched, then
        // restores the previous range size.
        executeQueryAllRows(vo, "evt_seq_id", evt_seq_id, "event sequence ID");
    }

    /**
    * This populates the Related Events corresponding to Incident ID.
    * @param incidentId
    * @param eventSeqId
    */
    public void populateRelatedEvents(String incidentId, String eventSeqId)
    {
        // RelatedIncidents has two alternative bind parameters, and only one of them is set on
        // each call.
        EMViewObjectImpl vo = getRelatedIncidents();
        try {
            // A non-empty incident id takes priority; only a null or empty one makes the query
            // bind the event sequence id instead.
            if (incidentId != null && !incidentId.isEmpty()) {
                vo.setNamedWhereClauseParam("IncidentId", new Raw(incidentId));
                vo.executeQuery();
            }
            else {
                // Reached when the incident id is null or "", for example when related items are
                // shown for an event that has no incident.
                vo.setNamedWhereClauseParam("EvtSeqId", new Raw(eventSeqId));
                vo.executeQuery();
            }
        }
        catch (SQLException e) {
            mLogger.severe("Can not convert the parameter to RAW for incident ID", e);
            throw new JboException(e);
        }

    }

    /**
    * This populates the Incident with same ECID as this incident.
    * @param incidentId
    */
    public void populateIncidentsWithSameECID(String incidentId)
    {
        EMViewObjectImpl vo = getIncWithSameEcid();
        // Bound as a plain string, unlike the RAW ids used by the annotation and notification
        // loaders.
        vo.setNamedWhereClauseParam("IncId", incidentId);
        vo.executeQuery();
    }

	/**
	 * Applies the given view to the search results.
	 * @param viewId
	 */
	@Override
    public void applyViewToSearchResults(int viewId) {
        // The returned view row is dropped here; callers that need it call
        // populateSearchResults(int) directly.
        populateSearchResults(viewId);
    }

     /**
     * Container's getter for IncEvents
     */
    public EMViewObjectImpl getIncEvents() {
        // Returns the IncEvents instance, which this class does not query itself.
        return (EMViewObjectImpl)findViewObject("IncEvents");
    }

    /**
     * Container's getter for RelatedIncidents
     */
    public RelatedIncidentsVOImpl getRelatedIncidents() {
        // Typed getter used by populateRelatedEvents.
        return (RelatedIncidentsVOImpl)findViewObject("RelatedIncidents");
    }

    /**
     * Container's getter for CAAnnotations
     */
    public EMViewObjectImpl getCAAnnotations() {
        return (EMViewObjectImpl)findViewObject("CAAnnotations");
    }

    /**
     * Container's getter for IncCAAnnotations
     */
    public EMViewObjectImpl getIncCAAnnotations() {
        return (EMViewObjectImpl)findViewObject("IncCAAnnotations");
    }

    /**
     * Container's getter for IncidentsWithSameEcid
     */
    public IncidentsWithSameEcidVOImpl getIncidentsWithSameEcid() {
        return (IncidentsWithSameEcidVOImpl)findViewObject("IncidentsWithSameEcid");
    }

    /**
     * Container's getter for IncWithSameEcid
     */
    public IncWithSameEcidVOImpl getIncWithSameEcid() {
        // Typed getter for the view object that populateIncidentsWithSameECID binds and executes.
        return (IncWithSameEcidVOImpl)findViewObject("IncWithSameEcid");
    }

    /**
     * Container's getter for CustomView
     */
    public EMViewObjectImpl getCustomView() {
        // CustomView is shared: the search loaders bind viewID on it,
        // saveCustomizationForDashboard narrows it with setviewID, and createView inserts into it.
        return (EMViewObjectImpl)findViewObject("CustomView");
    }

    /**
     * Container's getter for CustomViewAttrs
     */
    public EMViewObjectImpl getCustomViewAttrs() {
        // Child rows holding one saved criterion each; createView inserts into this instance
        // directly.
        return (EMViewObjectImpl)findViewObject("CustomViewAttrs");
    }


    /**
     * Container's getter for CustomViewAttrsViewLink1
     */
    public ViewLinkImpl getCustomViewAttrsViewLink1() {
        // Link through which a CustomView row reaches its attribute rows in
        // convertToSearchSQLGenerator.
        return (ViewLinkImpl)findViewLink("CustomViewAttrsViewLink1");
    }

    /**
     * Container's getter for CustomViewParams
     */
    public EMViewObjectImpl getCustomViewParams() {
        return (EMViewObjectImpl)findViewObject("CustomViewParams");
    }

    /**
     * Container's getter for CustomViewParamsViewLink1
     */
    public ViewLinkImpl getCustomViewParamsViewLink1() {
        return (ViewLinkImpl)findViewLink("CustomViewParamsViewLink1");
    }

    /**
     * Container's getter for CustomViewDates
     */
    public EMViewObjectImpl getCustomViewDates() {
        return (EMViewObjectImpl)findViewObject("CustomViewDates");
    }

    /**
     * Container's getter for CustomViewDatesViewLink1
     */
    public ViewLinkImpl getCustomViewDatesViewLink1() {
        return (ViewLinkImpl)findViewLink("CustomViewDatesViewLink1");
    }

    public void emptyOutSearchResults()
    {
    	// Both result lists are emptied regardless of which issue types were last searched;
    	// executeEmptyRowSet clears the rows without querying the database.
    	ViewObjectImpl issueListVO = (ViewObjectImpl) this.findViewObject("IssueList");
    	ViewObjectImpl eventListVO = (ViewObjectImpl) this.findViewObject("EventList");
    	issueListVO.executeEmptyRowSet();
    	eventListVO.executeEmptyRowSet();
    }


    /**
	 * This method is used by popup-menu items to populate the search results from
	 * the selected category
	 *
	 * @param viewID
	 * @return
	 */
    public CustomViewVORowImpl populateSearchResults(int viewID)
   	{
    	// Null target name and type skip the target block, so the saved view's own target criteria
    	// stay in force.
    	return populateSearchResults(viewID, null, null);
   	}

    /**
	 * This method is used to populate the search results against the given
	 * target details. This assumes target context and does not populate
	 * the target specific search criteria into Target Filter region of UI.
	 *
	 * @param viewID
	 * @param targetName
	 * @param targetType
	 * @param targetMemberScope
	 */
    public CustomViewVORowImpl populateSearchResults(int viewID, String targetName, String targetType,
    		int targetMemberScope)
    {
    	// Rebinds viewID and re-executes the shared CustomView view object; only the first
    	// matching row is used.
    	ViewObject cvoImpl = this.findViewObject("CustomView");
    	cvoImpl.setNamedWhereClauseParam("viewID", viewID);
    	cvoImpl.executeQuery();

    	// A secondary iterator walks the result without moving the view object's default current
    	// row; it is closed on both the found and the not-found path.
    	RowSetIterator allMatchingCustViews = cvoImpl.createRowSetIterator(null);
    	if( allMatchingCustViews != null && allMatchingCustViews.hasNext() ) {
    		// The view row stays usable after its iterator is closed; its child rows are read
    		// through the view links.
    		CustomViewVORowImpl custViewRow = (CustomViewVORowImpl) allMatchingCustViews.next();
    		allMatchingCustViews.closeRowSetIterator();

    		// Populate this search filter from search SQL generator and these criteria against
    		// search results region.
    		SearchFilter searchFilter = convertToSearchSQLGenerator(custViewRow);

    		// Add the oob job's target info into this search filter...
    		if( targetName != null && targetType != null ) {
    			// Target name and type are set for the issue type stored on the view, not for each
    			// selected type separately.
    			searchFilter.setTargetName(targetName, searchFilter.getIssueType());
    			// The setter takes a list, so the one target type is wrapped in a single-element
    			// list.
    			List<String> tgtTypesForTgtScope = new ArrayList<String>();
    			tgtTypesForTgtScope.add(targetType);
    			// The member scope is set only when targetMemberScope is not -1, so -1 keeps
    			// whatever scope the saved view had.
    			searchFilter.setTargetType(tgtTypesForTgtScope, searchFilter.getIssueType());

    			// select the current member scope by default
    			if (targetMemberScope != -1)
    			   searchFilter.setIncludeMemberTargets(targetMemberScope, searchFilter.getIssueType());
    		}


    		// Runs the search; an EMSystemException from it propagates to the caller, and no row
    		// is returned in that case.
    		populateSearchResults(searchFilter);


    		// The matched view row is returned so the caller can read the view's own attributes;
    		// null means the id matched no row.
    		return custViewRow;
    	} else {
    		// This means the parameter view ID was not found in the Custom View VO implementation.
    		if( allMatchingCustViews != null ) allMatchingCustViews.closeRowSetIterator();
    		// Only this overload logs an unknown view id; the three-argument one returns null
    		// silently.
    		mLogger.severe("Invalid Custom View ID : "+viewID, new Object[] {} );
    		return null;
    	}

    }

    /**
     * Same flow as the four-argument overload, except that member scope is set to 1 whenever a
     * target name and type are given.
     */
    public CustomViewVORowImpl populateSearchResults(int viewID, String targetName, String targetType)
    {
    	// Rebinds viewID on the same shared CustomView instance used by the other loaders.
    	ViewObject cvoImpl = this.findViewObject("CustomView");
    	cvoImpl.setNamedWhereClauseParam("viewID", viewID);
    	cvoImpl.executeQuery();

    	RowSetIterator allMatchingCustViews = cvoImpl.createRowSetIterator(null);
    	if( allMatchingCustViews != null && allMatchingCustViews.hasNext() ) {
    		CustomViewVORowImpl custViewRow = (CustomViewVORowImpl) allMatchingCustViews.next();
    		allMatchingCustViews.closeRowSetIterator();

    		// Populate this search filter from search SQL generator and these criteria against
    		// search results region.
    		SearchFilter searchFilter = convertToSearchSQLGenerator(custViewRow);

    		// Add the oob job's target info into this search filter...
    		if( targetName != null && targetType != null ) {
    			searchFilter.setTargetName(targetName, searchFilter.getIssueType());
    			List<String> tgtTypesForTgtScope = new ArrayList<String>();
    			tgtTypesForTgtScope.add(targetType);
    			searchFilter.setTargetType(tgtTypesForTgtScope, searchFilter.getIssueType());

    			// select the current member scope by default
    			searchFilter.setIncludeMemberTargets(1, searchFilter.getIssueType());
    		}


    		// Search errors propagate unchanged from populateSearchResults(SearchFilter).
    		populateSearchResults(searchFilter);


    		return custViewRow;
    	} else {
    		// This means the parameter view ID was not found in the Custom View VO implementation.
    		if( allMatchingCustViews != null ) allMatchingCustViews.closeRowSetIterator();

    		// An id with no matching view gives null with nothing logged.
    		return null;
    	}

    }

    /**
     * This method gets called from Admin bean to configure UI page while creating a job.
     *
     * @param viewID
     * @return
     */
    public SearchFilter populateSearchFilter(int viewID)
    {
    	// Loads and converts the view like populateSearchResults but runs no search, so the result
    	// view objects keep their current rows.
    	ViewObject cvoImpl = this.findViewObject("CustomView");
    	cvoImpl.setNamedWhereClauseParam("viewID", viewID);
    	cvoImpl.executeQuery();

    	RowSetIterator allMatchingCustViews = cvoImpl.createRowSetIterator(null);
    	if( allMatchingCustViews != null && allMatchingCustViews.hasNext() ) {
    		CustomViewVORowImpl custViewRow = (CustomViewVORowImpl) allMatchingCustViews.next();
    		allMatchingCustViews.closeRowSetIterator();

    		// Populate this search filter from search SQL generator and these criteria against
    		// search results region.
    		SearchFilter searchFilter = convertToSearchSQLGenerator(custViewRow);

    		// The filter holds only what the saved rows stored; the caller may change it before
    		// use.
    		return searchFilter;
    	} else {
    		// This means the parameter view ID was not found in the Custom View VO implementation.
    		if( allMatchingCustViews != null ) allMatchingCustViews.closeRowSetIterator();

    		return null;
    	}
    }

    /**
     *
     * @param custViewRow
     */
    public SearchFilter convertToSearchSQLGenerator(CustomViewVORowImpl custViewRow)
    {
    	// The saved rows of one custom view are rebuilt into a SearchFilter in three passes:
    	// attribute rows, then date rows, then parameter rows. The view's issue type is set first
    	// because the hasEventSearch, hasIncSearch and hasProbSearch checks later in this method
    	// depend on it.
    	SearchFilter filter  = new SearchFilter();

    	// Set this view to correct issue type
    	int viewIssueTypes = custViewRow.getIssueType().intValue();
    	filter.setIssueType(viewIssueTypes);


    	// Read over all the attributes
    	RowIterator cvoAttrs = custViewRow.getCustomViewAttrs();


        // List-valued criteria are gathered across all attribute rows and applied only after the
        // loop, once for each selected issue type; a list that stays null means the attribute
        // never appeared.
        ArrayList<String> eventClasses 	= null;
        ArrayList<String> resStates		= null;
        ArrayList<SeverityCode> sevCodes 		= null;
        ArrayList<PriorityCode> priCodes 		= null;
        ArrayList<String> owners			= null;
        ArrayList<String> srcObjTypes		= null;
        ArrayList<String> srcObjNames		= null;
        ArrayList<String> targetTypes		= null;
        ArrayList<String> targetLCStatus	= null;
        ArrayList<Integer> categories		= null;

       // With no attribute rows, the whole attribute pass, including the per-type list
       // application, is skipped.
       if(cvoAttrs != null ) {
    	   RowSet custViewAttribRows = (RowSet) cvoAttrs;

		   // Go thru ALL the attributes and represent them in appropriate manner
		   // To avoid ambiguity... multiple entries of filter criteria are ignored.
		   while( custViewAttribRows.hasNext() ) {

			   // Attribute names are compared with equals on the row value, so a null name throws
			   // NullPointerException.
			   CustomViewAttrsVORowImpl oneAttr = (CustomViewAttrsVORowImpl) custViewAttribRows.next();

			   // Each row carries its own issue type. The single-valued setters below use it; the
			   // gathered lists ignore it and use the filter-wide flags instead.
			   int attrIssueType = oneAttr.getIssueType().intValue();
			   int attrViewId = oneAttr.getViewId().intValue();
			   String attrName = oneAttr.getAttrName();
			   String attrOperCode = oneAttr.getOperatorCode();
			   String attrValue = oneAttr.getAttrValue();

			   // Check for all possibilities
			   if( attrName.equals("sys_event_class") ) {
				   // Event classes, owners and target types drop duplicate values; resolution
				   // states, priorities, severities, source object types and categories keep every
				   // row.
				   if( eventClasses == null )
					   eventClasses = new ArrayList<String>();

				   if(eventClasses.contains( attrValue ) == false )
					   eventClasses.add(attrValue);
			   }
			   else if( attrName.equals("sys_open_status") ) {
				   try{
					   // Only 1, 0 and 3 are applied. Any other number leaves the open status as
					   // it was, and non-numeric text falls back to 1.
					   int intOpen = Integer.parseInt( attrValue );
					   if( intOpen == 1 ) {
						   filter.setOpen(1, attrIssueType);
					   } else if( intOpen == 0 ) {
						   filter.setOpen(0, attrIssueType);
					   } else if( intOpen == 3 ) {
						   filter.setOpen(3, attrIssueType);
					   }
				   } catch(NumberFormatException nfe){
					   // This is a corrupt view attribute value.. assume its open.
					   filter.setOpen(1, attrIssueType);
				   }
			   }
			   else if( attrName.equals("sys_acknowledge") ) {
				   // Only the exact text "1" counts as acknowledged; null, "0" or anything else
				   // gives false.
				   boolean isAcknowledged = "1".equals(attrValue);
				   filter.setIsAcknowledged(isAcknowledged, attrIssueType);
			   }
			   else if( attrName.equals("sys_is_adr_aware") ) {
				  // Starts at 2 and falls back to 2 with a warning when the saved text is not a
				  // number.
				  int adrVal = 2;
				  try {
					  adrVal = Integer.parseInt(attrValue);
				  }
				  catch (NumberFormatException nfe) {
					  adrVal = 2;
					  mLogger.warning("Cannot read saved ADR value: " + attrValue, nfe);
				  }
				  filter.setIsADRAware(adrVal, attrIssueType);
			  }
			   else if( attrName.equals("sys_rca_result") ) {
				  // Falls back to 0 with a warning when the saved text is not a number.
				  int rcaStatus = 0;
				  try {
					  rcaStatus = Integer.parseInt(attrValue);
				  }
				  catch (NumberFormatException nfe) {
					  rcaStatus = 0;
					  mLogger.warning("Cannot read saved RCA status: " + attrValue, nfe);
				  }
				  filter.setRCAStatus(rcaStatus, attrIssueType);
			  }
			   else if( attrName.equals("sys_owner") ) {
				   // Owners are kept as plain strings and de-duplicated with contains, a linear
				   // scan that is fine for the few rows a view holds.
				   if( owners == null )
					   owners = new ArrayList<String>();

				   if( owners.contains( attrValue) == false )
					   owners.add(attrValue);
			   }
			   else if(attrName.equals("sys_priority")) {
				   if( priCodes == null )
					   priCodes = new ArrayList<PriorityCode>();

				   // No catch surrounds this parseInt, so non-numeric priority text ends the
				   // conversion with NumberFormatException; the same holds for severity and
				   // category below.
				   PriorityCode pc = PriorityCode.getPriorityCode(Integer.parseInt(attrValue));
				   priCodes.add( pc) ;
			   }
			   else if(attrName.equals("sys_resolution_state")) {
				   if( resStates == null )
					   resStates = new ArrayList<String>();

				   // Resolution states keep duplicates because there is no contains check here.
				   resStates.add(attrValue);
			   }
			   else if(attrName.equals("sys_severity")) {
				   if( sevCodes == null )
					   sevCodes = new ArrayList<SeverityCode>();

				   // Severity is rebuilt from the internal integer that getCustomViewAttrs saved
				   // through getInternalValue.
				   sevCodes.add(SeverityCode.getSeverityCode(Integer.parseInt(attrValue)));
			   }
			   else if(attrName.equals("sys_source_obj_name")) {
				   // A single value; if several rows carry this name, the last one read wins.
				   filter.setSourceObjectName(attrValue, attrIssueType);
			   }
			   else if(attrName.equals("sys_source_obj_type")) {
				   if( srcObjTypes == null )
					   srcObjTypes = new ArrayList<String>();

				   // Source object types keep duplicates.
				   srcObjTypes.add(attrValue);

			   }
			   else if( attrName.equals("sys_suppressed") ) {
				   try{
					   // Only the number 1 means suppressed; any other number, or unparsable text,
					   // sets false.
					   int intSupp = Integer.parseInt( attrValue );
					   if( intSupp == 1 ) {
						   filter.setIsSuppressed(true, attrIssueType);
					   } else {
						   filter.setIsSuppressed(false, attrIssueType);
					   }
				   }catch(NumberFormatException nfe){
					   // view's saved code is corrupt.
					   filter.setIsSuppressed(false, attrIssueType);
				   }
			   }
			   else if( attrName.equals("sys_escalated") ) {
				   // Escalated is widened to all levels: the loop runs i = 1 to 5 and gives [1, 2,
				   // 3, 4, 5], while not escalated is the single level [0].
				   List<Integer> allEsc = new ArrayList<Integer>();
				   for(int i=1 ; i<6 ; i++) {
					   allEsc.add( new Integer(i) );
				   }

				   List<Integer> noEsc = new ArrayList<Integer>();
				   noEsc.add( new Integer(0) );

				   try{
					   int escalated = Integer.parseInt( attrValue );
					   // Only the value 1 also sets the escalated flag; any other value or
					   // unparsable text filters on level 0 and leaves the flag alone.
					   if( escalated == 1 ) {
						   filter.setEscLevel( allEsc, attrIssueType);
						   filter.setIsEscalated(true, attrIssueType);
					   } else {
						   filter.setEscLevel( noEsc, attrIssueType);
					   }
				   }catch(NumberFormatException nfe){
					   // view's saved code is corrupt.
					   filter.setEscLevel( noEsc, attrIssueType);
				   }

			   }
			   else if(attrName.equals("sys_incident_id") || attrName.equals("sys_problem_id")) {
				   // Use the incident id related filters
				   filter.setIssueID(attrValue, attrIssueType);

			   }
			   else if(attrName.equals("sys_target_name")) {
				   // This is the substring match or the exact equals match or whatever ordained by
				   // the SearchFilter class.
				   filter.setTargetName(attrValue,attrIssueType);

				   try {
					   // The operator code column holds the name comparison type, written by
					   // getCustomViewAttrs from getTargetNameComparisonType.
					   int compareType = Integer.parseInt(attrOperCode);
					   filter.setTargetNameComparisonType(compareType);
				   }catch(NumberFormatException nfe) {
					   // This is a corrupt value. set it to exact comparison to be precise.
					   mLogger.warning("Custom View ID "+attrViewId+" has invalid compare type "+attrOperCode+" for target name.", new Object[] {});
					   // The comparison type is filter-wide, so the last target name row read
					   // decides it.
					   filter.setTargetNameComparisonType(0);
				   }
			   }

			   else if(attrName.equals("sys_target_lifecycle_status")) {
				   // The list is created only when a value arrives, so a non-null list always
				   // holds at least one status.
				   if( targetLCStatus == null )
					   targetLCStatus = new ArrayList<String>();

				   targetLCStatus.add(attrValue);
			   }

			   else if(attrName.equals("sys_target_type")) {
				   if( targetTypes == null )
					   targetTypes = new ArrayList<String>();

				   if( targetTypes.contains(attrValue) == false )
					   targetTypes.add( attrValue );
			   }

			   else if( attrName.equals("sys_category")) {
				   if( categories == null )
					   categories = new ArrayList<Integer>();

				   // new Integer parses the text; a non-numeric category throws
				   // NumberFormatException out of this method.
				   categories.add(new Integer(attrValue));
			   }

			   else if( attrName.equals("sys_event_msg") || attrName.equals("sys_summary") ) {
				   // A null message row is skipped entirely, so its operator code is never read.
				   if(  attrValue != null )
				   {
				      filter.setMessage(attrValue, attrIssueType);

				      try
				      {
					     // The same comparison-type fallback to 0 as for target names, here for
					     // message text.
					     int compareType = Integer.parseInt(attrOperCode);
					     filter.setMessageComparisonType(compareType);
				      }catch(NumberFormatException nfe) {
					     // This is a corrupt value. should never happen.
					     mLogger.warning("Custom View ID "+attrViewId+" has invalid compare type "+attrOperCode+" for message.", new Object[] {});
					     filter.setMessageComparisonType(0);
				      }
				    }
			   }
			   else if (attrName.equals("sys_created_during_blackout"))
			   {
			      // Not keyed by issue type; "1" means true and anything else false.
			      filter.setCreatedDuringBlackout("1".equals(attrValue));
			   }
			   else if(attrName.equals("sys_ticket_id")) {
                // Ticket id and ticket type are single values stored for the row's issue type.
                filter.setTicketID( attrValue, attrIssueType );
			   }
			   else if(attrName.equals("sys_ticket_type")) {
                filter.setTicketType( attrValue, attrIssueType );
		    }
		   }

		   // Now add these ArrayLists according to issue types configured in the SearchFilter
	       // load all the gathered criteria from the view criteria.
		   // Representation of the attributes are minutely different depending on the issue type and
		   // are taken care of, inside the SearchFilter.setXXX methods.
	       boolean hasEventSearch = filter.hasEventSearch();
	       // These flags come from the issue type set at the start and decide which issue types
	       // receive each gathered list below.
	       boolean hasIncSearch = filter.hasIncSearch();
	       boolean hasProbSearch = filter.hasProbSearch();

		   // Event classes are applied only to issue type 1; unlike the lists below, they are not
		   // gated on hasEventSearch.
		   if( eventClasses != null && eventClasses.size() > 0 )
	          filter.setEventType(eventClasses, 1);

		   // Priorities, owners and resolution states go to types 2 and 4 only; severities go to
		   // types 1 and 2; target types, source object types and categories go to all selected
		   // types.
		   if( priCodes != null && priCodes.size() > 0 ) {
	          if( hasIncSearch )
		         filter.setPriority( priCodes, 2 );

	          if( hasProbSearch )
		         filter.setPriority( priCodes, 4 );
		   }

		   if( owners != null && owners.size() > 0 ) {
	          if( hasIncSearch )
		         filter.setEventOwner( owners, 2 );

	          if( hasProbSearch )
		         filter.setEventOwner( owners, 4 );

	       }

		   if( resStates != null && resStates.size() > 0 ) {
	          if( hasIncSearch )
		         filter.setResolutionState( resStates, 2 );

	          if( hasProbSearch )
		         filter.setResolutionState( resStates, 4 );

		   }

		   if( sevCodes != null && sevCodes.size() > 0 ) {
	          if( hasEventSearch )
		         filter.setSeverity( sevCodes, 1 );

	          if( hasIncSearch )
		         filter.setSeverity( sevCodes, 2 );
		   }

		   if( targetTypes != null && targetTypes.size() > 0 ) {
	          if( hasEventSearch )
		         filter.setTargetType(targetTypes, 1);
	          if( hasIncSearch )
		         filter.setTargetType(targetTypes, 2);
	          if( hasProbSearch )
	             filter.setTargetType(targetTypes, 4 );
		   }

		   // A null check is enough here because the list exists only once a value was added;
		   // lifecycle status is stored as a target property, not a plain setter.
		   if( targetLCStatus != null  ) {
	          if( hasEventSearch )
		         filter.addTargetProperty("sys_target_lifecycle_status", targetLCStatus, 1);
	          if( hasIncSearch )
		         filter.addTargetProperty("sys_target_lifecycle_status", targetLCStatus, 2);
	          if( hasProbSearch )
		         filter.addTargetProperty("sys_target_lifecycle_status", targetLCStatus, 4);
	       }

		   if( srcObjTypes != null && srcObjTypes.size() > 0 ) {
	          if( hasEventSearch )
		         filter.setSourceObjectType(srcObjTypes, 1);
	          if( hasIncSearch )
		         filter.setSourceObjectType(srcObjTypes, 2);
	          if( hasProbSearch )
	             filter.setSourceObjectType(srcObjTypes, 4 );
		   }

		   if( categories != null && categories.size() > 0 ) {
	          if( hasEventSearch )
		         filter.setCategories(categories, 1);
	          if( hasIncSearch )
		         filter.setCategories(categories, 2);
	          if( hasProbSearch )
	             filter.setCategories(categories, 4);
		   }
       }


				// Lets take care of all the dates next
		RowIterator cvoDates = custViewRow.getCustomViewDates();
		// Second pass: each date row becomes a Duration for either the creation date or the
		// last-updated date.
		if( cvoDates != null ) {
			while( cvoDates.hasNext() ) {
				   CustomViewDatesVORowImpl oneDate = (CustomViewDatesVORowImpl) cvoDates.next();

				   Date searchStartDate = oneDate.getStartDate();
				   Date searchEndDate   = oneDate.getEndDate();
				   // Search type 0 reads a count and a unit; every other type reads the absolute
				   // start and end dates.
				   int dateSearchType   = oneDate.getSearchType().intValue();
				   String dateUnits     = oneDate.getUnits();
				   String dateSearchValue = oneDate.getValue();
				   int dateIssueType 	= oneDate.getIssueType().intValue();
				   String attrName = oneDate.getAttrName();


				   // A fresh Duration per row, so two rows for the same attribute overwrite each
				   // other and the last one read wins.
				   Duration dur = new Duration();
				   dur.setCondType( dateSearchType );

				   // Search type 0 is the "last X units" condition
				   if( dateSearchType == 0 ) {
					   // A null unit leaves the Duration's unit as it was, while the value is
					   // still required.
					   if( dateUnits != null )
						   dur.setLastXUnits( dateUnits );

					   // The value must be numeric text, such as "24"; parseInt throws otherwise.
					   dur.setLastXValue( Integer.parseInt(dateSearchValue) );

				   } else {
					   if( searchStartDate != null ) {
						    // start date can never be negative unless its corrupt. let it handle it.
						   long startDate = searchStartDate.getValue().getTime();
						   // Dates are stored in the Duration as epoch milliseconds; a missing
						   // start or end leaves that side unset.
						   dur.setStartTime(startDate);
					   }


					   if( searchEndDate != null ) {
						   // The end date is converted the same way as the start date.
						   long endDate = searchEndDate.getValue().getTime();
						   dur.setEndTime(endDate);
					   }

				   }

				   // Date rows with any other attribute name are built but never applied to the
				   // filter.
				   if( attrName.equals("sys_last_updated_date") ) {
					   filter.setLastUpdatedDuration(dur, dateIssueType);
				   }
				   else if( attrName.equals("sys_creation_date") ) {
					   filter.setTriggeredDuration(dur, dateIssueType);
				   }
			   }
	       }


	       // finally get all the parameters
	      RowIterator cvoParams = custViewRow.getCustomViewParams();

	      if( cvoParams != null )
	      {
	    	  // Third pass: flag and scope parameters saved by getCustomViewParams.
	    	  while( cvoParams.hasNext() ) {
	    		   CustomViewParamsVORowImpl oneParam = (CustomViewParamsVORowImpl) cvoParams.next();
				   String paramName = oneParam.getParamName();
				   String paramValue = oneParam.getParamValue();
				   int paramIssueType = oneParam.getIssueType().intValue();

				   if( "ASSIGNED_TO_ME".equals(paramName) ) {
					   // A flag parameter is true when its value is non-null and not "0", so "1"
					   // and "true" both count.
					   boolean assignedToMe = ( paramValue != null && ("0".equals(paramValue)==false)  );
					   filter.setAssignedToMe(assignedToMe, paramIssueType);
				   }
				   else if("NO_OWNER".equals(paramName)) {
					   boolean unAssigned = ( paramValue != null && ("0".equals(paramValue)==false)  );
					   filter.setIsUnassigned(unAssigned, paramIssueType);
				   }
				   else if( "HAS_SR_ID".equals(paramName) ) {
					   boolean hasSR = ( paramValue != null && ("0".equals(paramValue)==false)  );
					   // Whether the issue has an Oracle SR id, read with the same non-zero rule.
					   filter.setORCLSRId(hasSR, paramIssueType);
				   }
				   else if( "INCL_MEMBERS".equals(paramName) ) {
					   // The SearchFilter has an upgrade method getTgtMembersIncludeVal. use it here to convert
					   // this value to int.
					   int inclMem = SearchFilter.getTgtMembersIncludeVal(paramValue);

					   // getTgtMembersIncludeVal turns the stored text into the int scope that
					   // setIncludeMemberTargets expects.
					   filter.setIncludeMemberTargets(inclMem, paramIssueType);
				   }
				   else if( "sys_incident_id".equals(paramName) ) {
					   // Look for the EVENT_ASSOC_TO_INC param, if set for an Event search criteria
					   // put it into the SearchFilter.
					   boolean evtAssocToInc = ( paramValue != null && ("0".equals(paramValue)==false)  );
					   // Not keyed by issue type; the parameter name is shared with the incident
					   // id attribute but read here as a flag.
					   filter.setEventAssocToInc(evtAssocToInc);
				   }
			   }
	      }


	    // Criteria that never appeared stay at the SearchFilter defaults.
	    return filter;
    }

	public void clearViewObjectImpl(EMViewObjectImpl ivo) {
		// Strips all criteria, bind state and cached rows from a view object so that the next
		// full-SQL query starts from nothing.
		ViewCriteria vc = ivo.getViewCriteria();
		if (vc != null) {
			// The criteria is removed, reset and then applied again empty, so the view object
			// keeps a criteria object with no conditions.
			ivo.removeViewCriteria(vc.getName());
			vc.resetCriteria();
			ivo.applyViewCriteria(vc);
		}
		// remove string versions of view criterion
		ivo.setApplyViewCriteriaNames(null);

		// Closes every row set of the view object, the default and any secondary ones, before the
		// cache is cleared.
		RowSet[] rs = ivo.getRowSets();
		for (int i = 0; i < rs.length; i++)
			rs[i].closeRowSet();
		// yet another cache clearing
		ivo.clearCache();
	}

	/**
	 * Runs the filter's generated SQL on IssueList when an incident or problem search is selected,
	 * and on EventList when an event search is selected; both can run in one call.
	 */
	public void populateSearchResults(SearchFilter searchFilter) throws EMSystemException {
		ViewObject vo = null;
		String sql = null;
		// One bind map is shared by both SQL generations, so entries added for the issue SQL are
		// still present, and bound, when the event view object is set up.
		HashMap<String, Object> bindParams = new HashMap<String, Object>();
		try {
			// SQL generation is inside the try, so a generator error is reported the same way as a
			// query error.
			SearchSQLGenerator sqlGen = searchFilter.generateSQL();
			boolean hasEventSearch = searchFilter.hasEventSearch();
			boolean hasIssues = searchFilter.hasIncSearch() || searchFilter.hasProbSearch();

			/////// Populate Issue Search Results
			if (hasIssues) {
				// getIssueViewSQL fills bindParams with the bind names and values that the
				// returned SQL uses.
				sql = sqlGen.getIssueViewSQL(bindParams);
				logDebug("Issue search SQL = " + sql);

				IssueListVOImpl issueListVO = (IssueListVOImpl) findViewObject("IssueList");
				// vo tracks the last view object touched so that the error log can show its actual
				// query and bind values.
				vo = issueListVO;
				// Old where state and criteria are cleared before setQuery, so leftover clauses or
				// bind definitions are not merged into the new full statement.
				issueListVO.clearWhereState();
				clearViewObjectImpl(issueListVO);
				// Full SQL mode makes the view object run the generated statement as it is.
				issueListVO.setFullSqlMode(1);
				issueListVO.setQuery(sql);

				// bind the parameters
				bindParameters(issueListVO, bindParams);

				// Executes only after every bind name the SQL needs has been defined and set.
				issueListVO.executeQuery();
			}

			/////// Populate Events Search Results
			if (hasEventSearch) {
				// The event SQL is generated after the issue query has already run, so an event
				// failure leaves the issue list filled.
				sql = sqlGen.getEventViewSQL(bindParams);
				logDebug("Event search SQL = " + sql);

				EventListVOImpl eventListVO = (EventListVOImpl) findViewObject("EventList");
				vo = eventListVO;
				eventListVO.clearWhereState();
				clearViewObjectImpl(eventListVO);
				// For the event list, full SQL mode is set after binding rather than before
				// setQuery; in both lists it is set before executeQuery.
				eventListVO.setQuery(sql);

				// bind the parameters
				bindParameters(eventListVO, bindParams);

				eventListVO.setFullSqlMode(1);
				eventListVO.executeQuery();
			}
		} catch (Exception ex) {
			// Any failure is logged with the SQL, the bind map and the view object's state, then
			// wrapped in a localized EMSystemException.
			mLogger.severe(generatePopulateSearchResultsLog(vo, sql, bindParams), ex);
			LocalizedMessage lmHdr = new LocalizedMessage(IncMgrAMImpl.modelRB, "SEARCH_ERR_MSG");
			LocalizedMessage lmDet = new LocalizedMessage(IncMgrAMImpl.modelRB, "GENERIC_SYSTEM_ERR_MSG");
			throw new EMSystemException(MessageType.ERROR, lmHdr, lmDet, ex);
		}
	}

   /**
    * This method creates the view in the database.
    *
    * @param viewName
    * @param filter
    * @param isShared
    * @throws EventManagerException
    */
   public int createView(String viewName,SearchFilter filter, boolean isShared) throws EventManagerException
    {
	   // Saves a view with no dashboard sections and no bucket name.
	   return createView(viewName,filter, isShared,null, null);
    }

   /**
   * This method creates the view in the database.
   *
   * @param viewName
   * @param filter
   * @param isShared
   * @throws EventManagerException
   */
	public int createView(String viewName,SearchFilter filter, boolean isShared, List<NameValuePairs> sections, String filterBucket) throws EventManagerException
		{
		// The sequence value is used both as the view id and as the display order.
		SequenceImpl seq = new SequenceImpl("em_custom_view_id_seq",getDBTransaction());
		// Fetched before the try, so an error getting the sequence value propagates directly
		// without a rollback.
		oracle.jbo.domain.Number seqid = seq.getSequenceNumber();

		  try
			 {
			    NameValuePairs nvp;

			   //create name value pair for shared feature if enabled
			   nvp = getCustomViewNV(filter, seqid, viewName, isShared, filterBucket);


			   // All child lists are built before any row is inserted, so a failure while building
			   // them inserts nothing.
			   List<NameValuePairs> attrs = getCustomViewAttrs(filter, seqid);
			   List<NameValuePairs> dates = getCustomViewDates(filter, seqid);
			   List<NameValuePairs> params = getCustomViewParams(filter, seqid);


			    //add the view row
				CustomViewVOImpl cv=(CustomViewVOImpl)getCustomView();
				 // The parent row is inserted first; the attribute, date, parameter and section
				 // rows inserted after it all carry the same ViewId.
				 Row row=cv.createAndInitRow(nvp);
				 cv.insertRow(row);

				 CustomViewAttrsVOImpl cvAttrs=(CustomViewAttrsVOImpl)getCustomViewAttrs();
				 // One row per NameValuePairs entry, in list order.
				 for(NameValuePairs attrsNvPairs: attrs)
				 {
					 Row rowAttrs=cvAttrs.createAndInitRow(attrsNvPairs);
					 cvAttrs.insertRow(rowAttrs);
				 }

				 CustomViewDatesVOImpl cvDates=(CustomViewDatesVOImpl)getCustomViewDates();
				 for(NameValuePairs datesNvPairs: dates)
				 {
					 Row rowDates=cvDates.createAndInitRow(datesNvPairs);
					 cvDates.insertRow(rowDates);
				 }

				 CustomViewParamsVOImpl cvParams=(CustomViewParamsVOImpl)getCustomViewParams();
				 for(NameValuePairs paramsNvPairs: params)
				 {
					 Row rowParams=cvParams.createAndInitRow(paramsNvPairs);
					 cvParams.insertRow(rowParams);
				 }

				 // Caller-supplied sections are stamped with the new ViewId in place, so the
				 // passed NameValuePairs are changed.
				 CustomViewSectionsVOImpl cvSections=getCustomViewSections();
				 if (sections != null && sections.size()>0)
				 {
					 for(NameValuePairs sectionsNvPairs: sections)
					 {
						 sectionsNvPairs.setAttribute("ViewId", seqid);
						 Row rowSections=cvSections.createAndInitRow(sectionsNvPairs);
						 cvSections.insertRow(rowSections);
					 }
				 }

			    //Saving custom view object
          		    getDBTransaction().commit();
			 }
		     catch(Exception ex)
		         {
		    	   // A failure rolls back all inserted rows and is passed on to the caller.
		    	   getDBTransaction().rollback();
		    	   // The original exception is kept as the cause of an unchecked JboException.
		    	   throw new JboException(ex);
		        }
		  // The id is returned only after the commit succeeds.
		  return seqid.intValue();
		}


	/**
	 * For each id, the matching row in ManageCustomViewList gets IsShared set to 1 or 0; one
	 * commit covers all ids.
	 */
	public void shareView(List<String> views, boolean share)
		{
			for(String view: views)
			{
			   // If no row matches the id, nothing is updated.
			   Row allViews[] = getManageCustomViewList().getAllRowsInRange();
			   boolean found = false;
			   for (int i=0;i<allViews.length;i++)
			   {
				   if (allViews[i].getAttribute("ViewId").toString().equals(view))
				   {
					   // The match becomes the view object's current row, and the update goes
					   // through getCurrentRow.
					   getManageCustomViewList().setCurrentRow(allViews[i]);
					   found = true;
					   break;
				   }
			   }
			   if (found)
				   getManageCustomViewList().getCurrentRow().setAttribute("IsShared", share?new oracle.jbo.domain.Number(1): new oracle.jbo.domain.Number(0));
			}
			// Committed once after the loop, even if no id matched.
			getTransaction().commit();
		}



	/**
	 * Removes each listed view found in ManageCustomViewList's current range, then commits once.
	 */
	public void deleteView(List<String> views)
	{
		// Remove if any!
		for(String view: views)
		{
		   // If no row matches the id, nothing is removed.
		   Row allViews[] = getManageCustomViewList().getAllRowsInRange();
		   boolean found = false;
		   for (int i=0;i<allViews.length;i++)
		   {
			   // Same string comparison of ViewId as in shareView.
			   if (allViews[i].getAttribute("ViewId").toString().equals(view))
			   {
				   getManageCustomViewList().setCurrentRow(allViews[i]);
				   found = true;
				   break;
			   }
		   }
		   if (found)
			   getManageCustomViewList().removeCurrentRow();
		}
		// Ids that were not found are skipped silently; the commit still runs.
		getTransaction().commit();

	}
    /**
     * This method edits the view in the database.
     *
     * @param view
     * @throws EventManagerException
     */
    public String editView(CustomViewVORowImpl view) throws EventManagerException
    {
    	return "";
    }

    /**
    * This method  updates the created view in the db
    *
    * @param viewID
    * @param listGraphObjects
    */

   public void saveCustomizationForDashboard(String viewID, List<GraphAttributesObject> listGraphObjects)
       {
       	// Replaces all sections of one view: the existing section rows are removed and the new
       	// list is inserted, and one commit covers both steps.
       	try{

       	 //delete the existing sections of the view
       	CustomViewVOImpl vo=(CustomViewVOImpl)getCustomView();
       	 // setviewID narrows CustomView to this id; each matching row is made current so that its
       	 // linked section rows can be read and removed.
       	 vo.setviewID(viewID);
       	 vo.executeQuery();
       	 while (vo.hasNext())
         {
           CustomViewVORowImpl row=(CustomViewVORowImpl)vo.next();
           vo.setCurrentRow(row);
           RowIterator rowIter=row.getCustomViewSections();

           //delete the section for custom view
           while (rowIter.hasNext())
           {
           	CustomViewSectionsVORowImpl rowGraph = (CustomViewSectionsVORowImpl)rowIter.next();
           	// Removal is only marked in the transaction and becomes permanent at the commit below.
           	rowGraph.remove();
           }
      }
       	 // save sections
       	 oracle.jbo.domain.Number nViewID = new oracle.jbo.domain.Number(Integer.parseInt(viewID));

       	 // The id parsed on the line above is stamped on every new section; non-numeric text
       	 // throws there and is handled by the general catch.
       	 List<NameValuePairs> graphs = getCustomViewSections(nViewID, listGraphObjects);

       	 CustomViewSectionsVOImpl cvGraphs=getCustomViewSections();

         for(NameValuePairs graphsNvPairs: graphs)
       {
           Row rowGraphs=cvGraphs.createAndInitRow(graphsNvPairs);
           cvGraphs.insertRow(rowGraphs);
       }
       	 // Removals and inserts are committed together, so a failed commit leaves the old sections
       	 // in place after the rollback.
       	 getDBTransaction().commit();
       	}catch(TxnValException ex){
       		// Validation failures are printed to standard output, rolled back and passed on.
       		getDBTransaction().rollback();
       		// Each validation detail is printed the same way whether or not it is a
       		// RowValException; with no details, a fixed word is printed instead.
       		Object[] exceptions=ex.getDetails();
       		if (exceptions!=null){
       			for(int i=0;i<exceptions.length;i++){
       				if (exceptions[i] instanceof RowValException){
       					System.out.println(exceptions[i]);
       				}
       				else
       				System.out.println(exceptions[i]);
       			}
       		}
       		else
       		System.out.println("exceptions");
       		throw ex;
       	}catch(Exception ex){
       		// Any other exception rolls back and the method returns normally, with nothing logged
       		// or rethrown.
       		getDBTransaction().rollback();
       	}
       }

   /**
   * This method creates section
   *
   * @param viewID, listGraphObjects
   */

   public List<NameValuePairs> getCustomViewSections(
		   oracle.jbo.domain.Number viewID, List<GraphAttributesObject> listGraphObjects)
   {

       // Builds one NameValuePairs per graph, in list order, all tied to viewID.
       List<NameValuePairs> nvpList = new ArrayList<NameValuePairs>();

       // build one set of name value pairs per section
       for(int i=0; i<listGraphObjects.size(); i++){
       	GraphAttributesObject interObject = (GraphAttributesObject)listGraphObjects.get(i);
       	NameValuePairs nvp = new NameValuePairs();

           nvp.setAttribute("ViewId", viewID);
           nvp.setAttribute("PrimaryAttr", interObject.getAttribute1());

           String attribute2 = interObject.getAttribute2();
           // A null or empty second attribute is stored as "None"; a null subtype also becomes
           // "None", but an empty subtype is kept.
           if (attribute2 == null || "".equals(attribute2))
           attribute2 ="None";

           nvp.setAttribute("SecondaryAttr", attribute2);
           nvp.setAttribute("SectionType", interObject.getGraphType());

           String graphSubType = interObject.getGraphSubType();
           // convert null value to "None"
           if( graphSubType == null )
               graphSubType = "None";
           nvp.setAttribute("SectionSubtype", graphSubType);

           nvp.setAttribute("SectionTitle", interObject.getGraphTitle());
           // Order and out-of-box flag are copied unchanged from the graph object.
           nvp.setAttribute("SectionOrder", interObject.getGraphOrder());
           nvp.setAttribute("OobSection", interObject.getOobGraph());

           nvpList.add( nvp );
      }

       return nvpList;
   }

   /**
    * Lists the selected issue types in the order 1, 2, 4; a search with incidents and problems
    * selected gives [2, 4].
    */
   public List<Integer> getSearchIssueTypesAsList(SearchFilter filter)
   {
	   boolean hasEventSearch = filter.hasEventSearch();
	   boolean hasIncSearch = filter.hasIncSearch();
	   boolean hasPbmSearch = filter.hasProbSearch();

	   List<Integer> issTypes = new ArrayList<Integer>();
	   if( hasEventSearch )
		   issTypes.add( Integer.valueOf(1) );

	   if( hasIncSearch )
		   issTypes.add( Integer.valueOf(2) );

	   if( hasPbmSearch )
		   issTypes.add( Integer.valueOf(4) );

	   return issTypes;
   }

   private String saveView(CustomViewVORowImpl view, boolean create) throws EventManagerException
{
   String id = null;
   OracleCallableStatement stmt = null;
   String sql = "BEGIN ? := EM_EVENT_MANAGER.create_view(p_view => ?); END;";

   if (!create) {
       sql = "BEGIN ? := EM_EVENT_MANAGER.edit_view(p_view => ?); END;";
   }
   try {
       Connection conn = EMExecutionContext.getExecutionContext().getConnection();

       stmt = (OracleCallableStatement)conn.prepareCall(sql);
       stmt.setSTRUCT(2, toPLSQLObject(conn, view));
       stmt.registerOutParameter(1, Types.BINARY);
       stmt.execute();

       id = stmt.getString(1);
   }
   catch (SQLException se) {
       int errorCode = se.getErrorCode();
       String errorMessage = se.getMessage();

       mLogger.severe("Error saving custom view ", se);
       throw new EventManagerException(se);
   } finally {
       JDBCUtil.close(stmt);
   }

   return id;
}

   public boolean isViewInUserContext(String viewId) throws EventManagerException
   {
       // Counts rows rather than fetching them. A view counts as visible when the current EM user
       // owns it, when it is shared, or when it is out of box.
       final String sql =
           "SELECT count(*) " +
           "  FROM EM_EV_CONSOLE_CUST_VIEWS v" +
           " WHERE view_id = ? " +
           "   AND (user_name = (select mgmt_user.get_current_em_user() from dual)" +
               "      OR is_shared = 1" +
               "     OR out_of_box = 1)";
       OraclePreparedStatement stmt = null;
       ResultSet rs = null;
       int count = 0;

       try {
           Connection conn = EMExecutionContext.getExecutionContext().getConnection();
           // v$sql may be flushed out, so it's better to always use bind variables and cursor sharing
           // in order to minimize parse count.
           stmt = (OraclePreparedStatement)conn.prepareStatement(sql);

           // The id must parse as an int; NumberFormatException is not caught and propagates as it
           // is.
           stmt.setInt(1, Integer.parseInt(viewId));

           rs = stmt.executeQuery();

           // count(*) yields one row, so count is set on every successful query.
           if (rs.next()) {
               count = rs.getInt(1);
           }
       } catch (SQLException se) {
           int errorCode = se.getErrorCode();
           String errorMessage = se.getMessage();

           mLogger.severe("Error finding custom view ", se);
           throw new EventManagerException(se);
       } finally {
           // Only the statement and result set are closed here, not the connection.
           JDBCUtil.close(stmt, rs);
       }

       // True when at least one row matched.
       return (count > 0);
   }

   /**
    * Container's getter for CustomViewList.
    */
   public EMViewObjectImpl getCustomViewList() {
       return (EMViewObjectImpl)findViewObject("CustomViewList");
   }

   @Override
   public Integer getCriticalListCountForDashboard()
   {
       // The severity counts and the escalated count below all come from the one DashboardList
       // instance.
       return getDashboardListVO().getSeverityCount(SeverityCode.CRITICAL);
   }

   @Override
   public Integer getWarningListCountForDashboard()
   {
       return getDashboardListVO().getSeverityCount(SeverityCode.WARNING);
   }

   @Override
   public Integer getFatalListCountForDashboard()
   {
       return getDashboardListVO().getSeverityCount(SeverityCode.FATAL);
   }

   @Override
   public Integer getEscalatedListCountForDashboard()
   {
       return getDashboardListVO().getEscalatedCount();
   }

   public HashMap<String, Object> getIncidentDashboardData(List<GraphAttributesObject> graphAttributesList)
   {
       // The graph list is passed through to IssueListVOImpl, which builds the map.
       return getIssueListVO().getIncidentDashboardData(graphAttributesList);
   }

	private STRUCT toPLSQLObject(Connection conn, CustomViewVORowImpl eView) throws SQLException
	{
		STRUCT viewStruct = null;
		SearchFilter filter  = convertToSearchSQLGenerator(eView);

		Object[] viewObj = new Object[12];
		// ViewId
		if(eView.getViewId() != null)
			viewObj[0]  = (eView.getViewId());

		// User Name
		viewObj[1]  = (eView.getUserName());

		// OutOfBox
		viewObj[2] = new Integer( eView.getOutOfBox().intValue() );

		// View Label
		viewObj[3] = (eView.getViewLabel());

		// View Name
		viewObj[4]  = (eView.getViewLabel());

		// View Label Id
		viewObj[5]  = (eView.getViewLabelNlsid());

		// View Label Bundle
		viewObj[6]  = (eView.getViewLabelBundle());

		// Created and updated timestamps
		Date crDate = eView.getCreatedAt();
		if( crDate != null )
			viewObj[7] = new java.sql.Timestamp( crDate.dateValue().getTime() );

		crDate = eView.getUpdatedAt();
		if( crDate != null )
			viewObj[8] = new java.sql.Timestamp( crDate.dateValue().getTime() );

		StructDescriptor viewDesc = StructDescriptor.createDescriptor(
					   MGMT_EV_CVIEW_OBJ, conn );
        viewStruct = (STRUCT) new STRUCT(viewDesc, conn, viewObj );

    	return viewStruct;
	}

	private void logDebug(String msg)
	{
		// Written at finest level with a fixed prefix.
		mLogger.finest("AppModuleAMImpl : "+msg);
	}

	private void extractStrAttribs( String attrib, List<String> strArray, ArrayList<PSearchAttribute> attrList )
	{
		// Each string becomes an equality attribute (operator code "0") under one name; null or
		// empty input adds nothing and leaves attrList unchanged.
		if( strArray == null || strArray.size() == 0 )
			return;

		Iterator it = strArray.iterator();
		while( it.hasNext() ) {

			String val = (String)it.next();
			PSearchAttribute attr = new PSearchAttribute();
			attr.name = attrib;
			attr.opCode = "0";
			attr.value = val;

			attrList.add(attr);
		}

	}

    /**
     * One criterion waiting to be saved: attribute name, operator code as text, and value.
     */
    private class PSearchAttribute
    {
    	String name;
    	String opCode;
    	String value;
    }

    ////////////  Below methods are editing view stuff

    private NameValuePairs getCustomViewNV(SearchFilter filter, oracle.jbo.domain.Number seqid, String viewName, boolean isShared, String filterBucket)
    {

    	   // Builds the parent CustomView row. The owner is the current EM user, ViewId and
    	   // DisplayOrder are both the sequence value, and OutOfBox is 0.
    	   NameValuePairs nvp = new  NameValuePairs();
    	   String user = EMExecutionContext.getExecutionContext().getEMUser();
           nvp.setAttribute("ViewId",seqid);
           nvp.setAttribute("UserName", user);
           nvp.setAttribute("ViewLabel", viewName);
           nvp.setAttribute("ViewLabelBundle", "");
           // The bucket name goes into the NLS id column, and an empty string is stored when there
           // is none.
           if (filterBucket != null)
        	   nvp.setAttribute("ViewLabelNlsid", filterBucket);
           else
        	   nvp.setAttribute("ViewLabelNlsid", "");
           nvp.setAttribute("ViewName", viewName);
           nvp.setAttribute("DisplayOrder",seqid);
           nvp.setAttribute("OutOfBox", new oracle.jbo.domain.Number(0));
           // The view's issue type is the one that convertToSearchSQLGenerator reads back first.
           nvp.setAttribute("IssueType", new oracle.jbo.domain.Number(filter.getIssueType()));
           nvp.setAttribute("CreatedAt", new Date());
           // Stored as Number 1 or 0, the same encoding shareView writes.
           nvp.setAttribute("IsShared", isShared?new oracle.jbo.domain.Number(1):  new oracle.jbo.domain.Number(0));
     return nvp;
    }

    private List<NameValuePairs> getCustomViewAttrs(SearchFilter eFilter, oracle.jbo.domain.Number seqid)
    {
    	// The filter's enabled criteria are collected into a map from attribute name to values,
    	// then each value is expanded into one row per selected issue type.
    	List<NameValuePairs> nvpList = new ArrayList<NameValuePairs>();
    	// Keyed by attribute name, so each name owns one list; HashMap order means the saved rows
    	// come out in no fixed order.
    	HashMap<String, ArrayList<PSearchAttribute>> hmPairCriteria =
        		new HashMap<String, ArrayList<PSearchAttribute>>();
       	ArrayList<PSearchAttribute> evPairCriteria  = new ArrayList<PSearchAttribute>();

        // Target types are read once here and used only by the first block; later blocks reuse
        // strArray for other lists.
        List<String> strArray = eFilter.getTargetType();

		// Must be put into the where clause..
		if( eFilter.isEnabled( 0 ) )
		{
			// A new list per criterion, so the map never holds two names that share one list.
			evPairCriteria = new ArrayList<PSearchAttribute>();
			extractStrAttribs("sys_target_type", strArray, evPairCriteria);
			hmPairCriteria.put("sys_target_type", evPairCriteria);
	    }
		if( eFilter.isEnabled( 2 ) ) {
		     evPairCriteria = new ArrayList<PSearchAttribute>();
		     strArray = eFilter.getResolutionState();
		     extractStrAttribs("sys_resolution_state", strArray, evPairCriteria);

			hmPairCriteria.put("sys_resolution_state", evPairCriteria);
		 }
		if( eFilter.isEnabled( 19 ) ) {

			evPairCriteria = new ArrayList<PSearchAttribute>();
			PSearchAttribute attr = new PSearchAttribute();
			attr.name = "sys_open_status";
			attr.opCode = "0";
			// The open status is saved as decimal text, so 1 becomes "1", which is what the loader
			// parses.
			attr.value = "" + eFilter.getOpen();
			evPairCriteria.add( attr );

			hmPairCriteria.put("sys_open_status", evPairCriteria);
		    }

		if( eFilter.isEnabled( 4 ) ) {
		    evPairCriteria = new ArrayList<PSearchAttribute>();
		    strArray = eFilter.getEventOwner();
		    extractStrAttribs("sys_owner", strArray, evPairCriteria);

			hmPairCriteria.put("sys_owner", evPairCriteria);
          }

		if( eFilter.isEnabled( 7 ) ) {
		    evPairCriteria = new ArrayList<PSearchAttribute>();
		    strArray = eFilter.getEventType();
		    extractStrAttribs("sys_event_class", strArray, evPairCriteria);

			hmPairCriteria.put("sys_event_class", evPairCriteria);
          }

		if( eFilter.isEnabled( 18 ) ) {
		    evPairCriteria = new ArrayList<PSearchAttribute>();
		    strArray = eFilter.getSourceObjectOwner();
		    extractStrAttribs("sys_source_obj_owner", strArray, evPairCriteria);

			hmPairCriteria.put("sys_source_obj_owner", evPairCriteria);
          }

		// Severities are saved only when the list is non-empty and the criterion is enabled, each
		// as its internal integer in text.
		List<SeverityCode> sevList = eFilter.getSeverity();
		if( sevList != null && sevList.size() > 0 && eFilter.isEnabled( 3 ) ) {
			evPairCriteria = new ArrayList<PSearchAttribute>();
			Iterator it = sevList.iterator();
			while( it.hasNext() ) {
				SeverityCode val = (SeverityCode) it.next();
			    PSearchAttribute attr = new PSearchAttribute();
			    attr.name = "sys_severity";
			    attr.opCode = "0";
			    attr.value = val.getInternalValue() + "";
			    evPairCriteria.add( attr );
		    }

			hmPairCriteria.put("sys_severity", evPairCriteria);
		}


		List<PriorityCode> priList = eFilter.getPriority();
		// Priorities follow the same rule as severities and are rebuilt on load with
		// PriorityCode.getPriorityCode.
		if( priList != null && priList.size() > 0 && eFilter.isEnabled( 8 ) ) {
			evPairCriteria = new ArrayList<PSearchAttribute>();
			Iterator it = priList.iterator();
			while( it.hasNext() ) {
				PriorityCode val = (PriorityCode) it.next();
			    PSearchAttribute attr = new PSearchAttribute();
			    attr.name = "sys_priority";
			    attr.opCode = "0";
			    attr.value = val.getInternalValue() + "";
			    evPairCriteria.add( attr );
		    }

			hmPairCriteria.put("sys_priority", evPairCriteria);
		}

		// SR id
		if( eFilter.getORCLSRId() && eFilter.isEnabled( 23 ) ) {
			// Saved only when the SR flag is true, and then always as the text "true".
			evPairCriteria = new ArrayList<PSearchAttribute>();
		    PSearchAttribute attr = new PSearchAttribute();
		    attr.name = "sys_sr_id";
		    attr.opCode = "0";
		    attr.value = "true";
		    evPairCriteria.add( attr );

			hmPairCriteria.put("sys_sr_id", evPairCriteria);
		}

		// source object type
		List<String> srcObjTypeList = eFilter.getSourceObjectType();
		// Source object types are saved one row per value, all with operator code "0".
		if( srcObjTypeList != null && srcObjTypeList.size() > 0 && eFilter.isEnabled( 16 ) ) {
			evPairCriteria = new ArrayList<PSearchAttribute>();
			Iterator it = srcObjTypeList.iterator();
			while( it.hasNext() ) {
				String val = (String) it.next();
			    PSearchAttribute attr = new PSearchAttribute();
			    attr.name = "sys_source_obj_type";
			    attr.opCode = "0";
			    attr.value = val;
			    evPairCriteria.add( attr );
		    }

			hmPairCriteria.put("sys_source_obj_type", evPairCriteria);
		}


		// TARGET NAME
		// This assumes that the name comparison modes are set accordingly.
		String tName = eFilter.getTargetName();
		// A null or empty target name is not saved; the comparison type goes into the operator
		// code, where the loader reads it back.
		if( tName != null && tName.length() > 0 && eFilter.isEnabled( 1 ) ) {
			evPairCriteria = new ArrayList<PSearchAttribute>();
		    PSearchAttribute attr = new PSearchAttribute();
		    attr.name = "sys_target_name";
		    attr.opCode = ""+eFilter.getTargetNameComparisonType();
		    attr.value = tName;
		    evPairCriteria.add( attr );

			hmPairCriteria.put("sys_target_name", evPairCriteria);
		}



		// Now for each of the target properties present in this filter,
		// put into this filter's target property criteria.
		if( eFilter.hasTargetPropertySearchCriteria() ) {
				// Each target property becomes its own attribute name, with one row per value; the
				// loader reads back only sys_target_lifecycle_status.
				HashMap<String, List<String>> tgtProps = eFilter.getTargetProperties();
			    Set<String> propNames = tgtProps.keySet();

			    for( String propName : propNames)
			    {
				   List<String> propVals = tgtProps.get( propName );
			 		evPairCriteria = new ArrayList<PSearchAttribute>();
			 		extractStrAttribs(propName, propVals, evPairCriteria);

			 		hmPairCriteria.put(propName, evPairCriteria);
			    }
		 }


		// Saved only when escalated is true, as "1"; on load that value selects all levels 1 to 5.
		if( eFilter.getIsEscalated() && eFilter.isEnabled( 12 ) ) {
			evPairCriteria = new ArrayList<PSearchAttribute>();
	        	    PSearchAttribute attr = new PSearchAttribute();
	        	    attr.name = "sys_escalated";
	        	    attr.opCode = "0";
	        	    attr.value = "1";
	        	    evPairCriteria.add( attr );
			hmPairCriteria.put("sys_escalated", evPairCriteria);
		}

		if( eFilter.isEnabled( 13 ) ) {
		    evPairCriteria = new ArrayList<PSearchAttribute>();
		    PSearchAttribute attr = new PSearchAttribute();
		    attr.name = "sys_suppressed";
		    attr.opCode = "0";
		    // Suppressed is saved whenever it is enabled, as "1" or "0".
		    if( eFilter.getIsSuppressed() )
		        attr.value = "1";
		    else
		        attr.value = "0";

		    evPairCriteria.add( attr );
			hmPairCriteria.put("sys_suppressed", evPairCriteria);
		}

		if( eFilter.isEnabled( 15 ) ) {
			evPairCriteria = new ArrayList<PSearchAttribute>();
		    PSearchAttribute attr = new PSearchAttribute();
		    attr.name = "sys_is_adr_aware";
		    attr.opCode = "0";
		    // The ADR setting is saved as decimal text, matching the parse with fallback 2 on
		    // load.
		    attr.value = Integer.toString(eFilter.getIsADRAware());
			evPairCriteria.add( attr );
			hmPairCriteria.put(attr.name, evPairCriteria);
		}

		if( eFilter.isEnabled( 42 ) ) {
			evPairCriteria = new ArrayList<PSearchAttribute>();
		    PSearchAttribute attr = new PSearchAttribute();
		    attr.name = "sys_rca_result";
		    attr.opCode = "0";
		    // RCA status is saved as decimal text, matching the parse with fallback 0 on load.
		    attr.value = "" + eFilter.getRCAStatus();
			evPairCriteria.add( attr );
			hmPairCriteria.put(attr.name, evPairCriteria);
		}


		if( eFilter.isEnabled( 14 ) ) {
		    evPairCriteria = new ArrayList<PSearchAttribute>();
		    PSearchAttribute attr = new PSearchAttribute();
		    attr.name = "sys_acknowledge";
		    attr.opCode = "0";
		    if( eFilter.getIsAcknowledged() )
		        attr.value = "1";
		    else
		        attr.value = "0";

		    evPairCriteria.add( attr );
			hmPairCriteria.put("sys_acknowledge", evPairCriteria);
		}

		String ticketId = eFilter.getTicketID();
		// A null ticket id is skipped even when the criterion is enabled; ticket type below
		// follows the same rule.
		if (eFilter.isEnabled( 43 ) && ticketId!= null )
		{
	       evPairCriteria = new ArrayList<PSearchAttribute>();
	       PSearchAttribute attr = new PSearchAttribute();
	       attr.name = "sys_ticket_id";
	       attr.opCode = Integer.toString(0);
	       attr.value = ticketId;
	       evPairCriteria.add( attr );
	       hmPairCriteria.put("sys_ticket_id", evPairCriteria);
	    }

		String ticketType = eFilter.getTicketType();
        if (eFilter.isEnabled( 44 ) && ticketType != null )
        {
           evPairCriteria = new ArrayList<PSearchAttribute>();
           PSearchAttribute attr = new PSearchAttribute();
           attr.name = "sys_ticket_type";
           attr.opCode = Integer.toString(0);
           attr.value = ticketType;
           evPairCriteria.add( attr );
           hmPairCriteria.put("sys_ticket_type", evPairCriteria);
        }

		if( eFilter.isEnabled( 31 ) )
		{
			evPairCriteria = new ArrayList<PSearchAttribute>();
		    PSearchAttribute attr = new PSearchAttribute();

		    String attrName = "";

		    // The message goes under sys_event_msg when an event search is on and under
		    // sys_summary otherwise; the loader accepts either name.
		    if(eFilter.hasEventSearch() )
		    	attrName = "sys_event_msg";
		    else
		    	attrName = "sys_summary";

		    attr.name = attrName;
		    // The message comparison type goes into the operator code and is read back with
		    // setMessageComparisonType.
		    attr.opCode = "" + eFilter.getMessageComparisonType();
		    attr.value = eFilter.getMessage();

			evPairCriteria.add( attr );
			hmPairCriteria.put(attrName, evPairCriteria);
		}

		List<Integer> catList = eFilter.getCategories();
		// Categories are saved as the decimal text of each Integer.
		if( catList != null && catList.size() > 0 && eFilter.isEnabled( 21 ) ) {
			evPairCriteria = new ArrayList<PSearchAttribute>();
			Iterator it = catList.iterator();
			while( it.hasNext() ) {
				Integer val = (Integer) it.next();
			    PSearchAttribute attr = new PSearchAttribute();
			    attr.name = "sys_category";
			    attr.opCode = "0";
			    attr.value = val.intValue() + "";

			    evPairCriteria.add( attr );
		    }

			hmPairCriteria.put("sys_category", evPairCriteria);
		}


		if( eFilter.isEnabled( 32 ) ) {
			evPairCriteria = new ArrayList<PSearchAttribute>();
		    PSearchAttribute attr = new PSearchAttribute();
		    attr.name = "sys_incident_id";
		    attr.opCode = "0";
		    // The issue id is saved as it is and may be null.
		    attr.value = eFilter.getIssueID();

		    evPairCriteria.add( attr );
			hmPairCriteria.put("sys_incident_id", evPairCriteria);
		}

		if( eFilter.isEnabled( 46 ) )
		{
	       evPairCriteria = new ArrayList<PSearchAttribute>();
	       PSearchAttribute attr = new PSearchAttribute();
	       attr.name = "sys_created_during_blackout";
	       attr.opCode = "0";
	       // Saved as "1" or "0", which the loader compares against "1".
	       attr.value = (eFilter.getCreatedDuringBlackout()) ? "1" : "0" ;
	       evPairCriteria.add( attr );
	       hmPairCriteria.put("sys_created_during_blackout", evPairCriteria);
	    }

		// Flatten the collected criteria into name value pairs
		if( hmPairCriteria != null && hmPairCriteria.size() > 0 ) {
				// This attribute is related to all the selected issue types.
				boolean hasEventSearch = eFilter.hasEventSearch();
			    boolean hasIncSearch = eFilter.hasIncSearch();
			    boolean hasPbmSearch = eFilter.hasProbSearch();

			    // 1 per each type of selected issue.
			    oracle.jbo.domain.Number numEVENT = getIssueTypeAsNumber( 1 );
			    oracle.jbo.domain.Number numINCIDENT = getIssueTypeAsNumber( 2 );
			    oracle.jbo.domain.Number numPROBLEM = getIssueTypeAsNumber( 4 );

			    // Each value becomes up to three rows, one per selected issue type; two severities
			    // with event and incident search on give four rows.
			    Iterator it = hmPairCriteria.keySet().iterator();
			    String paramName = null;
			    ArrayList<PSearchAttribute> paramValueList = null;
				int i=0;

			    while( it.hasNext() )
				{
					paramName = (String) it.next();
					paramValueList = hmPairCriteria.get( paramName);

					// again for each of the values inside ArrayList
					Iterator<PSearchAttribute> itAttrVal = paramValueList.iterator();
					int j=0;
					while( itAttrVal.hasNext() )
					{
						PSearchAttribute val = (PSearchAttribute) itAttrVal.next();

						// create the entries...
						if( hasEventSearch ) {
							// getCustomViewAttrNVP builds a fresh NameValuePairs for each row, so
							// the rows share no state.
							NameValuePairs nvp = getCustomViewAttrNVP( seqid, val.name, val.value, val.opCode, numEVENT);
							nvpList.add( nvp );
						}
						if( hasIncSearch ) {
							NameValuePairs nvp = getCustomViewAttrNVP( seqid, val.name, val.value, val.opCode, numINCIDENT);
							nvpList.add( nvp );

						}
						if( hasPbmSearch ) {

							// sys_incident_id is the common name used for all issue types, so use the
							// problem-id column in here.
							if( val.name.equals("sys_incident_id") )
								val.name = "sys_problem_id";

							// For problem rows the id attribute is renamed to sys_problem_id. The
							// rename changes the shared attribute object, which is why it comes
							// after the event and incident rows have been built from it.
							NameValuePairs nvp = getCustomViewAttrNVP( seqid, val.name, val.value, val.opCode, numPROBLEM);
							nvpList.add( nvp );
						}


						++j;
					}

					++i;
			    }
			}


       return nvpList;
    }


    private List<NameValuePairs> getCustomViewDates(SearchFilter eFilter, oracle.jbo.domain.Number seqid)
    {
    	// Builds date rows: one template per saved duration, then one copy per selected issue
    	// type.
    	List<NameValuePairs> nvpList = new ArrayList<NameValuePairs>();
    	HashMap<String, Duration> evPairCriteria  = new HashMap<String, Duration>();


		// Creation and last-updated durations are saved only when set and enabled.
		if( eFilter.getTriggeredDuration() != null && eFilter.isEnabled( 9 ) )
			evPairCriteria.put("sys_creation_date", eFilter.getTriggeredDuration() );

		if( eFilter.getLastUpdatedDuration() != null && eFilter.isEnabled( 10 ) )
    	    evPairCriteria.put("sys_last_updated_date", eFilter.getLastUpdatedDuration() );


		if( evPairCriteria != null && evPairCriteria.size() > 0 ) {
				// This attribute is related to all the selected issue types.
				boolean hasEventSearch = eFilter.hasEventSearch();
			    boolean hasIncSearch = eFilter.hasIncSearch();
			    boolean hasPbmSearch = eFilter.hasProbSearch();

			    // 1 per each type of selected issue.
			    oracle.jbo.domain.Number numEVENT = getIssueTypeAsNumber( 1 );
			    oracle.jbo.domain.Number numINCIDENT = getIssueTypeAsNumber( 2 );
			    oracle.jbo.domain.Number numPROBLEM = getIssueTypeAsNumber( 4 );

			    Iterator it = evPairCriteria.keySet().iterator();
			    String paramName = null;
			    Duration dur = null;
				int i=0;

			    while( it.hasNext() )
				{
					paramName = (String) it.next();
					dur       = evPairCriteria.get( paramName );

					// The template is copied for each issue type by getCustomViewDateNVP, since
					// each inserted row needs its own NameValuePairs.
					NameValuePairs nvp = new  NameValuePairs();
					nvp.setAttribute("ViewId", seqid);
					nvp.setAttribute("AttrName", paramName);
					nvp.setAttribute("SearchType", new oracle.jbo.domain.Number(dur.getCondType()));

					// Condition type 0 is the "last X units" condition
					if( dur.getCondType() == 0 ) {
						// Units and value are stored as text, so a value of 24 becomes "24", which
						// the loader parses back.
						nvp.setAttribute("Units",""+dur.getLastXUnits());
					    nvp.setAttribute("Value" ,""+dur.getLastXValue());
					 } else {
							// The start and end times are stored in milliseconds since the epoch.
							 try {
								 Timestamp tsStart = new Timestamp(dur.getStartTime());
								 Timestamp tsEnd   = new Timestamp(dur.getEndTime());
								 nvp.setAttribute("StartDate", new Date(tsStart));
								 nvp.setAttribute("EndDate", new Date(tsEnd));
						      }catch(Exception se) {
						    	  // A conversion failure is only logged, so the row is still saved
						    	  // without its dates.
						    	  mLogger.severe("cannot convert to date : either startdate "+dur.getStartTime()+" or endDate = "+dur.getEndTime(), se);
						      }
					 }

					 // create the entries...
					 if( hasEventSearch ) {
						 NameValuePairs nvpDate = getCustomViewDateNVP(nvp, numEVENT);
						 nvpList.add( nvpDate );
					 }
					 if( hasIncSearch ) {
						 NameValuePairs nvpDate = getCustomViewDateNVP(nvp, numINCIDENT);
						 nvpList.add( nvpDate );
					 }
					 if( hasPbmSearch ) {

						 NameValuePairs nvpDate = getCustomViewDateNVP(nvp, numPROBLEM);
						 nvpList.add( nvpDate );
					 }

					++i;

			    }
			}

       return nvpList;
    }


    private List<NameValuePairs> getCustomViewParams(SearchFilter eFilter, oracle.jbo.domain.Number seqid)
    {
    	// Builds parameter rows from the filter's flags and member scope.
    	List<NameValuePairs> nvpList = new ArrayList<NameValuePairs>();
    	HashMap<String, String> evPairCriteria  = new HashMap<String, String>();

		// include members target
		int inclTgtMem = eFilter.getIncludeMemberTargets();
        // The member scope is saved only when it is 0 or 2; any other value, such as 1, adds no
        // INCL_MEMBERS row.
        if( inclTgtMem == 0 || inclTgtMem == 2 ) {
			evPairCriteria.put("INCL_MEMBERS", Integer.toString(inclTgtMem) );
        }

		// assigned to me
		if( eFilter.getAssignedToMe() && eFilter.isEnabled( 5 ) )
			evPairCriteria.put("ASSIGNED_TO_ME", "1");

		// no owner
		if( eFilter.getIsUnassigned() && eFilter.isEnabled( 6 ) )
			evPairCriteria.put("NO_OWNER", "1");


        // This should be used as EVENT_ASSOC_TO_INC when issue type is EVENT
		// It should be used as INCIDENT_ID when issue type is INCIDENT.
		if( eFilter.hasEventSearch() && eFilter.isEnabled( 30 ) ) {
			if( eFilter.isEventAssocToInc() )
				evPairCriteria.put("sys_incident_id", "1");
			else
				evPairCriteria.put("sys_incident_id", "0");
		}


		if( evPairCriteria != null && evPairCriteria.size() > 0 ) {
				// This attribute is related to all the selected issue types.
				boolean hasEventSearch = eFilter.hasEventSearch();
			    boolean hasIncSearch = eFilter.hasIncSearch();
			    boolean hasPbmSearch = eFilter.hasProbSearch();

			    // 1 per each type of selected issue.
			    oracle.jbo.domain.Number numEVENT = getIssueTypeAsNumber( 1 );
			    oracle.jbo.domain.Number numINCIDENT = getIssueTypeAsNumber( 2 );
			    oracle.jbo.domain.Number numPROBLEM = getIssueTypeAsNumber( 4 );

			    // Each parameter becomes one row per selected issue type, built by
			    // getCustomViewParamNVP.
			    Iterator it = evPairCriteria.keySet().iterator();
			    String paramName = null;
			    String paramValue = null;
				int i=0;

			    while( it.hasNext() )
				{
					paramName = (String) it.next();
					paramValue = evPairCriteria.get( paramName );

					// create the entries...
					if( hasEventSearch ) {
						NameValuePairs nvp = getCustomViewParamNVP( seqid, paramName, paramValue, numEVENT);
						nvpList.add( nvp );
					}
					if( hasIncSearch ) {
						NameValuePairs nvp = getCustomViewParamNVP( seqid, paramName, paramValue, numINCIDENT);
						nvpList.add( nvp );

					}
					if( hasPbmSearch ) {

						NameValuePairs nvp = getCustomViewParamNVP( seqid, paramName, paramValue, numPROBLEM);
						nvpList.add( nvp );
					}


					++i;

			    }
			}


      return nvpList;
    }
    
    /**
     * This method is used to populate the "Events for Incident" in Incident search results page
     */
    
    public void populateEventsForIncident(String incidentId)
    {
        // The incident id is bound as a plain string, not as RAW.
        ViewObject voIncEvts = this.findViewObject("IncidentEvents");
        voIncEvts.setNamedWhereClauseParam("p_incident_id", incidentId);
        voIncEvts.executeQuery();
    }
    
    /**
     * This method is used to populate the "Events on/from Incident" in Problem search results page
     */
    
    @Override
    public void populateAllEventsForIncident(String incidentId)
    {
        // Same binding as populateEventsForIncident, against the AllEventsInIncVO instance.
        ViewObject voIncEvts = this.findViewObject("AllEventsInIncVO");
        voIncEvts.setNamedWhereClauseParam("p_incident_id", incidentId);
        voIncEvts.executeQuery();
    }
    
    /**
     * This method is used to populate the "Events for Incident" in Problem Detail Page - Incidents Tab
     */
    @Override
    public void populateIncidentEventsFiltered(String incidentId)
    {
        // IncidentEventsFiltered is typed as AllEventsInIncVOImpl and bound the same way.
        ViewObject voIncEvts = this.findViewObject("IncidentEventsFiltered");
        voIncEvts.setNamedWhereClauseParam("p_incident_id", incidentId);
        voIncEvts.executeQuery();
    }
    
    /**
     * This method is used to populate the Incidents for a Problem
     */
    
    public void populateIncidentsForProblem(String problemId)
    {
        ViewObject voProbInc = this.findViewObject("ProblemIncidents");
        // The problem id is bound as a plain string.
        voProbInc.setNamedWhereClauseParam("p_problem_id", problemId);
        voProbInc.executeQuery();
    }
    
    /**
     * This populates the notifications log for corresponding issue ID
     * under the Notifications tab.
     * @param issueId
     */
    public void populateIssueNotifications(String issueId)
    {
        EMViewObjectImpl vo = getIssueNotifications();
        // Fetches every notification row for the issue through executeQueryAllRows, with the id
        // converted to RAW.
        executeQueryAllRows(vo, "iss_id", issueId, "issue ID");
    }

    /**
    * This populates the annotations for corresponding issue Id under
    * the Notifications tab.
    * @param issueId
    */
   public void populateIssueAnnotations(String issueId)
   {
       EMViewObjectImpl vo = getIssueAnnotations();
       // Same all-rows RAW binding, against IssueAnnotations.
       executeQueryAllRows(vo, "iss_id", issueId, "issue ID");
   }

   /**
   * This populates the event annotations for corresponding event sequence ID
   * under the Event Detail page's Notfications tab.
   * @param sequenceId
   */
   public void populateEventAnnotations(String sequenceId)
   {
       EMViewObjectImpl vo = getEventAnnotations();
       // Fills EventAnnotations with every row, unlike populateAnnotations, which uses
       // EventAnnotations1 with its normal range.
       executeQueryAllRows(vo, "evt_seq_id", sequenceId, "event sequence ID");
   }

	public void populateEventHistory(String signatureID) {
		ViewObject cvoImpl = this.findViewObject("EventHistory");
		try{
			
			// A conversion failure is only logged, not rethrown, and the view object is not
			// re-queried.
			Raw rawSignature = new Raw(signatureID);
			cvoImpl.setNamedWhereClauseParam("p_signature_id", rawSignature);
			cvoImpl.executeQuery();
		}catch(SQLException sqle) {
			mLogger.severe("Error: event history query for signature "+signatureID, sqle);
		}

	}

	private NameValuePairs getCustomViewAttrNVP( oracle.jbo.domain.Number seqid,
			                String attrName, String attrVal, String opCode,
			                oracle.jbo.domain.Number issueType)
	{
		// One attribute row; every field is copied as given.
		NameValuePairs nvp = new NameValuePairs();
		nvp.setAttribute("ViewId", seqid);
		nvp.setAttribute("AttrName", attrName);
		nvp.setAttribute("AttrValue", attrVal);
		nvp.setAttribute("OperatorCode", opCode);
		nvp.setAttribute("IssueType", issueType);

		return nvp;
	}
	private NameValuePairs getCustomViewDateNVP(NameValuePairs nvp, oracle.jbo.domain.Number issueType)
	{
		// Copies only the attributes present in the template, so a date row carries either units
		// and value or start and end dates, then adds its own issue type.
		NameValuePairs nvpNew = new NameValuePairs();
		nvpNew.setAttribute("ViewId", (oracle.jbo.domain.Number) nvp.getAttribute("ViewId") );
		nvpNew.setAttribute("AttrName", (String) nvp.getAttribute("AttrName") );
		if( nvp.getAttribute("SearchType") != null )
		    nvpNew.setAttribute("SearchType",  (oracle.jbo.domain.Number) nvp.getAttribute("SearchType") );
		if( nvp.getAttribute("Units") != null )
			nvpNew.setAttribute("Units", (String)  nvp.getAttribute("Units") );
		if( nvp.getAttribute("Value") != null )
			nvpNew.setAttribute("Value", (String) nvp.getAttribute("Value") );

		if( nvp.getAttribute(START_DATE) != null )
			nvpNew.setAttribute(START_DATE,  (Date) nvp.getAttribute(START_DATE) );
		if( nvp.getAttribute(END_DATE) != null )
			nvpNew.setAttribute(END_DATE, (Date) nvp.getAttribute(END_DATE) );

		nvpNew.setAttribute("IssueType", issueType );

		return nvpNew;
	}

	private NameValuePairs getCustomViewParamNVP(oracle.jbo.domain.Number seqid,
			String paramName, String paramValue, oracle.jbo.domain.Number issueType)
	{
		NameValuePairs nvp = new NameValuePairs();
		nvp.setAttribute("ViewId", seqid);
		nvp.setAttribute("ParamName", paramName );
		nvp.setAttribute("ParamValue", paramValue );
		nvp.setAttribute("IssueType", issueType);

		return nvp;
	}

  private oracle.jbo.domain.Number getIssueTypeAsNumber ( int issueType )
  {
	 // Wraps the int as a jbo Number for the IssueType column.
	 return (new oracle.jbo.domain.Number( issueType ) );
  }

  /**
   * Container's getter for EventHistory.
   */
  public EventHistoryVOImpl getEventHistory() {
      // Typed getter for the view object that populateEventHistory binds by signature.
      return (EventHistoryVOImpl)findViewObject("EventHistory");
  }


  /**
   * Container's getter for ProblemIncidents.
   */
  public ProblemIncidentsVOImpl getProblemIncidents() {
      return (ProblemIncidentsVOImpl)findViewObject("ProblemIncidents");
  }


  /**
   * Container's getter for IncidentEvents.
   */
  public IncidentEventsVOImpl getIncidentEvents() {
      return (IncidentEventsVOImpl)findViewObject("IncidentEvents");
  }


  /**
   * Container's getter for EvtToAnnotations1.
   */
  public ViewLinkImpl getEvtToAnnotations1() {
      return (ViewLinkImpl)findViewLink("EvtToAnnotations1");
  }


  /**
   * Container's getter for IssueAnnotations1.
   */
  public EMViewObjectImpl getIssueAnnotations1() {
      return (EMViewObjectImpl)findViewObject("IssueAnnotations1");
  }


  /**
   * Container's getter for IssueNotifications1.
   */
  public EMViewObjectImpl getIssueNotifications1() {
      return (EMViewObjectImpl)findViewObject("IssueNotifications1");
  }


  /**
   * Container's getter for IssueToAnnotation1.
   */
  public ViewLinkImpl getIssueToAnnotation1() {
      return (ViewLinkImpl)findViewLink("IssueToAnnotation1");
  }

  /**
   * Container's getter for ManageCustomViewList.
   */
  public EMViewObjectImpl getManageCustomViewList() {
      return (EMViewObjectImpl)findViewObject("ManageCustomViewList");
  }

  /**
   * Container's getter for BucketViewList.
   */
  public EMViewObjectImpl getBucketViewList() {
      // Returns the same BucketList instance as getBucketList below.
      return (EMViewObjectImpl)findViewObject("BucketList");
  }


  /**
   * Container's getter for EventAnnotations.
   */
  public EMViewObjectImpl getEventAnnotations() {
      return (EMViewObjectImpl)findViewObject("EventAnnotations");
  }

  /**
   * Container's getter for EventNotifications.
   */
  public EMViewObjectImpl getEventNotifications() {
      return (EMViewObjectImpl)findViewObject("EventNotifications");
  }


  /**
   * Container's getter for IssueAnnotations.
   */
  public EMViewObjectImpl getIssueAnnotations() {
      return (EMViewObjectImpl)findViewObject("IssueAnnotations");
  }


  /**
   * Container's getter for IssueNotifications.
   */
  public EMViewObjectImpl getIssueNotifications() {
      return (EMViewObjectImpl)findViewObject("IssueNotifications");
  }


  /**
   * Container's getter for IncidentCustomViewList.
   */
  public EMViewObjectImpl getIncidentCustomViewList() {
      return (EMViewObjectImpl)findViewObject("IncidentCustomViewList");
  }


  /**
   * Container's getter for EventsInSeq.
   */
  public EventsInSeqVOImpl getEventsInSeq() {
      return (EventsInSeqVOImpl)findViewObject("EventsInSeq");
  }


  /**
   * Container's getter for IncidentEventsToEventsInSeqVL1.
   */
  public ViewLinkImpl getIncidentEventsToEventsInSeqVL1() {
      return (ViewLinkImpl)findViewLink("IncidentEventsToEventsInSeqVL1");
  }
  /**
   * Container's getter for DashboardList.
   */
  public EMViewObjectImpl getDashboardList() {
      return (EMViewObjectImpl)findViewObject("DashboardList");
  }

  /**
   * Container's getter for DashboardListVO.
   */
  public DashboardListVOImpl getDashboardListVO() {
      return (DashboardListVOImpl)findViewObject("DashboardList");
  }

  /**
   * Container's getter for AllEventsInIncVO.
   */
  public AllEventsInIncVOImpl getAllEventsInIncVO() {
      return (AllEventsInIncVOImpl)findViewObject("AllEventsInIncVO");
  }


  /**
   * Container's getter for RCAIncident.
   */
  public RCAIncidentImpl getRCAIncident() {
      return (RCAIncidentImpl)findViewObject("RCAIncident");
  }


  /**
   * Container's getter for SharedView.
   */
  public EMViewObjectImpl getSharedView() {
      return (EMViewObjectImpl)findViewObject("SharedView");
  }

  /**
   * Container's getter for CustomViewSections.
   */
  public CustomViewSectionsVOImpl getCustomViewSections() {
      return (CustomViewSectionsVOImpl)findViewObject("CustomViewSections");
  }


  /**
   * Container's getter for CustomViewSectionsViewLink1.
   */
  public ViewLinkImpl getCustomViewSectionsViewLink1() {
      return (ViewLinkImpl)findViewLink("CustomViewSectionsViewLink1");
  }


  /**
   * Container's getter for IncidentEventsFiltered.
   */
  public AllEventsInIncVOImpl getIncidentEventsFiltered() {
      // The IncidentEventsFiltered instance uses the same implementation class as
      // AllEventsInIncVO.
      return (AllEventsInIncVOImpl)findViewObject("IncidentEventsFiltered");
  }


  /**
   * Container's getter for NonOobViewSections1.
   */
  public NonOobViewSectionsImpl getNonOobViewSections1() {
      return (NonOobViewSectionsImpl)findViewObject("NonOobViewSections1");
  }


  /**
   * Container's getter for BucketList.
   */
  public BucketListVOImpl getBucketList() {
      return (BucketListVOImpl)findViewObject("BucketList");
  }


  /**
   * Container's getter for RelatedProblems.
   */
  public RelatedProblemsVOImpl getRelatedProblems() {
      return (RelatedProblemsVOImpl)findViewObject("RelatedProblems");
  }


  /**
   * Container's getter for EventAnnotations1.
   */
  public EMViewObjectImpl getEventAnnotations1() {
      return (EMViewObjectImpl)findViewObject("EventAnnotations1");
  }


  /**
   * Container's getter for RcaCauses.
   */
  public RcaCausesVOImpl getRcaCauses() {
      return (RcaCausesVOImpl)findViewObject("RcaCauses");
  }


  /**
   * Container's getter for RCAImpacts.
   */
  public RCAImpactsVOImpl getRCAImpacts() {
      return (RCAImpactsVOImpl)findViewObject("RCAImpacts");
  }

  /**
   * Utility method to convert date given the displayTZ
   * @param inputDate
   * @param displayTZ
   */
  public static String getFormattedDate(Date inputDate,String displayTZ)
  {
  // Passes the value to NLSUtil.getConvertedTimestamp with "GMT" and the JVM default zone id, then
  // formats the result for displayTZ in the client locale; a null input or null zone gives "".
  if (displayTZ!=null && inputDate!=null)
  {
       java.util.Date utilDate = inputDate.getValue();
        final Locale locale = NLSUtil.getClientLocale();
      return
      NLSUtil.getFormattedDateWithTZ(locale, NLSUtil.getConvertedTimestamp(utilDate,
          "GMT",
          TimeZone.getDefault().getID()),
          displayTZ);
  }
  else
     return "";
  }


    /**
     * Utility method to convert a timestamp given the displayTZ
     * @param inputTS
     * @param displayTZ
     */
    public static String getFormattedTS(oracle.jbo.domain.Timestamp inputTS, String displayTZ) {
        // Same conversion as getFormattedDate, for a jbo Timestamp.
        if (displayTZ != null && inputTS != null) {
            return NLSUtil.getFormattedDateWithTZ(NLSUtil.getClientLocale(),
                                          NLSUtil.getConvertedTimestamp(inputTS.getValue(),
                                                                        "GMT",
                                                                        TimeZone.getDefault().getID()),
                                          displayTZ);
        } else
            return "";
    }

	private void bindParameters(ViewObject vo, HashMap<String, Object> bindParams) {

		// Defines and sets one named where-clause parameter per map entry; a null view object or
		// an empty map binds nothing.
		if (vo == null || bindParams == null || bindParams.isEmpty())
			return;

		Iterator<String> itr = bindParams.keySet().iterator();
		while (itr.hasNext()) {
			String key = itr.next();
			Object obj = bindParams.get(key);
			Object newObj = null;

			// A list becomes an SMP_EMD_INTEGER_ARRAY if any element is an Integer, otherwise an
			// SMP_EMD_STRING_ARRAY; [3, 5] becomes the Numbers 3 and 5.
			if (obj instanceof List) {
				List<Object> list = (List<Object>) obj;
				oracle.jbo.domain.Number[] numArr = new oracle.jbo.domain.Number[list.size()];
				String[] strArr = new String[list.size()];

				int idx = 0;
				boolean isInteger = false;
				for (Object item : list) {
					if (item instanceof Integer) {
						numArr[idx++] = new oracle.jbo.domain.Number(((Integer) item).intValue());
						isInteger = true;
					} else
						strArr[idx++] = (String) item;
				}

				// Create and initialize arrays..

				ArrayDescriptor desc = null;
				Connection conn = null;
				try {
					// The array types are looked up by name on the execution context's connection.
					conn = EMExecutionContext.getExecutionContext().getConnection();
					Array arr = null;
					if (isInteger) {
						desc = ArrayDescriptor.createDescriptor("SMP_EMD_INTEGER_ARRAY", conn);
						arr = new Array(desc, conn, numArr);
					} else {
						desc = ArrayDescriptor.createDescriptor("SMP_EMD_STRING_ARRAY", conn);
						arr = new Array(desc, conn, strArr);
					}

					// Each name is defined at run time because the bind names come from the
					// generated SQL rather than from the view object's definition.
					vo.defineNamedWhereClauseParam(key, null, null);
					vo.setNamedWhereClauseParam(key, arr);
				} catch (SQLException e) {
					mLogger.severe("Failed to get connection", e);
					throw new JboException(e);
				}

			} else if (obj instanceof Integer) {
				// Integers are bound as jbo Numbers; strings and other objects are bound as they
				// are.
				oracle.jbo.domain.Number num = new oracle.jbo.domain.Number(((Integer) obj).intValue());
				vo.defineNamedWhereClauseParam(key, null, null);
				vo.setNamedWhereClauseParam(key, num);

			} else {
				vo.defineNamedWhereClauseParam(key, null, null);
				vo.setNamedWhereClauseParam(key, obj);
			}
		}
	}
	

  public String updateClearJob(IssueSummary issue, String userComment, Map<String, Object> attrMap)
    throws EventManagerException
  {
    // Only a SKIP_NOTIFICATION value of exactly "YES" skips notification; the method returns
    // whatever clearIncidentJob returns.
    String clearJob = "";
    EventUpdateManager updMgr = EventUpdateManager.getInstance();

    boolean skipNotification = false;
    if((attrMap != null) && (attrMap.containsKey("SKIP_NOTIFICATION")))
    {
      String value = (String)attrMap.get("SKIP_NOTIFICATION");
      if ((value != null) && (value.equals("YES"))) {
        skipNotification = true;
      }
    }

    clearJob = updMgr.clearIncidentJob(issue, skipNotification);    
      
    return clearJob;
  }
	public void updateClear(IssueSummary issue, String userComment, Map<String, Object> attrMap) throws
			EventManagerException {
		EventUpdateManager updMgr = EventUpdateManager.getInstance();

		// A null issue is logged at fine level and ignored.
		if (issue == null) {
			mLogger.fine("Invalid inputs : no issue to be cleared.");
			return;
		}

		int issueType = issue.getIssueType();
		boolean skipNotification = false;
        if((attrMap != null) && (attrMap.containsKey("SKIP_NOTIFICATION")))
        {
          String value = (String)attrMap.get("SKIP_NOTIFICATION");
		  if ((value != null) && (value.equals("YES"))) {
			skipNotification = true;
		  }
        }
		// The case comments mark 1 as incident, 2 as problem and 3 as event; any other type does
		// nothing.
		switch (issueType) {
		case 1:
			// incident: throw exception if this is part of ADR.
			if (issue.isADRIssue())
				throw new EventManagerException(
						"You can not clear incidents for ADR problems directly. Clear respective problem which in turn will clear the incidents and events in the hierarchy.",
						modelRB, "ERR_ADR_INC_CLEAR", null, null);
			// Incidents that are part of ADR problems were rejected above with a localized error.
			updMgr.clearIncident(issue, userComment, skipNotification);
			break;

		case 2:
			// problem
			updMgr.clearProblem(issue, userComment, skipNotification);
			// Problems have no ADR check and are cleared directly.
			break;

		case 3:
			// event: throw exception if this is a part of ADR
			if (issue.isADRIssue())
				throw new EventManagerException(
						"You can not clear events for ADR incidents directly. Clear respective problem which in turn will clear the incidents and events in the hierarchy.",
						modelRB, "ERR_ADR_EVT_CLEAR", null, null);
			// Events are cleared by id and last-updated date rather than through the summary
			// object.
			updMgr.clearStatelessEvent(issue.getIssueId(), issue.getLastUpdatedDate(),
					userComment, skipNotification);
			break;

		default:
			break;
		}
	}


	public void updateAddComment(IssueSummary issue, String userComment) throws EventManagerException
	{
		EventUpdateManager updMgr = EventUpdateManager.getInstance();

      // A null issue or a null comment is logged and ignored.
      if( issue == null || userComment == null )
	   {
		  mLogger.fine("invalid inputs for adding comment");
		  return;
	   }

	  int issueType = issue.getIssueType();

	  switch( issueType )
	  {
		   // It makes sense to be same in the case of INCIDENT and PROBLEM
		   case 1:
		   case 2:
        	    // Incidents and problems share one call, with the type passed through.
        	    updMgr.addIssueComment( issue.getIssueId(), issueType, issue.isOpen(), userComment  );
        	    break;

		  // event
		  case 3 :
		  {
				int eventOpen = issue.isOpen() ? 1 : 0;
				// Events take the open flag as 1 or 0, plus the closed date.
				updMgr.addEventComment(issue.getIssueId(), eventOpen, issue.getClosedDate(), userComment);
			    break;
		  }

		  default:
			    break;
	   }
	}

	public void updateAcknowledge(IssueSummary issue, String userComment) throws EventManagerException
	{
		EventUpdateManager updMgr = EventUpdateManager.getInstance();
		HashMap<String, Object> attribsMap = new HashMap<String, Object>();
		// A single ACKNOWLEDGEMENT key with a null value is the only attribute sent.
		attribsMap.put("ACKNOWLEDGEMENT", null);

		updMgr.updateIssueAttributes(issue, userComment, attribsMap);
	}

	public void updateIssueWorkflow(IssueSummary issue, HashMap<String, Object>attribs, String userComment) throws EventManagerException
	{
		EventUpdateManager updMgr = EventUpdateManager.getInstance();
		// The caller's attribute map is passed on unchanged.
		updMgr.updateIssueAttributes(issue, userComment, attribs);

	}

	public void updateJIRA(IssueSummary issue, String userComment, HashMap<String,Object> attribs) throws EventManagerException
	{
		EventUpdateManager updMgr = EventUpdateManager.getInstance();
		// Same pass-through as updateIssueWorkflow.
		updMgr.updateIssueAttributes(issue, userComment, attribs);
	}

	public void updateSuppress(IssueSummary issueInst, String userComment, Map<String, Object> suppressAttribs) throws EventManagerException
	{
		// Without a SuppressionChoice nothing happens; the map itself must not be null.
		Object oSuppChoice = suppressAttribs.get("SuppressionChoice");
		String selectedStatefulClearChoice = null;

		if( oSuppChoice != null )
		{
		    selectedStatefulClearChoice = (String)oSuppChoice;

			EventUpdateManager updMgr = EventUpdateManager.getInstance();
			// Starts as UNTIL_SEVERITY_CHANGE, which stays in effect when the choice text matches
			// no branch.
			SuppressionType sType = SuppressionType.UNTIL_SEVERITY_CHANGE;
			int intSuppType  = sType.getInternalValue();

			// The calendar starts at the current time, and the day and week choices add 1 or 7
			// days to it.
			Calendar cal = Calendar.getInstance(Locale.getDefault());
			java.util.Date suppDate = null;

			if("SUPPRESS_SP_TIME".equals(selectedStatefulClearChoice))
			{
				sType = SuppressionType.UNTIL_SPECIFIED_DATE;
				Object oSuppSpecDate = suppressAttribs.get("SuppressionDate");
				if( oSuppSpecDate != null ) {
					suppDate = (java.util.Date)oSuppSpecDate;
				}

				// A missing or null SuppressionDate is rejected with a localized error.
				if( suppDate == null ) {
					throw new EventManagerException("Specified date has to be valid and in the future.", modelRB, "INVALID_SUPPRESSION_DATE", null, null);
				}
			}
			else if("SUPPRESS_UNTIL_CHANGE_SEVERITY".equals(selectedStatefulClearChoice))
			{
				sType = SuppressionType.UNTIL_SEVERITY_CHANGE;
			}
			else if("SUPPRESS_UNTIL_CLEAR_SEVERITY".equals(selectedStatefulClearChoice))
			{
				sType = SuppressionType.UNTIL_CLEARED;
			}
			else if("SUPPRESS_FOR_DAY".equals(selectedStatefulClearChoice))
			{
				sType = SuppressionType.UNTIL_SPECIFIED_DATE;
				// Now plus one day becomes the suppression end date.
				cal.add(Calendar.DATE, 1);
				suppDate = cal.getTime();
			}
			else if("SUPPRESS_FOR_WEEK".equals(selectedStatefulClearChoice))
			{
				sType = SuppressionType.UNTIL_SPECIFIED_DATE;
				cal.add(Calendar.DATE, 7);
				suppDate = cal.getTime();
			}
			else if("SUPPRESS_UNTIL_MANUAL_CLEARED".equals(selectedStatefulClearChoice))
			{
				sType = SuppressionType.UNTIL_MANUALLY_REMOVED;
			}

			// Recomputed because sType may have changed above; suppDate stays null except for the
			// date-based choices.
			intSuppType = sType.getInternalValue();
			updMgr.suppressIssue(issueInst, intSuppType, suppDate, userComment);
		}

	}

	public void associateEventToIncident( String seqId, java.util.Date evtLastUpdated, IssueIdInstance assocIncId,
			                              String summaryMsg) throws EventManagerException 
	{
		EventUpdateManager updMgr = EventUpdateManager.getInstance();
		// Passed through to EventUpdateManager unchanged.
		updMgr.associateEventToIncident(seqId, evtLastUpdated, assocIncId, summaryMsg);
	}

	public HashMap<String, String> populateRCAForIncident(String incidentId)
	{
	  // Counts the rows flagged as cause and as symptom for one incident and returns the counts as
	  // decimal strings.
	  ViewObject voIncRCA = getRCAIncident();
	  voIncRCA.setNamedWhereClauseParam("incident_id", incidentId);
	  voIncRCA.executeQuery();
	  // reset moves the iterator before the first row, so the first next call lands on row one.
	  voIncRCA.reset();

	  int numCauses 	= 0;
	  int numSymptoms 	= 0;

	  int rowCount = voIncRCA.getRowCount();

      boolean pendingCA = false;
      boolean pendingSA = false;

	   int i=0;
	   // Loops while rows remain by count or by iterator; a null current row is skipped but still
	   // counted.
	   while(i < rowCount || voIncRCA.hasNext() )
	   {
 		  voIncRCA.next();
 		  Row r = voIncRCA.getCurrentRow();

 		  if( r != null )
  		  {
 			  oracle.jbo.domain.Number cause = ((RCAIncidentRowImpl)r).getIsCause();
 			  oracle.jbo.domain.Number symptom = ((RCAIncidentRowImpl)r).getIsSymptom();
 			  oracle.jbo.domain.Date nextCADate = ((RCAIncidentRowImpl)r).getNextCaDate();
 			  oracle.jbo.domain.Date nextSADate = ((RCAIncidentRowImpl)r).getNextSaDate();

 			  // Only a value of exactly 1 counts; null or any other number is ignored.
 			  if( cause != null && cause.intValue() == 1 )
  				  ++numCauses;

 			  if( symptom != null && symptom.intValue() == 1 )
  				  ++numSymptoms;

 			  if( nextCADate != null && !pendingCA )
 				  pendingCA = true;

 			  if( nextSADate != null && !pendingSA )
 				  pendingSA = true;
  		  }

	   ++i;
      } // end while  i < rowcount


	  HashMap<String, String> rca = new HashMap<String, String>();
	  // Two causes and no symptoms give "2" and "0".
	  rca.put("sys_is_root_cause", Integer.toString(numCauses));
	  rca.put("sys_is_symptom", Integer.toString(numSymptoms));

	  return rca;
	}

	private void executeQueryAllRows(EMViewObjectImpl vo, String param, String value, String paramDesc)
	{
	    try
	    {
	        // Range size -1 fetches all rows; the old size is restored in finally even when
	        // binding or the query fails.
	        int rangeSize = vo.getRangeSize();
	        try
	        {
	            vo.setRangeSize(-1);
	            // The value must convert to RAW; otherwise the outer catch logs with paramDesc and
	            // rethrows.
	            vo.setNamedWhereClauseParam(param, new Raw(value));
	            vo.executeQuery();
	        }
	        finally
	        {
	            vo.setRangeSize(rangeSize);
	        }
	    }
	    catch (SQLException e)
	    {
	        mLogger.severe("Cannot convert the parameter to RAW for " + paramDesc, e);
	        throw new JboException(e);
	    }
	}

	private String generatePopulateSearchResultsLog(ViewObject vo, String query, Map<String, Object> bindParams)
	{
	    // Lists the generated SQL and the bind map, then, if a view object was reached, its actual
	    // query and each named parameter.
	    StringBuilder log = new StringBuilder("error while populating search results: ");
	    log.append("\nquery='").append(query).append("'");
	    log.append("\nbindParams='").append(bindParams).append("'");
	    if (vo != null)
	    {
	        log.append("\nVO query='").append(vo.getQuery()).append("'");
	        AttributeList attrs = vo.getNamedWhereClauseParams();
	        String[] names = attrs.getAttributeNames();
	        log.append("\nVO namedWhereClauseParams='{");
	        for(int i=0; i<names.length; i++)
	        {
	            if (i > 0)
	            {
	                log.append(", ");
	            }
	            Object attr = attrs.getAttribute(i);
	            // Array parameters are expanded with Arrays.toString so that their elements appear
	            // instead of an object reference.
	            String value = (attr instanceof Array) ? Arrays.toString(((Array) attr).getArray()) : String.valueOf(attr);
	            log.append(names[i]).append('=').append(value);
	        }
	        log.append("}'");
	    }
	    return log.toString();
	}
	
    public Boolean isSuperUser()
    {
        // True only when the current user holds the SUPER_USER system permission.
        SystemPermission perm = new SystemPermission("SUPER_USER");
        return EMSecurityContext.getSecurityContext().getEMAuthzService().checkEMPermission(perm);
    }
    
    public String getEMUser()
    {
        EMSecurityContext sc = EMSecurityContext.getSecurityContext();  
        // Read from the security context; getCustomViewNV reads the user from the execution
        // context instead.
        String user = sc.getEMUser();
        return user;
    }
    

    // Checks whether the given incident groups a large number of events.
    public boolean checkIfGroupLargeNumberOfEvents(IssueSummary issue) throws EventManagerException {
        
        boolean largeNumber = false;
        
        // Only issue type 1 is checked; any other type returns false.
        if (issue.getIssueType() == 1) {
            
            String incidentId = issue.getIssueId();
            EventAccessManager eam = EventAccessManager.getInstance();
            try {
                Connection conn = EMExecutionContext.getExecutionContext().getConnection();
                // A SQL error here is logged and the result stays false.
                IncidentImpl incident = eam.getOpenIncidentForUpdate(incidentId, conn);
                // 100 or more associated entities counts as large: 100 gives true and 99 gives
                // false.
                largeNumber = incident.getAssocEntityTotCount() >= 100; 
            } catch (SQLException e) {
                mLogger.severe("ERROR: BulkCommandHandler, check if the incident groups a large number of events.", e);
            }          
        }
        
        return largeNumber;
    }


}
