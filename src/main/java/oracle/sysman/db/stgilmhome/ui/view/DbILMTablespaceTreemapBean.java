package oracle.sysman.db.stgilmhome.ui.view;

import java.awt.Color;
import java.sql.Date;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.servlet.http.HttpServletRequest;

import oracle.adf.view.faces.bi.component.treemap.UITreemap;
import oracle.adf.view.rich.model.NumberRange;
import oracle.sysman.db.stgilmhome.model.DbILMHomeService;
import oracle.sysman.db.stgilmhome.model.Node;
import oracle.sysman.db.stgilmhome.ui.beans.DbILMHomeObjSegActivitySearchBean;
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

/**
 * ADF Managed Bean for the ILM Tablespace Treemap
 */
public class DbILMTablespaceTreemapBean
{
  /** Represents the treemap data*/
  private ChildPropertyTreeModel treeData;

  private String shortDesc;
  private String labelDisplay;
  private String title;
  private String instrText;
  
  // Source of data: list of maps holding the columns we want to operate on
  private List<Map<String,Object>> treemapList = null;

  private List<Map<String,Object>> resultList = null;
  
  
  // logger.
  private static final Logger m_log = Logger.getLogger(DbILMTablespaceTreemapBean.class);
  
  private String target = null;                     // Target on which ILM is being performed
  private String type = null;                       // Target type
  private String selectedMenuItemAccessType = "WRITETIME"; // Default type when no selection from other level
  
  private ColorSlider m_colorSlider;

  private Date minDate = null;
  private Date maxDate = null;  
  private Date startDate = null;
  private Date endDate = null;
  
  private String objectOwner = null;
  private String objectName = null;
  private Date dbStartDate = null;
  private Date dbEndDate = null;
  private boolean drillDown = false;

  public boolean getDrillDown()
   {
     return drillDown;
  }

  public void setDrillDown(boolean drillDown)
   {
     this.drillDown = drillDown;
   }
  

  public Date getDbStartDate()
   {
     return dbStartDate;
   }

  public void setDbStartDate(Date dbStartDate)
   {
     this.dbStartDate = dbStartDate;
  }

  public Date getDbEndDate()
  {
    return dbEndDate;
  }

  public void setDbEndDate(Date dbEndDate)
   {
     this.dbEndDate = dbEndDate;
  }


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

  public DbILMTablespaceTreemapBean()
   {
     m_colorSlider = new ColorSlider(600L);
   }

  /**
   * Internal method to compare potential min/max dates with the new date passed in. Existing min or max is
   * replaced if the new date extends the observed date range
   * @param date New date to compare with potential current min/max
   */
  private void setMinMaxDates(Date date)
   {
     if (date != null)
      {
        if (minDate == null || minDate.after(date))
         {
           minDate = date;
         }

        if (maxDate == null || maxDate.before(date))
         {
           maxDate = date;
         }
       }
   }

  /**
   * Update cumulative min and max dates which can be observed from incoming list of Map of resultant data
   * @param list List of Map object data
   */
  public void updateMinMaxDates(List<Map<String, Object>> list)
  {
    // Reset first so the range reflects only this list; an empty list or all-null dates leave both
    // null, which initialize() treats as "use today".
    minDate = null;
    maxDate = null;

    for (Map<String, Object> segmentTreeMap : list)
     {
       // Cast to Date assumes the result columns hold java.sql.Date or null; another type throws
       // ClassCastException, which initialize() logs and swallows.
       setMinMaxDates((Date)segmentTreeMap.get("MAX_WRITETIME"));
       setMinMaxDates((Date)segmentTreeMap.get("MAX_LOOKUPTIME"));
       setMinMaxDates((Date)segmentTreeMap.get("MAX_FTSTIME"));
     }
  }

