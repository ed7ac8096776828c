/*
 * Tree node pairing an int status filter value with its display label, holding a child list and an
 * optional parent. addToChildren only adds to this node's list and never sets the child's parent,
 * so whoever builds the tree sets parent through the three-argument constructor or setParent.
 */
package oracle.sysman.core.jobs.uimodel.results.pageModel;

import java.util.ArrayList;
import java.util.List;

public class StatusFilterEntry
{
  private int filterValue;
  private String filterLabel;
  private List<StatusFilterEntry> children = new ArrayList<StatusFilterEntry>();	
  private StatusFilterEntry parent;
  public StatusFilterEntry()
  {
  }
  
  public StatusFilterEntry(int value, String label)
  {
    this();
    this.filterValue = value;
    this.filterLabel = label;
  }
  
  public StatusFilterEntry(int value, String label,StatusFilterEntry parent)
  {
    this(value,label);
    this.parent = parent;
  }

  public void setFilterValue(int filterValue)
  {
    this.filterValue = filterValue;
  }

  public int getFilterValue()
  {
    return filterValue;
  }

  public void setFilterLabel(String filterLabel)
  {
    this.filterLabel = filterLabel;
  }

  public String getFilterLabel()
  {
    return filterLabel;
  }
	public void addToChildren(StatusFilterEntry status)
	{
		this.children.add(status);
	}

	public List<StatusFilterEntry> getChildren()
	{
		return this.children;
	}

	public void setParent(StatusFilterEntry parent)
	{
		this.parent = parent;
	}
	public StatusFilterEntry getParent()
	{
		return parent;
	}
}
