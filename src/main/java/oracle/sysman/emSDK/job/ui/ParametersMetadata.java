package oracle.sysman.emSDK.job.ui;

import java.sql.SQLException;

import oracle.sql.ARRAY;
import oracle.sql.STRUCT;
import oracle.sysman.emSDK.job.dtd.ParameterDisplayInfo;
import oracle.sysman.emSDK.job.dtd.ParameterUriSource;

/**
 * The parameter metadata of a job type, as the repository returns it in a
 * MGMT_JOB_PARAMETER_METADATA: the page and controller that edit the parameters, and the display
 * information of each parameter.
 */
public class ParametersMetadata
{
    private ParameterUriSource     m_parameterUriSource;
    private ParameterDisplayInfo[] m_parameterDisplayInfo;

    public ParametersMetadata(ParameterUriSource parameterUriSource,
                              ParameterDisplayInfo[] parameterDisplayInfo)
    {
        m_parameterUriSource = parameterUriSource;
        m_parameterDisplayInfo = parameterDisplayInfo;
    }

    /**
     * Attribute order is the parameter URI source, then the array of parameter display infos;
     * either may be null.
     */
    public static ParametersMetadata getParametersMetadata(STRUCT struct) throws SQLException
    {
        Object[] fields = struct.getAttributes();
        ParameterUriSource uriSource =
            (fields[0] == null) ? null : ParameterUriSource.fromStruct((STRUCT)fields[0]);
        ParameterDisplayInfo[] displayInfo =
            (fields[1] == null) ? null : ParameterDisplayInfo.fromARRAY((ARRAY)fields[1]);
        return new ParametersMetadata(uriSource, displayInfo);
    }

    public ParameterUriSource getParameterUriSource()
    {
        return m_parameterUriSource;
    }

    public ParameterDisplayInfo[] getParameterDisplayInfo()
    {
        return m_parameterDisplayInfo;
    }
}
