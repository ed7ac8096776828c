/*
 * Models one key of a table or other database object: an ordered list of column names plus a type,
 * an application short name, object names and a source. A key's identity is its short name, its
 * table or object name and its column order. computeHashCode digests those, equals and compareTo
 * compare them, and hashCode reuses the table-and-column text. Beans link into a tree through
 * setParent and addChild, and getEffectiveParent climbs that chain to its root while guarding
 * against loops. The digest is computed on first request and cached, so the columns and names
 * should be final before getHashCode is first called.
 */
package oracle.sysman.db.appdatamodels.pojo.beans;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashSet;

import oracle.sysman.db.appdatamodels.pojo.util.ADMUtils;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * This represents ddrm key tables. A database field can be primary key,
 * or referential (part of foreign key), unique, sensitive or computed.
 *
 */
public class DBTableKeyBean {

    private static final Logger s_log = Logger.getLogger(DBTableKeyBean.class);

    public static final String NAME = "NAME";
    public static final String APP_NAME_ID = "APP_ID";
    public static final String SHORT_NAME = "SHORT_NAME";
    public static final String SCHEMA_NAME = "SCHEMA_NAME";
    public static final String SOURCE = "SOURCE";
    public static final String TABLE_NAME = "TABLE_NAME";
    public static final String OBJECT_NAME = "OBJECT_NAME";
    public static final String OBJECT_TYPE = "OBJECT_TYPE";
    public static final String COLUMN = "COLUMN";
    public static final String COLUMN_GROUP = "COLUMN_GROUP";
    public static final String TYPE = "TYPE";

    /**
     * Each type string pairs with the int code below it; setType(int) maps codes to these strings
     * and getType() maps them back.
     */
    public static final String TYPE_PRIMARY_STR = "PRIMARY";
    public static final int    TYPE_PRIMARY = 1;

    public static final String TYPE_DEPENDENT_STR = "REFERENTIAL";
    public static final int    TYPE_DEPENDENT = 2;

    public static final String TYPE_UNIQUE_STR = "UNIQUE";
    public static final int    TYPE_UNIQUE = 3;

    public static final String TYPE_SENSITIVE_STR = "SENSITIVE";
    public static final int    TYPE_SENSITIVE = 4;

    public static final String TYPE_COMPUTED_STR = "COMPUTED";
    public static final int    TYPE_COMPUTED = 5;

    private String                    m_name = null;
    private String                    m_appName = null;
    private String                    m_schemaName = null;
    private String                    m_appShortName = null;
    private String                    m_tableName = null;
    private String                    m_objectName = null;
    private String                    m_objectType = null;
    private String                    m_type = null;
    /**
     * Column order matters: it fixes the text that the digest, equals, hashCode and compareTo are
     * built from.
     */
    private ArrayList<String>         m_columnGroup = new ArrayList<String>();
    private String                    m_keyId = null;
    /**
     * Cached digest; stays null until getHashCode computes one or setHashCode supplies one.
     */
    private String                    m_hashCode = null;

    private DBTableKeyBean            m_parent = null;

    /**
     * Created on the first addChild call, so getChildren returns null for a bean that has no
     * children.
     */
    private ArrayList<DBTableKeyBean> m_children = null;

    // METADATA_COLLECTION, DATA_DICTIONARY, USER_DEFINED,
    // ORACLE_TEMPLATE, EBS_TEMPLATE, FUSION_TEMPLATE, PEOPLESOFT_TEMPLATE
    private String                    m_sourceOfData = null;

    public DBTableKeyBean()
    {
        super();
    }

    public void setName(String name)
    {
        m_name = name;
    }

    public String getName()
    {
        return m_name;
    }

    public void setType(String type)
    {
        m_type = type;
    }

    /**
     * Codes outside 1..5 fall back to PRIMARY, so setType(9) stores the string PRIMARY.
     */
    public void setType(int type)
    {
        switch (type)
        {
          case TYPE_PRIMARY:
              m_type = TYPE_PRIMARY_STR;
              break;
          case TYPE_DEPENDENT:
              m_type = TYPE_DEPENDENT_STR;
              break;
          case TYPE_UNIQUE:
              m_type = TYPE_UNIQUE_STR;
              break;
          case TYPE_SENSITIVE:
              m_type = TYPE_SENSITIVE_STR;
              break;
          case TYPE_COMPUTED:
              m_type = TYPE_COMPUTED_STR;
              break;
          default:
              m_type = TYPE_PRIMARY_STR;
              break;
        }
    }

