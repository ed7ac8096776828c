package oracle.sysman.emai.model.sca.share.util;

/**
 * This is an utility class for SCA objects.
 * <p/>
 *
 * <pre>
 *   This class contains static methods.
 * </pre>
 *
 */
public final class SCAObjectUtil {

    private static final String JVM_FLAG_FOR_BPMN = "bpm.enabled";

    /**
     * Boolean.getBoolean reads a system property and is true only when it equals "true", ignoring
     * case; an unset property gives false.
     */
    public static boolean isBPMEnabled() {
        return Boolean.getBoolean(JVM_FLAG_FOR_BPMN);
    }
}
