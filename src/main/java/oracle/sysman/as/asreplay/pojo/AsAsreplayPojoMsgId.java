/*
 * Holds string keys for error messages, and each constant's value is exactly its own name, so a
 * key reads the same in code, logs and lookups. The class has no methods or state.
 */
package oracle.sysman.as.asreplay.pojo;

public class AsAsreplayPojoMsgId {
  /**
   * Keys for problems in XML input: an unexpected tag, a missing attribute, a malformed or illegal
   * attribute value, and an attribute that is zero or negative.
   */
  public static final String     XML_ERR_UNEXPECTED_TAG_NAME                     = "XML_ERR_UNEXPECTED_TAG_NAME";
  public static final String     XML_ERR_MISSING_ATTR                            = "XML_ERR_MISSING_ATTR";
  public static final String     XML_ERR_MALFORMED_OR_ILLEGAL_ATTR               = "XML_ERR_MALFORMED_OR_ILLEGAL_ATTR";
  public static final String     XML_ERR_NON_POSITIVE_ATTR                       = "XML_ERR_NON_POSITIVE_ATTR";

  /**
   * Keys for RUEI data that is malformed, such as a negative app id, a missing app name or a row
   * with the wrong field count.
   */
  public static final String     RUEI_DATA_ERR_NEGATIVE_APP_ID                   = "RUEI_DATA_ERR_NEGATIVE_APP_ID";
  public static final String     RUEI_DATA_ERR_NO_APP_NAME                       = "RUEI_DATA_ERR_NO_APP_NAME";
  public static final String     RUEI_DATA_ERR_NUM_FIELDS                        = "RUEI_DATA_ERR_NUM_FIELDS";

  public static final String     RUEI_DATA_ERR_APP_DOMAIN_RULES_NUM_FIELDS       = "RUEI_DATA_ERR_APP_DOMAIN_RULES_NUM_FIELDS";
  public static final String     RUEI_DATA_ERR_MASKING_RULES_NUM_FIELDS          = "RUEI_DATA_ERR_MASKING_RULES_NUM_FIELDS";
  public static final String     RUEI_DATA_ERR_APPS_DOMAIN_CONFIG_FILTERS_NUM_FIELDS          = "RUEI_DATA_ERR_APPS_DOMAIN_CONFIG_FILTERS_NUM_FIELDS";
  public static final String     RUEI_DATA_ERR_UNSUPPORTED_CHARSET               = "RUEI_DATA_ERR_UNSUPPORTED_CHARSET";
}
