/*
 * Turns text into dates and resolves UI labels for event screens. One date parser honours ISO-8601
 * zone designators and the other reads a pattern with no zone; both return null for null input.
 * Lifecycle status labels come from a value-to-label map that is rebuilt from metadata on every
 * lookup. A localized "None" label is used whenever that lookup yields nothing.
 */
package oracle.sysman.core.event.mobile.model.util;

import com.fasterxml.jackson.databind.util.ISO8601DateFormat;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import oracle.sysman.core.event.common.uimodel.fwk.ComparableChoiceItem;
import oracle.sysman.core.event.common.uimodel.util.MetadataUtil;
import oracle.sysman.core.event.mobile.util.EventConstants;

public class EventUtil {

    /**
     * Parses the date and returns the Date object.
     */
    public static Date parseDate(String source) throws ParseException {
        Date date = null;
        if (source != null) {
            // Jackson's ISO-8601 format reads the offset or Z suffix in the text, so the result
            // does not depend on the JVM time zone.
            ISO8601DateFormat iso8601DateFormat = new ISO8601DateFormat();

            date = iso8601DateFormat.parse(source);
        }

        return date;
    }
    /**
     * Parses the date and returns the Date object.
     */
    public static Date parseDateNoTZ(String source) throws ParseException {
        Date date = null;
        if (source != null) {
            // With no zone in the pattern, the fields are read in the JVM default time zone, and
            // any text after the seconds is not checked and is ignored.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            
            date = sdf.parse(source);
        }

        return date;
    }
    
    public static String getUiLabel(String key, String defaultLabel){
    	// No message arguments are substituted, and defaultLabel is the fallback text handed to
    	// the lookup.
    	String label = MetadataUtil.getUiModelMessage(key, new String[0], defaultLabel);    	
    	return label;
    	
    }

    public static String getTargetLifeCycleStatusLabel(String type){
    	String label = null;
    	if (type != null && !"".equals(type)){
    		HashMap<String, String> statusTypes = getTargetLifeCycleStatusList();
    		if (statusTypes !=null && !statusTypes.isEmpty()){
    			label= statusTypes.get(type);
    		}
    	}
    	
    	// Covers a null or empty type, an unknown type and a mapped empty label; for example, a
    	// type "X" that is absent from the map ends here with the None label.
    	if(label ==null || "".equals(label)){
    		//the None status 		 
    		label = getUiLabel (EventConstants.FILTER_TYPE_TARGET_LIFECYCLE_NONE_UI, EventConstants.FILTER_TYPE_TARGET_LIFECYCLE_NONE_UI_DEFAULT);
    	}
        return label; 
    }
    
    
    public static HashMap<String, String> getTargetLifeCycleStatusList(){		
		List<ComparableChoiceItem> tarLifecycleStatuslist= MetadataUtil.getTargetLifeCycleStatusList();
		HashMap<String, String> tarLifeCycleStatusMap = new HashMap<String, String>();
		for (ComparableChoiceItem cci :tarLifecycleStatuslist){
			// Keys are the toString of each choice value, and if two items share a value the later
			// label wins.
			tarLifeCycleStatusMap.put(cci.getValue().toString(), cci.getLabel());			
		}
        return tarLifeCycleStatusMap; 
    }
    
}
