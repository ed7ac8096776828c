package oracle.sysman.core.common.omsproperties.jaxb;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * JAXB binding of the possible values of a property definition.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PossibleValuesType", propOrder = {
    "possibleValue"
})
public class PossibleValuesType
{

    @XmlElement(name = "possibleValue")
    protected List<String> possibleValue;

    /**
     * The live list: what the caller adds to it is part of this object.
     */
    public List<String> getPossibleValue()
    {
        if (possibleValue == null)
        {
            possibleValue = new ArrayList<String>();
        }
        return this.possibleValue;
    }

}
