/*
 * Fetches ARU XML over the network through an ARUClient supplied by the caller. Each method
 * delegates to that client and wraps any ARUException in an RFMException without a message ID. The
 * catalog is fetched through the same path as any other resource.
 */
package oracle.sysman.core.patch.rfm;

import java.io.InputStream;

import oracle.sysman.emInternalSDK.core.patch.aru.ARUClient;
import oracle.sysman.emInternalSDK.core.patch.aru.ARUException;
import oracle.sysman.emInternalSDK.core.patch.rfm.RFMException;
import oracle.sysman.emSDK.util.http.EMHTTPConnection;

public class OnlineARUXMLFetcher extends BasicARUXMLFetcher {
    private ARUClient aruClient;

    public OnlineARUXMLFetcher(ARUClient aruClient) {
        this.aruClient = aruClient;
    }

    /**
     * Uses fixed relative path "/download/em_catalog.zip" and goes through fetchAsInputStream, so
     * errors are wrapped the same way.
     */
    public InputStream fetchEMCatalogAsInputStream() throws RFMException {
        return this.fetchAsInputStream("/download/em_catalog.zip");
    }

    @Override
    public InputStream fetchAsInputStream(String path) throws RFMException {
        try {
            return aruClient.doGetAsInputStream(path);
        }catch(ARUException e) {
            throw new RFMException(e);
        }
    }

    public String fetchAsText(String path) throws RFMException {
        try {
            return aruClient.doGet(path);
        }catch(ARUException e) {
            throw new RFMException(e);
        }

    }

    public boolean isOnline() {
        return true;
    }

    /**
     * Overrides the base class's null result with the client's HTTP connection.
     */
    @Override
    public EMHTTPConnection getOnlineConnection() throws RFMException {
        try {
            return aruClient.getHTTPConnection();
        }catch(ARUException e) {
            throw new RFMException(e);
        }
    }

}
