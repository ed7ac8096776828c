/*
 * Request body for the updateColumns operation: a match type, a match subtype and a list of column
 * names, written in that order under the operation namespace.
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
@XmlType(name = "updateColumns", propOrder = {
    "matchType",
    "matchSubType",
    "columnList"
})
public class UpdateColumns {

    @XmlElement(required = true)
    protected String matchType;
    @XmlElement(required = true)
    protected String matchSubType;
    // Marked required, yet an empty list writes no columnList elements, so at least one entry must
    // be added for the element to appear.
    @XmlElement(required = true)
    protected List<String> columnList;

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

    // Creates the list on first use and returns it live; adding to it is the only way to fill it.
    public List<String> getColumnList() {
        if (columnList == null) {
            columnList = new ArrayList<String>();
        }
        return this.columnList;
    }

}
