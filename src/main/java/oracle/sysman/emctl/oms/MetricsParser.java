/*
 * Turns a flat metrics string into record objects. Records are split on "!" and each record into
 * three "&"-separated fields. parse keys the result by resource, and parseAsIndvidualRecord keeps
 * a free-form header instead.
 */
package oracle.sysman.emctl.oms;

class MetricsParser {
    static final String KEY = "key";
    static final String COUNT = "count";
    static final String MAX = "max";
    static final String MIN = "min";
    static final String AVG = "avg";
    static final String LIST = "list";

    static final String NAME_VALUE_SEP = "=";
    static final String FIELD_SEPERATOR = "&";
    static final String LIST_SEPERATOR = ",";
    static final String RECORD_SEPERATOR = "!";

    static class DisplayAllRecord {
        String m_resourceName = null;
        String m_metricKey = null;
        String m_metricValue = null;

        DisplayAllRecord(String resourceName, String metricKey,
                         String metricValue) {
            // Keeps only the text between the first and second "=", so "name=oms1" gives "oms1"; a
            // field with no "=" throws ArrayIndexOutOfBoundsException.
            m_resourceName = resourceName.split(NAME_VALUE_SEP)[1];
            m_metricKey = metricKey;
            m_metricValue = metricValue;
        }
    }

    static class DisplayIndividualRecord {
        String m_header = null;
        String m_metricKey = null;
        String m_metricValue = null;
        DisplayIndividualRecord(String header, String metricKey,
                                String metricValue) {
            m_header = header;
            m_metricKey = metricKey;
            m_metricValue = metricValue;
        }
    }

    public static DisplayAllRecord[] parse(String data) {
        // String.split takes a regex, but "!" and "&" are not special in it, so they split
        // literally. An empty input still yields one empty record.
        String[] records = data.trim().split(RECORD_SEPERATOR); // <resourceName>&<metricKey>&<metricValue>
        String[] fields;
        DisplayAllRecord[] recs = null;
        if (records != null) {
            recs = new DisplayAllRecord[records.length];
            int i = 0;
            for (String record : records) {
                fields = record.split(FIELD_SEPERATOR);
                // Every record needs at least three fields, and extra fields are ignored. A blank
                // record throws here, unlike in parseAsIndvidualRecord.
                recs[i++] =
                        new DisplayAllRecord(fields[0], fields[1], fields[2]);
            }
        }
        return recs;
    }

    public static DisplayIndividualRecord[] parseAsIndvidualRecord(String data) {
        String[] records = data.trim().split(RECORD_SEPERATOR); // <header>&<metricKey>&<metricValue>
        String[] fields;
        DisplayIndividualRecord[] recs = null;
        if (records != null) {
            recs = new DisplayIndividualRecord[records.length];
            int i = 0;
            for (String record : records) {
                // Blank records are skipped, but their slots stay: "a&b&c! !d&e&f" gives an array
                // of length 3 whose last element is null, so callers must skip nulls.
                if (!record.trim().equals("")) {
                    fields = record.split(FIELD_SEPERATOR);
                    recs[i++] =
                            new DisplayIndividualRecord(fields[0], fields[1],
                                                        fields[2]);
                }
            }
        }
        return recs;
    }
}
