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
 *       &lt;attribute name="targetType" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="defaultLayout" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="showOptionalRegions" type="{}selectBoolean" />
 *       &lt;attribute name="topLevelTarget" type="{}selectBoolean" />
 *       &lt;attribute name="allowCreateFromSystemsUi" type="{}selectBoolean" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "general")
public class General {

    /**
     * Only targetType is required; every other attribute may be null when absent, so callers must
     * not assume a default.
     */
    @XmlAttribute(name = "targetType", required = true)
    protected String targetType;
    /**
     * Free-form string, passed through unchanged.
     */
    @XmlAttribute(name = "defaultLayout")
    protected String defaultLayout;
    /**
     * These flags are the SelectBoolean enum, not java.lang.Boolean, so a missing attribute is
     * null rather than false and only the literals "true" and "false" are accepted.
     */
    @XmlAttribute(name = "showOptionalRegions")
    protected SelectBoolean showOptionalRegions;
    @XmlAttribute(name = "topLevelTarget")
    protected SelectBoolean topLevelTarget;
    @XmlAttribute(name = "allowCreateFromSystemsUi")
    protected SelectBoolean allowCreateFromSystemsUi;

    /**
     * Gets the value of the targetType property.
     *
     * @return possible object is
     *         { @link String }
     */
    public String getTargetType() {
        return targetType;
    }

    /**
     * Sets the value of the targetType property.
     *
     * @param value allowed object is
     *              { @link String }
     */
    public void setTargetType(String value) {
        this.targetType = value;
    }

    /**
     * Gets the value of the defaultLayout property.
     *
     * @return possible object is
     *         { @link String }
     */
    public String getDefaultLayout() {
        return defaultLayout;
    }

    /**
     * Sets the value of the defaultLayout property.
     *
     * @param value allowed object is
     *              { @link String }
     */
    public void setDefaultLayout(String value) {
        this.defaultLayout = value;
    }

    /**
     * Gets the value of the showOptionalRegions property.
     *
     * @return possible object is
     *         { @link SelectBoolean }
     */
    public SelectBoolean getShowOptionalRegions() {
        // Null means the attribute was not given; callers decide the default.
        return showOptionalRegions;
    }

    /**
     * Sets the value of the showOptionalRegions property.
     *
     * @param value allowed object is
     *              { @link SelectBoolean }
     */
    public void setShowOptionalRegions(SelectBoolean value) {
        this.showOptionalRegions = value;
    }

    /**
     * Gets the value of the topLevelTarget property.
     *
     * @return possible object is
     *         { @link SelectBoolean }
     */
    public SelectBoolean getTopLevelTarget() {
        // Null means the attribute was not given, which is distinct from FALSE.
        return topLevelTarget;
    }

    /**
     * Sets the value of the topLevelTarget property.
     *
     * @param value allowed object is
     *              { @link SelectBoolean }
     */
    public void setTopLevelTarget(SelectBoolean value) {
        this.topLevelTarget = value;
    }

    /**
     * Gets the value of the allowCreateFromSystemsUi property.
     *
     * @return possible object is
     *         { @link SelectBoolean }
     */
    public SelectBoolean getAllowCreateFromSystemsUi() {
        // Null means the attribute was not given, which is distinct from FALSE.
        return allowCreateFromSystemsUi;
    }

    /**
     * Sets the value of the allowCreateFromSystemsUi property.
     *
     * @param value allowed object is
     *              { @link SelectBoolean }
     */
    public void setAllowCreateFromSystemsUi(SelectBoolean value) {
        this.allowCreateFromSystemsUi = value;
    }

}
