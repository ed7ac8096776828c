/*
 * Response wrapper shared by all three search operations, holding the SearchResultSet the
 * implementation returns as the searchResults element. The root element sits in the service
 * namespace while the child uses the empty namespace, matching the empty targetNamespace of each
 * WebResult.
 */
package oracle.sysman.core.ecm.ws.search;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name="configSearchResponse", namespace="oracle.sysman.core.ecm.ws.search")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name="configSearchResponse", namespace="oracle.sysman.core.ecm.ws.search", propOrder={"searchResults"})

public class ConfigSearchResponse {
	
	
	@XmlElement(name = "searchResults",namespace="",required = true)
    private SearchResultSet searchResults=null;

	public void setSearchResults(SearchResultSet rs) {
		searchResults = rs;
	}

	public SearchResultSet getSearchResults() {
		return searchResults;
	}

}
