/*
 * Backing bean that turns per-segment rows from ImcHeatmapModel into a treemap model, drawn either
 * as a heat map that is filtered and colored by last access date or as a size map with one uniform
 * color. initialize() is the single entry point: it reads drill-down values from pageFlowScope,
 * picks the view-by value, and dispatches to initializeHeatMap or initializeSizeMap, which both
 * wrap one Node per row under a root Node inside a ChildPropertyTreeModel. The event handlers
 * (view-by change, slider range, start/end date, reset, menu selection) change shared state such
 * as startDate, endDate, viewByHeatMapValue and the ColorSlider, then call initialize() again to
 * rebuild. nodeSelected sends a partitioned node to the segment drill-down page. setPageLoaded
 * must run before initialize(), because that method unboxes pageLoaded.
 */
package oracle.sysman.db.inmemory.ui.regions.pagemodel.heatmap;

import java.awt.Color;
import java.sql.Date;
import java.text.DateFormat;
import java.text.Format;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;

import oracle.adf.view.faces.bi.component.treemap.UITreemap;
import oracle.adf.view.rich.model.NumberRange;
import oracle.sysman.db.inmemory.model.view.heatmap.ImcHeatmapModel;
import oracle.sysman.db.stgilmhome.ui.view.ColorSlider;
import oracle.sysman.db.inmemory.model.view.heatmap.Node;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.rsc.ProxyUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.ChildPropertyTreeModel;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.TreeModel;

/**
 * Heat map for displaying in memory information.
 */
public class InMemoryDBHeatmap
{
  /**
   * Milliseconds in one day (86,400 seconds times 1000, which is 86,400,000 and fits in an int
   * before widening); used for day numbers and for one-day shifts of the slider dates.
   */
  public final static long MILLISECONDS_PER_DAY = 86400*1000;
  private ChildPropertyTreeModel treeData;
  private String shortDesc;
  private String labelDisplay;
  private String title;
  private String instrText;
/**
 * Rows from the most recent fetch; in heat-map mode these maps also carry the keys added by
 * processSegmentActivityResults.
 */
private List<Map<String, Object>> treemapList = null;
  private static final Logger m_log = Logger.getLogger(InMemoryDBHeatmap.class);
  private String target =null;
  private String type=null;
  private String tablespaceName =null;
  /**
   * Calling the setter for this value rebuilds the map straight away through respondToSelection.
   */
  private String selectedMenuItemAccessType = "FULL";
  private ColorSlider m_colorSlider;
  /**
   * Earliest and latest of the three access dates across the rows last passed to
   * updateMinMaxDates; both stay null when no row has any date.
   */
  private java.sql.Date minDate = null;
  private java.sql.Date maxDate = null;
  /**
   * Selected date range that filters heat-map nodes; seeded from minDate/maxDate and kept at least
   * a day apart by updateSliderValues.
   */
  private java.sql.Date startDate = null;
  private java.sql.Date endDate = null;
  /**
   * True builds the heat map, false the size map; the setter turns null into false, so the
   * unboxing in initialize, nodeSelected and getMapHeader never sees null.
   */
  private Boolean heatmap = false;
  
  /**
   * Left null until setPageLoaded runs; initialize() unboxes it, so a null value there throws
   * NullPointerException.
   */
  private Boolean pageLoaded;
  /**
   * Fill color for size-map nodes and for heat-map nodes that are not colored by a full-scan time.
   */
  private Color  objectColorNoAccess = new Color(0xAC,0x94,0x79);
  /**
   * One of "INMEMORY", "NOTPOPULATED" or "NOTENABLED" in the code below; it is passed to the model
   * queries and decides the tooltip layout and each node's memStatus.
   */
  private String viewByHeatMapValue = "INMEMORY";
  /**
   * Set by onViewByHeatMapForValueChange; while true, initialize skips the pageFlowScope reads and
   * initializeHeatMap recomputes the slider range from the data.
   */
  private boolean viewHeatmapForValueChanged = false;
  /**
   * Drill-down values taken from pageFlowScope in initialize; the schema and object name narrow
   * the query on the segment drill-down page.
   */
  private String m_drillDownObjectName;
  private String m_drillDownSchemaName;
  private String m_memStatus;
  private String m_searchType;


  public String getType()
  {
    return type;
  }

  public void setType(String p_type)
  {
    this.type = p_type;
  }
  public String getTarget()
  {
    return target;
  }
  public void setTarget(String p_target)
  {
    this.target = p_target;
  }

  public String getTablespaceName()
  {
    return tablespaceName;
  }

  public void setTablespaceName(String p_tablespaceName)
  {
    this.tablespaceName = p_tablespaceName;
  }

  public InMemoryDBHeatmap() { 
    m_colorSlider = new ColorSlider(400);
  }
  
  /**
   * Given an input date, initializes minDate or MaxDate if necessary.
   * @param date
   */
  @SuppressWarnings("oracle.jdeveloper.java.nesting-excessive")
  private void setMinMaxDates(java.sql.Date date) {
      // Null dates are ignored, so each call can only widen the range [minDate, maxDate], never
      // narrow it.
      if(null != date ) {
          if(null == minDate || minDate.after(date)) {
              minDate = date;
          }
          if(null == maxDate || maxDate.before(date)) {
              maxDate = date;
          }
      }
  }
  
