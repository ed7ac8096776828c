/*
 * Client-side proxy for the schema map view object. createSchemaMapRow is sent through the
 * application module proxy, together with the reference and candidate schema names, to the
 * exported method of the same name.
 */
package oracle.sysman.db.datacomparison.model.view.client;

import oracle.jbo.client.remote.ViewUsageImpl;
import oracle.sysman.db.datacomparison.model.view.common.DataComparisonSchemaMapVO;

/**
 * Remote client stub; forwards the exported view object methods to the application module.
 */
public class DataComparisonSchemaMapVOClient extends ViewUsageImpl implements DataComparisonSchemaMapVO
{
  public DataComparisonSchemaMapVOClient()
  {
  }

  @Override
  public void createSchemaMapRow(String referenceSchema,
                                         String candidateSchema) {
      // The reference schema is sent first and the candidate schema second, in step with the two
      // String type names. The method returns nothing, so the proxy's result is discarded.
      getApplicationModuleProxy().riInvokeExportedMethod(this, "createSchemaMapRow",
                                                        new String[] { "java.lang.String",
                                                                        "java.lang.String" },
                                                        
                                                        new Object[] {  referenceSchema,
                                                                        candidateSchema });

  }
}
