/*
 * Lists every storage location with its key, name, total size and the reserved space summed over
 * the databases assigned to it, for getPPPageData. The query is run once per call, each result row
 * becomes one entity, and the statement and result set are closed in finally.
 */
package oracle.sysman.am.br.pojo.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.am.br.pojo.dao.entity.StorageLocationTargetDbPPEntityRow;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

public class StorageLocationTargetDbPPDAO
{


   /**
    * The outer join on db.storage_location = sl.name keeps locations that have no database, and
    * nvl turns their sum into 0; free_space is selected but not read.
    */
   private String READ_PP_STORAGE_LOC_SQL =
      "SELECT sl.name as sl_name, sl.sl_key as sl_key, sl.total_space as sl_size, sl.freespace as free_space,  "+
      " nvl(sum(db.disk_reserved_space),0) as reserved_space FROM RA_database db, RA_storage_location sl WHERE db.storage_location(+) = sl.name "+
      "GROUP BY sl.name, sl.sl_key, sl.total_space, sl.freespace";
      
	public List<StorageLocationTargetDbPPEntityRow> getPPPageData(Connection connection)
                                       throws DAOException
	{		
		// The connection is not checked here, unlike the other DAOs.
		PreparedStatement prepStat = null;
		ResultSet resultSet = null;
		try
		{			 
			prepStat = connection.prepareStatement(READ_PP_STORAGE_LOC_SQL);			 
			resultSet = prepStat.executeQuery();			 
			List<StorageLocationTargetDbPPEntityRow> returnResults = new ArrayList<StorageLocationTargetDbPPEntityRow>();
			while (resultSet.next()) 
			{				
               StorageLocationTargetDbPPEntityRow bean = new StorageLocationTargetDbPPEntityRow(resultSet.getDouble("SL_KEY"),
                                                                 resultSet.getString("SL_NAME"), resultSet.getDouble("SL_SIZE"),
                                                                 resultSet.getDouble("RESERVED_SPACE"));
               returnResults.add(bean);		                          
			}
			return returnResults;
		}catch (SQLException e) 
		{
			throw new DAOException(e);
		}finally 
		{
			JDBCUtil.close(prepStat,resultSet);
		}		
	}
}
