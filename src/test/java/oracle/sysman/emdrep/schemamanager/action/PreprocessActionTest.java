package oracle.sysman.emdrep.schemamanager.action;

import java.nio.file.Files;
import java.sql.Connection;
import java.sql.ResultSet;

import mockit.Expectations;
import mockit.Mocked;

import org.testng.annotations.Test;

/**
 * The tablespace info of the repository's tables goes to a file; a file that can't take it
 * (here a full disk, /dev/full) fails the action instead of leaving it half written.
 */
public class PreprocessActionTest
{
  @Mocked
  Connection dbaConnection;

  @Mocked
  ResultSet rs;

  @Test(expectedExceptions = ActionException.class)
  public void tablespaceInfoOnAFullDiskFails() throws Exception
  {
    new Expectations()
    {{
      rs.next(); result = true;
      rs.getString(1); result = "USERS";
    }};
    String oracleHome = Files.createTempDirectory("oh").toString();
    new PreprocessAction().gatherTableSpaceInfo(dbaConnection, oracleHome, "SYSMAN",
        "MGMT_TARGETS", "/dev/full", false);
  }
}
