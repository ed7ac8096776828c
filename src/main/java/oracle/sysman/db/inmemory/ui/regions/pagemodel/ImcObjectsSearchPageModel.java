/*
 * Backs the in-memory objects search fragment. It keeps the search options (search type, in-memory
 * status, from and to dates, object or segment view, drill-down segment and schema) and uses them
 * to pick one ADF iterator and its view object from many, keyed by target type, drill-down mode,
 * search type and status. initializer sets the from date and, on its first call, stores the
 * drill-down parameters that the drill-down queries bind. valueChangeListener binds parameters and
 * executes the chosen view object directly, while onSearch binds parameters and then hands the
 * QueryEvent to the matching criteria query's processQuery through invokeEL. Both bind RAC
 * normalizers taken from the instance count on Exadata and, for accessed-object searches, the date
 * range as dd-MMM-yyyy strings.
 */
package oracle.sysman.db.inmemory.ui.regions.pagemodel;

import java.sql.SQLException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import javax.el.ELContext;
import javax.el.ExpressionFactory;
import javax.el.MethodExpression;
import javax.faces.context.FacesContext;
import javax.faces.event.ValueChangeEvent;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.input.RichSelectBooleanRadio;
import oracle.adf.view.rich.event.QueryEvent;
import oracle.binding.BindingContainer;
import oracle.jbo.Row;
import oracle.jbo.ViewCriteria;
import oracle.jbo.ViewObject;
import oracle.sysman.db.inmemory.model.search.ObjectsSearchModel;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.util.ComponentReference;

/**
 * This is the PageModel for the OBJECTS_SEARCH page fragment.
 */
public class ImcObjectsSearchPageModel extends EMObject
{
  /**
   * Starts as ALL; in the code shown it is only read and written through its accessors and never
   * steers a query.
   */
  private String           objectsSearch                                 = "ALL";

  private RichTable        table;
  private String           objectName;
  private String           objectType;
  private String           schemaName;
  private String           pageName;
  private String           generalPageName;
  private boolean          rowSelected;
  private String           event;
  private String           segmentName;
  /**
   * The query methods compare only against ACCESSED_OBJS: any other value, IN_MEM_OBJS included,
   * takes the in-memory iterator branch, and IN_MEM_OBJS also turns on the RAC normalizer binding.
   */
  private String           m_searchType                                  = "IN_MEM_OBJS";
  /**
   * IN_MEMORY, NOT_POPULATED and NOT_ENABLED pick the iterator only when the search type is
   * ACCESSED_OBJS. IN_MEMORY also turns on the RAC normalizers whatever the search type, so a
   * leftover IN_MEMORY status still counts after a switch made outside the searchOptions radio.
   */
  private String           m_inMemoryStatus                              = "IN_MEMORY";
  /**
   * Both dates are formatted to dd-MMM-yyyy strings in the query methods and bound as TO_DATE and
   * FROM_DATE, but only for ACCESSED_OBJS searches. A null date is bound as a null string.
   */
  private Date             m_todate;
  private Date             m_fromDate;
  private RichPopup        m_ViewPopuDetailsPopup;
  /**
   * Both string fields are rewritten on every call to their getters, so they only hold the last
   * formatted value.
   */
  private String           m_todateString;
  private String           m_fromDateString;
  /**
   * The drill-down object and schema names are bound as SEGMENT_NAME and the schema bind variable
   * on the drill-down page. They stay null until initializer reads them from the request
   * parameters.
   */
  private String           m_drillDownObjectName;
  private String           m_drillDownSchemaName;
  /**
   * Null until initializer first runs and then holds the pageFlowScope flag, with Y meaning the
   * drill-down page. The query methods read the pageFlowScope variable themselves rather than this
   * field, so this field only gates the one-time read in initializer.
   */
  private String           m_segmentsDrillDownPage;
  /**
   * Read by getEnablePopulateButton, which only looks at partition names when this flag is true.
   */
  private boolean          m_partitioned;
  /**
   * Only set and returned through its accessors here; no method shown derives it.
   */
  private double           selectedPopulatedPercentage;
  /**
   * EL path that getModel evaluates on every call to reach the search model in pageFlowScope.
   */
  private static final String IMC_OBJECTS_SEARCH_MODEL       = "#{pageFlowScope.db_imc_objects_search_model}";
  private RichPopup        populateConfirmPopup;
  /**
   * Each table reference is wrapped by its setter and unwrapped by its getter, never used raw
   * elsewhere in this class.
   */
  private ComponentReference siInmemoryAccessedTable;            // Inmemory
                                                              // tab
  private ComponentReference siNotPopulatedTable;
  private ComponentReference siInmemoryTable;
  private ComponentReference siGranularInmemoryAccessedTable;    // Granular
                                                              // inmemory
                                                              // tab
  private ComponentReference siGranularNotPopulatedTable;
  private ComponentReference siGranularInmemoryTable;
  /**
   * Off the drill-down page, false selects the object-level iterators and true selects the
   * iterators whose names contain Granular. On the drill-down page it is ignored.
   */
  private boolean          segmentsView;
  private RichSelectBooleanRadio aggregateAll;
  private RichSelectBooleanRadio aggregateInMemory;
  private String           segmentType;
  private RichPopup        viewSegmentPopulationDetailsPopup;
  /**
   * Defaults to AGGREGATE_ALL; only its accessors touch it in the code shown, alongside the two
   * aggregate radio bindings.
   */
  private String           aggregationType                               = "AGGREGATE_ALL";
  private String           duplicate;
  private String           partitionName;
  private String           subPartitionName;
  private RichPopup        viewPopupDetailsDrillDownPage;
  /**
   * Only held through setRacPdb and getRacPdb; onSearch reads pageFlowScope.racPdb directly and
   * not this field.
   */
  private Boolean          racPdb;

  /**
   * Used only by initializer, to log a failed minimum FTS time lookup.
   */
  private static final Logger m_log = Logger.getLogger(
                                  ImcObjectsSearchPageModel.class);

