package oracle.sysman.sdkImpl.core.swlib.ui.pagemodel;

import java.util.Map;

import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.swlib.storage.StorageException;
import oracle.sysman.emSDK.swlib.storage.StorageLocation;
import oracle.sysman.emSDK.swlib.storage.StoragePluginType;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emas.pagemodel.osbresourcecomp.UIStorageLocation;

/**
 * Builds the UI form of a software library storage location: its name, path, localized status
 * and, for agent locations, the host (the location's HOST_NAME attribute) and the credential it
 * is reached with.
 */
public class UIStorageLocationFactory
{
    public static UIStorageLocation getUIStorageLocation(StoragePluginType pt, StorageLocation sl)
        throws StorageException
    {
        String status = sl.getStatus().getKey().localize(NLSUtil.getClientLocale());
        if (pt.equals(StoragePluginType.AGENT) || pt.equals(StoragePluginType.EXTAGENT))
        {
            Map<String, String> attrs = sl.getAdditionalAttributes();
            UIStorageLocation uis = new UIStorageLocation(sl.getName(), sl.getPathURI().toString(), status,
                                                          attrs == null ? null : attrs.get(StorageLocation.HOST_NAME),
                                                          null, pt);
            uis.setCredentialReference((EMCredentialReference)sl.getAuthInfo());
            return uis;
        }
        return new UIStorageLocation(sl.getName(), sl.getPathURI().toString(), status, pt);
    }
}
