/*
 * Returns a list of links together with a result count, under the XML root element CloudUrlEntity.
 */
package oracle.sysman.cfw.cloudapi.pojo.hybrid;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

import oracle.sysman.cfw.cloudapi.pojo.common.CfwRESTfulBasicLink;
import oracle.sysman.cfw.cloudapi.pojo.common.CfwRESTfulResource;

@XmlRootElement(name = "CloudUrlEntity")
public class CloudUrlEntity extends CfwRESTfulResource {
	private List<CfwRESTfulBasicLink> urls;

	/**
	 * The count is set separately from urls rather than derived from the list size. If a caller
	 * sets only one of them, the two can disagree.
	 */
	private Integer totalResults;
	
	public void setUrls(List<CfwRESTfulBasicLink> urls){
		this.urls =  urls;
	}
	
	public void setTotalResults(Integer totalResults){
		this.totalResults =  totalResults;
	}
	
	public Integer getTotalResults(){
		return this.totalResults;
	}
	
	public List<CfwRESTfulBasicLink> getUrls(){
		return this.urls;
	}
}
