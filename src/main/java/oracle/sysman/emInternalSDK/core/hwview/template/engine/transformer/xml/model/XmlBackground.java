/*
 * Holds one Background entry from the template XML: a required photorealistic image URL, an
 * optional schematic one and an optional validity condition. toHwView turns the two URLs into a
 * HwViewVisualData, and clone builds a separate instance carrying the same values.
 */
package oracle.sysman.emInternalSDK.core.hwview.template.engine.transformer.xml.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;

import oracle.sysman.emInternalSDK.core.hwview.model.converter.HwViewConvertible;
import oracle.sysman.emInternalSDK.core.hwview.model.pojo.HwViewContextParameters;
import oracle.sysman.emInternalSDK.core.hwview.model.pojo.facet.HwViewVisualData;

/**
 * Object that represents an background taken from the template xml file. 
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class XmlBackground implements HwViewConvertible<HwViewVisualData> {

    @XmlAttribute(name = "photorealisticImageUrl", required = true)
    private String photorealisticImageUrl;
    
    @XmlAttribute(name = "schematicImageUrl", required = false)
    private String schematicImageUrl;
    
    /**
     * Not consulted by toHwView; it travels with the background and is carried over by clone.
     */
    @XmlElement(name="ValidIf")
    private XmlValidIf validIf;

    public void setValidIf(XmlValidIf validIf) {
        this.validIf = validIf;
    }

    public XmlValidIf getValidIf() {
        return validIf;
    }

    public void setPhotorealisticImageUrl(String photorealisticImageUrl) {
        this.photorealisticImageUrl = photorealisticImageUrl;
    }

    public String getPhotorealisticImageUrl() {
        return photorealisticImageUrl;
    }

    public void setSchematicImageUrl(String schematicImageUrl) {
        this.schematicImageUrl = schematicImageUrl;
    }

    public String getSchematicImageUrl() {
        return schematicImageUrl;
    }

    /**
     * The context is not used, so the result depends only on the two URLs; a missing schematic URL
     * is passed on as null.
     */
    @Override
    public HwViewVisualData toHwView(final HwViewContextParameters context) {
        return  new HwViewVisualData(photorealisticImageUrl, schematicImageUrl);
    }
    
    /**
     * A null input gives null. Otherwise a new instance gets the same URL strings and a ValidIf
     * obtained from XmlValidIf.clone rather than the original's reference.
     */
    public static final XmlBackground clone(final XmlBackground original) {
        if (original == null) {
            return null;
        }
        final XmlBackground tmp = new XmlBackground();
        tmp.setPhotorealisticImageUrl(original.getPhotorealisticImageUrl());
        tmp.setSchematicImageUrl(original.getSchematicImageUrl());
        tmp.setValidIf(XmlValidIf.clone(original.getValidIf()));
        return tmp;
    }
    
    @Override
    public String toString() {
        return String.format("XmlBackground [photorealisticImageUrl = %s; schematicImageUrl = %s]",
                photorealisticImageUrl,
                schematicImageUrl);
    }
}
