/*
 * German bundle, which getBundle selects when the default locale's language is German. It supplies
 * the same nine keys as CLIInstallMsg. The class extends ListResourceBundle directly, but
 * getBundle still links CLIInstallMsg as its parent. Any key missing here would therefore resolve
 * to the English text.
 */
package oracle.sysman.emCLI;

import java.util.ListResourceBundle;

/**
 * German resource bundle for the EM CLI Installer.
 */
public class CLIInstallMsg_de extends ListResourceBundle {
    /**
     * Returns the static array itself; ListResourceBundle reads it to build its key lookup.
     */
    public Object[][] getContents() {
	return contents;
    }

    /**
     * Placeholders {0}, {1} and {2} must keep the numbering used in the default bundle, because
     * callers pass arguments by position. For example, BAD_DIRECTORY_ERROR receives the directory
     * path as {0}.
     */
    static final Object[][] contents = {
	    {
		    CLIInstallMsgID.USAGE,
		    "Verwendung:\n"
			    + "\tjava -jar emcli<kit/advanced>.jar "
			    + "-install_dir=<emcli_home_dir>\n\n"
			    + "\t<emcli_home_dir> ist das Verzeichnis, in dem der\n"
			    + "\tEM CLI-Client installiert werden soll. Das Verzeichnis kann absolut oder relativ\n"
			    + "\tzu dem aktuellen Arbeitsverzeichnis des Aufrufers sein.\n"
			    + "\tDas Verzeichnis wird erstellt, wenn es nicht vorhanden ist." },
	    {
		    CLIInstallMsgID.COMMAND_SYNTAX_ERROR,
		    "Fehler in der Befehlssyntax. Wiederholen Sie den Vorgang "
			    + "mit der Befehlszeilenoption \"-install_dir\" zur Installation." },
	    { CLIInstallMsgID.BAD_DIRECTORY_ERROR,
		    "Fehler beim Festlegen des Verzeichnisses: {0}" },
	    { CLIInstallMsgID.INSTALL_FAILED_ERROR,
		    "Problem beim Installieren" },
	    { CLIInstallMsgID.FILE_CREATION_ERROR,
		    "Fehler beim Erstellen von Datei = {0}" },
	    { CLIInstallMsgID.FILE_DELETION_ERROR,
		    "Fehler beim Löschen von Datei = {0}." },
	    {
		    CLIInstallMsgID.CS_INSTALL_SUCCESS,
		    "Clientseitige EM CLI-Installation erfolgreich abgeschlossen.\n"
			    + "Führen Sie \"emcli help setup\" aus dem EM CLI-Home (dem Verzeichnis, in dem Sie EM CLI installiert haben) "
			    + "aus, wenn Sie weitere Anweisungen benötigen." },
	    {
		    CLIInstallMsgID.CS_INSTALL_SUCCESS_ADVANCED,
		    "Erweiterte EM CLI-Installation erfolgreich abgeschlossen.\n"
			    + "Führen Sie \"emcli help sync\" aus dem EM CLI-Home (dem Verzeichnis, in dem Sie EM CLI installiert haben) "
			    + "aus, wenn Sie weitere Anweisungen benötigen." },
	    { CLIInstallMsgID.PRODUCT_BANNER,
		    "Oracle Enterprise Manager {0} Release {1}.\n"
			    + "Copyright (c) 2012, "
			    + "{2} Oracle Corporation. "
			    + "All rights reserved. "
			    + "Alle Rechte vorbehalten." } };
}
