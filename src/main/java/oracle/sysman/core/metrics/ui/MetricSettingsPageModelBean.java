/*
 * Backs a metric settings page by turning the shared view-scoped MetricSettingsBean selection
 * (target, metric, column, key) into tree disclosure state, header text, chart rows and chart
 * reference bars. processCharts fills the chart data source with one series per compared target or
 * key, clears the cached chart rows and alert bars, and rebuilds the threshold bands.
 * getFormattedChartData and getAlertsBars rebuild their caches lazily on the next read. Alert bars
 * come from generateAlertsBars, which merges severity history, blackouts and target availability
 * from a stored procedure into reference objects. resetState must run whenever the selection
 * changes so that stale caches are dropped.
 */
package oracle.sysman.core.metrics.ui;

import java.awt.Color;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletRequest;

import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.view.faces.bi.component.graph.ReferenceObject;
import oracle.adf.view.rich.component.rich.data.RichTree;
import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleTypes;
import oracle.sysman.core.metrics.ui.rsc.CoreMetricsMsg;
import oracle.sysman.core.metrics.ui.tree.MetricColumnTreeItemDetails;
import oracle.sysman.core.metrics.ui.tree.MetricGroupTreeItemDetails;
import oracle.sysman.core.metrics.ui.tree.TargetComponentTreeItemDetails;
import oracle.sysman.core.metrics.ui.tree.TreeItem;
import oracle.sysman.core.metrics.ui.tree.TreeItemDetails;
import oracle.sysman.core.metrics.uimodel.applicationModule.MetricSettingsAMImpl;
import oracle.sysman.core.metrics.uimodel.view.TargetMetricSeverityHistoryImpl;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.uifwk.view.template.TimePeriod;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.model.graph.GraphUtil;
import oracle.sysman.emSDK.model.graph.MetricData;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.page.mtrx.MetricDetailsCustomizer;
import oracle.sysman.emSDK.page.mtrx.MetricDetailsManager;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.emSDK.view.graph.ChartDataSource;
import oracle.sysman.emSDK.view.graph.GraphConstants;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emSDK.view.util.maps.EmImageMap;
import oracle.sysman.resources.MntrResourceBundle;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.myfaces.trinidad.model.ModelUtils;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.RowKeySetTreeImpl;
import org.apache.myfaces.trinidad.model.TreeModel;

/**
 * Holds per-view page state: tree disclosure and selection sets, compare choices, and caches for
 * formatted chart rows, alert bars and threshold bars that resetState clears.
 */
public class MetricSettingsPageModelBean extends EMObject
{
  public static final String BEAN_NAME = "core_metricsui_metricsettings_pagemodel_bean";
  /**
   * Unit text compared case-insensitively in updateMetricUnit; a column with this unit is shown as
   * having no unit.
   */
  private static final String UNIT_NA = "NA";

  /*****************************Bean Holder - start**********************************/

  public MetricSettingsPageModelBean()
  {
    // Must run inside a JSF request, because the request locale picks the locale of both resource
    // bundles used for every label and tooltip below.
    fc = FacesContext.getCurrentInstance();
    request = (HttpServletRequest)fc.getExternalContext().getRequest();
    bundle = ResourceBundle.getBundle(MntrResourceBundle.class.getName(),request.getLocale());
    coreMetricBundle = ResourceBundle.getBundle(CoreMetricsMsg.class.getName(),request.getLocale());
  }

  /**
   * Returns an instance built by the private constructor, which skips the faces lookups, so fc,
   * request and both bundles stay null.
   */
  public static final MetricSettingsPageModelBean getInstanceForTest()
  {
    return new MetricSettingsPageModelBean(true);
  }

  private MetricSettingsPageModelBean(boolean forTest)
  {
  }

  /**
   * These are set only by the public constructor; the test constructor leaves them null.
   */
  FacesContext fc = null;
  HttpServletRequest request = null;
  ResourceBundle bundle = null;
  ResourceBundle coreMetricBundle = null;

  /**
   * Plain page properties; nothing else in this class reads the threshold or operator fields.
   */
  private Double m_warningThr = null;
  private Double m_criticalThr = null;
  private String m_operator = null;
  /**
   * Defaults to one occurrence.
   */
  private int m_numOc = 1;
  
  public void setNumOc(int m_numOc) {
	  this.m_numOc = m_numOc;
  }

  public int getNumOc() {
	  return m_numOc;
  }
  
  public void setWarningThr(Double warningThr) {
	  this.m_warningThr = warningThr;
  }

  public Double getWarningThr() {
	  return m_warningThr;
  }

  public void setCriticalThr(Double criticalThr) {
	  this.m_criticalThr = criticalThr;
  }

  public Double getCriticalThr() {
	  return m_criticalThr;
  }

  private static final Logger m_log = Logger.getLogger(MetricSettingsPageModelBean.class);


  /*****************************Bean Holder - end**********************************/

  /*****************************Navigation Panel - start**********************************/
  private RowKeySet foldersTreeState = null;
  /**
   * Cached tree states; each is rebuilt on the next getter call after resetTreeState or once it
   * becomes empty.
   */
  private RowKeySet selectedState = null;
  private String searchValue = null;
  /**
   * selectedKeyList holds single-part key values and compareKeyList holds multi-part keys as
   * arrays; processCharts chooses between them by whether the model's current key has more than
   * one part.
   */
  private List<String> selectedKeyList = null;
  private List<String[]> compareKeyList = null;
  /**
   * Starts as an empty list so that isChartCompare is false until targets are picked.
   */
  private List<TargetSelectorTarget> selectedTargets  = new ArrayList<TargetSelectorTarget>();
  private boolean showAgentWarning = false;
  private boolean showTreeByMetrics = true;

  /**
   * Resolves the view-scoped settings bean on every call; getMetricSettingsBean resolves the same
   * name but keeps the first result.
   */
  public static MetricSettingsBean getModel()
  {
    String pageModelName = "viewScope.core_metricsui_metricsettings_bean";
    return (MetricSettingsBean) AdfUtil.resolveVariable(pageModelName);
  }

  /**
   * Replaces the compare lists with new empty lists rather than null, so both compare checks
   * report false afterwards, then drops all chart caches.
   */
  public void resetSelectedRow()
  {
    selectedTargets = new  ArrayList<TargetSelectorTarget>();
    selectedKeyList = new ArrayList<String>();
    compareKeyList = new ArrayList<String[]>();
    resetState();
  }

  /**
   * Nulls the three caches so that getFormattedChartData, getAlertsBars and getWarnCritBars
   * recompute from the chart data source on their next read.
   */
  public void resetState()
  {
    m_formattedChartData = null;
    //init alerts info
    clearAlertsBars();
    warnCritBars = null;
  }

  /**
   * Does nothing unless metric, column, target and chart data source are all set. Marking the
   * source uninitialized first means that, if processCharts returns early for a non-numeric row,
   * getFormattedChartData will call processCharts again.
   */
  @Override
  public void reset()
  {
    if(getModel().getMetricName() == null || getModel().getMetricColumnName() == null ||
        getModel().getTargetName() == null ||
        getModel().getMetricChartDS() == null ) return;

    //init and call process Charts
    MetricChartDS metricChartDS =  getModel().getMetricChartDS();
    metricChartDS.setIsInitialized(false);
    processCharts();
  }

  public void resetTreeState()
  {
    selectedState = null;
    foldersTreeState = null;
  }

