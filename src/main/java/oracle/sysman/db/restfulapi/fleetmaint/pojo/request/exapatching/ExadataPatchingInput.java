/*
 * Holds the parameters shared by DeployExadataOperationInput, RollbackExadataOperationInput and
 * UpdateExadataOperationInput, as a mutable bean extending OperationInput. Setters store their
 * arguments unchanged and getters return them, with no validation or copying. The list and the
 * maps are held by reference, and the Boolean flags may be null. Only isSkipRemoteHostValidations
 * starts with a non-null value, false.
 */
package oracle.sysman.db.restfulapi.fleetmaint.pojo.request.exapatching;

import java.util.List;
import java.util.Map;

import oracle.sysman.db.restfulapi.fleetmaint.pojo.request.OperationInput;

public class ExadataPatchingInput extends OperationInput  {
	private String name;
	private String description;
	private List<String> targetList = null;
	private String targetType = null;
	private String workingDirectory;
	private String normalCredential;
	/**
	 * Both maps take arbitrary String-keyed values and are stored as given, so the map a caller
	 * passes in is the one later read back, and any change made to it is seen by every holder of
	 * that map; each is null until set.
	 */
	private Map<String,Object> fppOptions = null;
	private Map<String,Object> targetOverrides = null;
	private Boolean isSkipRemoteHostValidations=false;
	/**
	 * Unlike in PdbPatchingInput, this flag starts as null rather than false, so a request that
	 * omits it reads back null from isPrerequisitesOnly(), and callers must handle that before
	 * unboxing.
	 */
	private Boolean isPrerequisitesOnly = null;
	private Boolean isSkipValidations = null;
	private String fppRestUser;

	public String getFppRestUser() {
		return fppRestUser;
	}

	public void setFppRestUser(String fppRestUser) {
		this.fppRestUser = fppRestUser;
	}

	public Map<String, Object> getTargetOverrides() {
		return this.targetOverrides;
	}

	public void setTargetOverrides(Map<String, Object> targetOverrides) {
		this.targetOverrides = targetOverrides;
	}

	public String getName() {
		return this.name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return this.description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public List<String> getTargetList() {
		return this.targetList;
	}

	public void setTargetList(List<String> targetList) {
		this.targetList = targetList;
	}

	public String getTargetType() {
		return this.targetType;
	}

	public void setTargetType(String targetType) {
		this.targetType = targetType;
	}

	public String getWorkingDirectory() {
		return this.workingDirectory;
	}

	public void setWorkingDirectory(String workingDirectory) {
		this.workingDirectory = workingDirectory;
	}

	public String getNormalCredential() {
		return this.normalCredential;
	}

	public void setNormalCredential(String normalCredential) {
		this.normalCredential = normalCredential;
	}

	public void setFppOptions(Map<String, Object> fppOptions) {
		this.fppOptions = fppOptions;
	}

	public Map<String, Object> getFppOptions() {
		return this.fppOptions;
	}

	public void setIsSkipRemoteHostValidations(Boolean isSkipRemoteHostValidations) {
		this.isSkipRemoteHostValidations = isSkipRemoteHostValidations;
	}

	public Boolean getIsSkipRemoteHostValidations() {
		return this.isSkipRemoteHostValidations;
	}

	public void setIsPrerequisitesOnly(Boolean isPrerequisitesOnly) {
		this.isPrerequisitesOnly = isPrerequisitesOnly;
	}

	public Boolean isPrerequisitesOnly() {
		return this.isPrerequisitesOnly;
	}

	public void setIsSkipValidations(Boolean isSkipValidations) {
		this.isSkipValidations = isSkipValidations;
	}

	public Boolean isSkipValidations() {
		return isSkipValidations;
	}

}
