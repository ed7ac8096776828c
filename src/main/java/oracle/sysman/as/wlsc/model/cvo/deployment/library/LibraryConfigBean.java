package oracle.sysman.as.wlsc.model.cvo.deployment.library;

import java.util.List;

import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;
import oracle.sysman.as.wlsc.model.cvo.deployment.AppDeploymentBean;

/**
 * <p>
 * The LibraryConfig Bean holds all the values that show up in the Configuration tab's General,
 * Security and Targets sub tabs.
 * </p>
 *
 */

public class LibraryConfigBean extends AppDeploymentBean {

  //General tab related attributes
  private String libraryName;
  /**
   * Both version values are held as plain text and are never parsed or compared here.
   */
  private String implementationVersion;
  private String specificationVersion;
  private String moduleUri;
  private String contextRoot; 
  private String installDir;

  //Deployment plan location on the console
  private String sourcePath;
  private String planDir;
  /**
   * planDir and planPath are set separately; nothing here keeps the path inside the directory.
   */
  private String planPath;

  // Staging propreties
  private String stagingPath;
  /**
   * Any string is accepted as the staging mode; this bean checks no allowed values.
   */
  private String stagingMode;

  /**
   * Defaults to 0 when never set, and any int, including a negative one, is stored as given.
   */
  private int retireTimeoutSeconds;

  /**
   * This boolean uses the is prefix, unlike the boolean getters in JDBCDataSourceOracleParamsBean.
   */
  private boolean validateDDSecurityData;
  private String securityDDModel;

  // Targets tab related attributes
  private String displayScopeName;

  //All tabs related attributes used by App Table
  private List<ConsoleValueObject> appTableBean;

  /**
   * Every field starts as null, false or 0; callers fill only what the current tab needs.
   */
  public LibraryConfigBean() {
  }

  public String getImplementationVersion() {
    return implementationVersion;
  }

  public void setImplementationVersion(String implementationVersion) {
    this.implementationVersion = implementationVersion;
  }

  public String getSpecificationVersion() {
    return specificationVersion;
  }

  public void setSpecificationVersion(String specificationVersion) {
    this.specificationVersion = specificationVersion;
  }

  public String getInstallDir() {
    return installDir;
  }

  public void setInstallDir(String installDir) {
    this.installDir = installDir;
  }

  public String getPlanDir() { 
    return planDir;
  }

  public void setPlanDir(String planDir) {
    this.planDir = planDir;
  }

  public String getPlanPath() {
    return planPath;
  }

  public void setPlanPath(String planPath) {
    this.planPath = planPath;
  }

  public int getRetireTimeoutSeconds() {
    return retireTimeoutSeconds;
  }

  public void setRetireTimeoutSeconds(int retireTimeoutSeconds) {
    this.retireTimeoutSeconds = retireTimeoutSeconds;
  }

  public String getSecurityDDModel() {
    return securityDDModel;
  }

  public void setSecurityDDModel(String securityDDModel) {
    this.securityDDModel = securityDDModel;
  }

  public String getSourcePath() {
    return sourcePath;
  }

  public void setSourcePath(String sourcePath) {
    this.sourcePath = sourcePath;
  }

  public String getStagingMode() {
    return stagingMode;
  }

  public void setStagingMode(String stagingMode) {
    this.stagingMode = stagingMode;
  }

  public String getStagingPath() {
    return stagingPath;
  }

  public void setStagingPath(String stagingPath) {
    this.stagingPath = stagingPath;
  }

  public boolean isValidateDDSecurityData() {
    return validateDDSecurityData;
  }

  public void setValidateDDSecurityData(boolean validateDDSecurityData) {
    this.validateDDSecurityData = validateDDSecurityData;
  }

  public String getContextRoot() {
    return contextRoot;
  }

  public void setContextRoot(String contextRoot) {
    this.contextRoot = contextRoot;
  }

  public String getLibraryName() {
    return libraryName;
  }

  public void setLibraryName(String libraryName) {
    this.libraryName = libraryName;
  }

  public String getModuleUri() {
    return moduleUri;
  }

  public void setModuleUri(String moduleUri) {
    this.moduleUri = moduleUri;
  }

    public String getDisplayScopeName() {
        return displayScopeName;
    }

    public void setDisplayScopeName(String displayScopeName) {
        this.displayScopeName = displayScopeName;
    }

    /**
     * <p>
     * Sets the list of beans that contain the data for multiple
     * selected libraries.
     * </p>
     * @param appTableBean the list of library configurations.
     */    
    public void setAppTableBean(List<ConsoleValueObject> appTableBean) {
        // The list is kept by reference, so edits made by the caller after this call are seen
        // through the getter.
        this.appTableBean = appTableBean;
    }

    /**
     * <p>
     * Returns the list of multiple configured Lib 
     * configurations.
     * </p>
     * @return the list of library configurations.
     */        
    public List<ConsoleValueObject> getAppTableBean() {
        
        // Returns null if setAppTableBean was never called; callers must allow for that rather
        // than expect an empty list.
        return appTableBean;
    }
    
}
