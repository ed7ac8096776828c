/*
 * Links a referenced key and a referencing key, each a DBTableKeyBean, into one named relation
 * that also carries an id, a type, a user comment, an IsDenorm string and a source. When no type
 * has been set, getType derives a code string from the source of data. It does so through a static
 * table that all instances share and that is filled once when the class loads. toStringShort
 * renders the relation as the referenced key, an arrow, then the referencing key.
 */
package oracle.sysman.db.appdatamodels.pojo.beans;

import java.util.HashMap;

public class ReferentialRelationBean 
{
    public static final String REF_RELATION = "REF_RELATION";
    public static final String NAME = "NAME";
    public static final String PKEY = "PKEY";
    public static final String FKEY = "FKEY";
    public static final String APP_NAME_ID = "APP_NAME_ID";
    public static final String SOURCE = "SOURCE";
    public static final String TABLE_NAME = "TABLE_NAME";
    public static final String COLUMN = "COLUMN";
    public static final String COLUMN_GROUP = "COLUMN_GROUP";
    public static final String TYPE = "TYPE";

    private String             m_id = null;
    private String             m_type = null;
    private String             m_name = null;
    private DBTableKeyBean     m_pKey = null;
    private DBTableKeyBean     m_fKey = null;
    private String             m_userComment = null;
    private String             m_isDenorm = null;

    // METADATA_COLLECTION, DATA_DICTIONARY, USER_DEFINED,
    // ORACLE_TEMPLATE, EBS_TEMPLATE, FUSION_TEMPLATE, PEOPLESOFT_TEMPLATE
    private String             m_sourceOfData = null;

    /**
     * Maps each source-of-data name to its type code; getType is the only reader of this table.
     */
    private final static HashMap<String,String> s_refRelType = new HashMap<String,String>();
    static
    {
        s_refRelType.put("DATA_DICTIONARY", "1");
        s_refRelType.put("METADATA_COLLECTION", "2");
        s_refRelType.put("SENSITIVE_COLUMN_DISCOVERY", "3");
        s_refRelType.put("USER_DEFINED", "4");
        s_refRelType.put("ORACLE_TEMPLATE", "5");
        s_refRelType.put("EBS_TEMPLATE", "6");
        s_refRelType.put("FUSION_TEMPLATE", "7");
        s_refRelType.put("PEOPLESOFT_TEMPLATE", "8");
    }

    public void setId(String id)
    {
        m_id = id;
    }

    public String getId()
    {
        return m_id;
    }

    public void setType(String type)
    {
        m_type = type;
    }

    /**
     * A type that has been set explicitly takes precedence. Otherwise the source is looked up, so
     * EBS_TEMPLATE gives "6", and a null or unlisted source falls back to the USER_DEFINED code,
     * "4".
     */
    public String getType()
    {
        if (m_type != null)
        {
            return m_type;
        }
        else
        {
            String refRelType = s_refRelType.get(m_sourceOfData);            
            if (refRelType == null)
            {
                refRelType = s_refRelType.get("USER_DEFINED");
            }
            return refRelType;
        }
    }

    public void setName(String name)
    {
        m_name = name;
    }

    public String getName()
    {
        return m_name;
    }

    public void setPKey(DBTableKeyBean key)
    {
        m_pKey = key;
    }

    public DBTableKeyBean getPKey()
    {
        return  m_pKey;
    }

    public void setFKey(DBTableKeyBean key)
    {
        m_fKey = key;
    }

    public DBTableKeyBean getFKey()
    {
        return  m_fKey;
    }

    /**
     * Needs both keys to be set; the output looks like  "HR"."DEPT"."ID" <- "HR"."EMP"."DEPT_ID".
     */
    public String toStringShort()
    {
        StringBuffer buff = new StringBuffer();
        buff.append(" " + m_pKey.toStringShort());
        buff.append(" <-" + m_fKey.toStringShort());
        return buff.toString();
    }

    /**
     * Prints the stored type field rather than the code getType would derive, so it shows null
     * when only a source is set; each key is shown through its own toString.
     */
    public String toString()
    {
        StringBuffer buff = new StringBuffer();
        buff.append(" Referential Relation:");
        buff.append(" Name: " + m_name);
        buff.append(", ID: " + m_id);
        buff.append(", Type: " + m_type);
        buff.append(", PKEY:" + m_pKey);
        buff.append(", FKEY:" + m_fKey);
        return buff.toString();
    }

    public String getUserComment()
    {
        return m_userComment;
    }

    public void setUserComment(String comment)
    {
        m_userComment = comment;
    }

    public void setSourceOfData(String m_sourceOfData)
    {
        this.m_sourceOfData = m_sourceOfData;
    }

    public String getSourceOfData()
    {
        return m_sourceOfData;
    }

    public void setIsDenorm(String isDenorm)
    {
        m_isDenorm = isDenorm;
    }

    public String getIsDenorm()
    {
        return m_isDenorm;
    }

}