  /**
   * The default range runs from one month ago to tomorrow. Ending a day ahead keeps all of today
   * inside the range.
   */
  public ImcObjectsSearchPageModel()
  {
    Calendar cal1 = Calendar.getInstance(Locale.US);
    // Calendar.add carries across month and year ends, so on 31 December the to date becomes 1
    // January of the next year.
    cal1.add(Calendar.DATE, 1);
    m_todate = cal1.getTime();
    Calendar cal2 = Calendar.getInstance(Locale.US);
    // Subtracting a month clamps the day to the shorter month, so 31 March gives 28 or 29 February
    // rather than an overflow into March.
    cal2.add(Calendar.MONTH, -1);
    m_fromDate = cal2.getTime();
  }

  /**
   * The search model lives in pageFlowScope, so it is resolved again on each call and never cached
   * in this bean.
   */
  public ObjectsSearchModel getModel()
  {
    ObjectsSearchModel searchModel = (ObjectsSearchModel) AdfUtil.evaluateExpression(
                                     IMC_OBJECTS_SEARCH_MODEL,
                                     ObjectsSearchModel.class);
    return searchModel;
  }

  /**
   * It will invokes EL based on query processor string from different tables
   * 
   * @param el
   *          - Query processor
   * @param paramTypes
   * @param params
   * 
   * @return result of the invoked method expression
   */
  public static Object invokeEL(String el, Class[] paramTypes, Object[] params)
  {
    // Needs an active JSF request; with no current FacesContext the getELContext call fails.
    // onSearch is the only caller in this class.
    FacesContext facesContext = FacesContext.getCurrentInstance();
    ELContext elContext = facesContext.getELContext();
    ExpressionFactory expressionFactory = facesContext.getApplication().getExpressionFactory();
    // The expected return type is Object, so any method return type is accepted. paramTypes must
    // match the target method's parameters, which for the processQuery expressions used here is a
    // single QueryEvent.
    MethodExpression exp = expressionFactory.createMethodExpression(elContext,
                             el, Object.class, paramTypes);
    return exp.invoke(elContext, params);
  }

  /**
   * Every iterator name looked up by the query methods must be defined in this binding container,
   * meaning the page definition of the current page.
   */
  public BindingContainer getBindings()
  {
    return BindingContext.getCurrent().getCurrentBindingsEntry();
  }

