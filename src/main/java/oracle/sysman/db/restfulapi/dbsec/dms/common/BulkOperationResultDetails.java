/*
 * Describes the outcome of one item in a bulk result. The status code and message are fixed when
 * the object is built. Code, id and links are set afterwards through append methods that return
 * the same object, so the calls can be chained.
 */
package oracle.sysman.db.restfulapi.dbsec.dms.common;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.LinkedHashMap;
import java.util.Map;

public class BulkOperationResultDetails {

	private final int httpStatusCode;
	private final String message;
	/**
	 * Jackson leaves code, id and links out of the JSON while they are null.
	 */
	@JsonInclude(JsonInclude.Include.NON_NULL)
	private String code;
	@JsonInclude(JsonInclude.Include.NON_NULL)
	private String id;
	@JsonInclude(JsonInclude.Include.NON_NULL)
	private Map<String, Link> links;
	
	public BulkOperationResultDetails(int httpStatusCode, String message) {
		this.httpStatusCode = httpStatusCode;
		this.message = message;
	}
	
	private BulkOperationResultDetails(int httpStatusCode, String code, String message, String id) {
		this.httpStatusCode = httpStatusCode;
		this.code = code;
		this.message = message;
		this.id = id;
	}
	
	private BulkOperationResultDetails(int httpStatusCode, String message, String id) {
		this(httpStatusCode, null, message, id);
	}
	
	public BulkOperationResultDetails appendCode(String code) {
		this.code = code;
		return this;
	}
	
	public BulkOperationResultDetails appendId(String id) {
		this.id = id;
		return this;
	}
	
	public BulkOperationResultDetails appendLink(String name, Link link) {
		// The map is created on first use and keeps insertion order. A repeated name replaces the
		// earlier link.
		if(links == null) {
			links = new LinkedHashMap<>();
		}
		links.put(name, link);
		return this;
	}

	public int getHttpStatusCode() {
		return httpStatusCode;
	}

	public String getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}

	public String getId() {
		return id;
	}

	public Map<String, Link> getLinks() {
		return links;
	}
}
