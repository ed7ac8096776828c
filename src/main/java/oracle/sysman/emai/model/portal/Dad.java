/*
 * Carries the settings of one DAD as mutable properties, most of them strings and three of them
 * nullable Integers. Each setter and getter stores or returns its value without conversion or
 * checks. Only the type and the always-describe flag have defaults, and equals(Dad) decides
 * identity by name alone.
 */
package oracle.sysman.emai.model.portal;

/**
 * Holds all data for a Portal DAD.
 */
public class Dad
{
  /**
   * Leaves every field at its declared value: type "Portal", always-describe "Off" and all other
   * fields null.
   */
  public Dad()
  {
  }

  /**
   * Every new instance starts as "Portal"; setDadType can replace it with any string, including
   * null.
   */
  private String       dadType = "Portal";
  /**
   * The name is the only field equals(Dad) compares, so two DADs with different settings but the
   * same name count as equal.
   */
  private String       dadName;
  private String       afterProcedure;
  private String       authenticationMode;
  private String       beforeProcedure;
  private String       bindBucketLengths;
  private String       bindBucketWidths;
  private String       cgiEnvironmentList;
  private String       compatibilityMode;
  private String       connectionValidation;
  /**
   * This timeout and the other two numeric settings are Integer rather than int, so they start
   * null and can be set back to null; any code that unboxes them must handle null.
   */
  private Integer      connectionTimeout;
  private String       databaseUserName;
  /**
   * Kept as a plain String exactly as set and returned unchanged by getDatabasePassword.
   */
  private String       databasePassword;
  private String       databaseConnectString;
  private String       databaseConnectStringFormat;
  private String       databaseNLSLanguage;
  private String       defaultPage;
  private String       documentPath;
  private String       documentProcedure;
  private String       documentTableName;
  private String       errorStyle;
  private String       exclusionList;
  private Integer      fetchBufferSize;
  private String       infoLogging;
  private Integer      maxRequestsPerSession;
  private String       pathAlias;
  private String       pathAliasProcedure;
  private String       requestValidationFunction;
  private String       sessionCookieName;
  private String       sessionStateManagement;
  private String       transferMode;
  private String       uploadAsLongRaw;
  /**
   * Defaults to "Off", unlike the other string settings apart from the type, which start null.
   */
  private String       alwaysDescribe = "Off";
  /**
   * Has no default and stays null until setStatus is called.
   */
  private String       status;
  
  /**
   * Setters here store the argument as given, with no trimming, validation or null check, and the
   * matching getter returns that same reference.
   */
  public void setAfterProcedure(String m_AfterProcedure)
  {
    this.afterProcedure = m_AfterProcedure;
  }

  public String getAfterProcedure()
  {
    return afterProcedure;
  }

  public void setAuthenticationMode(String authenticationMode)
  {
    this.authenticationMode = authenticationMode;
  }

  public String getAuthenticationMode()
  {
    return authenticationMode;
  }

  public void setBeforeProcedure(String m_BeforeProcedure)
  {
    this.beforeProcedure = m_BeforeProcedure;
  }

  public String getBeforeProcedure()
  {
    return beforeProcedure;
  }

  public void setBindBucketLengths(String m_BindBucketLength)
  {
    this.bindBucketLengths = m_BindBucketLength;
  }

  public String getBindBucketLengths()
  {
    return bindBucketLengths;
  }

  public void setBindBucketWidths(String m_BindBucketWidth)
  {
    this.bindBucketWidths = m_BindBucketWidth;
  }

  public String getBindBucketWidths()
  {
    return bindBucketWidths;
  }

  public void setCgiEnvironmentList(String m_CGIEnvironmentList)
  {
    this.cgiEnvironmentList = m_CGIEnvironmentList;
  }

  public String getCgiEnvironmentList()
  {
    return cgiEnvironmentList;
  }

  public void setCompatibilityMode(String m_CompatibilityMode)
  {
    this.compatibilityMode = m_CompatibilityMode;
  }

  public String getCompatibilityMode()
  {
    return compatibilityMode;
  }

  /**
   * Accepts null, which leaves the timeout without a value again.
   */
  public void setConnectionTimeout(Integer m_ConnectionTimeout)
  {
    this.connectionTimeout = m_ConnectionTimeout;
  }

  public Integer getConnectionTimeout()
  {
    return connectionTimeout;
  }

  public void setConnectionValidation(String m_ConnectionValidation)
  {
    this.connectionValidation = m_ConnectionValidation;
  }

  public String getConnectionValidation()
  {
    return connectionValidation;
  }

  public void setDatabaseUserName(String m_DatabaseUserName)
  {
    this.databaseUserName = m_DatabaseUserName;
  }

  public String getDatabaseUserName()
  {
    return databaseUserName;
  }

  public void setDatabasePassword(String m_DatabasePassword)
  {
    this.databasePassword = m_DatabasePassword;
  }

  public String getDatabasePassword()
  {
    return databasePassword;
  }

  public void setDatabaseConnectString(String m_DatabaseConnectString)
  {
    this.databaseConnectString = m_DatabaseConnectString;
  }

  public String getDatabaseConnectString()
  {
    return databaseConnectString;
  }

  public void setDatabaseConnectStringFormat(String m_DatabaseConnectStringFormat)
  {
    this.databaseConnectStringFormat = m_DatabaseConnectStringFormat;
  }

