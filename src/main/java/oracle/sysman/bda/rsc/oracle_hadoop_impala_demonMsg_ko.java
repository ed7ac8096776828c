/*
 * Holds the Korean translations for the Impala daemon target, covering the display name, the
 * Cloudera Manager connection properties, the event fields, and the status and threshold messages.
 * ResourceBundle.getBundle reaches this class for any Korean locale, because the candidate list
 * for ko, with or without a country, includes the _ko name before the base name. Lookups run
 * through ListResourceBundle, which turns the array from getContents into a key map.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

/**
 * By extending ListResourceBundle, a subclass only has to supply getContents, because key lookup,
 * key enumeration and parent fallback all come from the superclass.
 */
public class oracle_hadoop_impala_demonMsg_ko extends ListResourceBundle
{
  /**
   * Keys here are identical to those in the other demon bundles, so one getString call works for
   * every locale and only the values differ. The two response_status rows form a pair: one reports
   * the daemon as unreachable or down and the other reports it as up, and each puts the target
   * name at {0}.
   */
  static final Object[][] contents =
{
			{ "oracle_hadoop_impala_demon",                       "Impala \ub370\ubaac" },
			{ "metric_url",                                       "REST Fetchlet \uae30\ubcf8 URL" },			
			{ "oracle_hadoop_impala_demon_response",              "\uc751\ub2f5" },
			{ "oracle_hadoop_impala_demon_state",                 "\uc11c\ube44\uc2a4 \uc0c1\ud0dc" },
			{ "oracle_hadoop_impala_demon_status",                "\uc0c1\ud0dc" },			
			{ "cm_url",                                  "Cloudera Manager URL" },			
			{ "metric_metadata",                                  "REST Fetchlet \ub9ac\uc18c\uc2a4 \uba54\ud0c0\ub370\uc774\ud130" },
			{ "cm_cred_type",                                     "Cloudera Manager \uc778\uc99d\uc11c \uc720\ud615" }, 
		    { "cmTargetName",                                     "Cloudera Manager \ub300\uc0c1 \uc774\ub984" },
			{ "oracle_hadoop_impala_demon_response_status",       "{0}\uc740(\ub294) \ub124\ud2b8\uc6cc\ud06c\ub97c \ud1b5\ud574 \uc811\uadfc\ud560 \uc218 \uc5c6\uac70\ub098 \uc791\ub3d9\uc774 \uc911\uc9c0\ub418\uc5c8\uac70\ub098 \uc874\uc7ac\ud558\uc9c0 \uc54a\uc2b5\ub2c8\ub2e4." },
			{ "oracle_hadoop_impala_demon_response_status_clear", "{0}\uc774(\uac00) \uc791\ub3d9 \uc911\uc785\ub2c8\ub2e4." },	
		    { "service_role",                                     "\ub864" }, 
		    { "cloudera_event_id",                                "\uc774\ubca4\ud2b8 ID" },    
		    { "cloudera_event_content",                           "\uc774\ubca4\ud2b8 \ub0b4\uc6a9" }, 		    
		    { "event_severity",                                   "\uc2ec\uac01\ub3c4" },
		    { "event_url",                                        "URL" },		    
		    { "cmClusterName",                                    "Hadoop \ud074\ub7ec\uc2a4\ud130 \uc774\ub984" },
		    { "cloudera_events",                                  "Cloudera Manager \uc774\ubca4\ud2b8" },
		    { "hadoop_service",                                   "\uc11c\ube44\uc2a4" },
		    { "cmServiceName",                                    "\uc11c\ube44\uc2a4 \uc774\ub984" },
		    { "cloudera_event_msg",                               "Cloudera \uba54\uc2dc\uc9c0: {0}. \uc790\uc138\ud55c \ub0b4\uc6a9: {1}" },
		    { "alerts_rate",                                      "\uacbd\ubcf4" },	
		    { "cpu_system_rate",                                  "\ucd1d \uc2dc\uc2a4\ud15c CPU" },	
		    { "cpu_user_rate",                                    "\ucd1d CPU \uc0ac\uc6a9\uc790 \uc2dc\uac04" },	
		    { "events_critical_rate",                             "\uc704\uae30 \uc774\ubca4\ud2b8" },	
		    { "events_important_rate",                            "\uc911\uc694 \uc774\ubca4\ud2b8" },	
		    { "events_informational_rate",                        "\uc815\ubcf4 \uc774\ubca4\ud2b8" },
		    { "threshold_metric_msg",                                    "{0}(\ucd08\ub2f9)\uc774(\uac00) {1}\uc785\ub2c8\ub2e4." },
};

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Object[][] getContents()
	{
		// Returns the same array object on every call.
		return contents;
	}
}
