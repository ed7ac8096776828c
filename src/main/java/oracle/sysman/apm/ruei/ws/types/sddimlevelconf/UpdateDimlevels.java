/*
 * Request body for updateDimlevels: a match type, a match subtype and a list of dimlevel names,
 * written in that order in the operation namespace.
 */
package oracle.sysman.apm.ruei.ws.types.sddimlevelconf;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(namespace = "http://model.apm.sysman.oracle/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "updateDimlevels", propOrder = {
    "matchType",
    "matchSubType",
    "dimlevelList"
})
public class UpdateDimlevels {

    @XmlElement(required = true)
    protected String matchType;
    @XmlElement(required = true)
    protected String matchSubType;
    // Marked required, but with no entries nothing is written for it, so at least one name has to
    // be added for the element to appear.
    @XmlElement(required = true)
    protected List<String> dimlevelList;

    public String getMatchType() {
        return matchType;
    }

    public void setMatchType(String value) {
        this.matchType = value;
    }

    public String getMatchSubType() {
        return matchSubType;
    }

    public void setMatchSubType(String value) {
        this.matchSubType = value;
    }

    // Created on first use and handed back live; there is no setter, so entries go in through this
    // list.
    public List<String> getDimlevelList() {
        if (dimlevelList == null) {
            dimlevelList = new ArrayList<String>();
        }
        return this.dimlevelList;
    }

}
