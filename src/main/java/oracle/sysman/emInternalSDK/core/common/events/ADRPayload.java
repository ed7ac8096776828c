/*
 * Read-only ADR data for an event: problem key, incident id, ECID and impact.
 */
package oracle.sysman.emInternalSDK.core.common.events;

import oracle.sql.NUMBER;

public interface ADRPayload {
  public String getAdrProblemKey();
  
  public NUMBER getAdrIncidentID();
  
  public String getEcid();
  
  public String getImpact();
}
