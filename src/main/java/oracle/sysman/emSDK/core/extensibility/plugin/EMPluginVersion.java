/*
 * Wraps a dot-separated version string and offers several comparisons: exact string equality, an
 * ordering that left-pads each of up to five fields with zeros to twelve characters and compares
 * them as text, prefix equality over N fields, and isEquivalent, a compatibility test. The
 * constructor rejects only null. The numeric format is checked only on request, by validVersion.
 */
package oracle.sysman.emSDK.core.extensibility.plugin;

import java.io.Serializable;
import java.util.regex.Pattern;

public final class EMPluginVersion implements Comparable<EMPluginVersion>, Serializable
{
    private static final long serialVersionUID = 4815162342L;

    private final String m_version;
    /**
     * The dot is escaped because String.split takes a regular expression.
     */
    private static final String VERSION_FIELDS_SEPARATOR = "\\.";
    /**
     * Twelve zeros, used both as the padding source and as the value of absent fields, so "13.1"
     * orders like "13.1.0.0.0".
     */
    private static final String DEFAULT_FIELD_VALUE = "000000000000";
    /**
     * Accepts four or five all-digit fields: "13.1.0.1.0" matches, while "13.1.0" and "13.a.0.1"
     * do not.
     */
    private static final Pattern versionPattern = Pattern.compile("(\\d+\\.){3,4}\\d+");
    private int m_hash = 0;

    public final static int MAX_NUM_FIELDS = 5;

    /**
     * Padding width; padding takes substring(0, FIELD_MAX_LEN - length) of DEFAULT_FIELD_VALUE, so
     * the two must stay the same length.
     */
    public final static int FIELD_MAX_LEN = 12;

    public EMPluginVersion(String version)
    {
        if (version == null)
            throw new NullPointerException("Version should not be null");

        m_version = version;
    }

    public String getVersion()
    {
        return m_version;
    }

    @Override
    public String toString()
    {
        return m_version;
    }

    // compare two objects for equality
    @Override
    public boolean equals(Object obj)
    {
        if (obj == this)
            return true;
        if ( !(obj instanceof EMPluginVersion) )
            return false;
        EMPluginVersion version = (EMPluginVersion)obj;
        return m_version.equals(version.getVersion());
    }

    // compare version A with B and return
    // if A and B are equal return true
    // if A > B return true
    // else return false
    public boolean isEquivalent(EMPluginVersion depVersion)
    {
        // Exact string equality returns early; otherwise both versions need at least four numeric
        // fields, or the indexing and parsing below throw, and the fifth field is never consulted.
        if (this.equals(depVersion))
            return true;
        String[] verFields = m_version.split(VERSION_FIELDS_SEPARATOR);
        String[] depVerFields = depVersion.getVersion().split(VERSION_FIELDS_SEPARATOR);
           // plugins with 13.x.x.x.x versions
        if (Integer.parseInt(verFields[0]) == 13 || Integer.parseInt(depVerFields[0]) == 13) {
            // When either major is 13, the majors must match, and then a higher minor, or an equal
            // minor with a higher third field, or equal first three fields with the fourth >=,
            // succeeds: 13.2.0.0.0 against 13.1.5.0.0 is true, and 13.1.0.1.0 against 13.1.0.2.0
            // is false.
            boolean res = false;
            if ((Integer.parseInt(verFields[0]) == Integer.parseInt(depVerFields[0]) && Integer.parseInt(verFields[1]) == Integer
                .parseInt(depVerFields[1])
                    && Integer.parseInt(verFields[2]) == Integer.parseInt(depVerFields[2]) && Integer
                        .parseInt(verFields[3]) >= Integer.parseInt(depVerFields[3]))
                    || (Integer.parseInt(verFields[0]) == Integer.parseInt(depVerFields[0])
                            && Integer.parseInt(verFields[1]) == Integer.parseInt(depVerFields[1])
                            && Integer.parseInt(verFields[2]) > Integer.parseInt(depVerFields[2]))
                            || (Integer.parseInt(verFields[0]) == Integer.parseInt(depVerFields[0])
                                    && Integer.parseInt(verFields[1]) > Integer.parseInt(depVerFields[1])))
            {
                res = true;
            }
            else
                res = false;
            return res;
        }
        else {
            for (int i = 0; i < 3; i++) {
                if (!verFields[i].equals(depVerFields[i])) {
                    return false;
                }
            }
            if (Integer.parseInt(verFields[3]) >= Integer.parseInt(depVerFields[3]))
                return true;
            else
                return false;
        }
    }

