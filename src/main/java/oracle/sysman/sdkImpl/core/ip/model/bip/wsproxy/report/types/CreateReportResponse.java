package oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.report.types;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The Class CreateReportResponse.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = 
    { "createReportReturn" })
@XmlRootElement(name = "createReportResponse")
public class CreateReportResponse
{

    /** The create report return. */
    @XmlElement(required = true)
    protected java.lang.String createReportReturn;

    /**
     * Gets the creates the report return.
     *
     * @return the creates the report return
     */
    public java.lang.String getCreateReportReturn()
    {
        // The element is marked required in the schema, yet the value is returned as is and may be
        // null.
        return createReportReturn;
    }

    /**
     * Sets the creates the report return.
     *
     * @param value the new creates the report return
     */
    public void setCreateReportReturn(java.lang.String value)
    {
        this.createReportReturn = value;
    }

}
