/*
 * Adds creation of a patch plan from a named template for a list of target names, returning a
 * String. Also adds a status lookup by plan GUID that needs no Connection.
 */
package oracle.sysman.emInternalSDK.core.mos.model.facade;

import java.sql.Connection;
import java.util.List;

import oracle.sysman.emInternalSDK.core.mos.model.MOSException;

public abstract interface IMOSPatchFacade2 extends IMOSPatchFacade
{
  public abstract String createPatchPlanFromTemplate(Connection conn, String templateName, String planName, List<String> targetNames)
    throws MOSException;

  public abstract String getNLSPatchPlanStatus(String planGuid)
    throws MOSException;
}
