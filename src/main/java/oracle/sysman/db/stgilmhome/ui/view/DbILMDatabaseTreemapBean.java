/*
 * Builds the database-level activity treemap: initialize reads summary rows from the activity
 * model, adds display fields and colors to each row map, and keeps only rows with a timestamp
 * inside the startDate–endDate window. For each kept row it makes one Node under a single root,
 * picked by the selected access type. The slider callbacks, the reset action and the access-type
 * setter change that window or type and then rerun initialize over the same shared fields.
 * nodeSelected records the clicked tablespace, passes the slider dates and access type to the
 * tablespace treemap bean, and navigates to the segment activity view.
 */
package oracle.sysman.db.stgilmhome.ui.view;

import java.awt.Color;
import java.sql.Date;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.annotation.PostConstruct;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.servlet.http.HttpServletRequest;

import oracle.adf.view.faces.bi.component.treemap.UITreemap;
import oracle.adf.view.rich.model.NumberRange;
import oracle.sysman.db.stgilmhome.model.Node;
import oracle.sysman.db.stgilmhome.ui.beans.DbILMHomeActSummaryModelBean;
import oracle.sysman.db.stgilmhome.ui.util.DbILMHomeuiUtil;
import oracle.sysman.emInternalSDK.core.uifwk.cabo.AccessibilityUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.change.AttributeComponentChange;
import org.apache.myfaces.trinidad.change.ChangeManager;
import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.ChildPropertyTreeModel;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.TreeModel;

public class DbILMDatabaseTreemapBean 
{
  /** Tree model data for the treemap component */
  private ChildPropertyTreeModel treeData;

  private String shortDesc;

  private String labelDisplay;

  /** Treemap Title */
  private String title;

  /** Instruction Text */
  private String instrText;
  
  /** TreemapList */
  private List<Map<String, Object>> treemapList = null;

  private static final Logger m_log = Logger.getLogger(DbILMDatabaseTreemapBean.class);
  
  private String target = null;

  private String type = null;

  /** Tablespace name */
  private String tablespaceName = null;
  
  /**
   * Only "LASTACCESS", "LOOKUP", "FULL" and "WRITETIME" are matched in initialize, and null is
   * handled like "WRITETIME"; any other value adds no nodes, so treeData becomes null.
   */
  private String selectedMenuItemAccessType = "WRITETIME";
  
  /** Color slider */
  private ColorSlider m_colorSlider;
  /**
   * minDate and maxDate hold the earliest and latest timestamps found by updateMinMaxDates.
   * startDate and endDate hold the filter window that initialize applies and that
   * updateSliderValues pushes into the slider.
   */
  private Date minDate = null;
  private Date maxDate = null;
  private Date startDate = null;
  private Date endDate = null;
  
  public String getType()
  {
    return type;
  }

  public void setType(String p_type)
  {
    type = p_type;
  }

  public String getTarget()
  {
    return target;
  }

  public void setTarget(String p_target)
  {
    target = p_target;
  }  

  public String getTablespaceName()
  {
    return tablespaceName;
  }

  public void setTablespaceName(String p_tablespaceName)
  {
    tablespaceName = p_tablespaceName;
  }
  
  /**
   * Create a colorslider bean
   */
  public DbILMDatabaseTreemapBean()
  {
    // The slider lives as long as this bean and keeps its dates between initialize calls, so
    // initialize only rebuilds the window from the data while a slider date is null.
    m_colorSlider = new ColorSlider(600);
  }
  
  /**
   * A null date is ignored; otherwise the bounds only widen, so the first non-null date seeds both
   * minDate and maxDate.
   */
  private void setMinMaxDates(Date date) 
  {
    // Find minDate and maxDate.
    if(date != null)
    {
      if(minDate == null || minDate.after(date))
        minDate = date;
      if(maxDate == null || maxDate.before(date))
        maxDate = date;
    }
  }
  
