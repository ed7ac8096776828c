/*
 * An IOException whose user-facing text is resolved per locale: getMessage loads the resource
 * bundle named after the stored class and formats the stored key through MessageUtil.
 */
package oracle.sysman.emSDK.emCLI;

import java.io.IOException;
import java.util.Locale;
import java.util.ResourceBundle;

public class ProcessException extends IOException implements UserLevelMessenger {

    private Class mbc;
    private String key;
    private Object[] args;

    public ProcessException(Class mbc, String key) {
        this.mbc = mbc;
        this.key = key;
        this.args = null;
    }

    public String getMessage(Locale locale) {
        ResourceBundle rb = ResourceBundle.getBundle(mbc.getName(), locale);
        return MessageUtil.getMessage(rb, key, args);
    }
}
