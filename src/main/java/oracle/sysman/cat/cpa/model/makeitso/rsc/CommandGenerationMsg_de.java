/*
 * Supplies the German texts for command-generation messages under the same keys as the sibling
 * locale bundles. ResourceBundle.getBundle selects it for a German locale by its _de suffix, and
 * ListResourceBundle copies the rows from getContents into its lookup map on the first key
 * request.
 */
package oracle.sysman.cat.cpa.model.makeitso.rsc;

import java.util.ListResourceBundle;

public class CommandGenerationMsg_de extends ListResourceBundle
{
  /**
   * One {key, text} pair per row; a null in either slot makes the map build throw
   * NullPointerException, and a repeated key keeps its later row. Formatting
   * ERROR_OCCURRED_WHILE_CREATING_AN_XML with MessageFormat and the argument "disk full" yields
   * "Fehler beim Erstellen einer XML: disk full".
   */
  static final Object[][] contents = {
    {"PLANNER_INPUT_EMPTY", "Planereingabe darf nicht leer sein."},
    {"MIGRATION_TYPE_EMPTY", "Migrationstyp darf nicht leer sein"},
    {"DESTINATION_DATA_EMPTY", "Zieldaten dürfen nicht leer sein"},
    {"SOURCE_DATABASE_LIST_EMPTY", "Quelldatenbankliste darf nicht leer sein"},
    {"DESTINATION_TARGET_NAME_EMPTY", "Zielname des Ziels darf nicht leer sein"},
    {"DESTINATION_TARGET_TYPE_EMPTY", "Zieltyp des Ziels darf nicht leer sein"},
    {"SOURCE_TARGET_NAME_EMPTY", "Zielname der Quelle darf nicht leer sein"},
    {"SOURCE_TARGET_TYPE_EMPTY", "Zieltyp der Quelle darf nicht leer sein"},
    {"ERROR_OCCURRED_WHILE_CREATING_AN_XML", "Fehler beim Erstellen einer XML: {0}"},
    {"ERROR_OCCURRED_WHILE_CREATING_DOM", "Fehler beim Erstellen einer DOM: {0}"},
    {"TTS_COMMAND_INSTRUCTION","Um mit der vollständig transportablen Export- und Importmethode zu migrieren, muss der Migrationsbefehl mehrmals ausgeführt werden. Führen Sie zunächst den Befehl aus, um ein RMAN-Backup der Ebene 0 zu erstellen, indem Sie \"prepare\" als Wert für die <phase>-Tags in der Datei migration.xml angeben. Führen Sie dann denselben Befehl erneut aus, um ein inkrementelles Backup der Ebene 1 zu erstellen, indem Sie \"incremental\" als Wert für die <phase>-Tags in migration.xml angeben. Der Befehl kann mehrere Male mit \"incremental\" als Phase ausgeführt werden, um die Backupdaten den Daten der Quelldatenbanken zu nähern. Führen Sie den Befehl schließlich ein letztes Mal aus, indem Sie \"final\" als Wert für die <phase>-Tags angeben, um die Quelldatenbanken tatsächlich als integrierbare Datenbanken zu migrieren."}
    
  };

  @Override
  protected Object[][] getContents() {
    return contents;
  }
}
