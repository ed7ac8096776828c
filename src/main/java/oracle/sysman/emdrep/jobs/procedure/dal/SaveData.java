/*
 * Declares one method that stores data under a key on a connection.
 */
package oracle.sysman.emdrep.jobs.procedure.dal;

import java.sql.Connection;
import java.sql.SQLException;

public interface SaveData {
  
  void saveData(Connection conn, Object key, Object data) throws SQLException;
}
