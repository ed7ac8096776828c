package oracle.sysman.db.util.dbclone;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertFalse;
import static org.testng.Assert.assertTrue;

import org.testng.annotations.Test;

public class DBCloneBeanTest
{
  /**
   * A destination whose Oracle home has a drive letter or backslashes is a Windows host, and the
   * paths made for it (network files, dump directories) use its separator, without the home's
   * trailing one; a host known to be Unix stays so.
   */
  @Test
  public void destinationPathsFollowItsPlatform()
  {
    DBCloneBean bean = new DBCloneBean();
    bean.setDestOracleHome("C:\\app\\db_1\\");
    assertTrue(bean.isNT());
    bean.setDefaultNetConfigFileLocation();
    assertEquals(bean.getNetConfigFileLocation(), "C:\\app\\db_1\\network\\admin");

    bean.setDestOracleHome("/u01/app/db_1/");
    assertFalse(bean.isNT());
    bean.setAdminLocation("/u01/app/admin/stby");
    assertEquals(bean.getAdminDumpDirs()[0], "/u01/app/admin/stby/adump");

    bean.setIsDestUnix(true);
    bean.setDestOracleHome("C:\\app\\db_1");
    assertFalse(bean.isNT());
  }

  /** Only a backup that exists already (saved or RMAN's) is used instead of taking a new one. */
  @Test
  public void existingBackupChoices()
  {
    DBCloneBean bean = new DBCloneBean();
    assertTrue(bean.getIsNewBackupStaging());
    assertFalse(bean.useExistingBackup());
    bean.setBsUsage(DBCloneBean.BS_USAGE_EXISTING_RMAN);
    assertTrue(bean.useExistingBackup());
    assertFalse(bean.getIsNewBackupStaging());
  }
}
