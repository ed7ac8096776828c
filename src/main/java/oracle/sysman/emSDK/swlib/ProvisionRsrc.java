/*
 * Defines the provisioning message keys as ResourceKey constants. Each key string is a prefix
 * (FLD_, ERR_, MSG_, TYPE_ or STATE_) plus a suffix, except the target keys, which are bare words.
 * Each string is then wrapped in a ProvisionRsrc instance held in a matching constant. Every
 * instance gets the one shared MessageLocalizer, created over the ProvisionProperties bundle with
 * this class's loader, and ProvisionProperties uses the same key strings for its rows. Static
 * fields initialise in declaration order, so the localizer exists before the instance constants
 * are built.
 */
package oracle.sysman.emSDK.swlib;

import oracle.sysman.emSDK.core.extensibility.util.DeprecatedSince;
import oracle.sysman.emSDK.swlib.util.MessageLocalizer;
import oracle.sysman.emSDK.swlib.util.ResourceKey;

/**
 * The Provisioning resource keys. To add a new resource, add the attribute
 * here and its key and message in ProvisionProperties.java.
 *
 */
public class ProvisionRsrc extends ResourceKey
{
    /**
     * Used only for its class loader when the localizer is created.
     */
    private static final Class THIS_CLASS        = ProvisionRsrc.class;
    /**
     * The bundle name comes from the class object, so it follows ProvisionProperties if that class
     * is renamed or moved.
     */
    private static final String RSRC_BUNDLE   =
         ProvisionProperties.class.getName();

    /**
     * Built once during class initialisation and returned to every instance by
     * getMessageLocalizer. It is declared above all ProvisionRsrc constants; placed below them, it
     * would still be null while they are constructed.
     */
    protected static final MessageLocalizer PROVISION_LOCALIZER =
        MessageLocalizer.createMessageLocalizer(RSRC_BUNDLE,
                THIS_CLASS.getClassLoader());

    /**
     * Prefixes keep keys of different groups apart even when the suffix is the same. TYPE_PREFIX +
     * "Reset" gives TYPE_Reset and STATE_PREFIX + "Reset" gives STATE_Reset, which are two
     * separate rows in ProvisionProperties.
     */
    private static final String FLD_PREFIX = "FLD_";
    /**
     * ERR_ and MSG_ are protected, so a subclass can build more error and message keys with the
     * same prefixes; the other prefixes stay private.
     */
    protected static final String ERR_PREFIX = "ERR_";
    protected static final String MSG_PREFIX = "MSG_";
    // Obsolete
    private static final String TYPE_PREFIX = "TYPE_";
    // Obsolete
    private static final String STATE_PREFIX = "STATE_";
    // Obsolete
    private static final String TARGET_PREFIX = "TARGET_";

    /* Fields Keys */
    static final String FLD_CORP_NAME_KEY           = FLD_PREFIX + "CorpName";
    /**
     * The key strings have package access, so ProvisionProperties, in the same package, can use
     * them as row keys. Each is a compile-time constant; for example FLD_PREFIX + "ServiceId"
     * gives FLD_ServiceId.
     */
    static final String FLD_SERVICE_ID_KEY          = FLD_PREFIX + "ServiceId";
    static final String FLD_PRODUCT_NAME_KEY        = FLD_PREFIX + "ProductName";
    static final String FLD_SUB_PRODUCT_NAME_KEY    = FLD_PREFIX + "SubProductName";
    static final String FLD_URN_VERSION_KEY         = FLD_PREFIX + "UrnVersion";
    static final String FLD_URN_TYPE_KEY            = FLD_PREFIX + "UrnType";
    static final         String FLD_GUID_KEY        = FLD_PREFIX + "Guid";

