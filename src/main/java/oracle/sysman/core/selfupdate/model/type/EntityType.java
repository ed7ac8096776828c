package oracle.sysman.core.selfupdate.model.type;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import oracle.sysman.emInternalSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.util.jdbc.JDBCUtil;

/**
 * The EntityType class represents an entity type row in the self-update repository.
 * This class encapsulates the entity type attributes, writes the SQL script corresponding to
 * the entity type and registers the entity type in the database.
 *
 */
public class EntityType
{

    /** entity type name */
    private String m_entityName  = null;

    /** label/display name of the entity type */
    private String m_label       = null;

    /** nlsid for the display name of the entity type */
    private String m_nlsid       = null;

    /** Resource Category  for the entity type */
    private String m_resourcesCategory = null;

    /** pluginId for the entity type */
    private String m_pluginID       = null;


    /** Displays the multiple versions for entity types with multiple versions exists and is available **/
    private String m_displayMultipleVersion = DISPLAY_MULTIPLE_VERSION_LATEST;


    /** Multiple Versions Exists for the entity type **/
    private boolean m_multipleVersionExists = true;

    /** entity type version */
    private String m_version = null;

    /** minimum supported version for the entity type */
    private String m_minSupportedVersion = null;

    /** MDS aware service for this entity type */
    private String m_mdsAwareService = null;

    //certify integration
    private boolean m_certifyIntegration = false;


    /** Description object of the entity type */
    private Description m_description = null;


    /** AttributeSpec object (list of attributes) for this entity type */
    private AttributeSpec m_attributeSpec = null;

    /** DependencySpec object for this entity type */
    private DependencySpec m_dependencySpec = null;

    /** DownloadSpec object for this entity type */
    private DownloadSpec m_downloadSpec = null;

    /** ApplySpec object for this entity type */
    private ApplySpec m_applySpec = null;

    /** DeleteSpec object for this entity type */
    private DeleteSpec m_deleteSpec = null;

    /** If updates of entity instances of this type are allowed via subscriptions */
    private boolean m_subscription = true;

    // debug
    private static Logger m_log = Logger.getLogger(EntityType.class);


    public static final String DISPLAY_MULTIPLE_VERSION_LATEST = "LATEST";

    public static final String DISPLAY_MULTIPLE_VERSION_ALL = "ALL";

    public static final String DEPENDENCY_TYPE_DEFAULT = "DEFAULT";
    public static final String DEPENDENCY_TYPE_CUSTOM_JAVA = "CUSTOM_JAVA";

    public static final String APPLY_TYPE_NONE = "NONE";
    public static final String APPLY_TYPE_MDS = "MDS";
    public static final String APPLY_TYPE_CUSTOM_UI = "CUSTOM_UI";
    public static final String APPLY_TYPE_CUSTOM_JAVA = "CUSTOM_JAVA";

    public static final String DELETE_TYPE_NONE = "NONE";
    public static final String DELETE_TYPE_CUSTOM_UI = "CUSTOM_UI";
    public static final String DELETE_TYPE_CUSTOM_JAVA = "CUSTOM_JAVA";

    public static final String REVISION = "revision";

    /**
     * Sets the name for the entity type
     * @param name String - name for the entity type
     */

    public void setEntityName(String name)
    {
        m_entityName = name;
    }

    /**
     * gets the name for the entity type
     * @return String - name for the entity type
     */

    public String getEntityName()
    {
        return m_entityName;
    }



    /**
     * sets the label for the entity type
     * @param label String - label for the entity type
     */

    public void setLabel(String label)
    {
        m_label = label;
    }

    /**
     * getd the label for the entity type
     * @return String - label for the entity type
     */

    public String getLabel()
    {
        return m_label;
    }



    /**
     * sets the nlsid for the entity type
     * @param nlsID String - nlsID for the entity type
     */

    public void setNlsid(String nlsID)
    {
        m_nlsid = nlsID;
    }

    /**
     * gets the nlsid for the entity type
     * @return String - nlsID for the entity type
     */

    public String getNlsid()
    {
        return m_nlsid;
    }

    public void setPluginID(String pluginID)
    {
        m_pluginID = pluginID;
    }

    public String getPluginID()
    {
        return m_pluginID;
    }

    public void setResourcescCategory(String resourcesCategory)
    {
        m_resourcesCategory = resourcesCategory;
    }

    public String getResourcescCategory()
    {
        return m_resourcesCategory;
    }

    /**
     * Sets the DisplayMultipleVersion, which indicates if the multiple versions available for
     * filtering the results, entities of the same entity type.
     * @param displayMultipleVersion String -  designates LATEST, ALL
     */
    public void setDisplayMultipleVersion(String displayMultipleVersion)
    {
        m_displayMultipleVersion = displayMultipleVersion;
    }

    /**
     * gets the DisplayMultipleVersion, which indicates if the multiple versions available for
     * filtering the results, entities of the same entity type
     * @return String - designates LATEST, ALL
     */
    public String getDisplayMultipleVersion()
    {
        return m_displayMultipleVersion;
    }

    /**
     * Sets the status of multiple versions of the same entity type
     * @param multipleVersionExists boolean - designates the status of multiple versions
     */
    public void setMultipleVersionExists(boolean multipleVersionExists)
    {
        m_multipleVersionExists = multipleVersionExists;
    }

    /**
     * gets the status of multiple versions of the same entity type
     * @return boolean - designates the status of multiple versions
     */
    public boolean isMultipleVersionExists()
    {
        return m_multipleVersionExists;
    }

    /**
     * Sets the version for the entity type
     * @param version String - version for the entity type
     */

    public void setVersion(String version)
    {
        m_version = version;
    }

    /**
     * gets the version for the entity type
     * @return String - version for the entity type
     */

    public String getVersion()
    {
        return m_version;
    }

    /**
     * Sets the minimum supported version
     * @param version String - minimum version of the EM repository supported by this entity type
     */

    public void setMinSupportedVersion(String version)
    {
        m_minSupportedVersion = version;
    }

    /**
     * gets the minimum supported version
     * @return String - minimum version of the EM repository supported by this entity type
     */

    public String getMinSupportedVersion()
    {
        return m_minSupportedVersion;
    }

    /**
     * Sets the name for the MDS aware service
     * @param service String - name for MDS aware service
     */

    public void setMDSAwareService(String service)
    {
        m_mdsAwareService = service;
    }

    /**
     * gets the name for the MDS aware service
     * @return String - name for MDS aware service
     */

    public String getMDSAwareService()
    {
        return m_mdsAwareService;
    }

    public boolean isMDSAware()
    {
        return (m_mdsAwareService != null && !"".equals(m_mdsAwareService));
    }

    /**
     * @param certifyIntegration - Certified Integration status for the Entity Type
     */

    public void setCertifyIntegration(boolean certifyIntegration)
    {
        m_certifyIntegration = certifyIntegration;
    }

    /**
     * @return boolean - Certified Integration status for the Entity Type
     */
    public boolean isCertifyIntegration()
    {
        return m_certifyIntegration;
    }

    public boolean hasRevision()
    {
        return getAttributeSpec().getHasRevison();
    }

    public boolean hasOSPlatform()
    {
        return getAttributeSpec().getHasOSPlatform();
    }

    /**
     * Sets the description object
     * @param description Description for the entity type
     */

    public void setDescription(Description description)
    {
        m_description = description;
    }

