/*
 * Brazilian Portuguese strings for the chart module: labels, time units, chart type names and
 * failure text. ResourceBundle.getBundle chooses this class for the pt_BR locale, before trying a
 * plain pt bundle and then the base bundle. getString looks keys up in the contents table that
 * getContents hands to ListResourceBundle.
 */
package oracle.sysman.emSDK.chart;

import java.util.ListResourceBundle;

/**
 * Loaded by name and instantiated reflectively, so the class must stay public and constructible
 * without arguments.
 */
public class ChartMsg_pt_BR extends ListResourceBundle
				 implements ChartMsgID
{
  /**
   * Returns the shared table, which ListResourceBundle reads only once, on the first lookup.
   */
  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * Rows are {key, text} pairs with non-null members. Accented text such as Gráfico is held as
   * Unicode in the source, so the file must be compiled with the encoding it was saved in, or the
   * letters come out garbled. With {0} set to Memória, NOT_GENERATED yields Não foi possível gerar
   * o Gráfico Memória. The trailing comma after the last row is allowed by Java.
   */
  static final Object[][] contents =
  {
    {
        "5001",
        "Não há dados disponíveis."
    },

    {
        "5002",
        "Fatia"
    },

    {
        "5003",
        "Valor"
    },

    {
        "5004",
        "Horário"
    },

    {
        "5005",
        "Descrição do Texto do Gráfico com o Título: {0}"
    },

    {
        "5006",
        "Advertência"
    },

    {
        "5007",
        "Crítico"
    },

    {
        "5008",
        "Segundo"
    },

    {
        "5009",
        "Minuto"
    },

    {
        "5010",
        "Hora"
    },

    {
        "5011",
        "Dia"
    },

    {
        "5012",
        "Mês"
    },

    {
        "5013",
        "Ano"
    },
    
    {
        "5014",
        "Não é possível obter a localização do Agente para o alvo {0}. Talvez você não tenha estabelecido log-in."
    },

    {
        "CHART_ALT_TEXT",
        "Gráfico com o Título: {0}"
    },
    
    {
        "CHART_ALT_TEXT_NOT_TITLE",
        "Gráfico"
    },
        
    {
        "TEXT_DESCRIPTION_NO_TITLE",
        "Texto de Descrição do Gráfico"
    },

    {
        "TITLE",
        "Título"
    },

    {
        "SUBTITLE",
        "Subtítulo"
    },

    {
        "CHART_TYPE",
        "Tipo de Gráfico"
    },

    {
        "ORIENTATION",
        "Orientação"
    },

    {
        "VERTICAL",
        "Vertical"
    },

    {
        "HORIZONTAL",
        "Horizontal"
    },

    {
        "BAR_CHART",
        "Gráfico de Barras"
    },

    {
        "PIE_CHART",
        "Gráfico de Pizza"
    },

    {
        "TIME_SERIES_CHART",
        "Gráfico de Séries de Tempo"
    },

    {
        "TIME_SERIES_BAR_CHART",
        "Gráfico de Barras de Série de Tempo"
    },

    {
        "UNHANDLED_EXCEPTION",
        "Exceção não tratada durante a geração do gráfico {0}."
    },
    
    {
        "UNHANDLED_EXCEPTION_NO_TITLE",
        "Exceção não tratada durante a geração do gráfico."
    },

    {
        "CHART_DATA",
        "Dados do Gráfico"
    },

    {
        "CHART_PROPERTIES",
        "Propriedades do Gráfico"
    },

    {
        "NOT_GENERATED",
        "Não foi possível gerar o Gráfico {0}."
    },
    
    {
        "NOT_GENERATED_NO_TITLE",
        "Não foi possível gerar o Gráfico. Verifique o arquivo de log para detalhes."
    },

    {
        "CHECK_LOG",
        "Verifique o arquivo de log para obter detalhes."
    },
    
  };
}
