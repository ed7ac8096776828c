/*
 * Italian translations of the agent installer's messages as key/pattern pairs, chosen by
 * ResourceBundle when the default locale resolves to Italian. Placeholders {0} and {1} receive
 * arguments when the text is formatted. getResBundle resolves the base InstallerResourceBundleMsg
 * family against the JVM default locale, so the bundle it returns need not be this Italian table.
 */
package oracle.sysman.agent.installer.resource;

import java.util.ListResourceBundle;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Found through the _it suffix on the base name. Keys it lacks fall through to parent bundles in
 * the chain getBundle assembles.
 */
public class InstallerResourceBundleMsg_it extends ListResourceBundle
{
	/**
	 * Lazily set by getResBundle and private to this class. The French class keeps its own
	 * separate copy under the same name.
	 */
	static ResourceBundle ms_rbBundle = null;
	
	/**
	 * Derived from the base class literal so the lookup name matches the family's real fully
	 * qualified name.
	 */
	private static final String BASE_RESOURCE_CLASS =
		InstallerResourceBundleMsg.class.getName();
	
	/**
	 * Rows are {key, Italian text} and use the same keys as the other locale classes. Where a
	 * pattern has arguments, apostrophes are doubled ('') so MessageFormat prints one literal
	 * quote. Plain texts without arguments keep a single apostrophe.
	 */
	static final Object[][] resources = {
		{ "INV_LOC", "La posizione dell''inventario passata dall''utente è \"{0}\"."},
		{ "INV_ERR", "ERRORE: posizione inventario {0} non creata. Verificare se l''autorizzazione di scrittura esiste per la directory principale."},
		{ "INV_ERR1", "ERRORE: posizione inventario: {0} non scrivibile."},
		{ "INV_ERR2", "ERRORE: il file di riferimento dell''inventario {0} non dispone delle autorizzazioni di lettura."},
		{ "INV_ERR3", "La posizione dell'inventario non è stata passata dall'utente o non esiste per impostazione predefinita"},
		{ "INV_ERR4", "Posizione inventario {0} indicata dalla posizione puntatore inventario: {1} inesistente."},
		{ "INV_ERR5", "ERRORE: posizione inventario {0} non creata. Verificare se l''autorizzazione di scrittura esiste per la directory principale."},
		{ "INV_ERR6", "ERRORE: posizione inventario: {0} indicata dalla posizione puntatore inventario: {1} non scrivibile."},
		{ "VALID_OMS", "ERRORE: OMS_HOST non può essere nullo."},
		{ "VALID_OMS1", "ERRORE: EM_UPLOAD_PORT non può essere nullo."},
		{ "VALID_OMS2", "ERRORE: EM_UPLOAD_PORT deve essere un valore numerico."},
		{ "VALID_OMS3", "Stato restituito: {0}"},
		{ "VALID_OMS4", "Error: There may be a communication issue between the OMS host and Agent host, or the specified OMS_HOST and EM_UPLOAD_PORT parameters are invalid. For troubleshooting, refer to MOS note 3083071.1 for more details."},
		{ "VALID_OMS5", "AVVERTENZA: se si forza la configurazione dell'agente quando l'OMS non è disponibile, l'agente verrà configurato per l'uso della comunicazione HTTP (non protetta). Per stabilire correttamente una comunicazione HTTPS protetta tra l'agente e l'OMS, è necessario proteggere l'agente quando l'OMS diventa disponibile."},
		{ "VALID_OMS6", "Il valore EM_UPLOAD_PORT passato non corrisponde a una porta protetta. Passare AGENT_REGISTRATION_PASSWORD o s_encrSecurePwd."},
		{ "VALID_OMS7", "Convalida host e porta oms con URL: {0}"},
		{ "VALID_OMS8", "Stato restituito in blocco http: {0}"},
		{ "GEN_INFO", "La directory base agente è: {0}"},
		{ "GEN_INFO1", "La home dell''agente è: {0}"},
		{ "GEN_INFO2", "La home sbin è: {0}"},
		{ "GEN_INFO3", "La posizione dei log è: {0}"},
		{ "ORAHOME_ERR", "ERRORE: la Oracle home non è un valore valido. runInstaller non esiste."},
		{ "GEN_INFO4", "\nEsecuzione dei prerequisiti di installazione dell'agente in corso..."},
		{ "GEN_INFO5", "Esecuzione del comando {0}"},
		{ "INSTALL_ERR", "ERRORE: esecuzione dei prerequisiti di installazione dell'agente non riuscita"},
		{ "GEN_INFO6", "\nEsecuzione dei prerequisiti di installazione dell'agente completati"},
		{ "GEN_INFO7", "Impostazione della proprietà di sistema CUSTOM_INVENTORY su {0}"},
		{ "GEN_INFO8", "\nDuplicazione della home dell'agente in corso..."},
		{ "INSTALL_ERR1", "ERRORE: duplicazione agente non riuscita"},
		{ "GEN_INFO9", "Duplicazione della home agente riuscita"},
		{ "GEN_INFO10", "\nCollegamento della home sbin in corso..."},
		{ "INSTALL_ERR2", "ERRORE: collegamento home della home sbin non riuscito."},
		{ "GEN_INFO11", "Collegamento home per la home sbin riuscito."},
		{ "GEN_INFO12", "\nAggiornamento delle dipendenze home in corso..."},
		{ "INSTALL_ERR3", "ERRORE: aggiornamento dipendenza home non riuscito."},
		{ "GEN_INFO13", "Aggiornamento dipendenza home riuscito."},
		{ "GEN_INFO14", "\nApplicazione di patch singole in corso..."},
		{ "INSTALL_ERR4", "ERRORE: applicazione patch singola non riuscita"},
		{ "GEN_INFO15", "Applicazione patch singola riuscita"},
		{ "GEN_INFO16", "\nEsecuzione della configurazione dell'agente in corso...."},
		{ "INSTALL_ERR5", "ERRORE: configurazione agente non riuscita"},
		{ "GEN_INFO17", "Configurazione agente riuscita"},
		{ "GEN_INFO18", "Installazione agente riuscita"},
		{ "GEN_INFO19", "\nGli script di configurazione riportati di seguito devono essere eseguiti come utente \"root\".\n#!/bin/sh\n#Script root da eseguire\n {0}\n"},
		{ "GEN_INFO20", "Per eseguire gli script di configurazione:\n1. Aprire una finestra di terminale\n2. Eseguire il login come \"root\"\n3. Eseguire gli script"},
		{ "GEN_INFO21", "Distribuzione agente completata"},
		{ "INSTALL_ERR6", "ERRORE: distribuzione agente non riuscita"},
	};  
	
	/**
	 * The array ListResourceBundle reads to answer getString and getObject for this locale.
	 */
	protected Object[][] getContents()
	{
		return resources;
	}
	
	/**
	 * Checks the cache first, then tries the default locale, then English. For an it_IT default,
	 * the candidate names run from _it_IT to _it, which matches this class.
	 */
	public static ResourceBundle getResBundle()
	{
		// Nothing is stored on failure, so a null cache makes the next call attempt the lookup
		// again.
		if(ms_rbBundle != null)
			return ms_rbBundle;
		
		try
		{     
			ms_rbBundle = ResourceBundle.getBundle(BASE_RESOURCE_CLASS, Locale.getDefault());
		}    
		catch(Exception e)
		{     
			// English fallback used only when the default-locale lookup throws.
			try
			{ms_rbBundle = ResourceBundle.getBundle(BASE_RESOURCE_CLASS, Locale.ENGLISH);}     
			catch(Exception e1)
			{ms_rbBundle = null;}   
		}    
		
		// Either a loaded bundle or null after both attempts fail, so callers need a null check.
		return ms_rbBundle;  
	}
}
