/*
 * Backs an SNMPv3 notification device form. It extends the device with a separate UsmEntry that
 * holds the security level, protocols and passwords, and the form's getters and setters read from
 * and write to that entry. Setting the mode and the selected device id loads an existing device
 * for editing or viewing. Validation reports every error at once as messages tied to component
 * ids. Each create, update and delete takes a connection from EMSecurityContext, does its writes
 * and commits, while database and credential failures are shown in an error dialog and logged.
 */
package oracle.sysman.core.notif.model;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.faces.model.SelectItem;

import oracle.sysman.core.common.notification.device.SNMPV3Device;
import oracle.sysman.core.common.notification.device.UsmEntry;
import oracle.sysman.core.notif.util.CoreNotifUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emSDK.view.util.AdfUtil.MESSAGE_TYPE;

/**
 * Device fields stay in the inherited SNMPV3Device state, and USM fields are sent to mUsmEntry.
 */
public class SnmpV3DeviceModel extends SNMPV3Device
{
  /**
   * When true, create() and update() insert mUsmEntry before writing the device, and setUserName
   * also copies the name into the entry.
   */
  boolean isNewUsmEntry = false;

  private static final String CREATE = "CREATE";
  private static final String EDIT = "EDIT";
  private static final String VIEW = "VIEW";

  /**
   * Holds one of CREATE, EDIT or VIEW. The duplicate-name checks in validation run only in CREATE
   * mode, and initModel loads data only in EDIT or VIEW.
   */
  private String mode = CREATE;
  /**
   * -1 means no device is selected. initModel loads a device only when this is positive.
   */
  private int selectedDeviceId = -1;
  /**
   * Chooses the component id prefix that validateFieldsForNewUsm attaches its messages to.
   */
  private boolean isPopUp = false;
  /**
   * The USM entry the form edits. All security getters and setters delegate to it, so replacing it
   * through setUsmEntry or initUSMOnlyModel changes what the form shows.
   */
  UsmEntry mUsmEntry = new UsmEntry();
  List<OMSConfigurationModel> omsConfigurations = new ArrayList<OMSConfigurationModel>();
  /**
   * Confirmation values. They are only compared with the passwords during validation and are never
   * written to mUsmEntry.
   */
  String mReEnterAuthPasswd = null;
  String mReEnterPrivPasswd = null;

  private List securityLevels = new ArrayList();
  private List authProtocols = new ArrayList();
  private List privProtocols = new ArrayList();

  /**
   * Entries whose user names count as taken when a new USM entry is validated in CREATE mode.
   */
  List<UsmEntry> existingUsms = new ArrayList<UsmEntry>();
  
  /**
   * Device names that count as taken when validating in CREATE mode.
   */
  List<String> existingNotifMeth = new ArrayList<String>();

  private static Logger sLogger = Logger.getLogger(SnmpV3DeviceModel.class.getName());

  /**
   * Builds the three choice lists once, using the execution context's locale for the security
   * level labels.
   */
  public SnmpV3DeviceModel()
  {
    Locale locale = EMExecutionContext.getExecutionContext().getLocale();
    for (UsmEntry.SecurityLevel l : UsmEntry.SecurityLevel.getSupportedLevels())
    {
      // The item value is the level code, which is the same string setSecurityLevelCode takes
      // back.
      SelectItem val = new SelectItem(l.getCode(), l.getLocalizedValue(locale));
      securityLevels.add(val);
    }

    for (UsmEntry.AuthProtocol a : UsmEntry.AuthProtocol.values())
    {
      // The value is the enum's toString(), the same string getAuthProtocol returns, and
      // setAuthProtocol turns it back with valueOf.
      authProtocols.add(new SelectItem(a.toString(), a.getDisplayValue()));
    }

    for (UsmEntry.PrivProtocol p : UsmEntry.PrivProtocol.values())
    {
      SelectItem item = new SelectItem(p.toString(), p.getDisplayValue());
      // A privacy protocol that reports itself as not enabled still appears but cannot be picked.
      item.setDisabled(!p.isEnabled());
      privProtocols.add(item);
    }
      
  }

