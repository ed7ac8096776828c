/*
 * Holds the state of one REST test request: its query parameters, media type, body entity and
 * which of three request kinds it is. The three kind flags start false, and each kind setter makes
 * its own flag the only true one.
 */
package oracle.sysman.emas.model.wsmgt;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emInternalSDK.webservices.rs.api.MediaType;
import oracle.sysman.emInternalSDK.webservices.rs.api.request.Param;
import oracle.webservices.mdds.ComplexPrototype;
import oracle.webservices.mdds.Prototype;
import oracle.webservices.mdds.adt.ComplexNode;

public class RequestModel {
	// request message
	private ComplexNode messageNode = null;
	private ComplexPrototype prototype = null;
	/**
	 * setQueryParams stores the caller's list itself, so later changes made through either
	 * reference are shared.
	 */
	private List<Param> queryParams = new ArrayList<Param>();
	private MediaType mediaType = null;
	private boolean elementTypeDefined = false;

	private Object entity = null;
	private boolean multipartRequest;
	private boolean fileRequest;
	private boolean plainTextRequest;
	
	public RequestModel() {
	}

	public RequestModel(MediaType mediaType, Prototype prototype,
			boolean elementTypeDefined) throws Exception {
		this.mediaType = mediaType;
		this.elementTypeDefined = elementTypeDefined;
	}
	
	public void setQueryParams(List<Param> queryParams) {
		this.queryParams = queryParams;

	}

	public List<Param> getQueryParams() {
		return queryParams;

	}

	/**
	 * Returns an empty string when no entity is set or when the entity is not a String, such as an
	 * object passed to setEntity.
	 */
	public String getRawString() {
		String retVal = "";
		if (this.entity != null && this.entity instanceof String) {
			retVal = (String) this.entity;
		} 
		return retVal;
	}

	/**
	 * Shares the entity field with setEntity, so either call replaces what the other stored.
	 */
	public void setRawString(String val) {
		this.entity = val;
	}
	
	public void setMediaType(MediaType mediaType) {
		this.mediaType = mediaType;
	}

	public MediaType getMediaType() {
		return mediaType;
	}

	public void setElementTypeDefined(boolean elementTypeDefined) {
		this.elementTypeDefined = elementTypeDefined;
	}

	public boolean isElementTypeDefined() {
		return elementTypeDefined;
	}

	public void setEntity(Object entity) {
		this.entity = entity;
	}
	
	public Object getEntity() {
		return this.entity;
	}
	
	public void setMultipartRequest() {
		this.multipartRequest = true;
		this.fileRequest = false;
		this.plainTextRequest = false;
	}
	
	public boolean isMultipartRequest() {
		return this.multipartRequest;
	}
	
	public void setFileRequest() {
		this.multipartRequest = false;
		this.fileRequest = true;
		this.plainTextRequest = false;
	}
	
	public boolean isFileRequest() {
		return this.fileRequest;
	}
	
	public void setPlainTextRequest() {
		this.multipartRequest = false;
		this.fileRequest = false;
		this.plainTextRequest = true;
	}
	
	public boolean isPlainTextRequest() {
		return this.plainTextRequest;
	}
}
