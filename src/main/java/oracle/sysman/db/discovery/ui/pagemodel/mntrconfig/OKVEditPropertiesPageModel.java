/*
 * Backs a page for editing OKV properties and choosing cluster nodes. On construction it reads the
 * target name and type from request parameters. It then reuses or creates the edit bean stored in
 * page-flow scope under "bean_editOKV", and calls its init. The getters turn the bean's property
 * and node lists into fresh table row objects, with general properties ordered by the OKV display
 * order and filtered for the mandatory and review views. Node rows pair each node map with the
 * selection status at the same index, so those two lists must stay aligned. The other members hold
 * components and localized strings for a test-connection error popup.
 */
package oracle.sysman.db.discovery.ui.pagemodel.mntrconfig;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.ResourceBundle;

import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletRequest;

import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.nav.RichCommandButton;
import oracle.sysman.db.discovery.beans.manualadd.RowSelectorBean;
import oracle.sysman.db.discovery.beans.mntrconfig.OKVEditBean;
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

public class OKVEditPropertiesPageModel
{
    

    private static final Logger m_log =
      Logger.getLogger(OKVEditPropertiesPageModel.class);

    private OKVEditBean backingBean;
    private String m_emdUrl;
    private String m_returnUrl;
    private String m_returnId;
    private String m_hostName;
    private String m_targetType;
    private String m_targetName;
    /**
     * Only ever set to false by the selection listener, and otherwise changed only through its
     * setter.
     */
    private boolean isNodeRowSelected;
    private String m_mode = "";
    private RichPopup             testConnectionErrPopup;
    private String                testConnectionErrPopupMessage;
    private RichCommandButton     testConnectionErrPopupButton; 
    private RichCommandButton     testConnectionErrPopupCancelButton;

    /**
     * Resolved once with the client locale when the page model is created; getMessage loads its
     * own bundle on every call.
     */
    ResourceBundle resourceBundle = ResourceBundle.getBundle("oracle.sysman.db.discovery.ui.DbDiscoveryUiMsg",
                                                             NLSUtil.getClientLocale());

    /**
     * All setup runs here, so the page model can only be built during a Faces request with an
     * active Trinidad request context.
     */
    public OKVEditPropertiesPageModel()
   {
     m_log.finest("Creating page model : OKVEditPropertiesPageModel");
    initBackingBean();
    } 
    
    /**
     * Always returns false, so this page never reports the monitor user name as disabled.
     */
    public boolean isDbMonitorUserNameDisable()
    {
        return false;
    }
    /**
     * Looks up the bundle again with the current client locale; getString throws
     * MissingResourceException when msgId has no entry.
     */
    public String getMessage(String msgId)
    {
        ResourceBundle resourceBundle = 
          ResourceBundle.getBundle("oracle.sysman.db.discovery.ui.DbDiscoveryUiMsg", NLSUtil.getClientLocale());
        return resourceBundle.getString(msgId);
    }

