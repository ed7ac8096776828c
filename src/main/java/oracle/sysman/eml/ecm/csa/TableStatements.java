package oracle.sysman.eml.ecm.csa;

import java.sql.CallableStatement;
import java.sql.PreparedStatement;
import java.util.ArrayList;

/**
 * The statements that load the rows of one table for one set of columns: the SQL text and the
 * prepared insert, update and merge statements, or the call of the table's PL/SQL handler, with
 * the handler's type and protocol and the number of rows batched so far.
 */
class TableStatements {
   public String tableName;
   public ArrayList sortedColumnList;
   public int handlerType;
   public String protocolVer;
   public int executeCount;
   /** Whether the table has primary key columns, so that a row can be updated or merged. */
   public boolean isUpdatePossible;

   public String insertString;
   public String updateString;
   public String mergeString;
   public String plsqlString;

   public PreparedStatement insertPS;
   public PreparedStatement updatePS;
   public PreparedStatement mergePS;
   public CallableStatement plsqlCS;
}
