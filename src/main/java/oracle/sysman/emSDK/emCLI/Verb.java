package oracle.sysman.emSDK.emCLI;

import java.io.PrintStream;

/**
* The Verb interface must be implemented by every Command handler. A Verb is instantiated
* through a VerbFactory, based on the command VerbKey.  The execute() method has
* the responsibility of fulfilling the command described by the Command instance
* argument. The output PrintStream is used to write normal output (stdout). The
* errStr PrintStream is used to write error output (stderr).
*/
public interface Verb {
    // Verb execution return values
    public final static int SUCCESS = 0;

    public static final int COMPONENT_DEPENDENCY_SYSTEM_ERRNUM = 242;
    public static final int LICENSE_SYSTEM_ERRNUM = 243;
    public static final int MISSING_FILE_SYSTEM_ERRNUM = 244;
    public static final int FILE_READ_SYSTEM_ERRNUM = 245;
    public static final int FILE_SYNTAX_SYSTEM_ERRNUM = 246;
    public static final int SYNTAX_SYSTEM_ERRNUM = 247;
    public static final int CONFIGURATION_SYSTEM_ERRNUM = 248;
    public static final int OMS_CONNECTION_SYSTEM_ERRNUM = 249;
    public static final int LOGIN_SYSTEM_ERRNUM = 250;
    public static final int INVALID_COMMAND_NAME_SYSTEM_ERRNUM = 253;
    public static final int INTERNAL_SYSTEM_ERRNUM = 254;

    // Additional system errnums
    public static final int CHECKSUM_ERRNUM = 0x0001;
    public static final int CUSTOM_ATTRIB_ERRNUM = 0xF1;
    public static final int FWK_MISMATCH_ERRNUM = 0x01;
    public static final int BROWSER_ERRNUM = 0xFF;

    public static final int INVALID_SCHEDULE_ERRNUM = 217;
    public static final int INVALID_STATE_ERRNUM = 218;
    public static final int PRIVILEGE_ERRNUM = 219;
    public static final int TARGET_DOES_NOT_EXIST_ERRNUM = 220;

    public static final int SYNTAX_ERRNUM = 223;

    // Generic output whitespace - could be platform-dependent
    final static String NEWLINE = "\n";
    final static String TAB = "\t";
    final static String SPACE = " ";

    int execute(Command cmd, PrintStream out, PrintStream errStr);
}
