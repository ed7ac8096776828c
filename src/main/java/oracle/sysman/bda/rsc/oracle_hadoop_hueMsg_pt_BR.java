/*
 * Supplies the Brazilian Portuguese display text for Hue monitoring labels, status messages and
 * event text through a ListResourceBundle. ResourceBundle.getBundle selects this class for the
 * pt_BR locale from the language and country suffix on its name. It builds lookups from
 * getContents on first access. Keys missing here are resolved by parent bundles, such as a plain
 * pt bundle if one is present, and otherwise they raise MissingResourceException.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

/**
 * Public, with an implicit no-argument constructor, so that getBundle can instantiate it
 * reflectively.
 */
public class oracle_hadoop_hueMsg_pt_BR extends ListResourceBundle {

    /**
     * Each row is a key and its Portuguese value, and all keys and values must be non-null. Mixed
     * tab and space indentation inside the array does not affect its contents. MessageFormat-style
     * entries take positional arguments; for example, oracle_hadoop_hue_response_status with Hue
     * gives Hue é inacessível na rede ou está inativo, ou ainda, não existe.
     */
    static final Object[][] contents  = {{"oracle_hadoop_hue",        "Hue"},
                                         {"metric_url",               "URL Base REST Fetchlet"},
                                         {"oracle_hadoop_hue_response","Resposta"},
                                         {"oracle_hadoop_hue_state",   "Estado do Serviço"},
                                         {"oracle_hadoop_hue_status",  "Status"} ,                                       
                                         {"cm_url",                  "Url do Cloudera Manager"},
                                         {"metric_metadata",          "Metadados do Recurso REST Fetchlet"},
                                         {"cm_cred_type",             "Tipo de Credencial do Cloudera Manager"},
                                         {"cmTargetName",             "Nome do Alvo do Cloudera Manager"},
                                         {"oracle_hadoop_hue_response_status","{0} é inacessível na rede ou está inativo, ou ainda, não existe."},
                                         {"oracle_hadoop_hue_response_status_clear","{0} está Ativo."},                                         
                                         {"service_role",             "Atribuição"},
                                         {"cloudera_event_id",        "ID do Evento"},
                                         {"cloudera_event_content",   "Conteúdo de Evento"},
                                         {"event_severity",           "Severidade"},
                                         {"event_url",                "Url"},
                                         {"cmClusterName",            "Nome do Cluster Hadloop"}, 
                                         {"cloudera_events",          "Eventos do Cloudera Manager"},
                                         {"hadoop_service",           "Serviço"},
                                         {"cmServiceName",            "Nome do Serviço"},                                         
									     {"cloudera_event_msg",       "Mensagem do Cloudera: {0}. Para obter detalhes, visite: {1}"},
                                         {"alerts_rate",              "Alertas"},
                                         {"cpu_system_rate",          "Total da CPU do sistema"},
										 {"cpu_user_rate",            "Tempo total do usuário da CPU"},
										 {"events_critical_rate",     "Eventos críticos"},
										 {"events_important_rate",    "Eventos importantes"},
										 {"events_informational_rate","Eventos Informativos"},
                                         {"threshold_metric_msg",     "{0} (por segundo) é {1}"}     
    };

    /**
     * Returns the static array without copying, for ListResourceBundle to load into its map once.
     */
    public Object[][] getContents( ) {
          return contents;
    }
}
