/*
 * Holds one string name and one string value, bound to XML by JAXB through its fields with name
 * written before value. Equality, hashing and ordering all use both fields and accept null as a
 * legal value. This lets pairs be kept consistently in hash sets and in sorted collections.
 */
package oracle.sysman.emSDK.webservices.common;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "nameValuePair", namespace="oracle.sysman.emSDK.webservices.common", propOrder = {"name", "value"})
public class NameValuePair implements Comparable<NameValuePair>
{
    @XmlElement(name="name", namespace="", required=true, nillable=false)
    private String name;
    @XmlElement(name="value", namespace="", required=true, nillable=false)
    private String value;
    
    public NameValuePair()
    {
        name = null;
        value = null;
    }
    
    public NameValuePair( String name, String value)
    {
        this.name = name;
        this.value = value;
    }
    
    public void setName( String name)
    {
        this.name = name;
    }
    
    public String getName()
    {
        return name;
    }
    
    public void setValue( String value)
    {
        this.value = value;
    }
    
    public String getValue()
    {
        return value;
    }
    
    // Returns true only when both fields are null; a pair with a single null field still counts as
    // data.
    public boolean isNullElement()
    {
        if( name == null && value == null )
            return true;
        return false;
    }
    
    public boolean equals(Object obj)
    {
        // An object of another type is never equal.
        if (!(obj instanceof NameValuePair))
        {
            return false;
        }
        NameValuePair nvp = (NameValuePair) obj;
        
        if (nvp == null)
        {
            return false;
        }
        else if (this == nvp)
        {
            return true;
        }
        
        // Each field is compared null-safely: two nulls match, and a null never matches a
        // non-null.
        return ((name == nvp.name || name != null && name.equals(nvp.name))
                && (value == nvp.value || value != null && value.equals(nvp.value)) );
    }

    @Override
    public int compareTo(NameValuePair other) 
    {
        if (this == other) 
        {
          return 0;
        }

        // Null sorts first, so (null, "x") comes before ("a", null). The name decides the order,
        // and the value breaks ties only when the names are equal.
        int comp;
        
        // compare "name"
        if (this.name == other.name)
            comp = 0;
        else
        {
            if (this.name == null && other.name != null)
                comp = -1;
            else if (this.name != null && other.name == null)
                comp = 1;
            else
                comp = this.name.compareTo(other.name);
        }

        if ( comp != 0 )
            return comp;
        
        // compare "value"
        if (this.value == other.value)
            comp = 0;
        else
        {
            if (this.value == null && other.value != null)
                comp = -1;
            else if (this.value != null && other.value == null)
                comp = 1;
            else
                comp = this.value.compareTo(other.value);
        }
        
        return comp;
    }
    
    public int hashCode()
    {
        // Sums both field hashes, so pairs that are equal under equals hash alike. ("a","b") and
        // ("b","a") also get the same hash.
        return (name == null ? 0 : name.hashCode()) + (value == null ? 0 : value.hashCode());
    }
}
