package oracle.sysman.crs.chm.ui;

import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;

import javax.annotation.PostConstruct;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.servlet.http.HttpServletRequest;

import oracle.adf.view.faces.bi.component.graph.UIGraph;
import oracle.adf.view.faces.bi.model.DataModel;
import oracle.adf.view.faces.bi.model.GraphDataModel;
import oracle.dss.dataView.LocalXMLDataSource;
import oracle.sysman.crs.chm.util.CHMUtil;
import oracle.sysman.db.uix.DBUtil;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.ValueRow;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.pagemodel.ContextObject;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Page model for the CPU drill-down on one host. It builds total, system and user CPU usage graphs
 * over a one-day window.
 */
public class HistChmCPUDrillDownPageModel extends EMObject
{
  private static Logger m_logger = Logger.getLogger(HistChmCPUDrillDownPageModel.class.getName());

  private String message = null;  
  private String clusterName = null;
  private String clusterType = null;
  private String nodeName = null;
  
  DataModel     m_CPUUsageDataModel=null;
  DataModel    m_CPUSystemUsageDataModel=null;
  DataModel    m_CPUUserUsageDataModel=null;
  
  Map paramMap;


  private Date selectedDate;
  private Date minDate; 
  private Date maxDate;
  
  /**
   * When a host has more CPUs than this, only the CPUs with the highest total usage are charted.
   */
  private static final int MAX_CPU_COUNT=10;

  private UIGraph cpuUsageGraph = new UIGraph();
  private UIGraph cpuSystemUsageGraph = new UIGraph();
  private UIGraph cpuUserUsageGraph = new UIGraph();
  

  public HistChmCPUDrillDownPageModel()
  {
    initialize();
  }
  
  private void initialize(){
    message = "CHM CPU drill down Page.";
    EMContext emContext = EMContext.getCurrentEMContext();
    ContextObject pageContext = emContext.getPageContext();
    clusterName = pageContext.getName();
    clusterType = pageContext.getType();
    paramMap = pageContext.getParamMap();
    nodeName = (String) paramMap.get("host");
    // selectedDate may be absent from the parameters. A null value means the day ending at
    // maxDate.
    selectedDate = (Date) paramMap.get("selectedDate");
  }  

