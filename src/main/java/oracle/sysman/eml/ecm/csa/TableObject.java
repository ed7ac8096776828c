package oracle.sysman.eml.ecm.csa;

import java.util.HashMap;

/**
 * What the loader knows of one repository table: its primary key columns (TableColumnObject by
 * column name) and its handlers (HandlerInfoObject by protocol version and handler type).
 */
class TableObject {
   public String tableName;
   public HashMap pkColumnList;
   public HashMap handlers;
}
