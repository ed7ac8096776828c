package oracle.sysman.core.swb.ui.general;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;

import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.swb.DiagException;
import oracle.sysman.emSDK.swb.console.PageId;
import oracle.sysman.emSDK.swb.drivers.core.CoreDriver;
import oracle.sysman.emSDK.swb.drivers.core.CoreSettings;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.eml.swb.console.SwbUtil;

public class IpsConfigBean extends EMObject
{
  private CoreSettings settings;
  private CoreDriver driverInstance;
  private String adrBase = "";
  private String originalAdrBase = "";
  private String relativeAdrHome = "";
  private String adrHome = "";
  private List<FacesMessage> validationMessages = new ArrayList<FacesMessage>();
  private boolean settingsChanged = false;
  private boolean isAgentCompatible = false;
  private boolean hideAdrSettings;
  private boolean hideUpdateDaFlag;
  
  // write permissions
  private boolean hasWriteAccess = false;
  private String packageDirectory = "";
  private String originalPackageDirectory = "";
  private String filesep = "/" ;
  private boolean runRdaCollection = true;

  private boolean updateDaAutomatically = true;

  private static final String ORACLE_EXADATA = "oracle_exadata";

  private static Logger s_logger = oracle.sysman.emSDK.util.logging.Logger.getLogger(IpsConfigBean.class);
  
  public void initializeData()
  {
    try
    {
      Map params = 
      FacesContext.getCurrentInstance().getExternalContext().getRequestParameterMap();
      setTargetType(String.valueOf(params.get("type")));
      setTargetName(String.valueOf(params.get("target")));

      driverInstance = SwbUtils.getDriver(getTargetName(), getTargetType());
      settings = (CoreSettings)driverInstance.getSettings(false);

      // write permissions      
      hasWriteAccess = SwbUtils.getUiProvider(getTargetName(), getTargetType()).hasWriteAccess(SwbUtils.getServletRequest());

      Map<String, String> targetAdrProperties = SwbUtil.getSwbAdrProperties(getTargetName(), getTargetType());

      // turn off adr settings button when adr base is not configured.
      hideAdrSettings = SwbUtil.isEmpty(targetAdrProperties) || SwbUtil.isEmpty(targetAdrProperties.get("AdrBase"));


      // check for agent DA; hide Update DA Automatically field when there is no DA menu
      // or the user has no write access.
      isAgentCompatible = SwbUtil.isAgentVersionCompatible(getTargetType(), getTargetName());
      // This must run after hasWriteAccess is set, since a user without write access never sees or
      // saves the flag.
      hideUpdateDaFlag = SwbUtil.isEmpty(driverInstance.getDaMenuName()) || !hasWriteAccess;


      // The stored value is read only for compatible agents; otherwise the field keeps its initial
      // value of true. An empty property also means true.
      if(isAgentCompatible) {
      // If RDA collection property not set, set it to default value true.
      runRdaCollection = SwbUtil.isEmpty(targetAdrProperties.get("RunRdaCollection")) ? true : 
        Boolean.parseBoolean(targetAdrProperties.get("RunRdaCollection"));
      }
      updateDaAutomatically = SwbUtil.getUpdateDaFlag(getTargetName(), getTargetType());

      if (!hideAdrSettings)
      {            
        // The original value is kept so that saveAction can tell whether the user changed the
        // base, and restoreDefaults can revert it.
        originalAdrBase = String.valueOf(targetAdrProperties.get("AdrBase"));
        adrBase = originalAdrBase;
        adrHome = String.valueOf(targetAdrProperties.get("AdrHome"));
        // Everything after the first "diag" that follows the ADR base, plus the separator after
        // it, is kept, so "/u01/app/diag/rdbms/orcl/orcl" gives "rdbms/orcl/orcl". If "diag" is
        // absent, indexOf returns -1 and the substring starts at index 4.
        relativeAdrHome = adrHome.substring(adrHome.indexOf("diag", originalAdrBase.length()) + 5);
      }
      // Get package directory
      // Not supported for Oracle Exadata
      if (!getTargetType().equalsIgnoreCase(ORACLE_EXADATA) && isAgentCompatible)
      {
        initializePackageDirectory();
      }
    }
    catch (DiagException de)
    {
      // Rethrow as EMSystemException with the root DiagException.
      throw new EMSystemException(MessageType.ERROR,
                                  SwbUtils.getLocalizedMessage("EXCEPTION_ADRCREATE_CONCISE"),
                                  SwbUtils.getLocalizedMessage("EXCEPTION_ADRCREATE_DETAIL",
                                                               getTargetName(), getTargetType()), de);
    }
  }

  // initialize package directory
  private void initializePackageDirectory() throws DiagException
  {
    // The original is kept so that the property is only written or removed when the directory
    // actually changed.
    originalPackageDirectory = SwbUtil.getEmSwbProperty("PackageDir", getTargetName(), getTargetType());
    packageDirectory = originalPackageDirectory;
  }