  /**
   * Handles a value change from the search-type radio or from the in-memory status control. It
   * updates the stored options, clears row selection, chooses an iterator, binds parameters and
   * runs executeQuery itself. Unlike onSearch, it treats only rac_database targets as RAC; RAC PDB
   * targets take the non-RAC views here.
   */
  public void valueChangeListener(ValueChangeEvent event)
  {
    // The dates are formatted up front so the strings are ready if the ACCESSED_OBJS branch at the
    // end binds them.
    DateFormat df = new SimpleDateFormat("dd-MMM-yyyy", Locale.US);
    String toDate = null;
    String fromDate = null;
    if (m_todate != null)
    {
      toDate = df.format(m_todate);
    }
    if (m_fromDate != null)
    {
      fromDate = df.format(m_fromDate);
    }
    // The normalizers start at 1, which leaves values unscaled for every target that skips the
    // Exadata RAC block below.
    int instancesCount = 0;
    int duplicate_all_normalizer = 1;
    int duplicate_normalizer = 1;
    // Any change to the search options clears the row selection, because the table is requeried.
    rowSelected = false;
    DCIteratorBinding iter = null;
    ViewObject vo = null;
    ViewCriteria vc = null;
    // The component value is cast to String, so the radio and status controls must submit string
    // values or a ClassCastException is thrown.
    String newValue = (String) event.getNewValue();
    // The searchOptions radio changes the search type. Any other component changes the in-memory
    // status. Switching to ACCESSED_OBJS restores IN_MEMORY only when the status is empty.
    // Switching to IN_MEM_OBJS clears the status, so a later ACCESSED_OBJS switch falls back to
    // IN_MEMORY.
    if ("searchOptions".equals(event.getComponent().getId()))
    {
      setSearchType(newValue);
      if ("ACCESSED_OBJS".equals(m_searchType)
          && (getInMemoryStatus() == null || getInMemoryStatus().isEmpty()))
      {
        setInMemoryStatus("IN_MEMORY");
      }
      else if ("IN_MEM_OBJS".equals(m_searchType))
      {
        setInMemoryStatus("");
      }
    }
    else
    {
      setInMemoryStatus(newValue);
    }
    // Target type and drill-down flag are read fresh from pageFlowScope on each event, not from
    // this bean's fields.
    String type = (String) AdfUtil.resolveVariable(
                                   "pageFlowScope.targetType");
    String segmentsDrillDownPage = (String) AdfUtil.resolveVariable(
                                   "pageFlowScope.isSegmentsDrillDownPage");
    // On Exadata RAC, normalize the duplicated in-memory data by the instance count
    if ("rac_database".equals(type) && 
    	("IN_MEM_OBJS".equals(m_searchType) || "IN_MEMORY".equals(m_inMemoryStatus))
        && isExadata())
    {
      // The count query is executed before reading rows so the count reflects the current
      // instances and not a previously fetched range.
      DCIteratorBinding rac_instances_count_iter = (DCIteratorBinding) getBindings().get(
                                                   "ImcRACInstancesCount1Iterator");
      rac_instances_count_iter.getViewObject().executeQuery();
      Row[] instances = rac_instances_count_iter.getAllRowsInRange();
      // The first column of the first row is the instance count; with no rows this index throws,
      // and a non-numeric value makes parseInt throw NumberFormatException.
      instancesCount = Integer.parseInt(instances[0].getAttribute(0).toString());
      // With 4 instances the normalizers become 4 and 2. With 1 instance they stay 1 and 1. A
      // count of zero or less also keeps both at their default of 1.
      if (instancesCount == 1)
      {
        duplicate_all_normalizer = 1;
        duplicate_normalizer = 1;
      }
      else if (instancesCount > 1)
      {
        duplicate_all_normalizer = instancesCount;
        duplicate_normalizer = 2;
      }
    }
    // The iterator depends on four things: drill-down page or not, segments view or object view,
    // RAC or not, and search type with in-memory status. An ACCESSED_OBJS search with an unknown
    // status returns without querying.
    if (!"Y".equals(segmentsDrillDownPage))
    {
      // Object-level iterators when the segments view is off; the Granular iterators in the else
      // branch below.
      if (!segmentsView)
      {
        // Within each view the RAC and non-RAC sides mirror each other: three status iterators for
        // ACCESSED_OBJS and one in-memory iterator for any other search type.
        if ("rac_database".equals(type))
        {
          if ("ACCESSED_OBJS".equals(m_searchType))
          {
            if ("IN_MEMORY".equals(m_inMemoryStatus))
            {
              iter = (DCIteratorBinding) getBindings().get(
                     "ImcRACInmemroyObjAccessData1Iterator");
            }
            else if ("NOT_POPULATED".equals(m_inMemoryStatus))
            {

              iter = (DCIteratorBinding) getBindings().get(
                     "ImcRACNotPopulatedObj1Iterator");
            }
            else if ("NOT_ENABLED".equals(m_inMemoryStatus))
            {
              iter = (DCIteratorBinding) getBindings().get(
                     "ImcRACNotEnabledObjAccessData1Iterator");
            }
            else
            {
              return;
            }
          }
          else
          {
            // Reached for every search type other than ACCESSED_OBJS, so the in-memory status is
            // not consulted here.
            iter = (DCIteratorBinding) getBindings().get(
                   "ImcRACInmemoryObjects1Iterator");
          }
        }
        else
        {
          if ("ACCESSED_OBJS".equals(m_searchType))
          {
            if ("IN_MEMORY".equals(m_inMemoryStatus))
            {
              iter = (DCIteratorBinding) getBindings().get(
                     "ImcAccessedInMemoryObjectsSearch1Iterator");
            }
            else if ("NOT_POPULATED".equals(m_inMemoryStatus))
            {
              iter = (DCIteratorBinding) getBindings().get(
                     "ImcAccessedNotPopulatedObjectsSearch1Iterator");
            }
            else if ("NOT_ENABLED".equals(m_inMemoryStatus))
            {
              iter = (DCIteratorBinding) getBindings().get(
                     "ImcAccessedNotEnabledObjectsSearch1Iterator");
            }
            else
            {
              return;
            }
          }
          else
          {
            iter = (DCIteratorBinding) getBindings().get(
                   "ImcInmemoryObjetcs1Iterator");
          }
        }
      }
      else
      {
        if ("rac_database".equals(type))
        {
          if ("ACCESSED_OBJS".equals(m_searchType))
          {
            if ("IN_MEMORY".equals(m_inMemoryStatus))
            {
              iter = (DCIteratorBinding) getBindings().get(
                     "ImcRACInmemoryAccessedGranular1Iterator");
            }
            else if ("NOT_POPULATED".equals(m_inMemoryStatus))
            {
              iter = (DCIteratorBinding) getBindings().get(
                     "ImcRACNotPopulatedGranular1Iterator");
            }
            else if ("NOT_ENABLED".equals(m_inMemoryStatus))
            {
              iter = (DCIteratorBinding) getBindings().get(
                     "ImcRACNotEnabledGranular1Iterator");
            }
            else
            {
              return;
            } //else ends
          }// inner if ends
          else //outer else
          {
            iter = (DCIteratorBinding) getBindings().get(
                   "ImcRACInmemoryGranular1Iterator");
          }  
          
        }
        else
        {
          if ("ACCESSED_OBJS".equals(m_searchType))
          {
            if ("IN_MEMORY".equals(m_inMemoryStatus))
            {
              iter = (DCIteratorBinding) getBindings().get(
                     "ImcInmemoryAccessedGranular1Iterator");
            }
            else if ("NOT_POPULATED".equals(m_inMemoryStatus))
            {
              iter = (DCIteratorBinding) getBindings().get(
                     "ImcGranularNotPopulated1Iterator");
            }
            else if ("NOT_ENABLED".equals(m_inMemoryStatus))
            {
              // The non-RAC NOT_ENABLED granular case looks up the same iterator name as the RAC
              // NOT_ENABLED granular case above.
              iter = (DCIteratorBinding) getBindings().get(
                     "ImcRACNotEnabledGranular1Iterator");
            }
            else
            {
              return;
            }
          }
          else
          {
            iter = (DCIteratorBinding) getBindings().get(
                   "ImcInmemoryGranular1Iterator");
          }
        }
      }
      // Every branch that reaches here has assigned iter. A binding name missing from the page
      // definition gives a null iter and fails at this call.
      vo = iter.getViewObject();
    }
    else
    {
      if ("rac_database".equals(type))
      {
        if ("ACCESSED_OBJS".equals(m_searchType))
        {
          if ("IN_MEMORY".equals(m_inMemoryStatus))
          {
            iter = (DCIteratorBinding) getBindings().get(
                   "ImcRACSegmentDetailsAccessData1Iterator");
          }
          else if ("NOT_POPULATED".equals(m_inMemoryStatus))
          {
            iter = (DCIteratorBinding) getBindings().get(
                   "ImcRACSegmentDetailsNotPopulated1Iterator");
          }
          else if ("NOT_ENABLED".equals(m_inMemoryStatus))
          {
            iter = (DCIteratorBinding) getBindings().get(
                   "ImcRACSegmentDetailsNotEnabled1Iterator");
          }
          else
          {
            return;
          }
        }
        else
        {
          iter = (DCIteratorBinding) getBindings().get(
                 "ImcRACSegmentDetailsInMemory1Iterator");
        }
      }
      else
      {
        if ("ACCESSED_OBJS".equals(m_searchType))
        {
          if ("IN_MEMORY".equals(m_inMemoryStatus))
          {
            iter = (DCIteratorBinding) getBindings().get(
                   "ImcSegmentDetailsAccessData1Iterator");
          }
          else if ("NOT_POPULATED".equals(m_inMemoryStatus))
          {
            iter = (DCIteratorBinding) getBindings().get(
                   "ImcSegmentDetailsNotPopulated1Iterator");
          }
          else if ("NOT_ENABLED".equals(m_inMemoryStatus))
          {
            iter = (DCIteratorBinding) getBindings().get(
                   "ImcSegmentDetailsNotEnabled1Iterator");
          }
          else
          {
            return;
          }
        }
        else
        {
          iter = (DCIteratorBinding) getBindings().get(
                 "ImcSegmentDetails1Iterator");
        }
      }
      // The drill-down branch always binds the segment name. When initializer has not stored the
      // drill-down names, null is bound.
      vo = iter.getViewObject();
      vo.setNamedWhereClauseParam("SEGMENT_NAME",
                                  m_drillDownObjectName);
      // The non-RAC in-memory segment details view names its schema bind variable SCHMA, while
      // every other view here uses SCHEMA. The name must match the view's bind variable or setting
      // it fails.
      if ("IN_MEM_OBJS".equals(m_searchType)&&!"rac_database".equals(type))
      vo.setNamedWhereClauseParam("SCHMA", m_drillDownSchemaName);
      else
      vo.setNamedWhereClauseParam("SCHEMA", m_drillDownSchemaName);
    }
    // Reapplies whatever criteria the view object currently holds before the bind parameters are
    // set and the query runs.
    vc = vo.getViewCriteria();
    vo.applyViewCriteria(vc);
    // Normalizers are bound only for RAC targets showing in-memory data, because only those views
    // declare these bind variables. The query runs after the criteria are applied and the
    // parameters are set.
    if ("rac_database".equals(type)&&
    	 ("IN_MEMORY".equals(m_inMemoryStatus) ||"IN_MEM_OBJS".equals(m_searchType)))
    {
      vo.setNamedWhereClauseParam("DUPLICATE_ALL_NORMALIZER",
                                  duplicate_all_normalizer);
      vo.setNamedWhereClauseParam("DUPLICATE_NORMALIZER",
                                  duplicate_normalizer);
    }
    // Only the ACCESSED_OBJS views take a date range. Dates are passed as dd-MMM-yyyy strings in
    // the US locale, for example 05-Mar-2024, so month names stay in English whatever the server
    // locale is.
    if ("ACCESSED_OBJS".equals(m_searchType))
    {
      vo.setNamedWhereClauseParam("TO_DATE", toDate);
      vo.setNamedWhereClauseParam("FROM_DATE", fromDate);
    }
    // The query runs directly on the view object here, whereas onSearch routes it through the
    // criteria query's processQuery.
    vo.executeQuery();
  }

