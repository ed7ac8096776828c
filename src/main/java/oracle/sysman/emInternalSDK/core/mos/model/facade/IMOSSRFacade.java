/*
 * Declares a service request search that takes a database connection, an open support session and
 * a query, and returns the matches as an SRList.
 */
package oracle.sysman.emInternalSDK.core.mos.model.facade;

import java.sql.Connection;

import oracle.sysman.emInternalSDK.core.mos.model.MOSException;
import oracle.sysman.emInternalSDK.core.mos.model.data.MOSSession;
import oracle.sysman.emInternalSDK.core.mos.model.data.sr.SRList;
import oracle.sysman.emInternalSDK.core.mos.model.data.sr.SRQuery;

public abstract interface IMOSSRFacade
{
  public abstract SRList findServiceRequests(Connection conn, MOSSession session, SRQuery query)
    throws MOSException;
}
