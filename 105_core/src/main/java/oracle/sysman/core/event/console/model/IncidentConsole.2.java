package oracle.sysman.core.event.console.model;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import javax.faces.context.FacesContext;
import javax.faces.model.SelectItem;
import oracle.jbo.Row;
import oracle.jbo.RowIterator;
import oracle.jbo.server.ViewObjectImpl;
import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.core.common.events.metadata.PriorityCode;
import oracle.sysman.core.event.common.uimodel.fwk.GraphAttributesObject;
import oracle.sysman.core.event.console.pojo.SearchFilter;
import oracle.sysman.core.event.console.uimodel.am.IncMgrAMImpl;
import oracle.sysman.core.event.console.uimodel.view.CustomViewSectionsVORowImpl;
import oracle.sysman.core.event.console.uimodel.view.CustomViewVOImpl;
import oracle.sysman.core.event.console.uimodel.view.CustomViewVORowImpl;
import oracle.sysman.core.event.console.uimodel.view.EventListVORowImpl;
import oracle.sysman.core.event.console.uimodel.view.IssueListVOImpl;
import oracle.sysman.core.event.console.uimodel.view.IssueListVORowImpl;
import oracle.sysman.core.event.console.view.ConsoleUtil;
import oracle.sysman.emInternalSDK.core.common.events.metadata.SeverityCode;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.pagemodel.ContextObject;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.util.jdbc.JDBCUtil;
import org.apache.myfaces.trinidad.model.RowKeySetImpl;

public class IncidentConsole extends EMObject
{
    //These instance fields will govern the visibility and behavior of detail section 
    private String mDetailTaskFlowId;
    private String mIssueType;
    private String mIssueId;
    private String mInputTargetName;
    private String mInputTargetType;
    private boolean searchOwnerIsMe;
    private boolean searchOwnerUnassigned;
    private boolean searchOwnerSpecified;
    private int intSelSearchIssueTypes;
    private String mMode;

    private  List<String> mNamesOfSelectedCriteria = new ArrayList<String>();
    // Names of the detailed search criteria, mapped to "1" when shown and "0" when removed.
    private HashMap<String, String> mDetailedAttributesShown = new HashMap<String, String>();

    // The name of this variable is ambiguous. This collection contains
    // a list of the IDs of the issues/events selected from the LHS
    private List<String> mSelectedIssueIDs = new ArrayList<String>();
    private String mUpdCountInstruction;

    private SearchFilter activeFilter = new SearchFilter();

    private String EVENT_DETAIL_TF_ID = PREFIX_TF +
        "event-details-task-flow-definition.xml#event-details-task-flow";
    private String ISSUE_DETAIL_TF_ID = PREFIX_TF +
        "issue-details-task-flow.xml#issue-details-task-flow";
    private String DEFAULT_DETAIL_TF_ID = EVENT_DETAIL_TF_ID;

    private static String AGGREGATE_TGT_QUERY =
        "begin ? := mgmt_target.is_group_or_system(?); end;";

    private boolean mTargetScope;
    private boolean mAggregateTargetScope;
    private boolean mAdvancedSearchMode;
    private boolean mToRefresh;

    private Logger mLogger = Logger.getLogger(IncidentConsole.class.getName());

    // Incident resolution states for bulk Change Status dialog.
    private List<SelectItem> mIncidentResStatesForBulkUpdate;

    // Problem resolution states for bulk Change Status dialog.
    private List<SelectItem> mProblemResStatesForBulkUpdate;

    private int mNumEvtToUpdate;
    private String mSelectedViewLabel;

    private HashMap<String, String> mapAttributeNames;
    private boolean mEntitlement;
    private boolean mEntitlementUpdated;
    private boolean mAutoRefresh;

    public List<GraphAttributesObject> mGraphAttributesList;
    public List<ChartObject> mChartList;