    private void initBackingBean()
    {
        try
        {
          FacesContext      context   = FacesContext.getCurrentInstance();
          HttpServletRequest request   = (HttpServletRequest)context.getExternalContext().getRequest();
          m_targetName                 = request.getParameter("target");
          m_targetType                 = request.getParameter("type");

          // Keeping the bean in page-flow scope keeps edits across requests of the same flow; a
          // new bean is only created when none is stored yet.
          Map map = RequestContext.getCurrentInstance().getPageFlowScope();

          if(map.get("bean_editOKV") == null)
          {
            backingBean = new OKVEditBean();
            map.put("bean_editOKV", backingBean);
          }
          else
          {
            backingBean = (OKVEditBean)map.get("bean_editOKV");
          }
          // Request values overwrite what a reused bean held, and they are set before init so that
          // init sees them; a missing parameter passes null.
          backingBean.setTargetType(m_targetType);
          backingBean.setTargetName(m_targetName);

          backingBean.init();
        }
        catch (Exception e)
        {
          // backingBean may still be null here if the failure came before it was assigned, in
          // which case the message shows "null".
          m_log.fine( "Error while initialising backing model bean : bean_editOKV :"+backingBean);
          m_log.severe(e.toString(), e);
          // Wrapping the failure unchecked makes the constructor fail instead of leaving a page
          // model with an uninitialised bean.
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
     * Returns the localized label for the bean's type, not the raw type id held by the bean.
     */
    public String getTargetType()
    {
        String targetType = backingBean.getTargetType();
        return TargetMetricUtil.getLocalizedTargetTypeLabel(targetType);
    }

    /**
     * Builds the full ordered list and drops only the two HTTP proxy rows, so display order is
     * kept; for example [A, HTTPProxyHost, B, HTTPProxyPort] gives [A, B].
     */
    public List<PropTableUIRow> getMandatoryProperties()
    {
        List<PropTableUIRow> mandatoryPropertiesRows = new ArrayList<PropTableUIRow>();

        List<PropTableUIRow> propertiesRows = getProperties(); 
        for(PropTableUIRow propRow : propertiesRows)
        {
            if(( ! "HTTPProxyHost".equals(propRow.getPropertyName()) )
            && ( ! "HTTPProxyPort".equals(propRow.getPropertyName()) ) )
            {
                mandatoryPropertiesRows.add(propRow);
            }
        }
        return mandatoryPropertiesRows;
    }

    /**
     * Applies the same proxy filter to the review list, which has already dropped properties with
     * no value.
     */
    public List<PropTableUIRow> getMandatoryReviewProperties()
    {
        List<PropTableUIRow> mandatoryReviewPropertiesRows = new ArrayList<PropTableUIRow>();

        List<PropTableUIRow> propertiesRows = getReviewProperties(); 
        for(PropTableUIRow propRow : propertiesRows)
        {
            if(( ! "HTTPProxyHost".equals(propRow.getPropertyName()) )
            && ( ! "HTTPProxyPort".equals(propRow.getPropertyName()) ) )
            {
                mandatoryReviewPropertiesRows.add(propRow);
            }
        }
        return mandatoryReviewPropertiesRows;
    }

    /**
     * Reorders the bean's properties by the queue from OKVPropertyOrder and wraps each in a new
     * row, so each call returns new row objects.
     */
    public List<PropTableUIRow> getProperties()
    {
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
     * The running index pairs the n-th node with the n-th selection status, so the status list
     * needs at least as many entries as there are nodes, or get throws IndexOutOfBoundsException.
     */
    public List<OKVNodeTableUIRow> getNodeProperties()
    {
        List                 propertiesRows = new ArrayList();
        List<LinkedHashMap<String, TargetEntityProperty>> nodeList = backingBean.getNodes();
        List<RowSelectorBean> nodeSelectionStatus = backingBean.getNodeSelectionStatus();
        LinkedHashMap<String, TargetEntityProperty> nodeData;
        int idx = 0;
        for (Iterator i = nodeList.iterator(); i.hasNext(); ) 
        {
	      nodeData = (LinkedHashMap<String, TargetEntityProperty>)i.next();
	      OKVNodeTableUIRow row = new OKVNodeTableUIRow(nodeData,nodeSelectionStatus.get(idx++) );
              propertiesRows.add(row);
        }   

        return propertiesRows;
    }

    /**
     * Keeps only nodes whose paired status reports selected; for example statuses [true, false,
     * true] yield rows for nodes 0 and 2.
     */
    public List<OKVNodeTableUIRow> getSelectedNodeProperties()
    {
        List                 propertiesRows = new ArrayList();
        List<LinkedHashMap<String, TargetEntityProperty>> nodeList = backingBean.getNodes();
        List<RowSelectorBean> nodeSelectionStatus = backingBean.getNodeSelectionStatus();
        LinkedHashMap<String, TargetEntityProperty> nodeData;
        int idx = 0;
        for (Iterator i = nodeList.iterator(); i.hasNext(); ) 
        {
	      nodeData = (LinkedHashMap<String, TargetEntityProperty>)i.next();
              if(nodeSelectionStatus.get(idx).getPropertySelected())
              {
	          OKVNodeTableUIRow row = new OKVNodeTableUIRow(nodeData,nodeSelectionStatus.get(idx));
                  propertiesRows.add(row);
              }
              // Advanced for every node, selected or not, so the index keeps matching the node
              // position after skipped rows.
              idx++;
        }   

        return propertiesRows;
    }

    /**
     * Existing nodes are wrapped with a null selection bean, since no selection status list is
     * read for them.
     */
    public List<OKVNodeTableUIRow> getExistingNodeProperties()
    {
        List                 propertiesRows = new ArrayList();
        List<LinkedHashMap<String, TargetEntityProperty>> nodeList = backingBean.getExistingNodes();
        LinkedHashMap<String, TargetEntityProperty> nodeData;
        int idx = 0;
        for (Iterator i = nodeList.iterator(); i.hasNext(); ) 
        {
	      nodeData = (LinkedHashMap<String, TargetEntityProperty>)i.next();
	      OKVNodeTableUIRow row = new OKVNodeTableUIRow(nodeData, null);
              propertiesRows.add(row);
        }   

        return propertiesRows;
    }

    /**
     * Uses the same ordering as getProperties but leaves out properties whose value is null or the
     * empty string.
     */
    public List<PropTableUIRow> getReviewProperties()
    {
        List<TargetEntityProperty>  properties      = backingBean.getDbProperties();
        Queue<String>               orderRequired   = OKVPropertyOrder.getPropertyDisplayOrder();
        
        properties = DiscoveryUtil.orderPropertiesForDisplay(properties, orderRequired);

        List<PropTableUIRow> propertiesRows = new ArrayList<PropTableUIRow>();
        for(TargetEntityProperty prop : properties)
        {
          if(prop.getPropertyValue() != null && ! "".equals(prop.getPropertyValue()))
          {
            PropTableUIRow propRow = new PropTableUIRow(prop);
            propertiesRows.add(propRow);
          }
        }
        return propertiesRows;
    }
   /**
    * Acts only when exactly one row is selected; no selection or several rows leave the bean's
    * selected node as it was.
    */
   public void nodeTableSelectionListener(SelectionEvent se)
    { 
        List tableList = TableUtilBean.getSelectedRowData(se);

          if (tableList != null && tableList.size() == 1)
          {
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

    /**
     * These setters forward to the bean and store nothing in this page model.
     */
    public void setReturnUrl(String returnUrl)
    {
        backingBean.setReturnUrl(returnUrl);
    }

    public void setReturnId(String returnId)
    {
        backingBean.setReturnId(returnId);
    }

    public void setHostName(String m_hostName)
    {
        backingBean.setHostName(m_hostName);
    }
 	       
    public void setTestConnectionErrPopup(RichPopup testConnectionErrPopup) {
        this.testConnectionErrPopup = testConnectionErrPopup;
    }

    public RichPopup getTestConnectionErrPopup() {
        return testConnectionErrPopup;
    }

    /**
     * Heading text comes from the INFORMATION key of the DBObjectMsg bundle in the client locale.
     */
    public String getTestConnectionErrPopupInfoStr() 
    {  
        ResourceBundle dbconfigBundle = NLSUtil.getBundle(NLSUtil.getClientLocale(), DBObjectMsg.class.getName());

        return dbconfigBundle.getString("INFORMATION");
    } 

    public void setTestConnectionErrPopupMessage(String testConnectionErrPopupMessage) 
    {
        this.testConnectionErrPopupMessage = testConnectionErrPopupMessage;
    }

    public String getTestConnectionErrPopupMessage() 
    {
        return testConnectionErrPopupMessage;
    }

    /**
     * Button text comes from the CONTINUE key of the DBConfigMsg bundle, a different bundle from
     * the popup heading.
     */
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
     * Fixed label from the OKVCLUSTER message key, unlike getTargetType, which localizes the
     * bean's stored type.
     */
    public String getTargetTypeDisplay()
    {
      return getMessage("OKVCLUSTER");
    }
}
