package oracle.sysman.am.rsc;

import java.util.ListResourceBundle;

/**
 * Simplified Chinese bundle for zh_CN; the key set matches the other vra_ locale bundles.
 */
public class oracle_vraMsg_zh_CN extends ListResourceBundle {

    // The static constant below maps message IDs to translated text.    


  static final Object[][] contents =
      {

      {"vra_title", "Recovery Appliance 监视视图"}, 
      {"vra_shorttitle", "Recovery Appliance 监视视图"}, 
      {"vra_desc", "EM 中用于监视 Recovery Appliance 的监视视图"}, 
      {"vra_vpc_user", "VPC 用户"}, 
      { "vra_db_target_name", "数据库目标"}, 
      { "vra_db_target_type", "数据库目标类型"},
      { "vra_sid", "数据库服务名"},
      { "vra_backup_scan_name", "备份 SCAN 名称"},
      { "vra_backup_scan_port", "备份 SCAN 端口"},
      
      
      };
    
    
    // Implementation of the method inherited from ListResourceBundle.       
    @Override
    public Object[][] getContents() {
        // ListResourceBundle reads this array once and keeps its own table, so later changes to it
        // have no effect.
        return contents;
    }

}
