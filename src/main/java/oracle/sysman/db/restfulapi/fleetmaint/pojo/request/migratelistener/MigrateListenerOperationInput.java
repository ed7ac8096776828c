/*
 * Holds the settings for one listener-migration request as a mutable bean that extends
 * OperationInput. An instance comes from the no-argument constructor and is filled through
 * setters, and each getter returns the stored value unchanged, with no validation, copying or
 * parsing. Most fields default to null. The exceptions are the three validation and prerequisite
 * flags, which default to false, and metadataCheckCorrection, which defaults to "ignore". Unlike
 * PdbPatchingInput, isSkipValidations here also starts as false rather than null.
 */
package oracle.sysman.db.restfulapi.fleetmaint.pojo.request.migratelistener;

import java.util.List;

import oracle.sysman.db.restfulapi.fleetmaint.pojo.request.OperationInput;

public class MigrateListenerOperationInput extends OperationInput{
   private String name                             = null;
   private String description                      = null;
   /**
    * The setter stores the caller's list reference. Edits to that list after it is set are
    * therefore visible through getTargetList.
    */
   private List<String> targetList                 = null;
   private String targetType                       = null;
   private String workingDirectory                 = null;
   /**
    * These three flags start as false, so an object where none of them was set reports false for
    * each. A setter call with null turns the field back into null, and code that unboxes it would
    * then throw.
    */
   private Boolean isSkipRemoteHostValidations     = false;
   private Boolean isPrerequisitesOnly             = false;
   private Boolean isSkipValidations               = false;
   /**
    * Defaults to "ignore" until a setter replaces it. No value passed in is checked.
    */
   private String metadataCheckCorrection          = "ignore";
   /**
    * This field and isSkipWindowsHomeAccountTypeCheck default to null rather than false, so
    * absence of a value has to be handled separately from false.
    */
   private Boolean isForce                         = null;
   private String deploymentProcedureNamePrefix    = null;
   private String normalCredential                 = null;
   private String privilegeCredential              = null;
   private String windowsSecurityCredential        = null;
   private String newOracleHomeLocation            = null;
   private Boolean isSkipWindowsHomeAccountTypeCheck = null;
   /**
    * Both schedule values are kept as raw strings. Nothing here parses them or checks that the
    * start comes before the end.
    */
   private String startSchedule                    = null;
   private String endSchedule                      = null;
   
   /**
    * Leaves every field at its declared default for the setters to fill in.
    */
   public MigrateListenerOperationInput(){
      
   }
   
   public void setName(String name){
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

   public void setTargetList(List<String> targetList) {
      this.targetList = targetList;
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

   public void setWorkingDirectory(String workingDirectory) {
      this.workingDirectory = workingDirectory;
   }

   public String getWorkingDirectory() {
      return workingDirectory;
   }

    public void setIsSkipRemoteHostValidations(Boolean isSkipRemoteHostValidations) {
        this.isSkipRemoteHostValidations = isSkipRemoteHostValidations;
    }

    public Boolean getIsSkipRemoteHostValidations() {
        return isSkipRemoteHostValidations;
    }

    public void setIsPrerequisitesOnly(Boolean isPrerequisitesOnly) {
        this.isPrerequisitesOnly = isPrerequisitesOnly;
    }

    public Boolean getIsPrerequisitesOnly() {
        return isPrerequisitesOnly;
    }

    public void setIsSkipValidations(Boolean isSkipValidations) {
        this.isSkipValidations = isSkipValidations;
    }

    public Boolean getIsSkipValidations() {
        return isSkipValidations;
    }

    public void setMetadataCheckCorrection(String metadataCheckCorrection) {
        this.metadataCheckCorrection = metadataCheckCorrection;
    }

    public String getMetadataCheckCorrection() {
        return metadataCheckCorrection;
    }

   public void setIsForce(Boolean isForce) {
      this.isForce = isForce;
   }

   public Boolean getIsForce() {
      return isForce;
   }

   public void setDeploymentProcedureNamePrefix(String deploymentProcedureNamePrefix) {
      this.deploymentProcedureNamePrefix = deploymentProcedureNamePrefix;
   }

   public String getDeploymentProcedureNamePrefix() {
      return deploymentProcedureNamePrefix;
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

   /**
    * Stored alongside the normal and privilege credentials as another plain string. No setter
    * checks one credential against another.
    */
   public void setWindowsSecurityCredential(String windowsSecurityCredential) {
      this.windowsSecurityCredential = windowsSecurityCredential;
   }

   public String getWindowsSecurityCredential() {
      return windowsSecurityCredential;
   }

   public void setNewOracleHomeLocation(String newOracleHomeLocation) {
      this.newOracleHomeLocation = newOracleHomeLocation;
   }

   public String getNewOracleHomeLocation() {
      return newOracleHomeLocation;
   }

   public void setIsSkipWindowsHomeAccountTypeCheck(Boolean isSkipWindowsHomeAccountTypeCheck) {
      this.isSkipWindowsHomeAccountTypeCheck = isSkipWindowsHomeAccountTypeCheck;
   }

   public Boolean getIsSkipWindowsHomeAccountTypeCheck() {
      return isSkipWindowsHomeAccountTypeCheck;
   }

   public void setStartSchedule(String startSchedule) {
      this.startSchedule = startSchedule;
   }

   public String getStartSchedule() {
      return startSchedule;
   }

   public void setEndSchedule(String endSchedule) {
      this.endSchedule = endSchedule;
   }

   public String getEndSchedule() {
      return endSchedule;
   }
}
