/*
 * Holds the Traditional Chinese text for the Hadoop cluster target keys, used when getBundle is
 * asked for the base name under a zh_TW locale. Lookup for zh_TW tries this class, then a _zh one,
 * then the base bundle, with each later one acting as parent, so keys missing here come from
 * there. getContents is read once, on the first lookup, into the bundle's own map.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

/**
 * Needs to stay public with its implicit no-argument constructor for reflective creation by
 * getBundle; the country part of the zh_TW suffix is what separates it from the zh_CN bundle.
 */
public class oracle_hadoop_clusterMsg_zh_TW extends ListResourceBundle{
	
   
    /**
     * Throughput values keep the word Ethernet in Latin letters where the zh_CN bundle escapes a
     * translation. Most text is escaped, but agg_hadoop_network_metric and the three CREDS_HOST
     * rows contain literal characters, so they depend on the compiler reading the file in its
     * saved encoding. Keys are case-sensitive, a null key or value throws NullPointerException on
     * first lookup, and a duplicated key keeps the later value.
     */
    static final Object[][] contents  = {

          { "oracle_hadoop_cluster", "Hadoop \u53E2\u96C6" },
          {"cdh_version",                  "CDH \u7248\u672C"},
          {"cm_url",                       "Cloudera \u7BA1\u7406\u7A0B\u5F0F URL"},
          {"cmTargetName",                 "Cloudera \u7BA1\u7406\u7A0B\u5F0F\u76EE\u6A19\u540D\u7A31"},
          {"cm_cred_password",             "\u5BC6\u78BC"},
          {"cm_cred_type",                 "Cloudera \u7BA1\u7406\u7A0B\u5F0F\u8B49\u660E\u8CC7\u6599\u985E\u578B"},
          {"cm_cred_username",             "\u4F7F\u7528\u8005\u540D\u7A31"},
          {"other_sw_targets",             "\u5176\u4ED6\u8EDF\u9AD4\u76EE\u6A19"},
          {"metric_url",                   "REST Fetchlet \u57FA\u790E URL"},
          
          {"bondib0_bda_totalThroughput",          "IB \u7E3D\u50B3\u8F38\u91CF"},          
          {"bondib0_bda_max_totalThroughput",      "IB \u6700\u5927\u50B3\u8F38\u91CF"},
          {"bondib0_bda_min_totalThroughput",      "IB \u6700\u5C0F\u50B3\u8F38\u91CF"},            
          {"bondeth0_bda_totalThroughput",         "Ethernet \u7E3D\u50B3\u8F38\u91CF"},
          {"bondeth0_bda_max_totalThroughput",     "Ethernet \u6700\u5927\u50B3\u8F38\u91CF" },
          {"bondeth0_bda_min_totalThroughput",     "Ethernet \u6700\u5C0F\u50B3\u8F38\u91CF"},
          {"bondib0_bda_writeThroughput",          "IB \u7E3D\u5BEB\u5165\u50B3\u8F38\u91CF"},  
          {"bondib0_bda_max_writeThroughput",      "IB \u6700\u5927\u5BEB\u5165\u50B3\u8F38\u91CF"},
          {"bondib0_bda_min_writeThroughput",      "IB \u6700\u5C0F\u5BEB\u5165\u50B3\u8F38\u91CF"},                                
          {"bondeth0_bda_writeThroughput",         "Ethernet \u7E3D\u5BEB\u5165\u50B3\u8F38\u91CF"},
          {"bondeth0_bda_max_writeThroughput",     "Ethernet \u6700\u5927\u5BEB\u5165\u50B3\u8F38\u91CF"},
          {"bondeth0_bda_min_writeThroughput",     "Ethernet \u6700\u5C0F\u5BEB\u5165\u50B3\u8F38\u91CF"},
          {"bondib0_bda_readThroughput",           "IB \u7E3D\u8B80\u53D6\u50B3\u8F38\u91CF"},  
          {"bondib0_bda_max_readThroughput",       "IB \u6700\u5927\u8B80\u53D6\u50B3\u8F38\u91CF"},
          {"bondib0_bda_min_readThroughput",       "IB \u6700\u5C0F\u8B80\u53D6\u50B3\u8F38\u91CF"},                                
          {"bondeth0_bda_readThroughput",          "Ethernet \u7E3D\u8B80\u53D6\u50B3\u8F38\u91CF"},
          {"bondeth0_bda_max_readThroughput",      "Ethernet \u6700\u5927\u8B80\u53D6\u50B3\u8F38\u91CF"},
          {"bondeth0_bda_min_readThroughput",      "Ethernet \u6700\u5C0F\u8B80\u53D6\u50B3\u8F38\u91CF"},
          
	      {"bda_avg_cpuUtil",   "\u5E73\u5747 CPU \u4F7F\u7528\u91CF %"},
	      {"bda_min_cpuUtil",   "\u6700\u5C0F CPU \u4F7F\u7528\u91CF %"},
	      {"bda_max_cpuUtil",   "\u6700\u5927 CPU \u4F7F\u7528\u91CF %"},
	      {"bda_total_cpuUtil", "\u7E3D\u5171\u7684 CPU \u4F7F\u7528\u91CF %"},
	      {"bda_avg_memUsedPct","\u5E73\u5747\u8A18\u61B6\u9AD4\u4F7F\u7528\u91CF %"},
	      {"bda_min_memUsedPct","\u6700\u5C0F\u8A18\u61B6\u9AD4\u4F7F\u7528\u91CF %"},
	      {"bda_max_memUsedPct","\u6700\u5927\u8A18\u61B6\u9AD4\u4F7F\u7528\u91CF %"},
              { "bda_totpercntavailable", "\u7E3D\u5171\u53EF\u7528\u7684\u78C1\u789F\u7A7A\u9593 %" },
              { "bda_totdisksize",        "\u78C1\u789F\u5927\u5C0F\u7E3D\u8A08 (MB)" },
              { "bda_totavailable",       "\u53EF\u7528\u7684\u78C1\u789F\u5927\u5C0F\u7E3D\u8A08 (MB)" },
              { "bda_totused",            "\u4F7F\u7528\u7684\u78C1\u789F\u5927\u5C0F\u7E3D\u8A08 (MB)" },
              { "bda_totpercntused",      "\u7E3D\u5171\u7684\u78C1\u789F\u4F7F\u7528\u91CF %" },
              
              {"agg_hadoop_disk_usage",  "\u805A\u7E3D Hadoop \u78C1\u789F\u4F7F\u7528\u72C0\u6CC1"},
              {"agg_hadoop_network_metric", "聚總 Hadoop 網路度量"},
              {"agg_hadoop_cpu_util",    "\u805A\u7E3D Hadoop CPU \u4F7F\u7528\u91CF"},
              {"agg_hadoop_mem_util",    "\u805A\u7E3D Hadoop \u8A18\u61B6\u9AD4\u4F7F\u7528\u91CF"},
              {"CREDS_HOST_Password",    "主機證明資料"},
              {"CREDS_HOST_USERNAME",    "使用者名稱"},
              {"CREDS_HOST_HOSTCREDS",    "密碼"}

       };

    /**
     * Invoked by ListResourceBundle; getString("bondeth0_bda_totalThroughput") for zh_TW returns
     * the value of that row, which starts with "Ethernet ".
     */
    public Object[][] getContents()
    {
        // Returns the same static array each time rather than a copy; the bundle reads it only
        // when building its lookup map, so later changes to it go unseen.
        return contents;
    }

}
