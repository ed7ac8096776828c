/*
 * Builds the page model for the OKV server edit page: on construction it reads the target name and
 * type from the request and gets or creates an OKVServerEditBean in page-flow scope, then sets
 * name and type and calls init. Most getters and setters delegate to that bean. Property lists are
 * ordered by OKVPropertyOrder and wrapped as PropTableUIRow, with the review lists dropping empty
 * values. The popup fields hold components the page binds, and the label getters read resource
 * bundles for the client locale.
 */
package oracle.sysman.db.discovery.ui.pagemodel.mntrconfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.ResourceBundle;

import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletRequest;

import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.nav.RichCommandButton;
import oracle.sysman.db.discovery.beans.mntrconfig.OKVServerEditBean;
import oracle.sysman.db.discovery.target.TargetEntityProperty;
import oracle.sysman.db.discovery.ui.util.DiscoveryUtil;
import oracle.sysman.db.discovery.ui.util.propertyDisplayOrder.OKVPropertyOrder;
import oracle.sysman.db.discovery.ui.util.row.OKVNodeTableUIRow;
import oracle.sysman.db.discovery.ui.util.row.PropTableUIRow;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.conf.DBConfigMsg;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.emSDK.view.table.TableUtilBean;

import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.SelectionEvent;

/**
 * Page model for editing an OKV server target; it mirrors the cluster page model but is backed by
 * OKVServerEditBean.
 */
public class OKVServerEditPropertiesPageModel
{
    

    private static final Logger m_log =
      Logger.getLogger(OKVServerEditPropertiesPageModel.class);

    /**
     * Set once in the constructor and shared through page-flow scope, so any change made through
     * this model is seen by any other reader of "bean_editOKV" in the same flow.
     */
    private OKVServerEditBean backingBean;
    private String m_emdUrl;
    private String m_returnUrl;
    private String m_returnId;
    private String m_hostName;
    private String m_targetType;
    private String m_targetName;
    /**
     * Kept only on this instance, not on the bean, and starts as false for each new page model.
     */
    private boolean isNodeRowSelected;
    private String m_mode = "";
    private RichPopup             testConnectionErrPopup;
    private String                testConnectionErrPopupMessage;
    private RichCommandButton     testConnectionErrPopupButton; 
    private RichCommandButton     testConnectionErrPopupCancelButton;

    /**
     * Resolved once per page model instance; getMessage fetches the bundle again on each call.
     */
    ResourceBundle resourceBundle = ResourceBundle.getBundle("oracle.sysman.db.discovery.ui.DbDiscoveryUiMsg",
                                                             NLSUtil.getClientLocale());

    /**
     * A failure anywhere in initBackingBean is rethrown as a RuntimeException, so the page model
     * is never created half-initialised.
     */
    public OKVServerEditPropertiesPageModel()
   {
     m_log.finest("Creating page model : OKVServerEditPropertiesPageModel");
    initBackingBean();
    } 
    
    public boolean isDbMonitorUserNameDisable()
    {
        return false;
    }
    /**
     * Looks the bundle up on each call with the current client locale, and getString throws
     * MissingResourceException when msgId has no entry.
     */
    public String getMessage(String msgId)
    {
        ResourceBundle resourceBundle = 
          ResourceBundle.getBundle("oracle.sysman.db.discovery.ui.DbDiscoveryUiMsg", NLSUtil.getClientLocale());
        return resourceBundle.getString(msgId);
    }

