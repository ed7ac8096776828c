/*
 * French text for the CAT error codes, chosen for the fr locale and holding the same twenty codes
 * as the German, Spanish and Italian tables, grouped by charge plan, chargeable item and cost
 * centre.
 */
package oracle.sysman.cat.rsc;

import java.util.ListResourceBundle;

/**
 * This is the CatADRMsg file for French
 **/
public class CatADRMsg_fr extends ListResourceBundle
{
    /**
     * In CAT-20500 the doubled apostrophe is the MessageFormat escape for one literal apostrophe,
     * which that row needs because it carries the {0} and {1} placeholders; the accented letters
     * are Unicode escapes.
     */
    static final Object[][] contents = {
	{"CAT-20001",   "Erreur syst\u00e8me interne"},
	{"CAT-20500",   "Echec de l''op\u00e9ration {0} sur les m\u00e9tadonn\u00e9es pour {1}"},
        //-- ChargePlan
	{"CAT-22002",   "Le plan de facturation associ\u00e9 est arriv\u00e9 \u00e0 expiration"},
	{"CAT-22003",   "Plan universel non d\u00e9fini"},
	{"CAT-22004",   "Aucun ensemble d'\u00e9l\u00e9ments applicable dans le plan"},
	{"CAT-22005",   "Plan de facturation non valide"},
	{"CAT-22006",   "Version du plan de facturation en double"},
	{"CAT-22007",   "Erreur dans les donn\u00e9es du plan de facturation"},
	//-- Chargeable Item
        {"CAT-22008",   "Formule de facturation non prise en charge"},
	{"CAT-22009",   "Formule de facturation non valide"},
	{"CAT-22010",   "Condition d'\u00e9l\u00e9ment de facturation non valide"},
	{"CAT-22011",   "Taux universel non d\u00e9fini"},
	{"CAT-22012",   "Attribut cible de facturation non disponible"},
	{"CAT-22013",   "H\u00f4te non disponible pour la cible"},
	{"CAT-22014",   "Erreur d'association des cibles et du plan de facturation"},
	{"CAT-22015",   "Erreur de mise \u00e0 jour des donn\u00e9es de facturation"},
	{"CAT-22016",   "Syntaxe diff\u00e9rente sur la m\u00eame cible"},
	//-- Cost Centre
	{"CAT-23003",   "Le destinataire ne poss\u00e8de pas de centre de co\u00fbts"},
	{"CAT-23004",   "Destinataire ou centre de co\u00fbts non valide"},
	{"CAT-23005",   "Centre de co\u00fbts parent introuvable"}
    };

    /**
     * Public override of the protected ListResourceBundle hook; ListResourceBundle reads it on the
     * first lookup to build its key map.
     */
    public Object[][] getContents()
    {
        return contents;
    }
}