  /**
   * The bounds are reset first so dates from an earlier list cannot survive. If no row has any of
   * the three timestamps, both stay null, and initialize checks for that case. Each value must be
   * a java.sql.Date or null, or the cast throws.
   */
  public void updateMinMaxDates(List<Map<String, Object>> list) 
  {
    minDate = null;
    maxDate = null;
    
    for(Map<String, Object> segmentTreeMap : list) 
    {
      setMinMaxDates((java.sql.Date)segmentTreeMap.get("MAX_WRITETIME"));
      setMinMaxDates((java.sql.Date)segmentTreeMap.get("MAX_LOOKUPTIME"));
      setMinMaxDates((java.sql.Date)segmentTreeMap.get("MAX_FTSTIME"));
    }
  }
  
  /**
   * The maps are changed in place and the same list is returned. Each row gains three formatted
   * date strings, the "access" date with its formatted text, and four Color entries taken from the
   * slider for the day counts of the dates.
   */
  public List<Map<String, Object>> processSegmentActivityResults(List<Map<String, Object>> list) 
  {
    for(Map<String, Object> segmentTreeMap : list) 
    {   
      Date writeTime = (java.sql.Date)segmentTreeMap.get("MAX_WRITETIME");
      Date lookupTime = (java.sql.Date)segmentTreeMap.get("MAX_LOOKUPTIME");
      Date fullScanTime = (java.sql.Date)segmentTreeMap.get("MAX_FTSTIME");
      
      String wrtTime = DbILMHomeuiUtil.formatDate(writeTime);
      String lkupTime = DbILMHomeuiUtil.formatDate(lookupTime);
      String fllTime =  DbILMHomeuiUtil.formatDate(fullScanTime);
      
      segmentTreeMap.put("formatWrite", wrtTime);
      segmentTreeMap.put("formatLookup", lkupTime);
      segmentTreeMap.put("formatFull", fllTime);

      // For colors achieve the last time the segment is accessed.  
      Date accessTime = getAccessTime(writeTime, lookupTime, fullScanTime);
      segmentTreeMap.put("access", accessTime);
      
      String acsTime = DbILMHomeuiUtil.formatDate(accessTime);

      segmentTreeMap.put("formatAccess", acsTime);
    
      // Color Slider information                  
      segmentTreeMap.put("ACCESS_COLOR", m_colorSlider.getColor(DbILMHomeuiUtil.getNumDays(accessTime)));
      segmentTreeMap.put("LOOKUPSCAN_COLOR", m_colorSlider.getColor(DbILMHomeuiUtil.getNumDays(lookupTime)));
      segmentTreeMap.put("FULLSCAN_COLOR", m_colorSlider.getColor(DbILMHomeuiUtil.getNumDays(fullScanTime)));
      segmentTreeMap.put("WRITE_COLOR", m_colorSlider.getColor(DbILMHomeuiUtil.getNumDays(writeTime)));  
    }
    
    return list;
  }
  
  /**
   * Returns the latest non-null date, or null when all three are null. On a tie the earlier
   * argument is kept, because before() is strict. Example: write on day 10, lookup on day 15, no
   * full scan gives day 15.
   */
  private Date getAccessTime(Date writeTime, Date lookupTime,  Date fullScanTime)
  {
    // For colors achieve the last time the segment is accessed.  
    Date accessTime = null;
    
    if( writeTime != null)
      accessTime = writeTime;
    
    if(lookupTime != null && (accessTime == null || (accessTime != null && accessTime.before(lookupTime))))
      accessTime = lookupTime;
    
    if(fullScanTime != null && (accessTime == null || (accessTime != null && accessTime.before(fullScanTime))))
      accessTime = fullScanTime;
      
    return accessTime;
  }

