/*
 * Decides whether the MBean browser shows a given attribute or operation, using an
 * MBeanBrowserConfig held for the filter's lifetime. exposeAttribute and exposeOperation run the
 * same three checks in order: an exclude flag in the info map, a numeric visibility level compared
 * against the configured limit, and a fixed list of internal names that stays hidden unless the
 * config shows internals. MBean-level checks return constants, so every MBean is exposed.
 */
package oracle.sysman.emas.model.browser;

import java.util.Map;

import javax.management.ObjectName;

public class MBeanBrowserFilter {
	
	/**
	 * Matching against these names is exact and case-sensitive, which is why both spellings of the
	 * object name attribute appear.
	 */
	private final String[] INTERNAL_ATTRIBUTES = new String[]
 	{"objectName",
 		"ObjectName",
 		"stateManageable",
 		"eventProvider",
 		"statisticsProvider",
 		"stats",
 		"state"};
	
	private final String[] INTERNAL_OPERATIONS = new String[]
 	{"getMBeanInfo"};
    
    private MBeanBrowserConfig _config;
    
	public static MBeanBrowserFilter getInstance(MBeanBrowserConfig config) {
		return new MBeanBrowserFilter (config);
	}
	
    public MBeanBrowserFilter(MBeanBrowserConfig config) {
        super();  
        this._config = config;
    }
    
    /**
     * Zero on either side means no restriction. Otherwise lower levels are more visible: item 2
     * with filter 3 passes, item 3 with filter 2 fails.
     */
    private boolean _meetVisibility(int itemVisibility, int visibilityFilter) {
    	if (itemVisibility == 0 || visibilityFilter == 0)  {
            return true;
        }
        else {
        	return (itemVisibility <= visibilityFilter);
        } 	
    }
    
    private boolean _isInternalMBean(ObjectName mbean) {
    	return false;
    }
    
    /**
     * A missing key, a non-String value (failed cast) or non-numeric text all yield 0, which
     * _meetVisibility treats as always visible.
     */
    private int _getVisibility(Map infoMap) {
        if (infoMap.containsKey("visibility")) {
       		try {
       			return Integer.parseInt((String)infoMap.get("visibility"));
       		}
    		catch (Exception e) {
    			return 0;
    		}
        }
        else {
        	return 0; 
        }   	
    }
    
    private boolean _isExcluded(Map infoMap) {
    	Object exclude = infoMap.get("com.bea.exclude");
    	// Compares the value's toString, so both Boolean.TRUE and the string "true" exclude, while
    	// "TRUE" does not.
    	return ((exclude != null) && exclude.toString().equals("true"));
    }
    
    private boolean _isInternalAttribute (String attributeName) {
    	for (int i=0; i<INTERNAL_ATTRIBUTES.length; i++) {
    		if (attributeName.equals(INTERNAL_ATTRIBUTES[i])) {
    			return true;
    		}
    	}
    	return false;
    }
    
    private boolean _isInternalOperation(String operName) {
    	for (int i=0; i<INTERNAL_OPERATIONS.length; i++) {
    		if (operName.equals(INTERNAL_OPERATIONS[i])) {
    			return true;
    		}
    	}
    	return false;
    }
    
    public boolean isFilteringOn() {
    	// The exclude flag is not part of this test, so excluded items can still be dropped while
    	// this reports false.
    	boolean re = ((_config.getShowVisibilityFilter() != 0) || (!_config.getShowInternalsFilter()));
    	return re;
    }
    
    public boolean isMBeanFilteringOn(ObjectName pattern) {
    	return false;
    }
    
   public boolean exposeMBean(ObjectName mbean, JMXAccess access) throws Exception {
        return true;
    }
   
   public boolean exposeAttribute(ObjectName mbean, String attrName, Map infoMap) throws Exception{
	   // Exclusion wins before visibility or internals are looked at.
	   if (_isExcluded(infoMap)) {
		   return false;
	   }
       int visibilityFilter = _config.getShowVisibilityFilter();
       // A zero limit skips the visibility lookup entirely.
       if (visibilityFilter != 0) {
    	   int visi = _getVisibility(infoMap);
    	   boolean meetVisi = _meetVisibility(visi, visibilityFilter);
    	   if (!meetVisi) {
    		   return false;
    	   }
      }
       if ((!_config.getShowInternalsFilter()) && _isInternalAttribute(attrName)) {
    	   return false;
       }
       return true;
   }
   
   public boolean exposeOperation(ObjectName mbean, String operName, Map infoMap) throws Exception{
	   if (_isExcluded(infoMap)) {
		   return false;
	   }
       int visibilityFilter = _config.getShowVisibilityFilter();
       if (visibilityFilter != 0) {
    	   int visi = _getVisibility(infoMap);
    	   boolean meetVisi = _meetVisibility(visi, visibilityFilter);
    	   if (!meetVisi) {
    		   return false;
    	   }
       }
       if ((!_config.getShowInternalsFilter()) && _isInternalOperation(operName)) {
	        return false;
      }
	   return true;
   }
   
   

}
