package oracle.sysman.emSDK.job.model;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

/**
 * The generic target category enumeration defines all possible target categories.
 * Target metadata, possible targets and job targets may be associated with one 
 * of the categories.
 *
 */
public enum TargetCategory
{
	/**
	 * Codes are unique, and the static lookup map depends on that; a duplicate code would silently
	 * replace the earlier constant in the map.
	 */
	ANY_TARGET(-1, "any target category"),
	TARGETS(3, "targets only category"),
	GROUPS(2, "groups only category"),
	GROUP_MEMBERS(1, "group members"),
	TARGET_LESS(0, "target less category");
	
    private final int m_code;
    private final String m_name;
	private static final Map<Integer,TargetCategory> lookup = new HashMap<Integer,TargetCategory>();

    TargetCategory(int code, String name) {
        this.m_code = code;
        this.m_name = name;
    }

    public final int getCode() 
    { 
    	return m_code; 
    }

    public final String getName() 
	{ 
		return m_name; 
	}

    static {
        // Fills the code-to-constant map once, when the class loads.
        for (TargetCategory e : EnumSet.allOf(TargetCategory.class))
             lookup.put(e.getCode(), e);
    }

    /**
     * Returns null for any code without a constant, for example 4 or -2.
     */
    public static TargetCategory getTargetCategory(int code) 
    { 
    	return lookup.get(code); 
    }

}
