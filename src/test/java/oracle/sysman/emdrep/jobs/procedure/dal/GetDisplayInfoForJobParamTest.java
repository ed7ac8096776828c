/*
 * Checks that a job parameter's display label and resource bundle come from the newest version of
 * its job type. The test builds the three job type tables in an in-memory H2 database in Oracle
 * mode, fills them with two versions of "Backup", and queries through a PlainJdbc connection
 * wrapped around H2.
 */
package oracle.sysman.emdrep.jobs.procedure.dal;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.Properties;

import oracle.jdbc.driver.PlainJdbc;

import org.testng.annotations.Test;

import static org.testng.Assert.assertEquals;

/** A job parameter's display info is read from the newest version of its job type. */
public class GetDisplayInfoForJobParamTest
{
  @Test
  public void theNewestVersionIsReadWhenAnOlderOneHasTheLargerMinorVersion() throws Exception
  {
    try (Connection h2 = DriverManager.getConnection("jdbc:h2:mem:jobparamdisplay;MODE=Oracle"))
    {
      try (Statement s = h2.createStatement())
      {
        s.execute("create table MGMT_JOB_TYPE_INFO(JOB_TYPE_ID varchar(32), JOB_TYPE varchar(32), VERSION varchar(16),"
          + " MAJOR_VERSION int, MINOR_VERSION1 int, MINOR_VERSION2 int)");
        s.execute("create table MGMT_JOB_TYPE_DISPLAY_INFO(JOB_TYPE_ID varchar(32), NLS_BUNDLE varchar(64))");
        s.execute("create table MGMT_JOB_TYPE_PARAM_DSPLY_INFO(JOB_TYPE_ID varchar(32), PARAMETER_NAME varchar(32),"
          + " LABEL_NLSID varchar(32), LABEL_DEFAULT varchar(64), HINT_NLSID varchar(32), HINT_DEFAULT varchar(64), NUM_LINES int)");
        // T15 (1.5) has the larger MINOR_VERSION1, 5 against 0, so ordering by a minor field first
        // would pick it; the major version, 2 against 1, must decide in favour of T20.
        s.execute("insert into MGMT_JOB_TYPE_INFO values('T15', 'Backup', '1.5', 1, 5, 0), ('T20', 'Backup', '2.0', 2, 0, 0)");
        s.execute("insert into MGMT_JOB_TYPE_DISPLAY_INFO values('T15', 'old.Msg'), ('T20', 'new.Msg')");
        s.execute("insert into MGMT_JOB_TYPE_PARAM_DSPLY_INFO values('T15', 'dest', 'L1', 'Old label', 'H1', 'Old hint', 1),"
          + " ('T20', 'dest', 'L2', 'Destination', 'H2', 'Where to write', 2)");
      }
      JobDisplayParamInfo info = new GetDisplayInfoForJobParam()
        .getDisplayInfoForJobParam(PlainJdbc.connection(h2, new Properties(), null), "Backup", "dest");

      // Both values come from the T20 rows: label "Destination" and bundle "new.Msg", not the T15
      // "Old label" and "old.Msg".
      assertEquals(info.getDefaultDisplayName(), "Destination");
      assertEquals(info.getResourceBundle(), "new.Msg");
    }
  }
}
