/*
 * Declares nothing, so English-locale lookups get exactly its superclass's entries.
 */
package oracle.sysman.bda.rsc;

public class big_data_sql_serverMsg_en extends big_data_sql_serverMsg
{
  public big_data_sql_serverMsg_en()
  {
  }
}
