/*
 * Korean texts for the JobTracker target, loaded by ResourceBundle.getBundle for Korean locales
 * through the _ko suffix. Keys not present here resolve through the parent bundle.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

public class oracle_hadoop_jobtrackerMsg_ko extends ListResourceBundle
{
  /**
   * Returns the static array ListResourceBundle uses to build its lookup map.
   */
  @Override
  public Object[][] getContents(){
    return contents;
  } 
  
  /**
   * Status texts write both particle forms after {0}, such as 은(는), so they read correctly
   * whatever name is substituted; formatting the clear text with jt1 gives jt1이(가) 작동 중입니다.
   */
  static final Object[][] contents = 
  {
    {"hadoop_jobtracker_response","응답"},		
    {"oracle_hadoop_jobtracker","Hadoop JobTracker"},	
    {"metric_url","REST Fetchlet 기본 URL"},
    {"metric_metadata","REST Fetchlet 리소스 메타데이터"},
    {"cm_url","Cloudera Manager URL"},
    {"hadoop_jobtracker_rolestate","롤 상태"},
    {"cm_cred_type","Cloudera Manager 인증서 유형"},
    {"hadoop_jobtracker_status","상태"},
    {"oracle_hadoop_jobtracker_response_status","{0}은(는) 네트워크를 통해 접근할 수 없거나 작동이 중지되었거나 존재하지 않습니다."},
    {"oracle_hadoop_jobtracker_response_status_clear","{0}이(가) 작동 중입니다."},
    {"service_role","롤"},
    {"cloudera_event_id","이벤트 ID"},
    {"cloudera_event_content","이벤트 내용"},
    {"event_severity","심각도"},
    {"event_url","URL"},
    {"cmClusterName","Hadoop 클러스터 이름"},
    {"cloudera_events","Cloudera Manager 이벤트"},
    {"hadoop_service","서비스"},
    {"cmServiceName","서비스 이름"},
    {"occupied_map_slots","사용된 맵 슬롯"},
    {"occupied_reduce_slots","사용된 감소 슬롯"},
    {"cmTargetName","Cloudera Manager 대상 이름"},
    {"job_tracker_alert_rate","작업 추적기 경보 비율"},    
    {"cloudera_jobtracker_metrics","JobTracker 측정항목"},
    {"cloudera_event_msg","Cloudera 메시지: {0}. 자세한 내용: {1}"}
};

}
