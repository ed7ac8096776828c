package oracle.sysman.apm.discovery.iface;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import oracle.sysman.apm.discovery.types.DeployedSystem;

/**
 * Class declaration for type 'discoverApmSystemResponse'.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "discoverApmSystemResponse", propOrder =
{ "_return" })
public class DiscoverApmSystemResponse
{

    // Java cannot name a field "return", so the field is _return and the XML element name is given
    // explicitly.
    @XmlElement(name = "return")
    protected DeployedSystem _return;

    /**
     * Gets the value of the '_return' property.
     *
     * @return possible object is {@link DeployedSystem }
     *
     */
    public DeployedSystem getReturn()
    {
        return _return;
    }

    /**
     * Sets the value of the '_return' property.
     *
     * @param value
     *            allowed object is {@link DeployedSystem }
     *
     */
    public void setReturn(DeployedSystem value)
    {
        this._return = value;
    }

}
