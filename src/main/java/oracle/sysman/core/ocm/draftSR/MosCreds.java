package oracle.sysman.core.ocm.draftSR;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URLClassLoader;

import oracle.sysman.core.common.ocm.OCMUtil;
import oracle.sysman.util.jdk.OcmJarLoader;

public class MosCreds {

    public static String serviceName = "Oracle Enterprise Manager Cloud Control";

    public static String serviceVersion = "12.1";

    public static final int COUNTRY_CODE_US = 840;

    /**
     * Creates a draft Service Request on My Oracle Support with the provided username, password, CSI
     * @param username
     * @param password
     * @param csi An Oracle Customer Service Identifier
     * @param summary String to use as summary in the draft Service Request
     * @return Draft Service Request number if successfully created, exception otherwise
     */
    public static String createSR(String username, String password, String csi, String summary) throws Exception {

        try {

            // Sets a JVM-wide property pointing the OCM web service at the keystore under
            // ORACLE_HOME; if ORACLE_HOME is not set, the path starts with "null".
            System.setProperty("oracle.sysman.ccr.ocmSDK.websvc.keystore", System.getProperty("ORACLE_HOME") + "/sysman/jlib/emocmclnt.ks");

            // OCM SDK classes are loaded reflectively through the OCM class loader
            URLClassLoader classLoader = OcmJarLoader.getOcmClassLoader();
            // Loaded by name through the OCM class loader, so these classes need not be on the
            // caller's class path, and a missing class surfaces here as ClassNotFoundException.
            Class ocmConfigClass = classLoader.loadClass("oracle.sysman.ccr.ocmSDK.websvc.OCMConfig");
            Class draftSrClass = classLoader.loadClass("oracle.sysman.ccr.ocmSDK.websvc.draftSR.DraftSR");

            Method getinstancemethod = ocmConfigClass.getMethod("getInstance", new Class[]{String.class, String.class});
            Object ocmconfig = getinstancemethod.invoke(null, new Object[]{OCMUtil.getOCMHome(), OCMUtil.getOCMConfigHome()});

            Method setOcmConfigMethod = draftSrClass.getMethod("setOCMConfig", new Class[]{ocmConfigClass});
            // setOCMConfig and create are static, hence the null receiver; the configuration must
            // be set before create runs.
            setOcmConfigMethod.invoke(null, new Object[]{ocmconfig});

            // The parameter types must match the create signature exactly, or getMethod throws
            // NoSuchMethodException.
            Method createMethod = draftSrClass.getMethod("create", new Class[]{char[].class, char[].class, String.class, int.class, String.class, String.class, String.class});
            // Credentials are passed as char arrays made from the String arguments; a null
            // username or password throws NullPointerException before the call.
            String sr = (String) createMethod.invoke(null, new Object[]{username.toCharArray(), password.toCharArray(), csi, COUNTRY_CODE_US, serviceName, serviceVersion, summary});
            return sr;
        } catch (InvocationTargetException ocmEx) {
            // Unwraps the reflection wrapper so callers get the exception thrown by the OCM call
            // itself; the cast fails if that is an Error rather than an Exception.
            throw (Exception) (ocmEx.getTargetException());
        }
    }
}
