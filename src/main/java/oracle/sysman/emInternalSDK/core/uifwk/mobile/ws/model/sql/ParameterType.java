package oracle.sysman.emInternalSDK.core.uifwk.mobile.ws.model.sql;

/**
 * The SQL type of a filter's column and of the value bound to it.
 */
public enum ParameterType
{
  STRING,
  INT,
  TIMESTAMP,
  RAW,
  ARRAY
}
