/*
 * Supplies Brazilian Portuguese text for baseline labels, metric categories, attribute values and
 * a chart title as a ListResourceBundle, so ResourceBundle.getBundle can return it for the pt_BR
 * locale. The whole table lives in the static s_contents array. getContents hands that array to
 * ListResourceBundle, which reads it on the first key lookup to build its key map. Several values
 * are java.text.MessageFormat patterns whose numbered arguments the caller must supply, and two
 * are date-format patterns rather than display text. Keys absent here are resolved through
 * whatever parent bundles getBundle links in.
 */
package oracle.sysman.emSDK.eml;

import java.util.ListResourceBundle;

/**
 * Mensagens no ResourceBundle para o pacote Baseline.
 */
public class BaselineMsg_pt_BR extends ListResourceBundle
{

    /**
     * ListResourceBundle calls this itself when the first key is requested; it returns the static
     * array, so every instance of this bundle reads the same pairs.
     */
    public Object[][] getContents()
    {
        // Nothing is copied here, so whatever s_contents holds when the bundle first loads is what
        // lookups return.
        return s_contents;
    }

    /**
     * Each inner row is a {key, value} pair whose String key must equal the one callers pass to
     * getString; ListResourceBundle throws NullPointerException if either element is null.
     * Placeholders use MessageFormat syntax: ATTRVAL_INTERVALROLLING with argument 7 formats as "7
     * dias", ATTRVAL_RETENTION with 8 gives "(de 8 dias de retenção de AWR)", and
     * ATTRVAL_INTERVALSTATIC takes two dates for {0} and {1}. PATTERN_HOUROFDAY "ha" and
     * PATTERN_DAYOFWEEK "EEE" are SimpleDateFormat patterns: hour 15 prints as 3 followed by the
     * locale's PM marker, and "EEE" gives a short weekday name.
     */
    public static final Object s_contents[][] =
    {
        {
            "CHART_METRICVALUEDISTRIBUTION",
            "{0} Valores de Percentil por Grupo de Hor\u00e1rios de Linha de Base"
        },
        {
            "CATEGORY_ALL",
            "Todas as M\u00e9tricas Eleg\u00edveis"
        },
        {
            "CATEGORY_REGISTERED",
            "Todas as M\u00e9tricas Registradas"
        },
        {
            "CATEGORY_PERFORMANCE",
            "M\u00e9tricas de Desempenho"
        },
        {
            "CATEGORY_WORKLOAD",
            "M\u00e9tricas de Tipo de Carga de Trabalho"
        },
        {
            "CATEGORY_DEMAND",
            "M\u00e9tricas de Volume de Carga de Trabalho"
        },
        {
            "CATEGORY_USAGE",
            "M\u00e9tricas de Uso"
        },
        {
            "CATEGORY_OTHER",
            "Outras M\u00e9tricas"
        },
        {
            "TIP_EXAMPLE_DATE",
            "(exemplo: {0,date,medium})"
        },
        {
            "ATTRVAL_STATIC",
            "Linha de base de m\u00e9trica est\u00e1tica"
        },
        {
            "ATTRVAL_ROLLING",
            "Movendo linha de base de janela"
        },
        {
            "ATTRVALFMT_NAMEMOVING",
            "{0,number,integer} \u00faltimos dias"
        },
        {
            "ATTRVAL_NONE",
            "Nenhum"
        },
        {
            "ATTRVAL_NOTAPPLICABLE",
            "N/D"
        },
        {
            "ATTRVAL_BYHOUR",
            "Hora do Dia"
        },
        {
            "ATTRVAL_BYDAY",
            "Dia da Semana"
        },
        {
            "ATTRVAL_BYHOURxDAY",
            "Hora do Dia da Semana"
        },
        {
            "ATTRVAL_BYWEEKDAYvEND",
            "Dia \u00datil/Final de Semana"
        },
        {
            "ATTRVAL_BYHOURxWEEKDAYvEND",
            "Hora de Dia \u00datil/do Final de Semana"
        },
        {
            "ATTRVAL_ALLHOURS",
            "Nenhum"
        },
        {
            "ATTRVAL_BYEACHHOUR",
            "Por Hora do Dia"
        },
        {
            "ATTRVAL_BYEACHHOURxDAY",
            "Por Hora do Dia da Semana, por Dia da Semana"
        },
        {
            "ATTRVAL_BYEACHHOURxWEEKDAY",
            "Por Hora, em Dias \u00dateis e Finais de Semana"
        },
        {
            "ATTRVAL_BYDAYNIGHT",
            "Por Dia e Noite"
        },
        {
            "ATTRVAL_BYDAYNIGHTxDAY",
            "Por Dia e Noite, por Dia da Semana"
        },
        {
            "ATTRVAL_BYDAYNIGHTxWEEKDAY",
            "Por Dia e Noite, em Dias \u00dateis e Finais de Semana"
        },
        {
            "ATTRVAL_ALLDAYS",
            "Nenhum"
        },
        {
            "ATTRVAL_BYEACHDAY",
            "Por Dia da Semana"
        },
        {
            "ATTRVAL_BYWEEKDAYWEEKEND",
            "Por Dias da Semana e Final de Semana"
        },
        {
            "ATTRVAL_ACTIVE",
            "Ativo"
        },
        {
            "ATTRVAL_INACTIVE",
            "Inativo"
        },
        {
            "ATTRVAL_INTERVALSTATIC",
            "De {0,date,medium} at\u00e9 {1,date,medium}"
        },
        {
            "ATTRVAL_INTERVALROLLING",
            "{0,number,integer} dias"
        },
        {
            "ATTRVAL_ACCUMULATION",
            "{0,number,integer} dias"
        },
        {
            "ATTRVAL_RETENTION",
            "(de {0,number,integer} dias de reten\u00e7\u00e3o de AWR)"
        },
        // Thresholds...
        {
            "ATTRVAL_HIGH",
            "Alto"
        },
        {
            "ATTRVAL_VERYHIGH",
            "Muito Alta"
        },
        {
            "ATTRVAL_SEVERE",
            "Grave"
        },
        {
            "ATTRVAL_EXTREME",
            "Extremo"
        },
        // Notificação...
        {
            "ATTRVAL_ALLOW",
            "Preservar"
        },
        {
            "ATTRVAL_SUPPRESS",
            "Suprimir"
        },
        // Limiar...
        {
            "ATTRVAL_SIGLVL",
            "N\u00edvel de Significado"
        },
        {
            "ATTRVAL_PCTMAX",
            "Porcentagem do M\u00e1ximo"
        },
        // Estado de Registro
        {
            "ATTRVAL_REGISTERED",
            "Registrado"
        },
        {
            "ATTRVAL_UNREGISTERED",
            "N\u00e3o Registrado"
        },
        {
            "PATTERN_HOUROFDAY",
            "ha"
        },
        {
            "PATTERN_DAYOFWEEK",
            "EEE"
        },
        {
            "LABEL_TIME_ALL",
            "Per\u00edodo Inteiro"
        },
        {
            "LABEL_TIME_HOUR",
            "Hora do Dia"
        },
        {
            "LABEL_TIME_DAY",
            "Dia da Semana"
        },
        {
            "LABEL_TIME_DAYxHOUR",
            "Hora do Dia da Semana"
        },
    };

}
