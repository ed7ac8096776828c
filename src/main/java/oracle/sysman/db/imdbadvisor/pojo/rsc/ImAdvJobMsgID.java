/*
 * Defines the string keys for the ImAdvJobMsg bundle, each value equal to its constant's name, so
 * code refers to bundle entries through these constants rather than literals.
 */
package oracle.sysman.db.imdbadvisor.pojo.rsc;

public class ImAdvJobMsgID
{
  public static final String CURRENT_SQL_STATUS = "CURRENT_SQL_STATUS";
  public static final String INST_RUN_PARAMS = "INST_RUN_PARAMS";
  public static final String TGT_NAME = "TGT_NAME";
  public static final String TGT_TYPE = "TGT_TYPE";
  public static final String DIR = "DIR";
  public static final String TABLE_SPACE = "TABLE_SPACE";
  public static final String USER_LIST = "USER_LIST";
  public static final String INST_SUC = "INST_SUC";
}