    /**
     * Matches the stored string without regard to case. PRIMARY, and any text not listed, yields
     * TYPE_PRIMARY, so setType("unique") followed by getType() gives 3. The type string must
     * already be set, because it is dereferenced directly.
     */
    public int getType()
    {
        if (m_type.equalsIgnoreCase(TYPE_UNIQUE_STR))
        {
            return TYPE_UNIQUE;
        }
        else if (m_type.equalsIgnoreCase(TYPE_DEPENDENT_STR))
        {
            return TYPE_DEPENDENT;
        }
        else if (m_type.equalsIgnoreCase(TYPE_SENSITIVE_STR))
        {
            return TYPE_SENSITIVE;
        }
        else if (m_type.equalsIgnoreCase(TYPE_COMPUTED_STR))
        {
            return TYPE_COMPUTED;
        }
        else
        {
            return TYPE_PRIMARY;
        }
    }

    public String getTypeStr()
    {
        return m_type;
    }

    public void setSchemaName(String schemaName)
    {
        m_schemaName = schemaName;
    }

    public String getSchemaName()
    {
        return m_schemaName;
    }

    public void setTableName(String tableName)
    {
        m_tableName = tableName;
    }

    public String getTableName()
    {
        return m_tableName;
    }

    public void setObjectName(String objName)
    {
        m_objectName = objName;
    }

    public String getObjectName()
    {
        return m_objectName;
    }

    /**
     * The value is upper-cased as it is stored, so a null argument raises a NullPointerException.
     */
    public void setObjectType(String objType)
    {
        m_objectType = objType.toUpperCase();
    }

    public String getObjectType()
    {
        return m_objectType;
    }

    /**
     * Keeps the caller's list itself, so later addColumn calls also change that list.
     */
    public void setColumnGroup(ArrayList<String> columnGroup)
    {
        m_columnGroup = columnGroup;
    }

    public ArrayList<String> getColumnGroup()
    {
        return m_columnGroup;
    }

    public void addColumn(String column)
    {
        m_columnGroup.add(column);
    }

    /**
     * Inserts at an index from 0 to the current size and shifts later columns right; with [ID,
     * DEPT], addColumn("ORG", 1) gives [ID, ORG, DEPT]. Any other index raises
     * IndexOutOfBoundsException.
     */
    public void addColumn(String column, int position)
    {
        m_columnGroup.add(position, column);
    }

    /**
     * Joins the columns with commas and no spaces, so [ID, DEPT] gives ID,DEPT; a null or empty
     * list gives an empty string.
     */
    public String getColumnGroupStr()
    {
        StringBuffer colGroup = new StringBuffer();

        if ((m_columnGroup != null) && 
            (m_columnGroup.size() > 0))
        {
            colGroup.append(m_columnGroup.get(0));

            for (int cnt=1; cnt<m_columnGroup.size(); cnt++)
            {
                colGroup.append("," + m_columnGroup.get(cnt));
            }
        }

        return colGroup.toString();
    }

    /**
     * Puts the table name first, or the object name when no table name is set, then a comma before
     * every column. Table EMP with [ID, DEPT] gives EMP,ID,DEPT, and with neither name set the
     * result is ,ID,DEPT. A null column list yields an empty string, with no name either.
     */
    public String getTableAndColumnGroupStr()
    {
        StringBuffer colGroup = new StringBuffer();

        if (m_columnGroup != null)
        {
            if (m_tableName != null)
            {
                colGroup.append(m_tableName);
            }
            else if (m_objectName != null)
            {
                colGroup.append(m_objectName);
            }

            for (int cnt=0; cnt<m_columnGroup.size(); cnt++)
            {
                colGroup.append("," + m_columnGroup.get(cnt));
            }
        }

        return colGroup.toString();
    }

    public void setShortName(String name)
    {
        m_appShortName = name;
    }

    public String getShortName()
    {
        return m_appShortName;
    }

    public void setAppName(String appName)
    {
        m_appName = appName;
    }

    public String getAppName()
    {
        return m_appName;
    }

    /**
     * Digests the short name and the table-and-column text joined by a comma, for example
     * HR,EMP,ID,DEPT; a null short name contributes the text null.
     */
    private void computeHashCode() throws UnsupportedEncodingException, NoSuchAlgorithmException
    {
        m_hashCode = ADMUtils.getHashCode(m_appShortName + "," + getTableAndColumnGroupStr());
    }

    // This hash code is computed on the fields that represent the key
    // (short name, table and column group).
    public void setHashCode(String hashCode)
    {
        m_hashCode = hashCode;
    }

    /**
     * Computes the digest only while none is cached. If computing it fails, the error is logged
     * and null is returned, and the next call tries again.
     */
    public String getHashCode()
    {
        if (m_hashCode == null)
        {
            try
            {
                computeHashCode();
            }
            catch (UnsupportedEncodingException e)
            {
                s_log.warning("Error computing hashcode for table:column=" + getTableAndColumnGroupStr(), e);
            }
            catch (NoSuchAlgorithmException e)
            {
                s_log.warning("Error computing hashcode for table:column=" + getTableAndColumnGroupStr(), e);
            }
        }

        return m_hashCode;
    }

