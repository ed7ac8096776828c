package oracle.sysman.db.discovery.ui.pagemodel.manualadd;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.ResourceBundle;
import java.util.Set;

import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;

import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.nav.RichCommandButton;
import oracle.sysman.db.discovery.beans.manualadd.TrueCachePdbAddBean;
import oracle.sysman.db.discovery.target.TargetEntityProperty;
import oracle.sysman.db.discovery.testconn.DbTestable;
import oracle.sysman.db.discovery.ui.testconn.manualAdd.TrueCachePdbManualAddTestConn;
import oracle.sysman.db.discovery.ui.util.DbTestConnectionUtil;
import oracle.sysman.db.discovery.ui.util.DiscoveryUtil;
import oracle.sysman.db.discovery.ui.util.propertyDisplayOrder.TrueCachePdbPropertyOrder;
import oracle.sysman.db.discovery.ui.util.row.PropTableUIRow;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.conf.DBConfigMsg;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;

import org.apache.myfaces.trinidad.context.RequestContext;

/**
 * This is the page model bean for the TrueCache Pdb manual add properties page.
 **/
public class TrueCachePdbAddPropertiesPageModel
{
	private static final Logger m_log =
    	Logger.getLogger(TrueCachePdbAddPropertiesPageModel.class);

	/** The backing bean for this page */
	private TrueCachePdbAddBean backingBean;

	private String m_mode = "";

	private String m_dbSysTargetName;

	private String m_emdUrl;
	private String m_returnUrl;
	private String m_returnId;
	private String m_hostName;
	private String m_targetType;
	private String m_targetName;

	private boolean isNodeRowSelected;

	// Popup for test connection errors.
	private RichPopup testConnectionErrPopup;

	// Message to display in the test connection error popup.
	private String testConnectionErrPopupMessage;

	private RichCommandButton testConnectionErrPopupButton;

	private RichCommandButton testConnectionErrPopupCancelButton;

	// Set of property names required in the TrueCache Pdb properties.
	private Set<String> trueCachePdbProperties;

	/**
	 * The locale is fixed when this model is constructed. getMessage uses its own lookup instead
	 * of this field.
	 */
	ResourceBundle resourceBundle = ResourceBundle.getBundle("oracle.sysman.db.discovery.ui.DbDiscoveryUiMsg",
			NLSUtil.getClientLocale());

    /** Controls whether the TrueCache Pdb page is shown. */
    private boolean showTrueCachePdb=true;

	/**
	 * Default Constructor.
	 */
	public TrueCachePdbAddPropertiesPageModel()
	{
		m_log.finest("Creating page model : TrueCachePdbAddPropertiesPageModel");
		// This is already true from the field initializer and is set again for clarity. Nothing in
		// this class sets it to false.
		showTrueCachePdb=true;
		m_dbSysTargetName="";
		initBackingBean();
		initTrueCachePdbProperties();
	}

	private void initTrueCachePdbProperties()
	{
		// This set is filled here but not read anywhere in this class. The names are
		// case-sensitive, so "password" is not the same entry as "Password".
		trueCachePdbProperties = new HashSet<String>();

		trueCachePdbProperties.add("OracleHome");
		trueCachePdbProperties.add("MachineName");
		trueCachePdbProperties.add("Port");

		trueCachePdbProperties.add("Protocol");
		trueCachePdbProperties.add("ServiceName");
		trueCachePdbProperties.add("UserName");
		trueCachePdbProperties.add("password");
		trueCachePdbProperties.add("Role");
	}
	
	/**
	 * This always returns false, so the monitoring user name field is never disabled on this page.
	 */
	public boolean isDbMonitorUserNameDisable() {
		return false;
	}

	/**
	 * Return the User Message from resource bundle.
	 *
	 * @param msgId Key of the String to return from resource bundle
	 *
	 **/
	 public String getMessage(String msgId)
	 {
		// The bundle is looked up again on each call, so the current client locale is used even if
		// it differs from the one the resourceBundle field captured at construction. A missing key
		// throws MissingResourceException.
		ResourceBundle resourceBundle = ResourceBundle.getBundle("oracle.sysman.db.discovery.ui.DbDiscoveryUiMsg",
																 NLSUtil.getClientLocale());
		return resourceBundle.getString(msgId);
	 }

	public void doDbUserRoleValueChangeListener(ValueChangeEvent vce) {
		// A role change needs no handling on this page. The method exists only so the page has a
		// listener to bind to.
		return;
    }
	 
