/*
 * Backs the monitoring-configuration pages for a True Cache CDB target. The constructor takes the
 * target name and type from the "target" and "type" request parameters. It finds or creates a
 * shared bean in page-flow scope, copies the name and type into it and calls its init. The
 * property getters read the bean's database properties, put them in the order given by
 * TrueCachePropertyOrder, and filter them for an edit table (required properties only) or a review
 * table (non-empty values). The "mandatory" variants also drop the HTTP proxy host and port rows.
 * A role-change listener rewrites the Role, UserName and password entries and repaints the table.
 * The remaining members run the connection test and supply popup components and localized labels.
 */
package oracle.sysman.db.discovery.ui.pagemodel.mntrconfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.ResourceBundle;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.servlet.http.HttpServletRequest;

import oracle.adf.view.rich.component.UIXTable;
import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.nav.RichCommandButton;
import oracle.sysman.db.discovery.beans.mntrconfig.TrueCacheCDBMntrConfigBean;
import oracle.sysman.db.discovery.target.TargetEntityProperty;
import oracle.sysman.db.discovery.testconn.DbTestable;
import oracle.sysman.db.discovery.ui.testconn.mntrconfig.TrueCacheCDBMntrConfigTestConn;
import oracle.sysman.db.discovery.ui.util.DbTestConnectionUtil;
import oracle.sysman.db.discovery.ui.util.DiscoveryUtil;
import oracle.sysman.db.discovery.ui.util.propertyDisplayOrder.TrueCachePropertyOrder;
import oracle.sysman.db.discovery.ui.util.row.PropTableUIRow;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.conf.DBConfigMsg;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.context.RequestContext;

public class TrueCacheCDBMntrConfigPropertiesPageModel
{

	private static final Logger m_log = Logger
			.getLogger(TrueCacheCDBMntrConfigPropertiesPageModel.class);

	// backing model bean
	private TrueCacheCDBMntrConfigBean backingBean;

	private String m_emdUrl;

	private String m_returnUrl;

	private String m_returnId;

	private String m_hostName;

	private String m_targetType;

	private String m_targetName;

	private RichPopup testConnectionErrPopup;

	private String testConnectionErrPopupMessage;

	private RichCommandButton testConnectionErrPopupButton;

	private RichCommandButton testConnectionErrPopupCancelButton;
	ResourceBundle resourceBundle = ResourceBundle.getBundle(
			"oracle.sysman.db.discovery.ui.DbDiscoveryUiMsg",
			NLSUtil.getClientLocale());

	// constructor
	public TrueCacheCDBMntrConfigPropertiesPageModel()
	{
		m_log.finest("Creating page model : TrueCacheCDBMntrConfigPropertiesPageModel");
		initBackingBean();
	}

	public boolean isDbMonitorUserNameDisable()
	{
		return false;
	}

	public String getMessage(String msgId)
	{
		ResourceBundle resourceBundle = ResourceBundle.getBundle(
				"oracle.sysman.db.discovery.ui.DbDiscoveryUiMsg",
				NLSUtil.getClientLocale());
		// getString throws MissingResourceException when msgId is not in the bundle.
		return resourceBundle.getString(msgId);
	}

	public void doDbUserRoleValueChangeListener(ValueChangeEvent vce)
	{
		// The new value must be a non-null String, because equalsIgnoreCase is called on it below.
		String monitorRole = (String) vce.getNewValue();
		// "sys" remains the user name for any role that matches neither check below: the normal
		// role gives "dbsnmp" and SYSDG gives an empty name.
		String monitorUserName = "sys"; 

		// The bean's map must hold "Role", "UserName" and "password" entries; a missing key yields
		// null and the setter call fails.
		TargetEntityProperty prop = backingBean
				.getDbAllPropertiesMap().get("Role");
		prop.setPropertyValue(monitorRole);

		if (monitorRole.equalsIgnoreCase(getMessage("ROLE_NORMAL_VAL")))
		{
			monitorUserName = "dbsnmp";
		}
		else if(monitorRole.equalsIgnoreCase(getMessage("ROLE_SYSDG")))
		{
			monitorUserName = "";
		}
		
		prop = backingBean.getDbAllPropertiesMap().get(
				"UserName");
		prop.setPropertyValue(monitorUserName);

		prop = backingBean.getDbAllPropertiesMap().get(
				"password");
		// The password is cleared on every role change, so a stale password is never paired with
		// the new user.
		prop.setPropertyValue("");

		UIComponent container = vce.getComponent().getParent();
		// findComponent resolves "t1" relative to the parent's naming container; adding it as a
		// partial target re-renders the table with the new values.
		UIXTable table = (UIXTable) container.findComponent("t1");
		AdfUtil.addPartialTarget(table);
	}

