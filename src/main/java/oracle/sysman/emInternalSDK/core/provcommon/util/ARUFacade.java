package oracle.sysman.emInternalSDK.core.provcommon.util;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.ServletContext;

import oracle.sysman.eml.ecm.patch.ARUOrionService;
import oracle.sysman.eml.ecm.patch.ARUPatchData;

/**
 * Wraps one ARUOrionService connection and hands callers PatchData copies rather than the
 * service's own ARUPatchData objects.
 */
public class ARUFacade {

    private ARUOrionService aruConn;
    
    private static final String ALL = "all";
    
    public ARUFacade(String aruUrl, String mosUsername, char[]mosPassword, Object cookieStoreId, ServletContext ctx) {
        aruConn = new ARUOrionService(aruUrl,  mosUsername, mosPassword, cookieStoreId, ctx);
    }
    
    /**
     * Return patch information from ARU, given a patch number
     * @param patchID the patch id
     * @return List a List of <code>PatchData</code> objects containing information about the patch
     * @throws Exception
     */
    public List getPatchData(int patchID) throws Exception {
        List<PatchData> retVal = new ArrayList<PatchData>();
        // The three -1 values and ALL are passed unchanged to the service; only the patch number
        // narrows the query.
        List patches = aruConn.getPatchData(patchID, -1, -1, -1, ALL);
        for (int i = 0; i < patches.size(); i++) {
            // Each element is cast to ARUPatchData, so a list holding any other type fails here
            // with ClassCastException.
            retVal.add(cloneAruPatchData((ARUPatchData)patches.get(i)));
        }
        return retVal;
    }
    
    
    /**
     * Clone an ARUPatchData object
     * @param data the original ARUPatchData object
     * @return PatchData a copy of the original
     */
    private PatchData cloneAruPatchData(ARUPatchData data) {
        // Only date, family, language, URL, platform, product and release are carried over; any
        // other field of ARUPatchData stays unset.
        PatchData patchData = new PatchData();
        patchData.setPatchDate(data.getPatchDate());
        patchData.setFamily(data.getFamily());
        patchData.setLanguage(data.getLanguage());
        patchData.setPatchUrl(data.getPatchUrl());
        patchData.setPlatform(data.getPlatform());
        patchData.setProduct(data.getProduct());
        patchData.setRelease(data.getRelease());
        return patchData;
    }
    
    /**
     * Return an InputStream from a URL
     * @param url the URL to read from
     * @return InputStream the input stream that was retrieved from the URL
     * @throws Exception
     */
    public InputStream getInputStreamForURL(URL url) throws Exception {
        // Only the file part of the URL is sent in the GET; host and port come from the connection
        // built for the whole URL.
        return aruConn.getNewHTTPConnection(url).Get(url.getFile()).getInputStream();
    }
    
    /**
     * 
     * @return boolean true if there are no errors in the ARU connection
     */
    public boolean introspectARUConnection() {
        // Null stays when there is no connection, so a missing connection reports true, the same
        // as an empty error list.
        ArrayList errorList = null;
        if (null != aruConn) {
            errorList = aruConn.getErrorList();
        }
        if ((null != errorList) && (0 != errorList.size())) {
            return false;
        }
        else {
            return true;
        }
        
    }
    
}
