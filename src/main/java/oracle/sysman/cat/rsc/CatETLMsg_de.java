/*
 * Provides German display texts for the data loader jobs and their steps, keyed by short step
 * identifiers rather than message codes. ResourceBundle.getBundle selects it by the _de suffix,
 * and requests for de_DE or de_AT fall back here as well. Lookups go through the inherited
 * getString. On first use it reads getContents once and answers later calls from a map, and keys
 * missing here are passed on to the parent bundle.
 */
package oracle.sysman.cat.rsc;

import java.util.ListResourceBundle;

public class CatETLMsg_de extends ListResourceBundle {

    /**
     * Holds thirty-four pairs, whose keys are the same identifiers the Spanish and French bundles
     * use. None of the values contains a {n} placeholder, so getString returns each text as
     * written. Both delete-warning values are two string literals joined with +, which the
     * compiler folds into one constant. The space at the end of each first literal is the only
     * thing separating the two sentences.
     */
    static final Object[][]    contents = new Object[][]
{
  {
    "cbaETL"                     , "Data Loader f\u00FCr Ausgleichsbuchung"
  }
, 
  {
    "cpaETL"                     , "Data Loader f\u00FCr Konsolidierungsplaner"
  }
,
  {
    "init"                       , "Data Loader initialisieren"
  }
,  
  {
    "populateLOVs"               , "Elemente der Werteliste laden"
  }
, 
  {
    "syncTargetAttrLib"          , "Library-Attribute synchronisieren"
  }
,
  {
    "loadTimeDim"                , "Zeitdimension laden"
  }
, 
  {
    "loadEMUsers"                , "EM-Benutzer und Benutzerkostenstellen laden"
  }
,
  {
    "loadTargetDim"              , "Zieldimension laden"
  }
,
  {
    "loadChargeItems"            , "Kostenelemente laden"
  }
, 
  {
    "updChargeAssocs"            , "Kostenverkn\u00FCpfungen aktualisieren"
  }
,
  {
    "updConsumerAssocs"          , "Consumer-Verkn\u00FCpfungen aktualisieren"
  }
,
  {
    "syncDeactivatedTgts"        , "Deaktivierte Ziele synchronisieren"
  }
,
  {
    "initDataRollup"             , "Zieldatenerfassung initialisieren"
  }
,
  {
    "hourlyDataRollup"           , "Stundenfakt laden"
  }
,
  {
    "dailyDataRollup"            , "Tagesfakt laden"
  }
,
  {
    "initUsageDataRollup"        , "Erfassung von Zielverwendungsdaten initialisieren"
  }
,
  {
    "hourlyUsageDataRollup"      , "Verwendungsdaten in Stundenfakt laden"
  }
,
  {
    "dailyUsageDataRollup"       , "Verwendungsdaten in Tagesfakt laden"
  }
,
  {
    "updChargePeriodStatus"      , "Status der Kostenperiode(n) aktualisieren"
  }
,
  {
    "process"                    , "Daten laden"
  }
,
  {
    "hadWork"                    , "Neue Daten verf\u00FCgbar"
  }
,
  {
    "doETL"                      , "Faktelemente laden"
  }
,
  {
    "doAwrETL"                   , "AWR-Faktelemente laden"
  }
,
  {
    "doDataRollup"               , "Metrikfaktelemente laden"
  }
,
  {
    "doDataPurge"                , "Faktdaten l\u00F6schen"
  }       
,
  {
    "evalDatabaseRules"          , "Datenbankregeln auswerten"
  } 
,
  {
    "evalOneDatabaseRules"       , "Regeln f\u00FCr Datenbank auswerten"
  }
,
  {
    "updPrjCollStatus"           , "Erfassungsstatus des bzw. der Projekte aktualisieren"
  }
,
  {
    "doDataAnalysis"             , "Szenarioanalysejobs weiterleiten"
  } 
,
  {
    "diagSummary"                , "Diagnosezusammenfassung"
  } 
,
  {
    "cbaETLDeleteWarning"        , "Dieser Job sollte t\u00E4glich ausgef\u00FChrt werden, um die Daten der Ausgleichsbuchungsanwendung zu erfassen. " + 
                                   "Oracle empfiehlt, den Job nicht zu l\u00F6schen, um weitere Probleme in der Ausgleichsbuchungsanwendung zu vermeiden."
  } 
, 
  {
    "cpaETLDeleteWarning"        , "Dieser Job wurde weitergeleitet, um die Daten der Konsolidierungsplaneranwendung zu erfassen. " +
                                   "Oracle empfiehlt, den Job nicht zu l\u00F6schen, um weitere Probleme in der Konsolidierungsplaneranwendung zu vermeiden."
  } 
,
  {
    "processCompleted"           , "Data Loader beenden"
  } 
,
  {
    "processFailed"              , "Data Loader-Fehler bearbeiten"
  } 
};

    /**
     * Returns the contents of this <code>ResourceBundle</code>.
     *
     * <p>This method should only be used to get the contents of this
     * <code>ResourceBundle</code> for use by tools using the
     * <code>ResourceBundle</code>. Most applications using the
     * <code>ResourceBundle</code> will only need string resources
     * and should use the methods <code>getString</code> and
     * <code>getStringArray</code>.
     *
     * @return the contents of this <code>ResourceBundle</code>.
     */
    public Object[][] getContents()
    {
        // Returns the static table itself. A null key or value in it makes ListResourceBundle
        // throw NullPointerException on the first lookup. If a key appears twice, the later row's
        // value wins, because the pairs are put into a HashMap in order.
        return contents;
    }

}
