/*
 * Names seven drill-down page kinds.
 */
package oracle.sysman.am.br.ui;

public enum DrillDownPage {
  StorageLoc, 
  ProtectionPolicies,
  ProtectedDb,
  MediaManager,
  CopyToTapeJob,
  ConfigureReplication,
  StartupShutdown;
}
