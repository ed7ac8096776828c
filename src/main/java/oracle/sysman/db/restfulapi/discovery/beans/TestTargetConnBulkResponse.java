/*
 * Carries the outcome of a bulk test-connection call: the per-target results, a map of named
 * links, and a count. Only the two-argument constructor sets count, from the size of the result
 * list; setCount is private, so a later setItems leaves count unchanged.
 */
package oracle.sysman.db.restfulapi.discovery.beans;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TestTargetConnBulkResponse 
{
    private int	 										count;
    private HashMap<String, Link> 						links;
    private List<TargetConnectionResult>				items;

	/**
	 * Leaves count at 0 with empty links and items.
	 */
	public TestTargetConnBulkResponse() 
	{
		links = new HashMap<String, Link>();
		items = new ArrayList<TargetConnectionResult>();
	}
	
	public TestTargetConnBulkResponse(List<TargetConnectionResult> testConnResultList, HashMap<String, Link> links) 
	{
		this.setItems(testConnResultList);
		this.setLinks(links);
		// A null result list throws NullPointerException here.
		this.setCount(testConnResultList.size());
	}

	private void setCount(int count) 
	{
		this.count = count;
		
	}

	public int getCount() 
	{
		return this.count;
	}

	public void setLinks(HashMap<String, Link> links) 
	{
		this.links = links;
	}

	public HashMap<String, Link> getLinks() 
	{
		return this.links;
	}
	
	public void setItems(List<TargetConnectionResult> items) 
	{
		this.items = items;
	}

	public List<TargetConnectionResult> getItems() 
	{
		return this.items;
	}

}