  /**
   * Initializer method to fetch the min FTS time and the drill down parameters
   */
  public void initializer()
  {
    // Read outside the try block because the drill-down section below also needs it after any
    // SQLException.
    String isSegmentsDrillDownPage = (String) AdfUtil.resolveVariable(
                                     "pageFlowScope.isSegmentsDrillDownPage");
    // The try covers only the minimum FTS time lookup; the drill-down parameter reads below are
    // not protected by it.
    try{
    String type = (String) AdfUtil.resolveVariable(
                                   "pageFlowScope.targetType");
    String name = (String) AdfUtil.resolveVariable(
                                   "pageFlowScope.targetName");
    if (!"Y".equals(isSegmentsDrillDownPage))
    {
      // On the object list page, the from date defaults to the earliest FTS time for the target. A
      // SQLException is logged, and the constructor's one-month-back date is kept.
      m_fromDate = getModel().getMinFTSTime(name,type);
    }
    }
    catch(SQLException e)
    {
      m_log.severe("Exception occured when getting Min FTS Time: " + e);
    }
    // The drill-down parameters are read only once per page model, on the first call. Later calls
    // keep the stored values.
    if (this.getSegmentsDrillDownPage() == null)
    {
      this.setSegmentsDrillDownPage(isSegmentsDrillDownPage);
      if ("Y".equals(isSegmentsDrillDownPage))
      {
        // The drill-down values come from request parameters (param.*), not pageFlowScope, so they
        // must be present on the request that makes the first initializer call.
        String drillDownObjectName = (String) AdfUtil.resolveVariable(
                                     "param.drillDownObjectName");
        this.setDrillDownObjectName(drillDownObjectName);
        String drillDownSchemaName = (String) AdfUtil.resolveVariable(
                                     "param.schema");
        this.setDrillDownSchemaName(drillDownSchemaName);
        String memStatus = (String) AdfUtil.resolveVariable(
                           "param.inMemoryStatus");
        // A missing param.inMemoryStatus stores null, which overwrites the IN_MEMORY default.
        this.setInMemoryStatus(memStatus);
        String searchType = (String) AdfUtil.resolveVariable(
                            "param.searchType");
        // With no searchType parameter, the heatmap flag picks the search type. A null flag counts
        // as false and gives IN_MEM_OBJS.
        if(searchType == null || searchType.isEmpty())
        {
          // With the heatmap flag unset or false, the drill-down opens on the in-memory search.
          Boolean heatmap = (Boolean)AdfUtil.resolveVariable("pageFlowScope.heatmap");
          if(heatmap!=null && heatmap)
          {
            searchType = "ACCESSED_OBJS";
          }
          else
          {
            searchType = "IN_MEM_OBJS";
          }
        }
        this.setSearchType(searchType);
        try
        {
           if("ACCESSED_OBJS".equals(searchType))
           {
             // SimpleDateFormat is lenient by default, so an out-of-range day still parses:
             // 31-Feb-2024 becomes 2 March 2024 instead of raising ParseException.
             String fromDate =(String) AdfUtil.resolveVariable("param.fromDate"); 
             // A fromDate that is missing or fails to parse is ignored and the earlier from date
             // is kept.
             if (fromDate != null)
               this.setFromDate(new SimpleDateFormat("dd-MMM-yyyy", Locale.US).parse(fromDate));
           }
        }
        catch(ParseException e) {}
      }
    }
  }

