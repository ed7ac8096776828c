/*
 * Builds a tag-namespace list query and checks its inputs as they arrive. Required values (agent
 * host, credential, compartment, region) add a name to the inherited missed-parameter set when
 * blank. Optional values (page, limit, sub-compartment flag) are normalised and put into
 * optionalQueryParams only when present. Callers test isMissingParameters, report
 * getMissedParametersErrormessage, and send getOptionalQueryParams with the request.
 */
package oracle.sysman.db.restfulapi.discovery.beans;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class GetOciTagNamespaceListRequest extends MinimalOCIRequest {

	private String ociNamedCredsStr;
	private String compartmentId;
	private String page;
	private Integer limit;
	private boolean includingSubcompartments;
	private String ociRegionName;
	private String missedParamsMsgPrefix = " One or more of following parameters are invalid: ";

	/**
	 * Keys are "page", "limit" and "isIncludingSubCompartments". A key is absent when its setter
	 * saw no value, and the flag key is always present after either constructor.
	 */
	protected Map<String, String> optionalQueryParams = new HashMap<>();

	public GetOciTagNamespaceListRequest(String agentHostName, String ociNamedCredsStr, String compartmentId,
			String ociRegionName, String page, Integer limit, boolean includeSubcompartments, String realmName) {

		setAgentHostName(agentHostName);
		setOciNamedCredsStr(ociNamedCredsStr);
		setCompartmentId(compartmentId);
		setOciRegionName(ociRegionName);
		setPage(page);
		setLimit(limit);
		setIncludingSubcompartments(includeSubcompartments);
		setRealmName(realmName);

	}

	/**
	 * Takes no compartment, so setCompartmentId is never called and no compartment entry is
	 * recorded. The sub-compartment flag is forced to true.
	 */
	public GetOciTagNamespaceListRequest(String agentHostName, String ociNamedCredsStr, String ociRegionName,
			String page, Integer limit, String realmName) {

		setAgentHostName(agentHostName);
		setOciNamedCredsStr(ociNamedCredsStr);
		setOciRegionName(ociRegionName);
		setPage(page);
		setLimit(limit);
		setIncludingSubcompartments(true);
		setRealmName(realmName);
	}

	public void setCompartmentId(String compartmentId) {
		if (StringUtils.isBlank(compartmentId)) {
			missedParameters.add("compartmentId");
		}
		this.compartmentId = compartmentId;
	}

	public String getCompartmentId() {
		return compartmentId;
	}

	public void setPage(String page) {
		if (StringUtils.isNotBlank(page)){
			this.page = page;
			optionalQueryParams.put("page", this.getPage());
		}
		else {
			// A blank page becomes "" and adds no query parameter.
			this.page ="";
		}
	}

	public String getPage() {
		return this.page;
	}

	public void setLimit(Integer limit) {
		if(limit != null){
			// Values outside 1..1000 become 1000: 0 and 5000 both give 1000, while 50 stays 50.
			this.limit = (1 <=limit && limit <=1000)? limit.intValue():1000;
			this.optionalQueryParams.put("limit", this.getLimit().toString());
		}
		else{
			// A null limit stays null, and no "limit" parameter is put.
			this.limit = limit;
		}

	}

	public Integer getLimit() {
		return limit;
	}

	public void setIncludingSubcompartments(boolean includingSubcompartments) {
		this.includingSubcompartments = includingSubcompartments;
		this.optionalQueryParams.put("isIncludingSubCompartments", Boolean.toString(this.isIncludingSubcompartments()));
	}

	public boolean isIncludingSubcompartments() {
		return includingSubcompartments;
	}

	public String getMissedParametersErrormessage() {
		return missedParamsMsgPrefix + String.join(", ", missedParameters);

	}

	public void setOciNamedCredsStr(String ociNamedCredsStr) {
		if (StringUtils.isBlank(ociNamedCredsStr)) {
			missedParameters.add("ORCL-EM-OCITARGET-AUTHORIZATION");
		}
		this.ociNamedCredsStr = ociNamedCredsStr;
	}

	public String getOciNamedCredsStr() {
		return ociNamedCredsStr;
	}

	/**
	 * Unlike the other setters, this one does not store a blank value, so the field stays null.
	 */
	private void setOciRegionName(String ociRegionName) {
		if (StringUtils.isBlank(ociRegionName)) {
			missedParameters.add("ociRegionName");
		} else {
			this.ociRegionName = ociRegionName;
		}
	}

	public String getOciRegionName() {
		return ociRegionName;
	}

	public Map<String, String> getOptionalQueryParams() {
		return optionalQueryParams;
	}

}
