package oracle.sysman.am.br.pojo.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * 
 * Provides methods for Backup Piece related operations.
 *
 */
public class BackupPieceDAO
{
  /**
   * Messages are loaded in the client locale once per DAO instance.
   */
  private ResourceBundle        mResourceBundle                  = ResourceBundle.getBundle("oracle.sysman.am.br.pojo.AmBrPojoMsg", NLSUtil.getClientLocale());
  private static final Logger   mLogger                          = Logger.getLogger(BackupPieceDAO.class);
  /**
   * Only pieces of backup sets marked keep = 'YES' for the bound db_key are summed.
   */
  private final static String   GET_KEEP_BACKUP_SPACE         = 
      "select sum(bp.bytes) from rc_backup_piece bp, rc_backup_set bs"
      + " where bp.db_key = bs.db_key and bp.bs_key = bs.bs_key and bs.keep = 'YES' and bp.db_key = ?";

  /**
   * This method gets the total space from RC_BACKUP_PIECE for backupsets that must be kept.
   * 
   * Sums the bytes of all backup pieces belonging to backup sets of the given database
   * that are marked to be kept.
   * 
   * @param connection connection is a connection object that exposes the methods
   *   to use for executing the statement. The connection object 
   *   uses credential 
   * @param databaseKey database which space details need to be obtained 
   * @return Double indicating space used by backups
   * @throws DAOException if SQLException is generated while interacting with DB,
   *   or if the database key is not available
   */
  public Double getKeepBackupSpace(Connection connection, String databaseKey) throws DAOException
  {
    // A null key is logged and rejected before any statement is prepared; a null connection is not
    // checked and surfaces as a NullPointerException.
    if (databaseKey == null)
    {
      mLogger.severe("Invalid Database Key");
      throw new DAOException(mResourceBundle.getString("EXCEPTION_ERROR"));
    }

    PreparedStatement prepStat = null;
    ResultSet resultSet = null;
    
    try
    {
      prepStat = connection.prepareStatement(GET_KEEP_BACKUP_SPACE);
      prepStat.setString(1, databaseKey);
      
      resultSet = prepStat.executeQuery();
      if (resultSet.next())
      {
        // SUM over no rows gives SQL NULL, which getDouble reads as 0.0, so an empty match returns
        // 0 rather than null. For example, pieces of 100 and 250 bytes give 350.0.
        Double keepBackupSpace = resultSet.getDouble(1);
        return keepBackupSpace;
      }
    } catch (SQLException e)
    {
      throw new DAOException(e);
    } finally
    {
      JDBCUtil.close(prepStat, resultSet);
    }

    // Reached only if the aggregate returned no row, so the result is never null.
    return 0d;
  }
    
}
