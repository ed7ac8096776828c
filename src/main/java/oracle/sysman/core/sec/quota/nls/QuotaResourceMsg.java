/*
 * Supplies the English text for the quota-management screens (headers, labels, buttons, table
 * summaries and an error message) as a ListResourceBundle. Each row of the contents table pairs a
 * key constant from QuotaResourceMsgID with its display string. A ResourceBundle lookup by that
 * key's string value returns the text.
 */
package oracle.sysman.core.sec.quota.nls;

import java.util.ListResourceBundle;

public class QuotaResourceMsg extends ListResourceBundle
{
	/**
	 * Each row is {key, text}, and the key must equal a QuotaResourceMsgID value, because the
	 * bundle matches by string. A key asked for by a caller but absent here makes getString throw
	 * MissingResourceException. If two rows share a key, only one of their texts can be returned.
	 */
	static final Object[][] contents = { 
		{ QuotaResourceMsgID.MANAGE_QUOTA_HEADER,"Manage Quota"},
		{ QuotaResourceMsgID.MANAGE_ASSIGNEE_QUOTA_LABEL,"Manage quota"},
		{ QuotaResourceMsgID.SAMPLE_COMPONENT_QUOTA_HEADER,"Manage component quota"},
		{ QuotaResourceMsgID.SAMPLE_COMPONENT_QUOTA_LABEL,"Component quota sample page"},
		{ QuotaResourceMsgID.SAMPLE_COMPONENT_OBJECT_QUOTA_HEADER,"Mange object level component quota"},
		{ QuotaResourceMsgID.SAMPLE_COMPONENT_OBJECT_QUOTA_LABEL,"Component object level quota sample page"},
		{ QuotaResourceMsgID.ASSIGNEE_QUOTA_LABEL,"Assignee details"},
		{ QuotaResourceMsgID.ASSIGNEE_LABEL,"Name"},
		{ QuotaResourceMsgID.TYPE_LABEL,"Type"},
		{ QuotaResourceMsgID.COMPONENTS_LABEL,"Components"},
		{ QuotaResourceMsgID.QUOTA_ALLOCATIONS_LABEL,"Quota Allocations"},
		{ QuotaResourceMsgID.MODIFY_ALLOCATIONS_LABEL,"Modify Allocations"},
		{ QuotaResourceMsgID.ASSIGNEE_ALLOCATIONS_TABLE_SUMMARY,"Displays global level quota allocations for selected component."},
		{ QuotaResourceMsgID.ENTITY_NAME_LABEL,"Quota restriction"},
		{ QuotaResourceMsgID.QUOTA_LABEL,"Quota"},
		{ QuotaResourceMsgID.UNIT_LABEL,"Unit"},
		{ QuotaResourceMsgID.UNIT_SELECTOR,"Unit selector"},
		{ QuotaResourceMsgID.ADD_OBJECT_LABEL,"Add Object"},
		{ QuotaResourceMsgID.ADD_OBJECT_DESC,"Add more quota assignable objects"},
		{ QuotaResourceMsgID.MODIFY_OBJECT_ALLOCATIONS_LABEL,"Modify Object Allocations"},
		{ QuotaResourceMsgID.OBJECT_ALLOCATION_TABLE_SUMMARY,"Displays object level quota allocations for selected component/entity."},
		{ QuotaResourceMsgID.ADD_ASSIGNEE_LABEL,"Add Assignee"},
		{ QuotaResourceMsgID.SHOW_USAGE_LABEL,"Show Usage"},
		{ QuotaResourceMsgID.VALUE_LABEL,"Value"},
		{ QuotaResourceMsgID.UPDATE,"Update"},
		{ QuotaResourceMsgID.CANCEL, "Cancel"},
		{ QuotaResourceMsgID.CURRENT_USAGE_LABEL,"Current Usage"},
		{ QuotaResourceMsgID.IN_PROCESS_USAGE_LABEL,"In Process Usage"},
		{ QuotaResourceMsgID.ASSIGNEE_USAGE_DETAILS,"Assignee Usage Details"},
		{ QuotaResourceMsgID.CLOSE,"Close"},
		{ QuotaResourceMsgID.COMPONENT_ALLOCATIONS_TABLE_SUMMARY,"Displays quota allocations for a component and all assignees."},
		{ QuotaResourceMsgID.MODIFY_ALLOCATIONS_TABLE_SUMMARY,"Displays allocations which can be modified for given component and assignee"},
		{ QuotaResourceMsgID.SAVE,"Save"},
		{ QuotaResourceMsgID.IS_OBJECT_QUOTA_ENABLED,"Is object quota enabled"},
		{ QuotaResourceMsgID.OBJECT_QUOTA_ENABLE_DESC,"Administrator can create quota allocations on a given object for this entity."},
		{ QuotaResourceMsgID.NO_DATA_TO_DISPLAY,"No data to display."},
		{ QuotaResourceMsgID.INVALID_COMPONENT_ERR,"Invalid component, Please verify that the component is registered with QMS."},
	};

	/**
	 * ListResourceBundle calls this when it builds its lookup table. Returning the single static
	 * array means every instance of this bundle reads the same rows.
	 */
	protected Object[][] getContents()
	{
        return contents;
    }
}
