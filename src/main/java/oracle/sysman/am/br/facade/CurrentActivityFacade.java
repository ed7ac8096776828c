/*
 * Supplies current activity lists for an appliance target: backups, restores, and SBT work split
 * into replication, tape and cloud lists. Each query reads activity rows over the
 * monitoring-credential connection. When the DAO reports database unique names, it looks them up
 * in the repository and attaches the EM target name and type, matched on the lowercased database
 * name. Errors are logged, and the message built from them is discarded, so callers get whatever
 * rows were collected, possibly none. The repository data source is released in finally, and the
 * three SBT lists live in fields that one fetch fills for three getters.
 */
package oracle.sysman.am.br.facade;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import oracle.sysman.am.br.common.ZDLRAModelUtil;
import oracle.sysman.am.br.pojo.dao.CurrentActivityDAO;
import oracle.sysman.am.br.pojo.dao.DAOException;
import oracle.sysman.am.br.pojo.dao.TargetDAO;
import oracle.sysman.am.br.pojo.dao.datasource.EmDataSource;
import oracle.sysman.am.br.pojo.dao.datasource.EmDataSourceFactory;
import oracle.sysman.am.br.pojo.dao.entity.CurrentActivityEntityRow;
import oracle.sysman.am.br.pojo.dao.entity.EmTargetEntityRow;
import oracle.sysman.emSDK.util.logging.Logger;

public class CurrentActivityFacade
{
  private static final Logger mLogger = Logger.getLogger( CurrentActivityFacade.class );
  /**
   * These three lists are null until the first SBT fetch, and every fetch replaces all three
   * together.
   */
  private List<CurrentActivityRowBean> m_sbt_cloud_rows = null;
  private List<CurrentActivityRowBean> m_sbt_tape_rows = null;
  private List<CurrentActivityRowBean> m_sbt_replication_rows = null;

  /**
   * Shared by the cloud and tape getters so that a back-to-back pair fetches once. Starting from
   * false, the cloud call sets true and fetches. The tape call then sees true, resets the flag to
   * false and returns tape rows from that same fetch, and the next cloud call fetches again.
   */
  private boolean f_sbt_in = false;

  public List<CurrentActivityRowBean> getCurrentCloudActivity(String target_name, String target_type)
  {
    if (!f_sbt_in) {
      f_sbt_in = true;
      getCAData( target_name, target_type );
    }
    else
      f_sbt_in = false;
    return m_sbt_cloud_rows;
  }

  public List<CurrentActivityRowBean> getCurrentTapeActivity(String target_name, String target_type)
  {
    if (!f_sbt_in) {
      f_sbt_in = true;
      getCAData( target_name, target_type );
    }
    else
      f_sbt_in = false;
    return m_sbt_tape_rows;
  }

  /**
   * Always refetches, which replaces all three cached lists, and leaves the toggle flag untouched.
   */
  public List<CurrentActivityRowBean> getCurrentReplicationActivity(String target_name, String target_type)
  {
    getCAData( target_name, target_type );

    return m_sbt_replication_rows;
  }

