/*
 * One catalog entry describing an API call. It holds the HTTP method, href, a metadata href, a
 * version, a templated flag and goBack, plus depricated and available markers stored as strings.
 * Jackson writes href, method, templated, description and goBack first, in that order.
 */
package oracle.sysman.cfw.cloudapi.pojo.common;

import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "CfwRestAPICatalogEntity")
@JsonPropertyOrder({"href", "method", "templated", "description", "goBack"})
public class CfwRestAPICatalogEntity extends CfwRESTfulResource {
	private String entity;
	private String method;
	private String href;
	private String metadataHref;
	private String version;
	private String goBack;
	// Boxed, so it can hold null besides true and false.
	private Boolean templated;
	// Kept as strings rather than booleans, so whatever text the caller sets is passed through as
	// is.
	private String depricated;
	private String available;

	public void setDepricated(String depricated) {
		this.depricated = depricated;
	}

	public String getDepricated() {
		return depricated;
	}

	public CfwRestAPICatalogEntity() {
		super();
	}

	// Sets method and href; the other fields stay null until set.
	public CfwRestAPICatalogEntity(String method, String href, String entity) {
		super();
		this.method = method;
		this.href = href;
	}

	public void setEntity(String entity) {
		this.entity = entity;
	}

	public String getEntity() {
		return entity;
	}

	public void setMethod(String method) {
		this.method = method;
	}

	public String getMethod() {
		return method;
	}

	public void setHref(String href) {
		this.href = href;
	}

	public String getHref() {
		return href;
	}

	public void setMetadataHref(String metadataHref) {
		this.metadataHref = metadataHref;
	}

	public String getMetadataHref() {
		return metadataHref;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getVersion() {
		return version;
	}

	public void setGoBack(String goBack) {
		this.goBack = goBack;
	}

	public String getGoBack() {
		return goBack;
	}

	public void setTemplated(Boolean templated) {
		this.templated = templated;
	}

	public Boolean getTemplated() {
		return templated;
	}

	public void setAvailable(String available) {
		this.available = available;
	}

	public String getAvailable() {
		return available;
	}
}