  /**
   * Builds the expanded-nodes set lazily, only when no non-empty state is cached and the tree
   * component exists; otherwise it returns the cached set, which may still be null.
   */
  public RowKeySet getFoldersTreeState()
  {
    RichTree allMetricsTree = MetricSettingsViewBean.getAllMetricsTree();
    TreeItem selectedTreeNode = getModel().getSelectedTreeNode();
    
    if ((foldersTreeState == null || foldersTreeState.size() == 0) && allMetricsTree != null)
    {
      RowKeySet treeState = new RowKeySetTreeImpl();
      TreeModel model = ModelUtils.toTreeModel(allMetricsTree.getValue());
      treeState.setCollectionModel(model);
      if (selectedTreeNode != null)
      {
        // Expands the found node and every ancestor container so that the selected node is
        // visible.
        Object foundRowKey = findRowKey(model,selectedTreeNode);
        if (foundRowKey != null)
        {
          model.setRowKey(foundRowKey);
          treeState.add(foundRowKey);
          List ancestorRowKeys = model.getAllAncestorContainerRowKeys(foundRowKey);
          for (Object rowKey : ancestorRowKeys)
          {
            // The no-argument add() uses the model's current row key, which is why the row key is
            // set right before it.
            model.setRowKey(rowKey);
            treeState.add();
          }
        }
      }
      else
      {
        // With nothing selected, only the first top-level row is expanded.
        model.setRowIndex(0);
        Object parentRowKey =  model.getRowKey();
        treeState.add(parentRowKey);
      }
      foldersTreeState = treeState;
    }
    return foldersTreeState;
  }

  /**
   * Builds a selection set holding at most the selected node's row key, and caches it until it is
   * reset or emptied.
   */
  public RowKeySet getSelectedTreeState()
  {
    RichTree allMetricsTree = MetricSettingsViewBean.getAllMetricsTree();
    TreeItem selectedTreeNode = getModel().getSelectedTreeNode();

    if (selectedState == null || selectedState.size() == 0)
    {
      RowKeySet treeState = new RowKeySetTreeImpl();
      TreeModel model = ModelUtils.toTreeModel(allMetricsTree.getValue());
      treeState.setCollectionModel(model);
      if (selectedTreeNode != null)
      {
        Object rowKey = findRowKey(model,selectedTreeNode);
        if(rowKey != null)
        {
          // findRowKey can leave the model positioned inside a nested container, so the current
          // row is cleared before the key is added.
          model.setRowKey(null);
          treeState.add(rowKey);
        }
      }

      selectedState = treeState;
    }
    return selectedState;
  }

  /**
   * Depth-first search of the current container level, matched by TreeItem.equals. A node is
   * tested before its children are entered, so a matching container returns its own key. Rows
   * whose data is not a TreeItem are skipped together with their subtree. When a match is found
   * deep down, the method returns without exiting the containers it entered, so callers reposition
   * the model afterwards.
   */
  public Object findRowKey(TreeModel treeModel,TreeItem node)
  {
    Object findObj = null;
    for (int i = 0; i < treeModel.getRowCount(); i++)
    {
      treeModel.setRowIndex(i);
      findObj = treeModel.getRowData();
      if (findObj instanceof TreeItem)
      {
        if (node.equals(findObj))
          return treeModel.getRowKey();
        if (treeModel.isContainer())
        {
          treeModel.enterContainer();
          Object key = findRowKey(treeModel,node);
          if (key != null)
          {
            return key;
          }
          treeModel.exitContainer();
        }
      }
    }
    return null;
  }

  /*****************************Navigation Panel - end**********************************/

  public String getDetailSectionHeader()
  {
    MetricSettingsBean model = getModel();

    String selectedRowType = model.getSelectedRowType();
    if("TargetConfigMetrics".equals(selectedRowType))
      return coreMetricBundle.getString("CONFIG_METRICS");
    else if("blank".equals(selectedRowType))
      return " ";

    TreeItem selectedTreeNode = model.getSelectedTreeNode();
    if (selectedTreeNode == null)
      return coreMetricBundle.getString("OVERVIEW");

    TreeItemDetails selectedRow = selectedTreeNode.getNode();
    Boolean isGroup= (Boolean)selectedRow.getAttributeInternal("IS_GROUP");
    Boolean isColumn= (Boolean)selectedRow.getAttributeInternal("IS_COLUMN");

    Boolean isComponent = (Boolean)selectedRow.getAttributeInternal("IS_COMPONENT");
    // The component branch needs the component flag and the "target_comp" row type, and it also
    // registers a partial-page target so that component is refreshed.
    if(isComponent &&  selectedRow != null && selectedRow instanceof TargetComponentTreeItemDetails &&
    		"target_comp".equals(selectedRowType))
    {
    	 AdfUtil.addPartialTarget("emT:lrmd1:pt_ot3"); 
    	TargetComponentTreeItemDetails tm = (TargetComponentTreeItemDetails)selectedRow;
    	String val = TargetMetricUtil.getLocalizedDisplayLabel(model.getTargetType(), tm.getTypeDisplayName(), tm.getTypeDisplayNlsid());
    	return val;
    	
    } 
    else if (!isGroup && isColumn)
    {
    	
      // Both the label and its nlsid attribute must be present, because toString is called on each
      // before localizing with the target type.
      String grpLocal = TargetMetricUtil.getLocalizedDisplayLabel(model.getTargetType(),selectedRow.getAttributeInternal("MetricColumnLabel").toString(),
    	    selectedRow.getAttributeInternal("MetricColumnLabelNlsid").toString());
      return grpLocal;
     
    }
    else if (!isGroup && !isColumn)
    {
    	
      return coreMetricBundle.getString("OVERVIEW");
    }
    else if(isGroup && !isColumn)
    {
      return TargetMetricUtil.getLocalizedDisplayLabel(model.getTargetType(),selectedRow.getAttributeInternal("MetricGroupLabel").toString(),
    		    selectedRow.getAttributeInternal("MetricGroupLabelNlsid").toString());
    	 
      
    }
    else
    {
      return " ";
    }

  }

  /**
   * The label comes from a customizer registered for the target type and metric, rendered in the
   * client locale; without one the result is an empty string.
   */
  public String getCustomizerLabel()
  {
    MetricSettingsBean model = getModel();

    String targetName = model.getTargetName();
    String targetType = model.getTargetType();
    String metricName = model.getMetricName();
    String metricColumnName = model.getMetricColumnName();
    String keyValue = model.getKeyValue();

    MetricDetailsCustomizer metricDetailsCustomizer = 
    MetricDetailsManager.getMetricDetailsCustomizer(targetType,metricName);
    if (metricDetailsCustomizer != null)
    {
      return metricDetailsCustomizer.getDisplayLabel(targetName,targetType,keyValue,
      metricName,metricColumnName,NLSUtil.getClientLocale());
    }
    return "";
  }

  /**
   * A blank or whitespace-only description is returned as null, the same as having no group
   * selected.
   */
  public String getMetricGroupDesc()
  {
    MetricSettingsBean model = getModel();
    TreeItem selectedTreeNode = model.getSelectedTreeNode();
    if (selectedTreeNode != null)
    {
      if (selectedTreeNode.getNode() instanceof MetricGroupTreeItemDetails)
      {
        MetricGroupTreeItemDetails mg = (MetricGroupTreeItemDetails)selectedTreeNode.getNode();

        String s = mg.getDescription();
        if(s != null && "".equals(s.trim()))
        	s = null;
        return s;
      }
    }
    return null;
  }

  /**
   * Same blank-to-null rule as the group description, applied to the selected metric column.
   */
  public String getMetricColumnDesc()
  {
    MetricSettingsBean model = getModel();
    TreeItem selectedTreeNode = model.getSelectedTreeNode();
    if (selectedTreeNode != null)
    {
      if (selectedTreeNode.getNode() instanceof MetricColumnTreeItemDetails)
      {
        MetricColumnTreeItemDetails mg = (MetricColumnTreeItemDetails)selectedTreeNode.getNode();
        String s = mg.getColumnDescription(); 
        mg.getColumnDescription();
        
        if(s != null && "".equals(s.trim()))
        	s  = null;
        return s;
      }
    }
    return null;
  }
 
