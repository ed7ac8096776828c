/*
 * Provides the Traditional Chinese text for the procedure names, descriptions, credential labels
 * and messages, keyed exactly like the pt_BR and zh_CN tables. ResourceBundle.getBundle loads this
 * class for the zh_TW locale by its suffix and calls getContents on the first lookup. It then
 * answers getString from the copied pairs, and it falls back to parent bundles for keys missing
 * here.
 */
package oracle.sysman.am.br.pojo.rsc;

import java.util.ListResourceBundle;

/**
 * Property resource bundle for pure java code procedures - Traditional Chinese
 * 
 */
public class AmProcedureMsg_zh_TW extends ListResourceBundle
  implements  AmProcedureMsgID
{
  /**
   * Every inner array needs two elements, a non-null String key followed by its text, or
   * ListResourceBundle fails on loading. When a key is duplicated, the later pair wins. The two
   * AMCT_COMPUTE_OUTPUT_MESSAGE entries put {0} ahead of a comma, so the name the caller supplies
   * lands mid-sentence. For example, formatting with one argument replaces {0} and keeps the
   * closing newline.
   */
  static final Object[][] contents =
  {

    
    /* 
     * Queue Tape Backup
     */
    {"AMCT_NAME",  
     "將複製至媒體作業排入佇列"},
         
    {"AMCT_DESC",  
    "將 Recovery Appliance 複製至媒體作業排入佇列."},

    {"AMCT_COMPUTE_COPY_TO_TAPE_NAME",  
    "將複製至媒體作業排入佇列"},
         
    {"AMCT_COMPUTE_COPY_TO_TAPE_DESC",  
    "將 Recovery Appliance 複製至媒體作業排入佇列."},
    
    {"AMCT_COMPUTE_OUTPUT_MESSAGE_PP", 
    "已針對保護原則 {0}, 將複製至媒體作業排入佇列.\n",
    }, 
    {"AMCT_COMPUTE_OUTPUT_MESSAGE_PDB",
    "已針對受保護的資料庫 {0}, 將複製至媒體作業排入佇列.\n", 
    }, 
    
        
    /* 
     * Add a protected database
     */
    {"AM_ADD_PDB_NAME",  
    "新增受保護資料庫"},
         
    {"AM_ADD_PDB_DESC",  
    "將受保護資料庫新增至 Recovery Appliance."},

    {"AM_ADD_PDB_COMPUTE_ADD_PDB_NAME",  
    "新增受保護資料庫"},
         
    {"AM_ADD_PDB_COMPUTE_ADD_PDB_DESC",  
    "將受保護資料庫新增至 Recovery Appliance."},
    
    
    /* 
     * Edit protected database properties
     */
    {"AM_EDIT_PDB_NAME",  
    "變更受保護資料庫特性"},
         
    {"AM_EDIT_PDB_DESC",  
    "變更受保護資料庫的特性."},

    {"AM_EDIT_PDB_COMPUTE_EDIT_PDB_NAME",  
    "變更受保護資料庫特性"},
         
    {"AM_EDIT_PDB_COMPUTE_EDIT_PDB_DESC",  
    "變更受保護資料庫的特性."},
    

    /* 
     * Configure Replication
     */
    {"AMREP_NAME",  
    "設定複製"},
         
    {"AMREP_DESC",  
    "設定目的地為順流 Recovery Appliance 的複製."},
    
    {"AMREP_GET_DOWNSTREAM_DB_INFO_NAME", 
    "順流 Recovery Appliance 資訊"},
         
    {"AMREP_GET_DOWNSTREAM_DB_INFO_DESC", 
    "取得順流 Recovery Appliance 的連線和證明資料資訊."},
         
    {"AMREP_GET_CONFIGURE_AM_NAME",   
    "設定複製"},
    
    {"AMREP_GET_CONFIGURE_AM_DESC",  
    "設定要複製到順流 Recovery Appliance 的逆流 Recovery Appliance."},
    
   
    {"AMREP_GET_CONF_WALLET_NAME",   
    "設定 Oracle Wallet"},
    
   {"AMREP_GET_CONF_WALLET_DESC",  
    "使用連線至順流 Recovery Appliance 所需的 ID 來設定逆流 Recovery Appliance 的 Oracle Wallet."},
    
    {"AMREP_CONF_REP_SERVER_NAME",   
    "設定複製參數"},
    
    {"AMREP_CONF_REP_SERVER_DESC",  
    "設定逆流 Recovery Appliance 上的複製參數."},
    
    {"DB_CREDS",  
    "資料庫證明資料"},
    
    {"DB_CREDS_DESC",  
    "指定將用於連線資料庫的資料庫使用者證明資料."},
    
    {"HOST_CREDS",  
    "主機證明資料"},
    
    {"HOST_CREDS_DESC",  
    "指定擁有資料庫安裝之使用者的作業系統證明資料."},
    
    
    /* 
     * Remove a protected database
     */
    {"AM_REMOVE_PDB_NAME",  
    "移除受保護資料庫"},
         
    {"AM_REMOVE_PDB_DESC",  
    "移除受保護資料庫."},

    {"AM_REMOVE_PDB_COMPUTE_REMOVE_PDB_NAME",  
    "移除受保護資料庫"},
         
    {"AM_REMOVE_PDB_COMPUTE_REMOVE_PDB_DESC",  
    "移除受保護資料庫."},
    
    
    /* 
     * Create wallet
     */
     {"CREATE_WALLET", 
     "建立公事包"},
    
     {"CREATE_WALLET_DESC",
     "建立逆流主機上的公事包."},
    
      
    /* 
     * Other messages
     */  
    {"AM",
    "Recovery Appliance"},
    
    {"AM_APPLICATION",
    "Recovery Appliance"},
       
    {"INVALID_ARGUMENTS_ERROR", 
    "無效的引數"}
    
  };


  /**
   * This runs lazily, on the first key lookup of a bundle instance, and is not called again for
   * that instance.
   */
  @Override
  public Object[][] getContents()
  {
    // The same static array is handed back on every call without copying, and its 37 pairs become
    // the whole zh_TW lookup map.
    return contents;
  }
}
