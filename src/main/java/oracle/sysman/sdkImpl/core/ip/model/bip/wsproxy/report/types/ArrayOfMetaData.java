/*
 * JAXB wrapper for a repeated MetaData element sequence, bound field by field to item.
 */
package oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.report.types;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * The Class ArrayOfMetaData.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfMetaData", propOrder = 
    { "item" })
public class ArrayOfMetaData
{

    /** The item. */
    protected List<MetaData> item;

    /**
     * Gets the item.
     *
     * @return the item
     */
    public List<MetaData> getItem()
    {
        // Created lazily when null, so this never returns null; callers add items through the
        // returned list, as there is no setter.
        if (this.item == null)
        {
            this.item = new ArrayList<MetaData>();
        }
        return this.item;
    }

}