  /**
   * Joins the labels of the first numKeys column metadata entries with "/", then the key value
   * parts the same way, as "labels : values". Example: numKeys 2, labels Mount and Device, parts
   * ["u01","sda"] gives "Mount/Device : u01/sda". It relies on the key columns being the first
   * numKeys entries of the metadata list.
   */
  public String getTBDetailsHeader()
  {
    MetricSettingsBean model =  getModel();
    String tBDetailsHeader = "";
    int numKeys = model.getNumKeys();

    if (numKeys > 0)
    {
      List<Map> metricColumnsMetaData = (List) model.getMetricColumnsMetaData();
      String val = null;
      for (int i = 0;i < numKeys;i++)
      {
        if (metricColumnsMetaData.get(i) != null)
        {
          if (val == null)
          {
            val = (String)metricColumnsMetaData.get(i).get("metricColLabel");
          }
          else if (metricColumnsMetaData.get(i).get("metricColLabel") != null)
          {
            val += "/" + (String)metricColumnsMetaData.get(i).get("metricColLabel");
          }
        }
      }

      String val1 = null;
      String[] array = model.getKeyValueParts();
      // The loop stops at the shorter of numKeys and the parts array, so missing parts are simply
      // left out.
      for (int i = 0;i < numKeys && array != null;i++)
      {
        if (val1 == null && array.length > i)
        {
          val1 = array[i];
        }
        else if (array.length > i)
        {
          val1 += "/" + array[i];
        }
      }

      tBDetailsHeader = val + " : " + val1;
    }
    return tBDetailsHeader;
  }

  public void setSelectedTargets(List<TargetSelectorTarget> selectedTargets)
  {
    this.selectedTargets = selectedTargets;
  }

  public List<TargetSelectorTarget> getSelectedTargets()
  {
    return selectedTargets;
  }

  public void setShowAgentWarning(boolean showAgentWarning)
  {
    this.showAgentWarning = showAgentWarning;
  }

  public boolean isShowAgentWarning()
  {
    return showAgentWarning;
  }

  /**
   * True when extra targets or compare keys are chosen. Compare mode turns off target-name
   * stripping of series keys, min/max lines and alert bars.
   */
  public boolean isChartCompare()
  {
    boolean chartCompare = false;
    if ((selectedTargets != null && selectedTargets.size() > 0) || (compareKeyList != null && compareKeyList.size() > 0))
    {
        chartCompare = true;
    }

return chartCompare;
  }

  public boolean isCompareKeysSelected()
  {
    boolean compareKeysSelected  = false;
    if(compareKeyList != null && compareKeyList.size() > 0)
        compareKeysSelected = true;

    return compareKeysSelected;
  }

  public void setSelectedKeyList(List<String> selectedKeyList)
  {
    this.selectedKeyList = selectedKeyList;
  }

  public List<String> getSelectedKeyList()
  {
    return selectedKeyList;
  }


  public void setCompareKeyList(List<String[]> compareKeyList)
  {
    this.compareKeyList = compareKeyList;
  }

  public List<String[]> getCompareKeyList()
  {
    return compareKeyList;
  }


  /*****************************Metric Tab - start**********************************/
  private MetricSettingsBean m_settingBean = null;
  
 /**
  * Resolves the view-scoped settings bean once and reuses it for the life of this bean.
  */
 public MetricSettingsBean getMetricSettingsBean()
 {
   if (m_settingBean != null)
   {
     return m_settingBean;
   }
   m_settingBean = (MetricSettingsBean)EMObjectUtil.getEMObject("viewScope.core_metricsui_metricsettings_bean");
   return m_settingBean;

 }

  /**
   * Only numeric metric columns are charted. The parallel arrays carry one entry per series, with
   * slot 0 always holding the current selection.
   */
  public void processCharts()
  {
    if(!getModel().getSelectedRowType().equals("metricNumericColumn") &&
       !getModel().getSelectedRowType().equals("metricNumericColumnKeyBased") )
      return ;

   //set values for compare
   String[] targetNames = null;
   String[] targetTypes = null;
   String[] metricNames = null;
   String[] metricColNames = null;
   Object[] keyVals = null;


   if(isChartCompare())
   {
     // One extra slot for the current target. Example: two selected targets give arrays of length
     // 3, where slots 1 and 2 take those targets with the current metric, column and key.
     int size = getSelectedTargets().size() + 1;

     targetNames = new String[size];
     targetTypes = new String[size];
     metricNames = new String[size];
     metricColNames = new String[size];
     keyVals = new Object[size];
     List<TargetSelectorTarget> seltgts =  getSelectedTargets();
     for(int i=0;i<seltgts.size();i++)
     {
       TargetSelectorTarget t = seltgts.get(i);
       targetNames[i+1] = t.getTargetName();
       targetTypes[i+1] = t.getTargetType();
       metricNames[i+1] = getModel().getMetricName();
       metricColNames[i+1] = getModel().getMetricColumnName();

       // A multi-part key is passed as its String[] parts and a single key as a String, which is
       // why keyVals is an Object array.
       if (getModel().getKeyValueParts() != null && getModel().getKeyValueParts().length >1 )
              keyVals[i+1] = getModel().getKeyValueParts();
       else
         keyVals[i+1] = getModel().getKeyValue();

     }
   }
   else
   {
     targetNames = new String[1];
     targetTypes = new String[1];
     metricNames = new String[1];
     metricColNames = new String[1];
     keyVals = new Object[1];
   }

   targetNames[0] = getModel().getTargetName();
   targetTypes[0] = getModel().getTargetType();
   metricNames[0] = getModel().getMetricName();
   metricColNames[0] = getModel().getMetricColumnName();

   if (getModel().getKeyValueParts() != null && getModel().getKeyValueParts().length >1 )
          keyVals[0] = getModel().getKeyValueParts();
   else
     keyVals[0] = getModel().getKeyValue();

   // Key comparison replaces the arrays built above, giving one series per compare key with the
   // current key last, all for the current target. Example: compare keys a and b plus current key
   // c give three series. The branch also needs selectedKeyList non-null, even when the multi-part
   // branch reads compareKeyList.
   if(isCompareKeysSelected() && getSelectedKeyList() != null)
   {
     List<Object>  keysTemp = new ArrayList<Object>();
     if (getModel().getKeyValueParts() != null && getModel().getKeyValueParts().length >1 ) {
       keysTemp.addAll(getCompareKeyList());
       keysTemp.add(getModel().getKeyValueParts());
     } else {
       keysTemp.addAll(getSelectedKeyList());
       keysTemp.add(getModel().getKeyValue());
     }
     
     // The list always holds at least the current key, so toArray returns an array of exactly its
     // size.
     keyVals = keysTemp.toArray(new Object[1]);
     targetNames = new String[keysTemp.size()];
     targetTypes = new String[keysTemp.size()];
     metricNames = new String[keysTemp.size()];
     metricColNames = new String[keysTemp.size()];
     for(int k=0;k<keysTemp.size();k++)
    {
       targetNames[k] = getModel().getTargetName();
       targetTypes[k] = getModel().getTargetType();
       metricNames[k] = getModel().getMetricName();
       metricColNames[k] = getModel().getMetricColumnName();
    }
   }

   String keyVal = getModel().getKeyValue();
   if (keyVal != null)
   {
     keyVal = keyVal.trim();
   }
   // Metrics without keys always load. Key-based metrics are skipped only when the trimmed key is
   // an empty string; a null key still passes this check.
   int keys = getModel().getNumKeys();
   
   if (keys == 0 || (keys > 0 && !"".equals(keyVal)))
   {
     MetricChartDS metricChartDS =  getModel().getMetricChartDS();
     metricChartDS.init(targetNames,targetTypes,metricNames,metricColNames,keyVals);
 
     // Caches are cleared after init so they are rebuilt from the new series, then the threshold
     // bars are rebuilt right away into warnCritBars.
     resetState();
     getWarningCriticalBars();
   }

  }



 List<Object[]> m_formattedChartData = null;

 public void setFormattedChartData(List<Object[]> data)
  {
    m_formattedChartData = data;
  }