    /* Error Keys */
    static final String ERR_LOADING_CLASS_KEY         = ERR_PREFIX + "LoadingClass";
    /**
     * The table refers to these constants, not their literal text. A suffix may therefore differ
     * from the constant's name, as with UnexpectedComUrn below, and changing a suffix here changes
     * the row key in ProvisionProperties with it.
     */
    static final String ERR_UNEXPECTED_TYPE_KEY       = ERR_PREFIX + "UnexpectedType";
    static final String ERR_UNEXPECTED_COMP_URN_KEY   = ERR_PREFIX + "UnexpectedComUrn";
    static final String ERR_INVALID_KEY_KEY           = ERR_PREFIX + "InavlidKey";
    static final String ERR_INVALID_FIELD_COUNT_KEY   = ERR_PREFIX + "InvalidFieldCount";
    static final String ERR_INVALID_FIELD_VALUE_KEY   = ERR_PREFIX + "InvalidFieldValue";
    /**
     * Stored as ERR_NullFieldValue; matching is on this string, not on the constant's name.
     */
    static final String ERR_NULL_FIELD_KEY            = ERR_PREFIX + "NullFieldValue";
    static final String ERR_INVALID_URN_KEY           = ERR_PREFIX + "InvalidUrn";
    static final String ERR_NULL_URN_STRING_KEY       = ERR_PREFIX + "NullUrnString";
    @Deprecated
    @DeprecatedSince("12.1.0.1.0")
    static final String ERR_INVALID_OPERATION_KEY     = ERR_PREFIX + "InvalidOperation";
    //Error key for calls made before a provision context is set
    static final String ERR_NO_CONTEXT_SET_KEY        = ERR_PREFIX + "NoContextSet";
    static final String ERR_OBJ_PRIV_CHECK_KEY        = ERR_PREFIX + "ObjPrivCheck";
    static final String ERR_CLS_PRIV_CHECK_KEY        = ERR_PREFIX + "ClsPrivCheck";
    /**
     * These suffixes begin in lower case and key strings are compared exactly, so the stored key
     * is ERR_getConnFromProvCtx, not ERR_GetConnFromProvCtx.
     */
    static final String ERR_GETTING_CONN_FROM_PC_KEY  = ERR_PREFIX + "getConnFromProvCtx";
    static final String ERR_PC_CONN_INVALID_KEY       = ERR_PREFIX + "connFromProvCtxInvalid";
    static final String ERR_CHECKING_CONN_VALIDITY_KEY = ERR_PREFIX + "checkConnValidity";
    static final String ERR_GOT_NULL_CONN_FROM_PC_KEY = ERR_PREFIX + "nullConnInProvCtx";
    static final String ERR_ENTITY_NOT_FOUND_KEY      = ERR_PREFIX + "entityNotFound";
    /* Message Keys */
    static final String MSG_URN_VERSION_KEY = MSG_PREFIX + "UrnVersion";
    /**
     * Each MSG_ key has a row in the Message Keys block of ProvisionProperties; the URN version
     * key above maps to the text "1".
     */
    static final String MSG_NO_DATABASE_CONNECTION_KEY = MSG_PREFIX + "NoDatabaseConnection";
    static final String MSG_OBJ_PRIV_CHECK_FAIL_KEY    = MSG_PREFIX + "ObjPrivCheckFail";
    static final String MSG_CLS_PRIV_CHECK_FAIL_KEY    = MSG_PREFIX + "ClsPrivCheckFail";
    static final String MSG_DIR_OWNER_CHECK_FAIL_KEY   = MSG_PREFIX + "DirOwnerCheckFail";
    /*
     * Obsolete !
     *
     * The following key values are deprecated since 12.1.0.1.0.
     */
    /* Operation Type Keys */
    @Deprecated
    @DeprecatedSince("12.1.0.1.0")
    static final String TYPE_ASSIGN_KEY = TYPE_PREFIX + "Assign";
    /**
     * The obsolete TYPE_, STATE_ and target keys stay defined, each with a matching row in
     * ProvisionProperties, so code that still refers to them compiles and has a row to match.
     */
    @Deprecated
    @DeprecatedSince("12.1.0.1.0")
    static final String TYPE_CONFIGURE_KEY = TYPE_PREFIX + "Configure";
    @Deprecated
    @DeprecatedSince("12.1.0.1.0")
    static final String TYPE_SCHEDULE_KEY = TYPE_PREFIX + "Schedule";
    @Deprecated
    @DeprecatedSince("12.1.0.1.0")
    static final String TYPE_STAGE_KEY = TYPE_PREFIX + "Stage";
    @Deprecated
    @DeprecatedSince("12.1.0.1.0")
    static final String TYPE_RESET_KEY = TYPE_PREFIX + "Reset";
    @Deprecated
    @DeprecatedSince("12.1.0.1.0")
    static final String TYPE_INSTALL_KEY = TYPE_PREFIX + "Install";
    @Deprecated
    @DeprecatedSince("12.1.0.1.0")
    static final String TYPE_PROVISION_KEY = TYPE_PREFIX + "Provision";
    @Deprecated
    @DeprecatedSince("12.1.0.1.0")
    static final String TYPE_CANCEL_KEY = TYPE_PREFIX + "Cancel";
    @Deprecated
    @DeprecatedSince("12.1.0.1.0")
    static final String TYPE_ERROR_KEY = TYPE_PREFIX + "Error";
    @Deprecated
    @DeprecatedSince("12.1.0.1.0")
    static final String TYPE_INITIAL_KEY = TYPE_PREFIX + "Initial";
    @Deprecated
    @DeprecatedSince("12.1.0.1.0")
    static final String TYPE_INPROGRESS_KEY = TYPE_PREFIX + "InProgress";

