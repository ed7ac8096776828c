/*
 * Declares knowledge searches that need an open support session. The same KMQuery can return
 * either result entries through queryKM or facets through queryKMFacets, and both calls fail with
 * MOSException.
 */
package oracle.sysman.emInternalSDK.core.mos.model.facade;

import oracle.sysman.emInternalSDK.core.mos.model.MOSException;
import oracle.sysman.emInternalSDK.core.mos.model.data.MOSSession;
import oracle.sysman.emInternalSDK.core.mos.model.data.km.KMFacets;
import oracle.sysman.emInternalSDK.core.mos.model.data.km.KMQuery;
import oracle.sysman.emInternalSDK.core.mos.model.data.km.KMSearchResults;

public abstract interface IMOSKMFacade
{
  public abstract boolean isBasicImpl();

  public abstract KMSearchResults queryKM(MOSSession session, KMQuery query)
    throws MOSException;

  public abstract KMFacets queryKMFacets(MOSSession session, KMQuery query)
    throws MOSException;
}