  /**
   * Reads the user name from the device's own field, not from mUsmEntry, so both stay equal only
   * when setUserName or createUSM copies it across.
   */
  public String getUserName()
  {
    return getUsmUserName();
  }

  public UsmEntry.SecurityLevel getSecurityLevel()
  {
    return mUsmEntry.getSecurityLevel();
  }

  /**
   * Binding used with the security-level choice list, which works with codes rather than enum
   * values.
   */
  public String getSecurityLevelCode()
  {
    return mUsmEntry.getSecurityLevel().getCode();
  }

  public void setSecurityLevelCode(String code)
  {
    setSecurityLevel(code);
  }
  
  public String getAuthProtocol()
  {
    return mUsmEntry.getAuthProtocol().toString();
  }

  public String getAuthPasswd()
  {
    return mUsmEntry.getAuthPasswd();
  }

  public String getPrivProtocol()
  {
    return mUsmEntry.getPrivProtocol().toString();
  }

  public String getPrivPasswd()
  {
    return mUsmEntry.getPrivPasswd();
  }

  /**
   * True for every level except NO_AUTH_NO_PRIV, matching the level test that validation uses for
   * the auth fields.
   */
  public boolean isRenderAuthFields()
  {
    return this.getSecurityLevel() != UsmEntry.SecurityLevel.NO_AUTH_NO_PRIV;
  }

  /**
   * Only AUTH_PRIV shows the privacy fields, the same condition validation uses for the privacy
   * checks.
   */
  public boolean isRenderPrivFields()
  {
    return this.getSecurityLevel() == UsmEntry.SecurityLevel.AUTH_PRIV;
  }

  /**
   * For an existing USM entry (isNewUsmEntry false), only the device's user name changes and the
   * entry keeps its own name.
   */
  public void setUserName(String usmUserName)
  {
    setUsmUserName(usmUserName);
    if (isNewUsmEntry)
    {
      mUsmEntry.setUserName(usmUserName);
    }
  }

  public void setAuthPasswd(String authPasswd)
  {
    mUsmEntry.setAuthPasswd(authPasswd);
  }

  public void setPrivPasswd(String privPasswd)
  {
    mUsmEntry.setPrivPasswd(privPasswd);
  }

  public void setAuthProtocol(String authProtocol)
  {
    mUsmEntry.setAuthProtocol(UsmEntry.AuthProtocol.valueOf(authProtocol)); // Throws exception If not defined
  }

  public void setPrivProtocol(String privProtocol)
  {
    mUsmEntry.setPrivProtocol(UsmEntry.PrivProtocol.valueOf(privProtocol)); // Throws exception If not defined
  }

  public void setSecurityLevel(String securityLevel)
  {
    // Codes that match no security level are ignored
    if (UsmEntry.SecurityLevel.AUTH_PRIV.getCode().equals(securityLevel))
    {
      mUsmEntry.setSecurityLevel(UsmEntry.SecurityLevel.AUTH_PRIV);
    }
    else if (UsmEntry.SecurityLevel.AUTH_NO_PRIV.getCode().equals(securityLevel))
    {
      mUsmEntry.setSecurityLevel(UsmEntry.SecurityLevel.AUTH_NO_PRIV);
    }
    else if (UsmEntry.SecurityLevel.NO_AUTH_NO_PRIV.getCode().equals(securityLevel))
    {
      mUsmEntry.setSecurityLevel(UsmEntry.SecurityLevel.NO_AUTH_NO_PRIV);
    }
  }

