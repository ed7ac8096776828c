/*
 * Supplies the incident summary region with a target, a time period and a localized default title.
 * The target getters prefer the current page parameters and fall back to the last value set or
 * read. The time period and title getters compute their values each call and ignore their setters.
 */
package oracle.sysman.core.servicesDashboard.ui.regions.view;

import java.util.Map;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.pagemodel.ContextObject;
import oracle.sysman.emSDK.pagemodel.EMContext;

public class IncidentRegionViewBean {
	private String m_targetName;
	private String m_targetType;
	private String m_timePeriod;
	private String m_defaultTitle;

	public IncidentRegionViewBean() {
		super();
	}
	
	/**
	 * Populates the target name attribute 
	 * @param targetName
	 */
	public void setTargetName(String targetName) {
		this.m_targetName = targetName;
	}

	/**
	 * A non-null "targetName" parameter overwrites the field, so a value given to setTargetName is
	 * returned only while that parameter is absent.
	 */
	public String getTargetName() {  
		ContextObject pageContext =
		            EMContext.getCurrentEMContext().getPageContext();
		Map<String,Object> paramMap = pageContext.getParamMap();
		
		EMExecutionContext.getExecutionContext().getLocale();
		
				  
		m_targetName = (paramMap.get("targetName") == null) ? m_targetName : paramMap.get("targetName").toString(); 
		return m_targetName;
	}

	/**
	 * Populates the target type attribute 
	 * @param targetType
	 */
	public void setTargetType(String targetType) {
		this.m_targetType = targetType;
	}

	/**
	 * Works like getTargetName, using the "targetType" parameter.
	 */
	public String getTargetType() {
		ContextObject pageContext =
		            EMContext.getCurrentEMContext().getPageContext();
		Map<String,Object> paramMap = pageContext.getParamMap();
		
		EMExecutionContext.getExecutionContext().getLocale();
		
		m_targetType = (paramMap.get("targetType") == null) ? m_targetType : paramMap.get("targetType").toString();

		  
		return m_targetType;
	}
	
	/**
	 * Populates the Time Period attribute
	 * @param timePeriod
	 */
	public void setTimePeriod(String timePeriod) {
		this.m_timePeriod = timePeriod;
	}

	public String getTimePeriod() {
		// Always returns "31", replacing anything passed to setTimePeriod.
		m_timePeriod = "31";
		return m_timePeriod;

	}
	
	public void setDefaultTitle(String defaultTitle) {
		this.m_defaultTitle = defaultTitle;
	}
	
	public String getDefaultTitle() {
		// Looked up on each call, so the title follows the current execution locale and overwrites
		// any value set earlier.
		ResourceBundle bundle = ResourceBundle.getBundle("oracle.sysman.resources.eml.gensvc" + "." +"GensvcResourceBundle"
		, EMExecutionContext.getExecutionContext().getLocale());
		
		m_defaultTitle = bundle.getString("SVCD_INCIDENT_SUMMARY");
		return m_defaultTitle;
	}
}
