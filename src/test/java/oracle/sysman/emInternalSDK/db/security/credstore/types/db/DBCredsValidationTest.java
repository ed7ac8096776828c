/*
 * Calls the static validators of the RADIUS and keytab credential types. Valid input returns true,
 * and an empty role or a null keytab file throws EMCredentialException with a fixed message.
 */
package oracle.sysman.emInternalSDK.db.security.credstore.types.db;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertTrue;
import static org.testng.Assert.fail;

import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;

import org.testng.annotations.Test;

/**
 * What the database RADIUS and Kerberos keytab credentials refuse before they are created.
 */
public class DBCredsValidationTest
{
  @Test
  public void radiusCredentialRefusesAnEmptyRole() throws Exception
  {
    assertTrue(DBRadiusCreds.validateCredentials("scott", "secret", "SYSDBA"));
    try
    {
      // Only the role is empty, so the error names the role.
      DBRadiusCreds.validateCredentials("scott", "secret", "");
      fail("an empty role was accepted");
    }
    catch (EMCredentialException e)
    {
      assertEquals(e.getMessage(), "Role cannot be empty");
    }
  }

  @Test
  public void keytabCredentialRefusesAMissingKeytabFile() throws Exception
  {
    assertTrue(DBKerberosKeytabCreds.validateCredentials("scott", "/etc/krb5.keytab"));
    try
    {
      // A null keytab path is reported with the same "cannot be empty" message.
      DBKerberosKeytabCreds.validateCredentials("scott", null);
      fail("a missing keytab file was accepted");
    }
    catch (EMCredentialException e)
    {
      assertEquals(e.getMessage(), "KeytabFile cannot be empty");
    }
  }
}
