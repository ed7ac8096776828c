/*
 * Spanish message bundle holding the same nine keys as the other vra bundles, so a screen that
 * resolves a key in one locale also finds it here; ResourceBundle.getBundle loads it for a Spanish
 * locale.
 */
package oracle.sysman.am.rsc;

import java.util.ListResourceBundle;

/**
 * Keys stay fixed across translations; only the second column of each row changes.
 */
public class oracle_vraMsg_es extends ListResourceBundle {

    // The static constant below maps message IDs to translated text.    


  static final Object[][] contents =
      {

      {"vra_title", "Vista de supervisión de la aplicación de recuperación"}, 
      {"vra_shorttitle", "Vista de supervisión de la aplicación de recuperación"}, 
      {"vra_desc", "Vista de supervisión de la aplicación de recuperación desde EM"}, 
      {"vra_vpc_user", "Usuario de VPC"}, 
      { "vra_db_target_name", "Destino de Base de Datos"}, 
      { "vra_db_target_type", "tipo de objetivo de Base de Datos"},
      { "vra_sid", "Nombre de Servicio de la Base de Datos"},
      { "vra_backup_scan_name", "Nombre de SCAN de copia de seguridad"},
      { "vra_backup_scan_port", "Puerto SCAN de Copia de Seguridad"},
      
      };
    
    
    // Implementation of the method inherited from ListResourceBundle.       
    @Override
    public Object[][] getContents() {
        // ListResourceBundle calls this lazily and caches the resulting map, so edits to the array
        // after the first lookup are not seen.
        return contents;
    }

}
