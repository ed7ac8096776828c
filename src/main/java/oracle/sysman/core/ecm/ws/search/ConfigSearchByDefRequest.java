/*
 * Request wrapper for executeSearchByDef, holding the search definition as one required string
 * element. Its element name searchDef must match the WebParam name declared on that operation.
 */
package oracle.sysman.core.ecm.ws.search;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name="configSearchByDefRequest",namespace="")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name="configSearchByDefRequest", namespace="", propOrder={"searchDef"})
public class ConfigSearchByDefRequest { 
	
	@XmlElement(name="searchDef",namespace="",required = true)
	private String searchDef=null;

	public void setSearchDef(String searchDef) {
		this.searchDef = searchDef;
	}

	public String getSearchDef() {
		return searchDef;
	}

}
