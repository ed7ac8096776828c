package oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.report.types;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The Class DownloadReportDataChunkResponse.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = 
    { "downloadReportDataChunkReturn" })
@XmlRootElement(name = "downloadReportDataChunkResponse")
public class DownloadReportDataChunkResponse
{

    /** The download report data chunk return. */
    @XmlElement(required = true)
    protected ReportDataChunk downloadReportDataChunkReturn;

    /**
     * Gets the download report data chunk return.
     *
     * @return the download report data chunk return
     */
    public ReportDataChunk getDownloadReportDataChunkReturn()
    {
        // The element is marked required, but the chunk is returned as is, so it may be null when
        // the response lacks it.
        return downloadReportDataChunkReturn;
    }

    /**
     * Sets the download report data chunk return.
     *
     * @param value the new download report data chunk return
     */
    public void setDownloadReportDataChunkReturn(ReportDataChunk value)
    {
        this.downloadReportDataChunkReturn = value;
    }

}