  /**
   * Runs the query processor of the table matching the current search options.
   * 
   * @param queryEvent
   */
  public void onSearch(QueryEvent queryEvent)
  {
    DateFormat df = new SimpleDateFormat("dd-MMM-yyyy", Locale.US);
    String toDate = null;
    String fromDate = null;
    if (m_todate != null)
    {
      toDate = df.format(m_todate);
    }
    if (m_fromDate != null)
    {
      fromDate = df.format(m_fromDate);
    }
    int instancesCount = 0;
    int duplicate_all_normalizer = 1;
    int duplicate_normalizer = 1;
    DCIteratorBinding iter = null;
    ViewObject vo = null;
    // Starts empty; every path that reaches invokeEL has replaced it with one processQuery
    // expression that matches the chosen iterator.
    String queryProcessor = "";
    String type = (String) AdfUtil.resolveVariable(
                                   "pageFlowScope.targetType");
    // Unboxing throws NullPointerException if pageFlowScope.racPdb is unset. RAC PDB targets take
    // the same RAC views as rac_database targets.
    boolean isRacPdb =(Boolean) AdfUtil.resolveVariable("pageFlowScope.racPdb");
    // Clears the selection, as valueChangeListener does, because the table is about to be
    // requeried.
    setRowSelected(false);
    String segmentsDrillDownPage = (String) AdfUtil.resolveVariable(
                                  "pageFlowScope.isSegmentsDrillDownPage");
    ViewCriteria vc = null;
    // This is the same normalizer rule as in valueChangeListener, except that RAC PDB targets also
    // qualify.
    if (("rac_database".equals(type)||isRacPdb) &&
        ("IN_MEM_OBJS".equals(m_searchType) || "IN_MEMORY".equals(m_inMemoryStatus))&& isExadata())
    {
      // Same count query and parse as in valueChangeListener, with the same failure cases on an
      // empty result or a non-numeric value.
      DCIteratorBinding rac_instances_count_iter = (DCIteratorBinding) getBindings().get(
      "ImcRACInstancesCount1Iterator");
      rac_instances_count_iter.getViewObject().executeQuery();
      Row[] instances = rac_instances_count_iter.getAllRowsInRange();
      instancesCount = Integer.parseInt(instances[0].getAttribute(0).toString());
      if (instancesCount == 1)
      {
        duplicate_all_normalizer = 1;
        duplicate_normalizer = 1;
      }
      else if (instancesCount > 1)
      {
        duplicate_all_normalizer = instancesCount;
        duplicate_normalizer = 2;
      }
    }
    // On the drill-down page each branch binds its own segment and schema parameters. No
    // applyViewCriteria call is made here, and the criteria are left to the processQuery call at
    // the end.
    if ("Y".equals(segmentsDrillDownPage))
    {
      if ("rac_database".equals(type)||isRacPdb)
      {
        // For an ACCESSED_OBJS search, an in-memory status outside the three known values leaves
        // vo null, and setting the parameters below fails.
        if ("ACCESSED_OBJS".equals(m_searchType))
        {
          if ("IN_MEMORY".equals(m_inMemoryStatus))
          {
            iter = (DCIteratorBinding) getBindings().get(
            "ImcRACSegmentDetailsAccessData1Iterator");
            vo = iter.getViewObject();
            queryProcessor = "#{bindings.ImcRACSegmentDetailsAccessDataVOCriteriaQuery.processQuery}";
          }
          else if ("NOT_POPULATED".equals(m_inMemoryStatus))
          {
            iter = (DCIteratorBinding) getBindings().get(
            "ImcRACSegmentDetailsNotPopulated1Iterator");
            vo = iter.getViewObject();
            queryProcessor = "#{bindings.ImcRACSegmentDetailsNotPopulatedVOCriteriaQuery.processQuery}";
          }
          else if ("NOT_ENABLED".equals(m_inMemoryStatus))
          {
            iter = (DCIteratorBinding) getBindings().get(
            "ImcRACSegmentDetailsNotEnabled1Iterator");
            vo = iter.getViewObject();
            queryProcessor = "#{bindings.ImcRACSegmentDetailsNotEnabledVOCriteriaQuery.processQuery}";
          }
          vo.setNamedWhereClauseParam("SEGMENT_NAME",
          m_drillDownObjectName);
          vo.setNamedWhereClauseParam("SCHEMA",
          m_drillDownSchemaName);
        }
        else
        {
          iter = (DCIteratorBinding) getBindings().get(
          "ImcRACSegmentDetailsInMemory1Iterator");
          vo = iter.getViewObject();
          vo.setNamedWhereClauseParam("SEGMENT_NAME",
          m_drillDownObjectName);
          vo.setNamedWhereClauseParam("SCHEMA",
          m_drillDownSchemaName);
          queryProcessor = "#{bindings.ImcRACSegmentDetailsInMemoryVOCriteriaQuery.processQuery}";
        }
        // Runs for both the ACCESSED_OBJS IN_MEMORY view and the in-memory details view. Both are
        // RAC views that take the normalizer parameters.
        if ("IN_MEMORY".equals(m_inMemoryStatus)||"IN_MEM_OBJS".equals(m_searchType))
        {
          vo.setNamedWhereClauseParam("DUPLICATE_ALL_NORMALIZER",
                                  duplicate_all_normalizer);
          vo.setNamedWhereClauseParam("DUPLICATE_NORMALIZER",
                                  duplicate_normalizer);
        }
      }
      else
      {
        // On the non-RAC drill-down, the ACCESSED_OBJS views bind both segment name and schema.
        // The in-memory details view binds only the segment name.
        if ("ACCESSED_OBJS".equals(m_searchType))
        {
          if ("IN_MEMORY".equals(m_inMemoryStatus))
          {
            iter = (DCIteratorBinding) getBindings().get(
                   "ImcSegmentDetailsAccessData1Iterator");
            vo = iter.getViewObject();
            queryProcessor = "#{bindings.ImcSegmentDetailsAccessDataVOCriteriaQuery.processQuery}";
          }
          else if ("NOT_POPULATED".equals(m_inMemoryStatus))
          {
            iter = (DCIteratorBinding) getBindings().get(
            "ImcSegmentDetailsNotPopulated1Iterator");
            vo = iter.getViewObject();
            queryProcessor = "#{bindings.ImcNotPopulatedSegmentDetailsVOCriteriaQuery.processQuery}";
          }
          else if ("NOT_ENABLED".equals(m_inMemoryStatus))
          {
            iter = (DCIteratorBinding) getBindings().get(
            "ImcSegmentDetailsNotEnabled1Iterator");
            vo = iter.getViewObject();
            queryProcessor = "#{bindings.ImcSegmentDetailsNotEnabledVOCriteriaQuery.processQuery}";
          }
          vo.setNamedWhereClauseParam("SEGMENT_NAME",
                                      m_drillDownObjectName);
          vo.setNamedWhereClauseParam("SCHEMA",
                                      m_drillDownSchemaName);
        }
        else
        {
          iter = (DCIteratorBinding) getBindings().get(
                 "ImcSegmentDetails1Iterator");
          vo = iter.getViewObject();
          vo.setNamedWhereClauseParam("SEGMENT_NAME",
                                      m_drillDownObjectName);
          queryProcessor = "#{bindings.ImcSegmentDetailsVOCriteriaQuery.processQuery}";
        }
      }
    }
    else
    {
      // Outside the drill-down page, the segments view flag chooses object-level or Granular
      // iterators, and each pairs with its own criteria query expression.
      if (!segmentsView)
      {
        if ("rac_database".equals(type)||isRacPdb)
        {
          if ("ACCESSED_OBJS".equals(m_searchType))
          {
            if ("IN_MEMORY".equals(m_inMemoryStatus))
            {
              iter = (DCIteratorBinding) getBindings().get(
                     "ImcRACInmemroyObjAccessData1Iterator");
              queryProcessor = "#{bindings.ImcRACInmemroyObjAccessDataVOCriteriaQuery.processQuery}";
            }
            else if ("NOT_POPULATED".equals(m_inMemoryStatus))
            {

              iter = (DCIteratorBinding) getBindings().get(
                     "ImcRACNotPopulatedObj1Iterator");
              queryProcessor = "#{bindings.ImcRACNotPopulatedObjAccessDataVOCriteriaQuery.processQuery}";
            }
            else if ("NOT_ENABLED".equals(m_inMemoryStatus))
            {
              iter = (DCIteratorBinding) getBindings().get(
                     "ImcRACNotEnabledObjAccessData1Iterator");
              queryProcessor = "#{bindings.ImcRACNotEnabledObjAccessDataVOCriteriaQuery.processQuery}";
            }
            else
            {
              return;
            }
          }
          else
          {
            iter = (DCIteratorBinding) getBindings().get(
                   "ImcRACInmemoryObjects1Iterator");
            queryProcessor = "#{bindings.ImcRACInmemoryObjVOCriteriaQuery.processQuery}";
          }
          // The view object is taken after the branches, since any ACCESSED_OBJS status outside
          // the three known values has already returned.
          vo = iter.getViewObject();
          if ("IN_MEMORY".equals(m_inMemoryStatus)||"IN_MEM_OBJS".equals(m_searchType))
          {
            vo.setNamedWhereClauseParam("DUPLICATE_ALL_NORMALIZER",
                                  duplicate_all_normalizer);
            vo.setNamedWhereClauseParam("DUPLICATE_NORMALIZER",
                                  duplicate_normalizer);
          }
        }
        else
        {
          if ("ACCESSED_OBJS".equals(m_searchType))
          {

            if ("IN_MEMORY".equals(m_inMemoryStatus))
            {
              iter = (DCIteratorBinding) getBindings().get(
                     "ImcAccessedInMemoryObjectsSearch1Iterator");
              queryProcessor = "#{bindings.ImcAccessedInMemoryObjectsSearchVOCriteriaQuery.processQuery}";
            }
            else if ("NOT_POPULATED".equals(m_inMemoryStatus))
            {
              iter = (DCIteratorBinding) getBindings().get(
                     "ImcAccessedNotPopulatedObjectsSearch1Iterator");
              queryProcessor = "#{bindings.ImcAccessedNotPopulatedObjectsSearchVOCriteriaQuery.processQuery}";
            }
            else if ("NOT_ENABLED".equals(m_inMemoryStatus))
            {
              iter = (DCIteratorBinding) getBindings().get(
                     "ImcAccessedNotEnabledObjectsSearch1Iterator");
              queryProcessor = "#{bindings.ImcAccessedNotEnabledObjectsSearchVOCriteriaQuery.processQuery}";
            }
            else
            {
              return;
            }
          }
          else
          {
            iter = (DCIteratorBinding) getBindings().get(
                   "ImcInmemoryObjetcs1Iterator");
            queryProcessor = "#{bindings.ImcInmemoryObjetcsVOCriteriaQuery.processQuery}";
          }
          // The non-RAC object views bind no normalizers, only the date range below for
          // ACCESSED_OBJS.
          vo = iter.getViewObject();
        }
      }
      else
      {
        if ("rac_database".equals(type)||isRacPdb)
        {
          if ("ACCESSED_OBJS".equals(m_searchType))
          {
            if ("IN_MEMORY".equals(m_inMemoryStatus))
            {
              iter = (DCIteratorBinding) getBindings().get(
                     "ImcRACInmemoryAccessedGranular1Iterator");
              queryProcessor = "#{bindings.ImcRACInmemoryAccessedGranularCriteriaQuery.processQuery}";
            }
            else if ("NOT_POPULATED".equals(m_inMemoryStatus))
            {
              iter = (DCIteratorBinding) getBindings().get(
                     "ImcRACNotPopulatedGranular1Iterator");
              queryProcessor = "#{bindings.ImcRACNotPopulatedGranularCriteriaQuery.processQuery}";
            }
            else if ("NOT_ENABLED".equals(m_inMemoryStatus))
            {
              iter = (DCIteratorBinding) getBindings().get(
                     "ImcRACNotEnabledGranular1Iterator");
              queryProcessor = "#{bindings.ImcRACNotEnabledGranularCriteriaQuery.processQuery}";
            }
            else
            {
              return;
            }
          }
          else
          {
            iter = (DCIteratorBinding) getBindings().get(
                   "ImcRACInmemoryGranular1Iterator");
            queryProcessor = "#{bindings.ImcRACInmemoryGranularCriteriaQuery.processQuery}";
          }
          vo = iter.getViewObject();
        }
        else
        {
          if ("ACCESSED_OBJS".equals(m_searchType))
          {
            if ("IN_MEMORY".equals(m_inMemoryStatus))
            {
              iter = (DCIteratorBinding) getBindings().get(
                     "ImcInmemoryAccessedGranular1Iterator");
              queryProcessor = "#{bindings.ImcInmemoryAccessedGranularVOCriteriaQuery.processQuery}";
            }
            else if ("NOT_POPULATED".equals(m_inMemoryStatus))
            {
              iter = (DCIteratorBinding) getBindings().get(
                     "ImcGranularNotPopulated1Iterator");
              queryProcessor = "#{bindings.ImcGranularNotPopulatedVOCriteriaQuery.processQuery}";
            }
            else if ("NOT_ENABLED".equals(m_inMemoryStatus))
            {
              // The non-RAC NOT_ENABLED granular case uses the RAC iterator name but a criteria
              // query binding with a trailing 1, separate from the RAC branch's binding.
              iter = (DCIteratorBinding) getBindings().get(
                     "ImcRACNotEnabledGranular1Iterator");
              queryProcessor = "#{bindings.ImcRACNotEnabledGranularCriteriaQuery1.processQuery}";
            }
            else
            {
              return;
            }
          }
          else
          {
            iter = (DCIteratorBinding) getBindings().get(
                   "ImcInmemoryGranular1Iterator");
            queryProcessor = "#{bindings.ImcInmemoryGranularVOCriteriaQuery.processQuery}";
          }
          vo = iter.getViewObject();
        }
      }
    }
    // The date strings built at the top of this method are bound only for accessed-object
    // searches, as in valueChangeListener.
    if ("ACCESSED_OBJS".equals(m_searchType))
    {
      vo.setNamedWhereClauseParam("TO_DATE", toDate);
      vo.setNamedWhereClauseParam("FROM_DATE", fromDate);
    }
    // The search runs through the matching criteria query's processQuery method, with the same
    // QueryEvent passed on. The bind parameters must be set before this call so the query sees
    // them.
    invokeEL(queryProcessor, new Class[]
    { QueryEvent.class },
             new Object[]
             { queryEvent });
  }

