/*
 * Builds a SearchFilter for a saved console view by reading the view's stored attribute, parameter
 * and date rows from three tables, then laying caller-supplied SearchFilterCritera values over
 * them. createSearchFilter sets the order. It applies the view's issue type first, then the
 * attribute rows, then the parameter rows and the stored dates. The criteria's date ranges and
 * single-value settings come last, so later calls follow earlier ones. For list-valued attributes,
 * the setFilter* list helpers let a non-empty criteria list replace the view's list. Each database
 * reader takes its connection from the current EMExecutionContext and passes the connection,
 * statement and result set to JDBCUtil.close in a finally block. The class also maps a caller's
 * result rows into View objects and returns raw attribute and date rows to other callers.
 */
package oracle.sysman.core.event.mobile.model;

import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import oracle.sysman.core.common.events.metadata.PriorityCode;
import oracle.sysman.core.common.events.model.util.EventMessageUtil;
import oracle.sysman.core.event.console.pojo.Duration;
import oracle.sysman.core.event.console.pojo.SearchFilter;
import oracle.sysman.emInternalSDK.core.common.events.metadata.SeverityCode;
import oracle.sysman.emInternalSDK.core.uifwk.mobile.ws.model.sql.NamedParameterStatement;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.error.EMException;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.util.jdbc.JDBCUtil;

public class ViewHelper
{
  /* Constants */
  public final String VIEW_DISPLAY_TYPE_SHARED = "shared";
  /**
   * getView assigns these three display types: system for out-of-box views, user otherwise, and
   * shared, which overrides both.
   */
  public final String VIEW_DISPLAY_TYPE_SYSTEM = "system";
  public final String VIEW_DISPLAY_TYPE_USER = "user";
  
  private final Logger log  = Logger.getLogger(ViewHelper.class);
  
  /**
   * Uses the named parameter :id, so it must run through NamedParameterStatement. Readers use
   * column positions: 1 name, 2 issue type, 3 operator code, 4 view id, 5 value. Reordering the
   * select list breaks both setFilterViewAttrs and getViewAttributes.
   */
  private String VIEW_ATTRIBUTES_QUERY = 
  "SELECT CustomViewAttrsEO.ATTR_NAME,"+
  "       CustomViewAttrsEO.ISSUE_TYPE,"+
  "       CustomViewAttrsEO.OPERATOR_CODE,"+
  "       CustomViewAttrsEO.VIEW_ID,"+
  "       CustomViewAttrsEO.ATTR_VALUE"+
  " FROM  EM_EV_CONSOLE_CUST_VIEW_ATTRS CustomViewAttrsEO"+
  " WHERE CustomViewAttrsEO.VIEW_ID = :id";
  
  /**
   * Two methods read this by position: 1 attribute name, 2 end date, 3 issue type, 4 search type,
   * 5 start date, 6 units, 7 value. Column 8 is never read.
   */
  private String VIEW_DATES_QUERY = 
  "SELECT ATTR_NAME, END_DATE, ISSUE_TYPE, SEARCH_TYPE, START_DATE, UNITS, VALUE, VIEW_ID"+
  " FROM EM_EV_CONSOLE_CUST_VIEW_DATES"+
  " WHERE VIEW_ID = ?";
  
  
  /**
   * setFilterViewParams reads this by position: 1 issue type, 2 parameter name, 3 parameter value.
   * The view id in column 4 is not read.
   */
  private String VIEW_PARAMS_QUERY = 
  "SELECT CustomViewParamsEO.ISSUE_TYPE,"+
  "       CustomViewParamsEO.PARAM_NAME,"+
  "       CustomViewParamsEO.PARAM_VALUE,"+
  "       CustomViewParamsEO.VIEW_ID"+
  " FROM  EM_EV_CONSOLE_CUST_VIEW_PARAMS CustomViewParamsEO"+
  " WHERE CustomViewParamsEO.VIEW_ID = ?";
  
  /* Constructors */
  public ViewHelper()
  {
    super();
  }
  
  /* Public methods */
  public void createSearchFilter(View view, SearchFilter filter, SearchFilterCritera filterCriteria) throws EMException
  {
    // Any null argument turns the whole method into a no-op and leaves the filter untouched. Later
    // helpers such as setFilterViewParams rely on filterCriteria being non-null.
    if(view != null && filter != null && filterCriteria != null)
    {
      // The issue type is set before any helper runs, because most helpers pass
      // filter.getIssueType() as the issue type of their settings.
      int viewId = view.getId();
      
      //Set the issue type from the view.
      filter.setIssueType(view.getType());
    
      //Get filter view attributes.
      setFilterViewAttrs(viewId, filter, filterCriteria);

      //Get filter view parameters.
      setFilterViewParams(viewId, filter, filterCriteria);

      //Get filter view dates.
      setFilterViewDateAttrs(viewId, filter);
    
      // Criteria date ranges are applied after the stored view dates. When both target the same
      // issue type, the criteria's duration is the later call.
      if(filterCriteria.isDateRangeCriteria())
      {
        setFilterDateAttrs(filter, filterCriteria);
      }
    
      if(filterCriteria.isCreatedDateRangeCriteria())
      {
        setFilterCreatedDateAttrs(filter, filterCriteria);
      }
      
      // Escalated is applied before the explicit escalation list. A non-empty criteria list is
      // therefore the last setEscLevel call made here, after the all-levels list that a positive
      // escalated value sets.
      setFilterEscalated(filter, filterCriteria.isEscalated());
      
      setFilterEscalations(filter, filterCriteria.getEscalations());
      
      // Target name and summary from the criteria follow any stored in the view, so a non-empty
      // criteria value is the later call. Their comparison-type setters take no issue type.
      setFilterTargetName(filter, filterCriteria.getTargetName(), filterCriteria.getTargetNameComparison());
      
      setFilterSummary(filter, filterCriteria.getSummary(), filterCriteria.getSummaryComparison());
      
      setFilterAcknowledged(filter, filterCriteria.getAcknowledged());
      
      setFilterAutoClear(filter, filterCriteria.getAutoClear());
      
      setFilterIncludeMemberTargets(filter, filterCriteria.getIncludeMembers());
      
      // Runs after setFilterViewParams. A criteria value of 0 or more is therefore the last
      // setEventAssocToInc call, after any value stored with the view.
      setFilterEventAssociatedWithIncident(filter, filterCriteria.getEventAssociatedWithIncident());
    }
  }
  
