package oracle.sysman.emSDK.core.paf;

import oracle.sysman.emSDK.core.extensibility.util.DeprecatedSince;

/**
 * <p>Represents the execution properties of a procedure after it is submitted. This is
 * used to add more variations of procedure properties (for example, scheduled,
 * submit) The intention is not to alter the procedure interface, but the procedure
 * instance.
 */
@Deprecated
@DeprecatedSince("12.1.0.1.0")
public interface ProcedureInstanceInfo {
	/**
	 * @return the instance name of the procedure or null if Name was not specified at submission.
	 */
	 public String getInstanceName ();


	/**
	 * @return the GUID of the procedure instance.
	 */
	 public String getInstanceGUID () ;

	
	/**
	 * @return the {@link Procedure} associated with this instance.
	 */
	 public Procedure getProcedure () ;

	
	/**
	 * <p>Gets the associated {@link RuntimeData}.
     *
	 * @return the RuntimeData associated
	 */
	 public RuntimeData getRuntimeData () ;

	
	/**
	 * @return the job scheduler's status code of the instance.
	 */
	 public StatusCode getStatus () ;


}
