package oracle.sysman.emSDK.core.paf;

import java.util.Iterator;

import oracle.sysman.emSDK.core.extensibility.util.DeprecatedSince;

/**
 * <p>Represents all the information that is specific to a Job typed step and that is
 * defined using an Enterprise Manager Job Type.
 */
@Deprecated
@DeprecatedSince("12.1.0.1.0")
public interface JobStep extends Step {


	/**
	 * @return The list of {@link VariableDef VariableDefs} found in the step that are
	 * not bound to {@link Function Functions}.
	 */
	public Iterator getUnboundVariableDefs () ;



	/**
	 * <p>Gets the description of the job type defined in the procedure step.
     *
	 * @return the description of the job type defined in the procedure step
	 */
	public String getJobDescription();

	/**
	 * <p>Gets the name of the job type used in the procedure step.
     *
	 * @return the name of the job type used in the procedure step
	 */
	public String getJobType();

}