  /* Getter methods */
  public View getView(ResultSet rs) throws SQLException
  {
    // Get the users locale.
    Locale locale = EMExecutionContext.getExecutionContext().getLocale();

    // Reads twelve columns by position from the row the caller's cursor is already on. The
    // caller's query must supply them in the order used below.
    View view = new View();
    view.setId(rs.getInt(7));
    view.setName(rs.getString(11));
    view.setOrder(rs.getInt(2));
    view.setType(rs.getInt(3));
    view.setCreatedDate(rs.getString(1));
    view.setLastUpdatedDate(rs.getString(5));
    view.setOwner(rs.getString(6));
    view.setLabelBundle(rs.getString(9));
    view.setCategory(rs.getString(10));

    // Get the localized dispay name pass name, category, nlsid and locale
    String name       = rs.getString(8);
    // Column 8 feeds only the localized label lookup, while column 11 becomes the raw name.
    // Columns 9 and 10 are read a second time as the bundle id and category for that lookup.
    String categoryID = rs.getString(10);
    String nlsid      = rs.getString(9);
    String displayName;

    displayName = EventMessageUtil.getLocalizedLabel(locale, categoryID, nlsid, name);
    view.setDisplayName(displayName);

    //Check if the view is out-of-box.
    boolean outOfBox = rs.getBoolean(4);

    view.setUserDefined(!outOfBox);
    // Precedence starts at system, switches to user when the view is not out-of-box, and lets
    // shared override both. Example: outOfBox true with shared true gives shared; outOfBox false
    // with shared false gives user.
    String displayType = this.VIEW_DISPLAY_TYPE_SYSTEM;

    if (!outOfBox)
    {
      displayType = this.VIEW_DISPLAY_TYPE_USER;
    }

    //Check if the view is shared.
    boolean shared = rs.getBoolean(12);

    if (shared)
    {
      displayType = this.VIEW_DISPLAY_TYPE_SHARED;
    }

    view.setDisplayType(displayType);
    view.setShared(shared);
    return view;
  }
  
  public void setFilterAcknowledged(SearchFilter filter, int acknowledged)
  {
    // The input has three states: a negative value leaves acknowledgement unset, 0 means false,
    // and every positive value means true, so 2 behaves like 1.
    if(acknowledged > -1)
    {
      boolean isAcknowledged = true;
      if(acknowledged == 0)
      {
        isAcknowledged = false;
      }
      filter.setIsAcknowledged(isAcknowledged, filter.getIssueType());
    }
  }
 
  public void setFilterAutoClear(SearchFilter filter, int autoClear)
  {
    // Negative values skip the setting; 0 and positive values pass through unchanged with the
    // filter's issue type.
    if(autoClear > -1)
    {
      filter.setAutoClear(autoClear, filter.getIssueType());
    }
  }
  
  public void setFilterCategories(SearchFilter filter,
                                  List<Integer> data,
                                  SearchFilterCritera criteria)
  {
    // Non-empty criteria categories replace the view's list outright rather than intersecting with
    // it. Duplicates are removed from the criteria list only; view data is copied as given.
    // Example: criteria [3, 3, 5] with view data [7] gives [3, 5].
    ArrayList<Integer> records = new ArrayList<Integer>();

    // Check if we have filter criteria.
    if(criteria != null && criteria.getCategories() != null &&
       !criteria.getCategories().isEmpty())
   {
      // We have filter criteria.  Only get records that 
      // are in the criteria list.
      List<Integer> criteriaData = criteria.getCategories();
      for (Integer item : criteriaData)
      {
        if (!records.contains(item))
        {
          records.add(item);
        }
      }
    }
    else
    {
      //Just get all the records.
      if(data != null && !data.isEmpty())
      {
        records.addAll(data);
      }
    }

    if(!records.isEmpty())
    {                  
      //Check if a search for events is being done.
      if(filter.hasEventSearch())
      {
        // The list goes to every active search kind: 1 for an event search, 2 for incident and 4
        // for problem. With no active search, nothing is set.
        filter.setCategories(records, 1);
      }

      //Check if a search for incidents is being done.
      if(filter.hasIncSearch())
      {
        filter.setCategories(records, 2);
      }

      //Check if a search for problems is being done.
      if(filter.hasProbSearch())
      {
        filter.setCategories(records, 4);
      }

      // This will be no matter what event, incident and problem
      // search was done since it is only one.
      if(criteria != null)
      {
        // The exact-match flag is set once, not per search kind, and only when criteria exist and
        // at least one category was collected.
        filter.setCategoryExact(criteria.isCategoryExact());
      }
    }
  }
  
  public void setFilterEscalated(SearchFilter filter, int isEscalated)
  {
    if(isEscalated > -1)
    {
      if(isEscalated == 0)
      {
        filter.setIsEscalated(false, filter.getIssueType());
      }
      else
      {
        //Check all escalation levels when escalated.
        List<Integer> allEsc = new ArrayList<Integer>();
        // Builds the list 1, 2, 3, 4, 5; the bound 6 is exclusive.
        for(int i = 1; i < 6; i++)
        {
          allEsc.add(new Integer(i));
        }
        filter.setEscLevel(allEsc, filter.getIssueType());
        filter.setIsEscalated(true, filter.getIssueType());
      }
    }
  }
  
  public void setFilterEscalations(SearchFilter filter, List<Integer> escalationLevels)
  {
    // A null or empty list leaves escalation untouched. Otherwise the given levels are set and
    // escalated is forced true; for example, [2] sets level 2 and escalated.
    if(escalationLevels != null && !escalationLevels.isEmpty())
    {
      filter.setEscLevel(escalationLevels, filter.getIssueType());
      filter.setIsEscalated(true, filter.getIssueType());
    }
  }
  
