/*
 * Supplies Japanese labels for the shared key set through ListResourceBundle, chosen by getBundle
 * for locales with language "ja". getContents returns the static table, and the base class indexes
 * it by key so that getString returns the Japanese text. A key absent here is resolved through the
 * parent bundle chain.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

/**
 * Kept public with the implicit no-argument constructor so ResourceBundle can instantiate it
 * reflectively; the _ja suffix binds it to Japanese locales.
 */
public class oracle_hadoop_clusterMsg_ja extends ListResourceBundle
{

    /**
     * The values are non-ASCII string literals, so the source must be compiled with the same
     * encoding it is saved in (for example javac -encoding UTF-8); otherwise every value here is
     * stored garbled. As in the other locale classes, each row is {key, value}, and a null in
     * either slot makes the first lookup throw NullPointerException.
     */
    static final Object[][] contents = {
        { "other_sw_targets", "他のソフトウェア・ターゲット"},

        { "cm_cred_username", "ユーザー名"},

        { "metric_url", "REST FetchletベースURL"},

        { "oracle_hadoop_cluster", "Hadoopクラスタ"},

        { "cm_cred_type", "Cloudera Managerの資格証明タイプ"},

        { "cm_cred_password", "パスワード"},

        { "cmTargetName", "Cloudera Managerのターゲット名"},

        { "cm_url", "Cloudera ManagerのURL"},

        { "cdh_version", "CDHバージョン"},

        { "bondib0_bda_totalThroughput", "IB合計スループット"},

        { "bondib0_bda_max_totalThroughput", "IB最大スループット"},

        { "bondib0_bda_min_totalThroughput", "IB最小スループット"},

        { "bondeth0_bda_totalThroughput", "イーサネット合計スループット"},

        { "bondeth0_bda_max_totalThroughput", "イーサネット最大スループット"},

        { "bondeth0_bda_min_totalThroughput", "イーサネット最小スループット"},

        { "bondib0_bda_writeThroughput", "IB合計書込みスループット"},

        { "bondib0_bda_max_writeThroughput", "IB最大書込みスループット"},

        { "bondib0_bda_min_writeThroughput", "IB最小書込みスループット"},

        { "bondeth0_bda_writeThroughput", "イーサネット合計書込みスループット"},

        { "bondeth0_bda_max_writeThroughput", "イーサネット最大書込みスループット"},

        { "bondeth0_bda_min_writeThroughput", "イーサネット最小書込みスループット"},

        { "bondib0_bda_readThroughput", "IB合計読取りスループット"},

        { "bondib0_bda_max_readThroughput", "IB最大読取りスループット"},

        { "bondib0_bda_min_readThroughput", "IB最小読取りスループット"},

        { "bondeth0_bda_readThroughput", "イーサネット合計読取りスループット"},

        { "bondeth0_bda_max_readThroughput", "イーサネット最大読取りスループット"},

        { "bondeth0_bda_min_readThroughput", "イーサネット最小読取りスループット"},

        { "bda_avg_cpuUtil", "平均CPU使用率(%)"},

        { "bda_min_cpuUtil", "最小CPU使用率(%)"},

        { "bda_max_cpuUtil", "最大CPU使用率(%)"},

        { "bda_total_cpuUtil", "CPU使用率の合計(%)"},

        { "bda_avg_memUsedPct", "平均メモリー使用率(%)"},

        { "bda_min_memUsedPct", "最小メモリー使用率(%)"},

        { "bda_max_memUsedPct", "最大メモリー使用率(%)"},

        { "bda_totpercntavailable", "使用可能な合計ディスク容量(%)"},

        { "bda_totdisksize", "合計ディスク・サイズ(MB)"},

        { "bda_totavailable", "使用可能な合計ディスク・サイズ(MB)"},

        { "bda_totused", "使用済合計ディスク・サイズ(MB)"},

        { "bda_totpercntused", "合計ディスク使用率(%)"},

        { "agg_hadoop_network_metric", "Hadoopネットワーク・メトリックの集計"},

        { "agg_hadoop_cpu_util", "Hadoop CPU使用率の集計"},

        { "agg_hadoop_mem_util", "Hadoopメモリー使用率の集計"},

        { "CREDS_HOST_Password", "ホスト資格証明"},

        { "CREDS_HOST_USERNAME", "ユーザー名"},

        { "CREDS_HOST_HOSTCREDS", "パスワード"},

        { "agg_hadoop_disk_usage", "Hadoopディスク使用率の集計"},


    };

    /**
     * @return the contents.
     */
    @Override
    public Object[][] getContents()
    {
        // Returns the static table directly; ListResourceBundle copies its rows into a map on
        // first use.
        return contents;
    }
}
