/*
 * Supplies Spanish display texts for the data loader jobs and their steps.
 * ResourceBundle.getBundle chooses it by the _es suffix, so es_ES or es_MX requests fall back here
 * too. The keys are the step and job identifiers shared with the German and French bundles. A key
 * added in one of those needs a row here as well, or Spanish users get the parent bundle's text,
 * if a parent exists.
 */
package oracle.sysman.cat.rsc;

import java.util.ListResourceBundle;

public class CatETLMsg_es extends ListResourceBundle {

    /**
     * The first column holds the keys. They must stay exactly as written, including case, because
     * lookup matches them with String.equals through a HashMap. Only the second column is
     * translated. The two delete-warning texts are each two literals joined with +, which the
     * compiler folds into one constant. The trailing space in each first piece keeps the sentences
     * apart.
     */
    static final Object[][]    contents = new Object[][]
{
  {
   "cbaETL",                     "Cargador de Datos de Contracargo"
  }
,  
  {
   "cpaETL",                     "Cargador de Datos de Planificador de Consolidaci\u00F3n"
  }
,
  {
   "init",                       "Inicializar Cargador de Datos"
  }
,
  {
   "populateLOVs",               "Cargar Elementos de Lista de Valores"
  }
,
  {
   "syncTargetAttrLib",          "Sincronizar Atributos de Biblioteca"
  }
,
  {
   "loadTimeDim",                "Cargar Dimensi\u00F3n de Tiempo"
  }
,
  {
   "loadEMUsers",                "Cargar usuarios de EM y centros de costo de usuarios"
  }
,
  {
   "loadTargetDim",              "Cargar Dimensi\u00F3n de Destino"
  }
,
  {
   "loadChargeItems",            "Cargar Elementos de Cargo"
  }
,
  {
   "updChargeAssocs",            "Actualizar Asociaciones de Cargo"
  }
,
  {
   "updConsumerAssocs",          "Actualizar Asociaciones de Consumidores"
  }
,
  {
   "syncDeactivatedTgts",        "Sincronizar Destinos Desactivados"
  }
,
  {
   "initDataRollup",             "Inicializar Recopilaci\u00F3n de Datos de Destinos"
  }
,
  {
   "hourlyDataRollup",           "Cargar Hecho por Horas"
  }
,
  {
   "dailyDataRollup",            "Cargar Hecho por D\u00EDas"
  }
,
  {
   "initUsageDataRollup",        "Inicializar Recopilaci\u00F3n de Datos de Uso de Destinos"
  } 
,
  {
   "hourlyUsageDataRollup",      "Cargar Datos de Uso en Hecho por Horas"
  }
,
  {
   "dailyUsageDataRollup",       "Cargar Datos de Uso en Hecho por D\u00EDas"
  }
,
  {
   "updChargePeriodStatus",      "Actualizar Estado de Per\u00EDodo de Cargo"
  }
,
  {
   "process",                    "Cargar Datos"
  }
,
  {
   "hadWork",                    "Nuevos Datos Disponibles"
  }
,
  {
   "doETL",                      "Cargar Elementos de Hecho"
  }
,
  {
   "doAwrETL",                   "Cargar Elementos de Hecho de AWR"
  }
,
  {
   "doDataRollup",               "Cargar Elementos de Hecho de M\u00E9trica"
  }
,
  {
   "doDataPurge",                "Depurar Datos de Hechos"
  }
,
  {
   "evalDatabaseRules",          "Evaluar Reglas de Base de Datos"
  }
,
  {
   "evalOneDatabaseRules",       "Evaluar Reglas para Base de Datos"
  }
,
  {
   "updPrjCollStatus",           "Actualizar Estado de Recopilaci\u00F3n de Proyectos"
  }
,
  {
   "doDataAnalysis",             "Ejecutar Trabajos de An\u00E1lisis de Casos"
  }
,
  {
   "diagSummary",                "Resumen de Diagn\u00F3sticos"
  }
,
  {
   "cbaETLDeleteWarning",        "Se esperaba que este trabajo se ejecutase diariamente para recopilar datos de la aplicaci\u00F3n de contracargo. " +
                                 "Oracle recomienda no suprimir el trabajo para evitar posteriores problemas en la aplicaci\u00F3n de contracargo."
  }
,
  {
   "cpaETLDeleteWarning",        "Este trabajos e ejecut\u00F3 para recopilar datos de la aplicaci\u00F3n del planificador de consolidaciones. " +
                                 "Oracle recomienda no suprimir el trabajo para evitar posteriores problemas en la aplicaci\u00F3n del planificador de consolidaciones."
  }
,
  {
   "processCompleted",           "Finalizar Cargador de Datos"
  }
,
  {
   "processFailed",              "Fallo al manejar el cargador de datos"
  }
};

  /**
   * Implements the one abstract method of ListResourceBundle. The base class calls it lazily, on
   * the first getString or getObject, not when the bundle is constructed.
   */
  public Object[][]    getContents()
  {
    // Returns the shared static array without copying, so every instance of this class reads the
    // same rows.
    return contents;
  } // getContents
 
}
