/*
 * Names a search descriptor and lists its columns, written name first in the types namespace.
 */
package oracle.sysman.apm.ruei.ws.types.sddimlevelconf;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SearchDescriptorInfo", namespace = "http://model.apm.sysman.oracle/types", propOrder = {
    "searchDescriptorName",
    "columns"
})
public class SearchDescriptorInfo {

    @XmlElement(required = true)
    protected DisplayString searchDescriptorName;
    // Each ColumnInfo is written as its own columns element; a null or empty list writes none.
    protected List<ColumnInfo> columns;

    public DisplayString getSearchDescriptorName() {
        return searchDescriptorName;
    }

    public void setSearchDescriptorName(DisplayString value) {
        this.searchDescriptorName = value;
    }

    // Created on first call and returned live, so entries are added through this getter; no setter
    // exists.
    public List<ColumnInfo> getColumns() {
        if (columns == null) {
            columns = new ArrayList<ColumnInfo>();
        }
        return this.columns;
    }

}
