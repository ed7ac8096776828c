/*
 * Holds one Overlay from the template XML: an offset, the physical class it applies to, local and
 * empty component references, a positions selector and a Grid or Absolute layout element. The
 * layout type and template info are not read from XML; other code sets them after unmarshalling,
 * and they stay null until then. The offset getters turn a missing attribute into 0.
 */
package oracle.sysman.emInternalSDK.core.hwview.template.engine.transformer.xml.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlTransient;

/**
 * Object that represents an individual Overlay taken from the template xml file. 
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class XmlOverlay {

    @XmlAttribute(name="offsetX")
    private Integer offsetX;
    
    @XmlAttribute(name="offsetY")
    private Integer offsetY;
    
    @XmlAttribute(name="physicalClass")
    private String physicalClass;
    
    @XmlAttribute(name="localComponentRef")
    private String localComponentRef;
    
    @XmlAttribute(name="emptyComponentRef")
    private String emptyComponentRef;
    
    /**
     * Kept as the raw attribute string; no parsing of it happens here.
     */
    @XmlAttribute(name="usePositions")
    private String usePositions;
    
    /**
     * Grid and Absolute are separate optional elements, so either field may be null after binding.
     */
    @XmlElement(name="Grid")
    private XmlGridLayout gridLayout;

    @XmlElement(name="Absolute")
    private XmlAbsoluteLayout absoluteLayout;
    
    @XmlTransient
    private LayoutType layoutType;
    
    @XmlTransient
    private XmlTemplateInfo templateInfo;
    
    public void setGridLayout(XmlGridLayout gridLayout) {
        this.gridLayout = gridLayout;
    }

    public XmlGridLayout getGridLayout() {
        return gridLayout;
    }

    public void setAbsoluteLayout(XmlAbsoluteLayout absoluteLayout) {
        this.absoluteLayout = absoluteLayout;
    }

    public XmlAbsoluteLayout getAbsoluteLayout() {
        return absoluteLayout;
    }

    public void setPhysicalClass(String physicalClass) {
        this.physicalClass = physicalClass;
    }

    public String getPhysicalClass() {
        return physicalClass;
    }

    public void setEmptyComponentRef(String emptyComponentRef) {
        this.emptyComponentRef = emptyComponentRef;
    }

    public String getEmptyComponentRef() {
        return emptyComponentRef;
    }

    public void setLocalComponentRef(String localComponentRef) {
        this.localComponentRef = localComponentRef;
    }

    public String getLocalComponentRef() {
        return localComponentRef;
    }

    public void setLayoutType(final LayoutType layout) {
        layoutType = layout;
    }

    public LayoutType getLayoutType() {
        return layoutType;
    }
    
    @Override
    public String toString() {
        return String.format("XmlOverlay [physicalClass = %s; localComponentRef = %s; emptyComponentRef = %s]",
                physicalClass,
                localComponentRef,
                emptyComponentRef);
    }
    
    /**
     * Marked transient so JAXB does not map the enum as part of the XML; it types the layoutType
     * field, which is set outside binding.
     */
    @XmlTransient
    public static enum LayoutType {
        ABSOLUTE, GRID
    }

    public void setTemplateInfo(XmlTemplateInfo templateInfo) {
        this.templateInfo = templateInfo;
    }

    public XmlTemplateInfo getTemplateInfo() {
        return templateInfo;
    }

    public void setOffsetX(Integer offsetX) {
        this.offsetX = offsetX;
    }

    /**
     * A missing attribute yields 0, and the int is boxed back into an Integer, so callers never
     * get null here. Example: no offsetX attribute gives 0, while offsetX="12" gives 12;
     * getOffsetY follows the same rule.
     */
    public Integer getOffsetX() {
        return this.offsetX == null ? 0 : this.offsetX.intValue();
    }

    public void setOffsetY(Integer offsetY) {
        this.offsetY = offsetY;
    }

    public Integer getOffsetY() {
        return this.offsetY == null ? 0 : this.offsetY.intValue();
    }

    public void setUsePositions(String positions) {
        this.usePositions = positions;
    }

    public String getUsePositions() {
        return usePositions;
    }
}
