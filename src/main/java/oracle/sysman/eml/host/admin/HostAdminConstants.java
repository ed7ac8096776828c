/*
 * Central table of constants shared by the host administration code: request and session attribute
 * keys, UI event names, Net Shell and Remote File Editor settings, inline Perl program text, and
 * the script names, subcommands, column names and status codes used to drive host configuration
 * scripts. Every member is a static final primitive or String with a constant initializer. Java
 * therefore inlines each value into the classes that use it, and those classes must be recompiled
 * when a value changes. Several areas, such as lookup, services, network devices, DNS, routing,
 * NFS mounts and users, pair a YaST .ycp script name with a Perl script name.
 * SystemListToGenDataListConvertor takes its list key and status names from here when it tags
 * parsed rows.
 */
package oracle.sysman.eml.host.admin;

public class HostAdminConstants
{
   public static final String MSG_BOX_DATA           = "msgBoxData";
   // Host Admin Constants
   public static final String EMD_CLIENT             = "emdClient";
   /**
    * Unix uses the Bourne shell by absolute path, while the Windows interpreter is given by name
    * only, with no directory.
    */
   public static final String UNIX_OS_COMMAND        = "/bin/sh";
   public static final String WINDOWS_OS_COMMAND     = "cmd";
   public static final String COMMAND                = "command";
   public static final String SWITCH_USER_EVENT      = "switchUser";
   public static final String LAUNCH_EVENT           = "launch";
   public static final String CACHE_KEY              = "cacheKey";
   /**
    * Thirty minutes in milliseconds: 30 * 60 * 1000 = 1,800,000. The product is computed in int
    * arithmetic and only then widened to long. It fits here, but a product above 2,147,483,647
    * would overflow before widening unless one operand were made long.
    */
   public static final long   CACHE_TIMEOUT          = 30 * 60 * 1000; // 30 minutes
   public static final String BEAN_FOUND_IN_CACHE   = "beanFoundInCache";
   public static final String TIME_ZONE              = "tz";
   public static final int REMOTE_OP_TIMEOUT         = 30;

   public static final String REQUIRED_AGENT_VERSION = "10.2.0.0.0";

   /**
    * These are upper-case words, not Java null or booleans, so matching them means comparing
    * strings. Boolean.valueOf ignores case, so it still reads TRUE as true.
    */
   public static final String NULL                   = "NULL";
   public static final String TRUE                   = "TRUE";
   public static final String FALSE                  = "FALSE";

   // Net Shell specific constants
   public static final String NET_SHELL_BEAN         = "netShellBean";
   public static final String CMD_CHOICE_NEW         = "NEW";
   public static final String CMD_CHOICE_PREV        = "PREV";
   /**
    * Changing one of these values changes the event name itself, so every page that sends it and
    * every handler that checks it must be changed together.
    */
   public static final String CLR_CMD_OUTPUT_EVENT   = "clearCmdOutput";
   public static final String REFRESH_EVENT          = "refresh";
   public static final String EXECUTE_EVENT          = "execute";
   public static final String ABORT_EVENT            = "abort";
   public static final String EDIT_EVENT             = "edit";
   public static final String OPEN_EVENT             = "open";
   public static final String SAVE_EVENT             = "save";
   public static final String CLOSE_EVENT            = "close";
   public static final String REVERT_EVENT           = "revert";
   public static final String CLR_PREV_CMDS_EVENT    = "clearPrevCommands";
   public static final String RFS_RETURN_EVENT       = "rfsReturn";

   public static final String LOGIN_EVENT            = "login";
   public static final String CANCEL_EVENT           = "cancel";

