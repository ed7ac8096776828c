/*
 * Holds the Simplified Chinese text for the Hadoop cluster target keys, selected by getBundle when
 * the base name is requested for the zh_CN locale. getBundle tries the _zh_CN class, then a _zh
 * one, then the base bundle, chaining them as parents so a key missing here resolves further up.
 * Like the other locale classes it supplies labels only, and the pairs are read from getContents
 * once, on the first lookup.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

/**
 * Public with an implicit no-argument constructor because getBundle instantiates it by reflection;
 * the zh_CN suffix ties it to that locale, while zh_TW requests are served by the sibling class.
 */
public class oracle_hadoop_clusterMsg_zh_CN extends ListResourceBundle{
	
   
    /**
     * Most values use escapes, but agg_hadoop_network_metric and the three CREDS_HOST rows hold
     * literal Chinese characters, which compile correctly only if the compiler's source encoding
     * matches the file's; the escaped rows are unaffected either way. Keys are case-sensitive and
     * must match the other locale bundles. A null key or value makes the first lookup throw
     * NullPointerException, and a repeated key keeps the later value.
     */
    static final Object[][] contents  = {

          { "oracle_hadoop_cluster", "Hadoop \u96C6\u7FA4" },
          {"cdh_version",                  "CDH \u7248\u672C"},
          {"cm_url",                       "Cloudera \u7BA1\u7406\u5668 Url"},
          {"cmTargetName",                 "Cloudera \u7BA1\u7406\u5668\u76EE\u6807\u540D\u79F0"},
          {"cm_cred_password",             "\u53E3\u4EE4"},
          {"cm_cred_type",                 "Cloudera \u7BA1\u7406\u5668\u8EAB\u4EFD\u8BC1\u660E\u7C7B\u578B"},
          {"cm_cred_username",             "\u7528\u6237\u540D"},
          {"other_sw_targets",             "\u5176\u4ED6\u8F6F\u4EF6\u76EE\u6807"},
          {"metric_url",                   "REST Fetchlet \u57FA\u7840 URL"},
          
          {"bondib0_bda_totalThroughput",          "IB \u603B\u541E\u5410\u91CF"},          
          {"bondib0_bda_max_totalThroughput",      "IB \u6700\u5927\u541E\u5410\u91CF"},
          {"bondib0_bda_min_totalThroughput",      "IB \u6700\u5C0F\u541E\u5410\u91CF"},            
          {"bondeth0_bda_totalThroughput",         "\u4EE5\u592A\u7F51\u603B\u541E\u5410\u91CF"},
          {"bondeth0_bda_max_totalThroughput",     "\u4EE5\u592A\u7F51\u6700\u5927\u541E\u5410\u91CF" },
          {"bondeth0_bda_min_totalThroughput",     "\u4EE5\u592A\u7F51\u6700\u5C0F\u541E\u5410\u91CF"},
          {"bondib0_bda_writeThroughput",          "IB \u603B\u5199\u5165\u541E\u5410\u91CF"},  
          {"bondib0_bda_max_writeThroughput",      "IB \u6700\u5927\u5199\u5165\u541E\u5410\u91CF"},
          {"bondib0_bda_min_writeThroughput",      "IB \u6700\u5C0F\u5199\u5165\u541E\u5410\u91CF"},                                
          {"bondeth0_bda_writeThroughput",         "\u4EE5\u592A\u7F51\u603B\u5199\u5165\u541E\u5410\u91CF"},
          {"bondeth0_bda_max_writeThroughput",     "\u4EE5\u592A\u7F51\u6700\u5927\u5199\u5165\u541E\u5410\u91CF"},
          {"bondeth0_bda_min_writeThroughput",     "\u4EE5\u592A\u7F51\u6700\u5C0F\u5199\u5165\u541E\u5410\u91CF"},
          {"bondib0_bda_readThroughput",           "IB \u603B\u8BFB\u53D6\u541E\u5410\u91CF"},  
          {"bondib0_bda_max_readThroughput",       "IB \u6700\u5927\u8BFB\u53D6\u541E\u5410\u91CF"},
          {"bondib0_bda_min_readThroughput",       "IB \u6700\u5C0F\u8BFB\u53D6\u541E\u5410\u91CF"},                                
          {"bondeth0_bda_readThroughput",          "\u4EE5\u592A\u7F51\u603B\u8BFB\u53D6\u541E\u5410\u91CF"},
          {"bondeth0_bda_max_readThroughput",      "\u4EE5\u592A\u7F51\u6700\u5927\u8BFB\u53D6\u541E\u5410\u91CF"},
          {"bondeth0_bda_min_readThroughput",      "\u4EE5\u592A\u7F51\u6700\u5C0F\u8BFB\u53D6\u541E\u5410\u91CF"},
          
	      {"bda_avg_cpuUtil",   "CPU \u5E73\u5747\u5360\u7528\u7387 %"},
	      {"bda_min_cpuUtil",   "CPU \u6700\u5C0F\u5360\u7528\u7387 %"},
	      {"bda_max_cpuUtil",   "CPU \u6700\u5927\u5360\u7528\u7387 %"},
	      {"bda_total_cpuUtil", "CPU \u603B\u5360\u7528\u7387 %"},
	      {"bda_avg_memUsedPct","\u5185\u5B58\u5E73\u5747\u5360\u7528\u7387 %"},
	      {"bda_min_memUsedPct","\u5185\u5B58\u6700\u5C0F\u5360\u7528\u7387 %"},
	      {"bda_max_memUsedPct","\u5185\u5B58\u6700\u5927\u5360\u7528\u7387 %"},
           { "bda_totpercntavailable", "\u78C1\u76D8\u603B\u53EF\u7528\u7387 %" },
           { "bda_totdisksize",        "\u78C1\u76D8\u603B\u5927\u5C0F (MB)" },
           { "bda_totavailable",       "\u53EF\u7528\u78C1\u76D8\u603B\u5927\u5C0F (MB)" },
           { "bda_totused",            "\u5DF2\u7528\u78C1\u76D8\u603B\u5927\u5C0F (MB)" },
           { "bda_totpercntused",      "\u78C1\u76D8\u603B\u5360\u7528\u7387 %" },
          
           
           {"agg_hadoop_disk_usage",  "\u805A\u96C6 Hadoop \u78C1\u76D8\u4F7F\u7528\u91CF"},
           {"agg_hadoop_network_metric", "聚集 Hadoop 网络度量"},
           {"agg_hadoop_cpu_util",    "\u805A\u96C6 Hadoop CPU \u5360\u7528\u7387"},
           {"agg_hadoop_mem_util",    "\u805A\u96C6 Hadoop \u5185\u5B58\u5360\u7528\u7387"},
           {"CREDS_HOST_Password", "主机身份证明"},
           {"CREDS_HOST_USERNAME","用户名"},
           {"CREDS_HOST_HOSTCREDS","口令"}

       };

    /**
     * Called by ListResourceBundle: getString("oracle_hadoop_cluster") for zh_CN finds that first
     * row and returns its value, which begins with the Latin text "Hadoop ".
     */
    public Object[][] getContents()
    {
        // Gives back the single static array on every call; edits made after the first lookup are
        // not seen, since the bundle has already copied the pairs into its map.
        return contents;
    }

}
