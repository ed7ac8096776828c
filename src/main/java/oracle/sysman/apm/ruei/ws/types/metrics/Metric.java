package oracle.sysman.apm.ruei.ws.types.metrics;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import oracle.sysman.apm.ruei.ws.types.common.NvPair;

/**
 * This class defines the structure of DB metric configuration as provided by Core to ADP.
 * 
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "metric", namespace = "http://model.apm.sysman.oracle/types", propOrder = {
    "canonicalName",
    "displayName",
    "source",
    "aggr",
    "type",
    "unit",
    "layer",
    "_default",
    "sortOrder",
    "showType",
    "color",
    "usage"
})
public class Metric {

    // Fields bind directly because of FIELD access, and their order in XML is fixed by propOrder,
    // not by declaration order.
    @XmlElement(required = true)
    protected String canonicalName;
    @XmlElement(required = true)
    protected String displayName;
    @XmlElement(required = true)
    protected String source;
    @XmlElement(required = true)
    protected String aggr;
    @XmlElement(required = true)
    protected MetricType type;
    @XmlElement(required = true)
    protected NvPair unit;
    // No element annotation, so it is optional and each Layer is written as a repeated layer
    // element.
    protected List<Layer> layer;
    // Java cannot use default as a field name, so the field is renamed and the XML element name is
    // restored here; propOrder refers to the Java name _default.
    @XmlElement(name = "default")
    protected boolean _default;
    // Primitive, so an absent element reads as 0 and cannot be told apart from an explicit 0.
    protected int sortOrder;
    @XmlElement(required = true)
    protected String showType;
    @XmlElement(required = true)
    protected String color;
    // Not required and absent from the generated accessors' javadoc style; it still appears last
    // in propOrder.
    protected String usage;

    /**
     * Gets the value of the canonicalName property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getCanonicalName() {
        return canonicalName;
    }

    /**
     * Sets the value of the canonicalName property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setCanonicalName(String value) {
        this.canonicalName = value;
    }

    /**
     * Gets the value of the displayName property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDisplayName() {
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
    public void setDisplayName(String value) {
        this.displayName = value;
    }

    /**
     * Gets the value of the source property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSource() {
        return source;
    }

    /**
     * Sets the value of the source property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSource(String value) {
        this.source = value;
    }

    /**
     * Gets the value of the aggr property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getAggr() {
        return aggr;
    }

    /**
     * Sets the value of the aggr property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setAggr(String value) {
        this.aggr = value;
    }

    /**
     * Gets the value of the type property.
     * 
     * @return
     *     possible object is
     *     {@link MetricType }
     *     
     */
    public MetricType getType() {
        return type;
    }

    /**
     * Sets the value of the type property.
     * 
     * @param value
     *     allowed object is
     *     {@link MetricType }
     *     
     */
    public void setType(MetricType value) {
        this.type = value;
    }

    /**
     * Gets the value of the unit property.
     * 
     * @return
     *     possible object is
     *     {@link NvPair }
     *     
     */
    public NvPair getUnit() {
        return unit;
    }

    /**
     * Sets the value of the unit property.
     * 
     * @param value
     *     allowed object is
     *     {@link NvPair }
     *     
     */
    public void setUnit(NvPair value) {
        this.unit = value;
    }

    /**
     * Gets the value of the layer property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the layer property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getLayer().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link Layer }
     * 
     * 
     */
    public List<Layer> getLayer() {
        // Creates the list lazily so callers always get a non-null list they can add to; an
        // unmarshalled object without layers also gets an empty list here.
        if (layer == null) {
            layer = new ArrayList<Layer>();
        }
        return this.layer;
    }

    /**
     * Gets the value of the default property.
     * 
     */
    public boolean isDefault() {
        // Primitive boolean, so a missing default element reads as false.
        return _default;
    }

    /**
     * Sets the value of the default property.
     * 
     */
    public void setDefault(boolean value) {
        this._default = value;
    }

    /**
     * Gets the value of the sortOrder property.
     * 
     */
    public int getSortOrder() {
        return sortOrder;
    }

    /**
     * Sets the value of the sortOrder property.
     * 
     */
    public void setSortOrder(int value) {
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
    public String getShowType() {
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
    public void setShowType(String value) {
        this.showType = value;
    }

    /**
     * Gets the value of the color property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getColor() {
        return color;
    }

    /**
     * Sets the value of the color property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setColor(String value) {
        this.color = value;
    }

    /**
     * Sets the value of the usage property.
     *
     */
    public void setUsage(String usage) {
        this.usage = usage;
    }

    /**
     * Gets the value of the usage property.
     *
     */
    public String getUsage() {
        return usage;
    }

}
