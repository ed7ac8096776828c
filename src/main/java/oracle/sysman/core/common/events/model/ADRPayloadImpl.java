package oracle.sysman.core.common.events.model;

import java.io.Serializable;

import oracle.sql.NUMBER;
import oracle.sysman.emInternalSDK.core.common.events.ADRPayload;

/**
 * What an event carries of a problem in the automatic diagnostic repository: its problem key,
 * incident id, execution context id and impact.
 */
public class ADRPayloadImpl implements ADRPayload, Serializable
{
  private static final long serialVersionUID = 1L;

  private final String m_problemKey;
  private final NUMBER m_incidentId;
  private final String m_ecid;
  private final String m_impact;

  public ADRPayloadImpl(String problemKey, NUMBER incidentId, String ecid, String impact)
  {
    m_problemKey = problemKey;
    m_incidentId = incidentId;
    m_ecid = ecid;
    m_impact = impact;
  }

  public String getAdrProblemKey()
  {
    return m_problemKey;
  }

  public NUMBER getAdrIncidentID()
  {
    return m_incidentId;
  }

  public String getEcid()
  {
    return m_ecid;
  }

  public String getImpact()
  {
    return m_impact;
  }
}