    /* State values */
    @Deprecated
    @DeprecatedSince("12.1.0.1.0")
    static final String STATE_ASSIGNED_KEY = STATE_PREFIX + "Assigned";
    @Deprecated
    @DeprecatedSince("12.1.0.1.0")
    static final String STATE_READY_KEY = STATE_PREFIX + "Ready";
    @Deprecated
    @DeprecatedSince("12.1.0.1.0")
    static final String STATE_SCHEDULED_KEY = STATE_PREFIX + "Scheduled";
    @Deprecated
    @DeprecatedSince("12.1.0.1.0")
    static final String STATE_STAGING_KEY = STATE_PREFIX + "Staging";
    @Deprecated
    @DeprecatedSince("12.1.0.1.0")
    static final String STATE_RESET_KEY = STATE_PREFIX + "Reset";
    @Deprecated
    @DeprecatedSince("12.1.0.1.0")
    static final String STATE_INSTALLING_KEY = STATE_PREFIX + "Installing";
    @Deprecated
    @DeprecatedSince("12.1.0.1.0")
    static final String STATE_PROVISIONED_KEY = STATE_PREFIX + "Provisioned";
    @Deprecated
    @DeprecatedSince("12.1.0.1.0")
    static final String STATE_ERROR_KEY = STATE_PREFIX + "Error";
    @Deprecated
    @DeprecatedSince("12.1.0.1.0")
    static final String STATE_CANCELLED_KEY = STATE_PREFIX + "Cancelled";
    @Deprecated
    @DeprecatedSince("12.1.0.1.0")
    static final String STATE_STAGED_KEY = STATE_PREFIX + "Staged";

    /* Targets */
    @Deprecated
    @DeprecatedSince("12.1.0.1.0")
    protected static final String TARGET_HARDWARE_SERVER_KEY = "hw";
    /**
     * Target keys carry no prefix and are protected rather than package-level; the stored strings
     * are bare words such as defaultImg.
     */
    @Deprecated
    @DeprecatedSince("12.1.0.1.0")
    protected static final String TARGET_DEFAULT_IMAGE_KEY = "defaultImg";
    @Deprecated
    @DeprecatedSince("12.1.0.1.0")
    protected static final String TARGET_CLUSTER_KEY = "cluster";
    @Deprecated
    @DeprecatedSince("12.1.0.1.0")
    protected static final String TARGET_SUITE_INSTANCE_KEY = "suiteInstance";

    /*
     * ResourceKey instances for the key values above.
     */
    /* Field keys */
    static final ResourceKey FLD_CORP_NAME =
        new ProvisionRsrc(FLD_CORP_NAME_KEY);
    /**
     * Each constant wraps the key string of the same name in a ProvisionRsrc, built once during
     * class initialisation.
     */
    static final ResourceKey FLD_SERVICE_ID =
        new ProvisionRsrc(FLD_SERVICE_ID_KEY);
    static final ResourceKey FLD_PRODUCT_NAME =
        new ProvisionRsrc(FLD_PRODUCT_NAME_KEY);
    static final ResourceKey FLD_SUB_PRODUCT_NAME =
        new ProvisionRsrc(FLD_SUB_PRODUCT_NAME_KEY);
    static final ResourceKey FLD_URN_VERSION =
        new ProvisionRsrc(FLD_URN_VERSION_KEY);
    static final ResourceKey FLD_URN_TYPE =
        new ProvisionRsrc(FLD_URN_TYPE_KEY);
    /**
     * FLD_GUID is the only public field key; the other field keys are reachable only inside this
     * package.
     */
    public static final ResourceKey FLD_GUID =
        new ProvisionRsrc(FLD_GUID_KEY);
    /* Error keys */
    public static final ResourceKey ERR_LOADING_CLASS =
        new ProvisionRsrc(ERR_LOADING_CLASS_KEY);
    public static final ResourceKey ERR_UNEXPECTED_TYPE =
        new ProvisionRsrc(ERR_UNEXPECTED_TYPE_KEY);
    public static final ResourceKey ERR_UNEXPECTED_COMP_URN =
        new ProvisionRsrc(ERR_UNEXPECTED_COMP_URN_KEY);
    public static final ResourceKey ERR_INVALID_KEY =
        new ProvisionRsrc(ERR_INVALID_KEY_KEY);
    /**
     * Unlike the error keys around it, this one has package access only.
     */
    static final ResourceKey ERR_NULL_URN_STRING =
        new ProvisionRsrc(ERR_NULL_URN_STRING_KEY);
    public static final ResourceKey ERR_INVALID_FIELD_COUNT =
        new ProvisionRsrc(ERR_INVALID_FIELD_COUNT_KEY);
    public static final ResourceKey ERR_INVALID_FIELD_VALUE =
        new ProvisionRsrc(ERR_INVALID_FIELD_VALUE_KEY);
    public static final ResourceKey ERR_NULL_FIELD =
        new ProvisionRsrc(ERR_NULL_FIELD_KEY);
    public static final ResourceKey ERR_INVALID_URN =
        new ProvisionRsrc(ERR_INVALID_URN_KEY);
    @Deprecated
    @DeprecatedSince("12.1.0.1.0")
    public static final ResourceKey ERR_INVALID_OPERATION =
        new ProvisionRsrc(ERR_INVALID_OPERATION_KEY);

