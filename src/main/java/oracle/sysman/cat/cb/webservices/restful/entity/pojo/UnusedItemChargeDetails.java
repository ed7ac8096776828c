/*
 * Holds the scheme for charging unused items, along with either a map of weightages or a map from
 * source to destination entities, and checks that the chosen scheme has the data it needs. The
 * fields default to ASSIGN_TO_SELF with both maps null, so a default object passes isValidScheme.
 * isValidScheme picks one private check by scheme. ADD_TO_HOST needs a non-empty
 * source-to-destination map. The four split schemes, including the equal-weightage ones, all need
 * the weightage map to total 100.
 */
package oracle.sysman.cat.cb.webservices.restful.entity.pojo;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.HashMap;

public class UnusedItemChargeDetails {
	/**
	 * Each constant's scheme name is the same text as the constant's own name.
	 */
	public static enum UnusedItemChargeScheme {
		ASSIGN_TO_SELF("ASSIGN_TO_SELF"),
		ADD_TO_HOST("ADD_TO_HOST"),
		SPLIT_TOTAL_IN_ENTITIES_BY_EQUAL_WEIGHTAGE("SPLIT_TOTAL_IN_ENTITIES_BY_EQUAL_WEIGHTAGE"),
		SPLIT_TOTAL_IN_ENTITIES_BY_CUSTOM_WEIGHTAGE("SPLIT_TOTAL_IN_ENTITIES_BY_CUSTOM_WEIGHTAGE"),
		SPLIT_TOTAL_IN_HOSTS_BY_EQUAL_WEIGHTAGE("SPLIT_TOTAL_IN_HOSTS_BY_EQUAL_WEIGHTAGE"),
		SPLIT_TOTAL_IN_HOSTS_BY_CUSTOM_WEIGHTAGE("SPLIT_TOTAL_IN_HOSTS_BY_CUSTOM_WEIGHTAGE");
		
		private String schemeName;
		private UnusedItemChargeScheme(String schemeName) {
			this.schemeName = schemeName;
		}
		public String getSchemeName() {
			return schemeName;
		}
	}
	//if no scheme is specified, ASSIGN_TO_SELF is used by default
	UnusedItemChargeScheme unusedItemChargeScheme = UnusedItemChargeScheme.ASSIGN_TO_SELF;
	/**
	 * Weightage values keyed by string; the same map is checked for all four split schemes.
	 */
	HashMap<String, Float> splitTotalInEntitiesByWeightage;
	HashMap<String, String> sourceDestinationEntityMap;
	
	public UnusedItemChargeScheme getUnusedItemChargeScheme() {
		return unusedItemChargeScheme;
	}
	public void setUnusedItemChargeScheme(
			UnusedItemChargeScheme unusedItemChargeScheme) {
		this.unusedItemChargeScheme = unusedItemChargeScheme;
	}
	public HashMap<String, Float> getSplitTotalInEntitiesByWeightage() {
		return splitTotalInEntitiesByWeightage;
	}
	public void setSplitTotalInEntitiesByWeightage(
			HashMap<String, Float> splitTotalInEntities) {
		this.splitTotalInEntitiesByWeightage = splitTotalInEntities;
	}
	public HashMap<String, String> getSourceDestinationEntityMap() {
		return sourceDestinationEntityMap;
	}
	public void setSourceDestinationEntityMap(
			HashMap<String, String> addToEntity) {
		this.sourceDestinationEntityMap = addToEntity;
	}
	
	/**
	 * Sums the values as floats and rounds the total. For example, 33.3 + 33.3 + 33.4 passes,
	 * while 50 + 49.4 = 99.4 rounds to 99 and fails. A null map fails, and so does an empty one,
	 * because its total is 0.
	 */
	private boolean validateSplitTotalInEntitiesByWeightage(){
		//make sure the weightage adds up to 100
		if(splitTotalInEntitiesByWeightage == null)
			return false;
		float totalWeightage = 0;
		for(float weightage : splitTotalInEntitiesByWeightage.values())
				totalWeightage += weightage;
		if(Math.round(totalWeightage) == 100)
				return true;
		return false;
	}
	
	/**
	 * Only a null or empty map fails; the keys and values themselves are not checked.
	 */
	private boolean validateAddToEntity(){
		//source to destination
		if(this.sourceDestinationEntityMap == null)
			return false;
		if(this.sourceDestinationEntityMap.size() > 0)
			return true;
		return false;
	}
	
	/**
	 * JsonIgnore keeps this derived boolean out of the JSON. A null scheme skips the switch and
	 * returns false.
	 */
	@JsonIgnore
	public boolean isValidScheme() {
		boolean valid = false;
		if(unusedItemChargeScheme != null)
			switch (unusedItemChargeScheme){
				case ASSIGN_TO_SELF:
					valid = true;
					break;
				case ADD_TO_HOST:
					valid = validateAddToEntity();
					break;
				case SPLIT_TOTAL_IN_ENTITIES_BY_EQUAL_WEIGHTAGE:
				case SPLIT_TOTAL_IN_ENTITIES_BY_CUSTOM_WEIGHTAGE: 
				case SPLIT_TOTAL_IN_HOSTS_BY_EQUAL_WEIGHTAGE:
				case SPLIT_TOTAL_IN_HOSTS_BY_CUSTOM_WEIGHTAGE:
					valid = validateSplitTotalInEntitiesByWeightage();
					break;
				default:
					break;
			}
		return valid;
	}
}