  public void setFilterEventAssociatedWithIncident(SearchFilter filter, int eventAssociatedWithIncident)
  {
    // Same three-state rule as setFilterAcknowledged: negative skips, 0 is false, and any positive
    // value is true.
    if(eventAssociatedWithIncident > -1)
    {
      boolean isAssociated = true;
      if(eventAssociatedWithIncident == 0)
      {
        isAssociated = false;
      }
      filter.setEventAssocToInc(isAssociated);
    }
  }
  
  public void setFilterEventTypes(SearchFilter filter, 
                                List<String> data,
                                SearchFilterCritera criteria)
  {
    // Same selection rule as setFilterCategories, but the result is set once with the filter's own
    // issue type instead of once per active search kind.
    ArrayList<String> records = new ArrayList<String>();

    // Check if we have filter criteria.
    if(criteria != null && criteria.getEventTypes() != null &&
       !criteria.getEventTypes().isEmpty())
    {
      // We have filter criteria.  Only get records that 
      // are in the criteria list.
      List<String> criteriaData = criteria.getEventTypes();
      for (String item : criteriaData)
      {
        if (!records.contains(item))
        {
          records.add(item);
        }
      }
    }
    else
    {
      //Just get all the records.
      if(data != null && !data.isEmpty())
      {
        records.addAll(data);
      }
    }

    if(!records.isEmpty())
    {                  
      filter.setEventType(records, filter.getIssueType());
    }
  }
  
  public void setFilterIncludeMemberTargets(SearchFilter filter, String type)
  {
    // Skips null and empty strings. Any other text is converted by
    // SearchFilter.getTgtMembersIncludeVal and set for the filter's issue type.
    if(type != null && !"".equals(type))
    {
      int inclMem = SearchFilter.getTgtMembersIncludeVal(type);
      filter.setIncludeMemberTargets(inclMem, filter.getIssueType());
    }
  }
  
  public void setFilterPriorities(SearchFilter filter, 
                                  List<PriorityCode> data,
                                  SearchFilterCritera criteria)
  {
    ArrayList<PriorityCode> records = new ArrayList<PriorityCode>();

    // Check if we have filter criteria.
    if(criteria != null && criteria.getPriorities() != null &&
       !criteria.getPriorities().isEmpty())
    {
      // We have filter criteria.  Only get records that 
      // are in the criteria list.
      List<Integer> criteriaData = criteria.getPriorities();
      for (Integer item : criteriaData)
      {
        // Criteria priorities arrive as integers and are converted to PriorityCode first, so the
        // duplicate check compares the converted codes.
        PriorityCode pc = PriorityCode.getPriorityCode(item);
        if (!records.contains(pc))
        {
          records.add(pc);
        }
      }
    }
    else
    {
      //Just get all the records.
      if(data != null && !data.isEmpty())
      {
        records.addAll(data);
      }
    }

    if(!records.isEmpty())
    {                  
      //Check if a search for incidents is being done.
      if(filter.hasIncSearch())
      {
        // Priorities apply only to incident (2) and problem (4) searches, so an event-only search
        // gets no priority setting.
        filter.setPriority(records, 2);
      }

      //Check if a search for problems is being done.
      if(filter.hasProbSearch())
      {
        filter.setPriority(records, 4);
      }
    }
  }
  
  public void setFilterOwners(SearchFilter filter, 
                              List<String> data,
                              SearchFilterCritera criteria)
  {
    ArrayList<String> records = new ArrayList<String>();

    // Check if we have filter criteria.
    if(criteria != null && criteria.getOwners() != null &&
       !criteria.getOwners().isEmpty())
    {
      // We have filter criteria.  Only get records that 
      // are in the criteria list.
      List<String> criteriaData = criteria.getOwners();
      for (String item : criteriaData)
      {
        if (!records.contains(item))
        {
          records.add(item);
        }
      }
    }
    else
    {
      //Just get all the records.
      if(data != null && !data.isEmpty())
      {
        records.addAll(data);
      }
    }

    if(!records.isEmpty())
    {                  
      //Check if a search for incidents is being done.
      if(filter.hasIncSearch())
      {
        // Owners follow the priority pattern: criteria owners replace the view's owners and are
        // set only for incident and problem searches.
        filter.setEventOwner(records, 2);
      }

      //Check if a search for problems is being done.
      if(filter.hasProbSearch())
      {
        filter.setEventOwner(records, 4);
      }
    }
  }
  
  public void setFilterResolutions(SearchFilter filter,
                                   List<String> data,
                                   SearchFilterCritera criteria)
  {
    ArrayList<String> records = new ArrayList<String>();
    // Check if we have filter criteria.
    if(criteria != null && criteria.getResolutions() != null &&
       !criteria.getResolutions().isEmpty())
    {
      // We have filter criteria.  Only get records that 
      // are in the criteria list.
      List<String> criteriaData = criteria.getResolutions();
      for (String item : criteriaData)
      {
        if (!records.contains(item))
        {
          records.add(item);
        }
      }
    }
    else
    {
      //Just get all the records.
      if(data != null && !data.isEmpty())
      {
        records.addAll(data);
      }
    }

    if(!records.isEmpty())
    {
      //Check if a search for incidents is being done.
      if(filter.hasIncSearch())
      {
        // Resolution states use the same rule as owners: set for incident and problem searches
        // only.
        filter.setResolutionState(records, 2);
      }

      //Check if a search for problems is being done.
      if(filter.hasProbSearch())
      {
        filter.setResolutionState(records, 4);
      }
    }
  }
  
