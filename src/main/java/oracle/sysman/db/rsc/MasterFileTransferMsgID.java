/*
 * Declares the lookup keys for the MasterFileTransferMsg bundle as public String constants, one
 * for each row of that bundle's table. Callers and the bundle then name each message through the
 * same field rather than repeating a literal. The value of each constant is spelled exactly like
 * its field name.
 */
package oracle.sysman.db.rsc;

/**
 * Holds only static constants. A key added here needs a matching row in MasterFileTransferMsg, or
 * ResourceBundle.getString throws MissingResourceException the first time that key is looked up.
 */
public class MasterFileTransferMsgID
{
    /**
     * These fields are compile-time constants, so the Java compiler copies each value into every
     * class that uses it. Changing a value means recompiling those classes and keeping the bundle
     * row in step. Renaming a field without changing its value keeps the same bundle key.
     */
    public static final String MasterFileTransfer_dbDGFileTransfer = "MasterFileTransfer_dbDGFileTransfer";
    public static final String MasterFileTransfer_initialization = "MasterFileTransfer_initialization";
    public static final String MasterFileTransfer_transferFileNonOPCToNonOPC = "MasterFileTransfer_transferFileNonOPCToNonOPC";
    public static final String MasterFileTransfer_transferFile = "MasterFileTransfer_transferFile";
    public static final String MasterFileTransfer_FileTransfer = "MasterFileTransfer_FileTransfer";
    public static final String MasterFileTransfer_transferBetweenNonOPCHosts = "MasterFileTransfer_transferBetweenNonOPCHosts";
    public static final String MasterFileTransfer_sshTransferFromNonOPCToNonOPC = "MasterFileTransfer_sshTransferFromNonOPCToNonOPC";
    public static final String MasterFileTransfer_transferFromNonOPCToOPC = "MasterFileTransfer_transferFromNonOPCToOPC";
    public static final String MasterFileTransfer_transferFromNonOPCToOPCForwarder = "MasterFileTransfer_transferFromNonOPCToOPCForwarder";
    public static final String MasterFileTransfer_transferFromSourceToDestinationForwarder = "MasterFileTransfer_transferFromSourceToDestinationForwarder";
    public static final String MasterFileTransfer_DBHybridFileTransferForwarderToOPC = "MasterFileTransfer_DBHybridFileTransferForwarderToOPC";
    public static final String MasterFileTransfer_DBHybridFileTransferWithSSHCreds = "MasterFileTransfer_DBHybridFileTransferWithSSHCreds";
    public static final String MasterFileTransfer_DBHybridFileTransferOPCToOPC = "MasterFileTransfer_DBHybridFileTransferOPCToOPC";
    public static final String MasterFileTransfer_transferFromOPCToNonOPC = "MasterFileTransfer_transferFromOPCToNonOPC";
    public static final String MasterFileTransfer_transferFromOPCToOPC = "MasterFileTransfer_transferFromOPCToOPC";
    /**
     * Each _NAME key has a _DESC counterpart below, and in the bundle the _DESC text is the same
     * words with a closing period.
     */
    public static final String SRC_FORWARDER_CREDS_NAME = "SRC_FORWARDER_CREDS_NAME";
    public static final String DEST_FORWARDER_CREDS_NAME = "DEST_FORWARDER_CREDS_NAME";
    public static final String SOURCE_CREDS_NAME = "SOURCE_CREDS_NAME";
    public static final String DEST_CREDS_NAME = "DEST_CREDS_NAME";
    public static final String SRC_FORWARDER_CREDS_DESC = "SRC_FORWARDER_CREDS_DESC";
    public static final String DEST_FORWARDER_CREDS_DESC = "DEST_FORWARDER_CREDS_DESC";
    public static final String SOURCE_CREDS_DESC = "SOURCE_CREDS_DESC";
    public static final String DEST_CREDS_DESC = "DEST_CREDS_DESC";
    public static final String SRC_NOT_PROVIDED = "SRC_NOT_PROVIDED";
    public static final String DEST_NOT_PROVIDED = "DEST_NOT_PROVIDED";
    public static final String SRC_TARGET_NAME_TYPE = "SRC_TARGET_NAME_TYPE";
    public static final String DEST_TARGET_NAME_TYPE = "DEST_TARGET_NAME_TYPE";
    public static final String SRC_FILE_PARAM_MISSING = "SRC_FILE_PARAM_MISSING";
    public static final String SRC_FILE = "SRC_FILE";
    public static final String DEST_FILE = "DEST_FILE";
    public static final String DEST_FILE_PARAM_MISSING = "DEST_FILE_PARAM_MISSING";
    public static final String SRC_TARGET_CREDS_MISSING = "SRC_TARGET_CREDS_MISSING";
    public static final String SRC_TARGET_CREDS = "SRC_TARGET_CREDS";
    public static final String DEST_TARGET_CREDS_MISSING = "DEST_TARGET_CREDS_MISSING";
    public static final String DEST_TARGET_CREDS = "DEST_TARGET_CREDS";
    public static final String SRC_HOST = "SRC_HOST";
    public static final String DEST_HOST = "DEST_HOST";
    public static final String SRC_FWD_HOST = "SRC_FWD_HOST";
    public static final String DEST_FWD_HOST = "DEST_FWD_HOST";
    public static final String IS_RSYNC_SRC = "IS_RSYNC_SRC";
    public static final String IS_RSYNC_DEST = "IS_RSYNC_DEST";
    public static final String IS_RSYNC_SET = "IS_RSYNC_SET";
    public static final String SRC_FWD_CREDS = "SRC_FWD_CREDS";
    public static final String DEST_FWD_CREDS = "DEST_FWD_CREDS";
    public static final String TARGET_NAME_OR_TYPE_MISSING = "TARGET_NAME_OR_TYPE_MISSING";
    public static final String INVALID_HOST_SSH_CREDS = "INVALID_HOST_SSH_CREDS";
    /**
     * Key for the multi-line parameter dump. Its text takes twelve positional arguments, {0} to
     * {11}, in the order the text lists them.
     */
    public static final String PARAMETERS_PASSED = "PARAMETERS_PASSED";
    /**
     * Key for the run-as-user detail line. Its text takes one argument, {0}.
     */
    public static final String RUN_AS_USER = "RUN_AS_USER";
}