 /**
  * Returns the cache when it is non-empty; otherwise it builds rows of {collected time, series
  * key, value} and converts them into the chart's series layout.
  */
 public List<Object[]> getFormattedChartData()
  {
    if(m_formattedChartData != null && m_formattedChartData.size() > 0)
      return m_formattedChartData;


    boolean chartCompare = isChartCompare();
    ArrayList<Object[]> l = new ArrayList<Object[]>();
    MetricChartDS chartDS = getMetricSettingsBean().getMetricChartDS();
    
    // Makes sure the data source holds series for the current selection before reading it.
    if(!chartDS.isIsInitialized()){
      processCharts();
    }
    List<MetricData> mdata = chartDS.getData();
    if(mdata == null) return new ArrayList<Object[]>();

    List<String> l1 = new ArrayList<String>();
    Map<Timestamp, Boolean> collectionTimeToDataMap = new HashMap<Timestamp, Boolean>();
    
    for(int i=0;i<mdata.size();i++)
    {
      MetricData row = mdata.get(i);
      String key = row.getKey();
      //remove target name from key series
      if(!chartCompare && key.length() > getTargetName().length() + 2)
      {
        String displayName = getMetricSettingsBean().getTargetDisplayName();
        key = key.substring(displayName.length()+2);
        if(key.endsWith(":  "))
          key = key.substring(0,key.length() - ":  ".length());
      }
      l.add(new Object[] { row.getCollectedTime(), key, row.getDoubleValue() });
      if (!l1.contains(key))
        l1.add(key);
    }

    //add min max series data
    if(getAllMetricUserPref().isShowMinMaxChartLines() && !isChartCompare())
    {
      if(getMetricSettingsBean().getMetricChartDS().getMinMaxSeriesData() != null &&
         getMetricSettingsBean().getMetricChartDS().getMinMaxSeriesData().size() > 0)
      {
    	String min_nls = "";
   	 	String max_nls = "";
   	 	min_nls = bundle.getString("MIN_VALUE");
   	 	max_nls = bundle.getString("MAX_VALUE");

        List<MetricData> minMaxData = getMetricSettingsBean().getMetricChartDS().getMinMaxSeriesData();
        //add hourly min/max values for the data collected after the last min/max point
        List<MetricData> minMaxLastday = getLast1DayData();
        List<MetricData> minMaxTemp = new ArrayList<MetricData>();
        minMaxTemp.addAll(minMaxData);
        
        if(minMaxLastday != null && minMaxLastday.size() > 0)
        {
          Date endT = minMaxLastday.get(0).getCollectedTime();
          // Each pass moves the bucket end forward one hour from the first point's time.
          // getDataForTimeRange removes the points it returns from minMaxLastday, and that
          // shrinking ends the loop. Example: points at 10:00, 10:30 and 11:15 give buckets ending
          // 11:00 (10:00, 10:30) and 12:00 (11:15).
          while(minMaxLastday.size() > 0)
          {
            //limit data in every 1 hrs
            endT = new Date(endT.getTime() + 3600 * 1000);
            List<MetricData> rangeData = getDataForTimeRange(minMaxLastday,null,endT);
            
            if(rangeData.size() > 0)
            {
              List<MetricData> minVals = getMinValuesWithSeriesBreak(rangeData);
              List<MetricData> maxVals = getMaxValuesWithSeriesBreak(rangeData);
              minMaxTemp.addAll(minVals); 
              minMaxTemp.addAll(maxVals);
            }
          }
        }
		
		
		for(MetricData md: minMaxTemp )
        {  	
          // Points keyed MIN get the localized minimum label; every other point goes into the
          // maximum series.
          String key = max_nls;  
          if("MIN".equals(md.getKey()))
            key= min_nls;
          l.add(new Object[] {md.getCollectedTime(),key,md.getDoubleValue()});
        }
      }
    }
    m_formattedChartData = GraphUtil.convertTabularToMixedFrequencyBySeries(l);
   
    // A result with fewer than four rows is replaced by an empty list, so the chart shows no data
    // and the next call rebuilds it.
    if(m_formattedChartData == null || m_formattedChartData.size() < 4)
      m_formattedChartData = new ArrayList<Object[]>();
    return  m_formattedChartData;


  }

   /**
    * Caches for chart reference objects; alertsBars is keyed by the position of each bar in the
    * merged detail list.
    */
   Map<Integer, ReferenceObject> alertsBars = null;
   List<ReferenceObject> warnCritBars = null;
   Map<Integer, ReferenceObject> blackOutBars = null;
   /**
    * Severity codes from the history data: CLEAR closes an open alert bar, and codes 15, 20 and 25
    * get severity tooltips in getRefObjects.
    */
   private static int CLEAR = 15;
   private static int WARNING = 20;
   private static int CRITICAL = 25;

   /**
    * Runs only with the target status preference on and not in compare mode; otherwise alertsBars
    * stays as it was. getBlackOuts fills targetStatusList as a side effect, so it must run before
    * that list is appended.
    */
   private void prepareAlertsBars(TargetMetricSeverityHistoryImpl vo)
   {
     int listSize = 0;
     if(getAllMetricUserPref().isShowTargetStatus() && !isChartCompare() )
     {
       LinkedList<Map> dataPoints  = vo.getDataList();
       List<MetricChartDetails>list = processSevRawData(dataPoints);

       //add black out data
       List<MetricChartDetails> blackoutList = getBlackOuts();
       list.addAll(blackoutList);

       if(targetStatusList != null && targetStatusList.size() > 0)
         list.addAll(targetStatusList);
       
       alertsBars = getRefObjects(list);
       listSize = list.size();
     }
   }

    /**
     * Creates one reference object per detail from the default template, keyed by list index. The
     * tooltip depends on the start code: severity codes get severity, time, value and message; any
     * other code, including blackouts and availability statuses, gets an availability label with
     * start and end times.
     */
    private Map<Integer,ReferenceObject> getRefObjects(List<MetricChartDetails> list)
    {
      Map<Integer,ReferenceObject> refs = new HashMap<Integer,ReferenceObject>();
       if(list == null || list.size() == 0) return refs;

         EmImageMap  emImageMap = new EmImageMap();

      for (int i = 0; i < list.size(); i++)
      {
        MetricChartDetails det = list.get(i);
        ReferenceObject rf1 = getDefaultAlertRefObject();      
        rf1.setLowValue(det.getSeverityStartDate());
        rf1.setHighValue(det.getSeverityEndDate());

        rf1.setColor(det.getBarColor());
        rf1.setIndex(i);
        rf1.setShortDesc(det.getShortDescription());


        switch(det.getStartSeverityCode())
        {
          case 5:
            rf1.setLocation(0);
          default:
            rf1.setLocation(0);

            String started =(String)getMetricSettingsBean().getLocalizedTimeStampWithTZ().get(det.getSeverityStartDate());
            String ended =(String)getMetricSettingsBean().getLocalizedTimeStampWithTZ().get(det.getSeverityEndDate());


            StringBuffer bf1 = new StringBuffer("");
            bf1.append(bundle.getString("STATUS")).append(" : ").append(oracle.sysman.emSDK.util.mtrx.MetricUtil.getAvailabilityLabel(EMExecutionContext.getExecutionContext().getLocale(),det.getStartSeverityCode())).append("<br>");
             bf1.append(bundle.getString("START_TIME")).append(" : ").append(started).append("<br>");
            bf1.append(bundle.getString("END_TIME")).append(" : ").append(ended).append("<br>");

            rf1.setShortDesc(bf1.toString());
            break;

          case 15:
          case 20:
          case 25:
            StringBuffer bf = new StringBuffer("");
            bf.append(bundle.getString("SEVERITY")).append(" &nbsp;&nbsp;&nbsp;: ").append(emImageMap.getSeverityLabel().get(det.getStartSeverityCode())).append("<br>");

            // The end time is shown only for bars closed by a later history record, not for bars
            // whose end was defaulted to the chart end.
            String occoured = (String)getMetricSettingsBean().getLocalizedTimeStampWithTZ().get(det.getSeverityStartDate());
            String endTime= null;
            if(det.getSeverityEndDate() != null )
            {
              if(!det.isEndTimeAltered())
                endTime = (String)getMetricSettingsBean().getLocalizedTimeStampWithTZ().get(det.getSeverityEndDate());
            }

             bf.append(bundle.getString("START_TIME")).append(" : ").append(occoured).append("<br>");
             if(endTime != null)
             {
               bf.append(bundle.getString("END_TIME")).append(" &nbsp;&nbsp: ").append(endTime).append("<br>");
             }
             bf.append(bundle.getString("VALUE")).append(" &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;: ").append(det.getSeverityStartValue()).append("<br>");


            bf.append(bundle.getString("MESSAGE")).append(" &nbsp&nbsp;: ").append(det.getStartSeverityMessage()).append("<br>");

            // The severity tooltip is also stored back on the detail object.
            det.setShortDescription(bf.toString());
            rf1.setShortDesc(bf.toString());
            break;
        }
        refs.put(i, rf1);
      }

      return refs;
    }

