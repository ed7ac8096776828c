/*
 * Holds the PhysicalMetadata element, which here carries only an optional SlotOccupation count.
 */
package oracle.sysman.emInternalSDK.core.hwview.template.engine.transformer.xml.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

/**
 * Object that represents the information found under 'PhysicalMetadata'. 
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class XmlPhysicalMetadata {

    
    /**
     * Bound from a child element rather than an attribute, and stays null when that element is
     * absent.
     */
    @XmlElement(name="SlotOccupation")
    private Integer slotOccupation;
    
    public void setSlotOccupation(Integer slotOccupation) {
        this.slotOccupation = slotOccupation;
    }
    
    public Integer getSlotOccupation() {
        return slotOccupation;
    }
    
    
    
}
