package oracle.sysman.emdrep.jobs.procedure.util;

/**
 * A function of one argument, such as the work that a UnaryFunctionThread runs for each object
 * queued to it.
 */
public interface UnaryFunction
{
  Object execute(Object obj);
}
