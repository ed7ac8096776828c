package oracle.sysman.core.common.extensibility.util;

import java.sql.Connection;
import java.text.MessageFormat;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.diag.EMDiag;
import oracle.sysman.emSDK.diag.EMDiagFactory;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Incidents and messages of the extensibility framework's errors on the management server.
 */
public final class EMExtDiagUtil
{
  /** The component under which the framework's incidents are filed. */
  private static final String COMPONENT = "oracle.sysman.core.common.extensibility";

  private EMExtDiagUtil()
  {
  }

  /**
   * Files an incident of the management server for the message of the bundle.
   * @param description what failed, written to the log with the incident
   */
  public static void raiseIncident(String nlsId, Object[] nlsParams, String rscBundle, Throwable error,
                                   String description)
  {
    EMDiag diag = EMDiagFactory.getInstance("EMOMS").getEMDiagObject(COMPONENT, rscBundle);
    if (diag.captureDiagData(nlsId, nlsParams, error) == null)
    {
      s_log.warning("Could not write the incident of " + description + ": " + nlsId);
    }
    else
    {
      s_log.info("Incident raised for " + description + ": " + nlsId);
    }
  }

  /**
   * Files an incident for a plug-in deployment that the configuration assistant ended with an
   * error.
   * @param log the deployment's log, which gets the notice
   */
  public static void raiseIncident(Connection conn, Logger log)
  {
    EMExtServerSideError error = EMExtServerSideError.DEP_FAILED_UNEXPECTED_ERROR;
    log.severe(getMessageForErrorCondition(error, null));
    raiseIncident(error.getErrorNlsId(), null, error.getRscBundle(), null, "Plug-in deployment failure");
  }

  /**
   * @return the message of the error condition, with its parameters filled in
   */
  public static String getMessageForErrorCondition(EMExtServerSideError error, Object[] nlsParams)
  {
    String pattern = ResourceBundle.getBundle(error.getRscBundle()).getString(error.getErrorNlsId());
    return MessageFormat.format(pattern, nlsParams);
  }

  private static final Logger s_log = Logger.getLogger(EMExtDiagUtil.class);
}