  /**
   * Updates maxDate and minDate by scanning through objectHeatmaps and calling {@link #setMinMaxDates(Date)}
   * 
   * @param objectHeatmaps
   */
  public void updateMinMaxDates(List<Map<String, Object>> objectHeatmaps) {
	    // Cleared first so the range reflects only this list; when no row has a date both stay
	    // null, and updateSliderValues then falls back to a one-day range ending at the current
	    // time.
	    minDate = null;
	    maxDate = null;

	    for(Map<String, Object>objectsHeatmap: objectHeatmaps) {
	      setMinMaxDates((java.sql.Date) objectsHeatmap.get("MAX_WRITETIME"));
	      setMinMaxDates((java.sql.Date) objectsHeatmap.get("MAX_LOOKUPTIME"));
	      setMinMaxDates((java.sql.Date) objectsHeatmap.get("MAX_FTSTIME"));
	    }
	  }
  
  
  /**
   * Post process the results of a database fetch to initialize fields needed for UI drawing of heatMap
   * @param resList
   * @return processed list
   */
  public List<Map<String, Object>> processSegmentActivityResults(List<Map<String, Object>> resList)
  {
	  // Changes every row map in place and returns the same list: formatted date strings (null
	  // when the date is null), the latest of the three times under "access", and four colors.
	  for(Map<String, Object>objectsHeatmap: resList) {
		  java.sql.Date writeTime = (java.sql.Date) objectsHeatmap.get("MAX_WRITETIME");
		  java.sql.Date lookupTime = (java.sql.Date) objectsHeatmap.get("MAX_LOOKUPTIME");
		  java.sql.Date fullScanTime = (java.sql.Date) objectsHeatmap.get("MAX_FTSTIME");
		  String wrtTime = formatDate(writeTime);
		  String lkupTime = formatDate(lookupTime);
		  String fllTime = formatDate(fullScanTime);
		  objectsHeatmap.put("formatWrite", wrtTime);
		  objectsHeatmap.put("formatLookup", lkupTime);
		  objectsHeatmap.put("formatFull", fllTime);
		  java.sql.Date accessTime = getAccessTime(writeTime, lookupTime, fullScanTime);
		  objectsHeatmap.put("access",accessTime);
		  String acsTime = formatDate(accessTime);
		  objectsHeatmap.put("formatAccess", acsTime);
		  
		  
		  
	      // Colors are looked up by day number since the epoch (getMilliseconds-scale truncated by
	      // MILLISECONDS_PER_DAY, so 172,800,000 ms gives day 2); a null date maps to day 0, and
	      // updateSliderValues sets the slider's min and max on this same scale.
	      objectsHeatmap.put("ACCESS_COLOR", m_colorSlider.getColor((double) getNumDays(accessTime)));
	      objectsHeatmap.put("LOOKUPSCAN_COLOR", m_colorSlider.getColor((double) getNumDays(lookupTime)));
	      objectsHeatmap.put("FULLSCAN_COLOR", m_colorSlider.getColor((double) getNumDays(fullScanTime)));
	      objectsHeatmap.put("WRITE_COLOR", m_colorSlider.getColor((double) getNumDays(writeTime)));
	  }
			  
	  return resList;
  }
  
  /**
   * Returns the latest non-null of the three times, or null when all three are null; for example
   * write on day 3, lookup null and full scan on day 7 gives day 7. Because before() is strict, a
   * tie keeps the earlier candidate.
   */
  private java.sql.Date getAccessTime(java.sql.Date writeTime, java.sql.Date lookupTime, java.sql.Date fullScanTime) {
    java.sql.Date accessTime = null;
    
    if(null != writeTime) {
      accessTime = writeTime;
    }
    
    if(null != lookupTime &&
       (null == accessTime || 
        (null != accessTime && accessTime.before(lookupTime)))) {
      accessTime = lookupTime;
    }
    
    if(null != fullScanTime &&
       (null == accessTime || 
        (null != accessTime && accessTime.before(fullScanTime))))
    {
      accessTime = fullScanTime;
    }
    
    return accessTime;
  }  
  

  /**
   * Resolves the drill-down parameters of the page flow and builds either the heat map or the size map.
   */
  @SuppressWarnings("oracle.jdeveloper.java.nesting-excessive")
  public void initialize() {
	 // Does nothing until the page reports it has loaded.
	 if(!pageLoaded)
     {
         return;
     }

	 // Default search type; it is replaced below by the pageFlowScope value unless a view-by
	 // change triggered this call.
	 setSearchType("ACCESSED_OBJS");
	 // After a view-by change the user's choice must survive, so the drill-down parameters from
	 // the page flow are not read again.
	 if(!viewHeatmapForValueChanged)
	 {
		 String drillDownObjectName =  (String)AdfUtil.resolveVariable("pageFlowScope.drillDownObjectName");
	     setDrillDownObjectName(drillDownObjectName);
	     
	     String drillDownSchemaName = (String)AdfUtil.resolveVariable("pageFlowScope.schema");
	     setDrillDownSchemaName(drillDownSchemaName);
	     
	     String memStatus = (String)AdfUtil.resolveVariable("pageFlowScope.inMemoryStatus");
	     setMemStatus(memStatus);
	
	     String searchType = (String)AdfUtil.resolveVariable("pageFlowScope.searchType");
	     setSearchType(searchType);
	 }

         // When no branch matches, viewByHeatMapValue keeps its current value; values set by
         // onViewByHeatMapForValueChange (such as "NOTPOPULATED") never equal these status
         // strings, and m_searchType was reset to "ACCESSED_OBJS" above, so the user's selection
         // is kept.
         if ("IN_MEMORY".equals(m_memStatus) || "IN_MEM_OBJS".equals(m_searchType))
         {
             setViewByHeatMapValue("INMEMORY");
         }
         else if ("NOT_POPULATED".equals(m_memStatus))
         {
             setViewByHeatMapValue("NOTPOPULATED");
         }
         else if ("NOT_ENABLED".equals(m_memStatus))
         {
             setViewByHeatMapValue("NOTENABLED");
         }

    // Any exception from either builder is logged and swallowed, so the page still renders with
    // whatever treeData holds.
    try {
      if (heatmap) 
      {
    	  // build the heatmap page
          initializeHeatMap(viewHeatmapForValueChanged);
      } else {
	      // build the sizemap page
	      initializeSizeMap();
      }

    } catch (Exception e) {
      m_log.severe(e.getMessage(),e);
    }
  }
  
