/*
 * Wraps a RequestObjectSearch as the single child of the configSearchByCommonCriteriaRequest
 * element. The service interface names this class as the request wrapper of
 * executeSearchByCommonCriteria, so the field's element name must match that operation's WebParam
 * name.
 */
package oracle.sysman.core.ecm.ws.search;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name="configSearchByCommonCriteriaRequest",namespace="")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name="configSearchByCommonCriteriaRequest", namespace="", propOrder={"searchByCommonCriteriaRequestObject"})
public class ConfigSearchByCommonCriteriaRequest {
	
	// Marked required, so the schema demands the child element; the field itself starts null.
	@XmlElement(name="searchByCommonCriteriaRequestObject",namespace="",required = true)
	private RequestObjectSearch searchByCommonCriteriaRequestObject = null;

	public void setSearchByCommonCriteriaRequestObject(
			RequestObjectSearch searchByCommonCriteriaRequestObject) {
		this.searchByCommonCriteriaRequestObject = searchByCommonCriteriaRequestObject;
	}

	public RequestObjectSearch getSearchByCommonCriteriaRequestObject() {
		return searchByCommonCriteriaRequestObject;
	}

}