  public List<CurrentActivityRowBean> getCurrentBackupActivity(String target_name, String target_type)
  {
    List<CurrentActivityRowBean> beanRows = new ArrayList<>();
    EmDataSource repoDataSource = null;
    try {

      // May throw a DAOException, which the catches below log before the method returns the empty
      // list.
      Connection connection = ZDLRAModelUtil.getMonitorCredTargetConnection( target_name, target_type );
  
      if (connection == null) {
        mLogger.severe( "DBLRA CA null connection, target:\t", new Object[] { target_name+"\ttype:\t"+target_type} );
        return beanRows;
      }
      CurrentActivityDAO dao = new CurrentActivityDAO();
      List<CurrentActivityEntityRow> rows = dao.getCurrentActivityBackups( connection, target_name, target_type );

      // The names are read from the same DAO instance after the backup query, so this call must
      // stay after it.
      Object[] dbUniqueNames = dao.getBackupDbUniqueNameList();

      Connection repoConn = null;
      Map<String, EmTargetEntityRow> targetInfoMap = null;
      // A null array skips the repository entirely, and rows then keep no target name or type. An
      // empty array still opens a repository connection.
      if (dbUniqueNames != null) {
        repoDataSource = EmDataSourceFactory.createRepoDataSource();
        repoConn = repoDataSource.getConnection();
        TargetDAO targetDao = new TargetDAO();
        targetInfoMap = targetDao.getTargetInfosBasedOnDBUniqueNames( repoConn, dbUniqueNames );
      }

      for (CurrentActivityEntityRow row : rows) {
        CurrentActivityRowBean ca = new CurrentActivityRowBean();

        EmTargetEntityRow targetInfo = null;
        
        if ( targetInfoMap != null && row.getDbName() != null) {
          targetInfo = targetInfoMap.get( row.getDbName().toLowerCase(Locale.US) );
        }
        if (targetInfo != null) {
          ca.setTargetType( targetInfo.getTargetType() );
          ca.setTargetName( targetInfo.getTargetName() );
        }

        ca.setDbName( row.getDbName() );
        ca.setStorageLocation( row.getStorageLocation() );
        ca.setPieces( row.getPieces() );
        ca.setLongestRunTime( row.getLongestRunTime() );
        ca.setDataReceived( row.getDataReceived() );
        ca.setIncomingRate( row.getIncomingRate() );

        beanRows.add( ca );
      }

      
      } 
    catch (RuntimeException re) {
      // Beans added before the failure are still returned, because only the logging side of
      // handleException is used.
      ZDLRAModelUtil.handleException(re,target_name,null);
    }
    catch (DAOException e) {
      ZDLRAModelUtil.handleException(e,target_name,null);
    }
    catch (Throwable e) {
     ZDLRAModelUtil.handleException(e,target_name,null);
    }
  finally{
    // Runs on every path, including the early return, and a null data source is ignored there.
    ZDLRAModelUtil.releaseConnection( repoDataSource );
  }
  
    return beanRows;
  }

  /**
   * Same flow as the backup query, with the restore DAO calls and only the name, storage location
   * and pieces copied.
   */
  public List<CurrentActivityRowBean> getCurrentRestoreActivity(String target_name, String target_type)
  {
    List<CurrentActivityRowBean> beanRows = new ArrayList<>();
    EmDataSource repoDataSource = null;
    try {
      Connection connection = ZDLRAModelUtil.getMonitorCredTargetConnection( target_name, target_type );

      if (connection == null) {
        mLogger.severe( "ZDLRA CA null connection, target:\t", new Object[] { target_name+"\ttype:\t"+target_type} );
        return beanRows;
      }
      CurrentActivityDAO dao = new CurrentActivityDAO();
      List<CurrentActivityEntityRow> rows = dao.getCurrentActivityRestores( connection, target_name, target_type );

      Object[] dbUniqueNames = dao.getRestoreDbUniqueNameList();

      Connection repoConn = null;
      Map<String, EmTargetEntityRow> targetInfoMap = null;
      if (dbUniqueNames != null) {
        repoDataSource = EmDataSourceFactory.createRepoDataSource();
        repoConn = repoDataSource.getConnection();
        TargetDAO targetDao = new TargetDAO();
        targetInfoMap = targetDao.getTargetInfosBasedOnDBUniqueNames( repoConn, dbUniqueNames );
      }

      for (CurrentActivityEntityRow row : rows) {
        CurrentActivityRowBean ca = new CurrentActivityRowBean();

        EmTargetEntityRow targetInfo = null;
        if ( targetInfoMap != null && row.getDbName() != null ) {
          targetInfo = targetInfoMap.get( row.getDbName().toLowerCase(Locale.US) );
        }
        if (targetInfo != null) {
          ca.setTargetType( targetInfo.getTargetType() );
          ca.setTargetName( targetInfo.getTargetName() );
        }

        ca.setDbName( row.getDbName() );
        ca.setStorageLocation( row.getStorageLocation() );
        ca.setPieces( row.getPieces() );

        beanRows.add( ca );
      }

      } 
    catch (RuntimeException re) {
      ZDLRAModelUtil.handleException(re,target_name,null);
    }
    catch (DAOException e) {
      ZDLRAModelUtil.handleException(e,target_name,null);
    }
    catch (Throwable e) {
     ZDLRAModelUtil.handleException(e,target_name,null);
    }
  finally{
    ZDLRAModelUtil.releaseConnection( repoDataSource );
  }

    return beanRows;
  }

