/*
 * Gives the Italian text for the chart message keys of ChartMsgID and is the Italian member of the
 * ChartMsg bundle family under ResourceBundle naming. It defines the same keys as ChartMsg, so an
 * Italian-locale lookup through ResourceBundle.getBundle finds every message here without using
 * the English base bundle.
 */
package oracle.sysman.emSDK.chart;

import java.util.ListResourceBundle;

/**
 * Extends ListResourceBundle directly. Any fallback to ChartMsg comes from the parent chain built
 * by ResourceBundle.getBundle.
 */
public class ChartMsg_it extends ListResourceBundle implements ChartMsgID
{
  /**
   * Returns the static table itself. ListResourceBundle reads it into a key map on the first
   * lookup.
   */
  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * TIME_HEADER_LABEL and HOUR both map to "Ora", which is allowed because only keys must be
   * distinct. NO_CREDENTIALS_ERROR doubles its apostrophe because it has a {0}, and under
   * java.text.MessageFormat '' becomes one apostrophe, as in "dell'agente". NOT_GENERATED
   * formatted with "CPU" gives "Impossibile generare il grafico CPU."
   */
  static final Object[][] contents = {
                                       { NO_DATA, "Nessun dato attualmente disponibile."},
                                       { SLICE_HEADER_LABEL, "Porzione"},
                                       { VALUE_HEADER_LABEL, "Valore"},
                                       { TIME_HEADER_LABEL, "Ora"},
                                       { TEXT_DESCRIPTION, "Descrizione testuale del grafico con titolo {0}" },
                                       { WARNING, "Avvertenza"},
                                       { CRITICAL, "Stato critico"},
                                       { SECOND, "Secondo"},
                                       { MINUTE, "Minuto"},
                                       { HOUR, "Ora"},
                                       { DAY_OF_MONTH, "Giorno"},
                                       { MONTH, "Mese"},
                                       { YEAR, "Anno"},
                                       { NO_CREDENTIALS_ERROR, "Impossibile ottenere la posizione dell''agente per la destinazione {0}. È possibile che non sia stato eseguito il login."},
                                       { CHART_ALT_TEXT,"Grafico con titolo {0}" },
                                       { CHART_ALT_TEXT_NO_TITLE, "Grafico" },
                                       { TEXT_DESCRIPTION_NO_TITLE, "Descrizione testuale del grafico" },
                                       { TITLE,"Titolo" },
                                       { SUBTITLE,"Sottotitolo" },
                                       { CHART_TYPE,"Tipo di grafico" },
                                       { ORIENTATION,"Orientamento" },
                                       { VERTICAL, "Verticale" },
                                       { HORIZONTAL, "Orizzontale" },
                                       { BAR_CHART, "Grafico a barre" },
                                       { PIE_CHART, "Grafico a torta" },
                                       { TIME_SERIES_CHART, "Grafico serie temporali" },
                                       { TIME_SERIES_BAR_CHART, "Grafico serie temporali a barre" },
                                       { UNHANDLED_EXCEPTION, "Eccezione non gestita durante la generazione del grafico {0}." },
                                       { UNHANDLED_EXCEPTION_NO_TITLE, "Eccezione non gestita durante la generazione del grafico." },
                                       { CHART_DATA, "Dati grafico" },
                                       { CHART_PROPERTIES, "Proprietà grafico" },
                                       { NOT_GENERATED, "Impossibile generare il grafico {0}." },
                                       { NOT_GENERATED_NO_TITLE, "Impossibile generare il grafico. Per i dettagli, consultare il file di log." },
                                       { CHECK_LOG, "Per i dettagli, consultare il file di log." },
                                     };
}