  public boolean isAgentCompatible(){
    return isAgentCompatible;
  }

  public boolean isHideUpdateDaFlag(){
    return hideUpdateDaFlag;
  }

    /**
   * Set the CoreSettings bean to the page.
   *
   * @param settings CoreSettings  to be set
   */
  public void setSettings(CoreSettings settings)
  {
    this.settings = settings;
  }

  /**
   * Returns the settings bean
   *
   * @return CoreSettings settings
   */
  public CoreSettings getSettings()
  {
    return settings;
  }

    /**
   * Method used to store the ADR base set/ changed by the user.
   *
   * @param adrBase String
   */
  public void setAdrBase(String adrBase)
  {
    this.adrBase = adrBase;
  }

  public String getAdrBase()
  {
    return adrBase;
  }
  
  public String getAdrHome()
  { 
    if (SwbUtil.isEmpty(adrBase)) 
      return "";
    else
      return adrBase + filesep + "diag" + filesep + relativeAdrHome;
  }

    /**
   * Set the Incident Retention.
   *
   * @param incDataRetention int
   */
  public void setIncDataRetention(int incDataRetention)
  {
    // A non-positive value queues an error and leaves settings untouched; the save is then
    // refused. The same rule applies to each numeric setter below.
    if (incDataRetention <= 0)
    {
      setLengthError(SwbUtils.getLocalizedMessage("INCIDENT_FILES_RETENTION").toString());
    }
    else
    {
      settingsChanged = true;
      settings.setIncDataRetention(incDataRetention);
    }
  }

  /**
   * Get the Incident Retention period.
   *
   * @return int
   */
  public int getIncDataRetention()
  {
    return settings.getIncDataRetention();
  }

  /**
   * Set cut off age for packages.
   *
   * @param ipsCutOffAge int
   */
  public void setIpsCutOffAge(int ipsCutOffAge)
  {
    if (ipsCutOffAge <= 0)
    {
      setLengthError(SwbUtils.getLocalizedMessage("CUTOFF_AGE_INCIDENT").toString());
    }
    else
    {
      settingsChanged = true;
      settings.setIpsCutOffAge(ipsCutOffAge);
    }
  }

  /**
   * Get cut off age for packages.
   *
   * @return int
   */
  public int getIpsCutOffAge()
  {
      return settings.getIpsCutOffAge();
  }

  /**
   * Set the leading number of incidents
   *
   * @param ipsLeadingIncCount int
   */
  public void setIpsLeadingIncCount(int ipsLeadingIncCount)
  {
    if (ipsLeadingIncCount <= 0)
    {
      setLengthError(SwbUtils.getLocalizedMessage("LEADING_INCIDENTS_COUNT").toString());
    }
    else
    {
      settingsChanged = true;
      settings.setIpsLeadingIncCount(ipsLeadingIncCount);
    }
  }

  /**
   * Get the leading number of incidents
   *
   * @return int
   */
  public int getIpsLeadingIncCount()
  {
    return settings.getIpsLeadingIncCount();
  }

  /**
   * Set the Trailing number of incidents
   *
   * @param ipsTrailingIncCount int
   */
  public void setIpsTrailingIncCount(int ipsTrailingIncCount)
  {
    if (ipsTrailingIncCount <= 0)
    {
      setLengthError(SwbUtils.getLocalizedMessage("TRAILING_INCIDENTS_COUNT").toString());
    }
    else
    {
      settingsChanged = true;
      settings.setIpsTrailingIncCount(ipsTrailingIncCount);
    }
  }

  /**
   * Get the trailing number of incidents
   *
   * @return int
   */
  public int getIpsTrailingIncCount()
  {
    return settings.getIpsTrailingIncCount();
  }

  /**
   * Set the default correlation time proximity
   *
   * @param ipsCorrTimeProximity int
   */
  public void setIpsCorrTimeProximity(int ipsCorrTimeProximity)
  {
    if (ipsCorrTimeProximity <= 0)
    {
      setLengthError(SwbUtils.getLocalizedMessage("CORRELATION_TIME_PROXIMITY").toString());
    }
    else
    {
      settingsChanged = true;
      settings.setIpsCorrTimeProximity(ipsCorrTimeProximity);
    }
  }

  /**
   * Get the default correlation time proximity
   *
   * @return int
   */
  public int getIpsCorrTimeProximity()
  {
    return settings.getIpsCorrTimeProximity();
  }

