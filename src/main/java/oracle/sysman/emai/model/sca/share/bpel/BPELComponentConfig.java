/*
 * Loads the name/value properties of one BPEL component through a SOA management Locator and
 * exposes them as a list of Property objects. The constructor runs readConfig at once, so the list
 * reflects the component at construction time. saveConfig and the two emptiness checks then work
 * on that list, which callers may also replace with setM_properties. Lookup failures are printed
 * and swallowed on read but rethrown as RuntimeException on save.
 */
package oracle.sysman.emai.model.sca.share.bpel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.soa.management.facade.Component;
import oracle.soa.management.facade.Locator;
import oracle.soa.management.facade.bpel.BPELComponent;
import oracle.soa.management.util.ComponentFilter;

public class BPELComponentConfig {

	/**
	 * Stays null when the component has no properties or the lookup fails; otherwise holds one
	 * Property per map entry.
	 */
	private  List< Property> m_properties;
	private Locator _locator = null;
	protected String _componentName = null;

	// constructors
	public BPELComponentConfig(Locator locator, String componentName) {
		_locator = locator;
		_componentName = componentName;
		// Any failure inside readConfig is swallowed, so a newly built object may hold a null
		// property list; isProperty tells callers whether it is safe to iterate.
		readConfig();
	}
	
	
	
	public List<Property> getM_properties() {
		return m_properties;
	}



	public void setM_properties(List<Property> m_properties) {
		this.m_properties = m_properties;
	}


	// methods
    private void readConfig() {

        try {
        	
        	// Look up the component by name
        	ComponentFilter compFilter = new ComponentFilter();
        	
        	// Fall back to a default component name
        	if (_componentName == null)
        		_componentName = "OrderProcessor";
        	
        	// The default name is written back to the field, so a later saveConfig looks up the
        	// same component.
        	compFilter.setComponentName(_componentName);
        	
        	List<Component> compList = _locator.getComponents(compFilter);

    		// Only the first match is used. An empty result throws IndexOutOfBoundsException and a
    		// non-BPEL component throws ClassCastException; both are caught below and leave
    		// m_properties unchanged.
    		BPELComponent comp = (BPELComponent)compList.get(0);
    		
    		    		
    		Map<String, String> propertyMap = comp.getProperties();
    		
    		// Returning here leaves m_properties as it was, which is null on the constructor path,
    		// rather than an empty list.
    		if ( propertyMap == null || propertyMap.size() == 0 ) 
    			return;
    		
			Set keySet = propertyMap.keySet();
			Iterator iterator = keySet.iterator();
			
			Property property = null;

			String propName = null;
			
			// Sized to the map; the list order follows the map's key iteration order.
			m_properties = new ArrayList<Property>(propertyMap.size());
    		
    		
			
			while (iterator.hasNext()) {
	    		propName = (String)iterator.next();
	    	
						
				property = new Property();
				property.setM_name(propName);
				property.setM_value(propertyMap.get(propName));
				
				m_properties.add(property);						
			}
    		
        }
        
        catch (Exception e) {

            	e.printStackTrace();
		}


    }
    
    
    public void saveConfig() {
        try {
        	
	// Look up the component by name
	ComponentFilter compFilter = new ComponentFilter();
	
	// Fall back to a default component name
	if (_componentName == null)
		_componentName = "OrderProcessor";
	
	compFilter.setComponentName(_componentName);
	
	List<Component> compList = _locator.getComponents(compFilter);


		
	BPELComponent comp = (BPELComponent)compList.get(0);
			

	//Convert List of Properties Object to a HashMap
	
	Map<String, String> propertyMap = new HashMap<String, String>();
	
	Property property = null;
	
	// A null list throws here and is caught below, so saving without any loaded properties
	// reports a failure to the caller.
	for (int i=0;i<m_properties.size(); i++) {
		property = m_properties.get(i);
		// If two Property entries share a name, the later one overwrites the earlier one in the
		// map.
		propertyMap.put(property.getM_name(), property.getM_value());	
	}
	
        
        } catch (Exception e) {

            	e.printStackTrace();
            	// Unlike readConfig, failures reach the caller, wrapped in a RuntimeException.
            	throw new RuntimeException(e);
        } 
    }    
    
    public boolean isNoProperty() {
    	
    	// Null and empty lists both count as having no properties; isProperty always returns the
    	// opposite result.
    	if (m_properties == null || m_properties.size() == 0)
    		return true;
    	else
    		return false;
    }
    
    public boolean isProperty() {
    	
    	if (m_properties == null || m_properties.size() == 0)
    		return false;
    	else
    		return true;
    }

}
