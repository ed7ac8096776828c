package oracle.sysman.emas.model.iam.diag.Test;

import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emas.model.iam.diag.IDMTgtsMngr;

/** The metric collection error test of an OVD target. */
public class OvdMetricCollectionErrorTest extends MetricCollectionErrorTest
{
  public OvdMetricCollectionErrorTest(IDMTgtsMngr mngr, TargetInstance instance)
  {
    super(mngr, instance);
  }
}
