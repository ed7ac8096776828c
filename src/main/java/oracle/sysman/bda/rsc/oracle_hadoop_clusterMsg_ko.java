/*
 * Holds the Korean text for a Hadoop cluster target: property and credential field labels, bondib0
 * and bondeth0 throughput labels, CPU, memory and disk metric labels, and aggregated metric group
 * names. ResourceBundle.getBundle picks this class when the base name
 * oracle.sysman.bda.rsc.oracle_hadoop_clusterMsg is requested for a Korean locale, matching the
 * _ko suffix. On the first lookup the bundle calls getContents once and stores the pairs in its
 * own map. Keys it lacks are sought in parent bundles, and MissingResourceException follows if
 * none of them has the key.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

/**
 * Must remain public with its implicit no-argument constructor, since getBundle creates it by
 * reflection from the class name; renaming it or changing the package stops getBundle from finding
 * it.
 */
public class oracle_hadoop_clusterMsg_ko extends ListResourceBundle{
	
   
    /**
     * Each row is a {key, value} pair, and keys match case-sensitively, so CREDS_HOST_Password
     * must be asked for with that exact mixed case. The same keys appear in the pt_BR, zh_CN and
     * zh_TW bundles, and a key added only here falls back to parent bundles for those locales. A
     * null key or value makes the first lookup throw NullPointerException, and a repeated key
     * keeps the later value. All non-ASCII text is written as escapes, so this file does not
     * depend on the compiler's source encoding.
     */
    static final Object[][] contents  = {

          { "oracle_hadoop_cluster", "Hadoop \uD074\uB7EC\uC2A4\uD130" },
          {"cdh_version",                  "CDH \uBC84\uC804"},
          {"cm_url",                       "Cloudera Manager URL"},
          {"cmTargetName",                 "Cloudera Manager \uB300\uC0C1 \uC774\uB984"},
          {"cm_cred_password",             "\uBE44\uBC00\uBC88\uD638"},
          {"cm_cred_type",                 "Cloudera Manager \uC778\uC99D\uC11C \uC720\uD615"},
          {"cm_cred_username",             "\uC0AC\uC6A9\uC790 \uC774\uB984"},
          {"other_sw_targets",             "\uAE30\uD0C0 \uC18C\uD504\uD2B8\uC6E8\uC5B4 \uB300\uC0C1"},
          {"metric_url",                   "REST Fetchlet \uAE30\uBCF8 URL"},
          
          {"bondib0_bda_totalThroughput",          "IB \uCD1D \uCC98\uB9AC\uB7C9"},          
          {"bondib0_bda_max_totalThroughput",      "IB \uCD5C\uB300 \uCC98\uB9AC\uB7C9"},
          {"bondib0_bda_min_totalThroughput",      "IB \uCD5C\uC18C \uCC98\uB9AC\uB7C9"},            
          {"bondeth0_bda_totalThroughput",         "\uC774\uB354\uB137 \uCD1D \uCC98\uB9AC\uB7C9"},
          {"bondeth0_bda_max_totalThroughput",     "\uC774\uB354\uB137 \uCD5C\uB300 \uCC98\uB9AC\uB7C9"},
          {"bondeth0_bda_min_totalThroughput",     "\uC774\uB354\uB137 \uCD5C\uC18C \uCC98\uB9AC\uB7C9"},
          {"bondib0_bda_writeThroughput",          "IB \uCD1D \uC4F0\uAE30 \uCC98\uB9AC\uB7C9"},  
          {"bondib0_bda_max_writeThroughput",      "IB \uCD5C\uB300 \uC4F0\uAE30 \uCC98\uB9AC\uB7C9"},
          {"bondib0_bda_min_writeThroughput",      "IB \uCD5C\uC18C \uC4F0\uAE30 \uCC98\uB9AC\uB7C9"},                                
          {"bondeth0_bda_writeThroughput",         "\uC774\uB354\uB137 \uCD1D \uC4F0\uAE30 \uCC98\uB9AC\uB7C9"},
          {"bondeth0_bda_max_writeThroughput",     "\uC774\uB354\uB137 \uCD5C\uB300 \uC4F0\uAE30 \uCC98\uB9AC\uB7C9"},
          {"bondeth0_bda_min_writeThroughput",     "\uC774\uB354\uB137 \uCD5C\uC18C \uC4F0\uAE30 \uCC98\uB9AC\uB7C9"},
          {"bondib0_bda_readThroughput",           "IB \uCD1D \uC77D\uAE30 \uCC98\uB9AC\uB7C9"},  
          {"bondib0_bda_max_readThroughput",       "IB \uCD5C\uB300 \uC77D\uAE30 \uCC98\uB9AC\uB7C9"},
          {"bondib0_bda_min_readThroughput",       "IB \uCD5C\uC18C \uC77D\uAE30 \uCC98\uB9AC\uB7C9"},                                
          {"bondeth0_bda_readThroughput",          "\uC774\uB354\uB137 \uCD1D \uC77D\uAE30 \uCC98\uB9AC\uB7C9"},
          {"bondeth0_bda_max_readThroughput",      "\uC774\uB354\uB137 \uCD5C\uB300 \uC77D\uAE30 \uCC98\uB9AC\uB7C9"},
          {"bondeth0_bda_min_readThroughput",      "\uC774\uB354\uB137 \uCD5C\uC18C \uC77D\uAE30 \uCC98\uB9AC\uB7C9"},
          
	      {"bda_avg_cpuUtil",   "\uD3C9\uADE0 CPU \uD65C\uC6A9\uB960(%)"},
	      {"bda_min_cpuUtil",   "\uCD5C\uC18C CPU \uD65C\uC6A9\uB960(%)"},
	      {"bda_max_cpuUtil",   "\uCD5C\uB300 CPU \uD65C\uC6A9\uB960(%)"},
	      {"bda_total_cpuUtil", "\uCD1D CPU \uD65C\uC6A9\uB960(%)"},
	      {"bda_avg_memUsedPct","\uD3C9\uADE0 \uBA54\uBAA8\uB9AC \uD65C\uC6A9\uB960(%)"},
	      {"bda_min_memUsedPct","\uCD5C\uC18C \uBA54\uBAA8\uB9AC \uD65C\uC6A9\uB960(%)"},
	      {"bda_max_memUsedPct","\uCD5C\uB300 \uBA54\uBAA8\uB9AC \uD65C\uC6A9\uB960(%)"},
              { "bda_totpercntavailable", "\uC0AC\uC6A9 \uAC00\uB2A5\uD55C \uCD1D \uB514\uC2A4\uD06C(%)" },
              { "bda_totdisksize",        "\uCD1D \uB514\uC2A4\uD06C \uD06C\uAE30(MB)" },
              { "bda_totavailable",       "\uC0AC\uC6A9 \uAC00\uB2A5\uD55C \uCD1D \uB514\uC2A4\uD06C \uD06C\uAE30(MB)" },
              { "bda_totused",            "\uC0AC\uC6A9\uB41C \uCD1D \uB514\uC2A4\uD06C \uD06C\uAE30(MB)" },
              { "bda_totpercntused",      "\uCD1D \uB514\uC2A4\uD06C \uD65C\uC6A9\uB960(%)" },
              
              {"agg_hadoop_disk_usage",  "Hadoop \uB514\uC2A4\uD06C \uC0AC\uC6A9\uB7C9 \uC9D1\uACC4"},
              {"agg_hadoop_network_metric", "Hadoop \uB124\uD2B8\uC6CC\uD06C \uC9D1\uACC4 \uCE21\uC815\uD56D\uBAA9"},
              {"agg_hadoop_cpu_util",    "Hadoop CPU \uD65C\uC6A9\uB960 \uC9D1\uACC4"},
              {"agg_hadoop_mem_util",    "Hadoop \uBA54\uBAA8\uB9AC \uD65C\uC6A9\uB960 \uC9D1\uACC4"},
              {"CREDS_HOST_Password","\uD638\uC2A4\uD2B8 \uC778\uC99D\uC11C"},
              {"CREDS_HOST_USERNAME","\uC0AC\uC6A9\uC790 \uC774\uB984"},
              {"CREDS_HOST_HOSTCREDS","\uBE44\uBC00\uBC88\uD638"}
              



       };

    /**
     * Invoked by ListResourceBundle, not by callers: getString("cm_url") with a Korean locale
     * reaches the row {"cm_url", "Cloudera Manager URL"} and returns its second element.
     */
    public Object[][] getContents()
    {
        // Hands back the static array itself on every call; because the bundle copies its pairs
        // into a map on first use, later edits to the array do not alter an already loaded bundle.
        return contents;
    }

}
