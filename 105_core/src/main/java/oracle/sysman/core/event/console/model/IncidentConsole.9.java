package oracle.sysman.core.event.console.model;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import oracle.adf.view.faces.bi.component.graph.Series;
import oracle.sysman.core.event.common.uimodel.fwk.DualKeyItem;
import oracle.sysman.core.event.common.uimodel.fwk.GraphAttributesObject;
import oracle.sysman.core.event.console.uimodel.am.IncMgrAMImpl;
import oracle.sysman.core.event.console.view.ConsoleUtil;
import oracle.sysman.emSDK.model.EMObject;
import org.apache.myfaces.trinidad.model.ChildPropertyTreeModel;
import org.apache.myfaces.trinidad.model.TreeModel;

public class IncidentConsole extends EMObject
{
  /**
   * Splits the charts into rows of m_numPieColumns, filling each row in order. index carries over
   * between rows, so every element is placed exactly once up to the row limit. With 6 charts and 4
   * columns, the rows are [0..3] and [4..5].
   */
  public List<List<ChartObject>> getOrderedElements ()
  {
    int list_size = this.getElements().size();
    int index = 0;
    int max_rows = this.getNumPieRows();

    List<List<ChartObject>> list_to_return= new ArrayList<List<ChartObject>> ();

    for (int i = 0; i < max_rows; i++)
    {
      List<ChartObject> row = new ArrayList<ChartObject> ();

      // The bound (i+1)*m_numPieColumns ends the current row. The list_size check stops a short
      // final row from reading past the end.
      for (; index < ((i+1)*m_numPieColumns) && index < list_size; index++)
      {
        row.add(this.getElements().get(index));
      }
 
      list_to_return.add(row);
    }

    return list_to_return;
  }

  /**
   * Returns 1, 2 or 3 rows for at most one, two, or more than two rows' worth of charts. Because
   * of this cap, getOrderedElements never lays out more than 3 * m_numPieColumns charts, and any
   * further elements are left out.
   */
  public int getNumPieRows()
  {
    int size = this.getElements().size();

    if (size <= m_numPieColumns)
      return 1;
    else if (size <= (2 * m_numPieColumns))
      return 2;
    else
      return 3; // will never create more than 12 charts.
  }

  private final int MAX_PIE_COLUMNS = 4;
  private int m_numPieColumns = MAX_PIE_COLUMNS;

  private HashMap<String, Object> mDashboardData;
  private List<FilterTreeNode> mFilterNodes;
  private TreeModel m_searchTree;
  List<FilterItem> mFiltersOnView;
  
  private boolean mTargetTypeFilterValid = false;
  private boolean mTargetNameFilterValid = false;
  private List<String> mTargetTypeOtherFilter;
  private List<String> mTargetNameOtherFilter;
  
  private HashMap<String, String> mapAttributeNames;
  private HashMap<String, Integer> mapAttributeOrder;
  private HashMap<String,HashMap<String,Color>> mAttribColorMap;
  private ArrayList<Color> mDefaultColors;
  public List<GraphAttributesObject> mGraphAttributesList;
  public List<ChartObject> mChartList;
  
  /**
   * If no chart list exists yet, the graph attribute objects are built first. Then the dashboard
   * data is fetched and the filter tree is rebuilt from it. getFilterNodes reads mDashboardData,
   * so setDashboardData must run before it.
   */
  public void getDataPoints()
  {
    if(mChartList == null || mChartList.size() == 0)
    {
        getGraphAttributeObjects();
    }
    
    setDashboardData(this.getDataPointsForAttributesList(mChartList));
    getFilterNodes();
  }
  