	/**
	 * Initialize the backing bean:
	 * 	Get the input map from InterPageMessageBean
	 * 	Fill in the inputs from the map
	 * 	Put the backing bean into the pageFlowScope
	 * 		bean_addTrueCachePDB = backing bean
	 */
	private void initBackingBean()
	{
		// Every failure in this block is only logged, never rethrown, so the page model is still
		// built. If the message bean or page flow scope lookup fails, backingBean stays null and
		// later getters and setters that delegate to it throw NullPointerException.
		try {
			// get map from InterPageMessageBean
			InterPageMessageBean ipmb = InterPageMessageBean.getCurrentInstance();
			Map ipmbMap = ipmb.getParams();
			m_emdUrl = (String)ipmbMap.get("emdUrl");
			m_returnUrl = (String)ipmbMap.get("returnUrl");
			m_returnId = (String)ipmbMap.get("returnId");
			m_hostName = (String)ipmbMap.get("hostName");
			m_targetType = (String)ipmbMap.get("type");

			// use map to fill in the backing bean
			Map pageFlowScope = RequestContext.getCurrentInstance().getPageFlowScope();
			// The bean is shared through the page flow scope under "bean_addTrueCachePDB". The
			// first page model to run creates it, and later instances reuse the same object, so
			// values entered earlier in the flow are kept.
			if (pageFlowScope.get("bean_addTrueCachePDB") == null) {
					backingBean =  new TrueCachePdbAddBean(m_emdUrl, m_returnUrl,
		                    m_returnId, m_hostName, m_targetType);
	        		pageFlowScope.put("bean_addTrueCachePDB", backingBean);
			} else {
				backingBean = (TrueCachePdbAddBean)pageFlowScope.get("bean_addTrueCachePDB");
			}
			// Set backing bean attributes from the input map values.
			backingBean.setEmdUrl(m_emdUrl);
			backingBean.setReturnUrl(m_returnUrl);
			backingBean.setReturnId(m_returnId);
			backingBean.setTargetType(m_targetType);
			backingBean.init();
		}
		catch (Exception e)
		{
			// backingBean may still be null here if the exception came before it was assigned;
			// string concatenation then prints "null".
			m_log.fine("Error while initialising backing model bean : bean_addTrueCachePDB :"
					   + backingBean);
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

	public String getTargetType()
	{
		// If initBackingBean failed, backingBean is null and this line throws.
		String targetType = backingBean.getTargetType();
        // Return the localized target type label.
        return(TargetMetricUtil.getLocalizedTargetTypeLabel(targetType));
	}

	/**
	 * Utility method to identify the mandatory properties.
	 *
	 * This method is invoked by the TrueCache Pdb properties page.
	 *
	 **/
	public List<PropTableUIRow> getMandatoryProperties()
	{
		List<PropTableUIRow> mandatoryPropertiesRows = new ArrayList<PropTableUIRow>();

		List<PropTableUIRow> propertiesRows = getProperties();

		// Extract mandatory rows
		for (PropTableUIRow propRow:propertiesRows)
		{
			// The filter is by name, not by the required flag. Every row that getProperties
			// already returned is kept unless it is HTTPProxyHost or HTTPProxyPort.
			if (!("HTTPProxyHost".equals(propRow.getPropertyName())) &&
					!("HTTPProxyPort".equals(propRow.getPropertyName())))
			{
				mandatoryPropertiesRows.add(propRow);
			}
		}
		return mandatoryPropertiesRows;
	}

	/**
	 * Utility method to identify the mandatory properties, used by Review
	 * step.
	 *
	 * This method is invoked by the TrueCache Pdb properties Review page.
	 *
	 **/
	public List<PropTableUIRow> getMandatoryReviewProperties()
	{
		List<PropTableUIRow> mandatoryReviewPropertiesRows = new ArrayList<PropTableUIRow>();

		List<PropTableUIRow> propertiesRows = getReviewProperties();

		// Extract mandatory rows
		for (PropTableUIRow propRow:propertiesRows)
		{
			// This is the same proxy-name exclusion as getMandatoryProperties. The input here
			// comes from getReviewProperties, so only properties with a non-empty value are
			// considered.
			if (!("HTTPProxyHost".equals(propRow.getPropertyName())) &&
					!("HTTPProxyPort".equals(propRow.getPropertyName())))
			{
				mandatoryReviewPropertiesRows.add(propRow);
			}
		}

		return mandatoryReviewPropertiesRows;
	}

    /**
	 * Get the Table row list of properties for display
	 *
	 * This method is invoked by the TrueCache Pdb properties page.
	 *
	 **/
	public List<PropTableUIRow> getProperties()
	{
		List<TargetEntityProperty> properties = null;

		properties = backingBean.getDbProperties();

		// Both display lists are ordered by TrueCachePdbPropertyOrder, so the edit page and the
		// review page show properties in the same order.
		Queue<String> orderRequired = TrueCachePdbPropertyOrder.getPropertyDisplayOrder();
		properties = DiscoveryUtil.orderPropertiesForDisplay(properties, orderRequired);
		List<PropTableUIRow> propertiesRows = new ArrayList<PropTableUIRow>();

		for (TargetEntityProperty prop:properties)
		{
            String propName=prop.getPropertyName();
			// Only required properties are shown. The two connect-string properties and OracleHome
			// are always hidden here, even when flagged required. propName must be non-null, or
			// equals throws.
			if (prop.getIsPropertyRequired() && !propName.equals("AgentPreferredConnectString") && !propName.equals("PreferredConnectString") && !propName.equals("OracleHome"))
			{
				PropTableUIRow propRow = new PropTableUIRow(prop);
				propertiesRows.add(propRow);
			}
		}

		return propertiesRows;
	}

	/**
	 * Get the Table row list of properties for display, this is used by Review page
	 *
	 **/
	public List<PropTableUIRow> getReviewProperties()
	{
		List<TargetEntityProperty> properties = null;

		properties = backingBean.getDbProperties();

		Queue<String> orderRequired = TrueCachePdbPropertyOrder.getPropertyDisplayOrder();
		properties = DiscoveryUtil.orderPropertiesForDisplay(properties, orderRequired);
		List<PropTableUIRow> propertiesRows = new ArrayList<PropTableUIRow>();

		for (TargetEntityProperty prop:properties)
		{
			// Filter based on propertyValue not null or empty
			if (prop.getPropertyValue() != null && !"".equals(prop.getPropertyValue()))
			{
				PropTableUIRow propRow = new PropTableUIRow(prop);
				propertiesRows.add(propRow);
			}
		}

		return propertiesRows;
	}

	/**
	 * Get the raw list of properties for display, this is used by Review page
	 *
	 **/
	public List<TargetEntityProperty> getReviewPropertiesList()
	{
		// This returns the bean's list as is, with no display ordering and no filtering.
		List<TargetEntityProperty> properties = null;

		properties = backingBean.getDbProperties();

		return properties;
	}

	/**
	 * Called when user clicks Test Connection button.
	 **/
	public void testConnection(ActionEvent event)
	{        
		// A new tester is created on every click, and this model passes it no state. What it tests
		// is determined inside TrueCachePdbManualAddTestConn.
		DbTestable dbTestable = new TrueCachePdbManualAddTestConn();
		DbTestConnectionUtil.testCloudTargetConnection(dbTestable);
	}

	public void setEmdUrl(String emdUrl)
	{
		backingBean.setEmdUrl(emdUrl);
	}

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
		ResourceBundle dbconfigBundle = NLSUtil.getBundle(
			NLSUtil.getClientLocale(),
			DBObjectMsg.class.getName());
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

	public String getTestConnectionErrPopupContinueStr()
	{
		ResourceBundle dbconfigBundle = NLSUtil.getBundle(
			NLSUtil.getClientLocale(),
			DBConfigMsg.class.getName());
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

	public void setTestConnectionErrPopupCancelButton(RichCommandButton testConnectionErrPopupCancelButton)
	{
		this.testConnectionErrPopupCancelButton = testConnectionErrPopupCancelButton;
	}

	public RichCommandButton getTestConnectionErrPopupCancelButton()
	{
		return testConnectionErrPopupCancelButton;
	}

	// For Display Label
    public String getTargetTypeDisplay()
    {
     	// The label is fixed from the message key and does not depend on the bean's target type.
     	return (getMessage("ORACLETRUECACHEPDB"));
    }

    public boolean getShowTrueCachePdb()
    {
    	return showTrueCachePdb;
	}

	public String getDbSysTargetName()
	{
		return m_dbSysTargetName;
	}

	public void setDbSysTargetName(String dbSysName)
	{
		m_dbSysTargetName = dbSysName;
	}

}