  /**
   * Fetches rows, seeds the slider range when needed, colors the rows, then keeps only objects
   * with no access time or with at least one access time inside [startDate, endDate]; valueChanged
   * forces the range to be recomputed from the new data.
   */
  public void initializeHeatMap(boolean valueChanged)
  {
	  List<Map<String, Object>> resList = null;
      try {

    	String segmentsDrillDownPage = (String)AdfUtil.resolveVariable("pageFlowScope.isSegmentsDrillDownPage");

 	    // These casts unbox; a missing Boolean throws inside the try, leaving resList null, which
 	    // later clears treeData.
 	    boolean isRacPdb = ((Boolean) AdfUtil.resolveVariable("pageFlowScope.racPdb")).booleanValue();
 	    boolean isExadata = ((Boolean) AdfUtil.resolveVariable("pageFlowScope.isExadata")).booleanValue();
          
    	String targetName = getTarget();
    	String targetType = getType();
    	
        // "Y" marks the segment drill-down page, whose query is narrowed to the drill-down schema
        // and object name.
        if(!("Y".equals(segmentsDrillDownPage)))
        {
  	      resList = ImcHeatmapModel.getDataForIMCHeatMap(targetName,targetType, viewByHeatMapValue, isRacPdb);
        }
        else
        {
        	resList = ImcHeatmapModel.getSegmentDrillDownDataForIMCHeatMap(targetName,targetType, viewByHeatMapValue, getDrillDownSchemaName(), getDrillDownObjectName(), isRacPdb, isExadata);
        }    	  
        
        if (resList != null && !resList.isEmpty())
        {
            // The range is recomputed from the data only on the first build, after
            // resetSliderDates nulls the slider dates, or after a view-by change; otherwise the
            // user's startDate and endDate are kept.
            if (null == m_colorSlider.getStartSliderDate()
                    || null == m_colorSlider.getEndSliderDate() 
                    || valueChanged) {
                updateMinMaxDates(resList);
                startDate = minDate;
                endDate = maxDate;
                updateSliderValues();
            }
            // treemapList is replaced only by a non-empty result; the test below also requires a
            // non-empty resList, so an empty fetch clears the map instead of redrawing stale rows.
            treemapList = processSegmentActivityResults(resList);
        }
      } catch (Exception e) {
         m_log.severe(e.getMessage(),e);
      }
     
      if(treemapList!= null && !treemapList.isEmpty() && resList != null && !resList.isEmpty())
      {
    	  List<Node> segmentNodes = new ArrayList<Node>();       
    	 
    	  // Client-locale formatter with grouping and up to four fraction digits; in a US locale
    	  // 1234.56789 prints as "1,234.5679".
    	  NumberFormat df = NumberFormat.getNumberInstance(NLSUtil.getClientLocale());
          
    	  df.setGroupingUsed(true);
    	  df.setMinimumIntegerDigits(1);
    	  df.setMaximumFractionDigits(4);

          for(Map<String, Object>objectsHeatmap: treemapList) {
        	  java.sql.Date wTime = (java.sql.Date) objectsHeatmap.get("MAX_WRITETIME");
        	  java.sql.Date lTime = (java.sql.Date) objectsHeatmap.get("MAX_LOOKUPTIME");
        	  java.sql.Date fTime = (java.sql.Date) objectsHeatmap.get("MAX_FTSTIME");
              // noAccess is true only when all three times are null; dateFallInto is inclusive at
              // both ends and returns false for a null date.
              boolean  noAccess = (wTime == null && lTime == null && fTime == null);
              boolean keepWrite = dateFallInto(wTime, startDate, endDate);
              boolean keepLookup = dateFallInto(lTime, startDate, endDate);
              boolean keepFull = dateFallInto(fTime, startDate, endDate);
 
              // Objects without any access time are kept and shown in the no-access color;
              // objects with access times outside the selected range are skipped
              boolean keepAccess = keepWrite || keepLookup || keepFull;
              // For example, with a range of days 10 to 20 and only a write on day 5, the row is
              // skipped; with all three times null it is kept.
              if (!noAccess && !keepAccess)
              {
                  continue;
              }
              
             
        	  String objectName = (String) objectsHeatmap.get("objectName");
        	  // These Doubles are unboxed unguarded below; sizeInMemory always becomes the node's
        	  // size.
        	  Double objectSize = (Double) objectsHeatmap.get("size");
        	  Double objectSizeInMemory = (Double) objectsHeatmap.get("sizeInMemory");
        	  Double objectSizeOnDisk = (Double) objectsHeatmap.get("sizeOnDisk");
        	  Double objectInMemoryPercentage = (Double) objectsHeatmap.get("inMemoryPercentage");
        	  String compression = (String) objectsHeatmap.get("compression");
        	  String priority = (String) objectsHeatmap.get("priority");
        	  String distribution = (String) objectsHeatmap.get("distribution");
        	  String tablespaceName = (String) objectsHeatmap.get("tablespaceName");
        	  String schema = (String) objectsHeatmap.get("schema");
        	  String partition = (String) objectsHeatmap.get("partition");
        	 
        	  // Missing strings become empty so the tooltip never prints "null".
        	  if (null == objectName) 
              { 
                  objectName = "";
              }   
        	  if (null == compression) 
              { 
                  compression = "";
              }   
        	  if (null == priority) 
              { 
                  priority = "";
              }
        	  if (null == distribution) 
              { 
                  distribution = "";
              }  
        	  if (null == tablespaceName) 
              { 
                  tablespaceName = "";
              }
        	  if (null == schema) 
              { 
                  schema = "";
              }  
        	  
        	  // For example schema "HR" and object "EMP" give "HR.EMP"; a missing schema gives
        	  // ".EMP".
        	  String fullObjectName = schema + "." + objectName;
        	  // Tooltips are HTML fragments: &nbsp; after each label, <br> between lines, and
        	  // labels from the resource bundle.
        	  String tooltip = getResourceBundle().getString("IMC_NAME") + ":&nbsp;" + fullObjectName + " <br> ";
        	  Node node = null;
        	  // The INMEMORY view shows four size lines (total, in memory, on disk, loaded
        	  // percentage); the other views show the object size only.
        	  if("INMEMORY".equals(viewByHeatMapValue))
        	  {
        		  tooltip = tooltip 
                			+ getResourceBundle().getString("IMC_SIZE_GB") + ":&nbsp;" + df.format(objectSize.doubleValue()) + " <br> " 
                			+ getResourceBundle().getString("IMC_SIZE_INMEMORY_GB") + ":&nbsp;" + df.format(objectSizeInMemory.doubleValue()) + " <br> " 
                			+ getResourceBundle().getString("IMC_SIZE_ON_DISK_GB") + ":&nbsp;" + df.format(objectSizeOnDisk.doubleValue()) + " <br> " 
                			+ getResourceBundle().getString("IMC_LOADING_PERCENTAGE") + ":&nbsp;" + df.format(objectInMemoryPercentage.doubleValue()) + " <br> ";
        	  }
        	  else
        	  {
      		  	tooltip = tooltip 
              			+ getResourceBundle().getString("IMC_OBJECT_SIZE_GB") + ":&nbsp;" + df.format(objectSize.doubleValue()) + " <br> ";
        	  }
        	  // Only non-partitioned objects ("NO", case ignored) get attribute lines; the
        	  // NOTENABLED view shows just the tablespace.
        	  if ("NO".equalsIgnoreCase(partition))
        	  {
        		  if("NOTENABLED".equals(viewByHeatMapValue))
            	  {	  
            		  tooltip = tooltip
  	      				+ getResourceBundle().getString("TABLESPACE_NAME") + ":&nbsp;" + tablespaceName + " <br> ";
            	  }
            	  else
            	  {
            		  tooltip = tooltip
      	      				+ getResourceBundle().getString("IMC_COMPRESSION") + ":&nbsp;" + compression + " <br> " 
      	      				+ getResourceBundle().getString("IMC_PRIORITY") + ":&nbsp;" + priority + " <br> "
      	      				+ getResourceBundle().getString("IMC_DISTRIBUTION") + ":&nbsp;" + distribution + " <br> "
      	      				+ getResourceBundle().getString("TABLESPACE_NAME") + ":&nbsp;" + tablespaceName + " <br> ";
            		    
            	  }	
        	  }
              
              // Only objects whose full-scan time is inside the range get the full-scan color, the
              // last full-scan line and the drill-down properties; objects kept through write or
              // lookup time alone, or with no access, get the no-access color and a plain node.
              if (keepFull) {
            	  Color objectColor = (Color) objectsHeatmap.get("FULLSCAN_COLOR");
            	  String fullscanTime = (String) objectsHeatmap.get("formatFull");
            	  if (null == fullscanTime)
                  {
            		  fullscanTime = getResourceBundle().getString("NOT_AVAILABLE");
                  }
            	  
            	  String fullscanTooltip = tooltip+ getResourceBundle().getString("LAST_FULL") + ":&nbsp;" + fullscanTime;
            	  
            	  node = new Node(fullObjectName, objectSizeInMemory.doubleValue(), objectColor, fullscanTooltip);
            	  node.setSegmentName(objectName);
            	  node.setSchemaName(schema);
            	  // This flag decides in nodeSelected whether clicking the node navigates to the
            	  // drill-down page.
            	  node.setIsPartitioned(!("NO".equalsIgnoreCase(partition)));
            	  
            	  // Maps the view back to the status strings that initialize checks when the
            	  // drill-down page reads pageFlowScope.inMemoryStatus.
            	  if("INMEMORY".equals(viewByHeatMapValue))
            	  {
            		  node.setMemStatus("IN_MEMORY");
            	  }
            	  else if ("NOTENABLED".equals(viewByHeatMapValue))
            	  {	  
            		  node.setMemStatus("NOT_ENABLED");
            	  }
            	  else
            	  {
            		  node.setMemStatus("NOT_POPULATED");
            	  }
                
            	  segmentNodes.add(node);
              } 
              else 
              {
            	  segmentNodes.add(new Node(fullObjectName, objectSizeInMemory.doubleValue(), objectColorNoAccess, tooltip));
              }
          }

          //The parent node for the heat map
          Node parent = new Node("parent");
          parent.getChildren().addAll(segmentNodes);
          treeData = new ChildPropertyTreeModel(parent, "children");

      } else {
         // No rows means no model, so the treemap shows nothing rather than the previous map.
         treeData = null;
      }
  }
  
