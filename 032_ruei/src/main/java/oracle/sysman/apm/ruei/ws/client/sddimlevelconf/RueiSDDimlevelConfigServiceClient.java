/*
 * Wraps the SD dimlevel configuration service of a RUEI instance. Each read method builds one
 * request, sends it through the inherited execute with the RUEI id, and returns the response's
 * list. When that list is null, the method sets the no-data-is-error flag, logs a warning and
 * still returns null. The update methods send the match type, subtype and names, and ignore the
 * response. getSearchColumnsInfo sends either one guid or a list of guids depending on the RUEI
 * version, which is read from the database once and cached in rueiVersion.
 */
package oracle.sysman.apm.ruei.ws.client.sddimlevelconf;

import java.util.List;

import oracle.sysman.apm.ruei.ws.client.RUEIWSException;
import oracle.sysman.apm.ruei.ws.client.RueiServiceBase;
import oracle.sysman.apm.ruei.ws.types.sddimlevelconf.GetColumnsByMatchTypeAndSubType;
import oracle.sysman.apm.ruei.ws.types.sddimlevelconf.GetColumnsByMatchTypeAndSubTypeResponse;
import oracle.sysman.apm.ruei.ws.types.sddimlevelconf.GetDimlevelsByMatchTypeAndSubType;
import oracle.sysman.apm.ruei.ws.types.sddimlevelconf.GetDimlevelsByMatchTypeAndSubTypeResponse;
import oracle.sysman.apm.ruei.ws.types.sddimlevelconf.GetMatchTypeInfo;
import oracle.sysman.apm.ruei.ws.types.sddimlevelconf.GetMatchTypeInfoResponse;
import oracle.sysman.apm.ruei.ws.types.sddimlevelconf.GetSearchColumnsInfo;
import oracle.sysman.apm.ruei.ws.types.sddimlevelconf.GetSearchColumnsInfoResponse;
import oracle.sysman.apm.ruei.ws.types.sddimlevelconf.MatchTypeInfo;
import oracle.sysman.apm.ruei.ws.types.sddimlevelconf.SDColumnInfo;
import oracle.sysman.apm.ruei.ws.types.sddimlevelconf.SDDimlevelInfo;
import oracle.sysman.apm.ruei.ws.types.sddimlevelconf.SearchDescriptorInfo;
import oracle.sysman.apm.ruei.ws.types.sddimlevelconf.UpdateColumns;
import oracle.sysman.apm.ruei.ws.types.sddimlevelconf.UpdateColumnsResponse;
import oracle.sysman.apm.ruei.ws.types.sddimlevelconf.UpdateDimlevels;
import oracle.sysman.apm.ruei.ws.types.sddimlevelconf.UpdateDimlevelsResponse;
import oracle.sysman.apm.utils.APMUtils;
import oracle.sysman.emSDK.util.jdk.VersionUtil;

public class RueiSDDimlevelConfigServiceClient extends RueiServiceBase {

	/**
	 * Stays null until the first getRueiVersion call, then stays fixed for this client instance
	 * whatever rueiID later calls pass.
	 */
	private String rueiVersion;

	public RueiSDDimlevelConfigServiceClient() {
		super("SDDimlevelConfigService", "uxSDDimlevelConfigService",
				"http://model.apm.sysman.oracle/");
	}

	public List<MatchTypeInfo> getMatchTypeInfo(String id)
			throws RUEIWSException {

		GetMatchTypeInfo request = new GetMatchTypeInfo();

		// The request carries no fields, so the RUEI id alone decides which instance answers.
		GetMatchTypeInfoResponse response = (GetMatchTypeInfoResponse) execute(
				request, GetMatchTypeInfoResponse.class, id);

		List<MatchTypeInfo> matchInfo = response.getReturn();
		// The null list is passed back unchanged rather than replaced by an empty one, so callers
		// must check for null.
		if (matchInfo == null) {
			setNoDataIsError(true);
			getLog().warning("Problem contacting RUEI webservice: "+ getServiceName());
		}

		return matchInfo;
	}

