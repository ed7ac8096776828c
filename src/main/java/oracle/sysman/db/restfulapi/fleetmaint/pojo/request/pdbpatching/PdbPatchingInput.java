/*
 * Carries the option values of one operation as mutable fields behind getter and setter pairs,
 * extending OperationInput. Each setter stores its argument unchanged and each getter returns the
 * stored value, with no validation, copying or cross-field checks. Callers may therefore set
 * fields in any order, and any rule linking fields, such as which credentials or locations must be
 * present together, has to be enforced by whatever code reads this object.
 */
package oracle.sysman.db.restfulapi.fleetmaint.pojo.request.pdbpatching;

import java.util.List;

import oracle.sysman.db.restfulapi.fleetmaint.pojo.request.OperationInput;

public class PdbPatchingInput extends OperationInput
{
	/**
	 * Every field without an initializer starts as null, so readers must handle null for each of
	 * them, including the Boolean flags that are left unset.
	 */
	private List<String> targetList = null;
	private String targetType = null;
	private String name = null;
	private String description = null;
	/**
	 * The destination fields (CDB, Oracle home location and prefix) are independent strings;
	 * nothing here requires them to be set together or checks that they agree.
	 */
	private String destinationCdb = null;
	private String normalCredential = null;
	private String privilegeCredential = null;
	/**
	 * A third credential alongside the normal and privilege ones; all three are stored as the
	 * strings given, without lookup or checks.
	 */
	private String databaseCredential = null;
	private String destinationOracleHomeLocation = null;
	private Boolean isForce = null;
	private String databaseName = null;
	private String databasePrefix = null;
	/**
	 * The script URNs are kept as raw strings with no format check, and the as-root flags below
	 * are separate values that apply whether or not a URN is set.
	 */
	private String customPreScriptURN = null;
	private String customPostScriptURN = null;
	private Boolean isRunPreScriptAsRoot = null;
	private Boolean isRunPostScriptAsRoot = null;
	/**
	 * Only these two flags default to false; isSkipValidations just below starts as null, unlike
	 * the same flag in the migrate-listener input, which defaults it to false.
	 */
	private Boolean isPrerequisitesOnly = false;
	private Boolean isSkipRemoteHostValidations = false;
	private Boolean isSkipValidations = null;
	private String destinationPrefix = null;
	private String workingDirectory = null;
	/**
	 * Stored as the text "true" rather than a Boolean, so any string passed to the setter is
	 * accepted as it is.
	 */
	private String metadataCheckCorrection = "true";
	private String deploymentProcedureNamePrefix = null;
	private String templateName = null;
	private String dataFileLocation = null;
	private String sourceWalletPassword = null;
	private String destWalletPassword = null;

	/**
	 * The constructor is empty, so a new instance holds exactly the field initializer values: the
	 * defaults false, false and "true" on the three fields above, and null everywhere else.
	 */
	public PdbPatchingInput()
	{
	}

	/**
	 * The caller's list reference is stored, not a copy, so later changes to that list are visible
	 * through getTargetList.
	 */
	public void setTargetList(List<String> targets) {this.targetList = targets;}
	public List<String> getTargetList() {return this.targetList;}

	public void setTargetType(String targetType) {this.targetType = targetType;}
	public String getTargetType() {return this.targetType;}

	public void setName(String name) {this.name = name;}
	public String getName() {return this.name;}

	public void setDescription(String description) {this.description = description;}
	public String getDescription() {return this.description;}

	public void setDestinationCdb(String destinationCdb) { this.destinationCdb = destinationCdb;}
	public String getDestinationCdb() {return this.destinationCdb;}

	public void setNormalCredential(String normalCredential) {this.normalCredential = normalCredential;}
	public String getNormalCredential() {return this.normalCredential;}

	public void setPrivilegeCredential(String privilegeCredential) {this.privilegeCredential = privilegeCredential;}
	public String getPrivilegeCredential() {return this.privilegeCredential;}

	public void setDatabaseCredential(String databaseCredential) {this.databaseCredential = databaseCredential;}
	public String getDatabaseCredential() {return this.databaseCredential;}

