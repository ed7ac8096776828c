/*
 * Supplies the German text for the appliance procedure messages. ResourceBundle.getBundle picks
 * this class when a German locale is asked for, and ListResourceBundle calls getContents to build
 * its key lookup from the table below. The keys are the same in each locale class, and a key
 * missing here is looked up in the parent bundle instead. The values are step names, step
 * descriptions, credential prompts, an error label, and two output messages whose {0} takes the
 * policy or database name.
 */
package oracle.sysman.am.br.pojo.rsc;

import java.util.ListResourceBundle;

/**
 * Only getContents is overridden; the lookup by key, the key listing and the fallback to a parent
 * bundle all come from ListResourceBundle.
 */
public class AmProcedureMsg_de extends ListResourceBundle implements AmProcedureMsgID
{
	static final Object[][] contents = new Object[][] 
	{
		    {"AMCT_NAME", "\"Auf Medien kopieren\"-Aufgaben in Queue stellen"},
		    {"AMCT_DESC", "Stellen Sie \"Auf Medien kopieren\"-Aufgaben der Recovery Appliance in die Queue."},
		    {"AMCT_COMPUTE_COPY_TO_TAPE_NAME", "\"Auf Medien kopieren\"-Aufgabe in Queue stellen"},
		    {"AMCT_COMPUTE_COPY_TO_TAPE_DESC", "Stellen Sie eine \"Auf Medien kopieren\"-Aufgabe der Recovery Appliance in die Queue."},
		    {"AMCT_COMPUTE_OUTPUT_MESSAGE_PP", "Eine \"Auf Medien kopieren\"-Aufgabe wurde f\u00fcr Schutz-Policy {0} in die Queue gestellt.\n"},
		    {"AMCT_COMPUTE_OUTPUT_MESSAGE_PDB", "Eine \"Auf Medien kopieren\"-Aufgabe wurde f\u00fcr die gesch\u00fctzte Datenbank {0} in die Queue gestellt.\n"},
		    
		    {"AM_ADD_PDB_NAME", "Gesch\u00fctzte Datenbank hinzuf\u00fcgen"},
		    {"AM_ADD_PDB_DESC", "F\u00fcgen Sie eine gesch\u00fctzte Datenbank zur Recovery Appliance hinzu."},
		    {"AM_ADD_PDB_COMPUTE_ADD_PDB_NAME", "Gesch\u00fctzte Datenbank hinzuf\u00fcgen"},
		    {"AM_ADD_PDB_COMPUTE_ADD_PDB_DESC", "F\u00fcgen Sie eine gesch\u00fctzte Datenbank zur Recovery Appliance hinzu."},
		    
		    {"AM_EDIT_PDB_NAME", "Eigenschaften der gesch\u00fctzten Datenbank \u00e4ndern"},
		    {"AM_EDIT_PDB_DESC", "\u00c4ndern Sie die Eigenschaften einer gesch\u00fctzten Datenbank."},
		    {"AM_EDIT_PDB_COMPUTE_EDIT_PDB_NAME", "Eigenschaften der gesch\u00fctzten Datenbank \u00e4ndern"},
		    {"AM_EDIT_PDB_COMPUTE_EDIT_PDB_DESC", "\u00c4ndern Sie die Eigenschaften einer gesch\u00fctzten Datenbank."},
		    
		    {"AMREP_NAME", "Replikation konfigurieren"},
		    {"AMREP_DESC", "Konfigurieren Sie eine Replikation auf eine Downstream-Recovery Appliance."},
		    
		    {"AMREP_GET_DOWNSTREAM_DB_INFO_NAME", "Informationen der Downstream-Recovery Appliance"},
		    {"AMREP_GET_DOWNSTREAM_DB_INFO_DESC", "Rufen Sie die Verbindungszeichenfolge und die Zugangsdaten f\u00fcr die Downstream-Recovery Appliance ab."},
		    {"AMREP_GET_CONFIGURE_AM_NAME", "Replikation konfigurieren"},
		    {"AMREP_GET_CONFIGURE_AM_DESC", "Konfigurieren Sie die Upstream-Recovery Appliance so, dass sie auf der Downstream-Recovery Appliance repliziert wird."},
		    {"AMREP_GET_CONF_WALLET_NAME", "Oracle Wallet konfigurieren"},
		    {"AMREP_GET_CONF_WALLET_DESC", "Konfigurieren Sie das Oracle Wallet f\u00fcr die Upstream-Recovery Appliance mit der ID, die zur Verbindung mit der Downstream-Recovery Appliance erforderlich ist."},
		    {"AMREP_CONF_REP_SERVER_NAME", "Replikationsparameter konfigurieren"},
		    {"AMREP_CONF_REP_SERVER_DESC", "Konfigurieren Sie die Replikationsparameter auf der Upstream-Recovery Appliance."},

		    {"DB_CREDS", "Datenbankzugangsdaten"},
		    {"DB_CREDS_DESC", "Geben Sie Zugangsdaten f\u00fcr den Datenbankbenutzer an, die f\u00fcr die Verbindung zu der Datenbank verwendet werden."},
		    {"HOST_CREDS", "Hostzugangsdaten"},
		    {"HOST_CREDS_DESC", "Geben Sie die Betriebssystemzugangsdaten f\u00fcr den Benutzer an, der Eigent\u00fcmer der Datenbankinstallation ist."},
		    
		    {"AM_REMOVE_PDB_NAME", "Gesch\u00fctzte Datenbank entfernen"},
		    {"AM_REMOVE_PDB_DESC", "Entfernen Sie eine gesch\u00fctzte Datenbank."},
		    {"AM_REMOVE_PDB_COMPUTE_REMOVE_PDB_NAME", "Gesch\u00fctzte Datenbank entfernen"},
		    {"AM_REMOVE_PDB_COMPUTE_REMOVE_PDB_DESC", "Entfernt die gesch\u00fctzte Datenbank."},
		    
		    {"CREATE_WALLET", "Wallet erstellen"},
		    {"CREATE_WALLET_DESC", "Erstellen Sie ein Wallet auf dem Upstream-Host."},

		    {"AM", "Recovery Appliance"},
		    {"AM_APPLICATION", "Recovery Appliance"},
		    {"INVALID_ARGUMENTS_ERROR", "Ung\u00fcltiges Argument"}
	 
	};
	
	/**
	 * ListResourceBundle calls this lazily, on the first lookup or key listing for a bundle
	 * instance, and copies the rows into its own map. Later lookups read that map, not this array.
	 */
	@Override
	public Object[][] getContents() 
	{
		// Returns the static table itself, so every instance of this class hands back the same
		// rows.
		return contents;
	}

}
