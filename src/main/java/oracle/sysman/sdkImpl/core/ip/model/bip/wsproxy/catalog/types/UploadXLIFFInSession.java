package oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.catalog.types;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The Class UploadXLIFFInSession.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = 
    { "objectAbsolutePath", "xliffData", "locale", "bipSessionToken" })
@XmlRootElement(name = "uploadXLIFFInSession")
public class UploadXLIFFInSession
{

    /** The object absolute path. */
    @XmlElement(required = true)
    protected java.lang.String objectAbsolutePath;

    /** The xliff data. */
    @XmlElement(required = true)
    protected byte[] xliffData;

    /** The locale. */
    @XmlElement(required = true)
    protected java.lang.String locale;

    /** The bip session token. */
    @XmlElement(required = true)
    protected java.lang.String bipSessionToken;

    /**
     * Gets the object absolute path.
     *
     * @return the object absolute path
     */
    public java.lang.String getObjectAbsolutePath()
    {
        // The propOrder on this class fixes the element order on the wire as path, XLIFF data,
        // locale, then session token; renaming a field without updating propOrder breaks the JAXB
        // binding.
        return objectAbsolutePath;
    }

    /**
     * Sets the object absolute path.
     *
     * @param value the new object absolute path
     */
    public void setObjectAbsolutePath(java.lang.String value)
    {
        this.objectAbsolutePath = value;
    }

    /**
     * Gets the xliff data.
     *
     * @return the xliff data
     */
    public byte[] getXliffData()
    {
        return xliffData;
    }

    /**
     * Sets the xliff data.
     *
     * @param value the new xliff data
     */
    public void setXliffData(byte[] value)
    {
        // The array is stored as given, not copied, so later changes by the caller show up in the
        // request. JAXB writes a byte array as base64 text. A null value is simply left out on
        // marshalling, even though the element is marked required.
        this.xliffData = value;
    }

    /**
     * Gets the locale.
     *
     * @return the locale
     */
    public java.lang.String getLocale()
    {
        return locale;
    }

    /**
     * Sets the locale.
     *
     * @param value the new locale
     */
    public void setLocale(java.lang.String value)
    {
        this.locale = value;
    }

    /**
     * Gets the bip session token.
     *
     * @return the bip session token
     */
    public java.lang.String getBipSessionToken()
    {
        return bipSessionToken;
    }

    /**
     * Sets the bip session token.
     *
     * @param value the new bip session token
     */
    public void setBipSessionToken(java.lang.String value)
    {
        this.bipSessionToken = value;
    }

}
