/*
 * Binds the uploadObjectInSession request element by its fields, written in the order propOrder
 * gives, with each of the four elements marked required in the schema. A caller fills it through
 * the setters.
 */
package oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.catalog.types;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The request of uploadObjectInSession: uploadObject's report path, object type and zipped data,
 * with the session token in place of the user and password.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"reportObjectAbsolutePathURL", "objectType", "objectZippedData", "bipSessionToken"})
@XmlRootElement(name = "uploadObjectInSession")
public class UploadObjectInSession {

    @XmlElement(required = true)
    protected String reportObjectAbsolutePathURL;
    @XmlElement(required = true)
    protected String objectType;
    // As a byte array, JAXB carries the zipped data as base64 text in the message by default.
    @XmlElement(required = true)
    protected byte[] objectZippedData;
    @XmlElement(required = true)
    protected String bipSessionToken;

    public String getReportObjectAbsolutePathURL() {
        return reportObjectAbsolutePathURL;
    }

    public void setReportObjectAbsolutePathURL(String value) {
        this.reportObjectAbsolutePathURL = value;
    }

    public String getObjectType() {
        return objectType;
    }

    public void setObjectType(String value) {
        this.objectType = value;
    }

    // Returns the array itself, not a copy, so a change to it changes this request's data.
    public byte[] getObjectZippedData() {
        return objectZippedData;
    }

    public void setObjectZippedData(byte[] value) {
        this.objectZippedData = value;
    }

    public String getBipSessionToken() {
        return bipSessionToken;
    }

    public void setBipSessionToken(String value) {
        this.bipSessionToken = value;
    }
}
