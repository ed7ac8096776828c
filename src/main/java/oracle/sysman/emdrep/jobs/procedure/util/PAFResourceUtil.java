/*
 * Returns resource bundle text, falling back to the key itself when there is no bundle or the
 * lookup or formatting fails; one shared instance is exposed through instance().
 */
package oracle.sysman.emdrep.jobs.procedure.util;

import java.text.MessageFormat;
import java.util.ResourceBundle;

public class PAFResourceUtil {

    private static final PAFResourceUtil s_instance = new PAFResourceUtil();
    
    private PAFResourceUtil() {}

    public static PAFResourceUtil instance() {
        return s_instance;
    }

    public String getString(ResourceBundle rscBndl,String key) {
        if (rscBndl != null) {
            try {
                return rscBndl.getString(key);
            }
            catch (Exception ex) {
                return key;
            }
        }
        return key;
    }

    /**
     * A missing key or a bad pattern returns the bare key unformatted, so the args are dropped.
     */
    public String getString(ResourceBundle rscBndl, String key, Object[] args) {
        if (rscBndl != null) {
            MessageFormat formatter = new MessageFormat("");
            try {
                formatter.applyPattern(rscBndl.getString(key));
                return formatter.format(args);     
            }
            catch (Exception ex) {
                return key;
            }
        }
        return key;
    }
}
