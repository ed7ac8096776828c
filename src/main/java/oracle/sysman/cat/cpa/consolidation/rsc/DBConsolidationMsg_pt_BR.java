/*
 * Supplies the Brazilian Portuguese display texts for database consolidation and migration
 * procedures as a list resource bundle. A static table of key and text pairs is handed by
 * getContents to ListResourceBundle, which then answers lookups by key. ResourceBundle.getBundle
 * selects this class through its pt_BR suffix when asked for that locale under the base name
 * without the suffix. Keys not found here fall back to any less specific bundle the loader finds.
 * The keys cover RMAN clone and Data Guard standby migration, RAC conversion, incremental backup
 * with full transportable export and import, PDB migration and clean-up steps.
 */
package oracle.sysman.cat.cpa.consolidation.rsc;

import java.util.ListResourceBundle;

/**
 * Only getContents is overridden here. ListResourceBundle builds its key lookup from the array
 * that method returns, and inherited methods such as getString and getKeys are answered from that
 * lookup rather than from code in this class.
 */
public class DBConsolidationMsg_pt_BR extends ListResourceBundle
{

  /**
   * Each row is a two-element array: a String key first, then the Portuguese text shown for it.
   * ListResourceBundle requires both to be non-null. Most keys come in pairs, a short name plus a
   * key ending in _DESC, and in many pairs both carry the same text, as with CREATE_CLONE and
   * CREATE_CLONE_DESC. Keys are matched exactly and case-sensitively. A lookup for a key absent
   * here, for example one spelled with a different case, goes to the parent bundle; if no bundle
   * has it, getString throws MissingResourceException. Because the field is static, every instance
   * of this bundle draws on this one array.
   */
  static final Object[][] contents = {
    { "CONSOLIDATE_DP_ONLINE" , "Migrar banco de dados usando RMAN" },
    { "CONSOLIDATE_DP_ONLINE" , "Migrar banco(s) de dados usando Clone RMAN ou stand-by físico do Data Guard." },
    { "SRC_DB_CRED" , "Credenciais do Banco de Dados de Origem" },
    { "SRC_DB_CRED_DESC" , "Credenciais do banco de dados usadas para estabelecer conexão ao banco de dados de origem." },
    { "SRC_HOST_CRED" , "Credenciais de Host do Banco de Dados de Origem"},
    { "SRC_HOST_CRED_DESC" , "Credenciais do sistema operacional usada para estabelecer conexão ao host do banco de dados de origem."},
    { "DEST_HOST_CRED" , "Credenciais de Host do Banco de Dados de Destino"},
    { "DEST_HOST_CRED_DESC" , "Credenciais do sistema operacional usada para estabelecer conexão ao host de destino."},
    { "CREATE_STANDBY_AND_CONVERT_TO_RAC_PHASE" , "Migrar banco de dados e opcionalmente converter em RAC."},
    { "CREATE_STANDBY_AND_CONVERT_TO_RAC_PHASE_DESC" , "Migrar banco de dados e opcionalmente converter em RAC."},
    { "CREATE_STANDBY" , "Criar stand-by físico no destino especificado"},
    { "CREATE_STANDBY_DESC" , "Criar stand-by físico no destino especificado"},
    { "CONVERT_TO_RAC", "Converter para RAC" },
    { "CONVERT_TO_RAC_DESC", "Converter novo banco de dados em RAC" },
    {"SOURCE_DB_TARGET_LIST" , "Lista de alvos do banco de dados de origem." },
    { "CREATE_CLONE", "Criar clonagem usando RMAN" },
    { "CREATE_CLONE_DESC", "Criar clonagem usando RMAN" },
    { "CONSOLIDATE_DP_ONLINE_POST", "Pós-execução para a consolidação de banco de dados on-line." },
    { "CONSOLIDATE_DP_ONLINE_POST_DESC", "Pós-execução para a consolidação de banco de dados on-line." },
    {"CONSOLIDATE_DP_ONLINE_POST", "Alternar do banco de dados stand-by para o principal." },
    {"CONSOLIDATE_DP_ONLINE_POST", "Alternar do banco de dados stand-by para o principal." },
    {"CLEAN_UP_COMPUTE_STEP_NAME", "Restaura o banco de dados" },
    {"CLEAN_UP_COMPUTE_STEP_DESC", "Restaura o banco de dados ao estado original na etapa final" },
    { "ONLINE_DBCONSOLIDATION_USING_TTS_DP_NAME", "Exportação/importação transportável completa com tempo de inatividade mínimo" },
    { "ONLINE_DBCONSOLIDATION_USING_TTS_DP_DESC", "Este procedimento exporta e importa um banco de dados completo. O tempo de inatividade mínimo é obtido com o uso do backup incremental" },
    { "DB_REF_HOST", "Alvo do Banco de Dados Host de Referência do qual todos os tablespaces serão exportados" },
    { "DB_REF_HOS_DESC", "Alvo do Banco de Dados Host de Referência do qual todos os tablespaces serão exportados" },
    { "DB_REFHOST_OS_CREDS", "Credencial com Nome para log-in no host de origem" },
    { "DB_REFHOST_OS_CREDS_DESC", "Credencial com Nome para log-in no host de origem" },
    { "DB_REFHOST_OS_CREDS", "Credencial com Nome para log-in no host de destino" },
    { "DB_REFHOST_OS_CREDS_DESC", "Credencial com Nome para log-in no host de destino" },
    { "INNER_SOURCE_TARGET_LIST", "Lista de Alvos Internos específica da diretiva" },
    { "INNER_SOURCE_TARGET_LIST_DESC", "Lista de Alvos Internos específica da diretiva" },
    { "INNER_SOURCE_TARGET_LIST_HOST_CRED", "Credencial com Nome para log-in no host" },
    { "INNER_SOURCE_TARGET_LIST_HOST_CRED_DESC", "Credencial com Nome para log-in no host" },
    { "INNER_DEST_TARGET_LIST", "Lista de Alvos Internos específica da diretiva" },
    { "INNER_DEST_TARGET_LIST_DESC", "Lista de Alvos Internos específica da diretiva" },
    { "INNER_DEST_TARGET_LIST_CREDS", "Credencial com Nome para log-in no host" },
    { "INNER_DEST_TARGET_LIST_CREDS_DESC", "Credencial com Nome para log-in no host" },
    { "EXPORT_IMPORT_PHASE_NAME", "Consolidar bancos de dados usando Backup Incremental de plataforma Cruzada e Exportação/Importação Transportável Completa" },
    { "EXPORT_IMPORT_PHASE_DESC", "Consolidar bancos de dados usando Backup Incremental de plataforma Cruzada e Exportação/Importação Transportável Completa" },
    { "COMPUTE_STEP_NAME", "Prepara o bd de origem para backup incremental" },
    { "COMPUTE_STEP_DESC", "Inicializar o DP" },
    { "INNER_DIRECTIVE_PHASE_SOURCE_NAME", "Chamar todos os scripts de backup incremental no bd de origem" },
    { "INNER_DIRECTIVE_PHASE_SOURCE_DESC", "Chamar todos os scripts de backup incremental no bd de origem" },
    { "RUN_TTS_ON_SOURCE_DISPLAY_NAME", "Fazer backup incremental" },
    { "RUN_TTS_ON_SOURCE_DESCRIPTION", "Fazer backup incremental" },
    { "DESTINATION_COMPUTE_STEP_NAME", "Prepara o banco de dados de destino" },
    { "DESTINATION_COMPUTE_STEP_DESC", "Inicializar este DP" },
    { "TRANSFER_FILES", "Transferir arquivos para diretório temporário especificado no host de destino" },
    { "TRANSFER_FILES_DESC", "Transferir arquivos para diretório temporário especificado no host de destino" },
    { "TRANSFER_FILES_ON_STAGING", "Transferir arquivos para diretório de teste especificado no host de destino" },
    { "TRANSFER_FILES_ON_STAGING_DESC", "Transferir arquivos para diretório de teste especificado no host de destino" },
    { "INNER_DIRECTIVE_PHASE_DEST_NAME", "Chamar o script incremental no bd de destino" },
    { "INNER_DIRECTIVE_PHASE_DEST_DESC", "Chamar o script incremental no bd de destino" },
    { "RUN_TTS_ON_DEST_DISPLAY_NAME", "Converter arquivos de dados no host de destino" },
    { "RUN_TTS_ON_DEST_DESCRIPTION", "Converter arquivos de dados do host de destino para correspondência com o formato endian do banco de dados de destino" },
    { "INNER_DIRECTIVE_SOURCE_SCN_NAME", "Calcula o SCN no bd de origem" },
    { "INNER_DIRECTIVE_SOURCE_SCN_DESC", "Calcula o SCN no bd de origem. Este fica na preparação do próximo incremental" },
    { "RUN_FROM_SCN_SOURCE_NAME", "Calcular próximo SCN para fazer backup" },
    { "RUN_FROM_SCN_SOURCE_DESCRIPTION", "Calcular próximo SCN para fazer backup" },
    { "PDB_MIGRATE_INIT_COMPUTE_STEP_NAME", "Preparar BD de origem e destino para chamar o DP PDBMigrate" },
    { "PDB_MIGRATE_INIT_COMPUTE_STEP_DESC", "Preparar BD de origem e destino para chamar o DP PDBMigrate" },
    { "PDB_MIGRATION_STEP_NAME", "Executar Procedimento de Migração para PDB" },
    { "PDB_MIGRATION_STEP_DESC", "Chama o DP PDBMigration para exportar e importar metadados do sistema, criar e configurar PDB e importar arquivos de dados" },
    { "CLEAN_UP_COMPUTE_STEP_NAME", "Restaura o estado do banco de dados na etapa final" },
    { "CLEAN_UP_COMPUTE_STEP_DESC", "Restaura o estado do banco de dados na etapa final" }
    };
    
 
    

  /**
   * Returns the contents of this <code>ResourceBundle</code>.
   *
   * @return the contents
   */
  protected Object[][] getContents()
  {
    // Returns the shared static array itself rather than building a new one, so repeated calls and
    // separate instances all yield the same rows. ListResourceBundle reads keys and values from it
    // to fill its lookup table.
    return contents;   
  }

}
