/*
 * Wraps a navigation Link as a breadcrumb node with a child list; addChild always descends to the
 * last child, so repeated calls build one chain. getLink converts the destination once and caches
 * it.
 */
package oracle.sysman.core.jobs.uimodel.results.pageModel;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.view.util.AdfUtil;

public class JobsBreadCrumbsLink 
{
	private List<JobsBreadCrumbsLink>  children;
	private Link link;
	private String destination;
	
	public JobsBreadCrumbsLink(Link link)
	{
		this.link = link;
		children = new ArrayList<JobsBreadCrumbsLink>();
	}
	
	public String getText() 
	{
		return link.getText();
	}
	/**
	 * Example: "/em/faces/core/jobs/run" splits into "/em/" and "/core/jobs/run", giving
	 * "/console/core/jobs/run"; "/em/home" becomes "/home", since each "/em" is removed. A jobs
	 * link without "faces" leaves destination null, so it is recomputed on each call.
	 */
	public String getLink() 
	{
		if(destination==null)
		{
			String linkValue = link.getDestination();
			String modifiedLinkValue=linkValue;
			// job links are rebased onto /console; other links lose the /em context
			if(linkValue!=null && linkValue.contains("/jobs")){
			    String splitLinkValue[] =linkValue.split("faces");
			    AdfUtil.servletContext();
			    if(splitLinkValue.length>1){
			    	modifiedLinkValue = splitLinkValue[1]; 
			    	destination = "/console"+modifiedLinkValue;
			    }
			}
			else if(linkValue!=null){
				destination = linkValue.replace("/em","").trim();			
			}
		}
		return destination;
	}
	public List<JobsBreadCrumbsLink> getChildren()
	{
		return children;
	}
	public boolean isRendered()
	{
		return link.isRendered();
	}
	public void addChild(JobsBreadCrumbsLink jobsBcLink)
	{
		if(!children.isEmpty()){
		// get last link
			JobsBreadCrumbsLink leafBreadCrumbLink=children.get(children.size()-1);
			leafBreadCrumbLink.addChild(jobsBcLink);
		}
		else{
			children.add(jobsBcLink);
		}
	}
}
