/*
 * Remote client proxy for RACDatabaseAM that forwards each call to the server-side module by
 * method name. Each call passes its parameter type names and argument values to
 * riInvokeExportedMethod.
 */
package oracle.sysman.db.rac.model.applicationModule.client;

import oracle.jbo.client.remote.ApplicationModuleImpl;
import oracle.sysman.db.rac.model.applicationModule.common.RACDatabaseAM;
import oracle.sysman.db.rac.model.util.ActivityOutcome;

public class RACDatabaseAMClient extends ApplicationModuleImpl implements RACDatabaseAM {
  public RACDatabaseAMClient() {
    super();
  }

  public void initializeRacDbHomePage(String targetName) {
    // The type-name array must match the server method's signature for the exported method to be
    // found.
    riInvokeExportedMethod(this, "initializeRacDbHomePage", new String[]
                           { "java.lang.String" }, new Object[]
                           { targetName });
  }

  public ActivityOutcome initializeInstancesRegion(String targetName,
                                                   String targetType,
                                                   String titleName) {
    Object ret =
      riInvokeExportedMethod(this, "initializeInstancesRegion", new String[]
                             { "java.lang.String",
                             "java.lang.String", "java.lang.String" },
                             new Object[]
                             { targetName, targetType, titleName });

    // The remote result is cast back to ActivityOutcome, so the server must return that type.
    return (ActivityOutcome)ret;
  }

}
