/*
 * JAXB wrapper mapping repeated TemplateFormatLabelValue elements onto the single item list field.
 */
package oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.report.types;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * The Class ArrayOfTemplateFormatLabelValue.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfTemplateFormatLabelValue", propOrder = 
    { "item" })
public class ArrayOfTemplateFormatLabelValue
{

    /** The item. */
    protected List<TemplateFormatLabelValue> item;

    /**
     * Gets the item.
     *
     * @return the item
     */
    public List<TemplateFormatLabelValue> getItem()
    {
        // Builds the list on first access when null; the same instance comes back on later calls,
        // so anything added to it stays on this object.
        if (this.item == null)
        {
            this.item = new ArrayList<TemplateFormatLabelValue>();
        }
        return this.item;
    }

}
