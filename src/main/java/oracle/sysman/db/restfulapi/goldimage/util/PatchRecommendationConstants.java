/*
 * Names shared by patch recommendation code: lowercase column labels for patch rows and for the
 * refresh job's latest run, a default sort, an enum of excludable fields and a map from JSON sort
 * fields to columns.
 */
package oracle.sysman.db.restfulapi.goldimage.util;

import java.util.HashMap;
import java.util.Map;

public class PatchRecommendationConstants {
	public static final String   PATCH_ID_COLUMN				= "patch_id";
	public static final String   PATCH_NAME_COLUMN				= "patch_name";
	public static final String   PATCH_DESCRIPTION_COLUMN		= "patch_description";
	public static final String   IS_SYSTEM_PATCH_COLUMN			= "is_system_patch";
	public static final String   BUG_NUMBER                     = "bug_number";	
	
	//Patch Recommendation Refresh Job Latest Run Details
	public static final String 	 STATUS							= "status";
	public static final String 	 JOB_END_TIME					= "end_time";
	
	// Target Additional Patches 
	public static final String DEFAULT_SORT_TARGET_ADDITIONAL_PATCHES = "patchId:asc";
	public static final String   ADDITIONAL_PATCHES  = "patches";
	
	public enum PatchRecommendationJobLatestRunDetailsExclude {
		/**
		 * getValue returns the camel case field string, e.g. TIMECOMPLETED.getValue() is
		 * timeCompleted.
		 */
		TIMECOMPLETED("timeCompleted"), STATUS( "status" );
		private String value;
		private PatchRecommendationJobLatestRunDetailsExclude(String value) {
			this.value = value;
		}
		public String getValue() {
			return this.value;
		}
	}		
	
/**
 * The static block below fills this map; the default sort field patchId maps to PATCH_ID, and any
 * key other than patchId and patchDescription returns null.
 */
public final static Map<String, String> targetAdditionalPatchDetailsToColumnMap = new HashMap<String, String>();	
	
	static {
		targetAdditionalPatchDetailsToColumnMap.put("patchId", "PATCH_ID");
		targetAdditionalPatchDetailsToColumnMap.put("patchDescription", "DESCRIPTION");		
	}	

}
