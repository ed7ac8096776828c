/*
 * Stateless bridge used during incident capture. captureDiagData forwards the message id, message
 * arguments, exception, dump list, health check list, remote file list and params to the supplied
 * EMDiag and returns its result.
 */
package oracle.sysman.emInternalSDK.diag.olog;

import java.sql.Connection;
import java.util.List;

import oracle.dfw.dump.DiagnosticDump;
import oracle.sysman.emSDK.diag.EMDiag;
import oracle.sysman.emSDK.diag.EMDiagParams;
import oracle.sysman.emSDK.diag.EMDiagResult;
import oracle.sysman.emSDK.diag.RemoteFile;
import oracle.sysman.emSDK.diag.healthCheck.HealthCheck;
import oracle.sysman.emSDK.util.logging.Logger;

public class OLDiag
{
  // This class has no state, so the singleton is initialized statically,
  // rather than in getInstance().

  private static OLDiag s_instance = new OLDiag();


  protected OLDiag() {
  }

  /**
   * Package-private access to the shared instance; the protected constructor still lets subclasses
   * and package code create their own.
   */
  static OLDiag getInstance() {
    return s_instance;
  }


  public EMDiagResult captureDiagData(Logger logger, EMDiag emdiag, Connection conn, String objGuid, Long objIntDetail, String objStrDetail, String msgId, Object[] msgArgs, Throwable ex, List<DiagnosticDump> diagDumpList,
                                      List<HealthCheck> healthCheckList, List<RemoteFile> remoteFileList, EMDiagParams params) {
    // The logger, conn, objGuid, objIntDetail and objStrDetail arguments are accepted but not
    // passed on to emdiag.
    return emdiag.captureDiagData(msgId, msgArgs, ex, diagDumpList, healthCheckList, remoteFileList, params);
  }
}
