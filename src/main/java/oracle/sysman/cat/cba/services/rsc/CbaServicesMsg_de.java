/*
 * Supplies the German texts for the chargeback service messages as a ListResourceBundle, a fixed
 * table of key/value pairs that the standard bundle machinery reads through getContents. The keys
 * cover error messages, table column headers, labels shown when a value is absent, and success or
 * failure notices for adding and removing entities and for assigning or unassigning charge plans
 * and cost centers. Values holding {0} are patterns that take one argument, such as an entity or
 * cost center name, when formatted; the others are used as they stand. The only state is the
 * static table, and no call order is required.
 */
package oracle.sysman.cat.cba.services.rsc;

import java.util.ListResourceBundle;

/**
 * 
 * This class contains German version of CBA error messages.
 * 
 */
public class CbaServicesMsg_de extends ListResourceBundle {

  /**
   * Each row is a two-element array of key then value. ListResourceBundle copies the rows into its
   * own lookup map on the first request for any key, so a null key or value fails that first
   * lookup with NullPointerException, and a key written twice keeps only its later value. The key
   * set matches the Spanish and French tables, so a key added here belongs in those too; otherwise
   * lookups there fall back to a parent bundle, or throw MissingResourceException when none has
   * it. The German texts contain no apostrophe, so none needs doubling for MessageFormat.
   */
  static final Object[][] contents = { { "USAGE_MODE_HEADER", "Verwendungsmodus" },
      { "ENTITY_TYPE_ERROR",
          "Entitytyp \"{0}\" wird nicht unterst\u00fctzt." },
      { "CHARGE_PLAN_ERROR", "\"{0}\" ist kein g\u00fcltiger Kostenplan." },
      { "USAGE_MODE_ERROR",
          "Verwendungsmodus \"{0}\" wird nicht unterst\u00fctzt." },
      { "OPTIONS_ERROR", "Ung\u00fcltige Optionen. Verwenden Sie korrekte Kennzeichen." },
      { "EM_ENTITY_ERROR",
          "Ung\u00fcltige Entity. Pr\u00fcfen Sie die Eingabeparameter." },
      { "CBA_ENTITY_ERROR",
          "Ung\u00fcltige Entity. Entity wird nicht zur Ausgleichsbuchung hinzugef\u00fcgt. Pr\u00fcfen Sie die Eingabeparameter." },
      { "DUPLICATE_ENTITY_ERROR",
          "Entity ist bereits in Ausgleichsbuchung vorhanden. Pr\u00fcfen Sie die Eingabeparameter." },
      { "ACTION_CANNOT_BE_PROCESSED",
          "Diese Aktion kann nicht verarbeitet werden." },
      { "USAGE_MODE_ISSUE",
          "Die Entity kann mit diesem Verwendungsmodus nicht hinzugef\u00fcgt werden." },
      { "CHARGEBACK_NOT_EXISTS",
          "Ausgleichsbuchungs-Plug-in ist nicht konfiguriert." },
      { "USER_PRIVILEGE_ERROR",
          "Der aktuelle Benutzer verf\u00fcgt nicht \u00fcber die erforderlichen Berechtigungen, um den oben genannten Vorgang auszuf\u00fchren." },
      { "NO_CHARGE_PLAN_ERROR",
          "Entity \"{0}\" ist mit keinem Kostenplan verkn\u00fcpft." },
      { "NO_COST_CENTER_ERROR",
          "Entity \"{0}\" ist mit keiner Kostenstelle verkn\u00fcpft." },
      { "CHARGE_PLAN_HEADER", "Name des Kostenplans" },
      { "DESCRIPTION_HEADER", "Beschreibung" },
      { "COST_CENTER_HEADER", "Name der Kostenstelle" },
      { "PARENT_HEADER", "\u00dcbergeordnet" },
      { "CHILDREN_HEADER", "Untergeordnet" },
      { "TOP_HEADER", "Hierarchie" }, { "LEAF_HEADER", "Blattknoten" },
      { "COST_CENTER_ERROR",
          "Kostenstelle \"{0}\" ist nicht vorhanden." },
      { "INVALID_TARGET_TYPE_NAME_ERROR",
          "Zieltyp \"{0}\" ist in Enterprise Manager nicht vorhanden." },
      { "CB_SUPPORT_ALREADY_AVLBL_ERROR",
          "Ausgleichsbuchungsunterst\u00fctzung f\u00fcr Zieltyp \"{0}\" ist bereits verf\u00fcgbar." },

      /* Success messages for adding and removal of Chargeback entities. */
      { "ADD_CHARGEBACK_ENTITY_SUCCESS_MSG",
          "Entity \"{0}\" erfolgreich zur Ausgleichsbuchung hinzugef\u00fcgt. " },
      { "ADD_CHARGEBACK_ENTITIES_SUCCESS_MSG",
          "Entitys \"{0}\" erfolgreich zur Ausgleichsbuchung hinzugef\u00fcgt. " },
      /* Messages for failed adding and for removal of Chargeback entities. */
      { "ADD_CHARGEBACK_ENTITY_FAILURE_MSG",
          "Entity \"{0}\" nicht zur Ausgleichsbuchung hinzugef\u00fcgt. " },
      { "REMOVE_CHARGEBACK_ENTITY_SUCCESS_MSG",
          "Entity \"{0}\" und deren untergeordnete Entitys (sofern vorhanden) erfolgreich aus Ausgleichsbuchung entfernt. " },
      { "REMOVE_CHARGEBACK_ENTITY_FAILURE_MSG",
          "Entity \"{0}\" nicht aus Ausgleichsbuchung entfernt. " },

      /* Messages for assigning and unassigning charge plans and cost centers to entities */
      { "ASSIGN_CHARGE_PLAN_SUCCESS_MSG",
          "Kostenplan \"{0}\" erfolgreich zugewiesen. " },
      { "ASSIGN_CHARGE_PLAN_FAILURE_MSG",
          "Der Kostenplan \"{0}\" wurde nicht zugewiesen. " },

      { "UNASSIGN_CHARGE_PLAN_SUCCESS_MSG",
          "Zuordnung des Kostenplans \"{0}\" erfolgreich aufgehoben. " },
      { "UNASSIGN_CHARGE_PLAN_FAILURE_MSG",
          "Die Zuordnung des Kostenplans f\u00fcr die Entity \"{0}\" wurde nicht aufgehoben. " },

      { "ASSIGN_COST_CENTER_SUCCESS_MSG",
          "Kostenstelle \"{0}\" erfolgreich zugewiesen. " },
      { "ASSIGN_COST_CENTER_FAILURE_MSG",
          "Die Kostenstelle \"{0}\" wurde nicht zugewiesen. " },

      { "UNASSIGN_COST_CENTER_SUCCESS_MSG",
          "Zuordnung der Kostenstelle \"{0}\" erfolgreich aufgehoben. " },
      { "UNASSIGN_COST_CENTER_FAILURE_MSG",
          "Die Zuordnung der Kostenstelle f\u00fcr die Entity \"{0}\" wurde nicht aufgehoben. " },

      /*Error message when multiple entity exist in EM with same name and entity type.*/
      { "MULTIPLE_ENTITIES_ERROR",
          "Es sind mehrere Entitys mit dem angegebenen Entitynamen und Entitytyp vorhanden. W\u00e4hlen Sie die korrekte Entity aus der Liste unten, und f\u00fchren Sie den Vorgang erneut mit \"entityGuid\" als Eingabeparameter aus." },

      { "NO_PARENT_MSG",
          "F\u00fcr die Kostenstelle \"{0}\" ist keine \u00fcbergeordnete Kostenstelle vorhanden." },
      { "NO_CHILDREN_MSG",
          "F\u00fcr die Kostenstelle \"{0}\" sind keine untergeordneten Kostenstellen vorhanden." },
      { "NO_COST_CENTERS_MSG", "Keine Kostenstellen vorhanden." },
      { "NO_PARENT", "Kein \u00fcbergeordnetes Element" },
      { "NOT_APPLICABLE", "Nicht anwendbar" },
      { "NO_COST_CENTER", "Kostenstelle noch nicht zugeordnet" },
      { "NO_CHARGE_PLAN", "Kostenplan noch nicht zugeordnet" },
      { "CBA_ASSIGN_UNASSIGN_ERROR",
          "Ung\u00fcltige Eingabe. Pr\u00fcfen Sie die Eingabeparameter." }

  };

  /* Override getContents method */
  @Override
  public Object[][] getContents() {
    // Returns the shared static array itself, not a copy. The base class calls this once, on the
    // first lookup, and keeps the pairs in its own map, so a change made to the array after that
    // point never reaches getString or getObject.
    return contents;
  }// end getContents

} // end CbaServicesMsg_de