   public static final String SHOW_PREV_CMDS         = "showPrevCmds";
   public static final String IS_CMD_OUTPUT_READ_ONLY = "isCmdOutputReadOnly";
   public static final String IS_FILE_CONTENTS_READ_ONLY = "isFileContentsReadOnly";
   /**
    * Separate keys per platform keep Unix and Windows command output and history under different
    * names.
    */
   public static final String UNIX_CMD_OUTPUT        = "unixCmdOutput";
   public static final String WIN_CMD_OUTPUT         = "winCmdOutput";
   public static final String UNIX_PREV_CMD_LIST     = "unixPrevCmdsList";
   public static final String WIN_PREV_CMD_LIST      = "winPrevCmdsList";
   /**
    * Dotted key for the previous-command list limit setting. The default of 50 lies inside the
    * minimum 10 and maximum 200 that follow.
    */
   public static final String PREV_CMD_LIST_LIMIT    = "oracle.sysman.eml.host.admin.nsh.prevCmdsListLimit";
   public static final int PREV_CMD_LIST_DEFAULT_SIZE = 50;
   public static final int PREV_CMD_LIST_MIN_SIZE    = 10;
   public static final int PREV_CMD_LIST_MAX_SIZE    = 200;
   public static final String IS_FILE_OPEN           = "isFileOpen";
   public static final String FILE_OPEN_HOST         = "fileOpenHost";
   public static final String IS_GROUP_TARGET        = "isGroupTarget";
   public static final String SHOW_NET_SHELL_PAGE    = "showNetShellPage";
   public static final String SELECTED_HOST          = "selectedHost";
   public static final int CMD_OUTPUT_MAX_LINES      = 500;
   /**
    * A CRLF line ending is CARRIAGE_RETURN_CHAR followed by NEWLINE_CHAR, so either character can
    * be handled on its own.
    */
   public static final String NEWLINE_CHAR           = "\n";
   public static final String CARRIAGE_RETURN_CHAR   = "\r";
   public static final String FILE_NAME              = "fileName";
   public static final String FILE_NAME_OLD          = "fileNameOld";

   public static final String FILE_CONTENTS          = "fileContents";
   public static final String FILE_CONTENTS_OLD      = "fileContentsOld";

   /**
    * This is Perl program text, not a file path. It loads nshPreFileOpenChk.pl from the scripts
    * directory under the EMDROOT environment variable, passes its own arguments to
    * performPreFileOpenChk and prints what that returns. It always exits with status zero, so the
    * result of the check travels only in the printed output.
    */
   public static final String PRE_FILE_OPEN_CHECK_SCRIPT =
        "require \"$ENV{EMDROOT}/sysman/admin/scripts/nshPreFileOpenChk.pl\";\n" +
        "my $preFileOpenChkOut = performPreFileOpenChk(@ARGV);\n" +
        "print  $preFileOpenChkOut;\n" +
        "exit (0);\n";

   /**
    * Same shape as the open check but for saves: the result must be read from the printed text,
    * because the exit status is fixed at zero.
    */
   public static final String PRE_FILE_SAVE_CHECK_SCRIPT =
        "require \"$ENV{EMDROOT}/sysman/admin/scripts/nshPreFileSaveChk.pl\";\n" +
        "my $preFileSaveChkOut = performPreFileSaveChk(@ARGV);\n" +
        "print  $preFileSaveChkOut;\n" +
        "exit (0);\n";

   public static final String IS_FILE_READ_ONLY      = "isFileReadOnly";
   public static final String UNIX_DEFAULT_DIR       = "/";
   public static final String WINDOWS_DEFAULT_DIR    = "MC";
   public static final String UNIX_FILE_SEPARATOR    = "/";
   /**
    * The Java literal escapes the backslash, so this string is one character long.
    */
   public static final String WINDOWS_FILE_SEPARATOR = "\\";

   /**
    * Each editor prefix keeps its trailing space as part of the value. A command that is only the
    * bare word, such as "vi" with nothing after it, does not start with "vi ".
    */
   public static final String NSH_EDIT               = "oraedit ";
   public static final String VI                     = "vi ";
   public static final String EMACS                  = "emacs ";
   public static final String EDIT                   = "edit ";
   public static final String SUPPORTED_EDIT_PREFIXES = "supportedEditPrefixes";
   public static final String STRIPPED_PREFIX        = "strippedPrefix";
   public static final String CLOSE_WARNING_RAISED   = "closeWarningRaised";
   /**
    * Page path given relative and without an extension.
    */
   public static final String TGT_SEL_PAGE           = "target/sel/targetSelection";
   /**
    * The value is worded differently from this constant's name, so search by the value when
    * tracing where the return is handled.
    */
   public static final String HANDLE_TGT_SEL_LAUNCH  = "handleTgtSelLaunch";
   public static final String HANDLE_TGT_SEL_RETURN  = "processSelectedTargets";
   public static final String ABORT_TRIGGERED        = "abortTriggered";
   public static final String CURRENT_OPERATION      = "currentOperation";
   public static final String FILE_CONTENTS_LAST_SAVE = "fileContentsLastSave";


