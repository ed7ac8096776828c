/*
 * Provides the Traditional Chinese translations of the Impala daemon target's strings, keyed
 * identically to the other demon locale bundles. ResourceBundle.getBundle loads this class for a
 * locale with language zh and country TW, such as Locale.TRADITIONAL_CHINESE, before trying zh and
 * then the base bundle. The inherited ListResourceBundle machinery turns the table returned by
 * getContents into its lookup map.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

/**
 * Because this is a public class with the implicit no-argument constructor, getBundle can create
 * it through reflection once the class name matches.
 */
public class oracle_hadoop_impala_demonMsg_zh_TW extends ListResourceBundle
{
  /**
   * The pattern rows keep their placeholders by index. cloudera_event_msg and threshold_metric_msg
   * use {0} and {1}, and the two response_status rows use {0}. Callers therefore pass arguments in
   * the same index order for every locale, even when a translation moves a placeholder within the
   * sentence.
   */
  static final Object[][] contents =
{
			{ "oracle_hadoop_impala_demon",                       "Impala \u5354\u52a9\u7a0b\u5f0f" },
			{ "metric_url",                                       "REST Fetchlet \u57fa\u790e URL" },			
			{ "oracle_hadoop_impala_demon_response",              "\u56de\u61c9" },
			{ "oracle_hadoop_impala_demon_state",                 "\u670d\u52d9\u72c0\u614b" },
			{ "oracle_hadoop_impala_demon_status",                "\u72c0\u614b" },			
			{ "cm_url",                                  "Cloudera \u7ba1\u7406\u7a0b\u5f0f URL" },			
			{ "metric_metadata",                                  "REST Fetchlet \u8cc7\u6e90\u63cf\u8ff0\u8cc7\u6599" }, 
			{ "cm_cred_type",                                     "Cloudera \u7ba1\u7406\u7a0b\u5f0f\u8b49\u660e\u8cc7\u6599\u985e\u578b" }, 
		    { "cmTargetName",                                     "Cloudera \u7ba1\u7406\u7a0b\u5f0f\u76ee\u6a19\u540d\u7a31" }, 
			{ "oracle_hadoop_impala_demon_response_status",       "{0} \u7121\u6cd5\u900f\u904e\u7db2\u8def\u9023\u7dda\u3001\u5df2\u505c\u7528\u6216\u4e0d\u5b58\u5728." },
			{ "oracle_hadoop_impala_demon_response_status_clear", "{0} \u5df2\u7d93\u555f\u52d5." },	
		    { "service_role",                                     "\u89d2\u8272" }, 
		    { "cloudera_event_id",                                "\u4e8b\u4ef6 ID" }, 
		    { "cloudera_event_content",                           "\u4e8b\u4ef6\u5167\u5bb9" },			    		    
		    { "event_severity",                                   "\u56b4\u91cd\u5ea6" },
		    { "event_url",                                        "URL" },		    
		    { "cmClusterName",                                    "Hadoop \u53e2\u96c6\u540d\u7a31" },
		    { "cloudera_events",                                  "Cloudera \u7ba1\u7406\u7a0b\u5f0f\u4e8b\u4ef6" },
		    { "hadoop_service",                                   "\u670d\u52d9" },
		    { "cmServiceName",                                    "\u670d\u52d9\u540d\u7a31" },
		    { "cloudera_event_msg",                               "Cloudera \u8a0a\u606f: {0}. \u5982\u9700\u8a73\u7d30\u8cc7\u8a0a, \u8acb\u700f\u89bd: {1}" },
		    { "alerts_rate",                                      "\u8b66\u793a" },	
		    { "cpu_system_rate",                                  "\u7cfb\u7d71 CPU \u7e3d\u6578" },	
		    { "cpu_user_rate",                                    "CPU \u4f7f\u7528\u8005\u7e3d\u6642\u9593" },	
		    { "events_critical_rate",                             "\u56b4\u91cd\u4e8b\u4ef6" },	
		    { "events_important_rate",                            "\u91cd\u8981\u4e8b\u4ef6" },	
		    { "events_informational_rate",                        "\u8cc7\u8a0a\u4e8b\u4ef6" },
		    { "threshold_metric_msg",                                    "{0} (\u6bcf\u79d2) \u70ba {1}" },
};

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Object[][] getContents()
	{
		// Returns the static table without copying it.
		return contents;
	}
}
