/*
 * Lets callers prompt the user and read back one line of input that is masked as it is typed.
 */
package oracle.sysman.emSDK.emCLI;

import java.io.IOException;

public interface Console {

    String readMaskedLineFromConsole(String promptMsg) throws IOException
    ;

}
