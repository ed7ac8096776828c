package oracle.sysman.core.common.omsproperties.jaxb;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * JAXB binding of the property change callbacks of a property definition.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PropertyChangeCallbacksType", propOrder = {
    "propertyChangeCallback"
})
public class PropertyChangeCallbacksType
{

    @XmlElement(name = "propertyChangeCallback")
    protected List<PropertyChangeCallbackType> propertyChangeCallback;

    /**
     * The live list: what the caller adds to it is part of this object.
     */
    public List<PropertyChangeCallbackType> getPropertyChangeCallback()
    {
        if (propertyChangeCallback == null)
        {
            propertyChangeCallback = new ArrayList<PropertyChangeCallbackType>();
        }
        return this.propertyChangeCallback;
    }

}
