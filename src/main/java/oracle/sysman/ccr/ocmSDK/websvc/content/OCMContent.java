/*
 * Fetches a list of downloadable packages from a content server over HTTP and streams single files
 * for them. getUpdates turns a Hashtable into request parameters, picks the configured endpoint or
 * the default, installs the proxy auth prompter, sends the request through the inherited doRequest
 * and wraps each component the parser returns in a Package that is handed this instance for later
 * getFile calls. Endpoint and proxy settings are static and shared by every caller, so
 * setConnectionInfo must run before getUpdates for them to apply.
 */
package oracle.sysman.ccr.ocmSDK.websvc.content;

import HTTPClient.DefaultAuthHandler;
import HTTPClient.ModuleException;
import HTTPClient.NVPair;

import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.Set;
import java.util.Vector;

import oracle.sysman.ccr.netmgr.NetworkException;
import oracle.sysman.ccr.ocmSDK.component.Component;
import oracle.sysman.ccr.ocmSDK.component.ComponentResponseParser;
import oracle.sysman.ccr.ocmSDK.websvc.CommunicationsException;
import oracle.sysman.ccr.ocmSDK.websvc.HttpClientException;
import oracle.sysman.ccr.ocmSDK.websvc.HttpServerException;
import oracle.sysman.ccr.ocmSDK.websvc.UnexpectedWebsvcException;
import oracle.sysman.ccr.ocmSDK.websvc.Webservice;
import oracle.sysman.ccr.ocmSDK.websvc.WebsvcInitException;

public class OCMContent extends Webservice {
    private static final String URI = "/emccr/contentServer/getUpgrades";

    private static final String defEndPoint = "https://ccr.oracle.com";
    /**
     * Null or empty makes getUpdates fall back to defEndPoint for the listing, but Packages are
     * built with this raw value.
     */
    private static String m_endPoint = null;
    private static String m_proxyHost = null;
    private static String m_proxyPort = null;
    private static String m_proxyUser = null;
    private static byte[] m_proxyPass = null;

    /**
     * Private, so instances only come from getUpdates.
     */
    private OCMContent() throws WebsvcInitException {
        super(false);
    }

    public static Package[] getUpdates(Hashtable t)
            throws WebsvcInitException, CommunicationsException, UnexpectedWebsvcException, HttpClientException, HttpServerException, ContentException
    {
        OCMContent contentOcm = new OCMContent();

        NVPair pairs[] = getURLParams(t);

        // Example: with setConnectionInfo given "" the listing request goes to defEndPoint
        // followed by URI.
        String endPoint = (m_endPoint != null && m_endPoint.length() != 0) ? m_endPoint : defEndPoint;
        String uri = endPoint + URI;

        ComponentResponseParser cParser = new ComponentResponseParser(uri);
        // Installed before the request so a proxy authentication challenge during doRequest is
        // answered by OCMContentAuthHandler, which holds the credentials set in setConnectionInfo.
        DefaultAuthHandler.setAuthorizationPrompter(OCMContentAuthHandler.getInstance());
        contentOcm.doRequest(uri, m_proxyHost, m_proxyPort, pairs, cParser);

        // Read only after doRequest returns, because the parser is filled while the response is
        // processed; the result keeps the parser's order and length.
        Component[] comps = cParser.getFilesForDownload();
        Package[] pkgs = new Package[comps.length];
        for (int i = 0; i < comps.length; i++)
            pkgs[i] = new Package(comps[i], m_endPoint, contentOcm);

        return pkgs;
    }   // getUpdates


    /**
     * Issues a GET for fileName on endPoint with no parameters and returns the response body
     * stream; every checked failure from the request is rethrown as NetworkException carrying only
     * the original message.
     */
    protected InputStream getFile(String endPoint, String fileName) throws NetworkException {
        NVPair pairs[] = new NVPair[0];
        ComponentResponseParser cParser = new ComponentResponseParser(endPoint);
        try {
            return doRequest(endPoint, m_proxyHost, m_proxyPort, fileName, pairs, cParser, true, "Get").getInputStream();
        } catch (IOException ioe){
            throw new NetworkException(ioe.getMessage());
        } catch (ModuleException me) {
            throw new NetworkException(me.getMessage());
        } catch (CommunicationsException ce) {
            throw new NetworkException(ce.getMessage());
        } catch (UnexpectedWebsvcException uwe) {
            throw new NetworkException(uwe.getMessage());
        } catch (HttpClientException hce) {
            throw new NetworkException(hce.getMessage());
        } catch (HttpServerException hse) {
            throw new NetworkException(hse.getMessage());
        }
    }

    /**
     * User and password reach OCMContentAuthHandler only when non-empty, so passing null or empty
     * leaves earlier credentials in place.
     */
    public static void setConnectionInfo(String endPoint, String proxyHost, String proxyPort, String proxyUser, byte[] proxyPass) {
        m_endPoint = endPoint;
        m_proxyHost = proxyHost;
        m_proxyPort = proxyPort;
        if (null != proxyUser && proxyUser.length() > 0)
            OCMContentAuthHandler.setUsername(proxyUser);

        if (null != proxyPass && proxyPass.length > 0)
            OCMContentAuthHandler.setPassword(proxyPass);
    }


    /**
     * Order follows the Hashtable's key iteration, not insertion; a null table yields a
     * zero-length array, and a non-String value throws ClassCastException at the cast.
     */
    private static NVPair[] getURLParams(Hashtable t) {
        Vector namedValues = new Vector();

        if (null != t) {
            for (String key : (Set<String>) t.keySet()) {
                if (t.get(key) != null)
                    namedValues.add(new NVPair(key, (String) t.get(key)));

            }
        }
        NVPair pairs[] = new NVPair[namedValues.size()];
        namedValues.copyInto(pairs);
        return pairs;
    }

}
