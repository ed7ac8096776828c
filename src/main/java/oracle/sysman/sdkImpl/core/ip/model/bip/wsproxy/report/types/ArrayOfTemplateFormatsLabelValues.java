/*
 * JAXB wrapper holding repeated TemplateFormatsLabelValues elements in item, with getItem as the
 * only accessor.
 */
package oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.report.types;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * The Class ArrayOfTemplateFormatsLabelValues.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfTemplateFormatsLabelValues", propOrder = 
    { "item" })
public class ArrayOfTemplateFormatsLabelValues
{

    /** The item. */
    protected List<TemplateFormatsLabelValues> item;

    /**
     * Gets the item.
     *
     * @return the item
     */
    public List<TemplateFormatsLabelValues> getItem()
    {
        // An absent element list leaves the field null; creating it here gives callers an empty
        // list to read or append to instead of null.
        if (this.item == null)
        {
            this.item = new ArrayList<TemplateFormatsLabelValues>();
        }
        return this.item;
    }

}