    /**
     * Template every alert bar starts from: fixed color, hidden from the legend, high value set to
     * now; callers overwrite range, color, index and tooltip.
     */
    private ReferenceObject getDefaultAlertRefObject() {
      ReferenceObject rf = new ReferenceObject();
      rf.setColor(new Color(241,248,7));
      rf.setType(1);
      rf.setLocation(1);
      rf.setAssociation(41);
      rf.setDisplayedInLegend(false);
      rf.setHighValue(new Date());
      return rf;
    }

  /**
   * Generates bars on first read; if nothing was produced, it caches an empty map so later reads
   * do not regenerate.
   */
  public Map<Integer, ReferenceObject> getAlertsBars()
  {
    if(alertsBars == null)
    {
      //initialize chart info with alert info
      generateAlertsBars();
      if(alertsBars == null)
        alertsBars = new HashMap<Integer,ReferenceObject>();
    }

    return alertsBars;
  }

  public void clearAlertsBars()
  {
    alertsBars = null;
  }



   /**
    * Looks up the application module through the binding container, then the severity history view
    * object by instance name, and hands it to prepareAlertsBars.
    */
   public void generateAlertsBars()
   {

     DCBindingContainer bc = getMetricSettingsBean().getDCBindingContainer();
     MetricSettingsAMImpl am =
       (MetricSettingsAMImpl)bc.findDataControl("MetricSettingsAMDataControl").getApplicationModule();

     TargetMetricSeverityHistoryImpl vo = (TargetMetricSeverityHistoryImpl)am.findViewObject("TargetMetricSeverityHistory1");
     
     prepareAlertsBars(vo);

   }



  //Get alert events returns LinkedList of Map containing timeStamp, severityCode,
   public List<MetricChartDetails> processSevRawData(LinkedList<Map> list)
   {
     List<MetricChartDetails> bars = new ArrayList<MetricChartDetails>();

     MetricChartDetails severityBar = null;
     if(list == null || list.size() == 0) return bars;

     //go through the records in reverse order

     for (int k = list.size() -1; k >= 0; k--)
     {
       Map m = list.get(k);
       int sevCode = ((Integer)m.get("severity_code_int")).intValue();
       double sevValue = ((Double)m.get("severity_value")).doubleValue();
       Timestamp time = ((Timestamp)m.get("collection_timestamp"));
       String  message = (String)m.get("message");
       String message_nlsid =(String)m.get("message_nlsid");
       String message_params =(String)m.get("message_params");
       String sevMessage = TargetMetricUtil.getLocalizedSeverityMessage(getTargetType(),message,message_nlsid,message_params);
       //End date and code of the open bar is taken from the current datapoint
       if(severityBar != null)
       {
          severityBar.setEndSeverityCode(sevCode);
          severityBar.setSeverityEndDate(time);
          severityBar.setSeverityEndValue(sevValue);
          severityBar.setEndTimeAltered(false);
          severityBar = null;
       }
     if(sevCode != CLEAR) //alert is open , set the start severity code
     {
       //Create a new bar with the start severity, start date and start value
       MetricChartDetails severity = new MetricChartDetails();
       severity.setStartSeverityCode(sevCode);
       // The start time is copied into a new Timestamp instead of sharing the record's object.
       severity.setSeverityStartDate(new Timestamp(time.getTime()));
       severity.setSeverityStartValue(sevValue);
       severity.setStartSeverityMessage(sevMessage);
       //set default end info
       //Set the end date to be the end date of the charts
       severity.setEndSeverityCode(sevCode);
       // Stays as the end only if no later record closes this bar.
       severity.setSeverityEndDate(getMetricSettingsBean().getTimePeriod().getEndDate());
       severity.setSeverityEndValue(sevValue);
       severity.setEndTimeAltered(true);
       bars.add(severity);
       severityBar = severity;
     }

     }
     if(bars.size() > 0)
     {
       for(MetricChartDetails bar:bars)
         m_log.log(Level.INFO,"Charts Severity info: " + " start date " + bar.getSeverityStartDate() + " start code "  + bar.getStartSeverityCode() +  " end date " + bar.getSeverityEndDate() + " end code " + bar.getEndSeverityCode(),new Object[0]);
     }

     return bars;
   }

 /**
  * Filled only by getBlackOuts, and read by prepareAlertsBars and its public getter.
  */
 private List<MetricChartDetails> targetStatusList = null;

