/*
 * Exposes a BusinessAppSetup to pages as bean properties. Most getters and setters forward
 * straight to that setup, which holds the name, description, edit mode, chosen system, time zones,
 * components, linked items and services. Page code finds the bean through getModelInstance, which
 * evaluates its page-flow-scoped EL name, so callers share the instance stored in that scope. A
 * few methods add logic of their own: a localized time-zone label, a locale fallback chain, a
 * connection from the execution context and a readiness check delegated to BusinessAppUtils.
 */
package oracle.sysman.apm.view.businessapp;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.List;
import java.util.Locale;

import javax.el.ELContext;
import javax.el.ExpressionFactory;
import javax.el.ValueExpression;
import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.apm.model.businessapp.BusinessAppSetup;
import oracle.sysman.apm.model.businessapp.ComponentModel;
import oracle.sysman.apm.model.businessapp.LinkItemInfo;
import oracle.sysman.apm.model.types.Item;
import oracle.sysman.apm.utils.businessapp.BusinessAppUtils;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.aslm.Service;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;

import org.apache.myfaces.trinidad.context.RequestContext;

public class BusinessAppBean {
	/**
	 * The full EL path, including the pageFlowScope prefix, is what getModelInstance wraps in
	 * #{...}.
	 */
	public final static String BEAN_NAME = "pageFlowScope.apm_businessapp_bean";

	private final static Logger s_log = Logger.getLogger(BusinessAppBean.class);

	/**
	 * Created with the bean and never reassigned in this class, so all forwarding methods act on
	 * the same setup object.
	 */
	private BusinessAppSetup _baSetup = new BusinessAppSetup();

	private Connection m_connection;

	public BusinessAppBean() {
		// Initialize data
		initializeData();
	}

	/**
	 * Initializes data for this bean
	 */
	public void initializeData() {
		// An exception from initialize is logged and rethrown unchecked with the bean name in its
		// message, which makes the bean's construction fail.
		try {
			initialize();
		} catch (Exception e) {
			s_log.severe("BusinessAppSetup Unable to Initialize the data", new Object[0]);
			throw new RuntimeException("Unable to initialize data for " + BEAN_NAME + " Exception: "+ e); 
		}
	}

	private void initialize() {
	}

	// ------------------------- BusinessAppSetup code----------------------------------

	public void setEditMode(String targetName) {
		_baSetup.setEditMode(targetName);
	}

	public void unsetEditMode(String targetName) {
		_baSetup.unsetEditMode(targetName);
	}

	public boolean isEditMode() {
		return _baSetup.isEditMode();
	}
	
	public void setBusinessAppName(String businessAppName) {
		_baSetup.setBusinessAppName(businessAppName);
	}

	public String getBusinessAppName() {
		return _baSetup.getBusinessAppName();
	}

	public void setBusinessAppDescription(String businessAppDescription) {
		_baSetup.setBusinessAppDescription(businessAppDescription);
	}

	public String getBusinessAppDescription() {
		return _baSetup.getBusinessAppDescription();
	}

	public boolean isAllComponentsUp() {
		return _baSetup.isAllComponentsUp();
	}

	public void setAllComponentsUp(boolean allUp) {
		_baSetup.setAllComponentsUp(allUp);
	}

	// ----------------------- Beans Methods and Properties -------------------

	// Connection operations

	public Connection getConnection() {
		// When the field is null, returns the execution context's connection. If fetching it
		// throws SQLException, the error is logged and the null field is returned.
		if (m_connection == null) {
			try {
				return EMExecutionContext.getExecutionContext().getConnection();
			} catch (SQLException e) {
				s_log.severe("Unable to get the Connection", new Object[0]);
			}
		}
		return m_connection;
	}

	/**
	 * Evaluates #{pageFlowScope.apm_businessapp_bean} against the current FacesContext, so it
	 * needs an active faces request. The cast throws if that name resolves to a different type.
	 */
	public  static BusinessAppBean getModelInstance() {
		FacesContext facesContext = FacesContext.getCurrentInstance();
		ELContext elContext = facesContext.getELContext();

		ExpressionFactory expressFactory = facesContext.getApplication()
				.getExpressionFactory();

		ValueExpression ve = expressFactory.createValueExpression(elContext,
				"#{" + BEAN_NAME + "}", Object.class);

		BusinessAppBean bean = (BusinessAppBean) ve.getValue(elContext);

		return bean;
	}
	
