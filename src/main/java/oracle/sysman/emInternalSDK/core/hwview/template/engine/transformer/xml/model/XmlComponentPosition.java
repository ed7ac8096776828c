/*
 * Holds one Position of an absolute overlay layout: required photorealistic coordinates, optional
 * schematic coordinates, references to a local or an empty component and an optional forced view
 * type. The class is plain JAXB-bound data with accessors and no further logic.
 */
package oracle.sysman.emInternalSDK.core.hwview.template.engine.transformer.xml.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;

import oracle.sysman.emInternalSDK.core.hwview.model.pojo.facet.HwViewViewType;

/**
 * Represents an explicit position of a component in an overlay.
 * An overlay could use either a grid layout or explicit positions, but not both.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class XmlComponentPosition {

    /**
     * Primitive int, so a position missing from the XML reads as 0 rather than null; positionY
     * behaves the same way.
     */
    @XmlAttribute(name="positionX", required=true)
    private int positionX;
    
    @XmlAttribute(name="positionY", required=true)
    private int positionY;
    
    /**
     * Boxed, so the getter returns null when the attribute is absent and callers must check before
     * unboxing; schematicPositionY works the same way.
     */
    @XmlAttribute(name="schematicPositionX", required=false)
    private Integer schematicPositionX;
    
    @XmlAttribute(name="schematicPositionY", required=false)
    private Integer schematicPositionY;
    
    @XmlAttribute(name="localComponentRef", required = false)
    private String localComponentRef;
    
    @XmlAttribute(name="emptyComponentRef", required = false)
    private String emptyComponentRef;
    
    /**
     * JAXB maps the attribute text onto a HwViewViewType constant, and the field stays null when
     * the attribute is absent.
     */
    @XmlAttribute(name="forcedViewType", required = false)
    private HwViewViewType forcedViewType;
    
    
    public void setLocalComponentRef(String localComponentRef) {
        this.localComponentRef = localComponentRef;
    }

    public String getLocalComponentRef() {
        return localComponentRef;
    }

    public void setPositionX(int positionX) {
        this.positionX = positionX;
    }

    public int getPositionX() {
        return positionX;
    }

    public void setPositionY(int positionY) {
        this.positionY = positionY;
    }

    public int getPositionY() {
        return positionY;
    }

    public void setSchematicPositionX(Integer schematicPositionX) {
        this.schematicPositionX = schematicPositionX;
    }

    public Integer getSchematicPositionX() {
        return schematicPositionX;
    }

    public void setSchematicPositionY(Integer schematicPositionY) {
        this.schematicPositionY = schematicPositionY;
    }

    public Integer getSchematicPositionY() {
        return schematicPositionY;
    }

    /**
     * The parameter is named forceViewType but is stored in forcedViewType.
     */
    public void setForcedViewType(HwViewViewType forceViewType) {
        this.forcedViewType = forceViewType;
    }

    public HwViewViewType getForcedViewType() {
        return forcedViewType;
    }

    public void setEmptyComponentRef(String emptyComponentRef) {
        this.emptyComponentRef = emptyComponentRef;
    }

    public String getEmptyComponentRef() {
        return emptyComponentRef;
    }
}
