/*
 * JAXB registry with no-arg factories for Filters and FilterType in this package.
 */
package oracle.sysman.db.dbreplay.pojo.xml.filter;

import javax.xml.bind.annotation.XmlRegistry;

@XmlRegistry
public class ObjectFactory
{

	public ObjectFactory()
	{
	}

	public Filters createFilters()
	{
		return new Filters();
	}

	public FilterType createFilterType()
	{
		return new FilterType();
	}

}
