package oracle.sysman.db.provisioning.model.util;

import org.testng.Assert;
import org.testng.annotations.Test;

/**
 * Instantiation of the procedure's path variables: the token is replaced and the path made
 * canonical.
 */
public class DbProvisioningSIDBProcedureUtilTest
{
  @Test
  public void instantiatedPathIsCanonical()
  {
    Assert.assertEquals(DbProvisioningSIDBProcedureUtil.instantiateText(
                          "%ORACLE_BASE%/product//19.0.0/../dbhome_1/", "%ORACLE_BASE%", "/u01/app"),
                        "/u01/app/product/dbhome_1");
  }

  @Test
  public void relativePathKeepsLeadingParentSegments()
  {
    Assert.assertEquals(DbProvisioningSIDBProcedureUtil.instantiateText("../a/./b/../c", "%X%", "/y"), "../a/c");
  }

  @Test
  public void sourcePathIsCopiedLiterally()
  {
    Assert.assertEquals(DbProvisioningSIDBProcedureUtil.instantiateText(
                          "%ORACLE_BASE%\\admin", "%ORACLE_BASE%", "C:\\app\\oracle"),
                        "C:\\app\\oracle\\admin");
  }

  @Test
  public void dollarTokenIsReplacedInFileSystemPath()
  {
    Assert.assertEquals(DbProvisioningSIDBProcedureUtil.instantiateTextInFSPath(
                          "/u01/oradata/$SID/redo01.log", "$SID", "orcl", false),
                        "/u01/oradata/orcl/redo01.log");
    Assert.assertEquals(DbProvisioningSIDBProcedureUtil.instantiateTextInFSPath(
                          "$ORACLE_BASE\\admin", "$ORACLE_BASE", "C:\\app", true),
                        "C:\\app\\admin");
  }
}
