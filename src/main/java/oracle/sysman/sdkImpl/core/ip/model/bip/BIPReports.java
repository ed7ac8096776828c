package oracle.sysman.sdkImpl.core.ip.model.bip;

import java.sql.Connection;
import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.core.ip.model.bip.BIPReportsException;
import oracle.sysman.emSDK.core.ip.model.bip.BIPReportsExceptionBIPNotConfigured;
import oracle.sysman.emSDK.core.ip.model.bip.BIPReportsExceptionGetFolderContentsFailed;
import oracle.sysman.emSDK.core.ip.model.bip.BIPReportsExceptionLoginFailed;
import oracle.sysman.emSDK.core.ip.model.bip.BIPReportsExceptionLoginValidationFailed;
import oracle.sysman.emSDK.core.ip.model.bip.BIPReportsExceptionLogoutFailed;
import oracle.sysman.emSDK.core.ip.model.bip.BIPReportsExceptionNotAuthorized;
import oracle.sysman.emSDK.core.ip.model.bip.BIPReportsExceptionReportNotFound;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

/**
 * Enterprise Manager's BI Publisher Integration
 * Runtime Executable for client applications wishing to invoke BI Publisher Reports 
 * that reside only within the dedicated BI Publisher Reporting Server for Enterprise 
 * Manager, the url to which can only be determined with an Enterprise Manager 
 * connection.
 */

public class BIPReports
{
  private static Logger s_log = Logger.getLogger(BIPReports.class);
  
  /**
   * Get the EM BIP Reports System
   * @param conn The SYSMAN - like EM connection
   * @param bipReportFolder Custom folder in Enterprise Manager's root on EM's dedicated BIP Server
   * @param bipReportName Report name within the xmlpserver URL for the above folder on EM's dedicated
   *                      BIP Server without any URL-encoding or suffixes
   * @param templateName Name of the Template registered on BIP Server for the 
   *                     report if used with customer template, null otherwise.
   * @param outputFormat Or null to let BIP choose.
   * @param params A set of key/value pairs for HTTP report generation 
   *                     (model: myParam=myValue); null if no parameters.
   * @return The url to the BIP Report, with optional outputFormat and Template attributes
   * @throws BIPReportsException if anything is not right, including the fact that BIP is not 
   * installed and Configured on that Domain, or the Connection is unavailable.
   */
  public static String getBIPReportURL(Connection conn, String bipReportFolder, String bipReportName,
          String templateName, String outputFormat, HashMap params)
      throws BIPReportsExceptionBIPNotConfigured, BIPReportsExceptionLoginFailed,
      BIPReportsExceptionGetFolderContentsFailed,
      BIPReportsExceptionLogoutFailed, BIPReportsExceptionReportNotFound,
      BIPReportsExceptionLoginValidationFailed,
      BIPReportsExceptionNotAuthorized, BIPReportsException
  {
    BIPInstanceSingleton bipInstance = null;
    HttpServletRequest request = null;
    EMSecurityContext sc = null;
    String emUser = null;
    try
    {
      bipInstance = BIPInstanceSingleton.getSingletonInstance(conn);
    }
    catch(BIPRegistrationException be)
    {
      throw new BIPReportsException(be.getMessage());
    }
    // -----------------------------------------------------------
    // Determine whether the user has EMBIPViewer privilege.
    // Only proceed if we have an Http request and a security context,
    // otherwise we can't perform the checks. Any failure other than a
    // missing privilege is logged and the report lookup continues.
    // -----------------------------------------------------------
    try {
      request = (HttpServletRequest) AdfUtil.servletRequest();
      if (request != null) {
        sc = EMSecurityContext.getSecurityContext();
        if (sc != null) {
          emUser = sc.getEMUser();
          if (emUser != null) {
            if (!BIPJpsAuth.isUserEnabledForBIP(conn, request, emUser)) {
              String errMsg =  "EM/BIP emSDK: The currently logged in Enterprise "
                  + "Manager administrator \"" + emUser
                  + "\" does not have permission to" + " view reports in  the "
                  + "BI Publisher Web Application \"" + bipInstance.getFullURL()
                  + "\"";
              if (s_log.isFineEnabled()) {
                  s_log.fine(errMsg);
              }
              throw new BIPReportsExceptionNotAuthorized(errMsg);
            }
          }
        }
      }
    }
    catch(BIPReportsExceptionNotAuthorized na)
    {
      throw na;
    }
    catch(Exception e) {
        String errMsg =  "EM/BIP emSDK: unable to Perform EMBIPViewer "
            + "privilege check, continuing for BIP at "
            + "\"" + bipInstance.getFullURL()
            + "\"";
        s_log.warning(errMsg, new Object[]{});
    }
    try
    {
      BIPReport report = (BIPReport) bipInstance.bipObjectExists(bipReportFolder, "xdo", bipReportName);
      if(report == null)
        throw new BIPReportsExceptionReportNotFound("Report \"" + bipReportFolder + "/" + bipReportName + "." + 
            "xdo" +
            "\" not found in BIP Shared folder \"" + bipInstance.getEMFolderRoot().getFolderName() + "\" on BIP Instance: " +
            bipInstance.getFullURL());           
      return report.getFullURL(params, templateName, outputFormat, true, true);
    }
    catch(BIPReportsExceptionReportNotFound nf)
    {
      throw nf;
    }
    catch(Exception e)
    {
      throw new BIPReportsException(
          "Unknown exception in bipInstance.reportExists(): " + e.getMessage());
    }
  }
}
