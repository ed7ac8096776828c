/*
 * Static forwarding methods that build report URLs by report name or by report ID. Each passes its
 * arguments to the same-named method of oracle.sysman.eml.ip.render.util.IPReportURL. Shorter
 * overloads fill in fixed values before forwarding: null context and parameters,
 * lateTargetBindingUrl true, and false for the absolute-URL and home-page flags. No state is kept,
 * and the returned string is whatever the delegate produces.
 */
package oracle.sysman.emSDK.ip.render.util;

import java.util.Map;

import javax.servlet.ServletContext;
import javax.servlet.ServletRequest;

public class IPReportURL 
{
   public static String getURLForName(ServletContext  sc, ServletRequest  request, String reportName, String reportOwner)
   {
      // Passes null context and parameters to the delegate's six-argument overload.
      return (oracle.sysman.eml.ip.render.util.IPReportURL.getURLForName(sc, request, reportName, reportOwner, null, null));
   }
   
   public static String getURLForName(ServletContext sc, ServletRequest request, String reportName, String reportOwner, Map context, Map parameters)
   {
      // Sets lateTargetBindingUrl to true.
      return (oracle.sysman.eml.ip.render.util.IPReportURL.getURLForName(sc, request, reportName, reportOwner, context, parameters, true));
   }
   
  public static String getURLForName(ServletContext sc, ServletRequest request, String reportName, String reportOwner, Map context, Map parameters, boolean lateTargetBindingUrl)
  {
    // Sets bPlatformAbsoluteURL to false.
    return (oracle.sysman.eml.ip.render.util.IPReportURL.getURLForName(sc, request, reportName, reportOwner, context, parameters, lateTargetBindingUrl, false));
  }
  /**
   * bPlatformAbsoluteURL is set when creating absolute URLs.
   */
  public static String getURLForName(ServletContext sc, ServletRequest request, String reportName, String reportOwner, Map context, Map parameters, boolean lateTargetBindingUrl, boolean bPlatformAbsoluteURL)
  {
	// Sets bFromHomePage to false.
	return (oracle.sysman.eml.ip.render.util.IPReportURL.getURLForName(sc, request, reportName, reportOwner, context, parameters, lateTargetBindingUrl, bPlatformAbsoluteURL, false));
  }
  /**
   * bPlatformAbsoluteURL is set when creating absolute URLs.
   */
  public static String getURLForName(ServletContext sc, ServletRequest request, String reportName, String reportOwner, Map context, Map parameters, boolean lateTargetBindingUrl, boolean bPlatformAbsoluteURL, boolean bFromHomePage)
  {
	// All nine arguments are forwarded unchanged.
	return (oracle.sysman.eml.ip.render.util.IPReportURL.getURLForName(sc, request, reportName, reportOwner, context, parameters, lateTargetBindingUrl, bPlatformAbsoluteURL, bFromHomePage));
  }
  
   public static String getURLForID(ServletContext  sc, ServletRequest  request, String reportID)
   {
      // Passes null context and parameters to the delegate's five-argument overload.
      return (oracle.sysman.eml.ip.render.util.IPReportURL.getURLForID(sc, request, reportID, null, null));
   }
   
   public static String getURLForID(ServletContext sc, ServletRequest request, String reportID, Map context, Map parameters)
   {
      // Sets lateTargetBindingUrl to true, as the by-name chain does.
      return (oracle.sysman.eml.ip.render.util.IPReportURL.getURLForID(sc, request, reportID, context, parameters, true));
   }
  
   public static String getURLForID(ServletContext sc, ServletRequest request, String reportID, Map context, Map parameters, boolean lateTargetBindingUrl)
   {
      // Sets bPlatformAbsoluteURL to false.
      return (oracle.sysman.eml.ip.render.util.IPReportURL.getURLForID(sc, request, reportID, context, parameters, lateTargetBindingUrl, false));
   }
   public static String getURLForID(ServletContext sc, ServletRequest request, String reportID, Map context, Map parameters, boolean lateTargetBindingUrl, boolean bPlatformAbsoluteURL)
   {
      // All arguments are forwarded unchanged; lookup by ID has no home-page flag.
      return (oracle.sysman.eml.ip.render.util.IPReportURL.getURLForID(sc, request, reportID, context, parameters, lateTargetBindingUrl, bPlatformAbsoluteURL));
   }
}