  /**
   * Both writes use one connection and share a single commit, so the new USM entry and the device
   * are committed together.
   */
  public void create()
  {
    Connection conn = null;
    try
    {
      EMSecurityContext.getSecurityContext();
      conn = EMSecurityContext.getConnection();
      if (isNewUsmEntry)
      {
        mUsmEntry.create(conn);
      }
      this.create(conn);
      conn.commit();
    }
    catch (SQLException e)
    {
      AdfUtil.showMessageDialog("", MESSAGE_TYPE.ERROR, CoreNotifUtil.getResourceBundleString("DATABASE_ERROR"), 
                                CoreNotifUtil.getResourceBundleString("DATABASE_ERROR"));
      sLogger.severe(CoreNotifUtil.getResourceBundleString("DATABASE_ERROR"), e);  
    }
    catch (EMCredentialException e)
    {
        AdfUtil.showMessageDialog("", MESSAGE_TYPE.ERROR, CoreNotifUtil.getResourceBundleString("DATABASE_ERROR"), 
                                  CoreNotifUtil.getResourceBundleString("DATABASE_ERROR"));
        sLogger.severe(CoreNotifUtil.getResourceBundleString("DATABASE_ERROR"), e);        
    }
  }

  /**
   * Same order as create(): a new USM entry is inserted before the device row is updated, then one
   * commit follows.
   */
  public void update()
  {
    Connection conn = null;
    try
    {
      EMSecurityContext.getSecurityContext();
      conn = EMSecurityContext.getConnection();
      if (isNewUsmEntry)
      {
        mUsmEntry.create(conn);
      }
      update(conn);
      conn.commit();      
    }
    catch (SQLException e)
    {
      AdfUtil.showMessageDialog("", MESSAGE_TYPE.ERROR, CoreNotifUtil.getResourceBundleString("DATABASE_ERROR"), 
                                CoreNotifUtil.getResourceBundleString("DATABASE_ERROR"));
      sLogger.severe(CoreNotifUtil.getResourceBundleString("DATABASE_ERROR"), e);  
    }
    catch (EMCredentialException e)
    {
        AdfUtil.showMessageDialog("", MESSAGE_TYPE.ERROR, CoreNotifUtil.getResourceBundleString("DATABASE_ERROR"), 
                                  CoreNotifUtil.getResourceBundleString("DATABASE_ERROR"));
        sLogger.severe(CoreNotifUtil.getResourceBundleString("DATABASE_ERROR"), e);        
    }
  }
  
  /**
   * Returns false only when validation reports an error. Database and credential failures are
   * shown in a dialog and logged instead of changing the result.
   */
  public boolean createUSM()
  {
    Connection conn = null;
    boolean succeed = true;
    
    // copy the current user name into the USM entry
    mUsmEntry.setUserName(this.getUserName());
    
    if(validateFieldsForNewUsm()){
      succeed = false;
      return succeed;
    }
    
    try
    {
      EMSecurityContext.getSecurityContext();
      conn = EMSecurityContext.getConnection();    
      mUsmEntry.create(conn);    
      conn.commit();
    }
    catch (SQLException e)
    {
      AdfUtil.showMessageDialog("", MESSAGE_TYPE.ERROR, CoreNotifUtil.getResourceBundleString("DATABASE_ERROR"), 
                                CoreNotifUtil.getResourceBundleString("DATABASE_ERROR"));
      sLogger.severe(CoreNotifUtil.getResourceBundleString("DATABASE_ERROR"), e);  
    }
    catch (EMCredentialException e)
    {
        AdfUtil.showMessageDialog("", MESSAGE_TYPE.ERROR, CoreNotifUtil.getResourceBundleString("DATABASE_ERROR"), 
                                  CoreNotifUtil.getResourceBundleString("DATABASE_ERROR"));
        sLogger.severe(CoreNotifUtil.getResourceBundleString("DATABASE_ERROR"), e);        
    }
    return succeed;
  }