	// initialise backing model bean
	@SuppressWarnings("unchecked")
	private void initBackingBean()
	{

		// Any failure is logged and swallowed, so construction still succeeds but backingBean may
		// be null or left without init.
		try
		{

			FacesContext context = FacesContext.getCurrentInstance();
			HttpServletRequest request = (HttpServletRequest) context
					.getExternalContext().getRequest();

			m_targetName = request.getParameter("target");
			m_targetType = request.getParameter("type");

			Map pageFlowScope = RequestContext.getCurrentInstance()
					.getPageFlowScope();

			// Creating the bean only on the first visit lets every later page model in the same
			// flow share the same bean and its edits.
			if (pageFlowScope.get("bean_mntrconfigTrueCacheCDB") == null)
			{
				// create the bean for the 1st time
				backingBean = new TrueCacheCDBMntrConfigBean();
				pageFlowScope.put("bean_mntrconfigTrueCacheCDB", backingBean);

			}
			else
			{
				backingBean = (TrueCacheCDBMntrConfigBean) pageFlowScope
						.get("bean_mntrconfigTrueCacheCDB");
			}

			// The request values overwrite the bean's name and type on each construction, and they
			// are set before init runs.
			backingBean.setTargetType(m_targetType);
			backingBean.setTargetName(m_targetName);
			backingBean.init();

		}
		catch (Exception e)
		{
			// backingBean is printed as null here if the failure happened before it was assigned.
			m_log
					.fine("Error while initialising backing model bean : bean_mntrconfigTrueCacheCDB :"
							+ backingBean);
			m_log.severe(e.toString(), e);
		}

	}

	public void setTargetName(String name)
	{
		backingBean.setTargetName(name);
	}

	/**
	 * @return the name
	 */
	public String getTargetName()
	{
		return backingBean.getTargetName();
	}

	/**
	 * @return the target type
	 */
	public String getTargetType()
	{
		String targetType = backingBean.getTargetType();
		// Returns the localized label for the type, not the raw type string stored in the bean.
		return TargetMetricUtil.getLocalizedTargetTypeLabel(targetType);
	}

	// Property : Mandatory Properties
	public List<PropTableUIRow> getMandatoryProperties()
	{
		List<PropTableUIRow> mandatoryPropertiesRows = new ArrayList<PropTableUIRow>();
		// Works on rows already filtered and ordered by getProperties.
		List<PropTableUIRow> propertiesRows = getProperties();
		for (PropTableUIRow propRow : propertiesRows)
		{
			if(("HTTPProxyHost".equals(propRow
					.getPropertyName())) || ("HTTPProxyPort".equals(propRow
							.getPropertyName()))){
				continue;
			}
			mandatoryPropertiesRows.add(propRow);
		}

		return mandatoryPropertiesRows;
	}
	// Property : Mandatory Review Properties
	public List<PropTableUIRow> getMandatoryReviewProperties()
	{
		List<PropTableUIRow> mandatoryReviewPropertiesRows = new ArrayList<PropTableUIRow>();
		List<PropTableUIRow> propertiesRows = getReviewProperties();
		for (PropTableUIRow propRow : propertiesRows)
		{
			if(("HTTPProxyHost".equals(propRow
					.getPropertyName())) || ("HTTPProxyPort".equals(propRow
							.getPropertyName()))){
				continue;
			}
			mandatoryReviewPropertiesRows.add(propRow);
		}

		return mandatoryReviewPropertiesRows;
	}

