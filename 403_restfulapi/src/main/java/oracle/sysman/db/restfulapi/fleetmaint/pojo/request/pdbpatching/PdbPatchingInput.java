/*
 * Holds the parameters of a patching request as a mutable bean that extends OperationInput. It
 * carries a target list and type, a name and description, credential strings, a destination
 * container and home, custom pre- and post-script references with their run-as-root flags, and
 * several behaviour switches. Every setter stores its argument unchanged and every getter returns
 * the stored value, so nothing here validates, copies or fills in defaults. Fields start null
 * except two flags that start false and the metadata check setting. RollbackPdbOperationInput
 * builds on this class with one more flag.
 */
package oracle.sysman.db.restfulapi.fleetmaint.pojo.request.pdbpatching;

import java.util.List;

import oracle.sysman.db.restfulapi.fleetmaint.pojo.request.OperationInput;

public class PdbPatchingInput extends OperationInput  {


	/**
	 * Kept by reference: setTargetList stores the caller's list itself and getTargetList hands
	 * back that same object, so later edits through either reference change this request's
	 * targets; it is null until set.
	 */
	private List<String> targetList = null;
	private String targetType = null;
	private String name = null;
	private String description = null;
	private String destinationCdb = null;
	private String normalCredential = null;
	private String privilegeCredential = null;
	private String databaseCredential = null;
	private String destinationOracleHomeLocation = null;
	/**
	 * These Boolean wrappers have three states, with null meaning the flag was never set; unboxing
	 * a null into a boolean throws NullPointerException, so readers must test for null first.
	 */
	private Boolean isForce = null;
	private String databaseName = null;
	private String databasePrefix = null;
	private String customPreScriptURN = null;
	private String customPostScriptURN = null;
	private Boolean isRunPreScriptAsRoot = null;
	private Boolean isRunPostScriptAsRoot = null;
	/**
	 * Unlike the other flags, these two start as false, so a request that omits them reads as
	 * false rather than null; an explicit setIsPrerequisitesOnly(null) still replaces the default,
	 * after which the getter returns null.
	 */
	private Boolean isPrerequisitesOnly = false;
	private Boolean isSkipRemoteHostValidations = false;
	private Boolean isSkipValidations = null;
	private String destinationPrefix = null;
	private String workingDirectory = null;
	/**
	 * Defaults to the string "ignore"; the setter does no checking, so any value, including null
	 * or an unrecognised word, replaces it as is.
	 */
	private String metadataCheckCorrection = "ignore";
	private String deploymentProcedureNamePrefix =null;
	private String templateName=null;
	/**
	 * Has no initializer, which for a field means null, the same starting value as the explicit
	 * nulls above.
	 */
	private String dataFileLocation;

	public void setTargetList(List<String> targets) {
		this.targetList  = targets;
	}
	public List<String> getTargetList() {
		return this.targetList;
	}
	public void setTargetType(String targetType) {
		this.targetType  = targetType;
	}
	public String getTargetType() {
		return this.targetType;
	}
	public void setName(String name) {
		this.name  = name;
	}
	public String getName() {
		return this.name;
	}
	public void setDescription(String description) {
		this.description  = description;
	}
	public String getDescription() {
		return this.description;
	}

	public void setDestinationCdb(String destinationCdb) {
		this.destinationCdb  = destinationCdb;
	}
	public String getDestinationCdb() {
		return this.destinationCdb;
	}
	public void setNormalCredential(String normalCredential) {
		this.normalCredential  = normalCredential;
	}
	public String getNormalCredential() {
		return this.normalCredential;
	}
	public void setPrivilegeCredential(String privilegeCredential) {
		this.privilegeCredential  = privilegeCredential;
	}
	public String getPrivilegeCredential() {
		return this.privilegeCredential;
	}
	public void setDatabaseCredential(String databaseCredential) {
		this.databaseCredential  = databaseCredential;
	}
	public String getDatabaseCredential() {
		return this.databaseCredential;
	}
	public void setDestinationOracleHomeLocation(String destinationOracleHomeLocation) {
		this.destinationOracleHomeLocation  = destinationOracleHomeLocation;
	}
	public String getDestinationOracleHomeLocation() {
		return this.destinationOracleHomeLocation;
	}
	public void setIsForce(Boolean isForce) {
		this.isForce  = isForce;
	}
	public Boolean getIsForce() {
		return this.isForce;
	}
	public void setDatabaseName(String databaseName) {
		this.databaseName  = databaseName;
	}
	public String getDatabaseName() {
		return this.databaseName;
	}

