package oracle.sysman.emInternalSDK.sdkas.general.pojo.model.offlinediag;

import java.util.ArrayList;
import java.util.List;

/**
 * An offline diagnostics collection: the targets whose data it holds.
 */
public class DiagnosticCollectionInstance
{
  private List<TargetInstance> m_targets = new ArrayList<TargetInstance>();

  public List<TargetInstance> getTargets()
  {
    return m_targets;
  }
}