  public void setFilterSeverities(SearchFilter filter,
                                  List<SeverityCode> data,
                                  SearchFilterCritera criteria)
  {
    ArrayList<SeverityCode> records = new ArrayList<SeverityCode>();

     // Check if we have filter criteria.
    if(criteria != null && criteria.getSeverities() != null &&
       !criteria.getSeverities().isEmpty())
    {
      // We have filter criteria.  Only get records that 
      // are in the criteria list.
      List<String> criteriaData = criteria.getSeverities();
      for (String item : criteriaData)
      {
        // Criteria severities are strings parsed as integers. A non-numeric entry throws
        // NumberFormatException out of this method, and neither setFilterViewAttrs nor
        // createSearchFilter catches it.
        SeverityCode sevCode = SeverityCode.getSeverityCode(Integer.parseInt(item));
        if (!records.contains(sevCode))
        {
          records.add(sevCode);
        }
      }
    }
    else
    {
      //Just get all the records.
      if(data != null && !data.isEmpty())
      {
        records.addAll(data);
      }
    }

    if(!records.isEmpty())
    {                  
      //Check if a search for events is being done.
      if(filter.hasEventSearch())
      {
        // Severities apply to event (1) and incident (2) searches, unlike priorities, which skip
        // events.
        filter.setSeverity(records, 1);
      }

      //Check if a search for incidents is being done.
      if(filter.hasIncSearch())
      {
        filter.setSeverity(records, 2);
      }
    }
  }
  
  public void setFilterSummary(SearchFilter filter, String summary, String comparisonType)
  {
    // A null or empty summary leaves both the message and its comparison type unset.
    if(summary != null && !"".equals(summary))
    {
      //Set the message.
      filter.setMessage(summary, filter.getIssueType());

      try
      {
        // The comparison type defaults to 1 when none is given but falls back to 0 when the text
        // is not a number. Example: null gives 1, "2" gives 2, "abc" gives 0.
        int type = 1;
        if(comparisonType != null)
        {
          type = Integer.parseInt(comparisonType);
        }
        filter.setMessageComparisonType(type);
      }
      catch (NumberFormatException nfe)
      {
        filter.setMessageComparisonType(0);
      }
    }
  }
  
  public void setFilterTargetLifeCycleStatus(SearchFilter filter,
                                             List<String> data,
                                             SearchFilterCritera criteria)
  {
    ArrayList<String> records = new ArrayList<String>();
     
     // Check if we have filter criteria.
    if(criteria != null && criteria.getTargetLifeCycleStatus() != null &&
       !criteria.getTargetLifeCycleStatus().isEmpty())
    {
      // Unlike the other list helpers, this copies criteria lifecycle statuses without removing
      // duplicates.
      records.addAll(criteria.getTargetLifeCycleStatus());
    }
    else
    {
      //Just get all the records.
      if(data != null && !data.isEmpty())
      {
        records.addAll(data);
      }
    }

    if(!records.isEmpty())
    {                  
      //Check if a search for events is being done.
      if(filter.hasEventSearch())
      {
        // The statuses are stored as a target property under the key sys_target_lifecycle_status,
        // once for each active search kind.
        filter.addTargetProperty("sys_target_lifecycle_status", records, 1);
      }

      //Check if a search for incidents is being done.
      if(filter.hasIncSearch())
      {
        filter.addTargetProperty("sys_target_lifecycle_status", records, 2);
      }

      //Check if a search for problems is being done.
      if(filter.hasProbSearch())
      {
        filter.addTargetProperty("sys_target_lifecycle_status", records, 4);
      }
    }
  }
  
  public void setFilterTargetName(SearchFilter filter, String targetName, String comparisonType) throws EMException
  {
    if(targetName != null && !"".equals(targetName))
    {
      //Set the target name.
      filter.setTargetName(targetName, filter.getIssueType());

      try
      {
        // Target name comparison falls back to 0 both when none is given and when the text is not
        // a number. setFilterSummary, by contrast, defaults a missing type to 1.
        int type = 0;
        if(comparisonType != null)
        {
          type = Integer.parseInt(comparisonType);
        }
        filter.setTargetNameComparisonType(type);
      }
      catch (NumberFormatException nfe)
      {
        filter.setTargetNameComparisonType(0);
      }
    }
  }
  
  public void setFilterTargetTypes(SearchFilter filter,
                                   List<String> data,
                                   SearchFilterCritera criteria)
  {
    ArrayList<String> records = new ArrayList<String>();

    // Check if we have filter criteria.
    if(criteria != null && criteria.getTargetTypes() != null &&
       !criteria.getTargetTypes().isEmpty())
    {
      // We have filter criteria.  Only get records that 
      // are in the criteria list.
      List<String> criteriaData = criteria.getTargetTypes();
      for (String item : criteriaData)
      {
        if (!records.contains(item))
        {
          records.add(item);
        }
      }
    }
    else
    {
      //Just get all the records.
      if(data != null && !data.isEmpty())
      {
        records.addAll(data);
      }
    }

    if(!records.isEmpty())
    {
      //Check if a search for events is being done.
      if(filter.hasEventSearch())
      {
        filter.setTargetType(records, 1);
      }

      //Check if a search for incidents is being done.
      if(filter.hasIncSearch())
      {
        filter.setTargetType(records, 2);
      }

      //Check if a search for problems is being done.
      if(filter.hasProbSearch())
      {
        filter.setTargetType(records, 4);
      }
        
      try
      {
        int comparisonType = 0;
        // The comparison type is read from the criteria even when the type list came from the
        // view; with null criteria it stays 0. It is set only when some target type was collected.
        String criteriaComparisonType = criteria != null ? criteria.getTargetTypeComparison() : null;
        if(criteriaComparisonType != null)
        {
          comparisonType = Integer.parseInt(criteriaComparisonType);
        }
        filter.setTargetTypeComparisonType(comparisonType);
      }
      catch (NumberFormatException nfe)
      {
        filter.setTargetTypeComparisonType(0);
      }
    }
  }
  
