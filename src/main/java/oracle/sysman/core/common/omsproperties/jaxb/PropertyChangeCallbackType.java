/*
 * JAXB binding for a property-change callback entry, with fields filled directly and an unordered
 * xs:all content model from the empty propOrder; every element except callbackTargetApps is marked
 * required.
 */
package oracle.sysman.core.common.omsproperties.jaxb;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PropertyChangeCallbackType", propOrder = {

})
public class PropertyChangeCallbackType
{

    @XmlElement(required = true)
    protected String name;
    // Both enums are written in string form; being required marks them minOccurs=1 in a generated
    // schema, but unmarshalling without a schema leaves them null if absent.
    @XmlElement(required = true)
    @XmlSchemaType(name = "string")
    protected CallBackType type;
    @XmlElement(required = true)
    @XmlSchemaType(name = "string")
    protected CallBackContextType context;
    // Optional free text; this class does not split or parse it.
    protected String callbackTargetApps;
    @XmlElement(required = true)
    protected String description;
    // BigInteger is unbounded, so any integer in the XML fits; nothing here restricts its sign or
    // range.
    @XmlElement(required = true)
    protected BigInteger weightage;

    public String getName()
    {
        return this.name;
    }

    public void setName(String value)
    {
        this.name = value;
    }

    public CallBackType getType()
    {
        return this.type;
    }

    public void setType(CallBackType value)
    {
        this.type = value;
    }

    public CallBackContextType getContext()
    {
        return this.context;
    }

    public void setContext(CallBackContextType value)
    {
        this.context = value;
    }

    public String getCallbackTargetApps()
    {
        return this.callbackTargetApps;
    }

    public void setCallbackTargetApps(String value)
    {
        this.callbackTargetApps = value;
    }

    public String getDescription()
    {
        return this.description;
    }

    public void setDescription(String value)
    {
        this.description = value;
    }

    public BigInteger getWeightage()
    {
        return this.weightage;
    }

    public void setWeightage(BigInteger value)
    {
        this.weightage = value;
    }

}
