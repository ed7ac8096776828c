/*
 * Declares the key names for the component package and wraps them as ResourceKey objects that
 * resolve their text through a component-specific MessageLocalizer. Each key name is a
 * compile-time constant built from a category prefix and a name, sometimes with a suffix.
 * ComponentProperties uses the same constants as the keys of its table, so a name here and its row
 * there must match exactly. Static fields initialize top to bottom: first the class literal and
 * the bundle name, then the localizer that needs them, then the ResourceKey instances. Each
 * instance reaches the shared localizer through getMessageLocalizer.
 */
package oracle.sysman.emSDK.swlib.component;

import oracle.sysman.emSDK.swlib.ProvisionRsrc;
import oracle.sysman.emSDK.swlib.util.MessageLocalizer;
import oracle.sysman.emSDK.swlib.util.ResourceKey;

/**
 * Component related {@link ResourceKey resource keys}.
 */
public class ComponentRsrc extends ProvisionRsrc
{
    /**
     * Class literal used to get the class loader for the localizer below. It is not a compile-time
     * constant, so it must stay declared above COMP_LOCALIZER, or that initializer would read
     * null.
     */
    private static final Class THIS_CLASS = ComponentRsrc.class;

    /**
     * Bundle base name, the fully qualified name of ComponentProperties, so the localizer loads
     * that class's table. It is computed during class initialization, so like THIS_CLASS it must
     * stay above COMP_LOCALIZER.
     */
    private static final String RSRC_BUNDLE = ComponentProperties.class.getName();

    /**
     * Shared by every ComponentRsrc through getMessageLocalizer. It is built once, when the class
     * initializes, from the inherited PROVISION_LOCALIZER, the bundle name above and this class's
     * loader. It is protected so subclasses can reach it. Because it is declared before the
     * ResourceKey constants, it is already set when they are constructed.
     */
    protected static final MessageLocalizer COMP_LOCALIZER = MessageLocalizer.createMessageLocalizer(PROVISION_LOCALIZER,
                                                                                                     RSRC_BUNDLE,
                                                                                                     THIS_CLASS.getClassLoader());

    /*
     * Property name prefixes.
     */
    private static final String ERR_PREFIX = "ERR_";
    /**
     * Category prefixes keep key names apart across groups that share a word. For example,
     * STATE_PREFIX + "Incomplete" gives "STATE_Incomplete", while STATUS_PREFIX + "Incomplete"
     * gives "STATUS_Incomplete", and these are two separate rows in ComponentProperties. Because
     * every prefix and name is a literal, the compiler folds each concatenation into one constant.
     */
    private static final String STATE_PREFIX = "STATE_";
    private static final String MATURITY_PREFIX = "MAT_";
    private static final String UPLOAD_PREFIX = "UPLOAD_";
    private static final String COMP_PREFIX = "COMP_";
    private static final String REF_PREFIX = "REF_";
    /**
     * Public, unlike the category prefixes above, so code outside this package can build key names
     * under the same scheme.
     */
    public static final String SUB_PREFIX = "SUB_";
    public static final String NAME_PREFIX = "NAME_";
    private static final String STATUS_PREFIX = "STATUS_";
    private static final String LBL_PREFIX = "LBL_";
    private static final String ACTION_PREFIX = "ACTION_";

    /*
     * Property name suffixes.
     */
    public static final String DESC_SUFFIX = "_DESC";
    /**
     * Public suffix, like DESC_SUFFIX, for building key names outside this package. A name built
     * with it gets text only if a bundle has a row for it.
     */
    public static final String HEADER_SUFFIX = "_HEADER";

    /**
     * Resolves to "LBL_Any", which ComponentProperties maps to "Any New". It is public, as is its
     * ResourceKey LBL_ANY_OPTION, so callers outside the package can use the label.
     */
    public static final String LBL_ANY_OPTION_KEY = LBL_PREFIX + "Any";

