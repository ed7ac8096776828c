/*
 * Integer status codes grouped by hundreds: 1xx database connection problems, 2xx global
 * prerequisites, metadata set-up and TDE, 3xx schema prefix, 4xx component checks, 5xx component
 * prerequisites, 6xx tablespaces, 7xx schema passwords, 8xx custom variables and 9xx script
 * generation.
 */
package oracle.sysman.assistants.common.util;

/**
 *
 * This class contains the status codes.
 *
 */ 

public interface StatusCodes
{

  /* DB connection failure */
  static final int DB_CONNECTION_FAILED = 100;
  /**
   * Codes 101 to 104 narrow connection code 100 down to a specific cause; each is its own value.
   */
  static final int DB_CONNECTION_UNSUPPORTED_DBTYPE = 101;
  static final int DB_CONNECTION_EMPTY_FIELD_ERROR = 102;
  static final int DB_CONNECTION_PORT_ERROR = 103;
  static final int DB_CONNECTION_HOST_ERROR = 104;
  static final int GLOBAL_PRE_REQ_FAILED = 200;
  static final int INIT_METADATA_FAILED = 201;
  static final int TDE_NOT_ENABLED = 202;
  static final int SCHEMA_PREFIX_VALIDATION_FAILED = 300;
  static final int COMP_VALIDATION_FAILED = 400;
  static final int COMP_DEPENDENCY_VALIDATION_FAILED = 401;
  static final int COMP_COMPATIBILITY_VALIDATION_FAILED = 402;
  static final int COMP_PRE_REQ_FAILED = 500;
  static final int TABLE_SPACE_VALIDATION_FAILED = 600;
  static final int MAP_TABLE_SPACE_VALIDATION_FAILED = 601;
  static final int SCHEMA_PWD_VALIDATION_FAILED = 700;
  static final int CUSTOM_VAR_VALIDATION_FAILED = 800;
  static final int SCRIPT_GENERATE_VALIDATION_FAILED = 900;
  
}