  /**
   * Rebuilds mGraphAttributesList from chartList, fetches the dashboard data for it, and refills
   * each chart's graph rows, series colors and key-to-value map. mGraphAttributesList must be
   * non-null, since it is cleared in place.
   */
  public HashMap<String, Object> getDataPointsForAttributesList (List<ChartObject> chartList)
  {
    IncMgrAMImpl am = ConsoleUtil.getApplicationModuleForConsole();
    
    mGraphAttributesList.clear();
    for(int i=0;i<chartList.size();i++)
    {
        mGraphAttributesList.add(((ChartObject)chartList.get(i)).getGraphAttributesObject());
    }

    HashMap<String, Object> dashboardData = am.getIncidentDashboardData(mGraphAttributesList);
    
    //for each of the GraphObjects get its graph dataPoints
    HashMap<String,String> supportMap = new HashMap<String, String>();
    
    for(int i=0;i<chartList.size();i++)
    {
        GraphAttributesObject g = ((ChartObject)chartList.get(i)).getGraphAttributesObject();
        ChartObject chObj = chartList.get(i);
        // The existing graph data list is cleared and reused rather than replaced, so rows from an
        // earlier refresh never linger.
        List <Object[]> tempObjects = chObj.getGraphData();
        if(tempObjects == null)
        {
            tempObjects = new LinkedList(); ;
        }
        else 
        {
            tempObjects.clear();
        }
        chObj.setGraphData(tempObjects);
        // Null keys become empty strings so they can serve as map keys and graph labels. Each item
        // adds one row in the form {key2, key1, count}.
        List<DualKeyItem> data = g.getGraphData();
        String attribute1 = g.getAttribute1();
        HashMap<String,Color> colorMap = mAttribColorMap.get(attribute1);
        HashMap<Integer, Series> seriesColorMap= chObj.getGraphSeriesColors();
        
        if(seriesColorMap == null)
        {
            seriesColorMap = new HashMap();
        }
        supportMap.clear();
        int index = 0;
        HashMap<String, Object> internalValueMap = chObj.getGraphKeyValue();
        if(internalValueMap == null)
        {
            internalValueMap = new HashMap();
        }
        if(data != null){
            for(DualKeyItem key : data){
                String key1 = key.getKey1();
                if(key1 == null)
                {
                    key1="";   
                }
                String key2 = key.getKey2();
                if(key2 == null)
                {
                    key2="";
                }
                internalValueMap.put(key1,key.getKey1Value());
                internalValueMap.put(key2,key.getKey2Value());

                List <Object []> GraphData= chObj.getGraphData();
                GraphData.add(new Object[]{key2,key1,key.getCount()});
                chObj.setGraphData(GraphData);
                // supportMap ensures that a series color is assigned once per distinct key1 within
                // this chart. It is cleared for every chart, and index counts only the series
                // actually colored.
                if(supportMap.get(key1)==null)
                {
                    //new color needs to be added
                    if(colorMap!=null && key.getKey1Value() != null){
                        Color color = colorMap.get(key.getKey1Value().toString());
                        
                        if(color != null){
                                Series series = new Series();
                                series.setIndex(index);
                                series.setColor(color);
                                seriesColorMap.put(index, series);
                                supportMap.put(key1,"True");
                                index = index+1;    
                        }
                        
                    }else {
                        // Otherwise the default palette is cycled by index modulo 15.
                        // mDefaultColors must therefore hold at least 15 colors.
                        Color color = mDefaultColors.get(index%15);
                        Series series = new Series();
                        series.setIndex(index);
                        series.setColor(color);
                        seriesColorMap.put(index, series);
                        supportMap.put(key1,"True");
                        index = index+1;
                    }
                }
            }
        }
        // Empty color and value maps are stored as null rather than as empty maps.
        if(seriesColorMap != null && seriesColorMap.size() ==0)
        {
            seriesColorMap = null;
        }
        chObj.setGraphSeriesColors(seriesColorMap);
        if(internalValueMap !=null && internalValueMap.size() == 0)
        {
            internalValueMap= null;
        }
        chObj.setGraphKeyValue(internalValueMap);
    }
    
    return dashboardData;
  }
  
  /**
   * Starts from empty attribute and chart lists, so getDataPoints rebuilds the default graph
   * objects. The resulting list is then saved as the customization for view "5".
   */
  public void resetCustomizationToDefault(){
    mGraphAttributesList = new ArrayList();
    mChartList        = new ArrayList();
    getDataPoints();
    //save to MDS

    IncMgrAMImpl am = ConsoleUtil.getApplicationModuleForConsole(); 
    am.saveCustomizationForDashboard(getViewFromMDS("5"),mGraphAttributesList);
    
  }

  /**
   * Returns the newest count minus the one before it, for example [3, 5, 9] gives 4. It returns
   * null when fewer than two counts exist or when they are equal, so an unchanged value shows no
   * delta.
   */
  private Integer deltaInLastCycles(ArrayList<Integer> issueCounts)
  {
    int delta = 0;
    if(issueCounts.size() > 1)
    {
        delta=issueCounts.get(issueCounts.size()-1) - issueCounts.get(issueCounts.size()-2);
    }
    if(delta == 0)
    {
        return null;
    }
    return delta;
    
  }