    /*
     * States, maturities, statuses, upload methods and component types.
     */
    static final String STATE_INCOMPLETE_KEY = STATE_PREFIX + "Incomplete";
    /**
     * Key strings with no access modifier are package-private. ComponentProperties, in this
     * package, can name them in its table, while other packages must use the public keys or the
     * public ResourceKey fields.
     */
    static final String STATE_ACTIVE_KEY = STATE_PREFIX + "Active";
    static final String STATE_INACTIVE_KEY = STATE_PREFIX + "Inactive";
    static final String STATE_DELETED_KEY = STATE_PREFIX + "Deleted";
    static final String STATE_READY_KEY = STATE_PREFIX + "Ready";
    static final String STATE_OBSOLETED_KEY = STATE_PREFIX + "Obsoleted";
    static final String MAT_UNTESTED_KEY = MATURITY_PREFIX + "Untested";
    static final String MAT_BETA_KEY = MATURITY_PREFIX + "Beta";
    static final String MAT_PRODUCTION_KEY = MATURITY_PREFIX + "Production";
    static final String STATUS_UPLOAD_PENDING_KEY = STATUS_PREFIX + "Pending";
    /**
     * Spaces in the display text become underscores in key names. "In Progress" is keyed as
     * "STATUS_In_Progress", and "Not Required" as "STATUS_Not_Required".
     */
    static final String STATUS_UPLOAD_PROGRESS_KEY = STATUS_PREFIX + "In_Progress";
    static final String STATUS_UPLOAD_DONE_KEY = STATUS_PREFIX + "Done";
    static final String STATUS_UPLOAD_ERROR_KEY = STATUS_PREFIX + "Error";
    static final String STATUS_UPLOAD_NOT_REQUIRED_KEY = STATUS_PREFIX + "Not_Required";
    /**
     * Configuration status shares STATUS_PREFIX with upload and job statuses, so its name must
     * differ from theirs within that prefix. "STATUS_Complete" and "STATUS_Incomplete" are
     * distinct from "STATUS_Done", the upload-done key.
     */
    static final String STATUS_CONFIGURE_COMPLETE_KEY = STATUS_PREFIX + "Complete";
    static final String STATUS_CONFIGURE_INCOMPLETE_KEY = STATUS_PREFIX + "Incomplete";
    static final String UPLOAD_METHOD_NONE_KEY = UPLOAD_PREFIX + "NoUiTabPresent";
    static final String UPLOAD_METHOD_UI_TAB_KEY = UPLOAD_PREFIX + "UiTabPresent";
    static final String UPLOAD_METHOD_COMPONENT_JOB_KEY = UPLOAD_PREFIX + "UiTabPresent";
    /**
     * Singular type names are "COMP_" plus the type, for example "COMP_Component". The plural and
     * description keys below reuse the same prefix and are told apart only by the rest of the
     * name.
     */
    static final String COMP_COMPONENT_KEY = COMP_PREFIX + "Component";
    static final String COMP_DIRECTIVES_KEY = COMP_PREFIX + "Directives";
    static final String COMP_NETWORK_KEY = COMP_PREFIX + "Network";
    static final String COMP_IMAGE_KEY = COMP_PREFIX + "Image";
    static final String COMP_SUITE_KEY = COMP_PREFIX + "Suite";
    public static final String COMP_SWRECOMP_KEY = COMP_PREFIX + "SwReconfig";
    public static final String COMP_GVTEMPLATECOMP_KEY = COMP_PREFIX + "GVMTemplate";
    public static final String COMP_ISOCOMP_KEY = COMP_PREFIX + "ISO";
    /**
     * Description keys append DESC_SUFFIX: "STATUS_" + "Upload" + "_DESC" gives
     * "STATUS_Upload_DESC". Its text, "File upload status: {0} ", takes one argument at {0}.
     */
    static final String STATUS_UPLOAD_DESC_KEY = STATUS_PREFIX + "Upload" + DESC_SUFFIX;
    static final String STATUS_CONFIGURE_DESC_KEY = STATUS_PREFIX + "Configure" + DESC_SUFFIX;
    static final String STATUS_SCHEDULED_KEY = STATUS_PREFIX + "Scheduled";
    static final String STATUS_RUNNING_KEY = STATUS_PREFIX + "Running";
    static final String STATUS_SUCCESS_KEY = STATUS_PREFIX + "Success";
    static final String STATUS_FAILED_KEY = STATUS_PREFIX + "Failed";

