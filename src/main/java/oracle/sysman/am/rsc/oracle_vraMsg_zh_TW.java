/*
 * Traditional Chinese bundle; getBundle matches the TW country part, so a zh_TW locale gets this
 * class rather than zh_CN.
 */
package oracle.sysman.am.rsc;

import java.util.ListResourceBundle;

public class oracle_vraMsg_zh_TW extends ListResourceBundle {


  /**
   * Nine rows keyed like every other vra bundle, each giving Traditional Chinese text.
   */
  static final Object[][] contents =
      {

      {"vra_title", "Recovery Appliance 監督檢視"}, 
      {"vra_shorttitle", "Recovery Appliance 監督檢視"}, 
      {"vra_desc", "從 EM 監督 Recovery Appliance 監督檢視"}, 
      {"vra_vpc_user", "VPC 使用者"},
      { "vra_db_target_name", "資料庫目標"}, 
      { "vra_db_target_type", "資料庫目標類型"},
      { "vra_sid", "資料庫服務名稱"},
      { "vra_backup_scan_name", "備份 SCAN 名稱"},
      { "vra_backup_scan_port", "備份 SCAN 連接埠"},
 
      };
    
    
    // Implementation of the method inherited from ListResourceBundle.       
    @Override
    public Object[][] getContents() {
        // Supplies the table that ListResourceBundle loads lazily on first lookup.
        return contents;
    }

}