  /**
   * Each of these delta getters loads the dashboard data once if it is missing. That load also
   * records the first history entry, so a delta can appear only from the second refresh onward.
   */
  public Integer getOpenIssCountDelta()
  {
    if(mDashboardData == null)
{
        setDataForGraphs();
    }

    HashMap<String,ArrayList<Integer>> dashboardTimedData = 
      (HashMap <String,ArrayList<Integer>>)ConsoleUtil.getSessionObject("DashboardTimedData");

    // A refresh interval of -1 suppresses deltas even when history exists. If the count list for
    // this key is missing, deltaInLastCycles is handed null.
    if(dashboardTimedData != null && getRefreshTimeInterval() != -1)
    {
        ArrayList<Integer> openIssueCounts = dashboardTimedData.get("OpenIssCount");
        return deltaInLastCycles(openIssueCounts);
    }

    return null;
  }

  public Integer getFatalIssCountDelta()
  {
    if(mDashboardData == null)
    {
        setDataForGraphs();
    }

    HashMap<String,ArrayList<Integer>> dashboardTimedData = 
      (HashMap <String,ArrayList<Integer>>)ConsoleUtil.getSessionObject("DashboardTimedData");

      if(dashboardTimedData != null && getRefreshTimeInterval() != -1)
      {
        ArrayList<Integer> fatalIssueCounts= dashboardTimedData.get("FatalIssCount");
        return deltaInLastCycles(fatalIssueCounts);
      }

      return null;

  }

  public Integer getEscIssCountDelta()
  {
    if(mDashboardData == null)
    {
        setDataForGraphs();
    }

    HashMap<String,ArrayList<Integer>> dashboardTimedData = 
      (HashMap <String,ArrayList<Integer>>)ConsoleUtil.getSessionObject("DashboardTimedData");

    if(dashboardTimedData != null && getRefreshTimeInterval() != -1)
    {
       ArrayList<Integer> escIssueCounts= dashboardTimedData.get("EscIssCount");
       return deltaInLastCycles(escIssueCounts);
    }

    return null;

  }

  public Integer getUnAssignedIssCountDelta()
  {
    if(mDashboardData == null)
    {
        setDataForGraphs();
    }

    HashMap<String,ArrayList<Integer>> dashboardTimedData = 
      (HashMap <String,ArrayList<Integer>>)ConsoleUtil.getSessionObject("DashboardTimedData");

    if(dashboardTimedData != null && getRefreshTimeInterval() != -1)
    {
        ArrayList<Integer> unAssignedIssueCounts= dashboardTimedData.get("UnAssignedIssCount");
        return deltaInLastCycles(unAssignedIssueCounts);
    }

    return null;
  }

  public Integer getUnAcknowledgedIssCountDelta()
  {
    if(mDashboardData == null)
    {
        setDataForGraphs();
    }

    HashMap<String,ArrayList<Integer>> dashboardTimedData = 
      (HashMap <String,ArrayList<Integer>>)ConsoleUtil.getSessionObject("DashboardTimedData");

    if(dashboardTimedData != null && getRefreshTimeInterval() != -1)
    {
        ArrayList<Integer> unAckIssueCounts= dashboardTimedData.get("UnAcknowledgedIssCount");
        return deltaInLastCycles(unAckIssueCounts);
    }

    return null;
   }

  /**
   * These count getters lazily load the snapshot on first access. A missing key yields null.
   */
  public Integer getOpenIssCount()
  {
    if(mDashboardData == null)
    {
        setDataForGraphs();
    }
    return (Integer)mDashboardData.get("OpenIssCount");
  }

  public Integer getEscIssCount()
  {
    if(mDashboardData == null)
    {
        setDataForGraphs();
    }
    return (Integer)mDashboardData.get("EscIssCount");
  }

  public Integer getFatalIssCount()
  {
    if(mDashboardData == null)
    {
        setDataForGraphs();
    }
    return (Integer)mDashboardData.get("FatalIssCount");
  }
  
  public Integer getAgeIssWeekCount()
  {
    if(mDashboardData == null)
    {
        setDataForGraphs();
    }
    return (Integer)mDashboardData.get("AgeIssWeekCount");
  }
  
  public Integer getUnAssignedIssCount()
  {
    if(mDashboardData == null)
    {
        setDataForGraphs();
    }
    return (Integer)mDashboardData.get("UnAssignedIssCount");
  }
  
  public Integer getUnAcknowledgedIssCount()
  {
    if(mDashboardData == null)
    {
        setDataForGraphs();
    }
    return (Integer)mDashboardData.get("UnAcknowledgedIssCount");
  }

