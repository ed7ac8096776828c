/*
 * Holds the display text for targeting a metadata repository to servers and untargeting it from
 * them: action labels, dialog titles, progress and status lines, and warnings. Each key is a
 * constant from TargetRepositoryMsgID, so callers look up text through the same constants instead
 * of retyping the strings. getContents hands the table to ListResourceBundle, which builds its key
 * map from it on first use. The empty TargetRepositoryMsg_en bundle defers to this one for
 * English.
 */
package oracle.sysman.emai.rsc.mds.db;

import java.util.ListResourceBundle;

/**
 * Every one of the 38 constants declared in TargetRepositoryMsgID has exactly one row here, so a
 * lookup by any of them finds text. A constant added there without a matching row here makes
 * getString throw MissingResourceException at lookup time.
 */
public class TargetRepositoryMsg  extends ListResourceBundle
{
    /**
     * Row order differs from the order in which the constants are declared, and that does not
     * matter, because lookups go through a map. The keys are compile-time constant strings, so
     * their values are copied into this class when it is compiled. If a constant's value changes
     * without this class being recompiled, the bundle stays keyed by the old string. Long values
     * joined with + become one string at compile time, and the trailing space before each + is
     * what separates their sentences.
     */
    static final Object[][] contents =
    {
        {TargetRepositoryMsgID.TARGET_REPOS_SHORT,              
                "Target repository to the selected servers"},
        {TargetRepositoryMsgID.UNTARGET_REPOS_SHORT,            
                "Untarget repository from the selected servers."},
        {TargetRepositoryMsgID.UNTARGET_REPOS_MSG,              
                "The MDS repository will be untargeted from the following servers:"},
        {TargetRepositoryMsgID.UNTARGET_REPOS_MSG_DETAIL,       
                "One or more of the following servers contain applications with references to this MDS repository. After you untarget the repository from the such server, these applications will not function correctly. " +
                "Are you sure that you want to proceed? Click Cancel to return to the page and deselect the server.  " +
                "If you still wish to proceed, click Untarget."},
        {TargetRepositoryMsgID.TARGET_REPOS_PROGRESS_MSG,       
                "Target repository operation in progress."},
        {TargetRepositoryMsgID.UNTARGET_REPOS_PROGRESS_MSG,     
                "Untarget repository operation in progress."},
        {TargetRepositoryMsgID.TARGET_REPOS_STATUS_SUCCESS,     
                "Target repository operation completed."},
        {TargetRepositoryMsgID.UNTARGET_REPOS_STATUS_SUCCESS,   
                "Untarget repository operation completed."},
        {TargetRepositoryMsgID.TARGET_REPOS_STATUS_FAILURE,     
                "Target repository operation failed."},
        {TargetRepositoryMsgID.UNTARGET_REPOS_STATUS_FAILURE,   
                "Untarget repository operation failed."},
        {TargetRepositoryMsgID.TARGETED_SERVERS,                
                "Targeted Servers"},
        {TargetRepositoryMsgID.REPOS_ACCESS_FROM_SERVERS_MEG,   
                "The repository is accessible from the servers listed below:"},
        {TargetRepositoryMsgID.ADD,                             
                "Add ..."},
        {TargetRepositoryMsgID.START_ADD,                       
                "Add"},
        {TargetRepositoryMsgID.TARGET_TO_NEW_SERVERS,           
                "Target repository to new servers."},
        {TargetRepositoryMsgID.REMOVE,                          
                "Remove ..."},
        {TargetRepositoryMsgID.START_REMOVE,                    
                "Remove"},
        {TargetRepositoryMsgID.UNTARGET_FROM_SERVERS,           
                "Untarget repository from the selected servers."},
        {TargetRepositoryMsgID.TARGET_SERVERS,                  
                "Target servers"},
        {TargetRepositoryMsgID.NOT_TARGETED_TO_ANY_SERVER,      
                "The repository is currently not targeted to any server."},
        {TargetRepositoryMsgID.IS_CLUSTER,                      
                "Cluster"},
        {TargetRepositoryMsgID.IS_MANAGED_SERVER,               
                "Managed Server"},
        {TargetRepositoryMsgID.IS_SERVER,                       
                "Server"},
        {TargetRepositoryMsgID.TARGET_REPOSITORY_DLG_LABEL,     
                "Target the Repository"},
        {TargetRepositoryMsgID.UNTARGET_REPOSITORY_DLG_LABEL,   
                "Untarget the Repository"},
        {TargetRepositoryMsgID.TARGETED_TO_ALL_SERVERS,         
                "The repository is available from all the servers in the domain."},
        {TargetRepositoryMsgID.SELECT_TARGET_SERVERS_MSG,       
                "To make the MDS repository accessible from the servers in the Weblogic Server domain, select one or more target servers."},
        {TargetRepositoryMsgID.AVAILABLE_SERVERS,               
                "Available servers"},
        {TargetRepositoryMsgID.NO_NEW_SERVERS,                  
                "No new servers found."},
        {TargetRepositoryMsgID.SHOW_ADDITIONAL_TRACE_INFO,      
                "Show additional trace information"},
        {TargetRepositoryMsgID.HIDE_ADDITIONAL_TRACE_INFO,      
                "Hide additional trace information"},
        {TargetRepositoryMsgID.TARGET,                          
                "Target"},
        {TargetRepositoryMsgID.UNTARGET,                        
                "Untarget"},
        {TargetRepositoryMsgID.SELECT_UNTARGET_SERVERS_MSG,     
                "Select one or more servers in order to untarget the repository."},
        {TargetRepositoryMsgID.UNTARGET_ADMIN_SERVER_ERROR_MSG, 
                "This repository cannot be untargeted from the Administration Server within the context of itself. " +
                "Select domain node from the navigation tree and deregister the repository from the Metadata Repositories page."},
        {TargetRepositoryMsgID.SELECTED_SERVERS,                
                "Selected servers"},
        {TargetRepositoryMsgID.NO_SERVER_SELECTED,              
                "No server selected."},
        {TargetRepositoryMsgID.SELECT_SERVER_MSG,               
                "Select one or more servers and retry this operation."}
    };

    /**
     * Returns the shared static table itself. A null or non-String key, or a null value, fails
     * only when the bundle first builds its lookup map. A repeated key would keep only the later
     * row's value.
     */
    protected Object[][] getContents()
    {
        return contents;
    }
}
