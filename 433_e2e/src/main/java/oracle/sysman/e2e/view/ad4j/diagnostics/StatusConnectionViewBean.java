/*
 * Backs a page that lists the agent status and connection details of targets and shows the
 * configuration attributes of one selected agent. regionPreTask maps the incoming target to its
 * actual JVMD target, hands name and type to the page-flow model, and loads data. For JVM and JVM
 * pool types it then picks a row and loads that agent's config tree. Row picks go through
 * targetSelectionListener into the injected cacheMap, which refreshMBeanDataPool reads back. The
 * bean also writes a CSV export of the attributes and builds an agent diagnose URL and an MBean
 * browser link from the selected row.
 */
package oracle.sysman.e2e.view.ad4j.diagnostics;

import java.io.BufferedWriter;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.servlet.http.HttpServletRequest;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.data.RichTreeTable;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.sysman.e2e.ad4j.model.E2eModelUtil;
import oracle.sysman.e2e.ad4j.pojo.EngineAgentConfigAttributes;
import oracle.sysman.e2e.ad4j.pojo.TargetStatusConnectionDetails;
import oracle.sysman.e2e.model.ad4j.diagnostics.StatusConnectionModelBean;
import oracle.sysman.e2e.model.ad4j.util.Ad4jLogger;
import oracle.sysman.e2e.view.ad4j.utils.UIUtil;
import oracle.sysman.emSDK.view.train.TrainNavigationUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.TreeModel;

public class StatusConnectionViewBean
{
  /**
   * Holds the target passed in from the summary page until initTargetsProp replaces it, along with
   * targetType, with the mapped actual target.
   */
  private String                          targetName;
  private String                          targetType;
  /**
   * Cached after the first successful page-flow lookup in getViewModel.
   */
  private StatusConnectionModelBean       model;
  public static final String              BEAN_NAME            = "emas_jvmd_statusConnectionView";
  private static final Ad4jLogger         logger               = Ad4jLogger.getInstance(StatusConnectionViewBean.class);
  /**
   * Default for any type other than JVM or pool; getFacetName only ever overwrites it.
   */
  private String                          facetName            = "nonjvm";
  private TargetStatusConnectionDetails   selectedRow;
  private RichTable                       targetsTable;
  private TreeModel                       configTreeModel;
  private RichTreeTable                   configTable;
  /**
   * Key under which targetSelectionListener stores the picked row in cacheMap.
   */
  private static final String             selectedTarget       = "selectedTarget";
  /**
   * Stays null until setCacheMap is called; targetSelectionListener and refreshMBeanDataPool call
   * methods on it directly, while setTargetsTable treats null like an empty map.
   */
  private HashMap<String, Object>         cacheMap             = null;

  /**
   * When no model is cached, it looks up "emas_jvmd_statusConnectionModel" in page flow scope. If
   * that is absent it returns null and tries again on the next call, because model stays null.
   */
  public StatusConnectionModelBean getViewModel()
  {
    if (model != null)
    {
      return model;
    }
    // We have not been initialized
    // Get (the page flow of ) the context
    Map pageFlowMap = AdfFacesContext.getCurrentInstance().getPageFlowScope();
    if (pageFlowMap != null)
    {
      // Initialize the model from the page flow
      model = (StatusConnectionModelBean) pageFlowMap.get("emas_jvmd_statusConnectionModel");
    }
    return model;
  }

  // used to set the actual target of the diagnosable target selected from summary page
  public void initTargetsProp()
  {
    // Get the actual JVMD 'targetName' and 'targetType' say weblogic_j2eeserver, java_virtual_machine from the diagnosable target 'targetName' and 'targetType' say weblogic_domain.
    Map<String, String> mappedTargetsMap = E2eModelUtil.getActualMappedTargetFromAnyTarget(targetName, targetType);
    // If the mapping is null or empty, the original name and type are kept. Keys "name" and "type"
    // match in any case, and other keys are ignored.
    if ((mappedTargetsMap != null) && !mappedTargetsMap.isEmpty())
    {
      for (Map.Entry<String, String> entry : mappedTargetsMap.entrySet())
      {
        if (entry.getKey().equalsIgnoreCase("name"))
        {
          targetName = entry.getValue();
        }
        else if (entry.getKey().equalsIgnoreCase("type"))
        {
          targetType = entry.getValue();
        }
      }

      logger.log(Ad4jLogger.LOG_LEVEL_AD4J.DEBUG, "StatusConnectionViewBean:: " + "targetName: " + targetName + " targetType:" + targetType);
    }
  }

