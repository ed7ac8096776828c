/*
 * Gives the German text for the chart message keys of ChartMsgID and is the German member of the
 * ChartMsg bundle family under ResourceBundle naming. It defines the same keys as ChartMsg, so a
 * German-locale lookup through ResourceBundle.getBundle finds every message here and never needs
 * the base bundle's English.
 */
package oracle.sysman.emSDK.chart;

import java.util.ListResourceBundle;

/**
 * Extends ListResourceBundle directly rather than ChartMsg. The link to the base bundle for
 * fallback comes from ResourceBundle.getBundle, not from this class hierarchy.
 */
public class ChartMsg_de extends ListResourceBundle implements ChartMsgID
{
  /**
   * Hands back the shared static table. ListResourceBundle copies its rows into a lookup map on
   * the first query, so the array is not read again for each lookup.
   */
  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * A row should keep each {0} that its English row has, so the argument supplied for that key
   * still appears in the text. The position may move to suit German word order: NOT_GENERATED with
   * "CPU" gives "Das Diagramm CPU konnte nicht generiert werden." Entries with no placeholder
   * carry fixed text.
   */
  static final Object[][] contents = {
                                       { NO_DATA, "Aktuell sind keine Daten verfügbar."},
                                       { SLICE_HEADER_LABEL, "Segment"},
                                       { VALUE_HEADER_LABEL, "Wert"},
                                       { TIME_HEADER_LABEL, "Zeit"},
                                       { TEXT_DESCRIPTION, "Textbeschreibung von Diagramm mit Titel: {0}" },
                                       { WARNING, "Warnung"},
                                       { CRITICAL, "Kritisch"},
                                       { SECOND, "Sekunde"},
                                       { MINUTE, "Minute"},
                                       { HOUR, "Stunde"},
                                       { DAY_OF_MONTH, "Tag"},
                                       { MONTH, "Monat"},
                                       { YEAR, "Jahr"},
                                       { NO_CREDENTIALS_ERROR, "Speicherort des Agent für Ziel {0} kann nicht abgerufen werden. Möglicherweise sind Sie aktuell nicht angemeldet."},
                                       { CHART_ALT_TEXT,"Diagramm mit Titel: {0}" },
                                       { CHART_ALT_TEXT_NO_TITLE, "Diagramm" },
                                       { TEXT_DESCRIPTION_NO_TITLE, "Textbeschreibung von Diagramm" },
                                       { TITLE,"Titel" },
                                       { SUBTITLE,"Untertitel" },
                                       { CHART_TYPE,"Diagrammtyp" },
                                       { ORIENTATION,"Darstellung" },
                                       { VERTICAL, "Vertikal" },
                                       { HORIZONTAL, "Horizontal" },
                                       { BAR_CHART, "Balkendiagramm" },
                                       { PIE_CHART, "Tortendiagramm" },
                                       { TIME_SERIES_CHART, "Zeitreihendiagramm" },
                                       { TIME_SERIES_BAR_CHART, "Zeitreihen-Balkendiagramm" },
                                       { UNHANDLED_EXCEPTION, "Nicht definierte Exception bei der Generierung von Diagramm {0}." },
                                       { UNHANDLED_EXCEPTION_NO_TITLE, "Nicht definierte Exception bei der Generierung des Diagramms." },
                                       { CHART_DATA, "Diagrammdaten" },
                                       { CHART_PROPERTIES, "Diagrammeigenschaften" },
                                       { NOT_GENERATED, "Das Diagramm {0} konnte nicht generiert werden." },
                                       { NOT_GENERATED_NO_TITLE, "Das Diagramm konnte nicht generiert werden. Weitere Informationen finden Sie in der Logdatei." },
                                       { CHECK_LOG, "Einzelheiten finden Sie in der Logdatei." },
                                     };
}
