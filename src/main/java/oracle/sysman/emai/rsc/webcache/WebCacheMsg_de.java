/*
 * Supplies the German text for the web cache administration screens as a fixed table of key and
 * text pairs. The keys cover menus, page headers, page titles, table columns, inline help,
 * confirmation dialogs, error messages, cache and compression reason labels, request filters,
 * session, expiration, site, access log, event log, cluster and origin server settings. Java's
 * ResourceBundle lookup picks this class for a German locale because of the _de suffix on the
 * class name. The table is read only through getContents, which ListResourceBundle calls once to
 * build its key lookup. After that, every getString or getObject call on the bundle is answered
 * from that lookup.
 */
package oracle.sysman.emai.rsc.webcache;

import java.util.ListResourceBundle;

/**
 * As a ListResourceBundle subclass, this class needs only getContents; ListResourceBundle supplies
 * handleGetObject and the key enumeration. ResourceBundle.getBundle finds this class by appending
 * the locale suffix to the base name. For a de_DE request it tries the _de_DE class first, then
 * this _de class, then the base bundle. A less specific bundle found on that path becomes this
 * bundle's parent. A key missing here is then looked up in the parent, and
 * MissingResourceException is thrown only when no bundle in the chain has it.
 */
public class WebCacheMsg_de extends ListResourceBundle
{
 /**
  * Each row is a two element array: the lookup key first and the German text second. All keys and
  * values here are Strings, so getString can return each entry without a ClassCastException.
  * ListResourceBundle copies the rows into a hash map in array order. If a key appears more than
  * once, the row read last wins. A null key or null value in any row makes that first load throw
  * NullPointerException. Markers such as {0} or {1} stay in the text exactly as written, because
  * the bundle returns the stored value unchanged. The blank lines and block comments only group
  * entries for readers and have no effect on lookup.
  */
 static final Object[][] contents =
    {


      {"PERFORMANCE","Performance"},

      {"WebCache","Webcache"},

      {"HOME","Homepage"},

      {"ADMINISTRATION","Administration"},

      {"START","Start"},

      {"STOP","Stopp"},

      {"RESTART","Neustart"},

      {"RULES","Caching-Regeln"},

      {"SERVERPERFORMANCE","Server-Performance"},

      {"ALLMETRICS","Alle Metriken"},

      {"MENU_WEBCACHE","Webcache"},

      {"MENU_RFRULES","Anforderungsfilter"},

      {"MENU_CACHEABILITYRULES","Caching-Regeln"},

      {"MENU_INVALIDATION","Invalidierung"},

      {"MENU_SESSIONCONFIG","Sessionkonfiguration"},

      {"MENU_ERRORPAGECONFIG","Konfiguration der Fehlermeldungsseite"},

      {"MENU_DIAGNOSTICS","Diagnose"},

      {"MENU_ACCESSLOG","Zugriffslogs"},

      {"MENU_EVENTLOG","Ereignislogs"},

      {"MENU_SECURITY","Kennwörter"},

      {"MENU_RESOURCELINITS","Ressourcengrenzwerte"},

      {"MENU_POPULARREQUEST","Beliebte Anforderungen"},

      {"MENU_ORGINSERVERSTATS","Beliente Anforderungen"},

      {"MENU_WEBCACHESTATISTICS","WebCache-Statistiken"},

      {"MENU_SUMMARY","Zusammenfassung"},

      {"MENU_EXPIRATIONCONFIG","Ablauf"},

      {"MENU_AVALABILITY","Verfügbarkeit"},

      {"MENU_APPMANAGEMENT","Sites"},

      {"MENU_PORTSUSAGE","Portverwendung"},

      {"MENU_OPERATIONS","Vorgänge"},

      {"MENU_ONDEMAND","Rollover auf Anforderung"},

      {"MENU_ORIGINSERVERS","Ursprungsserver"},

      {"MENU_CLUSTER","Cluster"},

      {"MENU_MULTI_VERSION_COOKIES","Multi-Versionscookies"},

      {"CACHEHITMISSRATES","Cachetreffer- und -fehlschlagraten "},

      {"CACHEMETRICS","Cachemetriken"},

      {"CACHEHITS","Cachetreffer"},

      {"CACHEMISSES","Cachefehlschläge"},

      {"COMPRESSIONBYSIZE","Komprimierung nach Größe"},

      {"COMPRESSIONBYREQUESTS","Komprimierung nach Anforderungen"},

      {"DENIEDREQUESTS","Abgelehnte Anforderungen"},

      {"ALLOWEDREQUESTS","Zulässige Anforderungen"},

      {"GENERAL","Allgemein"},

      {"SECURITY","Kennwörter"},

      {"REVERT","Wiederherstellen"},

      {"APPLY","Anwenden"},



      {"HOME_HEADER_ORIGIN_SERVERS","Ursprungsserver"},

      {"HOME_TABLE_COLUMN_SERVER","Server"},

      {"HOME_TABLE_COLUMN_AVAILABILITY","Verfügbarkeit"},

      {"HOME_TABLE_COLUMN_STATUS","Aktueller Status"},

      {"HOME_TABLE_COLUMN_UPTIME","Betriebszeit (%)"},

      {"HOME_TABLE_COLUMN_REQUESTS","Anforderungen"},

      {"HOME_TABLE_COLUMN_REQTOTAL","Gesamt"},

      {"HOME_TABLE_COLUMN_REQERRORS","Fehler"},

      {"HOME_TABLE_COLUMN_REQAVGRESP","Durchschnittliche Antwortzeit"},

      {"HOME_TABLE_COLUMN_CAPACITY","Kapazität"},

      {"HOME_TABLE_COLUMN_CURLOAD","Aktuelle Belastung"},

      {"HOME_TABLE_COLUMN_MAXLOAD","Maximale Belastung"},

      {"HOME_TABLE_COLUMN_CONFIGURED","Konfiguriert"},


      {"HOME_HEADER_PERFORMANCE","Performance"},

      {"HOME_TABLE_BUTTON_SHOW_METRICS","Metriken anzeigen seit"},

      {"HOME_TABLE_BUTTON_SHOW_RATE","Letzte 5 Minuten"},

      {"HOME_TABLE_BUTTON_SHOW_STARTUP","Hochfahren"},

      {"HOME_TABLE_COLUMN_SITE","Site"},

      {"HOME_TABLE_COLUMN_OPEN_CONNECTIONS","Offene Verbindungen"},

      {"HOME_TABLE_COLUMN_REQUESTS_SERVED","Bearbeitete Anforderungen"},

      {"HOME_TABLE_COLUMN_CACHED_OBJECTS","Objekte im Cache"},

      {"HOME_TABLE_COLUMN_CACHE_SIZE","Cachegröße"},

      {"HOME_TABLE_COLUMN_HIT_RATE","Trefferrate (%)"},

      {"HOME_TABLE_COLUMN_FILTERED_REQUESTS","Durch Anforderungsfilterung abgelehnte Anforderungen"},

      {"HOME_TABLE_COLUMN_COMPRESS_BYTES_SAVED","Durch Komprimierung eingesparte Byte"},

      {"HOME_TABLE_COLUMN_ERROR_PAGES","Bearbeitete Fehlerseiten"},

      {"HOME_RESOURCE_CENTER","Ressourcencenter"},

      {"HOME_CPU_MEM_USAGE","CPU- und Speicherbelegung"},

      {"HOME_RESPONSE_AND_LOAD","Antwort und Belastung"},






      {"SECURITYHELP","Sie können Kennwörter für die Web Cache-Invalidierungs- und Administrationsaccounts ändern. Diese Accounts werden für das Senden von Invalidierung, Statistikmonitoringanforderungen und administrativen Anforderungen an Web Cache verwendet. Wenn Sie das Kennwort für das Administratoraccount ändern, sind die Web Cache-Konfigurationsseiten in Enterprise Manager nicht verfügbar. Sie müssen Web Cache neu starten. Wählen Sie für den Neustart im Web Cache-Menü \"Steuerung\" > \"Neustart\". In einem Cache-Cluster richten Sie das Administratorkennwort für jedes Cachemitglied individuell ein. Es ist nicht möglich, eine Administrator-Kennwortänderung über die Cluster-Seite zu synchronisieren."},

      {"SECURITYUSERPASSWORD","Web Cache-Sicherheitskennwörter"},

      {"INVALIDATIONUSERPASSWORD","Invalidierungs-Benutzerkennwort"},

      {"INVALIDATIONUSERPASSWORD_ERROR","Neues Invalidierungskennwort und Invalidierungskennwort zur Bestätigung müssen identisch sein"},

      {"INVALIDATIONUSERPASSWORDHELP","Geben Sie das Kennwort für den Invalidator-Benutzer an. Dieser Benutzer kann Cache-Invalidierungsanforderungen senden."},

      {"USER","Benutzer"},

      {"NEWPASSWORD","Neues Kennwort"},

      {"CONFIRMPASSWORD","Kennwort bestätigen"},

      {"MONITORUSERPASSWORD","Administrations-Benutzerkennwort"},

      {"MONITORUSERPASSWORD_ERROR","Neues Administrations-Benutzerkennwort und Administrations-Benutzerkennwort zur Bestätigung müssen identisch sein"},

      {"MONITORUSERPASSWORDHELP","Geben Sie das Kennwort für den Administrator-Benutzer ein. Dieser Benutzer ist autorisiert, Statistikmonitoringanforderungen anzuzeigen, sich bei Web Cache Manager anzumelden und Konfigurations- sowie administrative Anforderungen weiterzuleiten."},

      {"EMPTY_PASSWORDS_ERROR","Kennwörter sind nicht gespeichert. Geben Sie Werte für zu speichernde Kennwörter ein."},

      {"APPSECURITYSETTINGS","Sicherheitseinstellungen pro Site"},

      {"CONFIGEXCEPTION","Konfigurationsfehler."},

      {"DETAILEDCONFIGEXCEPTION","Fehler bei der Kommunikation mit der Konfigurationsquelle aufgetreten."},

      {"CACHINGRULEOVERVIEW_HEADER_MSG","Web Cache gibt sitespezifischen Caching-Regeln eine höhere Priorität als den globalen Caching-Regeln. Regeln sind sortiert. Nur die erste übereinstimmende Regel wird berücksichtigt. Wenn eine Anforderung eingeht, vergleicht der Cache diese mit den Übereinstimmungskriterien. Wenn eine Übereinstimmung vorliegt, führt der Cache die konfigurierten Cache- und Komprimierungsaktionen für die betreffende Regel aus."},

      {"CACHINGRULEOVERVIEW_APPLICATION_TABLE_MSG","Sitespezifische Caching-Regeln"},

      {"CACHINGRULEOVERVIEW_GLOBAL_TABLE_MSG","Globale Caching-Regeln"},

      {"CACHINGRULEOVERVIEW_SITESINFO_MSG","Site-Regeln werden als Erstes ausgewertet, gefolgt von globalen Regeln"},

      {"CACHINGRULEOVERVIEW_SITESFILTER_MSG","Site"},

      {"CACHINGRULEOVERVIEW_RULESTABLE_RULENAME","Regelname"},

      {"CACHINGRULEOVERVIEW_RULESTABLE_MATCHCRITERIA","Übereinstimmungskriterien"},

      {"CACHINGRULEOVERVIEW_RULESTABLE_ENABLE","Aktivieren"},

      {"CACHINGRULEOVERVIEW_RULESTABLE_CACHE","Cache"},

      {"CACHINGRULEOVERVIEW_RULESTABLE_COMPRESS","Komprimieren"},

      {"CACHINGRULEOVERVIEW_RULESTABLE_SUMMARY","Zusammenfassung"},

      {"CACHINGRULEOVERVIEW_RULESTABLE_MULTIVERSIONING","Multi-Versionierung"},

      {"CACHINGRULEOVERVIEW_RULESTABLE_SESSIONS","Sessions"},

      {"CACHINGRULEOVERVIEW_RULESTABLE_ERRORRESPONSE","Fehlerantworten"},

      {"CACHINGRULEOVERVIEW_RULESTABLE_MATCHED","Übereinstimmung"},

      {"CACHINGRULEOVERVIEW_RULESTABLE_CACHE_YES","Ja"},

      {"CACHINGRULEOVERVIEW_RULESTABLE_CACHE_NO","Nein"},

      {"CACHINGRULEOVERVIEW_DELETECONFIRM_HEADER","Bestätigung Löschvorgang"},

      {"CACHINGRULEOVERVIEW_DELETECONFIRM_MSG","Möchten Sie die Caching-Regel wirklich löschen? Klicken Sie auf OK, um fortzufahren"},

      {"CACHINGRULEDETAIL_HELP_MSG","Eine Cacheregel weist den Cache an, wie auf jede Anforderung reagiert werden soll. Eine Regel hat zwei Teile: Übereinstimmungskriterien und Aktionen. Zuerst wird die eingehende Anforderung mit den Übereinstimmungskriterien verglichen. Wenn eine Übereinstimmung vorhanden ist, befolgt der Cache die Aktionen."},

      {"CACHINGRULEDETAIL_RULENAME_MSG","Regelname"},

      {"CACHINGRULEDETAIL_SITE_MSG","Site"},

      {"CACHINGRULEDETAIL_GENERALTAB_NAME","Allgemein"},

      {"CACHINGRULEDETAIL_MVCTAB_NAME","Multi-Versionierung"},

      {"CACHINGRULEDETAIL_SESSIONSTAB_NAME","Sessions"},

      {"CACHINGRULEDETAIL_ERTAB_NAME","Fehlerantworten"},

      {"CACHINGRULEDETAIL_NAVIGATION_WARNING","Navigationswarnung"},

      {"CACHINGRULEDETAIL_NAVIGATION_WARNING_OK","OK"},

      {"CACHINGRULEDETAIL_GENERALTAB_HELP_MSG","Regeln weisen den Cache an, wie auf jede Anforderung reagiert werden soll. Eine Regel hat zwei Teile: Selektor und Anweisungen. Zuerst wird die Anforderung mit den Übereinstimmungskriterien verglichen. Wenn eine Übereinstimmung vorhanden ist, richtet sich der Cache nach den im Abschnitt \"Aktionen\" angegebenen Anweisungen."},

      {"CACHINGRULEDETAIL_GENERALTAB_RULEINFO","Regelinformationen"},

      {"CACHINGRULEDETAIL_GENERALTAB_RULEINFO_NAME","Name"},

      {"CACHINGRULEDETAIL_GENERALTAB_RULEINFO_DESCRIPTION","Beschreibung"},

      {"CACHINGRULEDETAIL_GENERALTAB_RULEINFO_ENABLED","Aktiviert"},

      {"CACHINGRULEDETAIL_GENERALTAB_ACTIONS","Aktionen"},

      {"CACHINGRULEDETAIL_GENERALTAB_ACTIONS_HELP","Geben Sie die Aktionen an, die der Cache durchführen soll, wenn eine Anforderung mit den im Abschnitt \"Übereinstimmungskriterien\" angegebenen Kriterien übereinstimmt. Komprimieren Sie keine Objekte, die bereits komprimiert sind, z.B. GIF- und JPEG-Dateien."},

      {"CACHINGRULEDETAIL_GENERALTAB_ACTIONS_CACHE","Cache"},

      {"CACHINGRULEDETAIL_GENERALTAB_ACTIONS_NOCACHE","Nicht cachen"},

      {"CACHINGRULEDETAIL_GENERALTAB_ACTIONS_EXPIRATOION","Ablauf"},

      {"CACHINGRULEDETAIL_GENERALTAB_ACTIONS_EXPIRATOIONPOLICIES","Ablauf-Policys"},

      {"CACHINGRULEDETAIL_GENERALTAB_ACTIONS_EXPIRATION_DEFAULT","Läuft niemals ab"},

      {"CACHINGRULEDETAIL_GENERALTAB_ACTIONS_EXPWARNING","Zur Seite \"Ablauf-Policys\" navigieren. Wenn Sie Änderungen vorgenommen haben, speichern Sie diese, bevor Sie auf OK klicken. Klicken Sie auf \"Abbrechen\", um auf der Seite zu bleiben und Änderungen zu speichern"},

      {"CACHINGRULEDETAIL_GENERALTAB_ACTIONS_COMPRESSRESPONSE","Antwort komprimieren"},

      {"CACHINGRULEDETAIL_GENERALTAB_ACTIONS_COMPRESS","Komprimieren"},

      {"CACHINGRULEDETAIL_GENERALTAB_ACTIONS_NOTCOMPRESS","Nicht komprimieren"},

      {"CACHINGRULEDETAIL_GENERALTAB_MATCHCRITERIA","Übereinstimmungskriterien"},

      {"CACHINGRULEDETAIL_GENERALTAB_MATCHCRITERIA_MATCHURL","URL-Ausdruck"},

      {"CACHINGRULEDETAIL_GENERALTAB_MATCHCRITERIA_FILEEXT","Dateierweiterung"},

      {"CACHINGRULEDETAIL_GENERALTAB_MATCHCRITERIA_REGEX","Regulärer Ausdruck"},

      {"CACHINGRULEDETAIL_GENERALTAB_MATCHCRITERIA_PREFIX","Pfad-Präfix"},

      {"CACHINGRULEDETAIL_GENERALTAB_MATCHCRITERIA_HTTPMETHODS","HTTP-Methoden"},

      {"CACHINGRULEDETAIL_GENERALTAB_MATCHCRITERIA_HTTPMETHODS_HELP_MSG","Wählen Sie mindestens eine HTTP-Anforderungsmethode. Wählen Sie nicht die Optionen \"GET\" mit Abfragezeichenfolge bzw. \"POST\", wenn die Methoden GET mit Abfragezeichenfolge oder POST der Website für Formulare verwendet werden, die Änderungen an den Ursprungsservern bzw. Datenbanken einfügen. Wählen Sie die Optionen nur, wenn die Formulare in Suchformularen verwendet werden. "},

      {"CACHINGRULEDETAIL_GENERALTAB_MATCHCRITERIA_HTTPMETHODS_GET","GET"},

      {"CACHINGRULEDETAIL_GENERALTAB_MATCHCRITERIA_HTTPMETHODS_GETQS","GET mit Abfragefolge"},

      {"CACHINGRULEDETAIL_GENERALTAB_MATCHCRITERIA_HTTPMETHODS_PBE","POST Body-Ausdruck"},

      {"CACHINGRULEDETAIL_GENERALTAB_MATCHCRITERIA_HTTPMETHODS_ERROR_HDR","Fehler bei der Validierung des POST-Body-Ausdrucks"},

      {"CACHINGRULEDETAIL_GENERALTAB_MATCHCRITERIA_HTTPMETHODS_ERROR_MSG","POST-Ausdruck kann nicht eingegeben werden, wenn URL-Ausdruckstyp \"Dateierweiterung\" ist."},

      {"CACHINGRULEDETAIL_GENERALTAB_MATCHCRITERIA_REQPARAMS","Erforderliche Anforderungsparameter"},

      {"CACHINGRULEDETAIL_GENERALTAB_MATCHCRITERIA_REQPARAMS_HELP_MSG","Geben Sie beliebige eingebettete URL-Parameter oder POST-Body-Parameter für die folgenden Übereinstimmungskriterienoptionen ein: 1. \"Dateierweiterung\" oder \"Pfadpräfix\" in der Liste \"URL vergleichen nach\" oder 2. \"POST-Body-Ausdruck\" im Abschnitt \"HTTP-Methoden\"."},

      {"CACHINGRULEDETAIL_GENERALTAB_MATCHCRITERIA_REQPARAMS_PARAMENAME","Parametername"},

      {"CACHINGRULEDETAIL_GENERALTAB_MATCHCRITERIA_REQPARAMS_VALUE","Wert"},

      {"CACHINGRULEDETAIL_GENERALTAB_CACHE_RESPONSE","Cacheantwort"},

      {"CACHINGRULEDETAIL_MVCTAB_HELP_MSG","Nehmen Sie die Einstellungen für \"Mehrere Versionen von Objekten cachen\" basierend auf dem Wert des Cookies vor. Der Inhalt einer Antwort kann von einem Cookiewert abhängig sein. Beispiel: Eine Seite enthält ein Cookie mit Kundeninformationen. Sie können mehrere Versionen dieser Seite für jeden Kunden cachen, indem Sie das Cookie mit Kundeninformationen angeben."},

      {"CACHINGRULEDETAIL_MVCTAB_HEADER","Mehrere Versionen von Objekten cachen"},

      {"CACHINGRULEDETAIL_MVCTAB_MVCTABLE_SELECT","Auswählen"},

      {"CACHINGRULEDETAIL_MVCTAB_MVCTABLE_COOKIENAME","Cookiename"},

      {"CACHINGRULEDETAIL_MVCTAB_MVCTABLE_CACHEIFPRESENT","Cachen, wenn vorhanden"},

      {"CACHINGRULEDETAIL_MVCTAB_NO_COOKIES_DEFINED","Es wurden keine Cookies für mehrere Versionen festgelegt. Definieren Sie Cookies für mehrere Versionen für die Verknüpfung mit der Cacheregel."},

      {"CACHINGRULEDETAIL_MVCTAB_AUC","Unerwünschte Kopien vermeiden"},

      {"CACHINGRULEDETAIL_MVCTAB_AUC_GLOBAL_NOTDEFINED","Zu ignorierende globale URL-Parameter - Nicht definiert"},

      {"CACHINGRULEDETAIL_MVCTAB_AUC_APP_NOTDEFINED","Zu ignorierende anwendungsspezifische URL-Parameter - Nicht definiert"},

      {"CACHINGRULEDETAIL_MVCTAB_COOKIESHEADER","Nach Cookies"},

      {"CACHINGRULEDETAIL_MVCTAB_MULTIVERSIONHEADERS","Nach HTTP-Anforderungsheader"},

      {"CACHINGRULEDETAIL_MVCTAB_AVAILABLEHEADERS","Verfügbare Header"},

      {"CACHINGRULEDETAIL_MVCTAB_SELECTEDHEADERS","Ausgewählte Header"},

      {"CACHINGRULEDETAIL_MVCTAB_ADDHEADER","Multiversionsheader eingeben"},

      {"CACHINGRULEDETAIL_MVCTAB_ADDHEADER_ERROR","Geben Sie einen gültigen Multiversionsheader ein"},

      {"CACHINGRULEDETAIL_SESSIONSTAB_HELP_MSG","Um Objekte basierend auf Sessioninformationen zu cachen oder zu senden, die in einem Cookie, URL-Parameter oder POST-Body-Parameter enthalten sind, wählen Sie die Session und die dazugehörige Policy. "},

      {"CACHINGRULEDETAIL_SESSIONSTAB_HEADER_MSG","Sessionregeln anwenden"},

      {"CACHINGRULEDETAIL_SESSIONSTAB_NAVWARNING","Zur Seite \"Sessiondefinition\" navigieren. Wenn Sie Änderungen vorgenommen haben, speichern Sie diese, bevor Sie auf OK klicken. Klicken Sie auf \"Abbrechen\", um auf der Seite zu bleiben und Änderungen zu speichern."},

      {"CACHINGRULEDETAIL_SESSIONSTAB_NO_RULES","Es sind keine Session-Caching-Regeln definiert."},

      {"CACHINGRULEDETAIL_SESSIONSTAB_SELECT","Auswählen"},

      {"CACHINGRULEDETAIL_SESSIONSTAB_SESSIONNAME","Sessionname"},

      {"CACHINGRULEDETAIL_SESSIONSTAB_CACHE","Cache"},

      {"CACHINGRULEDETAIL_SESSIONSTAB_CACHEWITHOUT","Ohne Session"},

      {"CACHINGRULEDETAIL_SESSIONSTAB_CACHEWITH","Mit Session"},

      {"CACHINGRULEDETAIL_SESSIONSTAB_CANBEDERIVED","Standardwert ersetzen"},

      {"CACHINGRULEDETAIL_SESSIONSTAB_SESSIONDEFINITION","Sessiondefinition"},

      {"CACHINGRULEDETAIL_ERRORTAB_HELP_MSG","Eine Anforderung könnte zu einer HTTP-Fehlermeldung führen. Um Antworten für Fehler zu cachen, geben Sie die HTTP-Fehlercodenummer an."},

      {"CACHINGRULEDETAIL_ERTAB_HEADER_HELP","Caching von Fehlerantworten konfigurieren"},

      {"CACHINGRULEDETAIL_ERTAB_AVAILABLEERRORCODES","Verfügbare Fehlercodes"},

      {"CACHINGRULEDETAIL_ERTAB_SELECTEDERRORCODES","Ausgewählte Fehlercodes"},

      {"CACHINGRULEDETAIL_ERTAB_ADDERRORCODE","Fehlercode eingeben"},

      {"CACHINGRULEDETAIL_ERTAB_VALIDERRORCODE","Nur zwei- oder dreistellige Zahlen sind zulässig. Der eingegebene Wert {1} stimmt nicht mit den zulässigen Werten überein."},

      {"CACHINGRULEDETAIL_ERTAB_ERRORCODE_ERROR","Nur zwei- oder dreistellige Zahlen sind zulässig. Der eingegebene Wert stimmt nicht mit den zulässigen Werten überein."},

      {"CACHINGRULEDETAIL_ERTAB_ADD","Hinzufügen"},

      {"WC_ERROR_CONFIG_OBJ_NAME_INVALID","Zieleigenschaft ist ungültig für ConfigObjectName"},

      {"WC_EXPIRATION_POLICY_HEADER","Ablauf-Policys"},

      {"WC_EXPIRATION_TABLE_EXPIRATIONSTART_COLUMN","Ablaufstart"},

      {"WC_EXPIRATION_TABLE_EXPIREAFTER_COLUMN","Ablauf nach (Sekunden)"},

      {"WC_EXPIRATION_TABLE_REMOVEAFTER_COLUMN","Entfernen nach (Sekunden)"},

      {"WC_EXPIRATION_TABLE_SUMMARY_COLUMN","Zusammenfassung"},

      {"WC_EXPIRATION_TABLE_RULESASSOCIATED_COLUMN","Verknüpfte Regeln"},

      {"WC_EXPIRATION_POLICY_DIALOG_HEADER","Ablauf-Policy"},

      {"WC_EXPIRATION_POLICY_CREATE_HEADER","Ablauf-Policy erstellen"},

      {"WC_EXPIRATION_POLICY_EDIT_HEADER","Ablauf-Policy bearbeiten"},

      {"WC_EXPIRATION_POLICY_DIALOG_OBJECTS_EXPIRE","Objekte laufen ab"},

      {"WC_EXPIRATION_POLICY_DIALOG_AFTER_CACHE_ENTRY","Nach Cacheeintrag"},

      {"WC_EXPIRATION_POLICY_DIALOG_AFTER_CREATION","Nach Erstellung"},

      {"WC_EXPIRATION_POLICY_DIALOG_NONE","Gemäß HTTP-Ablaufheader"},

      {"WC_EXPIRATION_POLICY_DIALOG_TIME_LIMIT","Zeitgrenze"},

      {"WC_EXPIRATION_POLICY_DIALOG_TIME_SECONDS","Sekunden"},

      {"WC_EXPIRATION_POLICY_DIALOG_EXPIRE_ACTION","Aktion bei abgelaufenen Objekten"},

      {"WC_EXPIRATION_POLICY_DIALOG_EXPIRE_ACTION_IMM","Sofort entfernen"},

      {"WC_EXPIRATION_POLICY_DIALOG_EXPIRE_ACTION_LATER","Bei Bedarf aktualisieren wie vom Ursprungsserver zugelassen"},

      {"WC_EXPIRATION_POLICY_DIALOG_DELETE_HEADER","Bestätigung Löschvorgang"},

      {"WC_EXPIRATION_POLICY_DIALOG_DELETE_MSG","Möchten Sie die Ablauf-Policy wirklich löschen? Klicken Sie auf OK, um fortzufahren"},

      {"WC_EXPIRATION_POLICY_DIALOG_HELP","Wenn Sie eine Ablauf-Policy erstellen, geben Sie an, wann die Objekte ablaufen sollen und wie Oracle Web Cache die Objekte nach deren Ablauf verarbeiten soll. "},

      {"WC_APPLY_FAILURE_TITLE","Fehler beim Anwenden von Ablauf-Policy"},

      {"WC_APPLY_FAILURE","Änderungen können nicht angewendet werden"},

      {"WC_DELETE_FAILURE_TITLE","Fehler beim Löschen der Ablauf-Policy"},

      {"WC_DELETE_FAILURE","Ablauf-Policy kann nicht gelöscht werden"},

      {"WC_SESSIONCONFIG_HEADER","Sessionkonfiguration"},

      {"WC_SESSIONCONFIG_DELETE_HEADER","Bestätigung Löschvorgang"},

      {"WC_SESSIONCONFIG_DELETE_MSG","Klicken Sie auf \"OK\", um den Löschvorgang fortzusetzen"},

      {"WC_SESSIONCONFIG_SITE_SELECT","Sessionbezogene Informationen anzeigen"},

      {"WC_SESSIONCONFIG_SITE_GLOBAL","Global"},

      {"WC_SESSIONCONFIG_SITE_ALLSITES","Alle Sites"},

      {"WC_SESSIONCONFIG_SD_HEADER","Sessiondefinition"},

      {"WC_SESSIONCONFIG_SD_MESSAGE","Erstellen Sie eine Sessiondefinition, um eine Session mit einer Cache-Policy zu verknüpfen. Weisen Sie Web Cache an, einen einzelnen Ursprungsserver für alle Anforderungen einer bestimmten Benutzersession zu verwenden, genannt Session-Binding, oder personalisieren Sie den Inhalt mit sessioncodierten URLs in HREFs. Sie setzen die Konfiguration für Session-Policys und Session-Binding in den Bereichen Session-Policy-Konfiguration und Session-Binding-Konfiguration fort. Schließen Sie die Konfiguration für session-codierte URLs ab, wenn Sie eine Caching-Regel erstellen."},

      {"WC_SESSIONCONFIG_SP_HEADER","Session-Policy-Konfiguration"},

      {"WC_SESSIONCONFIG_SP_MESSAGE","Wenn Sie eine Sessiondefinition erstellt haben, können Sie eine Policy erstellen, um Web Cache anzuweisen, eine Anforderung als cachefähig zu betrachten, wenn Sie eine Sessiondefinition enthält. Sie können diese Session-Policy dann anwenden, wenn Sie eine Caching-Regel erstellen."},

      {"WC_SESSIONCONFIG_SB_HEADER","Session-Binding-Konfiguration"},

      {"WC_SESSIONCONFIG_SB_MESSAGE","Wenn Sie eine Sessiondefinition erstellt haben, können Sie Oracle Web Cache so konfigurieren, dass es Session-Binding unterstützt, wobei eine Benutzersession für eine bestimmte Site an einen Ursprungsserver gebunden wird, um einen den Zustand über einen bestimmten Zeitraum aufrechtzuerhalten."},

      {"WC_SESSIONCONFIG_TABLE_SITE_COLUMN","Site"},

      {"WC_SESSIONCONFIG_TABLE_SESSIONNAME_COLUMN","Sessionname"},

      {"WC_SESSIONCONFIG_TABLE_COOKIENAME_COLUMN","Cookiename"},

      {"WC_SESSIONCONFIG_TABLE_URLPARAM_COLUMN","URL-POST-Body-Parameter"},

      {"WC_SESSIONCONFIG_TABLE_DEFVALUE_COLUMN","Standardwert"},

      {"WC_SESSIONCONFIG_TABLE_CACHE_COLUMN","Cache"},

      {"WC_SESSIONCONFIG_TABLE_CACHEWITHOUT_COLUMN","Ohne Session"},

      {"WC_SESSIONCONFIG_TABLE_CACHEWITH_COLUMN","Mit Session"},

      {"WC_SESSIONCONFIG_TABLE_DEFSUBSTITUTE_COLUMN","Standardwert ersetzen"},

      {"WC_SESSIONCONFIG_TABLE_BIND_COLUMN","Session Binding-Verfahren"},

      {"WC_SESSIONCONFIG_TABLE_BIND_INT","Internes Tracking"},

      {"WC_SESSIONCONFIG_TABLE_BIND_IAS","Session-Binding-IAS"},

      {"WC_SESSIONCONFIG_TABLE_BIND_COOKIE","Cookiebasiert"},

      {"WC_SESSIONCONFIG_TABLE_BIND_NONE","Keine"},

      {"WC_SESSIONCONFIG_BIND_GLOBAL","Globale Einstellungen verwenden"},

      {"WC_SESSIONCONFIG_BIND_DISABLE","Session-Binding deaktivieren"},

      {"WC_SESSIONCONFIG_BIND_COOKIE","Cookiebasiertes Session-Binding mit festgelegtem Cookie"},

      {"WC_SESSIONCONFIG_BIND_SESSION","Mit Session binden"},

      {"WC_RESOURCELIMITS_HEADER","Ressourcengrenzwerte"},

      {"WC_RESOURCELIMITS_HEADERHELP","Legen Sie vor der Erstellung von Caching-Regeln Caching- und Netzwerkschwellenwerte fest, um sicherzustellen, dass Oracle Web Cache effizient ausgeführt wird."},

      {"WC_RESOURCELIMITS_LABEL_MAXCACHEDOBJECTSIZE","Maximale Größe eines gecachten Objekts (KB)"},

      {"WC_RESOURCELIMITS_PANEL_HEADER_TXT","Cachespezifische Ressourcengrenzwerte"},

      {"WC_RESOURCELIMITS_TABLE_MEMBERNAME_COLUMN","Cachename"},

      {"WC_RESOURCELIMITS_TABLE_CLUSTERCAPACITY_COLUMN","Maximale Peer-Verbindungsanfragen"},

      {"WC_RESOURCELIMITS_TABLE_MAXINCOMINGCONNECTIONS_COLUMN","Maximale Verbindungsanfragen"},

      {"WC_RESOURCELIMITS_TABLE_CML_COLUMN","Maximale Cachegröße (MB)"},

      {"WC_RESOURCELIMITS_TABLE_OSTIMEOUT_COLUMN","Timeout Ursprungsserver (Sekunden)"},

      {"WC_RESOURCELIMITS_TABLE_KAT_COLUMN","Keepalive-Timeout (Sekunden)"},

      {"WC_SITEMANAGEMENT_HEADER_MSG","Site-Verwaltung"},

      {"WC_SITEMANAGEMENT_PAGE_INLINEHELP","Hilfe zur Verwaltung von verwaisten, von AS erkannten Sites"},

      {"WC_SITEMANAGEMENT_TABLE_APPLICATIONS_MSG","Von Web Cache verwaltete Sites"},

      {"WC_SITEMANAGEMENT_COPYCONFIG","Konfiguration kopieren"},

      {"WC_SITEMANAGEMENT_COPYCONFIRMATION_MSG","Möchten Sie die Konfiguration aus der unten angezeigten Site wirklich kopieren?"},

      {"WC_SITEMANAGEMENT_ASSOCIATESITE","Site verknüpfen"},

      {"WC_SITEMANAGEMENT_ASSOCIATESITECONFIRMATION_MSG","Möchten Sie die Site wirklich verknüpfen? Soll die Konfiguration aus der unten aufgeführten Site wirklich kopiert werden?"},

      {"WC_SITEMANAGEMENT_DELETE_TITLE_MSG","Bestätigung Löschvorgang"},

      {"WC_SITEMANAGEMENT_DELETE_CONFIRMATION_MSG","Möchten Sie die Site wirklich löschen? Klicken Sie auf OK, um fortzufahren"},

      {"WC_SITEMANAGEMENT_UNASSOCIATE_TITLE_MSG","Bestätigung der Aufhebung der Verknüpfung"},

      {"WC_SITEMANAGEMENT_UNASSOCIATE_CONFIRMATION_MSG","Möchten Sie die Site wirklich löschen und ihre Verknüpfung aufheben? Klicken Sie auf OK, um fortzufahren"},

      {"WC_SITEMANAGEMENT_TABLE_ACCESSPOINT","Zugriffspunkt"},

      {"WC_SITEMANAGEMENT_TABLE_APPLICATION","Anwendung"},

      {"WC_SITEMANAGEMENT_TABLE_CONTEXTPATH","Kontextpfad"},

      {"WC_SITEMANAGEMENT_TABLE_STATUS","Status"},

      {"WC_SITEMANAGEMENT_TABLE_COMPRESSSION","Komprimierung"},

      {"WC_APPLICATIONMANAGEMENT_HEADER_MSG","Anwendungsverwaltung"},

      {"WC_APPLICATIONMANAGEMENT_PAGE_INLINEHELP","Hilfe zur Verwaltung von verwaisten, von AS erkannten Anwendungen"},

      {"WC_APPLICATIONMANAGEMENT_TABLE_APPLICATIONS_MSG","Web Cache-verwaltete Anwendungen"},

      {"WC_SITEMGMT_PAGE_DESC","Damit Web Cache als virtueller Server für eine oder mehrere Websites handelt, konfigurieren Sie Oracle Web Cache mit Informationen zu den Websites. Oracle Web Cache löst eine eingehende Anforderung zunächst zu einer Sitedefinition auf und dann zur ersten übereinstimmenden Zuordnung von Site zu Ursprungsserver."},

      {"WC_SITEMGMT_SITE_SUMMARY_HEADER","Sites"},

      {"WC_SITEMGMT_SITE_PANEL_DESC","Erstellen Sie eine Sitedefinition, um sitespezifische Caching-Regeln, Fehlerseiten, Sessions oder Aliasnamen zu definieren. Sie können auch Performancemetriken für Sites anzeigen. Sortieren Sie die Definitionen danach, wie Web Cache Anforderungen auflösen soll. Web Cache löst eine Anforderung zunächst zu einer Sitedefinition auf und dann zur ersten übereinstimmenden Zuordnung von Site zu Ursprungsserver."},

      {"WC_SITEMGMT_SITE_TABLE_NO_DATA","Es sind keine Sites konfiguriert."},

      {"WC_SITEMGMT_SITE_TABLE_COLUMN_SITE","Site"},

      {"WC_SITEMGMT_SITE_TABLE_COLUMN_DEFAULT_SITE","Standard-Site"},

      {"WC_SITEMGMT_SITE_TABLE_COLUMN_ALIASES","Aliasnamen"},

      {"WC_SITEMGMT_SITE_TABLE_COLUMN_COMPRESSION","Komprimierung"},

      {"WC_SITEMGMT_MAPPING_SUMMARY_HEADER","Site-zu-Server-Zuordnung"},

      {"WC_SITEMGMT_MAPPING_PANEL_DESC","Erstellen Sie sortierte Zuordnungen von Sites zu Ursprungsservern. Sortieren Sie die Zuordnungen danach, wie Web Cache die Anforderungen zuordnen soll. Für jede Anforderung wird die erste Übereinstimmungsregel verwendet."},

      {"WC_SITEMGMT_MAPPING_TABLE_NO_DATA","Site-zu-Server-Zuordnungen sind nicht konfiguriert."},

      {"WC_SITEMGMT_MAPPING_TABLE_COLUMN_HOST_PORT","Host:Port"},

      {"WC_SITEMGMT_MAPPING_TABLE_COLUMN_ORIGIN_SERVERS","Ursprungsserver"},

      {"WC_SITE_HOST_LABEL","Host"},

      {"WC_SITE_PORT_LABEL","Port"},

      {"WC_SITE_URL_PREFIX_LABEL","URL-Präfix"},

      {"WC_SITE_COMPRESSION_LABEL","Komprimierung"},

      {"WC_SITE_DEFAULT_LABEL","Standard-Site"},

      {"WC_SITE_ALIASES_HEADER","Aliasnamen"},

      {"WC_SITE_ALIASES_PANEL_DESC","Identifizieren Sie alle Aliasnamen für eine Site. Beispiel: Die Site www.company.com:80 hat einen Alias company.com:80. Mit dieser Konfiguration kann Web Cache dieselben Inhalte für Anforderungen cachen, die an die Site und alle ihre bekannten Aliasnamen gestellt werden. Wenn eine Anforderung einen Sitealias enthält, der nicht konfiguriert ist, sendet Web Cache die Anforderung an die Standardsite, sofern eine konfiguriert ist."},

      {"WC_SITE_ALIAS_TABLE_NO_DATA","Sitealiasnamen sind nicht konfiguriert."},

      {"WC_SITE_ALIAS_TABLE_HOST_COLUMN","Host"},

      {"WC_SITE_ALIAS_TABLE_PORT_COLUMN","Port"},

      {"WC_SITE_SERVER_MAP_PROXY","(Proxy)"},

      {"WC_SITE_SERVER_MAP_HOST_LABEL","Hostmuster"},

      {"WC_SITE_SERVER_MAP_HOST_HELP","www.company.com, *.company.com, *"},

      {"WC_SITE_SERVER_MAP_PORT_LABEL","Portmuster"},

      {"WC_SITE_SERVER_MAP_URL_PREFIX_LABEL","Präfix"},

      {"WC_SITE_SERVER_MAP_ORIGIN_SERVERS_HEADER","Ursprungsserver"},

      {"WC_SITE_SERVER_MAP_ORIGIN_SERVERS_DESC","Geben Sie an, welcher Ursprungsserver diese Site bedient."},



      {"REQUESTFILTER_BC","Anforderungsfilter - Übersicht"},

      {"HEADERFILTER_BC","Anforderungsfilter für Header"},

      {"METHODFILTER_BC","Anforderungsfilter für Methode"},

      {"FORMATFILTER_BC","Anforderungsfilter für Format"},

      {"URLFILTER_BC","Anforderungsfilter für URL"},

      {"CLIENTIPFILTER_BC","Anforderungsfilter für Client-IP"},

      {"PRIVILIGEDIPFILTER_BC","Anforderungsfilter für privilegierte IP"},

      {"QUERYSTRINGFILTER_BC","Anforderungsfilter für Abfragefolge"},

      {"WEBCACHE_HOME_BC","Web Cache-Home"},

      {"SESSIONCONFIG_BC","Sessionkonfiguration"},

      {"CACHINGRULE_BC","Caching-Regeln"},

      {"CACHINGRULEDETAIL_BC","Seite mit Details zu Caching-Regeln"},

      {"POPULARREQUEST_BC","Beliente Anforderungen"},

      {"INVALIDATION_BC","Invalidierungsseite"},

      {"RESOURCELIMITS_BC","Seite mit Ressourcengrenzwerten"},

      {"EXPIRATIONDEF_BC","Ablaufdefinitionsseite"},

      {"ACCESSLOGGING_BC","Zugriffslogging, XLF-Formate, RollOver"},

      {"DIAGNOSTICS_BC","Diagnoseseite"},

      {"ERRORPAGE_BC","Konfigurationen Fehlermeldungsseite"},

      {"SECUIRTY_BC","Kennwörter"},

      {"APPMANAGE_BC","Seite \"Site-Verwaltung\""},

      {"SITEMANAGE_BC","Sites"},

      {"CREATE_SITE_BC","Site erstellen"},

      {"EDIT_SITE_BC","Site bearbeiten"},

      {"CREATE_SITE_SERVER_MAP_BC","Site-zu-Server-Zuordnung erstellen"},

      {"EDIT_SITE_SERVER_MAP_BC","Site-zu-Server-Zuordnung bearbeiten"},

      {"TABLE_NO_DATA_AVLBL","Keine Daten verfügbar"},

      /*  Inline help */

      {"WC_PAGEHELP_RF_FILTERSUMMARY","Sie können Angriffe abwehren, indem Sie Anforderungsfilter aktivieren. Jeder Filter bietet Schutz vor einer bestimmten Art von Angriff oder für eine HTTP-Anforderungssicherheitslücke. Wählen Sie zunächst eine Site, klicken Sie auf den Link für einen Filter, um Regeln für den Filter anzugeben, und klicken Sie dann auf \"Aktivieren\", um den Filter für die Site zu aktivieren. Klicken Sie nach der Konfiguration und dem Aktivieren von Filtern auf \"Anwenden\", um Ihre Änderungen zu speichern, bevor Sie die nächste Site aufrufen."},

      {"WC_PAGEHELP_RF_PRIVILEGED","Der Anforderungsfilter für privilegierte IP ermöglicht es Web Cache, alle Anforderungsfilter für bestimmte privilegierte IP-Adressen zu umgehen. Anforderungen von einer privilegierten IP-Adresse durchlaufen die anderen Anforderungsfilter nicht. Geben Sie eine Regel für jede privilegierte IP an."},

      {"WC_PAGEHELP_RF_CLIENTIP","Der Client-IP-Filter schränkt den Anwendungszugriff auf bestimmte IP-Adressen oder einen bestimmten Bereich von IP-Adressen ein. Nicht eingeschränkter Zugriff ermöglicht den Zugriff auf eingeschränkte Informationen und durch potenzielle Angreifer von bestimmten IP-Adressen. Geben Sie eine Regel für jede einzuschränkende IP-Adresse an."},

      {"WC_PAGEHELP_RF_METHOD","Der Methodenanforderungsfilter ermöglicht es Web Cache, den Zugriff basierend auf der HTTP-Anforderungsmethode einzuschränken. Geben Sie Regeln für jede einzuschränkende HTTP-Anforderungsmethode an."},

      {"WC_PAGEHELP_RF_URL","Der URL-Anforderungsfilter ermöglicht es Web Cache, Zugriff auf eine Site-URL-Präfix zuzulassen oder abzulehnen. Wenn keine URLs angegeben sind, werden alle Anforderungen geprüft. Dieser Filter bietet Schutz vor Internetangriffen auf einen Ursprungsserver über einen bestimmten URL. Geben Sie Regeln für die URL-Präfixe an."},

      {"WC_PAGEHELP_RF_HEADER","Der Headerfilter verweigert den Sitezugriff basierend auf HTTP-Headerwerten. Zusätzlich zum HTTP-Headerwert können Sie eine URL konfigurieren, um die Regel auf nur Anforderungen einzuschränken, die dem Headerwert und der angegebenen URL entsprechen. Dieser Filter bietet Schutz, wenn Clients versuchen, durch manuelles Erstellen von Headerwerten in eine Anwendung einzubrechen, und schützt dagegen, dass Clients unerwünschte Inhalte in Headerwerten weiterleiten. Geben Sie Regeln für jeden einzuschränkenden HTTP-Headerwert an."},

      {"WC_PAGEHELP_RF_QUERYSTRING","Der Abfragezeichenfolgenfilter verweigert den Sitezugriff basierend auf Abfragezeichenfolgenparametern. Für eine POST-Anforderung prüft Oracle Web Cache sowohl die Abfragezeichenfolge, sofern vorhanden, als auch den POST-Body. Zusätzlich zur Abfragezeichenfolge können Sie eine URL konfigurieren, um die Regel auf Anforderungen einzuschränken, die der Abfragezeichenfolge und der angegebenen URL entsprechen. Dieser Filter bietet Schutz, wenn Clients versuchen, durch manuelle Manipulierung von Abfragezeichenfolgenparametern in eine Anwendung einzubrechen, und schützt dagegen, dass Clients unerwünschte Inhalte in Parameterwerten weiterleiten. Geben Sie Regeln für jeden einzuschränkenden Parameter an."},

      {"WC_PAGEHELP_RF_FORMAT","Der Formatfilter verweigert den Sitezugriff basierend auf dem Format der HTTP-Anforderung. Dieser Filter sucht nach eingebetteten Null-Byte-Zeichen, strenger Codierung und gültigem Unicode sowie doppelter URL-Codierung. Oracle Web Cache prüft das Format für jeden aktivierten Typ und lehnt die Anforderung ab, wenn das Format ungültig ist. Geben Sie Einstellungen für jeden Validierungstyp an."},

      {"WC_PAGEHELP_ACCESSLOGGING_TAB1","Zugriffslogs enthalten Informationen über an WebCache gesendete HTTP-Anforderungen. Sie können das Zugriffslogging für einzelne Anwendungen einrichten."},

      {"WC_PAGEHELP_ACCESSLOGGING_TAB2","Kurze Beschreibung"},

      {"WC_PAGEHELP_ACCESSLOGGING_TAB3","Kurze Beschreibung"},

      {"WC_PAGEHELP_EVENTLOG"," Seite \"Kurze Beschreibung des Ereignislogs\""},

      {"WC_PAGEHELP_SESSIONS"," Seite \"Kurze Beschreibung der Session\""},

      {"WC_PAGEHELP_GROUPHOMEPAGE","Kurze Beschreibung der Gruppen-Homepage"},

      {"WC_PAGEHELP_ERRORPAGE","Für Szenarios mit Netzwerkkommunikations-, Site-Busy- oder ESI-<esi:include>-Fehlern können Sie Oracle Web Cache so konfigurieren, dass die Fehlermeldungsseite für die Anwendung bereitgestellt wird. Wenn der Cache den angeforderten Inhalt nicht zurückgeben kann, gibt er eine entsprechende Fehlermeldungsseite zurück. "},

      {"WC_PAGEHELP_INVALIDATION_TRAIN1","Gibt Objekte an, die Sie durch Angabe von Auswahlkriterien invalidieren möchten. Alle Objekte müssen dasselbe URL-Präfix haben. Mit der Invalidierung können veraltete Inhalte aus dem Cache entfernt werden. Verwenden Sie diese Seiten, um Objekte basierend auf deren URLs zu invalidieren. Um sicherzustellen, dass nur die Objekte entfernt werden, die wirklich entfernt werden sollen, können Sie die Liste der Objekte, die mit den angegebenen Auswahlkriterien übereinstimmen, in der Vorschau anzeigen."},

      {"WC_PAGEHELP_INVALIDATION_TRAIN2","Geben Sie die Objekte an, die invalidiert werden sollen, indem Sie Auswahlkriterien angeben. Alle Objekte müssen dasselbe URL-Präfix aufweisen."},

      {"WC_PAGEHELP_INVALIDATION_TRAIN3","Geben Sie an, wann Einträge aus dem Cache entfernt werden sollen"},

      {"WC_PAGEHELP_INVALIDATION_TRAIN4","Führen Sie vor dem Weiterleiten einer Invalidierungsanforderung eine Prüfung durch. Klicken Sie hier, um die gecachten Objekte, die invalidiert werden, optional in der Vorschau anzuzeigen."},

      {"WC_PAGEHELP_POPULARREQUEST","Seite \"Beliebte Anforderungen\" zeigt alle Treffer und Fehlschläge an"},

      {"WC_PAGEHELP_EXPIRATION","Erstellen Sie Ablauf-Policys, die angeben, wann Objekte im Cache ablaufen sollen und wie Oracle Web Cache Objekte verarbeiten soll, wenn diese abgelaufen sind. Wenn ein Objekt abläuft, wird es entweder sofort oder wie durch die Ursprungsserverkapazität zugelassen nach einem maximalen Zeitlimit von Web Cache entfernt. Um eine Ablauf-Policy für ein Objekt anzuwenden, weisen Sie dem Objekt die entsprechende Ablauf-Policy zu, wenn eine Caching-Regel für das Objekt erstellt wird."},

      {"WC_PAGEHELP_INVALIDATION_TRAIN4","Weitere Informationen finden Sie hier"},


      {"WC_PAGEHELP_INVALIDATION_TRAIN4","Weitere Informationen finden Sie hier"},


      {"WC_PAGEHELP_INVALIDATION_TRAIN4","Dies ist die Seite zur Site-Verwaltung, auf der Sites konfiguriert werden"},

      {"WC_PAGEHELP_INVALIDATION_TRAIN4","Weitere Informationen finden Sie hier"},

      {"WC_PAGEHELP_INVALIDATION_TRAIN4","Weitere Informationen finden Sie hier"},


      {"WC_PAGEHELP_ONDEMAND","Rollover auf Anforderung von Ereignislog- und Zugriffslogdateien"},

      {"WC_PAGEHELP_ERRORPAGE","Konfiguration der Fehlerseite für Anwendungen"},


      {"WC_RF_PRIVILEGED","Privilegierter IP"},

      {"WC_RF_CLIENTIP","Client-IP"},

      {"WC_RF_METHOD","Methode"},

      {"WC_RF_URL","URL"},

      {"WC_RF_HEADER","Header"},

      {"WC_RF_QUERYSTRING","Abfragezeichenfolge"},

      {"WC_RF_FORMAT","Format"},

      {"WC_PAGEHEADER_RF_FILTERSUMMARY","Anforderungsfilter - Übersicht"},

      {"WC_PAGEHEADER_RF_PRIVILEGED","Anforderungsfilter für privilegierte IP"},

      {"WC_PAGEHEADER_RF_CLIENTIP","Anforderungsfilter für Client-IP"},

      {"WC_PAGEHEADER_RF_METHOD","Anforderungsfilter für Methode"},

      {"WC_PAGEHEADER_RF_URL","Anforderungsfilter für URL"},

      {"WC_PAGEHEADER_RF_HEADER","Anforderungsfilter für Header"},

      {"WC_PAGEHEADER_RF_QUERYSTRING","Anforderungsfilter für Abfragefolge"},

      {"WC_PAGEHEADER_RF_FORMAT","Anforderungsfilter für Format"},

      {"WC_PAGEHEADER_ACCESSLOGGING_TAB1","Zugriffslogging"},

      {"WC_PAGEHEADER_ACCESSLOGGING_TAB2",""},

      {"WC_PAGEHEADER_ACCESSLOGGING_TAB3",""},

      {"WC_PAGEHEADER_EVENTLOG","Ereignislogging und Diagnose"},

      {"WC_PAGEHEADER_SESSIONS",""},

      {"WC_PAGEHEADER_GROUPHOMEPAGE",""},

      {"WC_PAGEHEADER_INVALIDATION_TRAIN1",""},

      {"WC_PAGEHEADER_INVALIDATION_TRAIN2",""},

      {"WC_PAGEHEADER_INVALIDATION_TRAIN3",""},

      {"WC_PAGEHEADER_INVALIDATION_TRAIN4",""},


      {"WC_PAGEHEADERP_POPULARREQUEST","Beliebte Anforderung"},

      {"WC_PAGEHEADER_CACHEABILITYRULE_PAGE","Caching-Regeln"},

      {"WC_PAGEHEADER_CACHEABILITYRULE_TAB1",""},

      {"WC_PAGEHEADER_CACHEABILITYRULE_TAB2",""},

      {"WC_PAGEHEADER_CACHEABILITYRULE_TAB3",""},

      {"WC_PAGEHEADER_CACHEABILITYRULE_TAB4",""},


      {"WC_PAGEHEADER_CACHEABILITYRULE_CREATE","Caching-Regel erstellen"},

      {"WC_PAGEHEADER_CACHEABILITYRULE_EDIT","Caching-Regel bearbeiten"},

      {"WC_PAGEHEADER_EXPIRATION","Ablauf-Policy"},

      {"WC_PAGEHEADER_RESOURCELIMITS",""},

      {"WC_PAGEHEADER_MEMBERHOME",""},

      {"WC_PAGEHEADER_APPMANAGEMENT","Sites"},

      {"WC_PAGEHEADER_CREATE_SITE","Site erstellen"},

      {"WC_PAGEHEADER_EDIT_SITE","Site bearbeiten"},

      {"WC_PAGEHEADER_CREATE_SITE_SERVER_MAP","Site-zu-Server-Zuordnung erstellen"},

      {"WC_PAGEHEADER_EDIT_SITE_SERVER_MAP","Site-zu-Server-Zuordnung bearbeiten"},

      {"WC_PAGEHEADER_SECURITY_TAB1",""},

      {"WC_PAGEHEADER_SECURITY_TAB2",""},

      {"WC_PAGEHEADER_ONDEMAND","Rollover auf Anforderung"},

      {"WC_PAGEHEADER_ERRORPAGE","Fehlermeldungsseite"},

      {"WC_TITLE_RF_FILTERSUMMARY","Anforderungsfilter - Übersicht"},

      {"WC_TITLE_RF_PRIVILEGED","Privilegierter IP-Filter"},

      {"WC_TITLE_RF_CLIENTIP","Client-IP-Filter"},

      {"WC_TITLE_RF_METHOD","Methodenfilter"},

      {"WC_TITLE_RF_URL","URL-Filter"},

      {"WC_TITLE_RF_HEADER","Headerfilter"},

      {"WC_TITLE_RF_QUERYSTRING","Filter für Abfragefolge"},

      {"WC_TITLE_RF_FORMAT","Formatfilter"},

      {"WC_TITLE_ACCESSLOGGING_TAB1","Konfiguration des Zugriffslogs"},

      {"WC_TITLE_ACCESSLOGGING_TAB2","Konfiguration des Zugriffslogs"},

      {"WC_TITLE_ACCESSLOGGING_TAB3","Konfiguration des Zugriffslogs"},

      {"WC_TITLE_EVENTLOG","Ereignislog"},

      {"WC_TITLE_SESSIONS","Sessionkonfiguration"},

      {"WC_TITLE_GROUPHOMEPAGE",""},

      {"WC_TITLE_INVALIDATION_TRAIN1","Invalidierungstyp"},

      {"WC_TITLE_INVALIDATION_TRAIN2","Erweiterte Invalidierung"},

      {"WC_TITLE_INVALIDATION_TRAIN3","Zeit für Entfernen"},

      {"WC_TITLE_INVALIDATION_TRAIN4","Überprüfen"},


      {"WC_TITLE_POPULARREQUEST","Beliebte Anforderung"},

      {"WC_TITLE_CACHEABILITYRULE_PAGE","Caching-Regeln"},

      {"WC_TITLE_CACHEABILITYRULE_TAB1","Caching-Regel bearbeiten"},

      {"WC_TITLE_CACHEABILITYRULE_TAB2",""},

      {"WC_TITLE_CACHEABILITYRULE_TAB3",""},

      {"WC_TITLE_CACHEABILITYRULE_TAB4",""},


      {"WC_TITLE_CACHEABILITYRULE_CREATE","Caching-Regel erstellen"},

      {"WC_TITLE_CACHEABILITYRULE_EDIT","Caching-Regel bearbeiten"},

      {"WC_TITLE_EXPIRATION","Ablauf-Policys"},

      {"WC_TITLE_RESOURCELIMITS","Ressourcengrenzwerte"},

      {"WC_TITLE_MEMBERHOME",""},

      {"WC_TITLE_APPMANAGEMENT","Sites"},

      {"WC_TITLE_CREATE_SITE","Site erstellen"},

      {"WC_TITLE_EDIT_SITE","Site bearbeiten"},

      {"WC_TITLE_CREATE_SITE_SERVER_MAP","Site-zu-Server-Zuordnung erstellen"},

      {"WC_TITLE_EDIT_SITE_SERVER_MAP","Site-zu-Server-Zuordnung bearbeiten"},

      {"WC_TITLE_SECURITY_TAB1","Sicherheit"},

      {"WC_TITLE_SECURITY_TAB2",""},

      {"WC_TITLE_ONDEMAND","Seite \"Rollover auf Anforderung\""},

      {"WC_TITLE_ERRORPAGE","Konfiguration der Fehlermeldungsseite"},


      /*   Inline help messages */

      {"RF_INLINE_COMMON_SHOW_APPLICATIONS","Regel wird nach oben verschoben"},

      {"RF_INLINE_COMMON_AUDIT","Regel wird nach unten verschoben"},

      {"RF_INLINE_COMMON_COPYRULES","Regelkopie erfolgreich"},

      {"RF_INLINE_COMMON_DELETE","Regel erfolgreich gelöscht"},

      {"RF_INLINE_COMMON_APPCHANGE","Ausgewählte Anwendungsdaten werden auf der Seite aufgefüllt"},

      {"RF_INLINE_COMMON_ADD","Neue Regel wird hinzugefügt"},

      /*  All page lables for request filters */

      {"RF_LABLES_COMMON_SHOW_APPLICATIONS","Site"},

      {"RF_LABLES_COMMON_AUDIT","Audit"},

      {"RF_LABLES_COMMON_DENY_RESPONSE","Abzulehnende Antwort"},

      {"RF_LABLES_COMMON_COPYRULES","Regeln kopieren in"},

      {"RF_LABLES_COMMON_ENABLE_RULE","Aktivieren"},

      {"RF_LABLES_COMMON_URL","URL"},

      {"RF_LABLES_COMMON_DEFINED_RULES","Definierte Regeln"},

      {"RF_LABLES_COMMON_LEARNED_RULES","Gelernte Regeln"},

      {"RF_LABLES_COMMON_COPY_LEARNED_RULE","Regel zu definierten Regeln hinzufügen"},

      {"RF_LABLES_COMMON_NO_LEARNED_RULES","Keine gelernten Regeln vorhanden"},

      {"RF_LABLES_COMMON_TYPE_SUBSTRING","Teilzeichenfolge"},

      {"RF_LABLES_COMMON_URL_TYPE","URL-Typ"},

      {"RF_LABLES_COMMON_ACTION","Zulassen"},

      {"RF_LABLES_COMMON_MONITOR_ONLY","Nur überwachen"},

      {"RF_LABLES_COMMON_REQUEST_STATISTICS","Anforderungsstatistiken"},

      {"RF_LABLES_COMMON_MATCHED","Übereinstimmung"},

      {"RF_LABLES_COMMON_DENIED","Abgelehnt"},

      {"RF_LABLES_COMMON_POSTALLOW","Nachträglich zulassen"},

      {"RF_LABLES_COMMON_SUCCEEDED","Erfolgreich"},

      {"RF_LABLES_COMMON_DENIEDLATER","Später abgelehnt"},

      {"RF_LABLES_COMMON_FAILED","Nicht erfolgreich"},

      {"RF_LABLES_COMMON_CASE","Abgleich ohne Groß-/Kleinschreibung"},

      {"RF_LABLES_COMMON_ALL_OTHER_SITES","Undefinierte Sites"},

      {"RF_LABLES_COMMON_DENY_ACTION_200","200 mit Entschuldigungsseite"},

      {"RF_LABLES_COMMON_DENY_ACTION_403","403 Untersagt"},

      {"RF_LABLES_COMMON_DENY_ACTION_404","404 Datei nicht gefunden"},

      {"RF_LABLES_COMMON_DENY_ACTION_500","500 mit Entschuldigungsseite"},

      {"RF_LABLES_COMMON_DENY_ACTION_CLOSE_CONN","Verbindung trennen"},

      {"RF_LABLES_COMMON_AUDIT_LEVEL_NONE","Keine"},

      {"RF_LABLES_COMMON_AUDIT_LEVEL_DENY","Ablehnen"},

      {"RF_LABLES_COMMON_AUDIT_LEVEL_ALLOW","Zulassen"},

      {"RF_LABLES_COMMON_AUDIT_LEVEL_ALLOW_AND_DENY","Zulassen und Ablehnen"},

      {"RF_LABLES_COMMON_ACTION_ALLOW","Zulassen"},

      {"RF_LABLES_COMMON_ACTION_DENY","Ablehnen"},

      {"RF_LABLES_COMMON_MONITOR_ON","Ein"},

      {"RF_LABLES_COMMON_MONITOR_OFF","Aus"},

      {"RF_LABLES_COMMON_URL_TYPE_PATH_PREFIX","Pfad-Präfix"},

      {"RF_LABLES_COMMON_URL_TYPE_REGULAR_EXP","Regulärer Ausdruck"},

      {"RF_LABLES_COMMON_URL_TYPE_FILE_EXTN","Dateierweiterung"},

      {"RF_LABLES_COMMON_INCLUDES_URL_FILTERING","* Schließt URL-Abstimmung ein"},

      {"RF_LABLES_COMMON_ASTERISK","*"},

      {"RF_LABLES_COMMON_NA","NA"},
      /*  Method Filter Strings  */

      {"RF_METHOD_LABEL_METHODNAME","Methode"},

      /*  Generic */

      {"WC_COMMON_SUBMIT","Weiterleiten"},

      {"WC_COMMON_GO","Weiter"},

      {"WC_COMMON_REFRESH","Aktualisieren"},

      {"WC_COMMON_IPADDRESS","IP-Adresse"},

      {"WC_COMMON_CONFIRM_DELETE","Bestätigung Löschvorgang"},

      {"WC_COMMON_CONFIRM_DELETE_MESG","Klicken Sie auf \"OK\", um den Löschvorgang fortzusetzen"},

      {"WC_COMMON_OK","OK"},

      {"WC_COMMON_CHANGESITE","Site wechseln"},

      {"WC_COMMON_CANCEL","Abbrechen"},

      {"WC_COMMON_SITE_CHANGE_WARNING_HEADER","Möchten Sie die Siteauswahl wirklich ändern?"},

      {"WC_COMMON_SITE_CHANGE_WARNING_TEXT","Wenn die Site gewechselt wird, gehen nicht gespeicherte Änderungen verloren."},

      {"WC_SD_METHOD","Gültigen Methodennamen eingeben"},

      {"WC_SD_URL","URL-Ausdruck eingeben "},

      {"WC_SD_CHANGEAPP","Aktion \"Site ändern\""},

      {"WC_SD_COPY","Regeln kopieren"},

      {"WC_SD_REFRESH","Tabelle aktualisieren"},

      {"WC_SD_QUERYSTRING","Abfragefolge eingeben"},

      {"WC_SD_IPADDRESS","Gültige IP-Adresse eingeben"},

      {"WC_SD_HEADERNAME","HTTP-Header eingeben"},

      /* Filter summary table */

      {"RF_FILTERSUMMAR_FILTER_NAME","Filter"},

      {"RF_FILTERSUMMAR_FILTER_TOTAL_RULES","Gesamte Regeln"},

      {"RF_FILTERSUMMAR_FILTER_DISABLED_RULES","Deaktivierte Regeln"},

      {"RF_FILTERSUMMAR_FILTER_DENY_RULES","Verweigerungsregel"},

      {"RF_FILTERSUMMAR_FILTER_MONITOR_ONLY_RULES","Nur Regeln überwachen"},

      {"RF_FILTERSUMMAR_FILTER_DENYACTION","Ablehnungsvorgang"},

      {"RF_FILTERSUMMAR_FILTER_AUDIT_LEVEL","Auditebene"},

      {"RF_FILTERSUMMAR_FILTER_MATCHED_CATCHALL","Übereinstimmung Catch All"},

      {"RF_FILTERSUMMAR_FILTER_MATCHED_OTHERS","Übereinstimmung Andere"},

      {"RF_FILTERSUMMAR_FILTER_MATCHED_DENY","Übereinstimmung Ablehnen"},

      {"FAILED_TO_COPY_REQ_FILTERS","Anforderungsfilter konnten nicht erfolgreich kopiert werden"},

      {"PLEASE_SELECT_ROW","Wählen Sie eine Zeile"},

      {"TABLE_IS_REORDERED", "Tabellenzeilen werden neu sortiert. Wenden Sie die Änderungen an, oder setzen Sie sie zurück, bevor Sie eine Zeile löschen."},

      {"ROW_OPERATION_NOT_SUPPORTED", "Vorgang wird für die ausgewählte Zeile nicht unterstützt."},

      {"RF_CATCH_ALL_RULE","Alles abfangen"},

      /* Header filter table */

      {"RF_HEADER_HEADERNAME","Headername"},

      {"RF_HEADER_VALUEEXPRESSION","Wertausdruck"},

      {"RF_HEADER_TYPE","Typ"},

      {"RF_HEADER_MATCHIFFOUND","Übereinstimmung, wenn gefunden"},

      /*Format filter table */

      {"RF_FORMAT_FILTER_NAME","Filter"},

      {"RF_FORMAT_QERYSTRING","Abfragefolge prüfen"},

      /* query string filter*/

      {"RF_QUERYSTRING_EXPRESSION","Abfragefolgeausdruck"},

      {"RF_QUERYSTRING_TYPE","Typ"},


      /*  ON demand strings */

      {"WC_ONDEMAND_ACCESSLOG","Rollover von Zugriffslog"},

      {"WC_ONDEMAND_EVENTLOG","Rollover von Ereignislog"},

      {"WC_ONDEMAND_FILENAME","Dateiname"},

      {"WC_ONDEMAND_APPNAME","Site-Name"},

      {"WC_ONDEMAND_SELECTTOROLLOVER","Auswählen für Rollover"},

      {"WC_ONDEMAND_EVENTLOGMSG","Rollover von Ereignislog"},

      /*   Popular requests strings*/

      {"WC_POPU_CONF_EXPORT","Bestätigung Nachricht"},

      {"WC_POPU_CONF_EXPORT_MSG","Klicken Sie auf OK zum Exportieren in Datei"},

      {"WC_POPU_CONF_EXPORT_SUC","Exportvorgang erfolgreich"},

      {"WC_POPU_CONF_EXPORT_FAIL","Exportvorgang nicht erfolgreich"},

      {"WC_POPU_FILTER_MSG","Beliebte Anforderungen anzeigen"},

      {"WC_POPU_NUMBER_DOC","Anzahl beliebte Anforderungen "},

      {"WC_POPU_EXPORT_FILE","Exportdatei"},

      {"WC_POPU_REFRESH","Aktualisieren"},

      {"WC_POPU_SNO","Favoriten"},

      {"WC_POPU_NAME","Name"},

      {"WC_POPU_CACHED","Gecacht?"},

      {"WC_POPU_CACHINGDECESION","Caching-Ursache"},

      {"WC_POPU_SIZE","Größe"},

      {"WC_POPU_COMPRESSED","Komprimiert?"},

      {"WC_POPU_VERSION","Version"},

      {"WC_POPU_SEARCHKEYS","Suchschlüssel"},

      {"WC_POPU_GO","Beliebte Anforderungen abrufen"},

      {"WC_POPU_EXPORT_MESG_HEAD","Exportiert"},

      {"WC_POPU_EXPORT_MESG_BODY","Web Cache-Inhalte werden an webcache_contents.txt bei {0} angehängt"},

      {"WC_POPU_ACCESSPOINT","Zugriffspunkt"},

      {"WC_POPU_APPLICATION","Site"},

      {"WC_POPU_HTTPMETHOD","HTTP-Methode"},

      {"WC_POPU_URL","URL"},

      {"WC_POPU_QUERYSTRING","POST-Body"},

      {"WC_POPU_VERSIONING","Versionierung"},

      {"WC_POPU_ERROR_PARSING","Die Ergebniszeichenfolge der beliebten Anforderungen konnte nicht aus dem Webcache analysiert werden"},

      {"WC_POPU_MODE_ALL","Alle"},

      {"WC_POPU_MODE_CACHED","Beliebte Anforderungen (Cache)"},

      {"WC_POPU_MODE_NON_CACHED","Beliebte Anforderungen (Kein Cache)"},

      {"WC_POPU_YES","Ja"},

      {"WC_POPU_NO","Nein"},

      {"WC_POPU_YES_EXPIRED","Ja, jedoch abgelaufen"},

      {"WC_POPU_YES_NEEDS_VALIDATION","Ja, muss jedoch validiert werden"},

      {"WC_POPU_CACHE_REASON_1","Nach Surrogate-Control-Antwortheader"},

      {"WC_POPU_CACHE_REASON_2","Nach Referenz-TTL in ESI-Tag"},

      {"WC_POPU_CACHE_REASON_3","Nach ETag-Antwortheader"},

      {"WC_POPU_CACHE_REASON_4","Nach X-Oracle Cache-Antwortheader"},

      {"WC_POPU_CACHE_REASON_5","Nach Caching-Regel"},

      {"WC_POPU_CACHE_REASON_6","Nach HTTP-Headern"},

      {"WC_POPU_CACHE_REASON_7","Automatisch eingefügt"},

      {"WC_POPU_CACHE_REASON_8","ACL-Dokument"},

      {"WC_POPU_CACHE_REASON_9","Keine Anweisung oder Regel"},

      {"WC_POPU_CACHE_REASON_10","Cookies stimmen nicht überein"},

      {"WC_POPU_CACHE_REASON_11","Objekt ist zu groß"},

      {"WC_POPU_CACHE_REASON_12","Nach HTTP-Antwortcode"},

      {"WC_POPU_CACHE_REASON_13","Kein GET oder POST"},

      {"WC_POPU_CACHE_REASON_14","POST-Body zu groß"},

      {"WC_POPU_CACHE_REASON_15","URL enthält Abfragezeichenfolge"},

      {"WC_POPU_CACHE_REASON_16","Nach Surrogate-Control-Antwortheader"},

      {"WC_POPU_CACHE_REASON_17","Nach Referenz-TTL in ESI-Tag"},

      {"WC_POPU_CACHE_REASON_18","Nach ETag-Antwortheader"},

      {"WC_POPU_CACHE_REASON_19","Nach X-Oracle Cache-Antwortheader"},

      {"WC_POPU_CACHE_REASON_20","Nach Caching-Regel"},

      {"WC_POPU_CACHE_REASON_21","Nach HTTP-Headern"},

      {"WC_POPU_CACHE_REASON_22","Automatisch eingefügt"},

      {"WC_POPU_CACHE_REASON_23","ACL-Dokument"},

      {"WC_POPU_CACHE_REASON_24","Keine Anweisung oder Regel"},

      {"WC_POPU_CACHE_REASON_25","Cookies stimmen nicht überein"},

      {"WC_POPU_CACHE_REASON_26","Objekt ist zu groß"},

      {"WC_POPU_CACHE_REASON_27","Nach HTTP-Antwortcode"},

      {"WC_POPU_CACHE_REASON_28","Kein GET oder POST"},

      {"WC_POPU_CACHE_REASON_29","POST-Body zu groß"},

      {"WC_POPU_CACHE_REASON_30","URL enthält Abfragezeichenfolge"},

      {"WC_POPU_CACHE_REASON_31","Nach Surrogate-Control-Antwortheader"},

      {"WC_POPU_CACHE_REASON_32","Nach Referenz-TTL in ESI-Tag"},

      {"WC_POPU_CACHE_REASON_33","Nach ETag-Antwortheader"},

      {"WC_POPU_CACHE_REASON_34","Nach X-Oracle Cache-Antwortheader"},

      {"WC_POPU_CACHE_REASON_35","Nach Caching-Regel"},

      {"WC_POPU_CACHE_REASON_36","Nach HTTP-Headern"},

      {"WC_POPU_CACHE_REASON_37","Automatisch eingefügt"},

      {"WC_POPU_CACHE_REASON_38","ACL-Dokument"},

      {"WC_POPU_CACHE_REASON_39","Keine Anweisung oder Regel"},

      {"WC_POPU_CACHE_REASON_40","Cookies stimmen nicht überein"},

      {"WC_POPU_CACHE_REASON_41","Objekt ist zu groß"},

      {"WC_POPU_CACHE_REASON_42","Nach HTTP-Antwortcode"},

      {"WC_POPU_CACHE_REASON_43","Kein GET oder POST"},

      {"WC_POPU_CACHE_REASON_44","POST-Body zu groß"},

      {"WC_POPU_CACHE_REASON_45","URL enthält Abfragezeichenfolge"},

      {"WC_POPU_CACHE_REASON_46","Nach Surrogate-Control-Antwortheader"},

      {"WC_POPU_CACHE_REASON_47","Nach Referenz-TTL in ESI-Tag"},

      {"WC_POPU_CACHE_REASON_48","Nach ETag-Antwortheader"},

      {"WC_POPU_CACHE_REASON_49","Nach X-Oracle Cache-Antwortheader"},

      {"WC_POPU_CACHE_REASON_50","Nach Caching-Regel"},

      {"WC_POPU_CACHE_REASON_51","Nach HTTP-Headern"},

      {"WC_POPU_CACHE_REASON_52","Automatisch eingefügt"},

      {"WC_POPU_CACHE_REASON_53","ACL-Dokument"},

      {"WC_POPU_CACHE_REASON_54","Keine Anweisung oder Regel"},

      {"WC_POPU_CACHE_REASON_55","Cookies stimmen nicht überein"},

      {"WC_POPU_CACHE_REASON_56","Objekt ist zu groß"},

      {"WC_POPU_CACHE_REASON_57","Nach HTTP-Antwortcode"},

      {"WC_POPU_CACHE_REASON_58","Kein GET oder POST"},

      {"WC_POPU_CACHE_REASON_59","POST-Body zu groß"},

      {"WC_POPU_CACHE_REASON_60","URL enthält Abfragezeichenfolge"},

      {"WC_POPU_CACHE_REASON_61","Nach Surrogate-Control-Antwortheader"},

      {"WC_POPU_CACHE_REASON_62","Nach Referenz-TTL in ESI-Tag"},

      {"WC_POPU_CACHE_REASON_63","Nach ETag-Antwortheader"},

      {"WC_POPU_CACHE_REASON_64","Nach X-Oracle Cache-Antwortheader"},

      {"WC_POPU_CACHE_REASON_65","Nach Caching-Regel"},

      {"WC_POPU_CACHE_REASON_66","Nach HTTP-Headern"},

      {"WC_POPU_CACHE_REASON_67","Automatisch eingefügt"},

      {"WC_POPU_CACHE_REASON_68","ACL-Dokument"},

      {"WC_POPU_CACHE_REASON_69","Keine Anweisung oder Regel"},

      {"WC_POPU_CACHE_REASON_70","Cookies stimmen nicht überein"},

      {"WC_POPU_CACHE_REASON_71","Objekt ist zu groß"},

      {"WC_POPU_CACHE_REASON_72","Nach HTTP-Antwortcode"},

      {"WC_POPU_CACHE_REASON_73","Kein GET oder POST"},

      {"WC_POPU_CACHE_REASON_74","POST-Body zu groß"},

      {"WC_POPU_CACHE_REASON_75","URL enthält Abfragezeichenfolge"},


      {"WC_POPU_COMPRESS_REASONYES_LOAD_BALANCER_ONLY_MODE","Ja, Nur-Routing-Modus"},

      {"WC_POPU_COMPRESS_REASONYES_SITE_DISABLED","Ja, Site deaktiviert"},

      {"WC_POPU_COMPRESS_REASONYES_SIZE_TOO_SMALL","Ja, Objekt zu klein"},

      {"WC_POPU_COMPRESS_REASONYES_BUGGY_BROWSER","Ja, eingeschränkte Browserunterstützung"},

      {"WC_POPU_COMPRESS_REASONYES_NOT_SUPPORTED_BY_BROWSER","Ja, Browserunterstützung"},

      {"WC_POPU_COMPRESS_REASONYES_SURROGATE_CONTROL","Ja, nach Surrogate-Control-Antwortheader"},

      {"WC_POPU_COMPRESS_REASONYES_CACHING_RULE","Ja, nach Caching-Regel"},

      {"WC_POPU_COMPRESS_REASONYES_MIME_TYPE_LEARNED","Ja, nach MIME-Typ"},

      {"WC_POPU_COMPRESS_REASONYES_MIME_TYPE_NEVER","Ja, nach MIME-Typ"},

      {"WC_POPU_COMPRESS_REASONYES_MIME_TYPE_MISSING","Ja, kein MIME-Typ"},

      {"WC_POPU_COMPRESS_REASONYES_MIME_TYPE_ALWAYS","Ja, nach MIME-Typ"},

      {"WC_POPU_COMPRESS_REASONYES_MIME_TYPE_LEARNING","Ja, nach MIME-Typ"},

      {"WC_POPU_COMPRESS_REASONYES_NEEDS_WEBCACHE_PROCESSING","Ja, Web Cache-Verarbeitung erforderlich"},

      {"WC_POPU_COMPRESS_REASONYES_DEFAULT","Ja, nach Standardeinstellung"},

      {"WC_POPU_COMPRESS_REASONNO_LOAD_BALANCER_ONLY_MODE","Nein, Nur-Routing-Modus"},

      {"WC_POPU_COMPRESS_REASONNO_SITE_DISABLED","Nein, Site deaktiviert"},

      {"WC_POPU_COMPRESS_REASONNO_SIZE_TOO_SMALL","Nein, Objekt zu klein"},

      {"WC_POPU_COMPRESS_REASONNO_BUGGY_BROWSER","Nein, eingeschränkte Browserunterstützung"},

      {"WC_POPU_COMPRESS_REASONNO_NOT_SUPPORTED_BY_BROWSER","Nein, Browserunterstützung"},

      {"WC_POPU_COMPRESS_REASONNO_SURROGATE_CONTROL","Nein, nach Surrogate-Control-Antwortheader"},

      {"WC_POPU_COMPRESS_REASONNO_CACHING_RULE","Nein, nach Caching-Regel"},

      {"WC_POPU_COMPRESS_REASONNO_MIME_TYPE_LEARNED","Nein, nach MIME-Typ"},

      {"WC_POPU_COMPRESS_REASONNO_MIME_TYPE_NEVER","Nein, nach MIME-Typ"},

      {"WC_POPU_COMPRESS_REASONNO_MIME_TYPE_MISSING","Nein, kein MIME-Typ"},

      {"WC_POPU_COMPRESS_REASONNO_MIME_TYPE_ALWAYS","Nein, nach MIME-Typ"},

      {"WC_POPU_COMPRESS_REASONNO_MIME_TYPE_LEARNING","Nein, nach MIME-Typ"},

      {"WC_POPU_COMPRESS_REASONNO_NEEDS_WEBCACHE_PROCESSING","Nein, erfordert Web Cache-Verarbeitung"},

      {"WC_POPU_COMPRESS_REASONNO_DEFAULT","Nein, nach Standardeinstellung"},

      /*  Resource center strings */

      {"RES_CENTER_HEADER","Bevor Sie beginnen"},

      {"RES_CENTER_LINK_TO_HELP","Link zu Thema im Hilfesystem"},

      {"RES_CENTER_EXT_LINK","Inhalt aus externer HTTP-Site anzeigen"},

      {"RES_CENTER_WC_INTRO_LINK","Einführung in Oracle Web Cache"},

      {"RES_CENTER_GET_STARTED_LINK","Erste Schritte: Oracle Web Cache mit Oracle Enterprise Manager verwalten"},

      {"RES_CENTER_ABOUT_REQ_FILTERS_LINK","Info Anforderungsfilterung"},

      {"RES_CENTER_ABOUT_CACHE_POPULATION_LINK","Info Cache Population"},

      {"RES_CENTER_ADMIN_TASK_HEADER","Gängige Administrationsaufgaben"},

      {"RES_CENTER_SPECIFY_PROPERTIES_LINK","Eigenschaften für eine Oracle Webcache-Systemkomponente festlegen"},

      {"RES_CENTER_COFIGURE_HTTPS_LINK","Oracle Web Cache für HTTPS-Anforderungen konfigurieren"},

      {"RES_CENTER_COFIGURE_SESSIONS_LINK","Sessions konfigurieren"},

      {"RES_CENTER_COFIGURE_REQ_FILTERS_LINK","Anforderungsfilter konfigurieren"},

      {"RES_CENTER_COFIGURE_CACHING_RULES_LINK","Caching-Regeln konfigurieren"},

      {"RES_CENTER_MONITOR_PERF_LINK","Performance überwachen"},

      {"RES_CENTER_OTHER_RES_HEADER","Weitere Ressourcen"},

      {"RES_CENTER_WC_OTN_LINK","Oracle Web Cache im Oracle Technology Network"},

      {"RES_CENTER_WC_FORUM_LINK","Oracle Web Cache Forum"},


      /* Access logging strings */

      {"WC_ACLOG_XLFDETAILS","XLF-Formatdetails"},

      {"WC_ACLOG_XLFFORMAT","XLF-Formatname"},

      {"WC_ACLOG_AVAILVALUES","Verfügbare Werte"},

      {"WC_ACLOG_SELECTEVALUES","Ausgewählte Werte"},

      {"WC_ACLOG_CUSTOMFORMAT","Benutzerdefiniertes Format"},

      {"WC_ACLOG_ADD","Hinzufügen"},

      {"WC_ACLOG_SEPERATOR","Trennzeichen"},

      {"WC_ACLOG_WITHDIR","Mit Anweisung"},

      {"WC_ACLOG_DELETE_XLF","XLF-Format löschen"},

      {"WC_ACLOG_ROLLOVERNAME","Rollover-Name"},

      {"WC_ACLOG_MAXSIZE","Maximale Loggröße"},

      {"WC_ACLOG_MAXREPSIZE","Max. Repository-Größe"},

      {"WC_ACLOG_TIMERETCOUNT","Aufbewahrungsdauer Anzahl"},

      {"WC_ACLOG_TIMERETFREQ","Aufbewahrungsdauer Intervall"},

      {"WC_ACLOG_FREQ","Häufigkeit"},

      {"WC_ACLOG_TIMESTYLE","Zeitstil"},

      {"WC_ACLOG_DESCRIPTION","Bei einem täglichen, stündlichen Rollover-Intervall können benutzerdefinierte Ausführungspläne mit der entsprechenden Schaltfläche hinzugefügt werden."},

      {"WC_ACLOG_HOURS","Stunden: "},

      {"WC_ACLOG_MINUTES","Minuten:"},

      {"WC_ACLOG_DELETE_CONFIRM","Löschvorgang bestätigen"},

      {"WC_ACLOG_APP_CACHE_SETTINGS","Site- und Cache-Einstellungen"},

      {"WC_ACLOG_APP_LOGSETTINGS","Site-Logeinstellungen"},

      {"WC_ACLOG_APPNAME","Site-Name"},

      {"WC_ACLOG_FILENAME","Dateiname"},

      {"WC_ACLOG_TIMESTYLE","Zeitstil"},

      {"WC_ACLOG_ENABLE_ACCESSLOGGING","Zugriffslogging aktivieren "},

      {"WC_ACLOG_ENABLE_ENDUSER_PERF","Endbenutzer-Performancemonitoring aktivieren "},

      {"WC_ACLOG_FORMAT","Format"},

      {"WC_ACLOG_ROLLOVER","Rollover"},

      {"WC_ACLOG_MEMBERLOG","Member-Logeinstellungen"},

      {"WC_ACLOG_CACHEMEMBER","Cache-Member"},

      {"WC_ACLOG_LOGDIR","Logverzeichnis"},

      {"WC_ACLOG_CUSTOMFORMATS","Benutzerdefinierte Formate"},

      {"WC_ACLOG_CUSTOM_ACCESSLOG_FROMATS","Benutzerdefinierte Zugriffslogformate"},

      {"WC_ACLOG_NAME","Name"},

      {"WC_ACLOG_XLFFIELDS","XLF-Felder"},

      {"WC_ACLOG_CUSTOM_ROLLOVER","Benutzerdefiniertes Rollover"},

      {"WC_ACLOG_ACCESSLOG_ROLLVER_DESC","Rollover-Plan für Zugriffslog"},

      {"WC_ACLOG_SCHEDULE_LIST","Liste mit Ausführungsplänen"},


      {"WC_EVELONG_GLOBAL_CONFIG","Globale Ereignislogkonfiguration"},

      {"WC_EVELONG_EDIT_GLOBAL_CONFIG","Globale Ereignislogkonfiguration bearbeiten"},

      {"WC_EVELONG_BASIC_EVENTLOG","Allgemeine Ereignislogeinstellungen"},

      {"WC_EVELONG_FILENAME","Dateiname"},

      {"WC_EVELONG_LOGTYPE","Logtyp"},

      {"WC_EVELONG_ROLLOVERSETTINGS","Rollover-Einstellungen"},

      {"WC_EVELONG_SCHEDULE","Plan"},

      {"WC_EVELONG_RETENCONFIG","Aufbewahrungskonfiguration"},

      {"WC_EVELONG_TIME","Zeit"},

      {"WC_EVELONG_COUNT","Anzahl"},

      {"WC_EVELONG_SIZE","Größe"},

      {"WC_EVELONG_MEMBER_LOGLEVEL","Ereignisloggingebene für Web Cache Member "},

      {"WC_EVELONG_LOGLEVEL","Logebene"},

      {"WC_EVELONG_DIAG_CONFIG","Diagnosekonfiguration"},

      {"WC_EVELONG_DISPLAY_PAGEBODY","In Hauptteil der Seite anzeigen"},

      {"WC_EVELONG_DIAG_DESC","Um Diagnose- und Loginformationen in einer HTML-Seite anzuzeigen, aktivieren Sie diese für das Cache-Member. Geben Sie außerdem das URL-Flag an, um es an die Anforderungs-URL im Browser anzuhängen."},

      {"WC_EVELONG_URLFLAG_ENABLE","URL-Flag für Diagnose"},

      {"WC_EVELONG_SERVERHEADER","Diagnoseinformationen in Serverheader einbeziehen"},

      {"WC_EVELONG_HTMLCOMMENT","HTML-Kommentar aufnehmen "},

      {"WC_EVELONG_DEBUG_ENABLE","Web Cache-Debugging aktivieren"},

      {"WC_EVELONG_EVENTLONG_HEADER","Ereignisloggingkonfiguration"},

      {"WC_EVELONG_EVENTLONG_HEADER_HELP","Oracle Web Cache zeichnet Ereignisse und Fehlerinformationen in Ereignislogs auf. Anhand von Einträgen in einem Ereignislog können Sie cachebezogene Probleme finden und ermitteln, welche Objekte in den Cache eingefügt wurden."},


      /*    Invalidation strings         */

      {"WC_INVALIDATION","Invalidierung"},

      {"WC_INVALIDATION_TRAIN1_CHOOSE",""},

      {"WC_INVALIDATION_ALL","Alle"},

      {"WC_INVALIDATION_SPECIFIED","Angegebene Objekte"},

      {"WC_INVALIDATION_SINGLE_ENTRY","Einzelner Eintrag, mit dem die URL übereinstimmt "},

      {"WC_INVALIDATION_PROTOCAL","Protokoll"},

      {"WC_INVALIDATION_HOST","Host"},

      {"WC_INVALIDATION_PORT","Port"},

      {"WC_INVALIDATION_PATH","Pfad"},

      {"WC_INVALIDATION_METHOD","HTTP-Methode"},

      {"WC_INVALIDATION_SEARCH_KEYS","Suchschlüssel"},

      {"WC_INVALIDATION_HTTP","http"},

      {"WC_INVALIDATION_HTTPS","https"},

      {"WC_INVALIDATION_GET_METHOD","GET"},

      {"WC_INVALIDATION_POST_METHOD","POST"},

      {"WC_INVALIDATION_URL","URL-Ausdruck"},

      {"WC_INVALIDATION_POSTBODY","POST Body-Ausdruck"},

      {"WC_INVALIDATION_POSTBODY_DESC","POST Body-Ausdruck eingeben"},

      {"WC_INVALIDATION_SKEY_DESC","Eingeben und auf \"Hinzufügen\" klicken. Suchschlüssel werden durch Komma getrennt"},

      {"WC_INVALIDATION_ADDSKEY","Hinzufügen"},

      {"WC_INVALIDATION_COOKIEHEAD","Cookies und Header"},

      {"WC_INVALIDATION_ADDSDESC","Cookie oder Header hinzufügen"},

      {"WC_INVALIDATION_DELSDESC","Cookie oder Header löschen"},

      {"WC_INVALIDATION_TYPE","Typ"},

      {"WC_INVALIDATION_NAME","Name"},

      {"WC_INVALIDATION_COOKIE","Cookie"},

      {"WC_INVALIDATION_HEADER","Header"},

      {"WC_INVALIDATION_EXACT_STRING","Genaue Zeichenfolge"},

      {"WC_INVALIDATION_VALUE","Wert"},

      {"WC_INVALIDATION_URL_PARAM","URL-Anforderungsparameter"},

      {"WC_INVALIDATION_ADDSDESC_RP","URL-Anforderungsparameter hinzufügen"},

      {"WC_INVALIDATION_DELSDESC_RP","URL-Anforderungsparameter löschen"},

      {"WC_INVALIDATION_MATCHTYPE","Übereinstimmungstyp"},

      {"WC_INVALIDATION_REMOVEDESC","Geben Sie an, wann Einträge aus dem Cache entfernt werden sollen"},

      {"WC_INVALIDATION_REMOVE_IMMED","Cacheeinträge sofort entfernen und Cacheeintrag aktualisieren, sobald eine Anforderung vorhanden ist"},

      {"WC_INVALIDATION_REMOVE_LATER","Objekte aus dem Cache nach einer bestimmten Dauer entfernen. Wenn der Ursprungsserver die Anforderung gerade verarbeitet, werden inzwischen veraltete Inhalte für diesen begrenzten Zeitraum bereitgestellt"},

      {"WC_INVALIDATION_TIMELIMIT","Zeitgrenze für das Bereitstellen von veralteten Objekten"},

      {"WC_COMMON_SECONDS","Sekunden"},

      {"WC_COMMON_MINITES","Minuten"},

      {"WC_COMMON_HOURS","Stunden"},

      {"WC_INVALIDATION_DOCUMENT","Dokument"},

      {"WC_INVALIDATION_PREVIEWLIST","Invalidierungsvorschauliste"},

      {"WC_INVALIDATION_SUCCESS","Invalidierung erfolgreich"},

      {"WC_INVALIDATION_FAILED","Invalidierung nicht erfolgreich, möglicherweise ist Web Cache heruntergefahren"},

      {"WC_INVALIDATION_SUBMIT","Weiterleiten"},

      {"WC_INVALIDATION_REVIEW","Invalidierungs-Anforderungsinformationen prüfen"},

      {"WC_INVALIDATION_REQUEST_URL","Anforderungs-URL"},

      {"WC_INVALIDATION_PREVIEW_BUTTON_TEXT","Vorschau"},

      {"WC_INVALIDATION_OBJECT_NAME","Objekt"},

      {"WC_INVALIDATION_ALL_DESC"," Alle Einträge im Cache invalidieren"},

      {"WC_INVALIDATION_SINGLE_ENTRY_DESC","Einzelnen Eintrag invalidieren:"},

      {"WC_INVALIDATION_SEARCHKEYS","Suchschlüssel"},

      {"WC_INVALIDATION_CO_WEBCACHE","Koordinator-Web Cache"},

      {"WC_INVALIDATION_PREVIEW","Vorschau der Ergebniseinträge von Invalidierungsanforderung"},

      {"WC_INVALIDATION_PREVIEW_HELP","Bevor Sie eine Invalidierungsanforderung weiterleiten, zeigen Sie die gecachten Objekte, die invalidiert werden sollen, optional in der Vorschau an"},

      {"WC_INVALIDATION_PREVIEWCOMMAND","Vorschau"},

      {"WC_INVALIDATION_COMMAND","Invalidieren"},

      {"WC_ERPOP_DELETE_FAILED","Löschvorgang nicht erfolgreich"},


    {"OS_TITLE_ORIGIN_SERVERS","Ursprungsserver"},

      {"OS_DELETE_CONFIRM_TITLE", "Ursprungsserver löschen"},

      {"OS_DELETE_CONFIRM_QUESTION", "Möchten Sie diesen Ursprungsserver wirklich löschen?"},

      {"OS_PAGE_TEXT","Konfigurieren Sie Web Cache mit den Application-Webservern für interne Sites und mit Proxyservern für externen Sites außerhalb einer Firewall, an die es Cachefehlschläge sendet. Diese Einstellungen sind für Load Balancing, Failover und Site-zu-Server-Mappings erforderlich."},

      {"OS_TABLE_COLUMN_HOST","Host"},

      {"OS_TABLE_COLUMN_PORT","Port"},

      {"OS_TABLE_COLUMN_PROTOCOL","Protokoll"},

      {"OS_TABLE_COLUMN_ROUTING_ENABLED","Routing aktiviert"},

      {"OS_TABLE_COLUMN_CAPACITY","Kapazität"},

      {"OS_TABLE_COLUMN_PROXY_SERVER","Proxyserver"},

      {"OS_TITLE_ORIGINSERVERS_EDIT","Ursprungsserver bearbeiten"},

      {"OS_TITLE_ORIGINSERVERS_CREATE","Ursprungsserver erstellen"},

      {"OS_UPDATE_FAILOVER_HEADER","Failover"},

      {"OS_UPDATE_PROXY_HEADER","Proxyserver"},

      {"OS_UPDATE_PAGE_TEXT","Geben Sie die Einstellungen für den Ursprungsserver an. Damit Web Cache Anforderungen an einen Ursprungsserver weiterleiten kann, müssen Sie dem Originalserver auf der Seite \"Sites\" eine Site zuordnen."},

      {"OS_UPDATE_FAILOVER_TEXT","Wenn ein anderes Cluster Member wiederholt nicht reagiert, geht Web Cache davon aus, dass der Cacheserverprozess für dieses Member nicht erfolgreich war. Danach wird der Cacheserver in regelmäßigen Abständen gepingt, bis eine erfolgreiche Antwort eingeht."},

      {"OS_UPDATE_PROXY_TEXT","Wählen Sie \"Proxyserver\" für externe Sites, die durch eine Firewall geschützt sind. Wenn der Proxyserver keinen Benutzernamen und kein Kennwort erfordert, lassen Sie diese Felder leer."},

      {"OS_UPDATE_FIELD_HOST","Host"},

      {"OS_UPDATE_FIELD_PORT","Port"},

      {"OS_UPDATE_FIELD_CAPACITY","Kapazität"},

      {"OS_UPDATE_FIELD_PROTOCOL","Protokoll"},

      {"OS_UPDATE_FIELD_ROUTING_ENABLED","Routing aktiviert"},

      {"OS_UPDATE_FIELD_FAILOVER_THRESHOLD","Failover-Schwellenwert"},

      {"OS_UPDATE_FIELD_PING_URL","URL pingen"},

      {"OS_UPDATE_FIELD_PING_FREQUENCY","Ping-Häufigkeit (Sekunden)"},

      {"OS_UPDATE_FIELD_PROXY_WEB_SERVER","Proxyserver"},

      {"OS_UPDATE_FIELD_PROXY_USERNAME","Benutzername"},

      {"OS_UPDATE_FIELD_PROXY_PASSWORD","Kennwort"},

      {"OS_UPDATE_FIELD_PROXY_CONFIRM_PASSWORD","Kennwort bestätigen"},

      {"OS_CREDENTIALS_INCOMPLETE_ERROR","Geben Sie Werte für die Felder \"Benutzername\" und \"Kennwort\" an."},

    {"CM_TITLE_CLUSTER","Cluster"},

      {"CM_PAGE_TEXT","Web Cache-Cluster bieten Fehlererkennung und Failover von Webcaches und erhöhen dadurch die Verfügbarkeit Ihrer Website. Ein Cache-Cluster besteht aus einer lose gekoppelten Sammlung von zwei oder mehr Web Cache-Instanzen, die zusammenarbeiten, um einen einzelnen logischen Cache bereitzustellen. In der Tabelle geben Sie Einstellungen für die Clusterzugehörigkeit an. Die Clusterkonfiguration wird ignoriert, wenn nur eine Web Cache-Instanz aufgeführt ist."},

      {"CM_PAGE_TEXT_EXT","Wenn die Konfiguration des aktuellen Cache geändert wurde, starten Sie den Cache neu, und prüfen Sie die Änderungen. Danach leiten Sie die Änderungen an andere Cluster Member weiter und starten diese ebenfalls neu. Führen Sie die Neustartvorgänge versetzt aus, um die Cluster-Performance zu optimieren."},

      {"CM_TABLE_BUTTON_START","Hochfahren"},

      {"CM_TABLE_BUTTON_STARTALL","Alle starten"},

      {"CM_TABLE_BUTTON_STOP","Herunterfahren..."},

      {"CM_TABLE_BUTTON_STOPALL","Alle herunterfahren..."},

      {"CM_TABLE_BUTTON_RESTART","Neu starten..."},

      {"CM_TABLE_BUTTON_RESTARTALL","Alle neu starten..."},

      {"CM_TABLE_BUTTON_PROPAGATE","Synchronisieren..."},

      {"CM_TABLE_BUTTON_PROPAGATEALL","Alle propagieren an..."},

      {"CM_TABLE_OPERATION_MODE",""},

      {"CM_TABLE_PERFORM_IMMEDIATELY","Sofort ausführen"},

      {"CM_TABLE_STAGGER_1MIN","In 1-minütigen Intervallen versetzt ausführen"},

      {"CM_TABLE_STAGGER_15MIN","In 15-minütigen Intervallen versetzt ausführen"},

      {"CM_TABLE_STAGGER_30MIN","In 30-minütigen Intervallen versetzt ausführen"},

      {"CM_TABLE_COLUMN_NAME","Name"},

      {"CM_TABLE_COLUMN_INSTANCE","Instanz"},

      {"CM_TABLE_COLUMN_COMPONENT","Komponente"},

      {"CM_TABLE_COLUMN_CURRENT_CACHE","Aktueller Cache"},

      {"CM_TABLE_COLUMN_CAPACITY","Kapazität"},

      {"CM_TABLE_COLUMN_SUGGESTEDOP","Empfohlener Vorgang"},

      {"CM_PROPERTIES_HEADER","Clustereigenschaften"},

      {"CM_PROPERTIES_TEXT",""},

      {"CM_FIELD_PROPOGATE_INVALIDATION","Invalidierungsanforderungen, die an ein beliebiges Cluster Member gesendet wurden, werden an alle Cluster Members weitergeleitet."},

      {"CM_FAILOVER_HEADER","Failover"},

      {"CM_FAILOVER_TEXT","Wenn ein anderes Cache-Cluster Member wiederholt nicht reagiert, geht Web Cache davon aus, dass der Cacheserverprozess für dieses Member nicht erfolgreich war. Danach wird der Cacheserver in regelmäßigen Abständen gepingt, bis eine erfolgreiche Antwort eingeht."},

      {"CM_FIELD_FAILOVER_THRESHOLD","Failover-Schwellenwert"},

      {"CM_FIELD_PING_URL","URL pingen"},

      {"CM_FIELD_PING_FREQUENCY","Ping-Häufigkeit (Sekunden)"},

      {"CM_STOP_CONFIRMATION_MSG","Möchten Sie die ausgewählten Web Cache-Komponenten wirklich herunterfahren?"},

      {"CM_RESTART_CONFIRMATION_MSG","Möchten Sie die ausgewählten Web Cache-Komponenten wirklich neu starten?"},

      {"CM_PROPAGATE_CONFIRMATION_MSG","Durch diesen Vorgang wird die Konfiguration des aktuellen Cache in die ausgewählten Caches kopiert. Die Konfiguration der ausgewählten Caches wird überschrieben. Fortfahren?"},

      {"MVC_TITLE_MULTI_VERSION_COOKIES","Multi-Versionscookies"},

      {"MVC_PAGE_TEXT","Der Inhalt einer Antwort kann von einem Cookiewert abhängig sein. Erstellen Sie Cookiedefinitionen für diese Antworten, und weisen Sie dann diesen Definitionen Caching-Regeln zu. Dadurch kann Web Cache mehrere Versionen desselben Objekts cachen."},

      {"MVC_TABLE_COLUMN_COOKIE_NAME","Cookiename"},

      {"MVC_TABLE_COLUMN_CACHE_WITHOUT","Cachen, wenn abwesend"},

      /*  HTML SUmmary Table tags for different tables */

      {"RF_FILTERSUMMAR_FILTER_TABLE_SUMMARY","Zusammenfassung der zugewiesenen Anforderungsfilter und Statistiken für die ausgewählte Site."},

      {"RF_CLIENTIP_RULE_TABLE_SUMMARY","Zusammenfassung der Client-IP-Filterregeln für die ausgewählte Site."},

      {"RF_SUPERIP_RULE_TABLE_SUMMARY","Zusammenfassung der Privileged IP-Filterregeln für die ausgewählte Site."},

      {"SITE_ALIAS_TABLE_SUMMARY","Aliasnamen für die Site."},

      {"SITES_TABLE_SUMMARY","Alle konfigurierten Sites."},

      {"SITE_TO_SERVER_MAP_TABLE_SUMMARY","Alle konfigurierten Site-zu-Server-Zuordnungen."},

      {"SITE_TO_SERVER_MAP_AVAILABLE_SERVERS","Alle Ursprungsserver"},

      {"SITE_TO_SERVER_MAP_SELECTED_SERVERS","Ausgewählte Ursprungsserver"},

      {"POPULAR_REQUEST_TABLE_SUMMARY","Beliebte Anforderungen, die den angegebenen Abfragekriterien entsprochen haben."},

      /* Request Filters */

      {"RF_NULL_BYTE","Null-Byte"},

      {"RF_STRICT_ENCODING","Gültige URL-Codierung"},

      {"RF_DOUBLE_ENCODING","Doppelte URL-Codierung"},

      {"RF_VALID_UNICODE","Nicht codierte Unicode-Zeichen"},

      {"ADMIN_PROCESS_DOWN_MESSAGE","Konfigurationsseiten nicht verfügbar, weil der Web Cache Admin-Server-Prozess für {0} heruntergefahren ist. Um den Admin-Server-Prozess zu starten, wählen Sie im Web Cache-Menü \"Hochfahren\"."},

      {"INVALID_IP_ADDRESS_ERROR","Ungültige IP-Adresse"},

      {"SESSION_ENCODE_FLAG_HEADER","Sessioncodierte URLs verarbeiten"},

      {"SESSION_ENCODE_FLAG_DESC","Web Cache kann Seiten personalisieren, wobei nur eine einzelne Kopie einer Seite gecacht wird, jedoch mehrere personalisierte Versionen gesendet werden. Die Versionen werden mit einem Cookie, einem URL-Parameterwert oder POST Body-Parameterwert aus der Anforderung personalisiert. Sessioninformationen sind in HREF-Tags in der HTML-Datei eingebettet. Um eine Seite zu personalisieren, muss Web Cache die Antwort parsen, um die HREF-Tags zu finden."},

      {"SESSION_ENCODE_FLAG_LABEL","Prozess für sessioncodierte URLs"},

      {"CACHINGRULEDETAIL_GENERALTAB_MATCHCRITERIA_MATCHURL_CASE_INSENSITIVE","Abgleich ohne Groß-/Kleinschreibung"},

      {"CACHINGRULEDETAIL_GENERALTAB_MATCHCRITERIA_MIME_TYPE","MIME-Typ"},

      {"CACHINGRULEDETAIL_GENERALTAB_MATCHCRITERIA_EQUALS","Gleich"},

      {"CACHINGRULEDETAIL_GENERALTAB_MATCHCRITERIA_STARTS_WITH","Startet mit"},

      {"CACHINGRULEDETAIL_GENERALTAB_MATCHCRITERIA_CONTAINS","Enthält"},

      {"CACHINGRULEDETAIL_GENERALTAB_MATCHCRITERIA_DESC","Wenn Sie keine der Optionen für Übereinstimmungskriterien auswählen, wendet Web Cache die Regel auf alle URLs und alle MIME-Typen an."},

      {"MATCH_ALL","Alle"},

      {"ALL_ORIGIN_SERVERS_MUST_USE_SAME_PROTOCOL","Alle ausgewählten Ursprungsserver müssen dasselbe Protokoll verwenden"},

      {"WC_SITE_IGNORE_URL_PARAMS_LABEL","Zu ignorierende URL-Parameter"},

      {"GLOBAL_SITE_SETTINGS","Globale Siteeinstellungen"},

      {"WC_PAGEHEADER_ACCESSLOGGING","Konfiguration des Zugriffslogs"},

      {"WC_PAGEHELP_ACCESSLOGGING","Oracle Web Cache zeichnet Informationen über die empfangenen HTTP- und HTTPS-Anforderungen in Zugriffslogs auf. Jede in Oracle Web Cache definierte Website kann über ein eigenes Zugriffslog verfügen. Konfigurieren Sie die Einstellungen für die einzelnen Caches und die definierten Websites."},

      {"ACCESS_LOG_SETTINGS_TAB","Logeinstellungen"},

      {"ACCESS_LOG_FORMATS_TAB","Logformate"},

      {"ACCESS_LOG_ROLLOVER_TAB","Rollover Policys"},

      {"ACCESS_LOG_CACHE_SPECIFIC_SETTINGS_HEADER","Cachespezifische Einstellungen"},

      {"ACCESS_LOG_CACHE_NAME_COLUMN","Cachename"},

      {"ACCESS_LOG_DIRECTORY_COLUMN","Verzeichnis"},

      {"ACCESS_LOG_ENABLED_COLUMN","Logging aktivieren?"},

      {"ACCESS_LOG_BUFFER_ENABLED_COLUMN","Puffer aktivieren?"},

      {"ACCESS_LOG_FLUSH_INTERVAL_COLUMN","Flush-Intervall (Sekunden)"},

      {"ACCESS_LOG_SITE_SPECIFIC_SETTINGS_HEADER","Sitespezifische Einstellungen"},

      {"ACCESS_LOG_SITE_NAME_COLUMN","Site-Name"},

      {"ACCESS_LOG_DEFAULT_SITE_NAME","Standardeinstellungen"},

      {"ACCESS_LOG_FILE_NAME_COLUMN","Dateiname"},

      {"ACCESS_LOG_ESI_REQUESTS_COLUMN","ESI-Fragmentanforderungen protokollieren?"},

      {"ACCESS_LOG_TIME_STYLE_COLUMN","Zeitstil"},

      {"ACCESS_LOG_FORMAT_STYLE_COLUMN","Logformat"},

      {"ACCESS_LOG_ROLLOVER_POLICY_COLUMN","Rollover Policy"},

      {"ACCESS_LOG_DEFAULT_SETTINGS_COLUMN","Standardeinstellungen verwenden?"},

      {"ACCESS_LOG_TIME_STYLE_LOCAL", "Lokal"},

      {"ACCESS_LOG_TIME_STYLE_GMT", "GMT"},

      {"ACCESS_LOG_DD_SELECT","Auswählen"},

      {"ACCESS_LOG_FORMATS_DESC","Wenn Sie in der Registerkarte \"Logeinstellungen\" sitespezifische Einstellungen konfigurieren, wählen Sie ein Logformat mit definierten Feldern aus, das für jede HTTP-Anforderung im Zugriffslog angezeigt werden soll. Wenn die Standardformate für Ihre Zwecke nicht geeignet sind, erstellen Sie ein neues Logformat, oder ändern Sie benutzerdefinierte Logformate."},

      {"ACCESS_LOG_FORMAT_NAME_COLUMN","Formatname"},

      {"ACCESS_LOG_FORMAT_SEPERATOR_COLUMN","Trennzeichen"},

      {"ACCESS_LOG_FORMAT_PRINT_XLF_DIR_COLUMN","XLF-Anweisung drucken"},

      {"ACCESS_LOG_FORMAT_XLF_FIELDS_COLUMN","Felder"},

      {"ACCESS_LOG_FORMAT_OOB_MESSAGE","* Dieses Format ist ein von Oracle Web Cache bereitgestelltes Standardformat. Sie können das Format nicht bearbeiten oder löschen."},

      {"ACCESS_LOG_ROLLOVER_POLICIES_DESC","Wenn Sie in der Registerkarte \"Logeinstellungen\" sitespezifische Einstellungen konfigurieren, wählen Sie eine Rollover-Policy für das Log-Rollover und die Logaufbewahrung aus. Erstellen Sie für eine Site mit einem hohen Volumen eine tägliche oder stündliche Policy."},

      {"ACCESS_LOG_ROLLOVER_POLICY_NAME_COLUMN","Policy-Name"},

      {"ACCESS_LOG_ROLLOVER_POLICY_FREQUENCY_COLUMN","Intervall"},

      {"ACCESS_LOG_ROLLOVER_POLICY_SCHEDULE_COLUMN","Plan"},

      {"ACCESS_LOG_ROLLOVER_POLICY_ROLLOVER_BY_SIZE_COLUMN","Nach Größe"},

      {"ACCESS_LOG_ROLLOVER_POLICY_RETENTION_BY_TIME_COLUMN","Nach Zeit"},

      {"ACCESS_LOG_ROLLOVER_POLICY_RETENTION_BY_SIZE_COLUMN","Nach Größe"},

      {"ACCESS_LOG_ROLLOVER_POLICY_ROLLOVER_GROUP_COLUMN","Rollover"},

      {"ACCESS_LOG_ROLLOVER_POLICY_RETENTION_GROUP_COLUMN","Archivierung"},

      {"ACCESS_LOG_ROLLOVER_POLICY_BY_TIME_GROUP_COLUMN","Nach Zeit"},

      {"ACCESS_LOG_ROLLOVER_POLICY_TIME_STYLE_COLUMN","Zeitstil"},

      {"ACCESS_LOG_ROLLOVER_POLICY_UNLIMITED","Unbegrenzt"},

      {"ROLLOVER_POLICY_DIALOG_TITLE","Rollover Policy hinzufügen/bearbeiten"},

      {"ROLLOVER_POLICY_DIALOG_CREATE_TITLE","Rollover Policy erstellen"},

      {"ROLLOVER_POLICY_DIALOG_EDIT_TITLE","Rollover Policy bearbeiten"},

      {"ROLLOVER_POLICY_DIALOG_DESC","Legen Sie eine zeit- und größenbasierte Rollover- und Aufbewahrungs-Policy für Logs fest."},

      {"ROLLOVER_POLICY_DIALOG_POLICY_NAME","Policy-Name"},

      {"ROLLOVER_POLICY_DIALOG_ROLLOVER_BY_TIME","Rollover nach Zeit"},

      {"ROLLOVER_POLICY_DIALOG_ROLLOVER_BY_SIZE","Rollover nach Größe"},

      {"ROLLOVER_POLICY_DIALOG_RETENTION_BY_TIME","Archivierung nach Zeit"},

      {"ROLLOVER_POLICY_DIALOG_RETENTION_BY_SIZE","Archivierung nach Größe"},

      {"ROLLOVER_POLICY_DIALOG_OK_BUTTON","OK"},

      {"ROLLOVER_POLICY_DIALOG_DD_OPTION_NEVER","Nie"},

      {"ROLLOVER_POLICY_DIALOG_DD_OPTION_HOURLY","Stündlich"},

      {"ROLLOVER_POLICY_DIALOG_DD_OPTION_DAILY","Täglich"},

      {"ROLLOVER_POLICY_DIALOG_DD_OPTION_WEEKLY","Wöchentlich"},

      {"ROLLOVER_POLICY_DIALOG_DD_OPTION_HOURS","Stunden"},

      {"ROLLOVER_POLICY_DIALOG_DD_OPTION_DAYS","Tage"},

      {"ROLLOVER_POLICY_DIALOG_DD_OPTION_WEEKS","Wochen"},

      {"ROLLOVER_POLICY_DIALOG_DD_OPTION_MONTHS","Monate"},

      {"ROLLOVER_POLICY_DIALOG_DD_OPTION_YEARS","Jahre"},

      {"ROLLOVER_POLICY_DIALOG_ROLLOVER_TIME_HELP","(Häufigkeit des Rollovers)"},

      {"ROLLOVER_POLICY_DIALOG_ROLLOVER_BY_SIZE_UNITS","MB"},

      {"ROLLOVER_POLICY_DIALOG_ROLLOVER_BY_SIZE_HELP","(Maximale Größe der Logdatei, bei der Rollover stattfindet. Verwenden Sie 0 für unbegrenzt)"},

      {"ROLLOVER_POLICY_DIALOG_ROLLOVER_BY_TIME_STYLE","Zeitstil"},

      {"ROLLOVER_POLICY_DIALOG_RETENTION_BY_TIME_EVERY","In Abständen von"},

      {"ROLLOVER_POLICY_DIALOG_RETENTION_BY_TIME_HELP"," (Wie lange werden Logdateien aufbewahrt, bevor die ältesten gelöscht werden? Verwenden Sie 0 für unbegrenzt)"},

      {"ROLLOVER_POLICY_DIALOG_RETENTION_BY_SIZE_UNITS","MB"},

      {"ROLLOVER_POLICY_DIALOG_RETENTION_BY_SIZE_HELP","(Gesamtanzahl aller Logdateien vor dem Löschen der ältesten. Verwenden Sie 0 für unbegrenzt. Geben Sie einen höheren Wert als den Wert ein, den Sie für das Feld \"Rollover nach Größe\" festlegen.)"},

      {"ROLLOVER_POLICY_DIALOG_ROLLOVER_SCHEDULE","Geplante Zeit"},

      {"ROLLOVER_POLICY_DIALOG_ROLLOVER_COLON",":"},

      {"ROLLOVER_POLICY_DIALOG_ROLLOVER_TIME_AM","am"},

      {"ROLLOVER_POLICY_DIALOG_ROLLOVER_TIME_PM","pm"},

      {"ROLLOVER_POLICY_DIALOG_ROLLOVER_SUNDAY","Sonntag"},

      {"ROLLOVER_POLICY_DIALOG_ROLLOVER_MONDAY","Montag"},

      {"ROLLOVER_POLICY_DIALOG_ROLLOVER_TUESDAY","Dienstag"},

      {"ROLLOVER_POLICY_DIALOG_ROLLOVER_WEDNESDAY","Mittwoch"},

      {"ROLLOVER_POLICY_DIALOG_ROLLOVER_THURSDAY","Donnerstag"},

      {"ROLLOVER_POLICY_DIALOG_ROLLOVER_FRIDAY","Freitag"},

      {"ROLLOVER_POLICY_DIALOG_ROLLOVER_SATURDAY","Samstag"},

      {"ROLLOVER_POLICY_DIALOG_ADD_SCHEDULE","Hinzufügen"},

      {"ROLLOVER_POLICY_DIALOG_REMOVE_SCHEDULE","Entfernen"},

      {"LOG_FORMAT_DIALOG_OK_BUTTON","OK"},

      {"LOG_FORMAT_DIALOG_DESC","Format der Zugriffslogdateien konfigurieren"},

      {"LOG_FORMAT_DIALOG_FORMAT_NAME","Formatname"},

      {"LOG_FORMAT_DIALOG_SEPARATOR","Trennzeichen"},

      {"LOG_FORMAT_DIALOG_SEPARATOR_SPACE","Leerzeichen"},

      {"LOG_FORMAT_DIALOG_SEPARATOR_TAB","Tabulator"},

      {"LOG_FORMAT_DIALOG_PRINT_XLF","XLF-Anweisung drucken"},

      {"LOG_FORMAT_DIALOG_RADIO_YES","Ja"},

      {"LOG_FORMAT_DIALOG_RADIO_NO","Nein"},

      {"LOG_FORMAT_DIALOG_TITLE","Logformat erstellen/bearbeiten"},

      {"LOG_FORMAT_DIALOG_CREATE_TITLE","Logformat erstellen"},

      {"LOG_FORMAT_DIALOG_EDIT_TITLE","Logformat bearbeiten"},

      {"LOG_FORMAT_DIALOG_XLF_FIELDS","XLF-Felder"},

      {"LOG_FORMAT_DIALOG_FIELD_NAME","Feldname"},

      {"LOG_FORMAT_DIALOG_HEADER_COOKIE_NAME","Header-/Cookiename"},

      {"LOG_FORMAT_DIALOG_ADD_XLF","Hinzufügen"},

      {"LOG_FORMAT_DIALOG_REMOVE_XLF","Entfernen"},

      {"LOG_FORMAT_DIALOG_MOVE_UP","Nach oben"},

      {"LOG_FORMAT_DIALOG_MOVE_DOWN","Nach unten"},

      {"WC_PAGEHEADER_EVENTLOGGING","Ereignislogkonfiguration"},

      {"EVENT_LOG_CACHE_SPECIFIC_SETTINGS_HEADER","Cachespezifische Einstellungen"},

      {"EVENT_LOG_CACHE_NAME_COLUMN","Cachename"},

      {"EVENT_LOG_DIRECTORY_COLUMN","Verzeichnis"},

      {"EVENT_LOG_BUFFER_ENABLED_COLUMN","Puffer aktivieren?"},

      {"EVENT_LOG_FLUSH_INTERVAL_COLUMN","Flush-Intervall (Sekunden)"},

      {"EVENT_LOG_BUFFER_SIZE_COLUMN","Puffergröße (Byte)"},

      {"EVENT_LOG_VERBOSITY_COLUMN","Ausführlichkeitsgrad"},

      {"EVENT_LOG_GLOBAL_SETTINGS_HEADER","Globale Ereignislogkonfiguration"},

      {"EVENT_LOG_FILE_NAME","Dateiname"},

      {"EVENT_LOG_FILE_FORMAT","Dateiformat"},

      {"EVENT_LOG_TIME_STYLE","Zeitstil"},

      {"EVENT_LOG_LOCAL","Lokal"},

      {"EVENT_LOG_GMT","GMT"},

      {"EVENT_LOG_REQUEST_BASED_LOGGING","Anforderungsbasiertes Logging"},

      {"EVENT_LOG_ENABLED","Aktiviert"},

      {"EVENT_LOG_DISABLED","Deaktiviert"},

      {"EVENT_LOG_INCLUDE_REQUEST_DETAILS","Anforderungsdetails aufnehmen"},

      {"EVENT_LOG_YES","Ja"},

      {"EVENT_LOG_NO","Nein"},

      {"EVENT_LOG_ODL_TEXT","ODL-Text"},

      {"EVENT_LOG_ODL_XML","ODL XML"},

      {"EVENT_LOG_CLASSIC","Webcache klassisch"},

      {"EVENT_LOG_GLOBAL_ROLLOVER_HEADER","Rollover Policy"},

      {"EVENT_LOG_GLOBAL_GENERAL_HEADER","Allgemeine Attribute"},

      {"EVENT_LOG_GLOBAL_ROLLOVER_BY_TIME","Rollover nach Zeit"},

      {"EVENT_LOG_GLOBAL_ROLLOVER_BY_TIME_FREQUENCY","Intervall"},

      {"EVENT_LOG_GLOBAL_ROLLOVER_BY_TIME_SCHEDULE","Plan"},

      {"EVENT_LOG_GLOBAL_ROLLOVER_BY_TIME_STYLE","Zeitstil"},

      {"EVENT_LOG_GLOBAL_ROLLOVER_BY_SIZE","Rollover nach Größe"},

      {"EVENT_LOG_GLOBAL_RETENTION_BY_TIME","Archivierung nach Zeit"},

      {"EVENT_LOG_GLOBAL_RETENTION_BY_SIZE","Archivierung nach Größe"},

      {"EVENT_LOG_GLOBAL_ROLLOVER_EDIT_BUTTON","Bearbeiten"},

      {"EVENT_LOG_VERBOSITY_DEBUG","Debuggen"},

      {"EVENT_LOG_VERBOSITY_NOTIFICATION","Benachrichtigung"},

      {"EVENT_LOG_VERBOSITY_TRACE","Trace"},

      {"EVENT_LOG_VERBOSITY_WARNING","Warnung"},

      {"ACCESS_LOG_SITE_SPECIFIC_SETTINGS_DESC","Standardmäßig werden für Sites die in der Zeile \"Standardwert für alle Sites\" festgelegten Loggingeinstellungen verwendet. Legen Sie in diesem Bereich Konfigurations-Overrides fest. Site-spezifische Loggingvorgänge werden nur durchgeführt, wenn Logging für den Cache aktiviert ist. Wenn Sie die Einstellung \"Logging aktivieren?\" für eine Site in dieser Tabelle aktivieren, aktivieren Sie dieselbe Option in der Tabelle mit den cachespezifischen Einstellungen."},

      {"ACCESS_LOG_FORMAT_DIALOG_XLF_DESC","Fügen Sie Zugriffslog-Feldnamen aus der Liste mit Feldnamen hinzu, und sortieren Sie die Felder. Die Reihenfolge der Felder bestimmt, in welcher Reihenfolge die Felder protokolliert werden."},

      {"EVENT_LOG_DESC","Oracle Web Cache zeichnet Ereignisse und Fehlerinformationen in Ereignislogs auf. Anhand von Einträgen in einem Ereignislog können Sie cachebezogene Probleme finden und ermitteln, welche Objekte in den Cache eingefügt wurden. Konfigurieren Sie Einstellungen für die einzelnen Caches sowie allgemeine Einstellungen für alle Logs. Wenn Sie über eine Site mit hohem Volumen verfügen, legen Sie im Bereich für die Rollover-Policy eine tägliche oder stündliche Policy fest."},

      {"RF_LEARNED_RULES_DESC","Oracle Web Cache erstellt automatisch intelligente Regeln auf der Basis von Client-Anforderungen, die die Catch-all-Regel des Filters erfüllen. Sie können anschließend intelligente Regeln zum Filter hinzufügen. Nach dem Hinzufügen einer Regel können Sie diese wie jede andere Regel aktivieren oder deaktivieren."},

      {"ACCESS_LOG_RESTART_MESSAGE","Alle Änderungen auf dieser Seite mit Ausnahme der Puffer-Aktivierung erfordern einen Serverneustart, damit sie wirksam werden."},

      {"EVENT_LOG_RESTART_MESSAGE","Alle Änderungen auf dieser Seite mit Ausnahme der Puffer-Aktivierung und des Ausführlichkeitsgrades erfordern einen Serverneustart, damit sie wirksam werden."},

      {"ROLLOVER_POLICY_DIALOG_ERROR_ROLLOVER_GT_RETNTION","Der Wert für \"Archivierung nach Größe\" sollte höher als der für \"Rollover nach Größe\" sein"},

      {"CACHE_INVALIDATION_PROCESS", "Cacheinvalidierung"}
    };



      /**
       * ListResourceBundle calls getContents lazily, on the first key lookup or key enumeration,
       * inside its synchronized loading step. It does not call it again for this bundle instance.
       * Later edits to the returned array therefore do not reach a bundle that has already loaded.
       * ResourceBundle.getBundle caches bundle instances, so in practice one map serves all German
       * lookups until that cache is cleared.
       */
      @Override
      public Object[][] getContents()
      {

        // Returns the static field itself rather than a new array. Every instance of this class,
        // and any code in the same package, sees one shared array. Changing an element there
        // before a bundle's first lookup changes the text that bundle loads.
        return contents;
      }
}
