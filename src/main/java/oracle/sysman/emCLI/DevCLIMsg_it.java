/*
 * Provides the Italian texts for the EM CLI development verbs as key/value pairs, which
 * ResourceBundle hands out for an Italian locale. The summary and usage entries describe each
 * verb's options. The error entries, some with {0} and {1} placeholders for a target's name and
 * type, report failed checks and parse errors. The keys line up with the Spanish and French
 * bundles, so a single key reaches the right wording in each language. Unknown keys are resolved
 * by the parent bundle.
 */
package oracle.sysman.emCLI;

import java.util.ListResourceBundle;

/**
 * The _it suffix lets ResourceBundle.getBundle pick this class for an Italian locale when
 * DevCLIMsg is requested, so the name must keep that form in this package.
 */
public class DevCLIMsg_it extends ListResourceBundle
{
	/**
	 * Every row needs a non-null String key and a non-null value, and ListResourceBundle loads
	 * them into its own table the first time any key is read. The doubled quotes in "l''utente"
	 * and "l''analisi" give one apostrophe once the text passes through java.text.MessageFormat.
	 * The get_metric_values usage joins target type, target name, metric name and then column
	 * names with semicolons. Its -last value combines a number with m, h or d, for example 5d, to
	 * give five days.
	 */
	static final Object[][] contents = { 
		{  "DEV_HELP_GROUP",  "Verbi di sviluppo EM CLI"  }, 

		{  "LOCALPING_SUMMARY", "		  -- Verifica che il client EM CLI sia in funzione"  }, 
		{  "LOCALPING_USAGE", 	"  emcli local_ping\n\n  Descrizione:\n    verifica che il client EM CLI sia in funzione.\n"  }, 

		{  "REMOTEPING_SUMMARY", "	  -- Verifica che il client EM CLI sia in grado di contattare il Management Server di Enterprise Manager"  }, 
		{  "REMOTEPING_USAGE", 	 "  emcli remote_ping\n\n  Descrizione:\n    verifica che il client EM CLI sia in grado di contattare il Management Server di Enterprise Manager.\n"  }, 

		{  "GET_METRIC_VALUES_SUMMARY", "	  -- esegue una query sui dati della metrica nel repository"  },
		{  "GET_METRIC_VALUES_USAGE", 	"  emcli get_metric_values\n"
                                                +"        -columns=\"tt;tn;mn;c1;c2;...\"\n"
                                                +"        [-granularity=\"raw,hour,day\" (il valore predefinito è raw)]\n"
                                                +"        [-last=\"#<m|h|d>\" (il valore predefinito è 1h)]\n\n"
                                                +"  Descrizione:\n"
                                                +"    Esegue una query sui dati della metrica nel repository.\n\n"
                                                +"  Opzioni:\n"
                                                +"    -columns\n"
                                                +"        tt è il tipo di destinazione, tn è il nome della destinazione, mn è il nome della metrica\n"
                                                +"        c1,c2,... sono nomi di colonna per il nome della metrica specificato.\n"
                                                +"    -granularity\n"
                                                +"        Specifica la tabella di rollup da cui provengono i dati.\n"
                                                +"    -last\n"
                                                +"        Specifica il periodo di tempo nel quale viene eseguita la query sui dati.\n"
                                                +"        Il flag last viene utilizzato insieme al\n"
                                                +"        flag granularity, pertanto -granularity=\"day\" -last=\"5d\"\n"
                                                +"        restituisce gli ultimi 5 giorni di esempi di aggregazione.\n"  
		}, 

		{  "GET_CURRENT_USER_SUMMARY", "	  -- recupera il nome utente EM corrente"  }, 
		{  "GET_CURRENT_USER_USAGE", 	"  emcli get_current_user\n\n"
						+"  Descrizione:\n"
						+"    Recupera il nome utente EM corrente.\n\n"
						+"  Opzioni:\n\n"
						+"  Output:\n"
						+"      NomeUtente\n"  
		}, 

			{  "GET_CREDENTIAL_SUMMARY", "	  -- recupera le credenziali per un utente specificato"  }, 
		{  "GET_CREDENTIAL_USAGE", 	"  emcli get_credential\n"
						+"        -target_type=\"ttype\"\n"
						+"        [-target_name=\"tname\"]\n"
						+"        -credential_set=\"cred_set\"\n"
						+"        [-user=\"user\"]\n"
						+"        [-udm=\"uname\"]\n\n"
						+"  Descrizione:\n"
						+"    Recupera le credenziali preferenziali per gli utenti specificati.\n\n"
						+"  Opzioni:\n"
						+"    -target_type\n"
						+"        Tipo di destinazione.\n"
						+"    -target_name\n"
						+"        Nome della destinazione. Omettere questo argomento per impostare le credenziali preferenziali enterprise.\n"
						+"    -credential_set\n"
						+"        Set di credenziali interessato.\n"
						+"    -user\n"
						+"        Utente Enterprise Manager le cui credenziali sono interessate.\n"
						+"        Se non viene specificato, verranno interessate le credenziali dell'utente corrente.\n"
						+"    -udm\n"
						+"        Nome della metrica definita dall'utente. Specificare il nome della destinazione.\n\n"
						+"  Esempio 1:\n\n"
						+"    emcli get_credential\n"
						+"          -target_type=oracle_database\n"
						+"          -target_name=myDB\n"
						+"          -credential_set=DBCredsNormal\n"
						+"          -user=admin1\n"
		}, 

		{  	"DUMMY_USAGE" ,		"uso del verbo fittizio" },
		{  	"DUMMY_USAGE_2" ,	"uso del verbo fittizio 2 " },
		{  	"DUMMY_SUMMARY" ,   " riepilogo verbo fittizio. Nessuna azione. " },
		{  	"DUMMY_SUMMARY_2" , "Presente solo a scopo di test" },
		
	    
	    {   "TARGET_DOES_NOT_EXIST_ERR" ,     "Errore: non esiste nessuna destinazione denominata \"{0}\" di tipo \"{1}\"" } , 
		{   "OPERATOR_PRIV_ERR" ,     "Errore: l''utente deve disporre del privilegio OPERATOR sulla destinazione \"{0}\" di tipo \"{1}\"" } ,
		{   "CLI-15001" ,     "Errore di sintassi: la combinazione di nome destinazione, tipo di destinazione e nome metrica è specificata più volte: {0}" } ,
		{   "CLI-15002" ,     "Errore di sintassi: impossibile eseguire l''analisi della colonna: {0}" } ,
		{   "CLI-15003" ,     "Errore di sintassi: il valore last deve essere nel formato <numero intero><m|h|d>" } ,
		{   "CLI-15004" ,     "Errore di sintassi: il valore last deve essere un numero intero" } ,
		{   "CLI-15005" ,     "Errore di sintassi: il valore last deve essere un numero intero maggiore di zero" } ,
		{   "CLI-15006" ,     "Errore di sintassi: specificata granularità non valida" } ,
		
		 
	
		};


	/**
	 * ListResourceBundle takes its pairs from this method, so any key the Italian locale should
	 * answer must be in the returned table, or the parent bundle is used.
	 */
	@Override
	public Object[][] getContents() 
	{
		// The shared static table is returned as is, so all instances of this bundle read the same
		// rows.
		return contents;
	}

}
