/*
 * Supplies the Spanish texts for the chargeback service messages as a ListResourceBundle whose
 * whole content is one static key/value table handed out by getContents. It uses the same keys as
 * the German and French bundles, so a caller asks for a message by key and gets the Spanish
 * wording when this locale is selected. Values with {0} take a single argument, such as an entity,
 * charge plan, cost center or target type name. Headers and labels like NOT_APPLICABLE or
 * NO_PARENT are plain strings without placeholders.
 */
package oracle.sysman.cat.cba.services.rsc;

import java.util.ListResourceBundle;

/**
 * 
 * This class contains Spanish version of CBA error messages.
 * 
 */
public class CbaServicesMsg_es extends ListResourceBundle {

  /**
   * Values are patterns with at most one argument, {0}. For example, formatting COST_CENTER_ERROR
   * with the argument Finance gives El centro de costo "Finance" no existe., because the escaped
   * quotes around {0} stay in the text. The success and failure notices end in a period followed
   * by a space, and that space is part of the stored value. The Spanish texts contain no
   * apostrophe, so MessageFormat quoting never alters them. Non-ASCII letters are written as
   * Unicode escapes, which the compiler turns into the real characters.
   */
  static final Object[][] contents = { { "USAGE_MODE_HEADER", "Modo de Uso" },
      { "ENTITY_TYPE_ERROR",
          "El tipo de entidad \"{0}\" no est\u00e1 soportado." },
      { "CHARGE_PLAN_ERROR",
          "\"{0}\" no es un plan de cargo v\u00e1lido." },
      { "USAGE_MODE_ERROR",
          "El modo de uso \"{0}\" no est\u00e1 soportado." },
      { "OPTIONS_ERROR",
          "Opciones no v\u00e1lidas. Utilice los indicadores correctos." },
      { "EM_ENTITY_ERROR",
          "Entidad no v\u00e1lida. Compruebe los par\u00e1metros de entrada." },
      { "CBA_ENTITY_ERROR",
          "Entidad no v\u00e1lida. La entidad no se ha agregado al contracargo. Compruebe los par\u00e1metros de entrada." },
      { "DUPLICATE_ENTITY_ERROR",
          "La entidad ya existe en el contracargo. Compruebe los par\u00e1metros de entrada." },
      { "ACTION_CANNOT_BE_PROCESSED",
          "No se puede procesar esta acci\u00f3n." },
      { "USAGE_MODE_ISSUE",
          "No se puede agregar la entidad con este modo de uso." },
      { "CHARGEBACK_NOT_EXISTS",
          "No se ha configurado el plugin de contracargo." },
      { "USER_PRIVILEGE_ERROR",
          "El usuario actual no tiene privilegios suficientes para realizar la operaci\u00f3n anterior." },
      { "NO_CHARGE_PLAN_ERROR",
          "No hay ning\u00fan plan de cargo asociado a la entidad \"{0}\"." },
      { "NO_COST_CENTER_ERROR",
          "No hay ning\u00fan centro de costo asociado a la entidad \"{0}\"." },
      { "CHARGE_PLAN_HEADER", "Nombre de Plan de Cargo" },
      { "DESCRIPTION_HEADER", "Descripci\u00f3n" },
      { "COST_CENTER_HEADER", "Nombre de Centro de Costo" },
      { "PARENT_HEADER", "Principal" },
      { "CHILDREN_HEADER", "Secundarios" },
      { "TOP_HEADER", "Jerarqu\u00eda" }, { "LEAF_HEADER", "Nodos de Hoja" },
      { "COST_CENTER_ERROR",
          "El centro de costo \"{0}\" no existe." },
      { "INVALID_TARGET_TYPE_NAME_ERROR",
          "El tipo de destino \"{0}\" no existe en Enterprise Manager." },
      { "CB_SUPPORT_ALREADY_AVLBL_ERROR",
          "El soporte del contracargo para el tipo de destino \"{0}\" ya est\u00e1 disponible." },

      /* Success messages for adding and removal of Chargeback entities. */
      { "ADD_CHARGEBACK_ENTITY_SUCCESS_MSG",
          "La entidad \"{0}\" se ha agregado correctamente al contracargo. " },
      { "ADD_CHARGEBACK_ENTITIES_SUCCESS_MSG",
          "Las entidades \"{0}\" se han agregado correctamente al contracargo. " },
      /* Messages for failed adding and for removal of Chargeback entities. */
      { "ADD_CHARGEBACK_ENTITY_FAILURE_MSG",
          "La entidad \"{0}\" no se ha agregado al contracargo. " },
      { "REMOVE_CHARGEBACK_ENTITY_SUCCESS_MSG",
          "La entidad \"{0}\" y sus entidades secundarias (si existieran) se han eliminado correctamente del contracargo. " },
      { "REMOVE_CHARGEBACK_ENTITY_FAILURE_MSG",
          "La entidad \"{0}\" no se ha eliminado del contracargo. " },

      /* Messages for assigning and unassigning charge plans and cost centers to entities */
      { "ASSIGN_CHARGE_PLAN_SUCCESS_MSG",
          "El plan de cargo \"{0}\" se ha asignado correctamente. " },
      { "ASSIGN_CHARGE_PLAN_FAILURE_MSG",
          "El plan de cargo \"{0}\" no se ha asignado. " },

      { "UNASSIGN_CHARGE_PLAN_SUCCESS_MSG",
          "Se ha anulado la asignaci\u00f3n del plan de cargo \"{0}\" correctamente. " },
      { "UNASSIGN_CHARGE_PLAN_FAILURE_MSG",
          "No se ha anulado la selecci\u00f3n del plan de cargo para la entidad \"{0}\". " },

      { "ASSIGN_COST_CENTER_SUCCESS_MSG",
          "El centro de costo \"{0}\" se ha asignado correctamente. " },
      { "ASSIGN_COST_CENTER_FAILURE_MSG",
          "El centro de costo \"{0}\" no se ha asignado. " },

      { "UNASSIGN_COST_CENTER_SUCCESS_MSG",
          "Se ha anulado la selecci\u00f3n del centro de costo \"{0}\" correctamente. " },
      { "UNASSIGN_COST_CENTER_FAILURE_MSG",
          "No se ha anulado la selecci\u00f3n del centro de costo para la entidad \"{0}\". " },

      /*Error message when multiple entity exist in EM with same name and entity type.*/
      { "MULTIPLE_ENTITIES_ERROR",
          "Existen varias entidades con el nombre y tipo de entidad especificados. Seleccione la entidad correcta de la siguiente lista y vuelva a ejecutar la operaci\u00f3n con entityGuid como par\u00e1metro de entrada." },

      { "NO_PARENT_MSG",
          "No existe principal para el centro de costo \"{0}\"." },
      { "NO_CHILDREN_MSG",
          "No existen secundarios para el centro de costo \"{0}\"." },
      { "NO_COST_CENTERS_MSG", "No existen centros de costo." },
      { "NO_PARENT", "Ning\u00fan Principal" },
      { "NOT_APPLICABLE", "No Aplicable" },
      { "NO_COST_CENTER",
          "Todav\u00eda no se ha asociado el centro de costo" },
      { "NO_CHARGE_PLAN",
          "Todav\u00eda no se ha asociado el plan de cargo" },
      { "CBA_ASSIGN_UNASSIGN_ERROR",
          "Entradas no v\u00e1lidas. Compruebe los par\u00e1metros de entrada." } };

  /* Override getContents method */
  @Override
  public Object[][] getContents() {
    // Hands the base class the static table unchanged. ListResourceBundle builds its key lookup
    // and its key enumeration from this result, so every key it answers for comes from the rows
    // above.
    return contents;
  }// end getContents

} // end CbaServicesMsg_es
