package oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.report.types;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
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
 *         &lt;element name="reportAbsolutePath" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="xliffData" type="{http://www.w3.org/2001/XMLSchema}base64Binary"/>
 *         &lt;element name="layoutFileName" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="locale" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="userID" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="password" type="{http://www.w3.org/2001/XMLSchema}string"/>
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
        "reportAbsolutePath",
        "xliffData",
        "layoutFileName",
        "locale",
        "userID",
        "password"
})
@XmlRootElement(name = "uploadXLIFFForReport")
public class UploadXLIFFForReport {

   // Every field is required, so the marshalled request always emits all six elements in the
   // propOrder sequence; a null field still needs to be set before sending because the schema
   // gives no element here as nillable.
   @XmlElement(required = true)
   protected String reportAbsolutePath;
   // Held as raw bytes; JAXB encodes the array as base64Binary on the wire, so callers pass the
   // XLIFF content unencoded.
   @XmlElement(required = true)
   protected byte[] xliffData;
   @XmlElement(required = true)
   protected String layoutFileName;
   @XmlElement(required = true)
   protected String locale;
   @XmlElement(required = true)
   protected String userID;
   // The credentials travel in the message body alongside the data, so this object carries the
   // password in clear text in memory for as long as it is kept.
   @XmlElement(required = true)
   protected String password;

   /**
    * Gets the value of the reportAbsolutePath property.
    *
    * @return possible object is
    *    {@link String }
    *
    */
   public String getReportAbsolutePath() {
      return reportAbsolutePath;
   }

   /**
    * Sets the value of the reportAbsolutePath property.
    *
    * @param value allowed object is
    *    {@link String }
    *
    */
   public void setReportAbsolutePath(String value) {
      this.reportAbsolutePath = value;
   }

   /**
    * Gets the value of the xliffData property.
    *
    * @return possible object is
    *    byte[]
    */
   public byte[] getXliffData() {
      // Returns the stored array itself, so changes the caller makes to it alter what will be
      // sent.
      return xliffData;
   }

   /**
    * Sets the value of the xliffData property.
    *
    * @param value
    *       allowed object is
    *    byte[]
    */
   public void setXliffData(byte[] value) {
      // Keeps the caller's array reference; later changes to that array show up in this request.
      this.xliffData = value;
   }

   /**
    * Gets the value of the layoutFileName property.
    *
    * @return possible object is
    *    {@link String }
    *
    */
   public String getLayoutFileName() {
      return layoutFileName;
   }

   /**
    * Sets the value of the layoutFileName property.
    *
    * @param value allowed object is
    *    {@link String }
    *
    */
   public void setLayoutFileName(String value) {
      this.layoutFileName = value;
   }

   /**
    * Gets the value of the locale property.
    *
    * @return possible object is
    *    {@link String }
    *
    */
   public String getLocale() {
      return locale;
   }

   /**
    * Sets the value of the locale property.
    *
    * @param value allowed object is
    *    {@link String }
    *
    */
   public void setLocale(String value) {
      this.locale = value;
   }

   /**
    * Gets the value of the userID property.
    *
    * @return possible object is
    *    {@link String }
    *
    */
   public String getUserID() {
      return userID;
   }

   /**
    * Sets the value of the userID property.
    *
    * @param value allowed object is
    *    {@link String }
    *
    */
   public void setUserID(String value) {
      this.userID = value;
   }

   /**
    * Gets the value of the password property.
    *
    * @return possible object is
    *    {@link String }
    *
    */
   public String getPassword() {
      return password;
   }

   /**
    * Sets the value of the password property.
    *
    * @param value allowed object is
    *    {@link String }
    *
    */
   public void setPassword(String value) {
      this.password = value;
   }

}
