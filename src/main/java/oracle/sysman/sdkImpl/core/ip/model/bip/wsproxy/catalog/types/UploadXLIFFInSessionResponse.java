package oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.catalog.types;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The Class UploadXLIFFInSessionResponse.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = 
    { "uploadXLIFFInSessionReturn" })
@XmlRootElement(name = "uploadXLIFFInSessionResponse")
public class UploadXLIFFInSessionResponse
{

    /** The upload xliff in session return. */
    protected boolean uploadXLIFFInSessionReturn;

    /**
     * Checks if is upload xliff in session return.
     *
     * @return true, if is upload xliff in session return
     */
    public boolean isUploadXLIFFInSessionReturn()
    {
        // This is a primitive boolean, so a response missing the element reads as false rather
        // than null.
        return uploadXLIFFInSessionReturn;
    }

    /**
     * Sets the upload xliff in session return.
     *
     * @param value the new upload xliff in session return
     */
    public void setUploadXLIFFInSessionReturn(boolean value)
    {
        this.uploadXLIFFInSessionReturn = value;
    }

}
