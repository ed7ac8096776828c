/*
 * Provides the English texts of the metadata services help resource center as a ListResourceBundle
 * keyed by MDSHelpID: a page title, six link labels, section headings, task topics and guide
 * titles. MDSHelpMsg_en inherits this table by subclassing, so English-locale lookups get the same
 * rows directly rather than through parent fallback. MDSHelpResources holds an identical table
 * keyed by MDSHelpMsgID, so a text edited here must be edited there too to keep the two in step.
 */
package oracle.sysman.emai.rsc.mds.help;

import java.util.ListResourceBundle;

/**
 * Also the type parent of MDSHelpMsg_en, which adds no rows and so serves exactly this table.
 */
public class MDSHelpMsg extends ListResourceBundle {
    /**
     * Each of the 26 keys in MDSHelpID has exactly one row here. The labels are listed in a
     * different order from the interface, which does not matter because rows are loaded into a map
     * on first use.
     */
    static final Object[][] contents = { 
              {MDSHelpID.MDS_RESOURCE_CENTER_TITLE, "Oracle Metadata Services Resource Center"},                                                                                   
            
              {MDSHelpID.LABEL_ABOUT_MIGRATE, "Migrate operation guide"},
              {MDSHelpID.LABEL_ABOUT_PURGE, "Purge operation guide"},
              {MDSHelpID.LABEL_ABOUT_MDS, "Introduction to Metadata Services"},
              {MDSHelpID.LABEL_ABOUT_IMPORT, "Import operation guide"},
              {MDSHelpID.LABEL_ABOUT_EXPORT, "Export operation guide"},
              {MDSHelpID.LABEL_ABOUT_DELETE, "Delete operation guide"},
              
              {MDSHelpID.BEFORE_YOU_BEGIN, "Before You Begin"},
              {MDSHelpID.ABOUT_METADATA_MGMT, "Understanding the MDS Repository"},
              {MDSHelpID.TYPICAL_TASKS, "Typical Administration Tasks"},
              {MDSHelpID.REGISTER_REPOSITORY, "Registering and Deregistering a Database-Based MDS Repository"},
              {MDSHelpID.DEPLOY_APPLICATIONS, "Registering and Deregistering a File-Based MDS Repository"},
              {MDSHelpID.MR_REASSOCIATION, "Configuring an Application to Use a Different Metadata Repository"},
              {MDSHelpID.REPOSITORY_CONVERTION, "Moving from a File-Based Repository to a Database-Based Repository"},
              {MDSHelpID.APP_MIGRATION, "Moving Metadata from a Test System to a Production System"},
              {MDSHelpID.MR_BACKUP_RECOVERY, "Managing Metadata Labels in the MDS Repository"},
              {MDSHelpID.OTHER_RESOURCES, "Other Resources"},
              {MDSHelpID.AS_DEVELOPERS_GUIDE, "Oracle Fusion Middleware Fusion Developer's Guide for Oracle Application Development Framework"},
              {MDSHelpID.WC_DEVELOPERS_GUIDE, "Oracle Fusion Middleware Fusion Developer's Guide for Oracle Webcenter Suite"},
              {MDSHelpID.INSTALL_GUIDE, "Oracle Fusion Middleware Installation Guide"},
              {MDSHelpID.OC4J_ADMIN_GUIDE, "OC4J Administration and Deployment Guide"},
              {MDSHelpID.ASCTL_USER_GUIDE, "Oracle Fusion Middleware asctl User's Guide and Reference"},
              {MDSHelpID.APP_CONFIGURATION, "MDS Application Configuration"},
              {MDSHelpID.APP_CUSTOMIZATION, "Customizing Applications with MDS"},
              {MDSHelpID.OTN_RESOURCES, "Oracle Fusion Middleware Resources on OTN"},
              {MDSHelpID.AS_FORUMS, "Oracle Fusion Middleware Forums"},
    };

    /**
     * Returns the shared static table itself. ListResourceBundle reads it on the first lookup,
     * throws NullPointerException there if any key or value is null, and serves later lookups from
     * its cached map.
     */
    protected Object[][] getContents() {
        return this.contents;
    }
    

}
