/*
 * Evaluates a named function call in the procedure expression language. eval looks for the name in
 * three places in turn: a function registered on the current procedure, then a class named by a
 * matching function definition of that procedure, then the default function the ProcedureManager
 * holds. It evaluates the argument expressions against the nearest target state, runs the function
 * it found, and wraps failures from lookup, argument evaluation and the call in
 * EvaluationException. A function call cannot be assigned to, so assign always throws.
 */
package oracle.sysman.emdrep.jobs.procedure.engine.el.parser;

import java.util.List;

import oracle.sysman.emSDK.core.job.procedure.Function;
import oracle.sysman.emSDK.core.job.procedure.FunctionDef;
import oracle.sysman.emSDK.core.job.procedure.Procedure;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManager;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFErrorCode;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emdrep.jobs.procedure.engine.el.EvaluationException;
import oracle.sysman.emdrep.jobs.procedure.engine.impl.BaseStateImpl;
import oracle.sysman.emdrep.jobs.procedure.engine.impl.TargetStateImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.ProcedureImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.execution.ExecutionContextImpl;
import oracle.sysman.emdrep.paf.MappingUtility;

public class FunctionExpression extends Expression
{
  /**
   * Function name, matched exactly against procedure functions, function definitions and default
   * functions; eval refuses to run while it is null.
   */
  private String        m_name    = null;

  /**
   * Argument expressions, evaluated in list order; null means the call has no argument list.
   */
  private ArgumentList  m_argList = null;

  public FunctionExpression()
  {
    super();
  }
  
  public FunctionExpression(String name)
  {
    super();
    m_name = name;
  }
  
  public FunctionExpression(String name, ArgumentList argList)
  {
    super();
    m_name    = name;
    m_argList = argList;
  }
  
  public ArgumentList getArgList()
  {
    return m_argList;
  }
  
  public String getName()
  {
    return m_name;
  }
  
  public void setArgList(ArgumentList argList)
  {
    m_argList = argList;
  }
  
  public void setName(String name)
  {
    m_name = name;
  }
  
  /**
   * Scans the procedure's function definitions in order and returns the first whose name equals
   * m_name exactly, or null when none matches.
   */
  private FunctionDef getFunctionDef(Procedure proc) {
	  List <FunctionDef> defs = proc.getFunctionDefs();
	  for (FunctionDef def : defs)
		  if (def.getName().equals(m_name))
			  return def;
	  
	  return null;
  }

