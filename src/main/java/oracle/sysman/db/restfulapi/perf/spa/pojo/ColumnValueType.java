/*
 * Lists the two value types a summary Column can declare.
 */
package oracle.sysman.db.restfulapi.perf.spa.pojo;

public enum ColumnValueType
{
    STRING, INTEGER
}