   public static final String REM_FILE_EDITOR_BEAN      = "rfeBean";
   public static final String REMOTE_FILE_EDITOR_DATA_BEAN  = "rfeDataBean";

   // Remote File Editor (Standalone) constants
   public static final String SHOW_RFE_PAGE          = "showRfePage";
   public static final String SELECT_FILE            = "selectFile";
   public static final String FILE_OPENED            = "fileOpened";
   public static final String SAVE_A_COPY            = "saveACopy";
   public static final String CONF_PAGE              = "confPage";
   public static final String CONT_TO_EDIT           = "contToEdit";
   public static final String ORIGINAL               = "ORIGINAL";
   public static final String SAVED                  = "SAVED";
   public static final String CANCEL_SELECT_FILE_EVENT     = "cancelSelectFile";
   public static final String CHANGE_FILE_EVENT      = "changeFile";
   /**
    * This is the same string as SAVE_A_COPY, so a comparison by value cannot tell this event from
    * that key. Changing one without the other makes them differ.
    */
   public static final String SAVE_A_COPY_EVENT      = "saveACopy";
   public static final String CANCEL_SAVE_A_COPY_EVENT = "cancelSaveACopy";
   public static final String OK_SAVE_A_COPY_EVENT   = "okSaveACopy";
   public static final String CANCEL_CONF_PAGE_EVENT  = "cancelConfPage";
   public static final String NO_CONF_PAGE_EVENT     = "noConfPage";
   public static final String YES_CONF_PAGE_EVENT    = "yesConfPage";
   public static final String RFS_LAUNCH_EVENT       = "rfsLaunch";
   public static final String RFE_RETURN_URL         = "rfeReturnUrl";
   public static final String RFE_PAGE_HEADER        = "pageHeader";
   /**
    * Dotted key of the setting for the editor's file size limit, which is counted in kilobytes.
    */
   public static final String RFE_FILE_SIZE_LIMIT_KB = "oracle.sysman.eml.host.admin.rfe.rfeFileSizeLimitKB";
   /**
    * Declared short, so each value must fit in -32768..32767. Here 10 * 1024 = 10240, and below 19
    * * 1000 = 19000. A limit of 32 * 1024 = 32768 or more would no longer compile as a short.
    */
   public static final short RFE_DEF_FILE_SIZE_LIMIT_KB = 10 * 1024; // 10 MB in KiloBytes
   public static final short RFE_MAX_FILE_SIZE_LIMIT_KB = 19 * 1000; // 19 MB in KiloBytes

   // Remote File Editor (Standalone) constants for Confirmation Page (one for
   // SAVE_A_COPY event)
   public static final String CONF_PAGE_SAVE_A_COPY  = "confPageSaveACopy";
   /**
    * These mirror the general confirmation-page events with a SaveACopy suffix, giving the
    * save-a-copy confirmation its own distinct event names.
    */
   public static final String CANCEL_CONF_PAGE_SAVE_A_COPY_EVENT = "cancelConfPageSaveACopy";
   public static final String NO_CONF_PAGE_SAVE_A_COPY_EVENT = "noConfPageSaveACopy";
   public static final String YES_CONF_PAGE_SAVE_A_COPY_EVENT = "yesConfPageSaveACopy";

   /**
    * Inline Perl in the same form as the Net Shell checks. It loads rfeOpenFile.pl under EMDROOT,
    * calls openFile with the script's arguments and prints the result, then exits with status zero
    * in every case.
    */
   public static final String RFE_OPEN_FILE_SCRIPT   =
        "require \"$ENV{EMDROOT}/sysman/admin/scripts/rfeOpenFile.pl\";\n" +
        "my $openResult = openFile(@ARGV);\n" +
        "print $openResult;\n" +
        "exit (0);\n";

