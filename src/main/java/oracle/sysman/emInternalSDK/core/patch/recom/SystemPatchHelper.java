package oracle.sysman.emInternalSDK.core.patch.recom;

import java.sql.Connection;
import java.util.Set;

import oracle.sysman.emInternalSDK.core.patch.recom.common.SystemPatch;
import oracle.sysman.emInternalSDK.core.patch.recom.exception.SystemPatchDwdAndRecomException;

/**
 * Provide common utilities to fetch system patch data.
 */
public interface SystemPatchHelper {
  /**
   * @param conn a Dabase connection
   * @param patch system patch
   * @param bugType system patch bug types
   * @return a set of bugs associated with the patch belong to given bugType
   */
  public Set<String> getFixedBug(Connection conn, SystemPatch patch, String bugType) 
    throws SystemPatchDwdAndRecomException;
}
