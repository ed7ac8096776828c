/*
 * Provides the Japanese strings for the Impala daemon target's labels and messages.
 * ResourceBundle.getBundle selects this class for a Japanese locale because its name is the base
 * bundle name plus the _ja suffix, and any key missing here is looked up in the parent bundle
 * next. ListResourceBundle calls getContents to build its key map, and getString then answers from
 * that map.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

/**
 * Renaming this class or the base bundle breaks the name match, and Japanese users then get
 * whatever a fallback bundle supplies instead of these strings.
 */
public class oracle_hadoop_impala_demonMsg_ja extends ListResourceBundle
{
  /**
   * Each row pairs a String key with its translation, and the key must match the one callers and
   * the other locale bundles use. The translations are written as Unicode escape sequences, so the
   * file compiles the same under any source encoding. Rows holding {0} or {1} are message
   * patterns, and the caller supplies their arguments.
   */
  static final Object[][] contents =
{
			{ "oracle_hadoop_impala_demon",                       "Impala Demon" },
			{ "metric_url",                                       "REST Fetchlet\u30d9\u30fc\u30b9URL" },			
			{ "oracle_hadoop_impala_demon_response",              "\u30ec\u30b9\u30dd\u30f3\u30b9" },
			{ "oracle_hadoop_impala_demon_state",                 "\u30b5\u30fc\u30d3\u30b9\u72b6\u614b" },
			{ "oracle_hadoop_impala_demon_status",                "\u30b9\u30c6\u30fc\u30bf\u30b9" },			
			{ "cm_url",                                  "Cloudera Manager\u306eURL" },			
			{ "metric_metadata",                                  "REST Fetchlet\u30ea\u30bd\u30fc\u30b9\u30fb\u30e1\u30bf\u30c7\u30fc\u30bf" }, 
			{ "cm_cred_type",                                     "Cloudera Manager\u306e\u8cc7\u683c\u8a3c\u660e\u30bf\u30a4\u30d7" }, 
		    { "cmTargetName",                                     "Cloudera Manager\u306e\u30bf\u30fc\u30b2\u30c3\u30c8\u540d" }, 
			{ "oracle_hadoop_impala_demon_response_status",       "{0}\u306f\u30cd\u30c3\u30c8\u30ef\u30fc\u30af\u4e0a\u3067\u5230\u9054\u4e0d\u53ef\u3067\u3042\u308b\u304b\u3001\u505c\u6b62\u3057\u3066\u3044\u308b\u304b\u3001\u5b58\u5728\u3057\u3066\u3044\u307e\u305b\u3093\u3002" },
			{ "oracle_hadoop_impala_demon_response_status_clear", "{0}\u306f\u8d77\u52d5\u3057\u3066\u3044\u307e\u3059\u3002" },	
		    { "service_role",                                     "\u30ed\u30fc\u30eb" }, 
		    { "cloudera_event_id",                                "\u30a4\u30d9\u30f3\u30c8ID" }, 
		    { "cloudera_event_content",                           "\u30a4\u30d9\u30f3\u30c8\u30fb\u30b3\u30f3\u30c6\u30f3\u30c4" },     
		    { "event_severity",                                   "\u91cd\u5927\u5ea6" },
		    { "event_url",                                        "URL" },		    
		    { "cmClusterName",                                    "Hadoop\u30af\u30e9\u30b9\u30bf\u540d" },
		    { "cloudera_events",                                  "Cloudera Manger\u30a4\u30d9\u30f3\u30c8" },
		    { "hadoop_service",                                   "\u30b5\u30fc\u30d3\u30b9" },
		    { "cmServiceName",                                     "\u30b5\u30fc\u30d3\u30b9\u540d" },
		    { "cloudera_event_msg",                               "Cloudera\u30e1\u30c3\u30bb\u30fc\u30b8: {0}\u3002\u8a73\u7d30\u306f\u6b21\u3092\u53c2\u7167\u3057\u3066\u304f\u3060\u3055\u3044: {1}" },
		    { "alerts_rate",                                      "\u30a2\u30e9\u30fc\u30c8" },	
		    { "cpu_system_rate",                                  "\u5408\u8a08\u30b7\u30b9\u30c6\u30e0CPU" },	
		    { "cpu_user_rate",                                    "\u5408\u8a08CPU\u30e6\u30fc\u30b6\u30fc\u6642\u9593" },	
		    { "events_critical_rate",                             "\u30af\u30ea\u30c6\u30a3\u30ab\u30eb\u30fb\u30a4\u30d9\u30f3\u30c8" },	
		    { "events_important_rate",                            "\u91cd\u8981\u306a\u30a4\u30d9\u30f3\u30c8" },	
		    { "events_informational_rate",                        "\u60c5\u5831\u30a4\u30d9\u30f3\u30c8" },	
		    { "threshold_metric_msg",                                    "{0} (/\u79d2)\u306f{1}\u3067\u3059" },
};

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Object[][] getContents()
	{
		// Returns the static table itself rather than building a new one, so every instance of
		// this bundle class shares the same rows.
		return contents;
	}
}
