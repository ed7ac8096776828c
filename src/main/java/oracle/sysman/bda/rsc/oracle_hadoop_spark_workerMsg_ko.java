package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

public class oracle_hadoop_spark_workerMsg_ko extends ListResourceBundle
{
	/**
	 * The {0} slot in the two response_status rows takes the name of the thing being reported, and
	 * in threshold_metric_msg it is the first of two arguments. For example, threshold_metric_msg
	 * with A and B gives "A(초당)이(가) B입니다.". Korean particles such as 은(는) are written in both
	 * forms because the argument is not known in advance.
	 */
	static final Object[][] contents = new Object[][]
	{
		new Object[] {"oracle_hadoop_spark_worker", 					"Spark 작업자"}, 
		new Object[] {"metric_url", 									"REST Fetchlet 기본 URL"},
		new Object[] {"oracle_hadoop_spark_worker_response", 			"응답"},
		new Object[] {"oracle_hadoop_spark_worker_state", 				"서비스 상태"},
		new Object[] {"oracle_hadoop_spark_worker_status", 				"상태"},    
		new Object[] {"cm_url", 										"Cloudera Manager URL"},
		new Object[] {"metric_metadata",								"REST Fetchlet 리소스 메타데이터"},
		new Object[] {"cm_cred_type",									"Cloudera Manager 인증서 유형"},
		new Object[] {"cmTargetName",									"Cloudera Manager 대상 이름"},
		new Object[] {"oracle_hadoop_spark_worker_response_status",		"{0}은(는) 네트워크를 통해 접근할 수 없거나 작동이 중지되었거나 존재하지 않습니다."},
		new Object[] {"oracle_hadoop_spark_worker_response_status_clear","{0}이(가) 작동 중입니다." },
		new Object[] {"service_role",									"롤"},
		new Object[] {"cloudera_event_id",								"이벤트 ID"}, 
		new Object[] {"cloudera_event_content",							"이벤트 내용"},
		new Object[] {"event_severity",									"심각도"},	
		new Object[] {"event_url",										"URL"},
		new Object[] {"cmClusterName",									"Hadoop 클러스터 이름" },  
		new Object[] {"cloudera_events", 								"Cloudera Manager 이벤트"},
		new Object[] {"hadoop_service", 								"서비스"}, 
		new Object[] {"cmServiceName", 									"서비스 이름"},
		new Object[] {"cloudera_event_msg",								"Cloudera 메시지: {0}. 자세한 내용: {1}"},
		new Object[] {"alerts_rate", 									"경보"},
		new Object[] {"cpu_system_rate",								"총 시스템 CPU"},
		new Object[] {"cpu_user_rate", 									"총 CPU 사용자 시간"},
		new Object[] {"events_critical_rate", 							"위기 이벤트"},
		new Object[] {"events_important_rate", 							"중요 이벤트"},
		new Object[] {"events_informational_rate",						"정보 이벤트"},
		new Object[] {"threshold_metric_msg", 							"{0}(초당)이(가) {1}입니다."}
	};
    
    /**
     * Hands back the static table unchanged. The lookup map is built from it lazily and only once
     * per bundle instance, so changes made to the array after the first lookup are not seen
     * through getString.
     */
    public Object[][] getContents() 
    {
    	return contents;
    }  
}
