/*
 * Mutable holder for a connection test outcome: an error code string defaulting to "0", a status
 * message, a deployment type, and a list of node entries appended one at a time.
 */
package oracle.sysman.db.discovery.testconn;

import java.util.ArrayList;
import java.util.List;

public class OKVTestResult {
  private String errCode = "0";
  private String statusMsg = "";
  private String deploymentType = "";
  List<String> nodeList = new ArrayList<>();

  public OKVTestResult() {
  }

  public void addNode(String ipAddr){
    nodeList.add(ipAddr);
  }

  public String getErrCode() {
    return errCode;
  }

  public String getStatusMsg() {
    return statusMsg;
  }
  
  public String getDeploymentType() {
    return deploymentType;
  }
  
  /**
   * Returns the live list, so changes a caller makes to it show up in this result.
   */
  public List<String> getNodeList(){
    return nodeList;
  }

  public void setErrCode(String errCode) {
    this.errCode = errCode;
  }
  
  public void setStatusMsg(String statusMsg) {
    this.statusMsg = statusMsg;
  }
  
  public void setDeploymentType(String deploymentType) {
    this.deploymentType = deploymentType;
  }
}
