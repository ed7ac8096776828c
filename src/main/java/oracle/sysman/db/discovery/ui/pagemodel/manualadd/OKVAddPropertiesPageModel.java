/*
 * Backs a manual-add page by finding or creating an OKVAddBean in the page-flow scope and feeding
 * its data to the page. The constructor reads the launch parameters from the inter-page message
 * bean. It stores a new bean under "bean_addOKV", or reuses the one already there, then refreshes
 * the bean's fields and calls init. Property getters order the bean's properties by
 * OKVPropertyOrder and wrap each in a PropTableUIRow, while node getters pair each node map with
 * the selection status at the same index. The rest holds component bindings and localized labels
 * for the test-connection error popup.
 */
package oracle.sysman.db.discovery.ui.pagemodel.manualadd;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.ResourceBundle;

import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.nav.RichCommandButton;
import oracle.sysman.db.discovery.beans.manualadd.OKVAddBean;
import oracle.sysman.db.discovery.beans.manualadd.RowSelectorBean;
import oracle.sysman.db.discovery.target.TargetEntityProperty;
import oracle.sysman.db.discovery.ui.util.DiscoveryUtil;
import oracle.sysman.db.discovery.ui.util.propertyDisplayOrder.OKVPropertyOrder;
import oracle.sysman.db.discovery.ui.util.row.OKVNodeTableUIRow;
import oracle.sysman.db.discovery.ui.util.row.PropTableUIRow;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.conf.DBConfigMsg;
import oracle.sysman.db.uix.DBUtil;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.emSDK.view.table.TableUtilBean;

import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.SelectionEvent;

public class OKVAddPropertiesPageModel 
{
  private static final Logger m_log    = Logger.getLogger(OKVAddPropertiesPageModel.class);
  private OKVAddBean backingBean;
  private String      m_emdUrl;
  private String      m_returnUrl;
  private String      m_returnId;
  private String      m_hostName;
  private String      m_targetType;
  private String      m_targetName;
  /**
   * Cleared by nodeTableSelectionListener after a row is picked and read back through
   * getNodeRowSelected.
   */
  private boolean     isNodeRowSelected;
  private String      m_mode = "";
  private RichPopup testConnectionErrPopup;
  private String testConnectionErrPopupMessage;
  private RichCommandButton     testConnectionErrPopupButton;
  private RichCommandButton     testConnectionErrPopupCancelButton;
  /**
   * Loaded once per instance for the client locale at construction; getMessage loads its own
   * bundle rather than using this field.
   */
  ResourceBundle resourceBundle = ResourceBundle.getBundle("oracle.sysman.db.discovery.ui.DbDiscoveryUiMsg", NLSUtil.getClientLocale());
  /**
   * Assigned only in the constructor from DBUtil.showOKV(), so the value stays fixed for the life
   * of this page model.
   */
  private boolean  showOKV = false;  
  /**
   * showOKV is set before initBackingBean, so the flag is filled even if bean setup throws and is
   * only logged. In that case backingBean can stay null, and every method that delegates to it
   * depends on it having been set here.
   */
  public OKVAddPropertiesPageModel()
  {
    m_log.finest("Creating page model : OKVAddPropertiesPageModel");        
    showOKV = DBUtil.showOKV();    
    initBackingBean();   
  }    
  
  /**
   * Always returns false, so the page never disables the monitor user-name field through this
   * binding.
   */
  public boolean isDbMonitorUserNameDisable()
  {           
      return false;
  } 
  
  /**
   * Looks the bundle up again on each call for the current client locale; ResourceBundle.getString
   * throws MissingResourceException for a key the bundle lacks.
   */
  public String getMessage(String msgId)
  {      
    ResourceBundle resourceBundle = ResourceBundle.getBundle("oracle.sysman.db.discovery.ui.DbDiscoveryUiMsg", NLSUtil.getClientLocale());
    return resourceBundle.getString(msgId);      
  }
  