  /**
   * Mutates each map in place, adding formatted times, the access time and one color per time
   * kind, and returns the same list instance.
   */
  public List<Map<String,Object>> processSegmentActivityResults(final List<Map<String,Object>> list)
   {
 
 
   for (Map<String, Object> segmentTreeMap : list)
    {
      Date writeTime = (Date)segmentTreeMap.get("MAX_WRITETIME");
      Date lookupTime = (Date)segmentTreeMap.get("MAX_LOOKUPTIME");
      Date fullScanTime = (Date)segmentTreeMap.get("MAX_FTSTIME");

      /** Formatted versions of the write, lookup and full scan times for display */
        String wrtTime = DbILMHomeuiUtil.formatDate(writeTime);
        String lkupTime = DbILMHomeuiUtil.formatDate(lookupTime);
        String fllTime = DbILMHomeuiUtil.formatDate(fullScanTime);

        segmentTreeMap.put("formatWrite",wrtTime);
        segmentTreeMap.put("formatLookup",lkupTime);
        segmentTreeMap.put("formatFull",fllTime);

      // The latest of write, lookup and full-scan time drives the "LASTACCESS" view; it is null
      // only when all three are null.
      Date accessTime = getAccessTime(writeTime, lookupTime, fullScanTime);
      
      segmentTreeMap.put("access", accessTime);

      String acsTime = DbILMHomeuiUtil.formatDate(accessTime);

      segmentTreeMap.put("formatAccess",acsTime);

      // Time based color for last access, lookup, full scan and write times
      segmentTreeMap.put("ACCESS_COLOR", m_colorSlider.getColor(DbILMHomeuiUtil.getNumDays(accessTime)));

      segmentTreeMap.put("LOOKUPSCAN_COLOR", m_colorSlider.getColor(DbILMHomeuiUtil.getNumDays(lookupTime)));

      segmentTreeMap.put("FULLSCAN_COLOR", m_colorSlider.getColor(DbILMHomeuiUtil.getNumDays(fullScanTime)));

      segmentTreeMap.put("WRITE_COLOR", m_colorSlider.getColor(DbILMHomeuiUtil.getNumDays(writeTime)));
     }
  
    return list;
   }

           
  private Date getAccessTime(Date writeTime, Date lookupTime, Date fullScanTime)
  {
    // Most recent of the three times
    Date accessTime = null;

    // Check for write-time not null
    if (writeTime != null)
     {
      accessTime = writeTime;
     }

    // Check for lookup-time not null
    if (lookupTime != null)
     {

      // Then check for current point in time is empty or lookup time is later
    if ((accessTime == null) || (accessTime!= null && accessTime.before(lookupTime)))
        {
     /** Now store current access time with existing lookup time */
       accessTime = lookupTime;
        }
     }

    // Check for full scan time not null
    if (fullScanTime != null)
     {
  
          // Then check for current point in time is empty or full scan time is later
      if ((accessTime == null) || ((accessTime != null) && accessTime.before(fullScanTime)))
        {
         accessTime = fullScanTime;
       }
     }
 
    return accessTime;
  }

  public void initialize()
   {    
     DbILMDatabaseTreemapBean treemapBean =  DbILMHomeuiUtil.getDatabaseTreemapBean();
    
     String tablespaceName = treemapBean.getTablespaceName();
       
     initialize(tablespaceName);
  }

