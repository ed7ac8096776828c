/*
 * Provides the Italian texts for the command-generation message keys; ResourceBundle.getBundle
 * loads it for an Italian locale by the _it suffix, and ListResourceBundle builds its key map from
 * getContents lazily, on the first getString, getObject or getKeys call, then caches it.
 */
package oracle.sysman.cat.cpa.model.makeitso.rsc;

import java.util.ListResourceBundle;

public class CommandGenerationMsg_it extends ListResourceBundle
{
  /**
   * Keys must match the ones the code looks up, since a key absent here and in any parent bundle
   * makes getString throw MissingResourceException. The two error texts carry one {0} placeholder
   * for the message argument; with MessageFormat, "disk full" gives "Errore durante la creazione
   * di un file XML: disk full".
   */
  static final Object[][] contents = {
    {"PLANNER_INPUT_EMPTY", "L'input del planner non può essere vuoto."},
    {"MIGRATION_TYPE_EMPTY", "Il tipo di migrazione non può essere vuoto."},
    {"DESTINATION_DATA_EMPTY", "I dati di destinazione non possono essere vuoti."},
    {"SOURCE_DATABASE_LIST_EMPTY", "La lista dei database di origine non può essere vuota."},
    {"DESTINATION_TARGET_NAME_EMPTY", "Il nome della destinazione finale non può essere vuoto."},
    {"DESTINATION_TARGET_TYPE_EMPTY", "Il tipo di destinazione finale non può essere vuoto."},
    {"SOURCE_TARGET_NAME_EMPTY", "Il nome della destinazione di origine non può essere vuoto."},
    {"SOURCE_TARGET_TYPE_EMPTY", "Il tipo di destinazione dell'origine non può essere vuoto."},
    {"ERROR_OCCURRED_WHILE_CREATING_AN_XML", "Errore durante la creazione di un file XML: {0}"},
    {"ERROR_OCCURRED_WHILE_CREATING_DOM", "Errore durante la creazione del dominio: {0}"},
    {"TTS_COMMAND_INSTRUCTION","Per eseguire la migrazione mediante il metodo Esportazione e importazione trasportabili complete, è necessario eseguire più volte il comando di migrazione. Eseguire il comando una prima volta per effettuare il backup RMAN di livello 0, specificando \"prepare\" come valore per le tag <phase> nel file XML della migrazione. Eseguire di nuovo lo stesso comando per effettuare un backup incrementale di livello 1, specificando \"incremental\" come valore per le tag <phase> nel file XML della migrazione. Il comando può essere eseguito più volte con \"incremental\" come fase per fare in modo che i dati di backup siano pressoché uguali a quelli dei database di origine. Infine, eseguire il comando specificando \"final\" come valore per le tag <phase> per eseguire la migrazione effettiva dei database di origine come database collegabili."}
    
  };

  @Override
  protected Object[][] getContents() {
    return contents;
  }
}
