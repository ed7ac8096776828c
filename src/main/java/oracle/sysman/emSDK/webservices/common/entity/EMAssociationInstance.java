/*
 * Converts an association between two manageable entities to and from a JAXB-bound form. That form
 * holds a type string, source and destination identifiers, and an optional list of name-value
 * properties. The AssocInstance constructor and getAssocInstance translate in each direction,
 * copying properties pair by pair. XmlAccessType.NONE limits XML binding to the four annotated
 * fields. Equality compares properties as sets, ordering ignores them, and the hash is built to
 * agree with equality.
 */
package oracle.sysman.emSDK.webservices.common.entity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import oracle.sysman.emSDK.core.target.AssocInstance;
import oracle.sysman.emSDK.core.target.AssocProperty;
import oracle.sysman.emSDK.webservices.common.NameValuePair;

@XmlRootElement(name = "emAssociationInstance", namespace = "oracle.sysman.emSDK.webservices.common.entity")
@XmlAccessorType(XmlAccessType.NONE)
@XmlType(name = "emAssociationInstance", namespace = "oracle.sysman.emSDK.webservices.common.entity", propOrder = 
{ "associationType", "source", "destination", "property"})
public class EMAssociationInstance implements Comparable<EMAssociationInstance>
{
    @XmlElement(name="associationType", namespace="", required=true, nillable=false)
    private String associationType;
    @XmlElement(name="source", namespace="", required=true, nillable=false)
    private EMManageableEntityIdentifier source;
    @XmlElement(name="destination", namespace="", required=true, nillable=false)
    private EMManageableEntityIdentifier destination;
    @XmlElement(name="property", namespace="", required=false, nillable=false)
    private List<NameValuePair> property;
    
    public EMAssociationInstance()
    {
    	associationType = null;
    	source = null;
    	destination = null;
    	property = null;
    }

    public EMAssociationInstance(AssocInstance assoc)
    {
        associationType = assoc.getAssocType();
        // Each end is wrapped in a new EMManageableEntityIdentifier built from the entity the
        // association returns.
        source = new EMManageableEntityIdentifier(assoc.getSource());
        destination = new EMManageableEntityIdentifier(assoc.getDestination());
        
        AssocProperty[] assocProps = assoc.getProperties();
        // A null or empty property array leaves property null rather than an empty list. This
        // matches what setProperty produces and what isNullElement tests for.
        if (assocProps == null || assocProps.length == 0)
        {
        	property = null;
        }
        else
        {
	        property = new ArrayList<NameValuePair>();
	        for (int i=0; i<assocProps.length; i++)
	        {
	            property.add(new NameValuePair(assocProps[i].getName(), assocProps[i].getValue()));
	        }
        }
    }
    
    public void setAssociationType(String associationType)
    {
        this.associationType = associationType;
    }
    
    public String getAssociationType()
    {
        return associationType;
    }
    
    public void setSource(EMManageableEntityIdentifier source)
    {
        this.source = source;
    }
    
    public EMManageableEntityIdentifier getSource()
    {
        return source;
    }
    
    public void setDestination(EMManageableEntityIdentifier destination)
    {
    	this.destination = destination;
    }
    
    public EMManageableEntityIdentifier getDestination()
    {
        return destination;
    }
    
    public void setProperty(List<NameValuePair> property)
    {
    	// Builds a new list instead of keeping the caller's. Null entries and pairs with both
    	// fields null are dropped, and a list that ends up empty becomes null. For example, [null,
    	// (null,null), ("k","v")] is stored as [("k","v")].
    	if (property != null)
    	{
    		this.property = new ArrayList<NameValuePair>();
    		for (NameValuePair pair : property)
    		{
    			if (pair != null && !pair.isNullElement())
    			{
    				this.property.add(pair);
    			}
    		}
    		
    		if (this.property.size() == 0)
    		{
    			this.property = null;
    		}
    	}
    	else
    	{
    		this.property = null;
    	}
    }
    
    public List<NameValuePair> getProperty()
    {
        return property;
    }
    
