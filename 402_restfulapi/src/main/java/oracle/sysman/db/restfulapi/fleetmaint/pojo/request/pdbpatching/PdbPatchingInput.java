/*
 * Holds the settings for one pluggable-database patching request as a mutable bean on top of the
 * fields inherited from OperationInput. An instance is built with the no-argument constructor and
 * then filled one setter at a time, and each getter returns exactly what the matching setter
 * stored. No setter validates, trims or copies its argument. Most fields start as null, meaning
 * "not supplied". The exceptions are isPrerequisitesOnly and isSkipRemoteHostValidations, which
 * start as false, and metadataCheckCorrection, which starts as "ignore". AttachCdbOperationInput
 * and DeployCdbOperationInput extend this class and add a typed targetData list.
 */
package oracle.sysman.db.restfulapi.fleetmaint.pojo.request.pdbpatching;

import java.util.List;

import oracle.sysman.db.restfulapi.fleetmaint.pojo.request.OperationInput;

public class PdbPatchingInput extends OperationInput{
   
   /**
    * The setter keeps the caller's list reference rather than a copy, so later changes the caller
    * makes to that list show through getTargetList.
    */
   private List<String> targetList   = null;
   private String targetType         = null;
   private String name               = null;
   private String description        = null;
   private String destinationCdb     = null;
   private String normalCredential   = null;
   private String privilegeCredential = null;
   private String databaseCredential        = null;   
   private String destinationOracleHomeLocation = null;
   /**
    * Boolean fields are boxed, so they have three states: null for "not given", true and false.
    * Code that unboxes one of these without a null check throws NullPointerException when the
    * value was never set.
    */
   private Boolean isForce = null;
   private String databaseName = null;
   private String databasePrefix = null;
   private String customPreScriptURN = null;
   private String customPostScriptURN = null;
   private Boolean isRunPreScriptAsRoot = null;
   private Boolean isRunPostScriptAsRoot = null;
   /**
    * This flag and the next start as false rather than null, so their getters return false on an
    * untouched object. An explicit setter call with null still replaces the false with null.
    */
   private Boolean isPrerequisitesOnly = false;
   private Boolean isSkipRemoteHostValidations = false;
   /**
    * This field defaults to null, unlike the two false flags above it, so callers must treat null
    * here as "not given".
    */
   private Boolean isSkipValidations = null;
   private String destinationPrefix = null;
   private String workingDirectory = null;
   /**
    * Starts as "ignore", so a request that never sets this field still reports a value. The setter
    * accepts any string, including null, without checking it against known values.
    */
   private String metadataCheckCorrection = "ignore";
   private String deploymentProcedureNamePrefix = null;

   /**
    * Leaves every field at its declared default. This is the only constructor, so all values come
    * in afterwards through the setters.
    */
   public PdbPatchingInput(){
   }
   
   public void setTargetList(List<String> targets) {
      this.targetList = targets;
   }

   public List<String> getTargetList() {
      return targetList;
   }

   public void setTargetType(String targetType) {
      this.targetType = targetType;
   }

   public String getTargetType() {
      return targetType;
   }

   public void setName(String name) {
      this.name = name;
   }

   public String getName() {
      return name;
   }

   public void setDescription(String description) {
      this.description = description;
   }

   public String getDescription() {
      return description;
   }
   
   public void setDestinationCdb(String destinationCdb) {
      this.destinationCdb = destinationCdb;
   }

   public String getDestinationCdb() {
      return destinationCdb;
   }

   public void setNormalCredential(String normalCredential) {
      this.normalCredential = normalCredential;
   }

   public String getNormalCredential() {
      return normalCredential;
   }

   public void setPrivilegeCredential(String privilegeCredential) {
      this.privilegeCredential = privilegeCredential;
   }

   public String getPrivilegeCredential() {
      return privilegeCredential;
   }

    public void setDatabaseCredential(String databaseCredential) {
        this.databaseCredential = databaseCredential;
    }

    public String getDatabaseCredential() {
        return databaseCredential;
    }

   public void setDestinationOracleHomeLocation(String destinationOracleHomeLocation) {
      this.destinationOracleHomeLocation = destinationOracleHomeLocation;
   }

   public String getDestinationOracleHomeLocation() {
      return destinationOracleHomeLocation;
   }

   public void setIsForce(Boolean isForce) {
      this.isForce = isForce;
   }

   public Boolean getIsForce() {
      return isForce;
   }

   public void setDatabaseName(String databaseName) {
      this.databaseName = databaseName;
   }

   public String getDatabaseName() {
      return databaseName;
   }

   public void setDatabasePrefix(String databasePrefix) {
      this.databasePrefix = databasePrefix;
   }

   public String getDatabasePrefix() {
      return databasePrefix;
   }

   public void setIsSkipValidations(Boolean isSkipValidations) {
      this.isSkipValidations = isSkipValidations;
   }

   public Boolean getIsSkipValidations() {
      return isSkipValidations;
   }

   public void setCustomPreScriptURN(String customPreScriptURN) {
      this.customPreScriptURN = customPreScriptURN;
   }

   public String getCustomPreScriptURN() {
      return customPreScriptURN;
   }

   public void setCustomPostScriptURN(String customPostScriptURN) {
      this.customPostScriptURN = customPostScriptURN;
   }

   public String getCustomPostScriptURN() {
      return customPostScriptURN;
   }

   public void setIsRunPreScriptAsRoot(Boolean isRunPreScriptAsRoot) {
      this.isRunPreScriptAsRoot = isRunPreScriptAsRoot;
   }

   public Boolean getIsRunPreScriptAsRoot() {
      return isRunPreScriptAsRoot;
   }

   public void setIsRunPostScriptAsRoot(Boolean isRunPostScriptAsRoot) {
      this.isRunPostScriptAsRoot = isRunPostScriptAsRoot;
   }

   public Boolean getIsRunPostScriptAsRoot() {
      return isRunPostScriptAsRoot;
   }
    public void setIsPrerequisitesOnly(Boolean isPrerequisitesOnly) {
        this.isPrerequisitesOnly = isPrerequisitesOnly;
    }

    public Boolean getIsPrerequisitesOnly() {
        return isPrerequisitesOnly;
    }

    /**
     * Assigns the argument straight to the field. A null argument therefore overrides the false
     * default.
     */
    public void setIsSkipRemoteHostValidations(Boolean IsSkipRemoteHostValidations) {
        this.isSkipRemoteHostValidations = IsSkipRemoteHostValidations;
    }

    public Boolean getIsSkipRemoteHostValidations() {
        return isSkipRemoteHostValidations;
    }

   public void setDestinationPrefix(String destinationPrefix) {
      this.destinationPrefix = destinationPrefix;
   }

   public String getDestinationPrefix() {
      return destinationPrefix;
   }

   public void setWorkingDirectory(String workingDirectory) {
      this.workingDirectory = workingDirectory;
   }

   public String getWorkingDirectory() {
      return workingDirectory;
   }

    /**
     * Replaces the "ignore" default. Passing null makes the getter return null from then on.
     */
    public void setMetadataCheckCorrection(String metadataCheckCorrection) {
        this.metadataCheckCorrection = metadataCheckCorrection;
    }

    public String getMetadataCheckCorrection() {
        return metadataCheckCorrection;
    }

    public void setDeploymentProcedureNamePrefix(String deploymentProcedureNamePrefix) {
        this.deploymentProcedureNamePrefix = deploymentProcedureNamePrefix;
    }

    public String getDeploymentProcedureNamePrefix() {
        return deploymentProcedureNamePrefix;
    }
}