  /**
   * The bean lives in the page-flow scope, so it persists across requests in the same flow while
   * this page model is rebuilt. Any exception is caught and logged at both fine and severe levels
   * rather than rethrown.
   */
  private void initBackingBean()
  {
    try
    {
      InterPageMessageBean ipmb = InterPageMessageBean.getCurrentInstance();
      Map ipmbMap      = ipmb.getParams();
      m_emdUrl         = (String) ipmbMap.get("emdUrl");
      m_returnUrl      = (String) ipmbMap.get("returnUrl");
      m_returnId       = (String) ipmbMap.get("returnId");
      m_hostName       = (String) ipmbMap.get("hostName"); 
      m_targetType     = (String) ipmbMap.get("type"); 
      Map pageFlowScope = RequestContext.getCurrentInstance().getPageFlowScope();

      // On the first visit in a flow there is no bean yet, so one is built from the launch
      // parameters and published; later visits reuse that instance with its accumulated state.
      if (pageFlowScope.get("bean_addOKV") == null)
      {
        backingBean = new OKVAddBean(m_emdUrl, m_returnUrl, m_returnId, m_hostName, m_targetType);
        pageFlowScope.put("bean_addOKV",backingBean);
      }
      else
      {
        backingBean = (OKVAddBean) pageFlowScope.get("bean_addOKV");
      }
      // These parameters are pushed into the bean on both branches, so a reused bean picks up the
      // latest launch values. hostName is passed only at creation, so a reused bean keeps its
      // earlier host unless setHostName is called.
      backingBean.setEmdUrl(m_emdUrl);  
      backingBean.setReturnUrl(m_returnUrl);
      backingBean.setReturnId(m_returnId);
      backingBean.setTargetType(m_targetType);
      // init runs on every construction, including when an existing bean is reused.
      backingBean.init();
    }
    catch(Exception e)
    {
      // backingBean is appended as is and may print null if the failure came before it was
      // assigned.
      m_log.fine("Error while initialising backing model bean : bean_addOKV :" + backingBean);
      m_log.severe(e.toString(), e);
    }
}

public void setTargetName(String name)
{
   backingBean.setTargetName(name);  
}

public String getTargetName()
{
   return backingBean.getTargetName();  
}


    /**
     * Turns the bean's raw target type id into a label for the client locale through
     * TargetMetricUtil.
     */
    public String getTargetType()
    {
        String targetType = backingBean.getTargetType();
        return TargetMetricUtil.getLocalizedTargetTypeLabel(targetType);
    }
    /**
     * Copies every row from getProperties into a new list. No row is filtered out here, so the
     * mandatory list equals the full property list.
     */
    public List<PropTableUIRow> getMandatoryProperties()
    {   
      List<PropTableUIRow> mandatoryPropertiesRows = new ArrayList<PropTableUIRow>();
      
      List<PropTableUIRow> propertiesRows = getProperties();
      for(PropTableUIRow propRow:propertiesRows)
      {
          mandatoryPropertiesRows.add(propRow);
      }
      
      return mandatoryPropertiesRows;
    }
    
    /**
     * Same as getMandatoryProperties but built on getReviewProperties, so rows with empty values
     * are already gone.
     */
    public List<PropTableUIRow> getMandatoryReviewProperties()
    {   
      List<PropTableUIRow> mandatoryReviewPropertiesRows = new ArrayList<PropTableUIRow>();
      
      List<PropTableUIRow> propertiesRows = getReviewProperties();
      for(PropTableUIRow propRow:propertiesRows)
      {
          mandatoryReviewPropertiesRows.add(propRow);
      }
      
      return mandatoryReviewPropertiesRows;
    }

