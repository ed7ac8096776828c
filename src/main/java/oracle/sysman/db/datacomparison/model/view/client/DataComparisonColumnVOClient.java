/*
 * Client-side proxy for the column view object. Calls to createRowsFromLOVSelection are not run
 * locally. They are forwarded through the application module proxy to the exported method of the
 * same name.
 */
package oracle.sysman.db.datacomparison.model.view.client;

import java.util.ArrayList;

import oracle.jbo.client.remote.ViewUsageImpl;
import oracle.sysman.db.datacomparison.model.view.common.DataComparisonColumnVO;

/**
 * Remote client stub; forwards the exported view object methods to the application module.
 */
public class DataComparisonColumnVOClient extends ViewUsageImpl implements DataComparisonColumnVO
{
  public DataComparisonColumnVOClient()
  {
  }

  @Override
  public void createRowsFromLOVSelection(ArrayList selectedColumns,
                                         oracle.jbo.domain.Number comparison_id,
                                         oracle.jbo.domain.Number itemId) {
      // The type-name array and the value array must line up by position and count with the
      // exported method's three parameters. Reordering either one would bind the values to the
      // wrong parameters. The returned value is ignored.
      getApplicationModuleProxy().riInvokeExportedMethod(this, "createRowsFromLOVSelection",
                                                         new String[] { "java.util.ArrayList",
                                                                        "oracle.jbo.domain.Number",
                                                                        "oracle.jbo.domain.Number" },
                                                         new Object[] { selectedColumns,
                                                                        comparison_id,
                                                                        itemId });

  }
}