	@Deprecated
	public List<SDDimlevelInfo> getDimlevelList(String matchType,
			String matchSubType, String id) throws RUEIWSException {

		GetDimlevelsByMatchTypeAndSubType request = new GetDimlevelsByMatchTypeAndSubType();

		request.setMatchType(matchType);
		request.setMatchSubType(matchSubType);

		GetDimlevelsByMatchTypeAndSubTypeResponse response = (GetDimlevelsByMatchTypeAndSubTypeResponse) execute(
				request, GetDimlevelsByMatchTypeAndSubTypeResponse.class, id);

		List<SDDimlevelInfo> dimlevelInfo = response.getReturn();
		if (dimlevelInfo == null) {
			setNoDataIsError(true);
			getLog().warning("Problem contacting RUEI webservice: "+ getServiceName());
		}

		return dimlevelInfo;
	}

	public List<SDColumnInfo> getColumnList(String matchType,
			String matchSubType, String id) throws RUEIWSException {

		GetColumnsByMatchTypeAndSubType request = new GetColumnsByMatchTypeAndSubType();

		request.setMatchType(matchType);
		request.setMatchSubType(matchSubType);

		GetColumnsByMatchTypeAndSubTypeResponse response = (GetColumnsByMatchTypeAndSubTypeResponse) execute(
				request, GetColumnsByMatchTypeAndSubTypeResponse.class, id);

		List<SDColumnInfo> columnInfo = response.getReturn();
		if (columnInfo == null) {
			setNoDataIsError(true);
			getLog().warning("Problem contacting RUEI webservice: "+ getServiceName());
		}

		return columnInfo;
	}

	public List<SearchDescriptorInfo> getSearchColumnsInfo(String id,
			List<String> emGuids, boolean instance)
			throws RUEIWSException {

		GetSearchColumnsInfo request = new GetSearchColumnsInfo();

		request.setIncludeInstance(instance);
		String targetVersion = "12.1.0.7";
		String currentVersion = getRueiVersion(id);
		boolean versionBefore = VersionUtil.compareVersions(currentVersion,
				targetVersion, 4) < 0;
		if (versionBefore) {
			// older RUEI versions accept only a single emGuid
			if (emGuids != null && !emGuids.isEmpty()) {
				String emGuid = emGuids.get(0);
				request.setEmGuid(emGuid);
			}
		} else {
			// The list is passed on as given, including null.
			request.setEmGuids(emGuids);
		}

		GetSearchColumnsInfoResponse response = (GetSearchColumnsInfoResponse) execute(
				request, GetSearchColumnsInfoResponse.class, id);

		List<SearchDescriptorInfo> searchDescriptorInfo = response
				.getReturn();
		if (searchDescriptorInfo == null) {
			setNoDataIsError(true);
			getLog().warning("Problem contacting RUEI webservice: "+ getServiceName());
		}

		return searchDescriptorInfo;
	}
	
	@Deprecated
	public void updateDimlevelList(String matchType, String matchSubType,
			List<String> dimlevelList, String id) throws RUEIWSException {

		UpdateDimlevels request = new UpdateDimlevels();

		request.setMatchType(matchType);
		request.setMatchSubType(matchSubType);
		// A null dimlevelList makes addAll throw NullPointerException before any request is sent.
		request.getDimlevelList().addAll(dimlevelList);

		execute(request, UpdateDimlevelsResponse.class, id);
	}

	public void updateColumnList(String matchType, String matchSubType,
			List<String> columnList, String id) throws RUEIWSException {

		UpdateColumns request = new UpdateColumns();

		request.setMatchType(matchType);
		request.setMatchSubType(matchSubType);
		// A null columnList fails the same way here, before execute is reached.
		request.getColumnList().addAll(columnList);

		// The response is discarded, so errors reach the caller only as a RUEIWSException from
		// execute.
		execute(request, UpdateColumnsResponse.class, id);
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