 /**
  * Calls a stored procedure returning the reported chart range, blackout occurrences and
  * availability history, and sets targetStatusList along the way. Days to fetch: last 24 hours 1,
  * 7 days 7, 31 days 31, last N hours N/24 by integer division (36 hours gives 1, 12 hours gives
  * 0), custom -1, other periods 31. With no time period it stays 1.
  */
 private List<MetricChartDetails> getBlackOuts()
   {
     
       Connection conn = null;
       OracleCallableStatement pstmt = null;
       ResultSet rs = null;
       ResultSet rsAvail = null;

       List<MetricChartDetails> blackouts = new ArrayList<MetricChartDetails>();
       String qry = "BEGIN em_metric_ui.get_charts_extra_info(?,?,?,?,?,?,?); end;";
       int dataToFetch = 1;
       if (getMetricSettingsBean().getTimePeriod() != null)
       {
         TimePeriod.Period period = (TimePeriod.Period)getMetricSettingsBean().getTimePeriod().getPeriod();
         switch (period) {
           
           case LAST_24_HOURS:
             dataToFetch = 1;
             break;
          case LAST_7_DAYS:
             dataToFetch = 7;
             break;
          case LAST_31_DAYS:
             dataToFetch = 31;
             break; 
          case CUSTOM_LAST_N_HOURS:
            dataToFetch = getMetricSettingsBean().getTimePeriod().getLastNHour() / 24;
            break; 
          case CUSTOM:
             dataToFetch = -1;
             break;
          default:
        	  dataToFetch = 31;
        	  break;
           
         }
       }

       try
       {
         conn = EMExecutionContext.getExecutionContext().getConnection();

        getTargetTimezone(conn,getTargetName(),getTargetType());
         pstmt = (OracleCallableStatement)conn.prepareCall(qry);
         pstmt.setString(1,getTargetName());
         pstmt.setString(2,getTargetType());
         pstmt.setInt(3,dataToFetch);

         if (getMetricSettingsBean().getTimePeriod() != null)
           m_log.log(Level.INFO,"get_chart_info " + getMetricSettingsBean().getTimePeriod().getStartDate() + " end " + getMetricSettingsBean().getTimePeriod().getEndDate() +" n Hours " + getMetricSettingsBean().getTimePeriod().getLastNHour() + "  " + getMetricSettingsBean().getTimePeriod().getPeriod(),new Object[0]);

	     // Explicit start and end dates are bound only for a custom period with both dates;
	     // otherwise both inputs are null. Parameters 4 and 5 are also read back as the range the
	     // procedure reports.
	     if ((dataToFetch == -1) && (getMetricSettingsBean().getTimePeriod().getStartDate() != null) && (getMetricSettingsBean().getTimePeriod().getEndDate() != null))
	     {
	       pstmt.setDate(4, new java.sql.Date(getMetricSettingsBean().getTimePeriod().getStartDate().getTime()));
	       pstmt.setDate(5, new java.sql.Date(getMetricSettingsBean().getTimePeriod().getEndDate().getTime()));
	 
	     }
	     else
	     {
	       pstmt.setNull(4, 91);
	      	 pstmt.setNull(5, 91);
	      }
	      pstmt.registerOutParameter(4, 91);
	      pstmt.registerOutParameter(5, 91);
        pstmt.registerOutParameter(6,OracleTypes.CURSOR);
        pstmt.registerOutParameter(7,OracleTypes.CURSOR);
         pstmt.setFetchSize(50);
         pstmt.execute();

         //reported start and end of the chart range
         Timestamp startTimeRep = pstmt.getTimestamp(4);
         Timestamp endTimeRep = pstmt.getTimestamp(5);

         rs = pstmt.getCursor(6);

         while(rs != null && rs.next())
         {
           Timestamp startTime = rs.getTimestamp("OCCURRENCE_START_TIME");
           Timestamp endTime = rs.getTimestamp("OCCURRENCE_END_TIME");
           String reason = rs.getString("REASON");
           MetricChartDetails det = new MetricChartDetails();
           det.setSeverityStartDate(startTime);
           det.setSeverityEndDate(endTime);
           
           // Code 5 marks a blackout bar, which sends it to the availability-label tooltip branch
           // of getRefObjects.
           det.setStartSeverityCode(5);     
           StringBuffer sb = new StringBuffer("");
           sb.append(bundle.getString("BLACKOUT_NAME")).append(" : ").append(rs.getString("BLACKOUT_NAME")).append("<br>");

           String started =(String)getMetricSettingsBean().getLocalizedTimeStampWithTZ().get(rs.getTimestamp("OCCURRENCE_START_TIME"));
           String endTimeS =(String)getMetricSettingsBean().getLocalizedTimeStampWithTZ().get(endTime);

           sb.append(bundle.getString("START_TIME")).append(" : ").append(started).append("<br>");
           sb.append(bundle.getString("END_TIME")).append(" : ").append(endTimeS).append("<br>");
           if (reason != null)
           {
           sb.append(bundle.getString("BLACKOUT_REASON")).append(" : ").append(reason).append("<br>");
           }
           det.setShortDescription(sb.toString());
           blackouts.add(det);
         }

         //set min start time
         if(blackouts.size() > 0 )
         {

           // Only the first blackout is adjusted: a null start, or a start before the reported
           // range start, is moved to that range start.
           MetricChartDetails det = blackouts.get(0);
           if(det.getSeverityStartDate() == null)
           {
             //first bar set the start date to the min start date range
             det.setSeverityStartDate(startTimeRep);
           }
          else if(det.getSeverityStartDate().before(startTimeRep))
             det.setSeverityStartDate(startTimeRep);

         }

         //select to getTarget availability history
         targetStatusList = new ArrayList<MetricChartDetails>();
         rsAvail = pstmt.getCursor(7);

         while(rsAvail.next())
         {
           int status = rsAvail.getInt("current_status");
           Date startA = rsAvail.getTimestamp("START_COLLECTION_TIMESTAMP");
           Date endA = rsAvail.getTimestamp("END_COLLECTION_TIMESTAMP");
          // An availability interval with no end is still open, so it is closed at the reported
          // chart end.
          if(endA == null)
            endA = endTimeRep;

           MetricChartDetails det = new MetricChartDetails();

           det.setSeverityStartDate(startA);
           det.setSeverityEndDate(endA);
           det.setStartSeverityCode(status);

           targetStatusList.add(det);

         }

         if(targetStatusList.size() > 0)
         {

           // Only the first availability entry is checked; a null start takes the reported range
           // start and is flagged as altered.
           MetricChartDetails det =  targetStatusList.get(0);
           if(det.getSeverityStartDate() == null)
           {
             det.setSeverityStartDate(startTimeRep);
             det.setStartTimeAltered(true);
           }
         }

       }       
       catch (SQLException sqle)
       {
         // On a database error the blackouts read so far are returned. targetStatusList is left as
         // it was, or partly filled if the error came during the availability cursor.
         m_log.severe("Error fetching blackout data for AllMetrics Target " + getTargetName() + " target Type " +getTargetType() + " Duration " + dataToFetch, sqle);
         return blackouts;
       }


       finally
     {
         // Runs on every path, closing the connection, statement and both cursors.
         JDBCUtil.close(conn, pstmt, rs);
         JDBCUtil.close(rsAvail);
       }


     return blackouts;
   }

  /**
   * True only when some series unit is one of the four percent unit ids listed below; false with
   * no data source or no unit map.
   */
  public boolean isShowY1Title()
  {
    boolean val = false;
    if(getMetricSettingsBean().getMetricChartDS() == null) return false;
    Map<String,String> s = getMetricSettingsBean().getMetricChartDS().getSeriesUnits();
    if(s==null) return false;

    Collection cl = s.values();
    if(cl != null && cl.size() > 0)
    {
      if(cl.contains("em__sys__generic_percent") ||
         cl.contains("em__sys__standard_percent") ||
         cl.contains("EM_SYS_STANDARD_PERCENT_PERCENT") ||
         cl.contains("EM_SYS_STANDARD_UTILIZATION_PERCENTAGE"))
        val= true;
     
    }
    return val;
  }

    /**
     * Builds threshold bands per series and caches them in warnCritBars. Series are distinct
     * target names in data order, and the series index is their position. Example with a Greater
     * operator, warning 80 and critical 90: a warning band 80–90, a critical band from 90 upward
     * and, for a single series, lines at 80 and 90. Lesser operators swap the edges.
     */
    public List<ReferenceObject> getWarningCriticalBars()
   {
     List<ReferenceObject> list =  new ArrayList<ReferenceObject>();
      MetricChartDS mcd = getModel().getMetricChartDS();
      List<MetricData> serInfo = new ArrayList<MetricData>();
      List<String> ser = new ArrayList<String>();
      if (mcd != null &&  mcd.getData() != null) {
        for ( MetricData m :  mcd.getData()) {
          // Series are told apart only by target name, so key-compare series of one target
          // collapse into a single entry and use the single-series path.
          if(!ser.contains(m.getID().getTargetName())) {
            ser.add(m.getID().getTargetName());
            serInfo.add(m);
          }
        }
      }

      // With no chart data source an empty list is cached and returned.
      if (mcd == null) {
        warnCritBars = list;
        return list;
      }
      Map<String,ChartDataSource.ThresholdOperator> warnT = mcd.getWarningThresholdOperator();
      Map<String,ChartDataSource.ThresholdOperator> critT = mcd.getCriticalThresholdOperator();
      Map<String,Float> warnThresholdsMp =mcd.getWarningThreshold();
      Map<String,Float> critThresholdsMp = mcd.getCriticalThreshold();

     for(int i=0;i<ser.size();i++)
      {
        String series = ser.get(i);
         ChartDataSource.ThresholdOperator warnOperator =  warnT.get(series);
       ChartDataSource.ThresholdOperator critOperator =  critT.get(series);
         Float warnThreshold = warnThresholdsMp.get(series);
         Float critThreshold = critThresholdsMp.get(series);

         // With a single series, the first value of each threshold and operator map is used,
         // whatever its key.
         if(ser.size() == 1)
         {
           if(warnT != null & warnT.size() > 0)
            {
              Collection c = warnT.values();
              List<ChartDataSource.ThresholdOperator> temp = new ArrayList<ChartDataSource.ThresholdOperator>();
              temp.addAll(c);
              warnOperator = temp.get(0);
            }
           if(critT != null & critT.size() > 0)
           {
             Collection c = critT.values();
             List<ChartDataSource.ThresholdOperator> temp = new ArrayList<ChartDataSource.ThresholdOperator>();
             temp.addAll(c);
             critOperator = temp.get(0);
           }

           if(warnThresholdsMp != null & warnThresholdsMp.size() > 0)
           {
             Collection c = warnThresholdsMp.values();
             List<Float> temp = new ArrayList<Float>();
             temp.addAll(c);
             warnThreshold = temp.get(0);
           }


           if(critThresholdsMp != null & critThresholdsMp.size() > 0)
           {
             Collection c = critThresholdsMp.values();
             List<Float> temp = new ArrayList<Float>();
             temp.addAll(c);
             critThreshold = temp.get(0);
           }
         }
         // Missing thresholds become 0 here, and the line checks below treat any value of 0 or
         // less as no line.
         double warnignThr = (warnThreshold == null?0:(double)warnThreshold);
         double critThr = (critThreshold == null?0:(double)critThreshold);
         ReferenceObject rf = null;
         if(warnThreshold != null && warnOperator != null)
         {
           rf = new ReferenceObject();
           rf.setColor(GraphConstants.WARNING_BAND_COLOR);
           rf.setType(1);
           rf.setLocation(1);
           rf.setAssociation(31);
           rf.setSeries(i);
           switch(warnOperator)
           {
             case Greater:
             case Greater_Equal:
               rf.setLowValue(warnThreshold);
               if(critThreshold != null)
                 rf.setHighValue(critThreshold);
               break;

             case Lesser:
             case Lesser_Equal:
                 rf.setHighValue(warnThreshold);
                 if(critThreshold != null)
                     rf.setLowValue(critThreshold);
                 break;
            default:
                   rf.setLowValue(warnThreshold);
                   rf.setHighValue(warnThreshold);
                   break;
           }

           list.add(rf);
         }

         // The critical band also takes its direction from the warning operator.
         if(critThreshold != null && warnOperator != null)
         {
           rf = new ReferenceObject();
           rf.setColor(GraphConstants.CRITICAL_BAND_COLOR);
           rf.setType(1);
           rf.setLocation(1);
           rf.setAssociation(31);
           rf.setSeries(i);
           rf.setDisplayedInLegend(false);
           switch(warnOperator)
           {
             case Greater:
             case Greater_Equal:
               rf.setLowValue(critThreshold);
               break;

             case Lesser:
             case Lesser_Equal:
               rf.setHighValue(critThreshold);
               break;
             default:
               rf.setLowValue(critThreshold);
                rf.setHighValue(critThreshold);
            break;
           }

           list.add(rf);
         }



         if(ser.size() == 1)
         {
           if(warnignThr > 0 )
           {
             rf = new ReferenceObject();
             rf.setLineValue(warnignThr);
             rf.setColor(GraphConstants.WARNING_BAND_COLOR);
             rf.setType(0);
             rf.setLocation(1);
             rf.setAssociation(46);
             rf.setDisplayedInLegend(false);
             rf.setLineWidth(2);
             rf.setShortDesc(bundle.getString("WARNING_THRESHOLD") + "<br>" + bundle.getString("VALUE") + " : " + warnignThr);
             list.add(rf);
           }

           if(critThr > 0)
           {
             rf = new ReferenceObject();
             rf.setLineValue(critThr);
             rf.setColor(GraphConstants.CRITICAL_BAND_COLOR);
             rf.setType(0);
             rf.setLocation(1);
             rf.setAssociation(46);
             rf.setDisplayedInLegend(false);
             rf.setLineWidth(2);
             rf.setShortDesc(bundle.getString("CRITICAL_THRESHOLD") + "<br>" + bundle.getString("VALUE") + " : " + critThr);
             list.add(rf);
           }

         }
        }
      warnCritBars  = list;
      return list;
    }