  /**
   * The lists are reset before any query, so a failure leaves fresh, possibly partial lists
   * instead of rows from an earlier call.
   */
  private void getCAData(String target_name, String target_type)
  {
    m_sbt_replication_rows = new ArrayList<CurrentActivityRowBean>();
    m_sbt_tape_rows = new ArrayList<CurrentActivityRowBean>();
    m_sbt_cloud_rows = new ArrayList<CurrentActivityRowBean>();
    EmDataSource repoDataSource = null;
    try {
      Connection connection = ZDLRAModelUtil.getMonitorCredTargetConnection( target_name, target_type );
  
      if (connection == null) {
        mLogger.severe( "ZDLRA CA null connection, target:\t", new Object[] { target_name+"\ttype:\t"+target_type} );
        return;
      }

      CurrentActivityDAO dao = new CurrentActivityDAO();
      List<CurrentActivityEntityRow> rows = dao.getCaSbtActivitysData( connection, target_name, target_type );

      Object[] dbUniqueNames = dao.getSbtDbUniqueNameList();

      Map<String, EmTargetEntityRow> targetInfoMap = null;
      // Unlike the backup and restore paths, an empty array also skips the repository connection.
      if (dbUniqueNames != null && dbUniqueNames.length>0) {
        repoDataSource = EmDataSourceFactory.createRepoDataSource();
        Connection repoConn = repoDataSource.getConnection();
        TargetDAO targetDao = new TargetDAO();
        targetInfoMap = targetDao.getTargetInfosBasedOnDBUniqueNames( repoConn, dbUniqueNames );
      }
      for (CurrentActivityEntityRow row : rows) {
        CurrentActivityRowBean ca = new CurrentActivityRowBean();
        ca.setDbName( row.getDbName() );

        if ( row.getDbName() != null && targetInfoMap != null) {

          EmTargetEntityRow targetInfo = targetInfoMap.get( row.getDbName().toLowerCase(Locale.US) );

          if (targetInfo != null) {
            ca.setTargetName( targetInfo.getTargetName() );
            ca.setTargetType( targetInfo.getTargetType() );
          }
        }
        ca.setDbName( row.getDbName() );

        ca.setLibrary( row.getLibrary() );
        ca.setAttributeSet( row.getAttributeSet() );
        ca.setCopies( row.getCopies() );
        ca.setPieces( row.getPieces() );
        ca.setRate( row.getOutRate() );
        ca.setDataSent( row.getDataSent() );
        ca.setPercentComplete( row.getPercentComplete() );
        ca.setJobName( row.getJobNames() );
        ca.setLongestRunTime( row.getLongestRunTime() );
        ca.setDestination( row.getDestination() );

        // A REPLICATION type, matched case-sensitively, wins over the destination. Otherwise TAPE
        // or CLOUD destinations match in any case, and rows matching neither are dropped from all
        // three lists.
        if ( "REPLICATION".equals( row.getType() )) {
          m_sbt_replication_rows.add( ca );
        }
        else if ( "TAPE".equalsIgnoreCase(ca.getDestination()) ) {
          m_sbt_tape_rows.add( ca );
        }
        else if ( "CLOUD".equalsIgnoreCase(ca.getDestination()) ) {
          m_sbt_cloud_rows.add( ca );
        }
        

      }
      } 
      catch (RuntimeException re) {
        // Rows classified before the failure stay in the lists that the getters return.
        ZDLRAModelUtil.handleException(re,target_name,null);
      }
      catch (DAOException e) {
        ZDLRAModelUtil.handleException(e,target_name,null);
      }
      catch (Throwable e) {
       ZDLRAModelUtil.handleException(e,target_name,null);
      }
    finally{
      ZDLRAModelUtil.releaseConnection( repoDataSource );
    }
    
  }
}
