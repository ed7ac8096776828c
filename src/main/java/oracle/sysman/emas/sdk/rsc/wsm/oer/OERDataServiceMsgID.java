/*
 * Holds the lookup keys for the OER data service messages as string constants whose values equal
 * their own names, and OERDataServiceMsg maps each of them to a text. The private constructor
 * keeps the class from being instantiated.
 */
package oracle.sysman.emas.sdk.rsc.wsm.oer;

/**
 * Public class OERDataServiceMsgID is a class that contains the message ID's for OER DataServices.
 */
public final class OERDataServiceMsgID {
    /**
     * Constructor OERDataServiceMsgID instantiates a new OERDataServiceMsgID object.
     */
    private OERDataServiceMsgID() {
    }

    /**
     * The bundle rows use these same constants as keys, so the values only need to be unique; if
     * two constants shared a value, one bundle row would overwrite the other.
     */
    public static final String FAILED_GETMETRIC_DESC 							= "FAILED_GETMETRIC_DESC";
    public static final String FAILED_GETMETRIC_STAT   							= "FAILED_GETMETRIC_STAT";
    public static final String FAILED_GETTARGET_FOR_GUID 						= "FAILED_GETTARGET_FOR_GUID";
    public static final String FAILED_GETGUID_FOR_TARGET 						= "FAILED_GETGUID_FOR_TARGET";
    public static final String FAILED_GETTARGETS_FOR_TARGETTYPE 				= "FAILED_GETTARGETS_FOR_TARGETTYPE";
    public static final String FAILED_GETINSTANCES_FOR_ENTITYTYPE_TGTMANGER 	= "FAILED_GETINSTANCES_FOR_ENTITYTYPE_TGTMANGER";
    public static final String FAILED_GETINSTANCES_FOR_ENTITYTYPE_SQL 			= "FAILED_GETINSTANCES_FOR_ENTITYTYPE_SQL";
    public static final String FAILED_GETINSTANCES_FOR_ENTITYTYPE_UNKNOWN_EX 	= "FAILED_GETINSTANCES_FOR_ENTITYTYPE_UNKNOWN_EX";
    public static final String FAILED_GETINSTANCES_FOR_GUID_TGTMANGER 			= "FAILED_GETINSTANCES_FOR_GUID_TGTMANGER";
    public static final String FAILED_GETINSTANCES_FOR_GUID_SQL 				= "FAILED_GETINSTANCES_FOR_GUID_SQL";
    public static final String INVALID_TARGETGUID_FOR_TARGETTYPE 				= "INVALID_TARGETGUID_FOR_TARGETTYPE";
}
