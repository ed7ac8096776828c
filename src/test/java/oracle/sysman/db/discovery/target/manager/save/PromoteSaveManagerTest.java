package oracle.sysman.db.discovery.target.manager.save;

import static org.testng.Assert.assertFalse;

import oracle.sysman.db.discovery.beans.promote.DbDiscoveryPromoteBean;
import oracle.sysman.db.discovery.target.TargetEntity;
import oracle.sysman.db.discovery.target.TargetEntityList;
import oracle.sysman.db.util.discover.DatabaseDiscoverNSaveUtils.PDBManageMode;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;

import org.testng.annotations.Test;

/**
 * Promoting the targets that a database discovery found, against a repository that records the
 * calls made to it.
 */
public class PromoteSaveManagerTest
{
  /**
   * A container database the user left unselected is not promoted, so the PDB manage mode it
   * carries is not written for it either.
   */
  @Test
  public void unselectedDatabaseGetsNoManageMode() throws Exception
  {
    RecordingRepository repository = new RecordingRepository("cdb_PDB1");
    EMExecutionContext ctx = new EMExecutionContext();
    ctx.setConnection(repository.connection());
    EMExecutionContext.setExecutionContext(ctx);
    try
    {
      TargetEntity cdb = new TargetEntity(new TargetInstance("oracle_database", "cdb"));
      cdb.setIsSelected(false);
      cdb.setPdbManageMode(PDBManageMode.AUTO);
      DbDiscoveryPromoteBean bean = new DbDiscoveryPromoteBean();
      bean.setPromoteResults(new TargetEntityList());
      bean.getPromoteResults().getTargetEntities().add(cdb);
      repository.m_calls.clear();

      new PromoteSaveManager().doSave(bean);

      assertFalse(repository.m_calls.stream().anyMatch(c -> c.contains("DB_CDB_PDBS_MANAGE_SETTING")),
                  repository.m_calls.toString());
    }
    finally
    {
      EMExecutionContext.clearExecutionContext();
    }
  }
}
