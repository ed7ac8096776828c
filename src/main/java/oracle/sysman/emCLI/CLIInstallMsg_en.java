package oracle.sysman.emCLI;

/**
 * English resource bundle for the EM CLI Installer; uses the default strings.
 */
public class CLIInstallMsg_en extends CLIInstallMsg {
}
