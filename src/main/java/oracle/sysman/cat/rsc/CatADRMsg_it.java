/*
 * Italian text for the CAT error codes, chosen by ResourceBundle.getBundle for the it locale; the
 * twenty codes and their grouping by charge plan, chargeable item and cost centre match the other
 * language tables.
 */
package oracle.sysman.cat.rsc;

import java.util.ListResourceBundle;

/**
 * This is the CatADRMsg file for Italian
 **/
public class CatADRMsg_it extends ListResourceBundle
{
    /**
     * Keys must stay exactly as they are in the other tables, since messages are looked up by
     * code; {0} and {1} in CAT-20500 are filled with the operation and what it was for.
     */
    static final Object[][] contents = {
	{"CAT-20001",   "Errore di sistema interno"},
	{"CAT-20500",   "Operazione {0} su metadati non riuscita per {1}"},
        //-- ChargePlan
        {"CAT-22002",   "Piano di addebito associato scaduto"},
        {"CAT-22003",   "Piano universale non definito"},
        {"CAT-22004",   "Nessun itemset applicabile all'interno del piano"},
	{"CAT-22005",   "Piano di addebito non valido"},
	{"CAT-22006",   "Versione piano di addebito duplicata"},
	{"CAT-22007",   "Errore dati piano di addebito"},
	//-- Chargeable Item

	{"CAT-22008",   "Formula di addebito non supportata"},
	{"CAT-22009",   "Formula di addebito non valido"},
	{"CAT-22010",   "Condizione elemento di addebito non valida"},
	{"CAT-22011",   "Tasso universale non definito"},
	{"CAT-22012",   "Attributo destinazione per l'addebito non disponibile"},
	{"CAT-22013",   "L'host per la destinazione non \u00e8 disponibile"},
	{"CAT-22014",   "Errore di associazione piano di addebito-destinazione"},
	{"CAT-22015",   "Errore di aggiornamento dati di addebito"},
	{"CAT-22016",   "Uso diverso sulla stessa destinazione"},
	//-- Cost Centre
	{"CAT-23003",   "L'utente consumatore non dispone di un centro di costo"},
	{"CAT-23004",   "Utente consumatore o centro di costo non valido"},
	{"CAT-23005",   "Centro di costo padre non trovato"}	
    };

    /**
     * Returns the static table; it is declared public though ListResourceBundle declares it
     * protected.
     */
    public Object[][] getContents()
    {
        return contents;
    }
}
