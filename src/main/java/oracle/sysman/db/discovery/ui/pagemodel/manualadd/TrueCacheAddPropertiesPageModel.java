package oracle.sysman.db.discovery.ui.pagemodel.manualadd;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.ResourceBundle;

import javax.faces.component.UIComponent;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;

import oracle.adf.view.rich.component.UIXTable;
import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.nav.RichCommandButton;
import oracle.sysman.db.discovery.beans.manualadd.TrueCacheAddBean;
import oracle.sysman.db.discovery.target.TargetEntityProperty;
import oracle.sysman.db.discovery.testconn.DbTestable;
import oracle.sysman.db.discovery.ui.testconn.manualAdd.TrueCacheManualAddTestConn;
import oracle.sysman.db.discovery.ui.util.DbTestConnectionUtil;
import oracle.sysman.db.discovery.ui.util.DiscoveryUtil;
import oracle.sysman.db.discovery.ui.util.propertyDisplayOrder.TrueCachePropertyOrder;
import oracle.sysman.db.discovery.ui.util.row.PropTableUIRow;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.conf.DBConfigMsg;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.context.RequestContext;

/**
 * Page model class for True Cache manual add flow - Add properties page.
 * 
 */
public class TrueCacheAddPropertiesPageModel {

	private static final Logger m_log = Logger
			.getLogger(oracle.sysman.db.discovery.ui.pagemodel.manualadd.TrueCacheAddPropertiesPageModel.class);;

	// ~ Instance fields ---------------------------------------------------------------

	private TrueCacheAddBean backingBean;

	/**
	 * These hold the inter-page parameters read in initBackingBean; only m_databaseSystem is set
	 * later, through its setter.
	 */
	private String m_emdUrl;
	private String m_returnUrl;
	private String m_returnId;
	private String m_hostName;
	private String m_targetType;
	private String m_databaseSystem;

	private RichPopup testConnectionErrPopup;

	private String testConnectionErrPopupMessage;
	private RichCommandButton testConnectionErrPopupButton;
	private RichCommandButton testConnectionErrPopupCancelButton;

	/**
	 * Resolved once, with the client locale in effect when the page model is built; getMessage
	 * looks the bundle up again on each call.
	 */
	ResourceBundle resourceBundle = ResourceBundle.getBundle(
			"oracle.sysman.db.discovery.ui.DbDiscoveryUiMsg",
			NLSUtil.getClientLocale());

	// ~ Constructors ------------------------------------------------------------------

	/**
	 * Constructor
	 */
	public TrueCacheAddPropertiesPageModel() {
		m_log.finest("Creating page model : TrueCacheAddPropertiesPageModel");
		initBackingBean();
	}

	// ~ Methods ----------------------------------------------------------------- 

	

	/**
	 * Determines if monitor user name should be set to disabled
	 * 
	 * @return a boolean
	 */
	public boolean isDbMonitorUserNameDisable() {
		return false;
	}


	public String getMessage(String msgId) {
		ResourceBundle resourceBundle = ResourceBundle.getBundle(
				"oracle.sysman.db.discovery.ui.DbDiscoveryUiMsg",
				NLSUtil.getClientLocale());
		return resourceBundle.getString(msgId);
	}

	/**
	 * Factory method to initialize the backing bean
	 */
	private void initBackingBean() {
		// Any failure here is only logged, so backingBean can stay null and later delegating
		// getters and setters throw NullPointerException.
		try {
			InterPageMessageBean ipmb = InterPageMessageBean.getCurrentInstance();
			Map ipmbMap = ipmb.getParams();
			m_emdUrl = (String) ipmbMap.get("emdUrl");
			m_returnUrl = (String) ipmbMap.get("returnUrl");
			m_returnId = (String) ipmbMap.get("returnId");
			m_hostName = (String) ipmbMap.get("hostName");
			m_targetType = (String) ipmbMap.get("type");

			RequestContext rctx = RequestContext.getCurrentInstance();
			Map pageFlowScope = rctx.getPageFlowScope();
			// The bean is created once per page flow and reused after that, but the inter-page
			// parameters are written onto it again each time and init() runs on every
			// construction.
			if (pageFlowScope.get("bean_addTrueCache") == null) {
				backingBean = new TrueCacheAddBean(m_emdUrl, m_returnUrl, m_returnId,
						m_hostName, m_targetType);
				pageFlowScope.put("bean_addTrueCache", backingBean);
			} else {
				backingBean = (TrueCacheAddBean) pageFlowScope.get("bean_addTrueCache");
			}

			backingBean.setEmdUrl(m_emdUrl);
			backingBean.setReturnUrl(m_returnUrl);
			backingBean.setReturnId(m_returnId);
			backingBean.setTargetType(m_targetType);
			backingBean.setHostName(m_hostName);

			backingBean.init();

		} catch (Exception e) {
			m_log.fine("Error while initialising backing model bean : bean_addTrueCache :"
					+ backingBean);
			m_log.severe(e.toString(), e);
		}
	}