  /**
   * Rebuilds the filter tree from the "BasicParameterCounts" entry of the dashboard data. It
   * creates one parent node per attribute and one child per value, with both levels sorted by
   * NODE_COMPARATOR. mDashboardData must already be set.
   */
  public void getFilterNodes()
  {
      if(mFilterNodes != null && mFilterNodes.size() > 0)
      {
          mFilterNodes.clear();
      }
      else {
        mFilterNodes = new ArrayList<FilterTreeNode>();
      }
      
      HashMap<String, HashMap<String, DualKeyItem>> basicParamsCount = (HashMap <String, HashMap<String, DualKeyItem>>)mDashboardData.get("BasicParameterCounts");
     
      
      // for all the primary elements of the filter
      for(String basicAttribute : basicParamsCount.keySet())
      {
          HashMap <String, DualKeyItem> primaryCounts = basicParamsCount.get(basicAttribute);
          Integer basicAttributeOrder = mapAttributeOrder.get(basicAttribute);
          String basicAttributeLabel  = mapAttributeNames.get(basicAttribute);
          FilterItem pfi = null;
          FilterTreeNode primaryTreeNode = null;
          // Target name and target type nodes with more than 20 values get a "Top 20" suffix on
          // their label. While the matching filter flag is false, the list of their values is
          // rebuilt from scratch here.
          boolean targetMoreThan20 = ((primaryCounts.keySet().size()>20)?true:false);
          if("TargetName".equalsIgnoreCase(basicAttribute) && targetMoreThan20)
          {
              //add Top 20 to the label
            basicAttributeLabel =basicAttributeLabel+" "+ConsoleUtil.getUiMessage("TOP_20");
            pfi = new FilterItem(basicAttribute, basicAttributeLabel, basicAttribute, basicAttributeLabel);
            primaryTreeNode = new FilterTreeNode(pfi, true, 0,basicAttributeOrder);
            if(!mTargetNameFilterValid)
            {
                mTargetNameOtherFilter = new ArrayList<String>();
            }
          }else
          if("TargetType".equalsIgnoreCase(basicAttribute) && targetMoreThan20)
          {
              //add Top 20 to the label
              basicAttributeLabel =basicAttributeLabel+" "+ConsoleUtil.getUiMessage("TOP_20");
            pfi = new FilterItem(basicAttribute, basicAttributeLabel, basicAttribute, basicAttributeLabel);
            primaryTreeNode = new FilterTreeNode(pfi, true, 0,basicAttributeOrder);
              if(!mTargetTypeFilterValid)
            {
                mTargetTypeOtherFilter = new ArrayList<String>();
            }
          } else 
          {
            pfi = new FilterItem(basicAttribute, basicAttributeLabel, basicAttribute, basicAttributeLabel);
            primaryTreeNode = new FilterTreeNode(pfi, true, 0,basicAttributeOrder);
          }
          String paramValue = null;
          String paramLabel = null;
          for(String keyPrimaryParam : primaryCounts.keySet())
          {
              // adding the children nodes based on the primary nodes
              DualKeyItem dki = primaryCounts.get(keyPrimaryParam);
              if("TargetType".equalsIgnoreCase(basicAttribute) && (!mTargetTypeFilterValid) && targetMoreThan20 )
              {
                  mTargetTypeOtherFilter.add(dki.getKey1Value().toString());
              }else 
              if("TargetName".equalsIgnoreCase(basicAttribute) && (!mTargetNameFilterValid) && targetMoreThan20 )
              {
                  mTargetNameOtherFilter.add(dki.getKey1Value().toString());
              }
              
              
              // A missing count is shown as 0 rather than null.
              Integer childCount = primaryCounts.get(keyPrimaryParam).getCount();
              if(childCount ==  null)
              {
                  childCount = 0;
              }

              // Null values and labels become empty strings in the child item.
              paramValue = (dki.getKey1Value() != null)?dki.getKey1Value().toString():"";
              paramLabel = (dki.getKey1() != null)?dki.getKey1():"";
              
              FilterItem cfi = new FilterItem(basicAttribute, basicAttributeLabel, paramValue, paramLabel);
              
              FilterTreeNode childTreeNode = new FilterTreeNode(cfi, false, childCount,basicAttributeOrder);

              // Values already present in the view's filters are disabled, so they cannot be added
              // twice. The attribute and the value are compared without regard to case.
              if(mFiltersOnView != null){
                for(FilterItem fi : mFiltersOnView)
                {
                  if(fi.getAttribute().equalsIgnoreCase(basicAttribute) && fi.getValue().equalsIgnoreCase(dki.getKey1Value().toString())){
                    childTreeNode.setDisabled(true);
                  }
                }
              }
              
              primaryTreeNode.addChild(childTreeNode);
          }
          
          Collections.sort(primaryTreeNode.getChildren(),FilterTreeNode.NODE_COMPARATOR);
          mFilterNodes.add(primaryTreeNode);
      }
      
      // setting the mFilterNodes for the searchTreeModel
      Collections.sort(mFilterNodes,FilterTreeNode.NODE_COMPARATOR);
      setSearchTreeModel( new ChildPropertyTreeModel(mFilterNodes, "children"));
  }
  