    // This method gets the OOB view from MDS and stores the attributes in ArrayList of mGraphAttributesList
    // Later these values are used to retrieve the data for graphs
    public void initializeGraphDataFromDB() {
        // Get the view from MDS
        String viewID = getViewFromMDS("5");
        IncMgrAMImpl am = ConsoleUtil.getApplicationModuleForConsole();
        CustomViewVOImpl vo = (CustomViewVOImpl)am.getCustomView();
        vo.setviewID(viewID);
        vo.executeQuery();

        mGraphAttributesList = new ArrayList<GraphAttributesObject>();
        mChartList = new ArrayList<ChartObject>();

        while (vo.hasNext()){
            CustomViewVORowImpl row = (CustomViewVORowImpl)vo.next();
            String userName = row.getUserName();
            // Entitlement is recomputed for each view row, so the last row read decides its final
            // value. A row with an empty user name is never entitled, even for a super user.
            mEntitlement =false;
            if(isNotEmpty(userName)){
                mEntitlement = (am.isSuperUser() || userName.equalsIgnoreCase(am.getEMUser()));
            }
            mEntitlementUpdated = true;
            // The row is made current before its sections are read through the view link.
            vo.setCurrentRow(row);
            RowIterator rowIter = row.getCustomViewSections();
            while(rowIter.hasNext()){
                CustomViewSectionsVORowImpl rowGraph = (CustomViewSectionsVORowImpl)rowIter.next();
                ChartObject chartObj = new ChartObject();
                GraphAttributesObject graphAttrs = new GraphAttributesObject();

                String attribute1 = rowGraph.getPrimaryAttr();
                // The value "NONE", in any case, means the axis is unused and is stored as null.
                // That case sets no label.
                if (!"NONE".equalsIgnoreCase(attribute1)){
                    graphAttrs.setAttribute1(attribute1);
                    graphAttrs.setAttribute1Label(mapAttributeNames.get(attribute1));
                }else {
                    graphAttrs.setAttribute1(null);
                }

                String attribute2 = rowGraph.getSecondaryAttr();
                if (!"NONE".equalsIgnoreCase(attribute2)){
                    graphAttrs.setAttribute2(attribute2);
                    graphAttrs.setAttribute2Label(mapAttributeNames.get(attribute2));
                }else {
                    graphAttrs.setAttribute2(null);
                }

                graphAttrs.setGraphType(rowGraph.getSectionType());
                String graphSubtype = rowGraph.getSectionSubtype();
                // A subtype of "NONE" leaves the graph's previous subtype unset rather than
                // storing null.
                if (!"NONE".equalsIgnoreCase(graphSubtype)){
                    graphAttrs.setGraphSubType(graphSubtype);
                }
                graphAttrs.setGraphTitle(rowGraph.getSectionTitle());

                graphAttrs.setGraphOrder(rowGraph.getSectionOrder());
                graphAttrs.setOobGraph(rowGraph.getOobSection());
                // Now attach this set of attributes of a graph to its chart

                chartObj.setGraphAttributesObject(graphAttrs);
                mGraphAttributesList.add(graphAttrs);
                mChartList.add(chartObj);
            }
        }
        // Now retrieve the initial data based on graph attributes
        setDataForGraphs();
    }

    public HashMap<String, String> getMapAttributeNames(){
        return mapAttributeNames;
    }

    /**
     * Which state is rebuilt depends on the current JSF view ID; any other page does nothing. On
     * the dashboard, the timed data kept in the session is dropped only when auto refresh is off,
     * and auto refresh is then always switched off.
     */
    public void reset() {
        FacesContext facesContext = FacesContext.getCurrentInstance();
        String pageViewId = facesContext.getViewRoot().getViewId();
        if("/core-event-console".equalsIgnoreCase(pageViewId)){
            initializeData();
        }
        else if("/core-event-console-dashboard".equalsIgnoreCase(pageViewId)){
            setDashboardData(null);
            if(mAutoRefresh == false){
                ConsoleUtil.removeSessionObject("DashboardTimedData");
            }   
            setAutoRefresh(false);
            IncMgrAMImpl am = ConsoleUtil.getApplicationModuleForConsole();
            am.populateSearchResults(activeFilter);
            setDataForGraphs();
        }
    }

