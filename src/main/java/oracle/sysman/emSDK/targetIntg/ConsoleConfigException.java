package oracle.sysman.emSDK.targetIntg;

/**
 * <code>ConsoleConfigException</code> is thrown when a console configuration
 * file or the file of entries to merge into it can't be parsed.
 */
public class ConsoleConfigException
    extends Exception {

    public ConsoleConfigException(String message) {
        super(message);
    }
}
