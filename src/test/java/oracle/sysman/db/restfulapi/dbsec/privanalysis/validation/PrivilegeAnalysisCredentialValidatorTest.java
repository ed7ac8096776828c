package oracle.sysman.db.restfulapi.dbsec.privanalysis.validation;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import mockit.Expectations;
import mockit.Mocked;

import oracle.sysman.db.restfulapi.common.exception.NotAuthorizedException;

import org.testng.annotations.Test;

/**
 * The roles that privilege analysis asks of the database user, read from user_role_privs.
 */
public class PrivilegeAnalysisCredentialValidatorTest
{
  @Mocked
  Connection connection;

  @Mocked
  PreparedStatement preparedStatement;

  @Mocked
  ResultSet rs;

  /** A user granted neither CAPTURE_ADMIN nor SELECT_CATALOG_ROLE is refused. */
  @Test(expectedExceptions = NotAuthorizedException.class)
  public void userWithNeitherRoleIsRefused() throws Exception
  {
    new Expectations()
    {{
      connection.prepareStatement(anyString); result = preparedStatement;
      preparedStatement.executeQuery(); result = rs;
      rs.next(); result = false;
    }};
    PrivilegeAnalysisCredentialValidator.validatePACredential(connection);
  }
}
