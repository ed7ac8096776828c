/*
 * Brazilian Portuguese text for the command-generation messages, found by ResourceBundle.getBundle
 * through the pt_BR suffix of the class name. Its eleven keys are the same as in the zh_CN and
 * zh_TW bundles, so a lookup by key works whichever of these locales is chosen.
 */
package oracle.sysman.cat.cpa.model.makeitso.rsc;

import java.util.ListResourceBundle;

public class CommandGenerationMsg_pt_BR extends ListResourceBundle
{
  /**
   * Each row is the key, then the text; {0} in the XML and DOM error rows is a placeholder that is
   * filled when the message is formatted.
   */
  static final Object[][] contents = {
      {"PLANNER_INPUT_EMPTY","A entrada do Planejador não pode estar vazia."},
      {"MIGRATION_TYPE_EMPTY","O tipo de migração não pode ficar vazio"},
      {"DESTINATION_DATA_EMPTY","Os dados do destino não podem ficar vazios"}, 
      {"SOURCE_DATABASE_LIST_EMPTY","A lista de bancos de dados de origem não pode ficar vazia"}, 
      {"DESTINATION_TARGET_NAME_EMPTY","O nome do alvo do destino não pode ficar vazio"}, 
      {"DESTINATION_TARGET_TYPE_EMPTY","O tipo de alvo do destino não pode ficar vazio"}, 
      {"SOURCE_TARGET_NAME_EMPTY","O nome do alvo de origem não pode ficar vazio"},
      {"SOURCE_TARGET_TYPE_EMPTY","O tipo de alvo de origem não pode ficar vazio"},
      {"ERROR_OCCURRED_WHILE_CREATING_AN_XML","Ocorreu um erro ao criar um XML: {0}"},
      {"ERROR_OCCURRED_WHILE_CREATING_DOM","Ocorreu um erro ao criar o dom.: {0}"},
      {"TTS_COMMAND_INSTRUCTION","Para migrar usando o método de Exportação e Importação Transportáveis Completas, o comando de migração precisa ser executado diversas vezes. Primeiramente, execute o comando para fazer o backup de nível 0 do RMAN especificando \"prepare\" como valor das tags <phase> no xml de migração. Em seguida, execute o mesmo comando para fazer um backup de nível 1 incremental especificando \"incremental\" como valor das tags <phase> no xml de migração. O comando pode ser executado diversas vezes com incrementos como a fase para aproximar os dados de backup daqueles dos bancos de dados de origem. Por último, execute o comando especificando \"final\" como valor das tags <phase> para de fato migrar os bancos de dados de origem como Bancos de Dados Plugáveis."} 
  };

  /**
   * ListResourceBundle calls this on the first lookup to build its key map, so a null key or value
   * in the table fails at that point.
   */
  @Override
  protected Object[][] getContents()
  {
    return contents;
  }
}
