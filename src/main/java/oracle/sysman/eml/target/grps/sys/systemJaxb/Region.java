package oracle.sysman.eml.target.grps.sys.systemJaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p/>
 * <p/>
 * <p>Java class for anonymous complex type.
 * <p/>
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p/>
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;attribute name="taskFlowId" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="titleResBundle" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="titleNlsId" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="titleDefText" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="regionType" use="required" type="{}RegionOpsType" />
 *       &lt;attribute name="displayOrder" use="required" type="{http://www.w3.org/2001/XMLSchema}int" />
 *       &lt;attribute name="mandatory" type="{}selectBoolean" />
 *       &lt;attribute name="height" type="{http://www.w3.org/2001/XMLSchema}int" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "region")
public class Region {

    /**
     * taskFlowId, regionType and displayOrder are required by the schema; the title attributes are
     * all optional and may be null.
     */
    @XmlAttribute(name = "taskFlowId", required = true)
    protected String taskFlowId;
    @XmlAttribute(name = "titleResBundle")
    protected String titleResBundle;
    @XmlAttribute(name = "titleNlsId")
    protected String titleNlsId;
    @XmlAttribute(name = "titleDefText")
    protected String titleDefText;
    /**
     * Says whether this region is added or removed; see RegionOpsType.
     */
    @XmlAttribute(name = "regionType", required = true)
    protected RegionOpsType regionType;
    /**
     * A primitive int, so an absent attribute reads back as 0 rather than null, and 0 cannot be
     * told apart from an explicit 0.
     */
    @XmlAttribute(name = "displayOrder", required = true)
    protected int displayOrder;
    /**
     * Null when absent; only "true" or "false" map to a value.
     */
    @XmlAttribute(name = "mandatory")
    protected SelectBoolean mandatory;
    /**
     * An Integer rather than int so that an absent height stays null and is left out when
     * marshalled, unlike displayOrder.
     */
    @XmlAttribute(name = "height")
    protected Integer height;

    /**
     * Gets the value of the taskFlowId property.
     *
     * @return possible object is
     *         { @link String }
     */
    public String getTaskFlowId() {
        return taskFlowId;
    }

    /**
     * Sets the value of the taskFlowId property.
     *
     * @param value allowed object is
     *              { @link String }
     */
    public void setTaskFlowId(String value) {
        this.taskFlowId = value;
    }

    /**
     * Gets the value of the titleResBundle property.
     *
     * @return possible object is
     *         { @link String }
     */
    public String getTitleResBundle() {
        return titleResBundle;
    }

    /**
     * Sets the value of the titleResBundle property.
     *
     * @param value allowed object is
     *              { @link String }
     */
    public void setTitleResBundle(String value) {
        this.titleResBundle = value;
    }

    /**
     * Gets the value of the titleNlsId property.
     *
     * @return possible object is
     *         { @link String }
     */
    public String getTitleNlsId() {
        return titleNlsId;
    }

    /**
     * Sets the value of the titleNlsId property.
     *
     * @param value allowed object is
     *              { @link String }
     */
    public void setTitleNlsId(String value) {
        this.titleNlsId = value;
    }

    /**
     * Gets the value of the titleDefText property.
     *
     * @return possible object is
     *         { @link String }
     */
    public String getTitleDefText() {
        return titleDefText;
    }

    /**
     * Sets the value of the titleDefText property.
     *
     * @param value allowed object is
     *              { @link String }
     */
    public void setTitleDefText(String value) {
        this.titleDefText = value;
    }

    /**
     * Gets the value of the regionType property.
     *
     * @return possible object is
     *         { @link RegionOpsType }
     */
    public RegionOpsType getRegionType() {
        return regionType;
    }

    /**
     * Sets the value of the regionType property.
     *
     * @param value allowed object is
     *              { @link RegionOpsType }
     */
    public void setRegionType(RegionOpsType value) {
        this.regionType = value;
    }

    /**
     * Gets the value of the displayOrder property.
     */
    public int getDisplayOrder() {
        // Never null; yields 0 when the attribute was missing.
        return displayOrder;
    }

    /**
     * Sets the value of the displayOrder property.
     */
    public void setDisplayOrder(int value) {
        this.displayOrder = value;
    }

    /**
     * Gets the value of the mandatory property.
     *
     * @return possible object is
     *         { @link SelectBoolean }
     */
    public SelectBoolean getMandatory() {
        return mandatory;
    }

    /**
     * Sets the value of the mandatory property.
     *
     * @param value allowed object is
     *              { @link SelectBoolean }
     */
    public void setMandatory(SelectBoolean value) {
        this.mandatory = value;
    }

    /**
     * Gets the value of the height property.
     *
     * @return possible object is
     *         { @link Integer }
     */
    public Integer getHeight() {
        // May be null; unboxing it to int without a check throws NullPointerException.
        return height;
    }

    /**
     * Sets the value of the height property.
     *
     * @param value allowed object is
     *              { @link Integer }
     */
    public void setHeight(Integer value) {
        this.height = value;
    }

}
