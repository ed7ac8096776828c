/*
 * Supplies the Italian texts for the services messages as a Java ListResourceBundle. The _it
 * suffix on the class name lets ResourceBundle.getBundle pick this class for an Italian locale.
 * The library then calls getContents and turns its key/value rows into a lookup table. The static
 * contents table is the only state, and getContents hands it back unchanged. The keys here must
 * therefore match the ones the program asks for, and any key not listed is looked up in the parent
 * bundle that getBundle chains in.
 */
package oracle.sysman.cat.cba.services.rsc;

import java.util.ListResourceBundle;

/**
 * Resource bundle for services messages
 *
 */

public class CbaServicesMsg_it extends ListResourceBundle
{
  /**
   * Each row is a two-element {key, text} pair, and only the second element is language-specific.
   * Texts that hold {0} are written in java.text.MessageFormat pattern syntax, where {0} takes the
   * first argument and a doubled apostrophe stands for one. So NO_COST_CENTER_ERROR with argument
   * X reads Nessun centro di costo associato all'entità "X". Several success and failure texts end
   * in a space, and that space is part of the stored value. ListResourceBundle throws
   * NullPointerException for a null key or value when it builds its table from these rows.
   */
  static final Object[][] contents =
    {
      {"USAGE_MODE_HEADER",          "Modalità d'uso"},
      {"ENTITY_TYPE_ERROR",          "Il tipo di entità \"{0}\" non è supportato."},
      {"CHARGE_PLAN_ERROR",          "\"{0}\" non è un piano di addebito valido."},
      {"USAGE_MODE_ERROR",          "La modalità d''uso \"{0}\" non è supportata."},
      {"OPTIONS_ERROR",          "Opzioni non valide. Usare i flag corretti."},
      {"EM_ENTITY_ERROR",          "Entità non valida. Controllare i parametri di input."},
      {"CBA_ENTITY_ERROR",          "Entità non valida. L'entità non è stata aggiunta nel riaddebito. Controllare i parametri di input."},
      {"DUPLICATE_ENTITY_ERROR",   "L'entità esiste già nel riaddebito. Controllare i parametri di input."},
      {"ACTION_CANNOT_BE_PROCESSED", "Impossibile elaborare questa azione."},
      {"USAGE_MODE_ISSUE", "Impossibile aggiungere l'entità con questa modalità d'uso."},
      {"CHARGEBACK_NOT_EXISTS",          "Plugin di riaddebito non configurato."},
      {"USER_PRIVILEGE_ERROR",          "L'utente corrente non dispone di privilegi sufficienti per eseguire l'operazione sopra riportata."},
      {"NO_CHARGE_PLAN_ERROR",          "Nessun piano di addebito associato all''entità \"{0}\"."},
      {"NO_COST_CENTER_ERROR",          "Nessun centro di costo associato all''entità \"{0}\"."},
      {"CHARGE_PLAN_HEADER",          "Nome piano di addebito"},
      {"DESCRIPTION_HEADER",          "Descrizione"},
      {"COST_CENTER_HEADER",          "Nome centro di costo"},
      {"PARENT_HEADER",          "Padre"},
      {"CHILDREN_HEADER",          "Figli"},
      {"TOP_HEADER",          "Gerarchia"},
      {"LEAF_HEADER",          "Nodi foglia"},
      {"COST_CENTER_ERROR",          "Il centro di costo \"{0}\" non esiste."},
      {"INVALID_TARGET_TYPE_NAME_ERROR",         "Il tipo di destinazione \"{0}\" non esiste in Enterprise Manager."},
      {"CB_SUPPORT_ALREADY_AVLBL_ERROR",          "Supporto di riaddebito per il tipo di destinazione \"{0}\" già disponibile."},
      {"ADD_CHARGEBACK_ENTITY_SUCCESS_MSG",          "Aggiunta dell''entità \"{0}\" nel riaddebito riuscita. "},
      {"ADD_CHARGEBACK_ENTITIES_SUCCESS_MSG",          "Aggiunta delle entità \"{0}\" nel riaddebito riuscita. "},
      {"ADD_CHARGEBACK_ENTITY_FAILURE_MSG",          "Aggiunta dell''entità \"{0}\" nel riaddebito non riuscita. "},
      {"REMOVE_CHARGEBACK_ENTITY_SUCCESS_MSG",          "Rimozione riuscita dell''entità \"{0}\" e delle relative entità figlio (se esistenti) dal riaddebito. "},
      {"REMOVE_CHARGEBACK_ENTITY_FAILURE_MSG",          "Rimozione dell''entità \"{0}\" dal riaddebito non riuscita. "},
      {"ASSIGN_CHARGE_PLAN_SUCCESS_MSG",          "Assegnazione del piano di addebito \"{0}\" riuscita. "},
      {"ASSIGN_CHARGE_PLAN_FAILURE_MSG",          "Assegnazione del piano di addebito \"{0}\" non riuscita. "},
      {"UNASSIGN_CHARGE_PLAN_SUCCESS_MSG",          "Annullamento assegnazione del piano di addebito \"{0}\" riuscito. "},
      {"UNASSIGN_CHARGE_PLAN_FAILURE_MSG",          "Annullamento assegnazione del piano di addebito per l''entità \"{0}\" non riuscito. "},
      {"ASSIGN_COST_CENTER_SUCCESS_MSG",          "Assegnazione del centro di costo \"{0}\" riuscita. "},
      {"ASSIGN_COST_CENTER_FAILURE_MSG",          "Assegnazione del centro di costo \"{0}\" non riuscita. "},
      {"UNASSIGN_COST_CENTER_SUCCESS_MSG",          "Annullamento assegnazione del centro di costo \"{0}\" riuscito. "},
      {"UNASSIGN_COST_CENTER_FAILURE_MSG",          "Annullamento assegnazione del centro di costo per l''entità \"{0}\" non riuscito. "},
      {"MULTIPLE_ENTITIES_ERROR",   "Esistono più entità con il nome e il tipo di entità specificati. Selezionare l'entità corretta dalla lista riportata di seguito e rieseguire l'operazione con entityGuid come parametro di input."},
      {"NO_PARENT_MSG",          "Non esiste alcun elemento padre per il centro di costo \"{0}\"."},
      {"NO_CHILDREN_MSG",          "Non esiste alcun elemento figlio per il centro di costo \"{0}\"."},
      {"NO_COST_CENTERS_MSG",          "Non esiste alcun centro di costo."},
      {"NO_PARENT", "Nessun padre"},
      {"NOT_APPLICABLE", "Non applicabile"},
      {"NO_COST_CENTER", "Centro di costo non ancora associato"},
      {"NO_CHARGE_PLAN", "Piano di addebito non ancora associato"},
      {"CBA_ASSIGN_UNASSIGN_ERROR",          "Input non validi. Controllare i parametri di input."}
    };

  /**
   * Returns the contents of this ResourceBundle.
   *
   * @return  an array of Object arrays, where each inner array is a pair of a key and a value
   */

  @Override
  public Object[][] getContents()
  {
    // Returns the shared static array itself, not a copy. ListResourceBundle reads it once, the
    // first time the bundle resolves a key, and caches the resulting map, so later lookups do not
    // rebuild the table.
    return contents;
  }
}
