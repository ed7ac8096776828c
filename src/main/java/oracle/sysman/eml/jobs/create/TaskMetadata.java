/*
 * Describes what a job type needs for one target type: parameter metadata, credential sources,
 * target properties, required parameter names and whether targets are required. It also converts
 * this to and from Oracle SQL object collections. bindArray sends only the job type and target
 * type pairs, each as an eight-attribute MGMT_PARAM_CRED_TGT_MET with the other six attributes
 * null. fromARRAY reads that same attribute layout back and fills in the nested parts from
 * attributes 2 to 6.
 */
package oracle.sysman.eml.jobs.create;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.SQLException;

import oracle.jdbc.OracleCallableStatement;
import oracle.sql.ARRAY;
import oracle.sql.STRUCT;
import oracle.sysman.emSDK.job.ui.ParametersMetadata;
import oracle.sysman.util.jdbc.JDBCUtil;

public class TaskMetadata
{
    private TargetProperty[]      m_targetProperty;
    private ParametersMetadata    m_parametersMetadata;
    private CredentialSource[]    m_credentialSource;
    private String[]              m_requiredParams;
    private boolean               m_isTargetsRequired;
    private String                m_jobType;
    private String                m_targetType;
    private String                m_jobTypeRB;
    private String                m_jobTypeNLSID;
    private String                m_jobTypeNLSDef;
    private boolean               m_jobTypeEditable;

    public String getJobType ()
    {
        return m_jobType;
    }

    public void setJobType (String jobType)
    {
        m_jobType = jobType;
    }

    public String getTargetType ()
    {
        return m_targetType;
    }

    public void setTargetType (String targetType)
    {
        m_targetType = targetType;
    }

    public TargetProperty[] getTargetProperty ()
    {
        return m_targetProperty;
    }

    public void setTargetProperty (TargetProperty[] targetProperty)
    {
        m_targetProperty = targetProperty;
    }

    public ParametersMetadata getParametersMetadata ()
    {
        return m_parametersMetadata;
    }

    public void setParametersMetadata (ParametersMetadata parametersMetadata)
    {
        m_parametersMetadata = parametersMetadata;
    }

    public CredentialSource[] getCredentialSource ()
    {
        return m_credentialSource;
    }

    public void setCredentialSource (CredentialSource[] credentialSource)
    {
        m_credentialSource = credentialSource;
    }
    
    public boolean isTargetsRequired ()
    {
        return m_isTargetsRequired;
    }

    public void setIsTargetsRequired (boolean flag)
    {
        m_isTargetsRequired = flag;
    }
    
    public String[] getRequiredParams ()
    {
        return m_requiredParams;
    }

    public void setRequiredParams (String[] requiredParams)
    {
        m_requiredParams = requiredParams;
    }

    /**
     * A null metadataArr leaves arrayObjects null, and that null is still passed to
     * JDBCUtil.setArray for position pos. Otherwise every element must be non-null, because each
     * one is dereferenced. For example, two entries yield a two-element STRUCT array.
     */
    public static void bindArray(Connection con, OracleCallableStatement stmt, int pos, TaskMetadata[] metadataArr) throws SQLException
    {
        Object[] arrayObjects = null;
        if (metadataArr != null)
        {
            // Typed as STRUCT[] but held as Object[], which is the form JDBCUtil.setArray
            // receives.
            arrayObjects = new STRUCT[metadataArr.length];
            for (int i=0; i<metadataArr.length; i++)
            {
                Object[] elements = new Object[8];
                elements[0] = metadataArr[i].getJobType();
                elements[1] = metadataArr[i].getTargetType();
                // Attributes 2 to 6 match the positions fromARRAY reads back: parameter struct,
                // credential struct, target property array, required parameter array and the
                // targets-required number. Attribute 7 is sent null and never read.
                elements[2] = null;
                elements[3] = null;
                elements[4] = null;
                elements[5] = null;
                elements[6] = null;
                elements[7] = null;
                arrayObjects[i] = JDBCUtil.getStruct(con,
                        "MGMT_PARAM_CRED_TGT_MET", elements);
            }
        }
        JDBCUtil.setArray(con, stmt, pos, "MGMT_PARAM_CRED_TGT_MET_ARR", arrayObjects);
    }
    
    /**
     * A null collection gives null rather than an empty array; an empty collection gives a
     * zero-length array.
     */
    public static TaskMetadata[] fromARRAY (ARRAY metadataArray) throws SQLException
    {
        TaskMetadata[] taskMetadataArr;
        if (metadataArray == null)
        {
            return null;
        }
        Object[] elements = (Object[])metadataArray.getArray();
        taskMetadataArr = new TaskMetadata[elements.length];

        for (int i=0; i<elements.length; i++)
        {
            ParametersMetadata parametersMetadata = null;
            CredentialSource[] credentialSource = null;
            TargetProperty[] targetProperty = null;
            STRUCT struct = (STRUCT)elements[i];
            Object[] fields = struct.getAttributes();
            String jobType = (String)fields[0];
            String targetType = (String)fields[1];
            STRUCT parameterStruct = (STRUCT)fields[2];
            STRUCT credMetadataStruct = (STRUCT)fields[3];
            ARRAY targetPropArray = (ARRAY)fields[4];
            ARRAY requiredParamsArray = (ARRAY)fields[5];
            // The numeric attribute arrives as BigDecimal; only the value 1 marks targets as
            // required (see the check below), so 0 or 2 both give false.
            int i_targetsReq = ((BigDecimal)fields[6]).intValue();
            // A null parameter or credential struct leaves the matching field null instead of
            // building an empty object.
            if (parameterStruct != null)
               parametersMetadata = ParametersMetadata.getParametersMetadata(parameterStruct);
            if (credMetadataStruct != null)
                credentialSource = CredentialsBean.extractCredentialSource(credMetadataStruct);
            // Passed without a null check, unlike the two structs above, so handling of a null
            // array rests with TargetProperty.fromARRAY.
            targetProperty = TargetProperty.fromARRAY(targetPropArray);
            String[] reqParams = null;
            // With no required parameter collection, reqParams stays null rather than a
            // zero-length array.
            if (requiredParamsArray != null)
            {
                Object[] arrayObjs = (Object[])requiredParamsArray.getArray();
                reqParams = new String[arrayObjs.length];
                for (int j = 0; j < arrayObjs.length; j++)
                	reqParams[j] = (String)arrayObjs[j];
            }
            // Only the seven fields read above are set; the job type resource bundle, NLS and
            // editable fields keep their defaults.
            TaskMetadata taskMetadata = new TaskMetadata();
            taskMetadata.setJobType(jobType);
            taskMetadata.setTargetType(targetType);
            taskMetadata.setParametersMetadata(parametersMetadata);
            taskMetadata.setCredentialSource(credentialSource);
            taskMetadata.setTargetProperty(targetProperty);
            taskMetadata.setIsTargetsRequired(i_targetsReq == 1);
            taskMetadata.setRequiredParams(reqParams);
            taskMetadataArr[i] = taskMetadata;
         }
        return taskMetadataArr;
   }
}