  public void setDrillDownObjectName(String drillDownObjectName)
  {
    m_drillDownObjectName = drillDownObjectName;
  }

  public String getDrillDownObjectName()
  {
    return m_drillDownObjectName;
  }

  public void setRowSelected(boolean rowSelected)
  {
    this.rowSelected = rowSelected;
  }

  public boolean isRowSelected()
  {
    return this.rowSelected;
  }

  public void setObjectsSearch(String filter)
  {
    this.objectsSearch = filter;
  }

  public String getObjectsSearch()
  {
    return objectsSearch;
  }

  public void setTable(RichTable table)
  {
    this.table = table;
  }

  public RichTable getTable()
  {
    return table;
  }

  public void setObjectName(String objectName)
  {
    this.objectName = objectName;
  }

  public String getObjectName()
  {
    return objectName;
  }

  public void setObjectType(String objectType)
  {
    this.objectType = objectType;
  }

  public String getObjectType()
  {
    return objectType;
  }

  public void setSchemaName(String schemaName)
  {
    this.schemaName = schemaName;
  }

  public String getSchemaName()
  {
    return schemaName;
  }

  public void setPageName(String pageName)
  {
    this.pageName = pageName;
  }

  public String getPageName()
  {
    return pageName;
  }

  public void setGeneralPageName(String generalPageName)
  {
    this.generalPageName = generalPageName;
  }