  public Map<Integer, ReferenceObject> getBlackOutBars()
  {
    return blackOutBars;
  }

  public List<MetricChartDetails> getTargetStatusList()
  {
    return targetStatusList;
  }
   
  
  /**
   * Reads the preference object from the viewScope map; the result is null if it was never stored,
   * and callers dereference it directly.
   */
  public AllMetricUserPref getAllMetricUserPref()
  {
    Map sessionMap = (Map)AdfUtil.resolveVariable("viewScope");
    AllMetricUserPref userPref = (AllMetricUserPref)sessionMap.get("core_metrics_model_all_metric_userpref");
    return userPref;
  }

   /**
    * Recomputes when the cache is null or empty, so an empty result is rebuilt on every read.
    */
   public List<ReferenceObject> getWarnCritBars()
   {
     if(warnCritBars == null || warnCritBars.size() == 0)
     {
       getWarningCriticalBars();
     }
     return warnCritBars;
   }

   /*
    * Returns true if time period is not longer than the last 24 hrs;
    * min max is shown only for such periods.
    */
   public boolean isShowLessThen24Hrs()
   {
     MetricSettingsBean model = getMetricSettingsBean();
     TimePeriod timePeriod = model.getTimePeriod();
     if(timePeriod != null)
     {
       TimePeriod.Period period = (TimePeriod.Period)timePeriod.getPeriod();
       switch (period) {
         case LAST_24_HOURS:
          return true;
         case LAST_7_DAYS:
          return false;
         case LAST_31_DAYS:
          return false;
        case CUSTOM_LAST_N_HOURS:
          {
            timePeriod.getLastNHour();
            if (timePeriod.getLastNHour() <= 24)
              return true;
            else
              return false;
          } 
        case CUSTOM:
          if (timePeriod.getStartDate() != null && timePeriod.getEndDate() != null)
          {
            long end = timePeriod.getEndDate().getTime();
            long start = timePeriod.getStartDate().getTime();
            if (end - start > 24 * 3600 * 1000)
              return false;
            else
              return true;
          }
          else
          {
            return true;
          }
         default: return false;
       }
     }
    return true;
   }

   /**
    * True when there is no view data control, or when the period is 24 hours or shorter.
    */
   public boolean getDisableShowMinMaxChoice()
   {
     MetricSettingsBean model = getMetricSettingsBean();
      ViewDataControl vd = model.getViewDataControl();
       if(vd == null) return true;
     return isShowLessThen24Hrs();
   }
  
   /**
    * Returns a new list of raw points collected strictly after the last min/max point with a
    * value, in their original order. The backward scan stops before index 0, so index 0 is the
    * fallback. With no min/max data, all points are copied.
    */
   public List<MetricData> getLast1DayData()
   {
     List<MetricData> dataNoMinMax = new ArrayList<MetricData>();
     List<MetricData> data = getMetricSettingsBean().getMetricChartDS().getData();
     if(data == null || data.size() == 0) return dataNoMinMax;
     
     List<MetricData> minMaxData = getMetricSettingsBean().getMetricChartDS().getMinMaxSeriesData();
     if(minMaxData == null || minMaxData.size() == 0)
     {
       dataNoMinMax.addAll(data);
       return dataNoMinMax;
     }
     else
     {
       MetricData lastMinMaxData = null;
       //get last non null value
       for(int i=minMaxData.size()-1;i>0;i--)
       {
         if(minMaxData.get(i).getDoubleValue() != null)
         {
           lastMinMaxData = minMaxData.get(i);
           break;
         }
       }
       if(lastMinMaxData == null)
         lastMinMaxData = minMaxData.get(0);
       
       
       Date lastCollectionTime = lastMinMaxData.getCollectedTime();
       for(int i=data.size() -1;i>=0;i--)
       {
         MetricData d = data.get(i);
         if(d.getCollectedTime().after(lastCollectionTime))
         {
           m_log.log(Level.INFO,"Adding " + d.getCollectedTime(),new Object[0]);
           // Inserting at the front while walking backwards keeps the points in ascending order.
           dataNoMinMax.add(0,d);
         }
       }
       
       return dataNoMinMax;
     }
   }

  public void generateMinMaxForLast1Day()
  {


  }

  /**
   * Takes the leading points collected strictly before end and stops at the first later point, so
   * the input must be in time order. The start argument is not read. It also removes every point
   * before end from the caller's list, and that removal is what lets the bucketing loop in
   * getFormattedChartData finish.
   */
  private List<MetricData> getDataForTimeRange(List<MetricData> data,Date start,Date end)
  {
    List<MetricData> rangeData = new ArrayList<MetricData>(); 
    
    if(data == null || data.size() == 0 ) return rangeData;
    
    for(MetricData d: data)
    {
      
      m_log.log(Level.INFO,"CollectedTime " + d.getCollectedTime() + " end " + end,new Object[0]);
      if(d.getCollectedTime().before(end))
        rangeData.add(d);
      else
        break;
    }
    //remove
    int rangeSize = rangeData.size();
    if(rangeSize > 0) {
      for(int i=data.size()-1;i>=0;i--){
        if(data.get(i).getCollectedTime().before(end))
          data.remove(i);
      }
    }
    return rangeData;
  }
    
    
  /**
   * Null values are kept as MAX points with null values so the series breaks at gaps, and one MAX
   * point is added at the largest value, with the earliest point winning ties. Example: 3, null,
   * 7, 7 gives a null point and 7 at its first time, sorted by time. Empty input returns null.
   */
  private List<MetricData> getMaxValuesWithSeriesBreak(List<MetricData> data){
    
    List<MetricData> maxVals = new ArrayList<MetricData>();
    
    if(data == null || data.size() == 0) return null;
    boolean maxValueSet = false;
    MetricData max  = null;
    for(MetricData d: data)
    {
      m_log.log(Level.INFO,"Max Values " + d.getDoubleValue(),new Object[0]);
      if(d.getDoubleValue() == null)
      {
        MetricData d1 = new MetricData("MAX",d.getCollectedTime(),d.getDoubleValue(),true);
        maxVals.add(d1);
      }
      else
      {
        if(!maxValueSet){
          max = d;
          maxValueSet = true;
        }

        if(d.getDoubleValue() > max.getDoubleValue())
          max = d;
      }
    }
    
    if(max != null)
    {
      MetricData d1 = new MetricData("MAX",max.getCollectedTime(),max.getDoubleValue(),true);  
      maxVals.add(d1);
      m_log.log(Level.INFO,"Selected Max Values is " + d1.getDoubleValue(),new Object[0]);
      Collections.sort(maxVals,MetricChartDS.DEFAULT_METRIC_DATA_COMPARATOR);
    }
    
    return maxVals;    
    
  }

