/*
 * Runs a connection test for the held entity through EntityManager.testConnection and turns the
 * first returned message into an OKVTestResult. The message is read as "em_result=" followed by
 * pipe-separated fields: field 1 becomes the status message, field 2 the deployment type, and any
 * further fields are added as nodes. Every failure, including an empty reply or a thrown
 * exception, gives error code "1" with a message.
 */
package oracle.sysman.db.discovery.testconn;

import java.sql.Connection;
import java.util.List;

import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

public class OKVTestConnectionHandler {

  private static final LoggerWrapper log = LoggerWrapper
    .getLogger(OKVTestConnectionHandler.class);

  private String            agentURL            = "";

  private String            targetType          = "";

  private ManageableEntity  me;


  public OKVTestConnectionHandler(String agentURL, String targetType,
    ManageableEntity me) {
    this.agentURL = agentURL;
    this.targetType = targetType;
    this.me = me;

  }

  public OKVTestResult doTestConnection() {

    Connection conn;
    List<String> errorMessages;

    OKVTestResult result = new OKVTestResult();
    try {
      conn = EMSecurityContext.getConnection();

      errorMessages = EntityManager.testConnection(conn, this.me);
      if (errorMessages != null && errorMessages.size() > 0) {
        for (String msg : errorMessages) {
          log.info("OKV Test Connection result" + msg);
        }
      } else {
        // Throwing here sends a null or empty message list into the catch below, so the result
        // gets code "1" and this text.
        throw(new Exception("Test metric did not return result."));
      }

      String metricResult = errorMessages.get(0);
      // Only the first message is parsed; any later ones were only logged above.
      if( metricResult.indexOf("em_result") == -1){
        log.info("OKV Test Connection result did not have em_result");
        result.setErrCode("1");
        result.setStatusMsg(metricResult);
      }
      else {
        log.info("OKV Test Connection result being processed:" + metricResult); 
        metricResult = metricResult.trim();
        int pos = metricResult.indexOf("em_result");
        // Text in front of "em_result" is logged and dropped, so the split below starts at the
        // key.
        if(pos != 0){
          log.debug("Stdout from metric:" + metricResult.substring(0, pos-1));
          metricResult = metricResult.substring(pos);
        }
        // Exactly one "=" is required; an "=" inside the value gives more than two parts and is
        // reported as code "1" with the raw text.
        String nvpair[] = metricResult.split("=");
        if(nvpair.length != 2){
          result.setErrCode("1");
          result.setStatusMsg(metricResult);
        }
        else{
          String[] arrOfStr = nvpair[1].split("\\|");
          result.setErrCode("0");
          result.setStatusMsg(arrOfStr[1]);
          result.setDeploymentType(arrOfStr[2]);
          if(arrOfStr.length > 3){
            for (int i = 3; i < arrOfStr.length; i++) {
              result.addNode(arrOfStr[i]);
            }
          }
        }
      }
    } catch (Exception e) {
      log.error(e.getMessage(), e);
      result.setErrCode("1");
      result.setStatusMsg(e.getMessage());
    }
    return result;
  }
}
