package oracle.sysman.core.common.omsproperties.jaxb;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * JAXB binding of the list of property definitions, the root of a property definition file.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PropDefListType", propOrder = {
    "propDef"
})
public class PropDefListType
{

    @XmlElement(name = "PropDef")
    protected List<PropDefType> propDef;

    /**
     * The live list: what the caller adds to it is part of this object.
     */
    public List<PropDefType> getPropDef()
    {
        if (propDef == null)
        {
            propDef = new ArrayList<PropDefType>();
        }
        return this.propDef;
    }

}