    public String getSelectedViewLabel() {
        return mSelectedViewLabel;
    }

    public void setSelectedViewLabel(String value) {
        mSelectedViewLabel = value;
    }

    /**
     * Returns only the IDs from selIssueIDs that still appear in the refreshed list. selIssueType
     * must parse as an int: "1" keeps an issue-table selection, "3" keeps an event-table
     * selection, and any other number on those tables yields an empty list. A non-numeric type
     * throws NumberFormatException before any refresh.
     */
    private List<String> checkIfSelectionIsStillValid( List<String> selIssueIDs, String selIssueType, String currentVisibleTable) {
            // if issue table is visible and the selection is not an incident
        if( ("ISSUE".equals(currentVisibleTable)) &&
            (1 != (Integer.parseInt(selIssueType)) ) ) {
            return new ArrayList<String>();
        }
 
            // if event table is visible and the selection is not an event
        if (("EVENT".equals(currentVisibleTable)) &&
            (3 != Integer.parseInt(selIssueType))) {
            return new ArrayList<String>();
        }

            //First refresh the vo.
            //This takes care of the odd case where the same issues get selected
            //and table refreshes, but th previous selection is wrong
        int viewType = (new Integer(selIssueType)).intValue();

        List<String> tempValidIDs = new ArrayList<String>();
        List<String> tempInvalidIDs = new ArrayList<String>();

        // The IDs are pushed onto a stack, so they are checked, and so returned, in reverse of the
        // incoming order. Duplicate IDs in the input each match on their own pass, so they are
        // kept as duplicates.
        LinkedList<String> oldIssueIDs = new LinkedList<String>();
        for(String id : selIssueIDs){
         oldIssueIDs.push(id);
        }
        //refresh the vo
        IncMgrAMImpl am = ConsoleUtil.getApplicationModuleForConsole();
        ViewObjectImpl voImpl = null;

        RowKeySetImpl currentSet = new RowKeySetImpl();

        List<IssueListVORowImpl> rows = new ArrayList<IssueListVORowImpl>();
        Object eventList;

            // Type 3 refreshes and reads the event list; every other type refreshes the issue list
            // for that type before reading it.
            if (viewType == 3) {
                ConsoleUtil.refreshEventListVO(true);
                eventList = am.getEventList();

            } else {
                ConsoleUtil.refreshIssueListVO(true, viewType);
                eventList = (IssueListVOImpl)am.getIssueList();
            }
            // This is a nested scan: each old ID walks the whole view object once, so the cost is
            // the selection size times the row count. For example, 5 selected IDs over 200 rows
            // means 1000 row visits.
            List<String> mValidSelIssueIDs = new ArrayList<String>();
            // grab both set of selected ids and new ids, and do an intersection
            while (oldIssueIDs.iterator().hasNext()){
                ((ViewObjectImpl)eventList).reset();
                EventListVORowImpl eRow = null;
                IssueListVORowImpl iRow = null;
                String voIssueId = null;
                String anOldId = oldIssueIDs.pop();
                while (((ViewObjectImpl)eventList).hasNext()) {
                    ((ViewObjectImpl)eventList).next();
                    Row currentRow = ((ViewObjectImpl)eventList).getCurrentRow();
                    if (viewType == 3) {
                      eRow = (EventListVORowImpl)currentRow;
                      // Rows without a sequence ID are skipped rather than compared, so a null key
                      // can never match.
                      if( (eRow != null) && (eRow.getEventSeqId() != null)) {
                        voIssueId = (eRow.getEventSeqId()).stringValue();
                              //see if the id is still valid
                              if(voIssueId.equals(anOldId)){
                                mValidSelIssueIDs.add(anOldId);
                              }
                        } else continue;
                    } else {
                      iRow =(IssueListVORowImpl)currentRow;
                      if ((iRow != null) && (iRow.getIssueId() != null)) {
                        voIssueId = (iRow.getIssueId()).stringValue();
                        //see if the id is still valid
                        if(voIssueId.equals(anOldId)){
                          mValidSelIssueIDs.add(anOldId);
                        }
                      } else continue;
                    }
                }
            }
            // Only an event check updates the bulk-update count; an issue check leaves the
            // previous count as it was.
            if (viewType == 3) {
              setNumEvtToUpdate(mValidSelIssueIDs.size());
            }
                return( mValidSelIssueIDs);
    } // end checkIfSelectionIsStillValid() function

