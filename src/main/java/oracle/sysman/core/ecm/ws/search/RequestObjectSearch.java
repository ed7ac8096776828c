/*
 * Carries a search name plus optional common criteria. The service resolves the name to an
 * internal search and, when the criteria are present, uses them as bind variables. Only searchName
 * is required, and commonlyUsedSearchCriteria is bound under its field name and may be absent.
 */
package oracle.sysman.core.ecm.ws.search;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

@XmlAccessorType(XmlAccessType.FIELD)

public class RequestObjectSearch {
	@XmlElement(name="searchName",namespace="",required = true)
	private String searchName =null;
	private CommonSearchParams commonlyUsedSearchCriteria = null;
	
	public void setSearchName(String name) {searchName = name;}
	public String getSearchName() {return searchName;}	
    public void setCommonlyUsedSearchCriteria(CommonSearchParams commonSearchParameters) {
    	commonlyUsedSearchCriteria = commonSearchParameters;
	}
	public CommonSearchParams getCommonlyUsedSearchCriteria() {
		return commonlyUsedSearchCriteria;
	}

}