  /**
   * Runs after construction and again from every callback that changes the window, the range or
   * the access type, so each run rebuilds treeData from a fresh model read.
   */
  @PostConstruct
  public void initialize()
  {
    List<Map<String, Object>> list  = null; 
    List<Map<String, Object>> resultList; 
    try
    {
      DbILMHomeActSummaryModelBean ilmModel = DbILMHomeuiUtil.getDBActivityModel();
      list = ilmModel.getSummaryList();
      resultList = list;

      if(resultList != null && !resultList.isEmpty())
      {
        // Null slider dates mean this is the first load or follows resetSliderDates. Only then is
        // the window taken from the data's earliest and latest timestamps; otherwise startDate and
        // endDate keep the user's choice.
        if(m_colorSlider.getStartSliderDate() == null || m_colorSlider.getEndSliderDate() == null)
        {
          updateMinMaxDates(list);
          startDate = minDate;
          endDate = maxDate;
          updateSliderValues();
        }
        
        // Both bounds null means no timestamp was found, so both slider dates and the window fall
        // back to the current moment.
        if(minDate == null && maxDate == null)
        {
          java.util.Date utilDate = new java.util.Date();
          m_colorSlider.setStartSliderDate(new java.sql.Date(utilDate.getTime()));
          m_colorSlider.setEndSliderDate(new java.sql.Date(utilDate.getTime()));
          startDate = m_colorSlider.getStartSliderDate();
          endDate = m_colorSlider.getEndSliderDate();
        }
          
        // treemapList is assigned only here. When the list is null or empty, or an exception is
        // thrown, it keeps the rows stored by an earlier call.
        treemapList = processSegmentActivityResults(list);
      } 
      else 
      {
        // With no rows, the window becomes now..now, and updateSliderValues then moves the start
        // back one day before it sets the slider bounds.
        java.util.Date utilDate = new java.util.Date();
        m_colorSlider.setStartSliderDate(new java.sql.Date(utilDate.getTime()));
        m_colorSlider.setEndSliderDate(new java.sql.Date(utilDate.getTime()));
        startDate = m_colorSlider.getStartSliderDate();
        endDate = m_colorSlider.getEndSliderDate();
        
        updateSliderValues();
      }
    }
    catch(Exception e)
    {
      // The exception is only logged, and the node building below still runs on whatever
      // treemapList holds.
      m_log.severe(e.getMessage(), e);
    }

    if (treemapList != null && !treemapList.isEmpty())
    {
      List<Node> treemapNodes = new ArrayList<Node>();
      
      // The size text uses the client locale with grouping and at most two fraction digits, for
      // example 1536.5 is shown as "1,536.5" in an English locale.
      NumberFormat df = NumberFormat.getNumberInstance(NLSUtil.getClientLocale()); 
      df.setGroupingUsed(true);
      df.setMinimumIntegerDigits(1);
      df.setMaximumFractionDigits(2);
        
      for(Map<String, Object> segmentTreeMap : treemapList) 
      {
        Date wTime = (java.sql.Date)segmentTreeMap.get("MAX_WRITETIME");
        Date lTime = (java.sql.Date)segmentTreeMap.get("MAX_LOOKUPTIME");
        Date fTime = (java.sql.Date)segmentTreeMap.get("MAX_FTSTIME");
        
        // A row survives when dateFallInto accepts at least one of its three timestamps for the
        // current window.
        boolean keepWrite = DbILMHomeuiUtil.dateFallInto(wTime, startDate, endDate);
        boolean keepLookup = DbILMHomeuiUtil.dateFallInto(lTime, startDate, endDate);
        boolean keepFull = DbILMHomeuiUtil.dateFallInto(fTime, startDate, endDate);
        boolean keepAccess = keepWrite || keepLookup || keepFull;
        
        if(!keepAccess)
          continue;

        // This local shadows the tablespaceName field. A null name becomes an empty string so the
        // Node and the tooltip always get text.
        String tablespaceName = (String)segmentTreeMap.get("TABLESPACE_NAME");
        if(tablespaceName == null)
          tablespaceName = "";
        
        // SEGMENT_COUNT must be present as an Integer. A null value throws on unboxing, and this
        // loop is outside the try.
        int segmentCount = (Integer)segmentTreeMap.get("SEGMENT_COUNT");
            
        // ALLOCATED_BYTES must be a Double; dividing by 1024 twice gives megabytes, for example
        // 3145728 bytes becomes 3.0.
        Double tablespaceSize = (Double)segmentTreeMap.get("ALLOCATED_BYTES")/1024/1024;
      
        // The tooltip is HTML-like markup with &nbsp; and <br> separators. The resource keys
        // TABLESPACE, SIZE and SEG_COUNT must exist in the bundle.
        String tooltip = " " + DbILMHomeuiUtil.getResourceBundle().getString("TABLESPACE")
                         + ":&nbsp;" + tablespaceName + " <br> " + DbILMHomeuiUtil.getResourceBundle().getString("SIZE") 
                         + ":&nbsp;" + df.format(tablespaceSize.doubleValue()) + " <br> " + DbILMHomeuiUtil.getResourceBundle().getString("SEG_COUNT") 
                         + ":&nbsp;" + df.format(segmentCount) + " <br> ";

        // Only the branch for the selected type can add a node. For LOOKUP, FULL and WRITETIME,
        // that specific timestamp must be in the window, so a row kept only for a different
        // timestamp adds nothing.
        if(keepAccess && "LASTACCESS".equals(selectedMenuItemAccessType))
        {
          Color tablespaceColor = (Color)segmentTreeMap.get("ACCESS_COLOR");
           String accessTime = (String)segmentTreeMap.get("formatAccess");
           // When the formatted value is null, the NOT_AVAILABLE resource text is shown in the
           // tooltip.
           if(accessTime == null)
             accessTime = DbILMHomeuiUtil.getResourceBundle().getString("NOT_AVAILABLE");
           
          String accessTooltip = tooltip + DbILMHomeuiUtil.getResourceBundle().getString("LASTACCESS") + ":&nbsp;" + accessTime;
          treemapNodes.add(new Node(tablespaceName, tablespaceSize, tablespaceColor, accessTooltip));  
        }
        else if(keepLookup && "LOOKUP".equals(selectedMenuItemAccessType))
        {
          Color tablespaceColor = (Color)segmentTreeMap.get("LOOKUPSCAN_COLOR");
          String lookupTime =  (String)segmentTreeMap.get("formatLookup");
          if(lookupTime == null)
            lookupTime = DbILMHomeuiUtil.getResourceBundle().getString("NOT_AVAILABLE");

          String lookupTooltip = tooltip + DbILMHomeuiUtil.getResourceBundle().getString("LOOKUP") + ":&nbsp;" + lookupTime;
          treemapNodes.add(new Node(tablespaceName, tablespaceSize, tablespaceColor, lookupTooltip));
        } 
        else if(keepFull && "FULL".equals(selectedMenuItemAccessType))
        {
          Color tablespaceColor = (Color)segmentTreeMap.get("FULLSCAN_COLOR");
          String fullscanTime = (String)segmentTreeMap.get("formatFull");
          if(fullscanTime == null)
          fullscanTime = DbILMHomeuiUtil.getResourceBundle().getString("NOT_AVAILABLE");
          String fullscanTooltip = tooltip + DbILMHomeuiUtil.getResourceBundle().getString("FULL") + ":&nbsp;" + fullscanTime;
          treemapNodes.add(new Node(tablespaceName, tablespaceSize, tablespaceColor, fullscanTooltip));
        }
        else if(keepWrite && (selectedMenuItemAccessType == null || selectedMenuItemAccessType.equals("WRITETIME")))
        {
          Color tablespaceColor = (Color)segmentTreeMap.get("WRITE_COLOR");
          String writeTime =  (String)segmentTreeMap.get("formatWrite");
          if(writeTime == null)
            writeTime = DbILMHomeuiUtil.getResourceBundle().getString("NOT_AVAILABLE");
          String writeTooltip = tooltip + DbILMHomeuiUtil.getResourceBundle().getString("WRITETIME") + ":&nbsp;" + writeTime;
          treemapNodes.add(new Node(tablespaceName, tablespaceSize, tablespaceColor, writeTooltip));
        } 
      }  
          
      // When no row yields a node, treeData is set to null rather than left as an empty tree.
      if (treemapNodes != null && !treemapNodes.isEmpty())
      {  
        // All nodes become children of one synthetic root. The model reads each Node's "children"
        // property to walk the tree.
        Node nodeParent = new Node("parent");
        nodeParent.getChildren().addAll(treemapNodes);
        treeData = new ChildPropertyTreeModel(nodeParent, "children");
      }
      else
        treeData = null;
    }
    else {
      treeData = null;
    }
  }

