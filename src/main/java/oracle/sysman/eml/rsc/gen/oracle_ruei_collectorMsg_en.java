package oracle.sysman.eml.rsc.gen;

/**
 * Target Metadata Constants for the "en" version.
 *
 *     Property Keys are localized User Friendly Names
 *                      of Target Properties.
 *     Metric or Metric Column Keys are localized User Friendly Names
 *                                 of Metrics or Metric Columns.
 *
 */
public class oracle_ruei_collectorMsg_en extends oracle_ruei_collectorMsg
{
}  /* End oracle_ruei_collector  */