    /**
     * Reorders the bean's properties with DiscoveryUtil.orderPropertiesForDisplay against the
     * OKVPropertyOrder queue and wraps each result one-to-one. The row count equals the number of
     * properties that call returns.
     */
    public List<PropTableUIRow> getProperties()
    {
      List<TargetEntityProperty> properties = backingBean.getDbProperties();
        
      Queue<String> orderRequired = OKVPropertyOrder.getPropertyDisplayOrder();
      properties = DiscoveryUtil.orderPropertiesForDisplay(properties,orderRequired);
      
      List<PropTableUIRow> propertiesRows = new ArrayList<PropTableUIRow>();
      for(TargetEntityProperty prop:properties)
      {
        PropTableUIRow propRow = new PropTableUIRow(prop);                     
        propertiesRows.add(propRow);
      }
      return propertiesRows;   
    }

    
    /**
     * Pairs nodes and selection statuses by position. nodeSelectionStatus needs at least as many
     * entries as there are nodes, or get(idx) throws IndexOutOfBoundsException.
     */
    public List<OKVNodeTableUIRow> getNodeProperties()
    {
      List<OKVNodeTableUIRow> propertiesRows = new ArrayList<OKVNodeTableUIRow>();
      List<LinkedHashMap<String,TargetEntityProperty >> nodeList = backingBean.getNodes();
      List<RowSelectorBean>  nodeSelectionStatus = backingBean.getNodeSelectionStatus();
      int idx = 0;
      for(LinkedHashMap<String,TargetEntityProperty > nodeData:nodeList)
      {
          
          // The post-increment gives the first node status 0, the second status 1, and so on.
          OKVNodeTableUIRow row = new OKVNodeTableUIRow(nodeData,nodeSelectionStatus.get(idx++));
          propertiesRows.add(row);
      }
      return propertiesRows;
    }
    
    /**
     * Keeps only nodes whose status at the same index reports selected. For example, statuses
     * false, true, false over three nodes give one row, built from node 1 and status 1.
     */
    public List<OKVNodeTableUIRow> getSelectedNodeProperties()
    {
      List<OKVNodeTableUIRow> propertiesRows = new ArrayList<OKVNodeTableUIRow>();
      List<LinkedHashMap<String,TargetEntityProperty >> nodeList = backingBean.getNodes();
      List<RowSelectorBean>  nodeSelectionStatus = backingBean.getNodeSelectionStatus();
      int idx = 0;
      for(LinkedHashMap<String,TargetEntityProperty > nodeData:nodeList)
      {
          if(nodeSelectionStatus.get(idx).getPropertySelected())
          {              
            OKVNodeTableUIRow row = new OKVNodeTableUIRow(nodeData, nodeSelectionStatus.get(idx));
            propertiesRows.add(row);              
          }
          // idx advances for every node, selected or not, so node positions and status positions
          // stay aligned.
          idx++;
      }
      return propertiesRows;
    }
    
    /**
     * Drops properties whose value is null or exactly "". A value of a single space is not equal
     * to "", so it is kept.
     */
    public List<PropTableUIRow> getReviewProperties()
    {
      List<TargetEntityProperty> properties = backingBean.getDbProperties();
        
      Queue<String> orderRequired = OKVPropertyOrder.getPropertyDisplayOrder();
      properties = DiscoveryUtil.orderPropertiesForDisplay(properties,orderRequired);
      
      List<PropTableUIRow> propertiesRows = new ArrayList<PropTableUIRow>();
      for(TargetEntityProperty prop:properties)
      {
        if(prop.getPropertyValue() != null && !"".equals(prop.getPropertyValue()))
        {
          PropTableUIRow propRow = new PropTableUIRow(prop);                     
          propertiesRows.add(propRow);
        }
      }
      return propertiesRows;   
    }

    /**
     * Acts only when exactly one row is selected, so an empty or multi-row selection leaves the
     * bean's selected node unchanged. It then clears the row-selected flag.
     */
    public void nodeTableSelectionListener(SelectionEvent se)
    {
      List tableList = TableUtilBean.getSelectedRowData(se);      
      if ( tableList != null && tableList.size() == 1) 
      {
        OKVNodeTableUIRow selectedNodeTableUIRow = (OKVNodeTableUIRow)tableList.get(0);
        backingBean.setSelectedNode(selectedNodeTableUIRow.getNodeData());        
        setNodeRowSelected(false);
      }      
     
    }
    