    public static final ResourceKey ERR_NO_CONTEXT_SET =
        new ProvisionRsrc(ERR_NO_CONTEXT_SET_KEY);
    public static final ResourceKey ERR_OBJ_PRIV_CHECK =
        new ProvisionRsrc(ERR_OBJ_PRIV_CHECK_KEY);
    public static final ResourceKey ERR_CLS_PRIV_CHECK =
        new ProvisionRsrc(ERR_CLS_PRIV_CHECK_KEY);
    public static final ResourceKey ERR_GETTING_CONN_FROM_PC =
        new ProvisionRsrc(ERR_GETTING_CONN_FROM_PC_KEY);
    public static final ResourceKey ERR_GOT_NULL_CONN_FROM_PC =
        new ProvisionRsrc(ERR_GOT_NULL_CONN_FROM_PC_KEY);
    public static final ResourceKey ERR_PC_CONN_INVALID =
        new ProvisionRsrc(ERR_PC_CONN_INVALID_KEY);
    public static final ResourceKey ERR_CHECKING_CONN_VALIDITY =
        new ProvisionRsrc(ERR_CHECKING_CONN_VALIDITY_KEY);
    public static final ResourceKey ERR_ENTITY_NOT_FOUND =
        new ProvisionRsrc(ERR_ENTITY_NOT_FOUND_KEY);
    /* Message keys */
    static final ResourceKey MSG_URN_VERSION =
        new ProvisionRsrc(MSG_URN_VERSION_KEY);
    /**
     * MSG_URN_VERSION above is package-only, while the message keys from here on are public.
     */
    public static final  ResourceKey MSG_NO_DATABASE_CONNECTION =
        new ProvisionRsrc(MSG_NO_DATABASE_CONNECTION_KEY);
    public static final ResourceKey MSG_OBJ_PRIV_CHECK_FAIL =
        new ProvisionRsrc(MSG_OBJ_PRIV_CHECK_FAIL_KEY);
    public static final ResourceKey MSG_CLS_PRIV_CHECK_FAIL =
        new ProvisionRsrc(MSG_CLS_PRIV_CHECK_FAIL_KEY);
    public static final ResourceKey MSG_DIR_OWNER_CHECK_FAIL =
        new ProvisionRsrc(MSG_DIR_OWNER_CHECK_FAIL_KEY);

    /*
     * Obsolete! Clients should not use following. Hence the deprecation
     * tags !
     */
    /* Operation Types */
    @Deprecated
    @DeprecatedSince("12.1.0.1.0")
    static final ResourceKey TYPE_ASSIGN =
        new ProvisionRsrc(TYPE_ASSIGN_KEY);
    /**
     * The obsolete instances mirror the obsolete key strings one for one; the TYPE_ and STATE_
     * ones keep package access and the TARGET_ ones are protected.
     */
    @Deprecated
    @DeprecatedSince("12.1.0.1.0")
    static final ResourceKey TYPE_CONFIGURE =
        new ProvisionRsrc(TYPE_CONFIGURE_KEY);
    @Deprecated
    @DeprecatedSince("12.1.0.1.0")
    static final ResourceKey TYPE_SCHEDULE =
        new ProvisionRsrc(TYPE_SCHEDULE_KEY);
    @Deprecated
    @DeprecatedSince("12.1.0.1.0")
    static final ResourceKey TYPE_STAGE =
        new ProvisionRsrc(TYPE_STAGE_KEY);
    @Deprecated
    @DeprecatedSince("12.1.0.1.0")
    static final ResourceKey TYPE_RESET =
        new ProvisionRsrc(TYPE_RESET_KEY);
    @Deprecated
    @DeprecatedSince("12.1.0.1.0")
    static final ResourceKey TYPE_INSTALL =
        new ProvisionRsrc(TYPE_INSTALL_KEY);
    @Deprecated
    @DeprecatedSince("12.1.0.1.0")
    static final ResourceKey TYPE_PROVISION =
        new ProvisionRsrc(TYPE_PROVISION_KEY);
    @Deprecated
    @DeprecatedSince("12.1.0.1.0")
    static final ResourceKey TYPE_CANCEL =
        new ProvisionRsrc(TYPE_CANCEL_KEY);
    @Deprecated
    @DeprecatedSince("12.1.0.1.0")
    static final ResourceKey TYPE_ERROR =
        new ProvisionRsrc(TYPE_ERROR_KEY);
    @Deprecated
    @DeprecatedSince("12.1.0.1.0")
    static final ResourceKey TYPE_INITIAL =
        new ProvisionRsrc(TYPE_INITIAL_KEY);
    @Deprecated
    @DeprecatedSince("12.1.0.1.0")
    static final ResourceKey TYPE_INPROGRESS =
        new ProvisionRsrc(TYPE_INPROGRESS_KEY);

