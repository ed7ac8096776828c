/*
 * Gives Korean translations for the bundle keys, used by ResourceBundle.getBundle when the
 * locale's language is ko. Lookups match a key against the rows returned by getContents, and a key
 * not found here is taken from the parent bundle.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

/*
   DESCRIPTION
     This class contains the message bundle for Hadoop Cluster Passive DB service metrics
*/
public class oracle_hadoop_kts_db_passiveMsg_ko extends ListResourceBundle {

  static final Object[][] contents =
  {
    {"oracle_hadoop_kts_db_passive","KTS DB \uBE44\uD65C\uC131"},
    {"metric_url","REST Fetchlet \uAE30\uBCF8 URL"},
    {"oracle_hadoop_kts_db_passive_response","\uC751\uB2F5"},
    {"oracle_hadoop_kts_db_passive_state","\uC11C\uBE44\uC2A4 \uC0C1\uD0DC"},
    {"oracle_hadoop_kts_db_passive_status","\uC0C1\uD0DC"},
    {"cm_url","Cloudera Manager URL"},
    {"metric_metadata","REST Fetchlet \uB9AC\uC18C\uC2A4 \uBA54\uD0C0\uB370\uC774\uD130"},
    {"cm_cred_type","Cloudera Manager \uC778\uC99D\uC11C \uC720\uD615"},
    {"cmTargetName","Cloudera Manager \uB300\uC0C1 \uC774\uB984"},
    {"oracle_hadoop_kts_db_passive_response_status","{0}\uC740(\uB294) \uB124\uD2B8\uC6CC\uD06C\uB97C \uD1B5\uD574 \uC811\uADFC\uD560 \uC218 \uC5C6\uAC70\uB098 \uC791\uB3D9\uC774 \uC911\uC9C0\uB418\uC5C8\uAC70\uB098 \uC874\uC7AC\uD558\uC9C0 \uC54A\uC2B5\uB2C8\uB2E4."},
    {"oracle_hadoop_kts_db_passive_response_status_clear","{0}\uC774(\uAC00) \uC791\uB3D9 \uC911\uC785\uB2C8\uB2E4."},
    {"service_role","\uB864"},
    {"cloudera_event_id","\uC774\uBCA4\uD2B8 ID"},
    {"cloudera_event_content","\uC774\uBCA4\uD2B8 \uB0B4\uC6A9"},
    {"event_severity","\uC2EC\uAC01\uB3C4"},
    {"event_url","URL"},
    {"cmClusterName","Hadoop \uD074\uB7EC\uC2A4\uD130 \uC774\uB984"},
    {"cloudera_events","Cloudera Manager \uC774\uBCA4\uD2B8"},
    {"hadoop_service","\uC11C\uBE44\uC2A4"},
    {"cmServiceName","\uC11C\uBE44\uC2A4 \uC774\uB984"},
    {"cloudera_event_msg","Cloudera \uBA54\uC2DC\uC9C0: {0}. \uC790\uC138\uD55C \uB0B4\uC6A9: {1}"},
    {"alerts_rate","\uACBD\uBCF4"},
    {"cpu_system_rate","\uCD1D \uC2DC\uC2A4\uD15C CPU"},
    {"cpu_user_rate","\uCD1D CPU \uC0AC\uC6A9\uC790 \uC2DC\uAC04"},
    {"events_critical_rate","\uC704\uAE30 \uC774\uBCA4\uD2B8"},
    {"events_important_rate","\uC911\uC694 \uC774\uBCA4\uD2B8"},
    {"events_informational_rate","\uC815\uBCF4 \uC774\uBCA4\uD2B8"},
    {"threshold_metric_msg","{0}(\uCD08\uB2F9)\uC774(\uAC00) {1}\uC785\uB2C8\uB2E4."}
   };
  /**
   * Each row must be a two-element pair, because ListResourceBundle reads index 0 as the String
   * key and index 1 as the value.
   */
  public Object[][] getContents()
  {
    return contents;
  }
}
