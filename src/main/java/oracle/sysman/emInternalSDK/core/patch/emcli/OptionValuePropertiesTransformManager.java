/*
 * Contract for turning a plan's deployment options into property text and applying edited
 * properties back to those options.
 */
package oracle.sysman.emInternalSDK.core.patch.emcli;

import java.sql.Connection;
import java.util.Locale;
import java.util.Map;

import oracle.sysman.emInternalSDK.core.patch.common.DeploymentOption;
import oracle.sysman.emInternalSDK.core.patch.common.Option;

/**
 * Property transform manager for deployment option.
 * <p>
 * Sets and gets the deployment option value.
 */
public interface OptionValuePropertiesTransformManager
{
    /**
     * Extra transformers, keyed by option name.
     */
    public Map<String, PropertiesTransformable> getCustomTransformers();

    void transformPropertiesToOptionValue(Connection conn, String planGuid, Map<String, String> propMap,
            DeploymentOption options, Map<String, String> planOptions) throws PatchCLIException;

    /**
     * Hook run after a deferred option has been transformed.
     */
    void postTransformPropertiesToOptionValue(Option option, Map<String, String> propMap,
            Map<String, String> planOptions) throws PatchCLIException;

    void transformOptionValueToProperties(StringBuilder strBuilder, DeploymentOption options, Locale locale)
            throws PatchCLIException;
}
