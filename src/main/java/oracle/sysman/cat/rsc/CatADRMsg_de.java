/*
 * German text for the CAT error messages, looked up by their CAT- codes when
 * ResourceBundle.getBundle resolves the de locale. The rows are grouped into charge plan,
 * chargeable item and cost centre codes, and the twenty codes match those of the Spanish, French
 * and Italian tables.
 */
package oracle.sysman.cat.rsc;

import java.util.ListResourceBundle;

/**
 * This is the CatADRMsg file for German
 **/
public class CatADRMsg_de extends ListResourceBundle
{
    /**
     * Non-ASCII letters are written as Unicode escapes; in CAT-20500, {0} takes the metadata
     * operation and {1} takes what it was for.
     */
    static final Object[][] contents = {
	{"CAT-20001",   "Interner Systemfehler"},
	{"CAT-20500",   "Metadatenvorgang {0} f\u00fcr {1} nicht erfolgreich"},
        //-- ChargePlan
        {"CAT-22002",   "Zugewiesener Kostenplan abgelaufen"},
        {"CAT-22003",   "Kein universeller Plan definiert"},
        {"CAT-22004",   "Keine anwendbare Elementgruppe im Plan"},
	{"CAT-22005",   "Ung\u00fcltiger Kostenplan"},
	{"CAT-22006",   "Version des Kostenplans doppelt vorhanden"},
	{"CAT-22007",   "Datenfehler im Kostenplan"},
	//-- Chargeable Item
	{"CAT-22008",   "Nicht unterst\u00fctzte Kostenformel"},
	{"CAT-22009",   "Ung\u00fcltige Kostenformel"},
	{"CAT-22010",   "Ung\u00fcltige Bedingung f\u00fcr Kostenelement"},
	{"CAT-22011",   "Keine universelle Rate definiert"},
	{"CAT-22012",   "Zielattribut f\u00fcr Kosten nicht verf\u00fcgbar"},
	{"CAT-22013",   "Host f\u00fcr das Ziel ist nicht verf\u00fcgbar"},
	{"CAT-22014",   "Fehler beim Kostenplan und der Zielverkn\u00fcpfung"},
	{"CAT-22015",   "Fehler bei der Kostendatenaktualisierung"},
	{"CAT-22016",   "Unterschiedliche Verwendung auf demselben Ziel"},
	//-- Cost Centre
        {"CAT-23003",   "Consumer (Benutzer) hat keine Kostenstelle"},
        {"CAT-23004",   "Ung\u00fcltiger Consumer (Benutzer) oder ung\u00fcltige Kostenstelle"},
        {"CAT-23005",   "\u00dcbergeordnete Kostenstelle nicht gefunden"}
    };

    /**
     * This is public here although ListResourceBundle declares it protected; an override may widen
     * access.
     */
    public Object[][] getContents()
    {
        return contents;
    }
}
