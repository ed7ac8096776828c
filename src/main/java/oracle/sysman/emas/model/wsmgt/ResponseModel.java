/*
 * Holds a REST response's query parameters, media type and element-type flag. The three-argument
 * constructor keeps only the media type and the flag.
 */
package oracle.sysman.emas.model.wsmgt;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emInternalSDK.webservices.rs.api.MediaType;
import oracle.sysman.emInternalSDK.webservices.rs.api.request.Param;
import oracle.webservices.mdds.Prototype;

public class ResponseModel {
	/**
	 * Starts empty, so getQueryParams returns null only after setQueryParams was given null.
	 */
	private List<Param> m_queryParams = new ArrayList<Param>();
	private MediaType m_mediaType = null;
	private boolean m_elementTypeDefined = false;

	// xml string of response
	private String m_xmlString = null;

	public ResponseModel() {
	}

	public ResponseModel(MediaType mediaType, Prototype prototype,
			boolean elementTypeDefined) throws Exception {
		this.m_mediaType = mediaType;

		this.m_elementTypeDefined = elementTypeDefined;
	}	

	public void setQueryParams(List<Param> queryParams) {
		this.m_queryParams = queryParams;

	}

	public List<Param> getQueryParams() {
		return m_queryParams;

	}

	public void setMediaType(MediaType mediaType) {
		this.m_mediaType = mediaType;
	}

	public MediaType getMediaType() {
		return m_mediaType;
	}

	public void setElementTypeDefined(boolean elementTypeDefined) {
		this.m_elementTypeDefined = elementTypeDefined;
	}

	public boolean isElementTypeDefined() {
		return m_elementTypeDefined;
	}

	
}
