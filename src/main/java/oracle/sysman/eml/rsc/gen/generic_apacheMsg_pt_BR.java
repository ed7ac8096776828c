package oracle.sysman.eml.rsc.gen;

import java.util.ListResourceBundle;

/**
 * Stays public with the implicit no-argument constructor so ResourceBundle.getBundle can create it
 * by reflection.
 */
public class generic_apacheMsg_pt_BR extends ListResourceBundle {
    /**
     * Unlike the Japanese and Korean bundles, these templates keep their markers in index order.
     * For example, "O valor de {0} para {1} é {2}" with arguments (a, b, c) prints a, b, c in
     * turn. Response_Status_down_clear keeps the English CLEARED prefix before the translated down
     * text. The four retired-looking oracle_webcache keys all map to "obsoleto".
     */
    static final Object[][] contents = {
            {
                "EMAGENT_DEFAULT_MESSAGE", "O valor de {0} \u00E9 {1}"}
            , {
                "EMAGENT_DEFAULT_MESSAGE_WITH_KEY", "O valor de {0} para {1} \u00E9 {2}"}
            , {
                "EMAGENT_DEFAULT_NO_ROW_CLEAR_MESSAGE", "O alerta para {0} foi removido"}
            , {
                "EMAGENT_DEFAULT_NO_ROW_CLEAR_MESSAGE_WITH_KEY", "O alerta para {0} e {1} foi removido"}
            , {
                "apache_server_name", "Servidor HTTP Apache"}
            , {
                "Install_Home", "Home para Instala\u00E7\u00E3o do Apache"}
            , {
                "Conf_Path", "Caminho absoluto de httpd.conf"}
            , {
                "Bin_home", "Home para Arquivos Bin\u00E1rios do Apache"}
            , {
                "oracle_apache_logFileDir_iprop", "Diret\u00F3rio do Arquivo de Log (para EUM)"}
            , {
                "oracle_apache_logFileName_iprop", "Nome do Arquivo de Log (para EUM)"}
            , {
                "oracle_apache_pageidparams_iprop", "Par\u00E2metros de Identifica\u00E7\u00E3o de P\u00E1gina (para EUM)"}
            , {
                "oracle_apache_optionalProps_iprop", "Propriedades Adicionais Opcionais (para EUM)"}
            , {
                "apache_server_response", "Resposta"}
            , {
                "apache_server_status", "Status"}
            , {
                "chronos_collection", "Coleta Cronol\u00F3gica"}
            , {
                "chronos_run", "Detalhes do Desempenho do APM Mining"}
            , {
                "oracle_webcache_NO_LOG_LINES", "N\u00FAmero de Linhas de Log Processadas"}
            , {
                "oracle_webcache_NO_INVALID_LOG_LINES", "N\u00FAmero de Linhas de Log Inv\u00E1lidas"}
            , {
                "oracle_webcache_NO_BEACON_LINES", "N\u00FAmero de Linhas de Solicita\u00E7\u00F5es de Beacon"}
            , {
                "oracle_webcache_NO_COMPLETED_PAGES", "Sa\u00EDda - P\u00E1ginas Conclu\u00EDdas"}
            , {
                "oracle_webcache_NO_INCOMPLETED_PAGES", "Sa\u00EDda - P\u00E1ginas Incompletas"}
            , {
                "oracle_webcache_NO_REQUESTS_OUTPUT", "Sa\u00EDda - Total de Solicita\u00E7\u00F5es de P\u00E1gina"}
            , {
                "oracle_webcache_TOTAL_GIF_REQUESTS", "Solicita\u00E7\u00F5es Gif EUM - Total"}
            , {
                "oracle_webcache_TOTAL_GIFS_IGNORE", "Solicita\u00E7\u00F5es Gif EUM - Nenhuma Sa\u00EDda Esperada"}
            , {
                "oracle_webcache_TOTAL_GIFS_NOPAGE", "Solicita\u00E7\u00F5es Gif EUM - P\u00E1ginas no Cache do Browser"}
            , {
                "oracle_webcache_TOTAL_GIFS_UNACCOUNTED", "Solicita\u00E7\u00F5es Gif EUM - Outro/Incont\u00E1vel"}
            , {
                "oracle_webcache_START_RUN_TIME", "Hor\u00E1rio de In\u00EDcio da Execu\u00E7\u00E3o"}
            , {
                "oracle_webcache_START_LOG_TIME", "Hor\u00E1rio de In\u00EDcio do Log"}
            , {
                "oracle_webcache_END_LOG_TIME", "Hor\u00E1rio de T\u00E9rmino do Log"}
            , {
                "oracle_webcache_CPU_USAGE_TIME", "Tempo de Utiliza\u00E7\u00E3o da CPU"}
            , {
                "oracle_webcache_TOTAL_RUN_TIME", "Tempo Total de Execu\u00E7\u00E3o (seg)"}
            , {
                "oracle_webcache_AVG_CPU_UTILIZATION", "Utiliza\u00E7\u00E3o M\u00E9dia da CPU (%)"}
            , {
                "oracle_webcache_NO_OUTPUT_LINES", "obsoleto"}
            , {
                "oracle_webcache_NO_OUTPUT_PAGES", "obsoleto"}
            , {
                "oracle_webcache_TOTAL_NO_PAGES", "obsoleto"}
            , {
                "oracle_webcache_END_RUN_TIME", "obsoleto"}
            , {
                "Response_Status_down", "A inst\u00E2ncia do Servidor Apache est\u00E1 inativa"}
            , {
                "Response_Status_down_clear", "CLEARED - A inst\u00E2ncia do Servidor Apache est\u00E1 inativa"}
            , {
                "oracle_webcache_NO_REQUESTS_RECVD", "Sa\u00EDda - Total de Solicita\u00E7\u00F5es de P\u00E1gina"}
            , {
                "apache_server_desc", "Monitorando o Apache HTTP Server gen\u00E9rico no EM"}
    };

    /**
     * Returns the one static contents array that ListResourceBundle loads on first lookup. Null
     * keys or values would throw at that point, not when the class is loaded.
     */
    @Override
    public Object[][] getContents() {
        // Keys must match those of the other locale bundles exactly. A key spelled differently
        // here is simply never found, and lookups fall back to the parent bundle.
        return contents;
    }
}
