/*
 * Holds the form state for a SOAP test's property page: a basedOn choice that starts as SOAP,
 * while setup and request handling pass straight to the parent bean. A static helper looks up help
 * topics through a help configuration stored in the servlet context.
 */
package oracle.sysman.eml.gensvc.admin.data.ui;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.cabo.share.config.Configuration;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.data.help.OracleHelpProvider;
import oracle.sysman.emSDK.aslm.gensvc.admin.data.GenServiceTargetConfigData;
import oracle.sysman.emSDK.aslm.gensvc.admin.data.Test;
import oracle.sysman.eml.gensvc.GenSvcException;

/**
 * SOAP test properties bean; basedOn defaults to SOAP.
 */
public class SOAPTestPropUIBean extends AbstractTestPropUIBean {


  public static final String BASED_ON = "basedOn";
  public static final String URI = "URI";
  public static final String SOAP = "SOAP";
  public static final String REST = "REST";
  public static final String HTTP_REGULAR_TEXT = "regularText";

  public static final String HTTP_REGULAR_EXPRESSION = "regex";
  
  /**
   * setBasedOn accepts any string, including null, without checking it against SOAP or REST.
   */
  private String basedOn = SOAP;
  
  public SOAPTestPropUIBean(GenServiceTargetConfigData service,
                            Test test) 
  {
    super(service, test);
  }

 

  public void prepareData(HttpServletRequest request)
      throws GenSvcException
  {
    // No request processing is added beyond the parent's.
    super.prepareData(request);
  }


  /**
   * Looks up the help topic through the help provider registered under ORACLE_HELP; returns null
   * if no provider is configured.
   */
  public static String selectHelpTopicsValue(RenderingContext context, 
                                             String helpTopic, 
                                             ServletContext srvContext) 
  {
    // The cast throws ClassCastException if the attribute holds some other type.
    Configuration config = 
      (Configuration)srvContext.getAttribute("ORACLE_HELP");
    if (config == null)
      return null;
    OracleHelpProvider provider = 
      (OracleHelpProvider)config.getProperty(Configuration.HELP_PROVIDER);
    // Callers get null both when no help configuration exists and when the configuration has no
    // provider.
    return provider != null ? 
      (String)provider.selectHelpTopicsValue(context,helpTopic) : null;
  }
  
  public void setBasedOn(String basedOn) {
    this.basedOn = basedOn;
  }

  public String getBasedOn() {
    return basedOn;
  }
 
}
