package oracle.sysman.core.tc.uimodel.sync;

import java.sql.Connection;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import oracle.sysman.emSDK.app.EMExecutionContext;

/**
 * This is an abstract super class for all different types of template collection. 
 * Each type of aggregate has its own subclass of this class that overrides the 
 * methods to get the following meta-data:
 * 
 * 1) A localized display name about this type.
 * 
 * 2) The filtering logic that selects the entities related to a template.
 *
 */

public abstract class TemplateType implements Comparable
{
    //all different types should be associated with a typeID
    protected int typeId = -1;
    /**
     * Parameter key names. These are public and not final, so any code can reassign them.
     */
    public static String  AGG_VIEW_ID = "aggViewID";
    public static String  TARGET_NAME = "target";
    public static String  TARGET_TYPE = "type";
    public static String  TO_SDK_PAGE_ID = "sdk_page_id";
    public static String  TASK_FLOW_ACTION = "taskFlowAction";
    /**
     * The misspelled keys are the literal strings used, so any code reading these keys must match
     * them exactly.
     */
    public static String TASK_FLOW_HIEGHT = "taskFlowHieght";
    public static String TASK_FLOW_WIDTH = "taskFlowWidth";
    public static String RUNNING_SYNC_DETAILS = "RUNNING_SYNC_DETAILS";
    public static String FAILED_SYNC_DETAILS = "FAILED_SYNC_DETAILS";

    /**
     * Decides which syncTarget overload a caller should use: the SyncBranch form for
     * NEED_HIERARCHY, the SyncFlatList form for NEED_FLAT_LIST.
     */
    public enum SyncType{NEED_HIERARCHY, NEED_FLAT_LIST}

   
    public TemplateType()
    { 
    }
    
    /**
     * Returns the localized display name of this aggregate type.
     * @return the display name for the given locale
     */
    public abstract String getDisplayName(Locale locale);

    /**
     * Uses the current execution context's locale, so it only works where
     * EMExecutionContext.getExecutionContext() returns a context.
     */
    public String getDisplayName()
    {
        EMExecutionContext ec = EMExecutionContext.getExecutionContext();
        return this.getDisplayName(ec.getLocale());
    }
    
    public void setTypeId(final int mTypeId)
    {
        this.typeId = mTypeId;
    }
    
    public int getTypeId()
    {
        return typeId;
    }
    
    /**
     * Subclass overrides this method to list all entities of this type.
     * @param conn an input parameter which is a JDBC connection handle 
     * @return returns the list of entities matching this type.
     */
    public abstract List<TemplateEntity> listAllEntities(Connection conn);       
    
    /**
     * Subclass overrides this method to get the entities of the given list of IDs.
     * @param conn an input parameter which is a JDBC connection handle 
     * @return returns the list of TemplateEntity matching the ID list.
     */
    public abstract List<TemplateEntity> getEntities(Connection conn, List<String> entityIdList);       
 
    /**
     * Returns the entities related to the given tag name, target type and level.
     * @return a list of the input entities for a particular type of aggregate.
     */
    public abstract List<TemplateEntity> filterEntities(Connection conn, String  p_tagName , String targetType, int level);
     
    /**
     * Optional setting a template type can override to choose whether targets are synced
     * as a hierarchy or as a flat list.
     * @return the sync type, NEED_HIERARCHY by default
     */
    public SyncType getSyncType()    {
        return SyncType.NEED_HIERARCHY;
    }
    
    /**
     * @return true if the template type needs TC meta-data while processing the job, else false
     */
    public boolean validateEntityInTC()    {
        return false;
    }

    /**
     * @return true if the TemplateType supports showing aggregate settings
     */
    public boolean supportAggregateSettingsURL()    {
        return false;
    }
    
    public boolean supportsSyncDetailsURL()    {
    	return false;
    }

    /*
     * (non-Javadoc)
     * @see java.lang.Comparable#compareTo(java.lang.Object)
     */
    public final int compareTo(Object obj)
    {
        // Ordering uses typeId only, so two types that both keep the default -1 compare as equal.
        if(obj instanceof TemplateType)
        {
            int mTypeId = ((TemplateType)obj).getTypeId();
            // Written as explicit comparisons instead of subtraction, so ids far apart cannot
            // overflow the result.
            return this.typeId < mTypeId ? -1 : (this.typeId == mTypeId ? 0 : 1);
        }
        else
        {
            // A non-TemplateType argument throws instead of returning a value, and null also lands
            // here.
            throw new IllegalArgumentException("Only objects of TemplateType allowed for comparison");
        }
           
    }

    /**
     * Method called to sync an aggregate.
     * @param conn the JDBC connection to be used for synchronizing this aggregate
     * @param syncBranch the data instance that packages all meta-data required to execute this sync operation
     * @return a map that contains the target name as key and its sync status as value
     */
    public abstract Map<String,SyncResult> syncTarget(Connection conn, SyncBranch syncBranch);

    /**
     * Method called to sync an aggregate from a flat list of targets.
     * @param conn the Connection to be used for synchronizing this aggregate
     * @param syncList contains the meta-data needed to start the synchronization process
     * @return a map that contains the target name as key and its sync status as value
     */
    public Map<String,SyncResult> syncTarget(Connection conn, SyncFlatList syncList)
    {
    	// By default this returns null, not an empty map, so a type that reports NEED_FLAT_LIST
    	// must override this method.
    	return null;
    }
    
    /**
     * Method to return the url to which the user should be navigated to view an
     * entity.
     * @return the url for the given tag name
     */
    public abstract String getTemplateEntityURL(String tagName);
    
    /**
     * Method to return the url to which the user should be navigated to view the synchronization details
     * related to a synchronization job.
     * 
     * @param longOperationId The id of the synchronization job for which the synchronization details needs to be fetched
     * 
     * @return The url for the given synchronization job
     */
    @Deprecated
    public abstract String getSyncDetailsURL(int longOperationId, String requestCharSet);
	
	/**
	 * Returns null unless overridden; check supportsSyncDetailsURL before using the result.
	 */
	public String getSyncDetailsURL(int syncId, String targetGuid,String operationType)
	{
		return null;
	}
    
    /**
     * Method returns the URL for the aggregate settings.
     * @param syncBranch
     * @return the aggregate settings url
     */
    @Deprecated
    public abstract String getAggregateSettingsURL(SyncBranch syncBranch);
    
    /**
     * Method returns the Application and corresponding URL for the aggregate settings.
     * @param syncBranch
     * @param returnURLInfo the return URL info
     * @return the aggregate settings url map
     */
    public Map<String,String> getAggregateSettingsURLMap(final SyncBranch syncBranch,final Map<String, String> returnURLInfo)
    {
        // Returns null unless overridden; supportAggregateSettingsURL tells whether a type
        // provides it.
        return null;
    }

    public abstract Map getLibraryPageURL();
    
    /**
     * @return whether the template type supports out-of-box entities
     */
    public boolean supportsOutOfBoxTemplateEntities()
    {
        return false;
    }

    /**
     * @return whether the template type supports viewing the template entity in a task flow
     */
    public boolean isSupportsViewTemplateEntityTaskFlow()
    {
        return false;
    }

    /**
     * Method returns the taskflow name and properties for viewing a template entity.
     * @return the task flow map
     */
    public Map getViewTemplateEntityTaskFlowMap()
    {
        // Returns null unless overridden; check isSupportsViewTemplateEntityTaskFlow first.
        return null;
    }

}
