package oracle.sysman.emSDK.page.mtrx.bsln;

/**
 * A baseline of a target: a period of its metric data that later data is compared with. It is
 * being created until it is saved or loaded: until then it has no guid. Each baseline engine
 * loads its baselines in its own way.
 */
public abstract class Baseline
{
  private String m_guid;

  /**
   * Reads the baseline: by its guid, or without one by its name, target name and target type;
   * sets its guid when it is found.
   */
  public abstract void load() throws Exception;

  public String getGuid()
  {
    return m_guid;
  }

  /** Sets the guid; null makes load look the baseline up by name. */
  public void __setGuid(String guid)
  {
    m_guid = guid;
  }

  /** Whether the baseline is new: neither saved nor found by load. */
  public boolean isCreating()
  {
    return m_guid == null;
  }
}
