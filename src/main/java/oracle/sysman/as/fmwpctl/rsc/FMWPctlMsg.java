/*
 * Holds the English text for the process-control messages as a table of key and text pairs, with
 * numbered placeholders such as {0} and {1} filled from an argument array. The lifecycle handlers
 * pass keys such as ADMINSERVER_SHUTDOWN, NO_MACHINE_ASSOC, SERVER_ALREADY_UP and CURRENT_STATUS,
 * together with argument arrays whose order matches the placeholders. Keys are plain
 * case-sensitive strings, so a key must be spelled the same here and at each call site. Looking up
 * a key that is not in the table makes ResourceBundle.getString throw MissingResourceException.
 */
package oracle.sysman.as.fmwpctl.rsc;

import java.util.ListResourceBundle;

/**
 * As a ListResourceBundle, its base name is this fully qualified class name, and translations
 * would follow the usual naming convention of an underscore and a locale suffix.
 * ListResourceBundle builds its lookup map from getContents the first time a key is requested, so
 * rows cannot be added or changed at runtime through this class.
 */
public class FMWPctlMsg extends ListResourceBundle {
/**
  * {@inheritDoc}
  * @see java.util.ListResourceBundle#getContents()
  */
@Override
public Object[][] getContents()
{
    // Returns the shared static array itself on every call rather than building a new one.
    // ListResourceBundle reads it once to fill its own map, and that map is what later lookups
    // use.
    return contents;
}

/**
 * Each row is a two-element array of key and text, and ListResourceBundle throws
 * NullPointerException if either is null. A repeated key would replace the earlier row when the
 * map is built, so new keys must be unique. If the text is formatted with java.text.MessageFormat,
 * the placeholders are positional: CURRENT_STATUS with the arguments start, ms1 and RUNNING yields
 * "Status of start operation on server ms1 is RUNNING", while FAILED_TO_PERFORM_OPERATION puts the
 * exception text in {2} between its two sentences. An apostrophe added to any text would then need
 * doubling, since a single quote starts a quoted section that suppresses the placeholders. The
 * leading and trailing spaces in some texts are part of the value and appear in the output as they
 * stand. HEADER_PROGRESS is only {0}, so it passes its single argument through unchanged. The
 * comma after the last row is allowed by Java array initializers and adds no element.
 */
static final Object[][] contents = 
{
    {"PCS_OPERATION_SUCCESS_STATUS"        , " Operation {0} on target {1} succeeded"},
    {"PCS_OPERATION_FAIL_STATUS"           , "Operation {0} on target {1} failed. Please see application logs for details. "},
    {"FAILED_TO_PERFORM_OPERATION"         , "Operation {0} on target {1} failed. {2} Please see application logs for more details."},
    {"FAILED_TO_GET_ISLOCAL"               , "Failed to get target properties IsLocal and isAdminServer."},
    {"OPERATION_FAILED_MESSAGE"            , "Operation failed. Status is {0}."},
    {"OPERATION_COMPLETED"                 , "Operation {0} on target {1} completed. "},            
    {"OPERATION_FAILED"                    , "Operation Failed: {0} "},            
    {"SUCCEEDED"                           , "succeeded"},
    {"UNKNOWN_OPERATION_REQUEST"           , "Unknown request {0} for target {1}"},
    {"CURRENT_STATUS"                      , "Status of {0} operation on server {1} is {2}"},
    {"OPERATION_NOT_SUPPORTED"             , "Operation {0} not supported for target {1}."},
    {"OPERATION_INVOKED_NO_RESULT"         , "Operation {0} invoked, but did not get any result"},
    
    {"NO_APP_PROPS"                        , "Exception while deriving simpleAppName."},            
    {"NO_MACHINE_ASSOC"                    , "No Machine associated with server {0}. Please associate a machine to this weblogic server using weblogic console first. "},
    {"NODEAGENT_DOWN"                      , "Node Agent is not running."},        
    {"NOT_RUNNING_AFTER"                   , "The status after start operation is not RUNNING, it may take some time for the status to refresh."},
    {"NOT_SHUTDOWN_AFTER"                  , "The status after stop operation is not SHUTDOWN. it may take some time for the status to refresh."},      
    {"LIFECYCLEMBEAN_MISSING"              , "Unable to find lifeCycleMBean"},
    {"COMPONENT_CREATION_NOT_COMMITTED"    , "Start/Shutdown/Restart operations not available if component creation is not activated. Activate the changes and retry."},
    {"EM_SHUTDOWN"                         , "You cannot perform start/stop operations on EM application deployed on local administration server from Fusion Middleware Control."},                    
    {"OPMN_DOWN"                           , "Operation {0} on target {1} Failed. Please check if OPMN is down."},
    {"MISSING_PROPS_SERVER_APP"            , "Failed to perform {0} operation.  ServerNames and/or AppType target properties missing. You have ServerNames= {1}  AppType={2}"},    
    {"INVALID_SIMPLEAPP"                   , "Could not proceed. Invalid value for simpleAppname. simpleAppname={0}"},
    {"EXCEPTION_GETTING_STATE"             , "Exception while getting state of the application"},
    {"EXCEPTION_WHILE"                     , "Exception while performing {0} operation on target {1}. "},
    {"SERVER_STATE_AFTER_OPERATION"        , "Server state after the operation is {0}"},
    {"SERVER_STATE_UNKNOWN"                , "UNKNOWN state means the state of the server cannot be determined, perhaps because it cannot  be contacted. Please check server logs for details."},
    {"ADMINSERVER_SHUTDOWN"                , "You cannot shut down the WebLogic Administration Server from Fusion Middleware Control."},    
    {"SERVER_ALREADY_DOWN"                 , "Server {0} is already down."},
    {"SERVER_ALREADY_UP"                   , "Server {0} is already Running."},
    {"STARTUP_CONF_MSG_ID"                 , "Start operation on target {0} successful."},
    {"STARTUP_FAIL_MSG_ID"                 , "Start operation on target {0} failed. Please see the server logs."},
    {"SHUTDOWN_CONF_MSG_ID"                , "Shutdown operation on target {0} successful."},

    {"COMPONENT_ALREADY_UP"                , "Component already Alive"},
    {"COMPONENT_ALREADY_DOWN"              , "Component already down"},
    {"COMPONENT_DOWN_NO_RESTART"           , "Component is down. Restart operation is allowed only for running components."},
    {"COMPONENT_NOT_RUNNING_NO_RESTART"    , "Component not running. Only running components can be restarted."},
    {"APP_ALREADY_DOWN"                    , "Application already down"},
    {"APP_ALREADY_UP"                      , "Application already Running"},   
    
    {"REGISTERED_WAS_MBEAN_NOT_FOUND"      , "Failed to get registered MBean for websphere."},
    {"REGISTERED_OPMN_MBEAN_NOT_FOUND"     , "Failed to get registered OPMN MBean for target {0}."},
                
    {"CDB_DOMAIN_ALREADY_UP"               , "All servers in this component domain are already running. Nothing can be started."},
    {"CDB_DOMAIN_ALREADY_DOWN"             , "All servers in this component domain are already down. Nothing can be shutdown."},
    {"CDB_START_DOMAIN_ISSUED"             , "Start has been issued to all the servers in the component domain ..."},
    {"CDB_STOP_DOMAIN_ISSUED"              , "Shutdown has been issued to all the servers in the component domain ..."},
    {"CDB_CONTROL_SERVER_SUCCESS"          , "{0} on {1} has been successfully finished."},
    {"CDB_START_SERVER_NOOP"               , "{0} on {1} was skipped. {1} is already running."},
    {"CDB_STOP_SERVER_NOOP"                , "{0} on {1} was skipped. {1} is already down."},
    {"CDB_CONTROL_SERVER_FAILED"           , "{0} on {1} has failed. {2}."},
    
    {"MODULE_TYPE_NOT_DEFINED"             , "Module type is not defined for this application. Could not perform {0} operation"},
    {"INVOKE_OPERATION"                    , "Invoking {0} operation for application {1} on target {2}."},
    {"INSTANCE_ALREADY_UP"                 , "Instance already up"},
    {"NO_INSTANCES_FOUND"                  , "No Instances found for configuration {0}"},

    {"OPERATION_STATUS_FAILED"             , " Operation {0} on target {1} failed - {2}"},          
    {"RESTART_SUCCESS_MSG"                 , "All instances of configuration {0} have been restarted"},
    {"START_SUCCESS_MSG"                   , "All instances of configuration {0} have been started"},
    {"STOP_SUCCESS_MSG"                    , "All instances of configuration {0} have been stopped"},
    {"COMPONENT_DOWN_NO_RECONFIGURE"       , "Instance is down. Reconfigure operation is allowed only if it is running."},

    {"RECONFIGURE_TASK_NAME"               , "Reconfigure Operation on target {0} "},
    {"HEADER_PROGRESS"                     , "{0}"}, // used to format header added in progress message
    {"START_TASK_NAME"                     , "Start Operation on target {0} "},
    {"STOP_TASK_NAME"                      , "Shutdown Operation on target {0} "},  
    {"RESTART_TASK_NAME"                   , "Restart Operation on target {0} "}, 
    {"SUCCESS_MSG"                         , "Task successfully completed."},
    {"FAILURE_MSG"                         , "Task failed."},
    
    
    {"FAILED_TO_GET_HANDLER"               , "Failed to get life cycle handler for target type {0}"},
    {"VALIDATE_PCTL_OP_ON_TARGET"          , "Validate {0} operation on target {1}"},
    {"PERFORM_OPERATION_ON_TARGET"         , "Perform {0} operation on target {1}"},
    {"CHECK_OPERATION_STATUS"              , "Checking operation status on target {0}"},

    
    // for partition specific operations
    {"PARTITION_START_STOP_IN_PROGRESS"    , "{0} operation on partition {1} in progress"},
    {"RG_START_STOP_IN_PROGRESS"           , "{0} operation on resource group {1} in progress"},
    {"NO_SERVERS_TO_PERFORM_OPERATION"     , "No valid servers found for performing {0} operation on target {1}."},
    {"PARTITION_STATE_AFTER_OPERATION"     , "Partition state after the operation is {0}"},
    {"PARTITION_ALREADY_STARTED"           , "Partition {0} already STARTED."},
    {"PARTITION_ALREADY_STOPPED"           , "Partition {0} already STOPPED."},
    {"RESOURCE_GROUP_STATE_AFTER_OPERATION" , "Resource Group state after the operation is {0}"},
    {"RESOURCE_GROUP_ALREADY_STARTED"       , "Resource Group {0} already STARTED."},
    {"RESOURCE_GROUP_ALREADY_STOPPED"       , "Resource Group {0} already STOPPED."},
    {"UNSUPPORTED_OPERATION"               , "Unsupported operation \"{0}\"."},
    {"NOT_STARTED_AFTER"                   , "The status after start operation is not STARTED, it may take some time for the status to refresh."},
    {"NOT_STOPPED_AFTER"                   , "The status after stop operation is not STOPPED. it may take some time for the status to refresh."},      
    {"CURRENT_PARTITION_STATUS"            , "Status of {0} operation on partition {1} is {2}"},
    {"CURRENT_RG_STATUS"                   , "Status of {0} operation on resource group {1} is {2}"},
    
    
    {"START_RESOURCE_GROUP_OF_PARTITION"  , "Start operation on resource group {0} from partition {1}"},
    {"START_RESOURCE_GROUP_OF_DOMAIN"     , "Start operation on resource group {0} from domain {1}"},
    {"STOP_RESOURCE_GROUP_OF_PARTITION"   , "Stop operation on resource group {0} from partition {1}"},
    {"STOP_RESOURCE_GROUP_OF_DOMAIN"      , "Stop operation on resource group {0} from domain {1}"},
};

}
