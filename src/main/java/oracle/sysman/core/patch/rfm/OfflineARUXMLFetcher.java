/*
 * Serves ARU XML from the repository instead of the network. Lookups go through ARUXMLUtils with
 * the Connection given to the constructor, and the catalog comes from the catalog store helper. A
 * missing cached resource becomes an RFMException with NO_CACHED_RESOURCE_FOUND, and SQL errors
 * become REP_ACCESS_ERROR. The Connection is kept but never closed here, so its lifetime stays
 * with the caller.
 */
package oracle.sysman.core.patch.rfm;

import java.io.IOException;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.SQLException;

import oracle.sysman.emInternalSDK.core.patch.PatchHelperFactory;
import oracle.sysman.emInternalSDK.core.patch.rfm.ARUXMLUtils;
import oracle.sysman.emInternalSDK.core.patch.rfm.RFMException;
import oracle.sysman.emInternalSDK.core.patch.swlib.ARUCatalogStoreHelper;
import oracle.sysman.emInternalSDK.core.patch.swlib.PatchStoreException;

public class OfflineARUXMLFetcher extends BasicARUXMLFetcher {
    private Connection repConn;
    public OfflineARUXMLFetcher(Connection repConn) {
        this.repConn = repConn;
    }

    /**
     * Uses the shared catalog store helper, not repConn, and wraps PatchStoreException in
     * RFMException.
     */
    public InputStream fetchEMCatalogAsInputStream() throws RFMException {
        ARUCatalogStoreHelper helper = PatchHelperFactory.getARUCatalogStoreHelper();
        try {
            return helper.getARUCatalog();
        }catch(PatchStoreException e) {
            throw new RFMException(e);
        }
    }

    @Override
    public InputStream fetchAsInputStream(String path) throws RFMException {
        try {
            InputStream in = ARUXMLUtils.fetchCachedXMLAsInputStream(this.repConn, path);
            // A null stream means the repository has no cached copy for this path. The path goes
            // to the exception as an extra argument alongside the message.
            if(in == null) {
                throw RFMUtils.newRFMException(RFMMsgID.NO_CACHED_RESOURCE_FOUND,  path, "No cached source for the URL : " + path, null);
            }
            return in;
        }catch(SQLException e) {
            throw RFMUtils.newRFMException(RFMMsgID.REP_ACCESS_ERROR, "Unable to access the repository", e);
        }

    }

    public String fetchAsText(String path) throws RFMException {
        try {
            String text = ARUXMLUtils.fetchCachedXMLAsText(this.repConn, path);
            // Unlike fetchAsInputStream, an empty string also counts as a missing resource, so
            // callers never receive empty text.
            if(text == null || text.isEmpty()) {
                throw RFMUtils.newRFMException(RFMMsgID.NO_CACHED_RESOURCE_FOUND,  path, "No cached source for the URL : " + path, null);
            }
            return text;
        }catch(SQLException e) {
            throw RFMUtils.newRFMException(RFMMsgID.REP_ACCESS_ERROR, "Unable to access the repository", e);
        }catch(IOException e) {
            throw RFMUtils.newRFMException(RFMMsgID.UNEXPECTED_IO_EXCEPTION, "Unexpected IO exception", e);
        }
    }

    /**
     * Always reports offline.
     */
    public boolean isOnline() {
        return false;
    }


}
