/*
 * Holds the attributes recorded for one table column: the column and table names, data type and
 * sizes, a comment, a sample value, data that did not match, a data-quality value, a rank and the
 * source of data. Every field is a String with a plain getter and setter. Numeric values such as
 * length, precision, scale and rank are therefore kept as text and are never parsed or checked
 * here. toString lays the values out one per line, and SensitiveDiscoveryBean collects these beans
 * into a list.
 */
package oracle.sysman.db.appdatamodels.pojo.beans;

public class SensitiveAttrBean 
{
    /**
     * Every field except the source of data has a constant of the same name here, alongside
     * SENSITIVE_ATTR; this class itself never reads them.
     */
    public static final String SENSITIVE_ATTR = "SENSITIVE_ATTR";
    public static final String COMMENT = "COMMENT";
    public static final String TABLE_NAME = "TABLE_NAME";
    public static final String COLUMN_NAME = "COLUMN_NAME";
    public static final String SAMPLE_VALUE = "SAMPLE_VALUE";
    public static final String NOT_MATCHING_DATA = "NOT_MATCHING_DATA";
    public static final String DATA_QUALITY = "DATA_QUALITY";
    public static final String DATA_LENGTH = "DATA_LENGTH";
    public static final String DATA_TYPE = "DATA_TYPE";
    public static final String DATA_PRECISION = "DATA_PRECISION";
    public static final String DATA_SCALE = "DATA_SCALE";
    public static final String CHAR_LENGTH = "CHAR_LENGTH";
    public static final String RANK = "RANK";

    /**
     * Fields left unset stay null, and toString prints them as null.
     */
    private String                m_comment = null;
    private String                m_columnName = null;
    private String                m_tableName = null;
    private String                m_sampleValue = null;
    private String                m_notMatchingData = null;
    private String                m_dataQuality = null;
    private String                m_rank = null;
    private String                m_dataType = null;
    private String                m_dataLength = null;
    private String                m_dataPrecision = null;
    private String                m_dataScale = null;
    private String                m_charLength = null;

    // METADATA_COLLECTION, DATA_DICTIONARY, USER_DEFINED,
    // ORACLE_TEMPLATE, EBS_TEMPLATE, FUSION_TEMPLATE, PEOPLESOFT_TEMPLATE
    private String             m_sourceOfData = null;

    public SensitiveAttrBean()
    {
    }

    public void setComment(String comment)
    {
        m_comment = comment;
    }

    public String getComment()
    {
        return m_comment;
    }

    public void setTableName(String tableName)
    {
        m_tableName = tableName;
    }

    public String getTableName()
    {
        return  m_tableName;
    }

    public String getColumnName()
    {
        return  m_columnName;
    }

    public void setColumnName(String columnName)
    {
        m_columnName = columnName;
    }

    public String getSampleValue()
    {
        return m_sampleValue;
    }

    /**
     * The sample value is stored exactly as given, and toString prints it in full.
     */
    public void setSampleValue(String value)
    {
        m_sampleValue = value;
    }

    public String getNotMatchingData()
    {
        return m_notMatchingData;
    }

    public void setNotMatchingData(String value)
    {
        m_notMatchingData = value;
    }

    public String getDataQuality()
    {
        return m_dataQuality;
    }

    public void setDataQuality(String value)
    {
        m_dataQuality = value;
    }

    public void setRank(String rank)
    {
        m_rank = rank;
    }

    public String getRank()
    {
        return m_rank;
    }

    /**
     * Starts every entry on a new line indented by two spaces. The order is table, column, length,
     * type, precision, scale, char length, comment, sample value, not-matching data, quality and
     * rank. The source of data is not printed.
     */
    public String toString()
    {
        StringBuffer buff = new StringBuffer();
        buff.append("\n  SensitiveAttrBean:");
        buff.append("\n  Table Name:" + m_tableName);
        buff.append("\n  Column Name:" + m_columnName);
        buff.append("\n  Data Length:" + m_dataLength);
        buff.append("\n  Data Type:" + m_dataType);
        buff.append("\n  Data Precision:" + m_dataPrecision);
        buff.append("\n  Data Scale:" + m_dataScale);
        buff.append("\n  Char Length:" + m_charLength);
        buff.append("\n  Comment:" + m_comment);
        buff.append("\n  Sample Value:" + m_sampleValue);
        buff.append("\n  Not Matching Data:" + m_notMatchingData);
        buff.append("\n  Data Quality:" + m_dataQuality);
        buff.append("\n  Rank:" + m_rank);
        return buff.toString();
    }


    public void setDataType(String dataType)
    {
        m_dataType = dataType;
    }

    public String getDataType()
    {
        return m_dataType;
    }

    /**
     * Length, like precision, scale and char length, is stored as the given text, so "10" and
     * "010" remain different values.
     */
    public void setDataLength(String dataLength)
    {
        m_dataLength = dataLength;
    }

    public String getDataLength()
    {
        return m_dataLength;
    }

    public void setDataPrecision(String dataPrecision)
    {
        m_dataPrecision = dataPrecision;
    }

    public String getDataPrecision()
    {
        return m_dataPrecision;
    }

    public void setDataScale(String dataScale)
    {
        m_dataScale = dataScale;
    }

    public String getDataScale()
    {
        return m_dataScale;
    }

    public void setCharLength(String charLength)
    {
        m_charLength = charLength;
    }

    public String getCharLength()
    {
        return m_charLength;
    }

    public void setSourceOfData(String m_sourceOfData)
    {
        this.m_sourceOfData = m_sourceOfData;
    }

    public String getSourceOfData()
    {
        return m_sourceOfData;
    }
}