  /**
   * Set the default package time containment proximity
   *
   * @param ipsPkgContainTimeProximity int
   */
  public void setIpsPkgContainTimeProximity(int ipsPkgContainTimeProximity)
  {
    if (ipsPkgContainTimeProximity <= 0)
    {
      setLengthError(SwbUtils.getLocalizedMessage("TIME_WINDOW_FOR_PACKAGE").toString());
    }
    else
    {
      settingsChanged = true;
      settings.setIpsPkgContainTimeProximity(ipsPkgContainTimeProximity);
    }
  }

  /**
   * Get the default package time containment proximity
   *
   * @return int
   */
  public int getIpsPkgContainTimeProximity()
  {
    return settings.getIpsPkgContainTimeProximity();
  }

  /**
   * Set the metadata retention period for incidents
   *
   * @param incMetaRetention int
   */
  public void setIncMetaRetention(int incMetaRetention)
  {
    if (incMetaRetention <= 0)
    {
      setLengthError(SwbUtils.getLocalizedMessage("METADATA_RETENTION_PERIOD").toString());
    }
    else
    {
      settingsChanged = true;
      settings.setIncMetaRetention(incMetaRetention);
    }
  }

  /**
   * Get the metadata retention period for incidents
   *
   * @return int
   */
  public int getIncMetaRetention()
  {
    return settings.getIncMetaRetention();
  }

  public void restoreDefaults() throws DiagException
  {
    // This is marked as changed unconditionally, so the default settings fetched below are always
    // written on save.
    settingsChanged = true;
    // If agent is compatible with new all settings
    if(isAgentCompatible) {
      if (!getTargetType().equalsIgnoreCase(ORACLE_EXADATA))
      {
        setPackageDirectory("");
      }
      setRunRdaCollection(true);
    }

    // Reset the ADR base to its original value when ADR settings are shown.
    if (!hideAdrSettings)
    {
      setAdrBase(originalAdrBase);
    }
    // The true flag asks the driver for default values rather than the current ones.
    setSettings((CoreSettings)driverInstance.getSettings(true));
    setUpdateDaAutomatically(true);

    // Errors from earlier invalid input are discarded so that a save after the reset is not
    // blocked.
    validationMessages.clear();
  }
  // Cancel button will always redirect to home page
  public String cancelAction(){
    return SwbUtils.navigateToSwbUixPage(PageId.HOME_TAB_PROBLEMS, null, getTargetName(), getTargetType());
  }
  public String saveAction()
  {
    boolean createSuccess = true;

    // if user does not have write access, return silently.
    if (!hasWriteAccess)
    {
      return SwbUtils.navigateToSwbUixPage(PageId.HOME_TAB_PROBLEMS, null, getTargetName(), getTargetType());
    }

    try
    {
      // Errors queued by the setters during this request, such as non-positive numbers, block the
      // save; the finally block then shows them to the user.
      if (!SwbUtil.isEmpty(validationMessages))
      {
        return null;
      }

      // Create the ADR repository only if the ADR base has changed.

      if(!adrBase.equals(originalAdrBase))
      {
        // Invalid ADR path entry should not be allowed
        //'\' is not allow as a valid input directory path         
        if((getAdrBase().indexOf("\\")>= 0) || getAdrBase().indexOf("\\\\") > 0)
        {
          setError("ADR_SETTING_NOTE2");
          return null;
        }
        createSuccess = createAdrRepository();
   
        // clear driver caches when adr location changes 
        driverInstance.clearCache("vproblem");
        driverInstance.clearCache("getSummary");
      }

      if (!createSuccess)
      {
        return null;
      }
      
      // save package directory if changed
      // Not supported for Oracle Exadata
      if (!getTargetType().equalsIgnoreCase(ORACLE_EXADATA) && isAgentCompatible && !packageDirectory.equals(originalPackageDirectory))
      { 
        if (SwbUtil.isEmpty(packageDirectory)){
            // an empty package directory removes the property
            SwbUtil.removeEmSwbProperty(getTargetName(),getTargetType(),"PackageDir");
        }
        else {
            if (packageDirectory.endsWith(filesep)) 
              packageDirectory = packageDirectory.substring(0, packageDirectory.length()-1);
            // The directory must already exist and be writable on the driver's host; it is never
            // created here.
            if(!driverInstance.checkFileExist(packageDirectory) || !driverInstance.checkDirWritePermissions(packageDirectory))
            {
              setError("EXCEPTION_PKG_DIR");
              return null;
            }
            // if user has permission on the directory than save the value
            SwbUtil.addEmSwbPropertyWithUser(getTargetName(), getTargetType(), "PackageDir", packageDirectory);
        }
      }
      if(!hideUpdateDaFlag)
        updateDaFlag();

      // store the RdaCollection property
      if(isAgentCompatible)
        updateRdaFlag();

      // Settings are pushed to the driver only if a setter accepted a value or defaults were
      // restored.
      if (settingsChanged)
      {
        driverInstance.setSettings(settings);
      }
      return SwbUtils.navigateToSwbUixPage(PageId.HOME_TAB_PROBLEMS, null, getTargetName(),
                                             getTargetType());
    }
    catch (DiagException e)
    {
      setError("EXCEPTION_SAVE_SETTINGS");
      return null;
    }
    finally
    {

      // The queued messages are moved into the FacesContext and the list is emptied, so they
      // appear once and do not block the next save.
      setValidationMessages();
      validationMessages.clear();
    }
  }