  /**
   * Uses the same rules as for a new entry. The duplicate checks stay off unless mode is CREATE.
   * Unlike createUSM, it does not copy the device's user name into the entry first.
   */
  public boolean updateUSM()
  {
    Connection conn = null;
    boolean succeed = true;
    
    if(validateFieldsForNewUsm()){
      succeed = false;
      return succeed;
    }
    
    try
    {
      EMSecurityContext.getSecurityContext();
      conn = EMSecurityContext.getConnection();
      mUsmEntry.update(conn);
      conn.commit();      
    }
    catch (SQLException e)
    {
      AdfUtil.showMessageDialog("", MESSAGE_TYPE.ERROR, CoreNotifUtil.getResourceBundleString("DATABASE_ERROR"), 
                                CoreNotifUtil.getResourceBundleString("DATABASE_ERROR"));
      sLogger.severe(CoreNotifUtil.getResourceBundleString("DATABASE_ERROR"), e);  
    }
    catch (EMCredentialException e)
    {
        AdfUtil.showMessageDialog("", MESSAGE_TYPE.ERROR, CoreNotifUtil.getResourceBundleString("DATABASE_ERROR"), 
                                  CoreNotifUtil.getResourceBundleString("DATABASE_ERROR"));
        sLogger.severe(CoreNotifUtil.getResourceBundleString("DATABASE_ERROR"), e);        
    }
    return succeed;
  }


  /**
   * Loads the device with the given id into this model, which replaces its current fields, before
   * deleting it.
   */
  public void delete(int deviceID)
  {
    Connection conn = null;
    try
    {
      EMSecurityContext.getSecurityContext();
      conn = EMSecurityContext.getConnection();
      // delete(conn) acts on the loaded state, so the init must come first.
      this.init(conn, deviceID);
      this.delete(conn);
      conn.commit();      
    }
    catch (SQLException e)
    {
      AdfUtil.showMessageDialog("", MESSAGE_TYPE.ERROR, CoreNotifUtil.getResourceBundleString("DATABASE_ERROR"), 
                                CoreNotifUtil.getResourceBundleString("DATABASE_ERROR"));
      sLogger.severe(CoreNotifUtil.getResourceBundleString("DATABASE_ERROR"), e);  
    }

  }


  public void setNewUsmEntry(boolean isNewUsmEntry)
  {
    this.isNewUsmEntry = isNewUsmEntry;
  }

  public boolean isNewUsmEntry()
  {
    return isNewUsmEntry;
  }

  public void setReEnterAuthPasswd(String mReEnterAuthPasswd)
  {
    this.mReEnterAuthPasswd = mReEnterAuthPasswd;
  }

  public String getReEnterAuthPasswd()
  {
    return mReEnterAuthPasswd;
  }

  public void setReEnterPrivPasswd(String mReEnterPrivPasswd)
  {
    this.mReEnterPrivPasswd = mReEnterPrivPasswd;
  }

  public String getReEnterPrivPasswd()
  {
    return mReEnterPrivPasswd;
  }

  public List getSecurityLevels()
  {
    return securityLevels;
  }

  public List getAuthProtocols()
  {
    return authProtocols;
  }

  public List getPrivProtocols()
  {
    return privProtocols;
  }

  public void setExistingUsms(List<UsmEntry> existingUsms)
  {
    this.existingUsms = existingUsms;
  }

  public List<UsmEntry> getExistingUsms()
  {
    return existingUsms;
  }