    /**
     * Reuses the bean stored under "bean_editOKV" when one exists, then overwrites target name and
     * type from the request before init.
     */
    private void initBackingBean()
    {
        try
        {
          // With no active faces request, getCurrentInstance returns null and the resulting
          // NullPointerException is caught below like any other failure.
          FacesContext      context   = FacesContext.getCurrentInstance();
          HttpServletRequest request   = (HttpServletRequest)context.getExternalContext().getRequest();
          // getParameter returns null when "target" or "type" is absent, and those nulls are
          // passed on to the bean unchanged.
          m_targetName                 = request.getParameter("target");
          m_targetType                 = request.getParameter("type");

          Map map = RequestContext.getCurrentInstance().getPageFlowScope();

          // This key is shared with the cluster page model, so a cluster bean already stored in
          // the same page-flow scope makes the cast below fail.
          if(map.get("bean_editOKV") == null)
          {
            backingBean = new OKVServerEditBean();
            map.put("bean_editOKV", backingBean);
          }
          else
          {
            backingBean = (OKVServerEditBean)map.get("bean_editOKV");
          }
          // These setters run for a reused bean too, so its name and type always match the current
          // request.
          backingBean.setTargetType(m_targetType);
          backingBean.setTargetName(m_targetName);

          backingBean.init();
        }
        catch (Exception e)
        {
          // backingBean can still be null here if the failure happened before it was assigned.
          m_log.fine( "Error while initialising backing model bean : bean_editOKV :"+backingBean);
          m_log.severe(e.toString(), e);
          throw new RuntimeException(e);
        }
    }


    public void  setTargetName(String name)
    {
        backingBean.setTargetName(name);
    }

    public String getTargetName()
    {
        return backingBean.getTargetName();
    }

    /**
     * Returns the localized label, not the raw type string, so callers that need the raw type must
     * read it from the bean.
     */
    public String getTargetType()
    {
        String targetType = backingBean.getTargetType();
        return TargetMetricUtil.getLocalizedTargetTypeLabel(targetType);
    }

    /**
     * No proxy filtering is done here, so the result holds the same rows as getProperties.
     */
    public List<PropTableUIRow> getMandatoryProperties()
    {
        // Each call builds a new list from a fresh getProperties result.
        List<PropTableUIRow> mandatoryPropertiesRows = new ArrayList<PropTableUIRow>();

        List<PropTableUIRow> propertiesRows = getProperties(); 
        for(PropTableUIRow propRow : propertiesRows)
        {
                mandatoryPropertiesRows.add(propRow);
        }
        return mandatoryPropertiesRows;
    }

    public List<PropTableUIRow> getMandatoryReviewProperties()
    {
        List<PropTableUIRow> mandatoryReviewPropertiesRows = new ArrayList<PropTableUIRow>();

        // Wraps getReviewProperties, so empty-valued rows are already gone before the copy.
        List<PropTableUIRow> propertiesRows = getReviewProperties(); 
        for(PropTableUIRow propRow : propertiesRows)
        {
                mandatoryReviewPropertiesRows.add(propRow);
        }
        return mandatoryReviewPropertiesRows;
    }

    public List<PropTableUIRow> getProperties()
    {
        // The bean's list is reordered by DiscoveryUtil, and the loop below makes one row per
        // property in that display order.
        List<TargetEntityProperty>  properties      = backingBean.getDbProperties();
        Queue<String>               orderRequired   = OKVPropertyOrder.getPropertyDisplayOrder();
        
        properties = DiscoveryUtil.orderPropertiesForDisplay(properties, orderRequired);

        List<PropTableUIRow> propertiesRows = new ArrayList<PropTableUIRow>();
        for(TargetEntityProperty prop : properties)
        {
            PropTableUIRow propRow = new PropTableUIRow(prop);
            propertiesRows.add(propRow);
        }
        return propertiesRows;
    }

    /**
     * Skips properties with a null or empty value so that only supplied values are reviewed.
     */
    public List<PropTableUIRow> getReviewProperties()
    {
        List<TargetEntityProperty>  properties      = backingBean.getDbProperties();
        Queue<String>               orderRequired   = OKVPropertyOrder.getPropertyDisplayOrder();
        
        properties = DiscoveryUtil.orderPropertiesForDisplay(properties, orderRequired);

        List<PropTableUIRow> propertiesRows = new ArrayList<PropTableUIRow>();
        for(TargetEntityProperty prop : properties)
        {
          // No trimming is done: a value of "" is skipped, while a value of a single space is kept
          // and shown.
          if(prop.getPropertyValue() != null && ! "".equals(prop.getPropertyValue()))
          {
            PropTableUIRow propRow = new PropTableUIRow(prop);
            propertiesRows.add(propRow);
          }
        }
        return propertiesRows;
    }
   /**
    * Only a single-row selection updates the selected node, and the row-selected flag is then
    * cleared.
    */
   public void nodeTableSelectionListener(SelectionEvent se)
    { 
        List tableList = TableUtilBean.getSelectedRowData(se);

          // A null result or a selection of, say, two rows falls through and leaves the bean's
          // selected node as it was.
          if (tableList != null && tableList.size() == 1)
          {
            // The cast assumes the table's row data are OKVNodeTableUIRow objects, and any other
            // row type throws ClassCastException.
            OKVNodeTableUIRow selectedNodeTableUIRow = (OKVNodeTableUIRow)tableList.get(0);
            backingBean.setSelectedNode(selectedNodeTableUIRow.getNodeData());
            setNodeRowSelected(false);
          }
    } 

