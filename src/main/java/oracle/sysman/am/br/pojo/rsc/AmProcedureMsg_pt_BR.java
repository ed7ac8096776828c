/*
 * Supplies the Brazilian Portuguese text for procedure names, descriptions, credential labels and
 * status messages, as a fixed table of key and text pairs handed to the standard ResourceBundle
 * machinery. ResourceBundle.getBundle picks this class by its _pt_BR suffix when that locale is
 * requested. It calls getContents on the first lookup and copies the pairs into its own map, which
 * later getString or getObject calls read from. Keys absent here are resolved through the parent
 * bundles that ResourceBundle chains for the locale, and a key found nowhere raises
 * MissingResourceException.
 */
package oracle.sysman.am.br.pojo.rsc;

import java.util.ListResourceBundle;

/**
 * Property resource bundle for pure java code procedures- Brazilian Portuguese
 * 
 */
public class AmProcedureMsg_pt_BR extends ListResourceBundle
  implements  AmProcedureMsgID
{
  /**
   * Each inner array must hold exactly two elements, a non-null String key and then its text;
   * ListResourceBundle throws NullPointerException on a null key or value, and a repeated key
   * keeps only its last value. The table has 37 pairs with the same keys as the zh_CN and zh_TW
   * tables, so a key added here needs a matching entry in each locale. The trailing comma inside
   * the two output-message pairs is legal Java and still yields two-element arrays. The two
   * literals joined by + in the wallet description fold into one constant string.
   */
  static final Object[][] contents =
  {

    
    /* 
     * Queue Tape Backup
     */
    {"AMCT_NAME",  
     "Enfileirar Tarefas de Cópia para Mídia"},
         
    {"AMCT_DESC",  
    "Enfileira tarefas de cópia para mídia do Recovery Appliance."},

    {"AMCT_COMPUTE_COPY_TO_TAPE_NAME",  
    "Enfileirar Tarefa de Cópia para Mídia"},
         
    {"AMCT_COMPUTE_COPY_TO_TAPE_DESC",  
    "Enfileira uma tarefa de cópia para mídia do Recovery Appliance."},
    
    {"AMCT_COMPUTE_OUTPUT_MESSAGE_PP", 
    "Uma tarefa de cópia para mídia foi enfileirada para a política de proteção {0}.\n",
    }, 
    {"AMCT_COMPUTE_OUTPUT_MESSAGE_PDB",
    "Uma tarefa de cópia para mídia foi enfileirada para o banco de dados protegido {0}.\n", 
    }, 
    
        
    /* 
     * Add a protected database
     */
    {"AM_ADD_PDB_NAME",  
    "Adicionar Banco de Dados Protegido"},
         
    {"AM_ADD_PDB_DESC",  
    "Adicione um banco de dados protegido ao Recovery Appliance."},

    {"AM_ADD_PDB_COMPUTE_ADD_PDB_NAME",  
    "Adicionar Banco de Dados Protegido"},
         
    {"AM_ADD_PDB_COMPUTE_ADD_PDB_DESC",  
    "Adicione um banco de dados protegido ao Recovery Appliance."},
    
    
    /* 
     * Edit protected database properties
     */
    {"AM_EDIT_PDB_NAME",  
    "Alterar Propriedades do Banco de Dados Protegido"},
         
    {"AM_EDIT_PDB_DESC",  
    "Altera as propriedades de um banco de dados protegido."},

    {"AM_EDIT_PDB_COMPUTE_EDIT_PDB_NAME",  
    "Alterar Propriedades do Banco de Dados Protegido"},
         
    {"AM_EDIT_PDB_COMPUTE_EDIT_PDB_DESC",  
    "Altera as propriedades de um banco de dados protegido."},
    

    /* 
     * Configure Replication
     */
    {"AMREP_NAME",  
    "Configurar Replicação"},
         
    {"AMREP_DESC",  
    "Configure a replicação para um Recovery Appliance downstream."},
    
    {"AMREP_GET_DOWNSTREAM_DB_INFO_NAME", 
    "Informações do Recovery Appliance Downstream"},
         
    {"AMREP_GET_DOWNSTREAM_DB_INFO_DESC", 
    "Obtenha as informações de conexão e de credenciais para o Recovery Appliance downstream."},
         
    {"AMREP_GET_CONFIGURE_AM_NAME",   
    "Configurar Replicação"},
    
    {"AMREP_GET_CONFIGURE_AM_DESC",  
    "Configure o Recovery Appliance upstream para ser replicado para o Recovery Appliance downstream."},
    
   
    {"AMREP_GET_CONF_WALLET_NAME",   
    "Configurar Oracle Wallet"},
    
   {"AMREP_GET_CONF_WALLET_DESC",  
    "Configure o Oracle Wallet para o Recovery Appliance upstream com o identificador necessário " 
            + "para se conectar com o Recovery Appliance downstream."},
    
    {"AMREP_CONF_REP_SERVER_NAME",   
    "Configurar Parâmetros de Replicação"},
    
    {"AMREP_CONF_REP_SERVER_DESC",  
    "Configure os parâmetros de replicação no Recovery Appliance upstream."},
    
    {"DB_CREDS",  
    "Credenciais do Banco de Dados"},
    
    {"DB_CREDS_DESC",  
    "Especifica as credenciais de usuário do banco de dados que serão usadas para conexão com o banco de dados."},
    
    {"HOST_CREDS",  
    "Credenciais do Host"},
    
    {"HOST_CREDS_DESC",  
    "Especifica credenciais do sistema operacional para o usuário que é o proprietário da instalação do banco de dados."},
    
    
    /* 
     * Remove a protected database
     */
    {"AM_REMOVE_PDB_NAME",  
    "Remover um Banco de Dados Protegido"},
         
    {"AM_REMOVE_PDB_DESC",  
    "Remova um banco de dados protegido."},

    {"AM_REMOVE_PDB_COMPUTE_REMOVE_PDB_NAME",  
    "Remover um Banco de Dados Protegido"},
         
    {"AM_REMOVE_PDB_COMPUTE_REMOVE_PDB_DESC",  
    "Remove o banco de dados protegido."},
    
    
    /* 
     * Create wallet
     */
     {"CREATE_WALLET", 
     "Criar Wallet"},
    
     {"CREATE_WALLET_DESC",
     "Cria wallet no host upstream."},
    
      
    /* 
     * Other messages
     */  
    {"AM",
    "Recovery Appliance"},
    
    {"AM_APPLICATION",
    "Recovery Appliance"},
       
    {"INVALID_ARGUMENTS_ERROR", 
    "Argumento Inválido"}
    
  };


  /**
   * ListResourceBundle calls this on the first lookup rather than at construction, and it never
   * calls it again for the same instance.
   */
  @Override
  public Object[][] getContents()
  {
    // The shared static array goes back as is, so every instance reads the same pairs. Texts such
    // as AMCT_COMPUTE_OUTPUT_MESSAGE_PP come back raw, with {0} and the final newline intact. The
    // caller must put the policy or database name where {0} stands; formatting with one argument
    // does this and keeps the trailing newline.
    return contents;
  }
}