  /**
   * The tree is built as a side effect of loading the dashboard data, so the first access triggers
   * that load.
   */
  public TreeModel getSearchTree() {
    if(mDashboardData == null)
    {
        setDataForGraphs();
    }
    
    return m_searchTree;
  }

  public void setSearchTreeModel(TreeModel searchTree)
  {
    this.m_searchTree = searchTree;
  }

  public void setDashboardData(HashMap<String, Object> mDashboardData_)
  {
    // Stores the new snapshot and appends its five counts to the rolling per-session history
    // behind the delta getters. A null argument clears the snapshot and leaves the history
    // untouched.
    this.mDashboardData = mDashboardData_;

    if(mDashboardData != null)
    {
        HashMap<String,ArrayList<Integer>> dashboardTimedData = 
          (HashMap <String,ArrayList<Integer>>)ConsoleUtil.getSessionObject("DashboardTimedData");

        if(dashboardTimedData == null)
        {
            dashboardTimedData =new HashMap<String,ArrayList<Integer>>();
        }
     
        ArrayList<Integer> openIssCount = dashboardTimedData.get("OpenIssCount");
        if(openIssCount == null)
        {
            openIssCount =new ArrayList<Integer>();
        }
        openIssCount.add((Integer)mDashboardData.get("OpenIssCount"));
        // The history keeps at most the six most recent refresh cycles. After the seventh add, the
        // oldest entry is dropped, so the list always holds the latest six values in arrival
        // order.
        if(openIssCount.size()> 6)
        {
            openIssCount.remove(0) ;
        }
        dashboardTimedData.put("OpenIssCount", openIssCount);

        ArrayList<Integer> escIssCount = dashboardTimedData.get("EscIssCount");
        if(escIssCount == null)
        {
            escIssCount =new ArrayList<Integer>();
        }
        escIssCount.add((Integer)mDashboardData.get("EscIssCount"));
        if(escIssCount.size()> 6)
        {
            escIssCount.remove(0) ;
        }
        dashboardTimedData.put("EscIssCount", escIssCount);

        ArrayList<Integer> fatalIssCount = dashboardTimedData.get("FatalIssCount");
        if(fatalIssCount == null)
        {
            fatalIssCount =new ArrayList<Integer>();
        }
        fatalIssCount.add((Integer)mDashboardData.get("FatalIssCount"));
        if(fatalIssCount.size()> 6)
        {
              fatalIssCount.remove(0) ;
        }
        dashboardTimedData.put("FatalIssCount", fatalIssCount);

        ArrayList<Integer> unAssignedIssCount = dashboardTimedData.get("UnAssignedIssCount");
        if(unAssignedIssCount == null)
        {
            unAssignedIssCount =new ArrayList<Integer>();
        }
        unAssignedIssCount.add((Integer)mDashboardData.get("UnAssignedIssCount"));
        if(unAssignedIssCount.size()> 6)
        {
              unAssignedIssCount.remove(0) ;
        }
        dashboardTimedData.put("UnAssignedIssCount", unAssignedIssCount);

        ArrayList<Integer> unAcknowledgedIssCount = dashboardTimedData.get("UnAcknowledgedIssCount");
        if(unAcknowledgedIssCount == null)
        {
            unAcknowledgedIssCount =new ArrayList<Integer>();
        }
        unAcknowledgedIssCount.add((Integer)mDashboardData.get("UnAcknowledgedIssCount"));
        if(unAcknowledgedIssCount.size()> 6)
        {
              unAcknowledgedIssCount.remove(0) ;
        }
        dashboardTimedData.put("UnAcknowledgedIssCount", unAcknowledgedIssCount);
        // The map is written back to the session every time, because it may have been created just
        // above and would otherwise never be stored.
        ConsoleUtil.setSessionObject("DashboardTimedData",dashboardTimedData);


    }
  }

  /**
   * Checks whether filters are there to be applied on dashboard.
   * @return true if at least value from one attribute needs to be applied*/

  public boolean getFilterCriteriaCheck()
  {
    // Returns true only when the view holds at least one filter item.
    if(getFiltersOnView() != null && getFiltersOnView().size() > 0)
    {
      return true;
    }
    else
    {
      return false;
    }
  }
}
