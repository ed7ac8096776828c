/*
 * Supplies the Spanish text for the database consolidation message IDs. The class serves only the
 * table that getContents returns, and a locale lookup for Spanish reaches it through the standard
 * ResourceBundle naming scheme. Keys are compared as exact, case-sensitive strings, so callers
 * must spell each ID exactly as listed, TARGET_DOES_NOT_EXISTS included. Tracing that entry with
 * the arguments db1 and oracle_database gives "Error: el destino con nombre db1 y tipo
 * oracle_database no existe." In the same way, NOT_ENOUGH_SPACE_ASM_DISK expects four arguments in
 * this order: disk group, target, required size and available size.
 */
package oracle.sysman.cat.cpa.model.consolidation.rsc;

import java.util.ListResourceBundle;

/**
 * Resource that holds all message IDs related to Database Consolidation.
 * <br/>
 * 
 */
public class DBConsolidationMsg_es extends ListResourceBundle
{
   /**
    * ErrorMessages
    */
   static final Object[][] contents = new Object[][]{
         {"JOB_SUBMITTED_SUCCESSFULLY", "El procedimiento de despliegue de la migración de la base de datos se ha ejecutado correctamente: "},
         {"SWLIB_NOT_CONFIGURED", "Error: configure la biblioteca de software. Para realizar la migración es necesario que la biblioteca de software esté configurada."},
         {"SWLIB_NOT_CONFIGURED_DETERMINE", "Error interno: no se ha podido determinar si la biblioteca de software está configurada."},
         {"EMPTY_MAPPING", "Error: la asignación de destino de origen no puede estar vacía."},
         {"TARGET_DOES_NOT_EXISTS", "Error: el destino con nombre {0} y tipo {1} no existe."},
         {"SOURCE_DB_HOST_CRED_EMPTY", "Error: el nombre de las credenciales del host de la base de datos origen no puede estar vacío."},
         {"DEST_DB_HOST_CRED_EMPTY", "Error: el nombre de las credenciales del host de destino no puede estar vacío."},
         {"SOURCE_DB_SYS_CRED_EMPTY", "Error: el nombre de las credenciales SYSDBA de la base de datos origen no puede estar vacío."},
         {"ASM_CRED_EMPTY", "Error: el nombre de las credenciales de ASM no puede estar vacío."},
         {"NOT_ENOUGH_SPACE_ERROR", "Error: el espacio necesario no está disponible en el destino {0}. Espacio necesario {1}, espacio disponible {2}."},
         {"INVALID_EXECUTION_MODE", "Error: modo de ejecución no válido {0} para el tipo de consolidación: {1}."},
         {"EMPTY_STORAGE_TYPE", "Error: el tipo de almacenamiento de base de datos no puede estar vacío."},
         {"INVALID_STORAGE_TYPE", "Error: tipo de almacenamiento no válido {0}."},
         {"NOT_ENOUGH_SPACE_FS", "Error: espacio de almacenamiento insuficiente. \n Tamaño necesario (MB): {0}\n Tamaño disponible (MB): {1}\n\n Lista de Archivos:\n{2}"},
         {"NOT_ENOUGH_SPACE_ASM_DISK", "No hay suficiente espacio en el grupo de discos {0} para el destino {1}. Tamaño Necesario: {2} Tamaño Disponible: {3}"},
         {"DISK_GROUP_NOT_PRESENT", "El grupo de discos no está presente o no se ha montado con el nombre {0} en el destino {1}"},
         {"ERROR_WHILE_CREATING_ASM_CONNECTION", "Se ha producido un error al conectar una instancia de ASM en el destino {0} con las credenciales {1}:{2}"},
         {"ERROR_WHILE_RETRIEVING_DISKGROUP", "Se ha producido un error al recuperar el grupo de discos"},
         {"ERROR_CONNECTION_SOURCE_DB", "Se ha producido un error al conectar el destino {0} con la credencial con nombre {1}."},
         {"ERROR_QUERYING_TEMP_FILES", "Se ha producido un error al consultar los archivos log temporales"},
         {"ERROR_QUERYING_REDO_LOG_FILES", "Se ha producido un error al consultar los archivos redo log"},
         {"ERROR_QUERYING_CONTROL_FILES", "Se ha producido un error al consultar los archivos de control"},
         {"ERROR_QUERYING_FRA_SIZE", "Se ha producido un error al recuperar el tamaño de recuperación de flash"},
         {"ERROR_QUERYING_FRA_FILE", "Se ha producido un error al consultar el archivo de recuperación"},
         {"ERROR_QUERYING_DATAFILES", "Se ha producido un error al consultar los archivos de datos"},
         {"INTERNAL_ERROR", "Error interno. Consulte los archivos log para obtener más información."},
         {"EMPTY_FAST_RECOVERY_AREA", "Error: el área de recuperación rápida no puede estar vacía si el tipo de almacenamiento es ASM."},
         {"EMPTY_DATABASE_AREA", "Error: el área de la base de datos no puede estar vacía si el tipo de almacenamiento es ASM."},
         {"ERR_NOURL", "Error: no se ha podido recuperar la URL del repositorio. Compruebe el nombre de destino especificado y su tipo de destino correspondiente. Otras causas posibles: el EMD remoto no apunta al servidor web o no se ha cargado la información de destino remoto."},
         {"ERR_NOCLIENT", "Error: no se ha podido crear el cliente EMD remoto."},
         {"ERROR_FILE_CHECKING", "Se ha producido un error al comprobar el tamaño de archivo en el destino {0}."},
         {"NOT_ENOUGH_MEMORY", "Error: memoria insuficiente en el host {0}. \n Memoria necesaria: {1} MB\n Memoria disponible: {2} MB"},
         {"NO_ARCHIVE", "Error: la base de datos origen no está en modo ARCHIVELOG. Asegúrese de que está en modo ARCHIVELOG para realizar la migración mediante el método de la base de datos física en espera."},
        {"NO_RUNNING_RAC_INSTANCE","Error: no se está ejecutando ninguna instancia de RAC para la base de datos RAC denominada: {1}"},
        {"CONNECTION_ACQUIRE_ERROR","Se ha producido una excepción al crear una conexión de base de datos destino"},
        {"TABLESPACE_CHECK_ERROR","Se ha producido una excepción al comprobar la existencia del tablespace: {0}"}
   };

   /*
    * (non-Javadoc)
    * @see java.util.ListResourceBundle#getContents()
    */
   protected Object[][] getContents()
   {
      // Returns the same static array on every call, and ListResourceBundle turns it into a key
      // map only once, so the bundle's entries are fixed after the first lookup.
      // JOB_SUBMITTED_SUCCESSFULLY ends in a colon and a space with no placeholder, so whatever
      // text follows it is not part of this pattern. NOT_ENOUGH_SPACE_FS and NOT_ENOUGH_MEMORY
      // carry embedded \n breaks, so their values print across several lines; with arguments
      // host1, 4096 and 1024, NOT_ENOUGH_MEMORY shows the host on the first line and "Memoria
      // necesaria: 4096 MB" and "Memoria disponible: 1024 MB" beneath it. None of these Spanish
      // values contains an apostrophe.
      return contents;
   }
}
