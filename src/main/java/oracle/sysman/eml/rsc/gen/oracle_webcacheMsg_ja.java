package oracle.sysman.eml.rsc.gen;

import java.util.ListResourceBundle;

/**
 * Japanese bundle for the web cache target's labels and alert messages. ResourceBundle picks this
 * class by its "_ja" suffix when the requested locale is Japanese. Any key not listed here is
 * looked up in the parent bundle for the same base name. If no bundle in the chain has the key,
 * getString throws MissingResourceException. A new key therefore needs an entry in the base bundle
 * at least, not only here.
 */
public class oracle_webcacheMsg_ja extends ListResourceBundle
{

    /**
     * Each row is {key, value}. The keys must match the base bundle exactly, including case and
     * doubled or trailing underscores: "HIST__COMPUTED__HIT_RATE" and "HIST__COMPUTED__HIT_RATE_"
     * are different entries. ListResourceBundle throws NullPointerException if any key or value in
     * this table is null. Values that contain {n} are used as MessageFormat patterns, so a single
     * quote in such a value would start a quoted section and stop later placeholders from being
     * filled. Placeholders go by argument index, not by position in the text, which lets the
     * Japanese word order differ from the argument order. For example, "{1}の{0}の値は{2}です" with the
     * arguments ("CPU", "host1", 5) gives "host1のCPUの値は5です". Some values repeat their own key, as
     * in "ESI" or "SERVER_KEY", so what the user sees is that key text. The "_clear" and "_CLEAR"
     * rows come in pairs with the message of the same stem and take the same arguments. Trailing
     * commas inside a row, as in the EUM entries, are legal Java and add no element.
     */
    static final Object[][] contents = {
        /*
         * Default message.
         */
        {"EMAGENT_DEFAULT_MESSAGE",  "{0}の値は{1}です"},

        /*
         * Default message with key.
         */
        {"EMAGENT_DEFAULT_MESSAGE_WITH_KEY",  "{1}の{0}の値は{2}です"},

        {"oracle_webcache_name",   "Webキャッシュ"},

        {"oracle_webcache_version_iprop",   "Webキャッシュ・サーバーのバージョン"},

        {"oracle_webcache_HTTPMachine_iprop",   "マシン名またはローカル・ホスト"},

        {"oracle_webcache_HTTPMachineForInvokingAdmin_iprop",   "管理UIを呼び出すマシン名"},

        {"oracle_webcache_OracleHome_iprop",   "Oracleホームの場所"},

        {"oracle_webcache_AdminPort_iprop",   "管理UIを呼び出すポート"},

        {"oracle_webcache_MonitorPort_iprop",   "統計用のポート"},

        {"oracle_webcache_HTTPProtocol_iprop",   "プロトコル"},

        {"oracle_webcache_HTTPPath_iprop",   "レスポンス・メトリック・ファイル名"},

        {"oracle_webcache_HTTPQuery_iprop",   "レスポンス・メトリック問合せパラメータ"},

        {"oracle_webcache_authpwd_iprop",   "Webキャッシュ管理パスワード"},

        {"oracle_webcache_authrealm_iprop",   "Webキャッシュ認証レルム"},

        {"oracle_webcache_authuser_iprop",   "Webキャッシュ管理ユーザー名"},

        {"oracle_webcache_controlFile_iprop",   "キャッシュを開始または停止するWebキャッシュ制御ファイル"},

        {"oracle_webcache_iasInternalName_iprop",   "OPMNでのWebキャッシュ名"},

        {"oracle_webcache_proxyHost_iprop",   "プロキシ・ホストのオーバーライド"},

        {"oracle_webcache_proxyPort_iprop",   "プロキシ・ポートのオーバーライド"},

        {"oracle_webcache_savecookies_iprop",   "Cookieの保存"},


        /*
         * EUM property
         */
        {"oracle_webcache_logFileDir_iprop",   "ログ・ファイル・ディレクトリ(EUM用)",},

        /*
         * EUM property
         */
        {"oracle_webcache_logFileName_iprop",   "ログ・ファイル名(EUM用)",},

        /*
         * EUM property
         */
        {"oracle_webcache_pageidparams_iprop",   "ページ識別パラメータ(EUM用)",},

        /*
         * EUM property
         */
        {"oracle_webcache_optionalProps_iprop",   "追加オプション・プロパティ(EUM用)",},


        /**************** EUM Web Cache Acquisition **********************/

        {"chronos_collection",   "クロノ収集",},
        {"chronos_run",   "APMマイニングのパフォーマンス詳細",},
        {"oracle_webcache_NO_LOG_LINES",   "処理されたログ行の数"},
        {"oracle_webcache_NO_INVALID_LOG_LINES",   "無効なログ行の数"},
        {"oracle_webcache_NO_BEACON_LINES",   "ビーコン・リクエスト行の数"},
        {"oracle_webcache_NO_COMPLETED_PAGES",   "出力 - 完了したページ"},
        {"oracle_webcache_NO_INCOMPLETED_PAGES",   "出力 - 未完了のページ"},
        {"oracle_webcache_NO_REQUESTS_OUTPUT",   "出力 - ページ・リクエストの合計"},
        {"oracle_webcache_TOTAL_GIF_REQUESTS",   "EUM Gifリクエスト - 合計"},
        {"oracle_webcache_TOTAL_GIFS_IGNORE",   "EUM Gifリクエスト - 予期される出力なし"},
        {"oracle_webcache_TOTAL_GIFS_NOPAGE",   "EUM Gifリクエスト - ブラウザにキャッシュされたページ"},
        {"oracle_webcache_TOTAL_GIFS_UNACCOUNTED",   "EUM Gifリクエスト - その他/不明"},
        {"oracle_webcache_START_RUN_TIME",   "実行開始時間"},
        {"oracle_webcache_START_LOG_TIME",   "ログ開始時間"},
        {"oracle_webcache_END_LOG_TIME",   "ログ終了時間"},
        {"oracle_webcache_CPU_USAGE_TIME",   "CPU使用時間"},
        {"oracle_webcache_TOTAL_RUN_TIME",   "合計実行時間(秒)"},
        {"oracle_webcache_AVG_CPU_UTILIZATION",   "平均CPU使用率(%)"},


        /* Deprecated stats */
        {"oracle_webcache_NO_OUTPUT_LINES",   "廃止"},
        {"oracle_webcache_NO_OUTPUT_PAGES",   "廃止"},
        {"oracle_webcache_TOTAL_NO_PAGES",   "廃止"},
        {"oracle_webcache_END_RUN_TIME",   "廃止"},

        /*
         * *********************** end ****************************************
         */

        // Property Group
        {"OVERVIEW", "概要"},

        // Header String in Property Group
        {"OVERVIEW__CLUSTERS__MEMBER_COUNT", "キャッシュ・クラスタ数"},

        // Header String in Property Group
        {"OVERVIEW__CLUSTERS__NAME", "キャッシュ・クラスタ名"},

        // Header String in Property Group
        {"OVERVIEW__CLUSTERS__NUM_STATUS_UP", "稼働しているクラスタ・メンバー"},

        // Header String in Property Group
        {"OVERVIEW__CLUSTERS__NUM_STATUS_DOWN", "停止しているクラスタ・メンバー"},

        // Header String in Property Group
        {"OVERVIEW__APP_SRVR_STATS__NUM_APP_SRVR", "オリジン・サーバー合計"},

        // Header String in Property Group
        {"OVERVIEW__APP_SRVR_STATS__NUM_LIVE_APP_SRVR", "稼働しているオリジン・サーバー"},

        // Header String in Property Group
        {"OVERVIEW__OPEN_CONNECTIONS__CURRENT", "オープン接続"},

        // Header String in Property Group
        {"OVERVIEW__HTTP_REQUESTS__RECENT_PER_SEC", "リクエスト(/秒)"},

        // Header String in Property Group
        {"OVERVIEW__CACHED_DOC_COUNT__CURRENT", "キャッシュ内ドキュメント数"},

        // Header String in Property Group
        {"OVERVIEW__HITS__RECENT_PER_SEC", "最新のヒット(/秒)"},

        // Header String in Property Group
        {"OVERVIEW__ERRORS__RECENT_PER_SEC", "エラー(/秒)"},

        // Header String in Property Group
        {"OVERVIEW__XMLCOMPUTED__MBCacheSizeLimit", "キャッシュ・サイズ制限(MB)"},

        // Header String in Property Group
        {"OVERVIEW__XMLCOMPUTED__MBCacheSize", "キャッシュ・サイズ(MB)"},

        // Header String in Property Group
        {"OVERVIEW__XMLCOMPUTED__HitRate", "ヒット率(全リクエストに占める割合)"},

        // Header String in Property Group
        {"OVERVIEW__XMLCOMPUTED__ErrorRate", "現行のエラー(全リクエストに占める割合)"},

        // Header String in Property Group
        {"OVERVIEW__XMLCOMPUTED__ServersDown", "停止しているオリジン・サーバー"},

        // Header String in Property Group
        {"OVERVIEW__XMLCOMPUTED__ClusterMembersUnknownStatus", "ステータス不明のクラスタ・メンバー"},

        // Header String in Property Group
        {"OVERVIEW__XMLCOMPUTED__MSResponseTime", "現行レスポンス時間(ミリ秒)"},

        // Property Group
        {"EFFICIENCY", "EFFICIENCY"},

        // Header String in Property Group
        {"EFFICIENCY__HTTP_REQUESTS__TOTAL_SINCE_START", "合計リクエスト"},

        // Header String in Property Group
        {"EFFICIENCY__HTTP_REQUESTS__MAX_PSSST", "最大リクエスト(/秒)"},

        // Header String in Property Group
        {"EFFICIENCY__APP_SRVR_REQUEST_BACKLOG__CURRENT", "オリジン・サーバーの現行バックログ"},

        // Header String in Property Group
        {"EFFICIENCY__APP_SRVR_REQUEST_BACKLOG__MAX_SINCE_START", "オリジン・サーバーの最大バックログ"},

        // Header String in Property Group
        {"EFFICIENCY__COMPRESSED_HITS__RECENT_PER_SEC", "現行の圧縮済ヒット(/秒)"},

        // Header String in Property Group
        {"EFFICIENCY__COMPRESSED_HITS__AVG_PSSST", "圧縮済ヒットの平均"},

        // Header String in Property Group
        {"EFFICIENCY__COMPRESSED_MISSES__RECENT_PER_SEC", "現行の圧縮済ミス(/秒)"},

        // Header String in Property Group
        {"EFFICIENCY__COMPRESSED_MISSES__AVG_PSSST", "圧縮済ミスの平均"},

        // Header String in Property Group
        {"EFFICIENCY__BYTES_SERVED__RECENT_PER_SEC", "現行の処理(MB/秒)"},

        // Header String in Property Group
        {"EFFICIENCY__BYTES_SERVED__AVG_PSSST", "平均処理(MB/秒)"},

        // Header String in Property Group
        {"EFFICIENCY__BYTES_SAVED_WITH_COMPRESSION__RECENT_PER_SEC", "現行の圧縮による保存(MB/秒)"},

        // Header String in Property Group
        {"EFFICIENCY__BYTES_SAVED_WITH_COMPRESSION__AVG_PSSST", "圧縮による保存の平均(MB/秒)"},

        // Header String in Property Group
        {"EFFICIENCY__HITS__FRESH_HITS__RECENT_PER_SEC", "現行の新規ヒット(/秒)"},

        // Header String in Property Group
        {"EFFICIENCY__HITS__FRESH_HITS__AVG_PSSST", "新規ヒットの平均"},

        // Header String in Property Group
        {"EFFICIENCY__HITS__STALE_HITS__RECENT_PER_SEC", "現行の失効したヒット(/秒)"},

        // Header String in Property Group
        {"EFFICIENCY__HITS__STALE_HITS__AVG_PSSST", "失効したヒットの平均(/秒)"},

        // Header String in Property Group
        {"EFFICIENCY__MISSES__CACHEABLE_MISSES__RECENT_PER_SEC", "現行のキャッシュ可能ミス(/秒)"},

        // Header String in Property Group
        {"EFFICIENCY__MISSES__CACHEABLE_MISSES__AVG_PSSST", "キャッシュ可能ミスの平均(/秒)"},

        // Header String in Property Group
        {"EFFICIENCY__MISSES__NONCACHEABLE_MISSES__RECENT_PER_SEC", "現行のキャッシュ不能ミス(/秒)"},

        // Header String in Property Group
        {"EFFICIENCY__MISSES__NONCACHEABLE_MISSES__AVG_PSSST", "キャッシュ不能ミスの平均(/秒)"},

        // Header String in Property Group
        {"EFFICIENCY__ERRORS__NETWORK_ERRORS__RECENT_PER_SEC", "現行のネットワーク・エラー(/秒)"},

        // Header String in Property Group
        {"EFFICIENCY__ERRORS__NETWORK_ERRORS__AVG_PSSST", "ネットワーク・エラーの平均(/秒)"},

        // Header String in Property Group
        {"EFFICIENCY__ERRORS__SITE_BUSY_ERRORS__RECENT_PER_SEC", "現行のサイト・ビジー・エラー(/秒)"},

        // Header String in Property Group
        {"EFFICIENCY__ERRORS__SITE_BUSY_ERRORS__AVG_PSSST", "サイト・ビジー・エラーの平均(/秒)"},

        // Header String in Property Group
        {"EFFICIENCY__ERRORS__PARTIAL_PAGE_ERRORS__RECENT_PER_SEC", "現行の部分ページ・エラー(/秒)"},

        // Header String in Property Group
        {"EFFICIENCY__ERRORS__PARTIAL_PAGE_ERRORS__AVG_PSSST", "部分ページ・エラーの合計(/秒)"},

        // Header String in Property Group
        {"EFFICIENCY__REFRESHES__RECENT_PER_SEC", "現行のリフレッシュ(/秒)"},

        // Header String in Property Group
        {"EFFICIENCY__REFRESHES__AVG_PSSST", "平均リフレッシュ(/秒)"},

        // Header String in Property Group
        {"EFFICIENCY__XMLCOMPUTED__ErrorsSumRecent", "現行のエラー(/秒)"},

        // Header String in Property Group
        {"EFFICIENCY__XMLCOMPUTED__ErrorsSumAvg", "平均エラー(/秒)"},

        // Header String in Property Group
        {"EFFICIENCY__XMLCOMPUTED__HitsSumRecent", "現行のヒット(/秒)"},

        // Header String in Property Group
        {"EFFICIENCY__XMLCOMPUTED__HitsSumAvg", "平均ヒット(/秒)"},

        // Header String in Property Group
        {"EFFICIENCY__XMLCOMPUTED__MissesSumRecent", "現行のミス(/秒)"},

        // Header String in Property Group
        {"EFFICIENCY__XMLCOMPUTED__MissesSumAvg", "平均ミス(/秒)"},

        // Header String in Property Group
        {"EFFICIENCY__XMLCOMPUTED__CompressedSumRecent", "現行の圧縮済レスポンス(/秒)"},

        // Header String in Property Group
        {"EFFICIENCY__XMLCOMPUTED__CompressedSumAvg", "圧縮済レスポンスの平均(/秒)"},

        // Header String in Property Group
        {"EFFICIENCY__XMLCOMPUTED__RequestsSumRecent", "現行のリクエスト(/秒)"},

        // Header String in Property Group
        {"EFFICIENCY__XMLCOMPUTED__RequestsSumAvg", "平均リクエスト(/秒)"},

        // Header String in Property Group
        {"EFFICIENCY__XMLCOMPUTED__HitsPerCentReqs", "現行のヒット(全リクエストに占める割合)"},

        // Header String in Property Group
        {"EFFICIENCY__XMLCOMPUTED__FreshHitsPerCentReqs", "現行の新規ヒット(全リクエストに占める割合)"},

        // Header String in Property Group
        {"EFFICIENCY__XMLCOMPUTED__StaleHitsPerCentReqs", "現行の失効したヒット(全リクエストに占める割合)"},

        // Header String in Property Group
        {"EFFICIENCY__XMLCOMPUTED__CacheableMissesPerCentReqs", "現行のキャッシュ可能ミス(全リクエストに占める割合)"},

        // Header String in Property Group
        {"EFFICIENCY__XMLCOMPUTED__NoncacheableMissesPerCentReqs", "現行のキャッシュ不能ミス(全リクエストに占める割合)"},

        // Header String in Property Group
        {"EFFICIENCY__XMLCOMPUTED__RefreshesPerCentReqs", "現行のリフレッシュ(全リクエストに占める割合)"},

        // Header String in Property Group
        {"EFFICIENCY__XMLCOMPUTED__MissesSumPerCentReqs", "現行のミス(全リクエストに占める割合)"},

        // Header String in Property Group
        {"EFFICIENCY__XMLCOMPUTED__CompressedHitsPerCentReqs", "現行の圧縮済ヒット(全リクエストに占める割合)"},

        // Header String in Property Group
        {"EFFICIENCY__XMLCOMPUTED__CompressedMissesPerCentReqs", "現行の圧縮済ミス(全リクエストに占める割合)"},

        // Header String in Property Group
        {"EFFICIENCY__XMLCOMPUTED__CompressedSumPerCentReqs", "現行の圧縮済レスポンス(全リクエストに占める割合)"},

        // Header String in Property Group
        {"EFFICIENCY__XMLCOMPUTED__ErrorsPerCentReqs", "現行のエラー(全リクエストに占める割合)"},

        // Header String in Property Group
        {"EFFICIENCY__XMLCOMPUTED__NetworkErrorsPerCentReqs", "現行のネットワーク・エラー(全リクエストに占める割合)"},

        // Header String in Property Group
        {"EFFICIENCY__XMLCOMPUTED__SiteBusyErrorsPerCentReqs", "現行のサイト・ビジー・エラー(全リクエストに占める割合)"},

        // Header String in Property Group
        {"EFFICIENCY__XMLCOMPUTED__PartialPageErrorsPerCentReqs", "現行の部分ページ・エラー(全リクエストに占める割合)"},

        // Header String in Property Group
        {"EFFICIENCY__XMLCOMPUTED__MBServedRecent", "現行の処理済MB"},

        // Header String in Property Group
        {"EFFICIENCY__XMLCOMPUTED__MBServedAvg", "平均処理済MB"},

        // Header String in Property Group
        {"EFFICIENCY__XMLCOMPUTED__MBSavedByCompressionRecent", "現行の圧縮による保存MB"},

        // Header String in Property Group
        {"EFFICIENCY__XMLCOMPUTED__MBSavedByCompressionAvg", "圧縮による保存MBの平均"},

        // Property Group
        {"ESI", "ESI"},

        // Header String in Property Group
        {"ESI__HTTP_REQUESTS__RECENT_PER_SEC", "ESI__HTTP_REQUESTS__RECENT_PER_SEC"},

        // Header String in Property Group
        {"ESI__ERRORS__ESI_UNCAUGHT_EXCEPTIONS__RECENT_PER_SEC", "現行の捕捉されなかったESI例外(/秒)"},

        // Header String in Property Group
        {"ESI__ERRORS__ESI_UNCAUGHT_EXCEPTIONS__AVG_PSSST", "捕捉されなかったESI例外の合計(/秒)"},

        // Header String in Property Group
        {"ESI__ERRORS__ESI_DEFAULT_FRAGMENT_SERVED__RECENT_PER_SEC", "現行時間の処理済デフォルトESIフラグメント/秒"},

        // Header String in Property Group
        {"ESI__ERRORS__ESI_DEFAULT_FRAGMENT_SERVED__AVG_PSSST", "合計時間の処理済デフォルトESIフラグメント/秒"},

        // Header String in Property Group
        {"ESI__XMLCOMPUTED__ESIUncaughtExceptionsPerCentReqs", "現行の捕捉されなかったESI例外(全リクエストに占める割合)"},

        // Header String in Property Group
        {"ESI__XMLCOMPUTED__ESIDefaultFragmentServedPerCentReqs", "現行時間の処理済デフォルトESIフラグメント(全リクエストに占める割合)"},

        // Property Group
        {"SITES", "サイト"},

        // Header String in Property Group
        {"SITES__SITE_LIST__SITE__NAME", "サイト"},

        // Property Group
        {"TOP_PAGES", "TOP_PAGES"},

        // Header String in Property Group
        {"TOP_PAGES__URL_STATS__URL__NAME", "URL"},

        // Header String in Property Group
        {"TOP_PAGES__URL_STATS__URL__SCORE", "ランク"},

        // Header String in Property Group
        {"TOP_PAGES__URL_STATS__URL__CACHEABILITYRULE", "キャッシュ可能性ルール"},

        // Header String in Property Group
        {"TOP_PAGES__URL_STATS__URL__SIZE", "サイズ(バイト)"},

        // Header String in Property Group
        {"TOP_PAGES__URL_STATS__URL__REASON", "TOP_PAGES__URL_STATS__URL__REASON"},

        // Header String in Property Group
        {"TOP_PAGES__URL_STATS__URL__TYPE", "タイプ"},

        // Header String in Property Group
        {"TOP_PAGES__URL_STATS__URL__COMPRESSED", "圧縮済"},

        // Property Group
        {"SERVER", "オリジン・サーバー"},

        // Property Group key
        {"SERVER_KEY", "SERVER_KEY"},

        // Header String in Property Group
        {"SERVER__APPSRVR__HOSTNAME", "サーバー・ホスト名"},

        // Header String in Property Group
        {"SERVER__APPSRVR__STATUS", "稼働中/停止"},

        // Header String in Property Group
        {"SERVER__APPSRVR__PORT", "サーバー・ポート"},

        // Header String in Property Group
        {"SERVER__APPSRVR__IS_PROXY", "プロキシ・サーバー"},

        // Header String in Property Group
        {"SERVER__APPSRVR__SECONDS_SINCE_STATUS_CHANGE", "ステータス変更後の秒数"},

        // Header String in Property Group
        {"SERVER__APPSRVR__REQUESTS__RECENT_PER_SEC", "現行のリクエスト(/秒)"},

        // Header String in Property Group
        {"SERVER__APPSRVR__REQUESTS__MAX_PSSST", "最大リクエスト(/秒)"},

        // Header String in Property Group
        {"SERVER__APPSRVR__REQUESTS__AVG_PSSST", "平均リクエスト(/秒)"},

        // Header String in Property Group
        {"SERVER__APPSRVR__REQUESTS__TOTAL_SINCE_START", "合計リクエスト"},

        // Header String in Property Group
        {"SERVER__APPSRVR__LATENCY__RECENT_PER_SEC", "現行の処理時間(秒)"},

        // Header String in Property Group
        {"SERVER__APPSRVR__LATENCY__MAX_PSSST", "最大処理時間(/秒)"},

        // Header String in Property Group
        {"SERVER__APPSRVR__LATENCY__AVG_PSSST", "平均処理時間(/秒)"},

        // Header String in Property Group
        {"SERVER__APPSRVR__ACTIVE_SESSIONS__CURRENT", "現行のバインド済セッション"},

        // Header String in Property Group
        {"SERVER__APPSRVR__ACTIVE_SESSIONS__MAX_SINCE_START", "最大バインド済セッション"},

        // Header String in Property Group
        {"SERVER__APPSRVR__OPEN_CONNECTIONS__CURRENT", "アクティブ・リクエスト"},

        // Header String in Property Group
        {"SERVER__APPSRVR__OPEN_CONNECTIONS__MAX_SINCE_START", "同時リクエストの最大数"},

        // Property Group
        {"HIST", "キャッシュ・パフォーマンス"},

        // Header String in Property Group
        {"HIST__CACHED_DOC_COUNT__CURRENT", "キャッシュされたドキュメント数"},

        // Header String in Property Group
        {"HIST__OPEN_CONNECTIONS__CURRENT", "オープン接続"},

        // Header String in Property Group
        {"HIST__HTTP_REQUESTS__THRPT", "リクエスト/秒"},

        // Header String in Property Group
        {"HIST__HITS__THRPT", "ヒット率/秒"},

        // Header String in Property Group
        {"HIST__MISSES__THRPT", "ミス/秒"},

        // Header String in Property Group
        {"HIST__ERRORS__THRPT", "合計エラー数/秒"},

        // Header String in Property Group
        {"HIST__ERRORS__CURRENT_THRUPUT_sname", "エラー/秒"},

        // Header String in Property Group
        {"HIST__ERRORS__NETWORK_ERRORS__THRPT", "ネットワーク・エラー数/秒"},

        // Header String in Property Group
        {"HIST__ERRORS__SITE_BUSY_ERRORS__THRPT", "サイト・ビジー・エラー数/秒"},

        // Header String in Property Group
        {"HIST__ERRORS__PARTIAL_PAGE_ERRORS__THRPT", "部分ページ・エラー数/秒"},

        // Header String in Property Group
        {"HIST__INVALIDATION_REQUESTS__THRPT", "無効化リクエスト/秒"},

        // Header String in Property Group
        {"HIST__INVALIDATED_OBJECTS__THRPT", "無効化されるオブジェクト数/秒"},

        // Header String in Property Group
        {"HIST__COMPUTED__HIT_RATE", "ヒット(全リクエストに占める割合)"},

        // Header String in Property Group
        {"HIST__COMPUTED__STALE_HIT_RATE", "失効したヒット(全リクエストに占める割合)"},

        // Header String in Property Group
        {"HIST__COMPUTED__NONCACHEABLE_MISSES_RATE", "キャッシュ不能ミス(全リクエストに占める割合)"},

        // Header String in Property Group
        {"HIST__COMPUTED__COMPRESSION_SAVINGS_RATE", "圧縮率(%)"},

        // Header String in Property Group
        {"HIST__COMPUTED__PERCENT_OF_CACHE_MEMORY_ALLOCATED", "割当て済キャッシュ・メモリー(%)"},

        // Header String in Property Group
        {"HIST__COMPUTED__PERCENT_OF_CACHE_MEMORY_ALLOCATED_sname", "キャッシュ・メモリー使用率(%)"},

        // Header String in Property Group
        {"HIST__COMPUTED__ERROR_RATE", "エラー数(全リクエストに占める割合)"},

        // Header String in Property Group
        {"HIST__COMPUTED__REFRESH_RATE", "リフレッシュ(全リクエストに占める割合)"},

        // Header String in Property Group
        {"HIST__COMPUTED__MB_SERVED__THRPT", "処理済データ量(MB/秒)"},

        // Header String in Property Group
        {"HIST__COMPUTED__MB_SERVED__CURRENT_THRUPUT_sname", "処理済データ量(MB/秒)"},

        // Header String in Property Group
        {"HIST__COMPUTED__CACHABLE_MISSES_RATE", "キャッシュ可能ミス(全リクエストに占める割合)"},

        // Header String in Property Group
        {"HIST__COMPUTED__WEBCACHE_START_TIME_MS", "稼働開始"},

        // Header String in Property Group
        {"HIST__COMPUTED__CACHED_DOC_SIZE_MB", "キャッシュされたドキュメントのサイズ(MB)"},

        // Property Group
        {"SERVER_HIST", "サーバーのパフォーマンス"},

        // Header String in Property Group
        {"SERVER_HIST__APPSRVR__HOSTNAME", "オリジン・サーバー名"},

        // Header String in Property Group
        {"SERVER_HIST__APPSRVR__PORT", "ポート"},

        // Header String in Property Group
        {"SERVER_HIST__APPSRVR__STATUS", "ステータス"},

        // Header String in Property Group
        {"SERVER_HIST__APPSRVR__IS_PROXY", "プロキシ・サーバー"},

        // Header String in Property Group
        {"SERVER_HIST__APPSRVR__OPEN_CONNECTIONS__CURRENT", "アクティブ・リクエスト"},

        // Header String in Property Group
        {"SERVER_HIST__APPSRVR__REQUESTS__THRPT", "リクエスト/秒"},

        // Header String in Property Group
        {"SERVER_HIST__APPSRVR__LATENCY__THRPT", "処理時間(秒)"},

        // Property Group
        {"ESI_HIST", "ESIエラー"},

        // Header String in Property Group
        {"ESI_HIST__ERRORS__ESI_UNCAUGHT_EXCEPTIONS__THRPT", "捕捉されなかったESI例外/秒"},

        // Header String in Property Group
        {"ESI_HIST__ERRORS__ESI_DEFAULT_FRAGMENT_SERVED__THRPT", "現在の時間の処理済デフォルトESIフラグメント/秒"},

        {"webcache_response",   "レスポンス"},

        {"webcache_response_status",   "ステータス"},

        {"webcache_ResourceUsage",   "リソース使用率"},

        {"webcache_resource_cpu_component",   "WebキャッシュCPU使用率(%)"},

        {"cpu_component_col_sname",   "Cache CPU使用率(%)"},

        {"webcache_resource_cpu_other",   "その他のCPU使用率(%)"},

        {"webcache_resource_cpu_idle",   "CPUアイドル時間(%)"},

        {"webcache_resource_memory_component",   "Webキャッシュ・メモリー使用量(MB)"},

        {"webcache_resource_memory_total",   "合計メモリー(MB)"},

        {"webcache_resource_memoryPercentage_component",   "Webキャッシュ・メモリー使用率(%)"},

        {"webcache_resource_memory_free",   "空きメモリー(MB)"},

        {"webcache_resource_memory_other",   "その他のメモリー使用量(MB)"},

        {"webcache_resource_memoryPercentage_other",   "その他のメモリー使用率(%)"},

        {"webcache_resource_memoryPercentage_free",   "空きメモリー(%)"},

        {"webcache_ESM",   "Webキャッシュ・セキュリティ情報"},


        {"Response_Status_down",   "Webキャッシュ・インスタンスは停止しています"},

        {"Response_Status_down_clear",   "CLEARED - Webキャッシュ・インスタンスは稼働しています"},

        {"HIST__COMPUTED__PERCENT_OF_CACHE_MEMORY_ALLOCATED_",   "キャッシュは、割り当てられたメモリーの{0}%を使用しています"},

        {"HIST__COMPUTED__PERCENT_OF_CACHE_MEMORY_ALLOCATED__clear",   "CLEARED - キャッシュは、割り当てられたメモリーの{0}%を使用しています"},

        {"HIST__COMPUTED__HIT_RATE_",   "リクエストの{0}%はキャッシュ・ヒットでした"},

        {"HIST__COMPUTED__HIT_RATE__clear",   "CLEARED - リクエストの{0}%はキャッシュ・ヒットでした"},

        {"HIST__COMPUTED__STALE_HIT_RATE_",   "ヒットの{0}%は、失効したキャッシュ・ヒットでした"},

        {"HIST__COMPUTED__STALE_HIT_RATE__clear",   "CLEARED - ヒットの{0}%は、失効したキャッシュ・ヒットでした"},

        {"HIST__ERRORS__NETWORK_ERRORS__CURRENT_THRUPUT",   "キャッシュで1秒当たり{0}のネットワーク・エラーが発生しました"},

        {"HIST__ERRORS__NETWORK_ERRORS__CURRENT_THRUPUT_clear",   "CLEARED - キャッシュで1秒当たり{0}のネットワーク・エラーが発生しました"},

        {"HIST__ERRORS__PARTIAL_PAGE_ERRORS__CURRENT_THRUPUT",   "キャッシュで1秒当たり{0}の部分ページ・エラーが発生しました"},

        {"HIST__ERRORS__PARTIAL_PAGE_ERRORS__CURRENT_THRUPUT_clear",   "CLEARED - キャッシュで1秒当たり{0}の部分ページ・エラーが発生しました"},

        {"HIST__ERRORS__SITE_BUSY_ERRORS__CURRENT_THRUPUT",   "キャッシュで1秒当たり{0}のサイト・ビジー・エラーが発生しました"},

        {"HIST__ERRORS__SITE_BUSY_ERRORS__CURRENT_THRUPUT_clear",   "CLEARED - キャッシュで1秒当たり{0}のサイト・ビジー・エラーが発生しました"},

        {"HIST__INVALIDATION_REQUESTS__CURRENT_THRUPUT",   "キャッシュで1秒当たり{0}の無効化リクエストが発生しました"},

        {"HIST__INVALIDATION_REQUESTS__CURRENT_THRUPUT_clear",   "CLEARED - キャッシュで1秒当たり{0}の無効化リクエストが発生しました"},

        {"ResourceUsage_cpu_component",   "CPU使用率は{0}%です"},

        {"ResourceUsage_cpu_component_clear",   "CLEARED - CPU使用率は{0}%です"},

        {"ResourceUsage_memoryPercentage_component",   "メモリー使用率は{0}%です"},

        {"ResourceUsage_memoryPercentage_component_clear",   "CLEARED - メモリー使用率は{0}%です"},

        {"WEBCACHE_NONTIMEDHOST",  "時間設定のないホスト・メトリック"},

        {"REQUESTFAILURE",  "リクエスト失敗"},

        // Down message
        {"ADMIN_RESPONSE_STATUS_DOWN",  "Webキャッシュ管理プロセスは停止しています"},

        // Down message cleared
        {"ADMIN_RESPONSE_STATUS_DOWN_CLEAR",  "CLEARED - Webキャッシュ管理プロセスは停止しています"},

        {"CONFIG_FILES_LOCATION",  "構成ファイルの場所"},

        // Template name
        {"COMP_TEMPLATE_DEFAULT_ORACLE_WEBCACHE_NAME_ID",   "デフォルトのWebキャッシュ・テンプレート"},

        // Template description
        {"COMP_TEMPLATE_DEFAULT_ORACLE_WEBCACHE_DESC_ID", "Webキャッシュ・ターゲットに対するデフォルト構成比較テンプレート"},

        {"areFilesDumped",   "使用可能な構成ファイル"}

};

    /**
     * ListResourceBundle calls this once, on the first lookup, and copies the rows into its own
     * map. Later lookups do not read this array again.
     */
    @Override
    public Object[][] getContents()
    {
        // The shared static array is returned as it is. Each row's first element must be a String,
        // or loading the bundle fails with a ClassCastException.
        return contents;
    }
}
