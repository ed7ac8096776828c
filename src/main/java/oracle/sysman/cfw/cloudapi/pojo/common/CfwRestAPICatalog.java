/*
 * Describes one catalog section: a resource name, the list of API entries under it and a
 * totalResults count kept as a separate field. Nothing here ties totalResults to the list size, so
 * callers must set both.
 */
package oracle.sysman.cfw.cloudapi.pojo.common;

import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "cfwRestAPICatalog")
@JsonPropertyOrder({"catalog", "totalResults", "restAPIs"})
public class CfwRestAPICatalog extends CfwRESTfulResource {

	private String resource;
	private List<CfwRestAPICatalogEntity> apis;
	private Integer totalResults;

	public CfwRestAPICatalog() {
		super();
	}

	public void setTotalResults(Integer totalResults) {
		this.totalResults = totalResults;
	}

	public Integer getTotalResults() {
		return totalResults;
	}

	public void setApis(List<CfwRestAPICatalogEntity> restAPIs) {
		this.apis = restAPIs;
	}

	public List<CfwRestAPICatalogEntity> getApis() {
		return apis;
	}

	public void setResource(String entity) {
		this.resource = entity;
	}

	public String getResource() {
		return resource;
	}
}