  public void initialize(String tablespaceName)
   {
     try
      {            
        setTitle(DbILMHomeuiUtil.getMessage("ILM_TABLESPACE_LEVEL_TITLE", tablespaceName));
        setInstrText(DbILMHomeuiUtil.getMessage("ILM_TABLESPACE_LEVEL_TIP", tablespaceName));

        resultList = DbILMHomeService.getObjectsForTSTreeMap(this.getTarget(),this.getType(), tablespaceName);

     if ((resultList == null) || resultList.isEmpty())
      {   
        /** No data to display for the tablespace treemap. Slider dates are reset to
          * the current date.
          */
        java.util.Date utilDate = new java.util.Date();

        m_colorSlider.setStartSliderDate(new Date(utilDate.getTime()));
        m_colorSlider.setEndSliderDate(new Date(utilDate.getTime()));

        startDate = m_colorSlider.getStartSliderDate();
        endDate = m_colorSlider.getEndSliderDate();

        treemapList = null;

        updateSliderValues();
       }
     else
       {
        // Only on a drill-down or reset is the slider reseeded from the database dates; otherwise
        // the user's current start and end dates are kept.
        if (getDrillDown())
        {
           /** Compute min/max dates regardless of state of slider date bean for time heatmap */
           updateMinMaxDates(resultList);

           m_colorSlider.setStartSliderDate(dbStartDate);
           m_colorSlider.setEndSliderDate(dbEndDate);

           Date sliderStartDate = m_colorSlider.getStartSliderDate();
           Date sliderEndDate = m_colorSlider.getEndSliderDate();

           startDate = sliderStartDate;
           endDate = sliderEndDate;
                 
           // Widens the range: start becomes the earlier of the passed-in start and the oldest
           // date in the results, so no result row falls outside on arrival.
           if ((sliderStartDate != null) && (minDate != null))
             {     
               /** Pick out the earlier date from sliderStartDate/minDate for heatmap slider start calculations */
               if (sliderStartDate.before(minDate))
               {
                   startDate = sliderStartDate;
               }
             else
               {
                 startDate = minDate;
               }
             }
        
           if ((sliderEndDate != null) && (maxDate != null))
             {
               /** Pick out the later date from sliderEndDate/maxDate for heatmap slider end calculation */
               if (sliderEndDate.after(maxDate))
               {
                 endDate = sliderEndDate;
               }
             else
             {
               endDate = maxDate;
             }
           }
    
           // Both are null only when every row lacks all three times; fall back to today so the
           // slider still has a valid range.
           if (minDate == null && maxDate == null)
             {
                /** No min/max dates were found in the results, so both slider dates
                  * are set to the current date
                  */
                 java.util.Date utilDate = new java.util.Date();

                  m_colorSlider.setStartSliderDate(new Date(utilDate.getTime()));
                  m_colorSlider.setEndSliderDate(new Date(utilDate.getTime()));

                  startDate = m_colorSlider.getStartSliderDate();
                  endDate = m_colorSlider.getEndSliderDate();
              }
                 
              updateSliderValues();
              // Cleared so later slider changes or menu selections keep the user's range instead
              // of reseeding from the database dates.
              setDrillDown(false);
            }

        // Only reached when results exist; on an empty result treemapList is cleared above,
        // so the block below builds no nodes.
        treemapList = processSegmentActivityResults(resultList);
      }
      }
     catch(Exception e)
      {
        m_log.severe(e.getMessage(), e);
        treemapList = null;
      }

    if (treemapList != null && !treemapList.isEmpty())
     {

       final List<Node> treemapNodes = new ArrayList<Node>();

       final NumberFormat df = NumberFormat.getNumberInstance(NLSUtil.getClientLocale());
       
       df.setGroupingUsed(true);
       
       df.setMinimumIntegerDigits(1);
       
       df.setMaximumFractionDigits(2);

        for (Map<String, Object> segmentTreeMap : treemapList)
         {
           Date wTime   = (Date)segmentTreeMap.get("MAX_WRITETIME");
           Date lTime   = (Date)segmentTreeMap.get("MAX_LOOKUPTIME");
           Date fTime   = (Date)segmentTreeMap.get("MAX_FTSTIME");

           /** Check if one of the access dates/times falls within selected start and end dates */
           boolean keepWrite = DbILMHomeuiUtil.dateFallInto(wTime,startDate, endDate);
           boolean keepLookup = DbILMHomeuiUtil.dateFallInto(lTime,startDate, endDate);
           boolean keepFull = DbILMHomeuiUtil.dateFallInto(fTime,startDate, endDate);
           boolean keepAccess = keepWrite || keepLookup || keepFull;

           // A row is dropped when none of its three times falls in the selected range, whichever
           // access type is shown.
           if (!keepAccess)
            {
              continue;
            }

            String owner = (String)segmentTreeMap.get("OWNER");
            if (owner == null)
             {
               owner = "";
             }

            String objectName = (String)segmentTreeMap.get("OBJECT_NAME");
            if (objectName == null)
             {
               objectName = "";
             }

            String objectType = (String)segmentTreeMap.get("OBJECT_TYPE");
            if (objectType == null)
             {
               objectType = "";
             }

           String ownerObject = null;

           if (owner.isEmpty())
            {
              ownerObject = objectName;
            }
           else
            {
              ownerObject = owner + "." + objectName;
            }

           // Unboxing assumes SEGMENT_COUNT and OBJECT_SIZE are present; a null here throws
           // NullPointerException outside the try block.
           int segmentCount = ((Integer)segmentTreeMap.get("SEGMENT_COUNT")).intValue();

           Double objectSize = (Double)segmentTreeMap.get("OBJECT_SIZE");
           
           // Tooltip is HTML: "&nbsp;" keeps each label joined to its value and " <br> " separates
           // lines.
           String tooltip = " " + DbILMHomeuiUtil.getResourceBundle().getString("SCHEMA") + ":&nbsp;" + owner // NOTE NBSP
               + " <br> "
               + DbILMHomeuiUtil.getResourceBundle().getString("NAME") + ":&nbsp;" + objectName // NOTE NBSP               
               + " <br> "
               + DbILMHomeuiUtil.getResourceBundle().getString("TYPE") + ":&nbsp;" + objectType // NOTE NBSP
               + " <br> "
               + DbILMHomeuiUtil.getResourceBundle().getString("SIZE") + ":&nbsp;" + df.format(objectSize.doubleValue()) // NOTE NBSP
               + " <br> "
               + DbILMHomeuiUtil.getResourceBundle().getString("SEG_COUNT") + ":&nbsp;" + df.format(segmentCount) // NOTE NBSP 
               + " <br> "
             ;
           Color objectColor = null;
           
           // Only one branch adds a node, so a row in range for some time kind other than the
           // selected one gets no rectangle.
           if (keepAccess && "LASTACCESS".equals(selectedMenuItemAccessType)) 
            {
              objectColor = (Color)segmentTreeMap.get("ACCESS_COLOR");
 
              String accessTime=(String)segmentTreeMap.get("formatAccess");
              
              if (accessTime == null)
               {
                 accessTime = DbILMHomeuiUtil.getResourceBundle().getString("NOT_AVAILABLE");
               }
            
              String accessTooltip  =  tooltip + DbILMHomeuiUtil.getResourceBundle().getString("LASTACCESS") + ":&nbsp;" + accessTime; // NOTE NBSP

              treemapNodes.add(new Node(ownerObject, objectSize.doubleValue(), objectColor, accessTooltip, owner, objectName,"",objectType,tablespaceName));
            } 
           else if  (keepLookup && "LOOKUP".equals(selectedMenuItemAccessType))
            {
              objectColor = (Color)segmentTreeMap.get("LOOKUPSCAN_COLOR");

              String lookupTime=(String)segmentTreeMap.get("formatLookup");
                
              if (lookupTime == null)
               {
                 lookupTime = DbILMHomeuiUtil.getResourceBundle().getString("NOT_AVAILABLE");
               }              

              String lookupTooltip = tooltip + DbILMHomeuiUtil.getResourceBundle().getString("LOOKUP") + ":&nbsp;" + lookupTime; // NOTE NBSP

              treemapNodes.add(new Node(ownerObject, objectSize.doubleValue(), objectColor, lookupTooltip,  owner, objectName,"",objectType,tablespaceName));
            }
           else if(keepFull && "FULL".equals(selectedMenuItemAccessType))
            {
              objectColor = (Color)segmentTreeMap.get("FULLSCAN_COLOR");

              String fullscanTime=(String)segmentTreeMap.get("formatFull");

              if (fullscanTime == null)
               {
                 fullscanTime = DbILMHomeuiUtil.getResourceBundle().getString("NOT_AVAILABLE");
               }

              String fullscanTooltip = tooltip + DbILMHomeuiUtil.getResourceBundle().getString("FULL") + ":&nbsp;" + fullscanTime; //NOTE NBSP

              treemapNodes.add(new Node(ownerObject, objectSize.doubleValue(), objectColor, fullscanTooltip, owner, objectName,"",objectType,tablespaceName));
            }
            else if (  (keepWrite) &&
                       (selectedMenuItemAccessType == null ||
                        selectedMenuItemAccessType.equals("WRITETIME")
                       )
                   )
              {
                objectColor = (Color)segmentTreeMap.get("WRITE_COLOR");

                String writeTime=(String)segmentTreeMap.get("formatWrite");

                if (writeTime == null)
                 {
                   writeTime = DbILMHomeuiUtil.getResourceBundle().getString("NOT_AVAILABLE");
                 }

                String writeTooltip = tooltip + DbILMHomeuiUtil.getResourceBundle().getString("WRITETIME") + ":&nbsp;" + writeTime; // NOTE NBSP

                treemapNodes.add(new Node(ownerObject, objectSize.doubleValue(), objectColor, writeTooltip, owner, objectName,"",objectType,tablespaceName));
              }
          }
         
         // With no matching nodes treeData is set to null so the treemap shows nothing rather than
         // an empty parent.
         if (treemapNodes != null && !treemapNodes.isEmpty())
          {
            Node nodeParent = new Node("parent");
            nodeParent.getChildren().addAll(treemapNodes);
            treeData = new ChildPropertyTreeModel(nodeParent, "children");                 
            return;
          }
      }
     
    treeData = null;
    
    return;
  }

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
 
