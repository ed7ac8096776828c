/*
 * Maps the MDSHelpMsgID keys to the English texts of the metadata services help resource center:
 * title, six link labels, section headings, task topics, guide titles and forum entries. Its rows
 * match MDSHelpMsg key for key and text for text, so either bundle gives the same string for a
 * key. MDSHelpResources_en subclasses it and inherits the table, so English-locale lookups read
 * these rows directly.
 */
package oracle.sysman.emai.rsc.mds.help;

import java.util.ListResourceBundle;

/**
 * Also the type parent of MDSHelpResources_en, which contributes no rows of its own.
 */
public class MDSHelpResources extends ListResourceBundle {
    /**
     * One row for each of the 26 MDSHelpMsgID keys. Order is irrelevant to lookup because the
     * pairs are loaded into a map; a repeated key would leave only one of its texts visible, and a
     * null key or value fails on the first lookup.
     */
    static final Object[][] contents = { 
              {MDSHelpMsgID.MDS_RESOURCE_CENTER_TITLE, "Oracle Metadata Services Resource Center"},                                                                                   
            
              {MDSHelpMsgID.LABEL_ABOUT_MIGRATE, "Migrate operation guide"},
              {MDSHelpMsgID.LABEL_ABOUT_PURGE, "Purge operation guide"},
              {MDSHelpMsgID.LABEL_ABOUT_MDS, "Introduction to Metadata Services"},
              {MDSHelpMsgID.LABEL_ABOUT_IMPORT, "Import operation guide"},
              {MDSHelpMsgID.LABEL_ABOUT_EXPORT, "Export operation guide"},
              {MDSHelpMsgID.LABEL_ABOUT_DELETE, "Delete operation guide"},
              
              {MDSHelpMsgID.BEFORE_YOU_BEGIN, "Before You Begin"},
              {MDSHelpMsgID.ABOUT_METADATA_MGMT, "Understanding the MDS Repository"},
              {MDSHelpMsgID.TYPICAL_TASKS, "Typical Administration Tasks"},
              {MDSHelpMsgID.REGISTER_REPOSITORY, "Registering and Deregistering a Database-Based MDS Repository"},
              {MDSHelpMsgID.DEPLOY_APPLICATIONS, "Registering and Deregistering a File-Based MDS Repository"},
              {MDSHelpMsgID.MR_REASSOCIATION, "Configuring an Application to Use a Different Metadata Repository"},
              {MDSHelpMsgID.REPOSITORY_CONVERTION, "Moving from a File-Based Repository to a Database-Based Repository"},
              {MDSHelpMsgID.APP_MIGRATION, "Moving Metadata from a Test System to a Production System"},
              {MDSHelpMsgID.MR_BACKUP_RECOVERY, "Managing Metadata Labels in the MDS Repository"},
              {MDSHelpMsgID.OTHER_RESOURCES, "Other Resources"},
              {MDSHelpMsgID.AS_DEVELOPERS_GUIDE, "Oracle Fusion Middleware Fusion Developer's Guide for Oracle Application Development Framework"},
              {MDSHelpMsgID.WC_DEVELOPERS_GUIDE, "Oracle Fusion Middleware Fusion Developer's Guide for Oracle Webcenter Suite"},
              {MDSHelpMsgID.INSTALL_GUIDE, "Oracle Fusion Middleware Installation Guide"},
              {MDSHelpMsgID.OC4J_ADMIN_GUIDE, "OC4J Administration and Deployment Guide"},
              {MDSHelpMsgID.ASCTL_USER_GUIDE, "Oracle Fusion Middleware asctl User's Guide and Reference"},
              {MDSHelpMsgID.APP_CONFIGURATION, "MDS Application Configuration"},
              {MDSHelpMsgID.APP_CUSTOMIZATION, "Customizing Applications with MDS"},
              {MDSHelpMsgID.OTN_RESOURCES, "Oracle Fusion Middleware Resources on OTN"},
              {MDSHelpMsgID.AS_FORUMS, "Oracle Fusion Middleware Forums"},
    };

    /**
     * Returns the static table without copying. ListResourceBundle reads it once on first lookup
     * and afterwards answers from its own cached map.
     */
    protected Object[][] getContents() {
        return this.contents;
    }
}