    /**
     * gets the description object
     * @return Description for the entity type
     */

    public Description getDescription()
    {
        return m_description;
    }

    /**
     * sets the attribute specification object
     * @param attributeSpec Attribute specification for the entity type
     */

    public void setAttributeSpec(AttributeSpec attributeSpec)
    {
        m_attributeSpec = attributeSpec;
    }

    /**
     * gets the attribute specification object
     * @return Attribute specification for the entity type
     */

    public AttributeSpec getAttributeSpec()
    {
        return m_attributeSpec;
    }


    public void setDependencySpec(DependencySpec dependencySpec)
    {
        m_dependencySpec = dependencySpec;
    }

    public DependencySpec getDependencySpec()
    {
        return m_dependencySpec;
    }

    public void setDownloadSpec(DownloadSpec downloadSpec)
    {
        m_downloadSpec = downloadSpec;
    }

    public DownloadSpec getDownloadSpec()
    {
        return m_downloadSpec;
    }

    public void setApplySpec(ApplySpec applySpec)
    {
        m_applySpec = applySpec;
    }

    public ApplySpec getApplySpec()
    {
        return m_applySpec;
    }

    public void setDeleteSpec(DeleteSpec deleteSpec)
    {
        m_deleteSpec = deleteSpec;
    }

    public DeleteSpec getDeleteSpec()
    {
        return m_deleteSpec;
    }

    /**
     * @param subscription - Boolean value indicating if subscriptions are allowed for this entity type
     */

    public void setSubscription(boolean subscription)
    {
        m_subscription = subscription;
    }

    /**
     * @return boolean - Boolean value indicating if subscriptions are allowed for the entity type
     */
    public boolean isSubscription()
    {
        return m_subscription;
    }
    
    
    private void genHeader(Writer w, int echo) throws IOException
    {
        StringBuffer sb = new StringBuffer();
        sb.append("REM ############################################################################\n");
        sb.append("REM \n");
        sb.append("REM Copyright (c) 2002, 2010, Oracle Corporation.  All rights reserved.  \n");
        sb.append("REM \n");
        sb.append("REM \n");
        sb.append("REM PRODUCT\n");
        sb.append("REM  Oracle Enterprise Manager\n");
        sb.append("REM \n");
        sb.append("REM THIS FILE IS MACHINE GENERATED. DO NOT EDIT!\n");
        sb.append("REM \n");
        sb.append("REM SELF UPDATE ENTITY TYPE SQL FOR ENTITY TYPE: " + m_entityName + "\n");
        sb.append("REM \n");
        sb.append("REM #############################################################################\n\n");

        if ( echo == ECHO_OFF )
        {
            sb.append("SET ECHO OFF\n");
            sb.append("SET FEEDBACK OFF\n");
        }
        else if ( echo == ECHO_ON )
        {
            sb.append("SET ECHO ON\n");
        }

        sb.append("SET DEFINE OFF\n");
        sb.append("SET SQLPREFIX OFF\n\n");

        w.write(sb.toString());
        w.flush();
    }

    private void genFooter(Writer w, int echo) throws IOException
    {
        StringBuffer sb = new StringBuffer();

        if ( echo == ECHO_ON )
        {
            sb.append("SET ECHO OFF\n");
        }

        sb.append("SET DEFINE ON\n");
        sb.append("SET SQLPREFIX ON\n\n");


        w.write(sb.toString());
    }

    static void comment(StringBuffer s, String c, int indentLevel)
    {
        if ( indentLevel > 0 )
        {
            indent(s, indentLevel);
        }
        s.append("-- ");
        s.append(c);
        s.append("\n");
    }

    static void indent(StringBuffer s, int level)
    {
        for (int i = 0; i < level; i++)
        {
            s.append("    ");
        }
    }

    static void endPLSQLBlock(StringBuffer s)
    {
        endPLSQLBlock(s, false);
    }

    static void endPLSQLBlock(StringBuffer s, boolean outerBlock)
    {
    	if (!m_jdbcFlag && outerBlock)
    		s.append("\nEND;\nEND;\n/\n\n");
    	else
    		s.append("\nEND;\nEND;\n\n\n");
    }
    private static boolean m_jdbcFlag =false;
    public void setJdbcFlag()
    {
    	m_jdbcFlag =true;
    }
    public void resetJdbcFlag()
    {
    	m_jdbcFlag =false;
    }
    public boolean getJdbcFlag()
    {
    	return m_jdbcFlag;
    }
    /**
     * Writes the SQL for this entity type
     * @param w Writer where the SQL should be written to
     * @param echo int - Feedback Level , possible values are ECHO_ON, ECHO_OFF
     */

