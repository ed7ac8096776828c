/*
 * Supplies the English display and log texts for file transfer steps as a
 * java.util.ListResourceBundle. getContents hands the standard ResourceBundle machinery a table of
 * key and text pairs. The keys are the String constants of MasterFileTransferMsgID. ResourceBundle
 * builds its lookup map from that table once, on the first key lookup, so callers fetch a text
 * with getString and one of those constants. Texts containing {0}, {1} and so on are positional
 * patterns in java.text.MessageFormat style, and the caller must supply their arguments.
 */
package oracle.sysman.db.rsc;

import java.util.ListResourceBundle;

/**
 * The class name carries no locale suffix, so ResourceBundle.getBundle treats it as the base
 * bundle of the family named by its fully qualified name. A subclass with a locale suffix in the
 * same package would be searched first and would fall back here for any key it lacks. A key found
 * in neither throws MissingResourceException.
 */
public class MasterFileTransferMsg extends ListResourceBundle
{
    /**
     * Each row is {key, text}. ListResourceBundle casts the key to String, and a null key or text
     * makes building the lookup throw NullPointerException. Row order does not matter because
     * lookups go through a map. A key repeated in two rows would silently keep only the later
     * text, so each key appears once here, although several keys share the same text. Placeholder
     * counts must match what callers pass; PARAMETERS_PASSED, for example, expects twelve
     * arguments, {0} through {11}. Its pieces are joined at compile time into one string broken by
     * \n. If a text is formatted with MessageFormat, any single quote added to it must be doubled
     * to appear.
     */
    static final Object contents[][] = {
            {
                    MasterFileTransferMsgID.MasterFileTransfer_dbDGFileTransfer,

                    "Transfer File"
            },
            {
                    MasterFileTransferMsgID.MasterFileTransfer_initialization,

                    "Initialization"
            },
            {
                    MasterFileTransferMsgID.MasterFileTransfer_transferFileNonOPCToNonOPC,

                    "Transfer File"
            },
            {
                    MasterFileTransferMsgID.MasterFileTransfer_transferFile,

                    "Transfer File"
            },
            {
                    MasterFileTransferMsgID.MasterFileTransfer_FileTransfer,

                    "Transfer File"
            },
            {
                    MasterFileTransferMsgID.MasterFileTransfer_transferBetweenNonOPCHosts,

                    "Transfer File"
            },
            {
                    MasterFileTransferMsgID.MasterFileTransfer_sshTransferFromNonOPCToNonOPC,

                    "Transfer File Between on-premise Hosts"
            },
            {
                    MasterFileTransferMsgID.MasterFileTransfer_transferFromNonOPCToOPC,

                    "Transfer File From on-premise Host to Cloud Host"
            },
            {
                    MasterFileTransferMsgID.MasterFileTransfer_transferFromNonOPCToOPCForwarder,

                    "Transfer File From on-premise Host to Cloud Gateway"
            },
            {
                    MasterFileTransferMsgID.MasterFileTransfer_transferFromSourceToDestinationForwarder,

                    "Transfer File From on-premise Host to Cloud Gateway"
            },
            {
                    MasterFileTransferMsgID.MasterFileTransfer_DBHybridFileTransferForwarderToOPC,

                    "Transfer File From Cloud Gateway to Cloud Host"
            },
            {
                    MasterFileTransferMsgID.MasterFileTransfer_DBHybridFileTransferWithSSHCreds,

                    "Transfer File with SSH Credentials"
            },
            {
                    MasterFileTransferMsgID.MasterFileTransfer_DBHybridFileTransferOPCToOPC,

                    "Transfer File Within Cloud Hosts"
            },
            {
                    MasterFileTransferMsgID.MasterFileTransfer_transferFromOPCToNonOPC,

                    "Transfer File From Cloud Host to on-premise Host"
            },
            {
                    MasterFileTransferMsgID.MasterFileTransfer_transferFromOPCToOPC,

                    "Transfer File Within Cloud Hosts"
            },
            {
                    MasterFileTransferMsgID.SRC_FORWARDER_CREDS_NAME,

                    "Source Credentials"
            },
            {
                    MasterFileTransferMsgID.DEST_FORWARDER_CREDS_NAME,

                    "Destination Cloud Gateway Credentials"
            },
            {
                    MasterFileTransferMsgID.SOURCE_CREDS_NAME,

                    "Source Cloud Gateway Credentials"
            },
            {
                    MasterFileTransferMsgID.DEST_CREDS_NAME,

                    "Destination Credentials"
            },
            {MasterFileTransferMsgID.SRC_FORWARDER_CREDS_DESC,

             "Source Credentials."
            },
            {MasterFileTransferMsgID.DEST_FORWARDER_CREDS_DESC,

             "Destination Cloud Gateway Credentials."
            },
            {MasterFileTransferMsgID.SOURCE_CREDS_DESC,

             "Source Cloud Gateway Credentials."
            },
            {MasterFileTransferMsgID.DEST_CREDS_DESC,

             "Destination Credentials."
            },
            {
                    MasterFileTransferMsgID.SRC_NOT_PROVIDED,

                    "Source Target was not provided."
            },
            {
                    MasterFileTransferMsgID.DEST_NOT_PROVIDED,

                    "Destination Target was not provided."
            },
            {MasterFileTransferMsgID.SRC_TARGET_NAME_TYPE,

             "Source Target: {0}:{1}"
            },
            {MasterFileTransferMsgID.DEST_TARGET_NAME_TYPE,

             "Destination Target: {0}:{1}"
            },
            {MasterFileTransferMsgID.SRC_FILE_PARAM_MISSING,

             "Source File parameter must be provided"
            },
            {MasterFileTransferMsgID.SRC_FILE,

             "Source File: {0}"
            },
            {MasterFileTransferMsgID.DEST_FILE_PARAM_MISSING,

             "Destination File parameter must be provided"
            },
            {MasterFileTransferMsgID.DEST_FILE,

             "Destination File: {0}"
            },
            {MasterFileTransferMsgID.SRC_TARGET_CREDS_MISSING,

             "Source Target Credentials were not provided."
            },
            {MasterFileTransferMsgID.SRC_TARGET_CREDS,

             "Source Target Credential Guid: {0} and Credential Name: {1}"
            },
            {MasterFileTransferMsgID.DEST_TARGET_CREDS_MISSING,

             "Destination Target Credentials were not provided."
            },
            {MasterFileTransferMsgID.DEST_TARGET_CREDS,

             "Destination Target Credential Guid: {0} and Credential Name: {1}"
            },
            {MasterFileTransferMsgID.SRC_HOST,

             "Source Host Target: {0}"
            },
            {MasterFileTransferMsgID.DEST_HOST,

             "Destination Host Target: {0}"
            },
            {MasterFileTransferMsgID.SRC_FWD_HOST,

             "Source Cloud Gateway Host: {0}"
            },
            {MasterFileTransferMsgID.DEST_FWD_HOST,

             "Destination Cloud Gateway Host: {0}"
            },
            {MasterFileTransferMsgID.IS_RSYNC_SRC,

             "Is rsync present on source: {0}"
            },
            {MasterFileTransferMsgID.IS_RSYNC_DEST,

             "Is rsync present on destination: {0}"
            },
            {MasterFileTransferMsgID.IS_RSYNC_SET,

             "Is rsync set: {0}"
            },
            {MasterFileTransferMsgID.SRC_FWD_CREDS,

             "Source Cloud Gateway Credential Guid: {0} and Credential Name: {1}"
            },
            {MasterFileTransferMsgID.DEST_FWD_CREDS,

             "Destination Cloud Gateway Credential Guid: {0} and Credential Name: {1}"
            },
            {MasterFileTransferMsgID.TARGET_NAME_OR_TYPE_MISSING,

             "Target name or target type was not passed to the step."
            },
            {MasterFileTransferMsgID.INVALID_HOST_SSH_CREDS,

             "{0} is not HostSSHCreds."
            },

            {MasterFileTransferMsgID.PARAMETERS_PASSED,

             "Parameters Passed: \nSource Target Name: {0} \nSource "
                   + "Target Type: {1} \nSource Host Target Name: {2} \nSource Host Target Type: {3} "
                   + "\nDestination Target Name: {4} \nDestination Target Type: {5} \nSWITCH CASE VALUE: {6}"
                   + " \nSource Private Key Path: {7} \nDestination Private Key Path: {8} \nSource Staging Location {9} "
                   + "\nDestination Staging Location: {10} \nDestination Directory: {11}"
            },
            { MasterFileTransferMsgID.RUN_AS_USER,

            "Run as user details: {0}"
            }

    };

    /**
     * ListResourceBundle calls this when it first needs a key, not on every lookup. The texts are
     * therefore read into the bundle's map once per bundle instance, and ResourceBundle.getBundle
     * also caches that instance.
     */
    public Object[][] getContents() {
        // This returns the shared static array itself, not a copy, so any change a caller makes to
        // its rows is seen by every later call. A bundle whose map is already built keeps the
        // texts it read first.
        return contents;
    }
}
