/*
 * Maps the root filters element: a name plus the list of FilterType entries. There is no list
 * setter; getFilter creates the list on first call and returns it live, so callers add filters by
 * changing the returned list.
 */
package oracle.sysman.db.dbreplay.pojo.xml.filter;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "name", "filter" })
@XmlRootElement(name = "filters")
public class Filters
{

	protected String name;
	protected List<FilterType> filter;

	public String getName()
	{
		return name;
	}

	public void setName(String value)
	{
		this.name = value;
	}

	public List<FilterType> getFilter()
	{
		if (filter == null)
		{
			filter = new ArrayList<FilterType>();
		}
		return this.filter;
	}
}
