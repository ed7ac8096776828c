/*
 * Stand-in for the provisioning library's remote operations (oracle.sysman.prov.remoteinterfaces),
 * outside code that commands other machines: the result of one command on one node.
 */
package oracle.sysman.prov.remoteinterfaces.result;

public class CommandResult
{
  private String nodeName;
  private String outStr = "";
  private String errStr = "";
  private int exitCode;
  private boolean status;

  public CommandResult() {}

  public CommandResult(String nodeName)
  {
    this.nodeName = nodeName;
  }

  public String getNodeName() { return nodeName; }
  public String getOutStr() { return outStr; }
  public void setOutStr(String outStr) { this.outStr = outStr; }
  public String getErrStr() { return errStr; }
  public void setErrStr(String errStr) { this.errStr = errStr; }
  public int getExitCode() { return exitCode; }
  public void setExitCode(int exitCode) { this.exitCode = exitCode; }
  /** true when the command ran through on the node. */
  public boolean getStatus() { return status; }
  public void setStatus(boolean status) { this.status = status; }
}
