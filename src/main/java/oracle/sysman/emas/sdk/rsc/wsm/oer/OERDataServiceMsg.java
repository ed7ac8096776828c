/*
 * Supplies the English texts for the OER data service messages as a ListResourceBundle, keyed by
 * the constant IDs held in OERDataServiceMsgID; ResourceBundle lookups call getContents and match
 * each key to the text beside it.
 */
package oracle.sysman.emas.sdk.rsc.wsm.oer;

import java.util.ListResourceBundle;

/**
 * OERDataServiceMsg is the <code>ListResourceBundle</code> class for OER DataServices
 */
public class OERDataServiceMsg extends ListResourceBundle {
    /**
     * Returns the shared static array itself, which ListResourceBundle reads to build its lookup
     * table.
     */
    public Object[][] getContents() { return contents; }
    /**
     * Each row pairs a key from OERDataServiceMsgID with its text, and several texts end in a
     * colon and space so that a target, GUID or type can be appended to the looked-up string.
     * Every key in OERDataServiceMsgID has one row here; a key added there without a row here
     * makes the lookup throw MissingResourceException.
     */
    static final Object[][] contents =
    {
    	{OERDataServiceMsgID.FAILED_GETMETRIC_DESC,							"Failed to get descriptive properties from metric table." },
    	{OERDataServiceMsgID.FAILED_GETMETRIC_STAT,                         "Failed to get statistical metric. You may try other duration parameters." },
        {OERDataServiceMsgID.FAILED_GETTARGET_FOR_GUID,						"SQLException: Failed to get target properties from target GUID: " },
        {OERDataServiceMsgID.FAILED_GETGUID_FOR_TARGET,						"SQLException: Failed to get GUID for the target: " },
        {OERDataServiceMsgID.FAILED_GETTARGETS_FOR_TARGETTYPE,				"SQLException: Failed to get targets of the target type. " },
        {OERDataServiceMsgID.FAILED_GETINSTANCES_FOR_ENTITYTYPE_TGTMANGER, 	"TargetException: Failed to get instances for entity type: " },
        {OERDataServiceMsgID.FAILED_GETINSTANCES_FOR_ENTITYTYPE_SQL, 		"SQLException: Failed to get instances for the entity type. " },
        {OERDataServiceMsgID.FAILED_GETINSTANCES_FOR_ENTITYTYPE_UNKNOWN_EX, "Exception: Failed to get instances for the entity type. " }, 
        {OERDataServiceMsgID.FAILED_GETINSTANCES_FOR_GUID_TGTMANGER, 		"TargetException: Failed to get target instance for GUID. " }, 
        {OERDataServiceMsgID.FAILED_GETINSTANCES_FOR_GUID_SQL, 				"SQLException: Failed to get target instance for GUID. " }, 
        {OERDataServiceMsgID.INVALID_TARGETGUID_FOR_TARGETTYPE,				"Invalid target GUID for target type: " }
    };
}
