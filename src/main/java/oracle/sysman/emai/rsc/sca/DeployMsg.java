/*
 * Supplies the English strings for the SOA composite deploy, redeploy and undeploy wizard as a
 * key-to-text table: button labels, step titles, archive and plan choices, target and partition
 * selection, progress and discovery messages, and error texts. The only state is the static
 * contents array, which all instances of the bundle share; getContents hands that array to
 * ListResourceBundle, which copies its rows into its own lookup map the first time a key is
 * requested. Keys must be unique, because while that map is filled a repeated key replaces the
 * earlier row without any error. Values are returned as stored, so any {0}-style placeholders stay
 * unfilled until a caller formats them. Because contents has package access, other classes in this
 * package can read the table directly without going through the bundle.
 */
package oracle.sysman.emai.rsc.sca;

import java.util.ListResourceBundle;

/**
 * Base bundle for the deploy, redeploy and undeploy wizard texts. Locale bundles named
 * DeployMsg_<locale> fall back to this class for any key they lack, so a key added here shows in
 * English until each locale adds it.
 */
public class DeployMsg extends ListResourceBundle {
  /**
   * ListResourceBundle reads this array when it builds its key lookup. The array itself is
   * returned, not a copy, so changes made through it change the shared table.
   */
  public Object[][] getContents()
  {
    // ListResourceBundle calls this only when it builds its lookup map, and it keeps that map for
    // the bundle instance. Changing the array after that point therefore does not change what an
    // existing bundle returns. Lookups are exact, so getString("STEP_TEMP") returns the pattern
    // "Step {0} of {1}" unformatted. A key that is absent here and absent from every parent bundle
    // makes getString throw MissingResourceException rather than return null.
    return contents;
  }