    public int getNumEvtToUpdate() {
        return this.mNumEvtToUpdate;

    } // end getNumEvtToUpdate() function

    public void setNumEvtToUpdate(int noOfEvents) {
        this.mNumEvtToUpdate = noOfEvents;
    }

    public String getUpdateCountInstruction() {
        return this.mUpdCountInstruction;
    } // end getUpdateCountInstruction() function

    //setState method when multiple events/Incidents selected from left hand table view.
    public void setState(String issueType, List<String> issueIds, String mode) {
        mSelectedIssueIDs=issueIds;
        setInternalState(issueType, "MULTIPLE", null);
    } // end setState(List<string..) function

    //setState method when a single event/Incident is selected from left hand table view.
    public void setState(String issueType, String issueId, String mode) {
        mSelectedIssueIDs = new ArrayList<String>();
        mSelectedIssueIDs.add(issueId);
        setInternalState(issueType, issueId, mode);
    } // end setState(string..) function

    public int getCountSelected() {
        if (mSelectedIssueIDs == null) {
            return 0;
        } else {
            return mSelectedIssueIDs.size();
        }
    } // end getCountSelected() function

    public List<SelectItem>getProblemResStatesForBulkUpdate() { 
        return this.mProblemResStatesForBulkUpdate;
    } 

    public List<SelectItem>getResStatesForBulkUpdate() { 
        return this.mIncidentResStatesForBulkUpdate;
    } 

    /**
     * The detail task flow and the target scope are both derived from the fields just set, so the
     * fields must be assigned first.
     */
    private void setInternalState(String issueType, String issueId, String mode) {
        mIssueType = issueType;
        mIssueId = issueId;
        mMode = mode;
        setTF();
        setTargetScope();
    } // end setInternalState(String..) function

    /**
     * Without a selection, the count stays null. The message is set only for "EVENT" or
     * "INCIDENTS" and is null for any other type.
     */
    private void setUpdateInstructions() {
        String msg = null;
        String nlsid = null;
        String count = null; 
        if(mSelectedIssueIDs != null) {
          count = Integer.toString(mSelectedIssueIDs.size());
        } // end if(selectedIssue..) block
        if ("EVENT".equals(mIssueType)) {
            msg = ConsoleUtil.getUiMessage("COUNT_EVENTS", new String[] { count });
        } else if ("INCIDENTS".equals(mIssueType)) {
            msg = ConsoleUtil.getUiMessage("COUNT_INCIDENTS", new String[] { count });
        }
        this.mUpdCountInstruction = msg;
    } // end setUpdateInstructions() function

    /**
     * Any type other than an event or an issue kind falls back to the default flow, which is the
     * event flow.
     */
    private void setTF() {
        if ("EVENT".equals(mIssueType)) //EVENTS
        {
            setDetailTaskFlowId(this.EVENT_DETAIL_TF_ID);
        } else if ("INCIDENT".equals(mIssueType) || 
                  ("PROBLEM".equals(mIssueType)) ||
                  ("ISSUE".equals(mIssueType))) {
            setDetailTaskFlowId(this.ISSUE_DETAIL_TF_ID); 
        } else {
            setDetailTaskFlowId(this.DEFAULT_DETAIL_TF_ID); 
        }
    } // end setTF() function

    /**
     * The page is target scoped only when both the target type and the target name are non-empty.
     */
    private void setTargetScope() {
        //Check if incoming context is target scoped
        EMContext emContext = EMContext.getCurrentEMContext();
        ContextObject pageContext = emContext.getPageContext();
        this.mInputTargetType = pageContext.getType();
        this.mInputTargetName = pageContext.getName();
        if (isNotEmpty(this.mInputTargetType) && isNotEmpty(this.mInputTargetName)) {
            setTargetScope(true);
        } else {
            setTargetScope(false);
        }
    }