  private void updateDaFlag() throws DiagException{
    // the update DA flag is stored on the agent target
    try{
    String agentName = SwbUtil.getAgentName(getTargetName(), getTargetType());
    // The flag is stored on the agent target of type "oracle_emd", not on the monitored target. A
    // failure here only queues an error and the save continues.
    SwbUtil.addEmSwbPropertyWithUser(agentName, "oracle_emd", "UpdateDa", Boolean.toString(isUpdateDaAutomatically()));

    }catch (DiagException e){
      setError("EXCEPTION_SAVE_DA");
    }   
    
  }

  // store the RdaCollection property
  private void updateRdaFlag() throws DiagException{
    try{
    SwbUtil.addEmSwbPropertyWithUser(getTargetName(), getTargetType(), "RunRdaCollection", Boolean.toString(isRunRdaCollection()));
    }catch (DiagException e){
      // A failure only queues an error message; the remaining save steps still run.
      setError("EXCEPTION_SAVE_RDA");
    }     

  }

  private boolean createAdrRepository() throws DiagException
  {
    try
    {   
      // Create the ADR repository with the specified properties
      String[] adrHome = relativeAdrHome.split(filesep);
      // Set the driver with the new Adr settings.
      driverInstance.setAdrProperties(getAdrBase(), getAdrHome());
      // initialize the driver with Adr Base / Product Type / Product name / Installation ID. 
      driverInstance.createAdrRepository(adrHome[0], adrHome[1] ,adrHome[2], getAdrBase());
      // If adr home does not exist, set error message and return false.
      if (!driverInstance.checkFileExist(getAdrHome()))
      {
        setError("EXCEPTION_CREATE_ADR");
        return false;
      }
      // Set the new adr settings on success of create ADR. 
      SwbUtil.addEmSwbProperty(getTargetName(), getTargetType(), "AdrBase", getAdrBase());
      SwbUtil.addEmSwbProperty(getTargetName(), getTargetType(), "AdrHome", getAdrHome());
      // cleanup assoc table after changing location.
      SwbUtil.cleanupUserActionTable(getTargetName(), getTargetType());
      SwbUtil.cleanupUserCreatedProbTable(getTargetName(), getTargetType());
    }
    catch (DiagException e)
    {
      setError("EXCEPTION_CREATE_ADR");
      // Returning false makes saveAction stop before any other property is saved.
      return false;
    }
    return true;
    }

    private void setValidationMessages()
    {
    for (FacesMessage fm : validationMessages)
    {
      FacesContext.getCurrentInstance().addMessage(null, fm);
    }
  }

    private void setError(String errorId)
    {
    FacesMessage fm = new FacesMessage(SwbUtils.getLocalizedString(errorId));
    fm.setSeverity(FacesMessage.SEVERITY_ERROR);
    validationMessages.add(fm);
  }

  private void setLengthError(String fieldName)
  {
    // The localized field label fills the message template, so each numeric field gets its own
    // error.
    FacesMessage fm = new FacesMessage(SwbUtils.getLocalizedString("EXCEPTION_FIELD_LENGTH",
                                                                   fieldName));
    fm.setSeverity(FacesMessage.SEVERITY_ERROR);
    validationMessages.add(fm);
  }
  
  public boolean isHideAdrSettings()
  {
    return this.hideAdrSettings;
  }

  /**
   * Set whether DA is updated automatically.
   *
   * @param updateDaAutomatically boolean
   */
  public void setUpdateDaAutomatically(boolean updateDaAutomatically)
  {
    this.updateDaAutomatically = updateDaAutomatically;
  }

  /**
   * Get whether DA is updated automatically.
   *
   * @return boolean
   */
  public boolean isUpdateDaAutomatically()
  {
    return updateDaAutomatically;
  }

  public String getRelativeAdrHome()
  { 
    return this.relativeAdrHome;
  }

  // get write access privilege
  public boolean isHasWriteAccess() 
  {
    return this.hasWriteAccess;
  }

  // set package directory
  public void setPackageDirectory(String packageDirectory)
  { 
    this.packageDirectory = packageDirectory;
  }

  // get package directory
  public String getPackageDirectory() 
  {
    return this.packageDirectory;
  }
  public void setRunRdaCollection(boolean runRDACollection)
  {
    this.runRdaCollection=runRDACollection;
  }
  
  public boolean isRunRdaCollection()
  {
    return runRdaCollection;
  }
}
