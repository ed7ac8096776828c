package oracle.sysman.db.spa.model;

import java.sql.Connection;
import java.sql.SQLException;

import mockit.Mock;
import mockit.MockUp;

import oracle.sysman.emSDK.sec.authz.EMSecurityContext;

import org.testng.annotations.Test;

/**
 * The SPA report page's target GUID and version, read from the repository when the model is built.
 */
public class SPAReportModelTest
{
  /**
   * A repository that can't be read fails the model's initialization instead of leaving it empty.
   */
  @Test(expectedExceptions = IllegalStateException.class)
  public void aFailedRepositoryQueryIsPassedUp()
  {
    new MockUp<EMSecurityContext>()
    {
      @Mock
      Connection getConnection() throws SQLException
      {
        throw new SQLException("repository unavailable");
      }
    };

    SPAReportModel model = new SPAReportModel();
    model.setTargetName("orcl");
    model.setTargetType("oracle_database");
    model.initialize();
  }
}
