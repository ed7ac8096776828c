/*
 * Names the lookup keys for the repository targeting messages as public string constants, one for
 * each entry in the TargetRepositoryMsg bundle. Each constant's value spells its own name, so
 * looking up TargetRepositoryMsgID.TARGET and looking up the literal "TARGET" reach the same
 * entry.
 */
package oracle.sysman.emai.rsc.mds.db;

/**
 * Holds only constants and keeps callers and the bundle agreeing on key spelling. A mistyped
 * constant name fails to compile, while a mistyped literal key fails only at lookup.
 */
public class TargetRepositoryMsgID 
{
    /**
     * These are compile-time constants, so their values are inlined into every class that uses
     * them. A changed value takes effect only in classes that are recompiled afterwards.
     */
    public static final String TARGET_REPOS_SHORT              = "TARGET_REPOS_SHORT";
    public static final String UNTARGET_REPOS_SHORT            = "UNTARGET_REPOS_SHORT";
    public static final String UNTARGET_REPOS_MSG              = "UNTARGET_REPOS_MSG";
    public static final String UNTARGET_REPOS_MSG_DETAIL       = "UNTARGET_REPOS_MSG_DETAIL";
    public static final String TARGET_REPOS_STATUS_SUCCESS     = "TARGET_REPOS_STATUS_SUCCESS";
    public static final String TARGET_REPOS_STATUS_FAILURE     = "TARGET_REPOS_STATUS_FAILURE";
    public static final String UNTARGET_REPOS_STATUS_SUCCESS   = "UNTARGET_REPOS_STATUS_SUCCESS";
    public static final String UNTARGET_REPOS_STATUS_FAILURE   = "UNTARGET_REPOS_STATUS_FAILURE";
    public static final String TARGET_REPOS_PROGRESS_MSG       = "TARGET_REPOS_PROGRESS_MSG";
    public static final String UNTARGET_REPOS_PROGRESS_MSG     = "UNTARGET_REPOS_PROGRESS_MSG";
    public static final String TARGETED_SERVERS                = "TARGETED_SERVERS";
    /**
     * The value repeats the constant name exactly, and the bundle row is keyed by this constant.
     * Changing the value alone still matches in the bundle, but breaks any caller that looks the
     * key up as a literal string.
     */
    public static final String REPOS_ACCESS_FROM_SERVERS_MEG   = "REPOS_ACCESS_FROM_SERVERS_MEG"; 
    public static final String ADD                             = "ADD";
    public static final String START_ADD                       = "START_ADD";
    public static final String TARGET_TO_NEW_SERVERS           = "TARGET_TO_NEW_SERVERS";
    public static final String REMOVE                          = "REMOVE";
    public static final String START_REMOVE                    = "START_REMOVE";
    public static final String UNTARGET_FROM_SERVERS           = "UNTARGET_FROM_SERVERS"; 
    public static final String TARGET_SERVERS                  = "TARGET_SERVERS";
    public static final String NOT_TARGETED_TO_ANY_SERVER      = "NOT_TARGETED_TO_ANY_SERVER";   
    public static final String IS_CLUSTER                      = "IS_CLUSTER";
    public static final String IS_MANAGED_SERVER               = "IS_MANAGED_SERVER";
    public static final String IS_SERVER                       = "IS_SERVER";
    public static final String TARGET_REPOSITORY_DLG_LABEL     = "TARGET_REPOSITORY_DLG_LABEL";
    public static final String TARGETED_TO_ALL_SERVERS         = "TARGETED_TO_ALL_SERVERS";
    public static final String SELECT_TARGET_SERVERS_MSG       = "SELECT_TARGET_SERVERS_MSG";
    public static final String AVAILABLE_SERVERS               = "AVAILABLE_SERVERS";
    public static final String NO_NEW_SERVERS                  = "NO_NEW_SERVERS";
    public static final String SHOW_ADDITIONAL_TRACE_INFO      = "SHOW_ADDITIONAL_TRACE_INFO";
    public static final String HIDE_ADDITIONAL_TRACE_INFO      = "HIDE_ADDITIONAL_TRACE_INFO";
    public static final String TARGET                          = "TARGET";
    public static final String UNTARGET                        = "UNTARGET";
    public static final String UNTARGET_REPOSITORY_DLG_LABEL   = "UNTARGET_REPOSITORY_DLG_LABEL";
    public static final String SELECT_UNTARGET_SERVERS_MSG     = "SELECT_UNTARGET_SERVERS_MSG";
    public static final String UNTARGET_ADMIN_SERVER_ERROR_MSG = "UNTARGET_ADMIN_SERVER_ERROR_MSG";
    public static final String SELECTED_SERVERS                = "SELECTED_SERVERS";
    public static final String NO_SERVER_SELECTED              = "NO_SERVER_SELECTED";
    public static final String SELECT_SERVER_MSG               = "SELECT_SERVER_MSG";
}
