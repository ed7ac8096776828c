/*
 * Client for the RUEI session diagnostics web service. Each method fills one request from its
 * arguments, sends it through the inherited execute with the RUEI id, and returns the response or
 * its unwrapped content, with no null check or no-data flag. getSessionsByDimLevels and
 * getColumnValues send either one emGuid or a guid list, depending on whether the RUEI version
 * sorts before 12.1.0.7. That version is read from the database once and cached in rueiVersion.
 */
package oracle.sysman.apm.ruei.ws.client.sesdiag;

import java.math.BigInteger;
import java.util.List;

import javax.xml.datatype.XMLGregorianCalendar;

import oracle.sysman.apm.ruei.ws.client.RUEIWSException;
import oracle.sysman.apm.ruei.ws.client.RueiServiceBase;
import oracle.sysman.apm.ruei.ws.types.common.ColumnFilter;
import oracle.sysman.apm.ruei.ws.types.sesdiag.AlertInfo;
import oracle.sysman.apm.ruei.ws.types.sesdiag.GetAlertInfoRequest;
import oracle.sysman.apm.ruei.ws.types.sesdiag.GetAlertInfoResponse;
import oracle.sysman.apm.ruei.ws.types.sesdiag.GetColumnValuesRequest;
import oracle.sysman.apm.ruei.ws.types.sesdiag.GetColumnValuesResponse;
import oracle.sysman.apm.ruei.ws.types.sesdiag.GetHTTPExchangeByDumpIDRequest;
import oracle.sysman.apm.ruei.ws.types.sesdiag.GetHTTPExchangeByDumpIDResponse;
import oracle.sysman.apm.ruei.ws.types.sesdiag.GetHitsRequest;
import oracle.sysman.apm.ruei.ws.types.sesdiag.GetHitsResponse;
import oracle.sysman.apm.ruei.ws.types.sesdiag.GetPagesRequest;
import oracle.sysman.apm.ruei.ws.types.sesdiag.GetSessionsRequest;
import oracle.sysman.apm.ruei.ws.types.sesdiag.GetSessionsResponse;
import oracle.sysman.apm.ruei.ws.types.sesdiag.GetUserFlowInstancesRequest;
import oracle.sysman.apm.ruei.ws.types.sesdiag.HitInfo;
import oracle.sysman.apm.ruei.ws.types.sesdiag.SessionInfo;
import oracle.sysman.apm.utils.APMUtils;
import oracle.sysman.emSDK.util.jdk.VersionUtil;

public class RueiSesdiagServiceClient extends RueiServiceBase {

	/**
	 * Null until the first getRueiVersion call, then fixed for the life of this client whatever
	 * rueiID later calls pass.
	 */
	private String rueiVersion;

	public RueiSesdiagServiceClient() {

		super("SesdiagService", "uxSesdiagService",
				"http://model.apm.sysman.oracle/");
	}

	public GetHTTPExchangeByDumpIDResponse getHTTPExchangeByDumpID(
			String dumpid, String id) throws RUEIWSException {

		GetHTTPExchangeByDumpIDRequest parameters = new GetHTTPExchangeByDumpIDRequest();

		parameters.setDumpID(dumpid);

		// The whole response object is returned, not a list unwrapped from it.
		GetHTTPExchangeByDumpIDResponse dump = (GetHTTPExchangeByDumpIDResponse) execute(
				parameters, GetHTTPExchangeByDumpIDResponse.class, id);

		return dump;
	}

	public List<SessionInfo> getSessionsByDimLevels(
			XMLGregorianCalendar periodMin, XMLGregorianCalendar periodMax,
			List<ColumnFilter> columnFilters, String id, List<String> emGuids)
			throws RUEIWSException {

		GetSessionsRequest sesReq = new GetSessionsRequest();

		sesReq.setPeriodFrom(periodMin);
		sesReq.setPeriodTo(periodMax);
		// A fixed cap of 30 sessions with no offset; callers cannot page through more.
		sesReq.setLimit(new BigInteger("30"));
		String targetVersion = "12.1.0.7";
		String currentVersion = getRueiVersion(id);
		boolean versionBefore = VersionUtil.compareVersions(currentVersion,
				targetVersion, 4) < 0;
		if (versionBefore) {
			// Older versions get only the first guid; a null or empty list sends none.
			if (emGuids != null && !emGuids.isEmpty()) {
				String emGuid = emGuids.get(0);
				sesReq.setEmGuid(emGuid);
			}
		} else {
			sesReq.setEmGuids(emGuids);
		}
		// Null filters are skipped; otherwise they are appended to the request's own filter list.
		if (null != columnFilters) {
			sesReq.getColumnFilters().addAll(columnFilters);
		}
		
		GetSessionsResponse sesRep = (GetSessionsResponse) execute(sesReq,
				GetSessionsResponse.class, id);

		return sesRep.getReturn();
	}
	
	
	public List<SessionInfo> getUserFlowInstances(XMLGregorianCalendar periodMin,
			XMLGregorianCalendar periodMax, int userFlowID, int stepID, int offset, int limit, String id)
			throws RUEIWSException {

		GetUserFlowInstancesRequest sesReq = new GetUserFlowInstancesRequest();

		sesReq.setPeriodFrom(periodMin);
		sesReq.setPeriodTo(periodMax);
		// Offset and limit pass through unchecked, so negative values reach the service as they
		// are.
		sesReq.setLimit(BigInteger.valueOf(limit));
		sesReq.setOffset(BigInteger.valueOf(offset));
		sesReq.setUserFlowID(userFlowID);
		sesReq.setStepID(stepID);
		// User-flow instances come back in the same GetSessionsResponse type that
		// getSessionsByDimLevels uses.
		GetSessionsResponse sesRep = (GetSessionsResponse) execute(sesReq,
				GetSessionsResponse.class, id);

		return sesRep.getReturn();
	}	