    // Returns true only when type and property are null and source and destination are each either
    // null or a null element themselves.
    public boolean isNullElement()
    {
        if ((source == null || source.isNullElement())
                && (destination == null || destination.isNullElement())
                && associationType == null
                && property == null)
            return true;
        return false;
    }

    // Source and destination must be set, since getManageableEntity is called on each. Properties
    // are copied into an AssocProperty array only when there is at least one; otherwise
    // setProperties is never called.
    public AssocInstance getAssocInstance()
    {
    	AssocInstance assocInst = new AssocInstance();
    	assocInst.setAssocType(associationType);
    	assocInst.setSource(source.getManageableEntity());
    	assocInst.setDestination(destination.getManageableEntity());
    	
    	if (property != null && property.size() > 0)
    	{
    		AssocProperty[] assocProp = new AssocProperty[property.size()];
    		for (int i=0; i<assocProp.length; i++)
    		{
    			NameValuePair prop = property.get(i);
    			assocProp[i] = new AssocProperty(prop.getName(), prop.getValue());
    		}
    		assocInst.setProperties(assocProp);
    	}
    	
    	return assocInst;
    }
 
    public boolean equals(Object obj)
    {
        EMAssociationInstance inst = (EMAssociationInstance) obj;
        
        if (inst == null)
        {
        	return false;
        }
        else if (this == inst)
        {
        	return true;
        }
        
        // Type, source and destination must match null-safely before properties are checked. Then
        // the instances are equal if both property lists are null or both hold the same elements.
        // One null list and one non-null list gives false.
        if ((associationType == inst.associationType || associationType != null && associationType.equals(inst.associationType))
                && (source == inst.source || source != null && source.equals(inst.source))
                && (destination == inst.destination || destination != null && destination.equals(inst.destination)))
        {
        	if (property == inst.property)
        	{
        		return true;
        	}
        	else if (property != null && inst.property != null)
        	{
        		// containsAll in both directions ignores duplicates, so [a,a,b] equals [a,b]. The
        		// hashCode below sums each distinct element, so equal instances hash alike.
        		return property.containsAll(inst.property) && inst.property.containsAll(property);
        	}
        }
        
        return false;
    }
    
    // Orders by association type, then source, then destination, each with nulls first. Properties
    // take no part, so two instances that differ only in properties compare as 0 even though
    // equals returns false.
    public int compareTo(EMAssociationInstance other)
    {
        if (this == other) 
        {
          return 0;
        }

        int comp;
        
        // compare "associationType"
        if (this.associationType == other.associationType)
            comp = 0;
        else
        {
            if (this.associationType == null && other.associationType != null)
                comp = -1;
            else if (this.associationType != null && other.associationType == null)
                comp = 1;
            else
                comp = this.associationType.compareTo(other.associationType);
        }

        if ( comp != 0 )
            return comp;
        
        // compare "source"
        if (this.source == other.source)
            comp = 0;
        else
        {
            if (this.source == null && other.source != null)
                comp = -1;
            else if (this.source != null && other.source == null)
                comp = 1;
            else
                comp = this.source.compareTo(other.source);
        }
        
        if (comp != 0)
        	return comp;
        
        // compare "destination"
        if (this.destination == other.destination)
            comp = 0;
        else
        {
            if (this.destination == null && other.destination != null)
                comp = -1;
            else if (this.destination != null && other.destination == null)
                comp = 1;
            else
                comp = this.destination.compareTo(other.destination);
        }
        
        return comp;
    }
    
    public int hashCode()
    {
    	int hcode = ((associationType == null ? 0 : associationType.hashCode())
    			+ (source == null ? 0 : source.hashCode())
    			+ (destination == null ? 0 : destination.hashCode()));
    	if (property != null)
    	{
    		// Only distinct properties are added, so [a,a,b] and [a,b] both contribute
    		// hash(a)+hash(b).
    		for (NameValuePair prop : new HashSet<NameValuePair>(property))
    		{
    			hcode+= prop.hashCode();
    		}
    	}
    	return hcode;        
    }
}
