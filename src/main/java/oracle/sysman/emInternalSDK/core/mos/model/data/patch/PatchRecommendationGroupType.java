/*
 * Lists two grouping kinds for patch recommendations, each with a lowercase string. toString
 * returns that string, so TARGET_TYPE prints as "target_type" rather than its constant name.
 */
package oracle.sysman.emInternalSDK.core.mos.model.data.patch;

public enum PatchRecommendationGroupType {	
	
     
	//** SYNTAX OF THE GROUP TYPES LISTED BELOW IS 'INTERNAL_NAME'('EXTERNAL_NAME')
	
	 CLASSIFICATION("classification"),
	 TARGET_TYPE("target_type"),;

	 private PatchRecommendationGroupType(String patchRecommendationGroupType) {
	    this.groupType = patchRecommendationGroupType;
	 }
	 
	 private String groupType;
	 
	
	 @Override
	 public String toString() {
	       return groupType;
   }
}
