package oracle.sysman.emSDK.tgt.sel;

import java.util.ArrayList;

/**
 * Which target types a target selector offers: the listed ones, less the excluded ones, or all.
 */
public class TargetTypesOption
{
  private final ArrayList m_targetTypes;
  private final ArrayList m_excludeTypes;
  private final boolean m_showAllTargetTypes;

  /** Offers every target type. */
  public TargetTypesOption()
  {
    this(new ArrayList(), new ArrayList(), true);
  }

  public TargetTypesOption(ArrayList targetTypes, ArrayList excludeTypes, boolean showAllTargetTypes)
  {
    m_targetTypes = targetTypes;
    m_excludeTypes = excludeTypes;
    m_showAllTargetTypes = showAllTargetTypes;
  }

  public ArrayList getTargetTypes() { return m_targetTypes; }

  public ArrayList getExcludeTypes() { return m_excludeTypes; }

  public boolean showAllTargetTypes() { return m_showAllTargetTypes; }
}