  /**
   * Returns null when no data is loaded or no row passed the window and access-type filters.
   */
  public TreeModel getTreeData()
  {
    return treeData;
  }

  public void setShortDesc(String shortDesc)
  {
    this.shortDesc = shortDesc;
  }

  public String getShortDesc()
  {
    return shortDesc;
  }

  public void setLabelDisplay(String labelDisplay)
  {
    this.labelDisplay = labelDisplay;
  }

  public String getLabelDisplay()
  {
    return labelDisplay;
  }
 
  public void respondToSelection()
  {
    initialize();
  }
  
  public String getSelectedMenuItemAccessType() 
  {
    return selectedMenuItemAccessType;
  }

  /**
   * Setting the type from the menu rebuilds the whole treemap at once through respondToSelection.
   */
  public void setSelectedMenuItemAccessType(String selectedMenuItemAccessType) 
  {
    this.selectedMenuItemAccessType = selectedMenuItemAccessType;
    respondToSelection();    
  }

  /**
   * The added selection set must not be empty, because its first key is read without a check and
   * only that one node is used.
   */
  public void nodeSelected(SelectionEvent selectionEvent) 
  {
    // Get the treemap instance and since this event is coming
    // from the treemap, we should cast to acesss the node's properties
    UITreemap treemap = (UITreemap) selectionEvent.getSource();
    
    // Retrieve the added selection set
    RowKeySet addedSet = selectionEvent.getAddedSet();
    
    // Iterate over the data rows
    Iterator i = addedSet.iterator();
    // Make the first selected node the current one so that we
    // can do operations on its data
    ChildPropertyTreeModel model = (ChildPropertyTreeModel) treemap.getValue();
    // Setting the row key makes that row current, so getRowData returns the clicked Node.
    model.setRowKey(i.next());
    
    // Caste to node to access the name property
    Node selectedNode = (Node) model.getRowData();
    
    // Set the selected tablespace name
    setTablespaceName(selectedNode.getName());
    
    // Clear the selection.
    addedSet.clear();
    
    // Clearing addedSet affects only this event; the change recorded below sets selectedRowKeys to
    // null at render time so the selection does not persist.
    FacesContext facesContext = FacesContext.getCurrentInstance();

    //Get hold of the change manager.
    ChangeManager changeManager = RequestContext.getCurrentInstance().getChangeManager();
        
    //Create an AttributeComponentChange so that at Render time
    //It removes the selection automatically.
    AttributeComponentChange compChange = new AttributeComponentChange(UITreemap.SELECTED_ROW_KEYS_KEY.getName(), null);
    //Let's now insert the AttributeComponentChange into the ChangeManager.  
    changeManager.addComponentChange(facesContext, treemap, compChange);
    
    // Bring in the Tablespace Related activities
    DbILMTablespaceTreemapBean tablespaceTreemapBean = DbILMHomeuiUtil.getTablespaceTreemapBean();
    
    // When the tablespace bean is missing, nothing is passed on and only the navigation below
    // happens. Otherwise the drill-down gets the same slider window and access type.
    if(tablespaceTreemapBean != null)
    {
      tablespaceTreemapBean.setDbStartDate(getColorSlider().getStartSliderDate());
      tablespaceTreemapBean.setDbEndDate(getColorSlider().getEndSliderDate());
      tablespaceTreemapBean.setDrillDown(true);
      tablespaceTreemapBean.setSelectedMenuItemAccessType(getSelectedMenuItemAccessType());
    }
    
    FacesContext context = FacesContext.getCurrentInstance();
    // The outcome "goto-segmt-activity" is passed with a null from-action, so the navigation rules
    // must match on the outcome alone.
    context.getApplication().getNavigationHandler().handleNavigation(context, null, "goto-segmt-activity");
  }