    public void setKeyId(String keyId)
    {
        m_keyId = keyId;
    }

    public String getKeyId()
    {
        return m_keyId;
    }

    public void setParent(DBTableKeyBean bean)
    {
        m_parent = bean;
    }

    public DBTableKeyBean getParent()
    {
        return m_parent;
    }

    /**
     * Follows parent links to the topmost ancestor and returns it, or returns null when this bean
     * has no parent; with A->B->C, calling this on A returns C. Ancestors are tracked by digest,
     * so on a loop such as A->B->A the walk stops at the first repeat and returns that bean (B
     * here). Two different ancestors with the same digest also end the walk.
     */
    public DBTableKeyBean getEffectiveParent()
    {
        DBTableKeyBean parent = m_parent;
        DBTableKeyBean current = null;
        HashSet<String> visited = new HashSet<String>();
        boolean cyclicDep = false;

        while ((parent != null) && (!cyclicDep))
        {
            current = parent;

            // Make sure we don't have cyclic dependencies
            if (visited.contains(parent.getHashCode()))
            {
                cyclicDep = true;
            }
            else
            {
                visited.add(parent.getHashCode());
                parent = current.getParent();
            }
        }

        return current;
    }

    public void addChild(DBTableKeyBean bean)
    {
        if (m_children == null)
        {
            m_children = new ArrayList<DBTableKeyBean>();
        }

        m_children.add(bean);
    }

    public ArrayList<DBTableKeyBean> getChildren()
    {
        return m_children;
    }

    /**
     * True only when the two digests match, the beans share a non-null table name or a non-null
     * object name, and their table-and-column texts match. A bean with neither name set is equal
     * only to itself. Reading the digests may compute them on either bean.
     */
    public boolean equals(Object bean)
    {
        if (bean == null) return false;

        DBTableKeyBean currentBean = (DBTableKeyBean)bean;

        if (currentBean == this) return true;

        if ((currentBean.getHashCode().equals(getHashCode())) &&
            ((((currentBean.getTableName() != null) && 
               (currentBean.getTableName().equals(getTableName())))) ||
             ((currentBean.getObjectName() != null) && 
              (currentBean.getObjectName().equals(getObjectName()))))&&
            (currentBean.getTableAndColumnGroupStr().equals(getTableAndColumnGroupStr())))
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    /**
     * Based on the table-and-column string, which equal keys always share.
     */
    public int hashCode()
    {
        return getTableAndColumnGroupStr().hashCode();
    }

    /**
     * Orders by short name, then by table name, then by table-and-column text, and moves to the
     * next step only when this bean's value is null or matches; HR/EMP sorts before HR/JOBS
     * because EMP precedes JOBS. When no step finds a difference the result is 0.
     */
    public int compareTo(Object o)
    {
        DBTableKeyBean currentBean = (DBTableKeyBean)o;

        if (currentBean == this)
        {
            return 0;
        }
        else if ((m_appShortName != null) && (!m_appShortName.equals(currentBean.getShortName())))
        {
            return m_appShortName.compareTo(currentBean.getShortName());
        }
        else if ((m_tableName != null) && (!m_tableName.equals(currentBean.getTableName())))
        {
            return m_tableName.compareTo(((DBTableKeyBean)o).getTableName());
        }
        else if ((getTableAndColumnGroupStr() != null) && (!getTableAndColumnGroupStr().equals(currentBean.getTableAndColumnGroupStr())))
        {
            return getTableAndColumnGroupStr().compareTo(currentBean.getTableAndColumnGroupStr());
        }
        else
        {
            return 0;
        }
    }

    /**
     * Produces, for example,  "HR"."EMP"."ID,DEPT" with a leading space; null names appear as
     * null.
     */
    public String toStringShort()
    {
        StringBuffer buff = new StringBuffer();
        buff.append(" \"" + m_appShortName);
        buff.append("\".\"" + m_tableName);
        buff.append("\".\"" + getColumnGroupStr() + "\"");
        return buff.toString();
    }

    /**
     * Prints the cached digest field as it stands, so it shows null until getHashCode has run;
     * type, object name, schema and source are left out.
     */
    public String toString()
    {
        StringBuffer buff = new StringBuffer();
        buff.append("  DBTableKeyBean:");
        buff.append("  Name:" + m_name);
        buff.append(",  App Name ID (Short Name):" + m_appShortName);
        buff.append(",  Hash:" + m_hashCode);
        buff.append(",  KeyId:" + m_keyId);
        buff.append(",  Table Name:" + m_tableName);
        buff.append(",  Column Group:");

        for (String column : m_columnGroup)
        {
            buff.append(",  Column:" + column);
        }

        return buff.toString();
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
