/*
 * Italian bundle, which getBundle selects for an Italian default locale. It defines the same nine
 * message keys as CLIInstallMsg, with that class as the fallback parent.
 */
package oracle.sysman.emCLI;

import java.util.ListResourceBundle;

/**
 * Italian resource bundle for the EM CLI Installer.
 */
public class CLIInstallMsg_it extends ListResourceBundle {
    /**
     * Returns the static array that ListResourceBundle reads to build its lookup.
     */
    public Object[][] getContents() {
	return contents;
    }

    /**
     * BAD_DIRECTORY_ERROR and FILE_DELETION_ERROR double their apostrophes because MessageFormat
     * would otherwise treat one as the start of quoted text and not replace {0}. The banner places
     * {2} directly after "2012-" instead of after "2012, ".
     */
    static final Object[][] contents = {
	    { CLIInstallMsgID.USAGE,
		    "Uso:\n"
			    + "\tjava -jar emcli<kit/advanced>.jar "
			    + "-install_dir=<dir_home_emcli>\n\n"
			    + "\t<dir_home_emcli> è la directory di installazione del\n"
			    + "\tclient EM CLI. La directory può essere assoluta o relativa\n"
			    + "\talla directory di lavoro corrente del chiamante.\n"
			    + "\tSe la directory non esiste, viene creata." },
	    {
		    CLIInstallMsgID.COMMAND_SYNTAX_ERROR,
		    "Errore di sintassi del comando. Riprovare con "
			    + "l'opzione della riga di comando \"-install_dir\" per l'installazione." },
	    { CLIInstallMsgID.BAD_DIRECTORY_ERROR,
		    "Errore durante l''impostazione della directory: {0}" },
	    { CLIInstallMsgID.INSTALL_FAILED_ERROR,
		    "Problema durante l'installazione." },
	    { CLIInstallMsgID.FILE_CREATION_ERROR,
		    "Errore durante la creazione del file = {0}" },
	    { CLIInstallMsgID.FILE_DELETION_ERROR,
		    "Errore durante l''eliminazione del file = {0}" },
	    { CLIInstallMsgID.CS_INSTALL_SUCCESS,
		    "Installazione lato client di EM CLI completata.\n"
			    + "Per ulteriori istruzioni, eseguire \"emcli help setup\" dalla home "
			    + "EM CLI (la directory di installazione di EM CLI)." },
	    { CLIInstallMsgID.CS_INSTALL_SUCCESS_ADVANCED,
	    		"Installazione di EM CLI Advanced completata.\n"
	    			    + "Per ulteriori istruzioni, eseguire \"emcli help sync\" dalla home "
	    			    + "EM CLI (la directory di installazione di EM CLI)." },
	    { CLIInstallMsgID.PRODUCT_BANNER,
		    "Oracle Enterprise Manager {0} Release {1}.\n"
			    + "Copyright (c) 2012-{2}, Oracle e/o relative consociate. Tutti i diritti riservati." } };
}