    public void writeSQL(Writer w, int echo)
      throws IOException
    {
        if ( echo != JDBC_CALL )
        {
            genHeader(w, echo);
        }

        StringBuffer sql = new StringBuffer();

        sql.append("\nDECLARE\n");
        sql.append("\nCNT NUMBER := 0;\n");
        sql.append("\nBEGIN\n");
        indent(sql, 1);
        comment(sql, "ENTITY TYPE ENTRY", 0);

        indent(sql, 1);
        sql.append("INSERT INTO EM_SU_ENTITY_TYPES(et_name, et_version,");
        sql.append("\n");
        indent(sql, 2);
        sql.append("et_label, et_nlsid, plugin_id, et_description, et_description_nlsid,");
        sql.append("\n");
        indent(sql, 2);
        sql.append("et_subscription, resource_category, display_all_versions,");
        sql.append("\n");
        indent(sql, 2);
        sql.append("multi_version_exists, min_supported_version, mds_aware_service, ");
        sql.append("\n");
        indent(sql, 2);
        sql.append("certify_integration, dependency_type, dependency_java, auto_download, ");
        sql.append("\n");
        indent(sql, 2);
        sql.append("apply_type, delete_on_success, pre_apply_text, pre_apply_text_nlsid, ");
        sql.append("\n");
        indent(sql, 2);
        sql.append("custom_apply_java, custom_apply_url, ");
        sql.append("\n");
        indent(sql, 2);
        sql.append("post_apply_text, post_apply_text_nlsid, post_apply_url, ");
        sql.append("\n");
        indent(sql, 2);
        sql.append("delete_type, pre_delete_text, pre_delete_text_nlsid, ");
        sql.append("\n");
        indent(sql, 2);
        sql.append("custom_delete_url,custom_delete_java, ");
        sql.append("\n");
        indent(sql, 2);
        sql.append("post_delete_text, post_delete_text_nlsid, post_delete_url)");
        sql.append("\n");
        indent(sql, 1);
        sql.append(OPEN_VALUES_STRING);


        appendValue(sql, getEntityName(), true);
        appendValue(sql, getVersion(), true);
        sql.append("\n");
        indent(sql, 2);
        appendValue(sql, getLabel(), true);
        appendValue(sql, getNlsid(), true);
        appendValue(sql, getPluginID(), true);
        appendValue(sql, getDescription().getValue(), true);
        appendValue(sql, getDescription().getNlsid(), true);
        sql.append("\n");
        indent(sql, 2);
        appendValue(sql, isSubscription(), true);
        appendValue(sql, getResourcescCategory(), true);
        appendValue(sql, getDisplayMultipleVersion(), true);
        sql.append("\n");
        indent(sql, 2);
        appendValue(sql, isMultipleVersionExists(), true);
        appendValue(sql, getMinSupportedVersion(), true);
        appendValue(sql, getMDSAwareService(), true);
        appendValue(sql, isCertifyIntegration(), true);
        sql.append("\n");
        indent(sql, 2);
        appendValue(sql, getDependencySpec().getType(), true);
        appendValue(sql, getDependencySpec().getImplementationClass(), true);
        appendValue(sql, getDownloadSpec().isAutomatic(), true);
        sql.append("\n");
        indent(sql, 2);
        appendValue(sql, getApplySpec().getType(), true);
        appendValue(sql, getApplySpec().isDeleteArchiveOnSuccess(), true);
        appendValue(sql, getApplySpec().getPreText(), true);
        appendValue(sql, getApplySpec().getPreTextNlsId(), true);
        appendValue(sql, getApplySpec().getImplementationClass(), true);
        appendValue(sql, getApplySpec().getUrl(), true);
        appendValue(sql, getApplySpec().getPostText(), true);
        appendValue(sql, getApplySpec().getPostTextNlsId(), true);
        appendValue(sql, getApplySpec().getPostURL(), true);
        sql.append("\n");
        indent(sql, 2);
        appendValue(sql, getDeleteSpec().getType(), true);
        appendValue(sql, getDeleteSpec().getPreText(), true);
        appendValue(sql, getDeleteSpec().getPreTextNlsId(), true);
        appendValue(sql, getDeleteSpec().getUrl(), true);
        appendValue(sql, getDeleteSpec().getImplementationClass(), true);
        appendValue(sql, getDeleteSpec().getPostText(), true);
        appendValue(sql, getDeleteSpec().getPostTextNlsId(), true);
        appendValue(sql, getDeleteSpec().getPostURL(), false);


        sql.append(CLOSE_VALUES_STRING);

        sql.append("\n");
        comment(sql, "Adding Indentifying Attributes for ENTITY TYPE ", 1);
        sql.append("\n");
        ArrayList<Attrib> list = getAttributeSpec().getAttribs();

        if ( (list != null) && (list.size() > 0) )
        {
            for (int i = 0; i < list.size(); i++)
            {
                indent(sql, 1);
                sql.append("INSERT INTO EM_SU_ENTITY_TYPES_ATTRIBS(et_name, et_version,");
                sql.append("\n");
                indent(sql, 2);
                sql.append("identifying_attr_name, identifying_attr_label, identifying_attr_nlsid,");
                sql.append("\n");
                indent(sql, 2);
                sql.append("identifying_attr_data_type, is_data_translatable, identifying_attr_order)");
                sql.append("\n");
                indent(sql, 1);
                sql.append(OPEN_VALUES_STRING);

                appendValue(sql, getEntityName(), true);
                appendValue(sql, getVersion(), true);
                sql.append("\n");
                indent(sql, 2);
                appendValue(sql, list.get(i).getName(), true);
                appendValue(sql, list.get(i).getLabel(), true);
                appendValue(sql, list.get(i).getNlsid(), true);
                sql.append("\n");
                indent(sql, 2);
                appendValue(sql, list.get(i).getDataType(), true);
                appendValue(sql, list.get(i).isIsValueTranslatable(), true);
                appendValue(sql, "" + (i + 1), false);
                sql.append(CLOSE_VALUES_STRING);
                sql.append("\n");
            }
        }
        sql.append("\n");
        sql.append("EXCEPTION \n");
        indent(sql, 1);
        sql.append("WHEN DUP_VAL_ON_INDEX THEN \n");
        indent(sql, 2);
        sql.append("UPDATE EM_SU_ENTITY_TYPES");
        sql.append("\n");
        indent(sql, 2);
        sql.append("SET");
        sql.append("\n");
        setClause(sql, "ET_LABEL", getLabel(), 2, true);
        setClause(sql, "ET_NLSID", getNlsid(), 2, true);
        setClause(sql, "PLUGIN_ID", getPluginID(), 2, true);
        setClause(sql, "ET_DESCRIPTION", getDescription().getValue(), 2, true);
        setClause(sql, "ET_DESCRIPTION_NLSID", getDescription().getNlsid(), 2, true);
        setClause(sql, "ET_SUBSCRIPTION", isSubscription(), 2, true);
        setClause(sql, "RESOURCE_CATEGORY", getResourcescCategory(), 2, true);
        setClause(sql, "DISPLAY_ALL_VERSIONS", getDisplayMultipleVersion(), 2, true);
        setClause(sql, "MULTI_VERSION_EXISTS", isMultipleVersionExists(), 2, true);
        setClause(sql, "DEPENDENCY_TYPE", getDependencySpec().getType(), 2, true);
        setClause(sql, "DEPENDENCY_JAVA", getDependencySpec().getImplementationClass(), 2, true);
        setClause(sql, "AUTO_DOWNLOAD", getDownloadSpec().isAutomatic(), 2, true);
        setClause(sql, "APPLY_TYPE", getApplySpec().getType(), 2, true);
        setClause(sql, "PRE_APPLY_TEXT", getApplySpec().getPreText(), 2, true);
        setClause(sql, "PRE_APPLY_TEXT_NLSID", getApplySpec().getPreTextNlsId(), 2, true);
        setClause(sql, "CUSTOM_APPLY_JAVA", getApplySpec().getImplementationClass(), 2, true);
        setClause(sql, "CUSTOM_APPLY_URL", getApplySpec().getUrl(), 2, true);
        setClause(sql, "POST_APPLY_TEXT", getApplySpec().getPostText(), 2, true);
        setClause(sql, "POST_APPLY_TEXT_NLSID", getApplySpec().getPostTextNlsId(), 2, true);
        setClause(sql, "POST_APPLY_URL", getApplySpec().getPostURL(), 2, true);
        setClause(sql, "DELETE_TYPE", getDeleteSpec().getType(), 2, true);
        setClause(sql, "DELETE_ON_SUCCESS", getApplySpec().isDeleteArchiveOnSuccess(), 2, true);
        setClause(sql, "PRE_DELETE_TEXT", getDeleteSpec().getPreText(), 2, true);
        setClause(sql, "PRE_DELETE_TEXT_NLSID", getDeleteSpec().getPreTextNlsId(), 2, true);
        setClause(sql, "CUSTOM_DELETE_URL", getDeleteSpec().getUrl(), 2, true);
        setClause(sql, "CUSTOM_DELETE_JAVA", getDeleteSpec().getImplementationClass(), 2, true);
        setClause(sql, "POST_DELETE_TEXT", getDeleteSpec().getPostText(), 2, true);
        setClause(sql, "POST_DELETE_TEXT_NLSID", getDeleteSpec().getPostTextNlsId(), 2, true);
        setClause(sql, "POST_DELETE_URL", getDeleteSpec().getPostURL(), 2, true);
        setClause(sql, "MIN_SUPPORTED_VERSION", getMinSupportedVersion(), 2, true);
        setClause(sql, "MDS_AWARE_SERVICE", getMDSAwareService(), 2, true);
        setClause(sql, "CERTIFY_INTEGRATION", isCertifyIntegration(), 2, false);
        indent(sql, 2);
        sql.append("WHERE ");
        setClause(sql, "ET_NAME", getEntityName(), 0, false);
        indent(sql, 2);
        sql.append("AND ");
        setClause(sql, "ET_VERSION", getVersion(), 0, false);
        indent(sql, 2);
        sql.append(";\n\n");
        comment(sql, "Updating Indentifying Attributes for ENTITY TYPE ", 2);

        for (Attrib attr : list)
        {
            indent(sql, 2);
            sql.append("UPDATE EM_SU_ENTITY_TYPES_ATTRIBS");
            sql.append("\n");
            indent(sql, 2);
            sql.append("SET ");
            sql.append("\n");
            setClause(sql, "IDENTIFYING_ATTR_LABEL", attr.getLabel(), 2, true);
            setClause(sql, "IDENTIFYING_ATTR_NLSID", attr.getNlsid(), 2, true);
            setClause(sql, "IDENTIFYING_ATTR_DATA_TYPE", attr.getDataType(), 2, true);
            setClause(sql, "IS_DATA_TRANSLATABLE", attr.isIsValueTranslatable(), 2, false);
            indent(sql, 2);
            sql.append("WHERE ");
            setClause(sql, "ET_NAME", getEntityName(), 0, false);
            indent(sql, 2);
            sql.append("AND ");
            setClause(sql, "ET_VERSION", getVersion(), 0, false);
            indent(sql, 2);
            sql.append("AND ");
            setClause(sql, "IDENTIFYING_ATTR_NAME", attr.getName(), 0, false);
            indent(sql, 2);
            sql.append(";\n\n");
            indent(sql, 2);
            sql.append("IF SQL%ROWCOUNT = 0 THEN\n");
            indent(sql, 3);
            sql.append("INSERT INTO EM_SU_ENTITY_TYPES_ATTRIBS(et_name, et_version,");
            sql.append("\n");
            indent(sql, 3);
            sql.append("identifying_attr_name, identifying_attr_label, identifying_attr_nlsid,");
            sql.append("\n");
            indent(sql, 3);
            sql.append("identifying_attr_data_type, is_data_translatable, identifying_attr_order)");
            sql.append("\n");
            indent(sql, 3);
            sql.append(OPEN_VALUES_STRING);
            appendValue(sql, getEntityName(), true);
            appendValue(sql, getVersion(), true);
            appendValue(sql, attr.getName(), true);
            appendValue(sql, attr.getLabel(), true);
            appendValue(sql, attr.getNlsid(), true);
            appendValue(sql, attr.getDataType(), true);
            appendValue(sql, attr.isIsValueTranslatable(), true);
            appendValue(sql, "" + (list.indexOf(attr) + 1), false);
            sql.append(CLOSE_VALUES_STRING);
            indent(sql, 2);
            sql.append("END IF;\n\n");
        }

        sql.append("END;\n");
        if ( echo != JDBC_CALL )
        {
            sql.append("/\n");
            sql.append("COMMIT;\n");
        }

        w.write(sql.toString());

        if ( echo != JDBC_CALL )
        {
            genFooter(w, echo);
        }
    }