    private void setDetailTaskFlowId(String detailTaskFlowId) {
        this.mDetailTaskFlowId = detailTaskFlowId;
    } // end setDetailTaskFlowId() function

    public String getDetailTaskFlowId() {
        return mDetailTaskFlowId;
    } // end getDetailTaskFlowId() function

    /**
     * Maps the numeric issue type to a detail kind: 1 gives INCIDENT, 2 gives PROBLEM, 3 gives
     * EVENT. A type that is not numeric parses to 0 and gives "NONE", as does a null type.
     */
    public String getIssueTypeForDetail() {
        String detType=null;
        int intType = 0;
        if("MULTIPLE".equals(getIssueId()) ) {
          detType = "MULTIPLE";
        } else {
          if(mIssueType != null) { 
            try {
              intType =  Integer.parseInt(mIssueType);
              }catch(NumberFormatException nfe) {
              }
            switch(intType) {
            case 1:
              detType = "INCIDENT";
              break;
            case 2:
              detType = "PROBLEM";
              break;
            case 3:
              detType = "EVENT";
              break;
            default:
              detType = "NONE";
            }
          } else {
            detType = "NONE";
          }
        }
        return detType;
    }  // end getIssueTypeForDetail() function

    public String getIssueType() {
        return mIssueType;
    } // end getIssueType() function

    public String getIssueId() {
        return mIssueId;
    } // end getIssueId() function

    public String getMode() {
        return mMode;
    } // end getMode() function

    /**
     * The aggregate flag is cleared first, so a failed lookup leaves it false. When the scope is
     * turned off, the aggregate flag is not touched.
     */
    private void setTargetScope(boolean tgtScope) {
        this.mTargetScope = tgtScope;

        if (mTargetScope == true) {
            this.mAggregateTargetScope = false;

            OracleCallableStatement stmt = null;
            ResultSet result = null;
            Connection conn = null;

            try {
                conn = EMExecutionContext.getExecutionContext().getConnection();
                stmt = (OracleCallableStatement)conn.prepareCall(this.AGGREGATE_TGT_QUERY);
                stmt.clearParameters();
                stmt.setString(2, this.mInputTargetType);
                stmt.registerOutParameter(1, Types.INTEGER);
                stmt.execute();

                int aggScope = stmt.getInt(1);
                // The database function returns 1 for a group or system type; any other value
                // means not aggregate.
                this.mAggregateTargetScope = (aggScope == 1) ? true : false;
            } catch (SQLException se) {
                mLogger.severe("Failed to get connection." + se.getMessage(), se);
                this.mAggregateTargetScope = false;
            } finally {
                JDBCUtil.close(stmt, result);
            }
        }
    } // end setTargetScope(boolean..) function

    public boolean isAggregateTargetScope() {
        return this.mAggregateTargetScope;
    } // end isAggregateTargetScope() function

    public boolean isTargetScope() {
        return this.mTargetScope;
    } // end isTargetScope() function

    /**
     * Turning advanced mode off does not reset the search inputs.
     */
    public void setAdvancedSearchMode(boolean advancedSearchMode) {
       this.mAdvancedSearchMode = advancedSearchMode;
       if(advancedSearchMode) {
         setSearchInputs(true);
       }
    }

    public boolean isAdvancedSearchMode() {
        return this.mAdvancedSearchMode;
    }

  //Methods used in the Advanced search panel.

  public List<String> getSelectedPriorities() {

      List<String> selectedPriorities = new ArrayList<String>();
      List<PriorityCode> filterPri =  new ArrayList<PriorityCode> ();

      // A criterion that is not enabled reads as an empty selection, regardless of the values
      // stored for it.
      if (activeFilter != null && activeFilter.isEnabled(8)) {
          filterPri = activeFilter.getPriority();
          if(  filterPri == null ) {
            return new ArrayList<String>();
          }
          for(PriorityCode pri: filterPri ) {
            selectedPriorities.add(""+pri.getInternalValue());
          }
       }
          return selectedPriorities;
    }

