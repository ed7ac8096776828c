/*
 * Supplies the Italian text for the appliance procedure messages, under the same keys as the other
 * locale classes. ResourceBundle.getBundle loads this class for an Italian locale, and
 * ListResourceBundle builds its lookup from getContents on first access. A key that does not
 * appear here falls back to the parent bundle. The AMCT_COMPUTE_OUTPUT_MESSAGE texts hold a {0}
 * placeholder for the policy or database name and end with a newline.
 */
package oracle.sysman.am.br.pojo.rsc;

import java.util.ListResourceBundle;

/**
 * Relies on ListResourceBundle for lookup and fallback, and implements AmProcedureMsgID; it
 * defines only the table and getContents.
 */
public class AmProcedureMsg_it extends ListResourceBundle implements AmProcedureMsgID
{
	static final Object[][] contents = new Object[][] 
	{
		    {"AMCT_NAME", "Accoda task copia su supporto"},
		    {"AMCT_DESC", "Accoda i task copia su supporto di Recovery Appliance."},
		    {"AMCT_COMPUTE_COPY_TO_TAPE_NAME", "Accoda task copia su supporto"},
		    {"AMCT_COMPUTE_COPY_TO_TAPE_DESC", "Accoda un task copia su supporto di Recovery Appliance."},
		    {"AMCT_COMPUTE_OUTPUT_MESSAGE_PP", "Task copia su supporto accodato per il criterio di protezione {0}.\n"},
		    {"AMCT_COMPUTE_OUTPUT_MESSAGE_PDB", "Task copia su supporto accodato per il database protetto {0}.\n"},
		    
		    {"AM_ADD_PDB_NAME", "Aggiungi database protetto"},
		    {"AM_ADD_PDB_DESC", "Aggiunge un database protetto a Recovery Appliance."},
		    {"AM_ADD_PDB_COMPUTE_ADD_PDB_NAME", "Aggiungi database protetto"},
		    {"AM_ADD_PDB_COMPUTE_ADD_PDB_DESC", "Aggiunge un database protetto a Recovery Appliance."},

		    {"AM_EDIT_PDB_NAME", "Modifica propriet\u00e0 database protetto"},
		    {"AM_EDIT_PDB_DESC", "Modifica le propriet\u00e0 di un database protetto."},		    
		    {"AM_EDIT_PDB_COMPUTE_EDIT_PDB_NAME", "Modifica propriet\u00e0 database protetto"},
		    {"AM_EDIT_PDB_COMPUTE_EDIT_PDB_DESC", "Modifica le propriet\u00e0 di un database protetto."},
		    
		    {"AMREP_NAME", "Configura replica"},
		    {"AMREP_DESC", "Configura la replica per un'istanza Recovery Appliance a valle."},
		    
		    {"AMREP_GET_DOWNSTREAM_DB_INFO_NAME", "Informazioni su Recovery Appliance a valle"},
		    {"AMREP_GET_DOWNSTREAM_DB_INFO_DESC", "Consente di ottenere le informazioni di connessione e delle credenziali per l'istanza Recovery Appliance a valle."},
		    {"AMREP_GET_CONFIGURE_AM_NAME", "Configura replica"},
		    {"AMREP_GET_CONFIGURE_AM_DESC", "Configura l'istanza Recovery Appliance a monte per la replica all'istanza Recovery Appliance a valle."},
		    {"AMREP_GET_CONF_WALLET_NAME", "Configura Oracle Wallet"},
		    {"AMREP_GET_CONF_WALLET_DESC", "Configura Oracle Wallet per l'istanza Recovery Appliance a monte con l'identificativo necessario per la connessione all'istanza Recovery Appliance a valle."},
		    {"AMREP_CONF_REP_SERVER_NAME", "Configura parametri di replica"},
		    {"AMREP_CONF_REP_SERVER_DESC", "Configura i parametri di replica sull'istanza Recovery Appliance a monte."},
		    
		    {"DB_CREDS", "Credenziali database"},
		    {"DB_CREDS_DESC", "Consente di specificare le credenziali utente del database che verranno usate per la connessione al database."},
		    {"HOST_CREDS", "Credenziali host"},
		    {"HOST_CREDS_DESC", "Consente di specificare le credenziali di sistema operativo per l'utente proprietario dell'installazione database."},
		    
		    {"AM_REMOVE_PDB_NAME", "Rimuovi database protetto"},
		    {"AM_REMOVE_PDB_DESC", "Rimuove un database protetto."},
		    {"AM_REMOVE_PDB_COMPUTE_REMOVE_PDB_NAME", "Rimuovi database protetto"},
		    {"AM_REMOVE_PDB_COMPUTE_REMOVE_PDB_DESC", "Rimuove il database protetto."},
		    
		    {"CREATE_WALLET", "Crea wallet"},
		    {"CREATE_WALLET_DESC", "Crea un wallet sull'host a monte."},

		    {"AM", "Recovery Appliance"},
		    {"AM_APPLICATION", "Recovery Appliance"},
		    {"INVALID_ARGUMENTS_ERROR", "Argomento non valido."}
	    };
	
	/**
	 * Called lazily by the base class, which copies the rows into its own map on the first lookup.
	 */
	@Override
	public Object[][] getContents() 
	{
		// Returns the one static table that all instances share.
		return contents;
	}

}
