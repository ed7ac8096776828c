package oracle.sysman.eml.ecm.csa;

/**
 * A primary key column of a repository table: its name, type, position in the key and default
 * value.
 */
class TableColumnObject {
   public String columnName;
   public String columnType;
   public int pkOrder;
   public String defaultValue;
}
