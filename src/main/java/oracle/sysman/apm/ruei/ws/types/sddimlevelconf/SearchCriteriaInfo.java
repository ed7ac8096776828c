/*
 * Names a search criterion and lists the dimlevels it uses, written name first in the types
 * namespace.
 */
package oracle.sysman.apm.ruei.ws.types.sddimlevelconf;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SearchCriteriaInfo", namespace = "http://model.apm.sysman.oracle/types", propOrder = {
    "searchCriteriaName",
    "dimlevel"
})
public class SearchCriteriaInfo {

    @XmlElement(required = true)
    protected DisplayString searchCriteriaName;
    // Repeated element: each entry is written as its own dimlevel tag, and none at all when the
    // list is null or empty.
    protected List<DisplayString> dimlevel;

    public DisplayString getSearchCriteriaName() {
        return searchCriteriaName;
    }

    public void setSearchCriteriaName(DisplayString value) {
        this.searchCriteriaName = value;
    }

    // Created on first call and returned live, so callers add entries to it; there is no setter.
    public List<DisplayString> getDimlevel() {
        if (dimlevel == null) {
            dimlevel = new ArrayList<DisplayString>();
        }
        return this.dimlevel;
    }

}