  /*
   * @see ExpressionInterface#eval(ExecutionContext)
   */
  @SuppressWarnings( {"unchecked"})
  public Object eval(ExecutionContext ctxt) throws EvaluationException
  {
     Object retVal = null;

    if (m_name == null)
    {
      throw new EvaluationException(3,
                                    "");
    }

    try
    {
      // Sized to the argument list so each evaluated argument lands at its own index; when there
      // are no arguments it is left null here and replaced further down.
      Object[] args = (m_argList != null) ? new Object[m_argList.getSize()] : null;
      // First choice: a function registered on the current procedure itself.
      Function fn = ((ProcedureImpl)ctxt.getCurrentProcedure()).getFunction(m_name);
      oracle.sysman.emSDK.core.paf.Function f = null;
      
      if (fn == null) {
    	  // Second choice: instantiate the class named by a matching function definition; such
    	  // instances are run through the older paf Function interface.
    	  FunctionDef def = getFunctionDef(ctxt.getCurrentProcedure());
    	  String classname = "";
    	  
    	  if (def != null)
    		  classname = def.getClassname();
    	  
    	  // Any failure to load, instantiate or cast the class is swallowed, which leaves f null
    	  // so the default lookup below runs.
    	  try {
    		  Class clazz = Class.forName(classname);
    		  f           = (oracle.sysman.emSDK.core.paf.Function) clazz.newInstance();
    	  }
    	  catch (Exception e) {
    		  // ignore, look for global function
    	  }
      }

      if ((fn == null) && (f == null))
      {
        // if not found fetch the default function from the ProcedureManager
        ProcedureManager pMgr = ProcedureManagerFactory.instance(ctxt.getConnection()).getManager();
        // Third choice: a default function the ProcedureManager holds under the same name.
        fn = pMgr.getDefaultFunction(m_name);

        // if still not found return exception
        if (fn == null)
        {
          throw new EvaluationException(255,
                                        "No function found associated with name: " + m_name);
        }
      }

      if (m_argList != null)
      {
        BaseStateImpl state = null;
        if (ctxt != null)
        {
          // In executing functions, the current step IS NOT the step executing currently. Instead it
          // is the one that is being traversed BUT not executing. That is the reason why CURRENT_TRAVERSED_STATE is used.
          state = ((ExecutionContextImpl)ctxt).getCurrentTraversedState();
          if ((state != null) && !(state instanceof TargetStateImpl))
          {
            // make sure the variable definitions are read from the parent target state and not from the step executing
            state = state.getAncestorTargetState();
          }
        }

        // The captured state is restored before each argument because evaluating one, for example
        // the parent implicit object, moves the traversed state up; without the reset, a later
        // argument would resolve against the wrong target.
        for (int i = 0; i < m_argList.getSize(); i++)
        {
          // set the current traversed state here because arguments may get evaluated at multiple states
          if (ctxt != null && state != null)
          {
            ((ExecutionContextImpl)ctxt).setCurrentTraversedState(state);
          }
          args[i] = m_argList.get(i).eval(ctxt);
        }
      }
      else
      {
        // With no argument list the function still receives a one-element array holding null, not
        // an empty array.
        args = new Object[] { null };
      }

      // Class-loaded functions get each argument converted by MappingUtility and run against a paf
      // ExecutionContextImpl built from the current context.
      if (f != null) {
    	  	int length = args.length;
    	  	Object[] convertedArgs = new Object[length];
    	  	
    	  	for (int i = 0; i < length; i++)
    	  		convertedArgs[i] = MappingUtility.convert(args[i]);
    	  	
    	  	oracle.sysman.emdrep.paf.ExecutionContextImpl oldCtxt = new oracle.sysman.emdrep.paf.ExecutionContextImpl((ExecutionContextImpl)ctxt);
    	  	retVal = f.execute(oldCtxt, convertedArgs);
      }
      else if (fn != null) {
    	  // A ProcedureException from the function maps to code 9 and any other exception to code
    	  // 10, with the cause kept in both cases.
    	  try {
    		  retVal = fn.execute(ctxt, args);
    	  }
    	  catch (Exception e) {
    		  if (e instanceof ProcedureException)
    			  throw new EvaluationException(9,
    					  e.getMessage(),
    					  e);
    		  throw new EvaluationException(10,
    				  e.getMessage(),
    				  e);
    	  }
      }
    }
    catch (PAFException pe)
    {
    	// A PAFException flagged as an expression evaluation error that wraps an
    	// EvaluationException is unwrapped, so the original code and message reach the caller;
    	// without such a cause it is rewrapped with its message. Every other PAFException becomes
    	// code 255.
    	if (pe.getErrorCode() == PAFErrorCode.EXPRESSION_EVALUATION_ERROR) {
    		if ((pe.getCause() != null) && (pe.getCause() instanceof EvaluationException))
    			throw (EvaluationException)pe.getCause();
    			
    		throw new EvaluationException(pe.getMessage(), pe); 
    	}
    	
      throw new EvaluationException(255,
                                    pe.getLocalizedMessage(),
                                    pe);
    }
    catch (EvaluationException ee)
    {
      // Rethrown unchanged so the catch-all below does not rewrap it as code 255.
      throw ee;
    }
    catch(Throwable t)
    {
      // Any other throwable becomes code 255, with its localized message and its cause kept.
      throw new EvaluationException(255,
                                    t.getLocalizedMessage(),
                                    t);
    }

    return retVal;
  }

  /*
   * @see ExpressionInterface#assign(ExecutionContext, Object)
   */
  public void assign(ExecutionContext ctxt, Object value) throws EvaluationException
  {
    // A function call is not an assignable target, so assignment always fails with the call's
    // description.
    throw new EvaluationException(1,
                                  this.toString());
  }

  /**
   * {@inheritDoc}
   */
  public String toString()
  {
    // Prints the name and the argument list, which shows as null when there is none.
    return m_name + " Arguments: " + m_argList;
  }

}
