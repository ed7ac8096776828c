/*
 * Supplies the default message table for the provisioning keys. It is a ListResourceBundle whose
 * rows pair a key string defined in ProvisionRsrc with its English text. Lookups go by the key
 * string, so any ProvisionRsrc key whose text is to be shown needs a row here. Locale bundles that
 * subclass this one, such as ProvisionProperties_en, inherit the same table unless they override
 * getContents.
 */
package oracle.sysman.emSDK.swlib;

import java.util.ListResourceBundle;

/**
 * The Provision sub-system's message keys and messages. To add a new message,
 * add the key in ProvisionRsrc.java and the associated message in
 * ProvisionProperties.java and its locale specific counterparts: Ex.
 * ProvisionProperties_fr.java, etc.
 *
 */
public class ProvisionProperties extends ListResourceBundle
{
    /**
     * Each row is {key, value}. The keys are ProvisionRsrc constants rather than literals, so a
     * key's text can change there without touching this table. The texts use
     * java.text.MessageFormat syntax, where {0} is the first argument and '' stands for one quote;
     * ''{0}'' with argument Foo prints 'Foo'. ListResourceBundle throws NullPointerException when
     * it loads a row with a null key or value. The values Reset and Error each appear under both a
     * TYPE_ and a STATE_ key; the prefixes keep those keys distinct. The URN version key maps to
     * the text "1", not a sentence.
     */
    static private final Object[][] CONTENTS =
    {
        /* ResourceKey's */
        { ProvisionRsrc.FLD_CORP_NAME_KEY, "Corporation Name" },
        { ProvisionRsrc.FLD_SERVICE_ID_KEY, "Service Identifier" },
        { ProvisionRsrc.FLD_PRODUCT_NAME_KEY, "Product Name" },
        { ProvisionRsrc.FLD_SUB_PRODUCT_NAME_KEY, "Sub-Product Name" },
        { ProvisionRsrc.FLD_URN_VERSION_KEY, "URN Version" },
        { ProvisionRsrc.FLD_URN_TYPE_KEY, "URN Type" },
        { ProvisionRsrc.FLD_GUID_KEY, "Repository GUID" },

        /* Error Keys */
        { ProvisionRsrc.ERR_LOADING_CLASS_KEY,
                "There was an error loading class ''{0}''" },
        { ProvisionRsrc.ERR_UNEXPECTED_TYPE_KEY,
                "Expected type ''{0}'' but received instead type ''{1}''" },
        { ProvisionRsrc.ERR_UNEXPECTED_COMP_URN_KEY,
                "The specified URN is invalid. URN should be of a valid component." },
        { ProvisionRsrc.ERR_INVALID_KEY_KEY,
                "The message key ''{0}'' is not present in resource bundle ''{1}''" },
        { ProvisionRsrc.ERR_INVALID_FIELD_COUNT_KEY,
                "Expected ''{0}'' fields, but received instead ''{1}'' fields" },
        { ProvisionRsrc.ERR_INVALID_FIELD_VALUE_KEY,
                "The field ''{0}'' should contain the value ''{1}'' but instead has ''{2}''" },
        { ProvisionRsrc.ERR_NULL_FIELD_KEY,
                "The required field ''{0}'' does not have value" },
        { ProvisionRsrc.ERR_INVALID_URN_KEY,
                "The URN ''{0}'' is not properly formatted" },
        { ProvisionRsrc.ERR_INVALID_OPERATION_KEY,
                "The Operation ''{0}'' is not supported on ''{1}''" },
        { ProvisionRsrc.ERR_NO_CONTEXT_SET_KEY,
                "The API client must set a Provision Context before invoking other operations." },
        { ProvisionRsrc.ERR_NULL_URN_STRING_KEY, "Null URN" },

        { ProvisionRsrc.ERR_OBJ_PRIV_CHECK_KEY,
                "There was an error checking user for access privilege ''{0}'' on entity ''{1}''." },
        { ProvisionRsrc.ERR_CLS_PRIV_CHECK_KEY,
                "There was an error checking user for access privilege ''{0}''." },
        { ProvisionRsrc.ERR_GETTING_CONN_FROM_PC_KEY,
                "There was an error getting connection from ProvisionContext." },
        { ProvisionRsrc.ERR_GOT_NULL_CONN_FROM_PC_KEY,
                "Connection is not set in ProvisionContext." },
        { ProvisionRsrc.ERR_PC_CONN_INVALID_KEY,
                "The repository connection retrieved from ProvisionContext is invalid." },
        { ProvisionRsrc.ERR_CHECKING_CONN_VALIDITY_KEY,
                "Error checking validity of the connection : ''{0}''." },
        { ProvisionRsrc.ERR_ENTITY_NOT_FOUND_KEY,
                "The entity does not exist or user does not have view privilege for entity." },
        /* Message Keys */
        { ProvisionRsrc.MSG_URN_VERSION_KEY, "1" },
        { ProvisionRsrc.MSG_NO_DATABASE_CONNECTION_KEY,
                "No database connection is available in the provision context.  This will happen if a provision context is used after it has expired." },
        { ProvisionRsrc.MSG_OBJ_PRIV_CHECK_FAIL_KEY,
                "Current user does not have access privilege ''{0}'' on entity ''{1}''. Access is denied." },
        { ProvisionRsrc.MSG_CLS_PRIV_CHECK_FAIL_KEY,
                "Current user does not have access privilege ''{0}''. Access is denied." },
        { ProvisionRsrc.MSG_DIR_OWNER_CHECK_FAIL_KEY,
                "Current user is not the owner of directory ''{0}''. Access is denied." },

        /*
         * Following keys are obsolete
         */
        /* Operation Type Keys */
        { ProvisionRsrc.TYPE_ASSIGN_KEY, "Assign" },
        { ProvisionRsrc.TYPE_CONFIGURE_KEY, "Configure" },
        { ProvisionRsrc.TYPE_SCHEDULE_KEY, "Schedule" },
        { ProvisionRsrc.TYPE_STAGE_KEY, "Stage" },
        { ProvisionRsrc.TYPE_RESET_KEY, "Reset" },
        { ProvisionRsrc.TYPE_INSTALL_KEY, "Install" },
        { ProvisionRsrc.TYPE_PROVISION_KEY, "Provision" },
        { ProvisionRsrc.TYPE_CANCEL_KEY, "Cancel" },
        { ProvisionRsrc.TYPE_ERROR_KEY, "Error" },
        { ProvisionRsrc.TYPE_INITIAL_KEY, "Initial" },
        { ProvisionRsrc.TYPE_INPROGRESS_KEY, "In Progress" },

        { ProvisionRsrc.STATE_ASSIGNED_KEY, "Assigned" },
        { ProvisionRsrc.STATE_READY_KEY, "Ready" },
        { ProvisionRsrc.STATE_SCHEDULED_KEY, "Scheduled" },
        { ProvisionRsrc.STATE_STAGING_KEY, "Staging" },
        { ProvisionRsrc.STATE_RESET_KEY, "Reset" },
        { ProvisionRsrc.STATE_INSTALLING_KEY, "Installing" },
        { ProvisionRsrc.STATE_PROVISIONED_KEY, "Provisioned" },
        { ProvisionRsrc.STATE_ERROR_KEY, "Error" },
        { ProvisionRsrc.STATE_CANCELLED_KEY, "Cancelled" },
        { ProvisionRsrc.STATE_STAGED_KEY, "Staged" },

        /* Target Keys */
        { ProvisionRsrc.TARGET_HARDWARE_SERVER_KEY, "Hardware Server" },
        { ProvisionRsrc.TARGET_DEFAULT_IMAGE_KEY, "Default Image" },
        { ProvisionRsrc.TARGET_CLUSTER_KEY, "Cluster" },
        { ProvisionRsrc.TARGET_SUITE_INSTANCE_KEY, "Suite Instance" } };

    /** The value of the entries will be the static array CONTENTS */
    @Override
    public Object[][] getContents()
    {
        // Returns the shared static array itself, not a copy; ListResourceBundle builds its lookup
        // map from these rows on first use.
        return CONTENTS;
    }
}
