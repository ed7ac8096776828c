/*
 * Supplies the German text for the EM CLI development verb keys as a ListResourceBundle, which
 * ResourceBundle.getBundle selects for the de locale by its class name suffix. The static contents
 * table holds key/value rows for the verb group heading and for the summary and usage texts of
 * each verb, including the dummy verb. It also holds the target and privilege errors and the
 * CLI-15001 to CLI-15006 syntax errors. getContents passes that table to the base class, which
 * builds its key lookup from it on first use. No constructor is declared, so getBundle calls the
 * implicit public no-argument one.
 */
package oracle.sysman.emCLI;

import java.util.ListResourceBundle;

/**
 * German messages for the EM CLI development verbs.
 *
 * getContents() returns an Object array whose first string (get[i][0])
 * is the message key and second string is the message text.
 **/
public class DevCLIMsg_de extends ListResourceBundle
{
  /** 
   * returns content
   **/
  public Object[][] getContents()
  {
    // Returns the same static table on each call. The base class reads element 0 of each row as
    // the key and element 1 as the message, so rows must stay two-element pairs with non-null
    // values. The usage texts are joined from string literals with +, which still yields one
    // constant String per row. Their newline breaks and leading spaces are kept verbatim, so
    // changing the indentation changes the text callers receive. Unicode escapes in the literals
    // stand for non-ASCII letters, which keeps the source in plain ASCII. Placeholders such as {0}
    // and {1} in the error texts are left for the caller to fill.
    return contents;
  }

