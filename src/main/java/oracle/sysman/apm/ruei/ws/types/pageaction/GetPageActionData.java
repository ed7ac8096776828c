/*
 * Request payload for the getPageActionData operation, marshalled by JAXB as a root element. JAXB
 * reads and writes the five fields directly, in propOrder sequence. The getters and setters
 * therefore serve only Java callers, and a field left null produces no element on output.
 */
package oracle.sysman.apm.ruei.ws.types.pageaction;

import java.util.Date;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * Field access with propOrder fixes the element order as em_guid, topn, period, periodFrom,
 * periodTo. Renaming a field without an explicit name also renames its XML element.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getPageActionData", propOrder = {
    "emGuid",
    "topn",
    "period",
    "periodFrom",
    "periodTo"
})
@XmlRootElement(namespace = "http://model.apm.sysman.oracle/")
public class GetPageActionData {
	
	// JAXB needs this no-argument constructor to create the object during unmarshal.
	public GetPageActionData(){}

    // This field is written as em_guid rather than under its Java name. The required flag only
    // makes the element mandatory in a generated schema; without schema validation, a null value
    // is still accepted.
    @XmlElement(name = "em_guid", required = true)
    protected String emGuid;
    protected Integer topn;
    protected String period;
    // Written as xs:dateTime, so the time of day is carried as well as the date.
    @XmlSchemaType(name = "dateTime")
    protected Date periodFrom;
    @XmlSchemaType(name = "dateTime")
    protected Date periodTo;

    public String getEmGuid() {
        return emGuid;
    }

    public void setEmGuid(String value) {
        this.emGuid = value;
    }

    public Integer getTopn() {
        return topn;
    }

    public void setTopn(Integer value) {
        this.topn = value;
    }

    /**
     * 获取period属性的值。
     * 
     */
    public String getPeriod() {
        return period;
    }

    /**
     * 设置period属性的值。
     * 
     */
    public void setPeriod(String value) {
        this.period = value;
    }

    /**
     * @param periodFrom the periodFrom to set
     */
    public void setPeriodFrom(Date periodFrom) {
        this.periodFrom = periodFrom;
    }

    /**
     * @return the periodFrom
     */
    public Date getPeriodFrom() {
        return periodFrom;
    }

    /**
     * @param periodTo the periodTo to set
     */
    public void setPeriodTo(Date periodTo) {
        this.periodTo = periodTo;
    }

    /**
     * @return the periodTo
     */
    public Date getPeriodTo() {
        return periodTo;
    }

}
