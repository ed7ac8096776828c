/*
 * Gives the Spanish text for the chart message keys of ChartMsgID and is the Spanish member of the
 * ChartMsg bundle family under ResourceBundle naming. It lists the same keys as ChartMsg, so a
 * Spanish-locale lookup through ResourceBundle.getBundle is answered here without falling back to
 * the English base bundle.
 */
package oracle.sysman.emSDK.chart;

import java.util.ListResourceBundle;

/**
 * Extends ListResourceBundle directly. Any parent bundle for fallback is attached by
 * ResourceBundle.getBundle, not inherited from ChartMsg.
 */
public class ChartMsg_es extends ListResourceBundle implements ChartMsgID
{
  /**
   * Returns the static table itself. ListResourceBundle loads its rows into a lookup map on the
   * first query.
   */
  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * Only keys must be unique, and values may repeat: TIME_HEADER_LABEL and HOUR both map to
   * "Hora". Rows with {0} keep the placeholder so a supplied argument still lands in the sentence.
   * For example, CHART_ALT_TEXT formatted with "CPU" becomes "Gráfico Titulado: CPU", and
   * NOT_GENERATED becomes "No se ha podido generar el gráfico CPU."
   */
  static final Object[][] contents = {
                                       { NO_DATA, "Actualmente no hay datos disponibles."},
                                       { SLICE_HEADER_LABEL, "Porción"},
                                       { VALUE_HEADER_LABEL, "Valor"},
                                       { TIME_HEADER_LABEL, "Hora"},
                                       { TEXT_DESCRIPTION, "Descripción Textual del Gráfico Titulado: {0}" },
                                       { WARNING, "Advertencia"},
                                       { CRITICAL, "Crítico"},
                                       { SECOND, "Segundo"},
                                       { MINUTE, "Minuto"},
                                       { HOUR, "Hora"},
                                       { DAY_OF_MONTH, "Día "},
                                       { MONTH, "Mes"},
                                       { YEAR, "Año"},
                                       { NO_CREDENTIALS_ERROR, "No se ha podido obtener la ubicación del agente para el destino {0}. Puede que no esté conectado actualmente."},
                                       { CHART_ALT_TEXT,"Gráfico Titulado: {0}" },
                                       { CHART_ALT_TEXT_NO_TITLE, "Gráfico" },
                                       { TEXT_DESCRIPTION_NO_TITLE, "Descripción Textual del Gráfico" },
                                       { TITLE,"Título" },
                                       { SUBTITLE,"Subtítulo" },
                                       { CHART_TYPE,"Tipo de Gráfico" },
                                       { ORIENTATION,"Orientación" },
                                       { VERTICAL, "Vertical" },
                                       { HORIZONTAL, "Horizontal" },
                                       { BAR_CHART, "Gráfico de Barras" },
                                       { PIE_CHART, "Gráfico de Tarta" },
                                       { TIME_SERIES_CHART, "Gráfico de Serie Temporal" },
                                       { TIME_SERIES_BAR_CHART, "Gráfico de Barras de Serie Temporal" },
                                       { UNHANDLED_EXCEPTION, "Excepción no tratada durante la generación del gráfico {0}." },
                                       { UNHANDLED_EXCEPTION_NO_TITLE, "Excepción no tratada durante la generación de gráficos." },
                                       { CHART_DATA, "Datos del Gráfico" },
                                       { CHART_PROPERTIES, "Propiedades del Gráfico" },
                                       { NOT_GENERATED, "No se ha podido generar el gráfico {0}." },
                                       { NOT_GENERATED_NO_TITLE, "No se ha podido generar el gráfico. Consulte el archivo log para obtener más información." },
                                       { CHECK_LOG, "Consulte el archivo log para obtener más información." },
                                     };
}
