/*
 * Application-level checks that the fault model delegates to before recovery.
 */
package oracle.sysman.emai.model.sca.fault;

import java.util.List;

import oracle.sysman.emai.model.sca.share.IAppModel;

public interface IFaultAppModel extends IAppModel
{
  String validateRecovery(List<IFault> faults);
  String validateBulkRecovery();
}