  /**
   * Returns true when at least one check fails. Every check still runs, so all failing fields get
   * a message in one pass.
   */
  public boolean validateFieldsForNewUsm()
  {
    boolean isError = false;
    /*
      Duplicate device names and USM user names are reported as
      validation errors.
    */
    String root = "emT:";
    // In a popup, a message meant for "it1" goes to "emT:pc13:it1" instead of "emT:it1".
    String rootInPopup = "emT:pc13:";
    String path = "";
    if (isPopUp)
      path = rootInPopup;
    else
      path = root;

    if (mode.equals(CREATE) && getExistingNotifMeth().contains(getName())){
      AdfUtil.showMessageDialog(path + "it3", MESSAGE_TYPE.ERROR,
        CoreNotifUtil.getResourceBundleString("REQUIRED"),
        CoreNotifUtil.getResourceBundleString("DEVICE_NAME_EXIST"));
      isError = true;
    }
    if (    this.getUserName() == null 
         || this.getUserName().equals("")
       )
    {
      AdfUtil.showMessageDialog(path + "it1", MESSAGE_TYPE.ERROR, 
        CoreNotifUtil.getResourceBundleString("REQUIRED"),
        CoreNotifUtil.getResourceBundleString("REQUIRED_FIELD"));
      isError = true;
      
    }
       // Each matching existing entry adds its own message, so duplicate names in the list give
       // repeated messages.
       for (UsmEntry i : this.getExistingUsms()){
      if (i.getUserName().equals(this.getUserName())  &&  mode.equals(CREATE) ){
        AdfUtil.showMessageDialog(path + "it1", MESSAGE_TYPE.ERROR, 
          CoreNotifUtil.getResourceBundleString("REQUIRED"),
          CoreNotifUtil.getResourceBundleString("USER_NAME_EXIST"));
        isError = true;
      }  
    }
    
    if ( this.getSecurityLevel().getCode() == null ||
         this.getSecurityLevel().getCode().equals("")
       ){
      AdfUtil.showMessageDialog(path + "securityLevel", MESSAGE_TYPE.ERROR, 
        CoreNotifUtil.getResourceBundleString("REQUIRED"),
        CoreNotifUtil.getResourceBundleString("REQUIRED_FIELD"));
      isError = true;
    }
    // Auth checks apply to any level except NO_AUTH_NO_PRIV, and privacy checks apply only to
    // AUTH_PRIV below.
    if ( this.getSecurityLevel() != UsmEntry.SecurityLevel.NO_AUTH_NO_PRIV)
    {
      if ( this.getAuthProtocol() == null ||
           this.getAuthProtocol().equals("")
         ){
        AdfUtil.showMessageDialog(path + "soc3", MESSAGE_TYPE.ERROR, 
          CoreNotifUtil.getResourceBundleString("REQUIRED"),
          CoreNotifUtil.getResourceBundleString("REQUIRED_FIELD"));
        isError = true;
      }
      if ( this.getAuthPasswd() == null  ||
           this.getAuthPasswd().equals("")
         ){
        AdfUtil.showMessageDialog(path + "it8", MESSAGE_TYPE.ERROR, 
          CoreNotifUtil.getResourceBundleString("REQUIRED"),
          CoreNotifUtil.getResourceBundleString("REQUIRED_FIELD"));
        isError = true;
      }
      if ( this.getReEnterAuthPasswd() == null  || 
           this.getReEnterAuthPasswd().equals("")
         ) {
        AdfUtil.showMessageDialog(path + "it9", MESSAGE_TYPE.ERROR, 
          CoreNotifUtil.getResourceBundleString("REQUIRED"),
          CoreNotifUtil.getResourceBundleString("REQUIRED_FIELD"));
        isError = true;
      }
      // A null confirmation also counts as a mismatch. For example, password "a" with an empty
      // confirmation gives both a REQUIRED_FIELD and a PASSWORD_MISMATCH message on "it9".
      if ( this.getAuthPasswd() != null && !this.getAuthPasswd().equals(this.getReEnterAuthPasswd()) ) {
        AdfUtil.showMessageDialog(path + "it9", MESSAGE_TYPE.ERROR, 
          CoreNotifUtil.getResourceBundleString("PASSWORD_MISMATCH"),
          CoreNotifUtil.getResourceBundleString("PASSWORD_MISMATCH"));
        isError = true;
      }
      if (this.getSecurityLevel() == UsmEntry.SecurityLevel.AUTH_PRIV){
        if ( this.getPrivProtocol() == null ||
             this.getPrivProtocol().equals("")
           ){
          AdfUtil.showMessageDialog(path + "soc4", MESSAGE_TYPE.ERROR, 
            CoreNotifUtil.getResourceBundleString("REQUIRED"),
            CoreNotifUtil.getResourceBundleString("REQUIRED_FIELD"));
          isError = true;
        }
        if ( this.getPrivPasswd() == null ||
             this.getPrivPasswd().equals("")
           ){
          AdfUtil.showMessageDialog(path + "it11", MESSAGE_TYPE.ERROR, 
            CoreNotifUtil.getResourceBundleString("REQUIRED"),
            CoreNotifUtil.getResourceBundleString("REQUIRED_FIELD"));
          isError = true; 
        }
        if ( this.getReEnterPrivPasswd() == null ||
             this.getReEnterPrivPasswd().equals("")
           ){
          AdfUtil.showMessageDialog(path + "it12", MESSAGE_TYPE.ERROR, 
            CoreNotifUtil.getResourceBundleString("REQUIRED"),
            CoreNotifUtil.getResourceBundleString("REQUIRED_FIELD"));
          isError = true; 
        }
        // Same rule as for the auth password: a password with an empty confirmation reports both
        // required and mismatch on "it12".
        if ( this.getPrivPasswd() != null && !this.getPrivPasswd().equals(this.getReEnterPrivPasswd() )) {
          AdfUtil.showMessageDialog(path + "it12", MESSAGE_TYPE.ERROR, 
            CoreNotifUtil.getResourceBundleString("PASSWORD_MISMATCH"),
            CoreNotifUtil.getResourceBundleString("PASSWORD_MISMATCH"));
          isError = true;
        }
      }
    }
     
    return isError;
  }