  /**
   * Same fetch and tooltips as the heat map but with no date filtering, slider or per-access
   * coloring: every row becomes one node in the no-access color. When the result is null or empty,
   * treeData is left as it was.
   */
  public void initializeSizeMap()
  {
      List<Map<String, Object>> resList = null;
	  
      String targetName = getTarget();
	  String targetType = getType();
	  
 	  String segmentsDrillDownPage = (String)AdfUtil.resolveVariable("pageFlowScope.isSegmentsDrillDownPage");

 	  // Unboxed outside the try, so a missing Boolean propagates to the catch in initialize.
 	  boolean isRacPdb = ((Boolean) AdfUtil.resolveVariable("pageFlowScope.racPdb")).booleanValue();
 	  boolean isExadata = ((Boolean) AdfUtil.resolveVariable("pageFlowScope.isExadata")).booleanValue();
	  
        try
        {
            if(!("Y".equals(segmentsDrillDownPage)))
            {
            	resList = ImcHeatmapModel.getDataForIMCHeatMap(targetName,targetType, viewByHeatMapValue, isRacPdb);
            }
            else
            {
            	resList = ImcHeatmapModel.getSegmentDrillDownDataForIMCHeatMap(targetName,targetType, viewByHeatMapValue, getDrillDownSchemaName(), getDrillDownObjectName(), isRacPdb, isExadata);
            }    	  

            treemapList = resList;
        }
        catch(Exception e)
        {
            m_log.severe(e.getMessage(),e);
        }

        if (treemapList != null && !treemapList.isEmpty() )
        {
            List<Node> segmentNodes = new ArrayList<Node>();

            NumberFormat df = NumberFormat.getNumberInstance(NLSUtil.getClientLocale());

            df.setGroupingUsed(true);
            df.setMinimumIntegerDigits(1);
            df.setMaximumFractionDigits(4);

            for(Map<String, Object>objectsHeatmap: treemapList) {
                String objectName = (String) objectsHeatmap.get("objectName");
                Double objectSize = (Double) objectsHeatmap.get("size");
                Double objectSizeInMemory = (Double) objectsHeatmap.get("sizeInMemory");
                Double objectSizeOnDisk = (Double) objectsHeatmap.get("sizeOnDisk");
                Double objectInMemoryPercentage = (Double) objectsHeatmap.get("inMemoryPercentage");
                String compression = (String) objectsHeatmap.get("compression");
                String priority = (String) objectsHeatmap.get("priority");
                String distribution = (String) objectsHeatmap.get("distribution");
                String tablespaceName = (String) objectsHeatmap.get("tablespaceName");
                String schema = (String) objectsHeatmap.get("schema");
                String partition = (String) objectsHeatmap.get("partition");

                if (null == objectName) 
                { 
                    objectName = "";
                }   
                if (null == compression) 
                { 
                    compression = "";
                }   
                if (null == priority) 
                { 
                    priority = "";
                }
                if (null == distribution) 
                { 
                    distribution = "";
                }  
                if (null == tablespaceName) 
                { 
                    tablespaceName = "";
                }
                if (null == schema) 
                { 
                    schema = "";
                }                  

                String fullObjectName = schema + "." + objectName;
                Node node = null;
                String tooltip = getResourceBundle().getString("IMC_NAME") + ":&nbsp;" + fullObjectName + " <br> ";
                if("INMEMORY".equals(viewByHeatMapValue))
                {
                    tooltip = tooltip 
                	          + getResourceBundle().getString("IMC_SIZE_GB") + ":&nbsp;" + df.format(objectSize.doubleValue()) + " <br> " 
                	          + getResourceBundle().getString("IMC_SIZE_INMEMORY_GB") + ":&nbsp;" + df.format(objectSizeInMemory.doubleValue()) + " <br> " 
                	          + getResourceBundle().getString("IMC_SIZE_ON_DISK_GB") + ":&nbsp;" + df.format(objectSizeOnDisk.doubleValue()) + " <br> " 
                	          + getResourceBundle().getString("IMC_LOADING_PERCENTAGE") + ":&nbsp;" + df.format(objectInMemoryPercentage.doubleValue()) + " <br> ";
                }
                else
                {
      		        tooltip = tooltip 
              			  + getResourceBundle().getString("IMC_OBJECT_SIZE_GB") + ":&nbsp;" + df.format(objectSize.doubleValue()) + " <br> ";
                }
                
                if ("NO".equalsIgnoreCase(partition))
                {
                    if("NOTENABLED".equals(viewByHeatMapValue))
                    {   
                        tooltip = tooltip
            		              + getResourceBundle().getString("TABLESPACE_NAME") + ":&nbsp;" + tablespaceName + " <br> ";
                    }
                    else
                    {
                        tooltip = tooltip
            	                  + getResourceBundle().getString("IMC_COMPRESSION") + ":&nbsp;" + compression + " <br> " 
            	                  + getResourceBundle().getString("IMC_PRIORITY") + ":&nbsp;" + priority + " <br> "
            	                  + getResourceBundle().getString("IMC_DISTRIBUTION") + ":&nbsp;" + distribution + " <br> "
            	                  + getResourceBundle().getString("TABLESPACE_NAME") + ":&nbsp;" + tablespaceName + " <br> ";
                    }   
                }
                
                // Node size is the in-memory size, as in the heat map, and every node carries the
                // drill-down properties used by nodeSelected.
                node = new Node(fullObjectName, objectSizeInMemory.doubleValue(), objectColorNoAccess, tooltip);
                node.setSegmentName(objectName);
                node.setSchemaName(schema);
                node.setIsPartitioned(!("NO".equalsIgnoreCase(partition)));
                if("INMEMORY".equals(viewByHeatMapValue))
                {
                    node.setMemStatus("IN_MEMORY");
                }
                else if ("NOTENABLED".equals(viewByHeatMapValue))
                {   
                    node.setMemStatus("NOT_ENABLED");
                }
                else
                {
                    node.setMemStatus("NOT_POPULATED");
                }
                segmentNodes.add(node);

            }

            //The parent node for the heat map
            Node parent = new Node("parent");
            parent.getChildren().addAll(segmentNodes);
            treeData = new ChildPropertyTreeModel(parent, "children");

        } 
    
  }

