/*
 * JAXB wrapper for a repeated ParamNameValue element sequence, held in the item list.
 */
package oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.report.types;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * The Class ArrayOfParamNameValue.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfParamNameValue", propOrder = 
    { "item" })
public class ArrayOfParamNameValue
{

    /** The item. */
    protected List<ParamNameValue> item;

    /**
     * Gets the item.
     *
     * @return the item
     */
    public List<ParamNameValue> getItem()
    {
        // Lazy creation means an unset list is returned empty, not null; since there is no setter,
        // contents change only through this list.
        if (this.item == null)
        {
            this.item = new ArrayList<ParamNameValue>();
        }
        return this.item;
    }

}
