/*
 * Holds the Simplified Chinese text for the same procedure names, descriptions, credential labels
 * and messages, under the same keys the other locale tables use. ResourceBundle.getBundle selects
 * it for the zh_CN locale by its class-name suffix and reads the pairs once through getContents.
 * Later getString calls are served from the bundle's own map, and lookups for keys not present
 * here continue into the parent bundles for that locale.
 */
package oracle.sysman.am.br.pojo.rsc;

import java.util.ListResourceBundle;

/**
 * Property resource bundle for pure java code procedures- Simplified Chinese
 * 
 */
public class AmProcedureMsg_zh_CN extends ListResourceBundle
  implements  AmProcedureMsgID
{
  /**
   * Pairs are key first, text second, both non-null, and a repeated key keeps only its last value.
   * Product and feature names inside the text, such as Recovery Appliance and Oracle Wallet, stay
   * untranslated. The two output messages keep the {0} slot and a trailing newline for the caller
   * to fill and print.
   */
  static final Object[][] contents =
  {

    
    /* 
     * Queue Tape Backup
     */
    {"AMCT_NAME",  
     "让复制到介质任务排队"},
         
    {"AMCT_DESC",  
    "让 Recovery Appliance 复制到介质任务排队。"},

    {"AMCT_COMPUTE_COPY_TO_TAPE_NAME",  
    "让复制到介质任务排队"},
         
    {"AMCT_COMPUTE_COPY_TO_TAPE_DESC",  
    "让 Recovery Appliance 复制到介质任务排队。"},
    
    {"AMCT_COMPUTE_OUTPUT_MESSAGE_PP", 
    "已有一个针对保护策略 {0} 的复制到介质任务在排队。\n",
    }, 
    {"AMCT_COMPUTE_OUTPUT_MESSAGE_PDB",
    "已有一个针对受保护数据库 {0} 的复制到介质任务在排队。\n", 
    }, 
    
        
    /* 
     * Add a protected database
     */
    {"AM_ADD_PDB_NAME",  
    "添加受保护数据库"},
         
    {"AM_ADD_PDB_DESC",  
    "将受保护数据库添加到 Recovery Appliance。"},

    {"AM_ADD_PDB_COMPUTE_ADD_PDB_NAME",  
    "添加受保护数据库"},
         
    {"AM_ADD_PDB_COMPUTE_ADD_PDB_DESC",  
    "将受保护数据库添加到 Recovery Appliance。"},
    
    
    /* 
     * Edit protected database properties
     */
    {"AM_EDIT_PDB_NAME",  
    "更改受保护数据库属性"},
         
    {"AM_EDIT_PDB_DESC",  
    "更改受保护数据库的属性。"},

    {"AM_EDIT_PDB_COMPUTE_EDIT_PDB_NAME",  
    "更改受保护数据库属性"},
         
    {"AM_EDIT_PDB_COMPUTE_EDIT_PDB_DESC",  
    "更改受保护数据库的属性。"},
    

    /* 
     * Configure Replication
     */
    {"AMREP_NAME",  
    "配置复制"},
         
    {"AMREP_DESC",  
    "配置到下游 Recovery Appliance 的复制。"},
    
    {"AMREP_GET_DOWNSTREAM_DB_INFO_NAME", 
    "下游 Recovery Appliance 信息"},
         
    {"AMREP_GET_DOWNSTREAM_DB_INFO_DESC", 
    "获取下游 Recovery Appliance 的连接和身份证明信息。"},
         
    {"AMREP_GET_CONFIGURE_AM_NAME",   
    "配置复制"},
    
    {"AMREP_GET_CONFIGURE_AM_DESC",  
    "配置上游 Recovery Appliance 以复制到下游 Recovery Appliance。"},
    
   
    {"AMREP_GET_CONF_WALLET_NAME",   
    "配置 Oracle Wallet"},
    
   {"AMREP_GET_CONF_WALLET_DESC",  
    "使用连接到下游 Recovery Appliance 所需的标识符为上游 Recovery Appliance 配置 Oracle Wallet。"},
    
    {"AMREP_CONF_REP_SERVER_NAME",   
    "配置复制参数"},
    
    {"AMREP_CONF_REP_SERVER_DESC",  
    "配置上游 Recovery Appliance 的复制参数。"},
    
    {"DB_CREDS",  
    "数据库身份证明"},
    
    {"DB_CREDS_DESC",  
    "指定将用于连接到数据库的数据库用户身份证明。"},
    
    {"HOST_CREDS",  
    "主机身份证明"},
    
    {"HOST_CREDS_DESC",  
    "指定拥有数据库安装的用户的操作系统身份证明。"},
    
    
    /* 
     * Remove a protected database
     */
    {"AM_REMOVE_PDB_NAME",  
    "删除受保护数据库"},
         
    {"AM_REMOVE_PDB_DESC",  
    "删除受保护数据库。"},

    {"AM_REMOVE_PDB_COMPUTE_REMOVE_PDB_NAME",  
    "删除受保护数据库"},
         
    {"AM_REMOVE_PDB_COMPUTE_REMOVE_PDB_DESC",  
    "删除受保护数据库。"},
    
    
    /* 
     * Create wallet
     */
     {"CREATE_WALLET", 
     "创建 Wallet"},
    
     {"CREATE_WALLET_DESC",
     "在上游主机上创建 Wallet。"},
    
      
    /* 
     * Other messages
     */  
    {"AM",
    "Recovery Appliance"},
    
    {"AM_APPLICATION",
    "Recovery Appliance"},
       
    {"INVALID_ARGUMENTS_ERROR", 
    "参数无效"}
    
  };


  /**
   * ListResourceBundle calls this once per bundle instance and caches the pairs in its own map.
   * After the first lookup, changes made to the array are not seen by that instance.
   */
  @Override
  public Object[][] getContents()
  {
    // The static table comes back without a copy, so all zh_CN bundle instances share one array.
    return contents;
  }
}