  /**
   * Turns each stored attribute row of the view into filter settings. Single-value attributes are
   * set at once with the row's own issue type. List-valued ones are gathered by attribute name and
   * handed to the setFilter* list helpers after the loop, where criteria lists can replace them.
   * SQL failures are logged and swallowed, so the filter keeps whatever was set before the
   * failure.
   */
  public void setFilterViewAttrs(Integer viewId, SearchFilter filter, SearchFilterCritera filterCriteria)
  {
    Connection connection = null;
    NamedParameterStatement statement = null;
    ResultSet rs = null;

    try
    {
      // Use the execution context's connection.
      connection = EMExecutionContext.getExecutionContext().getConnection();

      statement = new NamedParameterStatement(connection, VIEW_ATTRIBUTES_QUERY);
      // The Integer view id is unboxed here, so a null id throws NullPointerException, which is
      // not caught.
      statement.setInt("id", viewId);
      rs = statement.executeQuery();

      // One list per multi-valued attribute. Most reject duplicates as rows are read, but
      // lifecycle statuses and categories keep every row.
      ArrayList<String> eventClasses = new ArrayList<String>();
      ArrayList<String> resStates = new ArrayList<String>();
      ArrayList<SeverityCode> sevCodes = new ArrayList<SeverityCode>();
      ArrayList<PriorityCode> priCodes = new ArrayList<PriorityCode>();
      ArrayList<String> owners = new ArrayList<String>();
      ArrayList<String> srcObjTypes = new ArrayList<String>();
      ArrayList<String> targetTypes = new ArrayList<String>();
      ArrayList<String> targetLCStatus = new ArrayList<String>();
      ArrayList<Integer> categories = new ArrayList<Integer>();
      
      // Each row is dispatched on its attribute name in the chain below; names that match no
      // branch are ignored.
      while (rs != null && rs.next())
      {
        String attrName = rs.getString(1);
        int attrIssueType = rs.getInt(2);
        String attrOperCode = rs.getString(3);
        String attrValue = rs.getString(5);

        if ("sys_event_class".equals(attrName))
        {
          //Add the event class to the event classes for the filter.
          if(!eventClasses.contains(attrValue))
          {
            eventClasses.add(attrValue);
          }
        }
        else if("sys_open_status".equals(attrName))
        {
          //If unable to get the open status, then return an open filter.
          try
          {
            // Only 0, 1 and 3 are passed on. Another integer such as 2 sets nothing, while
            // non-numeric or null text falls back to 1.
            int intOpen = Integer.parseInt(attrValue);
            if(intOpen == 1)
            {
                filter.setOpen(1, attrIssueType);
            }
            else if(intOpen == 0)
            {
                filter.setOpen(0, attrIssueType);
            }
            else if(intOpen == 3)
            {
                filter.setOpen(3, attrIssueType);
            }
          }
          catch (NumberFormatException nfe)
          {
            filter.setOpen(1, attrIssueType);
          }
        }
        else if("sys_acknowledge".equals(attrName))
        {
          // Only the exact string "1" means acknowledged; null, "0" or "true" all give false.
          boolean isAcknowledged = "1".equals(attrValue);
          filter.setIsAcknowledged(isAcknowledged, attrIssueType);
        }
        else if("sys_is_adr_aware".equals(attrName))
        {
          //If unable to read the ADR value, then use the default.
          int adrVal = 2;
          try
          {
            // Null or non-numeric text makes parseInt throw; the default 2 is then kept and a
            // warning logged.
            adrVal = Integer.parseInt(attrValue);
          }
          catch (NumberFormatException nfe)
          {
            //set to the default
            adrVal = 2;
            log.warning("Cannot read saved ADR value: " + attrValue, nfe);
          }

          filter.setIsADRAware(adrVal, attrIssueType);
        }
        else if("sys_rca_result".equals(attrName))
        {
          int rcaStatus = 0;
          try
          {
            // Same pattern as the ADR value, with default 0.
            rcaStatus = Integer.parseInt(attrValue);
          }
          catch (NumberFormatException nfe)
          {
            //set to the default
            rcaStatus = 0;
            log.warning("Cannot read saved RCA status: " + attrValue, nfe);
          }

          filter.setRCAStatus(rcaStatus, attrIssueType);
        }
        else if("sys_owner".equals(attrName))
        {
          //Add the owner of the event to the user filter.
          if(!owners.contains(attrValue))
          {
            owners.add(attrValue);
          }
        }
        else if("sys_priority".equals(attrName))
        {
          //Add the priority to the priority filter.
          PriorityCode pc = PriorityCode.getPriorityCode(Integer.parseInt(attrValue));
          // The priority text is parsed without a catch. A non-numeric value raises
          // NumberFormatException, which abandons the remaining rows and the list helpers below;
          // the finally block still closes resources.
          if(!priCodes.contains(pc))
          {
            priCodes.add(pc);
          }

        }
        else if("sys_resolution_state".equals(attrName))
        {
          //Add the resolution state to the resolution state filter.
          if(!resStates.contains(attrValue))
          {
            resStates.add(attrValue);
          }
        }
        else if("sys_severity".equals(attrName))
        {
          //Only add the same severity code.
          SeverityCode sevCode = SeverityCode.getSeverityCode(Integer.parseInt(attrValue));
          // Severity parsing has the same uncaught NumberFormatException behaviour as priority.
          if(!sevCodes.contains(sevCode))
          {
            sevCodes.add(sevCode);
          }
        }
        else if("sys_source_obj_name".equals(attrName))
        {
          // Source object name is a single value set immediately, whereas source object types are
          // collected and set after the loop.
          filter.setSourceObjectName(attrValue, attrIssueType);
        }
        else if("sys_source_obj_type".equals(attrName))
        {
          //Only add same source object type.
          if(!srcObjTypes.contains(attrValue))
          {
            srcObjTypes.add(attrValue);
          }
        }
        else if("sys_suppressed".equals(attrName))
        {
          //If unable to get the suppressed status, then return a none suppressed filter.
          try
          {
            // Only 1 means suppressed; any other integer, or unreadable text, gives not
            // suppressed.
            int intSupp = Integer.parseInt(attrValue);
            if(intSupp == 1)
            {
              filter.setIsSuppressed(true, attrIssueType);
            }
            else
            {
              filter.setIsSuppressed(false, attrIssueType);
            }
          }
          catch (NumberFormatException nfe)
          {
            filter.setIsSuppressed(false, attrIssueType);
          }
        }
        else if("sys_escalated".equals(attrName))
        {
          //Check all escalation levels when escalated.
          List<Integer> allEsc = new ArrayList<Integer>();
          // Two candidate level lists are built for each row: all levels 1 to 5 for escalated, and
          // the single level 0 for not escalated.
          for(int i = 1; i < 6; i++)
          {
            allEsc.add(new Integer(i));
          }
        
          //Check no escalation levels when not escalated.
          List<Integer> noEsc = new ArrayList<Integer>();
          noEsc.add(new Integer(0));
        
          try
          {
            //Escalation level of none means we are unescalated.
            int escalated = Integer.parseInt(attrValue);
            // The value 1 sets all levels and marks the filter escalated. Any other integer, or
            // unparsable text, sets only level 0 and does not call setIsEscalated.
            if(escalated == 1)
            {
              filter.setEscLevel(allEsc, attrIssueType);
              filter.setIsEscalated(true, attrIssueType);
            }
            else
            {
              filter.setEscLevel(noEsc, attrIssueType);
            }
          }
          catch(NumberFormatException nfe)
          {
            //Unreadable value, so just return no escalation levels.
            filter.setEscLevel(noEsc, attrIssueType);
          }
        }
        else if("sys_incident_id".equals(attrName) ||
               "sys_problem_id".equals(attrName))
        {
          // Incident and problem ids share one setter; the row's issue type is passed along with
          // the id.
          filter.setIssueID(attrValue, attrIssueType);
        }
        else if("sys_target_name".equals(attrName))
        {
          //Set the target name.
          filter.setTargetName(attrValue, attrIssueType);

          try
          {
            // The comparison type comes from the row's operator code column, not from its value.
            // An unparsable code is logged with the view id and replaced by 0.
            int compareType = Integer.parseInt(attrOperCode);
            filter.setTargetNameComparisonType(compareType);
          }
          catch (NumberFormatException nfe)
          {
            log.warning("Custom View ID " + viewId + " has invalid compare type " + attrOperCode +
                        " for target name.");
            
            filter.setTargetNameComparisonType(0);
          }
        }
        else if("sys_target_lifecycle_status".equals(attrName))
        {
          // Lifecycle statuses are kept in row order, duplicates included.
          targetLCStatus.add(attrValue);
        }
        else if("sys_target_type".equals(attrName))
        {
          //Only add the same target type.
          if(!targetTypes.contains(attrValue))
          {
            targetTypes.add(attrValue);
          }
        }
        else if("sys_category".equals(attrName))
        {
          // new Integer(String) throws NumberFormatException for non-numeric or null text, which
          // is not caught here; duplicate categories are kept.
          categories.add(new Integer(attrValue));
        }
        else if(attrValue != null && ("sys_event_msg".equals(attrName) ||
                "sys_summary".equals(attrName)))
        {
          //Set the message.
          filter.setMessage(attrValue, attrIssueType);
          
          // Reached only for a non-null value. sys_event_msg and sys_summary both set the same
          // message, so when both are stored the later row makes the last setMessage call.
          try
          {
            //Compare message based on operator code.
            int compareType = Integer.parseInt(attrOperCode);
            filter.setMessageComparisonType(compareType);
          }
          catch (NumberFormatException nfe)
          {
            log.warning("Custom View ID " + viewId + " has invalid compare type " + attrOperCode +
                        " for message.");
            
            filter.setMessageComparisonType(0);
          }
        }
        else if("sys_created_during_blackout".equals(attrName))
        {
          // The blackout flag is set without an issue type and is true only for the exact value
          // "1".
          filter.setCreatedDuringBlackout("1".equals(attrValue));
        }
        else if("sys_ticket_id".equals(attrName))
        {
          filter.setTicketID(attrValue, attrIssueType);
        }
        else if("sys_ticket_type".equals(attrName))
        {
          filter.setTicketType(attrValue, attrIssueType);
        }
      }

      //Get the fiter for the "has" types of filters.
      boolean hasEventSearch = filter.hasEventSearch();
      // The search-kind flags are captured before the list helpers run and are used only for
      // source object types below; the helpers query the filter themselves.
      boolean hasIncSearch = filter.hasIncSearch();
      boolean hasProbSearch = filter.hasProbSearch();

      //Set the priority filter.
      setFilterPriorities(filter, priCodes, filterCriteria);

      //Set the owner filter.
      setFilterOwners(filter, owners, filterCriteria);

      //Set the resoltuion state filter.
      setFilterResolutions(filter, resStates, filterCriteria);

      //Set the severity filter.
      setFilterSeverities(filter, sevCodes, filterCriteria);

      //Set the target type filter.
      setFilterTargetTypes(filter, targetTypes, filterCriteria);

      //Set the target lifecycle status filter.
      setFilterTargetLifeCycleStatus(filter, targetLCStatus, filterCriteria);

      //Set the event type filter.
      setFilterEventTypes(filter, eventClasses, filterCriteria);

      //Check if a source object type should be set.
      if(!srcObjTypes.isEmpty())
      {
        //Check if a search for events is being done.
        if(hasEventSearch)
        {
          filter.setSourceObjectType(srcObjTypes, 1);
        }

        //Check if a search for incidents is being done.
        if(hasIncSearch)
        {
          filter.setSourceObjectType(srcObjTypes, 2);
        }

        //Check if a search for problems is being done.
        if(hasProbSearch)
        {
          filter.setSourceObjectType(srcObjTypes, 4);
        }
      }
      // Categories are applied last. With no collected categories and no criteria categories,
      // nothing is set, not even the exact-match flag.
      setFilterCategories(filter, categories, filterCriteria);
    }
    catch (SQLException e)
    {
      String msg = "Error getting issue view.";
      log.severe(msg, e);
    }
    finally
    {
      // For NamedParameterStatement, its getStatement() result is passed for closing. If
      // construction never happened, only the connection and result set are passed.
      if (statement != null)
      {
        JDBCUtil.close(connection, statement.getStatement(), rs);
      }
      else
      {
        JDBCUtil.close(connection, null, rs);
      }
    }
  }
  
