package oracle.sysman.eml.metrics.template;

import java.sql.Connection;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.eml.metrics.target.MonitoringSettings;
import oracle.sysman.eml.metrics.target.TargetSettings;

import org.apache.log4j.Category;

public class MonitoringSettingsFactory {
	private static final Category m_log = Category.getInstance(MonitoringSettingsFactory.class);	
	/**
	 * theContext 0 builds TargetSettings and 1 builds Template. Any other value returns null
	 * without logging anything.
	 */
	public static MonitoringSettings  getInstance(ServletContext pageContext, HttpServletRequest request, String objectName, String objectType,String requestType,int theContext) {
		/* 
		 * This method returns the instance of MonitoringSettings ; either thru TargetSettings or Template,
		 * depending on the context (0 for target settings, 1 for template), after initializing it.
		 * Returns null if initialization fails or the context is unknown.
		 */
		MonitoringSettings mntrSettingsObject = null;
		Exception exception = null;

		switch (theContext){
		case 0:
			TargetSettings tgtSettingsBean = new TargetSettings(objectName,objectType);
			exception = tgtSettingsBean.init(pageContext,request);
			// init reports failure by returning an Exception instead of throwing it. Callers see
			// only a null result, so they must check for null.
			if(exception != null){
				m_log.debug("MonitoringSettingsFactory Error in init for TargetSettings");
				m_log.error(exception.getMessage(),exception);
			}else{
				mntrSettingsObject = tgtSettingsBean.getMonitoringSettings();
			}
			break;

		case 1:
			Template templateBean = new Template(objectName,objectType,requestType);
			exception = templateBean.init(pageContext,request);
			if(exception != null){
				m_log.debug("MonitoringSettingsFactory: Error in init for Template");
				m_log.error(exception.getMessage(),exception);
			}else{
				mntrSettingsObject = templateBean.getMonitoringSettings();
			}
			break;  
		}
		return mntrSettingsObject;
	}
	
	/* 
	 * This method returns the instance of MonitoringSettings ; either thru TargetSettings or Template,
	 * depending on the context (0 for target settings, 1 for template), after initializing it.
	 * Returns null if initialization fails or the context is unknown.
	 */
	public static MonitoringSettings  getInstance(ServletContext servletContext, String country, String language, Connection connection, String contextPath, 
			                                      String objectName, String objectType,String requestType,int theContext) {
		
		MonitoringSettings mntrSettingsObject = null;
		Exception exception = null;

		// Same dispatch as the request-based overload. Here init gets the locale parts, connection
		// and context path directly, so it can run without an HTTP request.
		switch (theContext){
		case 0:
			TargetSettings tgtSettingsBean = new TargetSettings(objectName,objectType);
			exception = tgtSettingsBean.init(servletContext, country, language, connection, contextPath);
			if(exception != null){
				m_log.debug("MonitoringSettingsFactory Error in init for TargetSettings");
				m_log.error(exception.getMessage(),exception);
			}else{
				mntrSettingsObject = tgtSettingsBean.getMonitoringSettings();
			}
			break;

		case 1:
			Template templateBean = new Template(objectName,objectType,requestType);
			exception = templateBean.init(servletContext, country, language, connection, contextPath);
			if(exception != null){
				m_log.debug("MonitoringSettingsFactory: Error in init for Template");
				m_log.error(exception.getMessage(),exception);
			}else{
				mntrSettingsObject = templateBean.getMonitoringSettings();
			}
			break;  
		}
		return mntrSettingsObject;
	}	
}