  public void setTitle(String title)
  {
    this.title = title;
  }

  public String getTitle()
  {
    return title;
  }

  public void setInstrText(String instrText)
  {
    this.instrText = instrText;
  }

  public String getInstrText()
  {
    return instrText;
  }  
  
  public ColorSlider getColorSlider()
  {
    return m_colorSlider;
  }
   
  /**
   * Bounds are compared as ints; only a real change stores the new range and rebuilds. The window
   * dates are kept, because the slider dates are already set.
   */
  public void onColorSliderChange(ValueChangeEvent valueChangeEvent)
  {
    NumberRange oldRange = (NumberRange)valueChangeEvent.getOldValue();
    NumberRange newRange = (NumberRange)valueChangeEvent.getNewValue();
    
    if(oldRange.getMaximum().intValue() == newRange.getMaximum().intValue() &&
       oldRange.getMinimum().intValue() == newRange.getMinimum().intValue())
    {
      // No change
      return;
    }

    m_colorSlider.setHeatmapSliderRange(newRange);
    initialize();    
  }

  /**
   * Callback where values of Start Date slider is changed
   * @param valueChangeEvent
   */
  public void onStartSliderDateChange(ValueChangeEvent valueChangeEvent)
  {
    Date oldDate = (Date)valueChangeEvent.getOldValue();
    Date newDate = (Date)valueChangeEvent.getNewValue();
    
    // When either date is null, the event counts as a change, so a null new date is stored in
    // startDate.
    if(oldDate != null && newDate != null && oldDate.compareTo(newDate) == 0)
    {
      // No change
      return;
    }
    startDate = newDate;
    updateSliderValues();
    initialize();
  }
  