    private void setClause(StringBuffer s, String col, String value, int indent,
            boolean addComma)
    {
        indent(s, indent);
        s.append(col);
        s.append("=");
        appendValue(s, value, addComma);
        s.append("\n");
    }

    private void setClause(StringBuffer s, String col, boolean value, int indent,
            boolean addComma)
    {
        indent(s, indent);
        s.append(col);
        s.append("=");
        appendValue(s, value, addComma);
        s.append("\n");
    }

    private void setClause(StringBuffer s, String col, int value, int indent,
            boolean addComma)
    {
        indent(s, indent);
        s.append(col);
        s.append("=");
        appendValue(s, value, addComma);
        s.append("\n");
    }

    private void appendValue(StringBuffer s, String v, boolean addComma)
    {
        if ( v == null )
        {
            s.append("null");
        }
        else
        {
            s.append("'");
            s.append(escapeChars(v));
            s.append("'");
        }

        if ( addComma )
        {
            s.append(", ");
        }
    }

    private void appendValue(StringBuffer s, boolean b, boolean addComma)
    {
        s.append((b) ? "1" : "0");

        if ( addComma )
        {
            s.append(", ");
        }
    }

    private void appendValue(StringBuffer s, int i, boolean addComma)
    {
        s.append(i);

        if ( addComma )
        {
            s.append(", ");
        }
    }

    private String escapeChars(String inString)
    {
        final String DELIM_STRING = "'@";
        StringTokenizer st = new StringTokenizer(inString, DELIM_STRING, true);
        StringBuffer sb = new StringBuffer();

        while (st.hasMoreTokens())
        {
            String t = st.nextToken();

            if ( t.length() == 1 && DELIM_STRING.indexOf(t) >= 0 )
            {
                if ( t.equals("'") )
                {

                    sb.append("''");

                }
                else
                {

                    sb.append("' || CHR(ASCII('");
                    sb.append(t);
                    sb.append("')) || '");
                }
            }
            else
            {
                sb.append(t);
            }
        }

        return sb.toString();
    }

    /**
     * Registers the entity type in the database
     * @param conn Connection - database connection
     *
     */
    public void register(Connection conn)
      throws IOException, SQLException
    {
        CallableStatement stmt = null;

        try
        {
            StringWriter writer = new StringWriter();
            writeSQL(writer, JDBC_CALL);

            if ( conn != null )
            {

                stmt = conn.prepareCall(writer.toString());
                stmt.execute();

            }
        }
        finally
        {
            JDBCUtil.close(stmt);
        }

    }

    /**
     * Prints the sql to a file
     *
     * @param outFileName  file name
     * @exception IOException	thrown if error occurs writing the file
     */

    public void printSql(String outFileName)
      throws Exception
    {
        FileWriter fw = new FileWriter(outFileName);
        BufferedWriter bw = new BufferedWriter(fw);

        try
        {
            // write the sql text to the file
            StringWriter writer = new StringWriter();
            writeSQL(writer, ECHO_ON);
            bw.write(writer.toString());

            bw.flush();
        }
        finally
        {
            bw.close();
            fw.close();
        }
    }

    /**
     * Prints the sql to an output stream
     *
     * @param out  output stream
     * @exception IOException	thrown if error occurs writing the stream
     */

    public void printSql(OutputStream out)
      throws Exception
    {
        OutputStreamWriter writer = new OutputStreamWriter(out);
        StringWriter buf = new StringWriter();

        writeSQL(buf, ECHO_ON);
        writer.write(buf.toString());
        writer.flush();
        writer.close();
    }

    /**
     * @see java.lang.Object#toString()
     */
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        sb.append("Entity Type Name: ").append(getEntityName()).append("\n");
        sb.append("Entity Type Version: ").append(getVersion()).append("\n");
        sb.append("Label: ").append(getLabel()).append("\n");
        sb.append("NlsId: ").append(getNlsid()).append("\n");
        sb.append("PluginId: ").append(getPluginID()).append("\n");
        sb.append("Description: ").append(getDescription().getValue()).append(
                "\n");
        sb.append("Description NlsId: ").append(
                getDescription().getNlsid()).append("\n");
        sb.append("Resource Category: ").append(
                getResourcescCategory()).append("\n");
        sb.append("Display Multiple Versions: ").append(
                getDisplayMultipleVersion()).append("\n");
        sb.append("Multi Version Exists: ").append(
                isMultipleVersionExists()).append("\n");

        for (Attrib attr : getAttributeSpec().getAttribs())
        {
            sb.append("Attrib Name: ").append(attr.getName()).append("\n");
            sb.append("Attrib NlsId: ").append(attr.getNlsid()).append("\n");
            sb.append("Attrib Label: ").append(attr.getLabel()).append("\n");
            sb.append("Attrib Data type: ").append(attr.getDataType()).append("\n");
            sb.append("Attrib isTranslatable: ").append(attr.isIsValueTranslatable()).append("\n");
        }

