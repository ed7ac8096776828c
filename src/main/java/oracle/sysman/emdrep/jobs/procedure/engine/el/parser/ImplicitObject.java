/*
 * Represents one of the built-in root names of the expression language (data, target, step,
 * failedTargets and parent) and maps each to an object taken from the execution context. The
 * constructor parses the name into a type code and rejects anything else, and eval switches on
 * that code. Evaluating parent has a side effect: it moves the context's current traversed state
 * up to the parent target, so later lookups resolve relative to that target.
 */
package oracle.sysman.emdrep.jobs.procedure.engine.el.parser;

import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emdrep.jobs.procedure.engine.el.EvaluationException;
import oracle.sysman.emdrep.jobs.procedure.engine.impl.BaseStateImpl;
import oracle.sysman.emdrep.jobs.procedure.engine.impl.TargetStateImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.configuration.DataConstants;
import oracle.sysman.emdrep.jobs.procedure.impl.execution.ExecutionContextImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.execution.ExecutionDataImpl;

public class ImplicitObject extends QualifiedName
{
  /**
   * Type codes stored in m_type and used as switch labels; they are instance constants, so each
   * object carries its own copy.
   */
  public final int  IO_DATA_TYPE            = 0;

  public final int  IO_TARGET_TYPE          = 1;

  public final int  IO_STEP_TYPE            = 2;

  public final int  IO_FAILED_TARGETS_TYPE  = 4;

  public final int  IO_PARENT_TYPE          = 8;

  public final int  IO_UNKNOWN_TYPE         = 255;

  /**
   * Names recognised by the constructor; the unknown name is used only when printing.
   */
  private static final String  IO_DATA_TYPE_STR            = "data";

  private static final String  IO_TARGET_TYPE_STR          = "target";

  private static final String  IO_STEP_TYPE_STR            = "step";

  private static final String  IO_FAILED_TARGETS_TYPE_STR  = "failedTargets";

  private static final String  IO_PARENT_TYPE_STR          = "parent";

  private static final String  IO_UNKNOWN_TYPE_STR         = "unknown";

  /**
   * Stays unknown for a default-constructed object, whose eval then throws code 4.
   */
  private int       m_type = IO_UNKNOWN_TYPE;

  public ImplicitObject()
  {
    super();
  }

  public ImplicitObject(String name) throws ELParseException
  {
    super(name);
    // Only data is compared case-sensitively; target, step, failedTargets and parent match in any
    // case, so Parent parses too. Any other name throws ELParseException, which VariableExpression
    // relies on to tell implicit objects apart from plain identifiers.
    if (name.equals(IO_DATA_TYPE_STR))
    {
      m_type = IO_DATA_TYPE;
    }
    else if (name.equalsIgnoreCase(IO_TARGET_TYPE_STR))
    {
      m_type = IO_TARGET_TYPE;
    }
    else if (name.equalsIgnoreCase(IO_STEP_TYPE_STR))
    {
      m_type = IO_STEP_TYPE;
    }
    else if (name.equalsIgnoreCase(IO_FAILED_TARGETS_TYPE_STR))
    {
      m_type = IO_FAILED_TARGETS_TYPE;
    }
    else if (name.equalsIgnoreCase(IO_PARENT_TYPE_STR))
    {
      m_type = IO_PARENT_TYPE;
    }
    else
    {
      throw new ELParseException(2,
                                 IO_DATA_TYPE_STR + " | " + IO_TARGET_TYPE_STR + " | " + IO_STEP_TYPE_STR);
    }
  }

  /*
   * @see ExpressionInterface#eval(ExecutionContext)
   */
  public Object eval(ExecutionContext ctxt) throws EvaluationException
  {
    Object retVal = null;

    switch (m_type)
    {
      case IO_DATA_TYPE:
        retVal = ctxt.getExecutionData();
      break;

      case IO_TARGET_TYPE:
        retVal = ctxt.getCurrentTarget();
      break;

      case IO_STEP_TYPE:
        retVal = ctxt.getCurrentStep();
      break;

      case IO_FAILED_TARGETS_TYPE:
        // Failed targets are kept as a map in the execution data, under the FAILED_TARGETS key.
        ExecutionDataImpl data = (ExecutionDataImpl)ctxt.getExecutionData();
        retVal = data.getMap(DataConstants.FAILED_TARGETS.toString());
      break;

      case IO_PARENT_TYPE:
        // From a step state, first climb to its enclosing target state, then one more level to the
        // parent target. Storing that parent as the traversed state lets chained lookups such as
        // parent.parent climb further, and it is why FunctionExpression restores the state before
        // each argument.
        BaseStateImpl state = ((ExecutionContextImpl)ctxt).getCurrentTraversedState();
        if (!(state instanceof TargetStateImpl))
        {
          state = state.getAncestorTargetState();
        }
        TargetStateImpl parentState = state.getAncestorTargetState();
        ((ExecutionContextImpl)ctxt).setCurrentTraversedState(parentState);
        retVal = parentState.getTarget();
      break;

      default:
        throw new EvaluationException(4,
                                      String.valueOf(m_type));
    }

    return retVal;
  }

  /*
   * @see ExpressionInterface#assign(ExecutionContext, Object)
   */
  public void assign(ExecutionContext ctxt, Object value) throws EvaluationException
  {
    throw new EvaluationException(1, this.toString());
  }

  /**
   * Returns true only for the exact, case-sensitive names data, target and step; null yields
   * false.
   */
  public static boolean isImplicitObject(String name)
  {
    if (name == null)
    {
      return false;
    }
    return (name.equals(IO_DATA_TYPE_STR)
           || name.equals(IO_TARGET_TYPE_STR)
           || name.equals(IO_STEP_TYPE_STR));
  }

  /**
   * {@inheritDoc}
   */
  public String toString()
  {
    // Example: an object parsed from target prints as (target)1:target.
    return (getTypeNameString() + m_type + ":" + getName());
  }

  private String getTypeNameString()
  {
    String retVal = null;
    switch (m_type)
    {
      case IO_DATA_TYPE:
        retVal = IO_DATA_TYPE_STR;
      break;

      case IO_TARGET_TYPE:
        retVal = IO_TARGET_TYPE_STR;
      break;

      case IO_STEP_TYPE:
        retVal = IO_STEP_TYPE_STR;
      break;

      case IO_FAILED_TARGETS_TYPE:
        retVal = IO_FAILED_TARGETS_TYPE_STR;
      break;

      case IO_PARENT_TYPE:
        retVal = IO_PARENT_TYPE_STR;
      break;

      case IO_UNKNOWN_TYPE:
      default:
        retVal = IO_UNKNOWN_TYPE_STR;
      break;
    }
    // Wraps the type name in parentheses for toString; unrecognised codes print as unknown.
    return ("(" + retVal + ")");
  }
}
