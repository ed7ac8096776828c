/*
 * Reads a stored credential through its reference and copies its user name, password and role into
 * a string map, throwing ProvAppMissingDataException when any value is null or empty. One method
 * reads only the plain database credential attributes and keys the map by those attribute names.
 * The other chooses the attribute names from the credential type, covering password and two
 * Kerberos forms, and returns the values under generic lower-case keys.
 */
package oracle.sysman.db.provisioning.model.datapump.impl;

import java.util.HashMap;
import java.util.Map;

import oracle.sysman.db.provisioning.model.datapump.api.ExportDatabaseCredentials;
import oracle.sysman.emInternalSDK.core.provapp.datahandler.exception.ProvAppMissingDataException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;

public class ExportDatabaseCredentialsImpl implements ExportDatabaseCredentials
{
  
  private String m_databaseName = null;
  private String m_databaseType = null;

  public ExportDatabaseCredentialsImpl(String dbName, String dbType)
  {
    m_databaseName = dbName;
    m_databaseType = dbType;
  }

  @Override
  public Map<String, String> getDatabaseCredentialDetails(EMCredentialReference emCredRef)
      throws EMCredentialException, ProvAppMissingDataException
  {
    Map<String, String> dbCredMap = null;
    // The credential is fetched once; each attribute comes back as a char array and is copied into
    // a new String for the map.
    EMCredential emCred = emCredRef.getCredential();

    // Collect the username, password and role from the credential
    dbCredMap = new HashMap<String, String>();
    char[] dbUserName = emCred.getAttributeValue("DBUserName");

    // Attributes are checked in the order user name, password, role, and the first missing one
    // aborts, so a partial map is never returned.
    if ((dbUserName != null) && (dbUserName.length != 0))
    {
      dbCredMap.put("DBUserName", new String(dbUserName));
    }
    else
    {
      throw new ProvAppMissingDataException("Unable to fetch the database user name from credetials");
    }
    char[] dbPassword = emCred.getAttributeValue("DBPassword");
    if ((dbPassword != null) && (dbPassword.length != 0))
    {
      dbCredMap.put("DBPassword", new String(dbPassword));
    }
    else
    {
      throw new ProvAppMissingDataException("Unable to fetch the database password from credetials");
    }
    char[] dbRole = emCred.getAttributeValue("DBRole");
    if ((dbRole != null) && (dbRole.length != 0))
    {
      dbCredMap.put("DBRole", new String(dbRole));
    }
    else
    {
      throw new ProvAppMissingDataException("Unable to fetch the database role from credetials");
    }
    return dbCredMap;
  }
  


  /**
   * Keys here are always username, password and role whatever the stored type, so callers need not
   * know which credential type was used.
   */
  @Override
  public Map<String, String> getDatabaseCredentialMap(EMCredentialReference emCredRef)
      throws EMCredentialException, ProvAppMissingDataException
  {
    Map<String, String> dbCredMap = null;
    EMCredential emCred = emCredRef.getCredential();

    dbCredMap = new HashMap<String, String>();

    // A null type name would throw NullPointerException at the first comparison below.
    String dbCredType = emCred.getCredTypeName();

    char[] dbUsername = null;
    char[] dbPassword = null;
    char[] dbRole = null;

    // Comparison ignores case, so a type named dbcreds also takes this branch.
    if(dbCredType.equalsIgnoreCase("DBCreds"))
    {
      dbUsername = emCred.getAttributeValue("DBUserName");
      dbPassword = emCred.getAttributeValue("DBPassword");
      dbRole = emCred.getAttributeValue("DBRole");
    }
    else if(dbCredType.equalsIgnoreCase("DBKerberosCreds"))
    {
      dbUsername = emCred.getAttributeValue("DBKerberosUserName");
      dbPassword = emCred.getAttributeValue("DBKerberosPassword");
      dbRole = emCred.getAttributeValue("DBRole");  
    }
    else if(dbCredType.equalsIgnoreCase("DBKerberosKeytabCreds"))
    {
      dbUsername = emCred.getAttributeValue("DBKerberosKeytabUserName");
      // For keytab credentials the keytab file attribute fills the password slot.
      dbPassword = emCred.getAttributeValue("DBKerberosKeytabFile");
      dbRole = emCred.getAttributeValue("DBRole");
    }


    // An unrecognised credential type leaves all three arrays null, so it fails here with the
    // user-name message rather than a type error.
    if ((dbUsername == null) || (dbUsername.length == 0))
    {
      throw new ProvAppMissingDataException("Unable to fetch the database user name from credentials");
    }
    
    if ((dbPassword == null) || (dbPassword.length == 0))
    {
      throw new ProvAppMissingDataException("Unable to fetch the database password from credentials");
    }
    
    if ((dbRole == null) || (dbRole.length == 0))
    {
      throw new ProvAppMissingDataException("Unable to fetch the database role from credentials");
    }

    dbCredMap.put("username", new String(dbUsername));
    dbCredMap.put("password", new String(dbPassword));
    dbCredMap.put("role", new String(dbRole));

    return dbCredMap;
  }
}
