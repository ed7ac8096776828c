/*
 * Holds one page of groups and its navigation links for a group list reply. The count matches the
 * list size whenever items are set through setItems or the two-argument constructor.
 */
package oracle.sysman.db.restfulapi.discovery.beans;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GetGroupListResponse
{
  
  private int              count;
  private HashMap<String, Link> links = new HashMap<String, Link>();
  private List<Group>        items=new ArrayList<Group>();
  
  public GetGroupListResponse(){
    
  }
  
  public GetGroupListResponse( HashMap<String, Link> links, List<Group> items )
  {
    setLinks( links );
    setItems( items );
  }
  
  public void setCount( int count )
  {
    this.count = count;
  }
  
  public void setLinks( HashMap<String, Link> links )
  {
    this.links = links;
  }
  
  public void setItems( List<Group> items )
  {
    this.items = items;
    // The count follows the list given here. Later changes made to that list through getItems do
    // not update it, and a null list throws NullPointerException.
    setCount( items.size() );
  }
  
  public int getCount()
  {
    return count;
  }
  
  public HashMap<String, Link> getLinks()
  {
    return links;
  }
  
  public List<Group> getItems()
  {
    return items;
  }
  
}