  /**
   * Return the model passed to the treemap
   */

  public TreeModel getTreeData() {
    return treeData;
  }

  /**
   * Page secondary description
   * 
   * @param shortDesc
   */
  public void setShortDesc(String shortDesc) {
    this.shortDesc = shortDesc;
  }

  /**
   * Page secondary description
   */
  public String getShortDesc() {
    return shortDesc;
  }

  /**
   * Label display type selection for the treemap
   * 
   * @param labelDisplay
   */
  public void setLabelDisplay(String labelDisplay) {
    this.labelDisplay = labelDisplay;
  }

  /**
   * Label display type selection for the treemap
   */

  public String getLabelDisplay() {
    return labelDisplay;
  }

  /*
   * Rebuild the treemap.
   */
  public void respondToSelection() {
    // Rebuilds through initialize, so the pageLoaded guard and mode dispatch apply here too.
    initialize();
  }

  /**
   * Access type selected in the drop down menu.
   */

  public String getSelectedMenuItemAccessType() {
    return selectedMenuItemAccessType;
  }

  public void setSelectedMenuItemAccessType(String selectedMenuItemAccessType) { 
    this.selectedMenuItemAccessType = selectedMenuItemAccessType;
    respondToSelection();
  }

  
  /**
   * Navigates to the segment drill-down page when a partitioned object is selected in the treemap.
   * 
   * @param selectionEvent
   */

