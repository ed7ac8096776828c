/*
 * Supplies Japanese display names and descriptions for security classes, privileges and roles.
 * They cover chargeback, consolidation planning, the performance warehouse and event management,
 * each keyed by an identifier string that callers resolve at runtime. The class is a
 * ListResourceBundle, so callers reach it through ResourceBundle.getBundle with a Japanese locale
 * rather than constructing it directly. The bundle asks getContents for the key/value table and
 * answers getString or getObject lookups from it. Most entries come in pairs: a short name under
 * one key and a longer sentence under a matching key with a desc or descr marker, and each member
 * of a pair is looked up on its own.
 */
package oracle.sysman.cat.rsc;

import java.util.ListResourceBundle;

/**
 * ResourceBundle.getBundle finds this class by the _ja suffix on the base name and creates it
 * through the implicit public no-argument constructor, so the class must stay public and keep such
 * a constructor. A key absent from this table makes the lookup continue to the less specific
 * bundle for the same base name when one is loaded as its parent; if no bundle in the chain has
 * the key, getString throws MissingResourceException.
 */
public class CatSecurityMsg_ja extends ListResourceBundle {

	/**
	 * Each row is a two-element {key, value} array: the key is the String passed to getString and
	 * the value is the text returned, so getString("assign_cba_plan_nlsid") yields
	 * チャージバック・プランの割当て. Keys match case-sensitively, so the upper-case
	 * MANAGE_EVENT_ANY_OMS_TGT_DESCR_NLSID row stays separate from the lower-case
	 * manage_event_any_oms_tgt_desc_nlsid row even though both carry the same sentence. Values
	 * split with + are folded at compile time into one String, so
	 * chargeback_consolidation_sec_class_desc_nlsid is "Enterprise Manager" joined with no space
	 * to the Japanese text that follows. Row order does not affect lookups, but a key given twice
	 * would leave only one of its values reachable.
	 */
	static final Object[][] contents = {
	    
	    //Added for Chargeback and Consolidation
	     {
		"chargeback_consolidation_sec_class_nlsid", "チャージバックと統合" }
	    , {
		"chargeback_consolidation_sec_class_desc_nlsid",
		"Enterprise Manager"
			+ "機能を拡張して、構成とリソース使用状況に基づくターゲットの"
			+ "チャージバックと統合を可能にします" }
		    
	    
	    , {
		"manage_any_consumer_nlsid",
		"チャージバック・コンシューマの管理" }
	    , {
		"manage_any_consumer_desc_nlsid",
		"チャージバック・コンシューマを管理する機能。" }
	    , {
		"view_any_consumer_nlsid",
		"チャージバック・コンシューマの表示" }
	    , {
		"view_any_consumer_desc_nlsid",
		"チャージバック・コンシューマを表示する機能。" }
	    , {
		"assign_cba_plan_nlsid",
		"チャージバック・プランの割当て" }
	    , {
		"assign_cba_plan_desc_nlsid",
		"ターゲットにチャージバック・プランを割り当てる機能。" }
	    , {
		"assign_cba_usage_nlsid",
		"チャージバック使用量の割当て" }
	    , {
		"assign_cba_usage_desc_nlsid",
		"コンシューマにチャージバック使用量を割り当てる機能。" }
	    , {
		"view_any_chargeplan_nlsid",
		"任意のチャージバック・プランの表示" }
	    , {
		"view_any_chargeplan_desc_nlsid",
		"すべてのチャージバック・プランを表示する機能。" }
	    , {
		"manage_chargeback_plan_nlsid",
		"チャージバック・プランの管理" }
	    , {
		"manage_chargeback_plan_desc_nlsid",
		"チャージバック・プランを管理する機能。" }
		    
	    , {
		"em_cba_admin_oob_desc_nlsid",
		"チャージバック・オブジェクトを管理するためのロール。"
			+ "チャージバック・プラン、チャージバック・コンシューマの作成と表示、"
			+ "チャージバック使用量の割当て、およびCaTターゲットの表示を可能にします。" }
	    // "Role to manage chargeback objects. Enables creation &display of
	    // chargeback plans, chargeback consumers, assignment of
	    // chargeback usage, and display of CaT targets."
	    , {
		"add_chargeback_target_nlsid",
		"チャージバック・ターゲットの追加" }
	    , {
		"add_chargeback_target_desc_nlsid",
		"ターゲットをチャージバックに追加する機能。" }
	     // "Capability to Add Targets to Chargeback."
	    
	    // CaT target role definitions
	    , {
		"view_cat_target_nlsid",
		"チャージバックと統合のターゲットの表示" }
	    , {
		"view_cat_target_desc_nlsid",
		"チャージバックと統合プランナ/ワークベンチのターゲットを表示する機能。" }
	    , {
		"view_any_cat_target_nlsid",
		"任意のチャージバックと統合のターゲットの表示" }
	    , {
		"view_any_cat_target_desc_nlsid",
		"任意のチャージバックと統合プランナ/ワークベンチのターゲットを表示する機能。" }
	    , {
		"manage_cat_target_nlsid",
		"チャージバックと統合のターゲットの管理" }
	    , {
		"manage_cat_target_desc_nlsid",
		"チャージバックと統合プランナ/ワークベンチのターゲットを管理する機能。" }
            
		
	    // Consolidation role definitions
	    , {
		"view_any_consolidation_plan_nlsid",
		"任意の統合プランの表示" }
	    , {
		"view_any_consolidation_plan_desc_nlsid",
		"統合プランナ/ワークベンチのプランを表示する機能。" }
	    // Manage Consolidation Project role privilege
	    , {
		"manage_any_consolidation_project_nlsid",
		"統合プロジェクトの管理" }
	    , {
		"manage_any_consolidation_project_desc_nlsid",
		"統合プランナ/ワークベンチのプロジェクトを管理する機能。" }
	     // Manage Consolidation Plan role privilege
	    , {
		"manage_any_consolidation_plan_nlsid",
		"統合プランの管理" }
	    , {
		"manage_any_consolidation_plan_desc_nlsid",
		"統合プランナ/ワークベンチのプランを管理する機能。" }
	    // View Consolidation Project role privilege
	    , {
		"view_any_consolidation_project_nlsid",
		"任意の統合プロジェクトの表示" }
	    , {
		"view_any_consolidation_project_desc_nlsid",
		"任意の統合プランナ/ワークベンチのプロジェクトを表示する機能。" }
	    // OOB role
	    , {
		"em_cpa_admin_oob_desc_nlsid",
		"統合オブジェクトを管理するためのロール。統合プラン、統合プロジェクトの作成と表示、および"
			+ "CaTターゲットの表示を可能にします。" }
		    
	    , {
		"setup_cat_nlsid",
		"チャージバックと統合プランナ/ワークベンチの設定" }

            , {
                "setup_cat_desc_nlsid",
                "チャージバックと統合プランナ/ワークベンチの設定を変更する機能。" }

            , {
                "manage_any_cat_target_desc_nlsid",
                "任意のチャージバックと統合プランナ/ワークベンチのターゲットを管理する機能。" }

            , {
                "manage_any_cat_target_nlsid",
                "任意のチャージバックと統合のターゲットの管理" }


            // Enterprise Performance Warehouse security class and privileges
            , {
                "awr_warehouse_sec_class_nlsid",
                "エンタープライズ・パフォーマンス・ウェアハウス" }

            , {
                "awr_warehouse_sec_class_desc_nlsid",
                "Enterprise Manager機能を拡張して、リソース使用状況に基づくEMターゲットの傾向表示を可能にします。" }

            , {
                "view_awr_source_nlsid",
                "エンタープライズ・パフォーマンス・ウェアハウス・ソースの表示" }               

            , {
                "view_awr_source_desc_nlsid",
                "エンタープライズ・パフォーマンス・ウェアハウスのソース・データベースを表示する機能" }          

            , {
                "get_warehouse_cred_desc_nlsid",
                "エンタープライズ・パフォーマンス・ウェアハウス資格証明情報を取得する機能" }

            , {
                "get_warehouse_cred_nlsid",
                "エンタープライズ・パフォーマンス・ウェアハウス資格証明情報の取得" }

            , {
                "admin_warehouse_desc_nlsid",
                "エンタープライズ・パフォーマンス・ウェアハウスを管理する機能。" }

            , {
                "admin_warehouse_nlsid",
                "エンタープライズ・パフォーマンス・ウェアハウスの管理" }

            , {
                "manage_any_awr_warehouse_desc_nlsid",
                "任意のエンタープライズ・パフォーマンス・ウェアハウス・データベース・ソース・ターゲットを管理する機能。" }

            , {
                "manage_any_awr_warehouse_nlsid",
                "任意のエンタープライズ・パフォーマンス・ウェアハウス・ソース・ターゲットの管理" }

            , {
                "manage_awr_warehouse_desc_nlsid",
                "エンタープライズ・パフォーマンス・ウェアハウス・データベース・ソース・ターゲットを管理する機能。" }

            , {
                "manage_awr_warehouse_nlsid",
                "エンタープライズ・パフォーマンス・ウェアハウス・ソース・ターゲットの管理" }

            , {
                "view_any_awr_warehouse_nlsid",
                "任意のエンタープライズ・パフォーマンス・ウェアハウス・ソースの表示" }

            , {
                "view_any_awr_warehouse_desc_nlsid",
                "任意のエンタープライズ・パフォーマンス・ウェアハウス・データベース・ソース・ターゲットを表示する機能。" }

            , {
                "view_any_awr_warehouse_src_desc_nlsid",
                "エンタープライズ・パフォーマンス・ウェアハウスの任意のソース・ターゲットを表示する機能" }

            , {
                "view_any_awr_warehouse_src_nlsid",
                "任意のエンタープライズ・パフォーマンス・ウェアハウス・ソース・ターゲットの表示" }

            , {
                "add_any_source_desc_nlsid",
                "エンタープライズ・パフォーマンス・ウェアハウスに任意のデータベース・ソースを追加する機能。" }

            , {
                "add_any_source_nlsid",
                "エンタープライズ・パフォーマンス・ウェアハウスへの任意のデータベース・ソースの追加" }

            , {
                "manage_any_awr_data_desc_nlsid",
                "エンタープライズ・パフォーマンス・ウェアハウスのソース・ターゲットとして任意のターゲットを導入するのに必要な権限" }

            , {
                "manage_any_awr_data_nlsid",
                "エンタープライズ・パフォーマンス・ウェアハウスの任意のターゲットの管理" }

            , {
                "manage_awr_data_desc_nlsid",
                "エンタープライズ・パフォーマンス・ウェアハウスのソース・ターゲットとして任意のターゲットを導入するのに必要な権限" }

            , {
                "manage_awr_data_nlsid",
                "エンタープライズ・パフォーマンス・ウェアハウスのターゲットの管理" }

            , {
                "grant_warehouse_priv_desc_nlsid",
                "任意のエンタープライズ・パフォーマンス・ウェアハウス権限をEMユーザーに付与する機能" }

            , {
                "grant_warehouse_priv_nlsid",
                "任意のエンタープライズ・パフォーマンス・ウェアハウス権限の付与" }

            // CBA OOB role privileges
            , {
                "manage_any_cba_data_desc_nlsid",
                "チャージバック・アプリケーション・スコープ内の任意のターゲットを有効にするのに必要な権限" }

            , {
                "manage_any_cba_data_nlsid",
                "チャージバック・アプリケーションの任意のターゲットの管理" }               

            , {
                "manage_cba_data_desc_nlsid",
                "チャージバック・アプリケーション・スコープ内のターゲットを有効にするのに必要な権限" }

            , {
                "manage_cba_data_nlsid",
                "チャージバック・アプリケーションのターゲットの管理"}

            // CPA OOB role privileges
            , {
                "manage_any_cpa_data_desc_nlsid",
                "統合プランナ/ワークベンチ・アプリケーション・スコープ内の任意のターゲットを有効にするのに必要な権限" }

            , {
                "manage_any_cpa_data_nlsid",
                "統合プランナ/ワークベンチ・アプリケーションの任意のターゲットの管理" }               

            , {
                "manage_cpa_data_desc_nlsid",
                "統合プランナ/ワークベンチ・アプリケーション・スコープ内のターゲットを有効にするのに必要な権限" }

            , {
                "manage_cpa_data_nlsid",
                "統合プランナ/ワークベンチ・アプリケーションのターゲットの管理"}

            // Event privileges
            , {
                "manage_event_any_oms_tgt_desc_nlsid",
                "すべてのOracle Management Serviceターゲットに対するイベントを管理する機能"}

            , {
                "manage_event_any_oms_tgt_disp_nlsid",
                "任意のOracle Management Serviceターゲットに対するイベントの管理"}

            , {
                "MANAGE_EVENT_ANY_OMS_TGT_DESCR_NLSID",
                "すべてのOracle Management Serviceターゲットに対するイベントを管理する機能"}              
            
            , {
                    "MANAGE_EVENT_ANY_OMS_TGT_DISPL_NLSID",
                    "任意のOracle Management Serviceターゲットに対するイベントの管理"}
            
            , {
                    "SUBMIT_CBA_DATA_COLL_JOB_DESC_NLSID",
                    "オンデマンド・データ収集ジョブの発行または任意のチャージバック・データ収集ジョブの表示を行う機能"} 
           
            , {
                    "SUBMIT_CBA_DATA_COLL_JOB_DISP_NLSID",
                    "オンデマンド・チャージバック・データ収集ジョブの発行"}

            , {
                    "VIEW_CBA_DATA_COLL_JOB_DESC_NLSID",
                    "任意のチャージバック・データ収集ジョブを表示する機能"}              
            
            , {
                    "VIEW_CBA_DATA_COLL_JOB_DISP_NLSID",
                    "チャージバック・データ収集ジョブの表示"}
	};


    /**
     * Returns the shared static array itself rather than a copy. ListResourceBundle reads it when
     * it builds its internal lookup table on the first lookup and then answers from that table, so
     * changes made to the array after the first lookup are not seen by the bundle.
     */
    @Override
    public Object[][] getContents()
    {
        // A row added to contents needs no other registration, because the bundle derives its
        // whole key set from this array, including what getKeys and keySet report.
        return contents;
    }
}