    /*
     * Well-known references.
     */
    static final String REF_SHUTDOWN_DIRECTIVES_KEY = REF_PREFIX + "ShutdownDirectives";
    /**
     * Keys for the named static references, each "REF_" plus a name, such as
     * "REF_StageDirectives". In ComponentProperties both this key and REF_STAGE_DIRECTIVES2_KEY
     * have the text "Stage", so the displayed label alone does not tell them apart.
     */
    static final String REF_STAGE_DIRECTIVES_KEY = REF_PREFIX + "StageDirectives";
    static final String REF_STAGE_DIRECTIVES2_KEY = REF_PREFIX + "StageDirectives2";
    static final String REF_PRE_INSTALL_DIRECTIVES_KEY = REF_PREFIX + "PreInstallDirectives";
    static final String REF_INSTALL_DIRECTIVES_KEY = REF_PREFIX + "InstallDirectives";
    static final String REF_POST_INSTALL_DIRECTIVES_KEY = REF_PREFIX + "PostInstallDirectives";
    static final String REF_DIAGNOSTICS_DIRECTIVES_KEY = REF_PREFIX + "DiagnosticsDirectives";
    static final String REF_CLEANUP_DIRECTIVES_KEY = REF_PREFIX + "CleanupDirectives";
    static final String REF_ADD_NODE_DIRECTIVES_KEY = REF_PREFIX + "AddNodeDirectives";
    static final String REF_REMOVE_NODE_DIRECTIVES_KEY = REF_PREFIX + "RemoveNodeDirectives";
    static final String REF_HARDWARE_PROFILE_COMPONENT_KEY = REF_PREFIX + "HardwareProfileComponent";
    static final String REF_DISK_LAYOUT_COMPONENT_KEY = REF_PREFIX + "DiskLayoutComponent";
    static final String REF_OS_COMPONENT_KEY = REF_PREFIX + "OSComponent";
    static final String REF_SUSE_OS_COMPONENT_KEY = REF_PREFIX + "SUSEOSComponent";
    static final String REF_OVS_COMPONENT_KEY = REF_PREFIX + "OVSComponent";
    static final String REF_OEL_OS_COMPONENT_KEY = REF_PREFIX + "OELOSComponent";
    static final String REF_NETWORK_PROFILE_KEY = REF_PREFIX + "NetworkProfile";

    /*
     * Component Description keys.
     */
    static final String COMP_COMPONENT_DESC_KEY = COMP_PREFIX + "Component" + DESC_SUFFIX;
    /**
     * These description keys are built from the type word plus DESC_SUFFIX, for example
     * "COMP_Directives_DESC", not from the singular key constants.
     */
    static final String COMP_DIRECTIVES_DESC_KEY = COMP_PREFIX + "Directives" + DESC_SUFFIX;
    static final String COMP_NETWORK_DESC_KEY = COMP_PREFIX + "Network" + DESC_SUFFIX;
    static final String COMP_IMAGE_DESC_KEY = COMP_PREFIX + "Image" + DESC_SUFFIX;
    static final String COMP_SUITE_DESC_KEY = COMP_PREFIX + "Suite" + DESC_SUFFIX;
    /**
     * Here the middle word differs from the singular key. COMP_SWRECOMP_KEY is "COMP_SwReconfig",
     * but this key is "COMP_SoftwareReconfigurationComponent_DESC". The same holds for the next
     * two: "COMP_GVMTemplate" against "COMP_GuestVMComponent_DESC", and "COMP_ISO" against
     * "COMP_ISOComponent_DESC". Appending DESC_SUFFIX to these type keys therefore does not give
     * their description keys, so use these constants.
     */
    static final String COMP_SWRECOMP_DESC_KEY = COMP_PREFIX + "SoftwareReconfigurationComponent" + DESC_SUFFIX;
    static final String COMP_GVTEMPLATECOMP_DESC_KEY = COMP_PREFIX + "GuestVMComponent" + DESC_SUFFIX;
    static final String COMP_ISOCOMP_DESC_KEY = COMP_PREFIX + "ISOComponent" + DESC_SUFFIX;