  @SuppressWarnings("oracle.jdeveloper.java.nesting-excessive")
  public void nodeSelected(SelectionEvent selectionEvent) {
      // Uses the first key in the added set; an empty set makes i.next() throw
      // NoSuchElementException. Setting the row key on the model is what makes getRowData return
      // the clicked Node.
      UITreemap treemap = (UITreemap) selectionEvent.getSource();
    
      RowKeySet addedSet = selectionEvent.getAddedSet();
    
      Iterator i = addedSet.iterator();
      ChildPropertyTreeModel model = (ChildPropertyTreeModel) treemap.getValue();
    
      model.setRowKey(i.next());
    
      Node selectedNode = (Node) model.getRowData();
    	
	  String isSegmentsDrillDownPage = (String)AdfUtil.resolveVariable("pageFlowScope.isSegmentsDrillDownPage");
      
      // Only partitioned nodes navigate, and never from the drill-down page itself; any other
      // selection does nothing.
      if(selectedNode.getIsPartitioned() && !("Y".equals(isSegmentsDrillDownPage)))
      {
         // Stores the selected node's name through setTablespaceName.
         setTablespaceName(selectedNode.getName());

        // Both the event's added keys and the treemap's selected keys are cleared before
        // navigating away.
        addedSet.clear();

        // Parameters travel through the shared InterPageMessageBean; a map is created and
        // installed when it has none yet.
        InterPageMessageBean ipmBean = InterPageMessageBean.getCurrentInstance();
        Map params = ipmBean.getParams();
        if (params==null) {
          params = new HashMap();
          ipmBean.setParams(params);
        }
        
        
        // The target page is given as a JSP path; the keys drillDownObjectName, schema,
        // inMemoryStatus and searchType match the pageFlowScope names read by initialize.
        params.put("sdk_navi_param_activity_type","OLD_PAGE");
        params.put("sdk_navi_param_oldpage_path","/em/faces/db-inmemory-segment-drilldown");
        params.put("sdk_navi_param_page_encoding","JSP");
        params.put("target",getTarget());
        params.put("type",getType());
        params.put("drillDownObjectName",selectedNode.getSegmentName());
        params.put("schema",selectedNode.getSchemaName());
        params.put("inMemoryStatus",selectedNode.getMemStatus());
        
        // A size-map click passes "IN_MEM_OBJS", which initialize maps to the INMEMORY view.
        if(heatmap)
        {
        	params.put("searchType","ACCESSED_OBJS");
        }
        else
        {
            params.put("searchType","IN_MEM_OBJS");
        }
        // Fixed pattern and US locale, so the month abbreviation is English whatever the client
        // locale.
        DateFormat df = new SimpleDateFormat("dd-MMM-yyyy", java.util.Locale.US);
        // widen the range by one day on each side
        params.put("fromDate",(startDate != null? df.format(new Date(startDate.getTime()-(24*60*60*1000))) : "")); 
        params.put("toDate",(endDate != null ? df.format(new Date(endDate.getTime()+(24*60*60*1000))) : "")); 
        treemap.getSelectedRowKeys().clear();

        FacesContext context = FacesContext.getCurrentInstance();
        // The "navigateToLogicalActivity" outcome drives the navigation handler with the
        // parameters set above.
        context.getApplication().getNavigationHandler().handleNavigation(context,null,"navigateToLogicalActivity");     
      }     
    
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public String getTitle() {
    return title;
  }

  public void setInstrText(String instrText) {
    this.instrText = instrText;
  }

  public String getInstrText() {
    return instrText;
  }

  public ColorSlider getColorSlider() {
    return m_colorSlider;
  }

  public void onViewByHeatMapForValueChange(ValueChangeEvent valueChangeEvent) {
	  // The changed flag is true only when the new value differs; a null old value also counts as
	  // a change. It stays set until the next view-by event.
	  setViewByHeatMapValue((String)valueChangeEvent.getNewValue());
	  setViewHeatmapForValueChanged(!((String)valueChangeEvent.getNewValue()).equals(valueChangeEvent.getOldValue()));
	  // Copied into m_memStatus; because these view values never match the status strings tested
	  // in initialize, the new view survives the rebuild.
	  m_memStatus = (String)valueChangeEvent.getNewValue();
	  initialize();
  }
    
  public void onColorSliderChange(ValueChangeEvent valueChangeEvent) {
    NumberRange oldRange = (NumberRange)valueChangeEvent.getOldValue();
    NumberRange newRange = (NumberRange)valueChangeEvent.getNewValue();
    
    // Only the integer parts of the bounds are compared, so a move that leaves both whole numbers
    // unchanged skips the rebuild.
    if (oldRange.getMaximum().intValue() == newRange.getMaximum().intValue() && 
        oldRange.getMinimum().intValue() == newRange.getMinimum().intValue()) {
        return;
    }

    // Stores the new range on the slider; startDate and endDate are not changed here.
    m_colorSlider.setHeatmapSliderRange(newRange);
    initialize();
  }

  public void onStartSliderDateChange(ValueChangeEvent valueChangeEvent) {
      Date oldDate = (Date) valueChangeEvent.getOldValue();
      Date newDate = (Date) valueChangeEvent.getNewValue();
      // check to make sure that the date changed
      if(null != oldDate && null != newDate) {
          if(0 == oldDate.compareTo(newDate)) {
              return;
          }
      }
      // The new start replaces the filter start, and updateSliderValues keeps the range at least a
      // day wide; since the slider dates are now set, initializeHeatMap keeps this range instead
      // of recomputing it.
      startDate = newDate;
      updateSliderValues();
      initialize();
  }

  public void onEndSliderDateChange(ValueChangeEvent valueChangeEvent) {
      Date oldDate = (Date) valueChangeEvent.getOldValue();
      Date newDate = (Date) valueChangeEvent.getNewValue();
      // check to make sure that the date changed
      if(null != oldDate && null != newDate) {
          if(0 == oldDate.compareTo(newDate)) {
              return;
          }
      }
      // Same flow as onStartSliderDateChange, applied to the end of the range.
      endDate = newDate;
      updateSliderValues();
      initialize();
  }
  
  /**
   * Makes both dates non-null and at least a day apart, then pushes them and their day numbers to
   * the slider. A start only 6 hours before the end moves back one day; a start after the end also
   * triggers this, as the difference is negative. When both are null the range becomes the last
   * day ending now; when one is null it is set one day away from the other.
   */
  public void updateSliderValues() {
     // check end and start date for same day
     if(null != startDate && null != endDate &&
         ((endDate.getTime() - startDate.getTime()) < MILLISECONDS_PER_DAY)) {
         // Change start date to prior day
         startDate = new java.sql.Date(startDate.getTime() - MILLISECONDS_PER_DAY);
     }
     final Calendar   currentTime  = Calendar.getInstance(NLSUtil.getClientLocale());

     if (null == startDate && null == endDate)
     {
          endDate = new java.sql.Date(currentTime.getTime().getTime());
          startDate = new java.sql.Date(currentTime.getTime().getTime() - MILLISECONDS_PER_DAY);
     }

     if (null != startDate && null == endDate)
     {
          endDate = new java.sql.Date(startDate.getTime() + MILLISECONDS_PER_DAY);
     }

     if (null == startDate && null != endDate)
     {
          startDate = new java.sql.Date(endDate.getTime() - MILLISECONDS_PER_DAY);
     }

     m_colorSlider.setStartSliderDate(startDate);
     m_colorSlider.setEndSliderDate(endDate);
     long startNumDays = getNumDays(startDate);
     long endNumDays = getNumDays(endDate);
     // Min and max use the same day-number scale as the colors in processSegmentActivityResults.
     m_colorSlider.setMinValue(startNumDays);
     m_colorSlider.setMaxValue(endNumDays);
     NumberRange nr = new NumberRange(startNumDays, endNumDays);
 
     m_colorSlider.setHeatmapSliderRange(nr);
  }
  
  /**
   * A new formatter on each call means no SimpleDateFormat instance is shared between calls; null
   * input returns null, which callers check before display.
   */
  public static String formatDate(java.sql.Date date) {
      if (date != null)
      {
          Format formatter = new SimpleDateFormat("MM/dd/yyyy", NLSUtil.getClientLocale());
          return formatter.format(date);
      }
    
      return null;
  } 
  
  /**
   * Integer division truncates toward zero, so 36 hours gives 1 and a d2 before d1 gives a
   * negative count; a null date throws.
   */
  public static int daysBetween(java.sql.Date d1, java.sql.Date d2){
	    return (int)( (d2.getTime() - d1.getTime()) / MILLISECONDS_PER_DAY);
	}
  
  /**
   * Inclusive at both ends; any null argument gives false.
   */
  public static boolean dateFallInto(java.sql.Date curr, java.sql.Date start, java.sql.Date end) 
  {
      boolean inRange = false;

      if(curr != null && start != null && end != null)
      {
          inRange = ((0 <= curr.compareTo(start)) && 
                     (0 >= curr.compareTo(end)));
      }
      return inRange;
  }
  
  /**
   * Unlike the Date overload, this adds one, so 0 ms is day 1, 86,399,999 ms is day 1 and
   * 86,400,000 ms is day 2.
   */
  public static long getNumDays(long milliseconds) {
      return (milliseconds / MILLISECONDS_PER_DAY) + 1;
    }
  
  /**
   * Multiplies out, so 3 days gives 259,200,000; a very large count overflows long silently.
   */
  public static long getMilliseconds(long numDays) {
    return (numDays * MILLISECONDS_PER_DAY);
  }
  
  /**
   * A null date counts as 0 ms and so as day 0; times before the epoch truncate toward zero.
   */
  public static long getNumDays(java.sql.Date date) {
      long dateAsLong = 0;
      if(null != date) {
          dateAsLong = date.getTime();
      }
    return dateAsLong / MILLISECONDS_PER_DAY;
  }
  
  public static ResourceBundle getResourceBundle()
  {
    // The bundle is looked up on every call, using the locale of the current execution context.
    return ProxyUtil.getBundle("oracle.sysman.db.inmemory.ui.DbInmemoryUiMsg",EMExecutionContext.getExecutionContext().getLocale());
  }

  /**
   * This method sets startSliderDate and endSliderDate to null, so the slider range is computed again when the map is rebuilt.
   * 
   * @param actionEvent
   */

  public void resetSliderDates(ActionEvent actionEvent) {
      // With both slider dates null, the next heat-map build recomputes startDate and endDate from
      // the fetched data.
      m_colorSlider.setStartSliderDate(null);
      m_colorSlider.setEndSliderDate(null);
      initialize();
 
  }

  public String getMapHeader()
  {
    // The header key follows the current mode.
    if ( heatmap ) {
      return getResourceBundle().getString("HEATMAP_HEADER");
    } else {
      return getResourceBundle().getString("SIZEMAP_HEADER");
    }
  }

  public void setPageLoaded(Boolean pageLoaded)
  {
    this.pageLoaded = pageLoaded;
  }

  public void setHeatmap(Boolean heatmap)
  {
    this.heatmap = (heatmap!= null ? heatmap : false);
  }
  public Boolean getHeatmap()
  {
    return heatmap;
  }

  public Boolean isPageLoaded()
  {
    // May return null when setPageLoaded has not run.
    return pageLoaded;
  }

  public void setViewByHeatMapValue(String viewByHeatMapValue)
  {
    // A new value affects the next build only; callers call initialize to apply it.
    this.viewByHeatMapValue = viewByHeatMapValue;
  }
 
  public String getViewByHeatMapValue()
  {
    return this.viewByHeatMapValue;
  }

  public void setViewHeatmapForValueChanged(boolean viewHeatmapForValueChanged)
  {
    this.viewHeatmapForValueChanged = viewHeatmapForValueChanged;
  }

  public boolean isViewHeatmapForValueChanged()
  {
    return viewHeatmapForValueChanged;
  }

  public void setDrillDownObjectName(String m_drillDownObjectName)
  {
    this.m_drillDownObjectName = m_drillDownObjectName;
  }

  public String getDrillDownObjectName()
  {
    return m_drillDownObjectName;
  }

  public void setDrillDownSchemaName(String m_drillDownSchemaName)
  {
    this.m_drillDownSchemaName = m_drillDownSchemaName;
  }

  public String getDrillDownSchemaName()
  {
    return m_drillDownSchemaName;
  }

  public void setMemStatus(String m_memStatus)
  {
    this.m_memStatus = m_memStatus;
  }

  public String getMemStatus()
  {
    return m_memStatus;
  }

  public void setSearchType(String m_searchType)
  {
    this.m_searchType = m_searchType;
  }

  public String getSearchType()
  {
    return m_searchType;
  }
}
