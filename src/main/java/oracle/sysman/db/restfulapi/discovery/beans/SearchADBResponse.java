package oracle.sysman.db.restfulapi.discovery.beans;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Class to encapsulate the ADB search response
 * 
 */
public class SearchADBResponse {
	private int count;
	private String realmName;		
	private HashMap<String, Link> links = new HashMap<String, Link>();
	private List<AutonomousDatabase> items = new ArrayList<AutonomousDatabase>();
	
	/**
	 * Constructor
	 */
	public SearchADBResponse() {		
	}

	/**
	 * Constructor
	 *
	 * @param 	autonomousDatabasesList     List of autonomous databases
	 * @param 	links     hateoas like links
	 * @param 	realmName     Realm name
	 */
	public SearchADBResponse(List<AutonomousDatabase> autonomousDatabasesList, HashMap<String, Link> links, String realmName) {
		this.setItems(autonomousDatabasesList);
		this.setLinks(links);
		// Repeats the count from setItems; a null list throws here after setItems kept the old
		// list.
		this.setCount(autonomousDatabasesList.size());
		this.setRealmName(realmName);
	}
	
	
	/**
     * Set items count 
     * @param 	count
     */
	public void setCount(int count) {
		this.count = count;
	}
	/**
     * Get items count
     * @return count
     */
	public int getCount() {
		return this.count;
	}
	
	/**
     * Set hateoas like links
     * @param 	links
     */
	public void setLinks(HashMap<String, Link> links) {
		this.links = links;
	}
	/**
     * Get hateoas like links
     * @return links
     */
	public HashMap<String, Link> getLinks() {
		return this.links;
	}
	
	/**
     * Set items 
     * @param 	items
     */
	public void setItems(List<AutonomousDatabase> items) {
		// A null list keeps the current items, and the count always follows the stored list.
		this.items = (items != null) ? items : this.items;
		setCount(this.items.size());
	}
	/**
     * Get items
     * @return items
     */
	public List<AutonomousDatabase> getItems() {
		return this.items;
	}
	
	/**
     * Set realm name
     * @param 	realmName
     */
	public void setRealmName(String realmName) {
		this.realmName = realmName;
	}
	/**
     * Get realm name
     * @return realmName
     */
	public String getRealmName() {
		return this.realmName;
	}
	
}