    public List<String> getSelectedSeverities() {

      List<String>  selectedSevCodes = new ArrayList<String>();
      List<SeverityCode> filterSev =  new ArrayList<SeverityCode>();

      if (activeFilter != null && activeFilter.isEnabled(3)) {
            filterSev = activeFilter.getSeverity();
            if( filterSev == null ) {
            return new ArrayList<String>();
          }
          for(SeverityCode sev: filterSev ) {
          selectedSevCodes.add(""+sev.getInternalValue());
          }
        }

      return selectedSevCodes;
    }

  /**
   * An empty or null list leaves the filter unchanged instead of clearing the severities. Each
   * value must be an integer string, or parseInt throws.
   */
  public void setSelectedSeverities(List<String> valueOfSelSev) {

      // valueOfSelSev should be a list of severity numbers
      if(valueOfSelSev == null || valueOfSelSev.size() == 0) return;
      List<SeverityCode> selSev = new ArrayList<SeverityCode>();

      // generate a severity code list to be sent to activeFilter
      int intSev = 0;

      for(String val : valueOfSelSev) {
        intSev = Integer.parseInt(val);
      selSev.add( SeverityCode.getSeverityCode(intSev) );
      }

    int issueType= this.intSelSearchIssueTypes;
    activeFilter.enableCriteria(3, issueType);
    activeFilter.setSeverity(selSev, issueType);

    }


    public List<String> getSelectedCateg(){

      List<String> selectedSevCodes = new ArrayList<String>();
      List<Integer> filterCat =  new ArrayList<Integer>();

      if (activeFilter != null && activeFilter.isEnabled(21)) {
          filterCat = activeFilter.getCategories();

          if( filterCat == null ) {
            return new ArrayList<String>();
          }
          for(Integer categ: filterCat ) {
            selectedSevCodes.add(""+categ);
          }
        }

    return selectedSevCodes;
    }

    public void setSelectedCateg(List<String> valueOfSelCateg) {

      // As with severities, an empty selection does not clear the categories. Values must be
      // integer strings, or new Integer throws.
      if(valueOfSelCateg == null || valueOfSelCateg.size() == 0)return;
        List<Integer> selCat = new ArrayList<Integer>();

      int issueType= this.intSelSearchIssueTypes;
      activeFilter.enableCriteria(21, issueType);
      for(String val : valueOfSelCateg) {
      selCat.add(new Integer(val));
      }
      activeFilter.setCategories(selCat, issueType);
    }

  public void updateAdvSearchCriteria() {

    mAdvancedSearchMode=true;
    setToRefresh(false);
    if(activeFilter != null) {
      // The issue type is re-applied as a string so the setters below use the filter's current
      // type.
      setSelectedSearchIssueTypes(""+activeFilter.getIssueType());
    }
  }//end updateAdvSearchCriteria()

    private void addToDetailedAttribsAndSelectedCriteria(String attribName) {
        if (!mNamesOfSelectedCriteria.contains(attribName)) {
            mNamesOfSelectedCriteria.add(attribName);
        }
        addToDetailedAttributesShown(attribName);
    }

    private void addToDetailedAttributesShown(String attribName){
        mDetailedAttributesShown.put(attribName, "1");
    }

    /**
     * The criterion is marked "0" rather than removed from the map, and it stays in
     * mNamesOfSelectedCriteria.
     */
    private void delFromDetailedAttribsAndSelectedCriteria(String attribName){
        mDetailedAttributesShown.put(attribName, "0");
    }

    //getter and setter methods for various detailed search criteria options defined below.

