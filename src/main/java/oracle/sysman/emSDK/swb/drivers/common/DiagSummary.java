package oracle.sysman.emSDK.swb.drivers.common;

import oracle.sysman.emSDK.swb.IDiagSummary;

/**
 * Provides summary counts of problems, incidents and packages.
 * This class implements {@link IDiagSummary}.
 * 
 */
public class DiagSummary implements IDiagSummary
{
  /**
     * Number of new problems in the past 24 hours.
     */
  protected int m_noNewProblems24;

  /**
   * Number of new incidents in the past 24 hours.
   */
  protected int m_noNewIncidents24;

  /**
   * Number of problems the ADR is aware of. The list of problems 
   * contain both new(inactive and active) problems.
   */
  protected int m_noKnownProblems;

  /**
   * Number of incidents the ADR is aware of. The list of incidents 
   * contain both new(inactive and active) incidents.
   */
  protected int m_noKnownIncidents;

  /**
   * Number of active problems in this ADR home.
   */
  protected int m_noActiveProblems;

  /**
   * Number of active incidents in this ADR home.
   */
  protected int m_noActiveIncidents;

  /**
   * Number of active IPS logical incident packages (in ADR incpkg).
   */
  protected int m_noActivePkgs;

  /**
   * Number of finalized IPS physical incident packages.
   * (finalized packages in ADR incpkg)
   */
  protected int m_noFinalizedPkgs;

  /**
   * Number of triaged IPS physical incident packages.
   * (packaged packages in ADR incpkg)
   */
  protected int m_noPackagedPkgs;

  /**
   * Number of shiped IPS physical incident packages.
   * (shiped packages in ADR incpkg)
   */
  protected int m_noUploadedPkgs;

  /**
   * Total number of all IPS incident packages in all states.
   * (All packages in ADR incpkg)
   */
  protected int m_noTotalPkgs;

  /**
   * All getters return the protected fields as they stand; nothing in this class assigns them, so
   * each reads 0 unless a subclass or same-package code sets it.
   */
  @Override
  public int getNoNewProblems24()
  {
    // The 24-hour window is fixed by whoever fills the field; this getter applies no time filter
    // of its own.
    return m_noNewProblems24;
  }

  @Override
  public int getNoNewIncidents24()
  {
    return m_noNewIncidents24;
  }

  @Override
  public int getNoKnownProblems()
  {
    return m_noKnownProblems;
  }

  @Override
  public int getNoKnownIncidents()
  {
    return m_noKnownIncidents;
  }

  @Override
  public int getNoActiveProblems()
  {
    return m_noActiveProblems;
  }

  @Override
  public int getNoActiveIncidents()
  {
    return m_noActiveIncidents;
  }

  @Override
  public int getNoActivePkgs()
  {
    return m_noActivePkgs;
  }

  @Override
  public int getNoFinalizedPkgs()
  {
    return m_noFinalizedPkgs;
  }

  @Override
  public int getNoPackagedPkgs()
  {
    return m_noPackagedPkgs;
  }

  @Override
  public int getNoUploadedPkgs()
  {
    return m_noUploadedPkgs;
  }

  /**
   * The total is stored separately rather than summed from the per-state counts, so it need not
   * equal active plus finalized plus packaged plus uploaded.
   */
  @Override
  public int getNoTotalPkgs()
  {
    return m_noTotalPkgs;
  }
}
