package oracle.sysman.db.spa.model;

import java.sql.Connection;

import mockit.Mock;
import mockit.MockUp;

import oracle.sysman.emSDK.sec.authz.EMSecurityContext;

import org.testng.Assert;
import org.testng.annotations.Test;

/**
 * The repository's version, read once when the class is first used.
 */
public class EMVersionModelTest
{
  /**
   * Without a repository connection at first use, the version is unknown, and the class stays
   * usable.
   */
  @Test
  public void versionIsNullWithoutARepositoryConnection()
  {
    new MockUp<EMSecurityContext>()
    {
      @Mock
      Connection getConnection()
      {
        return null;
      }
    };

    Assert.assertNull(EMVersionModel.getInstance().getVersion());
  }
}
