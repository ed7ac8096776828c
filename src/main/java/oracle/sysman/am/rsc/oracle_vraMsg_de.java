/*
 * German message bundle: ResourceBundle.getBundle selects this class for a German locale and reads
 * its nine key/text pairs through getContents.
 */
package oracle.sysman.am.rsc;

import java.util.ListResourceBundle;

/**
 * It extends ListResourceBundle directly, so each row must hold a unique String key and a non-null
 * value, or loading fails.
 */
public class oracle_vraMsg_de extends ListResourceBundle {

    // The static constant below maps message IDs to translated text.    


  static final Object[][] contents =
      {

      {"vra_title", "Recovery Appliance-Überwachungsansicht"}, 
      {"vra_shorttitle", "Recovery Appliance-Überwachungsansicht"}, 
      {"vra_desc", "Recovery Appliance-Überwachungsansicht wird über EM überwacht"}, 
      {"vra_vpc_user", "VPC-Benutzer"}, 
      { "vra_db_target_name", "Datenbankziel"}, 
      { "vra_db_target_type", "Datenbankzieltyp"},
      { "vra_sid", "Datenbank-Service-Name"},
      { "vra_backup_scan_name", "Backup-SCAN-Name"},
      { "vra_backup_scan_port", "Backup-SCAN-Port"},
      

      
      };
    
    
    // Implementation of the method inherited from ListResourceBundle.       
    @Override
    public Object[][] getContents() {
        // Returns the static array itself; ListResourceBundle reads it once, on the first lookup,
        // to build its key map.
        return contents;
    }

}
