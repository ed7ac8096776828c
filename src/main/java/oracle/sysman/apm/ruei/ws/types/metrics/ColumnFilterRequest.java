/*
 * JAXB request payload pairing a usage string with column filters, marshalled straight from the
 * fields, with usage written before the filters.
 */
package oracle.sysman.apm.ruei.ws.types.metrics;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import oracle.sysman.apm.ruei.ws.types.common.ColumnFilter;

/**
 * <p>
 * Column filter request
 */
@XmlRootElement(namespace = "http://model.apm.sysman.oracle/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "columnFilterRequest", propOrder =
{
    "usage",
    "columnFilters"
})
public class ColumnFilterRequest
{

    protected String usage;
    protected List<ColumnFilter> columnFilters;

    public void setUsage(String usage)
    {
        this.usage = usage;
    }

    public String getUsage()
    {
        return usage;
    }

    public List<ColumnFilter> getColumnFilters()
    {
        // Lazily creates the list so it is never null; the same live list is returned on each
        // call, and callers fill it because there is no setter.
        if (columnFilters == null) {
            columnFilters = new ArrayList<ColumnFilter>();
        }
        return this.columnFilters;
    }

}
