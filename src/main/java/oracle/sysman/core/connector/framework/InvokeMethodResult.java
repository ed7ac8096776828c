/*
 * Holds the outcome of one connector method invocation: whether it succeeded, the numbered step it
 * last reached, any exception raised, and an external ID set after construction. The step codes
 * rise in order, so comparing the last step with a code tells whether that stage was reached.
 */
package oracle.sysman.core.connector.framework;

public class InvokeMethodResult
{
  /**
   * Codes rise in order of execution; s_STEP_NOT_INVOKED is the only negative one.
   */
  public static final int s_STEP_NOT_INVOKED = -1;
  public static final int s_STEP_INITIAL = 0;
  public static final int s_STEP_GET_REQUEST_XML = 2;
  public static final int s_STEP_GET_REQUEST_XSL = 4;
  public static final int s_STEP_REQUEST_XSLT = 6;
  public static final int s_STEP_REPLACE_CONNECTOR_VARAIBLES = 8;
  public static final int s_STEP_REPLACE_INSTANCE_VARIABLES = 10;
  public static final int s_STEP_REPLACE_INTERNAL_VARIABLES = 11;
  public static final int s_STEP_CALL_WEBSERVICE = 12;
  public static final int s_STEP_CALL_RESTSERVICE = 13;
  public static final int s_STEP_GET_RESPONSE_XML = 14;
  public static final int s_STEP_GET_RESPONSE_XSL = 16;
  public static final int s_STEP_RESPONSE_XSLT = 18;
  public static final int s_STEP_SAVE_INSTANCE_VARIABLES = 20;
  public static final int s_STEP_SAVE_CONNECTOR_VARIABLES = 22;
  public static final int s_STEP_POST_PROCESS = 24;

  private boolean m_successFlag;
  private int m_lastStep = 0;
  private Exception m_exception = null;

  /**
   * Stays null unless setExternalID is called.
   */
  private String externalID = null;

  public InvokeMethodResult(boolean successFlag, int lastStep, Exception exception)
  {
    m_successFlag = successFlag;
    m_lastStep = lastStep;
    m_exception = exception;
  }

  public boolean succeed()
  {
    return m_successFlag;
  }

  public int getLastStep()
  {
    return m_lastStep;
  }

  public boolean webserviceCalled()
  {
    // True for the web service step and every later one, including the REST call: last step 10
    // gives false, 13 gives true.
    return (m_lastStep >= s_STEP_CALL_WEBSERVICE);
  }

  public Exception getException()
  {
    return m_exception;
  }

  public void setExternalID(String externalID)
  {
    this.externalID = externalID;
  }

  public String getExternalID()
  {
    return this.externalID;
  }

}