    public void setNodeRowSelected(boolean isRowSelected) {
        this.isNodeRowSelected = isRowSelected;
    }

    public boolean getNodeRowSelected() {
        return isNodeRowSelected;
    }   

    public void setReturnUrl(String returnUrl)
    {
        backingBean.setReturnUrl(returnUrl);
    }

    public void setReturnId(String returnId)
    {
        backingBean.setReturnId(returnId);
    }

    /**
     * The value goes only to the bean, and the parameter shadows this class's own m_hostName
     * field, which stays unchanged.
     */
    public void setHostName(String m_hostName)
    {
        backingBean.setHostName(m_hostName);
    }
 	       
    /**
     * The popup and its two buttons are component bindings the page sets, and they are held only
     * on this instance.
     */
    public void setTestConnectionErrPopup(RichPopup testConnectionErrPopup) {
        this.testConnectionErrPopup = testConnectionErrPopup;
    }

    public RichPopup getTestConnectionErrPopup() {
        return testConnectionErrPopup;
    }

    /**
     * Reads "INFORMATION" from the DBObjectMsg bundle, while the continue label comes from the
     * separate DBConfigMsg bundle.
     */
    public String getTestConnectionErrPopupInfoStr() 
    {  
        ResourceBundle dbconfigBundle = NLSUtil.getBundle(NLSUtil.getClientLocale(), DBObjectMsg.class.getName());

        return dbconfigBundle.getString("INFORMATION");
    } 

    /**
     * The message is kept here so the popup can read it through the getter below when it renders.
     */
    public void setTestConnectionErrPopupMessage(String testConnectionErrPopupMessage) 
    {
        this.testConnectionErrPopupMessage = testConnectionErrPopupMessage;
    }

    public String getTestConnectionErrPopupMessage() 
    {
        return testConnectionErrPopupMessage;
    }

    public String getTestConnectionErrPopupContinueStr() 
    {
        ResourceBundle dbconfigBundle = NLSUtil.getBundle(NLSUtil.getClientLocale(), DBConfigMsg.class.getName());

        return dbconfigBundle.getString("CONTINUE");
    }

    public void setTestConnectionErrPopupButton(RichCommandButton testConnectionErrPopupButton) {
        this.testConnectionErrPopupButton = testConnectionErrPopupButton;
    }

    public RichCommandButton getTestConnectionErrPopupButton() {
        return testConnectionErrPopupButton;
    }

    public void setTestConnectionErrPopupCancelButton(RichCommandButton testConnectionErrPopupCancelButton) {
        this.testConnectionErrPopupCancelButton = testConnectionErrPopupCancelButton;
    }

    public RichCommandButton getTestConnectionErrPopupCancelButton() {
        return testConnectionErrPopupCancelButton;
    }
    /**
     * Uses a fixed message key and does not read the bean's target type, unlike getTargetType.
     */
    public String getTargetTypeDisplay()
    {
      return getMessage("OKVSERVER");
    }
    /**
     * Returned as the strings "true" or "false" for page binding; the property is editable only
     * when the bean reports that a node-name property exists.
     */
    public String getMntrngPropertyEditable()
    {
        // For example, when the bean reports a node-name property, the page receives the string
        // "true" and the field is editable.
        if(backingBean.isNodeNamePropertyExist())
	{
          return "true";
	}
        return "false"; 
    }
}
