/*
 * Supplies Spanish labels and descriptions for the same keyed phases, steps and credential
 * parameters of database migration and consolidation procedures as the German bundle.
 * ResourceBundle.getBundle picks this class by its _es suffix for a Spanish locale and
 * instantiates it through its implicit public no-argument constructor. ListResourceBundle then
 * answers key lookups from the rows that getContents returns. A key must be spelled exactly as in
 * the other locale classes; otherwise the lookup misses here and moves on to the parent bundle.
 */
package oracle.sysman.cat.cpa.consolidation.rsc;

import java.util.ListResourceBundle;

/**
 * Because it extends ListResourceBundle rather than DBConsolidationMsg, getBundle sets the
 * base-name bundle as this bundle's parent for a Spanish locale. A key absent from the rows below
 * is then drawn from that parent, and getKeys lists the parent's keys along with these. For a key
 * found nowhere in the chain, getString and getObject both throw MissingResourceException. Only
 * handleGetObject, which sees just this class's own rows, returns null for such a key.
 */
public class DBConsolidationMsg_es extends ListResourceBundle
{
  /**
   * Rows have the shape every ListResourceBundle table needs: element 0 a non-null String key,
   * element 1 a non-null value. Here the value is always a String, so getString can cast it.
   * Literals joined with + compile into one constant, and only the trailing space inside the first
   * part separates the sentences: "...completa. " + "Para reducir..." yields one space after the
   * period. When rows repeat a key, the later one is stored over the earlier one. So
   * CONSOLIDATE_DP_ONLINE resolves to the second, longer text about cloning or a standby, and
   * editing only the first row changes nothing callers see.
   */
  static final Object[][] contents = 
  {
      {"CONSOLIDATE_DP_ONLINE"                        , "Migrar Base de Datos con RMAN"},
      {"CONSOLIDATE_DP_ONLINE"                        , "Migrar bases de datos con la clonaci\u00f3n de RMAN o la base de datos f\u00edsica en espera de Data Guard."},
      {"SRC_DB_CRED"                                  , "Credenciales de Base de Datos Origen"},
      {"SRC_DB_CRED_DESC"                             , "Credenciales de la base de datos utilizadas para conectarse a la base de datos origen."},
      {"SRC_HOST_CRED"                                , "Credenciales de Host de Base de Datos Origen"},
      {"SRC_HOST_CRED_DESC"                           , "Credenciales del sistema operativo utilizadas para conectarse al host de la base de datos origen."},
      {"DEST_HOST_CRED"                               , "Credenciales de Host de Base de Datos Destino"},
      {"DEST_HOST_CRED_DESC"                          , "Credenciales del sistema operativo utilizadas para conectarse al host de destino."},
      {"CREATE_STANDBY_AND_CONVERT_TO_RAC_PHASE"      , "Migrar Base de Datos y Convertirla Opcionalmente a RAC"},
      {"CREATE_STANDBY_AND_CONVERT_TO_RAC_PHASE_DESC" , "Migrar base de datos y convertirla opcionalmente a RAC."},
      {"CREATE_STANDBY"                               , "Crear Base de Datos F\u00edsica en Espera en el Destino Especificado"},
      {"CREATE_STANDBY_DESC"                          , "Crear base de datos f\u00edsica en espera en el destino especificado"},
      {"CONVERT_TO_RAC"                               , "Convertir a RAC"},
      {"CONVERT_TO_RAC_DESC"                          , "Convertir nueva base de datos a RAC"},
      {"SOURCE_DB_TARGET_LIST"                        , "Lista de destinos de base de datos origen."}, 
      {"CREATE_CLONE"                                 , "Crear clon mediante RMAN"},
      {"CREATE_CLONE_DESC"                            , "Crear clon mediante RMAN"},
      {"CONSOLIDATE_DP_ONLINE_POST"                   , "Posterior a la ejecuci\u00f3n para la consolidaci\u00f3n en l\u00ednea de la base de datos."},
      {"CONSOLIDATE_DP_ONLINE_POST_DESC"              , "Posterior a la ejecuci\u00f3n para la consolidaci\u00f3n en l\u00ednea de la base de datos."},
      {"CONSOLIDATE_DP_ONLINE_POST"                   , "Realizar switchover de base de datos en espera a primaria."},
      {"CONSOLIDATE_DP_ONLINE_POST"                   , "Realizar switchover de base de datos en espera a primaria."},
      {"CLEAN_UP_COMPUTE_STEP_NAME"                   , "Restaura la base de datos"},
      {"CLEAN_UP_COMPUTE_STEP_DESC"                   , "Restaura la base de datos a su estado original en el paso final"},
      { "ONLINE_DBCONSOLIDATION_USING_TTS_DP_NAME",
        "Importaci\u00f3n/exportaci\u00f3n transportable completa de tiempo de inactividad m\u00ednimo" },
    { "ONLINE_DBCONSOLIDATION_USING_TTS_DP_DESC",
        "Mediante este procedimiento, se exporta e importa una base de datos completa. " +
        "Para reducir el tiempo de inactividad al m\u00ednimo, se utilizan copias de seguridad incrementales"},
      { "DB_REF_HOST",
        "Destino de base de datos de host de referencia desde el que se exportar\u00e1n todos los tablespaces" },
      { "DB_REF_HOS_DESC", 
        "Destino de base de datos de host de referencia desde el que se exportar\u00e1n los tablespaces" },
      { "DB_REFHOST_OS_CREDS",
         "Credencial con nombre para conexi\u00f3n de host de origen" },
      { "DB_REFHOST_OS_CREDS_DESC",
        "Credencial con nombre para conexi\u00f3n de host de origen" },
      { "DB_REFHOST_OS_CREDS",
        "Credencial con nombre para conexi\u00f3n de host de destino" },
      { "DB_REFHOST_OS_CREDS_DESC",
        "Credencial con nombre para conexi\u00f3n de host de destino" },
      { "INNER_SOURCE_TARGET_LIST",
         "Lista de destinos internos espec\u00edficos para la directiva" },
      { "INNER_SOURCE_TARGET_LIST_DESC",
         "Lista de destinos internos espec\u00edficos para la directiva" },
      { "INNER_SOURCE_TARGET_LIST_HOST_CRED",
         "Credencial con nombre para conexi\u00f3n de host" },
      { "INNER_SOURCE_TARGET_LIST_HOST_CRED_DESC",
         "Credencial con nombre para conexi\u00f3n de host" },
      { "INNER_DEST_TARGET_LIST",
         "Lista de destinos internos espec\u00edficos para la directiva" },
      { "INNER_DEST_TARGET_LIST_DESC",
         "Lista de destinos internos espec\u00edficos para la directiva" },
      { "INNER_DEST_TARGET_LIST_CREDS",
         "Credencial con nombre para conexi\u00f3n de host" },
      { "INNER_DEST_TARGET_LIST_CREDS_DESC",
         "Credencial con nombre para conexi\u00f3n de host" },
      { "EXPORT_IMPORT_PHASE_NAME", 
         "Consolidar bases de datos mediante la copia de seguridad incremental entre plataformas " +
         "y la importaci\u00f3n/exportaci\u00f3n transportable completa" },
      { "EXPORT_IMPORT_PHASE_DESC", 
        "Consolidar bases de datos mediante la copia de seguridad incremental entre plataformas " +
        "y la importaci\u00f3n/exportaci\u00f3n transportable completa" },
      { "COMPUTE_STEP_NAME",                   
        "Prepara la base de datos origen para la copia de seguridad incremental"},
      { "COMPUTE_STEP_DESC",                   
        "Inicializar DP"},
      { "INNER_DIRECTIVE_PHASE_SOURCE_NAME",   
        "Llamar al script de copia de seguridad incremental en la base de datos origen"},
      { "INNER_DIRECTIVE_PHASE_SOURCE_DESC",   
        "Llamar al script de copia de seguridad incremental en la base de datos origen"},
      { "RUN_TTS_ON_SOURCE_DISPLAY_NAME",          
        "Realizar copia de seguridad incremental"},  
     { "RUN_TTS_ON_SOURCE_DESCRIPTION",          
        "Realizar copia de seguridad incremental"},
      { "DESTINATION_COMPUTE_STEP_NAME",            
        "Prepara la base de datos destino"},
      { "DESTINATION_COMPUTE_STEP_DESC",            
        "Inicializar DP"},
      { "TRANSFER_FILES",            
        "Transferir archivos a un directorio temporal espec\u00edfico en el host de destino"},
      { "TRANSFER_FILES_DESC",            
        "Transferir archivos a un directorio temporal espec\u00edfico en el host de destino"},
      { "TRANSFER_FILES_ON_STAGING",            
        "Transferir archivos a un directorio temporal espec\u00edfico en el host de destino"},
      { "TRANSFER_FILES_ON_STAGING_DESC",            
        "Transferir archivos a un directorio temporal espec\u00edfico en el host de destino"},
      { "INNER_DIRECTIVE_PHASE_DEST_NAME", 
        "Llamar al script incremental en la base de datos destino"},  
      { "INNER_DIRECTIVE_PHASE_DEST_DESC", 
        "Llamar al script incremental en la base de datos destino"},  
      { "RUN_TTS_ON_DEST_DISPLAY_NAME",                   
        "Convertir los archivos de datos en el host de destino"},  
      { "RUN_TTS_ON_DEST_DESCRIPTION",                   
        "Convertir los archivos de datos en el host de destino para que coincidan con el " +
        "formato endian de base de datos destino"},
      {"INNER_DIRECTIVE_SOURCE_SCN_NAME",    
        "Calcula SCN en la base de datos origen"},
      {"INNER_DIRECTIVE_SOURCE_SCN_DESC",    
        "Calcula SCN en la base de datos origen para preparar el siguiente incremento"},
      {"RUN_FROM_SCN_SOURCE_NAME",                   
        "Calcular el siguiente SCN que va a realizar la copia de seguridad"},
      {"RUN_FROM_SCN_SOURCE_DESCRIPTION",                   
        "Calcular el siguiente SCN que va a realizar la copia de seguridad"},
      { "PDB_MIGRATE_INIT_COMPUTE_STEP_NAME",                           
        "Preparar la base de datos origen y destino para llamar a DP PDBMigrate"},
      { "PDB_MIGRATE_INIT_COMPUTE_STEP_DESC",                           
        "Preparar la base de datos origen y destino para llamar a DP PDBMigrate"},
      { "PDB_MIGRATION_STEP_NAME",                           
        "Ejecutar Procedimiento de Migraci\u00f3n a PDB"},
      { "PDB_MIGRATION_STEP_DESC",                           
        "Llama a DP PDBMigration para exportar e importar metadatos del sistema, " +
        "crear y configurar PDB e importar archivos de datos"}, 
      { "CLEAN_UP_COMPUTE_STEP_NAME",                   
        "Restaura el estado de la base de datos en el paso final"},
      { "CLEAN_UP_COMPUTE_STEP_DESC",                   
        "Restaura el estado de la base de datos en el paso final"},
    };
  /**
   * ListResourceBundle calls this lazily, on the first lookup or key listing for an instance, and
   * loads the rows into a hash map that serves later lookups. It is not meant for callers, who use
   * getString with one of the keys. Supplying these rows is the one method a ListResourceBundle
   * subclass has to implement.
   */
  protected Object[][] getContents()
  {
    // Returns the same static array on every call and for every instance, so the set of keys and
    // texts is fixed once the class is initialised. The requested locale plays no part here beyond
    // getBundle's choice of this class.
    return contents;
  }
}
