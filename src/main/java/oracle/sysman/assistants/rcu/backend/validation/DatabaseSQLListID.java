/*
 * Holds string keys naming SQL statements for database queries, tablespace handling and schema
 * listing, each value spelled exactly like its constant name. The class has only static constants,
 * so a key seen in a log can be matched to its constant by text.
 */
package oracle.sysman.assistants.rcu.backend.validation;

public class DatabaseSQLListID
{
  /**
   * Keys for facts about the database itself: open mode, version, unique name, default datafile
   * location and init parameters.
   */
  public static final String DB_OPEN_MODE_SQL                             = "DB_OPEN_MODE_SQL";
  public static final String DB_VERSION_SQL                               = "DB_VERSION_SQL";
  public static final String DB_UNIQUE_NAME_SQL                           = "DB_UNIQUE_NAME_SQL";
  public static final String DEFAULT_DATAFILE_LOCATION_SQL                = "DEFAULT_DATAFILE_LOCATION_SQL";
  public static final String INIT_PARAMS_SQL                              = "INIT_PARAMS_SQL";
  /**
   * Keys for listing tablespaces, databases and datafiles, and for the default temporary,
   * permanent and group tablespaces.
   */
  public static final String TABLESPACE_LIST_SQL                          = "TABLESPACE_LIST_SQL";
  public static final String DATABASE_LIST_SQL                            = "DATABASE_LIST_SQL";
  public static final String DATAFILE_LIST_SQL                            = "DATAFILE_LIST_SQL";
  public static final String DEFAULT_TEMP_TABLESPACE_SQL                  = "DEFAULT_TEMP_TABLESPACE_SQL";
  public static final String DEFAULT_PERMANENT_TABLESPACE_SQL             = "DEFAULT_PERMANENT_TABLESPACE_SQL";
  public static final String DEFAULT_TABLESPACE_GROUP_SQL                 = "DEFAULT_TABLESPACE_GROUP_SQL";
  public static final String TABLESPACE_FROM_GROUP_SQL                    = "TABLESPACE_FROM_GROUP_SQL";
  public static final String TABLESPACES_FOR_COMPONENT_SQL                = "TABLESPACES_FOR_COMPONENT_SQL";
  /**
   * Non-shared keys come in permanent and temporary pairs, for the tablespace, its owner and the
   * owner list.
   */
  public static final String NON_SHARED_TABLESPACE_SQL                    = "NON_SHARED_TABLESPACE_SQL";
  public static final String NON_SHARED_TEMP_TABLESPACE_SQL               = "NON_SHARED_TEMP_TABLESPACE_SQL";
  public static final String NON_SHARED_TABLESPACE_OWNER_SQL              = "NON_SHARED_TABLESPACE_OWNER_SQL";
  public static final String NON_SHARED_TEMP_TABLESPACE_OWNER_SQL         = "NON_SHARED_TEMP_TABLESPACE_OWNER_SQL";
  public static final String NON_SHARED_TABLESPACE_OWNER_LIST_SQL         = "NON_SHARED_TABLESPACE_OWNER_LIST_SQL";
  public static final String NON_SHARED_TEMP_TABLESPACE_OWNER_LIST_SQL    = "NON_SHARED_TEMP_TABLESPACE_OWNER_LIST_SQL";
  /**
   * Grant and revoke keys form a pair for the same tablespace use by the schema user.
   */
  public static final String GRANT_USE_OF_TABLESPACE_SCHEMAUSER           = "GRANT_USE_OF_TABLESPACE_SCHEMAUSER";
  public static final String REVOKE_USE_OF_TABLESPACE_SCHEMAUSER          = "REVOKE_USE_OF_TABLESPACE_SCHEMAUSER";
  public static final String DROP_TABLESPACE_SQL                          = "DROP_TABLESPACE_SQL";

  public static final String LOCK_USER_ACCOUNT_SQL                        = "LOCK_USER_ACCOUNT_SQL";
  public static final String TABLESPACE_EXISTS                            = "TABLESPACE_EXISTS";
  public static final String TABLESPACE_TYPE_SQL                          = "TABLESPACE_TYPE_SQL";

  /**
   * Two schema listing variants exist, with and without a prefix, so the caller picks the key that
   * matches its filter.
   */
  public static final String LIST_SCHEMAS_SQL_WITH_PREFIX                 = "LIST_SCHEMAS_SQL_WITH_PREFIX";
  public static final String LIST_SCHEMAS_SQL_WITHOUT_PREFIX              = "LIST_SCHEMAS_SQL_WITHOUT_PREFIX";

}
