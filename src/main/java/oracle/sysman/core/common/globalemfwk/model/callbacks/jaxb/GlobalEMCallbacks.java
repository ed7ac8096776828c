package oracle.sysman.core.common.globalemfwk.model.callbacks.jaxb;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The root element holds one or more Callback children, kept in document order.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "callback"
})
@XmlRootElement(name = "GlobalEMCallbacks")
public class GlobalEMCallbacks
{

    @XmlElement(name = "Callback", required = true)
    protected List<Callback> callback;

    /**
     * Gets the value of the callback property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the callback property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getCallback().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link Callback }
     * 
     * 
     */
    public List<Callback> getCallback()
    {
        // Created lazily, so callers always get a non-null list even when the XML had no Callback
        // elements.
        if (callback == null)
        {
            callback = new ArrayList<Callback>();
        }
        return this.callback;
    }

}
