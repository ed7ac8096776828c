/*
 * Collects the details of a failed privilege check (security class, privilege, operation, an op-id
 * flag and the required privileges) and hands them to the insufficient-privilege error view as
 * request parameters. Callers set the fields, then either build a URL with one of the getUrl
 * methods or navigate at once with redirect. All three use the parameter map that getProperties
 * builds fresh on each call.
 */
package oracle.sysman.emSDK.core.sec.authz;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.ServletContext;

import oracle.sysman.core.navigation.AdfNavUtil;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;

/**
 * Insufficient Privileges Error Pop-up construction and information bean. 
 */
public class InsufficientPrivErrBean extends EMObject
{
  /*Required Parameters*/
   private String securityClassName = "";
   private String privName = ""; 
   private String operation = "";  
   private String returnUrl = ""; 
   /**
    * Starts false, so the IS_OP_ID parameter reads false until it is set; setting it to null makes
    * getProperties throw NullPointerException on toString.
    */
   private Boolean isOpId = false;
   private String requiredPriviliges = "";

  /*Parameter Keys*/
  public static final String SEC_CLASS_NAME = "secClassName";
  public static final String PRIV_NAME = "privName";
  public static final String OPERATION = "operation";
  public static final String RETURN_URL = "returnUrl";
  public static final String IS_OP_ID = "isOpId";
  public static final String REQUIRED_PRIVILIGES = "required_privileges";
  /**
   * Gets the security class name
   * @return String
   */
  public String getSecurityClassName()
  {
    return securityClassName;
  }

  public void setSecurityClassName(String newSecurityClassName)
  {
    this.securityClassName = newSecurityClassName;
  }

  public String getPrivName()
  {
    return privName;
  }

  public void setPrivName(String privName)
  {
    this.privName = privName;
  }

  public String getOperation()
  {
    return operation;
  }

  public void setOperation(String operation)
  {
    this.operation = operation;
  }

  public Boolean getOpId()
  {
    return isOpId;
  }

  public void setOpId(Boolean opId)
  {
    isOpId = opId;
  }

  public String getRequiredPriviliges()
  {
    return requiredPriviliges;
  }

  public void setRequiredPriviliges(String requiredPriviliges)
  {
    this.requiredPriviliges = requiredPriviliges;
  }
  
  /**
   * Gets the url for the insufficient privilege error page.
   * @param servletContext request servlet context
   * @return URL string
   */  
  public String getUrl(ServletContext servletContext)
  {
    Map<String, String> properties = getProperties();

    
    // getting the context of the console servlet
    String consoleServletPath = EMServletUtil.getFacesServletPath(servletContext)+"/";
    // The view id is appended directly after the faces servlet path and slash, and the map from
    // getProperties supplies the query parameters.
    String url = 
      URLUtil.getURL(consoleServletPath+"core-security-authz-insufficientPrivErr",
                                                  properties,
                                                  null,
                                                  false);
    return url;
  }
 
  /**
   * Unlike the ServletContext form, no slash is added here, so consoleServletPath must already end
   * with one.
   */
  public String getUrl(String consoleServletPath)
  {
    Map<String, String> properties = getProperties();
    String url = 
      URLUtil.getURL(consoleServletPath+"core-security-authz-insufficientPrivErr",
                                                  properties,
                                                  null,
                                                  false);
    return url;
  }
  /**
   * Performs a redirect to the insufficient privilege error page. 
   */  
  public void redirect()
  {
    Map<String, String> properties = getProperties();
    // Navigates through AdfNavUtil with the same parameters the URL forms carry, instead of
    // returning a string.
    AdfNavUtil.redirectToView("core-security-authz-insufficientPrivErr",
                               properties);
  }
  
  public void redirectToGenericAuthzErrorPage(){
        // Passes null for the parameters, so none of this bean's fields reach the generic page.
        AdfNavUtil.redirectToView("core-security-authz-genericPrivErr", null);
  }
  /**
   * @param returnUrl The returnUrl to set.
   */
  public void setReturnUrl(String returnUrl)
  {
    this.returnUrl = returnUrl;
  }
  
  /*Build the parameter table from the fields*/
  private Map<String, String> getProperties()
  {
    // A new map on each call keeps changes made by one caller out of later calls; the values come
    // from five of the key constants above.
    Map<String, String> properties = new HashMap<String, String>();
    properties.put(SEC_CLASS_NAME, securityClassName);
    properties.put(PRIV_NAME, privName);
    properties.put(OPERATION, operation);
    properties.put(IS_OP_ID,  isOpId.toString());
    properties.put(REQUIRED_PRIVILIGES, requiredPriviliges);
    return properties;
  }
}
