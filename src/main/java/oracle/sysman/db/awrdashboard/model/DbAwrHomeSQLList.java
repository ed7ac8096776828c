/*
 * Holds SQL text; the query lists distinct tablespaces that use automatic segment space
 * management.
 */
package oracle.sysman.db.awrdashboard.model;

public abstract class DbAwrHomeSQLList
{
  public  static final String   getFilterTablespaces  = " SELECT distinct tablespace_name from dba_tablespaces where segment_space_management = 'AUTO' ";
}