	public BusinessAppSetup getBusinessAppSetup() {
		return _baSetup;
	}
	/**
	 * setter for the System target name associated with component
	 * 
	 * @param systemTargetName target name.
	 */
	public void setSystemTargetName(String systemTargetName) {
		_baSetup.setSystemTargetName(systemTargetName);
	}
	/**
	 * getter to get System target name associated with component
	 * 
	 * @return target name.
	 */
	public String getSystemTargetName() {
		return _baSetup.getSystemTargetName();
	}
	
	/**
	 * setter for the System target type associated with component
	 * 
	 * @param systemTargetType target type.
	 */
	public void setSystemTargetType(String systemTargetType) {
		_baSetup.setSystemTargetType(systemTargetType);
	}
	
	/**
	 * getter to get System target type associated with component
	 * 
	 * @return target type.
	 */
	public String getSystemTargetType() {
		return _baSetup.getSystemTargetType();
	}

	public void setSystemTimeZone(String systemTimeZone) {
		_baSetup.setSystemTimeZone(systemTimeZone);
	}

	public String getSystemTimeZone() {
		return _baSetup.getSystemTimeZone();
	}

	public void setTimeZone(String timeZone) {
		_baSetup.setTimeZone(timeZone);
	}

	public String getTimeZone() {
		return _baSetup.getTimeZone();
	}

	/**
	 * A null zone gives an empty string. The USE_SYSTEM_TIME_ZONE marker is replaced by the system
	 * time zone. The id is then turned into a label for the client's locale, and because one id is
	 * passed, the first label is the answer.
	 */
	public String getDisplayTimeZone() {
		String timeZoneId = _baSetup.getTimeZone();
		if (timeZoneId == null) {
			return "";
		}

		// if "Use System Time Zone" is selected, use system time zone
		if (timeZoneId.equals("USE_SYSTEM_TIME_ZONE")) {
			timeZoneId = _baSetup.getSystemTimeZone();
		}

        HttpServletRequest req = (HttpServletRequest)FacesContext.getCurrentInstance().getExternalContext().getRequest();
        String[] timeZoneLabel = NLSUtil.getTZLabels(NLSUtil.getClientLocale(req), new String[] {timeZoneId});		 
 
		return timeZoneLabel[0];
	}

	public String getBusinessAppSystem() {
		return _baSetup.getBusinessAppSystem();
	}
		
	public void setAvailability(int availability) {
		_baSetup.setAvailability(availability);
	}

	public int getAvailability() {
		return _baSetup.getAvailability();
	}

	public String getUseSystemTimeZone() {
		return _baSetup.getUseSystemTimeZone();
	}
	
	
    public List<ComponentModel> getComponentList()
    {
    	return _baSetup.getComponentList();
    }
    
    public void clearComponents()
    {
    	_baSetup.clearComponents();
    }
    
    public void addComponent(ComponentModel component)
    {
    	_baSetup.addComponent(component);
    }
	
	public void setLinkItems(String domain, String name, List<Item> l) {
		_baSetup.setLinkItems(domain, name, l);
	}
	
	public LinkItemInfo getLinkItems(String domain, String name) {
		return _baSetup.getLinkItems(domain, name);
	}
	
	public void setLinkServices(List<Service> services) {
		_baSetup.setServices(services);
	}
	
	public List<Service> getLinkServices() {
		return _baSetup.getServices();
	}
	
	public void removeSystem() {
		_baSetup.removeSystem();
	}

	public boolean isSystemSelected() {
		return _baSetup.isSystemSelected();
	}
		
	public int numSelectedKeyComponents() {
		return _baSetup.numSelectedKeyComponents();
	}

	/**
	 * Tries the Trinidad formatting locale, then the request locale, then the JVM default. A
	 * formatting locale therefore wins over the browser's.
	 */
	public static Locale getLocale() {
		Locale locale = RequestContext.getCurrentInstance()
				.getFormattingLocale();
		if (locale == null) {
	        HttpServletRequest req = (HttpServletRequest)FacesContext.getCurrentInstance().getExternalContext().getRequest();
			locale = req.getLocale();
		}
		if (locale == null) {
			locale = Locale.getDefault();
		}
		return locale;
	}

	/**
	 * Named isIsReady so that, under JavaBeans naming, pages read it as the boolean property
	 * isReady.
	 */
	public boolean isIsReady() {
		return BusinessAppUtils.isReadyForCreate(_baSetup);
	}
	
	public List<Service> getSystemRelatedService(){
		return _baSetup.getSystemRelatedServices();
		
	}
		
}
