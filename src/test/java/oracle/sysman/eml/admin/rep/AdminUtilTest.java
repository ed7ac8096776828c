package oracle.sysman.eml.admin.rep;

import static org.testng.Assert.assertFalse;

import java.sql.Connection;

import mockit.Expectations;
import mockit.Injectable;

import oracle.jdbc.OracleCallableStatement;

import org.testng.annotations.Test;

/** The check of a new role's name against the characters that the repository disallows. */
public class AdminUtilTest
{
  @Injectable
  Connection conn;

  @Injectable
  OracleCallableStatement stmt;

  /** A name holding the first character of the repository's list is refused like the others. */
  @Test
  public void roleNameWithFirstDisallowedCharacterIsInvalid() throws Exception
  {
    new Expectations()
    {
      {
        conn.prepareCall(anyString);
        result = stmt;
        stmt.getString(1);
        result = "!@#";
      }
    };

    assertFalse(AdminUtil.verifyRoleName(conn, "ROLE!"));
  }
}
