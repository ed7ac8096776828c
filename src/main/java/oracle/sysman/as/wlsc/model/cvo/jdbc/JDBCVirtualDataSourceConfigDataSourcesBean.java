/*
 * Keeps two collections, the items available and the items chosen, and joins the chosen ones into
 * one comma-separated string. Both collections start as empty ArrayLists, so the getters return
 * non-null values unless a setter replaces them.
 */
package oracle.sysman.as.wlsc.model.cvo.jdbc;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;

public class JDBCVirtualDataSourceConfigDataSourcesBean extends ConsoleValueObject
{
	private Collection availableItems = new ArrayList();
	private Collection chosenItems = new ArrayList();
	private String dataSourceList;
	
	public JDBCVirtualDataSourceConfigDataSourcesBean()
	{
	}
	
	public Collection getAvailableItems()
	{
		return availableItems;
	}
	
	public void setAvailableItems( Collection value)
	{
		this.availableItems=value;
	}
	
	public Collection getChosenItems()
	{
		return chosenItems;
	}
	
	public void setChosenItems( Collection value)
	{
		this.chosenItems=value;
	}
	
	/**
	 * Rebuilds the string on every call. For example, chosen items "a", "b", "c" give "a,b,c", and
	 * an empty collection gives "". The dataSourceList field only keeps the latest result and has
	 * no setter.
	 */
	public String getDataSourceList ()
	{
		StringBuilder sb = new StringBuilder();
		if(false == this.chosenItems.isEmpty()) {
			Iterator iter = this.chosenItems.iterator();
			while(iter.hasNext()) {
				// Adds the separator before every item but the first, so the result has no leading
				// or trailing comma.
				if(sb.length() > 0){
					sb.append(",");
				}
				// Each element is cast to String, so an element of any other type throws
				// ClassCastException here.
				sb.append((String)iter.next());
			}
			
		}
		this.dataSourceList = sb.toString();
		return this.dataSourceList;
	}
}
