package oracle.sysman.emSDK.core.paf;

import oracle.sysman.emSDK.core.extensibility.util.DeprecatedSince;

/**
 * <p>Represents the interface that any procedure must implement using code. The exec
 * method defined by this interface returns the output.
 */
@Deprecated
@DeprecatedSince("12.1.0.1.0")
public interface Function {
	/**
	 * <p>Executes the procedure function implemented in the code using Java.
	 *
	 * @param context the execution context in which the procedure is running
	 * @param params the procedure parameters on which the function would use to
	 *   generate its output
     *
	 * @return the output computed by running the procedure function
	 *
	 * @throws ProcedureException when there are issues with procedure execution
	 */
	public Object execute(ExecutionContext context, Object[] params) throws ProcedureException;

}