	public void setDatabasePrefix(String databasePrefix) {
		this.databasePrefix  = databasePrefix;
	}
	public String getDatabasePrefix() {
		return this.databasePrefix;
	}
	public void setIsSkipValidations(Boolean isSkipValidations) {
		this.isSkipValidations  = isSkipValidations;
	}
	public Boolean getIsSkipValidations() {
		return this.isSkipValidations;
	}
	public void setCustomPreScriptURN(String customPreScriptURN) {
		this.customPreScriptURN  = customPreScriptURN;
	}
	public String getCustomPreScriptURN() {
		return this.customPreScriptURN;
	}
	public void setCustomPostScriptURN(String customPostScriptURN) {
		this.customPostScriptURN  = customPostScriptURN;
	}
	public String getCustomPostScriptURN() {
		return this.customPostScriptURN;
	}
	public void setIsRunPreScriptAsRoot(Boolean isRunPreScriptAsRoot) {
		this.isRunPreScriptAsRoot  = isRunPreScriptAsRoot;
	}
	public Boolean getIsRunPreScriptAsRoot() {
		return this.isRunPreScriptAsRoot;
	}
	public void setIsRunPostScriptAsRoot(Boolean isRunPostScriptAsRoot) {
		this.isRunPostScriptAsRoot  = isRunPostScriptAsRoot;
	}
	public Boolean getIsRunPostScriptAsRoot() {
		return this.isRunPostScriptAsRoot;
	}
	public void setIsPrerequisitesOnly(Boolean isPrerequisitesOnly) {
		this.isPrerequisitesOnly = isPrerequisitesOnly;
	}
	public Boolean getIsPrerequisitesOnly() {
		return this.isPrerequisitesOnly;
	}
	/**
	 * The capitalised parameter still feeds the lower-case field, and passing null here clears the
	 * false default.
	 */
	public void setIsSkipRemoteHostValidations(Boolean IsSkipRemoteHostValidations) {
		this.isSkipRemoteHostValidations  = IsSkipRemoteHostValidations;
	}
	public Boolean getIsSkipRemoteHostValidations() {
		return this.isSkipRemoteHostValidations;
	}
	public void setDestinationPrefix(String destinationPrefix) {
		this.destinationPrefix  = destinationPrefix;
	}
	public String getDestinationPrefix() {
		return this.destinationPrefix;
	}

	public void setWorkingDirectory(String workingDirectory) {
		this.workingDirectory  = workingDirectory;
	}
	public String getWorkingDirectory() {
		return this.workingDirectory;
	}

	public void setMetadataCheckCorrection(String metadataCheckCorrection) {
		this.metadataCheckCorrection  = metadataCheckCorrection;
	}
	public String getMetadataCheckCorrection() {
		return this.metadataCheckCorrection;
	}

	public void setDeploymentProcedureNamePrefix(String deploymentProcedureNamePrefix) {
		this.deploymentProcedureNamePrefix  = deploymentProcedureNamePrefix;
	}
	public String getDeploymentProcedureNamePrefix() {
		return this.deploymentProcedureNamePrefix;
	}
	public void setTemplateName(String templateName) {
		this.templateName  = templateName;
	}
	public String getTemplateName() {
		return this.templateName;
	}

	public  String getDataFileLocation()
	{
		return this.dataFileLocation;
	}

	public void setDataFileLocation( String dataFileLocation)
	{
		this.dataFileLocation=dataFileLocation;
	}

}