    public void setNodeRowSelected(boolean isRowSelected)
    {
      this.isNodeRowSelected = isRowSelected;
    }
    public boolean getNodeRowSelected()
    {
      return this.isNodeRowSelected;
    }
    /**
     * This setter and the three below write only to the bean. The m_ fields filled in
     * initBackingBean keep their launch values.
     */
    public void setEmdUrl( String emdUrl )
    {
        backingBean.setEmdUrl(emdUrl);
    }

    public void setReturnUrl( String returnUrl )
    {
        backingBean.setReturnUrl(returnUrl);
    }

    public void setReturnId( String returnId )
    {
        backingBean.setReturnId(returnId);
    }

    public void setHostName( String m_hostName )
    {
        backingBean.setHostName(m_hostName);
    }
  /**
   * Setter for Test connection popup
   * @param testConnectionErrPopup
   */
  public void setTestConnectionErrPopup(RichPopup testConnectionErrPopup) {
    this.testConnectionErrPopup = testConnectionErrPopup;
  }

  /**
   * Getter for Test connection popup
   */
  public RichPopup getTestConnectionErrPopup() {
    return testConnectionErrPopup;
  }
  
  /**
   * Getter for Test connection popup information string
   */
  public String getTestConnectionErrPopupInfoStr()
  {
    // The title comes from the DBObjectMsg bundle, key INFORMATION, for the client locale.
    ResourceBundle dbconfigBundle = NLSUtil.getBundle(NLSUtil.getClientLocale(), DBObjectMsg.class.getName());
    return dbconfigBundle.getString("INFORMATION");
  }

  /**
   * Setter for Test connection popup message
   * @param testConnectionErrPopupMessage
   */
  public void setTestConnectionErrPopupMessage(String testConnectionErrPopupMessage) {
    this.testConnectionErrPopupMessage = testConnectionErrPopupMessage;
  }

  /**
   * Getter for Test connection popup message
   */
  public String getTestConnectionErrPopupMessage() {
    return testConnectionErrPopupMessage;
  }
  
  /**
   * Getter for Test connection popup continue string
   */
  public String getTestConnectionErrPopupContinueStr()
  {
    // The continue label comes from a different bundle, DBConfigMsg, key CONTINUE.
    ResourceBundle dbconfigBundle = NLSUtil.getBundle(NLSUtil.getClientLocale(), DBConfigMsg.class.getName());
    return dbconfigBundle.getString("CONTINUE");
  }

  /**
   * Setter for the Test connection popup button
   * @param testConnectionErrPopupButton 
   */
  public void setTestConnectionErrPopupButton(RichCommandButton testConnectionErrPopupButton) 
  {
    this.testConnectionErrPopupButton = testConnectionErrPopupButton;
  }

  /**
   * Getter for the Test connection popup button
   **/
  public RichCommandButton getTestConnectionErrPopupButton() 
  {
    return testConnectionErrPopupButton;
  }

  /**
   * @param testConnectionErrPopupCancelButton the testConnectionErrPopupCancelButton to set
   */
  public void setTestConnectionErrPopupCancelButton(RichCommandButton testConnectionErrPopupCancelButton) {
    this.testConnectionErrPopupCancelButton = testConnectionErrPopupCancelButton;
  }

  /**
   * @return RichCommandButton testConnectionErrPopupCancelButton
   */
  public RichCommandButton getTestConnectionErrPopupCancelButton() {
    return testConnectionErrPopupCancelButton;
  }
  
  /**
   * A fixed label from the DbDiscoveryUiMsg key OKVCLUSTER, independent of the bean's target type,
   * unlike getTargetType.
   */
  public String getTargetTypeDisplay()
  {
    return this.getMessage("OKVCLUSTER");
  }
  
  public boolean getShowOKV()
  {
    return showOKV;
  }
}
