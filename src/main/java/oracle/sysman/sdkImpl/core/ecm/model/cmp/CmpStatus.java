package oracle.sysman.sdkImpl.core.ecm.model.cmp;

/**
 * Status of a compared target of a comparison definition, as its one-letter code in the
 * repository.
 */
public enum CmpStatus
{
  DELETED("D");

  private final String m_id;

  private CmpStatus(String id)
  {
    m_id = id;
  }

  /** The code of the status in the repository. */
  public static String getId(CmpStatus status)
  {
    return status.m_id;
  }
}
