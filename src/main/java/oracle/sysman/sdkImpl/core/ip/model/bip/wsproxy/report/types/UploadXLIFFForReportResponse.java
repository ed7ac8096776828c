package oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.report.types;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for anonymous complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="uploadXLIFFForReportReturn" type="{http://www.w3.org/2001/XMLSchema}boolean"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
        "uploadXLIFFForReportReturn"
})
@XmlRootElement(name = "uploadXLIFFForReportResponse")
public class UploadXLIFFForReportResponse {

   // Primitive boolean, so a response without this element unmarshals as false rather than as an
   // absent value.
   protected boolean uploadXLIFFForReportReturn;

   /**
    * Gets the value of the uploadXLIFFForReportReturn property.
    *
    */
   public boolean isUploadXLIFFForReportReturn() {
      return uploadXLIFFForReportReturn;
   }

   /**
    * Sets the value of the uploadXLIFFForReportReturn property.
    *
    */
   public void setUploadXLIFFForReportReturn(boolean value) {
      this.uploadXLIFFForReportReturn = value;
   }

}
