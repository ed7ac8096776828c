package oracle.sysman.db.dbmachine.ui;

import oracle.sysman.emo.adm.dbm.DbmSchematicXmlSqlList;

/**
* Description:
* This class is used to store the SQL statements for calls into
* DBMachine Monitoring Package (dbmp_). All SQL statements are
* stored as static fields to allow other classes to access in
* a consistent way.
*/
public class DbmSchematicSqlList
{
  /**
   * Each field is copied from DbmSchematicXmlSqlList once, at class initialization; the fields are
   * not final, so reassigning one here does not change the source and later changes to the source
   * are not seen.
   */
  public static String DBM_ALL_COMPONENTS =
    DbmSchematicXmlSqlList.DBM_ALL_COMPONENTS;

  public static String DBM_ALL_PERF_METRICS =
    DbmSchematicXmlSqlList.DBM_ALL_PERF_METRICS;

  public static String DBM_ALL_TEMPERATURE_METRICS =
    DbmSchematicXmlSqlList.DBM_ALL_TEMPERATURE_METRICS;

  public static String RACK_ADD_COMPONENT =
    DbmSchematicXmlSqlList.RACK_ADD_COMPONENT;

  public static String RACK_DELETE_COMPONENT =
    DbmSchematicXmlSqlList.RACK_DELETE_COMPONENT;

  public static String RACK_SWAP_COMPONENT =
    DbmSchematicXmlSqlList.RACK_SWAP_COMPONENT;

  public static String RACK_MOVE_COMPONENT =
    DbmSchematicXmlSqlList.RACK_MOVE_COMPONENT;

  public static String RACK_GET_COMPONENT =
    DbmSchematicXmlSqlList.RACK_GET_COMPONENT;

  public static String RACK_NEW_COMPONENTS =
    DbmSchematicXmlSqlList.RACK_NEW_COMPONENTS;

}
