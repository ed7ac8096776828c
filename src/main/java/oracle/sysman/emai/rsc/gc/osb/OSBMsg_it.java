/*
 * Supplies the Italian text for the Service Bus monitoring pages as key-to-string pairs that
 * Java's ResourceBundle machinery loads. The static contents table holds every pair, and
 * getContents hands that table to ListResourceBundle. ListResourceBundle then builds its key
 * lookup from it the first time a key is asked for. Callers never read the table directly; they
 * ask the bundle for a key such as "HOME_TAB" and get back the matching Italian string. Keys
 * missing here are looked up in the parent bundle, if one exists.
 */
package oracle.sysman.emai.rsc.gc.osb;

import java.util.ListResourceBundle;

/**
 * The "_it" suffix on the class name is how ResourceBundle.getBundle matches this bundle to an
 * Italian locale for the base name OSBMsg in this package. The class must stay public and keep a
 * public no-argument constructor, here the default one, so the lookup can create it by reflection.
 * Adding a key here without adding it to the base bundle makes it reachable only for Italian
 * locales, because fallback runs from this bundle to its parent and never the other way.
 */
public class OSBMsg_it extends ListResourceBundle{  
 
/**
 * Each inner row is a two-element pair: a String key and its localized value. ListResourceBundle
 * throws NullPointerException while building its lookup if any key or value is null, so every row
 * needs both entries non-null. Rows go into a hash map in order, so if a key appeared twice the
 * later row would win silently. Values that hold markers such as {0} or {1} are patterns whose
 * numbered slots the calling code fills in. This bundle returns them unchanged, with the braces
 * still in place. The long HTML value near the end is joined at compile time into one string
 * constant, so it is looked up as a single value.
 */
static final Object[][] contents=
                {
                        {"HOME_TAB", "Home"},
                        {"SUMMARY", "Riepilogo"},
                        {"MESH_RESTIME_THROUGHPUT", "Throughput"},
                        {"SERVICE_TABLE", "Servizi"},
                        {"OSB_SERVICE_TABLE", "Servizi"},
                        {"EM_SYSTEM_DETAILS", "Sistema Enterprise Manager"},
                        {"AVAILABILITY_LABEL", "Disponibilità (%)"},
                        {"VERSION", "Versione"},
                        {"LAST_COLL_TIME_LABEL", "Ora ultima raccolta"},
                        {"ORACLE_WEB_DOMAIN_LABEL", "Dominio WebLogic"},
                        {"PROXY_SVC_STATUS_LABEL", "Servizi proxy"},
                        {"BUSINESS_SVC_STATUS_LABEL", "Servizi business"},
                        {"HOME_SERVICE_TABLE", "Primi 10 servizi proxy"},
                        {"GENERAL", "Generale"},
                        {"SERVICE_DETAILS", "Dettagli servizio"},
                        {"PROJECT_LABEL", "Progetto"},
                        {"SERVICE_TYPE", "Tipo di servizio"}, 
                        {"CREATED_USER", "Utente creato"},
                        {"EM_SERVICE", "Servizio Enterprise Manager"},
                        {"REFERENCES", "Riferimenti"}, 
                        {"OPERATIONS", "Operazioni"},
                        {"FLOW_COMPONENTS", "Componenti flusso"},
                        {"SERVICE_NAME", "Nome servizio"},
                        {"TYPE", "Tipo"},   
                        {"PRJ", "Progetto"},
                        {"STATUS", "Stato"},
                        {"MSGS", "Messaggi (al minuto)"},
                        {"AVG_RESPONSE_TIME", "Tempo medio di risposta (ms)"},
                        {"WEB_SECURITY_VIOLATION", "Violazioni Web Service (al minuto)"},
                        {"ERRORS", "Errori (al minuto)"}, 
                        {"SERVICES", "Servizi"}, 
                        {"SEARCH", "Ricerca"}, 
                        {"OSB_EMPTY_TABLE_MSG", "Impossibile trovare i dati Service Bus"},
                        {"SOA_EMPTY_TABLE_MSG", "Impossibile trovare i dati della mappa cromatica del composto"},
                        {"OSB_REFERENCE_NAME", "Nome"},
                        {"RESOURCE_TYPE", "Tipo di risorsa"},
                        {"RESOURCE_NAME", "Nome"},
                        {"PROTOCOL", "Protocollo"},
                        {"LOAD_BALANCING_ALGORITHM", "Algoritmo di bilanciamento del carico"},
                        {"WEIGHT", "Priorità"},
                        {"END_POINT_URI", "URI endpoint"},
                        {"PATH", "Percorso"},
                        {"WSO", "Operazioni"},
                        {"WSO_COLUMN1", "Nome"},
                        {"WSO_COLUMN2", "Tempo medio di risposta (ms)"},
                        {"WSO_COLUMN3", "Messaggi (al minuto)"},
                        {"WSO_COLUMN4", "Errori (al minuto)"},
                        {"FC_COLUMN1", "Nome"},
                        {"FC_COLUMN2", "Tempo medio di risposta (ms)"},
                        {"FC_COLUMN3", "Messaggi (al minuto)"},
                        {"FC_COLUMN4", "Errori (al minuto)"},
                        {"URI_COLUMN1", "Nome"},
                        {"URI_COLUMN2", "Tempo medio di risposta (ms)"},
                        {"URI_COLUMN3", "Messaggi (al minuto)"},
                        {"URI_COLUMN4", "Errori (al minuto)"},
                        {"SERVICE_HOME", "Home servizio"},
                        {"TOP_10_PROXY_SVCS", "Primi 10 servizi proxy"},
                        {"OSB_PROJECT_NAME", "Nome progetto"},
                        {"OSB_SERVICE_NAME", "Nome servizio"},
                        {"TGT_NAME", "Nome destinazione"},
                        {"DEFAULT_SELECT", "Seleziona"},
                        {"ROW_COUNT", "Conteggio righe"},
                        {"SELECT_ALL", "Tutti"},
                        {"SELECT_PROXY_SVC", "Servizi proxy"},
                        {"SELECT_BUSINESS_SVC", "Servizi business"},
                        {"PIPELINE_SVC", "Pipeline"},
                        {"SPLIT_JOIN_SVC", "Split-Join"},
                        {"THROUGHPUT_CHECK", "Messaggi (al minuto) > "},
                        {"ERROR_RATE_CHECK", "Errori (al minuto) > "},
                        {"THROUGHPUT_CHECK1", "Messaggi (al minuto) < "},
                        {"ERROR_RATE_CHECK1", "Errori (al minuto) < "},
                        {"GRAPHICAL_VIEW", "Vista grafica"},
                        {"CREATED_TIME", "Ora di creazione"},
                        {"LAST_MODIFIED_USER", "Utente ultima modifica"},
                        {"LAST_MODIFIED_TIME", "Ora ultima modifica"},
                        {"SERVICE_STATUS", "Stato servizio"},
                        {"OSB_CONSOLE_LINK", "Console di Service Bus"},
                        {"NEW_BROWSER_IMG_DESC", "Apre una nuova finestra del browser"},
                        {"CRITICAL_METRICS", "Metriche critiche"},
                        {"ACTIONS", "Azioni"},
                        {"BINDINGS_SOAP_TEST", "Aggiungi test beacon WS"},
                        {"PUBLISH_TO_UDDI", "Pubblica su UDDI"},
                        {"WEB_SERVICES_TEST", "Test dei Web Service"},
                        {"REFERENCES_SHOW_WSDL", "Mostra WSDL"},
                        {"CREATE_AGG_SERVICE", "Crea servizio aggregato"},
                        {"METRIC_AGG_PERIOD", "Periodo di aggregazione metriche"},
                        {"LAST_COLLECTED", "Ultima raccolta"},
                        {"ONE_DAY", "1 giorno"},
                        {"OSB_SERVICE_CONSOLE", "Console di Service Bus"},
                        {"DATA_SINCE", "Dati da: ultima raccolta"},
                        {"UNAVAILABLE", "Non disponibile"},
                        {"WSDL_URL", "URL WSDL"},
                        {"END_POINT_URL", "URL endpoint"},
                        {"CREATE_SVC_FAILED_MSG", "Creazione del servizio non riuscita"},
                        {"CREATE_SVC_FAILED_COZ_SERVICE_NAME_EXIST", "Un servizio con il nome specificato esiste già. Immettere un altro nome servizio."},
                        {"CREATE_AGGSVC_FAILED_COZ_SOME_UNKNOWN_ERROR", "Rilevato errore sconosciuto durante la creazione del servizio aggregato. Vedere i log per ulteriori dettagli."},
                        {"CREATE_AGGSVC_FAILED_COZ_SERVICE_NAME_EXIST", "Un servizio con il nome specificato esiste già. Immettere un altro nome servizio aggregato."},
                        {"CREATE_SERVICE_SUCCESS_MSG_DETAILS", "Creazione del servizio \"{0}\" riuscita"},
                        {"SVC_EXISTS_MSG_DETAILS", "Il servizio \"{0}\" è già stato creato per questa destinazione Service Bus"},
                        {"AGG_SVC_EXISTS_MSG_DETAILS", "Il servizio \"{0}\" è già stato creato per questa destinazione Service Bus"},
                        {"AGG_SVC_EXISTS_MSG", "Il servizio esiste già"},
                        {"INFRA_SVC_DOES_NOT_EXISTS_MSG_DETAILS", "Operazione di creazione del servizio non riuscita poiché mancano un sistema e un servizio Infrastructure. Creare un servizio per la destinazione OSB e riprovare."},
                        {"SOAP_TEST_CREATION_CANCELLED_MSG_DETAILS", "Convalida di Aggiungi test beacon WS non riuscita. Nessun servizio aggregato disponibile associato a questo servizio proxy Service Bus. Creare un servizio aggregato e riprovare."},
                        {"SOAP_TEST_CREATION_CANCELLED_MSG", "Creazione del test beacon WS non riuscita. Controllare i log per ulteriori dettagli."},
                        {"CLIENT_SERVICE", "Servizio client"},
                        {"UP", "Attivo"},
                        {"DOWN", "Inattivo"},
                        {"CREATE_AGG_SERVICE_SUCCESS_MSG_DETAILS", "Creazione del servizio aggregato \"{0}\" riuscita"},
                        {"CREATE_AGG_SERVICE_SUCCESS_MSG", "Creazione del servizio riuscita"},
                        {"PROXY_SVC_LABEL", "Servizio proxy"},
                        {"BUSINESS_SVC_LABEL", "Servizio business"},
                        {"PIPELINE_SVC_LABEL", "Pipeline"},
                        {"SPLITJOIN_SVC_LABEL", "Split-Join"},
                        
                        {"HOME_BREADCRUMB1", "Home di Service Bus ({0})"},
                        {"SERVICE_HOME_BREADCRUMB1", "Home servizio ({0})"},
                        {"HOME_BREADCRUMB", "Home di Service Bus"},
                        {"SERVICE_HOME_BREADCRUMB", "Home servizio"},
                        {"NAME", "Nome"},
                        {"SHOW_ALL", "Mostra tutto"},
                        {"SOAP_TEST_ADD_MSG_NEW", "Il servizio di disponibilità \"{0}\" è stato creato e il test SOAP \"{1}\" è stato aggiunto a tale servizio"},
                        {"SOAP_TEST_ADD_MSG_EXISTING", "Aggiunta del test SOAP \"{0}\" al servizio di disponibilità riuscita"},
                        {"SOAP_TEST_DUPLICATION_MSG", "Il test SOAP \"{0}\" è stato già aggiunto al servizio di disponibilità. Provare a creare un test con un altro nome."},
                        {"PERFORMANCE", "Prestazioni"},
                        {"SERVPERF", "Riepilogo prestazioni"},
                        {"TOP_FIVE_PROXY_SERVICES", "Primi 5 servizi proxy"},
                        {"TOP_FIVE_BUSINESS_SERVICES", "Primi 5 servizi business"},
                        {"OSB_LOGS_MENU", "Visualizza messaggi di log"},
                        {"ADMINSTER", "Amministra (console di Service Bus)"},  
                        {"OSB", "Service Bus"},
                        {"CONFIRMATION", "Conferma"},
                        {"WARNING", "Avvertenza"},  
                        {"ERROR", "Errore"},
                        {"NA", "n/a"},
                        {"FMW_CONSOLE_LINK", "Fusion Middleware Control"},
                        {"COLL_SETTING_WARN_MSG", "Dati della pagina mancanti poiché le metriche necessarie non sono state raccolte. Abilitare la raccolta delle metriche passando alla pagina 'Impostazioni metrica e raccolta' dalle opzioni di menu."},
                        {"SEA_VALIDATION_ERR", "Errore di convalida dei parametri di ricerca"},
                        {"MPM_VALIDATION_ERR1", "Il valore di 'Messaggi (al minuto)' deve essere maggiore di 0."},
                        {"MPM_VALIDATION_ERR2", "Il valore di 'Messaggi (al minuto)' non può essere maggiore di 'Messaggi (al minuto) <'"},
                        {"EPM_VALIDATION_ERR1", "Il valore di 'Errori (al minuto)' deve essere maggiore di 0."},
                        {"EPM_VALIDATION_ERR2", "Il valore di 'Errori (al minuto)' non può essere maggiore di 'Errori (al minuto) <'"},
                        {"RC_VALIDATION_ERR1", "Il valore di 'Conteggio righe' deve essere maggiore di 0."},
                        
                        
                        {"METRIC_SIZE", "Metrica (dimensione)"},
                        {"METRIC_COLOR", "Metrica (colore)"},
                        {"HEAT_DESC", "Il grafico è la rappresentazione della mappa cromatica dei servizi Service Bus. La dimensione e il colore della casella rettangolare rappresenta il valore relativo della metrica selezionata dalla sezione delle opzioni. Se si fa clic all'interno dell'area del servizio nel grafico, saranno disponibili i dettagli specifici del servizio selezionato."},
                        {"COMPOSITE_HEAT_DESC", "Il grafico è la rappresentazione della mappa cromatica dei composti. La dimensione e il colore della casella rettangolare rappresenta il valore relativo della metrica selezionata dalla sezione delle opzioni. Se si fa clic all'interno dell'area del servizio nel grafico, saranno disponibili i dettagli specifici del servizio selezionato."},
                        {"GROUP_BY", "Raggruppa per"},
                        {"FAILURE_RATE", "Frequenza errori (%)"},
                        {"HEAT_MAP", "Mappa cromatica"},
                        {"SERVICE_COUNT", "Conteggio servizi"},  
                        {"COMPOSITE_COUNT", "Conteggio composti"},
                        {"TIME_PERIOD", "Periodo di tempo"},
                        {"LAST_ONE_DAY", "Ultimo giorno"},
                        {"LAST_ONE_MONTH", "Ultimi 31 giorni"},
                        {"VALIDATE_MSG", "Sono supportati solo i numeri maggiori di 1. {1} non è una voce valida."},
                        {"REFRESH", "Aggiorna"},
                        {"NONE", "NONE"},
                        {"COLOR", "Colore"},
                        {"GRAYSCALE", "Scala di grigi"},
                        {"EMPTY_TEXT", ""},
                        {"NONE_TEXT", "nessuno"},
                        {"OPTIONS", "Opzioni"},
                        {"TIME_SERIES", "Serie temporale"},
                        {"SERVER_DISTRIBUTION", "Distribuzione server"},
                        
                        {"LICENSE_DESC", "<html><br>" +
                            "La pagina richiesta fa parte di SOA Management Pack EE.<br>" +
                            "Non si dispone ancora della licenza per utilizzare SOA Management Pack EE. " +
                            "Se si desidera utilizzare questa funzionalità, rivolgersi all'amministratore privilegiato per informazioni su come ottenere la licenza.\n<br> " +
                            "<br>SOA Management Pack EE " +
                            "<dl>Fornisce capacità di gestione complete per un ambiente SOA. Enterprise Manager " +
                            "consente agli amministratori IT di gestire con facilità gli ambienti di esecuzione SOA mediante la ricerca " + 
                            "automatica di Oracle SOA Suite (11g e 12c), dei processi Oracle BPEL " + 
                            "e delle istanze di Oracle Service Bus. <br> " + 
                            "<br> " + 
                            "<dt>SOA Management Pack EE fornisce le funzionalità seguenti:</dt>" + 
                            "<dt><li>Console di gestione centralizzata</li></dt>" + 
                            "<dt><li>Modellazione della ricerca automatica e dei servizi</li></dt>" + 
                            "<dd> - Oracle SOA Suite Infrastructure (11g e 12c)</dd><br>" + 
                            "<dd> - Oracle SOA Suite Composite</dd><br>" + 
                            "<dd> - Oracle BPEL Process Manager</dd><br>" + 
                            "<dd> - Processi Oracle BPEL</dd><br>" + 
                            "<dd> - Partner link Oracle BPEL</dd><br>" + 
                            "<dd> - Oracle Service Bus</dd><br>" + 
                            "<dd> - Servizi business Oracle Service Bus</dd><br>" + 
                            "<dd> - Servizi proxy Oracle Service Bus</dd></li>" + 
                            "<dt><li>Monitoraggio dei Web Service</dd></li>" + 
                            "<dd> - Test SOAP</dd><br>" + 
                            "<dd> - Monitoraggio basato su richieste</dd><br>" + 
                            "<dd> - Monitoraggio URI endpoint</dd><br>" + 
                            "<dd> - Flusso di servizi proxy</dd>" + 
                            "<dt><li>Gestione dell'infrastruttura</dd></li>" + 
                            "<dd> - Application Server</dd><br>" + 
                            "<dd> - Area di memorizzazione per la disidratazione</dd>" + 
                            "<dt><li>Allineamento business-IT</dd></li>" + 
                            "<dd> - Integrazione BAM-EM</dd></li>" + 
                            "<dt><li>Service Level Management per business process e partner link BPEL</dd></li>" + 
                            "<dt><li>Diagnostica SOA</dd></li>" + 
                            "<dt><li>Gestione degli errori</dd></li>" + 
                            "<dd> - Ricerca degli errori</dd><br>" + 
                            "<dd> - Recupero da errori</dd><br>" + 
                            "<dt><li>Integrazione Error Hospital</li></dd>" + 
                            "<dt><li>Trace delle istanze SOA</li></dt>" + 
                            "<dd><li>Monitoraggio dell'area di memorizzazione per la disidratazione</li></dd>" + 
                            "<dt><li>Analisi cronologica e creazione di report</dd></li>" + 
                            "<dt><li>Monitoraggio delle prestazioni</dd></li>" + 
                            "<dt><li>Soglie e metriche</dd></li>" +  
                            "<dt><li>Copia e provisioning</dd></li>" + 
                            "<dt><li>Notifiche di eventi e alert</dd></li>" + 
                            "</dl></html>"},
                        {"SELECT_SERVER", "Seleziona server OSB"},
                        {"NAV_INSTR", "Questa operazione consente di passare al servizio OSB nel contesto dell'istanza del server OSB. "+
                         "Per continuare, selezionare un'istanza del server OSB e fare clic su 'OK'."},
                        
                };
                
                /**
                 * ListResourceBundle calls this once, when it first needs its lookup table, and
                 * copies the pairs into its own map. Edits to the array after that point would not
                 * be seen by lookups through the same bundle instance. The method returns the
                 * shared static array itself rather than a fresh copy, so every bundle instance
                 * reads the same table.
                 */
                public Object[][] getContents() {
                	return contents;
                }
                
                }
