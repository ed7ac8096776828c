package oracle.sysman.emai.model.exalytics.patching.common;

public class ExalyticsPatchingUtil {
    /*
        This method will return the trimmed version from the RPM version string.
        EXAMPLE: IN: 0:12345-rdjklr3u3uir89EW  OUT: 12345
    */

    public static String getVersionFromRPMVersion(String rpmVersion) {
        // Null or empty input yields "", never null.
        String res = "";
        // This is a reference comparison, so only the literal "" instance is caught here; any
        // other empty string passes and substring(0, 0) still returns "".
        if (rpmVersion != null && rpmVersion != "") {
            // With no ':' the version starts at index 0; with no '-' it runs to the end, so
            // "1.2.3" comes back unchanged.
            int startIdx = (rpmVersion.indexOf(":") != -1) ? rpmVersion.indexOf(":") + 1 : 0;
            int endIdx = (rpmVersion.indexOf("-") != -1) ? rpmVersion.indexOf("-") : rpmVersion.length();
            // If a '-' comes before the first ':', endIdx is below startIdx and substring throws
            // StringIndexOutOfBoundsException.
            res = rpmVersion.substring(startIdx, endIdx);
        }
        return res;
    }

    /**
     * This method will compare two versions.
     *
     * @param targetVersion  :version of the target
     * @param minSuppVersion :minimum supported version
     * @return:will return Boolean.TRUE if target version is equal to or higher than the minimum supported version.
     * @throws Exception if the target version is null or empty
     */

    public static Boolean compareVersion(String targetVersion, String minSuppVersion) throws Exception {
        // minSuppVersion gets no such check; a null there throws NullPointerException at the
        // split.
        if (targetVersion == null || targetVersion.isEmpty()) {
            throw new Exception("Unable to verify if the Target  is at the minimum supported version \""
                    + minSuppVersion + "\" required for patching.");
        }

        String[] minReqdParts = minSuppVersion.split("\\.");
        String[] currentVerParts = targetVersion.split("\\.");
        // Missing parts count as zero, so "1.0" and "1.0.0" compare as equal and the method
        // returns true.
        int length = Math.max(minReqdParts.length, currentVerParts.length);
        for (int i = 0; i < length; i++) {
            // Every part must be a plain integer; "1.0a" throws NumberFormatException.
            int minReqdPart = i < minReqdParts.length ? Integer.parseInt(minReqdParts[i]) : 0;
            int currentVerPart = i < currentVerParts.length ? Integer.parseInt(currentVerParts[i]) : 0;
            if (minReqdPart < currentVerPart) {
                return true;
            }
            if (minReqdPart > currentVerPart) {
                return false;
            }
        }
        // All parts equal means the target meets the minimum.
        return true;

    }

}
