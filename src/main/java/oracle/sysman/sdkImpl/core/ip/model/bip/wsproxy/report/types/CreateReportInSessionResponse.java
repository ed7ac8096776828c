package oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.report.types;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The Class CreateReportInSessionResponse.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = 
    { "createReportInSessionReturn" })
@XmlRootElement(name = "createReportInSessionResponse")
public class CreateReportInSessionResponse
{

    /** The create report in session return. */
    @XmlElement(required = true)
    protected java.lang.String createReportInSessionReturn;

    /**
     * Gets the creates the report in session return.
     *
     * @return the creates the report in session return
     */
    public java.lang.String getCreateReportInSessionReturn()
    {
        // The element is marked required, but this field can still be null if the response omitted
        // it. No check is done here.
        return createReportInSessionReturn;
    }

    /**
     * Sets the creates the report in session return.
     *
     * @param value the new creates the report in session return
     */
    public void setCreateReportInSessionReturn(java.lang.String value)
    {
        this.createReportInSessionReturn = value;
    }

}
