package oracle.sysman.emo.util.ha.lad;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertFalse;
import static org.testng.Assert.assertTrue;

import org.testng.annotations.Test;

public class LogArchConfigTest
{
  /**
   * The DG_CONFIG list is read name by name; a name is added once; removing the list and
   * setting NODG_CONFIG gives the value that clears the configuration.
   */
  @Test
  public void dgConfigNamesAreEditedOneByOne()
  {
    LogArchConfig lac = new LogArchConfig("SEND, DG_CONFIG=(prim, ra1)");
    assertEquals(lac.getDGConfigNameSize(), 2);
    assertTrue(lac.hasDGConfigName("PRIM"));

    lac.setProperty("dg_config", "stby");
    lac.setProperty("dg_config", "ra1");
    assertEquals(lac.getValue(), "SEND,DG_CONFIG=(prim,ra1,stby)");

    lac.removeProperty("dg_config");
    lac.setProperty("nodg_config", "");
    assertEquals(lac.getDGConfigNameSize(), 0);
    assertFalse(lac.hasDGConfigName("prim"));
    assertEquals(lac.getValue(), "SEND,NODG_CONFIG");
  }

  /**
   * A destination's attributes keep their parenthesized and spaced values; SYNC replaces ASYNC
   * as the appliance setup does it.
   */
  @Test
  public void destinationAttributesAreReplacedInPlace()
  {
    LogArchDest lad = new LogArchDest(2,
      "SERVICE=\"(DESCRIPTION=(ADDRESS=(HOST=ra)(PORT=1521)))\" ASYNC VALID_FOR=(ONLINE_LOGFILES, PRIMARY_ROLE) DB_UNIQUE_NAME = ra1");
    lad.setProperty("SYNC", "");
    lad.removeProperty("ASYNC");
    lad.setProperty("MAX_FAILURE", 3);
    assertEquals(lad.getValue(),
      "SERVICE=\"(DESCRIPTION=(ADDRESS=(HOST=ra)(PORT=1521)))\" VALID_FOR=(ONLINE_LOGFILES, PRIMARY_ROLE) "
      + "DB_UNIQUE_NAME=ra1 SYNC MAX_FAILURE=3");
    assertEquals(lad.getSyncSql(null, true),
      "ALTER SYSTEM SET log_archive_dest_2 = '" + lad.getValue() + "' SCOPE=BOTH");
  }
}
