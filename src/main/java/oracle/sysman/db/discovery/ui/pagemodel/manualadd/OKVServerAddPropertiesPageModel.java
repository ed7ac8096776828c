/*
 * Backs a manual-add page for a single server by keeping an OKVServerAddBean in the page-flow
 * scope and turning its data into table rows. On construction it reads the launch parameters from
 * the inter-page message bean and reuses any bean already stored under "bean_addOKV", or creates
 * and stores one. It then refreshes the bean's URL, return and type fields and calls init.
 * Property rows are ordered by OKVPropertyOrder, review rows drop empty values, and the mandatory
 * views also leave out the two HTTP proxy properties. Popup bindings and localized labels serve
 * the test-connection error dialog.
 */
package oracle.sysman.db.discovery.ui.pagemodel.manualadd;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.ResourceBundle;

import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.nav.RichCommandButton;
import oracle.sysman.db.discovery.beans.manualadd.OKVServerAddBean;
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

public class OKVServerAddPropertiesPageModel 
{
  private static final Logger m_log    = Logger.getLogger(OKVServerAddPropertiesPageModel.class);
  private OKVServerAddBean backingBean;
  private String      m_emdUrl;
  private String      m_returnUrl;
  private String      m_returnId;
  private String      m_hostName;
  private String      m_targetType;
  private String      m_targetName;
  /**
   * Cleared by nodeTableSelectionListener and exposed through getNodeRowSelected.
   */
  private boolean     isNodeRowSelected;
  private String      m_mode = "";
  private RichPopup testConnectionErrPopup;
  private String testConnectionErrPopupMessage;
  private RichCommandButton     testConnectionErrPopupButton;
  private RichCommandButton     testConnectionErrPopupCancelButton;
  ResourceBundle resourceBundle = ResourceBundle.getBundle("oracle.sysman.db.discovery.ui.DbDiscoveryUiMsg", NLSUtil.getClientLocale());
  /**
   * Assigned only in the constructor from DBUtil.showOKV(), so it does not change afterward.
   */
  private boolean  showOKV = false;
  /**
   * showOKV is filled before bean setup, so it is set even when initBackingBean catches an
   * exception. A failure there can leave backingBean null for the delegating methods.
   */
  public OKVServerAddPropertiesPageModel()
  {
    m_log.finest("Creating page model : OKVServerAddPropertiesPageModel");    
    showOKV = DBUtil.showOKV();    
    initBackingBean();   
  }  
  /**
   * Always returns false, so the monitor user-name field is never disabled through this binding.
   */
  public boolean isDbMonitorUserNameDisable()
  {           
      return false;
  }  
  /**
   * Loads the bundle per call for the client locale; an unknown key makes getString throw
   * MissingResourceException.
   */
  public String getMessage(String msgId)
  {      
    ResourceBundle resourceBundle = ResourceBundle.getBundle("oracle.sysman.db.discovery.ui.DbDiscoveryUiMsg", NLSUtil.getClientLocale());
    return resourceBundle.getString(msgId);      
  }
  
  /**
   * A bean found under "bean_addOKV" is cast to OKVServerAddBean and reused with its state. A new
   * one is created only when the key is absent. Exceptions are logged, not rethrown.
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

      if (pageFlowScope.get("bean_addOKV") == null)
      {
        backingBean = new OKVServerAddBean(m_emdUrl, m_returnUrl, m_returnId, m_hostName, m_targetType);
        pageFlowScope.put("bean_addOKV",backingBean);
      }
      else
      {
        backingBean = (OKVServerAddBean) pageFlowScope.get("bean_addOKV");
      }
      // These run for both new and reused beans, so the latest launch values win. The host name is
      // set only through the constructor or setHostName.
      backingBean.setEmdUrl(m_emdUrl);  
      backingBean.setReturnUrl(m_returnUrl);
      backingBean.setReturnId(m_returnId);      
      backingBean.setTargetType(m_targetType);
      // init is called on every page-model construction, not only when the bean is first created.
      backingBean.init();      
    }
    catch(Exception e)
    {
      // backingBean may still be null here if the failure came before its assignment.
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
     * Maps the bean's target type id to a label for the client locale.
     */
    public String getTargetType()
    {
        String targetType = backingBean.getTargetType();
        return TargetMetricUtil.getLocalizedTargetTypeLabel(targetType);
    }
    
    public List<PropTableUIRow> getMandatoryProperties()
    {   
      List<PropTableUIRow> mandatoryPropertiesRows = new ArrayList<PropTableUIRow>();
      
      List<PropTableUIRow> propertiesRows = getProperties();
      for(PropTableUIRow propRow:propertiesRows)
      {
          // HTTP proxy settings are not part of the mandatory properties
          if(!"HTTPProxyHost".equals(propRow.getPropertyName()) && 
             !"HTTPProxyPort".equals(propRow.getPropertyName()))
          {
              // For example, rows for a host, HTTPProxyHost and HTTPProxyPort yield only the host
              // row.
              mandatoryPropertiesRows.add(propRow);
          }
      }
      return mandatoryPropertiesRows;
    }
    
    public List<PropTableUIRow> getMandatoryReviewProperties()
    {   
      List<PropTableUIRow> mandatoryReviewPropertiesRows = new ArrayList<PropTableUIRow>();
      
      List<PropTableUIRow> propertiesRows = getReviewProperties();
      for(PropTableUIRow propRow:propertiesRows)
      {
          // Applies the same proxy exclusion to review rows, which have already lost any property
          // whose value is null or "".
          if(!"HTTPProxyHost".equals(propRow.getPropertyName()) && 
             !"HTTPProxyPort".equals(propRow.getPropertyName()))
          {
              mandatoryReviewPropertiesRows.add(propRow);
          }
      }
      return mandatoryReviewPropertiesRows;
    }
    
    /**
     * Orders the bean's properties through DiscoveryUtil.orderPropertiesForDisplay using
     * OKVPropertyOrder and wraps each in one PropTableUIRow. No filtering is done here.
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
     * Keeps a property only when its value is non-null and not exactly "", so a blank string made
     * of spaces still shows.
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
     * Only a selection of exactly one row updates the bean's selected node. An empty or multiple
     * selection changes nothing, including the flag.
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
     * This setter and the three below write only to the bean; the m_ fields keep their launch
     * values.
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
    // Title text from DBObjectMsg under key INFORMATION.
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
    // Continue text from DBConfigMsg under key CONTINUE.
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
   * A fixed label from key OKVSERVER, not derived from the bean's type as getTargetType is.
   */
  public String getTargetTypeDisplay()
  {
    return this.getMessage("OKVSERVER");
  }
  public boolean getShowOKV()
  {
    return showOKV;
  }
}
