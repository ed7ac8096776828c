/*
 * Supplies the Italian text for the data loader's messages as a ListResourceBundle.
 * ResourceBundle.getBundle picks this class when the requested locale is Italian. On the first
 * lookup it calls getContents and builds its key map from the returned pairs. Each later getString
 * call reads from that map, and a key absent here is sought in parent bundles of the same base
 * name.
 */
package oracle.sysman.cat.rsc;

import java.util.ListResourceBundle;

public class CatETLMsg_it extends ListResourceBundle {

   /**
    * Each row is a {key, value} pair. Keys must be non-null Strings and values non-null, or
    * building the lookup map throws NullPointerException. If a key were repeated, the later row's
    * value would replace the earlier one. No value holds a {n} placeholder, so each is used as
    * plain text. The two delete-warning rows are full sentences; the others are short labels.
    */
   static final Object[][] contents = {
      {"cbaETL", "Data Loader riaddebito"},
      {"cpaETL", "Data Loader Consolidation Planner"},
      {"init", "Inizializza Data Loader"},
      {"populateLOVs", "Carica elementi LOV"},
      {"syncTargetAttrLib", "Sincronizza attributi libreria"},
      {"loadTimeDim", "Carica dimensione tempo"},
      {"loadEMUsers", "Carica gli utenti EM e i centri di costo utente"},
      {"loadTargetDim", "Carica dimensione destinazione"},
      {"loadChargeItems", "Carica elementi di addebito"},
      {"updChargeAssocs", "Aggiorna associazioni di addebito"},
      {"updConsumerAssocs", "Aggiorna associazioni di consumatori"},
      {"syncDeactivatedTgts", "Sincronizza destinazioni disattivate"},
      {"initDataRollup", "Inizializza raccolta dati destinazioni"},
      {"hourlyDataRollup", "Carica fact orario"},
      {"dailyDataRollup", "Carica fact giornaliero"},
      {"initUsageDataRollup", "Inizializza raccolta dati uso destinazioni"},
      {"hourlyUsageDataRollup", "Carica dati uso in fact orario"},
      {"dailyUsageDataRollup", "Carica dati uso in fact giornaliero"},
      {"updChargePeriodStatus", "Aggiorna stato periodi di addebito"},
      {"process", "Carica dati"},
      {"hadWork", "Nuovi dati disponibili"},
      {"doETL", "Carica elementi fact"},
      {"doAwrETL", "Carica elementi fact AWR"},
      {"doDataRollup", "Carica elementi fact metriche"},
      {"doDataPurge", "Rimuovi dati fact"},
      {"evalDatabaseRules", "Valuta regole database"},
      {"evalOneDatabaseRules", "Valuta regole per database"},
      {"updPrjCollStatus", "Aggiorna stato raccolta progetti"},
      {"doDataAnalysis", "Sottometti job analisi scenario"},
      {"diagSummary", "Riepilogo della diagnostica"},
      {"cbaETLDeleteWarning", "Per questo job è prevista un'esecuzione giornaliera per la raccolta dei dati dell'applicazione di riaddebito. Oracle consiglia di non eliminare il job per evitare ulteriori problemi nell'applicazione di riaddebito."},
      {"cpaETLDeleteWarning", "Questo job è stato sottomesso per la raccolta dei dati dell'applicazione Consolidation Planner. Oracle consiglia di non eliminare il job per evitare ulteriori problemi nell'applicazione Consolidation Planner."},
      {"processCompleted", "Termina Data Loader"},
      {"processFailed", "Gestisci errore Data Loader"},
   };

   @Override
   public Object[][] getContents() {
      // Returns the same static array on every call. ListResourceBundle reads it only while first
      // loading its map, so the order of rows has no effect on lookups.
      return contents;
   }
}
