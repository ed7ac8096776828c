/*
 * Declares a cookie handler's operations: accepting a cookie list, two getters, two commits to a
 * file, discarding cookies, and locating the cookie file.
 */
package oracle.sysman.emCLI.omsbrowser;

import java.io.File;
import java.io.IOException;
import java.util.List;

public interface CookieHandler {
   void handleCookies(List cookies) throws IOException;
   Cookie[] getCookies();
   Cookie[] getCookies2();
   void commit(File f) throws IOException;
   void commit2(File f) throws IOException;
   void discardAllCookies();
   File getCookiesFile() throws IOException;
}
