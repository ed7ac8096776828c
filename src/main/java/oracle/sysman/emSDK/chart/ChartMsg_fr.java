/*
 * Gives the French text for the chart message keys of ChartMsgID and is the French member of the
 * ChartMsg bundle family under ResourceBundle naming. It defines the same keys as ChartMsg, so a
 * French-locale lookup through ResourceBundle.getBundle finds each message here rather than in the
 * English base bundle.
 */
package oracle.sysman.emSDK.chart;

import java.util.ListResourceBundle;

/**
 * Extends ListResourceBundle directly. Fallback to the base bundle comes from the parent chain
 * that ResourceBundle.getBundle sets up.
 */
public class ChartMsg_fr extends ListResourceBundle implements ChartMsgID
{
  /**
   * Returns the shared static table, which ListResourceBundle copies into its lookup map when the
   * bundle is first queried.
   */
  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * NO_CREDENTIALS_ERROR also carries {0}, so its apostrophes are doubled. Under
   * java.text.MessageFormat, a single quote starts quoted text and '' yields one apostrophe, so
   * the target "db1" renders as "Impossible d'obtenir l'emplacement de l'agent pour la cible db1."
   * Similarly, TEXT_DESCRIPTION with "CPU" reads "Description du graphique CPU".
   */
  static final Object[][] contents = {
                                       { NO_DATA, "Aucune donnée n'est actuellement disponible."},
                                       { SLICE_HEADER_LABEL, "Tranche"},
                                       { VALUE_HEADER_LABEL, "Valeur"},
                                       { TIME_HEADER_LABEL, "Temps"},
                                       { TEXT_DESCRIPTION, "Description du graphique {0}" },
                                       { WARNING, "Avertissement"},
                                       { CRITICAL, "Critique"},
                                       { SECOND, "Seconde"},
                                       { MINUTE, "Minute"},
                                       { HOUR, "Heure"},
                                       { DAY_OF_MONTH, "Jour"},
                                       { MONTH, "Mois"},
                                       { YEAR, "Année"},
                                       { NO_CREDENTIALS_ERROR, "Impossible d''obtenir l''emplacement de l''agent pour la cible {0}. Vous n''êtes peut-être pas connecté."},
                                       { CHART_ALT_TEXT,"Graphique {0}" },
                                       { CHART_ALT_TEXT_NO_TITLE, "Graphique" },
                                       { TEXT_DESCRIPTION_NO_TITLE, "Description du graphique" },
                                       { TITLE,"Titre" },
                                       { SUBTITLE,"Sous-titre" },
                                       { CHART_TYPE,"Type de graphique" },
                                       { ORIENTATION,"Orientation" },
                                       { VERTICAL, "Verticale" },
                                       { HORIZONTAL, "Horizontale" },
                                       { BAR_CHART, "Graphique à barres" },
                                       { PIE_CHART, "Graphique à secteurs" },
                                       { TIME_SERIES_CHART, "Graphique chronologique" },
                                       { TIME_SERIES_BAR_CHART, "Graphique à barres chronologique" },
                                       { UNHANDLED_EXCEPTION, "Exception non gérée lors de la génération du graphique {0}." },
                                       { UNHANDLED_EXCEPTION_NO_TITLE, "Exception non gérée lors de la génération du graphique." },
                                       { CHART_DATA, "Données du graphique" },
                                       { CHART_PROPERTIES, "Propriétés du graphique" },
                                       { NOT_GENERATED, "Impossible de générer le graphique {0}." },
                                       { NOT_GENERATED_NO_TITLE, "Impossible de générer le graphique. Pour plus d'informations, consultez le fichier journal." },
                                       { CHECK_LOG, "Pour plus de détails, consultez le fichier journal." },
                                     };
}
