/*
 * Request wrapper for executeSearchByName that carries one required searchName string. The element
 * name must stay in step with the WebParam name on that operation, since the wrapped binding maps
 * the two together.
 */
package oracle.sysman.core.ecm.ws.search;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name="configSearchByNameRequest",namespace="")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name="configSearchByNameRequest", namespace="", propOrder={"searchName"})
public class ConfigSearchByNameRequest {
	
	@XmlElement(name="searchName",namespace="",required = true)
	private String searchName = null;

	public void setSearchName(String name) {
		searchName = name;
	}

	public String getSearchName() {
		return searchName;
	}
	

}
