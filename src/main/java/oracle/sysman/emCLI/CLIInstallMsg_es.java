/*
 * Spanish bundle, which getBundle selects for a Spanish default locale. It holds the same nine
 * message keys as CLIInstallMsg, and any key missing here falls back to that parent bundle.
 */
package oracle.sysman.emCLI;

import java.util.ListResourceBundle;

/**
 * Spanish resource bundle for the EM CLI Installer.
 */
public class CLIInstallMsg_es extends ListResourceBundle {
    /**
     * Returns the static array that ListResourceBundle reads to build its lookup.
     */
    public Object[][] getContents() {
	return contents;
    }

    /**
     * USAGE renames the directory placeholder to <dir_raíz_emcli>. The option text -install_dir
     * must stay unchanged, because completeInstall compares it exactly. The banner keeps {0}, {1}
     * and {2} in the same roles as the default bundle.
     */
    static final Object[][] contents = {
	    { CLIInstallMsgID.USAGE,
		    "Sintaxis:\n" + "\tjava -jar emcli<kit/advanced>.jar "
			    + "-install_dir=<dir_raíz_emcli>\n\n"
			    + "\t<dir_raíz_emcli> es el directorio en el que se va a instalar\n"
			    + "\tel cliente EM CLI. El directorio puede ser absoluto o relativo\n"
			    + "\tal directorio de trabajo actual del emisor de la llamada.\n"
			    + "\tEl directorio se crea si no existe." },
	    {
		    CLIInstallMsgID.COMMAND_SYNTAX_ERROR,
		    "Error de sintaxis de comando. Vuelva a intentarlo "
			    + "con la opción de la línea de comandos \"-install_dir\" para la instalación." },
	    { CLIInstallMsgID.BAD_DIRECTORY_ERROR,
		    "Error al establecer el directorio: {0}" },
	    { CLIInstallMsgID.INSTALL_FAILED_ERROR,
		    "Problema al instalar." },
	    { CLIInstallMsgID.FILE_CREATION_ERROR,
		    "Error al crear el archivo = {0}" },
	    { CLIInstallMsgID.FILE_DELETION_ERROR,
		    "Error al suprimir el archivo = {0}" },
	    { CLIInstallMsgID.CS_INSTALL_SUCCESS,
		    "La instalación de EM CLI del cliente se ha realizado correctamente.\n"
			    + "Ejecute \"emcli help setup\" desde el directorio raíz de EM CLI (el directorio en el que "
			    + "ha instalado EM CLI) " + "para obtener más instrucciones." },
	    { CLIInstallMsgID.CS_INSTALL_SUCCESS_ADVANCED,
	    		"La instalación de EM CLI Advanced se ha realizado correctamente.\n"
	    			    + "Ejecute \"emcli help sync\" desde el directorio raíz de EM CLI (el directorio en el que "
	    			    + "ha instalado EM CLI) " + "para obtener más instrucciones." },
	    { CLIInstallMsgID.PRODUCT_BANNER,
		    "Oracle Enterprise Manager {0} "
			    + "Versión {1}.\n" + "Copyright (c) 2012, {2} Oracle Corporation. Todos los Derechos Reservados." } };
}
