package oracle.sysman.apm.ruei.ws.types.metrics;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * <p>Specification of a layer for layering metric data on top of a
 * metric chart or graph, this might be an alarm or dimension growth
 * for example.</p>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "layer", namespace = "http://model.apm.sysman.oracle/types", propOrder =
{
    "name",
    "displayName",
    "sortOrder",
    "showType",
    "clickout",
    "_default",
    "usage"
})
public class Layer
{
    // This type lives in the .../types namespace, not the model namespace the request and response
    // roots use; a change there alters the XML it matches.
    @XmlElement(required = true)
    protected String name;
    @XmlElement(required = true)
    protected String displayName;
    // A primitive int, so a missing sortOrder element reads as 0.
    protected int sortOrder;
    // Required in the schema, but setters accept null and nothing checks it.
    @XmlElement(required = true)
    protected String showType;
    @XmlElement(required = true)
    protected String clickout;
    // The Java field gets an underscore because default is a keyword; the XML element is still
    // "default", and a missing element reads as false.
    @XmlElement(name = "default")
    protected boolean _default;
    // Usage is optional and is listed last in propOrder, so it is written after default.
    @XmlElement(name = "usage")
    protected String usage;
    /**
     * Gets the value of the name property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getName()
    {
        return name;
    }
    /**
     * Sets the value of the name property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setName(String value)
    {
        this.name = value;
    }
    /**
     * Gets the value of the displayName property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getDisplayName()
    {
        return displayName;
    }
    /**
     * Sets the value of the displayName property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setDisplayName(String value)
    {
        this.displayName = value;
    }
    /**
     * Gets the value of the sortOrder property.
     *
     */
    public int getSortOrder()
    {
        return sortOrder;
    }
    /**
     * Sets the value of the sortOrder property.
     *
     */
    public void setSortOrder(int value)
    {
        this.sortOrder = value;
    }
    /**
     * Gets the value of the showType property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getShowType()
    {
        return showType;
    }
    /**
     * Sets the value of the showType property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setShowType(String value)
    {
        this.showType = value;
    }
    /**
     * Gets the value of the clickout property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getClickout()
    {
        return clickout;
    }
    /**
     * Sets the value of the clickout property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setClickout(String value)
    {
        this.clickout = value;
    }
    /**
     * Gets the value of the default property.
     *
     */
    public boolean isDefault()
    {
        return _default;
    }
    /**
     * Sets the value of the default property.
     *
     */
    public void setDefault(boolean value)
    {
        this._default = value;
    }

    public void setUsage(String usage)
    {
        this.usage = usage;
    }

    public String getUsage()
    {
        return usage;
    }

}
