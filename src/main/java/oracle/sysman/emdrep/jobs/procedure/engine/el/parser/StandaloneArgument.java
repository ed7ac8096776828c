/*
 * Wraps a single parsed sub-expression and records which of four kinds it is, chosen by the
 * constructor overload that built it. Evaluation checks that an argument was set and its kind is
 * known, then returns whatever the wrapped expression's eval returns against the same context.
 * Assignment is refused, and getArgument exposes the wrapped expression for callers that need it
 * directly.
 */
package oracle.sysman.emdrep.jobs.procedure.engine.el.parser;

import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emdrep.jobs.procedure.engine.el.EvaluationException;

/**
 * Wrapper that tags one sub-expression with its kind and delegates evaluation to it.
 */
public class StandaloneArgument extends Expression
{
  public static final int SA_IMPLICIT_OBJECT_TYPE       = 0;

  public static final int SA_QUALIFIED_NAME_TYPE        = 1;

  public static final int SA_VARIABLE_EXPRESSION_TYPE   = 2;

  public static final int SA_FUNCTION_EXPRESSION_TYPE   = 3;

  public static final int SA_UNKNOWN_TYPE               = 255;

  private static final String  SA_IMPLICIT_OBJECT_TYPE_STR      = "Implicit Object";

  private static final String  SA_QUALIFIED_NAME_TYPE_STR       = "Qualified Name";

  private static final String  SA_VARIABLE_EXPRESSION_TYPE_STR  = "Variable Expr";

  private static final String  SA_FUNCTION_EXPRESSION_TYPE_STR  = "Function Expr";

  private static final String  SA_UNKNOWN_TYPE_STR              = "Unknown Type";

  private int       m_type = SA_UNKNOWN_TYPE;

  private ExpressionInterface  m_arg = null;

  public StandaloneArgument()
  {
    super();
  }

  /**
   * Because ImplicitObject extends QualifiedName, Java picks this more specific overload for an
   * ImplicitObject argument; one passed under a QualifiedName static type is tagged as a qualified
   * name instead.
   */
  public StandaloneArgument(ImplicitObject implObj)
  {
    m_type      = SA_IMPLICIT_OBJECT_TYPE;
    m_arg       = implObj;
  }

  public StandaloneArgument(QualifiedName qualName)
  {
    m_type     = SA_QUALIFIED_NAME_TYPE;
    m_arg      = qualName;
  }

  public StandaloneArgument(VariableExpression vExpr)
  {
    m_type      = SA_VARIABLE_EXPRESSION_TYPE;
    m_arg       = vExpr;
  }

  public StandaloneArgument(FunctionExpression fExpr)
  {
    m_type      = SA_FUNCTION_EXPRESSION_TYPE;
    m_arg       = fExpr;
  }

  /*
   * @see ExpressionInterface#eval(ExecutionContext)
   */
  public Object eval(ExecutionContext ctxt) throws EvaluationException
  {
    Object retVal = null;

    // A null argument comes from the no-argument constructor or from null passed to one of the
    // other constructors.
    if (m_arg == null)
    {
      throw new EvaluationException(2,
                                    "");
    }

    // Only the no-argument constructor leaves the type unknown, and it also leaves the argument
    // null, so that case fails at the check above first.
    if (m_type == SA_UNKNOWN_TYPE)
    {
      throw new EvaluationException(6,
                                    String.valueOf(m_type));
    }
    retVal = m_arg.eval(ctxt);

    return retVal;
  }

  /*
   * @see ExpressionInterface#assign(ExecutionContext, Object)
   */
  public void assign(ExecutionContext ctxt, Object value) throws EvaluationException
  {
    // Always fails, whatever the wrapped kind, reporting this argument's string form; a wrapped
    // VariableExpression is not assigned through here.
    throw new EvaluationException(1, this.toString());
  }

  public ExpressionInterface getArgument()
  {
    return m_arg;
  }
  
  /**
   * {@inheritDoc}
   */
  public String toString()
  {
    // Fails with NullPointerException when no argument was given.
    return (getTypeNameString() + m_type + ":" + m_arg.toString());
  }

  /**
   * Maps the kind code to a bracketed label; for example a wrapped qualified name prints as
   * "(Qualified Name)1:" followed by the name's own string, and any code outside 0 to 3 prints as
   * "(Unknown Type)".
   */
  private String getTypeNameString()
  {
    String retVal = null;
    switch (m_type)
    {
      case SA_IMPLICIT_OBJECT_TYPE:
        retVal = SA_IMPLICIT_OBJECT_TYPE_STR;
      break;

      case SA_QUALIFIED_NAME_TYPE:
        retVal = SA_QUALIFIED_NAME_TYPE_STR;
      break;

      case SA_VARIABLE_EXPRESSION_TYPE:
        retVal = SA_VARIABLE_EXPRESSION_TYPE_STR;
      break;

      case SA_FUNCTION_EXPRESSION_TYPE:
        retVal = SA_FUNCTION_EXPRESSION_TYPE_STR;
      break;

      case SA_UNKNOWN_TYPE:
      default:
        retVal = SA_UNKNOWN_TYPE_STR;
      break;
    }
    return ("(" + retVal + ")");
  }
}
