/*
 * Result of a password change: a numeric operation status, an error code and a status message,
 * each readable through a getter and replaceable through a setter.
 */
package oracle.sysman.emSDK.creds;

public class ChangePasswordResponse
{
  //------------------------------------------------------------------------
  // Data Members
  //------------------------------------------------------------------------

  private int    m_opStatus = -1;
  /**
   * Stays -1 unless setErrorCode is called, because the constructor does not set it.
   */
  private int    m_errorCode = -1;
  private String m_statusMsg = null;
  
  //------------------------------------------------------------------------
  // Constructors
  //------------------------------------------------------------------------
  
  public ChangePasswordResponse(int    opStatus,
                                String statusMsg)
  {
    this.m_opStatus  = opStatus;
    this.m_statusMsg = statusMsg;
  }
    
  //------------------------------------------------------------------------
  // Public Methods
  //------------------------------------------------------------------------
    
  public int getOpStatus()
  {
    return m_opStatus;
  }

  public int getErrorCode()
  {
    return m_errorCode;
  }

  public String getStatusMsg()
  {
    return m_statusMsg;
  }

  /**
   * Replaces the status given at construction; the message is changed separately through
   * setStatusMsg.
   */
  public void setOpStatus(int opStatus)
  {
    this.m_opStatus = opStatus;
  }

  public void setErrorCode(int errorCode)
  {
    this.m_errorCode = errorCode;
  }
  
  public void setStatusMsg(String statusMsg)
  {
    this.m_statusMsg = statusMsg;
  }

}
