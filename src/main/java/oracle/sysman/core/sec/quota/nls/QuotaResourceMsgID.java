/*
 * Holds the lookup keys for the quota message bundle as string constants, so code reading text
 * from QuotaResourceMsg names a constant instead of repeating a literal. Each constant's value
 * equals its own name. The bundle's contents table is keyed by these same constants, so both sides
 * always agree on the key text.
 */
package oracle.sysman.core.sec.quota.nls;

/**
 * Final, with a private constructor, so it only holds constants and can be neither subclassed nor
 * instantiated.
 */
public final class QuotaResourceMsgID 
{
	/**
	 * The bundle refers to these constants, so editing a value here changes the bundle key too.
	 * Giving two constants the same value would make their bundle rows collide, and only one text
	 * would be found.
	 */
	public static final String NO_DATA_TO_DISPLAY="NO_DATA_TO_DISPLAY";
	public static final String MANAGE_QUOTA_HEADER ="MANAGE_QUOTA_HEADER";
	public static final String MANAGE_ASSIGNEE_QUOTA_LABEL ="MANAGE_ASSIGNEE_QUOTA_LABEL";
	public static final String SAMPLE_COMPONENT_QUOTA_HEADER ="SAMPLE_COMPONENT_QUOTA_HEADER";
	public static final String SAMPLE_COMPONENT_QUOTA_LABEL ="SAMPLE_COMPONENT_QUOTA_LABEL";
	public static final String SAMPLE_COMPONENT_OBJECT_QUOTA_HEADER ="SAMPLE_COMPONENT_OBJECT_QUOTA_HEADER";
	public static final String SAMPLE_COMPONENT_OBJECT_QUOTA_LABEL ="SAMPLE_COMPONENT_OBJECT_QUOTA_LABEL";
	public static final String ASSIGNEE_QUOTA_LABEL ="ASSIGNEE_QUOTA_LABEL";
	public static final String ASSIGNEE_LABEL ="ASSIGNEE_LABEL";
	public static final String TYPE_LABEL ="TYPE_LABEL";
	public static final String COMPONENTS_LABEL ="COMPONENTS_LABEL";
	public static final String QUOTA_ALLOCATIONS_LABEL ="QUOTA_ALLOCATIONS_LABEL";
	public static final String MODIFY_ALLOCATIONS_LABEL ="MODIFY_ALLOCATIONS_LABEL";
	public static final String ASSIGNEE_ALLOCATIONS_TABLE_SUMMARY ="ASSIGNEE_ALLOCATIONS_TABLE_SUMMARY";
	public static final String ENTITY_NAME_LABEL ="ENTITY_NAME_LABEL";
	public static final String QUOTA_LABEL ="QUOTA_LABEL";
	public static final String UNIT_LABEL ="UNIT_LABEL";
	public static final String UNIT_SELECTOR ="UNIT_SELECTOR";
	public static final String ADD_OBJECT_LABEL ="ADD_OBJECT_LABEL";
	public static final String ADD_OBJECT_DESC ="ADD_OBJECT_DESC";
	public static final String MODIFY_OBJECT_ALLOCATIONS_LABEL ="MODIFY_OBJECT_ALLOCATIONS_LABEL";
	public static final String OBJECT_ALLOCATION_TABLE_SUMMARY ="OBJECT_ALLOCATION_TABLE_SUMMARY";
	public static final String IS_OBJECT_QUOTA_ENABLED ="IS_OBJECT_QUOTA_ENABLED";
	public static final String OBJECT_QUOTA_ENABLE_DESC ="OBJECT_QUOTA_ENABLE_DESC";
	public static final String ADD_ASSIGNEE_LABEL ="ADD_ASSIGNEE_LABEL";
	public static final String SHOW_USAGE_LABEL ="SHOW_USAGE_LABEL";
	public static final String VALUE_LABEL ="VALUE_LABEL";
	public static final String UPDATE ="UPDATE";
	public static final String CANCEL ="CANCEL";
	public static final String CURRENT_USAGE_LABEL ="CURRENT_USAGE_LABEL";
	public static final String IN_PROCESS_USAGE_LABEL ="IN_PROCESS_USAGE_LABEL";
	public static final String ASSIGNEE_USAGE_DETAILS ="ASSIGNEE_USAGE_DETAILS";
	public static final String CLOSE ="CLOSE";
	public static final String COMPONENT_ALLOCATIONS_TABLE_SUMMARY ="COMPONENT_ALLOCATIONS_TABLE_SUMMARY";
	public static final String MODIFY_ALLOCATIONS_TABLE_SUMMARY ="MODIFY_ALLOCATIONS_TABLE_SUMMARY";
	public static final String SAVE ="SAVE";
	/**
	 * INVALID_COMPONENT_ERR is the only key whose text reports an error; the rest are labels,
	 * headers, buttons, descriptions and table summaries.
	 */
	public static final String INVALID_COMPONENT_ERR ="INVALID_COMPONENT_ERR";
	
	/**
	 * Private so no instance is ever made; every member is static.
	 */
	private QuotaResourceMsgID()
	{}

}