	/**
	 * Settor method for TrueCache target name
	 * 
	 * @param name
	 */
	public void setTargetName(final String name) {
		backingBean.setTargetName(name);
	}

	/**
	 * Get method for TrueCache target name
	 * 
	 * @return a string
	 */
	public String getTargetName() {
		return backingBean.getTargetName();
	}

	/**
	 * Get method for TrueCache target type
	 * 
	 * @return a string
	 */
	public String getTargetType() {
		String targetType = backingBean.getTargetType();
		return TargetMetricUtil.getLocalizedTargetTypeLabel(targetType);
	}

	/**
	 * Get method for mandatory properties
	 * 
	 * @return a list of PropTableUIRow objects
	 */
	public List<PropTableUIRow> getMandatoryProperties() {
		List<PropTableUIRow> mandatoryPropertiesRows = new ArrayList<PropTableUIRow>();

		List<PropTableUIRow> propertiesRows = getProperties();

		for (PropTableUIRow propRow : propertiesRows) {
			mandatoryPropertiesRows.add(propRow);
		}

		return mandatoryPropertiesRows;
	}

	/**
	 * Get method for review properties (properties with non-empty values)
	 * 
	 * @return a list of PropTableUIRow objects
	 */
	public List<PropTableUIRow> getMandatoryReviewProperties() {
		List<PropTableUIRow> mandatoryReviewPropertiesRows = new ArrayList<PropTableUIRow>();

		List<PropTableUIRow> propertiesRows = getReviewProperties();

		for (PropTableUIRow propRow : propertiesRows) {
			mandatoryReviewPropertiesRows.add(propRow);
		}

		return mandatoryReviewPropertiesRows;
	}

	/**
	 * Get method for "Add Properties" screen's properties list
	 * 
	 * @return a list of PropTableUIRow objects
	 */
	public List<PropTableUIRow> getProperties() {

		List<TargetEntityProperty> properties = backingBean.getDbProperties();
		// order the properties for display
		
		Queue<String> orderRequired = TrueCachePropertyOrder.getPropertyDisplayOrder();
		properties = DiscoveryUtil.orderPropertiesForDisplay(properties,
				orderRequired);
		List<PropTableUIRow> propertiesRows = new ArrayList<PropTableUIRow>();

		for (TargetEntityProperty prop : properties) {
			String propName = prop.getPropertyName();

			// Only required properties are shown here, and the two connect-string properties are
			// left out even when they are required.
			if (prop.getIsPropertyRequired()) {
				// connect string properties are not shown here
				if (!propName.equals("AgentPreferredConnectString")
						&& !propName.equals("PreferredConnectString")) {
					PropTableUIRow propRow = new PropTableUIRow(prop);
					propertiesRows.add(propRow);
				}
			}
		}

		return propertiesRows;
	}

	/**
	 * Get method for properties to be displayed on "Review" screen
	 * 
	 * @return a list of PropTableUIRow objects
	 */
	public List<PropTableUIRow> getReviewProperties() {

		List<TargetEntityProperty> properties = backingBean.getDbProperties();
		Queue<String> orderRequired = TrueCachePropertyOrder.getPropertyDisplayOrder();
		properties = DiscoveryUtil.orderPropertiesForDisplay(properties,
				orderRequired);
		List<PropTableUIRow> propertiesRows = new ArrayList<PropTableUIRow>();

		for (TargetEntityProperty prop : properties) {
			// A property with a null or empty value never appears on the review screen, whether or
			// not it is required.
			if ((prop.getPropertyValue() != null)
					&& !"".equals(prop.getPropertyValue())) {
				PropTableUIRow propRow = new PropTableUIRow(prop);

				propertiesRows.add(propRow);
			}

		}

		return propertiesRows;
	}

	/**
	 * Test connection action handler
	 * 
	 * @param event
	 */
	public void testConnection(ActionEvent event) {

		DbTestable dbTestable = new TrueCacheManualAddTestConn();
		DbTestConnectionUtil.testCloudTargetConnection(dbTestable);

	}

	/**
	 * Value change listener for role value
	 * 
	 * @param vce
	 */
	public void doDbUserRoleValueChangeListener(ValueChangeEvent vce) {

		String monitorRole = (String) vce.getNewValue();
		String monitorUserName = "sys";

		TargetEntityProperty prop = backingBean
				.getDbAllPropertiesMap().get("Role");
		prop.setPropertyValue(monitorRole);

		// The role value is compared with localized bundle strings, so the new value must come
		// from the same client-locale bundle.
		if (monitorRole.equalsIgnoreCase(getMessage("ROLE_NORMAL_VAL"))) {
			monitorUserName = "dbsnmp";
		} else if (monitorRole.equalsIgnoreCase(getMessage("ROLE_SYSDG"))) {
			monitorUserName = "";
		}

		prop = backingBean.getDbAllPropertiesMap().get(
				"UserName");
		prop.setPropertyValue(monitorUserName);

		prop = backingBean.getDbAllPropertiesMap().get(
				"password");
		prop.setPropertyValue("");

		// refresh the properties table
		UIComponent container = vce.getComponent().getParent();
		// This looks up the table with id "t1" from the parent of the firing component, so the
		// role field and the table must share that naming container.
		UIXTable table = (UIXTable) container.findComponent("t1");
		AdfUtil.addPartialTarget(table);
	}