    public String getSelectedAcknowledgedState() {

      if(activeFilter != null && activeFilter.isEnabled( 14 ) ) {
        if(activeFilter.getIsAcknowledged())  {
          setSelectedAcknowledgedState("1");
        return "1";
        } else {
          setSelectedAcknowledgedState("0");
          return "0";
        }
    }

    else if(!activeFilter.isEnabled( 14 ) ) {
      return "2";
    }

  return "2";
    }

    /**
     * "1" and "0" set the flag; any other value, including null or empty, disables criterion 14.
     */
    public void setSelectedAcknowledgedState(String valueOfSelStates) {
      int issueType= this.intSelSearchIssueTypes;
      if (valueOfSelStates != null && !"".equals(valueOfSelStates)) {
        if(valueOfSelStates.equals("1")) {
            activeFilter.setIsAcknowledged(true, issueType);
       } else if(valueOfSelStates.equals("0")) {
            activeFilter.setIsAcknowledged(false, issueType);
       } 
      else activeFilter.disableCriteria( 14, issueType);
    }
    else {
      activeFilter.disableCriteria( 14, issueType);
    }
    }

    /**
     * Same tri-state rule as acknowledgement, but applied to criterion 12.
     */
    public void setSelectedEscalationState(String valueOfSelStates) {
      int issueType = this.intSelSearchIssueTypes;
      if (valueOfSelStates != null && !"".equals(valueOfSelStates)) {
        if(valueOfSelStates.equals("1")) {
            activeFilter.setIsEscalated(Boolean.TRUE, issueType);
         }
        else if(valueOfSelStates.equals("0")) {
            activeFilter.setIsEscalated(Boolean.FALSE, issueType);
        }
        else {
         activeFilter.disableCriteria( 12, issueType);
        }
      }
      else {
        activeFilter.disableCriteria( 12, issueType);
      }
    }

  public void setToRefresh(boolean toRefresh) {
    this.mToRefresh = toRefresh;
  }
  public boolean isToRefresh() {
    return this.mToRefresh;
  }

  //Set methods for searchCriteria.
  public void setSearchOwnerIsMe(boolean param) {
  int issueType= this.intSelSearchIssueTypes;
  searchOwnerIsMe = param;
  activeFilter.enableCriteria(5, issueType);
  activeFilter.setAssignedToMe(null,issueType);
  if(searchOwnerIsMe == true) {
    activeFilter.setAssignedToMe(true, issueType);
    activeFilter.setEventOwner(null, issueType);
    activeFilter.setIsUnassigned(null, issueType);
  }
  }

  /**
   * Each getter first syncs the owner flags from the filter, so the filter is the source of truth
   * rather than the last value set.
   */
  public boolean getSearchOwnerIsMe() {
  syncOwnerStatusFromFilter(); //sync internal model values with activeFilter values 
    return searchOwnerIsMe;
  }

    /**
     * Unlike the other owner setters, this one does not enable an owner criterion.
     */
    public void setSearchOwnerUnassigned(boolean param) {
      int issueType= this.intSelSearchIssueTypes;
    searchOwnerUnassigned = param;
    activeFilter.setIsUnassigned(null,issueType);
    if(searchOwnerUnassigned) {
      activeFilter.setIsUnassigned(true, issueType);
      activeFilter.setAssignedToMe(null, issueType);
      activeFilter.setEventOwner(null, issueType);
    }
  }

  public boolean getSearchOwnerUnassigned() {
    syncOwnerStatusFromFilter(); //sync internal model values with activeFilter values 
    return searchOwnerUnassigned;
  }

  /**
   * Deselecting the specified owner leaves the other owner flags as they were.
   */
  public void setSearchOwnerSpecified(boolean param) {
    int issueType= this.intSelSearchIssueTypes;
    searchOwnerSpecified = param;
    activeFilter.enableCriteria(4, issueType);
    if(searchOwnerSpecified) {
      activeFilter.setAssignedToMe(null, issueType);
      activeFilter.setIsUnassigned(null, issueType);
    }
  }

  public boolean getSearchOwnerSpecified() {
    syncOwnerStatusFromFilter(); //sync internal model values with activeFilter values 
    return searchOwnerSpecified;
  }

}