  /**
   * Order matters. Mapping must run before the model setters so the model gets the actual target,
   * and initializeData must run before the refresh calls so the target list is filled. targetType
   * must be non-null here. Returns the outcome "init_model".
   */
  public String regionPreTask()
  {
    initTargetsProp();
    getViewModel().setTargetName(targetName);
    getViewModel().setTargetType(targetType);
    getViewModel().initializeData();
    if (targetType.equals("java_virtual_machine"))
    {
      refreshMBeanData();
    }
    else if (targetType.equals("java_virtual_machine_pool"))
    {
      refreshMBeanDataPool();
    }
    return "init_model";
  }
  
  /**
   * Repaints the targets table only once the component has been bound.
   */
  private void initTable(){
    if(null!=targetsTable){
      UIUtil.pprComp(targetsTable);
    }
   
  }

  public void setTargetName(String targetName)
  {
    this.targetName = targetName;
  }

  public String getTargetName()
  {
    return targetName;
  }

  public void setTargetType(String targetType)
  {
    this.targetType = targetType;
  }

  public String getTargetType()
  {
    return targetType;
  }

  /**
   * For example, "java_virtual_machine" gives "jvm" and "java_virtual_machine_pool" gives "pool";
   * any other type returns the stored value.
   */
  public String getFacetName()
  {
    if (targetType.equals("java_virtual_machine"))
    {
      facetName = "jvm";
    }
    else if (targetType.equals("java_virtual_machine_pool"))
    {
      facetName = "pool";
    }
    return facetName;
  }

  public void setSelectedRow(TargetStatusConnectionDetails selectedRow)
  {
    this.selectedRow = selectedRow;
  }

  /**
   * Returns true only when the table is bound, at least one row key is selected, and selectedRow
   * has an agent status other than "Active". If keys are selected but no row is held, the table
   * component is cleared and false is returned.
   */
  public boolean isButtonEnable()
  {
    if (targetsTable == null)
    {
      return false;
    }
    else
    {
      RowKeySet rowKeys = null;
      if (targetsTable != null)
      {
        rowKeys = targetsTable.getSelectedRowKeys();
        if (rowKeys != null && rowKeys.size() > 0)
        {

          if(selectedRow!=null && !selectedRow.getAgentStatus().equals("Active")){
            return true;
          }
          else if(selectedRow==null){
            UIUtil.clearComponent(targetsTable);
          }


        }
      }
    }
    return false;
  }

  /**
   * For JVM targets with no row yet, it defaults to the first row of the model's list. It loads
   * that row's config tree only if its agent is Active, then refreshes the tree table and
   * "attrPanel". For other types it returns the stored row, which may be null.
   */
  public TargetStatusConnectionDetails getSelectedRow()
  {
    if (targetType.equals("java_virtual_machine"))
    {
      // It defaultly make the 1st row in the table as selected.
      if (selectedRow == null)
      {
        if (getViewModel().getTargetList().size() > 0)
        {
          selectedRow = (TargetStatusConnectionDetails) getViewModel().getTargetList().get(0);
        }
        if (selectedRow != null && selectedRow.getAgentStatus().equals("Active"))
        {
          setConfigTreeModel(getViewModel().getConfigTreeModel(selectedRow.getTargetName()));
        }
        UIUtil.refreshComponent(configTable);
        UIUtil.refreshComponent("attrPanel");
      }

    }
    return selectedRow;
  }

  /**
   * Always resets to the first row when the list is non-empty, so an earlier pick is dropped. An
   * empty list leaves the previous selectedRow in place.
   */
  public void refreshMBeanData()
  {
    if (getViewModel().getTargetList().size() > 0)
    {
      selectedRow = (TargetStatusConnectionDetails) getViewModel().getTargetList().get(0);
    }
    if (selectedRow != null && selectedRow.getAgentStatus().equals("Active"))
    {
      setConfigTreeModel(getViewModel().getConfigTreeModel(selectedRow.getTargetName()));
    }
    UIUtil.refreshComponent(configTable);
  }

