package oracle.sysman.emdrep.jobs.procedure.dal;

import java.sql.Connection;
import java.sql.DriverManager;

import org.testng.annotations.Test;

/** A procedure's secret value encrypted through a repository that cannot encrypt it. */
public class CryptTest
{
  @Test(expectedExceptions = IllegalStateException.class)
  public void aValueThatCannotBeEncryptedIsNotHandedBackInClear() throws Exception
  {
    Connection conn = DriverManager.getConnection("jdbc:h2:mem:crypt");
    DataAccessObject.setPAFContext(conn, null);
    new Crypt().encrypt("secret", "0123456789ABCDEF0123456789ABCDEF");
  }
}