  public void setSelectedMenuItemAccessType(String selectedMenuItemAccessType)
   {
     this.selectedMenuItemAccessType = selectedMenuItemAccessType;

     // Setting the access type rebuilds the treemap at once; setting it also clears nothing else,
     // so the current slider dates remain.
     respondToSelection();
   }

  public String getObjectOwner()
  {
    return objectOwner;
  }

  public void setObjectOwner(String objectOwner)
   {
     this.objectOwner = objectOwner;
   }

  public String getObjectName()
  {
    return objectName;
  }

  public void setObjectName(String objectName)
   {
     this.objectName = objectName;
   }
  
  /**
   * Event handler for node selection. Called once when the
   * selection changes. Navigates to the object activity page based
   * on the selected tree node (or rectangle).
   *
   * @param selectionEvent event that triggered the method
   */
  public void nodeSelected(SelectionEvent selectionEvent)
  {
    UITreemap treemap = (UITreemap)selectionEvent.getSource();

    RowKeySet addedSet = selectionEvent.getAddedSet();
    
    Iterator i = addedSet.iterator();

    ChildPropertyTreeModel model = (ChildPropertyTreeModel)treemap.getValue();

    // Position the model on the selected node
    model.setRowKey(i.next());
      
    Node selectedNode = (Node)model.getRowData();

    setObjectOwner(selectedNode.getSchemaName());
    setObjectName(selectedNode.getObjectName());
      
    // Need to clear selection each time as we are single node
    addedSet.clear();

    FacesContext facesContext = FacesContext.getCurrentInstance();
    ChangeManager changeManager = RequestContext.getCurrentInstance().getChangeManager();
    AttributeComponentChange compChange =
      new AttributeComponentChange(UITreemap.SELECTED_ROW_KEYS_KEY.getName(),
                                   null);
    changeManager.addComponentChange(facesContext, treemap, compChange);

   
    /** Pass the current tablespace slider dates and access type on to the object level */
     DbILMObjectTreemapBean objectTreemapBean = DbILMHomeuiUtil.getObjectTreemapBean();

     if (objectTreemapBean != null)
      {  
        objectTreemapBean.setTsStartDate(getColorSlider().getStartSliderDate());
        objectTreemapBean.setTsEndDate(getColorSlider().getEndSliderDate());
        objectTreemapBean.setDrillDown(true);

        objectTreemapBean.setSelectedMenuItemAccessType(getSelectedMenuItemAccessType());
      }

    /** Navigate to Object Activity Level */
    DbILMHomeObjSegActivitySearchBean actModel = DbILMHomeuiUtil.getObjectActivityModel();

    actModel.setSchemaTextBox(selectedNode.getSchemaName());
    actModel.setObjNameText(selectedNode.getObjectName());
    actModel.resetSearch();
    actModel.initialize();

    FacesContext context = FacesContext.getCurrentInstance();
    
    context.getApplication().getNavigationHandler().handleNavigation(context, null, "goto-obj-activity");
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
  
  public void onColorSliderChange(ValueChangeEvent valueChangeEvent)
   {
     NumberRange oldRange = (NumberRange)valueChangeEvent.getOldValue();
     NumberRange newRange = (NumberRange)valueChangeEvent.getNewValue();

     // Check to see if range of slider has changed
     if (oldRange.getMaximum().intValue() == newRange.getMaximum().intValue() &&
         oldRange.getMinimum().intValue() == newRange.getMinimum().intValue())
      {
         // Not changed, so ignore event as it's not the range of slider which has changed in this change event
         return;
      }

     m_colorSlider.setHeatmapSliderRange(newRange);
     
     initialize();
   }

  public void onStartSliderDateChange(ValueChangeEvent valueChangeEvent)
   {
     Date oldDate = (Date)valueChangeEvent.getOldValue();
     Date newDate = (Date)valueChangeEvent.getNewValue();

     // Check to see if dates on slider have changed
     if (oldDate != null &&  newDate != null && oldDate.compareTo(newDate) == 0)
      {
         // Not changed, so ignore event as it's not dates on slider which have changed in this change event
         return;
       }
     
     startDate = newDate;  
    
     updateSliderValues();
     
     initialize();    
  }

  public void onEndSliderDateChange(ValueChangeEvent valueChangeEvent)
   {
     Date oldDate = (Date)valueChangeEvent.getOldValue();
     Date newDate = (Date)valueChangeEvent.getNewValue();

     // Check to see if dates on slider have changed
     if (oldDate != null &&  newDate != null && oldDate.compareTo(newDate) == 0)
      {
         // Not changed, so ignore event as it's not dates on slider which have changed in this change event
         return;
       }
     
     endDate = newDate;
    
     updateSliderValues();

     initialize();
  }

  public void updateSliderValues()
   {  
     /** If slider start and end date is identical i.e. same date, then subtract 1 day worth of milliseconds
       * from slider start date to ensure that slider overlaps at least a range of 2 days
       */
     if (startDate != null && endDate != null && startDate.compareTo(endDate) == 0)
      {
        // 24*1000*60*60 = 86,400,000 ms, one day; equal dates would give a zero-width slider
        // range.
        startDate = new Date(startDate.getTime() - (24 * 1000 * 60 * 60));
      } 

     // On invalid dates the slider keeps its prior values, and startDate and endDate are taken
     // back from it.
     if (m_colorSlider.validateDates(startDate, endDate) == false)
      {
        startDate = m_colorSlider.getStartSliderDate();
        endDate = m_colorSlider.getEndSliderDate();
        return;
      }

     m_colorSlider.setStartSliderDate(startDate);
     m_colorSlider.setEndSliderDate(endDate);

     /** Deduce min and max values for heatmap slider range as numdays of start and end dates */

     long startNumDays = DbILMHomeuiUtil.getNumDays(startDate);
     long endNumDays = DbILMHomeuiUtil.getNumDays(endDate);
   
     m_colorSlider.setMinValue(startNumDays);
     m_colorSlider.setMaxValue(endNumDays);

     // The heatmap range is in day counts, e.g. getNumDays of start and end, matching the
     // getNumDays values passed to getColor.
     NumberRange nr = new NumberRange(startNumDays,endNumDays);
     m_colorSlider.setHeatmapSliderRange(nr);
  }

  public void setResultList(List<Map<String, Object>> resultList)
   {
     this.resultList = resultList;
   }

  public List<Map<String, Object>> getResultList()
   {
     return resultList;
   }

  /**
   * Action handler for reverting date ranges based on date values in database
   */
  public void resetSliderDates(ActionEvent actionEvent)
   {
     setDrillDown(true);

     initialize();
   }

  public boolean isImmediate()
   {
     // In accessible mode components submit immediately.
     return (AccessibilityUtil.isInAccessibleMode((HttpServletRequest)AdfUtil.servletRequest()));
   }  
}
