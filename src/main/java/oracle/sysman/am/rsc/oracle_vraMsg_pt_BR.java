/*
 * Brazilian Portuguese message bundle with the nine shared vra keys; getBundle tries the pt_BR
 * suffix before pt, so a Brazilian locale resolves to this class.
 */
package oracle.sysman.am.rsc;

import java.util.ListResourceBundle;

/**
 * The class name suffix must stay pt_BR exactly, because getBundle locates the bundle by appending
 * the locale suffix to the base name.
 */
public class oracle_vraMsg_pt_BR extends ListResourceBundle {

    // The static constant below maps message IDs to translated text.    


  static final Object[][] contents =
      {

      {"vra_title", "View de Monitoramento do Recovery Appliance"}, 
      {"vra_shorttitle", "View de Monitoramento do Recovery Appliance"}, 
      {"vra_desc", "Monitorando o Recovery Appliance pelo EM"}, 
      {"vra_vpc_user", "Usuário VPC"}, 
      { "vra_db_target_name", "Alvo do Banco de Dados"}, 
      { "vra_db_target_type", "Tipo de Alvo do Banco de Dados"},
      { "vra_sid", "Nome do Serviço de Banco de Dados"},
      { "vra_backup_scan_name", "Nome de SCAN do Backup"},
      { "vra_backup_scan_port", "Porta de SCAN do Backup"},
      
      };
    
    
    // Implementation of the method inherited from ListResourceBundle.       
    @Override
    public Object[][] getContents() {
        // It hands back the shared static array; ListResourceBundle builds its lookup map from it
        // on first use.
        return contents;
    }

}