    /* State values */
    @Deprecated
    @DeprecatedSince("12.1.0.1.0")
    static final ResourceKey STATE_ASSIGNED =
        new ProvisionRsrc(STATE_ASSIGNED_KEY);
    @Deprecated
    @DeprecatedSince("12.1.0.1.0")
    static final ResourceKey STATE_READY =
        new ProvisionRsrc(STATE_READY_KEY);
    @Deprecated
    @DeprecatedSince("12.1.0.1.0")
    static final ResourceKey STATE_SCHEDULED =
        new ProvisionRsrc(STATE_SCHEDULED_KEY);
    @Deprecated
    @DeprecatedSince("12.1.0.1.0")
    static final ResourceKey STATE_STAGING =
        new ProvisionRsrc(STATE_STAGING_KEY);
    @Deprecated
    @DeprecatedSince("12.1.0.1.0")
    static final ResourceKey STATE_RESET =
        new ProvisionRsrc(STATE_RESET_KEY);
    @Deprecated
    @DeprecatedSince("12.1.0.1.0")
    static final ResourceKey STATE_INSTALLING =
        new ProvisionRsrc(STATE_INSTALLING_KEY);
    @Deprecated
    @DeprecatedSince("12.1.0.1.0")
    static final ResourceKey STATE_PROVISIONED =
        new ProvisionRsrc(STATE_PROVISIONED_KEY);
    @Deprecated
    @DeprecatedSince("12.1.0.1.0")
    static final ResourceKey STATE_ERROR =
        new ProvisionRsrc(STATE_ERROR_KEY);
    @Deprecated
    @DeprecatedSince("12.1.0.1.0")
    static final ResourceKey STATE_CANCELLED =
        new ProvisionRsrc(STATE_CANCELLED_KEY);
    @Deprecated
    @DeprecatedSince("12.1.0.1.0")
    static final ResourceKey STATE_STAGED =
        new ProvisionRsrc(STATE_STAGED_KEY);

    /* Targets */
    @Deprecated
    @DeprecatedSince("12.1.0.1.0")
    protected static final ResourceKey TARGET_HARDWARE_SERVER =
        new ProvisionRsrc(TARGET_HARDWARE_SERVER_KEY);
    @Deprecated
    @DeprecatedSince("12.1.0.1.0")
    protected static final ResourceKey TARGET_DEFAULT_IMAGE =
        new ProvisionRsrc(TARGET_DEFAULT_IMAGE_KEY);
    @Deprecated
    @DeprecatedSince("12.1.0.1.0")
    protected static final ResourceKey TARGET_CLUSTER =
        new ProvisionRsrc(TARGET_CLUSTER_KEY);
    @Deprecated
    @DeprecatedSince("12.1.0.1.0")
    protected static final ResourceKey TARGET_SUITE_INSTANCE =
        new ProvisionRsrc(TARGET_SUITE_INSTANCE_KEY);
    /*
     * Protected constructor; the instances are the constants above.
     */
    protected ProvisionRsrc(String key)
    {
        // Hands the key string to ResourceKey; this class adds no per-instance state. The
        // constructor is protected, so outside this package only subclasses can create further
        // keys.
        super(key);
    }

    /**
     * Every instance returns the same shared localizer, so all keys of this class use the one
     * built over ProvisionProperties. A subclass can override this to point its keys at another
     * bundle.
     */
    @Override
    protected MessageLocalizer getMessageLocalizer()
    {
        return PROVISION_LOCALIZER;
    }
}