  /**
   * Message Text and Keys
   */
  static final Object[][]  contents =
                           {
    {
    "DEV_HELP_GROUP",
    "EM CLI-Entwicklungsverben"
    },

    {
    "LOCALPING_SUMMARY",
    "\t\t  -- Pr\u00FCft, ob der EM CLI-Client arbeitet"
    },
 
    {   
    "LOCALPING_USAGE",  
    "  emcli local_ping\n\n"
  + "  Beschreibung:\n"
  + "    \u00DCberpr\u00FCft, ob der EM CLI-Client arbeitet.\n"
    },  

    {   
    "REMOTEPING_SUMMARY", 
    "\t  -- Pr\u00FCft, ob der EM CLI-Client Verbindung mit dem Enterprise Manager-Managementserver aufnehmen kann"    
   },

    {   
    "REMOTEPING_USAGE",
    "  emcli remote_ping\n\n"
  + "  Beschreibung:\n"
  + "    Pr\u00FCft, ob der EM CLI-Client Verbindung mit dem "
  + "Enterprise Manager-Managementserver aufnehmen kann.\n"
    },

    {
    "GET_METRIC_VALUES_SUMMARY",
    "\t  -- Fragt das Rrepository auf Metrikdaten ab"
   },

    {
    "GET_METRIC_VALUES_USAGE",
    "  emcli get_metric_values\n"
  + "        -columns=\"tt;tn;mn;c1;c2;...\"\n"
  + "        [-granularity=\"raw,hour,day\" (default is raw)]\n"
  + "        [-last=\"#<m|h|d>\" (default is 1h)]\n\n"
  + "  Beschreibung:\n"
  + "    Fragt das Repository auf Metrikdaten ab.\n\n"
  + "  Optionen:\n"
  + "    -columns\n"
  + "        tt ist der Zieltyp, tn ist der Zielname, mn ist der Metrikname\n"
  + "        c1,c2,... sind Spaltennamen f\u00FCr den angegebenen Metriknamen.\n"
  + "    -granularity\n"
  + "        Gibt an, aus welcher Rollup-Tabelle die Daten stammen.\n"
  + "    -last\n"
  + "        Gibt den Zeitraum an, \u00FCber den die Daten abgefragt werden.\n"
  + "        Das letzte Flag wird in Verbindung mit dem\n"
  + "        Granularit\u00E4ts-Flag verwendet, sodass -granularity=\"day\" -last=\"5d\"\n"
  + "        die letzten 5 Tage mit Aggregat-Samples erzeugen w\u00FCrde.\n"
   },

    {
    "GET_CURRENT_USER_SUMMARY",
    "\t  -- Ruft den aktuellen EM-Benutzernamen ab"
   },

   {
    "GET_CURRENT_USER_USAGE",
    "  emcli get_current_user\n\n"
+ " Beschreibung:\n"
+ "    Ruft den aktuellen EM-Benutzernamen ab.\n\n"
+ "  Optionen:\n\n"
+ "  Ausgabe:\n"
+ "      UserName\n"
   },

   {
   "GET_CREDENTIAL_SUMMARY",
    "\t  -- Ruft Zugangsdaten f\u00FCr einen angegebenen Benutzer ab"
   },

    {
    "GET_CREDENTIAL_USAGE",
    "  emcli get_credential\n"
  + "        -target_type=\"ttype\"\n"
  + "        [-target_name=\"tname\"]\n"
  + "        -credential_set=\"cred_set\"\n"
  + "        [-user=\"user\"]\n"
  + "        [-udm=\"uname\"]\n\n"
  + "  Beschreibung:\n"
  + "    Ruft bevorzugte Zugangsdaten f\u00FCr bestimmte Benutzer ab.\n\n"
  + "  Optionen:\n"
  + "    -target_type\n"
  + "        Zieltyp.\n"
  + "    -target_name\n"
  + "        Zielname. Legen Sie dieses Argument weg, um die bevorzugten Enterprise Zugangsdaten festzulegen.\n"
  + "    -credential_set\n"
  + "        Betroffenes Zugangsdatenset.\n"
  + "    -user\n"
  + "        Enterprise Manager-Benutzer, dessen Zugangsdaten betroffen sind.\n"
  + "        Wenn dieses Argument nicht angegeben wird, sind die Zugangsdaten des aktuellen Benutzers betroffen.\n"
  + "    -udm\n"
  + "        Name der benutzerdefinierten Metrik.  Zielname muss angegeben werden.\n\n"
  + "  Beispiel 1:\n\n"
  + "    emcli get_credential\n"
  + "          -target_type=oracle_database\n"
  + "          -target_name=myDB\n"
  + "          -credential_set=DBCredsNormal\n"
  + "          -user=admin1\n"
   },

    {
    "DUMMY_USAGE",
    "Verwendung von Dummyverb"
    },

    {
    "DUMMY_USAGE_2",
    "Verwendung 2 von Dummyverb"
    },

    {
    "DUMMY_SUMMARY",
    " Zusammenfassung von Dummyverb. Hat keine Funktion. "
    },

    {
    "DUMMY_SUMMARY_2",
    "Nur zu Testzwecken"
    },

    {
    "TARGET_DOES_NOT_EXIST_ERR",
    "Fehler: Kein Ziel namens \"{0}\" vom Typ \"{1}\" ist vorhanden"
    },

    {
    "OPERATOR_PRIV_ERR",
    "Fehler: Benutzer ben\u00F6tigt OPERATOR-Berechtigung auf Ziel \"{0}\" vom Typ \"{1}\""
    },

    {
    "CLI-15001",
    "Syntaxfehler: Die Kombination Zielname, Zieltyp, Metrikname wird mehr als einmal angegeben: {0}"
    },

    {
    "CLI-15002",
    "Syntaxfehler: Spalte kann nicht geparst werden: {0}"
    },

    {
    "CLI-15003",
    "Syntaxfehler: last muss das Format <integer><m|h|d> haben"
    },

    {
    "CLI-15004",
    "Syntaxfehler: last muss eine Ganzzahl sein"
    },

    {
    "CLI-15005",
    "Syntaxfehler: last muss eine Ganzzahl gr\u00F6\u00DFer als Null sein"
    },

    {
    "CLI-15006",
    "Syntaxfehler: Ung\u00FCltige Granularit\u00E4t angegeben"
    }
  };
 }
