package oracle.sysman.am.rsc;

import java.util.ListResourceBundle;

/**
 * Korean bundle; keys absent here fall back to the parent bundle rather than raising
 * MissingResourceException.
 */
public class oracle_vraMsg_ko extends ListResourceBundle {

    // The static constant below maps message IDs to translated text.    


  static final Object[][] contents =
      {

      {"vra_title", "Recovery Appliance 모니터링 뷰"}, 
      {"vra_shorttitle", "Recovery Appliance 모니터링 뷰"}, 
      {"vra_desc", "EM에서 Recovery Appliance 모니터링 뷰 모니터링함"}, 
      {"vra_vpc_user", "VPC 사용자"}, 
      { "vra_db_target_name", "데이터베이스 대상"}, 
      { "vra_db_target_type", "데이터베이스 대상 유형"},
      { "vra_sid", "데이터베이스 서비스 이름"},
      { "vra_backup_scan_name", "백업 SCAN 이름"},
      { "vra_backup_scan_port", "백업 SCAN 포트"},
      
      };
    
    
    // Implementation of the method inherited from ListResourceBundle.       
    @Override
    public Object[][] getContents() {
        // Each entry pairs a String key with its localized text; the bundle builds its lookup
        // table from this array once.
        return contents;
    }

}
