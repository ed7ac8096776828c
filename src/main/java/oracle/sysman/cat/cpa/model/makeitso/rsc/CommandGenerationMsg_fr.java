/*
 * Holds the French texts for the command-generation message keys, which ResourceBundle.getBundle
 * selects for a French locale by the _fr suffix. Callers fetch a text by key through the inherited
 * getString or getObject, which read the map built from getContents.
 */
package oracle.sysman.cat.cpa.model.makeitso.rsc;

import java.util.ListResourceBundle;

public class CommandGenerationMsg_fr extends ListResourceBundle
{
  /**
   * In the {0} entry for the XML error, the doubled apostrophe is MessageFormat's escape:
   * formatting it with "disk full" gives "Une erreur est survenue lors de la création d'un XML :
   * disk full". A null key or text here makes the first lookup throw NullPointerException.
   */
  static final Object[][] contents = {
    {"PLANNER_INPUT_EMPTY", "L'entrée de planificateur ne peut pas être vide."},
    {"MIGRATION_TYPE_EMPTY", "Le type de migration ne peut pas être vide"},
    {"DESTINATION_DATA_EMPTY", "Les données de destination ne peuvent pas être vides"},
    {"SOURCE_DATABASE_LIST_EMPTY", "La liste des bases de données source ne peut pas être vide"},
    {"DESTINATION_TARGET_NAME_EMPTY", "Le nom de cible de destination ne peut pas être vide"},
    {"DESTINATION_TARGET_TYPE_EMPTY", "Le type de cible de destination ne peut pas être vide"},
    {"SOURCE_TARGET_NAME_EMPTY", "Le nom de cible source ne peut pas être vide"},
    {"SOURCE_TARGET_TYPE_EMPTY", "Le type de cible source ne peut pas être vide"},
    {"ERROR_OCCURRED_WHILE_CREATING_AN_XML", "Une erreur est survenue lors de la création d''un XML : {0}"},
    {"ERROR_OCCURRED_WHILE_CREATING_DOM", "Une erreur est survenue lors de la création du domaine : {0}"},
    {"TTS_COMMAND_INSTRUCTION","Pour effectuer une migration en utilisant la méthode d'import/export complet transportable, la commande de migration doit être exécutée plusieurs fois. Exécutez d'abord la commande de façon à prendre la sauvegarde RMAN de niveau 0 en indiquant \"prepare\" comme valeur des balises <phase> dans le fichier XML de migration. Exécutez ensuite la même commande de façon à prendre la sauvegarde incrémentielle de niveau 1 en indiquant la valeur \"incremental\" pour les balises <phase> dans le fichier XML de migration. La commande peut être exécutée plusieurs fois avec la valeur \"incremental\" comme phase pour rapprocher les données de sauvegarde de celles des bases de données source. Enfin, exécutez la commande en indiquant la valeur \"final\" pour les balises <phase> pour migrer les bases de données source en tant que bases de données pluggables."}
  };

  /**
   * Returns the same static array on each call, not a copy, so every instance shares these rows.
   */
  @Override
  protected Object[][] getContents() {
    return contents;
  }
}