  /**
   * Mirror of the max helper: null gaps become MIN points, plus one MIN point at the smallest
   * value, with the earliest winning ties.
   */
  private List<MetricData> getMinValuesWithSeriesBreak(List<MetricData> data){
    
    List<MetricData> minVals = new ArrayList<MetricData>();
    
    if(data == null || data.size() == 0) return null;
    boolean minValueSet = false;
    MetricData min  = null;
    for(MetricData d: data)
    {
      if(d.getDoubleValue() == null)
      {
        MetricData d1 = new MetricData("MIN",d.getCollectedTime(),d.getDoubleValue(),true);
        minVals.add(d1);
      }
      else
      {
        if(!minValueSet){
          min = d;
          minValueSet = true;
        }

        if(d.getDoubleValue() < min.getDoubleValue())
          min = d;
      }
    }
    //add value to min max
    if(min != null)
    {
      MetricData d1 = new MetricData("MIN",min.getCollectedTime(),min.getDoubleValue(),true);
      minVals.add(d1);
      m_log.log(Level.INFO,"Selected Min Value is " + d1.getDoubleValue(),new Object[0]);
      Collections.sort(minVals,MetricChartDS.DEFAULT_METRIC_DATA_COMPARATOR);
    }
    
    return minVals;    
    
  }

  public void setShowTreeByMetrics(boolean showTreeByMetrics) {
    this.showTreeByMetrics = showTreeByMetrics;
  }

  public boolean isShowTreeByMetrics() {
    return showTreeByMetrics;
  }
   
   /**
    * Returns the timezone region from the first matching target row, or null if none. It closes
    * its own statement and result set but leaves the caller's connection open.
    */
   public static String getTargetTimezone(Connection conn, String targetName, String targetType)
   throws SQLException
 {
   String tx = null;
   ResultSet rs = null;
   OraclePreparedStatement pstmt = null;
   try
   {
     pstmt = (OraclePreparedStatement)conn.prepareCall("SELECT TIMEZONE_REGION FROM mgmt_targets where target_name=? and target_type=?");
     pstmt.setString(1,targetName);
     pstmt.setString(2,targetType);
     rs = pstmt.executeQuery();
 
    if (rs.next())
    {
      tx = rs.getString(1);
    }
	
   }
	
  finally
  {
    JDBCUtil.close(pstmt, rs);
  }


  return tx;
 }
  /**
   * The summary text depends on whether the user has any charts or display-priority charts for the
   * target type.
   */
  public String getTargetOverviewText() {
    MetricSettingsBean model = getMetricSettingsBean();
    if ((model.getTargetTypeChartsList() == null || model.getTargetTypeChartsList().size() == 0) && (model.getDisplayPriorityTgtTypeChartList() == null || model.getDisplayPriorityTgtTypeChartList().size() == 0)) {
       return  coreMetricBundle.getString("ALL_METRICS_SUMMARY_NONE");
    }
    return coreMetricBundle.getString("ALL_METRICS_SUMMARY_USERDM");
  }

  /**
   * Clears both flags, then searches the user charts by metric group and column. A non-blank
   * current key must equal the chart's key after trimming; a blank key matches any chart. The
   * first match returns before the display-priority list is checked, so at most one flag ends up
   * true. The display-priority match ignores keys.
   */
  public void checkMetricInUserDMC() {
    MetricSettingsBean model = getModel();
	List<TargetTypeChart> tgtTypeCharts = model.getTargetTypeChartsList();
    setMetricAddedToUserDMC(false);
    setMetricAddedToDisplayPriority(false);

	if(tgtTypeCharts != null){
	  for(TargetTypeChart ch: tgtTypeCharts){
	    if(ch.getMetricGroup().equals(model.getMetricName()) && ch.getMetricColumn().equals(model.getMetricColumnName())){
		  if(model.getKeyValue() != null && model.getKeyValue().trim().length()>0){
		    if(model.getKeyValue().trim().equals(ch.getKeyValue().trim())){
		      setMetricAddedToUserDMC(true);
			  return;
		    }
		  } else{
		    setMetricAddedToUserDMC(true);
			return;
		  }
		}
	  }
	}
	tgtTypeCharts = model.getDisplayPriorityTgtTypeChartList();
	if(tgtTypeCharts != null){
	  for(TargetTypeChart ch: tgtTypeCharts){
	    if(ch.getMetricGroup().equals(model.getMetricName()) && ch.getMetricColumn().equals(model.getMetricColumnName())){
		  setMetricAddedToDisplayPriority(true);
		  return;			
		}
	  }
	}
  }
  /**
   * These start null, but the is-getters always run checkMetricInUserDMC first, which sets both
   * before they are unboxed.
   */
  private Boolean metricAddedToUserDMC = null;
  private Boolean metricAddedToDisplayPriority = null;
  public void setMetricAddedToUserDMC(boolean metricAddedToUserDMC) {
    this.metricAddedToUserDMC = metricAddedToUserDMC;
  }

  /**
   * Recomputed on every read from the current chart lists and selection.
   */
  public boolean isMetricAddedToUserDMC() {
    checkMetricInUserDMC();
    return metricAddedToUserDMC;
  }


  public void setMetricAddedToDisplayPriority(boolean metricAddedToDisplayPriority) {
    this.metricAddedToDisplayPriority = metricAddedToDisplayPriority;
  }

  public boolean isMetricAddedToDisplayPriority() {
    checkMetricInUserDMC();
    return metricAddedToDisplayPriority;
  }
  private String metricUnit = null;
  private boolean meticUnitAvailable = false;
  public void setMetricUnit(String metricUnit) {
    this.metricUnit = metricUnit;
  }

  public String getMetricUnit() {
    return metricUnit;
  }

  public void setMeticUnitAvailable(boolean meticUnitAvailable) {
    this.meticUnitAvailable = meticUnitAvailable;
  }

  public boolean isMeticUnitAvailable() {
    return meticUnitAvailable;
  }

  /**
   * The selected node must be a metric column with a non-null unit. A blank unit or NA clears the
   * unit; anything else is localized with its nlsid for the target type.
   */
  public void updateMetricUnit(){
    MetricSettingsBean model = getModel();
    TreeItem treeItem = model.getSelectedTreeNode();
    String unit = ((MetricColumnTreeItemDetails)treeItem.getNode()).getUnit();
    if((unit.trim().length() == 0) ||UNIT_NA.equalsIgnoreCase(unit)){
    	setMeticUnitAvailable(false);
    	metricUnit = null;
    }else{
    	String unitNlsID =  ((MetricColumnTreeItemDetails)treeItem.getNode()).getUnitNlsid();
    	metricUnit = TargetMetricUtil.getLocalizedDisplayLabel(model.getTargetType(), unit,unitNlsID );
    	setMeticUnitAvailable(true);
    }
  }




/**
 * Plain property; not read elsewhere in this class.
 */
public void setOperator(String m_operator) {
	this.m_operator = m_operator;
}

public String getOperator() {
	return m_operator;
}
  
}
