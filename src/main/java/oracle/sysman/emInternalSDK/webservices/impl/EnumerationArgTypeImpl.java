/*
 * Treats an enumeration prototype as a simple argument whose choices are offered as SelectItem
 * entries. getEnumeration builds the list once and takes the first member as the default value.
 * getValue starts that build when no value is held. setValue stores a choice and passes it to the
 * parent through setParent.
 */
package oracle.sysman.emInternalSDK.webservices.impl;

import java.util.ArrayList;
import java.util.List;

import javax.faces.model.SelectItem;

import oracle.sysman.emInternalSDK.webservices.api.EnumerationArgType;
import oracle.sysman.emInternalSDK.webservices.util.SoapTestException;
import oracle.webservices.mdds.EnumerationPrototype;

/**
 * Implementation class for the EnumerationArgType interface.
 */
class EnumerationArgTypeImpl extends SimpleArgTypeImpl implements EnumerationArgType {
    public EnumerationArgTypeImpl(EnumerationPrototype prot, String name) { 
        super(prot, name);
    }
    
    public boolean isEnum() {
        return true;
    }
    
    /**
     * Both member lookups read directly from the prototype and wrap any failure in
     * SoapTestException.
     */
    public int getNumEnumMembers() throws SoapTestException {
        int numMembers = 0;
        try {
            numMembers = ((EnumerationPrototype) m_prototype).getNumValues();
        } catch (Exception ex) {
            throw new SoapTestException(ex);  
        }
        return numMembers;
    }
    
    public Object getEnumMemberValue(int position) throws SoapTestException {
        Object enumVal = null;
        try {
            enumVal = ((EnumerationPrototype) m_prototype).getValue(position);
        } catch (Exception ex) {
            throw new SoapTestException(ex);
        }
        
        return enumVal;
    }
    
    
    public List<SelectItem> getEnumeration() throws SoapTestException {
        // The list is cached, so a node id set after the first build does not change the items.
        // The first build also replaces any value already held with the first item's value.
        if ( m_enumeration == null ) {
            try {
                
                int num = ((EnumerationPrototype) m_prototype).getNumValues();
                m_enumeration = new ArrayList<SelectItem>(num);
                for ( int i=0; i<num; i++ ) {
                    Object enumValue = ((EnumerationPrototype) m_prototype).getValue(i);
                    String enumString = enumValue.toString();
                    /**
                     * nodeid:<order> convention to be used to address the ith enum type of a complexarg inside its parent node 
                    */
                    if(m_nodeId.equals("")) {
                        m_enumeration.add(new SelectItem(enumValue, enumString));
                        if ( i == 0 ) {
                            m_dataVal = enumValue;
                        }
                    }
                    else {
                    	// With node id n1 and three members the item values become n1:0, n1:1 and
                    	// n1:2, each labelled with the member's text. Without a node id the member
                    	// object itself is the value.
                    	String enumNodeString = m_nodeId+":"+i;
                    	m_enumeration.add(new SelectItem(enumNodeString, enumString));
                        if ( i == 0 ) {
                            m_dataVal = enumNodeString;
                        }
                    }
                }
            } catch (Exception ex) {
                throw new SoapTestException(ex);  
            }
        }
        return m_enumeration;
    }
    
    public void setValue(Object value) throws SoapTestException {
        // A null argument keeps the current value. If no value is held and the type name contains
        // string, for example xsd:string, an empty string is used.
        if ( value != null ) {
            m_dataVal = value;
        }
        if ( m_dataVal == null && getType() != null && (getType().equalsIgnoreCase("string") ||
                                                        getType().indexOf("string") > -1 ||
                                                        getType().indexOf("String") > -1)) {
            m_dataVal = new String();
        }
        // Attaching again to the current parent lets a complex parent record this argument again,
        // or, for an attribute, its new value.
        setParent(m_parentArg);
    }
    
    public Object getValue() {
      try {
        if ( m_dataVal == null ) {
            getEnumeration();
        }
        if ( m_dataVal == null && getType() != null && (getType().equalsIgnoreCase("string") ||
                                                        getType().indexOf("string") > -1 ||
                                                        getType().indexOf("String") > -1)) {
            m_dataVal = new String();
        }
      } catch (Exception e) {}
        return m_dataVal;
    }
}
