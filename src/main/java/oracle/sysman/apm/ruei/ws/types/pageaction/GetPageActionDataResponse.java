package oracle.sysman.apm.ruei.ws.types.pageaction;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for getPageActionDataResponse complex type: the records of the page actions.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getPageActionDataResponse", propOrder = {
    "records"
})
public class GetPageActionDataResponse {

    protected List<Record> records;

    /** The live list of records, made on first use. */
    public List<Record> getRecords() {
        if (records == null) {
            records = new ArrayList<Record>();
        }
        return this.records;
    }
}
