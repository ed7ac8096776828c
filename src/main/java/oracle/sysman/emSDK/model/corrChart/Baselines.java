package oracle.sysman.emSDK.model.corrChart;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.core.model.corrChart.toolbar.CorrChartToolbarModelImpl;
import oracle.sysman.emSDK.model.corrChart.toolbar.CorrChartToolbarModel;

/**
 * Baselines model object.
 * Return baselines for a given target.
 */
public class Baselines
{
  /**
   * Return baselines for a given target.
   * @param targetName target's name
   * @param targetType target's type
   * @return list of BaselineInfo
   */
  public static List<BaselineInfo> getBaselines(String targetName, String targetType)
  {
    // The shared toolbar model is pointed at the requested target only for the duration of the
    // lookup, then restored to its previous target.
    CorrChartToolbarModel toolbarModel = CorrChartToolbarModel.getInstance();
    String prevTargetName = toolbarModel.getTargetName();
    String prevTargetType = toolbarModel.getTargetType();
    List<CorrChartToolbarModelImpl.Baseline> baselines;
    try
    {
      toolbarModel.setTargetName(targetName);
      toolbarModel.setTargetType(targetType);

      // Reads baselines for whatever target the toolbar model currently holds, so the target must
      // be set before this call.
      CorrChartToolbarModelImpl toolbarModelImpl = CorrChartToolbarModelImpl.getInstance();
      baselines = toolbarModelImpl.getBaselines();
    }
    finally
    {
      // The restore is in a finally block, so the toolbar model gets its previous target back even
      // if the lookup throws.
      toolbarModel.setTargetName(prevTargetName);
      toolbarModel.setTargetType(prevTargetType);
    }

    List<BaselineInfo> results = new ArrayList<BaselineInfo>(baselines.size());
    for (CorrChartToolbarModelImpl.Baseline baseline : baselines)
    {
      BaselineInfo info = new BaselineInfo(baseline.getName(), baseline.getStart(), baseline.getEnd(),
                            baseline.getDesc());
      results.add(info);
    }
    return results;
  }
}
