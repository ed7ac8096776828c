/*
 * JAXB wrapper binding a repeated sequence of MobileTemplateFormatsLabelValues elements to the
 * item list, read and filled only through getItem.
 */
package oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.report.types;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * The Class ArrayOfMobileTemplateFormatsLabelValues.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfMobileTemplateFormatsLabelValues", propOrder = 
    { "item" })
public class ArrayOfMobileTemplateFormatsLabelValues
{

    /** The item. */
    protected List<MobileTemplateFormatsLabelValues> item;

    /**
     * Gets the item.
     *
     * @return the item
     */
    public List<MobileTemplateFormatsLabelValues> getItem()
    {
        // A null field, as on a fresh object, becomes an empty ArrayList here, so edits made to
        // the returned list persist.
        if (this.item == null)
        {
            this.item = new ArrayList<MobileTemplateFormatsLabelValues>();
        }
        return this.item;
    }

}
