/*
 * One row of page-action results: a list of Value entries followed by optional Integer counts and
 * Double measures. JAXB fills the fields directly during unmarshal, in propOrder sequence. Most
 * elements take underscore names from their @XmlElement annotations. The values list has no
 * setter, so callers read and change it through getValues.
 */
package oracle.sysman.apm.ruei.ws.types.pageaction;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Unlike the request and response wrappers, this type is in the types namespace and has no root
 * element annotation, so it only appears nested inside another element.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "record", namespace = "http://model.apm.sysman.oracle/types", propOrder = {
    "values",
    "pageviews",
    "appViolations",
    "userViolations",
    "violations",
    "pctAppViolations",
    "pctUserViolations",
    "pctViolations",
    "pageLoadTime"
})
public class Record {
	
	public Record(){}

    @XmlElement(required = true)
    protected List<Value> values;
    // Wrapper types let an absent element stay null, which keeps it distinct from zero.
    protected Integer pageviews;
    @XmlElement(name = "app_violations")
    protected Integer appViolations;
    @XmlElement(name = "user_violations")
    protected Integer userViolations;
    protected Integer violations;
    @XmlElement(name = "pct_app_violations")
    protected Double pctAppViolations;
    @XmlElement(name = "pct_user_violations")
    protected Double pctUserViolations;
    @XmlElement(name = "pct_violations")
    protected Double pctViolations;
    @XmlElement(name = "page_load_time")
    protected Double pageLoadTime;

    // Creates an empty ArrayList on first call, so callers never receive null. The returned list
    // is the live field, so changes to it change what is marshalled. For example, a new Record
    // returns an empty list, and after getValues().add(v) marshalling writes one values element.
    public List<Value> getValues() {
        if (values == null) {
            values = new ArrayList<Value>();
        }
        return this.values;
    }

    public Integer getPageviews() {
        return pageviews;
    }

    public void setPageviews(Integer value) {
        this.pageviews = value;
    }

    public Integer getAppViolations() {
        return appViolations;
    }

    public void setAppViolations(Integer value) {
        this.appViolations = value;
    }

    public Integer getUserViolations() {
        return userViolations;
    }

    public void setUserViolations(Integer value) {
        this.userViolations = value;
    }

    public Integer getViolations() {
        return violations;
    }

    public void setViolations(Integer value) {
        this.violations = value;
    }

    public Double getPctAppViolations() {
        return pctAppViolations;
    }

    public void setPctAppViolations(Double value) {
        this.pctAppViolations = value;
    }

    public Double getPctUserViolations() {
        return pctUserViolations;
    }

    public void setPctUserViolations(Double value) {
        this.pctUserViolations = value;
    }

    public Double getPctViolations() {
        return pctViolations;
    }

    public void setPctViolations(Double value) {
        this.pctViolations = value;
    }

    public Double getPageLoadTime() {
        return pageLoadTime;
    }

    public void setPageLoadTime(Double value) {
        this.pageLoadTime = value;
    }

}