  /**
   * A lighter check for a device that reuses an existing USM entry. It always uses the "emT:"
   * prefix, whatever isPopUp says, and sends the user name error to "soc1".
   */
  public boolean validateFieldsForExistingUsm()
  {
    boolean isError = false;
    /*
      A device name that already exists is reported as a validation error.
    */
    if (mode.equals(CREATE) && getExistingNotifMeth().contains(getName())){
       AdfUtil.showMessageDialog("emT:it3", MESSAGE_TYPE.ERROR, 
         CoreNotifUtil.getResourceBundleString("REQUIRED"),
         CoreNotifUtil.getResourceBundleString("DEVICE_NAME_EXIST"));
       isError = true;
    }
    if (    this.getUserName() == null 
         || this.getUserName().equals("")
       )
    {
      AdfUtil.showMessageDialog("emT:soc1", MESSAGE_TYPE.ERROR, 
        CoreNotifUtil.getResourceBundleString("REQUIRED"),
        CoreNotifUtil.getResourceBundleString("REQUIRED_FIELD"));
      isError = true;
      
    }
    return isError;
  }
  
  public void setExistingNotifMeth(List<String> existingNotifMeth)
  {
    this.existingNotifMeth = existingNotifMeth;
  }

  public List<String> getExistingNotifMeth()
  {
    return existingNotifMeth;
  }
  
  /**
   * Setting the id can start loading a device, so setting the mode and the id in either order
   * works: whichever comes second triggers the load.
   */
  public void setSelectedDeviceId(int selectedDeviceId)
  {
    this.selectedDeviceId = selectedDeviceId;
    initModel();
  }

  public int getSelectedDeviceId()
  {
    return selectedDeviceId;
  }

  /**
   * Example: setMode("EDIT") while the id is -1 does nothing, and a later setSelectedDeviceId(42)
   * loads device 42.
   */
  public void setMode(String mode)
  {
    this.mode = mode;
    initModel();
  }

  public String getMode()
  {
    return mode;
  }
  
  /**
   * Loads only in EDIT or VIEW mode, only while getDeviceID() is 0 and only when an id is
   * selected. It marks the USM entry as existing and does not commit, because it only reads.
   */
  private void initModel()
  {
    
    if ((EDIT.equals(mode) || VIEW.equals(mode)) && (this.getDeviceID() == 0) && (selectedDeviceId > 0))
    {
      Connection conn = null;
      try
      {
        EMSecurityContext.getSecurityContext();
        conn = EMSecurityContext.getConnection();
        this.init(conn, selectedDeviceId);
        this.setNewUsmEntry(false);

      }
      catch (SQLException e)
      {
        AdfUtil.showMessageDialog("", MESSAGE_TYPE.ERROR, CoreNotifUtil.getResourceBundleString("DATABASE_ERROR"), 
                                  CoreNotifUtil.getResourceBundleString("DATABASE_ERROR"));
        sLogger.severe(CoreNotifUtil.getResourceBundleString("DATABASE_ERROR"), e); 
      }
    }
  }
  
