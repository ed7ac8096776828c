/*
 * Builds the list of recovery appliance rows for a targets page: it opens a repository connection
 * through EmDataSourceFactory, asks TargetDAO for the appliance rows and copies each one field by
 * field into a new DBLRATargetsRowBean. Failures during the lookup are logged and swallowed, so
 * the caller gets a list rather than an exception. Once the data source has been created, its
 * connection is released in the finally block.
 */
package oracle.sysman.am.br.facade.dblraTargets;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.am.br.pojo.dao.DAOException;
import oracle.sysman.am.br.pojo.dao.TargetDAO;
import oracle.sysman.am.br.pojo.dao.datasource.EmDataSource;
import oracle.sysman.am.br.pojo.dao.datasource.EmDataSourceFactory;
import oracle.sysman.am.br.pojo.dao.entity.EmTargetEntityRow;
import oracle.sysman.emSDK.util.logging.Logger;

public class DBLRATargetsPageFacade
{
  
  private Logger   m_logger        = Logger.getLogger(DBLRATargetsPageFacade.class); 
  
  // constructor
  public DBLRATargetsPageFacade()
  {
  }
 
  /**
   * Returns a new list on each call. It is empty if the DAO finds nothing or the lookup fails
   * before the first row, and it holds only the rows copied so far if a row fails midway.
   */
  public List<DBLRATargetsRowBean> getDBLRATargets() {
      Connection repoConn = null;
      // Declared outside the try so the finally block can reach it. It stays null when the factory
      // call itself fails, and then nothing is released.
      EmDataSource repoDataSource = null;
      List<DBLRATargetsRowBean> baList = new ArrayList<DBLRATargetsRowBean>();
      try {
          repoDataSource = EmDataSourceFactory.createRepoDataSource();
          repoConn = repoDataSource.getConnection();
          List<EmTargetEntityRow> ras = new TargetDAO().getRecoveryAppliances(repoConn);
          DBLRATargetsRowBean raTarget;
          for (EmTargetEntityRow row : ras) {
              raTarget = new DBLRATargetsRowBean();
              raTarget.setTargetName(row.getTargetName());
              raTarget.setTargetType(row.getTargetType());
              raTarget.setTargetGuid(row.getTargetGuid());
              raTarget.setMeClass(row.getMeClass());
              
              
              // Both meta versions are copied so the row bean can compare them in
              // getMetaVersionMismatch.
              raTarget.setTargetMaxMetaVersion(row.getTargetMaxMetaVersion());
              raTarget.setTargetMetaVersion(row.getTargetMetaVersion());

              raTarget.setStatus(row.getStatus());
              raTarget.setLabel(row.getLabel());
              raTarget.setVersion(row.getVersion());
              raTarget.setProtDbs(row.getProtDbs());
              
              raTarget.setUpCount(row.getUpCount());
              raTarget.setDownCount(row.getDownCount());
              raTarget.setErrorCount(row.getErrorCount());
              raTarget.setAgentDownCount(row.getAgentDownCount());
              raTarget.setBlackoutCount(row.getBlackoutCount());
              raTarget.setUnknownCount(row.getUnknownCount());
              raTarget.setFatalCount(row.getFatalCount());
              raTarget.setCriticalCount(row.getCriticalCount());
              raTarget.setWarningCount(row.getWarningCount());
              raTarget.setEscalatedCount(row.getEscalatedCount());

              raTarget.setLinkAction(row.getLinkAction());

              // Incident, PDB and health-status fields are never set in this loop, so each bean
              // keeps its defaults for them.
              baList.add(raTarget);
          }
      }
      catch (RuntimeException re) {
          m_logger.severe("DBLRA Targets Page RTException",re);
      }
      catch (DAOException e) {
          m_logger.severe("DBLRA Targets Page DAOException:", e);
      }
      catch (Throwable e) {
          // Catching Throwable also absorbs Errors, so any failure in the lookup ends in a log
          // entry and a normal return of the list.
          m_logger.severe("DBLRA Targets Page Exception", e);
      }
      finally
      {
        try
        {
          // A failure while releasing is only logged, so it does not replace the list being
          // returned.
          if (repoDataSource != null)
            repoDataSource.releaseConnection();
        } catch (Exception e)
        {
          m_logger.severe("Exception on repoDataSource.releaseConnection", e);
        }
      }    
      return baList;
  }
}
