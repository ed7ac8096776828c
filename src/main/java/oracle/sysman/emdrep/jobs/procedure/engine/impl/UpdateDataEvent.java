package oracle.sysman.emdrep.jobs.procedure.engine.impl;

import java.io.Serializable;

/**
 * Immutable event carrying an expression, a value and an optional data record GUID for one
 * execution.
 */
public class UpdateDataEvent extends ProcedureEvent implements Serializable
{
  private
    final String
      m_expr;
  private
    final String
      m_value;
  
  private final String m_dataGUID;


  
  /**
   * Creates a new UpdateDataEvent for the specified execution.
   */
  public UpdateDataEvent(String executionGUID)
  {
    // All three payload fields stay null.
    this(executionGUID, null, null,null);
  }

  /**
   * Creates a new UpdateDataEvent for the specified execution specifying
   * an expression and value.
   */
  public UpdateDataEvent(String executionGUID, String expr, String value)
  {
    // No data record GUID; only the expression and value are set.
    this(executionGUID, null, expr, value);
  }

  /**
   * Creates a new UpdateDataEvent for the specified execution specifying
   * data record guid, expression and value.
   */
  public UpdateDataEvent(String executionGUID, String dataGUID, String expr, String value)
  {
    super(executionGUID);
    m_dataGUID = dataGUID;
    m_expr = expr;
    m_value = value;

  }
  
  /**
   * Gets the expression associated with this UpdateDataEvent.
   */
  public String getExpression()
  {
    return m_expr;
  }
  
  /**
   * Gets the data associated with this UpdateDataEvent.
   */  
  public String getValue()
  {
    return m_value;
  }

  /**
   * Gets the data record guid associated with this UpdateDataEvent.
   */ 
  public String getDataGUID()
  {
    return m_dataGUID;
  }
}