        sb.append("Dependency Type: ").append(getDependencySpec().getType()).append("\n");
        sb.append("DependencyJava: ").append(getDependencySpec().getImplementationClass()).append("\n");
        sb.append("Auto Download: ").append(getDownloadSpec().isAutomatic()).append("\n");

        sb.append("Apply Type: ").append(getApplySpec().getType()).append("\n");
        sb.append("Pre Apply Text: ").append(getApplySpec().getPreText()).append("\n");
        sb.append("Pre Apply Text NLSID: ").append(getApplySpec().getPreTextNlsId()).append("\n");
        sb.append("Custom Apply Java: ").append(getApplySpec().getImplementationClass()).append("\n");
        sb.append("Custom Apply URL: ").append(getApplySpec().getUrl()).append("\n");
        sb.append("Post Apply Text: ").append(getApplySpec().getPostText()).append("\n");
        sb.append("Post Apply Text NLSID: ").append(getApplySpec().getPostTextNlsId()).append("\n");
        sb.append("Post Apply URL: ").append(getApplySpec().getPostURL()).append("\n");
        sb.append("Delete On Success: ").append(getApplySpec().isDeleteArchiveOnSuccess()).append("\n");

        sb.append("Delete Type: ").append(getDeleteSpec().getType()).append("\n");
        sb.append("Pre Delete Text: ").append(getDeleteSpec().getPreText()).append("\n");
        sb.append("Pre DeleteText NLSID: ").append(getDeleteSpec().getPreTextNlsId()).append("\n");
        sb.append("Delete Custom Java: ").append(getDeleteSpec().getImplementationClass()).append("\n");
        sb.append("Delete URL: ").append(getDeleteSpec().getUrl()).append("\n");
        sb.append("Post Delete Text: ").append(getDeleteSpec().getPostText()).append("\n");
        sb.append("Post Delete Text NLSID: ").append(getDeleteSpec().getPostTextNlsId()).append("\n");
        sb.append("Post Delete URL: ").append(getDeleteSpec().getPostURL()).append("\n");


        sb.append("Min Supported Version: ").append(getMinSupportedVersion()).append("\n");
        sb.append("MDS Aware Service: ").append(getMDSAwareService()).append("\n");
        sb.append("Certify Integration Exists: ").append(isCertifyIntegration()).append("\n");

