package oracle.sysman.emInternalSDK.core.patch.aru;

/**
 * This enum defines tablenames that are used for querying to Aru.
 *
 * 
 */
public enum ARUTableName
{
  /**
   * The constant names are lower case, so name() gives the table name as written here.
   */
  aru_products, aru_releases, aru_platforms, aru_languages, aru_targets;
}
