/*
 * Keeps cookies only in a map keyed by name for the life of the object; nothing is read from or
 * written to disk. handleCookies converts HTTPClient cookie objects and merges them into the map,
 * and both getters return its current contents. commit and commit2 do nothing, and getCookiesFile
 * always throws.
 */
package oracle.sysman.emCLI.omsbrowser;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;

import oracle.sysman.emCLI.CLIClientConfigurationManager;
import oracle.sysman.emSDK.emCLI.Logging;

public class InMemoryCookieHandler implements CookieHandler {

    /**
     * Keyed by name alone, so only one cookie per name is kept whatever its domain or path.
     */
    private Map<String, Cookie> cookiesMap = new HashMap<String, Cookie>();

    public void handleCookies(List cookList) throws java.io.IOException {
        updateCookies(cookList);
    }

    /**
     * Returns an empty array rather than null when nothing is held; the order is that of the
     * HashMap.
     */
    public Cookie[] getCookies() {
        if (!cookiesMap.isEmpty()) {
            return cookiesMap.values().toArray(new Cookie[0]);
        } else {
            return new Cookie[0];
        }
    }

    public Cookie[] getCookies2() {
        return getCookies();
    }

    /**
     * No-op: cookies are not persisted in this mode.
     */
    public void commit(File cookiesFile) throws IOException {
    }

    public void commit2(File file) throws IOException {
    }

    public void discardAllCookies() {
        cookiesMap.clear();
    }

    public File getCookiesFile() throws IOException {
        // NoSuchMethodError is an Error rather than the declared IOException, so callers that
        // catch IOException do not catch it.
        throw new NoSuchMethodError("getCookiesFile() is not supported in In memory mode");
    }

    /**
     * A null or empty list returns at once. Each element must be an HTTPClient.Cookie, or the cast
     * throws ClassCastException. Domain, name, value, path, expiry and the secure flag are copied.
     */
    private void updateCookies(List cookList) throws IOException {
        HTTPClient.Cookie cook = null;
        if ((cookList == null) || (cookList.size() == 0)) {
            return;
        }
        for (int i = 0; i < cookList.size(); ++i) {
            log("List arg COOK Elem " + " " + i + " value=" + cookList.get(i));
        }
        Cookie[] ckarr;
        try {
            ckarr = new Cookie[cookList.size()];
            for (int k = 0; k < cookList.size(); ++k) {
                cook = (HTTPClient.Cookie) cookList.get(k);
                ckarr[k] =
                        new Cookie(cook.getDomain(), cook.getName(), cook.getValue(), cook.getPath(), cook.expires(),
                                cook.isSecure());
                log("Added to XMap List Cookie [" + k + "]=" + ckarr[k].toString());
            }
            Cookie[] ck2 = ckarr;
            if ((ck2 != null) && (ck2.length > 0)) {
                for (int i = 0; i < ck2.length; ++i)
                    log(" From Cookie, Cookie [" + i + "]=" + ck2[i].toString());
            }
            log("HandleCookies parse Complete");
        } catch (IllegalArgumentException e) {
            // An IllegalArgumentException while building the cookies is rethrown as an IOException
            // with it as the cause.
            IOException ex = new IOException();
            ex.initCause(e);
            throw ex;
        }
        for (int i = 0; i < ckarr.length; ++i) {
            String value = ckarr[i].getValue();
            // Empty-valued cookies remove any stored cookie with that name and later cookies
            // with the same name replace earlier ones.
            if (!"".equals(value)) {
                cookiesMap.put(ckarr[i].getName(), ckarr[i]);
            } else {
                cookiesMap.remove(ckarr[i].getName());
            }
        }
        log("Exit HandleCookies");
    }

    /**
     * Output appears only in debug mode.
     */
    static void log(String s) {
        if (CLIClientConfigurationManager.isDebugMode()) {
            Logging.getLogger().log(Level.INFO, s + "\n");
        }
    }
}
