/*
 * French bundle, which getBundle selects for a French default locale. It provides the same nine
 * message keys as CLIInstallMsg, which stays the fallback for any key missing here.
 */
package oracle.sysman.emCLI;

import java.util.ListResourceBundle;

/**
 * French resource bundle for the EM CLI Installer.
 */
public class CLIInstallMsg_fr extends ListResourceBundle {
    /**
     * Returns the static array that ListResourceBundle reads once to build its lookup.
     */
    public Object[][] getContents() {
	return contents;
    }

    /**
     * BAD_DIRECTORY_ERROR writes d''établissement with a doubled apostrophe. In MessageFormat
     * pattern syntax, which the {0} placeholder follows, two apostrophes print one. A single
     * apostrophe would open a quoted section and leave {0} unreplaced.
     */
    static final Object[][] contents = {
	    { CLIInstallMsgID.USAGE,
		    "Syntaxe :\n" + "\tjava -jar emcli<kit/advanced>.jar "
			    + "-install_dir=<emcli_home_dir>\n\n"
			    + "\t<emcli_home_dir> est le répertoire dans lequel installer\n"
			    + "\tle client EM CLI. Il peut s'agir d'un chemin d'accès absolu ou relatif\n"
			    + "\tpar rapport au répertoire de travail en cours de l'appelant.\n"
			    + "\tLe répertoire est créé s'il n'existe pas." },
	    {
		    CLIInstallMsgID.COMMAND_SYNTAX_ERROR,
		    "Erreur de syntaxe de commande. Réessayez avec l'option de "
			    + "ligne de commande \"-install_dir\" pour l'installation." },
	    { CLIInstallMsgID.BAD_DIRECTORY_ERROR,
		    "Erreur d''établissement du répertoire : {0}" },
	    { CLIInstallMsgID.INSTALL_FAILED_ERROR,
		    "Problème lors de l'installation." },
	    { CLIInstallMsgID.FILE_CREATION_ERROR,
		    "Erreur lors de la création du fichier = {0}" },
	    { CLIInstallMsgID.FILE_DELETION_ERROR,
		    "Erreur lors de la suppression du fichier = {0}" },
	    { CLIInstallMsgID.CS_INSTALL_SUCCESS,
		    "L'installation d'EM CLI côté client est terminée.\n"
			    + "Exécutez \"emcli help setup\" à partir du répertoire de base EM CLI (répertoire dans lequel "
			    + "vous avez installé EM CLI) " + "afin d'obtenir des instructions supplémentaires." },
	    { CLIInstallMsgID.CS_INSTALL_SUCCESS_ADVANCED,
	    		"L'installation avancée d'EM CLI est terminée.\n"
	    			    + "Exécutez \"emcli help sync\" à partir du répertoire de base EM CLI (répertoire dans lequel "
	    			    + "vous avez installé EM CLI) " + "afin d'obtenir des instructions supplémentaires." },
	    { CLIInstallMsgID.PRODUCT_BANNER,
		    "Oracle Enterprise Manager {0}, version {1}.\n"
			    + "Copyright (c) 2012, {2} Oracle Corporation. Tous droits réservés." } };
}
