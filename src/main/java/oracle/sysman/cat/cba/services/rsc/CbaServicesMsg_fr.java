/*
 * Supplies the French texts for the chargeback service messages as a ListResourceBundle backed by
 * one static key/value table returned from getContents. Its keys match the German and Spanish
 * bundles, covering error messages, column headers, labels for missing values, and notices for
 * adding, removing, assigning and unassigning chargeback entities, charge plans and cost centers.
 * Values with {0} are patterns taking one argument, such as an entity or cost center name. Unlike
 * the other two languages, French needs apostrophes, and how they are written depends on whether a
 * value holds a placeholder.
 */
package oracle.sysman.cat.cba.services.rsc;

import java.util.ListResourceBundle;

/**
 * 
 * This class contains French version of CBA error messages.
 * 
 */
public class CbaServicesMsg_fr extends ListResourceBundle {

  /**
   * Values that hold {0} write each apostrophe as two single quotes, because
   * java.text.MessageFormat reads one quote as the start of a quoted section and two as a literal
   * apostrophe. Formatting USAGE_MODE_ERROR with the argument metered therefore gives Le mode
   * d'utilisation "metered" n'est pas pris en charge. Values without a placeholder, such as
   * USAGE_MODE_HEADER or MULTIPLE_ENTITIES_ERROR, keep single apostrophes. If {0} is added to one
   * of those, its apostrophes must be doubled as well, or MessageFormat drops them and treats the
   * text between them as quoted.
   */
  static final Object[][] contents = { { "USAGE_MODE_HEADER", "Mode d'utilisation" },
      { "ENTITY_TYPE_ERROR",
          "Le type d''entit\u00e9 \"{0}\" n''est pas pris en charge." },
      { "CHARGE_PLAN_ERROR",
          "\"{0}\" n''est pas un plan de facturation valide." },
      { "USAGE_MODE_ERROR",
          "Le mode d''utilisation \"{0}\" n''est pas pris en charge." },
      { "OPTIONS_ERROR",
          "Options non valides. Utilisez des indicateurs corrects." },
      { "EM_ENTITY_ERROR",
          "Entit\u00e9 non valide. V\u00e9rifiez les param\u00e8tres d'entr\u00e9e." },
      { "CBA_ENTITY_ERROR",
          "Entit\u00e9 non valide. L'entit\u00e9 n'a pas \u00e9t\u00e9 ajout\u00e9e \u00e0 la refacturation. V\u00e9rifiez les param\u00e8tres d'entr\u00e9e." },
      { "DUPLICATE_ENTITY_ERROR",
          "L'entit\u00e9 existe d\u00e9j\u00e0 dans la refacturation. V\u00e9rifiez les param\u00e8tres d'entr\u00e9e." },
      { "ACTION_CANNOT_BE_PROCESSED",
          "Impossible de traiter cette action." },
      { "USAGE_MODE_ISSUE",
          "Impossible d'ajouter l'entit\u00e9 avec ce mode d'utilisation." },
      { "CHARGEBACK_NOT_EXISTS",
          "Le module d'extension de refacturation n'est pas configur\u00e9." },
      { "USER_PRIVILEGE_ERROR",
          "L'utilisateur en cours ne dispose pas des privil\u00e8ges suffisants pour effectuer l'op\u00e9ration ci-dessus." },
      { "NO_CHARGE_PLAN_ERROR",
          "Aucun plan de facturation n''est associ\u00e9 \u00e0 l''entit\u00e9 \"{0}\"." },
      { "NO_COST_CENTER_ERROR",
          "Aucun centre de co\u00fbts n''est associ\u00e9 \u00e0 l''entit\u00e9 \"{0}\"." },
      { "CHARGE_PLAN_HEADER", "Nom du plan de facturation" },
      { "DESCRIPTION_HEADER", "Description" },
      { "COST_CENTER_HEADER", "Nom du centre de co\u00fbts" },
      { "PARENT_HEADER", "Parent" }, { "CHILDREN_HEADER", "Enfants" },
      { "TOP_HEADER", "Hi\u00e9rarchie" }, { "LEAF_HEADER", "Noeuds feuille" },
      { "COST_CENTER_ERROR",
          "Le centre de co\u00fbts \"{0}\" n''existe pas." },
      { "INVALID_TARGET_TYPE_NAME_ERROR",
          "Le type de cible \"{0}\" n''existe pas dans Enterprise Manager." },
      { "CB_SUPPORT_ALREADY_AVLBL_ERROR",
          "La prise en charge de la refacturation pour le type de cible \"{0}\" est d\u00e9j\u00e0 disponible." },

      /* Success messages for adding and removal of Chargeback entities. */
      { "ADD_CHARGEBACK_ENTITY_SUCCESS_MSG",
          "L''entit\u00e9 \"{0}\" a \u00e9t\u00e9 ajout\u00e9e \u00e0 la refacturation. " },
          
      { "ADD_CHARGEBACK_ENTITIES_SUCCESS_MSG",
    	  "Les entit\u00e9s \"{0}\" ont \u00e9t\u00e9 ajout\u00e9es \u00e0 la refacturation. " },
      /* Messages for failed adding and for removal of Chargeback entities. */
      { "ADD_CHARGEBACK_ENTITY_FAILURE_MSG",
          "L''entit\u00e9 \"{0}\" n''a pas \u00e9t\u00e9 ajout\u00e9e \u00e0 la refacturation. " },
          
      { "REMOVE_CHARGEBACK_ENTITY_SUCCESS_MSG",
          "L''entit\u00e9 \"{0}\" et ses entit\u00e9s enfant (le cas \u00e9ch\u00e9ant) ont \u00e9t\u00e9 enlev\u00e9es de la refacturation. " },
          
      { "REMOVE_CHARGEBACK_ENTITY_FAILURE_MSG",
          "L''entit\u00e9 \"{0}\" n''a pas \u00e9t\u00e9 enlev\u00e9e de la refacturation. " },

      /* Messages for assigning and unassigning charge plans and cost centers to entities */
      { "ASSIGN_CHARGE_PLAN_SUCCESS_MSG",
          "Le plan de facturation \"{0}\" a \u00e9t\u00e9 affect\u00e9. " },
          
      { "ASSIGN_CHARGE_PLAN_FAILURE_MSG",
          "Le plan de facturation \"{0}\" n''a pas \u00e9t\u00e9 affect\u00e9. " },

      { "UNASSIGN_CHARGE_PLAN_SUCCESS_MSG",
          "L''affectation du plan de facturation \"{0}\" a \u00e9t\u00e9 annul\u00e9e. " },
          
      { "UNASSIGN_CHARGE_PLAN_FAILURE_MSG",
          "L''affectation du plan de facturation associ\u00e9 \u00e0 l''entit\u00e9 \"{0}\" n''a pas \u00e9t\u00e9 annul\u00e9e. " },          
          

      { "ASSIGN_COST_CENTER_SUCCESS_MSG",
          "Le centre de co\u00fbts \"{0}\" a \u00e9t\u00e9 affect\u00e9. " },
      { "ASSIGN_COST_CENTER_FAILURE_MSG",
          "Le centre de co\u00fbts \"{0}\" n''a pas \u00e9t\u00e9 affect\u00e9. " },

      { "UNASSIGN_COST_CENTER_SUCCESS_MSG",
          "L''affectation du centre de co\u00fbts \"{0}\" a \u00e9t\u00e9 annul\u00e9e. " },
      { "UNASSIGN_COST_CENTER_FAILURE_MSG",
          "L''affectation du centre de co\u00fbts associ\u00e9 \u00e0 l''entit\u00e9 \"{0}\" n''a pas \u00e9t\u00e9 annul\u00e9e. " },   

      /*Error message when multiple entity exist in EM with same name and entity type.*/
      { "MULTIPLE_ENTITIES_ERROR",
          "Plusieurs entit\u00e9s portent le m\u00eame nom et sont du m\u00eame type. S\u00e9lectionnez l'entit\u00e9 voulue dans la liste ci-dessous et relancez l'op\u00e9ration avec entityGuid comme param\u00e8tre d'entr\u00e9e." },

      { "NO_PARENT_MSG",
          "Aucun parent n''existe pour le centre de co\u00fbts \"{0}\"." },
      { "NO_CHILDREN_MSG",
          "Aucun enfant n''existe pour le centre de co\u00fbts \"{0}\"." },
      { "NO_COST_CENTERS_MSG",
          "Aucun centre de co\u00fbts n'existe." },
      { "NO_PARENT", "Aucun parent" },
      { "NOT_APPLICABLE", "Non applicable" },
      { "NO_COST_CENTER",
          "Centre de co\u00fbts pas encore associ\u00e9" },
      { "NO_CHARGE_PLAN",
          "Plan de facturation pas encore associ\u00e9" },
      { "CBA_ASSIGN_UNASSIGN_ERROR",
          "Entr\u00e9es non valides. V\u00e9rifiez les param\u00e8tres d'entr\u00e9e." } };

  /* Override getContents method */
  @Override
  public Object[][] getContents() {
    // Returns the static array itself, not a copy. The base class reads it once, on the first
    // lookup, into its own map, and answers every later getString, getObject or getKeys call from
    // that map rather than from the array.
    return contents;
  }// end getContents

} // end CbaServicesMsg_fr