    /*
     * Plural component display name keys.
     */
    public static final String PL_COMP_COMPONENT_KEY = COMP_PREFIX + "Components";
    public static final String PL_COMP_DIRECTIVES_KEY = COMP_PREFIX + "Directives";
    /**
     * Plural names add "s" after the type word, for example "COMP_Networks" against the singular
     * "COMP_Network". They are public so code outside this package can label lists.
     */
    public static final String PL_COMP_NETWORK_KEY = COMP_PREFIX + "Networks";
    public static final String PL_COMP_IMAGE_KEY = COMP_PREFIX + "Images";
    public static final String PL_COMP_SUITE_KEY = COMP_PREFIX + "Suites";
    public static final String PL_COMP_SWRECOMP_KEY = COMP_PREFIX + "SwReconfigs";
    public static final String PL_COMP_GVTEMPLATECOMP_KEY = COMP_PREFIX + "GVMTemplates";
    public static final String PL_COMP_ISOCOMP_KEY = COMP_PREFIX + "ISOs";

    /*
     * Messages.
     */
    static final String ERR_INVALID_MATURITY_KEY = ERR_PREFIX + "InvalidMaturity";
    /**
     * Error keys start with "ERR_", and the rest is case-sensitive; for example, "ERR_tsmNotFound"
     * starts lowercase after the prefix. The table row must use the same constant, not a retyped
     * string.
     */
    static final String ERR_NO_TYPE_METADATA_KEY = ERR_PREFIX + "NoTypeMetadata";
    static final String ERR_NO_DYNAMIC_REFERENCES_KEY = ERR_PREFIX + "NoDynamicRefs";
    static final String ERR_REMOVING_WELL_KNOWN_REFS_KEY = ERR_PREFIX + "RemovingWellKnownRef";
    static final String ERR_NO_SUCH_REFERENCE_KEY = ERR_PREFIX + "NoSuchReference";
    static final String ERR_TSM_NOT_FOUND_KEY = ERR_PREFIX + "tsmNotFound";
    static final String ERR_ENTPROPDICT_NOT_FOUND_TSM_KEY = ERR_PREFIX + "entPropDictNotFoundInTSM";
    static final String ERR_PROPTYPE_NOT_IN_TSM_KEY = ERR_PREFIX + "entPropTypeNotInTsm";
    static final String ERR_DUPLICATE_ATTACHMENT_NAME_KEY = ERR_PREFIX + "duplicateAttachmentName";

    /*
     * Actions
     */
    static final String ACTION_VIEW_KEY = ACTION_PREFIX + "View";
    /**
     * Action labels, for example "ACTION_Edit" mapped to "Edit". As with every key here, a row in
     * ComponentProperties is what gives the label its text.
     */
    static final String ACTION_EDIT_KEY = ACTION_PREFIX + "Edit";
    static final String ACTION_DELETE_KEY = ACTION_PREFIX + "Delete";
    static final String ACTION_GRANT_KEY = ACTION_PREFIX + "Grant";
    static final String ACTION_CREATELIKE_KEY = ACTION_PREFIX + "CreateLike";

