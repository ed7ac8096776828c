package oracle.sysman.assistants.rcu.backend.models;

import oracle.sysman.assistants.rcu.backend.RCUModel;

/**
 * Stores the CAS registration and de-registration model.
 */
public class CASModel
{
  /**
   * Denotes if the repositories need to be registered with CAS.
   */
  private boolean m_register;

  /**
   * Denotes if the repositories need to be deregistered with CAS.
   */
  private boolean m_deRegister;

  /**
   * The CAS service to which the repositories are registered.
   */
  private String  m_casService;

  /**
   * The CAS username.
   */
  private String  m_casUsername;

  /**
   * The CAS password.
   */
  private char[]  m_casPassword;

  /** Parent model */
  private RCUModel m_model;

  public CASModel(RCUModel model)
  {

    m_model = model;

    initialize();
  }

  private void initialize()
  {
  }

  /**
   * Accessors
   */
  public boolean isRegisterWithCAS()
  {
    return m_register;
  }

  public void setRegisterWithCAS(boolean regWithCAS)
  {
    // Register and de-register are mutually exclusive: turning one on clears the other, while
    // turning one off leaves the other as it was.
    if (regWithCAS)
    {
      m_deRegister = false;
    }

    m_register = regWithCAS;
  }

  public boolean isDeRegisterWithCAS()
  {
    return m_deRegister;
  }

  /**
   * Mirror of setRegisterWithCAS: enabling de-registration clears the register flag, so at most
   * one of the two is ever true.
   */
  public void setDeRegisterWithCAS(boolean deregWithCAS)
  {
    if (deregWithCAS)
    {
      m_register = false;
    }

    m_deRegister = deregWithCAS;
  }

  public String getCASService()
  {
    return m_casService;
  }

  public void setCASService(String casService)
  {
    m_casService = casService;
  }

  public String getCASUsername()
  {
    return m_casUsername;
  }

  public void setCASUsername(String casUsername)
  {
    m_casUsername = casUsername;
  }

  /**
   * Returns the stored array itself, so a caller that clears it also clears the model's copy.
   */
  public char[] getCASPassword()
  {
    return m_casPassword;
  }

  public void setCASPassword(char[] casPassword)
  {
    m_casPassword = casPassword;
  }
}
