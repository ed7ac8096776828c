package oracle.sysman.apm.ruei.ws.types.sesdiag;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

import oracle.sysman.apm.ruei.ws.types.common.Column;
import oracle.sysman.apm.ruei.ws.types.common.DimLevel;
import oracle.sysman.apm.ruei.ws.types.common.Property;

/**
 * <p>Java class for pageInfo complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="pageInfo">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{http://model.apm.sysman.oracle/types}dumpID"/>
 *         &lt;element ref="{http://model.apm.sysman.oracle/types}hitID"/>
 *         &lt;element ref="{http://model.apm.sysman.oracle/types}error" minOccurs="0"/>
 *         &lt;element ref="{http://model.apm.sysman.oracle/types}loadTime" minOccurs="0"/>
 *         &lt;element ref="{http://model.apm.sysman.oracle/types}timeStamp" minOccurs="0"/>
 *         &lt;element ref="{http://model.apm.sysman.oracle/types}sessionIdle" minOccurs="0"/>
 *         &lt;element ref="{http://model.apm.sysman.oracle/types}icon"/>
 *         &lt;element ref="{http://model.apm.sysman.oracle/types}dimLevels" minOccurs="0"/>
 *         &lt;element ref="{http://model.apm.sysman.oracle/types}columns" minOccurs="0"/>
 *         &lt;element ref="{http://model.apm.sysman.oracle/types}properties" minOccurs="0"/>
 *         &lt;element ref="{http://model.apm.sysman.oracle/types}subIcons" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "pageInfo", namespace = "http://model.apm.sysman.oracle/types", propOrder = {
    "dumpID",
    "hitID",
    "error",
    "loadTime",
    "timeStamp",
    "sessionIdle",
    "icon",
    "dimLevels",
    "columns",
    "properties",
    "subIcons"
})
public class PageInfo {

	// dumpID, hitID and icon are the required elements; all others may be null or empty.
	@XmlElement(required=true)
    protected String dumpID;
    @XmlElement(required=true)
    protected String hitID;
    protected String error;
    // Boxed Float, so an unknown load time is null rather than 0.
    protected Float loadTime;
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar timeStamp;
    // Kept as a String, with no number parsing done here.
    protected String sessionIdle;
    @XmlElement(required=true)
    protected IconInfo icon;
    // The four lists start null and are created on first access by their getters, so no setter
    // exists for any of them.
    protected List<DimLevel> dimLevels;
    protected List<Column> columns;
    protected List<Property> properties;
    // The same IconInfo type is used as the single required icon.
    protected List<IconInfo> subIcons;

    /**
     * Gets the value of the dumpID property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDumpID() {
        return dumpID;
    }

    /**
     * Sets the value of the dumpID property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDumpID(String value) {
        this.dumpID = value;
    }

    /**
     * Gets the value of the hitID property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getHitID() {
        return hitID;
    }

    /**
     * Sets the value of the hitID property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setHitID(String value) {
        this.hitID = value;
    }

    /**
     * Gets the value of the error property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getError() {
        return error;
    }

    /**
     * Sets the value of the error property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setError(String value) {
        this.error = value;
    }

    /**
     * Gets the value of the loadTime property.
     * 
     * @return
     *     possible object is
     *     {@link Float }
     *     
     */
    public Float getLoadTime() {
        return loadTime;
    }

    /**
     * Sets the value of the loadTime property.
     * 
     * @param value
     *     allowed object is
     *     {@link Float }
     *     
     */
    public void setLoadTime(Float value) {
        this.loadTime = value;
    }

    /**
     * Gets the value of the timeStamp property.
     * 
     * @return
     *     possible object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public XMLGregorianCalendar getTimeStamp() {
        return timeStamp;
    }

    /**
     * Sets the value of the timeStamp property.
     * 
     * @param value
     *     allowed object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public void setTimeStamp(XMLGregorianCalendar value) {
        this.timeStamp = value;
    }

    /**
     * Gets the value of the sessionIdle property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSessionIdle() {
        return sessionIdle;
    }

    /**
     * Sets the value of the sessionIdle property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSessionIdle(String value) {
        this.sessionIdle = value;
    }

    /**
     * Gets the value of the icon property.
     * 
     * @return
     *     possible object is
     *     {@link IconInfo }
     *     
     */
    public IconInfo getIcon() {
        return icon;
    }

    /**
     * Sets the value of the icon property.
     * 
     * @param value
     *     allowed object is
     *     {@link IconInfo }
     *     
     */
    public void setIcon(IconInfo value) {
        this.icon = value;
    }

    /**
     * Gets the value of the dimLevels property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the dimLevels property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getDimLevels().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link DimLevel }
     * 
     * 
     */
    public List<DimLevel> getDimLevels() {
        // Creating the list lazily means the getter never returns null, and a page that never
        // touched the list writes no element for it.
        if (dimLevels == null) {
            dimLevels = new ArrayList<DimLevel>();
        }
        return this.dimLevels;
    }

    /**
     * Gets the value of the columns property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the columns property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getColumns().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link Column }
     * 
     * 
     */
    public List<Column> getColumns() {
        // Same lazy creation as getDimLevels.
        if (columns == null) {
            columns = new ArrayList<Column>();
        }
        return this.columns;
    }

    /**
     * Gets the value of the properties property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the properties property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getProperties().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link Property }
     * 
     * 
     */
    public List<Property> getProperties() {
        // Same lazy creation as getDimLevels.
        if (properties == null) {
            properties = new ArrayList<Property>();
        }
        return this.properties;
    }

    /**
     * Gets the value of the subIcons property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the subIcons property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getSubIcons().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link IconInfo }
     * 
     * 
     */
    public List<IconInfo> getSubIcons() {
        // Same lazy creation as getDimLevels.
        if (subIcons == null) {
            subIcons = new ArrayList<IconInfo>();
        }
        return this.subIcons;
    }

}