  /**
   * Callback where values of End Date slider is changed
   * @param valueChangeEvent
   */
  public void onEndSliderDateChange(ValueChangeEvent valueChangeEvent)
  {
    Date oldDate = (Date)valueChangeEvent.getOldValue();
    Date newDate = (Date)valueChangeEvent.getNewValue();
    
    // The same rule applies here: when either date is null, the event counts as a change, and the
    // new date, even a null one, replaces endDate.
    if(oldDate != null && newDate != null && oldDate.compareTo(newDate) == 0)
    {
      // No change
      return;
    }
    endDate = newDate;
    updateSliderValues();
    initialize();
  }

  /**
   * Turns startDate and endDate into the slider bounds, measured in days from getNumDays(). If the
   * dates fail validateDates(), the slider is left as it was and the dates are taken back from it.
   */
  public void updateSliderValues()
  {
    // Equal dates would give a zero-width slider, so the start is moved back 86,400,000 ms, one
    // day. For example, now..now becomes yesterday..now.
    if(startDate != null && endDate != null && startDate.compareTo(endDate) == 0)
    {
      // If startdate is the same, reduce startdate by a day
      startDate = new Date(startDate.getTime() - 24*60*60*1000);
    }
    
    // When validateDates rejects the pair, the window goes back to the slider's stored dates and
    // the bounds are left as they were.
    if(!m_colorSlider.validateDates(startDate, endDate))    
    {
      startDate = m_colorSlider.getStartSliderDate();
      endDate = m_colorSlider.getEndSliderDate();
      return;
    }

    m_colorSlider.setStartSliderDate(startDate);
    m_colorSlider.setEndSliderDate(endDate);
    // Update the min and max values of the color slider
    long startNumDays = DbILMHomeuiUtil.getNumDays(startDate);
    long endNumDays = DbILMHomeuiUtil.getNumDays(endDate);
    m_colorSlider.setMinValue(startNumDays);
    m_colorSlider.setMaxValue(endNumDays);
    
    NumberRange nr = new NumberRange(startNumDays, endNumDays);
    m_colorSlider.setHeatmapSliderRange(nr);
  }

  /**
   * Action performed by clicking "Reset" button
   */
  public void resetSliderDates(ActionEvent actionEvent)
  {
    // Reset the color slider nodes to null.
    m_colorSlider.setStartSliderDate(null);
    m_colorSlider.setEndSliderDate(null);
    // With both slider dates null, initialize takes the branch that rebuilds the window from the
    // data's earliest and latest timestamps.
    initialize();
  }
  
  /**
   * Returns whether the current servlet request is in accessibility mode, as judged by
   * AccessibilityUtil.
   */
  public boolean isImmediate() {
      return (AccessibilityUtil.isInAccessibleMode((HttpServletRequest)AdfUtil.servletRequest()));
  }

}