  /**
   * Prefers the row cached by targetSelectionListener, so a pool selection survives this refresh;
   * otherwise it falls back to the first row. Any exception, including one from an unset cacheMap,
   * is logged at DEBUG and swallowed.
   */
  public void refreshMBeanDataPool()
  {
    try
    {
      if (cacheMap.containsKey(selectedTarget))
      {
        selectedRow = (TargetStatusConnectionDetails) cacheMap.get(selectedTarget);
      }
      else if (getViewModel().getTargetList().size() > 0)
      {
        selectedRow = (TargetStatusConnectionDetails) getViewModel().getTargetList().get(0);
      }
      if (selectedRow != null && selectedRow.getAgentStatus().equals("Active"))
      {
        setConfigTreeModel(getViewModel().getConfigTreeModel(selectedRow.getTargetName()));
      }
      UIUtil.refreshComponent(configTable);
    }
    catch (Exception ex)
    {
      logger.log(Ad4jLogger.LOG_LEVEL_AD4J.DEBUG, "refreshMBeanDataPool exception, " + ex.getMessage(), ex);
    }
  }

  /**
   * Stores the pick in cacheMap for refreshMBeanDataPool, and clears the config tree for
   * non-Active agents or no selected row so an earlier agent's attributes are not shown.
   */
  public void targetSelectionListener(SelectionEvent selectionEvent)
  {
    // Events arriving before the table is bound are ignored entirely.
    if (targetsTable != null)
    {
      selectedRow = (TargetStatusConnectionDetails) targetsTable.getSelectedRowData();

      // A null selection is cached too, so a later refreshMBeanDataPool sees the key and restores
      // null instead of the first row.
      cacheMap.put(selectedTarget, selectedRow);

      if (selectedRow != null && selectedRow.getAgentStatus().equals("Active"))
      {
        setConfigTreeModel(getViewModel().getConfigTreeModel(selectedRow.getTargetName()));
      }
      else
      {
        setConfigTreeModel(null);
      }
      UIUtil.refreshComponent(configTable);
      UIUtil.refreshComponent("attrPanel");
    }
  }

  /**
   * Only a String new value reaches the model; null or other types leave the model's dropdown
   * setting unchanged.
   */
  public void findTargetSummaryListener(ValueChangeEvent valueChangeEvent)
  {
    Object ob = valueChangeEvent.getNewValue();
    if (ob instanceof String)
    {
      String nwStr = (String) ob;
      getViewModel().setFindTargetSummDrop(nwStr);
    }
  }

  /**
   * Same String-only rule as the dropdown listener, applied to the search text.
   */
  public void findTargetSummTextListn(ValueChangeEvent valueChangeEvent)
  {
    Object ob = valueChangeEvent.getNewValue();
    if (ob instanceof String)
    {
      String nwStr = (String) ob;
      getViewModel().setFindTargetSummText(nwStr);
    }
  }
  
  /**
   * Empties the model's current list, reloads it through initializeData, then repaints the table
   * if it is bound.
   */
  public void searchActionListener(ActionEvent actEvent)
  {
    getViewModel().getTargetList().clear();
    getViewModel().initializeData();
    initTable();
  }

  /**
   * Export List of configuration attributes.
   * @param facesContext
   * @param outStream
   */
  public void configAttrDownloadListener(FacesContext facesContext, OutputStream outStream)
  {
    // Writes a header row, then each top-level attribute's name alone in the first column,
    // followed by its children as ",name,value". For example, a top attribute Agent with child
    // port 3800 gives "Agent" then ",port,3800". A blank line ends the output. The writer is
    // flushed but not closed, and failures are logged, not thrown.
    try
    {

      BufferedWriter out = new BufferedWriter(new OutputStreamWriter(outStream, "UTF-8"));
      out.write("Attributes");
      out.write(",");
      out.write("Name");
      out.write(",");
      out.write("Value");
      out.newLine();
      List<EngineAgentConfigAttributes> topList = getViewModel().getConfigAttrList();
      for (int i = 0; i < topList.size(); i++)
      {
        EngineAgentConfigAttributes topProp = topList.get(i);
        out.write(csvField(topProp.getName()));
        out.newLine();
        List<EngineAgentConfigAttributes> childList = topProp.getChildren();
        for (int j = 0; j < childList.size(); j++)
        {
          EngineAgentConfigAttributes childProp = childList.get(j);
          out.write(",");
          out.write(csvField(childProp.getName()));
          out.write(",");
          // Names and values containing a comma, quote or line break are quoted.
          out.write(csvField(childProp.getValue()));
          out.newLine();
        }
      }
      out.newLine();
      out.flush();
    }
    catch (Exception ex)
    {
      logger.log(Ad4jLogger.LOG_LEVEL_AD4J.ERROR, "StatusConnectionViewBean::Exception in exporting data to excel", ex);
    }
  }

