/*
 * Japanese texts for the JobTracker target, picked by ResourceBundle.getBundle for Japanese
 * locales through the _ja suffix. Missing keys fall through to the parent bundle.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

public class oracle_hadoop_jobtrackerMsg_ja extends ListResourceBundle
{
  /**
   * Returns the static table read by ListResourceBundle to fill its lookup map.
   */
  @Override
  public Object[][] getContents(){
    return contents;
  } 
  
  /**
   * The {0} slot sits at the start of the status texts because the Japanese sentence puts the
   * subject first; formatting the clear text with jt1 gives jt1は起動しています。
   */
  static final Object[][] contents = 
  {
    {"hadoop_jobtracker_response","レスポンス"},		
    {"oracle_hadoop_jobtracker","Hadoop JobTracker"},	
    {"metric_url","REST FetchletベースURL"},
    {"metric_metadata","REST Fetchletリソース・メタデータ"},
    {"cm_url","Cloudera ManagerのURL"},
    {"hadoop_jobtracker_rolestate","ロール状態"},
    {"cm_cred_type","Cloudera Managerの資格証明タイプ"},
    {"hadoop_jobtracker_status","ステータス"},
    {"oracle_hadoop_jobtracker_response_status","{0}はネットワーク上で到達不可であるか、停止しているか、存在していません。"},
    {"oracle_hadoop_jobtracker_response_status_clear","{0}は起動しています。"},
    {"service_role","ロール"},
    {"cloudera_event_id","イベントID"},
    {"cloudera_event_content","イベント・コンテンツ"},
    {"event_severity","重大度"},
    {"event_url","URL"},
    {"cmClusterName","Hadoopクラスタ名"},
    {"cloudera_events","Cloudera Mangerイベント"},
    {"hadoop_service","サービス"},
    {"cmServiceName","サービス名"},
    {"occupied_map_slots","占有されているマップ・スロット"},
    {"occupied_reduce_slots","占有されている削減スロット"},
    {"cmTargetName","Cloudera Managerのターゲット名"},
    {"job_tracker_alert_rate","ジョブ・トラッカのアラート率"},    
    {"cloudera_jobtracker_metrics","JobTrackerメトリック"},
    {"cloudera_event_msg","Clouderaメッセージ: {0}。詳細は次を参照してください: {1}"}
};

}