   /**
    * Unlike the open script, this is a path rather than program text. It carries a %emd_root%
    * token instead of the environment lookup that the inline scripts use.
    */
   public static final String RFE_SAVE_FILE_SCRIPT   = "%emd_root%/sysman/admin/scripts/rfeSaveFile.pl";
   public static final String RFE_HELP_TOPIC_ID_DEFAULT = "host_common_cs_remote_file_editor";

   public static final String CMD_CHOICE             = "cmdChoice";
   public static final String NEW_COMMAND            = "newCommand";
   public static final String CMD_OUTPUT             = "cmdOutput";
   public static final String CMD_HISTORY            = "cmdHistory";
   public static final String PREV_CMD_LIST          = "prevCmdsList";
   public static final String PREV_CMD_SELECTION     = "prevCmdSelection";
   public static final String MEMBER_HOST_LIST       = "memberHostList";

   /**
    * The trailing slash lets a script name be appended directly: the placeholder plus
    * hostOLHosts.pl gives %scriptsdir%/hostOLHosts.pl.
    */
   public static final String EMD_SCRIPTSDIR_PLACEHOLDER = "%scriptsdir%/";
   /**
    * The YaST client path and its default hold the same value, and both end in a slash so file
    * names can be appended.
    */
   public static final String YAST_SCRIPTS_PATH      = "/usr/share/YaST2/clients/";
   public static final String YAST_SCRIPTS_DEFAULT_PATH = "/usr/share/YaST2/clients/";
   public static final String YAST_SCRIPTS_SHELL_ENV_CREATOR_PATH    = "RunYast.sh";
   public static final String YAST_DEFAULT_RUNTIME_PATH = "/sbin/yast2"; 

   /**
    * Both system script paths are the scripts-directory placeholder itself, not a resolved
    * directory.
    */
   public static final String SYSTEM_SCRIPTS_PATH = EMD_SCRIPTSDIR_PLACEHOLDER;
   public static final String SYSTEM_SCRIPTS_DEFAULT_PATH = EMD_SCRIPTSDIR_PLACEHOLDER;
   /**
    * A fully qualified class name, in the form Class.forName expects.
    */
   public static final String HOST_ADMIN_BEAN_NAME = "oracle.sysman.eml.host.admin.AdminBean";

   public static final String YAST_HOST_LOOKUP_SCRIPT = "EM-host.ycp";
   public static final String SYSTEM_HOST_LOOKUP_SCRIPT = "hostOLHosts.pl";
   public static final String SYSTEM_LIST_CMD = "list";
   /**
    * These are the column names the convertor adds to every parsed row. key holds the row number,
    * counting from 1, and objectstatus holds a one-letter status. Both are left out when a row is
    * written back as name=value text.
    */
   public static final String SYSTEM_LIST_ITEM_KEY_NAME = "key";
   public static final String SYSTEM_STATUS_COLUMN_NAME = "objectstatus";
   /**
    * One-letter objectstatus codes. Every row fresh from a list parse is tagged with the O value,
    * and U, D and N are the update, deleted and new markers.
    */
   public static final String SYSTEM_STATUS_VALUE_UPDATE = "U";
   public static final String SYSTEM_STATUS_VALUE_ORIGINAL = "O";
   public static final String SYSTEM_STATUS_VALUE_DELETED = "D";
   public static final String SYSTEM_STATUS_VALUE_NEW     = "N";
   public static final String SYSTEM_ADD_CMD = "add";
   /**
    * With -S, sudo reads the password from standard input instead of a terminal, so a password can
    * be written to the process input.
    */
   public static final String SYSTEM_SUDO_COMMAND = "sudo";
   public static final String SYSTEM_SUDO_COMMAND_ARG = "-S";
   public static final String SYSTEM_DELETE_CMD = "delete";
   public static final String SYSTEM_UPDATE_CMD = "update";