  /**
   * This runs after construction and depends on the fields set by initialize(). minDate and
   * maxDate must be filled before the metric query, because that query reads maxDate when no date
   * is selected.
   */
  @PostConstruct
  public void initializeData()
  {  
    populateMinMaxDates();
    populateCPUNodeUtilMetricsData();
  }

public void onChangeOfDate(ActionEvent event)
{
  populateCPUNodeUtilMetricsData();
}

public void onChangeOfHost(ValueChangeEvent event)
{
  nodeName = (String)event.getNewValue();
  populateCPUNodeUtilMetricsData();
}

protected void populateMinMaxDates(){
  ArrayList<Timestamp> datesMetricHistory=null;
  FacesContext facesCtx = FacesContext.getCurrentInstance();
  HttpServletRequest req = (HttpServletRequest) facesCtx.getExternalContext().getRequest();
  
  // The metric fetch is tried up to 30 times and stops at the first non-null result, with no delay
  // between tries.
  for (int i = 0; i < 30; ++i)
  {
    try
    {
      MetricResult metResult =  DBUtil.getMetricResult( req,clusterName,clusterType,"CHMHISTPERIOD","CHM-MANAGEMENT-DB","CPU");
      datesMetricHistory = (ArrayList)metResult.getDataObject();
    }
    catch(Exception ex)
    {
      m_logger.severe(ex.toString(),ex);
    }
    if(datesMetricHistory!=null)
    {
      break;
    }
  }
  // If every try fails, datesMetricHistory is still null and the dates stay unset. Element 0 is the
  // earliest date, truncated to midnight, and element 1 is the latest.
  if(datesMetricHistory!=null)
  {
    minDate= CHMUtil.zeroOutTimeComponents(datesMetricHistory.get(0));
    maxDate = datesMetricHistory.get(1);
  }
}

/**
 * Populates the CPU usage graph data models for the selected host over one day.
 */
  public void populateCPUNodeUtilMetricsData()
  {
    try
    {
      Vector metricHistory = null;
      FacesContext facesCtx = FacesContext.getCurrentInstance();
      HttpServletRequest req = (HttpServletRequest) facesCtx.getExternalContext().getRequest();
      for (int i = 0; i < 30; ++i)
      {
        try
        {
          if(selectedDate==null)
          {
            ArrayList <Timestamp> dateRange = new ArrayList();
            Timestamp startTime = new Timestamp(maxDate.getTime());
            // The window is the 24 hours before maxDate: 86400000 ms = 24 × 60 × 60 × 1000.
            startTime.setTime(startTime.getTime() - 86400000L);
            dateRange.add(startTime);
            Timestamp endTime = new Timestamp(maxDate.getTime());
            dateRange.add(endTime);

            MetricResult metResult = DBUtil.getMetricResult( req,clusterName,clusterType,"CHMNODESCPUHIST","CHM-MANAGEMENT-DB",dateRange);
            metricHistory =  (Vector)metResult.getDataObject();
          }
          else
          {
            ArrayList <Timestamp>dateRange = new ArrayList();
            Timestamp startTime = new Timestamp(selectedDate.getTime());
            dateRange.add(startTime);
            Timestamp endTime = new Timestamp(selectedDate.getTime());
            // With a selected date, the window runs forward 24 hours from that instant instead.
            endTime.setTime(endTime.getTime() + 86400000L);
            dateRange.add(endTime);

            MetricResult metResult = DBUtil.getMetricResult( req,clusterName,clusterType,"CHMNODESCPUHIST","CHM-MANAGEMENT-DB",dateRange);
            metricHistory =  (Vector)metResult.getDataObject();
          }
        }
        catch(Exception ex)
        {
          m_logger.severe(ex.toString(),ex);
        }
        if(metricHistory!=null)
        {
          break;
        }
      }
      ArrayList<String> colLabels = new ArrayList();
      ArrayList<ArrayList<Float>> cpuUsagevalues = new ArrayList();
      ArrayList<ArrayList<Float>>  systemUsagevalues = new ArrayList();
      ArrayList<ArrayList<Float>>  userUsagevalues = new ArrayList();
      DateFormat dateFormat = new SimpleDateFormat("h:mm a",getLocale());

     // The labels are "CPU <id>" strings sorted as text, so "CPU 10" comes before "CPU 2". If
     // metricHistory is still null after the retries, this throws, and the outer catch clears the
     // data models.
     TreeMap<String, Float> cpuIdsMap = getRowLabels(metricHistory);
     ArrayList<String>  rowLabels = new ArrayList(cpuIdsMap.keySet());
      //The following variables are needed only when #CPIUs > MAX_CPU_CPUNT.
      TreeMap<String, Float> tempCpuIdsMap = new TreeMap<String,Float>();      
      ArrayList<String> topCpus = new ArrayList();

      //If There are more than MAX_CPU_COUNT CPUs, then sort and display top MAX_CPU_COUNT.
      //Otherwise display normally. 
      if(cpuIdsMap.size() > MAX_CPU_COUNT){
      for(int i=0; i<metricHistory.size(); i++)
      {
        //MetricResult for 1 time period (Different CPUIds
        MetricResult result = (MetricResult)metricHistory.get(i);
        //CPUUsage for each CPUIds for 1 host at 1 time period
        Vector valueRows = result.getValueRows();
        if(valueRows != null){
          for(int k=0; k<valueRows.size(); k++)
          {
            ValueRow row = (ValueRow)valueRows.get(k);
            String hostname = row.getValue("HostName");
            //Finding values only for this particular host
            if(hostname.equals(nodeName)){
              String cpuId = row.getValue("CPUId");
              //Get the CPUUsage for this particular CPU
              float cpuUsage = row.getNumValue("CPUUsage");
              if(!tempCpuIdsMap.containsKey(cpuId)){
                tempCpuIdsMap.put(cpuId, cpuUsage);
              }else{
                //Add up the cpuUsage
                float value =tempCpuIdsMap.get(cpuId);
                tempCpuIdsMap.put(cpuId, value+cpuUsage);
              }
            }
          }
        }
      }
      //At this point the tempCpuIdsMap contains the values.
      //We have to sort it and find out the largest ones
      ArrayList<Float> arList =  new ArrayList<Float>();
      for (Map.Entry<String, Float> map : tempCpuIdsMap.entrySet())
      {
           arList.add(map.getValue()); //populate values into the array
      }
      //Sort the values
      Collections.sort(arList, Collections.reverseOrder());
      ArrayList<Float> topCpuUsage = new ArrayList();
      for(int n = 0; n< MAX_CPU_COUNT; n++){
        //Popualte top MAX_CPU_COUNT of values
        topCpuUsage.add(arList.get(n));
      }
      //Iterate through the tempCpuIds aNd get the CPUId for those CPUs having the top 
      //MAX_CPU_COUNT usage.
      for (Map.Entry<String, Float> entry : tempCpuIdsMap.entrySet())
      {
        // Matching is by value; each matched value is removed, so CPUs that share a top value
        // are taken only as often as that value is among the top MAX_CPU_COUNT.
        if(topCpuUsage.remove(entry.getValue())){
        topCpus.add(entry.getKey());
        }
      }
      //Now we have to prepare the rows labels from the cpuIds
      //Remove the existing entries in this list and add the row lables that show CPUs
      //in order (Say 1 - 10, display as CPU 1 CPU 2 ... CPU 10)
      rowLabels = new ArrayList();
      for(String cpu: topCpus){
          rowLabels.add("CPU "+cpu);
      } 
      }
      for(int i=0; i<metricHistory.size(); i++)
      {
        TreeMap<String, Float> tempCpuUsageMap = null;
        TreeMap<String, Float> tempSystemUsageMap = null;
        TreeMap<String, Float> tempUserUsageMap = null;
        
        MetricResult result = (MetricResult)metricHistory.get(i);
        Vector valueRows = result.getValueRows();
        
        //Create local variables for all tree maps for each time period
        if(!topCpus.isEmpty()){
          tempCpuUsageMap = new TreeMap<String,Float>();
          tempSystemUsageMap = new TreeMap<String,Float>();
          tempUserUsageMap = new TreeMap<String,Float>();
          for(int k=0; k < MAX_CPU_COUNT; k++){
            tempCpuUsageMap.put(topCpus.get(k), 0f);
            tempSystemUsageMap.put(topCpus.get(k), 0f);
            tempUserUsageMap.put(topCpus.get(k), 0f);
          }
        }
        else{
          // The clone's keys carry the "CPU " prefix, so the puts below add the same prefix to
          // the bare CPUId and replace the zero defaults.
          tempCpuUsageMap = (TreeMap)cpuIdsMap.clone();
          tempSystemUsageMap = (TreeMap)cpuIdsMap.clone();
          tempUserUsageMap = (TreeMap)cpuIdsMap.clone();
        }
        // A period with no rows adds no column label and no values, which keeps the columns and
        // the data aligned.
        if(valueRows != null)
        {
          colLabels.add(dateFormat.format(result.getComputeDate()));
          
          for(int k=0; k<valueRows.size(); k++)
          {
            ValueRow row = (ValueRow)valueRows.get(k);
            String hostname = row.getValue("HostName");
            //Finding values only for this particular host
            if(hostname.equals(nodeName)){
              String cpuId = row.getValue("CPUId");
              //Check if the cpuId exists in the tempCpuIds(contains the names of those CPUs that has the top usage)
              if(topCpus.isEmpty() ||
                 ((!topCpus.isEmpty()) && topCpus.contains(cpuId))){
                //Get the CPUUsage for this particular CPU
                float cpuUsage = row.getNumValue("CPUUsage");
                float systemUsage = row.getNumValue("CPUSystemUsage");
                float userUsage = row.getNumValue("CPUUserUsage");
                String key = topCpus.isEmpty() ? "CPU " + cpuId : cpuId;
                tempCpuUsageMap.put(key,cpuUsage);
                tempSystemUsageMap.put(key,systemUsage);
                tempUserUsageMap.put(key,userUsage);
              }
            }
          }
          ArrayList<Float> list  = new ArrayList<Float>(tempCpuUsageMap.values());
          cpuUsagevalues.add(list);
          list  = new ArrayList<Float>(tempSystemUsageMap.values());
          systemUsagevalues.add(list);
          list  = new ArrayList<Float>(tempUserUsageMap.values());
          userUsagevalues.add(list);
        }
      }
      m_CPUUsageDataModel= createDataSource(colLabels,rowLabels,cpuUsagevalues);
      m_CPUSystemUsageDataModel= createDataSource(colLabels,rowLabels,systemUsagevalues);
      m_CPUUserUsageDataModel= createDataSource(colLabels,rowLabels,userUsagevalues);
    }
    catch(Exception ex)
    {
      m_logger.severe(ex.toString(),ex);
      m_CPUUsageDataModel=null;
      m_CPUSystemUsageDataModel=null;
      m_CPUUserUsageDataModel=null;
    }
  }

/**
 * Builds a graph model from column labels (times), row labels (CPUs) and one value list per
 * column.
 */
public static DataModel createDataSource(ArrayList<String> cols,ArrayList<String> rows,ArrayList<ArrayList<Float>> data)
{
  Object[] colLabels=cols.toArray();
  Object[] rowLabels=rows.toArray();
  Object[] dataList = data.toArray();
  Object[][] dataArray = new Object[dataList.length][];
  
  for (int i = 0; i < dataList.length; i++) 
  {
    dataArray[i] = ((ArrayList)dataList[i]).toArray();
  }
  LocalXMLDataSource dataSource = new LocalXMLDataSource(colLabels, rowLabels, dataArray);
  return new GraphDataModel(dataSource);
}
public TreeMap <String,Float> getRowLabels(Vector metricHistory)
{
  TreeMap <String,Float>cpuIds=new TreeMap<String,Float>();
    for(int i=0; i<metricHistory.size(); i++)
    {
      MetricResult result = (MetricResult)metricHistory.get(i);
      Vector valueRows = result.getValueRows();

      if(valueRows != null)
      {
        for(int k=0; k<valueRows.size(); k++)
        {
          ValueRow row = (ValueRow)valueRows.get(k);
          String hostname = row.getValue("HostName");
          //Finding values only for this particular host
          if(hostname.equals(nodeName))
          {
            String cpuId ="CPU "+ row.getValue("CPUId");
            if(!cpuIds.containsKey(cpuId))
            {           
              cpuIds.put(cpuId,0f);
            }
          }
        }
      }
    }
  return cpuIds;
}