        return sb.toString();
    }

    public static EntityType getEntityType(Connection conn, String etName)
      throws SQLException
    {
        return getEntityType(conn, etName, null);
    }

    public static EntityType getEntityType(Connection conn, String etName,
            String etVersion)
      throws SQLException
    {
        EntityType et = new EntityType();
        PreparedStatement stmt = null;
        ResultSet rs = null;
        boolean found = false;

        try
        {
            stmt = conn.prepareStatement(GET_ENTITY_TYPE_WITH_ATTRIBS_SQL);
            stmt.clearParameters();
            stmt.setString(1, etName);

            // the entityVersion spec could be null
            if ( etVersion == null )
            {
                etVersion = "%";
            }

            stmt.setString(2, etVersion);
            rs = stmt.executeQuery();

            while (rs.next())
            {

                int i = 0;

                // skip rows older than the version already read
                if ( et.getVersion() == null ||
                        VersionUtil.compareVersion(et.getVersion(), rs
                        .getString(2)) <= 0 )
                {

                    i++;
                    et.setEntityName(rs.getString(i));    // et_name
                    i++;
                    et.setVersion(rs.getString(i));    // et_version
                    i++;
                    et.setLabel(rs.getString(i));    // et label
                    i++;
                    et.setNlsid(rs.getString(i));    // et nlsid
                    i++;
                    et.setPluginID(rs.getString(i));

                    Description desc = new Description();
                    i++;
                    desc.setValue(rs.getString(i));    // description
                    i++;
                    desc.setNlsid(rs.getString(i));    // description nlsid
                    et.setDescription(desc);

                    i++;
                    et.setResourcescCategory(rs.getString(i));
                    i++;
                    et.setDisplayMultipleVersion(rs.getString(i));
                    i++;
                    et.setMultipleVersionExists(1 == rs.getInt(i));

                    DependencySpec depend = new DependencySpec();
                    i++;
                    depend.setType(rs.getString(i));
                    i++;
                    depend.setImplementationClass(
                            rs.getString(i));
                    et.setDependencySpec(depend);

                    DownloadSpec down = new DownloadSpec();
                    down.setAutomatic(1 == rs.getInt(++i));
                    et.setDownloadSpec(down);

                    ApplySpec apply = new ApplySpec();
                    i++;
                    apply.setType(rs.getString(i));
                    i++;
                    apply.setPreText(rs.getString(i));
                    i++;
                    apply.setPreTextNlsId(rs.getString(i));
                    i++;
                    apply.setImplementationClass(rs.getString(i));
                    i++;
                    apply.setUrl(rs.getString(i));
                    i++;
                    apply.setPostText(rs.getString(i));
                    i++;
                    apply.setPostTextNlsId(rs.getString(i));
                    i++;
                    apply.setPostURL(rs.getString(i));
                    apply.setDeleteArchiveOnSuccess(1 == rs.getInt(++i));
                    et.setApplySpec(apply);

                    DeleteSpec delete = new DeleteSpec();
                    i++;
                    delete.setType(rs.getString(i));
                    i++;
                    delete.setPreText(rs.getString(i));
                    i++;
                    delete.setPreTextNlsId(rs.getString(i));
                    i++;
                    delete.setUrl(rs.getString(i));
                    i++;
                    delete.setImplementationClass(rs.getString(i));
                    i++;
                    delete.setPostText(rs.getString(i));
                    i++;
                    delete.setPostTextNlsId(rs.getString(i));
                    i++;
                    delete.setPostURL(rs.getString(i));
                    et.setDeleteSpec(delete);

                    i++;
                    et.setMinSupportedVersion(rs.getString(i));

                    i++;
                    et.setMDSAwareService(rs.getString(i));

                    et.setCertifyIntegration(1 == rs.getInt(++i));
                    et.setSubscription(1 == rs.getInt(++i));

                    AttributeSpec attrspec = new AttributeSpec();

                    // 5 attribs
                    for (int j = 0; j < 5; j++)
                    {
                        Attrib attr = new Attrib();
                        i++;

                        String attribName = rs.getString(i);
                        attr.setName(attribName);

                        i++;
                        attr.setLabel(rs.getString(i));

                        i++;
                        attr.setNlsid(rs.getString(i));

                        i++;
                        attr.setDataType(rs.getString(i));

                        i++;
                        attr.setIsValueTranslatable(1 == rs.getInt(i));

                        if ( (attribName != null) && !attribName.equals("")
                                && (attribName.length() != 0) )
                        {
                            attrspec.setAttrib(attr);
                        }
                    }

                    et.setAttributeSpec(attrspec);
                    found = true;

                }
            }

            if ( !found )
            {
                throw new SQLException("Entity type " + etName + " not found");
            }
        }
        catch (SQLException e)
        {
            m_log.severe("Error fetching entity type -[" + etName + "/" +
                    etVersion + "]. Error: " + e.getMessage(), e);
            throw e;
        }
        finally
        {
            JDBCUtil.close(stmt, rs);
        }

        return et;
    }

    public static Map<String, EntityType> getEntityTypes(Connection conn)
      throws SQLException
    {
        HashMap<String,EntityType> map = new HashMap<String,EntityType>();
        PreparedStatement stmt = null;
        ResultSet rs = null;

        try
        {
            stmt = conn.prepareStatement(GET_ENTITY_TYPES_WITH_ATTRIBS_SQL);
            stmt.clearParameters();
            rs = stmt.executeQuery();

            while (rs.next())
            {

                int i = 0;
                EntityType et = new EntityType();
                i++;
                et.setEntityName(rs.getString(i));    // et_name
                i++;
                et.setVersion(rs.getString(i));    // et_version

                EntityType existingType = map.get(et.getEntityName());

                if ( (existingType == null) ||
                    (VersionUtil.compareVersion(existingType.getVersion(), et.getVersion()) < 0) )
                {

                    i++;
                    et.setLabel(rs.getString(i));    // et label
                    i++;
                    et.setNlsid(rs.getString(i));    // et nlsid
                    i++;
                    et.setPluginID(rs.getString(i));

                    Description desc = new Description();
                    i++;
                    desc.setValue(rs.getString(i));    // description
                    i++;
                    desc.setNlsid(rs.getString(i));    // description nlsid
                    et.setDescription(desc);

                    i++;
                    et.setResourcescCategory(rs.getString(i));
                    i++;
                    et.setDisplayMultipleVersion(rs.getString(i));
                    i++;
                    et.setMultipleVersionExists(1 == rs.getInt(i));

                    DependencySpec depend = new DependencySpec();
                    i++;
                    depend.setType(rs.getString(i));
                    i++;
                    depend.setImplementationClass(rs.getString(i));
                    et.setDependencySpec(depend);

                    DownloadSpec down = new DownloadSpec();
                    down.setAutomatic(1 == rs.getInt(++i));
                    et.setDownloadSpec(down);

                    ApplySpec apply = new ApplySpec();
                    i++;
                    apply.setType(rs.getString(i));
                    i++;
                    apply.setPreText(rs.getString(i));
                    i++;
                    apply.setPreTextNlsId(rs.getString(i));
                    i++;
                    apply.setImplementationClass(
                            rs.getString(i));
                    i++;
                    apply.setUrl(rs.getString(i));
                    i++;
                    apply.setPostText(rs.getString(i));
                    i++;
                    apply.setPostTextNlsId(rs.getString(i));
                    i++;
                    apply.setPostURL(rs.getString(i));
                    apply.setDeleteArchiveOnSuccess(1 == rs.getInt(++i));
                    et.setApplySpec(apply);

                    DeleteSpec delete = new DeleteSpec();
                    i++;
                    delete.setType(rs.getString(i));
                    i++;
                    delete.setPreText(rs.getString(i));
                    i++;
                    delete.setPreTextNlsId(rs.getString(i));
                    i++;
                    delete.setUrl(rs.getString(i));
                    i++;
                    delete.setImplementationClass(
                            rs.getString(i));
                    i++;
                    delete.setPostText(rs.getString(i));
                    i++;
                    delete.setPostTextNlsId(rs.getString(i));
                    i++;
                    delete.setPostURL(rs.getString(i));
                    et.setDeleteSpec(delete);

                    i++;
                    et.setMinSupportedVersion(rs.getString(i));

                    i++;
                    et.setMDSAwareService(rs.getString(i));

                    et.setCertifyIntegration(1 == rs.getInt(++i));
                    et.setSubscription(1 == rs.getInt(++i));

                    AttributeSpec attrspec = new AttributeSpec();

                    // 5 attribs
                    for (int j = 0; j < 5; j++)
                    {
                        Attrib attr = new Attrib();
                        i++;

                        String attribName = rs.getString(i);
                        attr.setName(attribName);

                        i++;
                        attr.setLabel(rs.getString(i));

                        i++;
                        attr.setNlsid(rs.getString(i));

                        i++;
                        attr.setDataType(rs.getString(i));

                        i++;
                        attr.setIsValueTranslatable(1 == rs.getInt(i));

                        if ( (attribName != null) && !attribName.equals("")
                                && (attribName.length() != 0) )
                        {
                            attrspec.setAttrib(attr);
                        }
                    }

                    et.setAttributeSpec(attrspec);
                    map.put(et.getEntityName(), et);
                }
            }
        }
        catch (SQLException e)
        {
            m_log.severe("Error fetching entity types. Error: " +
                    e.getMessage(), e);
            throw e;
        }
        finally
        {
            JDBCUtil.close(stmt, rs);
        }

        return map;
    }

    public static List<String> getEntityTypeNames(Connection conn)
      throws SQLException
    {
        PreparedStatement stmt = null;
        ResultSet rs = null;

        try
        {
            List<String> etNames = new ArrayList<String>();
            stmt = conn.prepareStatement(GET_ALL_ENTITY_TYPE_NAMES);
            stmt.clearParameters();
            rs = stmt.executeQuery();

            while (rs.next())
            {
                etNames.add(rs.getString(1));
            }

            return etNames;
        }
        catch (SQLException e)
        {
            m_log.severe("Error fetching entity type names. Error: " +
                    e.getMessage(), e);
            throw e;
        }
        finally
        {
            JDBCUtil.close(stmt, rs);
        }
    }


    private static final int ECHO_ON = 1;
    private static final int ECHO_OFF = 2;
    private static final int JDBC_CALL = 3;

    static final String OPEN_VALUES_STRING = " VALUES\n    ( ";
    static final String CLOSE_VALUES_STRING = " );\n\n";

    private static final String C_GET_ENTITY_TYPES_WITH_ATTRIBS_SQL = "SELECT "
        + "T.ET_NAME, T.ET_VERSION, ET_LABEL, ET_NLSID, "
        + "PLUGIN_ID, ET_DESCRIPTION, ET_DESCRIPTION_NLSID, "
        + "RESOURCE_CATEGORY, DISPLAY_ALL_VERSIONS, "
        + "MULTI_VERSION_EXISTS, DEPENDENCY_TYPE, DEPENDENCY_JAVA, AUTO_DOWNLOAD, "
        + "APPLY_TYPE, PRE_APPLY_TEXT, PRE_APPLY_TEXT_NLSID, CUSTOM_APPLY_JAVA, CUSTOM_APPLY_URL, "
        + "POST_APPLY_TEXT, POST_APPLY_TEXT_NLSID, POST_APPLY_URL, "
        + "DELETE_ON_SUCCESS, DELETE_TYPE, PRE_DELETE_TEXT, PRE_DELETE_TEXT_NLSID, "
        + "CUSTOM_DELETE_URL, CUSTOM_DELETE_JAVA, POST_DELETE_TEXT, POST_DELETE_TEXT_NLSID, POST_DELETE_URL, "
        + "MIN_SUPPORTED_VERSION, MDS_AWARE_SERVICE, CERTIFY_INTEGRATION, ET_SUBSCRIPTION, "
        + "A1.IDENTIFYING_ATTR_NAME "
        + "ATTR1_NAME, A1.IDENTIFYING_ATTR_LABEL ATTR1_LABEL, "
        + "A1.IDENTIFYING_ATTR_NLSID ATTR1_NLSID, A1.IDENTIFYING_ATTR_DATA_TYPE ATTR1_DATA_TYPE,"
        + "A1.IS_DATA_TRANSLATABLE ATTR1_TRANSLATABLE, "
        + "A2.IDENTIFYING_ATTR_NAME ATTR2_NAME, A2.IDENTIFYING_ATTR_LABEL ATTR2_LABEL, "
        + "A2.IDENTIFYING_ATTR_NLSID ATTR2_NLSID, A2.IDENTIFYING_ATTR_DATA_TYPE ATTR2_DATA_TYPE, "
        + "A2.IS_DATA_TRANSLATABLE ATTR2_TRANSLATABLE, "
        + "A3.IDENTIFYING_ATTR_NAME ATTR3_NAME, A3.IDENTIFYING_ATTR_LABEL ATTR3_LABEL, "
        + "A3.IDENTIFYING_ATTR_NLSID ATTR3_NLSID, A3.IDENTIFYING_ATTR_DATA_TYPE ATTR3_DATA_TYPE, "
        + "A3.IS_DATA_TRANSLATABLE ATTR3_TRANSLATABLE, "
        + "A4.IDENTIFYING_ATTR_NAME ATTR4_NAME, A4.IDENTIFYING_ATTR_LABEL ATTR4_LABEL, "
        + "A4.IDENTIFYING_ATTR_NLSID ATTR4_NLSID, A4.IDENTIFYING_ATTR_DATA_TYPE ATTR4_DATA_TYPE, "
        + "A4.IS_DATA_TRANSLATABLE ATTR4_TRANSLATABLE, "
        + "A5.IDENTIFYING_ATTR_NAME ATTR5_NAME, A5.IDENTIFYING_ATTR_LABEL ATTR5_LABEL, "
        + "A5.IDENTIFYING_ATTR_NLSID ATTR5_NLSID, A5.IDENTIFYING_ATTR_DATA_TYPE ATTR5_DATA_TYPE, "
        + "A5.IS_DATA_TRANSLATABLE ATTR5_TRANSLATABLE "
        + "FROM "
        + "EM_SU_ENTITY_TYPES T, EM_SU_ENTITY_TYPES_ATTRIBS A1, "
        + "EM_SU_ENTITY_TYPES_ATTRIBS A2, EM_SU_ENTITY_TYPES_ATTRIBS A3, "
        + "EM_SU_ENTITY_TYPES_ATTRIBS A4, EM_SU_ENTITY_TYPES_ATTRIBS A5 "
        + "WHERE "
        + "T.ET_NAME = A1.ET_NAME(+) AND "
        + "T.ET_NAME = A2.ET_NAME(+) AND "
        + "T.ET_NAME = A3.ET_NAME(+) AND "
        + "T.ET_NAME = A4.ET_NAME(+) AND "
        + "T.ET_NAME = A5.ET_NAME(+) AND "

        // Only pick entity types, attribs with matching versions
        + "T.ET_VERSION = A1.ET_VERSION(+) AND "
        + "T.ET_VERSION = A2.ET_VERSION(+) AND "
        + "T.ET_VERSION = A3.ET_VERSION(+) AND "
        + "T.ET_VERSION = A4.ET_VERSION(+) AND "
        + "T.ET_VERSION = A5.ET_VERSION(+) AND "

        // Only pick attribs from the attib table (match on order)
        + "A1.IDENTIFYING_ATTR_ORDER(+) = 1 AND "
        + "A2.IDENTIFYING_ATTR_ORDER(+) = 2 AND "
        + "A3.IDENTIFYING_ATTR_ORDER(+) = 3 AND "
        + "A4.IDENTIFYING_ATTR_ORDER(+) = 4 AND "
        + "A5.IDENTIFYING_ATTR_ORDER(+) = 5 ";

    private static final String GET_ENTITY_TYPE_WITH_ATTRIBS_SQL = "SELECT "
        + "T.ET_NAME, T.ET_VERSION, ET_LABEL, ET_NLSID, "
        + "PLUGIN_ID, ET_DESCRIPTION, ET_DESCRIPTION_NLSID, "
        + "RESOURCE_CATEGORY, DISPLAY_ALL_VERSIONS, "
        + "MULTI_VERSION_EXISTS, DEPENDENCY_TYPE, DEPENDENCY_JAVA, AUTO_DOWNLOAD, "
        + "APPLY_TYPE, PRE_APPLY_TEXT, PRE_APPLY_TEXT_NLSID, CUSTOM_APPLY_JAVA, CUSTOM_APPLY_URL, "
        + "POST_APPLY_TEXT, POST_APPLY_TEXT_NLSID, POST_APPLY_URL, "
        + "DELETE_ON_SUCCESS, DELETE_TYPE, PRE_DELETE_TEXT, PRE_DELETE_TEXT_NLSID, "
        + "CUSTOM_DELETE_URL, CUSTOM_DELETE_JAVA, POST_DELETE_TEXT, POST_DELETE_TEXT_NLSID, POST_DELETE_URL, "
        + "MIN_SUPPORTED_VERSION, MDS_AWARE_SERVICE, CERTIFY_INTEGRATION, ET_SUBSCRIPTION, "
        + "A1.IDENTIFYING_ATTR_NAME "
        + "ATTR1_NAME, A1.IDENTIFYING_ATTR_LABEL ATTR1_LABEL, "
        + "A1.IDENTIFYING_ATTR_NLSID ATTR1_NLSID, A1.IDENTIFYING_ATTR_DATA_TYPE ATTR1_DATA_TYPE,"
        + "A1.IS_DATA_TRANSLATABLE ATTR1_TRANSLATABLE, "
        + "A2.IDENTIFYING_ATTR_NAME ATTR2_NAME, A2.IDENTIFYING_ATTR_LABEL ATTR2_LABEL, "
        + "A2.IDENTIFYING_ATTR_NLSID ATTR2_NLSID, A2.IDENTIFYING_ATTR_DATA_TYPE ATTR2_DATA_TYPE, "
        + "A2.IS_DATA_TRANSLATABLE ATTR2_TRANSLATABLE, "
        + "A3.IDENTIFYING_ATTR_NAME ATTR3_NAME, A3.IDENTIFYING_ATTR_LABEL ATTR3_LABEL, "
        + "A3.IDENTIFYING_ATTR_NLSID ATTR3_NLSID, A3.IDENTIFYING_ATTR_DATA_TYPE ATTR3_DATA_TYPE, "
        + "A3.IS_DATA_TRANSLATABLE ATTR3_TRANSLATABLE, "
        + "A4.IDENTIFYING_ATTR_NAME ATTR4_NAME, A4.IDENTIFYING_ATTR_LABEL ATTR4_LABEL, "
        + "A4.IDENTIFYING_ATTR_NLSID ATTR4_NLSID, A4.IDENTIFYING_ATTR_DATA_TYPE ATTR4_DATA_TYPE, "
        + "A4.IS_DATA_TRANSLATABLE ATTR4_TRANSLATABLE, "
        + "A5.IDENTIFYING_ATTR_NAME ATTR5_NAME, A5.IDENTIFYING_ATTR_LABEL ATTR5_LABEL, "
        + "A5.IDENTIFYING_ATTR_NLSID ATTR5_NLSID, A5.IDENTIFYING_ATTR_DATA_TYPE ATTR5_DATA_TYPE, "
        + "A5.IS_DATA_TRANSLATABLE ATTR5_TRANSLATABLE "
        + "FROM "
        + "EM_SU_ENTITY_TYPES T, EM_SU_ENTITY_TYPES_ATTRIBS A1, "
        + "EM_SU_ENTITY_TYPES_ATTRIBS A2, EM_SU_ENTITY_TYPES_ATTRIBS A3, "
        + "EM_SU_ENTITY_TYPES_ATTRIBS A4, EM_SU_ENTITY_TYPES_ATTRIBS A5 "
        + "WHERE "
        + "T.ET_NAME = A1.ET_NAME(+) AND "
        + "T.ET_NAME = A2.ET_NAME(+) AND "
        + "T.ET_NAME = A3.ET_NAME(+) AND "
        + "T.ET_NAME = A4.ET_NAME(+) AND "
        + "T.ET_NAME = A5.ET_NAME(+) AND "

        // Only pick entity types, attribs with matching versions
        + "T.ET_VERSION = A1.ET_VERSION(+) AND "
        + "T.ET_VERSION = A2.ET_VERSION(+) AND "
        + "T.ET_VERSION = A3.ET_VERSION(+) AND "
        + "T.ET_VERSION = A4.ET_VERSION(+) AND "
        + "T.ET_VERSION = A5.ET_VERSION(+) AND "

        // Only pick attribs from the attib table (match on order)
        + "A1.IDENTIFYING_ATTR_ORDER(+) = 1 AND "
        + "A2.IDENTIFYING_ATTR_ORDER(+) = 2 AND "
        + "A3.IDENTIFYING_ATTR_ORDER(+) = 3 AND "
        + "A4.IDENTIFYING_ATTR_ORDER(+) = 4 AND "
        + "A5.IDENTIFYING_ATTR_ORDER(+) = 5 AND "
        + "T.ET_NAME = ? AND T.ET_VERSION like ? ORDER BY T.ET_VERSION";

    private static final String GET_ENTITY_TYPES_WITH_ATTRIBS_SQL = "SELECT "
        + "T.ET_NAME, T.ET_VERSION, ET_LABEL, ET_NLSID, "
        + "PLUGIN_ID, ET_DESCRIPTION, ET_DESCRIPTION_NLSID, "
        + "RESOURCE_CATEGORY, DISPLAY_ALL_VERSIONS, "
        + "MULTI_VERSION_EXISTS, DEPENDENCY_TYPE, DEPENDENCY_JAVA, AUTO_DOWNLOAD, "
        + "APPLY_TYPE, PRE_APPLY_TEXT, PRE_APPLY_TEXT_NLSID, CUSTOM_APPLY_JAVA, CUSTOM_APPLY_URL, "
        + "POST_APPLY_TEXT, POST_APPLY_TEXT_NLSID, POST_APPLY_URL, "
        + "DELETE_ON_SUCCESS, DELETE_TYPE, PRE_DELETE_TEXT, PRE_DELETE_TEXT_NLSID, "
        + "CUSTOM_DELETE_URL, CUSTOM_DELETE_JAVA, POST_DELETE_TEXT, POST_DELETE_TEXT_NLSID, POST_DELETE_URL, "
        + "MIN_SUPPORTED_VERSION, MDS_AWARE_SERVICE, CERTIFY_INTEGRATION, ET_SUBSCRIPTION, "
        + "A1.IDENTIFYING_ATTR_NAME "
        + "ATTR1_NAME, A1.IDENTIFYING_ATTR_LABEL ATTR1_LABEL, "
        + "A1.IDENTIFYING_ATTR_NLSID ATTR1_NLSID, A1.IDENTIFYING_ATTR_DATA_TYPE ATTR1_DATA_TYPE,"
        + "A1.IS_DATA_TRANSLATABLE ATTR1_TRANSLATABLE, "
        + "A2.IDENTIFYING_ATTR_NAME ATTR2_NAME, A2.IDENTIFYING_ATTR_LABEL ATTR2_LABEL, "
        + "A2.IDENTIFYING_ATTR_NLSID ATTR2_NLSID, A2.IDENTIFYING_ATTR_DATA_TYPE ATTR2_DATA_TYPE, "
        + "A2.IS_DATA_TRANSLATABLE ATTR2_TRANSLATABLE, "
        + "A3.IDENTIFYING_ATTR_NAME ATTR3_NAME, A3.IDENTIFYING_ATTR_LABEL ATTR3_LABEL, "
        + "A3.IDENTIFYING_ATTR_NLSID ATTR3_NLSID, A3.IDENTIFYING_ATTR_DATA_TYPE ATTR3_DATA_TYPE, "
        + "A3.IS_DATA_TRANSLATABLE ATTR3_TRANSLATABLE, "
        + "A4.IDENTIFYING_ATTR_NAME ATTR4_NAME, A4.IDENTIFYING_ATTR_LABEL ATTR4_LABEL, "
        + "A4.IDENTIFYING_ATTR_NLSID ATTR4_NLSID, A4.IDENTIFYING_ATTR_DATA_TYPE ATTR4_DATA_TYPE, "
        + "A4.IS_DATA_TRANSLATABLE ATTR4_TRANSLATABLE, "
        + "A5.IDENTIFYING_ATTR_NAME ATTR5_NAME, A5.IDENTIFYING_ATTR_LABEL ATTR5_LABEL, "
        + "A5.IDENTIFYING_ATTR_NLSID ATTR5_NLSID, A5.IDENTIFYING_ATTR_DATA_TYPE ATTR5_DATA_TYPE, "
        + "A5.IS_DATA_TRANSLATABLE ATTR5_TRANSLATABLE "
        + "FROM "
        + "EM_SU_ENTITY_TYPES T, EM_SU_ENTITY_TYPES_ATTRIBS A1, "
        + "EM_SU_ENTITY_TYPES_ATTRIBS A2, EM_SU_ENTITY_TYPES_ATTRIBS A3, "
        + "EM_SU_ENTITY_TYPES_ATTRIBS A4, EM_SU_ENTITY_TYPES_ATTRIBS A5 "
        + "WHERE "
        + "T.ET_NAME = A1.ET_NAME(+) AND "
        + "T.ET_NAME = A2.ET_NAME(+) AND "
        + "T.ET_NAME = A3.ET_NAME(+) AND "
        + "T.ET_NAME = A4.ET_NAME(+) AND "
        + "T.ET_NAME = A5.ET_NAME(+) AND "

        // Only pick entity types, attribs with matching versions
        + "T.ET_VERSION = A1.ET_VERSION(+) AND "
        + "T.ET_VERSION = A2.ET_VERSION(+) AND "
        + "T.ET_VERSION = A3.ET_VERSION(+) AND "
        + "T.ET_VERSION = A4.ET_VERSION(+) AND "
        + "T.ET_VERSION = A5.ET_VERSION(+) AND "

        // Only pick attribs from the attib table (match on order)
        + "A1.IDENTIFYING_ATTR_ORDER(+) = 1 AND "
        + "A2.IDENTIFYING_ATTR_ORDER(+) = 2 AND "
        + "A3.IDENTIFYING_ATTR_ORDER(+) = 3 AND "
        + "A4.IDENTIFYING_ATTR_ORDER(+) = 4 AND "
        + "A5.IDENTIFYING_ATTR_ORDER(+) = 5 ORDER BY T.ET_VERSION";

    private static final String GET_ALL_ENTITY_TYPE_NAMES = "SELECT DISTINCT "
        + "ET_NAME " + "FROM " + "EM_SU_ENTITY_TYPES";
}