   public static final String YAST_HOST_SERVICES_SCRIPT = "EM-services.ycp";
   public static final String SYSTEM_HOST_SERVICES_SCRIPT = "hostOLServices.pl";
   /**
    * Run-level subcommands of the services script. start, stop and restart are the separate
    * service action words.
    */
   public static final String SYSTEM_HOST_SERVICES_GETBOOTTIMERUNLEVEL_CMD = "getBootTimeRunLevel";
   public static final String SYSTEM_HOST_SERVICES_GETCURRENTRUNLEVEL_CMD = "getCurrentRunLevel";
   public static final String SYSTEM_HOST_SERVICES_LISTRUNLEVELS_CMD = "listRunLevels";
   public static final String SYSTEM_HOST_SERVICES_SETBOOTTIMERUNLEVEL_CMD = "setBootTimeRunLevel";
   public static final String SYSTEM_HOST_SERVICES_UPDATERUNNINGSERVICES_CMD = "updateRunningServices";
   public static final String SYSTEM_HOST_SERVICES_UPDATESERVICERUNLEVEL_CMD = "updateServiceRunLevel";
   public static final String SYSTEM_START_SERVICE_CMD = "start";
   public static final String SYSTEM_STOP_SERVICE_CMD = "stop";
   public static final String SYSTEM_RESTART_SERVICE_CMD = "restart";

   public static final String YAST_HOST_NETWORK_DEVICES_SCRIPT = "EM-network-devices.ycp";
   public static final String SYSTEM_HOST_NETWORK_DEVICES_SCRIPT = "hostOLNetworkDevices.pl";
   public static final String SYSTEM_HOST_NETWORK_DEVICES_CONFIGURE_AUTOMATIC_CMD = "configureDynamic";
   public static final String SYSTEM_HOST_NETWORK_DEVICES_CONFIGURE_STATIC_CMD = "configureStatic";

   public static final String SYSTEM_HOST_NETWORK_DEVICES_ENABLE_CMD = "enable";
   public static final String SYSTEM_HOST_NETWORK_DEVICES_DISABLE_CMD = "disable";
   public static final String SYSTEM_HOST_NETWORK_DEVICES_LIST_EM_CARD_CMD = "listEMcard";
   public static final String SYSTEM_HOST_NETWORK_DEVICES_LIST_DEFAULT_GATEWAY_CMD = "listDefaultGateway";
   public static final String SYSTEM_HOST_NETWORK_DEVICES_SET_DEFAULT_GATEWAY_CMD = "setDefaultGateway";

   public static final String YAST_HOST_DNS_SCRIPT = "EM-dns.ycp";
   public static final String SYSTEM_HOST_DNS_SCRIPT = "hostOLDns.pl";
   /**
    * DNS field names are capitalised, unlike the lower-case subcommands. Exactly three name-server
    * fields are named.
    */
   public static final String SYSTEM_HOST_DNS_UPDATEFROMDHCP = "UpdateFromDHCP";
   public static final String SYSTEM_HOST_DNS_DOMAINNAME = "DomainName";
   public static final String SYSTEM_HOST_DNS_NAMESERVER1 = "NameServer1";
   public static final String SYSTEM_HOST_DNS_NAMESERVER2 = "NameServer2";
   public static final String SYSTEM_HOST_DNS_NAMESERVER3 = "NameServer3";
   public static final String SYSTEM_HOST_DEFAULT_GATEWAY = "DefaultGateway";

   public static final String YAST_HOST_ROUTING_SCRIPT = "EM-routing.ycp";
   public static final String SYSTEM_HOST_ROUTING_SCRIPT = "hostOLRouting.pl";
   public static final String SYSTEM_HOST_ROUTING_ADD_GATEWAY_CMD = "addGateway";
   public static final String SYSTEM_HOST_ROUTING_ADD_DEVICE_CMD = "addDevice";

   public static final String YAST_HOST_NFSMOUNT_SCRIPT = "EM-nfs-client.ycp";
   public static final String SYSTEM_HOST_NFSMOUNT_SCRIPT = "hostOLNfsClient.pl";
   public static final String SYSTEM_HOST_NFSMOUNT_MOUNT_CMD = "mount";
   public static final String SYSTEM_HOST_NFSMOUNT_UNMOUNT_CMD = "unmount";

   public static final String YAST_HOST_USERS_SCRIPT = "EM-users.ycp";
   public static final String SYSTEM_HOST_USERS_SCRIPT = "hostOLUsers.pl";
   public static final String SYSTEM_HOST_USERS_LISTLOGINSHELL_CMD = "listLoginShell";

   /**
    * Groups has only a Perl script name, with no YaST counterpart among these constants.
    */
   public static final String SYSTEM_HOST_GROUPS_SCRIPT = "hostOLGroups.pl";
}
