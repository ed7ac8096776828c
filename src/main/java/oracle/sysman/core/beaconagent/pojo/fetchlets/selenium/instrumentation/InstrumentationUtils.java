/*
 * Two static string helpers: one flags parameter names that look like passwords, and the other
 * splits a dotted class name into a package path and a simple name.
 */
package oracle.sysman.core.beaconagent.pojo.fetchlets.selenium.instrumentation;

import java.io.File;
import java.util.Locale;

public class InstrumentationUtils {

    private static final String PASSWD_PATTERN1 = "PASSWD";

    private static final String PASSWD_PATTERN2 = "PASSWORD";

    /**
     * True when the upper-cased name contains PASSWD or PASSWORD anywhere, for example
     * "userPassword" gives true and "user" gives false; null gives false. Locale.US keeps the
     * upper-casing independent of the default locale.
     */
    public static boolean isPasswdField(String paramName){
        if(paramName==null){
            return false;
        }else if(!paramName.toUpperCase(Locale.US).contains(PASSWD_PATTERN1) && (!paramName.toUpperCase(Locale.US).contains(PASSWD_PATTERN2))){
            return false;
        }else{
            return true;
        }
    }

    /**
     * Dots become the platform separator, so "a.b.MyTest" gives {"a/b", "MyTest"} on Unix; a name
     * with no dot gives {"", name}. A null argument throws NullPointerException.
     */
    public static String[] getClassNameDetails(String testClassName) {
        String modFullyQualifiedClassName = testClassName.replace('.', File.separatorChar);
        int lastSepIndx = modFullyQualifiedClassName.lastIndexOf(File.separatorChar);
        String packageName = "";
        String className = "";
        if (lastSepIndx > 0) {
            packageName = modFullyQualifiedClassName.substring(0, lastSepIndx);
            className = modFullyQualifiedClassName.substring(lastSepIndx + 1);
        } else {
            className = modFullyQualifiedClassName;
        }
        return new String[]{packageName, className};
    }
}