	// read the property table
	public List<PropTableUIRow> getProperties()
	{
		List<TargetEntityProperty> properties = backingBean.getDbProperties();
		Queue<String> orderRequired = TrueCachePropertyOrder.getPropertyDisplayOrder();
		// The ordered list replaces the bean's list only inside this method; the bean keeps its
		// own order.
		properties = DiscoveryUtil.orderPropertiesForDisplay(properties,
				orderRequired);
		List<PropTableUIRow> propertiesRows = new ArrayList<PropTableUIRow>();
		for (TargetEntityProperty prop : properties)
		{
			String propName = prop.getPropertyName();
			// Only required properties become rows, and the two connect strings are always left
			// out even when required.
			if (prop.getIsPropertyRequired()
					&& !propName.equals("AgentPreferredConnectString")
					&& !propName.equals("PreferredConnectString"))
			{
				PropTableUIRow propRow = new PropTableUIRow(prop);
				propertiesRows.add(propRow);

			}
		}
		return propertiesRows;
	}

	// read the property table
	public List<PropTableUIRow> getReviewProperties()
	{
		List<TargetEntityProperty> properties = backingBean.getDbProperties();
		Queue<String> orderRequired = TrueCachePropertyOrder.getPropertyDisplayOrder();
		properties = DiscoveryUtil.orderPropertiesForDisplay(properties,
				orderRequired);
		List<PropTableUIRow> propertiesRows = new ArrayList<PropTableUIRow>();
		
		for (TargetEntityProperty prop : properties)
		{
			
			// The review table keeps any property with a non-empty value, whether required or not,
			// including the connect strings left out of the edit table.
			if (prop.getPropertyValue() != null && !"".equals(prop.getPropertyValue()))
			{
				PropTableUIRow propRow = new PropTableUIRow(prop);
				propertiesRows.add(propRow);

			}
		}
		return propertiesRows;
	}

	// test connection
    public void testConnection(ActionEvent event)
    {
        // A new test object is made for each click, and DbTestConnectionUtil runs the test.
        DbTestable dbTestable = new TrueCacheCDBMntrConfigTestConn();
        DbTestConnectionUtil.testCloudTargetConnection(dbTestable);

    }

    public void setTestConnectionErrPopup(RichPopup testConnectionErrPopup)
    {
		this.testConnectionErrPopup = testConnectionErrPopup;
    }

    public RichPopup getTestConnectionErrPopup()
    {
		return testConnectionErrPopup;
    }

    public String getTestConnectionErrPopupInfoStr()
    {
        // The title comes from the DBObjectMsg bundle, not from the discovery message bundle used
        // elsewhere.
        ResourceBundle dbconfigBundle = NLSUtil.getBundle(NLSUtil.getClientLocale(),
            DBObjectMsg.class.getName());
        return dbconfigBundle.getString("INFORMATION");
    }

    public void setTestConnectionErrPopupMessage (String testConnectionErrPopupMessage)
    {
		this.testConnectionErrPopupMessage = testConnectionErrPopupMessage;
    }

    public String getTestConnectionErrPopupMessage()
    {
		return testConnectionErrPopupMessage;
    }

    public String getTestConnectionErrPopupContinueStr()
    {
        ResourceBundle dbconfigBundle = NLSUtil.getBundle(NLSUtil.getClientLocale(),
            DBConfigMsg.class.getName());
        // The button label comes from the DBConfigMsg bundle.
        return dbconfigBundle.getString("CONTINUE");
    }

    public void setTestConnectionErrPopupButton(RichCommandButton testConnectionErrPopupButton)
    {
		this.testConnectionErrPopupButton = testConnectionErrPopupButton;
    }

    public RichCommandButton getTestConnectionErrPopupButton()
    {
		return testConnectionErrPopupButton;
    }

    public void setTestConnectionErrPopupCancelButton( RichCommandButton  testConnectionErrPopupCancelButton)
    {
		this. testConnectionErrPopupCancelButton =  testConnectionErrPopupCancelButton;
    }
 
	public RichCommandButton getTestConnectionErrPopupCancelButton()
    {
		return testConnectionErrPopupCancelButton;
    }
	
	public String getTargetTypeDisplay()
	{
		// Fixed label looked up through getMessage rather than derived from the target type.
		return getMessage("TRUECACHECDB");
	}
}
