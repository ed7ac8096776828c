package oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.catalog.types;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The Class UploadXLIFFResponse.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = 
    { "uploadXLIFFReturn" })
@XmlRootElement(name = "uploadXLIFFResponse")
public class UploadXLIFFResponse
{

    /** The upload xliff return. */
    protected boolean uploadXLIFFReturn;

    /**
     * Checks if is upload xliff return.
     *
     * @return true, if is upload xliff return
     */
    public boolean isUploadXLIFFReturn()
    {
        // This is a primitive boolean, so an absent return element cannot be told apart from a
        // false result.
        return uploadXLIFFReturn;
    }

    /**
     * Sets the upload xliff return.
     *
     * @param value the new upload xliff return
     */
    public void setUploadXLIFFReturn(boolean value)
    {
        this.uploadXLIFFReturn = value;
    }

}