  /**
   * Each row is a {key, value} pair; a null key or value makes ListResourceBundle throw
   * NullPointerException. Keys are matched exactly and case-sensitively, so lowercase keys such as
   * "true", "false" and "ear" are separate from any uppercase forms. Values containing {0}, {1}
   * are MessageFormat patterns. For example, "Step {0} of {1}" formatted with 2 and 5 gives "Step
   * 2 of 5". A single quote in a value that goes through MessageFormat starts a quoted section and
   * is dropped, so a literal apostrophe there must be written as two quotes. Adjacent strings
   * joined with + form one value, so keep a space at each join, as the existing entries do.
   */
  static final Object[][] contents = {
    {"NO_TEXT"                                  , ""},    
    {"NEXT"                                     , "Next"},
    {"BACK"                                     , "Back"},
    {"CANCEL"                                   , "Cancel"},
    {"RETURN"                                   , "Return"},   
    {"CLOSE"                                    , "Close"},
    {"CONTINUE"                                 , "Continue"},    
    {"APPLY"                                    , "Apply"},    
    {"OK"                                       , "OK"},    
    {"STEP_TEMP"                                , "Step {0} of {1}"},
    {"DEPLOY"                                   , "Deploy"},
    {"REDEPLOY"                                 , "Redeploy"},
    {"UNDEPLOY"                                 , "Undeploy"},
    {"ADD"                                      , "Add"},
    {"DELETE"                                   , "Delete"},
    {"true"                                     , "True"},
    {"false"                                    , "False"},
    {"YES"                                      , "Yes"},
    {"NO"                                       , "No"},
    {"NOT_SPECIFIED"                            , "Not specified"},
    {"NOT_APPLICABLE"                           , "Not applicable"},
    {"NOT_APPLICABLE_SIMPLE"                    , "N/A"},
    {"NOT_VERSIONED"                            , "Not versioned"},
    {"BTN_LB_VIEW_LOGS"                         , "View Log Messages"},
    {"RETURN_TO_WIZARD"                         , "Return to Wizard"},
    {"GOTO_APP_HOME_PAGE"                       , "Go to Application Overview Page for {0}"},
    {"ERROR_INVALID_PROPERTY_VALUE"             , "The data entered for this field is invalid."},
    {"ERROR_DATA_TYPE_INTEGER"                  , "The value for this field must be a integer."},
    {"ERROR_DATA_TYPE_NUMBER"                   , "The value for this field must be a number."},
    {"MODULE_TYPE_OAR"                          , "Oracle Application "},
    {"MODULE_TYPE_EAR"                          , "Java EE Application (EAR file)"},
    {"MODULE_TYPE_EXPLODED_OAR"                 , "Oracle Application (Exploded EAR file)"},
    {"MODULE_TYPE_EXPLODED_EAR"                 , "Java EE Application (Exploded EAR file)"},
    {"ear"                                      , "Application"},
    {"WIZARD_TITLE_DEPLOY"                      , "Deploy SOA Composite"},
    {"WIZARD_TITLE_UNDEPLOY"                    , "Undeploy SOA Composite"},
    {"WIZARD_TITLE_REDEPLOY"                    , "Redeploy SOA Composite"},
    {"WIZARD_TITLE_UPDATE"                      , "Update"},
    {"WIZARD_STEP_TITLE_SELECT_ARCHIVE"         , "Select Archive"},
    {"WIZARD_STEP_TITLE_SELECT_TARGET"          , "Select Target"},
    {"WIZARD_STEP_TITLE_APP_ATTRI"              , "Confirmation"},
    {"WIZARD_STEP_TITLE_SETTINGS"               , "Deployment Settings"},
    {"WIZARD_STEP_TITLE_REVIEW"                 , "Review"},
    {"WIZARD_STEP_TITLE_CONFIRM"                 , "Confirmation"},
    {"WIZARD_STEP_TITLE_SELECT_APP"             , "Select Composite"},
    
    {"DEPLOY_INFO_APP_TYPE"                     , "Archive Type"},
    {"DEPLOY_INFO_ARCHIVE_LOC"                  , "Archive Location"},
    {"DEPLOY_INFO_DEPLOYMENT_PLAN"              , "Configuration Plan"},
    {"DEPLOY_INFO_EXPLODED_FOLDER"              , "Exploded Archive"},
    {"DEPLOY_INFO_TARGET"                       , "Deployment Target"},
    {"DEPLOY_INFO_TARGET_TYPE"                  , "Target Type"},
    {"DEPLOY_INFO_APP_NAME"                     , "Application Name"},
    {"DEPLOY_INFO_ARCHIVE_NAME"                 , "Archive Name"},
    {"DEPLOY_INFO_APP_VERSION"                  , "Application Version"},
    {"DEPLOY_INFO_ARCHIVE_VERSION"              , "Archive Version"},
    {"DEPLOY_INFO_PLAN_VERSION"                 , "Configuration Plan Version"},
    {"DEPLOY_INFO_PARENT_APP"                   , "Parent Application"},
    {"DEPLOY_INFO_EXISTING_VERSION"             , "Existing Version"},    
    {"DEPLOY_INFO_VERSION"                      , "Version"},    
    //Deploy Application
    {"SELECT_ARCHIVE_PAGE_HD"                   , "Deploy: Select Application"},
    {"SELECT_ARCHIVE_WRAP_HD"                   , "Select Application"},
    {"SELECT_ARCHIVE_ARCHIVE_SEC_HD"            , "Archive or Exploded Directory"},    
    {"SELECT_ARCHIVE_PLAN_SEC_HD"               , "Configuration Plan"},
    {"SELECT_ARCHIVE_FIND_APP_BTN"              , "Browse Applications..."},
    {"SELECT_ARCHIVE_PAGE_INST1"                , "This wizard lets you create a runtime environment for SOA composite applications. Once this operation is performed, these applications can be administered using Oracle Enterprise Manager. A single composite revision or a bundle containing revisions of multiple SOA composites can be deployed."},          
    {"SELECT_ARCHIVE_PAGE_INST2"                , "Specify the archive and configuration plan to deploy a single revision of a SOA composite. Or specify a ZIP file and configuration plan to deploy multiple composite revisions at once."},          
    {"SELECT_ARCHIVE_UPLOAD_INST_TEXT"          , "You can deploy a Service archive (SAR) or a ZIP file containing one or more Service archives (SARs). Ensure that the revision information for each SOA composite is provided in its application package."},          
    {"REDEPLOY_ARCHIVE_UPLOAD_INST_TEXT"        , "You can deploy a Service archive (SAR). Ensure that the revision information for each SOA composite is provided in its application package."},          
    {"SELECT_ARCHIVE_UPLOAD_OPTION_TEXT"        , "Archive is on the machine where this web browser is running. "},
    {"SELECT_ARCHIVE_UPLOAD_LABEL"              , "Archive Location"},
    {"SELECT_ARCHIVE_LOC_OPTION_TEXT"           , "Archive on the server where Enterprise Manager is running."},
    {"SELECT_ARCHIVE_LOC_LABEL"                 , "Location on Server"},
    {"SELECT_ARCHIVE_MAS_OPTION_TEXT"           , "Use the archive of a previously deployed or registered application."},
    {"FILE_LOCATION_HINT"                       , "The location on server must be the absolute path or a network path"},
    {"PLAN_UPLOAD_INST_TEXT"                    , "The configuration plan is a file that contains the deployment settings for a SOA composite revision."},
    {"PLAN_NEW_PLAN_OPTION_TEXT"                , "No external configuration plan is required."},
    {"PLAN_UPLOAD_OPTION_TEXT"                  , "Configuration plan is on the machine where this web browser is running. "},
    {"PLAN_UPLOAD_OPTION_LABEL"                 , "Plan Location"},
    {"PLAN_LOC_OPTION_TEXT"                     , "Configuration plan is on the server where Enterprise Manager is running."},
    {"PLAN_LOC_OPTION_LABEL"                    , "Location on Server"},
    {"PLAN_MAS_OPTION_TEXT"                     , "Use configuration plan from a previously deployed application."},
    {"PLAN_MAS_OPTION_LABEL"                    , "Application Location in MAS"},
    {"PLAM_FETCH_OPTION_TEXT"                   , "Fetch and use application's current configuration plan on target server."},
    {"PLAN_NEW_PLAN_OPTION_DISP_TEXT"           , "No external plan specified"},
    {"PLAN_FETCH_PLAN_OPTION_DISP_TEXT"         , "Fetched from target server"},
    {"PLAN_FETCH_MAS_OPTION_TEXT"               , "Fetch and use the configuration plan from the previously deployed or registered application that is selected above."},
    
    {"PAGE_HD_PROCESS_UPLOADING"                , "Processing: Loading"},
    {"PROCESS_UPLOADING_PAGE_MESSAGE"           , "The archive and configuration plan (if specified) are being loaded:"},
    {"PROCESS_UPLOADING_PROGRESS_MESSAGE"       , "Loading is in progress ..."},
    {"PROCESS_UPLOADING_NO_CANCEL_TIP"          , "Wait while loading is in progress. This operation cannot be canceled. It will continue even if the browser window is closed."},
    {"UPLOADING_ARCHIVE_LABEL"                  , "Archive or Exploded Directory"},
    {"UPLOADING_PLAN_LABEL"                     , "Configuration Plan"},
    {"SELECT_DEPLOYED_APP_DISP_STR"             , "{0} (version: {1}), deployed on {2}."},
    {"APP_DEPLOY_TYPE_DEPLOYED"                 , "Deployed"},
    {"SELECT_APP_TABLE_COL_NAME_APP_NAME"       , "Name"},
    {"SELECT_APP_TABLE_COL_NAME_APP_VER"        , "Version"},
    {"SELECT_APP_TABLE_COL_NAME_APP_TYPE"       , "Type"},
    {"SELECT_APP_TABLE_COL_NAME_DEPLOYED_ON_TARGET"       , "Target"},
    {"SELECT_APP_TABLE_COL_NAME_DEPLOYED_ON_TYPE"       , "Type"},
    {"SELECT_APP_TABLE_COL_NAME_DEPLOYED_ON"    , "Deployed on"},
    {"SELECT_APP_TABLE_COL_NAME_APP_DEPLOYED_ON_NOT_DEPLOYED"    , "Not deployed"},
    //Redeploy Application
    {"REDEPLOY_SELECT_ARCHIVE_PAGE_HD"          , "Redeploy: Select Archive and configuration plan"},
    {"REDEPLOY_ARCHIVE_PAGE_INST1"              , "You have chosen to redeploy the following SOA composite revision. The running revision of the composite will be stopped during redeployment."},          
    {"REDEPLOY_ARCHIVE_PAGE_INST2"              , "Specify the archive and configuration plan to continue, or click Cancel to cancel this operation."},          
    {"SELECT_ARCHIVE_FILED_LB_APPNAME"          , "Application Name"},
    {"SELECT_ARCHIVE_FILED_LB_APPVER"           , "Version"},
    {"SELECT_ARCHIVE_EXPLODED_FOLDER_MSG"       , "Deploy exploded archive. Specify the location of exploded archive to be deployed below."},
    {"SELECT_ARCHIVE_ARCHIVE_UPLOAD_OPT_MSG"    , "Upload the archive."},
    {"SELECT_ARCHIVE_ARCHIVE_ONSVR_OPT_MSG"     , "Location of archive (or exploded archive) to be deployed."},
    
    //select target
    {"SELECT_TARGET_PAGE_HD"                    , "Deploy: Select Target"},
    {"SELECT_TARGET_DETAILS_HD"                 , "WebLogic Server or Cluster"},
    {"SELECT_TARGET_DETAILS_HD_WAS"             , "WebSphere Application Server"},
    {"SELECT_TARGET_PAGE_MSG"                   , "Select the WebLogic server or cluster to which to deploy the selected SOA composite. You can select multiple targets for deployment."},
    {"SELECT_TARGET_PAGE_MSG_WAS"               , "Select the WebSphere Application server to which to deploy the selected SOA composite. You can select multiple targets for deployment."},
    {"SELECT_TARGET_PAGE_MSG_MULTI"             , "Select the WebLogic server or cluster to which to deploy the selected SOA composite revisions. You can select multiple targets for deployment."},
    {"SELECT_TARGET_PAGE_MSG_MULTI_WAS"         , "Select the WebSphere Application Server to which to deploy the selected SOA composite revisions. You can select multiple targets for deployment."},
    {"SELECT_SINGLE_TARGET_PAGE_MSG1"           , "Based on the context from which you launched this wizard, the selected composite will be deployed to the WebLogic server or cluster shown below."},
    {"SELECT_SINGLE_TARGET_PAGE_MSG1_WAS"       , "Based on the context from which you launched this wizard, the selected composite will be deployed to the WebSphere Application Server shown below."},
    {"SELECT_SINGLE_TARGET_PAGE_MSG1_MULTI"     , "Based on the context from which you launched this wizard, the selected composite revisions will be deployed to the WebLogic server or cluster shown below."},
    {"SELECT_SINGLE_TARGET_PAGE_MSG1_MULTI_WAS" , "Based on the context from which you launched this wizard, the selected composite revisions will be deployed to the WebSphere Application Server shown below."},
    {"SELECT_SINGLE_TARGET_PAGE_MSG2_WAS"       , "If you wish to deploy to a different target, click Cancel to exit this wizard, navigate to a different WebSphere Application Server, and select Deploy again."},
    {"SELECT_SINGLE_TARGET_PAGE_MSG2"           , "If you wish to deploy to a different target, click Cancel to exit this wizard, navigate to a different WebLogic server or cluster or to the WebLogic Domain, and select Deploy again."},
    {"SELECT_TARGET_PARTITION_DETAILS_HD"       , "SOA Partition"},
    {"SELECT_TARGET_PARTITION_DETAILS_INST1"    , "Partitions are logical groupings of composites that help you manage large deployments."},
    {"SELECT_TARGET_PARTITION_DETAILS_INST2"    , "The selected composite will be deployed to the partition shown below. If you wish to deploy to a different partition, select it from the list below."},
    {"SELECT_TARGET_PARTITION_VALIDATION"       , "Specify a partition to which to deploy your composite applications."},    
    {"NO_PARTITION_DESR1"                       , "No Partition is Available"},    
    {"NO_PARTITION_DESR2"                       , "Partitions are logical groupings of composites that help you manage large deployments. It is required to have at least one partition on your soa-infra before you can deploy any composites."},    
    {"NO_PARTITION_DESR3"                       , "You can create a new partition in the Manage Partitions page, which can be accessed from the SOA Infrastructure target menu."},    
    {"NAV_TO_PARTITION_DESC"                    , "Click the following link to go to the page now:"},
    {"NAV_TO_PARTITION_LINK"                    , "Manage SOA Partitions"},
    {"SELECT_TARGET_DETAILS_INST"               , "The following SOA composite revisions are already deployed on this target."},
    {"HAS_SCA_ARCHIVE_MSG"                      , "Your application contains a SOA Archive (SAR). " +
                                                  "A SOA Archive can only be deployed on a target running the SOA Service Infrastructure."},
    {"SELECT_TARGET_PAGE_SCA_MSG"               , "Appropriate targets are listed below. Select one that you want to deploy to." },
    {"SELECT_TABLE_CELL_NAME"                   , "Name" },
    {"SELECT_TABLE_CELL_TYPE"                   , "Type" },
    {"SELECT_TABLE_CELL_MEMBER"                 , "Members" },
    {"SELECT_TABLE_CELL_APP_DEPLOYED"           , "SOA Composites Deployed" },
    {"SELECT_TABLE_CELL_APP_DEPLOYED_TIP"       , "Show Composites" },
    {"SELECT_TABLE_CELL_SERVERS_TIP"            , "Show Servers" },
    
    {"REDEPLOY_SELECT_TARGET_PAGE_HD"           , "Redeploy: Select Target"},
    {"REDEPLOY_SELECT_TARGET_PAGE_MSG"          , "You have chosen to redeploy the following revision of the the SOA composite application. The running revision will be stopped during redeployment. Once this operation is performed, any instances of this composite revision that were running prior to redeployment will no longer be processed."},
    {"REDEPLOY_SELECT_TARGET_PAGE_INST1"        , "This wizard lets you redeploy a revision of a SOA composite application that is already running. This allows you to update the same revision without having to first undeploy it. The running revision will be stopped during redeployment. Once this operation is performed, any instances of this composite revision that were running prior to redeployment will no longer be processed."},  
    {"REDEPLOY_SELECT_TARGET_PAGE_INST2"        , "Select the revision of a SOA composite that you want to redeploy."},  
    {"REDEPLOY_SELECT_APP_FILED_LB_APPNAME"     , "Application Name"},  
    {"REDEPLOY_SELECT_APP_FILED_LB_TARGET"      , "Deployment Target"},  
    {"REDEPLOY_SELECT_APP_FILED_LB_TARGET_TYPE" , "Target Type"},  
    {"REDEPLOY_SELECT_APP_TALBE_ROOT_TEXT"      , "All Deployment Targets"},  
    {"REDEPLOY_ERROR_NO_APP_SELECTED"           , "No composite revision has been selected."},
    {"REDEPLOY_ERROR_COMPOSITE_MISMATCH"        , "The composite revision {0} included in the archive "
       + "does not match the composite selected for re-deployment {1}. "
       + "Please use the \"Deploy\" option to deploy this archive."},   
    {"ERROR_DEPLOY_COMPOSITE_REVISION_FOUND"    , "Composite \"{0}\" is already deployed on \"{1}\". Please undeploy the composite before running deploy or use redeploy."  },   
    {"DEPLOY_TARGET_KEY_ROW_TYPE_APP"           , "Application"},   
    
    //undeploy Application
    {"UNDEPLOY_SELECT_TARGET_PAGE_INST1"        , "The Undeploy wizard lets you delete a runtime environment of a SOA composite application. Once this operation is performed, you can no longer administer this composite using Oracle Enterprise Manager. Also, instances of this composite revision will no longer be processed."},  
    {"UNDEPLOY_SELECT_TARGET_PAGE_INST2"        , "Select the revision of a SOA composite that you want to undeploy."},  
    {"UNDEPLOY_CONFIRMATION_TARGET_PAGE_MSG"    , "You are undeploying the following SOA composite revision. Click \"Undeploy\" to continue, or click \"Cancel\" to cancel this operation."},             
    {"UNDEPLOY_SELECT_APP_FILED_LB_APPNAME"     , "Application Name"},                       
    {"UNDEPLOY_SELECT_APP_FILED_LB_TARGET"      , "Deployment Target"},
    {"UNDEPLOY_SELECT_APP_FILED_LB_TARGET_TYPE" , "Target Type"},
    {"UNDEPLOY_ERROR_NO_APP_SELECTED"           , "No composite revision has been selected."},
    
    //Deployment Options

    {"DEPLOY_INFO_OPTIONS_HD"                   , "Deployment Options"},
    {"DEPLOY_OPTIONS_DEPLOY_MODE_LABEL"         , "Deployment Mode"},
    {"DEPLOY_OPTIONS_DEPLOY_MODE_DIST_AND_START"       , "Distribute and start application (servicing all requests)"},
    {"DEPLOY_OPTIONS_DEPLOY_MODE_DIST_AND_START_ADMIN" , "Distribute and start application in admin mode (servicing only admin requests)"},
    {"DEPLOY_OPTIONS_DEPLOY_MODE_DIST_ONLY"            , "Distribute only"},
    {"DEPLOY_OPTIONS_DEPLOY_MODE_DIST_AND_START_ADMIN_SHORT_DESC"  , "The application source files and configuration plan are distributed to the deployment targets. If distribution is successful, the application is then started on each of the targets in administration mode."},
    {"DEPLOY_OPTIONS_DEPLOY_MODE_DIST_AND_START_SHORT_DESC"  , "The application source files and configuration plan are distributed to the deployment targets. If distribution is successful, the application is then started on each of the targets."},
    {"DEPLOY_OPTIONS_DEPLOY_MODE_DIST_ONLY_SHORT_DESC"         , "The application source files and configuration plan are distributed to the deployment targets. You can start the application later manually."},
    {"DEPLOY_OPTIONS_SRC_ACCESS_MODE_DEFAULT"          , "Use the defaults defined by the deployment's targets. Recommended selection."},
    {"DEPLOY_OPTIONS_SRC_ACCESS_MODE_STAGE"            , "Copy this application onto every target. During deployment, the files will be copied automatically to the managed servers to which the application is targeted."},
    {"DEPLOY_OPTIONS_SRC_ACCESS_MODE_NOSTAGE"          , "Make the deployment accessible from the following location."},
    {"DEPLOY_OPTIONS_SRC_ACCESS_MODE_LABEL"     , "Source Accessibility"},
    {"DEPLOY_OPTIONS_RETIRE_POLICY_LABEL"       , "Retirement Policy"},
    {"DEPLOY_OPTIONS_RETIRE_POLICY_INST"        , "How would you like to retire the previous version of this application."},
    {"DEPLOY_OPTIONS_RETIRE_POLICY_FINISH_SESSION"       , "Allow the application to finish its current sessions and then retire."},
    {"DEPLOY_OPTIONS_RETIRE_POLICY_TIMEOUT"     , "Retire the previous version after retire timeout."},
    {"DEPLOY_OPTIONS_RETIRE_POLICY_TIMEOUT_LABEL"       , "Retire timeout (seconds)"},
    
    //SCA application
    {"APPLICATION_ATTR_SCA_INFO_HD"          , "SCA Composite Information"},
    {"APPLICATION_ATTR_SCA_INFO_MSG"         , "Following table lists the Composites defined in the SCA application that you are deploying."},
    {"COMPOSITE_NAME_COL"                    , "Composite Name"},
    {"COMPOSITE_REVISION_COL"                , "Revision"},
    {"COMPOSITE_LABEL_COL"                   , "Label"},
    
    
    //application attributes
    {"APPLICATION_ATTR_PAGE_HD"                   , "Deploy: Application Attributes"},
    {"APPLICATION_ATTR_HD"                        , "Confirmation"},
    {"REDEPLOY_APPLICATION_ATTR_PAGE_HD"          , "Redeploy: Application Attributes"},
    
    //deployment settings
    {"DEPLOYMENT_SETTINGS_PAGE_HD"                    , "Deploy: Deployment Settings"},
    {"DEPLOYMENT_TASKS_HD"                     , "Deployment Tasks"},
    {"DEPLOYMENT_TASK_TABLE_SHORT_DESC"                     , "This table lists common tasks that you may wish to do before deploying the application."},
    {"DEPLOYMENT_SAVE_PLAN_HD"                     , "Save configuration plan"},
    {"DEPLOYMENT_SAVE_PLAN_INST_MSG"               , "You can optionally save the configuration plan to your local disk. You can redeploy this application later using your saved configuration plan and not have to edit the configuration plan."},
    {"DEPLOYMENT_SAVE_PLAN_BTN"                    , "Save configuration plan"},
    {"REDEPLOYMENT_SETTINGS_PAGE_HD"                  , "Redeploy: Deployment Settings"},
    {"DEPLOYMENT_TASKS_TABLE_CELL_NAME"            , "Name"  },      
    {"DEPLOYMENT_TASKS_TABLE_CELL_DESC"            , "Description"},      
    {"DEPLOYMENT_TASKS_TABLE_CELL_GO"              , "Go To Task" },      
    
    {"DEPLOYMENT_TASKS_TABLE_ENV_MAP_NAME"               , "Map Environment References"  },      
    {"DEPLOYMENT_TASKS_TABLE_ENV_MAP_DESC"               , "Map any environment references in your application ( e.g., data sources) to physical entities currently present in the operational environment."  },      

    {"DEPLOYMENT_TASKS_TABLE_IDENTITY_NAME"               , "Configure Security Providers"  },      
    {"DEPLOYMENT_TASKS_TABLE_IDENTITY_DESC"               , "Configure providers for identity store, credential store, " + 
                                                               "policy store and login modules. An identity provider acts as the source for " +
                                                               "available users and groups while mapping security roles."  },      

    {"DEPLOYMENT_TASKS_TABLE_ROLE_MAP_NAME"               , "Map Security Roles"  },      
    {"DEPLOYMENT_TASKS_TABLE_ROLE_MAP_DESC"               , "Map any security roles exposed by your application to existing users/groups. " + 
                                                               "Users and groups will be obtained from your choice of security provider."  },      
                                                               
    {"DEPLOYMENT_TASKS_TABLE_CONF_EJB_NAME"               , "Configure EJBs"  },      
    {"DEPLOYMENT_TASKS_TABLE_CONF_EJB_DESC"               , "Configure the Enterprise JavaBeans in your applications."  },      

    {"DEPLOYMENT_TASKS_TABLE_CONF_CLUSTER_NAME"               , "Configure Application Clustering"  },      
    {"DEPLOYMENT_TASKS_TABLE_CONF_CLUSTER_DESC"               , "Configure session state replication for your web and ejb modules."  },      
    
    {"DEPLOYMENT_TASKS_TABLE_CONF_CLASS_LOADING_NAME"               , "Configure Class Loading"  },      
    {"DEPLOYMENT_TASKS_TABLE_CONF_CLASS_LOADING_DESC"               , "Import shared libraries and configure class loading properties for your application."  },      

    {"DEPLOYMENT_TASKS_TABLE_CONF_PERSISTENCE_NAME"               , "Configure Persistence"  },      
    {"DEPLOYMENT_TASKS_TABLE_CONF_PERSISTENCE_DESC"               , "Configure JPA persistence units."  },      

    {"DEPLOYMENT_TASKS_TABLE_CONF_CONN_NAME"               , "Configure ADF Connections"  },      
    {"DEPLOYMENT_TASKS_TABLE_CONF_CONN_DESC"               , "Configure ADF connection mappings which are defined in connections.xml."  },      

    {"DEPLOYMENT_TASKS_TABLE_CONF_DS_NAME"               , "Configure DataSources"  },      
    {"DEPLOYMENT_TASKS_TABLE_CONF_D_DESCS"               , "Configure JDBC connection mappings defined in data-sources.xml"  },      

    {"DEPLOYMENT_TASKS_TABLE_CONF_POLICY_NAME"               , "Configure Policy Attachment"  },      
    {"DEPLOYMENT_TASKS_TABLE_CONF_POLICY_DESC"               , "Attach policies to Web services, EJB and Servlet references."  },      
    
    
    {"DEPLOYMENT_TASKS_TABLE_CONF_SCA_NAME"               , "Configure SCA Composite"  },      
    {"DEPLOYMENT_TASKS_TABLE_CONF_SCA_DESC"               , "Configure the properties of the SCA Composite which are defined in composite.xml."  },      
    
    
    {"DEPLOYMENT_TASKS_CONFIRMATION_MSG"                  , "Deployment plan has been updated successfully."  },      
    {"MSG_NOT_FOUND"                              , "No entries found"  },      
    {"MSG_FOUND_NUMBER"                           , "{0} entries found"  },      
    {"MSG_FOUND_NAV"                           , "{0} of {1}"  },      
    {"PAGE_SUBHD_PROGRESS_MESSAGES"               , "Progress Messages"  },      
    {"DEPLOY_PROGRESS_TIP_NOCANCEL"               , "Wait while the operation is in progress. This operation cannot be canceled. It will continue even if the browser window is closed."},
    {"DEPLOY_PROGRESS_SUC_RETURN_MSG"               , "Close this window to go to the \"{0}\" home page in Enterprise Manager where you can administer and monitor this composite."},

    {"STR_APPLICATION"                           , "Application"},
    {"STR_APPLICATIONS"                           , "Applications"},
    {"PAGE_HD_DEPLOY_PROGRESS"                    , "Processing: Deploy"},
    {"PAGE_HD_DEPLOY_FAILED"                      , "Deployment Failed"},
    {"PAGE_HD_DEPLOY_COMFIRMATION"                , "Deployment Succeeded"},
    {"DEPLOY_PROGRESS_PAGE_MSG"             ,  "Deployment in progress"},
    {"DEPLOY_PROGRESS_IN_PROGRESS"             ,  "Deploying on partition \"{0}\" of \"{1}\" ..."},
    {"DEPLOY_PROGRESS_COMPOSITE_DEPLOYED"             ,  "Deployed successfully on \"{0}\""},
    {"DEPLOY_PROGRESS_COMPOSITE_DEPLOY_FAILED"             ,  "Deploying on \"{0}\" failed!"},
    {"DEPLOY_ERROR_DEPLOY_INFRA"             ,  "Error connecting to the deployment infrastructure at \"{0}\""},
    
    {"DEPLOY_PROGRESS_FAILED"               , "Deploying \"{0}\" failed!"},
    {"DEPLOY_PROGRESS_COMPLETE"             , "Composite(s) \"{0}\" have been successfully deployed."},
    {"DEPLOY_PROGRESS_COMPLETE_SINGLE"      , "Composite \"{0}\" has been successfully deployed."},
    
    {"PAGE_HD_UNDEPLOY_PROGRESS"              ,   "Processing: Undeploy"},
    {"PAGE_HD_UNDEPLOY_FAILED"                ,   "Undeployment Failed"},
    {"PAGE_HD_UNDEPLOY_COMFIRMATION"          ,   "Undeployment Succeeded"},
    {"UNDEPLOY_PROGRESS_PAGE_MSG"             ,  "Undeployment in progress"},
    {"UNDEPLOY_PROGRESS_IN_PROGRESS"             ,  "Undeploying {0} from {1} ... "},
    {"UNDEPLOY_PROGRESS_COMPOSITE_UNDEPLOYED"             ,  "Undeployed successfully from \"{0}\""},
    {"UNDEPLOY_PROGRESS_COMPOSITE_UNDEPLOY_FAILED"             ,  "Undeploying \"{0}\" from \"{1}\" failed!"},
    {"UNDEPLOY_PROGRESS_FAILED"               , "Undeploying \"{0}\" failed!"},
    {"UNDEPLOY_PROGRESS_COMPLETE"             , "Composite \"{0}\" has been successfully undeployed."},
    {"UNDEPLOY_MULTI_PROGRESS_COMPLETE"             , "The following {0} have been successfully undeployed: {1}"},
    
    
    {"REDEPLOY_PAGE_HD_DEPLOY_PROGRESS"             ,  "Processing: Redeploy"},
    {"REDEPLOY_PAGE_HD_DEPLOY_FAILED"               ,  "Redeployment Failed"},
    {"REDEPLOY_PAGE_HD_DEPLOY_COMFIRMATION"         ,  "Redeployment Succeeded"},
    {"REDEPLOY_PROGRESS_PAGE_MSG"             ,  "Redeployment in progress"},
    {"REDEPLOY_PROGRESS_IN_PROGRESS"             ,  "Redeploying on {0} ..."},
    {"REDEPLOY_PROGRESS_COMPOSITE_REDEPLOYED"             ,  "Redeployed successfully on \"{0}\""},
    {"REDEPLOY_PROGRESS_COMPOSITE_REDEPLOY_FAILED"             ,  "Redeploying on \"{0}\" failed!"},
    {"REDEPLOY_PROGRESS_FAILED"               , "Redeploying {0} failed!"},
    {"REDEPLOY_PROGRESS_COMPLETE"             , "Composite \"{0}\" has been successfully redeployed."},
    
    {"DEPLOY_RETURN_MSG_DONE"               , "Click \"Return\" to exit the wizard and return to the page from which the wizard was launched."},
    {"DEPLOY_RETURN_MSG_FAILED"             , "Click \"OK\" to return to wizard. Click \"Return\" to exit the wizard and return to the page from which the wizard was launched."},
    {"HIDE_PROGRESS_LABEL"                    , "Hide Progress Messages"},
    {"VIEW_PROGRESS_LABEL"                    , "View Progress Messages"},



    {"DEPLOY_PROGRESS_DISCOVERY_PENDING_CONFIRMATION"          ,  "Deployed successfully on \"{0}\". But the composite is not yet available in EM. Please refresh after some time to see the changes."},       
    {"REDEPLOY_PROGRESS_DISCOVERY_PENDING_CONFIRMATION"          ,  "Redeployed successfully on \"{0}\". But the composite is not yet available in EM. Please refresh after some time to see the changes."},       
    {"UNDEPLOY_PROGRESS_DISCOVERY_PENDING_CONFIRMATION"          ,  "Undeployed successfully from \"{0}\". But the composite has not been removed from EM. Please refresh after some time to see the changes."},       
    {"DEPLOY_PROGRESS_DISCOVERY_PENDING"          ,  "Deployed successfully on \"{0}\". Waiting for it to be available in EM"},       
    {"REDEPLOY_PROGRESS_DISCOVERY_PENDING"          ,  "Redeployed successfully on \"{0}\". Waiting for it to be available in EM."},       
    {"UNDEPLOY_PROGRESS_DISCOVERY_PENDING"          ,  "Undeployed successfully from \"{0}\". Waiting for it to be removed from EM."},       
    {"PAGE_HD_REDEPLOY_DISCOVERY_PENDING"            , "Redeployment Succeeded" },    
    {"PAGE_HD_DEPLOY_DISCOVERY_PENDING"              , "Deployment Succeeded"  },
    {"PAGE_HD_UNDEPLOY_DISCOVERY_PENDING"            , "Undeployment Succeeded" },
    {"DISCOVERY_PROGRESS_IN_PROGRESS"            , "Discovering the changes." },
    
    {"ERROR_INITIALIZING_DATA"                    , "Error occurred during initializing data. "},
    {"ERROR_NO_SUCH_FILE_ARCHIVE"                 , "File not found. Check the path and file name of the archive, or use the Browse button to locate the file on your local disk."},
    {"ERROR_NO_SUCH_FILE_PLAN"                    , "File not found. Check the path and file name of the configuration plan, or use the Browse button to locate the configuration plan on your local disk."},
    {"ERROR_INVALID_ARCHIVE"                      , "Failed in loading archive. Invalid archive file."},
    {"ERROR_INVALID_ARCHIVE_TEMP"                 , "Failed in loading archive. Invalid archive file: {0}"},
    {"ERROR_INVALID_SOA_ARCHIVE"                  , "Failed to retrieve the composite details from the archive. Invalid SOA archive file."},
    {"ERROR_INVALID_PLAN"                         , "Failed in loading configuration plan. Invalid configuration plan."},
    {"ERROR_INVALID_PLAN_TEMP"                    , "Failed in restoring configuration plan. Invalid configuration plan: {0}"},
    {"ERROR_NO_TARGET_SELECTED"                   , "The deployment target must be selected."},
    {"ERROR_NO_SCA_TARGET_FOUND"                   , "Your application contains a SOA Archive (SAR). " +
                                                      "A SOA Archive can only be deployed on a target running the SOA Service Infrastructure." +
                                                      "  \nNo suitable target found."},
    {"ERROR_NO_SCA_ON_TARGET_SELECTED"                   , "Your application contains a SOA Archive (SAR). " +
                                                      "A SOA Archive can only be deployed on a target running the SOA Service Infrastructure." +
                                                      "  \n{0} is not a suitable target." },
    {"ERROR_NO_SUITABLE_TARGET_FOUND"                   , "No suitable target found."},
    
    
    {"DEPLY_ERROR_MISSING_APPNAME"                , "Application name is missing."},
    {"ERROR_INVALID_DATA"                       , "The data entered is invalid."},
    {"DEPLY_ERROR_USED_RA_NAME"                   , "Resource Adapter name specified has already been used."},
    {"DEPLY_ERROR_USED_APP_NAME"                  , "{0} name {1} specified has already been used."},
    {"DEPLY_ERROR_USED_APP_NAME_VERSION"                  , "{0} name {1} [Version={2}] has already been used."},
    {"DEPLY_ERROR_MAX_VER_EXCEED"                  , "The maximum number of application versions that can be deployed or redeployed is {0}. Application {1} already has two deployed versions: {2}.  Undeploy one of existing version before deploying the newer version of the application."},
    {"UNEXPECTED_EXCEPTION_ERROR"               , "<html>Exception occurred when updating the page. {0}</html>"},
    
    {"FETCH_PLAN_HEADER"                          , "Fetch Deployment Plan" },
    {"FETCH_PLAN_BTN_LB"                          , "Fetch Deployment Plan" },
    {"FETCH_PLAN_INST_MAG"                        , "This page allows fetching and saving the deployment plan of application to your local disk. The deployment plan is a file that contains the deployment settings for an application. You can deploy or redeploy the application later using your saved deployment plan." },
    
    {"PROGRESS_SUMMARY_HEADER"                    , "Summary" },
    {"COMPOSITE_INFO_SUMMARY"                     , "This table lists the Composites defined in the SCA application that you are deploying." },
    {"DCONFIG_BEAN_NODE"                          , "Configuration node" },
    {"FOLDER_NODE"                                , "Folder node" },
    {"PROPERTY_TABLE_SUMMARY"                     , "This table lists the properties for the selected deployment descriptor node." },
    {"SHORT_DESC_TIP"                             , "Tip" },
    {"SHOER_DESC_UPLOADING"                       , "Loading" },
    {"TARGET_TABLE_SUMMARY"                       , "This table lists the deployment targets that you can deploy to." },
    {"TARGET_TABLE_EMPTY_TEXT"                    , "No deployment targets found" },
    {"TARGET_APP_TABLE_SUMMARY"                   , "This table lists the deployed composites" },
    {"TARGET_APP_TABLE_EMPTY_STR"                 , "No deployed composites found" },
    {"TARGET_APP_TABLE_COL_NAME"                  , "Composite" },
    {"TARGET_APP_TABLE_COL_TYPE"                  , "Type" },
    {"TARGET_APP_TABLE_COL_STATE"                 , "Status" },
    {"TARGET_APP_TABLE_COL_VERSION"               , "Revision" },
    {"TARGET_APP_TABLE_COL_TARGETS"               , "Target" },
    {"TARGET_APP_TABLE_COL_SRC_PATH"              , "Source Path"},
    {"TARGET_APP_TABLE_COL_PLAN_PATH"             , "Plan Path"},
    {"FETCH_PLAN_SELECT_APP_TABLE_SUMMARY"        , "This table lists the deployed applications." },
    
    {"UNDEPLOPY_APP_TABLE_EMPTY_STR"                 , "No deployed composites found" },
    {"STATE_ACTIVE"                               , "Active"},
    {"STATE_RETIRED"                              , "Retired"},
    {"STATE_RETIRING"                             , "Retiring"},
    {"STATE_FAILED"                               , "Failed"},
    {"STATE_PREPARED"                               , "Prepared"},
    
    {"SCA_PROP_TABLE_SUMMARY"                               , "This table lists the editable properties which are defined in composite.xml" },
    {"SCA_POLICY_TABLE_SUMMARY"                             , "This table lists the policy references which are defined in composite.xml" },
    {"SCA_POLICY_TABLE_EMPTY_TEXT"                          , "No policy references found." },
    
    {"DEPLOY_INFO_COMPOSITE_NAME", "Composite Name"},
    {"DEPLOY_INFO_COMPOSITE_REVISION", "Composite Revision"},
    {"DEPLOY_COMPOSITES_LIST_HEADER"             , "SOA Composites to Deploy" },
    {"DEPLOY_COMPOSITES_LIST_INST"             , "List of composite revisions to be deployed." },
    {"DEFAULT_REVISION_HEADER"             , "Default Revision" },
    {"DEFAULT_REVISION_INST_TEXT"             , "The above revision will be deployed as the new default revision of the composite. " +
                                                 "If you wish to keep the current default version, please choose the \"Do not change\" option below. " +
                                                 "You can set a different default revision later at any time in the Deployed Composites page that can be accessed from the SOA Infrastructure target menu."},
    {"DEFAULT_REVISION_INST_TEXT_MULTI"             , "Each revision listed above will be deployed as the new default revision. " +
                                                 "If you wish to keep the current default version, please choose the \"Do not change\" option below. " +
                                                 "You can set a different default revision later at any time in the Deployed Composites page that can be accessed from the SOA Infrastructure target menu."},
    {"DEPLOY_AS_DEFAULT_OPTION"             , "Deploy as default revision" },
    {"DEPLOY_AS_DEFAULT_OPTION_MULTI"             , "Deploy all as default revisions" },
    {"DEPLOY_AS_NON_DEFAULT_OPTION"             , "Do not change the default revision" },
    {"DEPLOY_AS_NON_DEFAULT_OPTION_MULTI"             , "Do not change any default revisions" },
    {"DEPLOY_CONFIRM_INST_TEXT"             , "You are deploying the following SOA composite revision. Click \"Deploy\" to continue or click \"Cancel\" to cancel this operation."},
    {"DEPLOY_CONFIRM_INST_TEXT_MULTI"             , "You are deploying a bundle containing the following revisions of SOA composites. Click \"Deploy\" to continue or click \"Cancel\" to cancel this operation."},
    {"REDEPLOY_CONFIRM_INST_TEXT"             , "You are redeploying the following SOA composite revision(s). Click \"Redeploy\" to continue or click \"Cancel\" to cancel this operation."},
    {"DEPLOYMENTS"             , "SOA Composite Deployments" },
    {"RUNNING_INSTANCES_WARNING_HEADER"             , "Running Instances" },
    {"UNDEPLOY_RUNNING_INSTANCES_INST"             , "If this composite revision still has running instances, undeploying it changes the states of those instances to stale." },
    {"UNDEPLOY_DEFAULT_REVISION_HEADER"             , "Default Revision" },
    {"UNDEPLOY_DEFAULT_REVISION_INST"             , "You are undeploying the default revision of this composite. The next available revision will become " +
                                                     "the default. You can set a different default revision at any time in the Deployed Composites page that is " +
                                                     "accessible from the SOA Infrastructure target menu."},
    {"UNDEPLOY_LAST_REVISION_HEADER"             , "Last Revision" },
    {"UNDEPLOY_LAST_REVISION_INST"             , "You are undeploying the last deployed revision of this composite. Once this operation is performed," +
                                                      " no new messages sent to this composite will be processed. The states of any remaining running instances" +
                                                      " will be changed to stale."},
    {"REDEPLOY_RUNNING_INSTANCES_INST"             , "If this composite revision still has running instances, redeploying it changes the states of those instances to stale." },
    {"SSO_CRED_HEADER"                          , "Re-Enter Credentials" },
    {"SSO_CRED_INSTR_TEXT"                           , "Single Sign-On users must re-enter their credentials for deployment operations.  This is required only once per session." },
    {"SSO_INVALID_CREDENTIALS"                     , "Invalid User Name and/or Password."  },
    {"COMPOSITES_SHOW_ONLY_RETIRED"               , "Show only retired composites"}
    
  };
  


}
