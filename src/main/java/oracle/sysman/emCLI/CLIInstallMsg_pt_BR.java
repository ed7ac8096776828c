/*
 * Brazilian Portuguese texts for the installer messages, used when ResourceBundle resolves the
 * default locale to that language and country. Callers use the same keys for every language, so
 * each row here must keep its key spelled exactly and keep its numbered placeholders. That way
 * formatting gives the same result in any locale.
 */
package oracle.sysman.emCLI;

import java.util.ListResourceBundle;

/**
 * Messages for EMSH Install
 */
public class CLIInstallMsg_pt_BR extends ListResourceBundle
{
  /**
   * Returns the static table itself; ListResourceBundle reads it once to build its lookup.
   */
  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * USAGE and the CS_INSTALL_SUCCESS texts are printed as they are, while BAD_DIRECTORY_ERROR
   * fills {0} with a path and PRODUCT_BANNER fills {0} to {2} from version properties.
   */
  static final Object[][] contents = {
    { "USAGE", "Uso:\n" +
               "	java -jar emcli<kit/advanced>.jar -install_dir=<emcli_home_dir>\n" +
               "\n" +
               "	<emcli_home_dir> é o diretório no qual deve ser instalado\n" +
               "	o cliente EM CLI. O diretório pode ser absoluto ou relativo\n" +
               "	em relação ao atual diretório de trabalho do chamador.\n" +
               "	O diretório será criado se não existir."},
    { "COMMAND_SYNTAX_ERROR", "Erro de sintaxe do comando. Tente novamente com a opção da linha de comandos \"-install_dir\" para instalação." },
    { "BAD_DIRECTORY_ERROR",        "Erro ao estabelecer diretório: {0}" },
    { "INSTALL_FAILED_ERROR",       "Problema durante instalação." },
    { "FILE_CREATION_ERROR",        "Erro ao criar arquivo = {0}" },
    { "FILE_DELETION_ERROR",        "Erro ao excluir arquivo = {0}" },

    { "CS_INSTALL_SUCCESS",
      "Instalação do cliente EM CLI concluída com sucesso.\n" +
      "Execute \"emcli help setup\" na home do EM CLI (o diretório no qual você instalou o EM CLI) para obter mais instruções." },

    { "CS_INSTALL_SUCCESS_ADVANCED",
      "Instalação Avançada do EM CLI concluída com sucesso.\n" +
      "Execute \"emcli help sync\" na home do EM CLI (o diretório no qual você instalou o EM CLI) para obter mais instruções." },

    { "PRODUCT_BANNER",
      "Oracle Enterprise Manager {0} Release {1}.\n" +
      "Copyright (c) 2012, {2} Oracle Corporation. Todos os direitos reservados."}
  };

}
