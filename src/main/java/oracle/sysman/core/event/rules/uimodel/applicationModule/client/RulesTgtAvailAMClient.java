/*
 * Forwards the four target-availability selection calls to the remote application module through
 * riInvokeExportedMethod, passing the method name, a type-name array and a value array.
 */
package oracle.sysman.core.event.rules.uimodel.applicationModule.client;

import oracle.jbo.client.remote.ApplicationModuleImpl;
import oracle.sysman.core.event.rules.uimodel.applicationModule.common.RulesTgtAvailAM;
import oracle.sysman.emInternalSDK.core.event.model.rules.EvtSelection;

public class RulesTgtAvailAMClient
                extends ApplicationModuleImpl
                implements RulesTgtAvailAM
{
  @Override
  public void initSelection(EvtSelection evtSel)
  {
    // The EvtSelection parameter is named by its full class name in the type-name array.
    riInvokeExportedMethod(this,
                           "initSelection",
                           new String[]
                           { "oracle.sysman.emInternalSDK.core.event.model.rules.EvtSelection" },
                           new Object[]
                           { evtSel });
  }

  @Override
  public void createNewSelection(String targetType)
  {
    // Forwards the target type, which may be null, as a single String.
    riInvokeExportedMethod(this,
                           "createNewSelection",
                           new String[]
                           { "java.lang.String" },
                           new Object[]
                           { targetType });
  }

  @Override
  public void deleteSelection()
  {
    // deleteSelection and editAvailSelection take no arguments, so both arrays are null.
    riInvokeExportedMethod(this, "deleteSelection", null, null);
  }

  @Override
  public void editAvailSelection()
  {
    riInvokeExportedMethod(this, "editAvailSelection", null, null);
  }
}
