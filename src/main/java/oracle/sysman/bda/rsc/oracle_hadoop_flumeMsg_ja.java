/*
 * Supplies the Japanese (ja) text for the oracle_hadoop_flume message keys as a
 * ListResourceBundle. getBundle chooses this class for locales whose language is ja and fills its
 * lookup from getContents; keys missing here resolve through the parent bundle. Every non-ASCII
 * character in the texts is written as a Unicode escape, which the compiler turns into the actual
 * character before anything else is parsed, so the source file needs no particular encoding.
 * Several values, such as the one for event_url, are plain ASCII and appear exactly as written.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

/**
 * This class is used to support Localization of messages used in oracle_hadoop_flume Target Type
 * 
 */
public class oracle_hadoop_flumeMsg_ja extends ListResourceBundle
{
	// keys
	static final Object[][] contents =
	{
		{ "oracle_hadoop_flume"                         , "Flume"},
		{ "metric_url"                                  , "REST Fetchlet\u30D9\u30FC\u30B9URL"},
		{ "hadoop_flume_response"                       , "Response"},
		{ "hadoop_flume_state"                          , "Service State"},
		{ "hadoop_flume_status"                         , "Status"},
		{ "cm_url"                                      , "Cloudera Manager\u306EURL"},
		{ "metric_metadata"                             , "REST Fetchlet\u30EA\u30BD\u30FC\u30B9\u30FB\u30E1\u30BF\u30C7\u30FC\u30BF"},
		{ "cm_cred_type"                                , "Cloudera Manager\u306E\u8CC7\u683C\u8A3C\u660E\u30BF\u30A4\u30D7"},
		{ "cmTargetName"                                , "Cloudera Manager\u306E\u30BF\u30FC\u30B2\u30C3\u30C8\u540D"},
		{ "oracle_hadoop_flume_response_status"         , "{0}\u306F\u30CD\u30C3\u30C8\u30EF\u30FC\u30AF\u4E0A\u3067\u5230\u9054\u4E0D\u53EF\u3067\u3042\u308B\u304B\u3001\u505C\u6B62\u3057\u3066\u3044\u308B\u304B\u3001\u5B58\u5728\u3057\u3066\u3044\u307E\u305B\u3093\u3002"},
		{ "oracle_hadoop_flume_response_status_clear"   , "{0}\u306F\u8D77\u52D5\u3057\u3066\u3044\u307E\u3059\u3002"},
		{ "service_role"                                , "\u30ED\u30FC\u30EB"},
		{ "cloudera_event_id"                           , "\u30A4\u30D9\u30F3\u30C8ID"},
		{ "cloudera_event_content"                      , "\u30A4\u30D9\u30F3\u30C8\u30FB\u30B3\u30F3\u30C6\u30F3\u30C4"},
		{ "event_severity"                              , "\u91CD\u5927\u5EA6"},
		{ "event_url"                                   , "URL"},
		{ "cmClusterName"                               , "Hadoop\u30AF\u30E9\u30B9\u30BF\u540D"},
		{ "cloudera_events"                             , "Cloudera Manger\u30A4\u30D9\u30F3\u30C8"},
		{ "hadoop_service"                              , "\u30B5\u30FC\u30D3\u30B9"},
		{ "cmServiceName"                               , "\u30B5\u30FC\u30D3\u30B9\u540D"},
		{ "cloudera_event_msg"                          , "Cloudera\u30E1\u30C3\u30BB\u30FC\u30B8: {0}\u3002\u8A73\u7D30\u306F\u6B21\u3092\u53C2\u7167\u3057\u3066\u304F\u3060\u3055\u3044: {1}"},
		{ "alerts_rate"                                 , "\u30A2\u30E9\u30FC\u30C8"},
		{ "cpu_system_rate"                             , "\u5408\u8A08\u30B7\u30B9\u30C6\u30E0CPU"},
		{ "cpu_user_rate"                               , "\u5408\u8A08CPU\u30E6\u30FC\u30B6\u30FC\u6642\u9593"},
		{ "events_critical_rate"                        , "\u30AF\u30EA\u30C6\u30A3\u30AB\u30EB\u30FB\u30A4\u30D9\u30F3\u30C8"},
		{ "events_important_rate"                       , "\u91CD\u8981\u306A\u30A4\u30D9\u30F3\u30C8"},
		{ "events_informational_rate"                   , "\u60C5\u5831\u30A4\u30D9\u30F3\u30C8"},
		{ "threshold_metric_msg"                        , "{0} (/\u79D2)\u306F{1}\u3067\u3059"}
	};

	/* (non-Javadoc)
	 * @see java.util.ListResourceBundle#getContents()
	 */
	@Override
    public Object[][] getContents()
	{
		// Returns the shared static array, not a copy. The {0} and {1} markers inside the escaped
		// texts are still MessageFormat placeholders, because escapes decode to characters and
		// leave the braces intact. The caller passes arguments in index order, so in
		// threshold_metric_msg the first argument opens the text and the second sits between
		// escaped characters. When editing, keep each brace pair and its index exactly, since a
		// dropped or renumbered marker leaves a value unfilled.
		return contents;
	}
}