  /**
   * Null, or text without a comma, quote, CR or LF, is returned unchanged. Otherwise inner quotes
   * are doubled and the whole value is quoted, so a,b"c becomes "a,b""c".
   */
  private static String csvField(String value)
  {
    if (value == null || (value.indexOf(',') < 0 && value.indexOf('"') < 0
        && value.indexOf('\n') < 0 && value.indexOf('\r') < 0))
    {
      return value;
    }
    return "\"" + value.replace("\"", "\"\"") + "\"";
  }

  /**
   * JSF binding setter for the targets table component.
   */
  public void setTargetsTable(RichTable targetsTable)
  {
    this.targetsTable = targetsTable;
    // initially when no data is being exported to cachemap, agent to be seleteced as first row in the status connectiontable
    if(cacheMap == null || cacheMap.size() == 0){
    UIUtil.setRowAsSelectedInTable(targetsTable, 0);
    }
  }

  public RichTable getTargetsTable()
  {
    return targetsTable;
  }

  public void setConfigTreeModel(TreeModel configTreeModel)
  {
    this.configTreeModel = configTreeModel;
  }

  public TreeModel getConfigTreeModel()
  {
    return configTreeModel;
  }

  public void setConfigTable(RichTreeTable configTable)
  {
    this.configTable = configTable;
  }

  public RichTreeTable getConfigTable()
  {
    return configTable;
  }

  public String getAgentDiagnoseUrl()
  {
    String diagUrl = "";
    if (selectedRow != null && selectedRow.getAgentHost() != null && selectedRow.getAgentPort() != null)
    {
      diagUrl = "https://" + selectedRow.getAgentHost() + ":" + selectedRow.getAgentPort() + "/jamagent/mbeanspy";
    }
    return diagUrl;
  }
  
  public void setCacheMap(HashMap<String, Object> cacheMap)
  {
    this.cacheMap = cacheMap;
  }

  public HashMap<String, Object> getCacheMap()
  {
    return cacheMap;
  }

  
  /**
   * Builds a link to the EM MBean browser on the same scheme, host and port as the current
   * request. Its parameters are, in order, mbeanPattern, target, preselectedMBean, and a fixed
   * type of weblogic_j2eeserver. Every value except type is URL-encoded. Any exception is logged
   * and the result is null rather than an empty string.
   */
  public String getMbeanLink(){
 
    String paramSeparator = "&";
    String mbeanLinkStmt = "";
    
    try{
    HttpServletRequest req = (HttpServletRequest)AdfUtil.servletRequest();
  
    String svName = req.getServerName();
    int svPort = req.getServerPort();
    String scheme = req.getScheme();
    //construct the link
    StringBuffer url = new StringBuffer();
    url = url.append(scheme+"://"+svName+":"+svPort+"/em/faces/as/browser/mbeans?");
    String mbeanPattern = "mbeanPattern="+URLEncoder.encode("EMDomain:*", "UTF-8")+paramSeparator;
    String target = "target=";
    // With no row or log viewer name, the literal "null" is appended as the target value.
    if(selectedRow!=null && selectedRow.getLogViewerTargetName()!=null){
    target +=  URLEncoder.encode(selectedRow.getLogViewerTargetName(), "UTF-8")+paramSeparator;
    }
    else{
      target += "null" + paramSeparator;
    }
    String preSelected= "preselectedMBean="+URLEncoder.encode(preSelected(), "UTF-8")+paramSeparator;
    String type = "type=" + "weblogic_j2eeserver";
    url.append(mbeanPattern);
    url.append(target);
    url.append(preSelected);
    url.append(type);
    mbeanLinkStmt = url.toString();
    
    }
    catch(Exception ex){
      logger.log(Ad4jLogger.LOG_LEVEL_AD4J.ERROR,"getMbeanLink, Exception in preparing MBeanLink for agent target ",ex);
      return null;
    }
    return mbeanLinkStmt;
  }
  
  /**
   * Appends the row's WLS display name as the Location value; with no row, Location is left empty.
   */
  private String preSelected(){
    String preSelected = "EMDomain:Name=JVMDiag,Location=";
      if ( selectedRow != null )
          preSelected +=  selectedRow.getWLSTargetDisplayName();
       return preSelected;
    }
 
  
    /**
     * Stores the current URL first, so the stored value is this page's address before navigation
     * uses the returned outcome.
     */
    public String launchBulkAgentDeploymentWizard() {
      TrainNavigationUtil.storeCurrentURL();
        return "navToBulkdiagagent";
    }

}