  /**
   * Resets to a blank entry, takes the user name from it and clears both confirmations, so
   * passwords must be typed again. isNewUsmEntry is left unchanged.
   */
  public void initUSMOnlyModel()
  {
    mUsmEntry = new UsmEntry();
    this.setUserName(mUsmEntry.getUserName());
    this.setReEnterAuthPasswd(null);
    this.setReEnterPrivPasswd(null);
  }

  /**
   * Prefills both re-entry fields with the stored passwords so an unchanged form passes the
   * mismatch checks. On a credential error the fields stay as they were and an error is shown.
   */
  public void initUSMOnlyModel(String usmUserName)
  {
    Connection conn = null;
    try
    {
      EMSecurityContext.getSecurityContext();
      conn = EMSecurityContext.getConnection();
      
    mUsmEntry = new UsmEntry(conn, usmUserName);
    // Goes through setUserName after isNewUsmEntry has been cleared on the previous call path, so
    // only the device's name is set, and the entry keeps the name it was loaded with.
    this.setUserName(usmUserName);
    this.setReEnterAuthPasswd(mUsmEntry.getAuthPasswd());
    this.setReEnterPrivPasswd(mUsmEntry.getPrivPasswd());
    // Marks the loaded entry as existing, so create() and update() will not insert it again.
    this.setNewUsmEntry(false);
    }
    catch (SQLException e)
    {
      AdfUtil.showMessageDialog("", MESSAGE_TYPE.ERROR, CoreNotifUtil.getResourceBundleString("DATABASE_ERROR"), 
                                CoreNotifUtil.getResourceBundleString("DATABASE_ERROR"));
      sLogger.severe(CoreNotifUtil.getResourceBundleString("DATABASE_ERROR"), e); 
    }
    catch (EMCredentialException e)
    {
        AdfUtil.showMessageDialog("", MESSAGE_TYPE.ERROR, CoreNotifUtil.getResourceBundleString("DATABASE_ERROR"), 
                                  CoreNotifUtil.getResourceBundleString("DATABASE_ERROR"));
        sLogger.severe(CoreNotifUtil.getResourceBundleString("DATABASE_ERROR"), e);        
    }
  }
  
  /**
   * Deletes the current USM entry and commits; credential errors are shown and logged.
   */
  public void deleteUSM()
  {
    Connection conn = null;
    try
    {
      EMSecurityContext.getSecurityContext();
      conn = EMSecurityContext.getConnection();   
      mUsmEntry.delete(conn);
      conn.commit();
    }
    catch (SQLException e)
    {
      AdfUtil.showMessageDialog("", MESSAGE_TYPE.ERROR, CoreNotifUtil.getResourceBundleString("DATABASE_ERROR"), 
                                CoreNotifUtil.getResourceBundleString("DATABASE_ERROR"));
      sLogger.severe(CoreNotifUtil.getResourceBundleString("DATABASE_ERROR"), e);  
    }
    catch (EMCredentialException e)
    {
        AdfUtil.showMessageDialog("", MESSAGE_TYPE.ERROR, CoreNotifUtil.getResourceBundleString("DATABASE_ERROR"), 
                                  CoreNotifUtil.getResourceBundleString("DATABASE_ERROR"));
        sLogger.severe(CoreNotifUtil.getResourceBundleString("DATABASE_ERROR"), e);        
    }
  }

  /**
   * Swapping the entry changes what every USM getter, setter, validation and save works on.
   */
  public void setUsmEntry(UsmEntry mUsmEntry)
  {
    this.mUsmEntry = mUsmEntry;
  }

  public UsmEntry getUsmEntry()
  {
    return mUsmEntry;
  }

  public void setIsPopUp(boolean isPopUp)
  {
    this.isPopUp = isPopUp;
  }

  public boolean getIsPopUp()
  {
    return isPopUp;
  }

  /**
   * Passes the static UsmEntry check through so the view can bind to it.
   */
  public boolean isAIX()
  {
    return UsmEntry.isAIX();
  }

  
}
