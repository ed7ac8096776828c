/*
 * Base resource type that adds a meta string and a selfLink to the inherited resource fields. Its
 * Date-taking setters fill the inherited string timestamps modifiedOn, lastModified and createdOn
 * through CfwAPIUtils.getFormattedTimestamp. A null date leaves the field unchanged. A
 * ParseException from formatting is swallowed and also leaves the field unchanged, so callers get
 * no sign of it. The property order puts identity fields first and the two links last.
 */
package oracle.sysman.cfw.cloudapi.pojo.common;

import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.text.ParseException;
import java.util.Date;

import oracle.sysman.cfw.cloudapi.utils.CfwAPIUtils;
import oracle.sysman.emSDK.webservices.restful.svc.RESTfulBasicLink;
import oracle.sysman.emSDK.webservices.restful.svc.base.RESTfulResource;

@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
@JsonPropertyOrder({"id", "name", "type", "description", "createdOn", "createdBy", "modifiedOn", "modifiedBy", "owner", "etag", "lastModified", "canonicalLink", "selfLink"})
public class CfwRESTfulResource extends RESTfulResource {

	// Link relation names; BatchOperationCollection passes the literal "Canonical" rather than
	// this constant.
	public static final String CANONICAL = "Canonical";
	public static final String SELF = "Self";

	private String meta;
	private RESTfulBasicLink selfLink;

	public void setMeta(String meta) {
		this.meta = meta;
	}

	public String getMeta() {
		return meta;
	}

	public void setSelfLink(RESTfulBasicLink selfLink) {
		this.selfLink = selfLink;
	}

	public RESTfulBasicLink getSelfLink() {
		return selfLink;
	}

	// On either skip path the earlier modifiedOn value stays in place, so a later successful call
	// is the only way to change it.
	public void setModifiedOnDate(Date modifiedOnDate) {
		if (modifiedOnDate != null) {
			try {
				this.modifiedOn = CfwAPIUtils.getFormattedTimestamp(modifiedOnDate);
			}
			catch(ParseException pe)
			{
				// Currently just ignore
			}
		}
	}

	public void setLastModifiedDate(Date lastModifiedDate) {
		if (lastModifiedDate != null) {
			try {
				this.lastModified = CfwAPIUtils.getFormattedTimestamp(lastModifiedDate);
			}
			catch(ParseException pe)
			{
				// Currently just ignore
			}
		}
	}

	public void setCreatedOnDate(Date createdOnDate) {
		if (createdOnDate != null) {
			try {
				this.createdOn = CfwAPIUtils.getFormattedTimestamp(createdOnDate);
			}
			catch(ParseException pe)
			{
				// Currently just ignore
			}
		}
	}
}
