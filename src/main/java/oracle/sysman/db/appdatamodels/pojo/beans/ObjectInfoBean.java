/*
 * Holds descriptive data about one database object: its id, name, type, object type, base table
 * name, user comment, source and a validity flag. Callers set each field and read it back. Only
 * setObjectType changes its input, and isTxnData depends on no field.
 */
package oracle.sysman.db.appdatamodels.pojo.beans;

public class ObjectInfoBean 
{
    public static final String OBJECT_INFO = "OBJECT_INFO";
    public static final String OBJECT_TYPE = "OBJECT_TYPE";
    public static final String BASE_TABLE_NAME = "BASE_TABLE_NAME";
    public static final String NAME = "NAME";
    public static final String TYPE = "TYPE";
    public static final String SOURCE = "SOURCE";

    private String                m_type = null;
    private String                m_id = null;
    private String                m_name = null;
    private String                m_objectType = null;
    private String                m_baseTableName = null;
    private String                m_userComment = null;
    private String                m_sourceOfData = null;

    // True means that the bean is valid and
    // false that it is marked as invalid, but still needs to be
    // preserved.
    private boolean               m_status = true;


    public ObjectInfoBean()
    {
    }

    public void setId(String id)
    {
        m_id = id;
    }

    public String getId()
    {
        return m_id;
    }

    /**
     * Upper-cases the value as it is stored, so a null argument raises a NullPointerException.
     */
    public void setObjectType(String objtype)
    {
        m_objectType = objtype.toUpperCase();
    }

    public String getObjectType()
    {
        return m_objectType;
    }

    public void setType(String type)
    {
        m_type = type;
    }

    public String getType()
    {
        return m_type;
    }

    public void setName(String objectName)
    {
        m_name = objectName;
    }

    public String getName()
    {
        return m_name;
    }

    public void setBaseTableName(String baseTableName)
    {
        m_baseTableName = baseTableName;
    }

    public String getBaseTableName()
    {
        return m_baseTableName;
    }

    /**
     * Returns true for every bean, whatever its fields hold.
     */
    public boolean isTxnData()
    {
        return true;
    }

    public String getUserComment()
    {
        return m_userComment;
    }

    public void setUserComment(String comment)
    {
        m_userComment = comment;
    }

    /**
     * Wraps the name in double quotes, so EMP gives "EMP" and a null name gives "null".
     */
    public String toStringShort()
    {
        return "\"" + m_name + "\"";
    }

    /**
     * Lists only the name and the type.
     */
    public String toString()
    {
        StringBuffer buff = new StringBuffer();
        buff.append("  ObjectInfoBean:");
        buff.append("  Object Name:" + m_name);
        buff.append(",  Type:" + m_type);
        return buff.toString();
    }

    public void setSourceOfData(String sourceOfData)
    {
        m_sourceOfData = sourceOfData;
    }

    public String getSourceOfData()
    {
        return m_sourceOfData;
    }

    /**
     * Passing false marks the bean invalid while keeping it; isValid reports this flag, which
     * starts out true.
     */
    public void setStatus(boolean status)
    {
        m_status = status;
    }

    public boolean isValid()
    {
        return m_status;
    }
}
