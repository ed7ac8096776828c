package oracle.sysman.apm.ruei.ws.types.sesdiag;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

import oracle.sysman.apm.ruei.ws.types.common.DimLevel;

/**
 * <p>Java class for sessionInfo complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <pre>
 * &lt;complexType name="sessionInfo"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element ref="{http://model.apm.sysman.oracle/types}sessionID" minOccurs="0"/&gt;
 *         &lt;element ref="{http://model.apm.sysman.oracle/types}periodFrom" minOccurs="0"/&gt;
 *         &lt;element ref="{http://model.apm.sysman.oracle/types}periodTo" minOccurs="0"/&gt;
 *         &lt;element ref="{http://model.apm.sysman.oracle/types}userID" minOccurs="0"/&gt;
 *         &lt;element ref="{http://model.apm.sysman.oracle/types}clientIP" minOccurs="0"/&gt;
 *         &lt;element ref="{http://model.apm.sysman.oracle/types}clientCity" minOccurs="0"/&gt;
 *         &lt;element ref="{http://model.apm.sysman.oracle/types}clientCountry" minOccurs="0"/&gt;
 *         &lt;element ref="{http://model.apm.sysman.oracle/types}pageViews" minOccurs="0"/&gt;
 *         &lt;element ref="{http://model.apm.sysman.oracle/types}maxPageLoadTime" minOccurs="0"/&gt;
 *         &lt;element ref="{http://model.apm.sysman.oracle/types}pages" minOccurs="0"/&gt;
 *         &lt;element ref="{http://model.apm.sysman.oracle/types}spuriousHits" minOccurs="0"/&gt;
 *         &lt;element ref="{http://model.apm.sysman.oracle/types}presentations" minOccurs="0"/&gt;
 *         &lt;element ref="{http://model.apm.sysman.oracle/types}columns" minOccurs="0"/&gt;
 *       &lt;/sequence&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 * 
 * 
 */
@XmlRootElement(namespace="http://model.apm.sysman.oracle/", name="getPagesResponse")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "sessionInfo", propOrder = {
    "sessionID",
    "periodFrom",
    "periodTo",
    "userID",
    "clientIP",
    "clientCity",
    "clientCountry",
    "pageViews",
    "maxPageLoadTime",
    "pages",
    "spuriousHits",
    "presentations",
    "columns",
})
public class SessionInfo {

    // Every element is optional, so any field may be null after unmarshalling.
    protected String sessionID;
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar periodFrom;
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar periodTo;
    protected String userID;
    protected String clientIP;
    protected String clientCity;
    protected String clientCountry;
    // A null pageViews means it was not sent; getCalculatedPageViews then falls back to the
    // presentations.
    protected Integer pageViews;
    protected Float maxPageLoadTime;
    protected List<PageInfo> pages;
    protected List<HitInfo> spuriousHits;
    // presentations and columns both hold DimLevel name and value pairs.
    protected List<DimLevel> presentations;
    protected List<DimLevel> columns;

    /**
     * Gets the value of the sessionID property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSessionID() {
        return sessionID;
    }

    /**
     * Sets the value of the sessionID property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSessionID(String value) {
        this.sessionID = value;
    }

    /**
     * Gets the value of the periodFrom property.
     * 
     * @return
     *     possible object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public XMLGregorianCalendar getPeriodFrom() {
        return periodFrom;
    }

    /**
     * Sets the value of the periodFrom property.
     * 
     * @param value
     *     allowed object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public void setPeriodFrom(XMLGregorianCalendar value) {
        this.periodFrom = value;
    }

    /**
     * Gets the value of the periodTo property.
     * 
     * @return
     *     possible object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public XMLGregorianCalendar getPeriodTo() {
        return periodTo;
    }

    /**
     * Sets the value of the periodTo property.
     * 
     * @param value
     *     allowed object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public void setPeriodTo(XMLGregorianCalendar value) {
        this.periodTo = value;
    }

    /**
     * Gets the value of the userID property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getUserID() {
        return userID;
    }

    /**
     * Sets the value of the userID property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setUserID(String value) {
        this.userID = value;
    }

    /**
     * Gets the value of the clientIP property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getClientIP() {
        return clientIP;
    }

    /**
     * Sets the value of the clientIP property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setClientIP(String value) {
        this.clientIP = value;
    }

    /**
     * Gets the value of the clientCity property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getClientCity() {
        return clientCity;
    }

    /**
     * Sets the value of the clientCity property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setClientCity(String value) {
        this.clientCity = value;
    }

    /**
     * Gets the value of the clientCountry property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getClientCountry() {
        return clientCountry;
    }

    /**
     * Sets the value of the clientCountry property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setClientCountry(String value) {
        this.clientCountry = value;
    }

    /**
     * Gets the value of the pageViews property.
     * 
     * @return
     *     possible object is
     *     {@link Integer }
     *     
     */
    public Integer getPageViews() {
        return pageViews;
    }

