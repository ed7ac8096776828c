/*
 * Mutable result of an executor run: an integer code and a message, both replaceable through
 * setters after construction.
 */
package oracle.sysman.emSDK.core.emctl.ctrl.integration;

public class EmctlCtrlExtensibleResponse
{
  /**
   * The two code values defined here; the constructor and setter accept any int, not only these.
   */
  public static final int SUCCESS = 0;
  public static final int FAILURE = 1;

  private int rspCode;
  private String rspMessage;

  public EmctlCtrlExtensibleResponse(int rspCode, String rspMessage)
  {
    this.rspCode = rspCode;
    this.rspMessage = rspMessage;
  }

  public int getRspCode()
  {
    return this.rspCode;
  }

  public String getRspMessage()
  {
    return this.rspMessage;
  }

  public void setRspCode(int rspCode)
  {
    this.rspCode = rspCode;
  }

  public void setRspMessage(String rspMessage)
  {
    this.rspMessage = rspMessage;
  }

}
