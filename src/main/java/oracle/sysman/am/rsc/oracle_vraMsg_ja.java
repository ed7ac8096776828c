package oracle.sysman.am.rsc;

import java.util.ListResourceBundle;

/**
 * Japanese bundle; values are stored as Unicode literals, so the source encoding must match the
 * compiler setting.
 */
public class oracle_vraMsg_ja extends ListResourceBundle {

    // The static constant below maps message IDs to translated text.    


  static final Object[][] contents =
      {

      {"vra_title", "リカバリ・アプライアンス・モニタリング・ビュー"}, 
      {"vra_shorttitle", "リカバリ・アプライアンス・モニタリング・ビュー"}, 
      {"vra_desc", "EMからのリカバリ・アプライアンス・モニタリング・ビューのモニタリング"}, 
      {"vra_vpc_user", "VPCユーザー"}, 
      { "vra_db_target_name", "データベース・ターゲット"}, 
      { "vra_db_target_type", "データベース・ターゲット・タイプ"},
      { "vra_sid", "データベース・サービス名"},
      { "vra_backup_scan_name", "バックアップSCAN名"},
      { "vra_backup_scan_port", "バックアップSCANポート"},
      

      
      };
    
    
    // Implementation of the method inherited from ListResourceBundle.       
    @Override
    public Object[][] getContents() {
        // Returns the shared array without copying; entries must be non-null or the bundle fails
        // to load.
        return contents;
    }

}