  /**
   * An empty model is returned instead of null so the graph can render before any data has loaded.
   */
  public DataModel getCPUUsageDataModel()
  {
    if(m_CPUUsageDataModel==null)
    { 
      return new GraphDataModel();
    }
    else
    {
      return m_CPUUsageDataModel;
    }
  }

  public DataModel getCPUSystemUsageDataModel()
  {
    if(m_CPUSystemUsageDataModel==null)
    { 
      return new GraphDataModel();
    }
    else
    {
      return m_CPUSystemUsageDataModel;
    }
  }

  public DataModel getCPUUserUsageDataModel()
  {
    if(m_CPUUserUsageDataModel==null)
    { 
      return new GraphDataModel();
    }
    else
    {
      return m_CPUUserUsageDataModel;
    }
  }

  public void setSelectedDate(Date selectedDate)
  {
    this.selectedDate = selectedDate;
  }

  public Date getSelectedDate()
  {
    return selectedDate;
  }

  public void setMinDate(Date minDate)
  {
    this.minDate = minDate;
  }

  public Date getMinDate()
  {
    return minDate;
  }

  public void setMaxDate(Date maxDate)
  {
    this.maxDate = maxDate;
  }

  public Date getMaxDate()
  {
    return maxDate;
  }

  public String getReportDate()
  {
    if(selectedDate==null) return null;
    SimpleDateFormat df = new SimpleDateFormat("MM/dd/yyyy"); 
    String reportDate = df.format(this.selectedDate); 
    return reportDate;
  }

  public String getHostName()
  { 
    return this.nodeName;
  }

  public void setHostName(String hostName)
  {   
    this.nodeName = hostName;
  }

  public void setCpuUsageGraph(UIGraph cpuUsageGraph)
  {
    this.cpuUsageGraph = cpuUsageGraph;
    // Each graph bound through these setters gets legend marker shape 2.
    this.cpuUsageGraph.setMarkerShapeInLegend(2);
  }

  public UIGraph getCpuUsageGraph()
  {
    return cpuUsageGraph;
  }

  public void setCpuSystemUsageGraph(UIGraph cpuSystemUsageGraph)
  {
    this.cpuSystemUsageGraph = cpuSystemUsageGraph;
    this.cpuSystemUsageGraph.setMarkerShapeInLegend(2);
  }

  public UIGraph getCpuSystemUsageGraph()
  {
    return cpuSystemUsageGraph;
  }

  public void setCpuUserUsageGraph(UIGraph cpuUserUsageGraph)
  {
    this.cpuUserUsageGraph = cpuUserUsageGraph;
    this.cpuUserUsageGraph.setMarkerShapeInLegend(2);
   }

  public UIGraph getCpuUserUsageGraph()
  {
    return cpuUserUsageGraph;
  }
}
