package oracle.sysman.emSDK.core.paf;

import java.util.List;

import oracle.sysman.emSDK.core.extensibility.util.DeprecatedSince;
import oracle.sysman.emSDK.creds.JobCredRecord;

/**
 * <p>Represents the runtime data related to an executing procedure. A runtime data
 * is a map that contains values for <b>scoped variables</b> as well as any
 * library-owned <b>private properties</b>. An instance of this runtime data should be
 * created using {@link ProcedureManager#createRuntimeData()}. 
 * <p> When a runtime data is given to a procedure, the procedure engine will attempt
 * to retrieve scoped {@link VariableDef VariableDefs'} values from it, using
 * {@link PrivilegeRecord#getName()} as the corresponding variable defs key name. A
 * running procedure may kick off a new procedure with its runtime data; in this case,
 * the parent procedure's runtime data becomes part of the subsequent procedure
 * runtime data. This variables lookup mechanism allows scoping of variables; for
 * example, <i>globally scoped variables</i> are valid for the current procedure and
 * <i>local variable</i>s are valid for the current procedure and all subsequent
 * procedures whereas <i>targetOnly variables</i> is used only in the <i>GenerateJobs</i>
 * procedure library.
 */
@Deprecated
@DeprecatedSince("12.1.0.1.0")
public interface RuntimeData extends SimpleMap {


	/**
	 * <p>Sets the <code>TargetList<code> to be used globally.
     *
	 * @param targetList the TargetList to be used globally
	 */
	 public void setTargetList (TargetList targetList) ;


	/**
	 * <p>DEPRECATED
     *
	 * @param def the VariableDef whose value needs to set
	 * @param value the value to set
	 * 
	 * @deprecated Use {@link RuntimeData#set} instead.
	 */
	 public void setVariable (VariableDef def, Object value);


	/**
	 * <p>Returns the privilege record associated with this runtime data.
     *
	 * @return the privilege record associated with this runtime data
	 */
	 public JobCredRecord getJobCredRecord ();


	/**
	 * <p>Sets the privilege record that should be used when running the procedure.
	 *
	 * @param record the privilege record to be used when running the procedure
	 */
	 public void setJobCredRecord (JobCredRecord record);


	/**
	 * <p>Gets a list of all the Job Credential Records for the procedure.
     *
	 * @param credentialSetName the credential set name
     *
	 * @return a list of all the Job Credential Records for the procedure
	 */
	 public List getJobCredRecordList (String credentialSetName);

	/**
	 * <p>Sets a list of all the Job Credential Records for the procedure.
     *
	 * @param jobCredRecordList the list of Job Credential Records
	 * @param credentialSetName the credential set name
     *
	 * @throws IllegalArgumentException when the jobCredRecordList parameter is empty
	 */
	 public void setJobCredRecordList (List jobCredRecordList, String credentialSetName) throws IllegalArgumentException ;


	/**
	 * <p>Sets the Credential Set name to be used when running the procedure.
     *
	 * @param sCredSetName the Credential Set name to be used when running the procedure
	 */
	 public void setCredSetName(String sCredSetName);

	/**
	 * <p>Gets the Credential Set name used when running the procedure.
     *
	 * @return the Credential Set name used when running the procedure
	 */
	 public String getCredSetName();

	/**
	 * <p>Sets the Credential Container Location based on the procedure execution
	 * instance.
     *
	 * @param sCredContainerLoc the Credential Set Container name
	 */
	 public void setCredContainerLoc(String sCredContainerLoc);

	/**
	 * <p>Gets the Credential Container Location based on the procedure execution
	 * instance. This Container location indicates the Credential Set Container Name
	 * from EM_CREDMAP$ table.
     * 
	 * @return the Credential Set Container in use
	 */
	 public String getCredContainerLoc( );


	/**
	 * <p>Sets the overriden list of Columns for the given CredSet.
     *
	 * @param lColumns List of Columns to be used while permissions are checked.
	 */
	 public void setCredColumns(List lColumns);

	/**
	 * <p>Gets the list of Columns defined for the given CredSet.
     *
	 * @return list of columns defined for the given CredSet.
	 */
	 public List getCredColumns();


}
