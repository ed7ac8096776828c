/*
 * Italian message bundle that maps the nine shared vra keys to Italian text;
 * ResourceBundle.getBundle picks it for an Italian locale.
 */
package oracle.sysman.am.rsc;

import java.util.ListResourceBundle;

/**
 * Unlike most bundles shown, vra_shorttitle here differs from vra_title, so callers must not
 * assume the two are equal.
 */
public class oracle_vraMsg_it extends ListResourceBundle {

    // The static constant below maps message IDs to translated text.    


  static final Object[][] contents =
      {

      {"vra_title", "Vista di monitoraggio Recovery Appliance"}, 
      {"vra_shorttitle", "Vista monitoraggio Recovery Appliance"}, 
      {"vra_desc", "Monitoraggio della vista di monitoraggio Recovery Appliance da EM"}, 
      {"vra_vpc_user", "Utente VPC"}, 
      { "vra_db_target_name", "Destinazione database"}, 
      { "vra_db_target_type", "Tipo di destinazione database"},
      { "vra_sid", "Nome di servizio di database"},
      { "vra_backup_scan_name", "Nome SCAN backup"},
      { "vra_backup_scan_port", "Porta SCAN backup"},
      

      
      };
    
    
    // Implementation of the method inherited from ListResourceBundle.       
    @Override
    public Object[][] getContents() {
        // Each row is read as key then value; swapping the columns would make lookups by key
        // return nothing.
        return contents;
    }

}