    // it compares first N number of "." separated bit fields of given plugin and
    // compares it with the given plugin version
    public boolean checkNBitEquality(EMPluginVersion version, int numFieldsToCompare)
    {
        // Equal versions return true before the range check, so N above five throws only for
        // unequal versions, and N of zero or less always yields true.
        int l_numFieldsToCompare = numFieldsToCompare;
        if (this.equals(version))
            return true;
        if (numFieldsToCompare > MAX_NUM_FIELDS)
            throw new IllegalArgumentException("Maximum number of bit fields in version is " + MAX_NUM_FIELDS);

        String[] verFields = m_version.split(VERSION_FIELDS_SEPARATOR);
        String[] depVerFields = version.getVersion().split(VERSION_FIELDS_SEPARATOR);
        if (verFields.length < l_numFieldsToCompare)
            l_numFieldsToCompare = verFields.length;
        if (depVerFields.length < l_numFieldsToCompare)
            l_numFieldsToCompare = depVerFields.length;
        for (int i = 0; i < l_numFieldsToCompare; i++) {
            if (!verFields[i].equals(depVerFields[i])) {
                return false;
            }
        }
        return true;
    }

    // return a int hash-code value for the class
    @Override
    public int hashCode()
    {
        if (m_hash == 0) {
            m_hash = m_version.hashCode();
        }
        return m_hash;
    }

    @Override
    public int compareTo(EMPluginVersion ver2)
    {
        if (ver2 == null)
            throw new NullPointerException("Version, provided as an argument should be non null");
        EMPluginVersion ver1 = this;
        int ret = 0;
        // store first 5 bit fields of both versions
        String[] fields1 = new String[MAX_NUM_FIELDS];
        String[] fields2 = new String[MAX_NUM_FIELDS];

        // initialize all entities of 2 string arrays to
        // DEFAULT_FIELD_VALUE ex.(000000000000)
        for (int i = 0; i < MAX_NUM_FIELDS; i++) {
            fields1[i] = DEFAULT_FIELD_VALUE;
            fields2[i] = DEFAULT_FIELD_VALUE;
        }

        // These arrays are already padded, so the loops below prefix an empty substring and leave
        // each field unchanged.
        String[] ver1Fields = this.versionToStrArray(ver1);
        String[] ver2Fields = this.versionToStrArray(ver2);
        int flen = 0;
        // update default field values with actual bit field of version1
        for (int i = 0; i < ver1Fields.length; i++) {
            fields1[i] = ver1Fields[i];
            flen = fields1[i].length();
            String paddedF1 = fields1[i] = (DEFAULT_FIELD_VALUE.substring(0, (FIELD_MAX_LEN - flen)) + fields1[i]);
        }
        // update default field values with actual bit field of version2
        for (int i = 0; i < ver2Fields.length; i++) {
            fields2[i] = ver2Fields[i];
            flen = fields2[i].length();
            String paddedF2 = fields2[i] = (DEFAULT_FIELD_VALUE.substring(0, (FIELD_MAX_LEN - flen)) + fields2[i]);
        }

        // The first differing field decides; String.compareTo returns a character difference,
        // which the following step maps to -1, 0 or 1.
        for (int i = 0; i < MAX_NUM_FIELDS; i++) {
            ret = fields1[i].compareTo(fields2[i]);
            if (ret != 0)
                break;
        }
        // normalize the value to -1,0,1
        if (ret < 0)
            ret = -1;
        else if (ret > 0)
            ret = 1;
        return ret;
    }

    /**
     * Returns exactly five twelve-character fields, with all-zero entries for fields the version
     * lacks.
     */
    private String[] versionToStrArray(EMPluginVersion ver)
    {
        if (ver == null)
            throw new NullPointerException("Version, provided as an argument should be non null");
        int flen;
        String[] fieldsOfVersion = new String[MAX_NUM_FIELDS];
        for (int i = 0; i < MAX_NUM_FIELDS; i++)
            // initialize all entities of the string array to
            // DEFAULT_FIELD_VALUE ex.(000000000000)
            fieldsOfVersion[i] = DEFAULT_FIELD_VALUE;
        String[] verFields = ver.getVersion().split(VERSION_FIELDS_SEPARATOR);
        // update default field values with actual bit field of the version
        for (int i = 0; i < verFields.length; i++) {
            flen = verFields[i].length();
            String paddedF1 = (DEFAULT_FIELD_VALUE.substring(0, (FIELD_MAX_LEN - flen)) + verFields[i]);
            fieldsOfVersion[i] = paddedF1;
        }
        return fieldsOfVersion;
    }

    public boolean validVersion() {
        return versionPattern.matcher(getVersion()).matches();
    }

};
