package oracle.sysman.emSDK.core.sec.credstore;

import java.util.Locale;
import java.util.ResourceBundle;

public class EMCredentialException extends Exception {
  /**
   * Each code carries a warning flag; only MatchingCredPresent is a warning, every other code is
   * an error.
   */
  public enum ErrorCode {
    CredentialNotFound(false),
    InvalidReferenceType(false),
    ReferenceNotFound(false),
    SQLError(false),
    ConsumerNotFound(false),
    NotImplemented(false),
    TargetNotFound(false),
    TargetTypeNotFound(false),
    ActivityNotFound(false),
    InvalidCredMapping(false),
    InvalidCredType(false),
    InvalidCredSet(false),
    InvalidStripeName(false),
    CredTypesNotDefined(false),
    InvalidCredTypeColumn(false),
    InvalidCredTypeColumnValue(false),
    DefaultCredTypeNotRegistered(false),
    CredTypeColumnNotFoundForCredSet(false),
    CredSetColumnNotFoundForCredSet(false),
    CredSetNotFound(false),
    CredTypeNotFoundForCredSet(false),
    NoSelectionDone(false),
    PDPError(false),
    InvalidInput(false),
    InvalidCredSetUsageType(false),
    InsufficientPrivilege(false),
    TestCredentialFailed(false),
    PrefCredNoSet(false),
    KeyColumnNotFoundForCredType(false),
    InvalidPdpColumn(false),
    InvalidPdpType(false),
    CredNameExists(false),
    CallBackFailed(false),
    UnknownError(false),
    SettingClusterInstanceMonitoringCreds(false),
    ErrorSettingCredentialOnAgent(false),
    MonitoringCredNotSet(false),
    TargetNameNotSet(false),
    CanNotClearMonitoringCredsForOutOfBoxCredSet(false),
    TestNotSupported(false),
    CredSetExists(false),
    MatchingCredPresent(true),
    SSHCredTypeNotSupportedForWinOS(false),
    CredSetCannotBeCreatedForTarget(false),
    MultipleCredOwnerPresent(false);
    
    
    /**
     * Fixed per constant by the constructor; package-private, so callers outside this package use
     * EMCredentialException.isWarning.
     */
    boolean m_warning = false;
    
    private ErrorCode(boolean warning){
      m_warning = warning;
    }
    
    boolean isWarning(){
      return m_warning;
    }
  }

  private static final long serialVersionUID = 0L;
  /**
   * Default bundle used when a constructor takes no bundle name; the constructors taking
   * bundleName replace it, possibly with null.
   */
  private String m_bundleName = "oracle.sysman.core.sec.credstore.ui.rsc.CredSegmentMsg";
  private String m_msgId;
  /**
   * Substitution arguments for the localized message; stays null unless a constructor with args is
   * used.
   */
  Object[] m_args = null;
  private ErrorCode m_errCode;

  /**
   * Create an Exception
   * @param errCode an error code
   * @param msg A message
   */
  public EMCredentialException(ErrorCode errCode, String msg) {
    super(msg);
    m_errCode = errCode;
  }
  
  /**
   * Specifies whether the error code is warning.
   */
  public boolean isWarning(){
    // Throws NullPointerException if the exception was built with a null error code.
    return m_errCode.isWarning();
  }

  /**
   * Create an Exception
   * @param errCode an error code
   * @param msg A message
   * @param baseException the underlying exception
   */
  public EMCredentialException(ErrorCode errCode, String msg,
                               Exception baseException) {
    super(msg, baseException);
    m_errCode = errCode;
  }

  /**
   * Create an Exception
   * @param errCode an error code
   * @param msg A message
   * @param baseException the underlying exception
   */
  public EMCredentialException(ErrorCode errCode, String msg, Exception baseException,
                               String msgid) {
    super(msg, baseException);
    m_errCode = errCode;
    m_msgId = msgid;
  }

  /**
   * Create an Exception object which allows for base message ID.
   * The localised message would be retrieved from the 
   * oracle.sysman.core.sec.credstore.ui.rsc.CredSegmentMsg bundle.
   * @param errCode an error code
   * @param msg A message
   */
  public EMCredentialException(ErrorCode errCode, String msg, String msgid) {
    super(msg);
    m_errCode = errCode;
    m_msgId = msgid;
  }
  
  /**
   * Create an Exception object which allows for base message ID.
   * The localised message would be retrieved from the 
   * oracle.sysman.core.sec.credstore.ui.rsc.CredSegmentMsg bundle.
   * This would also have the parameter which is like the substitution variable.
   * @param errCode an error code
   * @param msg A message
   */
  public EMCredentialException(ErrorCode errCode, String msg, 
                               String msgid,Object[]args) {
    super(msg);
    m_errCode = errCode;
    m_msgId = msgid;
    m_args = args;
  }
  
  public EMCredentialException(ErrorCode errCode, String msg, String bundleName,String msgid) {
    super(msg);
    m_errCode = errCode;
    m_bundleName = bundleName;
    m_msgId = msgid;
  }
  
  public EMCredentialException(ErrorCode errCode, String msg, String bundleName,String msgid ,Object[] args) {
    super(msg);
    m_errCode = errCode;
    m_bundleName = bundleName;
    m_msgId = msgid;
    m_args = args;
  }

  /**
   * The error code
   */
  public ErrorCode getErrorCode() {
    return m_errCode;
  }

  /**
   * Without a message ID the plain message is returned; otherwise the localized text is looked up,
   * with the plain message passed along as the fallback.
   */
  public String getMessage() {
    if(null == m_msgId)
      return super.getMessage();
    else
      return oracle.sysman.core.sec.credstore.EMCredentialUtil.getLocalizedString(
                                                   m_bundleName,m_msgId,
                                                   m_args, super.getMessage());                                                   
  }
  
  /**
   * Needs both a bundle name and a message ID to load the bundle for the given locale; otherwise
   * it falls back to the default-locale getMessage. ResourceBundle.getBundle throws
   * MissingResourceException if the bundle cannot be found.
   */
  public String getMessage(Locale locale) {
    if(null != m_bundleName && null != m_msgId) 
    {
      ResourceBundle rb = ResourceBundle.getBundle(m_bundleName,locale);
      return oracle.sysman.core.sec.credstore.EMCredentialUtil.getLocalizedString(rb, 
                                               m_msgId,
                                               m_args, super.getMessage());
    }
    
    return getMessage();
  }
}