    /**
     * Sets the value of the pageViews property.
     * 
     * @param pageViews
     *     allowed object is
     *     {@link Integer }
     *     
     */
    public void setPageViews(Integer pageViews) {
        this.pageViews = pageViews;
    }
    
    /**
     * Gets the number of pageviews, falling back to the "pageviews" presentation
     * when the pageViews property is not set.
     * 
     * @return
     *     the number of pageviews, or 0 if none is known
     *     
     */       
    public int getCalculatedPageViews() {
        // 0 is returned when neither pageViews nor a matching "pageviews" presentation exists.
        int result = 0;
        // An explicit pageViews value, even 0, wins over the presentations.
        if (getPageViews() != null) {
            result = getPageViews();
        }
        else if (getPresentations().size() != 0) {
            // The loop does not break, so if "pageviews" appears more than once the last one wins.
            // For example, values "3" then "7" give 7.
            for(DimLevel presentation: getPresentations()) {
                // The constant is not on the left, so a presentation with a null name throws
                // NullPointerException. The match is case-sensitive.
                if (presentation.getName().equals("pageviews")) {
                     // A value that is not a valid int, or is null, makes parseInt throw
                     // NumberFormatException.
                     result = Integer.parseInt(presentation.getValue());   
                 }
            }
        }            
        return result;
    }
    

    /**
     * Gets the value of the maxPageLoadTime property.
     * 
     * @return
     *     possible object is
     *     {@link Float }
     *     
     */
    public Float getMaxPageLoadTime() {
        return maxPageLoadTime;
    }

    /**
     * Sets the value of the maxPageLoadTime property.
     * 
     * @param maxPageLoadTime
     *     allowed object is
     *     {@link Float }
     *     
     */
    public void setMaxPageLoadTime(Float maxPageLoadTime) {
        this.maxPageLoadTime = maxPageLoadTime;
    }

    /**
     * Gets the value of the pages property.
     *  
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the pages property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getPages().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link PageInfo }
     * 
     * 
     */
    public List<PageInfo> getPages() {
        // Creating the list lazily means getPages never returns null.
        if (pages == null) {
            pages = new ArrayList<PageInfo>();
        }
        return this.pages;
    }

    /**
     * Gets the value of the spuriousHits property.
     *  
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the spuriousHits property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getSpuriousHits().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link HitInfo }
     * 
     * 
     */
    public List<HitInfo> getSpuriousHits() {
        // Same lazy creation as getPages.
        if (spuriousHits == null) {
            spuriousHits = new ArrayList<HitInfo>();
        }
        return this.spuriousHits;
    }

    /**
     * Gets the value of the presentations property.
     *  
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the presentations property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getPresentations().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link DimLevel }
     * 
     * 
     */
    public List<DimLevel> getPresentations() {
        // getCalculatedPageViews calls this getter, so asking for the count may create an empty
        // list.
        if (presentations == null) {
            presentations = new ArrayList<DimLevel>();
        }
        return this.presentations;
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
     * {@link DimLevel }
     * 
     * 
     */
    public List<DimLevel> getColumns() {
        // Same lazy creation as getPages.
        if (columns == null) {
            columns = new ArrayList<DimLevel>();
        }
        return this.columns;
    }

}
