package oracle.sysman.swlib.impl.component.metadata.schema;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 *             Payload definition.
 *  
 *             <p>singleFileLimit - if
 *             specified, denotes that only one file can be uploaded to the
 *             repository for the payload. (all other will considered as attachments)
 * 
 *             binaryUploadSupportType - if specified, specifies if binary upload is supported or
 *             disabled (Run-Time Property)
 * 
 *             jobtype - Any string
 * 
 *             payloadRequired - Denotes whether the payload is mandatory or optional
 *             
 * 
 *          
 * 
 * <p>Java class for payloadDef complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="payloadDef"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;attribute name="singleFileLimit" type="{http://www.w3.org/2001/XMLSchema}boolean" /&gt;
 *       &lt;attribute name="binaryUploadSupportType" type="{http://www.w3.org/2001/XMLSchema}string" /&gt;
 *       &lt;attribute name="jobtype" type="{http://www.w3.org/2001/XMLSchema}string" /&gt;
 *       &lt;attribute name="payloadRequired" type="{http://www.w3.org/2001/XMLSchema}boolean" /&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "payloadDef")
public class PayloadDef {

    /**
     * Each attribute here is optional, so every field may be null after unmarshalling.
     */
    @XmlAttribute(name = "singleFileLimit")
    protected Boolean singleFileLimit;
    @XmlAttribute(name = "binaryUploadSupportType")
    protected String binaryUploadSupportType;
    @XmlAttribute(name = "jobtype")
    protected String jobtype;
    @XmlAttribute(name = "payloadRequired")
    protected Boolean payloadRequired;

    /**
     * Gets the value of the singleFileLimit property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public boolean isSingleFileLimit() {
        // A missing singleFileLimit attribute is treated as false, which means multiple files are
        // allowed.
        if (singleFileLimit == null) {
            return false;
        } else {
            return singleFileLimit;
        }
    }

    /**
     * Sets the value of the singleFileLimit property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setSingleFileLimit(Boolean value) {
        this.singleFileLimit = value;
    }

    /**
     * Gets the value of the binaryUploadSupportType property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getBinaryUploadSupportType() {
        return binaryUploadSupportType;
    }

    /**
     * Sets the value of the binaryUploadSupportType property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setBinaryUploadSupportType(String value) {
        this.binaryUploadSupportType = value;
    }

    /**
     * Gets the value of the jobtype property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getJobtype() {
        return jobtype;
    }

    /**
     * Sets the value of the jobtype property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setJobtype(String value) {
        this.jobtype = value;
    }

    /**
     * Gets the value of the payloadRequired property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public Boolean isPayloadRequired() {
        // Unlike the other Boolean getter, this one returns the boxed value unchanged. Callers get
        // null when the attribute is absent and must handle that before unboxing.
        return payloadRequired;
    }

    /**
     * Sets the value of the payloadRequired property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setPayloadRequired(Boolean value) {
        this.payloadRequired = value;
    }

}
