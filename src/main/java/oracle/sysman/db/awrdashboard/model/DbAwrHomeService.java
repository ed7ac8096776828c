/*
 * Runs the tablespace query on a connection the caller supplies and wraps each returned name in a
 * TablespaceLOVModel. The statement and result set are closed here, but the connection is left
 * open for the caller.
 */
package oracle.sysman.db.awrdashboard.model;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import oracle.sysman.emSDK.util.logging.Logger;

public class DbAwrHomeService
{
  private static final Logger  s_log  = Logger.getLogger(DbAwrHomeService.class);

  public static List<TablespaceLOVModel> getFilterTablespaces(Connection conn) throws SQLException
   {
     // A null connection is logged and then reported as IllegalStateException rather than
     // SQLException.
     if(conn == null)
     {
        s_log.severe("Target connection is null", new Object[0]);
        throw new IllegalStateException("DbAwrHomeService:getFilterTablespaces: Target connection is null");
      }
	  
     List<TablespaceLOVModel> tablespaceList = Collections.emptyList();
     String sql = DbAwrHomeSQLList.getFilterTablespaces;
    
     try (PreparedStatement stmt = conn.prepareStatement(sql)) {

       try (ResultSet rset = stmt.executeQuery())
         {
           // Once the query runs, a new list replaces the default, so zero rows returns an empty
           // list that can still be changed.
           tablespaceList = new ArrayList<TablespaceLOVModel>();

           TablespaceLOVModel model = null;
           while (rset.next())
           {
             model = new TablespaceLOVModel();
             model.setName(rset.getString(1));
             tablespaceList.add(model);
           }
         }
      }
     return tablespaceList;
    }

}
