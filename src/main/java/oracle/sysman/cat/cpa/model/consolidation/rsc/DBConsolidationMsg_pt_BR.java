/*
 * Provides the Brazilian Portuguese wording for the same message keys as the Korean bundle. It
 * covers migration submission, validation of credentials and mappings, storage and memory checks,
 * and errors from querying database files or reaching remote agents. ResourceBundle.getBundle
 * finds the class from its locale suffix, then the runtime reads getContents a single time and
 * serves lookups from its own map. A key this table lacks is resolved through the parent bundle
 * instead, and a key found nowhere makes getString throw MissingResourceException.
 */
package oracle.sysman.cat.cpa.model.consolidation.rsc;

import java.util.ListResourceBundle;

/**
 * Matched by getBundle for Portuguese with the country Brazil. A plain Portuguese request without
 * a country does not include this class among its candidate names, so it would not select this
 * bundle.
 */
public class DBConsolidationMsg_pt_BR extends ListResourceBundle 
{
  /**
   * The public no-argument form lets the runtime build the bundle by reflection, and the instance
   * holds no state of its own beyond the inherited lookup map.
   */
  public DBConsolidationMsg_pt_BR()
  {
  }

  /**
   * Rows pair a key with its text and follow the Korean table's order, so the two can be checked
   * side by side. Placeholder numbers must line up with the arguments the caller passes. For
   * example, NOT_ENOUGH_SPACE_FS puts the required megabytes at {0}, the available megabytes at
   * {1} and the file listing at {2}, each on its own line. TARGET_DOES_NOT_EXISTS expects the
   * target name at {0} and its type at {1}.
   */
  static final Object[][] contents =
  {
      {"JOB_SUBMITTED_SUCCESSFULLY", "Procedimento de migração da implantação do banco de dados submetido com sucesso: "},
      {"SWLIB_NOT_CONFIGURED", "Erro: configure a biblioteca de software. A migração exige que ela seja configurada."},
      {"SWLIB_NOT_CONFIGURED_DETERMINE", "Erro Interno Ocorrido: não foi possível determinar se a biblioteca de software está configurada."},
      {"EMPTY_MAPPING", "Erro: o mapeamento de destino de origem não pode ficar vazio."},
      {"TARGET_DOES_NOT_EXISTS", "Erro: o alvo com o nome {0} e o tipo {1} não existe."},
      {"SOURCE_DB_HOST_CRED_EMPTY", "Erro: o nome das credenciais de host do bd de origem não pode ficar vazio."},
      {"DEST_DB_HOST_CRED_EMPTY", "Erro: o nome das credenciais de host de destino não pode ficar vazio."},
      {"SOURCE_DB_SYS_CRED_EMPTY", "Erro: o nome das credenciais SYSDBA do BD de origem não pode ficar vazio."},
      {"ASM_CRED_EMPTY", "Erro: o nome das credenciais ASM não pode ficar vazio."},
      {"NOT_ENOUGH_SPACE_ERROR", "Erro: espaço necessário não disponível no destino {0}. Espaço necessário {1}; Espaço Disponível {2}."},
      {"INVALID_EXECUTION_MODE", "Erro: modo de execução {0} inválido para o tipo de consolidação:{1}."},
      {"EMPTY_STORAGE_TYPE", "Erro: o tipo de armazenamento do banco de dados não pode ficar vazio."},
      {"INVALID_STORAGE_TYPE", "Erro: tipo de armazenamento {0} inválido."},
      {"NOT_ENOUGH_SPACE_FS", "Erro: espaço de armazenamento insuficiente. \n Tamanho exigido (MB): {0}\n Tamanho disponível (MB): {1}\n\n Lista de Arquivos:\n{2}"},
      {"NOT_ENOUGH_SPACE_ASM_DISK", "Espaço insuficiente no grupo de discos {0} para o alvo {1}. Tamanho Exigido: {2}. Tamanho Disponível: {3}"},
      {"DISK_GROUP_NOT_PRESENT", "O grupo de discos não está presente ou não está montado com o nome {0} no alvo {1}"},
      {"ERROR_WHILE_CREATING_ASM_CONNECTION", "Ocorreu um erro ao conectar a instância asm no alvo {0} usando credenciais {1}:{2}"},
      {"ERROR_WHILE_RETRIEVING_DISKGROUP", "Ocorreu um erro ao recuperar grupo de discos"},
      {"ERROR_CONNECTION_SOURCE_DB", "Ocorreu um erro ao conectar o alvo {0} usando a credencial com nome {1}."},
      {"ERROR_QUERYING_TEMP_FILES", "Ocorreu um erro ao consultar arquivos de log temporários"},
      {"ERROR_QUERYING_REDO_LOG_FILES", "Ocorreu um erro ao consultar arquivos de log de redo"},
      {"ERROR_QUERYING_CONTROL_FILES", "Ocorreu um erro ao consultar arquivos de controle"},
      {"ERROR_QUERYING_FRA_SIZE", "Ocorreu um erro ao extrair o tamanho da recuperação flash"},
      {"ERROR_QUERYING_FRA_FILE", "Ocorreu um erro ao consultar arquivo de recuperação"},
      {"ERROR_QUERYING_DATAFILES", "Ocorreu um erro ao consultar arquivos de dados"},
      {"INTERNAL_ERROR", "Erro Interno: consulte os arquivos de log para obter detalhes"},
      {"EMPTY_FAST_RECOVERY_AREA", "Erro: a área de recuperação rápida não poderá ficar vazia se o tipo de armazenamento for ASM."},
      {"EMPTY_DATABASE_AREA", "Erro: a área do banco de dados não poderá ficar vazia se o tipo de armazenamento for ASM."},

      {"ERR_NOURL", "Erro: não foi possível recuperar o URL do repositório. Verifique o nome do alvo especificado e o tipo de alvo correspondente. Outras possíveis causas: o EMD remoto não aponta para o servidor Web ou as informações do alvo remoto não foram carregadas."},
      {"ERR_NOCLIENT", "Erro: não foi possível criar um cliente do EMD remoto."},
      {"ERROR_FILE_CHECKING", "Ocorreu um erro ao verificar o tamanho do arquivo no alvo {0}."},
      {"NOT_ENOUGH_MEMORY", "Erro: memória insuficiente no host {0}. \n Memória exigida: {1} MB\n Memória Disponível: {2} MB"},
       {"NO_ARCHIVE", "Erro: o banco de dados de origem não está no modo ARCHIVELOG. Para migrar usando o método de stand-by físico, certifique-se de que o banco de dados esteja no modo ARCHIVELOG."},
      {"NO_RUNNING_RAC_INSTANCE", "Erro: não há instância rac em execução para o bd rac com o nome: {1}"},
      {"CONNECTION_ACQUIRE_ERROR", "Ocorreu uma exceção ao criar uma conexão com o bd alvo"},
       {"TABLESPACE_CHECK_ERROR", "Ocorreu uma exceção ao verificar a existência do tablespace - {0}"}
  };

  @Override
  protected Object[][] getContents()
  {
    // Returns the static array rather than a copy, so its rows are shared by every instance of
    // this bundle, and any edit to them would show up in later loads.
    return contents;
  }
}
