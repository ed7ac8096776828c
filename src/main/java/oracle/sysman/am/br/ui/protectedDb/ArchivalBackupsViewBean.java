package oracle.sysman.am.br.ui.protectedDb;

import oracle.sysman.am.br.pojo.dao.session.JdbcConnectionInfo;
import oracle.sysman.am.br.pojo.dao.session.SessionConnectionInfoUtils;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredName;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Builds the Archival Backups page URL from the target, the database unique name and the RA
 * credential held in the HTTP session.
 */
public class ArchivalBackupsViewBean
{
  private static Logger m_logger = Logger.getLogger(ArchivalBackupsViewBean.class);
  private String m_target;
  private String m_dbUniqueName;
  private String m_raCredName;
  private String m_raCredSetName;
  
  /**
   * Reads the RA credential name or credential set name from the session's
   * connection info.
   */
  public ArchivalBackupsViewBean()
  {
    // Any failure, including missing session connection info, is only logged, so both credential
    // fields stay null and the URL carries no credential parameter.
    try
    {
      JdbcConnectionInfo targetJdbcConnectionInfo =
        SessionConnectionInfoUtils.retrieveHttpSessionJdbcConnectionInfo();
      EMCredentialReference credRef =
        targetJdbcConnectionInfo.getAmCredential().getCredentialReference();
      if (credRef != null)
      {
        if (credRef.getCredReferenceType() ==
          EMCredentialReference.CredReferenceType.CRED_REF_TYPE_NAME)
        {
          m_raCredName = ((EMCredentialReferenceForCredName)
            credRef).getCredentialInfo().getCredName();
        }
        else if (credRef.getCredReferenceType() ==
          EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET)
        {
          m_raCredSetName =
            ((EMCredentialReferenceForCredSet) credRef).getCredSetName();
        }
        else
        {
          // A reference type other than name or set falls back to the "AMCredsNormal" credential
          // set.
          m_raCredSetName = "AMCredsNormal";
        }
      }
    }
    catch (Exception e)
    {
      m_logger.severe("Error getting RA credentials in " +
        "ArchivalBackupsViewBean: " + e.getMessage(), e);
    }
  }
  
  /**
   * Sets a new target name.
   * @param tgtName the new target name
   */
  public void setTarget( String tgtName )
  {
      this.m_target = tgtName;
  }

  /**
   * Returns the target name.
   * @return the target name
   */
  public String getTarget()
  {
      return this.m_target;
  }
  
  /**
   * Sets the unique name of the database.
   * @param dbName a String specifying the new unique name of the database
   */
  public void setDbUniqueName( String dbName )
  {
      this.m_dbUniqueName = dbName;
  }

  /**
   * Returns the unique name of the database.
   * @return a String specifying the unique name of the database
   */
  public String getDbUniqueName()
  {
      return this.m_dbUniqueName;
  }
  
  /**
   * Returns the URL for the Archival Backups page.
   * @return the URL for the Archival Backups page.
   */
  public String getArchivalBackupsUrl()
  {
    // Each parameter after the first is joined with '&'. For example, target "db1" with unique
    // name "orcl" gives "...archivalBackups.html?target=db1&dbUniqueName=orcl".
    StringBuffer url = new
     StringBuffer("//em/am/br/am/app/protectedDb/html/archivalBackups.html");

    if (m_target != null)
    {
      url.append("?target=" + m_target);
    }

    if (m_dbUniqueName != null)
    {
      // The base path has no '?', so a positive index means an earlier parameter was already
      // appended.
      if (url.indexOf("?") > 0)
      {
        url.append("&dbUniqueName=" + m_dbUniqueName);
      }
      else
      {
        url.append("?dbUniqueName=" + m_dbUniqueName);
      }
    }
    
    // At most one credential parameter is sent, and the set name wins when both fields are set.
    if (m_raCredSetName != null)
    {
      if (url.indexOf("?") > 0)
      {
        url.append("&raCredSetName=" + m_raCredSetName);
      }
      else
      {
        url.append("?raCredSetName=" + m_raCredSetName);
      }
    }
    /* Pass credential name only if cred set name is null */
    else
    {
      if (m_raCredName != null)
      {
        if (url.indexOf("?") > 0)
        {
          url.append("&raCredName=" + m_raCredName);
        }
        else
        {
          url.append("?raCredName=" + m_raCredName);
        }
      }
    }

    return url.toString();
  }
}