  /**
   * Converts each stored date row into a Duration and assigns it as the last-updated or triggered
   * duration for the row's issue type. Rows with other attribute names are still parsed but then
   * discarded.
   */
  public void setFilterViewDateAttrs(Integer viewId, SearchFilter filter)
  {
    Connection connection = null;
    PreparedStatement statement = null;
    ResultSet rs = null;

    try
    {
      // Use the execution context's connection.
      connection = EMExecutionContext.getExecutionContext().getConnection();

      statement = connection.prepareStatement(VIEW_DATES_QUERY);
      statement.setInt(1, viewId);
      rs = statement.executeQuery();

      while (rs != null && rs.next())
      {
        Date searchStartDate = rs.getDate(5);
        Date searchEndDate = rs.getDate(2);
        int dateSearchType = rs.getInt(4);
        String dateUnits = rs.getString(6);
        String dateSearchValue = rs.getString(7);
        int dateIssueType = rs.getInt(3);
        String attrName = rs.getString(1);

        Duration dur = new Duration();
        dur.setCondType(dateSearchType);

        // Search type 0 is relative and uses units plus a count. Any other type is absolute and
        // uses the stored start and end dates, each only when present.
        if(dateSearchType == 0)
        {
          if(dateUnits != null)
          {
            dur.setLastXUnits(dateUnits);
          }
          // A null or non-numeric value throws NumberFormatException here. It is not caught, so
          // the remaining rows are skipped once the finally block has closed resources.
          dur.setLastXValue(Integer.parseInt(dateSearchValue));
        }
        else
        {
          if(searchStartDate != null)
          {
            // getTime gives epoch milliseconds, the same unit getDuration receives from the
            // criteria.
            long startDate = searchStartDate.getTime();
            dur.setStartTime(startDate);
          }
          if(searchEndDate != null)
          {
            long endDate = searchEndDate.getTime();
            dur.setEndTime(endDate);
          }
        }

        // attrName is dereferenced directly, so a null attribute name throws NullPointerException.
        if(attrName.equals("sys_last_updated_date"))
        {
          filter.setLastUpdatedDuration(dur, dateIssueType);
        }
        else if(attrName.equals("sys_creation_date"))
        {
          filter.setTriggeredDuration(dur, dateIssueType);
        }
      }
    }
    catch (SQLException e)
    {
      String msg = "Error getting issue view.";
      log.severe(msg, e);
    }
    finally
    {
      JDBCUtil.close(connection, statement, rs);
    }
  }
  
