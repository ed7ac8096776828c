/*
 * Declares the keys for the help resource-center texts: the page title, six link labels,
 * getting-started and typical-task headings and topics, and further-reading and forum entries.
 * MDSHelpMsg uses these as its row keys. Each value equals its constant's name, so these strings
 * coincide with those in MDSHelpMsgID, and either interface's keys work against MDSHelpMsg or
 * MDSHelpResources.
 */
package oracle.sysman.emai.rsc.mds.help;

public interface MDSHelpID {
    public static final String MDS_RESOURCE_CENTER_TITLE = "MDS_RESOURCE_CENTER_TITLE";
    
    /**
     * Link labels for the introduction and for the import, export, migrate, delete and purge
     * guides.
     */
    public static final String LABEL_ABOUT_MDS = "LABEL_ABOUT_MDS";
    public static final String LABEL_ABOUT_IMPORT = "LABEL_ABOUT_IMPORT";
    public static final String LABEL_ABOUT_EXPORT = "LABEL_ABOUT_EXPORT";
    public static final String LABEL_ABOUT_MIGRATE = "LABEL_ABOUT_MIGRATE";
    public static final String LABEL_ABOUT_DELETE = "LABEL_ABOUT_DELETE";
    public static final String LABEL_ABOUT_PURGE = "LABEL_ABOUT_PURGE";
    
    public static final String BEFORE_YOU_BEGIN = "BEFORE_YOU_BEGIN";
    
    public static final String ABOUT_METADATA_MGMT = "ABOUT_METADATA_MGMT";

    public static final String TYPICAL_TASKS = "TYPICAL_TASKS";
    /**
     * The displayed text comes only from the bundle row. In MDSHelpMsg, DEPLOY_APPLICATIONS
     * carries the file-based repository registration title and MR_BACKUP_RECOVERY the metadata
     * labels title.
     */
    public static final String REGISTER_REPOSITORY = "REGISTER_REPOSITORY";
    public static final String DEPLOY_APPLICATIONS = "DEPLOY_APPLICATIONS";
    public static final String MR_REASSOCIATION = "MR_REASSOCIATION";
    public static final String REPOSITORY_CONVERTION = "REPOSITORY_CONVERTION";
    public static final String APP_MIGRATION = "APP_MIGRATION";
    public static final String MR_BACKUP_RECOVERY = "MR_BACKUP_RECOVERY";
    
    public static final String OTHER_RESOURCES = "OTHER_RESOURCES";
    
    /**
     * Keys for the titles of further guides listed after OTHER_RESOURCES.
     */
    public static final String AS_DEVELOPERS_GUIDE = "AS_DEVELOPERS_GUIDE";
    public static final String WC_DEVELOPERS_GUIDE = "WC_DEVELOPERS_GUIDE";
    public static final String INSTALL_GUIDE = "INSTALL_GUIDE";
    public static final String OC4J_ADMIN_GUIDE = "OC4J_ADMIN_GUIDE";
    public static final String ASCTL_USER_GUIDE = "ASCTL_USER_GUIDE";
    public static final String APP_CONFIGURATION = "APP_CONFIGURATION";
    public static final String APP_CUSTOMIZATION = "APP_CUSTOMIZATION";    
    
    public static final String OTN_RESOURCES = "OTN_RESOURCES";
    public static final String AS_FORUMS = "AS_FORUMS";
}
