/*
 * Defines the target type identifiers for social targets and groups some of them into two
 * read-only sets, one for application types and one for cluster types, so callers can test
 * membership with contains. Both sets are unmodifiable, so add or remove throws
 * UnsupportedOperationException.
 */
package oracle.sysman.ai.social.model.util;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * This class contains the types of various Social Targets
 */

public final class TargetTypes {
    
    public static final String ORACLE_SOCIAL         	= "oracle_social";
    public static final String ORACLE_CEF             	= "oracle_cef";
    public static final String ORACLE_SOCIAL_CLUSTER     	                = "oracle_social_cluster";
    public static final String ORACLE_CEF_CLUSTER                           = "oracle_cef_cluster";    
    /**
     * This type belongs to neither set below, so a membership test against either set returns
     * false for it.
     */
    public static final String ORACLE_SOCIAL_INSTANCE                       = "oracle_social_instance";
    
	public static final Set<String> APPLICATION_TARGET_TYPES = Collections.unmodifiableSet(new HashSet<String>(Arrays.asList(
	    ORACLE_SOCIAL,
	    ORACLE_CEF
        )));
	
	public static final Set<String> CLUSTER_TARGET_TYPES = Collections.unmodifiableSet(new HashSet<String>(Arrays.asList(
	    ORACLE_SOCIAL_CLUSTER,
	    ORACLE_CEF_CLUSTER
        )));	
	
    /**
     * The private constructor means the class is never instantiated and is used only through its
     * static members.
     */
    private TargetTypes() {
    }

}
