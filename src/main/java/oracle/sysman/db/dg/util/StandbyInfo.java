package oracle.sysman.db.dg.util;

/**
 * A standby database instance of an operation of the Data Guard pages, with the error text that
 * the operation gave for it.
 */
public class StandbyInfo
{
  public String error_text;
}