	/**
	 * Setter method for EM URL
	 * 
	 * @param emdUrl
	 */
	public void setEmdUrl(String emdUrl) {
		backingBean.setEmdUrl(emdUrl);
	}

	/**
	 * Setter method for return URL
	 * 
	 * @param returnUrl
	 */
	public void setReturnUrl(String returnUrl) {
		backingBean.setReturnUrl(returnUrl);
	}

	/**
	 * Setter method for return id
	 * 
	 * @param returnId
	 */
	public void setReturnId(String returnId) {
		backingBean.setReturnId(returnId);
	}

	/**
	 * Setter method for host name
	 * 
	 * @param m_hostName
	 */
	public void setHostName(String m_hostName) {
		backingBean.setHostName(m_hostName);
	}

	/**
	 * Setter method for test connection error popup
	 * 
	 * @param testConnectionErrPopup
	 */
	public void setTestConnectionErrPopup(
			RichPopup testConnectionErrPopup) {
		this.testConnectionErrPopup = testConnectionErrPopup;
	}

	/**
	 * Get method for test connection error popup
	 * 
	 * @return a RichPopup object
	 */
	public RichPopup getTestConnectionErrPopup() {
		return testConnectionErrPopup;
	}

	/**
	 * Get method for test connection error popup's info string
	 * 
	 * @return a string
	 */
	public String getTestConnectionErrPopupInfoStr() {
		ResourceBundle dbconfigBundle = NLSUtil.getBundle(
				NLSUtil.getClientLocale(), DBObjectMsg.class
						.getName());
		return dbconfigBundle.getString("INFORMATION");

	}

	/**
	 * Setter method for test connection error popup's error message
	 * 
	 * @param testConnectionErrPopupMessage
	 */
	public void setTestConnectionErrPopupMessage(
			String testConnectionErrPopupMessage) {
		this.testConnectionErrPopupMessage = testConnectionErrPopupMessage;
	}

	/**
	 * Get method for test connection error popup's error message
	 * 
	 * @return a string
	 */
	public String getTestConnectionErrPopupMessage() {
		return testConnectionErrPopupMessage;
	}

	/**
	 * Get method for "Continue" string on test connection error popup
	 * 
	 * @return a string
	 */
	public String getTestConnectionErrPopupContinueStr() {
		ResourceBundle dbconfigBundle = NLSUtil.getBundle(
				NLSUtil.getClientLocale(), DBConfigMsg.class
						.getName());
		return dbconfigBundle.getString("CONTINUE");
	}

	/**
	 * Setter method for test connection error popup's button
	 * 
	 * @param testConnectionErrPopupButton
	 */
	public void setTestConnectionErrPopupButton(
			RichCommandButton testConnectionErrPopupButton) {
		this.testConnectionErrPopupButton = testConnectionErrPopupButton;
	}

	/**
	 * Get method for test connection error popup's button
	 * 
	 * @return a RichCommandButton object
	 */
	public RichCommandButton getTestConnectionErrPopupButton() {
		return testConnectionErrPopupButton;
	}

	/**
	 * Setter method for test connection error popup's cancel button
	 * 
	 * @param testConnectionErrPopupCancelButton
	 */
	public void setTestConnectionErrPopupCancelButton(
			RichCommandButton testConnectionErrPopupCancelButton) {
		this.testConnectionErrPopupCancelButton = testConnectionErrPopupCancelButton;
	}

	/**
	 * Get method for test connection error popup's cancel button
	 * 
	 * @return a RichCommandButton object
	 */
	public RichCommandButton getTestConnectionErrPopupCancelButton() {
		return testConnectionErrPopupCancelButton;
	}

	/**
	 * Always returns the localized True Cache label, whatever type the backing bean holds;
	 * getTargetType gives the localized label of the bean's own type.
	 */
	public String getTargetTypeDisplay() {
		return getMessage("ORACLETRUECACHE");
	}

	/**
	 * Whether True Cache is shown; always true
	 * 
	 * @return true
	 */
	public boolean getShowTrueCache() {
		return true;
	}

	public void setDatabaseSystem(String m_databaseSystem) {
		this.m_databaseSystem = m_databaseSystem;
	}

	/**
	 * Get method for the database system
	 * 
	 * @return m_databaseSystem
	 */
	public String getDatabaseSystem() {
		return m_databaseSystem;
	}

}
