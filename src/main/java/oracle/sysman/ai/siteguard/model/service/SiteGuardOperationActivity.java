package oracle.sysman.ai.siteguard.model.service;

import java.util.List;
import java.util.Map;

import oracle.sysman.ai.siteguard.model.exception.OperationException;
import oracle.sysman.ai.siteguard.pojo.db.OperationType;
import oracle.sysman.ai.siteguard.pojo.plan.OperationActivity;

/**
 * The Interface SiteGuardOperationActivity.
 */
public interface SiteGuardOperationActivity {

	/**
	 * To get operation logs
	 * 
	 * @param opReportId
	 * @return
	 * @throws OperationException
	 */
	public List<OperationActivity> getOperationLogs(String opReportId) throws OperationException;
	
	/**
	 * To get health check report
	 * 
	 * @param operationType
	 * @param opActJSON
	 * @return
	 * @throws Exception
	 */
	public List<OperationActivity> getHealthCheckReport(OperationType operationType, Map<String, String> opActJSON) throws Exception;
}
