/*
 * Maps message keys to Brazilian Portuguese display strings for the bus monitoring pages: home and
 * service summaries, service, operation and flow-component tables, search filters, heatmap
 * options, results of aggregate-service and SOAP-test creation, and a licensing notice.
 * ResourceBundle.getBundle picks this class for the pt_BR locale. A getString call with a key is
 * then answered from the table that getContents hands over. That table is the only state: a static
 * array shared by every instance, which nothing in this class writes after initialization. Several
 * values carry numbered placeholders such as {0} and {1}, in the pattern syntax that
 * java.text.MessageFormat fills from an argument array.
 */
package oracle.sysman.emai.rsc.gc.osb;

import java.util.ListResourceBundle;

/**
 * Brazilian Portuguese message bundle for the OSB pages. ResourceBundle finds it by the "_pt_BR"
 * suffix on the base name OSBMsg, so the class name and package must stay as they are. Keys
 * missing here fall back to the parent bundle in the lookup chain, such as OSBMsg_pt and then
 * OSBMsg.
 */
public class OSBMsg_pt_BR extends ListResourceBundle
{
  static final Object[][] contents =
  { 
    {  "HOME_TAB", "Home"},                                      
    {  "SUMMARY", "Resumo"},                                    
    {  "MESH_RESTIME_THROUGHPUT", "Throughput"},               
    {  "SERVICE_TABLE", "Servi\u00e7os"},                    
    {  "OSB_SERVICE_TABLE", "Servi\u00e7os"},
    {  "EM_SYSTEM_DETAILS", "Sistema do Enterprise Manager"},   
    {  "AVAILABILITY_LABEL", "Disponibilidade (%)"},        
    {  "VERSION", "Vers\u00e3o"},                              
    {  "LAST_COLL_TIME_LABEL", "Hor\u00e1rio da \u00daltima Coleta"},   
    {  "ORACLE_WEB_DOMAIN_LABEL", "Dom\u00ednio do WebLogic"},   
    {  "PROXY_SVC_STATUS_LABEL", "Servi\u00e7os de Proxy"},     
    {  "BUSINESS_SVC_STATUS_LABEL", "Servi\u00e7os de Neg\u00f3cios"},
    {  "HOME_SERVICE_TABLE", "10 Servi\u00e7os de Proxy Principais"},   
    {  "GENERAL", "Geral"},                                    
    {  "SERVICE_DETAILS", "Detalhes do Servi\u00e7o"},                
    {  "PROJECT_LABEL", "Projeto"},                         
    {  "SERVICE_TYPE", "Tipo de Servi\u00e7o"},                     
    {  "CREATED_USER", "Usu\u00e1rio Criado"},                       
    {  "EM_SERVICE", "Servi\u00e7o do Enterprise Manager"},        
    {  "REFERENCES", "Refer\u00eancias"},                           
    {  "OPERATIONS", "Opera\u00e7\u00f5es"}, 
    {  "FLOW_COMPONENTS", "Componentes de Fluxo" },
    {  "SERVICE_NAME", "Nome do Servi\u00e7o" },                 
    {  "TYPE", "Tipo" },                                         
    {  "PRJ", "Projeto" }, 
    {  "STATUS", "Status" },                                          
    {  "MSGS", "Mensagens (por minuto)" },                              
    {  "AVG_RESPONSE_TIME", "Tempo M\u00e9dio de Resposta(ms)" },             
    {  "WEB_SECURITY_VIOLATION", "Viola\u00e7\u00e3o de Web Servi\u00e7o (por minuto)" },                  
    {  "ERRORS", "Erros (por minuto)" },  
    {  "SERVICES", "Servi\u00e7os" },    
    {  "SEARCH", "Pesquisar" },                                           
    {  "OSB_EMPTY_TABLE_MSG", "N\u00e3o foi poss\u00edvel encontrar os dados do Service Bus" },              
    {  "SOA_EMPTY_TABLE_MSG", "N\u00e3o foi poss\u00edvel encontrar os dados de Heatmap do Composto" },      
    {  "OSB_REFERENCE_NAME", "Nome" },
    {  "RESOURCE_TYPE", "Tipo de Recurso" },                  
    {  "RESOURCE_NAME", "Nome" },                         
    {  "PROTOCOL", "Protocolo" },                  
    {  "LOAD_BALANCING_ALGORITHM", "Algoritmo de Balanceamento de Carga" },
    {  "WEIGHT", "Peso" },
    {  "END_POINT_URI", "URI do Ponto Final" },
    {  "PATH", "Caminho" },
    {  "WSO", "Opera\u00e7\u00f5es" },
    {  "WSO_COLUMN1", "Nome" },
    {  "WSO_COLUMN2", "Tempo M\u00e9dio de Resposta(ms)" },
    {  "WSO_COLUMN3", "Mensagens (por minuto)" },
    {  "WSO_COLUMN4", "Erros (por minuto)" },
    {  "FC_COLUMN1", "Nome" },
    {  "FC_COLUMN2", "Tempo M\u00e9dio de Resposta(ms)" },
    {  "FC_COLUMN3", "Mensagens (por minuto)" },
    {  "FC_COLUMN4", "Erros (por minuto)" },
    {  "URI_COLUMN1", "Nome" },
    {  "URI_COLUMN2", "Tempo M\u00e9dio de Resposta(ms)" },
    {  "URI_COLUMN3", "Mensagens (por minuto)" },
    {  "URI_COLUMN4", "Erros (por minuto)" },                                   
    {  "SERVICE_HOME", "Home de Servi\u00e7o" },                     
    {  "TOP_10_PROXY_SVCS", "10 Servi\u00e7os de Proxy Principais"},        
    {  "OSB_PROJECT_NAME", "Nome do Projeto"},                   
    {  "OSB_SERVICE_NAME", "Nome do Servi\u00e7o"},                   
    {  "TGT_NAME", "Nome do Alvo"},                             
    {  "DEFAULT_SELECT", "Selecionar"},                         
    {  "ROW_COUNT","Contagem de Linhas"},                               
    {  "SELECT_ALL", "Tudo"},                                  
    {  "SELECT_PROXY_SVC", "Servi\u00e7os de Proxy"},               
    {  "SELECT_BUSINESS_SVC", "Servi\u00e7os de Neg\u00f3cios"},           
    {  "PIPELINE_SVC","Pipelines"},                            
    {  "SPLIT_JOIN_SVC", "Split-Joins"},                         
    {  "THROUGHPUT_CHECK", "Mensagens (por minuto) > "},         
    {  "ERROR_RATE_CHECK", "Erros (por minuto) > "},             
    {  "THROUGHPUT_CHECK1", "Mensagens (por minuto) < "},        
    {  "ERROR_RATE_CHECK1", "Erros (por minuto) < "},            
    {  "GRAPHICAL_VIEW", "View Gr\u00e1fica"},                         
    {  "CREATED_TIME", "Hor\u00e1rio de Cria\u00e7\u00e3o"},                       
    {  "LAST_MODIFIED_USER", "Usu\u00e1rio Modificado por \u00daltimo"},
    {  "LAST_MODIFIED_TIME", "Hor\u00e1rio da \u00daltima Modifica\u00e7\u00e3o"}, 
    {  "SERVICE_STATUS", "Status do Servi\u00e7o"},             
    {  "OSB_CONSOLE_LINK", "Console do Service Bus"},           
    {  "NEW_BROWSER_IMG_DESC", "Abrir uma nova janela do browser"},  
    {  "CRITICAL_METRICS", "M\u00e9tricas Cr\u00edticas"},                 
    {  "ACTIONS", "A\u00e7\u00f5es"},                                
    {  "BINDINGS_SOAP_TEST", "Adicionar Teste de Beacon WS"},    
    {  "PUBLISH_TO_UDDI", "Publicar em UDDI"},                   
    {  "WEB_SERVICES_TEST", "Teste de Web Services"},            
    {  "REFERENCES_SHOW_WSDL", "Mostrar WSDL"},                  
    {  "CREATE_AGG_SERVICE", "Criar Servi\u00e7o Agregado"},          
    {  "METRIC_AGG_PERIOD", "Per\u00edodo Agregado da M\u00e9trica"}, 
    {  "LAST_COLLECTED", "\u00daltimos Coletados"},                     
    {  "ONE_DAY", "1 Dia"},                                     
    {  "OSB_SERVICE_CONSOLE", "Console do Service Bus"},
    {  "DATA_SINCE", "Dados Desde: \u00daltimos Coletados"},                   
    {  "UNAVAILABLE", "N\u00e3o dispon\u00edvel"},                        
    {  "WSDL_URL", "Url WSDL"},                                 
    {  "END_POINT_URL", "Url do Ponto Final" },                      
    {  "CREATE_SVC_FAILED_MSG","Falha na cria\u00e7\u00e3o do servi\u00e7o" },                  
    {  "CREATE_SVC_FAILED_COZ_SERVICE_NAME_EXIST","J\u00e1 existe um servi\u00e7o com o nome fornecido, informe outro nome para o servi\u00e7o" },      
    {  "CREATE_AGGSVC_FAILED_COZ_SOME_UNKNOWN_ERROR","Ocorreu um erro desconhecido ao criar o servi\u00e7o agregado, consulte os logs para obter mais detalhes" },      
    {  "CREATE_AGGSVC_FAILED_COZ_SERVICE_NAME_EXIST","J\u00e1 existe um servi\u00e7o com o nome fornecido, informe outro nome para o servi\u00e7o agregado" },      
    {  "CREATE_SERVICE_SUCCESS_MSG_DETAILS" , "O servi\u00e7o \"{0}\" foi criado com sucesso" },                 
    {  "SVC_EXISTS_MSG_DETAILS" , "O servi\u00e7o \"{0}\" j\u00e1 foi criado para este alvo do Service Bus" },                         
    {  "AGG_SVC_EXISTS_MSG_DETAILS" , "O servi\u00e7o \"{0}\" j\u00e1 foi criado para este alvo do Service Bus" },      
    {  "AGG_SVC_EXISTS_MSG" , "O servi\u00e7o j\u00e1 existe" },                         
    {  "INFRA_SVC_DOES_NOT_EXISTS_MSG_DETAILS" , "Falha na opera\u00e7\u00e3o de cria\u00e7\u00e3o do servi\u00e7o em decorr\u00eancia de Sistema e Servi\u00e7o de Infraestrutura n\u00e3o encontrados. Crie o servi\u00e7o de EM o alvo de OSB e tente novamente." },                  
    {  "SOAP_TEST_CREATION_CANCELLED_MSG_DETAILS" , "Falha na valida\u00e7\u00e3o do teste de Adi\u00e7\u00e3o do Beacon WS. N\u00e3o h\u00e1 Servi\u00e7o Agregado dispon\u00edvel associado ao Servi\u00e7o de Proxy do Service Bus. Crie um Servi\u00e7o Agregado e tente novamente." },             
    {  "SOAP_TEST_CREATION_CANCELLED_MSG" , "Falha na cria\u00e7\u00e3o do Teste de Beacon WS. Verifique os logs para obter mais detalhes" },                  
    {  "CLIENT_SERVICE" ,  "Servi\u00e7o do Cliente" },      
    {  "UP", "Ativo"},                        
    {  "DOWN", "Inativo"},  
    {  "CREATE_AGG_SERVICE_SUCCESS_MSG_DETAILS", "O servi\u00e7o agregado \"{0}\" foi criado com sucesso"},             
    {  "CREATE_AGG_SERVICE_SUCCESS_MSG", "Servi\u00e7o Criado com sucesso"},        
    {  "PROXY_SVC_LABEL", "Servi\u00e7o de Proxy"},             
    {  "BUSINESS_SVC_LABEL", "Servi\u00e7o de Neg\u00f3cios"},           
    {  "PIPELINE_SVC_LABEL", "Pipeline"},                         
    {  "SPLITJOIN_SVC_LABEL", "Split-Join"},
    {  "HOME_BREADCRUMB1", "Home do Service Bus ({0})"},        
    {  "SERVICE_HOME_BREADCRUMB1", "Home do Service ({0})"},         
    {  "HOME_BREADCRUMB", "Home do Service Bus"},                
    {  "SERVICE_HOME_BREADCRUMB", "Home de Servi\u00e7o"}, 
    { "NAME", "Nome" },
    { "SHOW_ALL", "Mostrar Tudo" },   
    { "SOAP_TEST_ADD_MSG_NEW", "O servi\u00e7o de disponibilidade \"{0}\" foi criado e o teste de SOAP \"{1}\" foi adicionado a ele com sucesso"},
    { "SOAP_TEST_ADD_MSG_EXISTING", "O teste de SOAP \"{0}\" foi adicionado ao servi\u00e7o de disponibilidade com sucesso"},
    { "SOAP_TEST_DUPLICATION_MSG", "O teste \"{0}\" de SOAP j\u00e1 foi adicionado ao servi\u00e7o de disponibilidade. Tente criar um teste com um nome diferente"},
    { "PERFORMANCE", "Desempenho"},  
    { "SERVPERF", "Resumo do Desempenho"},    
    { "TOP_FIVE_PROXY_SERVICES", "5 Servi\u00e7os de Proxy Principais"},        
    { "TOP_FIVE_BUSINESS_SERVICES", "5 Servi\u00e7os de Neg\u00f3cios Principais"},         
    { "OSB_LOGS_MENU" , "Exibir Mensagens de Log" },                 
    { "ADMINSTER", "Administrar (Console do Service Bus)"},                                                                                     
    { "OSB", "Service Bus"},                                          
    { "CONFIRMATION", "Confirma\u00e7\u00e3o"},                        
    { "WARNING", "Advert\u00eancia"},                                            
    { "ERROR","Erro" },                                             
    { "NA","n/d" },
    { "FMW_CONSOLE_LINK", "Fusion Middleware Control"},
    { "COLL_SETTING_WARN_MSG", "Os dados da p\u00e1gina n\u00e3o foram encontrados porque as m\u00e9tricas exigidas n\u00e3o foram coletadas. Ative a coleta de m\u00e9tricas navegando at\u00e9 a p\u00e1gina 'Configura\u00e7\u00f5es de M\u00e9tricas e Coleta' nas op\u00e7\u00f5es de menu." },
    { "SEA_VALIDATION_ERR" , "Erro na Valida\u00e7\u00e3o dos Par\u00e2metros de Pesquisa" }, 
    { "MPM_VALIDATION_ERR1" , "O valor 'Mensagens (por Minuto)' deve ser maior que 0."  }, 
    { "MPM_VALIDATION_ERR2" , "O valor 'Mensagens (por Minuto) >' n\u00e3o pode ser maior que 'Mensagens (por Minuto) <'"}, 
    { "EPM_VALIDATION_ERR1" , "O valor 'Erros (por Minuto)' deve ser maior que 0." }, 
    { "EPM_VALIDATION_ERR2" , "O valor 'Erros (por Minuto) >' n\u00e3o pode ser maior que 'Erros (por Minuto) <'" }, 
    { "RC_VALIDATION_ERR1" , "O valor 'Contagem de Linhas' deve ser maior que 0." }, 
    { "METRIC_SIZE" , "M\u00e9trica (Tamanho)" },                 
    { "METRIC_COLOR" , "M\u00e9trica (Cor)" },             
    { "HEAT_DESC" , "O gr\u00e1fico \u00e9 a representa\u00e7\u00e3o de heatmap dos servi\u00e7os do Service Bus. O tamanho e a cor da caixa retangular representa o valor relativo da m\u00e9trica selecionada na se\u00e7\u00e3o Op\u00e7\u00f5es. Clicando dentro da \u00e1rea de servi\u00e7os do gr\u00e1fico, os detalhes de runtime espec\u00edficos do servi\u00e7o selecionado ficar\u00e3o dispon\u00edveis."},            
    { "COMPOSITE_HEAT_DESC" , "O gr\u00e1fico \u00e9 a representa\u00e7\u00e3o de heatmap dos Compostos. O tamanho e a cor da caixa retangular representam o valor relativo da m\u00e9trica selecionada na se\u00e7\u00e3o Op\u00e7\u00f5es. Clicando dentro da \u00e1rea de servi\u00e7o do gr\u00e1fico, os detalhes de runtime espec\u00edficos do servi\u00e7o selecionado ficar\u00e3o dispon\u00edveis." },    
    { "GROUP_BY" , "Agrupar por" },              
    { "FAILURE_RATE" , "Taxa de Falhas (%)" },              
    { "HEAT_MAP" , "Heatmap" },                    
    { "SERVICE_COUNT" , "Contagem de Servi\u00e7os" },        
    { "COMPOSITE_COUNT" , "Contagem de Compostos" },       
    { "TIME_PERIOD" , "Per\u00edodo" },                  
    { "LAST_ONE_DAY" , "\u00daltimo Dia" },                  
    { "LAST_ONE_MONTH" , "\u00daltimos 31 Dias" },              
    { "VALIDATE_MSG" , "Somente n\u00fameros maiores que 1 s\u00e3o suportados. {1} n\u00e3o \u00e9 uma entrada v\u00e1lida." },
    { "REFRESH" , "Atualizar" },         
    { "NONE" , "NENHUM" },           
    { "COLOR" , "Cor" },               
    { "GRAYSCALE" , "Escala de Cinza" },      
    { "EMPTY_TEXT" , "" },            
    { "NONE_TEXT" , "nenhum" },            
    { "OPTIONS" , "Op\u00e7\u00f5es" },             
    { "TIME_SERIES" , "S\u00e9ries de Tempo" },                
    { "SERVER_DISTRIBUTION" , "Distribui\u00e7\u00e3o do Servidor" },        
    {"LICENSE_DESC",
    "<html><br>A p\u00e1gina solicitada faz parte do SOA Management Pack EE.<br>Voc\u00ea ainda n\u00e3o foi licenciado para usar o SOA Management Pack EE. Se quiser usar esta funcionalidade, consulte seu superadministrador sobre como obter a licen\u00e7a.\r\n<br> " +
      "<br>SOA Management Pack EE <dl>Oferece abrangentes recursos de gerenciamento para um ambiente do SOA. O Enterprise Manager facilita para o administrador de TI gerenciar os ambientes de runtime do SOA ao descobrir os processos do Oracle SOA Suite (11g & 12c), do Oracle BPEL e inst\u00e2ncias do Oracle Service Bus. <br> <br> <dt>O SOA Management Pack EE inclui:</dt>" +
      "<dt><li>Console de Gerenciamento Centralizado</li></dt>" +
      "<dt><li>Modelagem de Descoberta e Servi\u00e7o</li></dt>" +
      "<dd> - Oracle SOA Suite 11g Infrastructure (11g & 12c)</dd><br>" +
      "<dd> - Oracle SOA Suite Composite</dd><br>" +
      "<dd> - Oracle BPEL Process Manager</dd><br>" +
      "<dd> - Processos do Oracle BPEL</dd><br>" +
      "<dd> - Links de Parceiro do Oracle BPEL</dd><br>" +
      "<dd> - Oracle Service Bus</dd><br>" + 
      "<dd> - Oracle Service Bus Business Services</dd><br>" +
      "<dd> - Oracle Service Bus Proxy Services</dd></li>" +
      "<dt><li>Monitoramento de Web Services</dd></li>" +
      "<dd> - Testes SOAP</dd><br>" +
      "<dd> - Monitoramento Baseado na Solicita\u00e7\u00e3o</dd><br>" +
      "<dd> - Monitoramento de URI de Ponto Final</dd><br>" +
      "<dd> - Fluxo do Servi\u00e7o Proxy</dd>" +
      "<dt><li>Gerenciamento de Infraestrutura</dd></li>" +
      "<dd> - Servidor de Aplicativos</dd><br>" +
      "<dd> - Armazenamento de Reabilita\u00e7\u00e3o</dd>" +
      "<dt><li>Alinhamento de Neg\u00f3cios de TI</dd></li>" +
      "<dd> - Integra\u00e7\u00e3o BAM-EM</dd></li>" +
      "<dt><li>Gerenciamento de N\u00edvel de Servi\u00e7o para Processos de Neg\u00f3cios BPEL e Links Parceiros</dd></li>" +
      "<dt><li>Diagn\u00f3sticos de SOA</dd></li>" +
      "<dt><li>Gerenciamento de Falhas</dd></li>" +
      "<dd> - Pesquisa de Falhas</dd><br>" +
      "<dd> - Recupera\u00e7\u00e3o de Falhas</dd><br>" +
      "<dt><li>Integra\u00e7\u00e3o do Hospital de Erros</li></dd>" +
      "<dt><li>Rastreamentos de Inst\u00e2ncias dos SOA</li></dt>" +
      "<dd><li>Monitoramento do Armazenamento de Reabilita\u00e7\u00e3o</li></dd>" +
      "<dt><li>An\u00e1lise do Hist\u00f3rico e Relat\u00f3rios</dd></li>" +
      "<dt><li>Monitoramento do Desempenho</dd></li>" +
      "<dt><li>Limites e M\u00e9tricas</dd></li>" +
      "<dt><li>Clonagem e Provisionamento</dd></li>" +
      "<dt><li>Notifica\u00e7\u00f5es de Evento/Alerta</dd></li>" +
      "</dl></html>\r\n" 
    },
    {"SELECT_SERVER","Selecionar Servidor OSB"},
    {"NAV_INSTR", "Esta opera\u00e7\u00e3o navega at\u00e9 o Servi\u00e7o do OSB no contexto da inst\u00e2ncia do Servidor do OSB. Para continuar, selecione uma inst\u00e2ncia do servidor do OSB e pressione \'OK\'."}
    // Add more "key", "value" messages here. "key" has to be unique.
  };

  /**
   * Returns the shared static array itself, not a copy. ListResourceBundle reads it once when the
   * bundle is first used, so changing its rows at runtime does not reach lookups that have already
   * been made.
   */
  @Override
  public Object[][] getContents()
  {
    // ResourceBundle answers a lookup through handleGetObject, which searches only the rows
    // returned here. When a key is absent it yields null, and ResourceBundle.getObject then asks
    // the parent bundle. It throws MissingResourceException only when no bundle in the chain has
    // the key.
    return contents;
  }
}
