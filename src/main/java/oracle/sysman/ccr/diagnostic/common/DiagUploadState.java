package oracle.sysman.ccr.diagnostic.common;

import oracle.sysman.ccr.diagnostic.common.exception.diagstate.StateAccessException;
import oracle.sysman.ccr.diagnostic.common.exception.diagstate.StateCreationException;

/**
 * Where an upload of a package for a service request stands: its state (STARTED, COMPLETED,
 * FAILED or ABORTED) and the bytes sent so far. Kept in memory.
 */
public class DiagUploadState
{
  private String m_strSRNumber;
  private String m_strPackageName;
  private long   m_packageSize;
  private String m_strPackageDigest;
  private String m_strState = null;
  private long   m_progress = 0;

  public DiagUploadState(String strSRNumber, String strPackageName, long packageSize, String strPackageDigest)
  {
    m_strSRNumber = strSRNumber;
    m_strPackageName = strPackageName;
    m_packageSize = packageSize;
    m_strPackageDigest = strPackageDigest;
  }

  public void update(String strState, long progress) throws StateCreationException, StateAccessException
  {
    m_strState = strState;
    m_progress = progress;
  }

  public String getState()
  {
    return m_strState;
  }

  public long getProgress()
  {
    return m_progress;
  }
}
