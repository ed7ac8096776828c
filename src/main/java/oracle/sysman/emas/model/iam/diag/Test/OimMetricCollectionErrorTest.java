package oracle.sysman.emas.model.iam.diag.Test;

import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emas.model.iam.diag.IDMTgtsMngr;

/** The metric collection error test of an OIM target. */
public class OimMetricCollectionErrorTest extends MetricCollectionErrorTest
{
  public OimMetricCollectionErrorTest(IDMTgtsMngr mngr, TargetInstance instance)
  {
    super(mngr, instance);
  }
}