    /**
     * Each ResourceKey wraps one key name in a ComponentRsrc, so its lookups go through
     * getMessageLocalizer and therefore COMP_LOCALIZER. The package-private instances serve code
     * inside this package, and the public ones are also usable from other packages.
     */
    static final ResourceKey STATE_INCOMPLETE =
        new ComponentRsrc(STATE_INCOMPLETE_KEY);
    static final ResourceKey STATE_ACTIVE =
        new ComponentRsrc(STATE_ACTIVE_KEY);
    static final ResourceKey STATE_INACTIVE =
        new ComponentRsrc(STATE_INACTIVE_KEY);
    static final ResourceKey STATE_DELETED =
        new ComponentRsrc(STATE_DELETED_KEY);
    static final ResourceKey STATE_READY =
        new ComponentRsrc(STATE_READY_KEY);
    static final ResourceKey STATE_OBSOLETED =
        new ComponentRsrc(STATE_OBSOLETED_KEY);
    static final ResourceKey MAT_UNTESTED =
        new ComponentRsrc(MAT_UNTESTED_KEY);
    static final ResourceKey MAT_BETA =
        new ComponentRsrc(MAT_BETA_KEY);
    static final ResourceKey MAT_PRODUCTION =
        new ComponentRsrc(MAT_PRODUCTION_KEY);
    public static final ResourceKey STATUS_UPLOAD_PENDING =
        new ComponentRsrc(STATUS_UPLOAD_PENDING_KEY);
    public static final ResourceKey STATUS_UPLOAD_PROGRESS =
        new ComponentRsrc(STATUS_UPLOAD_PROGRESS_KEY);
    public static final ResourceKey STATUS_UPLOAD_DONE =
        new ComponentRsrc(STATUS_UPLOAD_DONE_KEY);
    public static final ResourceKey STATUS_UPLOAD_ERROR =
        new ComponentRsrc(STATUS_UPLOAD_ERROR_KEY);
    public static final ResourceKey STATUS_UPLOAD_NOT_REQUIRED =
        new ComponentRsrc(STATUS_UPLOAD_NOT_REQUIRED_KEY);
    public static final ResourceKey STATUS_CONFIGURE_COMPLETE =
        new ComponentRsrc(STATUS_CONFIGURE_COMPLETE_KEY);
    public static final ResourceKey STATUS_CONFIGURE_INCOMPLETE =
        new ComponentRsrc(STATUS_CONFIGURE_INCOMPLETE_KEY);
    public static final ResourceKey STATUS_SCHEDULED =
        new ComponentRsrc(STATUS_SCHEDULED_KEY);
    public static final ResourceKey STATUS_RUNNING =
        new ComponentRsrc(STATUS_RUNNING_KEY);
    public static final ResourceKey STATUS_SUCCESS =
        new ComponentRsrc(STATUS_SUCCESS_KEY);
    public static final ResourceKey STATUS_FAILED =
        new ComponentRsrc(STATUS_FAILED_KEY);
    static final ResourceKey UPLOAD_METHOD_NONE =
        new ComponentRsrc(UPLOAD_METHOD_NONE_KEY);
    static final ResourceKey UPLOAD_METHOD_UI_TAB =
        new ComponentRsrc(UPLOAD_METHOD_UI_TAB_KEY);
    static final ResourceKey UPLOAD_METHOD_COMPONENT_JOB =
        new ComponentRsrc(UPLOAD_METHOD_COMPONENT_JOB_KEY);
    static final ResourceKey COMP_COMPONENT =
        new ComponentRsrc(COMP_COMPONENT_KEY);
    static final ResourceKey COMP_DIRECTIVES =
        new ComponentRsrc(COMP_DIRECTIVES_KEY);
    static final ResourceKey COMP_NETWORK =
        new ComponentRsrc(COMP_NETWORK_KEY);
    static final ResourceKey COMP_IMAGE =
        new ComponentRsrc(COMP_IMAGE_KEY);
    static final ResourceKey COMP_SUITE =
        new ComponentRsrc(COMP_SUITE_KEY);
    public static final ResourceKey COMP_SWRECOMP =
        new ComponentRsrc(COMP_SWRECOMP_KEY);
    public static final ResourceKey COMP_GVTEMPLATECOMP =
        new ComponentRsrc(COMP_GVTEMPLATECOMP_KEY);
    public static final ResourceKey COMP_ISOCOMP =
        new ComponentRsrc(COMP_ISOCOMP_KEY);
    /**
     * STATUS_UPLOAD_DESC's text has one placeholder, {0}, that the caller fills with the upload
     * status when formatting.
     */
    public static final ResourceKey STATUS_UPLOAD_DESC =
        new ComponentRsrc(STATUS_UPLOAD_DESC_KEY);
    public static final ResourceKey STATUS_CONFIGURE_DESC =
        new ComponentRsrc(STATUS_CONFIGURE_DESC_KEY);
    static final ResourceKey COMP_COMPONENT_DESC =
        new ComponentRsrc(COMP_COMPONENT_DESC_KEY);
    static final ResourceKey COMP_DIRECTIVES_DESC =
        new ComponentRsrc(COMP_DIRECTIVES_DESC_KEY);
    static final ResourceKey COMP_NETWORK_DESC =
        new ComponentRsrc(COMP_NETWORK_DESC_KEY);
    static final ResourceKey COMP_IMAGE_DESC =
        new ComponentRsrc(COMP_IMAGE_DESC_KEY);
    static final ResourceKey COMP_SUITE_DESC =
        new ComponentRsrc(COMP_SUITE_DESC_KEY);
    public static final ResourceKey COMP_SWRECOMP_DESC =
        new ComponentRsrc(COMP_SWRECOMP_DESC_KEY);
    public static final ResourceKey COMP_GVTEMPLATECOMP_DESC =
        new ComponentRsrc(COMP_GVTEMPLATECOMP_DESC_KEY);
    public static final ResourceKey COMP_ISOCOMP_DESC =
        new ComponentRsrc(COMP_ISOCOMP_DESC_KEY);
    public static final ResourceKey PL_COMP_COMPONENT =
        new ComponentRsrc(PL_COMP_COMPONENT_KEY);
    public static final ResourceKey PL_COMP_DIRECTIVES =
        new ComponentRsrc(PL_COMP_DIRECTIVES_KEY);
    public static final ResourceKey PL_COMP_NETWORK =
        new ComponentRsrc(PL_COMP_NETWORK_KEY);
    public static final ResourceKey PL_COMP_IMAGE =
        new ComponentRsrc(PL_COMP_IMAGE_KEY);
    public static final ResourceKey PL_COMP_SUITE =
        new ComponentRsrc(PL_COMP_SUITE_KEY);
    public static final ResourceKey PL_COMP_SWRECOMP =
        new ComponentRsrc(PL_COMP_SWRECOMP_KEY);
    public static final ResourceKey PL_COMP_GVTEMPLATECOMP =
        new ComponentRsrc(PL_COMP_GVTEMPLATECOMP_KEY);
    public static final ResourceKey PL_COMP_ISOCOMP =
        new ComponentRsrc(PL_COMP_ISOCOMP_KEY);
    static final ResourceKey REF_SHUTDOWN_DIRECTIVES =
        new ComponentRsrc(REF_SHUTDOWN_DIRECTIVES_KEY);
    static final ResourceKey REF_STAGE_DIRECTIVES =
        new ComponentRsrc(REF_STAGE_DIRECTIVES_KEY);
    static final ResourceKey REF_STAGE_DIRECTIVES2 =
        new ComponentRsrc(REF_STAGE_DIRECTIVES2_KEY);
    static final ResourceKey REF_PRE_INSTALL_DIRECTIVES =
        new ComponentRsrc(REF_PRE_INSTALL_DIRECTIVES_KEY);
    static final ResourceKey REF_INSTALL_DIRECTIVES =
        new ComponentRsrc(REF_INSTALL_DIRECTIVES_KEY);
    static final ResourceKey REF_POST_INSTALL_DIRECTIVES =
        new ComponentRsrc(REF_POST_INSTALL_DIRECTIVES_KEY);
    static final ResourceKey REF_DIAGNOSTICS_DIRECTIVES =
        new ComponentRsrc(REF_DIAGNOSTICS_DIRECTIVES_KEY);
    static final ResourceKey REF_CLEANUP_DIRECTIVES =
        new ComponentRsrc(REF_CLEANUP_DIRECTIVES_KEY);
    static final ResourceKey REF_ADD_NODE_DIRECTIVES =
        new ComponentRsrc(REF_ADD_NODE_DIRECTIVES_KEY);
    static final ResourceKey REF_REMOVE_NODE_DIRECTIVES =
        new ComponentRsrc(REF_REMOVE_NODE_DIRECTIVES_KEY);
    static final ResourceKey REF_HARDWARE_PROFILE_COMPONENT =
        new ComponentRsrc(REF_HARDWARE_PROFILE_COMPONENT_KEY);
    static final ResourceKey REF_DISK_LAYOUT_COMPONENT =
        new ComponentRsrc(REF_DISK_LAYOUT_COMPONENT_KEY);
    static final ResourceKey REF_OS_COMPONENT =
        new ComponentRsrc(REF_OS_COMPONENT_KEY);
    static final ResourceKey REF_OEL_OS_COMPONENT =
        new ComponentRsrc(REF_OEL_OS_COMPONENT_KEY);
    static final ResourceKey REF_SUSE_OS_COMPONENT =
        new ComponentRsrc(REF_SUSE_OS_COMPONENT_KEY);
    static final ResourceKey REF_OVS_COMPONENT =
        new ComponentRsrc(REF_OVS_COMPONENT_KEY);
    static final ResourceKey REF_NETWORK_PROFILE =
        new ComponentRsrc(REF_NETWORK_PROFILE_KEY);
    public static final ResourceKey LBL_ANY_OPTION =
        new ComponentRsrc(LBL_ANY_OPTION_KEY);
    /**
     * ERR_INVALID_MATURITY's text expects two arguments: the current maturity at {0} and the
     * requested one at {1}. ERR_NO_DYNAMIC_REFERENCES, ERR_NO_SUCH_REFERENCE,
     * ERR_PROPTYPE_NOT_IN_TSM and ERR_DUPLICATE_ATTACHMENT_NAME each expect one argument at {0}.
     * The other error keys here take none.
     */
    static final ResourceKey ERR_INVALID_MATURITY =
        new ComponentRsrc(ERR_INVALID_MATURITY_KEY);
    static final ResourceKey ERR_NO_TYPE_METADATA =
        new ComponentRsrc(ERR_NO_TYPE_METADATA_KEY);
    static final ResourceKey ERR_NO_DYNAMIC_REFERENCES =
        new ComponentRsrc(ERR_NO_DYNAMIC_REFERENCES_KEY);
    static final ResourceKey ERR_REMOVING_WELL_KNOWN_REFS =
        new ComponentRsrc(ERR_REMOVING_WELL_KNOWN_REFS_KEY);
    static final ResourceKey ERR_NO_SUCH_REFERENCE =
        new ComponentRsrc(ERR_NO_SUCH_REFERENCE_KEY);
    static final ResourceKey ERR_TSM_NOT_FOUND =
        new ComponentRsrc(ERR_TSM_NOT_FOUND_KEY);
    static final ResourceKey ERR_ENTPROPDICT_NOT_FOUND_TSM =
        new ComponentRsrc(ERR_ENTPROPDICT_NOT_FOUND_TSM_KEY);
    static final ResourceKey ERR_PROPTYPE_NOT_IN_TSM =
        new ComponentRsrc(ERR_PROPTYPE_NOT_IN_TSM_KEY);
    static final ResourceKey ERR_DUPLICATE_ATTACHMENT_NAME =
        new ComponentRsrc(ERR_DUPLICATE_ATTACHMENT_NAME_KEY);
    public static final ResourceKey ACTION_VIEW =
        new ComponentRsrc(ACTION_VIEW_KEY);
    public static final ResourceKey ACTION_EDIT =
        new ComponentRsrc(ACTION_EDIT_KEY);
    public static final ResourceKey ACTION_DELETE =
        new ComponentRsrc(ACTION_DELETE_KEY);
    public static final ResourceKey ACTION_GRANT =
        new ComponentRsrc(ACTION_GRANT_KEY);
    public static final ResourceKey ACTION_CREATELIKE =
        new ComponentRsrc(ACTION_CREATELIKE_KEY);

    /**
     * Constructor.
     * 
     * @param key
     *        The item (key) name.
     */
    public ComponentRsrc(String key)
    {
        // Passes the key name to ProvisionRsrc unchanged. Because this constructor is public,
        // callers can also wrap names built from the public prefixes and suffixes. Such a name has
        // text in ComponentProperties only if the table there has a row for it.
        super(key);
    }

    /**
     * @see ResourceKey#getMessageLocalizer ()
     */
    @Override
    protected MessageLocalizer getMessageLocalizer()
    {
        // Directs every ComponentRsrc, including those made through the public constructor, to
        // COMP_LOCALIZER and so to the ComponentProperties table. A subclass that overrides this
        // method would send its keys to a different bundle.
        return COMP_LOCALIZER;
    }

}