  public String getGeneralPageName()
  {
    return generalPageName;
  }

  public void setEvent(String event)
  {
    this.event = event;
  }

  public String getEvent()
  {
    return this.event;
  }

  public void setSegmentName(String segmentName)
  {
    this.segmentName = segmentName;
  }

  public String getSegmentName()
  {
    return this.segmentName;
  }

  public void setSearchType(String m_searchType)
  {
    this.m_searchType = m_searchType;
  }

  public String getSearchType()
  {
    return m_searchType;
  }

  public void setInMemoryStatus(String m_inMemoryStatus)
  {
    this.m_inMemoryStatus = m_inMemoryStatus;
  }

  public String getInMemoryStatus()
  {
    return m_inMemoryStatus;
  }

  public void setTodate(Date m_todate)
  {
    this.m_todate = m_todate;
  }

  public Date getTodate()
  {
    return m_todate;
  }

  public void setFromDate(Date m_fromDate)
  {
    this.m_fromDate = m_fromDate;
  }

  public Date getFromDate()
  {
    return m_fromDate;
  }

  public void setViewPopuDetailsPopup(RichPopup viewPopuDetailsPopup)
  {
    this.m_ViewPopuDetailsPopup = viewPopuDetailsPopup;
  }

  public RichPopup getViewPopuDetailsPopup()
  {
    return this.m_ViewPopuDetailsPopup;
  }

  public void setDrillDownSchemaName(String drillDownSchemaName)
  {
    m_drillDownSchemaName = drillDownSchemaName;
  }

  public String getDrillDownSchemaName()
  {
    return m_drillDownSchemaName;
  }

  /**
   * Once this holds any non-null value, initializer stops re-reading the drill-down request
   * parameters.
   */
  public void setSegmentsDrillDownPage(String m_segmentsDrillDownPage)
  {
    this.m_segmentsDrillDownPage = m_segmentsDrillDownPage;
  }

  public String getSegmentsDrillDownPage()
  {
    return this.m_segmentsDrillDownPage;
  }

  /**
   * A null to date displays as today, even though the constructor defaults it to tomorrow.
   */
  public String getTodateString()
  {
    DateFormat df = new SimpleDateFormat("dd-MMM-yyyy", Locale.US);
    Calendar cal = Calendar.getInstance(Locale.US);
    if (m_todate != null)
    {
      // A set date is formatted in dd-MMM-yyyy with US month names, for example a date in March
      // prints as 05-Mar-2024.
      m_todateString = df.format(m_todate);
    }
    else
    {
      m_todateString = df.format(cal.getTime());
    }
    return m_todateString;
  }

  /**
   * A null from date displays as one month before now, the same as the constructor default.
   */
  public String getFromDateString()
  {
    DateFormat df = new SimpleDateFormat("dd-MMM-yyyy", Locale.US);
    if (m_fromDate != null)
    {
      m_fromDateString = df.format(m_fromDate);
    }
    else
    {
      Calendar cal = Calendar.getInstance(Locale.US);
      cal.add(Calendar.MONTH, -1);
      m_fromDateString = df.format(cal.getTime());
    }
    return m_fromDateString;
  }

  /**
   * When true, getEnablePopulateButton requires a partition or subpartition name.
   */
  public void setPartitioned(boolean m_partitioned)
  {
    this.m_partitioned = m_partitioned;
  }

  public boolean isPartitioned()
  {
    return this.m_partitioned;
  }

  public void setSelectedPopulatedPercentage(double selectedPopulatedPercentage)
  {
    this.selectedPopulatedPercentage = selectedPopulatedPercentage;
  }