  public void setFilterDateAttrs(SearchFilter filter, SearchFilterCritera filterCriteria)
  {
    // The check repeats the caller's test, so the method does nothing when called directly with
    // criteria that lack a date range.
    if(filterCriteria.isDateRangeCriteria())
    {
      int noOfHours = filterCriteria.getNoOfHours();
      long searchStartTime = filterCriteria.getStartTime();
      long searchEndTime = filterCriteria.getEndTime();

      // Inside getDuration, a positive hour count takes precedence over explicit start and end
      // times.
      Duration dur = getDuration(noOfHours, searchStartTime, searchEndTime);

      //Set the last updated date.
      filter.setLastUpdatedDuration(dur, filter.getIssueType());
    }
  }
  
  public void setFilterCreatedDateAttrs(SearchFilter filter, SearchFilterCritera filterCriteria)
  {
    if(filterCriteria.isCreatedDateRangeCriteria())
    {
      int noOfHours = filterCriteria.getCreatedNoOfHours();
      long searchStartTime = filterCriteria.getCreatedStartTime();
      long searchEndTime = filterCriteria.getCreatedEndTime();

      // Same derivation as setFilterDateAttrs, but from the created-date fields, and the result is
      // stored as the triggered duration.
      Duration dur = getDuration(noOfHours, searchStartTime, searchEndTime);

      //Set the triggered date.
      filter.setTriggeredDuration(dur, filter.getIssueType());
    }
  }
  
  /**
   * Builds a relative or an absolute Duration. A positive hour count gives condition type 0 with
   * HOURS units. Otherwise, any positive start or end gives condition type 1, and only the
   * positive bounds are set. With all inputs zero or negative, no setter is called. Example: (0,
   * 1000, 0) gives type 1 with start 1000 and no end; (5, 1000, 2000) gives the last 5 hours and
   * ignores both times.
   */
  public Duration getDuration(int noOfHours, long startTime, long endTime)
  {
    Duration dur = new Duration();
    if(noOfHours > 0)
    {
      dur.setCondType(0);
      dur.setLastXUnits("HOURS");
      dur.setLastXValue(noOfHours);
    }
    else if(startTime > 0 || endTime > 0)
    {
      dur.setCondType(1);
      if(startTime > 0)
      {
        dur.setStartTime(startTime);
      }
      if(endTime > 0)
      {
        dur.setEndTime(endTime);
      }
    }
    return dur;
  }
  
