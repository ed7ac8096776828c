/*
 * Page model for a service instance home page. The constructor creates a CfwFilterParam marked as
 * user context and fills its instance name and type from the targetName and targetType parameters
 * of the current EM page context. The same two values build the page header text. A separately set
 * return-parameter map supplies the return outcome, service type and service family, each of which
 * stays null until the map is set.
 */
package oracle.sysman.cfw.user.ui.home.model;

import java.text.MessageFormat;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.sysman.cfw.user.ui.CfwUserUiUtil;
import oracle.sysman.emInternalSDK.cfw.core.CfwContext;
import oracle.sysman.emInternalSDK.cfw.core.common.CfwFilterParam;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.pagemodel.ContextObject;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;

public class CfwServiceInstanceHomeModel {
  
  private static final Logger LOGGER = Logger.getLogger( CfwServiceInstanceHomeModel.class );
  
  private String targetName = null;
  private String targetType = null;
  private Map m_returnParamMap = null ;
  private CfwFilterParam m_cfwFilterParam = null;
  
  public CfwServiceInstanceHomeModel() {
      m_cfwFilterParam = new CfwFilterParam();
      
      m_cfwFilterParam.setUserContext(true);
      
      // Runs fetchReqIDs during construction, so the filter holds the page's target as it was when
      // the model was created.
      fetchReqIDs();
  }
  
  /**
   * Reads the target properties from the page context and sets the request filter.
   */
  public void fetchReqIDs() {
	targetName = getEmKeyAttribute( "targetName" );
        targetType = getEmKeyAttribute( "targetType" );
	
      try {
          // If binding CfwContext throws, the two filter setters below are skipped and the filter
          // gets no instance name or type, even though targetName and targetType were already read
          // into the fields.
          CfwContext.setContext( EMExecutionContext.getExecutionContext().getConnection(),
                                 EMExecutionContext.getExecutionContext().getLocale(),
                                 EMExecutionContext.getExecutionContext().getEMUser());
                
                                 m_cfwFilterParam.setServiceInstName(targetName);
                                 m_cfwFilterParam.setServiceInstType(targetType);              
      } catch(Exception e) {
          LOGGER.warning( "Unable to set request filter: " + e.getMessage(), new Object[]{});
      }
    }
    
  /**
   * Changes only the field that getTargetHeader reads; the filter keeps the value copied in
   * fetchReqIDs.
   */
  public void setTargetName(String targetName) {
      this.targetName = targetName;
  }

  public String getTargetName() {
      return targetName;
  }
  
  public void setReturnParamMap(Map m_returnParamMap) {
      this.m_returnParamMap = m_returnParamMap;
  }

  public Map getReturnParamMap() {
      return m_returnParamMap;
  }
  
  public void setTargetType(String targetType) {
      this.targetType= targetType;
  }

  public String getTargetType() {
      return targetType;
  }
  
  public String getTargetHeader() {
  ResourceBundle bundle = ResourceBundle.getBundle(CfwUserUiUtil.CFW_USER_UI_PROPERTIES_FILE,
                                      NLSUtil.getClientLocale());
    // targetName fills argument {0} and targetType fills {1}; MessageFormat prints a null argument
    // as the text null.
    return MessageFormat.format( bundle.getString("SERVICE_INSTANCE_HP_HEADER"), 
    getTargetName(), getTargetType());
  }
  
  public String returnUrl() {
      	String outcome = null;
      	
      	if( m_returnParamMap != null){
      		// Expects a String under "returnOutcome"; for example, a map {returnOutcome=back}
      		// gives "back", and an unset map gives null.
      		outcome = (String)getReturnParamMap().get("returnOutcome");
      	}
  	return outcome;
  }
  
  public String getServiceType() {
      String serviceType = null;
      
      if( m_returnParamMap != null){
          serviceType = (String)getReturnParamMap().get("serviceType");
  	}	
      return serviceType;
  }
  
  public String getServiceFamily() {
      String serviceFamily = null;
      
      if( m_returnParamMap != null){
          serviceFamily = (String)getReturnParamMap().get("serviceFamily");
  	}   
      return serviceFamily;
  }
  
  
  
  public CfwFilterParam getCfwFilterParam() {
      return m_cfwFilterParam;
  }
  
	/**
	 * Returns the toString of the named page-context parameter, or null when there is no current
	 * EMContext or no entry under that name.
	 */
	public String getEmKeyAttribute(String attribName) {
		String attrib = null;
		EMContext emContext = EMContext.getCurrentEMContext();
		if (emContext != null) {
			ContextObject pageContext = emContext.getPageContext();
			Map<String, Object> ctxParamMap = pageContext.getParamMap();
			Object val = ctxParamMap.get(attribName);
			if (val != null) {
				attrib = val.toString();
			}
		}
		return attrib;
	}
  
  
}
