/*
 * Names the keys under which oracle_knowledgeMsg stores its texts, so callers reach a message
 * through a compile-time constant instead of a literal.
 */
package oracle.sysman.emas.rsc.knowledge;

public class oracle_knowledgeMsgID {
	  /**
	   * Each value equals its field name, and that string is the real bundle key, so changing a
	   * value detaches it from its row in the contents table.
	   */
	  public static final String EMAGENT_DEFAULT_MESSAGE = "EMAGENT_DEFAULT_MESSAGE";
	  public static final String EMAGENT_DEFAULT_MESSAGE_WITH_KEY = "EMAGENT_DEFAULT_MESSAGE_WITH_KEY";
	  /**
	   * The plain clear pattern takes one argument and the WITH_KEY one takes two.
	   */
	  public static final String EMAGENT_DEFAULT_NO_ROW_CLEAR_MESSAGE = "EMAGENT_DEFAULT_NO_ROW_CLEAR_MESSAGE";
	  public static final String EMAGENT_DEFAULT_NO_ROW_CLEAR_MESSAGE_WITH_KEY = "EMAGENT_DEFAULT_NO_ROW_CLEAR_MESSAGE_WITH_KEY";
	  // target name and instance properties
	  public static final String oracle_knowledge_name = "oracle_knowledge_name";

	  public static final String knowledge_app_version_iprop = "knowledge_app_version_iprop";
	  public static final String knowledge_app_name_iprop = "knowledge_app_name_iprop";
	  public static final String server_name_iprop = "server_name_iprop";
	  public static final String monitoring_mode_iprop = "monitoring_mode_iprop";

	  /**
	   * Its counterpart Response_Status_down_clear maps to text prefixed "CLEARED - ".
	   */
	  public static final String Response_Status_down = "Response_Status_down";
	  public static final String Response_Status_down_clear = "Response_Status_down_clear";

	  ///////////////////////////////////////////
	  // Metric column labels and descriptions
	  ///////////////////////////////////////////

	  public static final String KNOWLEDGE_KM_HEALTH_LABEL = "KNOWLEDGE_KM_HEALTH_LABEL";
	  /**
	   * LABEL and DESC keys come in pairs per metric column. Both map to the same text but, as
	   * distinct keys, either can be reworded alone.
	   */
	  public static final String KNOWLEDGE_KM_HEALTH_DESC = "KNOWLEDGE_KM_HEALTH_DESC";

	  public static final String KNOWLEDGE_OVERALL_STATUS_LABEL = "KNOWLEDGE_OVERALL_STATUS_LABEL";
	  public static final String KNOWLEDGE_OVERALL_STATUS_DESC = "KNOWLEDGE_OVERALL_STATUS_DESC";

	  public static final String KNOWLEDGE_APP_STARTED_AT_LABEL = "KNOWLEDGE_APP_STARTED_AT_LABEL";
	  public static final String KNOWLEDGE_APP_STARTED_AT_DESC = "KNOWLEDGE_APP_STARTED_AT_DESC";

	  public static final String KNOWLEDGE_SRT_HEALTH_LABEL = "KNOWLEDGE_SRT_HEALTH_LABEL";
	  public static final String KNOWLEDGE_SRT_HEALTH_DESC = "KNOWLEDGE_SRT_HEALTH_DESC";

	  public static final String KNOWLEDGE_UTILITY_HEALTH_LABEL = "KNOWLEDGE_UTILITY_HEALTH_LABEL";
	  /**
	   * Any key added here also needs a row in the contents table, or lookups of it fail.
	   */
	  public static final String KNOWLEDGE_UTILITY_HEALTH_DESC = "KNOWLEDGE_UTILITY_HEALTH_DESC";

}
