/*
 * Holds the Spanish texts for the command-generation message keys, chosen by
 * ResourceBundle.getBundle for a Spanish locale through the _es suffix. It extends
 * ListResourceBundle directly rather than CommandGenerationMsg, so a key missing here is not
 * inherited and is only looked up in a parent bundle, if getBundle linked one.
 */
package oracle.sysman.cat.cpa.model.makeitso.rsc;

import java.util.ListResourceBundle;

public class CommandGenerationMsg_es extends ListResourceBundle
{
  /**
   * The quoted words prepare, incremental and final in TTS_COMMAND_INSTRUCTION stay in English
   * because they are the literal values a user writes into the <phase> tags; the \" escapes put
   * real quote marks around them in the text.
   */
  static final Object[][] contents = {
    {"PLANNER_INPUT_EMPTY", "La entrada del planificador no puede estar vacía."},
    {"MIGRATION_TYPE_EMPTY", "El tipo de migración no puede estar vacío"},
    {"DESTINATION_DATA_EMPTY", "Los datos de destino no pueden estar vacíos"},
    {"SOURCE_DATABASE_LIST_EMPTY", "La lista de bases de datos origen no puede estar vacía"},
    {"DESTINATION_TARGET_NAME_EMPTY", "El nombre de destino final no puede estar vacío"},
    {"DESTINATION_TARGET_TYPE_EMPTY", "El tipo de destino final no puede estar vacío"},
    {"SOURCE_TARGET_NAME_EMPTY", "El nombre de destino de origen no puede estar vacío"},
    {"SOURCE_TARGET_TYPE_EMPTY", "El tipo de destino de origen no puede estar vacío"},
    {"ERROR_OCCURRED_WHILE_CREATING_AN_XML", "Se ha producido un error al crear un XML: {0}"},
    {"ERROR_OCCURRED_WHILE_CREATING_DOM", "Se ha producido un error al crear DOM: {0}"},
    {"TTS_COMMAND_INSTRUCTION","Para realizar la migración mediante el método de exportación e importación transportable completa, el comando de migración se debe ejecutar varias veces. En primer lugar, ejecute el comando para realizar la copia de seguridad de RMAN de nivel 0 mediante la especificación de \"prepare\" como valor para las etiquetas <phase> en el xml de migración. A continuación, ejecute el mismo comando para realizar una copia de seguridad incremental de nivel 1 mediante la especificación de \"incremental\" como valor para las etiquetas <phase> en el xml de migración. El comando se puede ejecutar varias veces con incremental como fase para limitar los datos de la copia de seguridad a los de las bases de datos origen. Finalmente, ejecute el comando mediante la especificación de \"final\" como valor para las etiquetas <phase> para migrar realmente las bases de datos origen como bases de datos de conexión." }
    
  };

  /**
   * Hands back the shared static array itself; ListResourceBundle reads it once and caches the
   * resulting map.
   */
  @Override
  protected Object[][] getContents() {
    return contents;
  }
}