  public double getSelectedPopulatedPercentage()
  {
    return selectedPopulatedPercentage;
  }

  /**
   * The table is held through a ComponentReference instead of the component itself, so the bean
   * does not keep a UI component across requests. The getter re-resolves it and returns null if no
   * table was ever set.
   */
  public void setSiInmemoryAccessedTable(RichTable siInmemoryAccessedTable)
  {
    this.siInmemoryAccessedTable = ComponentReference.newUIComponentReference(siInmemoryAccessedTable);
  }

  public RichTable getSiInmemoryAccessedTable()
  {
    return siInmemoryAccessedTable == null ? null : (RichTable)siInmemoryAccessedTable.getComponent();
  }

  public void setSiNotPopulatedTable(RichTable siNotPopulatedTable)
  {
    this.siNotPopulatedTable = ComponentReference.newUIComponentReference(siNotPopulatedTable);
  }

  public RichTable getSiNotPopulatedTable()
  {
    return siNotPopulatedTable == null ? null : (RichTable)siNotPopulatedTable.getComponent();
  }

  public void setPopulateConfirmPopup(RichPopup populateConfirmPopup)
  {
    this.populateConfirmPopup = populateConfirmPopup;
  }

  public RichPopup getPopulateConfirmPopup()
  {
    return populateConfirmPopup;
  }

  public void setSiInmemoryTable(RichTable siInmemoryTable)
  {
    this.siInmemoryTable = ComponentReference.newUIComponentReference(siInmemoryTable);
  }

  public RichTable getSiInmemoryTable()
  {
    return siInmemoryTable == null ? null : (RichTable)siInmemoryTable.getComponent();
  }

  public void setSegmentsView(boolean segmentsView)
  {
    this.segmentsView = segmentsView;
  }

  public boolean isSegmentsView()
  {
    return segmentsView;
  }

  public void setSegmentType(String segmentType)
  {
    this.segmentType = segmentType;
  }

  public String getSegmentType()
  {
    return segmentType;
  }

  public void setViewSegmentPopulationDetailsPopup(RichPopup viewSegmentPopulationDetailsPopup)
  {
    this.viewSegmentPopulationDetailsPopup = viewSegmentPopulationDetailsPopup;
  }

  public RichPopup getViewSegmentPopulationDetailsPopup()
  {
    return viewSegmentPopulationDetailsPopup;
  }

  public void setAggregateAll(RichSelectBooleanRadio aggregateAll)
  {
    this.aggregateAll = aggregateAll;
  }

  public RichSelectBooleanRadio getAggregateAll()
  {
    return aggregateAll;
  }

  public void setAggregateInMemory(RichSelectBooleanRadio aggregateInMemory)
  {
    this.aggregateInMemory = aggregateInMemory;
  }

  public RichSelectBooleanRadio getAggregateInMemory()
  {
    return aggregateInMemory;
  }

  public void setAggregationType(String aggregationType)
  {
    this.aggregationType = aggregationType;
  }

  public String getAggregationType()
  {
    return this.aggregationType;
  }


  public void setDuplicate(String duplicate)
  {
    this.duplicate = duplicate;
  }

  public String getDuplicate()
  {
    return this.duplicate;
  }

  public void setPartitionName(String partitionName)
  {
    this.partitionName = partitionName;
  }

  public String getPartitionName()
  {
    return partitionName;
  }

  public void setViewPopupDetailsDrillDownPage(RichPopup viewPopupDetailsDrillDownPage)
  {
    this.viewPopupDetailsDrillDownPage = viewPopupDetailsDrillDownPage;
  }

  public RichPopup getViewPopupDetailsDrillDownPage()
  {
    return viewPopupDetailsDrillDownPage;
  }

  public void setSiGranularInmemoryAccessedTable(RichTable siGranularInmemoryAccessedTable)
  {
    this.siGranularInmemoryAccessedTable = ComponentReference.newUIComponentReference(siGranularInmemoryAccessedTable);
  }

  public RichTable getSiGranularInmemoryAccessedTable()
  {
    return siGranularInmemoryAccessedTable == null ? null : (RichTable)siGranularInmemoryAccessedTable.getComponent();
  }

  public void setSiGranularNotPopulatedTable(RichTable siGranualNotPopulatedTable)
  {
    siGranularNotPopulatedTable = ComponentReference.newUIComponentReference(siGranualNotPopulatedTable);
  }

  public RichTable getSiGranularNotPopulatedTable()
  {
    return siGranularNotPopulatedTable == null ? null : (RichTable)siGranularNotPopulatedTable.getComponent();
  }

  public void setSiGranularInmemoryTable(RichTable siGranularInmemoryTable)
  {
    this.siGranularInmemoryTable = ComponentReference.newUIComponentReference(siGranularInmemoryTable);
  }

  public RichTable getSiGranularInmemoryTable()
  {
    return siGranularInmemoryTable == null ? null : (RichTable)siGranularInmemoryTable.getComponent();
  }

  public void setRacPdb(Boolean racpdb)
  {
    this.racPdb = racpdb;
  }

  public Boolean getRacPdb()
  {
    return this.racPdb;
  }
  
  /**
   * For partitioned objects the populate button is enabled only when a
   * partition or subpartition is selected.
   */
  public boolean getEnablePopulateButton() 
  {
   // For example, a partitioned object with only subPartitionName set gives true, a partitioned
   // object with neither name gives false, and a non-partitioned object gives true whatever names
   // are stored.
   boolean enablePopulateButton=false;
   if(isPartitioned())
   {
       if(partitionName == null && subPartitionName == null)
       {
        enablePopulateButton = false;
       }
       else
       {
        enablePopulateButton = true;
       }
   }
   else
   {
     enablePopulateButton = true;
   }
    return enablePopulateButton;
  }
  public void setSubPartitionName(String subPartitionName)
  {
    this.subPartitionName = subPartitionName;
  }
  public String getSubPartitionName()
  {
    return subPartitionName;
  }

    /**
     * Unboxing throws NullPointerException when pageFlowScope.isExadata is not set.
     */
    public boolean isExadata() {
        // Both query methods call this last in their && condition, so it is evaluated only for RAC
        // targets whose search type or status asks for in-memory data.
        return (Boolean)AdfUtil.resolveVariable("pageFlowScope.isExadata");
    }
}