  /**
   * Applies the view's stored flag parameters to the filter, each for the row's issue type except
   * the incident association, which takes none. Unknown parameter names are ignored, and SQL
   * errors are logged, not thrown.
   */
  public void setFilterViewParams(Integer viewId, SearchFilter filter, SearchFilterCritera filterCriteria)
  {
    Connection connection = null;
    PreparedStatement statement = null;
    ResultSet rs = null;

    try
    {
      // Use the execution context's connection.
      connection = EMExecutionContext.getExecutionContext().getConnection();

      statement = connection.prepareStatement(VIEW_PARAMS_QUERY);
      statement.setInt(1, viewId);
      rs = statement.executeQuery();

      while (rs != null && rs.next())
      {
        String paramName = rs.getString(2);
        String paramValue = rs.getString(3);
        int paramIssueType = rs.getInt(1);

        if("ASSIGNED_TO_ME".equals(paramName))
        {
          // Flags are true for any non-null value other than "0", so "1" and "Y" both give true
          // and null gives false.
          boolean assignedToMe = paramValue != null && !"0".equals(paramValue);
          filter.setAssignedToMe(assignedToMe, paramIssueType);
        }
        else if("NO_OWNER".equals(paramName))
        {
          boolean unAssigned = paramValue != null && !"0".equals(paramValue);
          filter.setIsUnassigned(unAssigned, paramIssueType);
        }
        else if("HAS_SR_ID".equals(paramName))
        {
          boolean hasSR = paramValue != null && !"0".equals(paramValue);
          filter.setORCLSRId(hasSR, paramIssueType);
        }
        else if("INCL_MEMBERS".equals(paramName))
        {
          // A null value is passed to getTgtMembersIncludeVal as is, unlike
          // setFilterIncludeMemberTargets, which skips null and empty strings.
          int inclMem = SearchFilter.getTgtMembersIncludeVal(paramValue);
          filter.setIncludeMemberTargets(inclMem, paramIssueType);
        }
        else if("sys_incident_id".equals(paramName))
        {
          // filterCriteria is dereferenced here, so criteria must be non-null whenever a view
          // stores this parameter; createSearchFilter ensures that.
          if(!filterCriteria.isIgnoreViewEventIncidentAssociation())
          {
            boolean evtAssocToInc = paramValue != null && !"0".equals(paramValue);
            filter.setEventAssocToInc(evtAssocToInc);
          }
        }
      }
    }
    catch (SQLException e)
    {
      log.severe("Error getting views", e);
    }
    finally
    {
      JDBCUtil.close(connection, statement, rs);
    }
  }
  
  /* Public methods */
  public List<Object> getViews(NamedParameterStatement stmt) throws EMException
  {
    // Runs the caller's statement and maps every row through getView. Only the result set is
    // closed here; the statement stays with the caller. The list is empty, not null, when no rows
    // match.
    List<Object> views = new ArrayList<Object>();
    
    ResultSet rs = null;
    
    try
    {
      rs = stmt.executeQuery();
      while(rs.next())
      {
        View view = getView(rs);
        views.add(view);
      }
    }
    catch(SQLException e)
    {
      // Unlike the setFilter* readers, this rethrows failures as EMException instead of logging
      // them.
      throw new EMException("Failed to get views.", e);
    }
    finally
    {
      JDBCUtil.close(rs);
    }
    
    return views;
  }
  
  public List<ViewAttribute> getViewAttributes(Integer viewID) throws EMException
  {
    // Callers receive either a list, possibly empty, or an EMException; null is never returned,
    // because any SQL failure is rethrown.
    List<ViewAttribute> ret = null;
    Connection connection = null;
    NamedParameterStatement statement = null;
    ResultSet rs = null;
    
    try
    {
      connection = EMExecutionContext.getExecutionContext().getConnection();
    
      statement = new NamedParameterStatement(connection, VIEW_ATTRIBUTES_QUERY);
      statement.setInt("id", viewID);
      rs = statement.executeQuery();
      ret = new ArrayList<ViewAttribute>();
      
      while (rs != null && rs.next())
      {
        ViewAttribute attribute = new ViewAttribute();
        // Columns map as in setFilterViewAttrs, and the view id in column 4 is skipped.
        attribute.setName(rs.getString(1));
        attribute.setType(rs.getInt(2));
        attribute.setCode(rs.getString(3));
        attribute.setValue(rs.getString(5));
        ret.add(attribute);
      }
    }
    catch(SQLException e)
    {
      throw new EMException("Failed to get view attributes.", e);
    }
    finally {
      if (statement != null)
      {
        JDBCUtil.close(connection, statement.getStatement(), rs);
      }
      else
      {
        JDBCUtil.close(connection, null, rs);
      }
    }
    
    return ret;
  }
  
  public List<ViewDateAttribute> getFilterViewDateAttrs(Integer viewId)
  {
    // Returns null when the query fails before the list exists, and a partial list when it fails
    // midway, because SQL errors are logged rather than thrown.
    List<ViewDateAttribute> ret = null;
    Connection connection = null;
    PreparedStatement statement = null;
    ResultSet rs = null;

    try
    {
      connection = EMExecutionContext.getExecutionContext().getConnection();
      
      statement = connection.prepareStatement(VIEW_DATES_QUERY);
      statement.setInt(1, viewId);
      rs = statement.executeQuery();
      ret = new ArrayList<ViewDateAttribute>();

      while (rs != null && rs.next())
      {
        Date searchStartDate = rs.getDate(5);
        Date searchEndDate = rs.getDate(2);
        int dateSearchType = rs.getInt(4);
        String dateUnits = rs.getString(6);
        String dateSearchValue = rs.getString(7);
        String attrName = rs.getString(1);

        Duration dur = new Duration();
        dur.setCondType(dateSearchType);

        if(dateSearchType == 0)
        {
          if(dateUnits != null)
          {
            dur.setLastXUnits(dateUnits);
          }
          dur.setLastXValue(Integer.parseInt(dateSearchValue));
        }
        else
        {
          if(searchStartDate != null)
          {
            long startDate = searchStartDate.getTime();
            dur.setStartTime(startDate);
          }
          if(searchEndDate != null)
          {
            long endDate = searchEndDate.getTime();
            dur.setEndTime(endDate);
          }
        }
        
        // Only sys_last_updated_date rows are marked as last-modified. Every other row, including
        // creation-date rows, keeps the ViewDateAttribute default, and the row's issue type is not
        // read.
        ViewDateAttribute viewDateAttribute = new ViewDateAttribute();
        viewDateAttribute.setDuration(dur);
        if(attrName.equals("sys_last_updated_date"))
        {
          viewDateAttribute.setUseLastModified(true);
        }
        
        ret.add(viewDateAttribute);
      }
    }
    catch (SQLException e)
    {
      String msg = "Error getting issue view.";
      log.severe(msg, e);
    }
    finally
    {
      JDBCUtil.close(connection, statement, rs);
    }
    
    return ret;
  }
}
