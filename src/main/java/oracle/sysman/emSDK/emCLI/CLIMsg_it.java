/*
 * Supplies the Italian wording for the command line client's messages, help texts, prompts, table
 * headers and numbered error strings as a ListResourceBundle. The _it suffix lets
 * ResourceBundle.getBundle pick this class for an Italian locale when the base name
 * oracle.sysman.emSDK.emCLI.CLIMsg is loaded. The only data is the static key and value table, and
 * getContents hands that table to the library. On the first lookup, ListResourceBundle reads the
 * table once into a hash map. A key found nowhere in this table is then looked up in the parent
 * bundle for the base or default locale.
 */
package oracle.sysman.emSDK.emCLI;

import java.util.ListResourceBundle;

/**
 * Keys must match the ones used by the base bundle and the callers, because getString matches keys
 * exactly and ignores case in no way. A key spelled differently here does not fail. It is never
 * found, and the parent bundle's text is shown in its place. Only getContents is overridden. The
 * lookup itself, the key enumeration and the parent fallback all come from ListResourceBundle, so
 * the class keeps no state of its own beyond the shared static table.
 */
public class CLIMsg_it extends ListResourceBundle
{
  /**
   * Each inner array is a pair: a String key first, then the text as the value. When
   * ListResourceBundle builds its lookup map, a null key or value throws NullPointerException. A
   * key that appears more than once is put into the map again, so the later pair replaces the
   * earlier one. Entries with numbered slots such as {0} follow MessageFormat quoting. In those
   * entries, '' stands for one apostrophe, and a lone ' starts quoted text that would hide the
   * slots after it. Entries without slots use a single apostrophe.
   */
  static final Object[][] contents =
  {
    { "CONFIGURED", "Configurato" },
    { "NOT_CONFIGURED", "Non configurato" },
    { "USAGE", "Riepilogo dei comandi:" },
    { "HELP_SINGLE_VERB_STD", "  Per richiamare la Guida per un singolo verbo, eseguire - emcli help <verbo> " },
    { "HELP_SINGLE_VERB_INT", "  Per richiamare la Guida per un singolo verbo, eseguire - help('<verbo>') " },
    { "BASIC_ADMIN_GROUP", "Verbi di amministrazione di base" },
    { "NO_USAGE", "Guida non disponibile per \"{0}\"" },
    { "NO_SYSTEM_USAGE", "Guida non disponibile" },
    { "HELP_SUMMARY", "      -- Richiama la Guida per i verbi emcli (uso: emcli help [nome_verbo])" },
    { "HELP_USAGE",
      "  emcli help [<nome_verbo>]\n\n"
          + "  Descrizione:\n"
          + "    Mostra il riepilogo delle informazioni o la Guida per i singoli verbi emcli.\n" },

    { "SETUP_SUMMARY", "     -- Imposta emcli per il funzionamento con EM Management Server" },

    { "SETUP_USAGE_1",
      "  emcli setup\n"
          + "        -url=\"http[s]://host:porta/em\"\n"
          + "        -username=<nome utente console EM]\n"
          + "        [-password=<password dell'utente>]\n"
          + "        -dir=<directory di configurazione emcli locale>\n"
          + "        [-localdirans=yes|no]\n"
          + "        [-licans=yes|no]\n"
          + "        [-trustall]\n"
          + "        [-certans=yes|no]\n"
          + "        [-nocertvalidate]\n"
          + "        [-novalidate]\n"
          + "        [-autologin]\n"
          + "        [-noautologin]\n"
          + "        [-noregister]\n"
          + "        [-custom_attrib_file=<percorso attributo personalizzato>]\n\n" },
    { "SETUP_USAGE_2",
      "  Descrizione:\n"
          + "    Imposta emcli per il funzionamento con l'EM specificato dall'argomento -url.\n\n"
          + "    L'esecuzione del comando \"emcli setup\" senza argomenti\n"
          + "    consente di visualizzare i dettagli della connessione OMS corrente.\n\n"
          + "  Opzioni:\n"
          + "    -url\n"
          + "        L'URL di EM (OMS).\n"
          + "        I protocolli HTTP e HTTPS sono supportati entrambi\n"
          + "        (HTTPS è il protocollo consigliato per motivi di sicurezza).\n"
          + "    -username\n"
          + "        Il nome utente EM che deve essere utilizzato da tutti i comandi emcli successivi\n"
          + "        quando si contatta l'OMS.\n"
          + "    -password\n"
          + "        La password dell'utente EM.\n"
          + "        Se questa opzione non viene specificata, viene richiesto all'utente\n"
          + "        di fornire la password in modo interattivo.\n"
          + "        La specifica della password sulla riga di comando è una procedura poco sicura e\n"
          + "        deve essere evitata.\n" },

    { "SETUP_USAGE_3",
      "    -dir\n"
          + "        Directory in cui verrà creata una directory di configurazione\n"
          + "        CLI EM. Questa directory deve trovarsi su un file system\n"
          + "        installato a livello locale. Viene inviato un messaggio di avvertenza e di conferma per\n"
          + "        un URL HTTPS se la directory non è\n"
          + "        identificata come tale in modo euristico (a meno che non venga specificato il parametro -trustall).\n"
          + "        La directory può essere relativa alla directory di lavoro\n"
          + "        in cui viene richiamata l'installazione oppure assoluta.\n"
          + "        L'impostazione predefinita di questa opzione è la directory home dell'utente.\n"
          + "    -localdirans\n"
          + "        Indica se la directory di installazione specificata con l'opzione -dir\n"
          + "        è una directory locale.\n"
          + "        Specificare YES per indicare che la directory di installazione è locale.\n"
          + "        Specificare NO per indicare che la directory di installazione non è locale.\n"
          + "    -licans\n"
          + "        Parametro che indica se la licenza è accettata dall'utente.\n"
          + "        Specificare YES per accettare la licenza.\n"
          + "        Specificare NO per non accettare la licenza.\n"
          + "    -trustall\n"
          + "        Accetta automaticamente qualsiasi certificato server da OMS,\n"
          + "        che determina una sicurezza ridotta.\n"
          + "        Inoltre, indica che la directory di installazione è locale e sicura.\n"
          + "        Specificare questo flag equivale a -licans=YES e -localdirans=YES\n" },

    { "SETUP_USAGE_4",
      "    -certans\n"
          + "        Parametro che indica se il certificato deve essere accettato come sicuro senza\n"
          + "        dover inviare la richiesta all'utente.\n"
          + "        Specificare YES per accettare il certificato come sicuro.\n"
          + "        Specificare NO per non accettare il certificato come sicuro.\n"
          + "     -nocertvalidate\n"
          + "         Non convalida il nome host nel certificato SSL fornito\n"
          + "         da OMS.\n"
          + "    -novalidate\n"
          + "        Non autentica il nome utente EM sull'OMS.\n"
          + "        Presume che il nome utente specificato sia valido.\n"
          + "    -autologin\n"
          + "        In questa modalità, le credenziali vengono memorizzate sul computer client emcli.\n"
          + "        Se, al momento dell'esecuzione di un verbo, la sessione è scaduta, vengono eseguiti il login\n"
          + "        e il verbo in modo automatico.\n"
          + "    -noautologin\n"
          + "        In questa modalità, le credenziali non vengono memorizzate sul computer client emcli.\n"
          + "        Se, al momento dell'esecuzione di un verbo, la sessione è scaduta, l'utente deve eseguire\n"
          + "        il verbo login in modo esplicito e poi il verbo richiesto. Questa è la modalità predefinita.\n"
          + "    -noregister\n"
          + "        Non registra questa istanza emcli.\n"
          + "    -custom_attrib_file\n"
          + "        Il percorso di un file contenente i valori gli attributi di audit personalizzati.\n"
          + "        Questa opzione è necessaria quando l'OMS è configurato\n"
          + "        per gli attributi di audit personalizzati.\n"
          + "        Il file deve contenere al massimo tre righe, ciascuna delle quali contenente\n"
          + "        la descrizione di un attributo personalizzato.\n"
          + "        Ogni riga deve avere il seguente formato:\n"
          + "          <attr-name>#<attr-displayname>#<isMandatory>#<attr-value>\n"
          + "            -- # è il separatore di campo.\n"
          + "            -- attr-name è il nome dell'attributo.\n"
          + "            -- attr-displayname è il nome visualizzato dell'attributo.\n"
          + "            -- isMandatory è1 se l'attributo è obbligatorio, altrimenti è impostato su 0.\n"
          + "            -- attr-value è il valore dell'attributo personalizzato.\n"
          + "         Se -custom_attrib_file non viene specificato, all'utente viene richiesto \n"
          + "         di immettere i valori degli attributi personalizzati.\n" },

    { "ARGFILE_SUMMARY", "   -- Esegue i verbi emcli da un file" },
    { "ARGFILE_USAGE",
      "  emcli argfile <nome_file>\n"
          + "    [-delim=<stringa di delimitazione utilizzata tra due verbi>]\n\n"
          + "  Descrizione:\n"
          + "    Esegue un verbo emcli contenuto insieme agli argomenti \n"
          + "    nel file <nome_file>.\n"
          + "    Nel file specificato sono consentiti più richiami del verbo emcli.\n\n"
          + "  Opzioni:\n"
          + "    -delim\n"
          + "        La stringa utilizzata come delimitatore tra due verbi nel file degli argomenti.\n"
          + "        Il delimitatore predefinito è il carattere di nuova riga.\n" },

    { "ARGFILE_DELIM_INCORRECT_ERR",
      "Errore: valore delimitatore di comandi non valido. Il valore deve essere un numero intero positivo." },

    { "STATUS_SUMMARY", "    -- Elenca i dettagli di configurazione emcli" },
    { "STATUS_USAGE",
      "  emcli status\n\n"
          + "  Descrizione:\n"
          + "    Elenca i dettagli di configurazione di emcli.\n\n"
          + "    Verrà indicato se emcli è stato configurato\n"
          + "    Verrà visualizzata la home dell'istanza emcli\n"
          + "    Verranno inoltre visualizzati la home Java, la versione, la home emcli e tutti i dettagli della configurazione emcli nel caso in cui il client sia stato configurato.\n" },

    { "INVOKE_WS_SUMMARY", "    -- Richiama un Web Service EM." },
    { "INVOKE_WS_USAGE",
      "  emcli invoke_ws\n"
          + "        -wsname=<nome Web Service>\n"
          + "        -method=<nome metodo>\n"
          + "        [-payload=<payload>]\n"
          + "        [-accept=<tipo di accettazione>\n"
          + "        [-type=tipo di risposta]\n"
          + "        [-param=parametri query]\n"
          + "        [-input_file=< file di input per dati payload>]\n\n"
          + "  Descrizione:\n"
          + "    richiama un Web Service EM.\n\n"
          + "  Opzioni:\n"
          + "    -wsname\n"
          + "        Il nome del Web Service EM.\n"
          + "        Ad esempio: -wsname=/em/websvcs/restful/emws/core/v0/list/dataservice\n\n"
          + "    -method\n"
          + "        Il tipo di metodo REST.\n"
          + "        Ad esempio: get/post\n"
          + "    -payload\n"
          + "        Può essere un payload di input json/xml.\n"
          + "        È inoltre possibile usare la tag input_file per selezionare questi dati da un file.\n"
          + "    -accept\n"
          + "        Tipo di payload. Si tratta di valori Jersey standard.\n"
          + "    -type\n"
          + "        Si tratta di tipi di risposte Jersey standard.\n"
          + "    -param\n"
          + "        Usare questa opzione per passare un valore di parametro Form/Query.\n"
          + "        Ad esempio: -param=\"name:value\". \n"
          + "        Può anche essere letto da un file. Per la lettura da file, specificare quanto riportato di seguito.\n"
          + "        Ad esempio: -param=\"name:tag\" -input_file=\"tag:file.txt\"\n"
          + "             Nell'esempio precedente, il parametro name verrà letto dal file file.txt.\n"
          + "        È possibile specificare più parametri come riportato di seguito.\n"
          + "        Ad esempio, -param=\"name:value\" -param=\"zip:12345\"\n\n"
          + "    -input_file\n"
          + "        Usare questa opzione per passare il valore di payload o di parametro da un file\n\n"
          + "  Esempi:\n"
          + "     emcli invoke_ws -wsname=/em/websvcs/restful/emws/core/v0/list/dataservice -method=get -param=\"name:Administrators\"\n"
          + "          Richiama la risorsa list e recupera tutti gli amministratori.\n"
          + "     emcli invoke_ws -wsname=/em/websvcs/restful/emws/core/v0/list/dataservice -method=get -param=\"name:tag\" -input_file=\"tag:file.txt\" \n"
          + "          Richiama la risorsa list e recupera tutti gli amministratori. Il parametro \"name\" viene letto dal file file.txt.\n\n" },

    { "SYNC_SUMMARY", "      -- Esegue la sincronizzazione con EM Management Server" },
    { "SYNC_USAGE",
      "  emcli sync\n\n"
          + "  Descrizione:\n"
          + "    sincronizza il client emcli con il server OMS.\n\n"
          + "    Dopo la sincronizzazione tutti i verbi e gli argomenti della Guida in linea associati\n"
          + "    disponibili per l'OMS diventano disponibili nel client emcli.\n"
          + "    La sincronizzazione viene eseguita automaticamente durante una chiamata a setup.\n" },

    { "SYNC_USAGE_ADVANCED",
      "  emcli sync\n"
          + "\t [-url=\"http[s]://host:porta/em\"]\n"
          + "\t [-username=<nome dell'utente EM>]\n"
          + "\t [-password=<password dell'utente EM>]\n"
          + "\t [-trustall]\n"
          + "\t [-novalidate]\n\n"
          + "  Descrizione:\n"
          + "    sincronizza il client EMCLI con il server OMS.\n\n"
          + "    La sincronizzazione aggiorna i verbi alle versioni più recenti disponibili per il server OMS.\n"
          + "    La sincronizzazione viene eseguita in modo automatico durante una chiamata di impostazione.\n\n"
          + "    La sincronizzazione può essere eseguita in base alle due modalità descritte di seguito.\n"
          + "     1. Senza argomenti\n"
          + "       La sincronizzazione riuscirà solo se EMCLI è stato già impostato\n"
          + "       con il verbo \"emcli setup\".\n"
          + "       Durante la sincronizzazione verrà stabilita la connessione allo stesso server OMS\n"
          + "       di impostazione e verrà eseguito il download dei file JAR più recenti.\n"
          + "     2. Con argomenti\n\n"
          + "  Argomenti:\n"
          + "    -url\n"
          + "        L'URL di EM (OMS).\n"
          + "        È supportato sia il protocollo http che il protocollo https.\n"
          + "        (https è consigliato per motivi di sicurezza).\n"
          + "    -username\n"
          + "        Il nome dell'utente EM che deve essere utilizzato da tutti i comandi\n"
          + "        emcli successivi quando si contatta il server OMS.\n"
          + "    -password\n"
          + "        La password dell'utente EM.\n"
          + "        Se questa opzione non viene specificata, viene richiesto all'utente\n"
          + "        di fornire la password in modo interattivo.\n"
          + "        La specifica della password sulla riga di comando è una procedura\n"
          + "        poco sicura che deve essere evitata.\n"
          + "    -trustall\n"
          + "        Accetta in modo automatico qualsiasi certificato server fornito dal server OMS,\n"
          + "        garantendo quindi un livello di sicurezza inferiore.\n"
          + "        Indica inoltre che la directory di installazione è locale e sicura.\n"
          + "        Passare l'opzione -trustall oppure impostare la variabile di ambiente\n"
          + "        EMCLI_CERT_LOC che disponga di un file keystore dei certificati. Se il file\n"
          + "        non è presente, il sistema memorizzerà il certificato in questa posizione.\n"
          + "     -novalidate\n"
          + "        Non esegue l'autenticazione del nome dell'utente EM presso il server OMS.\n"
          + "        Suppone che il nome utente specificato sia valido.\n\n"
          + "  Esempi:\n"
          + "    emcli sync\n"
          + "   Sincronizza il client EMCLI con il server OMS.\n"
          + "    emcli sync\n "
          + "\t   -url=\"https://host.example.com:5416/em\"\n"
          + "\t   -username=john_doe\n"
          + "\t   -trustall\n"
          + "\t   -novalidate\n"
          + "   Sincronizza il client EMCLI con il server OMS stabilendo la connessione con il nome utente EM john_doe.\n"
          + "   Viene richiesto all'utente di fornire la password in modo interattivo.\n" },

    { "VERSION_SUMMARY",
      "   -- Elenca le versioni del verbo emcli o indica la versione del client emcli" },
    { "VERSION_USAGE_1",
      "  emcli version\n"
          + "    [-verb_name=<filtro_nomi_verbi> | -since_version=<filtro_versioni_da>]\n"
          + "     [-exact_match]\n"
          + "    [-noheader]\n"
          + "    [-script | -format=\n"
          + "                       [name:<pretty|script|csv>];\n"
          + "                       [column_separator:\"stringa_sep_colonna\"];\n"
          + "                       [row_separator:\"stringa_sep_riga\"];\n"
          + "    ]\n\n"
          + "  Descrizione:\n"
          + "    Elenca le versioni del verbo emcli o indica la versione del client emcli.\n\n"
          + "    La versione del client emcli viene visualizzata\n"
          + "    quando non viene specificata l'opzione -verb_name o since_version.\n\n"
          + "    Quando l'opzione -verb_name viene specificata,\n"
          + "    una tabella di output mostra tutti i verbi per ogni versione\n"
          + "    il cui nome corrisponde a <filtro_nomi_verbi>.\n\n"
          + "    Quando l'opzione -since_version viene specificata,\n"
          + "    una tabella di output mostra tutti i verbi per ogni versione\n"
          + "    la cui versione corrisponde a <filtro_opzioni_da>.\n\n"
          + "    Non è possibile utilizzare insieme le opzioni -verb_name e -since_version.\n\n"
          + "    I filtri dei verbi utilizzano la corrispondenza dei pattern di espressione regolare a meno che\n"
          + "     non venga specificata l'opzione -exact_match. Un filtro di lunghezza zero trova qualsiasi corrispondenza.\n"
          + "    Nota Unix csh: utilizzare gli apici per racchiudere un valore di filtro contenente '$'.\n\n" },
    { "VERSION_USAGE_2",
      "  Opzioni:\n"
          + "    -verb_name\n"
          + "        Filtro dei nomi dei verbi. Seleziona i nomi dei verbi emcli corrispondenti.\n"
          + "        Questa opzione non può essere utilizzata insieme all'opzione \"since_version\".\n"
          + "    -since_version\n"
          + "        Filtro dalla versione. Seleziona i nomi dei verbi emcli uguali alla versione.\n"
          + "        Questa opzione non può essere utilizzata insieme all'opzione \"verb_name\".\n\n"
          + "    -exact_match\n"
          + "        Utilizzare l'esatta corrispondenza per i filtri.\n" },
    { "VERSION_USAGE_3",
      "    -noheader\n"
          + "        Visualizza le informazioni in formato tabulare senza intestazioni di colonna.\n"
          + "    -script\n"
          + "        Questa opzione equivale a -format=\"name:script\".\n"
          + "    -format\n"
          + "        Specifica del formato (il valore predefinito è -format=\"name:pretty\").\n"
          + "        -format=\"name:pretty\" visualizza la tabella di output\n"
          + "            in un formato leggibile non destinato ad essere analizzato mediante script.\n"
          + "        -format=\"name:script\" imposta la tabulazione come separatore\n"
          + "            di colonna predefinito e il carattere di nuova riga come separatore di riga predefinito.\n"
          + "            È possibile specificare stringhe separatore di colonna e di riga\n"
          + "            personalizzate per modificare le impostazioni predefinite.\n"
          + "        -format=\"name:csv\" imposta la virgola come separatore di colonna\n"
          + "            e il carattere di nuova riga come separatore di riga.\n\n"
          + "  Colonne di output (quando si specifica -verb_name):\n"
          + "      Verbo, Versione\n\n" },
    { "VERSION_USAGE_4",
      "  Esempi:\n\n"
          + "    # visualizza la versione del client emcli\n"
          + "    #\n"
          + "    emcli version\n\n"
          + "    # mostra la versione di tutti i verbi\n"
          + "    #\n"
          + "    emcli version -verb_name=\n\n"
          + "    # mostra la versione di tutti i verbi\n"
          + "    # -- uguale all'esempio precedente,\n"
          + "    #    ma utilizzando un'abbreviazione per il nome dell'opzione\n"
          + "    #\n"
          + "    emcli version -v=\n\n"
          + "    # mostra la versione di tutti i verbi\n"
          + "    # il cui nome corrisponde esattamente alla stringa \"sync\"\n"
          + "    #\n"
          + "    emcli version -verb_name=sync -exact_match\n\n"
          + "    # mostra la versione di tutti i verbi\n"
          + "    # il cui nome contiene la sottostringa \"og\"\n"
          + "    # -- questo comando equivale a: emcli version -v=\"^.*og.*$\"\n"
          + "    #\n"
          + "    emcli version -v=og\n\n"
          + "    # mostra la versione di tutti i verbi\n"
          + "    # il cui nome inizia con \"log\"\n"
          + "    #\n"
          + "    emcli version -verb_name=\"^log\"\n\n"
          + "    # mostra la versione di tutti i verbi\n"
          + "    # il cui nome termina con \"in\"\n"
          + "    #\n"
          + "    emcli version -verb_name=\"in$\"\n\n"
          + "    # mostra la versione di tutti i verbi\n"
          + "    # il cui nome contiene una sottostringa corrispondente a \"elp\"\n"
          + "    # oppure\n"
          + "    # il cui nome inizia con \"ver\" oppure \"lo\", contiene \"i\" e termina con \"n\"\n"
          + "    #\n"
          + "    emcli version -verb_name=\"elp|^(ver|lo).*i.*n$\"\n\n"
          + "    # mostra la versione di tutti i verbi\n"
          + "    # il cui nome corrisponde esattamente alla stringa \"setup\"\n"
          + "    # -- in alternativa, è possibile utilizzare l'opzione -exact_match\n"
          + "    #\n"
          + "    emcli version -verb_name=\"^setup$\"\n\n"
          + "    # mostra tutti i verbi per le versioni \"11.2\"\n"
          + "    #\n"
          + "    emcli version -since_version=\"11.2\"\n\n" },

    { "CUSTOM_ATTR_FILE_ERR", "Errore: file di attributi personalizzati non valido" },
    { "CUSTOM_ATTR_ARG_ERR",
      "Errore: file degli attributi personalizzati non specificato oppure numero massimo di attributi personalizzati superato" },
    { "CUSTOM_AUDIT_MAND_ATTRIB_PROMPT",
      "Immettere il valore dell''attributo di audit personalizzato \"{0}\" (obbligatorio)" },
    { "CUSTOM_AUDIT_OPT_ATTRIB_PROMPT",
      "Immettere il valore dell''attributo di audit personalizzato \"{0}\" (facoltativo)" },
    { "AUTOLOGIN_WARNING",
      "AVVERTENZA: l'impostazione viene eseguita in modalità login automatico. Le credenziali verranno memorizzate nei file di configurazione." },
    { "FWK_MISMATCH_ERR", "Errore: impossibile continuare. Aggiornare il client emcli." },
    { "FWK_MISMATCH_WARNING", "AVVERTENZA: il client è più recente dell'OMS" },
    { "VERB_MISMATCH_WARNING",
      "AVVERTENZA: la versione del verbo dell'OMS è diversa da quella del client. Eseguire \"emcli sync \" per sincronizzare le versioni." },
    { "VERB_MISMATCH_WARNING_10204",
      "AVVERTENZA: la versione del verbo dell'OMS è diversa da quella del client. È necessario aggiornare il client." },
    { "WARNING_DEPRECATED_OPTIONS_IN_SETUPVERB",
      "AVVERTENZA: si stanno usando opzioni non più valide, che verranno rimosse nella prossima release. Usare emcli help per ottenere ulteriori informazioni." },

    { "BROWSER_LOGOUT_ERR", "Errore: logout già eseguito" },
    { "BROWSER_LOGIN_ERR",
      "Errore: sessione scaduta. Eseguire il login a emcli per stabilire una sessione." },
    { "BROWSER_UNKNOWN_ERR",
      "Errore: si è verificato un errore sconosciuto. Controllare i log emcli per ulteriori dettagli." },
    { "SETUP_SUCCESS", "Esecuzione di emcli setup riuscita" },
    { "BROWSER_FORBIDDEN_ERR",
      "Errore: accesso vietato. Controllare la configurazione OMS e riprovare." },
    { "NO_VALIDATE_WARN_MSG",
      "\nAvvertenza: quando si usa l\'opzione \"-novalidate\" si suppone che siano stati forniti"
          + " l\'URL di Enterprise Manager e il nome utente corretti. L\'opzione non esegue l\'autenticazione"
          + " con Oracle Management Server e un nome utente, una password o un URL errato possono impedire la"
          + " corretta esecuzione dei comandi emcli successivi.\n" },
    { "CLI-10014", "Errore di sintassi: argomento -{0} non riconosciuto" },
    { "CLI-10015",
      "Errore di sintassi: l''argomento -{0} ambiguo corrisponde all''inizio di ciascuno dei seguenti nomi di argomento: {1}" },
    { "CLI-10016", "Errore di sintassi: l''argomento -{0} è specificato più volte" },
    { "CLI-10017",
      "Errore di sintassi: l''argomento -{0} non può essere specificato con un valore" },
    { "CLI-10018",
      "Errore di sintassi: l''argomento -{0} deve essere specificato con un valore" },
    { "CLI-10019", "Errore di sintassi: l''argomento -{0} è impostato su un valore non intero" },
    { "CLI-10020", "Errore di sintassi: argomento -{0} richiesto mancante" },
    { "CLI-10021", "Errore di sintassi: troppi argomenti posizionali" },
    { "CLI-10022", "Errore di sintassi: pochi argomenti posizionali" },
    { "CLI-10023", "Errore di sintassi: valore non valido per il parametro \"{0}\": \"{1}\"" },
    {
      "CLI-10091",
      "Errore di sintassi: valore non valido per il parametro \"{0}\": \"{1}\". Causa: {2}." },
    { "CLI-10092", "Errore di sintassi: valore non valido per il parametro \"{0}\". Causa: {1}." },
    {
      "CLI-20044",
      "Errore di sintassi: valore troppo lungo: \"{0}\"" },
    { "CLI-10215", "Errore di sintassi: password troppo lunga" },
    { "INVALID_VALUE_FOR_SECURED_ARGUMENT", "{0}" },
    { "SYNTAX_CHECK_USER_PWD_ERR",
      "Errore di sintassi: password non valida. La password non può contenere i caratteri \" ' $ > < * ? \\ | ~ "
          + "ed è limitata a 30 caratteri." },
    { "CLI-10208", "Errore di sintassi: nome utente troppo lungo: \"{0}\"" },
    { "SYNTAX_CHECK_USERNAME_ERR",
      "Errore di sintassi: il nome utente \"{0}\" non è valido. Il nome utente deve "
          + "iniziare con un carattere alfabetico, contenere solo caratteri alfanumerici, caratteri di "
          + "sottolineatura (\"_\") o punti (\".\") e avere una lunghezza massima di {1} caratteri." },
    { "CLI-10217",
      "Errore di sintassi: il nome ruolo \"{0}\" non è valido. Il nome ruolo deve iniziare con un carattere "
          + "alfabetico, contenere solo caratteri alfanumerici, caratteri di sottolineatura (\"_\") o punti "
          + "(\".\") e avere una lunghezza massima di {1} caratteri." },
    { "CLI-10209", "Errore di sintassi: nome di privilegio troppo lungo: \"{0}\"" },
    { "CLI-10210", "Errore di sintassi: nome ruolo troppo lungo: \"{0}\"" },
    { "CLI-10216", "Errore di sintassi: descrizione troppo lunga: \"{0}\"" },
    { "CLI-10211", "Errore di sintassi: posta elettronica troppo lunga: \"{0}\"" },
    { "CLI-10212", "Errore di sintassi: valore del parametro del job troppo lungo: \"{0}\"" },
    { "CLI-10213", "Errore di sintassi: nome del parametro del job troppo lungo: \"{0}\"" },
    { "CLI-10214", "Errore di sintassi: nome job troppo lungo: \"{0}\"" },
    { "CLI-20045", "Errore: valore dell\'argomento troppo lungo" },
    { "CLI-20046", "Errore: uno dei valori è troppo lungo" },
    { "CLI-10200", "Errore di sintassi: nome destinazione troppo lungo: \"{0}\"" },
    { "CLI-10201", "Errore di sintassi: tipo di destinazione troppo lungo: \"{0}\"" },
    { "CLI-10202",
      "Errore di sintassi: nome proprietà destinazione troppo lungo: \"{0}\"" },
    { "CLI-10203",
      "Errore di sintassi: valore proprietà destinazione troppo lungo: \"{0}\"" },
    { "CLI-10204",
      "Errore di sintassi: nome della proprietà delle credenziali troppo lungo: \"{0}\"" },
    { "CLI-10205",
      "Errore di sintassi: valore della proprietà delle credenziali troppo lungo per il "
          + "nome: \"{0}\"" },
    { "CLI-10206", "Errore di sintassi: nome del gruppo troppo lungo: \"{0}\"" },
    { "CLI-10207",
      "Errore di sintassi: nome visualizzato destinazione troppo lungo: \"{0}\"" },

    { "CLI-10024", "Errore di sintassi: troppi argomenti del nome del job" },
    { "CLI-10025", "Errore di sintassi: pochi argomenti del nome del job" },
    { "CLI-10026", "Errore di sintassi: specificati ID di stato non validi" },
    { "CLI-10027", "Errore di sintassi: gli ID di stato devono essere numeri interi" },
    { "CLI-10028", "Errore di sintassi: specificata modalità di controllo non valida" },
    { "CLI-10223", "Errore di sintassi: specificata azione non valida" },
    { "CLI-10224", "Errore di sintassi: origine o agente buddy non specificato" },
    { "CLI-10225", "Errore di sintassi: agente buddy non specificato" },
    { "CLI-10226",
      "Errore di sintassi: l\'opzione 'to_be_monitored' o 'to_monitor' deve essere specificata" },
    {
      "CLI-10227",
      "Errore di sintassi: l\'opzione 'from_monitoring' o 'from_being_monitored' deve essere specificata" },
    { "CLI-10084", "Errore di sintassi: impossibile aggiungere destinazioni host dall\'EM CLI. "
        + "Per aggiungere una destinazione host, installare Oracle Management Agent sul computer "
        + "host che si desidera gestire. Una volta che Oracle Management Agent inizia a comunicare "
        + "con Oracle Management Service, l\'host comparirà nella lista di destinazioni." },

    { "CLI-10029", "Errore di sintassi: ruolo non specificato nelle credenziali" },
    { "CLI-10030", "Errore di sintassi: il ruolo deve essere Normale o SYSDBA" },
    { "CLI-10031",
      "Errore di sintassi: è necessario specificare il nome utente nelle credenziali" },
    { "CLI-10032", "Errore di sintassi: nome utente non valido per il ruolo. Se il "
        + "ruolo è Normale, il nome utente non può essere sys. Altrimenti, il ruolo deve essere "
        + "SYSDBA e il nome utente può corrispondere a un SYSDBA qualsiasi." },
    { "DUPLICATE_VALUE_ERR",
      "Errore di sintassi: la lista di valori \"{0}\" specificata dal parametro \"{1}\" contiene "
          + "un elemento duplicato" },
    { "CLI-20048", "Errore: parametro \"{0}\" specificato in modo errato" },
    { "INVALID_JOB_PARAM_ERR", "Errore: parametro del job \"{0}\" non valido" },
    { "CLI-20117", "Errore: uno o più parametri non validi" },
    { "CLI-20049", "Errore: parametri non validi nelle informazioni di sicurezza" },
    { "PARAM_NOT_NVPAIR_ERR", "\"{0}\" non è una coppia nome-valore" },
    { "PARAM_EMPTY_LIST_ERR", "Lista di parametri vuota" },
    { "PARAM_EMPTY_ERR", "Contiene un parametro vuoto: {0}" },
    { "PARAM_INVALID_START_ERR", "I parametri non possono iniziare con un "
        + "delimitatore: {0}" },
    { "CLI-10034",
      "Errore di sintassi: l''argomento -schedule contiene un nome chiave \"{0}\" non riconosciuto" },
    { "CLI-10035",
      "Errore di sintassi: l''argomento -schedule contiene un nome chiave \"{0}\" ambiguo" },
    { "CLI-10036", "Errore di sintassi: l''argomento -schedule per il nome chiave \"{0}\" deve "
        + "essere nel formato \"{1}\"" },
    { "CLI-10037", "Errore di sintassi: il valore \"start_time\" dell\'argomento -schedule deve "
        + "essere nel formato \"aa-MM-gg HH:mm\", ad esempio 2003-09-25 18:34" },
    { "CLI-10038", "Errore di sintassi: il valore \"end_time\" dell\'argomento -schedule deve "
        + "essere nel formato \"aa-MM-gg HH:mm\", ad esempio 2003-09-25 18:34" },
    { "CLI-10039",
      "Errore di sintassi: il valore \"months\" dell\'argomento -schedule contiene un elemento "
          + "diverso da un numero" },
    { "CLI-10040", "Errore di sintassi: il valore \"days\" dell\'argomento -schedule contiene un elemento "
        + "diverso da un numero" },
    { "CLI-10041", "Errore di sintassi: il valore \"days\" dell\'argomento -schedule deve contenere numeri "
        + "interi compresi nell\'intervallo da 1 (Domenica) a 7 (Sabato), se la frequenza è settimanale." },
    { "CLI-10042", "Errore di sintassi: il valore \"days\" dell\'argomento -schedule deve contenere "
        + "numeri interi compresi nell\'intervallo da 1 a 31 (o -1), se la frequenza è mensile." },
    { "CLI-10043", "Errore di sintassi: il numero di elementi nel valore \"days\" dell\'argomento "
        + "-schedule deve corrispondere al numero di elementi nel valore \"months\", se la frequenza è "
        + "annuale." },
    { "CLI-10044", "Errore di sintassi: il valore \"days\" dell\'argomento -schedule deve contenere "
        + "numeri interi compresi nell\'intervallo da 1 a 31 (o -1), se la frequenza è annuale." },
    { "CLI-10045",
      "Errore di sintassi: il valore \"months\" dell\'argomento -schedule deve contenere "
          + "numeri interi compresi nell\'intervallo da 1 a 12, se la frequenza è annuale." },
    { "CLI-10046", "Errore di sintassi: il valore \"frequency\" dell''argomento -schedule deve "
        + "corrispondere a una delle seguenti stringhe: \"{0}\"" },
    { "CLI-10047", "Errore di sintassi: il valore \"repeat\" dell\'argomento -schedule non è un "
        + "numero intero positivo seguito da un carattere di unità" },
    { "CLI-10048", "Errore di sintassi: il valore \"repeat\" dell\'argomento -schedule non termina "
        + "con un carattere uguale a 'm', 'h', ... (per informazioni su tutti i possibili caratteri, "
        + "vedere la Guida comandi)" },
    { "CLI-10049", "Errore di sintassi: il valore \"repeat\" dell\'argomento -schedule non è un "
        + "numero intero positivo seguito da un carattere di unità" },
    { "CLI-10050",
      "Errore di sintassi: l\'ora di inizio dell\'argomento -schedule è successiva all\'ora di "
          + "fine" },
    { "CLI-20129", "Errore: l\'ora di inizio della pianificazione è successiva all\'ora di fine" },
    { "CLI-10051", "Errore di sintassi: il valore \"duration\" dell\'argomento -schedule deve essere "
        + "un numero intero positivo se la frequenza è diversa da \"una volta\"" },
    { "CLI-10052", "Errore di sintassi: il valore \"duration\" dell\'argomento -schedule deve essere "
        + "un numero intero positivo o -1 se la frequenza è \"una volta\"" },
    { "CLI-10053", "Errore di sintassi: il valore \"duration\" o \"end_time\" dell\'argomento "
        + "-schedule deve essere specificato se la frequenza è \"una volta\"" },
    { "CLI-10054", "Errore di sintassi: il valore \"tzinfo\" dell''argomento -schedule deve "
        + "corrispondere a una delle seguenti stringhe: \"{0}\"" },
    { "CLI-10055", "Errore di sintassi: il valore \"tzoffset\" dell\'argomento -schedule deve "
        + "essere compreso tra -12:59 e +13:00 se \"tzinfo\" è impostato su \"specificato\"" },
    { "CLI-10055_DB11", "Errore di sintassi: il valore \"tzoffset\" dell\'argomento -schedule deve "
        + "essere compreso tra -12:59 e +14:00 se \"tzinfo\" è impostato su \"specificato\"" },
    { "CLI-10056", "Errore di sintassi: il valore \"tzoffset\" dell\'argomento -schedule "
        + "non deve essere specificato se \"tzinfo\" è specificato come fuso orario del repository" },
    { "CLI-10057", "Errore di sintassi: il valore \"tzoffset\" dell\'argomento -schedule deve "
        + "essere specificato se \"tzinfo\" non è il fuso orario del repository" },
    { "CLI-10058", "Errore di sintassi: il valore \"tzinfo\" dell\'argomento -schedule deve "
        + "essere specificato come \"destinazione\" o \"specificato\" se è impostato \"tzoffset\"" },
    { "CLI-10059", "Errore di sintassi: il valore \"tzoffset\" dell\'argomento -schedule deve "
        + "essere un numero intero positivo se \"tzinfo\" è impostato su \"destinazione\" "
        + "(poiché la prima destinazione si trova nell\'indice 1)" },
    { "CLI-10060", "Errore di sintassi: il valore \"tzoffset\" dell\'argomento -schedule deve "
        + "essere un numero intero positivo se \"tzinfo\" è impostato su \"destinazione\" e "
        + "corrisponde a un indice valido nella lista di destinazioni" },
    { "CLI-10085", "Errore di sintassi: il valore \"tzoffset\" dell\'argomento -schedule deve "
        + "essere un numero intero positivo se \"tzinfo\" è impostato su \"destinazione\"" },

    { "CLI-10061",
      "Errore di sintassi: la destinazione \"{0}\" nell''indice \"{1}\" non esiste" },
    { "CLI-10062", "Errore di sintassi: uno o più dei seguenti parametri di pianificazione "
        + "non validi (non definiti): {0}" },
    { "CLI-20116", "Errore: pianificazione specificata non valida" },
    {
      "CLI-10063",
      "Errore di sintassi: uno o più dei seguenti parametri di pianificazione irrilevanti: {0}" },
    { "CLI-10006", "Errore di sintassi: non è consentito specificare \"end_time\", poiché è specificato "
        + "\"duration\"" },
    { "CLI-10007", "Errore di sintassi: non è consentito specificare i valori \"repeat\", \"days\" e "
        + "\"months\" dell\'argomento -schedule se la frequenza è impostata su \"una volta\"" },
    { "CLI-10008", "Errore di sintassi: non è consentito specificare i valori \"days\" e \"months\" "
        + "dell\'argomento -schedule se la frequenza è impostata su \"intervallo\"" },
    { "CLI-10009", "Errore di sintassi: è necessario specificare il valore \"repeat\" dell\'argomento "
        + "-schedule se la frequenza è impostata su \"intervallo\"" },
    { "CLI-10010", "Errore di sintassi: non è consentito specificare i valori \"repeat\" e \"months\" "
        + "dell\'argomento -schedule se la frequenza è impostata su \"settimanale\" o "
        + "\"mensile\"" },
    { "CLI-10011", "Errore di sintassi: è necessario specificare il valore \"days\" dell\'argomento "
        + "-schedule se la frequenza è impostata su \"settimanale\" o \"mensile\"" },
    { "CLI-10012", "Errore di sintassi: non è consentito specificare il valore \"repeat\" "
        + "dell\'argomento -schedule se la frequenza è impostata su \"annuale\"" },
    { "CLI-10013", "Errore di sintassi: è necessario specificare i valori \"days\" e \"months\" "
        + "dell\'argomento -schedule se la frequenza è impostata su \"annuale\"" },
    {
      "CLI-10064",
      "Errore di sintassi: l''argomento -format contiene un nome chiave \"{0}\" non riconosciuto" },
    { "CLI-10065",
      "Errore di sintassi: l''argomento -format contiene un nome chiave \"{0}\" ambiguo" },
    { "CLI-10066", "Errore di sintassi: chiave \"{0}\" richiesta mancante nell''argomento -format" },
    { "CLI-10067", "Errore di sintassi: impossibile specificare l\'argomento -format se è specificato -script" },
    { "CLI-10068",
      "Errore di sintassi: il valore \"{0}\" dell''argomento -format deve corrispondere "
          + "a una delle seguenti stringhe: \"{1}\"" },
    { "CLI-10069", "Errore di sintassi: è possibile specificare i valori \"{0}\" e \"{1}\" dell''argomento "
        + "-format solo se il valore \"{2}\" è \"{3}\"" },
    {
      "CLI-21087",
      "Errore: la connessione a OMS si è interrotta o è stata interrotta da OMS (di solito a causa del timeout della comunicazione). Controllare i file di log per ulteriori dettagli. " },
    {
      "CLI-20058",
      "Errore: non è stato possibile stabilire la connessione al server OMS corrente. Controllare i file di log per ulteriori dettagli. " },
    { "CLI-20070",
      "Errore: non è stato possibile stabilire la connessione al server OMS corrente. Riprovare con il nome host corretto o la porta corretta."
          + " Se l\'errore si ripete, impostare EMCLI_LOG_LEVEL su FINE per il debug." },
    {
      "CLI-20059",
      "Errore: dimensione totale massima ({0}) del file di input superata" },
    { "CLI-20060", "Errore: il file {0} non esiste" },
    { "CLI-10071", "Errore di sintassi: impossibile leggere dal file {0}" },
    {
      "CLI-20122",
      "Errore: problema durante la lettura dal file. \"{0}\" \n"
          + "Azione: verificare le autorizzazioni del file o se il file è leggibile. " },

    { "CLI-20109",
      "Errore: login non riuscito. Riprovare utilizzando un nome host, una porta oppure un nome utente o una password corretti, altrimenti controllare i file di log per ulteriori dettagli." },
    { "CLI-20114",
      "Errore: login non riuscito. Riprovare utilizzando un nome host, una porta oppure un nome utente o una password corretti."
          + " Se l\'errore si ripete, impostare EMCLI_LOG_LEVEL su FINE per il debug." },
    { "LOGIN_ERR_INSUFFICIENT_PRIV",
      "Errore: login non riuscito. L''utente \"{0}\" non dispone dei privilegi per eseguire il login mediante emcli." },
    { "CLI-20110",
      "Errore: operazione di database non riuscita. "
          + "Il repository di Enterprise Manager potrebbe essere inattivo." },
    { "CLI-20112", "Errore: sono supportati soli i file system di tipo NTFS." },
    { "CLI-20113",
      "Errore: la directory di configurazione specificata \"{0}\" non esiste, "
          + "non è una directory o non è accessibile.\n"
          + "Risolvere il problema ed eseguire l''installazione." },
    { "CLI-20138",
      "Errore: la directory \"{0}\" dei file JAR dei verbi non esiste, "
          + "non è una directory o non è accessibile.\n"
          + "Risolvere il problema ed eseguire l''installazione." },
    {
      "CLI-20120",
      "Errore: alcuni elementi di configurazione richiesti sono mancanti, danneggiati, non "
          + "accessibili o non sicuri (le autorizzazioni di accesso sono poco restrittive).\n"
          + "Risolvere il problema ed eseguire l\'installazione." },
    { "CLI-20001",
      "Errore interno: il sistema EM CLI ha riscontrato un errore interno. "
          + "I dettagli sono stati aggiunti ai file di log di EM CLI." },
    { "INTERNAL_OMS_ERR",
      "Errore interno: il sistema EM CLI ha riscontrato un errore interno. "
          + "I dettagli sono stati aggiunti ai file di log OMS." },
    { "CLI_MISSING_RESOURCE_ERR",
      "Errore: questo errore viene visualizzato durante la generazione della Guida del "
          + "verbo \"{0}\". I dettagli sono stati aggiunti ai file di log OMS." },
    {
      "CLI-20002",
      "Errore: il nome di comando \"{0}\" non è un comando riconosciuto.\n"
          + "Eseguire il comando \"help\" per visualizzare una lista di comandi riconosciuti.\n"
          + "Potrebbe anche essere necessario eseguire il comando \"sync\" per la sincronizzazione con l''OMS corrente." },
    { "CLI-20003",
      "Errore: il comando \"{0}\" è identificato come un comando eseguito nell''OMS corrente."
          + " Tale comando non è tuttavia installato in tale OMS.\n"
          + "Verificare che il comando sia correttamente installato nell''OMS ed eseguire il comando \"sync\" per la sincronizzazione con l''OMS corrente." },

    { "SYNCHRONIZE_SUCCESS", "Sincronizzazione riuscita" },

    { "LOGOUT_SUCCESS", "Logout riuscito" },
    { "LOGOUT_SUMMARY", "    -- Esegue il logout da EM Management Server" },
    { "LOGOUT_USAGE",
      "  emcli logout\n\n"
          + "  Descrizione:\n"
          + "    Esegue il logout del client emcli da EM Management Server (OMS).\n\n"
          + "    Dopo il logout, la sessione esistente tra il client emcli\n"
          + "    e il server OMS verrà eliminata.\n"
          + "    Per stabilire una nuova sessione con il server OMS, eseguire il comando emcli \"login\" .\n" },

    { "LOGIN_SUMMARY", "     -- Esegue il login a EM Management Server (OMS)" },
    { "LOGIN_USAGE",
      "  emcli login\n"
          + "    -username=<nome utente EM Console>\n"
          + "    [-password=<password EM>]\n"
          + "    [-force]\n\n"
          + "  Descrizione:\n"
          + "    esegue il login a EM con le credenziali specificate e imposta una sessione con il server OMS.\n\n"
          + "  Opzioni:\n"
          + "    -username\n"
          + "        Il nome utente EM che deve essere utilizzato da tutti i comandi emcli successivi\n"
          + "        quando si contatta il server OMS.\n"
          + "    -password\n"
          + "        La password dell'utente EM.\n"
          + "        Se questa opzione non viene specificata, viene richiesto all'utente di fornire\n"
          + "        la password in modo interattivo.\n"
          + "    -force\n"
          + "        Esegue il login anche se esiste già una sessione.\n " },
    { "LOGIN_SUCCESS", "Login riuscito" },
    { "LOGIN_USER_SUCCESS", "Login come utente \"{0}\" riuscito" },
    { "LOGGED_IN_USER_MSG",
      "Errore: login già eseguito con il nome utente \"{0}\". Usare \"emcli logout\" per eseguire il logout dell''utente corrente." },
    { "LOGGED_IN_MSG",
      "Errore: login già eseguito. Usare \"emcli logout\" per eseguire il logout dell'utente corrente." },
    {
      "CLI-20121",
      "Errore: nessun OMS corrente. Eseguire l'installazione per stabilire una connessione OMS." },
    { "NO_CONFIGURATION", "Nessun OMS corrente" },
    { "CLI-20123",
      "Errore: il file \"{0}\" della riga di comando contiene un errore sintattico" },
    { "CLI-20124", "Errore: il formato dell''URL \"{0}\" dell''OMS specificato non è valido "
        + "a causa di un errore sintattico oppure nell''URL non viene indicato http o https come protocollo" },
    { "CLI-20125", "Errore: è stato stabilito che la directory \"{0}\" non è locale" },
    { "NONLOCAL_DIR_PROMPT",
      "La directory di configurazione \"{0}\" potrebbe non essere locale. Vedere l''opzione \"dir\" nella Guida del comando setup.\n"
          + "Continuare a utilizzare questa directory?" },
    { "CLI-20126",
      "Errore: impossibile acquisire la password. È necessario eseguire \"setup\" come "
          + "utente collegato. Non è consentito utilizzare \"su\" o \"msu\"." },

    { "OMS_URL_HEADER", "EM URL" },
    { "STATUS_HEADER", "Stato" },
    { "USER_HEADER", "Utente EM" },
    { "SSOUSER_HEADER", "SSO USER" },
    { "CONF_DIR_HEADER", "Home istanza" },
    { "VERB_JARS_DIR_HEADER", "Home dei file JAR dei verbi" },
    { "TRUST_ALL_HEADER", "Accetta come sicuri tutti i certificati" },
    { "AUTOLOGIN_HEADER", "Login automatico" },
    { "EMCLI_HOME_HEADER", "Home EM CLI" },
    { "JAVA_VERSION_HEADER", "Versione Java" },
    { "EMCLI_VERSION_HEADER", "Versione EM CLI" },
    { "JAVA_HOME_HEADER", "Home Java" },
    { "LOG_FILE_HEADER", "File di log" },
    { "LOG_LEVEL_HEADER", "Livello log" },
    { "LAST_SYNC_HEADER", "Data ultima sincronizzazione" },
    { "TRUE", "true" },
    { "FALSE", "false" },
    { "YES", "yes" },
    { "NO", "no" },
    {
      "CLI-20127", "Avvertenza: il certificato potrebbe essere compromesso" },
    { "CLI-20128", "Avvertenza: il certificato non è stato identificato come protetto nel truststore locale" },
    { "CERT_CHAIN_TRUST_PROMPT", "La catena di certificati è considerata protetta?" },
    { "LICENSE_PROMPT", "Usare la console basata su Web di EM per eseguire il login con il nome utente "
        + "di cui è in corso l\'impostazione. Dovrebbe essere visualizzato il materiale relativo alla "
        + "licenza di EM. Si accetta la licenza?" },
    { "CLI-20131",
      "Errore: il contratto di licenza di EM non è stato accettato dall'utente EM corrente "
          + "(in base a quanto elencato nel riepilogo del comando setup...setup senza argomenti). "
          + "È necessario che l'utente legga e accetti la licenza EM. È possibile ottenere ulteriori "
          + "informazioni eseguendo il comando setup per l'utente." },
    { "CLI-20132", "Errore: contratto di licenza EM non accettato dall\'utente" },
    { "CMDLINE_VALUE_PROMPT", "Immettere il valore per " },
    { "PASSWORD_PROMPT", "Immettere la password" },
    { "USERNAME_PROMPT", "Immettere il nome utente" },
    { "SSO_USERNAME_PROMPT", "Immettere il nome utente SSO" },
    { "CLI-20777", "Errore di sintassi: argomento -username richiesto mancante " },
    { "SSO_PASSWORD_PROMPT", "Immettere la password SSO:" },
    { "EM_SSO_ENABLED", "{0} è un''istanza abilitata a SSO. Fornire le credenziali SSO per eseguire il login." },
    { "EM_NOT_SSO_ENABLED", "{0} non è un''istanza abilitata a SSO. Fornire le credenziali normali per eseguire il login." },
    { "PROTOCOL_VER_MISMATCH_ERR",
      "Errore: installare la versione più recente del client emcli e rieseguire l'impostazione." },
    { "REQUESTED_URL_NOT_FOUND", "impossibile accedere a {0}." },
    { "PRODUCT_BANNER",
      "Oracle Enterprise Manager {0} Release {1}.\n"
          + "Copyright (c) 1996-{2} Oracle Corporation e/o relative consociate. Tutti i diritti riservati." },
    { "CLI-20008",
      "Errore: l\'utente corrente non dispone di privilegi sufficienti per eseguire questa azione" },
    { "CLI-20013", "Errore: la destinazione \"{0}:{1}\" non esiste" },
    { "INCOMPLETE_PARAM_ERR",
      "Errore di sintassi: il valore \"{0}\" specificato mediante il parametro \"{1}\" è incompleto" },
    { "CLI-20092",
      "Errore di sintassi: il valore \"{0}\" specificato mediante il parametro \"{1}\" contiene "
          + "campi irrilevanti" },
    { "CLI-20090", "Errore di sintassi: nome di privilegio \"{0}\" specificato in modo errato" },
    { "CLI-20069", "Errore: privilegio {0} non valido o inesistente" },
    { "SYNTAX_USER_NOT_ROLE_ERR", "Errore di sintassi: l''utente \"{0}\" non è un ruolo" },
    { "CLI-20091", "Errore di sintassi: campi del privilegio specificati in modo errato" },
    { "GROUP_HAS_NO_VALID_TARGETS_ERR",
      "Errore: il gruppo \"{0}\":\"{1}\" specificato non dispone dei membri di tipo \"{2}\" richiesti per "
          + "questo tipo di job" },
    { "CLI-20053", "Errore: una o più destinazioni specificate non valide" },
    { "CLI-20050", "Errore: tipo di job non valido o inesistente" },
    { "IRRELEVANT_CRED_SET_NAME_ERR",
      "Errore: il nome del set di credenziali può essere specificato solo per le credenziali preferenziali" },
    { "JOB_PARAM_INCOMPLETE_CRED_ERR", "Errore: credenziali di sostituzione specificate in modo incompleto" },
    { "CLI-20137",
      "Errore: la lista di destinazioni job deve contenere destinazioni dello stesso tipo" },
    { "CLI-20136",
      "Errore: la lista di destinazioni job deve contenere una sola destinazione "
          + "se la destinazione è un gruppo" },
    { "CLI-20100", "Errore: l''host {0} specificato non esiste nel repository" },
    { "CLI-10220",
      "Errore di sintassi: nel valore dell''opzione \"{0}\" manca un carattere \"=\" per "
          + "separare il nome di opzione dal valore del separatore dell''opzione" },
    {
      "CLI-10221",
      "Errore di sintassi: il valore dell''opzione \"{0}\" ha un valore vuoto per il separatore dell''opzione dopo il nome di opzione e \"=\"" },
    { "CLI-10222",
      "Errore di sintassi: un''opzione separatore specifica \"{0}\" che non è un nome di opzione registrato per consentire la specifica degli operatori" },

    { "INVALID_PASSWORD_ERR", "Password non valida. Causa: {0}" },
    { "INVALID_PASSWORD_20001_ERR", "Il nome utente e la password non possono essere uguali." },
    { "INVALID_PASSWORD_20002_ERR", "La password deve contenere almeno 8 caratteri." },
    { "INVALID_PASSWORD_20003_ERR", "La password deve contenere almeno un carattere alfabetico, "
        + "un carattere alfanumerico e un carattere di punteggiatura." },
    { "PASSWORD_EXPIRE_OR_GRACE", "Login non riuscito. La password è scaduta oppure è in periodo di proroga." },
    { "PASSWORD_EXPIRE_OR_GRACE",
      "Login non riuscito: la password è scaduta oppure è in periodo di proroga." },
    { "PARAMETER_DOES_NOT_EXIST_FMT",
      "Non esiste un parametro con il nome {0}. Fornire i nomi del parametro corretto e riprovare." },
    { "PASSWORD_EXPIRE_OR_GRACE",
      "Login non riuscito: la password è scaduta oppure è in periodo di proroga." },
    { "PARAMETER_DOES_NOT_EXIST_FMT",
      "Non esiste un parametro con il nome {0}. Fornire i nomi del parametro corretto e riprovare." },
    { "NO_SUCH_SCRIPT_ERROR",
      "Errore: file non valido fornito nell'argomento dello script. Fornire un file Jython/Python valido con estensione .py." },
    { "ERROR_IN_WS_INVOCATION", "Errore durante il richiamo del servizio REST." },
    { "VERSION_VERB_BANNER", "Oracle Enterprise Manager {0} EM CLI versione {1}" },
    {
      "SYNTAX_BAD_PATTERN_ERR",
      "Errore di sintassi: l''argomento \"{0}\" con valore \"{1}\" ha una sintassi di espressione regolare Java non valida. Causa: {2}" },
    {
      "TABLEPRINTER_BAD_OUTPUT_ERR",
      "Errore: problema con l''output del comando. Causa: {1}" },
    {
      "VERB_INVENTORY_ERR", "Errore: inventario dei verbi Emcli non trovato" },
    {
      "COL_VERB", "Verbo" },
    {
      "COL_VERSION", "Versione" },
    {
      "NO_VERB_FOUND", "Nessun record trovato." },
    {
      "VERSION_VERB_ERR01",
      "Errore: non è possibile utilizzare insieme le opzioni {0} e {1}. Rieseguire il comando con una delle due opzioni." },
    {
      "WILL_BE_IGNORED", "AVVERTENZA: {0} non è più valido e verrà ignorato." },
    {
      "CONNECT_STR_HEADING", "Connesso a" },
    {
      "SYNC_ADVANCED_NO_USER_NAME_ERROR",
      "Errore di sintassi: il nome utente è un attributo obbligatorio per la sincronizzazione con un URL" },
    {
      "CONNECT_STR_HEADING", "Connesso a" },
    { "STANDARD_OPTION_OUTPUT_FORMAT",
        "Specifica il formato dell\'output. Il valore predefinito è \"name:pretty\".\n"
          + "-format=\"name:pretty\" \n"
          + "    Visualizza la tabella di output\n"
          + "    in un formato leggibile non destinato a essere analizzato mediante script.\n"
          + "-format=\"name:script\" Imposta la tabulazione come separatore di colonna predefinito\n"
          + "    e il carattere di nuova riga come separatore di riga predefinito nell\'output.\n"
          + "    È possibile sostituire le stringhe separatore di colonna e di riga\n"
          + "    con valori personalizzati.\n"
          + "    -format=\"name:script;column_separator:<stringa_sep_colonna>\"\n"
          + "        Fa in modo che l\'output del verbo sia separato da colonne mediante <stringa_sep_colonna>. \n"
          + "        Le righe vengono separate dal carattere di nuova riga.\n"
          + "    format=\"name:script;row_separator:<stringa_sep_riga>\"\n"
          + "        Fa in modo che l\'output del verbo sia separato da righe mediante <stringa_sep_riga>. \n"
          + "        Le colonne vengono separate dalla tabulazione.\n"
          + "    format=\"name:script;column_separator:<stringa_sep_colonna>;row_separator:<stringa_sep_riga>\" \n"
          + "        Fa in modo che l\'output del verbo sia separato da colonne mediante <stringa_sep_colonna> \n"
          + "        e da righe mediante <stringa_sep_riga>. \n"
          + "-format=\"name:csv\" Imposta la virgola come separatore di colonna predefinito\n"
          + "                      e il carattere di nuova riga come separatore di riga predefinito nell\'output."
    },
    { "INCOMPATIBLE_VERSION",
          "Versione non compatibile: l\'installazione EM CLI in uso non è compatibile con il server OMS al quale si tenta di connettersi." },
    { "STANDARD_OPTION_OUTPUT_NO_HEADER",
          "Visualizza l\'output in formato tabulare senza intestazioni di colonna" },
    { "STANDARD_OPTION_OUTPUT_SCRIPT",
          "Visualizza l\'output in un formato che può essere utilizzato nella creazione di script.\n" },
    { "STANDARD_OPTION_OUTPUT_CSV",
          "imposta la tabulazione come separatore di colonna predefinito e il carattere di nuova riga come separatore di riga predefinito.\n"
              + "È possibile specificare stringhe di separazione di colonne e righe alternative\n"
              + "per modificare le impostazioni predefinite." },
    { "INTERACTIVE_SHELL_HELP_BANNER", "Digitare help() per visualizzare la Guida e exit() per uscire." },
    { "LOG_FILE_LOCATION", "\nPosizione del file di log: {0}" },
    { "STANDARD_OPTION_INPUT_CSV", "Legge il contenuto del file e lo passa come valore di proprietà. "
        + "Il formato del valore sarà name_of_argument:file_path_with_file_name. "
        + "Questa opzione può essere specificata più volte.\n\n"
        + "Per informazioni complete sul parametro -input_file, compreso un esempio di codice, "
        + "vedere \"-input_file Syntax Guidelines\" nel manuale Oracle Enterprise Manager Command Line Interface." },
    { "STANDARD_OPTION_INPUT_SEPARATOR", "Per impostazione predefinita, per gli attributi di input con più valori si utilizza il punto e virgola (;) come separatore. "
        + "La specifica di questa opzione comporta la sostituzione del valore separatore predefinito. \n"
        + "Esempio: separator=\"<attribute_name=sep_char>\" \n"
        + "    dove attribute_name è il nome dell\'attributo per il quale si desidera sostituire il carattere separatore e sep_char è il nuovo carattere separatore.\n"
        + "Esempio: separator=\"att=#\"" },
    { "STANDARD_OPTION_INPUT_SUBSEPARATOR", "Per impostazione predefinita, gli attributi di input con più valori utilizzano il carattere due punti (:) come separatore secondario. "
        + "La specifica di questa opzione comporta la sostituzione del valore separatore secondario predefinito. \n"
        + "Esempio: subseparator=\"<attribute_name=sep_char\" \n"
        + "dove attribute_name è il nome dell\'attributo per il quale si desidera sostituire il carattere separatore e sep_char è il nuovo carattere separatore secondario.\n"
        + "Esempio: subseparator=\"att=#\" \n" },
    { "EXIT_0", "In caso di operazione riuscita" },
    { "INVALID_CERTIFICATE_ERROR", "Errore: forniti certificati non validi. "
        + "Impostare una posizione valida per il file truststore usando la variabile di ambiente "
        + "EMCLI_CERT_LOC oppure impostare -trustall per questo comando." },
    { "ADV_CERT_OPTIONS_MISSING", "Errore: passare l\'opzione -trustall o impostare la variabile di ambiente "
        + "EMCLI_CERT_LOC per una posizione che disponga del file keystore dei certificati. "
        + "Se il file non è presente, il sistema memorizzerà il certificato nella posizione indicata." },
    { "ADV_CERT_OPTIONS_MISSING2", "Errore: impostare EMCLI_CERT_LOC o EMCLI_TRUSTALL usando set_client_property.\n"
        + "Esempio: set_client_property(\'EMCLI_CERT_LOC\',\'<PercorsoFileCertificati\'>) - Il file deve essere un file esistente.\n"
        + "Oppure: set_client_property(\'EMCLI_TRUSTALL\', \'true\') " },
    { "ADV_EM_URL_NOT_SET",
        "Errore: URL di EM non impostato. Eseguire set_client_property(\'EMCLI_OMS_URL\', \'<valore>\')\n"
            + "oppure impostarlo come variabile di ambiente." },
    { "ADV_NO_AVAILABLE_BINDINGS",
          "Errore: installazione o impostazione errata. Questa installazione non dispone di associazioni valide per comunicare con OMS. Eseguire emcli sync per ottenere le associazioni corrette." },
    { "ADV_MISSING_OMS_CONN_PROP", "Errore: impossibile leggere il file di connessione OMS da {0}" },
    { "CONFIG_PROP_EMCLI_OMS_URL", "URL OMS al quale connettersi." },
    { "CONFIG_PROP_EMCLI_USERNAME", "Nome utente OMS." },
    { "CONFIG_PROP_EMCLI_TRUSTALL", "I valori possibili sono true e false. L\'impostazione predefinita è false." },
    { "CONFIG_PROP_EMCLI_AUTOLOGIN", "I valori possibili sono true e false. L\'impostazione predefinita è false." },
    { "CONFIG_PROP_EMCLI_VERBJAR_DIR", "Posizione della directory delle associazioni." },
    { "CONFIG_PROP_EMCLI_CERT_LOC", "Posizione di un file di certificato valido." },
    { "CONFIG_PROP_EMCLI_LOG_LOC", "Directory i cui verranno memorizzati i file di log." },
    { "CONFIG_PROP_EMCLI_LOG_LEVEL",
        "I valori possibili sono ALL, INFO, FINE, FINER, WARN, SEVERE. L\'impostazione predefinita è SEVERE." },
    { "STATUS_CLIENT_PROPERTIES", "Digitare help(\'client_properties\') per visualizzare la lista delle proprietà client disponibili." },
    { "CONFIG_PROP_EMCLI_OUTPUT_TYPE", "I valori possibili sono json, JSON, text, TEXT. L\'impostazione predefinita è json in modalità script "
        + "e text in modalità interattiva." },
    { "CLIENT_PROP_HELP_SUMMARY", "status() elenca i valori di tutte le proprietà client. set_client_property(nome proprietà, "
        + "valore) e get_client_property(nome proprietà) possono essere utilizzati, rispettivamente, per "
        + "impostare e ottenere una proprietà client specifica." },
    {
      "REQUEST_TIMEOUT_ERR",
      "Errore: la connessione a OMS si è interrotta o è stata interrotta da OMS (di solito a causa del timeout della comunicazione). Controllare i file di log per ulteriori dettagli. " },
    {
      "SERVICE_UNAVAILABLE_ERR", "Errore: attualmente il server OMS non in grado di gestire la "
          + "richiesta a causa di temporaneo sovraccarico o di una manutenzione in corso." },
    {
      "BAD_REQUEST_ERR", "Errore: il servizio ha rifiutato la richiesta. Controllare i file di log per ulteriori dettagli. " },
    {
      "EMCLI_BCK_COMP_FLAG_NOT_SET", "Errore: il flag Compatibilità con le versioni precedenti abilitata non è impostato. Il client 12c non è supportato." },
    {
      "EMCLI_BCK_COMP_LOCATION_NOT_SET", "Errore: la vecchia posizione del file jar della proprietà non è definita." },
    {
      "EMCLI_BCK_COMP_LOCATION_NOTREADABLE", "Errore: la posizione specificata non è una directory oppure non è possibile leggere i file nella posizione definita dalla vecchia posizione del file jar." },
    {
      "EMCLI_BCK_COMP_LOCATION_NULLEMPTY", "Errore: la posizione specificata è nulla o vuota. Impostare la vecchia posizione del file jar EMCLI." }
  };

  /**
   * Called by ListResourceBundle, not by the client directly, when it first needs to resolve a key
   * or list the keys. The result is loaded into an internal map, and later lookups use that map
   * instead of calling this method again. Adding or changing a message therefore only means
   * editing the table above; no other method needs to change.
   */
  @Override
  public Object[][] getContents()
  {
    // Returns the static field itself rather than a copy, so every instance of this bundle shares
    // one table. Its order matters only through the rule that a later duplicate key overrides an
    // earlier one.
    return contents;
  }
}