  public String getDatabaseConnectStringFormat()
  {
    return databaseConnectStringFormat;
  }

  public void setDefaultPage(String m_DefaultPage)
  {
    this.defaultPage = m_DefaultPage;
  }

  public String getDefaultPage()
  {
    return defaultPage;
  }

  public void setDocumentPath(String m_DocumentPath)
  {
    this.documentPath = m_DocumentPath;
  }

  public String getDocumentPath()
  {
    return documentPath;
  }

  public void setDocumentProcedure(String m_DocumentProcedure)
  {
    this.documentProcedure = m_DocumentProcedure;
  }

  public String getDocumentProcedure()
  {
    return documentProcedure;
  }

  public void setDocumentTableName(String m_DocumentTableName)
  {
    this.documentTableName = m_DocumentTableName;
  }

  public String getDocumentTableName()
  {
    return documentTableName;
  }

  public void setErrorStyle(String m_ErrorStyle)
  {
    this.errorStyle = m_ErrorStyle;
  }

  public String getErrorStyle()
  {
    return errorStyle;
  }

  public void setExclusionList(String m_ExclusionList)
  {
    this.exclusionList = m_ExclusionList;
  }

  public String getExclusionList()
  {
    return exclusionList;
  }

  public void setFetchBufferSize(Integer m_FetchBufferSize)
  {
    this.fetchBufferSize = m_FetchBufferSize;
  }

  public Integer getFetchBufferSize()
  {
    return fetchBufferSize;
  }

  public void setInfoLogging(String m_InfoLogging)
  {
    this.infoLogging = m_InfoLogging;
  }

  public String getInfoLogging()
  {
    return infoLogging;
  }

  public void setMaxRequestsPerSession(Integer m_MaxRequestPerSession)
  {
    this.maxRequestsPerSession = m_MaxRequestPerSession;
  }

  public Integer getMaxRequestsPerSession()
  {
    return maxRequestsPerSession;
  }

  public void setPathAlias(String m_PathAlias)
  {
    this.pathAlias = m_PathAlias;
  }

  public String getPathAlias()
  {
    return pathAlias;
  }

  public void setPathAliasProcedure(String m_PathAliasProcedure)
  {
    this.pathAliasProcedure = m_PathAliasProcedure;
  }

  public String getPathAliasProcedure()
  {
    return pathAliasProcedure;
  }

  public void setRequestValidationFunction(String m_RequestValidationFunction)
  {
    this.requestValidationFunction = m_RequestValidationFunction;
  }

  public String getRequestValidationFunction()
  {
    return requestValidationFunction;
  }

  public void setSessionCookieName(String m_SessionCookieName)
  {
    this.sessionCookieName = m_SessionCookieName;
  }

  public String getSessionCookieName()
  {
    return sessionCookieName;
  }

  public void setSessionStateManagement(String m_SessionStateManagement)
  {
    this.sessionStateManagement = m_SessionStateManagement;
  }

  public String getSessionStateManagement()
  {
    return sessionStateManagement;
  }

  public void setTransferMode(String m_TransferMode)
  {
    this.transferMode = m_TransferMode;
  }

  public String getTransferMode()
  {
    return transferMode;
  }

  public void setUploadAsLongRaw(String m_UploadLongAsRaw)
  {
    this.uploadAsLongRaw = m_UploadLongAsRaw;
  }

  public String getUploadAsLongRaw()
  {
    return uploadAsLongRaw;
  }

  public void setDadType(String m_DadType)
  {
    this.dadType = m_DadType;
  }

  public String getDadType()
  {
    return dadType;
  }

  public void setDadName(String m_DadName)
  {
    this.dadName = m_DadName;
  }

  public String getDadName()
  {
    return dadName;
  }

  /**
   * Compares only the DAD names and treats two null names as equal; a null argument throws
   * NullPointerException at the first line. Because the parameter type is Dad, this overloads
   * Object.equals rather than overriding it, so a call made through an Object reference, as
   * collections make it, still uses the inherited identity check.
   */
  public boolean equals(Dad d)
  {
    String otherName = d.getDadName();
    // Names "portal" and "portal" give true, "portal" and "PORTAL" give false because
    // String.equals is case-sensitive, and null against "portal" gives false.
    if ( otherName == null ? this.getDadName() == null : otherName.equals(this.getDadName()) )
      return true;
    else
      return false;
  }
  
  /**Set the NLS Language for this DAD
   * @param nlsLanguage String e.g. AMERICAN_AMERICA.WE8MSWIN1252*/
  public void setDatabaseNLSLanguage(String nlsLanguage)
  {
    databaseNLSLanguage = nlsLanguage;
  }

  public String getDatabaseNLSLanguage()
  {
    return  databaseNLSLanguage;
  }
  /**
   * Replaces the "Off" default with any value, including null; nothing limits it to particular
   * words.
   */
  public void setAlwaysDescribe(String value)
  {
    alwaysDescribe = value;
  }
  
  public String getAlwaysDescribe()
  {
    return  alwaysDescribe;
  }
  
  /**
   * Set the value of the status property.
   * @param newStatus The new status value as a String.
   */
  public void setStatus(String newStatus)
  {
    // Overwrites the status without checking it against any set of allowed values; passing null
    // clears it.
    status = newStatus;
  }

  public String getStatus()
  {
    return status;
  }
  
}
