/*
 * Request body for a cleanup operation, filled by Jackson or JAXB under the cleanupOperationData
 * root. It carries the target or target list and type, normal and privileged credential strings, a
 * working directory, report-only and force flags, pre- and post-script URNs with run-as-root
 * flags, a dispatch location, a pre-staged flag and FPP options. All values are strings. Jackson
 * writes the listed properties in the annotated order and places the unlisted ones after them.
 */
package oracle.sysman.db.restfulapi.fleetmaint.types;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import javax.xml.bind.annotation.XmlRootElement;

@JsonPropertyOrder({
    "name",
    "targetName",
    "targetList",
    "targetType",    
    "normalCredString",
    "privCredString",
    "workdir",
    "reportOnly",
    "force",
    "preScriptURN",
    "runPreScriptAsRoot",
    "runPostScriptAsRoot",
    "dispatchLoc",
    "isRootPreStaged",
    "fppOptions"
        })
@XmlRootElement(name = "cleanupOperationData")
public class CleanupOperationData {
  
  public CleanupOperationData() {
  }

  
  // Fields initialised to null stay null until set; the string defaults further down make their
  // getters return text even when the request omits them.
  private String name = null;

  public void setName(String name) {
    this.name = name;
  }

  public String getName() {
    return name;
  }
  
  private String normalCredString = null;

  public void setNormalCredString(String normalCredString) {
    this.normalCredString = normalCredString;
  }

  public String getNormalCredString() {
    return normalCredString;
  }

  private String privCredString = null;

  public void setPrivCredString(String privCredString) {
    this.privCredString = privCredString;
  }

  public String getPrivCredString() {
    return privCredString;
  }
    
  private String targetName = null;

  public void setTargetName(String targetName) {
    this.targetName = targetName;
  }

  public String getTargetName() {
    return targetName;
  }

  private String targetList = null;

  public void setTargetList(String targetList) {
    this.targetList = targetList;
  }

  public String getTargetList() {
    return targetList;
  }

  private String targetType = null;

  public void setTargetType(String targetType) {
    this.targetType = targetType;
  }

  public String getTargetType() {
    return targetType;
  }
        
    // Defaults to the text "false", so an omitted value reads as "false" rather than null.
    private String reportOnly = "false";
    
    public void setReportOnly(String reportOnly) {
    this.reportOnly = reportOnly;
    }

    public String getReportOnly() {
    return reportOnly;
    }

  private String workdir = null;

  public void setWorkdir(String workdir) {
    this.workdir = workdir;
  }

  public String getWorkdir() {
    return workdir;
    
  }

  // Defaults to the text "false", like reportOnly, so callers never see null unless one is set
  // explicitly.
  private String force = "false";
    
  public void setForce(String force) {
    this.force = force;
  }

  public String getForce() {
    return force;
    
  }

  // This and the other script fields default to an empty string, so their getters return "" when
  // the request omits them.
  private String preScriptURN = "";    

  public void setPreScriptURN(String preScriptURN) {
      this.preScriptURN = preScriptURN;
  }

  public String getPreScriptURN() {
      return preScriptURN;
  }

  // Absent from the property order, so Jackson writes it after the ordered properties.
  private String postScriptURN = "";

  public void setPostScriptURN(String postScriptURN) {
      this.postScriptURN = postScriptURN;
  }

  public String getPostScriptURN() {
      return postScriptURN;
  }

  private String runPreScriptAsRoot = "";    

  public void setRunPreScriptAsRoot(String runPreScriptAsRoot) {
      this.runPreScriptAsRoot = runPreScriptAsRoot;
  }

  public String getRunPreScriptAsRoot() {
      return runPreScriptAsRoot;
  }

  private String runPostScriptAsRoot = "";    

  public void setRunPostScriptAsRoot(String runPostScriptAsRoot) {
      this.runPostScriptAsRoot = runPostScriptAsRoot;
  }

  public String getRunPostScriptAsRoot() {
      return runPostScriptAsRoot;
  }

  @JsonProperty("dispatchLoc")
  private String dispatchLoc = "";
  
  // The setter and getter names spell the property differently from each other and from the field;
  // the annotations read and write it as dispatchLoc, and the setter still reads dispatcherLoc.
  public void setDispatcherLoc(String dispacherLoc) {
      this.dispatchLoc = dispacherLoc;
  }

  @JsonProperty("dispatchLoc")
  public String getDispacherLoc() {
      return dispatchLoc;
  }

  
  // A string flag with an empty default, unlike reportOnly and force, which default to "false".
  private String isRootPreStaged = ""; 

  public void setIsRootPreStaged(String isRootPreStaged) {
      this.isRootPreStaged = isRootPreStaged;
  }

  public String getIsRootPreStaged() {
      return isRootPreStaged;
  }
 
  // Has no initialiser and is not in the property order, so it stays null until set and is written
  // after the ordered properties.
  private String procedureNamePrefix; 
  
  public String getProcedureNamePrefix() {
      return procedureNamePrefix;
  }

  public void setProcedureNamePrefix(String procedureNamePrefix) {
      this.procedureNamePrefix=procedureNamePrefix;
  }
  
  // A third credential string beside the normal and privileged ones, also left out of the property
  // order.
  private String dbCredString = null;
  


  public String getDbCredString() {
    return dbCredString;
  }
  
  public void setDbCredString(String dbCredString) {
      this.dbCredString = dbCredString;
  }  
  
  private String fppOptions; 

  public void setFppOptions(String fppOptions) {
	  this.fppOptions = fppOptions;  
  }
	  
  public String getFppOptions() {
      return fppOptions;
  }
	  
  }