	public void setDestinationOracleHomeLocation(String destinationOracleHomeLocation) {this.destinationOracleHomeLocation = destinationOracleHomeLocation;}
	public String getDestinationOracleHomeLocation() {return this.destinationOracleHomeLocation;}

	public void setIsForce(Boolean isForce) {this.isForce = isForce;}
	public Boolean getIsForce() {return this.isForce;}

	public void setDatabaseName(String databaseName) {this.databaseName = databaseName;}
	public String getDatabaseName() {return this.databaseName;}

	public void setDatabasePrefix(String databasePrefix) {this.databasePrefix = databasePrefix;}
	public String getDatabasePrefix() {return this.databasePrefix;}

	public void setIsSkipValidations(Boolean isSkipValidations) {this.isSkipValidations = isSkipValidations;}
	public Boolean getIsSkipValidations() {return this.isSkipValidations;}

	public void setCustomPreScriptURN(String customPreScriptURN) {this.customPreScriptURN = customPreScriptURN;}
	public String getCustomPreScriptURN() {return this.customPreScriptURN;}

	public void setCustomPostScriptURN(String customPostScriptURN) {this.customPostScriptURN = customPostScriptURN;}
	public String getCustomPostScriptURN() {return this.customPostScriptURN;}

	public void setIsRunPreScriptAsRoot(Boolean isRunPreScriptAsRoot) {this.isRunPreScriptAsRoot = isRunPreScriptAsRoot;}
	public Boolean getIsRunPreScriptAsRoot() {return this.isRunPreScriptAsRoot;}

	public void setIsRunPostScriptAsRoot(Boolean isRunPostScriptAsRoot) {this.isRunPostScriptAsRoot = isRunPostScriptAsRoot;}
	public Boolean getIsRunPostScriptAsRoot() {return this.isRunPostScriptAsRoot;}

	public void setIsPrerequisitesOnly(Boolean isPrerequisitesOnly) {this.isPrerequisitesOnly = isPrerequisitesOnly;}
	public Boolean getIsPrerequisitesOnly() {return this.isPrerequisitesOnly;}

	/**
	 * The parameter differs from the field only in its capital first letter, so the unqualified
	 * name on the left still resolves to the field and the assignment reaches it.
	 */
	public void setIsSkipRemoteHostValidations(Boolean IsSkipRemoteHostValidations) {isSkipRemoteHostValidations = IsSkipRemoteHostValidations;}
	public Boolean getIsSkipRemoteHostValidations() {return this.isSkipRemoteHostValidations;}

	public void setDestinationPrefix(String destinationPrefix) {this.destinationPrefix = destinationPrefix;}
	public String getDestinationPrefix() {return this.destinationPrefix;}

	public void setWorkingDirectory(String workingDirectory) {this.workingDirectory = workingDirectory;}
	public String getWorkingDirectory() {return this.workingDirectory;}

	public void setMetadataCheckCorrection(String metadataCheckCorrection) {this.metadataCheckCorrection = metadataCheckCorrection;}
	public String getMetadataCheckCorrection() {return this.metadataCheckCorrection;}

	public void setDeploymentProcedureNamePrefix(String deploymentProcedureNamePrefix) {this.deploymentProcedureNamePrefix = deploymentProcedureNamePrefix;}
	public String getDeploymentProcedureNamePrefix() {return this.deploymentProcedureNamePrefix;}

	public void setTemplateName(String templateName) {this.templateName = templateName;}
	public String getTemplateName() {return this.templateName;}

	public String getDataFileLocation ()
	{
		return this.dataFileLocation;
	}

	/**
	 * Stores fileLocation unchanged; passing null clears the value.
	 */
	public void setDataFileLocation (String fileLocation)
	{
		this.dataFileLocation = fileLocation;
	}

	/**
	 * Both wallet passwords are held as plain strings and returned by their getters unchanged.
	 */
	public void setSourceWalletPassword (String srcPwd) {this.sourceWalletPassword = srcPwd;}
	public String getSourceWalletPassword() {return this.sourceWalletPassword;}

	public void setDestWalletPassword (String destPwd) {this.destWalletPassword = destPwd;}
	public String getDestWalletPassword() {return this.destWalletPassword;}
}
