/*
 * French message bundle: it maps the nine shared vra keys to French text, which
 * ResourceBundle.getBundle returns for a French locale through getContents.
 */
package oracle.sysman.am.rsc;

import java.util.ListResourceBundle;

/**
 * A key missing from this array falls through to the parent bundle that getBundle chains in, if
 * there is one, instead of failing here.
 */
public class oracle_vraMsg_fr extends ListResourceBundle {

    // The static constant below maps message IDs to translated text.    


  static final Object[][] contents =
      {

      {"vra_title", "Vue de surveillance Recovery Appliance"}, 
      {"vra_shorttitle", "Vue de surveillance Recovery Appliance"}, 
      {"vra_desc", "Surveillance de la vue de surveillance Recovery Appliance à partir d'EM"}, 
      {"vra_vpc_user", "Utilisateur de catalogue privé virtuel"}, 
      { "vra_db_target_name", "Cible de base de données"}, 
      { "vra_db_target_type", "Type de cible de base de données"},
      { "vra_sid", "Nom de service de base de données"},
      { "vra_backup_scan_name", "Nom SCAN de sauvegarde"},
      { "vra_backup_scan_port", "Port SCAN de sauvegarde"},
      };
    
    
    // Implementation of the method inherited from ListResourceBundle.       
    @Override
    public Object[][] getContents() {
        // The trailing comma after the last row is legal Java and adds no empty entry, so the
        // array still has nine rows.
        return contents;
    }

}