	public SessionInfo getSessionInfoBySessionID(String sessionID,
			XMLGregorianCalendar periodMin, XMLGregorianCalendar periodMax,
			int offset, int limit, Boolean includeSpurious,String id) throws RUEIWSException {

		GetPagesRequest param = new GetPagesRequest();

		// includeSpurious is boxed and may be null; it is set on the request unchanged.
		param.setIncludeSpurious(includeSpurious);
		param.setPeriodFrom(periodMin);
		param.setPeriodTo(periodMax);
		param.setSessionID(sessionID);
		// Formatting with %d and parsing back gives the same value as BigInteger.valueOf, for
		// example 25 gives "25" and then 25.
		param.setLimit(new BigInteger(String.format("%d", limit)));
		param.setOffset(new BigInteger(String.format("%d", offset)));

		// The reply is cast straight to SessionInfo rather than unwrapped from a response wrapper.
		SessionInfo si = (SessionInfo) execute(param, SessionInfo.class, id);

		return si;
	}

	public List<HitInfo> getHitsInfoByPageId(Float loadTime, String pageId, XMLGregorianCalendar periodMin, String id)
			throws RUEIWSException {

		GetHitsRequest hitsRequest = new GetHitsRequest();

		// Only the period start is sent; this request has no period end.
		hitsRequest.setPeriodFrom(periodMin);
		hitsRequest.setPageID(pageId);
		// loadTime is multiplied by 1000, so 1.25 becomes 1250.0; a null loadTime throws
		// NullPointerException while unboxing, before any request is sent.
		hitsRequest.setLoadTime(loadTime * 1000);

		GetHitsResponse hitsResp = (GetHitsResponse) execute(hitsRequest,
				GetHitsResponse.class, id);

		return hitsResp.getReturn();
	}

	public List<String> getColumnValues(String column, XMLGregorianCalendar periodMin,
			XMLGregorianCalendar periodMax,  String id,
			List<String> emGuids, String value, String usage) throws RUEIWSException {

		GetColumnValuesRequest request = new GetColumnValuesRequest();

		request.setColumn(column);
		request.setPeriodFrom(periodMin);
		request.setPeriodTo(periodMax);
		request.setValue(value);
		request.setUsage(usage);
		String targetVersion = "12.1.0.7";
		String currentVersion = getRueiVersion(id);
		boolean versionBefore = VersionUtil.compareVersions(currentVersion,
				targetVersion, 4) < 0;
		if (versionBefore) {
			//emGuids could be null or empty
			String emGuid = (emGuids != null && !emGuids.isEmpty()) ? emGuids.get(0) : null;
			if (emGuid != null) {
				request.setEmGuid(emGuid);
			} 
		} else {
			request.setEmGuids(emGuids);
		}
		GetColumnValuesResponse response = (GetColumnValuesResponse) execute(
				request, GetColumnValuesResponse.class, id);

		return response.getColumnValues();
	}
	
	public AlertInfo getAlertInfo(String alertId, String rueiId,String emGuid) throws RUEIWSException {
		GetAlertInfoRequest request = new GetAlertInfoRequest();
		request.setAlertID(alertId);
		// The single emGuid string goes to setEmGuids whatever the RUEI version, with no version
		// check here.
		request.setEmGuids(emGuid);
		
		GetAlertInfoResponse response = (GetAlertInfoResponse) execute(request, GetAlertInfoResponse.class, rueiId);
		return response.getReturn();
	}
	
	
	public String getRueiVersion(String rueiID) {
		// Only the first call queries the database; later calls return the cached value even for a
		// different rueiID.
		if (rueiVersion == null) {
			//Get ruei version from db. rueiID is second param to this call
			rueiVersion = APMUtils.getVersionFromDB("oracle_ruei_sys", rueiID);
			rueiVersion = rueiVersion == null ? "12.1.0.6"
					: rueiVersion;
		}
		return rueiVersion;
	}
}
