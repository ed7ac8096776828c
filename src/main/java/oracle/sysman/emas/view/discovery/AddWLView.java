/*
 * Form bean for the add-middleware page that passes the host, farm prefix, JMX protocol, port,
 * credentials, service URL and target straight through to an AddWLModel looked up when the bean is
 * created. The getTarget_* methods give the page fixed target codes, and isTargetWLSelected and
 * submitChanges compare the chosen target against the same strings. submitChanges calls the model,
 * returns the login-page outcome on success, and on failure posts an error message that names the
 * middleware of the selected target.
 */
package oracle.sysman.emas.view.discovery;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.ModelUtil;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.model.discovery.AddWLModel;

public class AddWLView
{
  public AddWLView()
  {
  
  }

  /**
   * Get hostname
   *
   * @return string hostname
   */
  public String getHostname()
  {
    return model.getHostname();
  }

  /**
   * set hostname
   *
   */
  public void setHostname(String host)
  {
    model.setHostname(host);
  }
  /**
   * Get farm/domain prefix
   *
   * @return string FARMPREFIX
   */
  public String getFarmPrefix()
  {
    return model.getFarmPrefix();
  }

  /**
   * set farm prefix
   *
   */
  public void setFarmPrefix( String farmPrefix)
  {
    model.setFarmPrefix(farmPrefix);
  }

  /**
   * Get jmx protocol
   *
   * @return string JMXPROTOCOL
   */
  public String getJmxProtocol()
  {
    return model.getJmxProtocol();
  }

  /**
   * set jmx protocol
   *
   */
  public void setJmxProtocol( String jmxProtocol)
  {
    model.setJmxProtocol(jmxProtocol);
  }
  /**
   * Get port
   *
   * @return string port
   */
  public String getPort()
  {
    return model.getPort();
  }

  /**
   * set port
   *
   */
  public void setPort( String port )
  {
    model.setPort(port);
  }

  /**
   * Get username
   *
   * @return string username
   */
  public String getUsername()
  {
    return  model.getUsername();
  }

  /**
   * set username
   *
   */
  public void setUsername( String username )
  {
    model.setUsername(username);
  }

  /**
   * Get password
   *
   * @return string password
   */
  public String getPassword()
  {
    return model.getPassword();
  }

  /**
   * set password
   *
   */
  public void setPassword( String password )
  {
    model.setPassword(password);
  }

  /**
   * Get service URL
   *
   * @return string Service URL
   */
  public String getServiceURL()
  {
    return model.getServiceURL();
  }

  /**
   * set service URL
   *
   */
  public void setServiceURL( String serviceURL )
  {
    model.setServiceURL(serviceURL);
  }
  
  /**
   * set target
   *
   */
  public void setTarget(String target) {
    model.setTarget(target);
  }
  
  /**
   * Get target
   *
   * @return string target
   */
  public String getTarget() {
    return model.getTarget();
  }
  
  /**
   * Fixed target codes for the page; the same literals are compared in isTargetWLSelected and
   * submitChanges.
   */
  public String getTarget_wl() {
  return  "WEBLOGIC_DOMAIN";
  }

  public String getTarget_ws(){
    return "TARGET_WEBSPHERE_CELL";
  }
  
  public String getTarget_ws_as(){
    return "TARGET_WEBSPHERE_CELL_AS";
  }
  
  public String getTarget_ws_nd(){
    return "TARGET_WEBSPHERE_CELL_ND";
  }
  
  public String getTarget_jboss() {
    return "TARGET_JBOSS_DOMAIN";
  }
  
  public boolean isTargetWLSelected() {
    // With no target chosen yet WebLogic counts as selected; after that, only an exact
    // WEBLOGIC_DOMAIN match does.
    boolean ret = true;
    if ( model.getTarget() != null ) {
      ret = "WEBLOGIC_DOMAIN".equals( model.getTarget() );
    }
    return ret;
  }

  /**
   * Get info message
   *
   * @return string message
   */
  public String getMessage()
  {
    return model.getMessage();
  }
 /**
   * Get boolean indicating if the Add external domain feature is enabled
   *
   * 
   */
   
  public boolean isDevMode(){
	  
	  boolean retu = false;
	    try {
	      // The mode is on only when this system property equals TRUE in any case; a failure while
	      // reading it is logged and leaves the mode off.
	      String lProperty = System.getProperty("EMAS_DISC_ADD_EXTERNAL_FARM");
	      if ( lProperty != null && "TRUE".equalsIgnoreCase(lProperty) ) {
	        retu = true;
	      }
	    }
	    catch(Throwable th) {
	      m_log.log( Level.INFO, "Failed to check in doesExistSystemProp", th);
	    }
	    return retu;
  }

  /**
   * Cancel and go to the login page.
   * @return navigation outcome
   */
  public String cancelChanges()
  {
    return "goto_loginPage";
  }

  /**
   * Submit form changes.
   * @return navigation outcome, or null on failure
   */
  public String submitChanges() throws Exception
  {
	  m_log.fine("submitChanges in AddWLView called");
    m_log.fine("submitChanges called");
    m_log.fine("submitChanges called with hostname:" + getHostname());
    m_log.fine("submitChanges called with port:" + getPort());
    m_log.fine("submitChanges called with username:" + getUsername());
    
    // Success returns the login-page outcome; on any exception null is returned, so the page stays
    // where it is and shows the message.
    String result = "goto_loginPage";
    
    try {
    	model.submitChanges();
  		return result;
    } catch ( Exception e) {
    	m_log.log( Level.SEVERE, "Exception occured in Add WL view", e);
    	String exceptionMsg = ModelUtil.getExceptionMessage(e);
    	String msg =  "";
    	// The message text depends on the target: WebLogic, either WebSphere cell kind, or JBoss,
    	// each with the exception text in braces; any other target leaves the text empty.
    	if(getTarget().equals("WEBLOGIC_DOMAIN") ) {
    		msg ="Failed to Discover Weblogic. Please check host,port,credentials and make sure the server is running and same farm is not already added. Exception was "  + "{" + exceptionMsg + "}";
    	} else if(getTarget().equals( "TARGET_WEBSPHERE_CELL_AS" ) || getTarget().equals("TARGET_WEBSPHERE_CELL_ND")) {
    		msg ="Failed to Discover Websphere. Please check host,port,credentials and make sure the server is running and same cell is not already added. Exception was "  + "{" + exceptionMsg + "}";
    	} else if(getTarget().equals( "TARGET_JBOSS_DOMAIN" ) ) {
    		msg ="Failed to Discover JBoss domain. Please check host,port,credentials and make sure the server is running and same cell is not already added. Exception was "  + "{" + exceptionMsg + "}";
    	}
    	FacesMessage message = new FacesMessage( FacesMessage.SEVERITY_ERROR,msg, msg);
    	FacesContext.getCurrentInstance().addMessage(null,message);
    	m_log.fine("Return called view");
    	return null;
  }
  }

  /*
     ---------------- INITIALIZATION
  */

  private static final Logger m_log               = Logger.getLogger(AddWLView.class);

  public static final String  BEAN_NAME  = "emas_view_discovery_AddWLView";
  /**
   * Looked up once per bean instance, so every accessor above reads and writes this same model.
   */
  private AddWLModel          model    
  			= (AddWLModel)EMObjectUtil.getEMObject("emas_model_discovery_AddWLModel");
}
