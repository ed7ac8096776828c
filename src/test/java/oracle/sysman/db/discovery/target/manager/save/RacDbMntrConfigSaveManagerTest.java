package oracle.sysman.db.discovery.target.manager.save;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertTrue;

import java.sql.Connection;

import oracle.sysman.db.discovery.beans.mntrconfig.RacDbMntrConfigBean;
import oracle.sysman.emSDK.app.EMExecutionContext;

import org.testng.annotations.Test;

/**
 * Saving a RAC database's monitoring configuration, against a repository that records the calls
 * made to it and knows one PDB of the database.
 */
public class RacDbMntrConfigSaveManagerTest
{
  /**
   * A PDB the database had and the user removed is deleted from the repository at once, so the
   * deletion stands when a later step of the save fails (as the storing of the monitoring
   * credential does when no credential service runs); such a failure names the last entity
   * handled.
   */
  @Test
  public void removedPdbIsDeletedBeforeALaterStepFails() throws Exception
  {
    RecordingRepository repository = new RecordingRepository("cdb_PDB1");
    Connection conn = repository.connection();
    EMExecutionContext ctx = new EMExecutionContext();
    ctx.setConnection(conn);
    EMExecutionContext.setExecutionContext(ctx);
    try
    {
      RacDbMntrConfigBean bean = new RacDbMntrConfigBean();
      bean.setTargetName("cdb");
      bean.setTargetType("rac_database");
      bean.init();
      assertEquals(bean.getPluggableDbsAddEditList().size(), 1);
      bean.setSelectedPdb(bean.getPluggableDbsAddEditList().get(0));
      bean.removePluggableDb();
      repository.m_calls.clear();
      try
      {
        new RacDbMntrConfigSaveManager().doSave(bean);
      }
      catch (Exception e)
      {
        assertTrue(e.getMessage().startsWith("cdb_PDB1 : "), e.getMessage());
      }
      assertTrue(repository.m_calls.stream().anyMatch(c -> c.contains("delete_target") && c.contains("| cdb_PDB1 | oracle_pdb")),
                 repository.m_calls.toString());
    }
    finally
    {
      EMExecutionContext.clearExecutionContext();
    }
  }
}
