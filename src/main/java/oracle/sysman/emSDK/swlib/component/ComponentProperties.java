/*
 * Supplies the English text for the component package's resource keys as a table of key and value
 * pairs, which getContents returns. The keys are the key-name constants from ComponentRsrc, and
 * ComponentRsrc names this class as its bundle, so a ComponentRsrc key finds its text here. The
 * rows cover states, maturities, upload, configuration and job statuses, singular and plural type
 * names, type descriptions, static reference names, error messages with placeholders, and action
 * labels. ComponentProperties_en extends this class without overriding anything, so English
 * lookups get the same rows.
 */
package oracle.sysman.emSDK.swlib.component;

import oracle.sysman.emSDK.swlib.ProvisionProperties;

/**
 * A {@code ResourceBundle} containing localizable data strings for the component
 * package.
 */
public class ComponentProperties extends ProvisionProperties
{
    /**
     * Each row is a pair of key and text. The key should be the ComponentRsrc constant rather than
     * a retyped string, because a key with no row in this table has no text in this bundle. Texts
     * with {0} or {1} take arguments when they are formatted. For example, the
     * ERR_INVALID_MATURITY_KEY text puts the current maturity at {0} and the requested maturity at
     * {1}. The doubled apostrophes follow java.text.MessageFormat quoting, where two apostrophes
     * print one, so ''{0}'' shows the value inside single quotes. A lone apostrophe would instead
     * quote the placeholder and leave it unsubstituted.
     */
    private static final String[][] CONTENTS =
                                    {
        { ComponentRsrc.STATE_INCOMPLETE_KEY, "Incomplete" },
        { ComponentRsrc.STATE_ACTIVE_KEY, "Active" },
        { ComponentRsrc.STATE_INACTIVE_KEY, "Inactive" },
        { ComponentRsrc.STATE_DELETED_KEY, "Deleted" },
        { ComponentRsrc.STATE_OBSOLETED_KEY, "Obsoleted" },
        { ComponentRsrc.LBL_ANY_OPTION_KEY, "Any New" },
        { ComponentRsrc.MAT_UNTESTED_KEY, "Untested" },
        { ComponentRsrc.MAT_BETA_KEY, "Beta" },
        { ComponentRsrc.MAT_PRODUCTION_KEY, "Production" },
        { ComponentRsrc.STATUS_UPLOAD_PENDING_KEY, "Pending" },
        { ComponentRsrc.STATUS_UPLOAD_PROGRESS_KEY, "In Progress" },
        { ComponentRsrc.STATUS_UPLOAD_DONE_KEY, "Done" },
        { ComponentRsrc.STATUS_UPLOAD_ERROR_KEY, "Error" },
        { ComponentRsrc.STATUS_UPLOAD_NOT_REQUIRED_KEY, "Not Required" },
        { ComponentRsrc.STATUS_SCHEDULED_KEY, "Scheduled" },
        { ComponentRsrc.STATUS_RUNNING_KEY, "Running" },
        { ComponentRsrc.STATUS_SUCCESS_KEY, "Success" },
        { ComponentRsrc.STATUS_FAILED_KEY, "Failed" },
        { ComponentRsrc.COMP_COMPONENT_KEY, "Component" },
        { ComponentRsrc.COMP_DIRECTIVES_KEY, "Directives" },
        { ComponentRsrc.COMP_NETWORK_KEY, "Network" },
        { ComponentRsrc.COMP_IMAGE_KEY, "Image" },
        { ComponentRsrc.COMP_SUITE_KEY, "Suite" },
        { ComponentRsrc.COMP_SWRECOMP_KEY, "SwReconfig" },
        { ComponentRsrc.COMP_GVTEMPLATECOMP_KEY, "GVMTemplate" },
        { ComponentRsrc.COMP_ISOCOMP_KEY, "ISO" },

        { ComponentRsrc.STATUS_UPLOAD_DESC_KEY, "File upload status: {0} " },
        { ComponentRsrc.STATUS_CONFIGURE_INCOMPLETE_KEY,
          "The component is not configured properly. Set the required properties."
        },
        { ComponentRsrc.STATUS_CONFIGURE_COMPLETE_KEY,
          "The component is configured properly."
        },

        { ComponentRsrc.COMP_COMPONENT_DESC_KEY,
          "Define and configure the set of software components that may be included in an image."
        },
        { ComponentRsrc.COMP_DIRECTIVES_DESC_KEY,
          "Upload the scripts or programs that stage and install the components and images."
        },
        { ComponentRsrc.COMP_NETWORK_DESC_KEY,
          "Configure the network environment for the hardware servers being provisioned."
        },
        { ComponentRsrc.COMP_IMAGE_DESC_KEY,
          "Configure the stack of software components to be provisioned to hardware servers."
        },
        { ComponentRsrc.COMP_SUITE_DESC_KEY,
          "Configure the set of images that cooperate as a distributed application."
        },
        { ComponentRsrc.COMP_SWRECOMP_DESC_KEY,
          "Configure the set of software reconfiguration components."
        },
        { ComponentRsrc.COMP_GVTEMPLATECOMP_DESC_KEY,
          "Guest VM Templates components"
        },
        { ComponentRsrc.COMP_ISOCOMP_DESC_KEY,
          "Server Pool ISO components"
        },

        { ComponentRsrc.PL_COMP_COMPONENT_KEY, "Components" },
        { ComponentRsrc.PL_COMP_NETWORK_KEY, "Networks" },
        { ComponentRsrc.PL_COMP_IMAGE_KEY, "Images" },
        { ComponentRsrc.PL_COMP_SUITE_KEY, "Suites" },
        { ComponentRsrc.PL_COMP_SWRECOMP_KEY, "SwReconfigs" },
        { ComponentRsrc.PL_COMP_GVTEMPLATECOMP_KEY, "GVMTemplates" },
        { ComponentRsrc.PL_COMP_ISOCOMP_KEY, "ISOs" },

        // Names of the static component references.

        { ComponentRsrc.REF_SHUTDOWN_DIRECTIVES_KEY, "Shutdown" },
        { ComponentRsrc.REF_STAGE_DIRECTIVES_KEY, "Stage" },
        { ComponentRsrc.REF_STAGE_DIRECTIVES2_KEY, "Stage" },
        { ComponentRsrc.REF_PRE_INSTALL_DIRECTIVES_KEY, "Pre-Install" },
        { ComponentRsrc.REF_INSTALL_DIRECTIVES_KEY, "Install" },
        { ComponentRsrc.REF_POST_INSTALL_DIRECTIVES_KEY, "Post-Install" },
        { ComponentRsrc.REF_DIAGNOSTICS_DIRECTIVES_KEY, "Diagnostics" },
        { ComponentRsrc.REF_CLEANUP_DIRECTIVES_KEY, "Cleanup" },
        { ComponentRsrc.REF_ADD_NODE_DIRECTIVES_KEY, "Add Node" },
        { ComponentRsrc.REF_REMOVE_NODE_DIRECTIVES_KEY, "Remove Node" },
        { ComponentRsrc.REF_HARDWARE_PROFILE_COMPONENT_KEY, "Hardware Profile" },
        { ComponentRsrc.REF_DISK_LAYOUT_COMPONENT_KEY, "Disk Layout" },
        { ComponentRsrc.REF_OS_COMPONENT_KEY, "Linux Operating System" },
        { ComponentRsrc.REF_SUSE_OS_COMPONENT_KEY, "Suse Operating System" },
        { ComponentRsrc.REF_OVS_COMPONENT_KEY, "OVS Component" },
        { ComponentRsrc.REF_OEL_OS_COMPONENT_KEY, "Oracle Enterprise Linux Operating System" },
        { ComponentRsrc.REF_NETWORK_PROFILE_KEY, "Network Profile" },

        { ComponentRsrc.ERR_INVALID_MATURITY_KEY,
          "The maturity can be raised or lowered only by single increments. " +
                "The current maturity is ''{0}'', and an attempt was made to set it to ''{1}''."
        },
        { ComponentRsrc.ERR_NO_TYPE_METADATA_KEY,
          "No metadata is registered for the component type."
        },
        { ComponentRsrc.ERR_NO_DYNAMIC_REFERENCES_KEY,
          "Components of type, {0}, do not support the addition of new references."
        },
        { ComponentRsrc.ERR_REMOVING_WELL_KNOWN_REFS_KEY,
          "Static references cannot be removed."
        },
        { ComponentRsrc.ERR_NO_SUCH_REFERENCE_KEY,
          "The specified reference ID, ''{0}'', does not identify a reference."
        },
        { ComponentRsrc.ERR_TSM_NOT_FOUND_KEY,
          "Type or subtype metadata for the component is not present. " +
                "For information about the errors that appear while loading the type or subtype metadata, check the log files."
        },
        { ComponentRsrc.ERR_ENTPROPDICT_NOT_FOUND_TSM_KEY,
          "Entity Property dictionary not found in the type or subtype metadata."
        },
        { ComponentRsrc.ERR_PROPTYPE_NOT_IN_TSM_KEY,
          "The entity property type ''{0}'' is not present in the entity property dictionary defined for the type or subtype definition."
        },
        { ComponentRsrc.ERR_DUPLICATE_ATTACHMENT_NAME_KEY,
          "An attachment with the name ''{0}'' already exists."
        },
        { ComponentRsrc.ACTION_VIEW_KEY, "View" },
        { ComponentRsrc.ACTION_EDIT_KEY, "Edit" },
        { ComponentRsrc.ACTION_DELETE_KEY, "Delete" },
        { ComponentRsrc.ACTION_GRANT_KEY, "Grant" },
                                    };

    /**
     * This method returns the contents of the locale specific resource bundle.
     * To access the contents of a specific resource data value you can supply
     * its item (key) name to a generic access method like
     * {@link java.util.ResourceBundle#getString(String)}
     * 
     * @return A two-dimensional array containing key-value pairs.
     */
    @Override
    public Object[][] getContents()
    {
        // Returns the shared static array itself rather than a copy, so every caller sees the same
        // rows and none should write into it. The key constants come from ComponentRsrc in this
        // package, which lets the table refer to package-private keys there.
        return CONTENTS;
    }
}
