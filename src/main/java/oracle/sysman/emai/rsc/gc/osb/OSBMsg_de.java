/*
 * Supplies the German display text for the Service Bus monitoring pages as key/value rows, where
 * each row maps a lookup key to the text shown for it. The ListResourceBundle machinery calls
 * getContents when the bundle is first searched, builds a key-to-value map from the rows, and
 * answers getString lookups from that map. The _de suffix lets ResourceBundle.getBundle choose
 * this class for German locales under the base name OSBMsg. A key not found here is then looked up
 * in the parent bundle that getBundle chains to. Entries containing {0} or {1} are
 * java.text.MessageFormat patterns that callers fill in before display.
 */
package oracle.sysman.emai.rsc.gc.osb;

import java.util.ListResourceBundle;

/**
 * All lookup logic comes from ListResourceBundle, so this subclass only has to supply the table.
 * Keys are matched as exact, case-sensitive strings. If a key is renamed here, callers still using
 * the old name no longer find it. Their lookup then falls through to the parent bundle, or
 * getString throws MissingResourceException if no bundle in the chain has the key.
 */
public class OSBMsg_de extends ListResourceBundle
{
    /**
     * Each row must be exactly two elements: a String key, then its value. While building its map,
     * ListResourceBundle throws NullPointerException for a null key or value. If two rows share a
     * key, the later row replaces the earlier one. Every value here is a String, which is what
     * getString expects; any other object type would make getString throw ClassCastException. Row
     * order has no effect on lookup. Keys that carry identical text, such as HOME_SERVICE_TABLE
     * and TOP_10_PROXY_SVCS, are separate entries, so editing one leaves the other unchanged.
     */
    static final Object[][] contents =
    {
      
        {"HOME_TAB", "Home"},
        
        {"SUMMARY", "Zusammenfassung"},
        
        {"MESH_RESTIME_THROUGHPUT","Durchsatz"},
        
        {"SERVICE_TABLE", "Services"},
        
        {"OSB_SERVICE_TABLE", "Services"},
        
        {"EM_SYSTEM_DETAILS", "Enterprise Manager-System"},
        
        {"AVAILABILITY_LABEL","Verfügbarkeit (%)"},
        
        {"VERSION", "Version"},
        
        {"LAST_COLL_TIME_LABEL", "Zeit der letzten Zusammenstellung"},
        
        {"ORACLE_WEB_DOMAIN_LABEL", "WebLogic-Domain"},
        
        {"PROXY_SVC_STATUS_LABEL", "Proxyservices"},
        
        {"BUSINESS_SVC_STATUS_LABEL", "Businessservices"},
        
        {"HOME_SERVICE_TABLE", "Top 10 Proxyservices"},
        
        {"GENERAL", "Allgemein"},
        
        {"SERVICE_DETAILS", "Service-Details"},
        
        {"PROJECT_LABEL", "Projekt"},
        
        {"SERVICE_TYPE", "Servicetyp"},
        
        {"CREATED_USER", "Erstellter Benutzer"},
        
        {"EM_SERVICE", "Enterprise Manager-Service"},
        
        {"REFERENCES", "Referenzen"},
        
        {"OPERATIONS", "Vorgänge"},
        
        {"FLOW_COMPONENTS", "Flusskomponenten"},
        
        {"SERVICE_NAME", "Servicename"},
        
        {"TYPE", "Typ"},
        
        {"PRJ", "Projekt"},
        
        {"STATUS", "Status"},
        
        {"MSGS", "Meldungen (pro Minute)"},
        
        {"AVG_RESPONSE_TIME", "Durchschnittliche Antwortzeit (ms)"},
        
        {"WEB_SECURITY_VIOLATION", "Web Service-Verletzungen (pro Minute)"},
        
        {"ERRORS", "Fehler (pro Minute)"},
        
        {"SERVICES", "Services"},
        
        {"SEARCH", "Suche"},
        
        {"OSB_EMPTY_TABLE_MSG", "Service Bus-Daten konnten nicht gefunden werden" },
        
        {"SOA_EMPTY_TABLE_MSG", "Composite Heatmap-Daten konnten nicht gefunden werden" }, 
        
        {"OSB_REFERENCE_NAME", "Name" },
        
        {"RESOURCE_TYPE", "Ressourcentyp"},
        
        {"RESOURCE_NAME", "Name"},
        
        {"PROTOCOL", "Protokoll"},
        
        {"LOAD_BALANCING_ALGORITHM", "Load Balancing-Algorithmus"},
        
        {"WEIGHT", "Gewichtung"},
        
        {"END_POINT_URI", "Endpunkt-URI"},
        
        {"PATH", "Pfad"},
        
        {"WSO", "Vorgänge"},
        
        {"WSO_COLUMN1", "Name"},
        
        {"WSO_COLUMN2", "Durchschnittliche Antwortzeit (ms)"},
        
        {"WSO_COLUMN3", "Meldungen (pro Minute)"},
        
        {"WSO_COLUMN4", "Fehler (pro Minute)"},
        
        {"FC_COLUMN1", "Name"},
        
        {"FC_COLUMN2", "Durchschnittliche Antwortzeit (ms)"},
        
        {"FC_COLUMN3", "Meldungen (pro Minute)"},
        
        {"FC_COLUMN4", "Fehler (pro Minute)"},
        
        {"URI_COLUMN1", "Name"},
        
        {"URI_COLUMN2", "Durchschnittliche Antwortzeit (ms)"},
        
        {"URI_COLUMN3", "Meldungen (pro Minute)"},
        
        {"URI_COLUMN4", "Fehler (pro Minute)"},
        
        {"SERVICE_HOME", "Service Home"},
        
        {"TOP_10_PROXY_SVCS", "Top 10 Proxyservices"},
        
        {"OSB_PROJECT_NAME", "Projektname"},
        
        {"OSB_SERVICE_NAME", "Servicename"},
        
        {"TGT_NAME", "Zielname"} ,
        
        {"DEFAULT_SELECT", "Auswählen"},
        
        {"ROW_COUNT", "Zeilenanzahl"},
        
        {"SELECT_ALL", "Alle"} ,
        
        {"SELECT_PROXY_SVC", "Proxyservices"} ,
        
        {"SELECT_BUSINESS_SVC", "Businessservices"} ,
        
        {"PIPELINE_SVC", "Pipelines"},
        
        {"SPLIT_JOIN_SVC", "Split Joins"},
        
        {"THROUGHPUT_CHECK", "Meldungen (pro Minute) > "} ,
        
        {"ERROR_RATE_CHECK", "Fehler (pro Minute) > "},
        
        {"THROUGHPUT_CHECK1", "Meldungen (pro Minute) < "} ,
        
        {"ERROR_RATE_CHECK1", "Fehler (pro Minute) < "},
        
        {"GRAPHICAL_VIEW", "Grafische Ansicht"},
        
        {"CREATED_TIME", "Erstellt um"},
        
        {"LAST_MODIFIED_USER", "Zuletzt geänderter Benutzer"},
               
        {"LAST_MODIFIED_TIME", "Zuletzt geändert"},
        
        {"SERVICE_STATUS", "Service-Status"},
        
        {"OSB_CONSOLE_LINK", "Service Bus-Konsole"},
        
        {"NEW_BROWSER_IMG_DESC", "Öffnen Sie ein neues Browserfenster"},
        
        {"CRITICAL_METRICS", "Kritische Metriken"},

        {"ACTIONS", "Aktionen"},
        
        {"BINDINGS_SOAP_TEST", "WS-Beacon-Test hinzufügen"},
        
        {"PUBLISH_TO_UDDI", "In UDDI publizieren"},
        
        {"WEB_SERVICES_TEST", "Web Services-Test"},
        
        {"REFERENCES_SHOW_WSDL" , "WSDL anzeigen"},
        
        {"CREATE_AGG_SERVICE", "Aggregat-Service erstellen"},
       
        {"METRIC_AGG_PERIOD","Metrikaggregatzeitraum"},
        
        {"LAST_COLLECTED", "Zuletzt erfasst"},
        
        {"ONE_DAY", "1 Tag"},
        
        {"OSB_SERVICE_CONSOLE", "Service Bus-Konsole"},
        
        {"DATA_SINCE", "Daten seit: Zuletzt erfasst"},
        
        {"UNAVAILABLE", "Nicht verfügbar"},
        
        {"WSDL_URL", "WSDL-URL"},
        
        {"END_POINT_URL", "EndPoint-URL"},
        
        {"CREATE_SVC_FAILED_MSG", "Erstellen des Service nicht erfolgreich"},
        
        {"CREATE_SVC_FAILED_COZ_SERVICE_NAME_EXIST", "Ein Service mit dem angegebenen Namen ist bereits vorhanden. Geben Sie einen anderen Service-Namen ein"},
 
        {"CREATE_AGGSVC_FAILED_COZ_SOME_UNKNOWN_ERROR", "Beim Erstellen des Aggregat-Services ist ein unbekannter Fehler aufgetreten. Weitere Einzelheiten finden Sie in den Logs"},
 
        {"CREATE_AGGSVC_FAILED_COZ_SERVICE_NAME_EXIST", "Ein Service mit dem angegebenen Namen ist bereits vorhanden. Geben Sie einen anderen Aggregat-Service-Namen ein"},
 
        {"CREATE_SERVICE_SUCCESS_MSG_DETAILS", "Service \"{0}\" wurde erfolgreich erstellt"},
 
        {"SVC_EXISTS_MSG_DETAILS", "Service \"{0}\" wurde bereits für dieses Service Bus-Ziel erstellt"},
 
        {"AGG_SVC_EXISTS_MSG_DETAILS", "Service \"{0}\" wurde bereits für dieses Service Bus-Ziel erstellt"},
 
        {"AGG_SVC_EXISTS_MSG", "Der Service ist bereits vorhanden"},
 
        {"INFRA_SVC_DOES_NOT_EXISTS_MSG_DETAILS", "Der Vorgang \"Service erstellen\" war nicht erfolgreich, da Infrastruktursystem und -service fehlen. Erstellen Sie einen Service für das OSB-Ziel, und wiederholen Sie den Vorgang."},
 
        {"SOAP_TEST_CREATION_CANCELLED_MSG_DETAILS", "Hinzufügen der WS-Beacon-Testvalidierung war nicht erfolgreich. Es ist kein Aggregatservice verfügbar, der mit diesem Service Bus-Proxyservice verknüpft ist. Erstellen Sie einen Aggregatservice, und wiederholen Sie den Vorgang."},
 
        {"SOAP_TEST_CREATION_CANCELLED_MSG", "WS-Beacon-Test konnte nicht erstellt werden. Weitere Einzelheiten finden Sie in den Logs."},
 
        {"CLIENT_SERVICE", "Client-Service"},

        {"UP", "Hochgefahren"},
        
        {"DOWN", "Heruntergefahren"},
        
        {"CREATE_AGG_SERVICE_SUCCESS_MSG_DETAILS" , "Aggregat-Service \"{0}\" wurde erfolgreich erstellt"},
 
        {"CREATE_AGG_SERVICE_SUCCESS_MSG", "Service erfolgreich erstellt"},
        
        {"PROXY_SVC_LABEL", "Proxyservice"},
        
        {"BUSINESS_SVC_LABEL", "Businessservice"},
        
        {"PIPELINE_SVC_LABEL", "Pipeline"},
        
        {"SPLITJOIN_SVC_LABEL", "Split-Join"},
        
        {"HOME_BREADCRUMB1", "Service Bus Home ({0})"},
        
        {"SERVICE_HOME_BREADCRUMB1", "Service-Home ({0})"},
        
        {"HOME_BREADCRUMB", "Service Bus Home"},
        
        {"SERVICE_HOME_BREADCRUMB", "Service Home"},
        
        {"NAME", "Name"},
        
        {"SHOW_ALL", "Alle anzeigen"},
        
        {"SOAP_TEST_ADD_MSG_NEW", "Der Verfügbarkeits-Service \"{0}\" wurde erstellt, und der SOAP-Test \"{1}\" wurde erfolgreich hinzugefügt"},
 
        {"SOAP_TEST_ADD_MSG_EXISTING", "Der SOAP-Test \"{0}\" wurde erfolgreich zu dem Verfügbarkeits-Service hinzugefügt"},
 
        {"SOAP_TEST_DUPLICATION_MSG", "Der SOAP-Test \"{0}\" wurde dem Verfügbarkeitsservice bereits hinzugefügt. Erstellen Sie einen Test mit einem anderen Namen"},
 
        {"PERFORMANCE", "Performance"},
        
        {"SERVPERF", "Performanceübersicht"},
        
        {"TOP_FIVE_PROXY_SERVICES", "Top 5 Proxyservices"},
        
        {"TOP_FIVE_BUSINESS_SERVICES", "Top 5 Businessservices"},
       
        {"OSB_LOGS_MENU", "Logmeldungen anzeigen"},
        
        {"ADMINSTER", "Verwalten (Service Bus-Konsole)"},
        
        {"OSB", "Servicebus"},
        
        {"CONFIRMATION", "Bestätigung"},
        
        {"WARNING", "Warnung"},
        
        {"ERROR", "Fehler"},
        
        {"NA", "n/a"},
        
         {"FMW_CONSOLE_LINK" , "Fusion Middleware Control"},
        
        {"COLL_SETTING_WARN_MSG" , "Auf der Seite fehlen Daten, da die erforderlichen Metriken nicht erfasst werden. Aktivieren Sie die Metrikerfassung, indem Sie in den Menüoptionen zu \"Metrik- und Erfassungseinstellungen\" navigieren."},
        
        {"SEA_VALIDATION_ERR", "Fehler bei Suchparametervalidierung"},
        
        {"MPM_VALIDATION_ERR1", "Wert für \"Meldungen (pro Minute)\" muss größer als 0 sein."},
        
        {"MPM_VALIDATION_ERR2", "Wert für \"Meldungen (pro Minute) >\" darf nicht größer als \"Meldungen (pro Minute) <\" sein" },
        
        {"EPM_VALIDATION_ERR1", "Wert für \"Fehler (pro Minute)\" muss größer als 0 sein."},
        
        {"EPM_VALIDATION_ERR2", "Wert für \"Fehler (pro Minute) >\" darf nicht größer als \"Fehler (pro Minute) <\" sein" },
        
        {"RC_VALIDATION_ERR1", "Wert für \"Zeilenanzahl\" muss größer als 0 sein."},
        
        {"METRIC_SIZE", "Metrik (Größe)"},
        
        {"METRIC_COLOR", "Metrik (Farbe)"},
        
        {"HEAT_DESC", "Das Diagramm ist die Heatmap-Darstellung der Service Bus-Services. Die Größe und Farbe des Rechtecks steht für den relativen Wert der ausgewählten Metrik aus dem Optionsabschnitt. Wenn Sie im Diagramm auf den Servicebereich klicken, erhalten Sie spezifische Laufzeitdetails für den ausgewählten Service."},
        
        {"COMPOSITE_HEAT_DESC", "Das Diagramm ist die Heatmap-Darstellung von Composites. Die Größe und Farbe des Rechtecks steht für den relativen Wert der ausgewählten Metrik aus dem Optionsabschnitt. Wenn Sie im Diagramm auf den Servicebereich klicken, erhalten Sie spezifische Laufzeitdetails für den ausgewählten Service."},
        
        {"GROUP_BY", "Gruppieren nach"},
        
        {"FAILURE_RATE", "Fehlerrate (%)"},
        
        {"HEAT_MAP", "Heatmap"},
        
        {"SERVICE_COUNT", "Serviceanzahl"},
        
        {"COMPOSITE_COUNT", "Anzahl Composites"},
        
        {"TIME_PERIOD", "Zeitraum"},
        
        {"LAST_ONE_DAY", "Letzter Tag"},
        
       {"LAST_ONE_MONTH", "Letzte 31 Tage"},
        
       {"VALIDATE_MSG", "Es werden nur Zahlen größer als 1 unterstützt. {1} ist keine zulässige Eingabe."},
        
       {"REFRESH", "Aktualisieren"},
       
       {"NONE", "NONE"},
       
       {"COLOR", "Farbe"},
       
       {"GRAYSCALE", "Graustufen"},
       
       {"EMPTY_TEXT", ""},
       
       {"NONE_TEXT", "keine "},
       
       {"OPTIONS", "Optionen"},
       
       {"TIME_SERIES", "Zeitreihe"},
       
       {"SERVER_DISTRIBUTION", "Serververteilung"},

       {"LICENSE_DESC", "<html><br>Die angeforderte Seite ist Teil des SOA Management Pack EE.<br>Sie sind noch nicht für die Verwendung des SOA Management Pack EE lizenziert. Wenn Ihnen diese Funktion gefällt, wenden Sie sich an Ihren Superadministrator, um eine Lizenz zu erhalten.\n<br> <br>SOA Management Pack EE <dl>Stellt umfassende Managementfunktionen für eine SOA-Umgebung bereit. Mit Enterprise Manager kann der IT-Administrator SOA-Laufzeitumgebungen problemlos verwalten, indem er Oracle SOA Suite (11g & 12c), Oracle BPEL-Prozesse und Oracle Service Bus-Instanzen ermittelt. <br> <br> <dt>Das SOA Management Pack EE enthält:</dt><dt><li>Zentralisierte Managementkonsole</li></dt><dt><li>Discovery- und Service-Modellierung</li></dt><dd> - Oracle SOA Suite Infrastructure (11g & 12c) </dd><dd> - Oracle SOA Suite Composite</dd><br><dd> - Oracle BPEL Process Manager</dd><br><dd> - Oracle BPEL-Prozesse</dd><br><dd> - Oracle BPEL-Partnerlinks</dd><br><dd> - Oracle Service Bus</dd><br><dd> - Oracle Service Bus-Businessservices</dd><br><dd> - Oracle Service Bus Proxy Services</dd></li><dt><li>Web Services-Überwachung</dd></li><dd> - SOAP-Tests</dd><br><dd> - Anforderungsbasierte Überwachung</dd><br><dd> - Endpunkt-URI-Überwachung</dd><br><dd> - Proxy Service Flow</dd><dt><li>Infrastrukturmanagement</dd></li><dd> - Application Server<dd> - Dehydrierungsspeicher</dd><dt><li>Business-IT-Ausrichtung</dd></li><dd> - BAM-EM-Integration</dd></li><dt><li>Service Level-Management für BPEL-Geschäftsprozesse und Partnerlinks</dd></li><dt><li>SOA-Diagnose</dd></li><dt><li>Fault-Management</dd></li><dd> - Fault-Suche</dd><br><dd> - Fault-Recovery</dd><br><dt><li>Fehlerhospitalintegration</li></dd><dt><li>SOA-Instanztracing</li></dt><dd><li>Überwachung von Dehydrierungsspeicher</li></dd><dt><li>Historische Analyse und Berichtserstellung</dd></li><dt><li>Performanceüberwachung</dd></li><dt><li>Schwellenwerte und Metriken</dd></li><dt><li>Klonen und Provisioning</dd></li><dt><li>Ereignis-/Alertbenachrichtigungen</dd></li></dl></html>"},       
       {"SELECT_SERVER", "OSB-Server auswählen"},

       {"NAV_INSTR", "Mit diesem Vorgang navigieren Sie zum OSB-Service im Kontext der OSB-Serverinstanz. Um fortzufahren, wählen Sie eine OSB-Serverinstanz, und klicken Sie auf \"OK\"."},
    };

    /**
     * Returns the static array itself, not a copy. ListResourceBundle reads it once to fill its
     * lookup map for this instance. For example,
     * MessageFormat.format(getString("CREATE_SERVICE_SUCCESS_MSG_DETAILS"), "OrderSvc") produces:
     * Service "OrderSvc" wurde erfolgreich erstellt. VALIDATE_MSG refers only to index {1}, so the
     * second argument passed to format is the one that appears. THROUGHPUT_CHECK ends in "> ", so
     * appending 5 gives "Meldungen (pro Minute) > 5". MessageFormat treats a single quote as an
     * escape, so text with an apostrophe must double it.
     */
    @Override
    public Object[][] getContents() { return contents; }
}
