/*
 * Supplies the Spanish display names and descriptions for chargeback, consolidation,
 * performance-warehouse and event privilege keys through the standard ResourceBundle lookup.
 * ResourceBundle.getBundle selects this class for Spanish locales by its "_es" suffix and calls
 * getContents once to build its key table; later getString calls then read from that table. Keys
 * ending in "_desc_nlsid" or "_DESC_NLSID" hold a description, and most pair with a display-name
 * key that shares the same stem. Keys not listed here, or a bundle for another locale, are
 * resolved through the usual ResourceBundle parent chain.
 */
package oracle.sysman.cat.rsc;

import java.util.ListResourceBundle;

/**
 * ListResourceBundle does all the lookup work, so the only contract this class keeps is to return
 * well-formed pairs from getContents. Each pair is a key String followed by its value. A null key
 * or value in any pair would make the base class throw NullPointerException while it builds its
 * table. If a key appeared twice, the later pair would replace the earlier one. No such repeat
 * occurs in this table as written.
 */
public class CatSecurityMsg_es extends ListResourceBundle
{

   /**
    * Each inner array holds exactly two elements: the lookup key at index 0 and the Spanish text
    * at index 1. Every value is a String, so getString can return it without a ClassCastException.
    * Keys are case-sensitive, so the lower-case "manage_event_any_oms_tgt_disp_nlsid" and the
    * upper-case "MANAGE_EVENT_ANY_OMS_TGT_DISPL_NLSID" are separate entries. They resolve to the
    * same text, and callers may use either spelling. Some keys, such as
    * "em_cba_admin_oob_desc_nlsid", have only a description and no matching display-name key. The
    * values contain no {n} placeholders, so they can be shown as they are. The order of the pairs
    * does not affect lookup.
    */
   static final Object[][] contents =
   {
     {"chargeback_consolidation_sec_class_nlsid",
      "Contracargo y Consolidación"},
     {"chargeback_consolidation_sec_class_desc_nlsid",
      " Amplía la función de Enterprise Manager para permitir el contracargo y la consolidación de destinos según la configuración y el uso de recursos"},
     {"manage_any_consumer_nlsid",
      "Gestionar Consumidores de Contracargo"},
     {"manage_any_consumer_desc_nlsid",
      "Capacidad para gestionar consumidores de contracargo."},
     {"view_any_consumer_nlsid",
      "Ver Consumidores de Contracargo"},
     {"view_any_consumer_desc_nlsid",
      "Capacidad para ver consumidores de contracargo."},
     {"assign_cba_plan_nlsid",
      "Asignar Plan de Contracargo"},
     {"assign_cba_plan_desc_nlsid",
      "Capacidad para asignar un plan de contracargo a destinos."},
     {"assign_cba_usage_nlsid",
      "Asignar Uso de Contracargo"},
     {"assign_cba_usage_desc_nlsid",
      "Capacidad para asignar un uso de contracargo a consumidores."},
     {"view_any_chargeplan_nlsid",
      "Ver Cualquier Plan de Contracargo"},
     {"view_any_chargeplan_desc_nlsid",
      "Capacidad para ver todos los planes de contracargo."},
     {"manage_chargeback_plan_nlsid",
      "Gestionar Planes de Contracargo"},
     {"manage_chargeback_plan_desc_nlsid",
      "Capacidad para gestionar planes de contracargo."},
     {"view_cat_target_nlsid",
      "Ver Destino de Contracargo y Consolidación"},
     {"view_cat_target_desc_nlsid",
      "Capacidad para ver un destino del área de trabajo/planificador de contracargo y consolidación."},
     {"view_any_cat_target_nlsid",
      "Ver Cualquier Destino de Contracargo y Consolidación"},
     {"view_any_cat_target_desc_nlsid",
      "Capacidad para ver cualquier destino del área de trabajo/planificador de contracargo y consolidación."},
     {"manage_cat_target_nlsid",
      "Gestionar Destino de Contracargo y Consolidación"},
     {"manage_cat_target_desc_nlsid",
      "Capacidad para gestionar un destino del área de trabajo/planificador de contracargo y consolidación."},


     {"em_cba_admin_oob_desc_nlsid",
     "Rol para gestionar los objetos de contracargo. Proporciona la capacidad de crear y ver planes de contracargo, consumidores de contracargo, asignar el uso de contracargo y ver cualquier destino CaT."},
     {"add_chargeback_target_nlsid",
      "Agregar Destinos de Contracargo"},
     {"add_chargeback_target_desc_nlsid",
      "Capacidad para agregar destinos a un contracargo."},
     {"em_cpa_admin_oob_desc_nlsid",
      "Rol para gestionar objetos de consolidación. Proporciona la capacidad de crear y ver planes de consolidación, proyectos de consolidación y ver cualquier destino CaT."},
     {"view_any_consolidation_plan_nlsid",
      "Ver Cualquier Plan de Consolidación"},
     {"view_any_consolidation_plan_desc_nlsid",
      "Capacidad para ver los planes del área de trabajo/planificador de consolidación."},
     {"manage_any_consolidation_project_nlsid",
      "Gestionar Proyecto de Consolidación"},
     {"manage_any_consolidation_project_desc_nlsid",
      "Capacidad para gestionar un proyecto del área de trabajo/planificador de consolidación."},
     {"manage_any_consolidation_plan_nlsid",
      "Gestionar Plan de Consolidación"},
     {"manage_any_consolidation_plan_desc_nlsid",
      "Capacidad para gestionar los planes del área de trabajo/planificador de consolidación."},
     {"view_any_consolidation_project_nlsid",
      "Ver Cualquier Proyecto de Consolidación"},
     {"view_any_consolidation_project_desc_nlsid",
      "Capacidad para ver cualquier proyecto del área de trabajo/planificador de consolidación."},
     {"setup_cat_desc_nlsid",
         "Capacidad para modificar la configuración del área de trabajo/planificador de contracargo y consolidación."
     },
     {"manage_any_cat_target_desc_nlsid",
       "Capacidad para gestionar cualquier destino del área de trabajo/planificador de contracargo y consolidación."},
     {"manage_any_cat_target_nlsid",
      "Gestionar Cualquier Destino de Contracargo y Consolidación"},
     {"setup_cat_nlsid",
          "Configurar Área de Trabajo/Planificador de Consolidación y Contracargo"},


     {"awr_warehouse_sec_class_nlsid",
      "Almacén de Rendimiento de Empresa"},
     {"awr_warehouse_sec_class_desc_nlsid",
      "Amplía la función de Enterprise Manager para permitir las tendencias de destinos de EM basadas en el uso de recursos."},
     {"view_awr_source_nlsid",
      "Ver Origen de Almacén de Rendimiento de Empresa"},
     {"view_awr_source_desc_nlsid",
      "Capacidad para ver bases de datos origen del almacén de rendimiento de empresa"},
     {"view_any_awr_warehouse_nlsid",
      "Ver Cualquier Origen de Almacén de Rendimiento de Empresa"},
     {"view_any_awr_warehouse_src_nlsid",
      "Ver Cualquier Destino de Origen de Almacén de Rendimiento de Empresa"},
      {"view_any_awr_warehouse_desc_nlsid",
       "Capacidad para ver cualquier destino de origen de base de datos del almacén de rendimiento de empresa."},
     {"view_any_awr_warehouse_src_desc_nlsid",
      "Capacidad para ver cualquier destino de origen del almacén de rendimiento de empresa"},
     {"manage_awr_warehouse_nlsid",
      "Gestionar Destino de Origen del Almacén de Rendimiento de Empresa"},
     {"manage_awr_warehouse_desc_nlsid",
      "Capacidad para gestionar un destino de origen de base de datos del almacén de rendimiento de empresa."},
     {"manage_any_awr_warehouse_nlsid",
      "Gestionar Cualquier Destino de Origen del Almacén de Rendimiento de Empresa"},
     {"manage_any_awr_warehouse_desc_nlsid",
      "Capacidad para gestionar cualquier destino de origen de base de datos del almacén de rendimiento de empresa."},
     {"admin_warehouse_nlsid",
      "Administrar Almacén de Rendimiento de Empresa"},
     {"admin_warehouse_desc_nlsid",
      "Capacidad para administrar el almacén de rendimiento de empresa."},
     {"get_warehouse_cred_nlsid",
      "Recuperar Información de Credenciales del Almacén de Rendimiento de Empresa"},
     {"get_warehouse_cred_desc_nlsid",
      "Capacidad para recuperar información sobre las credenciales del almacén de rendimiento de empresa"},
     {"add_any_source_nlsid",
            "Agregar Cualquier Origen de Base de Datos al Almacén de Rendimiento de Empresa."},
     {"add_any_source_desc_nlsid",
            "Capacidad para agregar cualquier origen de base de datos al almacén de rendimiento de empresa."},
     {"manage_any_awr_data_nlsid",
      "Gestionar Cualquier Destino del Almacén de Rendimiento de Empresa"},
     {"manage_any_awr_data_desc_nlsid",
      "Privilegio necesario para presentar cualquier destino como destino de origen del almacén de rendimiento de empresa"},
     {"manage_awr_data_nlsid",
      "Gestionar Destino del Almacén de Rendimiento de Empresa"},
     {"manage_awr_data_desc_nlsid",
      "Privilegio necesario para presentar un destino como destino de origen del almacén de rendimiento de empresa"},
     {"grant_warehouse_priv_nlsid",
      "Otorgar Cualquier Privilegio del Almacén de Rendimiento de Empresa"},
     {"grant_warehouse_priv_desc_nlsid",
      "Capacidad para otorgar cualquier privilegio del almacén de rendimiento de empresa a un usuario de EM"},
          {"manage_any_cba_data_nlsid",
           "Gestionar Cualquier Destino de la Aplicación de Contracargo"},
     {"manage_any_cba_data_desc_nlsid",
      "Privilegio necesario para activar cualquier destino en el ámbito de la aplicación de contracargo"},
     {"manage_cba_data_nlsid",
      "Gestionar Destino de la Aplicación de Contracargo"},
     {"manage_cba_data_desc_nlsid",
      "Privilegio necesario para activar un destino en el ámbito de la aplicación de contracargo"},
     {"manage_any_cpa_data_nlsid",
      "Gestionar Cualquier Destino de la Aplicación del Área de Trabajo/Planificador de Consolidación"},
     {"manage_any_cpa_data_desc_nlsid",
      "Privilegio necesario para activar cualquier destino en el ámbito de la aplicación del área de trabajo/planificador de consolidación"},
     {"manage_cpa_data_nlsid",
      "Gestionar Destino de Aplicación del Área de Trabajo/Planificador de Consolidación"},
     {"manage_cpa_data_desc_nlsid",
      "Privilegio necesario para activar un destino en el ámbito de la aplicación del área de trabajo/planificador de consolidación"},

          {"manage_event_any_oms_tgt_disp_nlsid",
           "Gestionar eventos en cualquier destino de Oracle Management Service"},
          {"manage_event_any_oms_tgt_desc_nlsid",
           "Capacidad para gestionar eventos para todos los destinos de Oracle Management Service"},
          {"MANAGE_EVENT_ANY_OMS_TGT_DISPL_NLSID",
                           "Gestionar eventos en cualquier destino de Oracle Management Service"},
          {"MANAGE_EVENT_ANY_OMS_TGT_DESCR_NLSID",
                           "Capacidad para gestionar eventos para todos los destinos de Oracle Management Service"},
          {"SUBMIT_CBA_DATA_COLL_JOB_DISP_NLSID",
                              "Enviar trabajo de recopilación de datos de contracargo a petición"},
         {"SUBMIT_CBA_DATA_COLL_JOB_DESC_NLSID",
                              "Capacidad para enviar el trabajo de recopilación de datos a petición o para ver cualquier trabajo de recopilación de datos de contracargo"},
         {"VIEW_CBA_DATA_COLL_JOB_DISP_NLSID",
                             "Ver trabajo de recopilación de datos de contracargo"},
         {"VIEW_CBA_DATA_COLL_JOB_DESC_NLSID",
                              "Capacidad para ver cualquier trabajo de recopilación de datos de contracargo"}


   };

   /**
    * ListResourceBundle calls this method when it first needs a value and caches the result in its
    * own map. After that, editing the array no longer changes what lookups return through an
    * existing bundle instance. A key added to the table shows up only in bundles loaded after the
    * change.
    */
   public Object[][] getContents()
   {
      // The same static array object is returned on every call, not a fresh copy. Anything that
      // calls getContents directly therefore sees the shared table itself.
      return contents;
   }
}
