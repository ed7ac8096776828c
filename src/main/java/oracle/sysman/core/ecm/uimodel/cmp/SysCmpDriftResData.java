/*
 * Groups second-side member results by second target name and records whether any added result
 * carries a result id.
 */
package oracle.sysman.core.ecm.uimodel.cmp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SysCmpDriftResData
{
  private boolean m_hasMappedNodes = false;

  /**
   * Null until the first addSecondConfig call, so getSecondConfigs returns null before then.
   */
  private Map<String, List<SecondMemberTargetRslt>> m_secondConfigs;

  public void addSecondConfig(String secondTargetName, SecondMemberTargetRslt secondRslt)
  {
    List<SecondMemberTargetRslt> secondRslts = null;

    if (this.m_secondConfigs == null)
      this.m_secondConfigs = new HashMap();
    else if (this.m_secondConfigs.containsKey(secondTargetName)) {
      secondRslts = (ArrayList)this.m_secondConfigs.get(secondTargetName);
    }

    if (secondRslts == null)
    {
      secondRslts = new ArrayList();
    }

    // A null result adds nothing and leaves the name unmapped, although the map itself has been
    // created by then.
    if (secondRslt != null) {
      secondRslts.add(secondRslt);

      // Once set, the flag stays true; nothing resets it.
      if (secondRslt.getCmpRsltId() != null) {
        this.m_hasMappedNodes = true;
      }

      this.m_secondConfigs.put(secondTargetName, secondRslts);
    }
  }

  public boolean getHasMappedNodes() {
    return this.m_hasMappedNodes;
  }

  public Map<String, List<SecondMemberTargetRslt>> getSecondConfigs() {
    return this.m_secondConfigs;
  }
}
