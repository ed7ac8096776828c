package oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.report.types;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The Class DownloadReportDataChunkInSessionResponse.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = 
    { "downloadReportDataChunkInSessionReturn" })
@XmlRootElement(name = "downloadReportDataChunkInSessionResponse")
public class DownloadReportDataChunkInSessionResponse
{

    /** The download report data chunk in session return. */
    @XmlElement(required = true)
    protected ReportDataChunk downloadReportDataChunkInSessionReturn;

    /**
     * Gets the download report data chunk in session return.
     *
     * @return the download report data chunk in session return
     */
    public ReportDataChunk getDownloadReportDataChunkInSessionReturn()
    {
        // The value is returned as unmarshalled and may be null if the element was absent, even
        // though it is marked required.
        return downloadReportDataChunkInSessionReturn;
    }

    /**
     * Sets the download report data chunk in session return.
     *
     * @param value the new download report data chunk in session return
     */
    public void setDownloadReportDataChunkInSessionReturn(ReportDataChunk value)
    {
        this.downloadReportDataChunkInSessionReturn = value;
    }

}
