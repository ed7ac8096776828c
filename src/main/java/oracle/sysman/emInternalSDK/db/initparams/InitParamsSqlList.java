/*
 * Three SQL queries on initialization parameters: one target's name and value pairs found by a hex
 * GUID string through hextoraw, the metadata default values, and every metadata row of one bound
 * parameter type.
 */
package oracle.sysman.emInternalSDK.db.initparams;

public interface InitParamsSqlList
{
  public static final String GET_INIT_PARAM_TARGET =
      "select name, value from MGMT$DB_INIT_PARAMS where target_guid = hextoraw(?)";
  public static final String GET_INIT_PARAMS_METADATA =
      "select param_name, default_value from dbprov_init_params_metadata";
  public static final String FETCH_PARAM_METADATA_MAP =
      "select * from DBPROV_INIT_PARAMS_METADATA where param_type=?";
}
