/*
 * Holds a plain identifier whose evaluation yields the name itself rather than a looked-up value;
 * VariableExpression uses that string to find a key, property or method on the current object.
 * ImplicitObject extends it to keep its name. Assigning to it always fails.
 */
package oracle.sysman.emdrep.jobs.procedure.engine.el.parser;

import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emdrep.jobs.procedure.engine.el.EvaluationException;

public class QualifiedName extends Expression
{
  private String  m_name = null;

  public QualifiedName()
  {
    super();
  }
  
  public QualifiedName(String name)
  {
    super();
    m_name = name;
  }

  /*
   * @see ExpressionInterface#eval(ExecutionContext)
   */
  public Object eval(ExecutionContext ctxt) throws EvaluationException
  {
    return getName();
  }
  
  public String getName()
  {
    return m_name;
  }

  /*
   * @see ExpressionInterface#assign(ExecutionContext, Object)
   */
  public void assign(ExecutionContext ctxt, Object value) throws EvaluationException
  {
    throw new EvaluationException(1,
                                  this.toString());
  }
  
  /**
   * {@inheritDoc}
   */
  public String toString()
  {
    return m_name;
  }

}
