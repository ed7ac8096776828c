/*
 * Sends each deployment option to a transformer chosen by its name, falling back to the shared
 * CommonOptionValueTransformer for names without one. For output, transformOptionValueToProperties
 * appends properties for enabled, rendered options. For input, transformPropertiesToOptionValue
 * runs in two passes: first all options except the deferred names AdvancedOPatchOptions and
 * deploymentProcedure, then those deferred ones through postTransformer, so they are applied after
 * the other options have taken their values. Subclasses add transformers by overriding
 * getCustomTransformers and add steps by overriding postTransformPropertiesToOptionValue.
 */
package oracle.sysman.emInternalSDK.core.patch.emcli;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import oracle.sysman.emInternalSDK.core.patch.common.DeploymentOption;
import oracle.sysman.emInternalSDK.core.patch.common.Option;
import oracle.sysman.emInternalSDK.core.patch.util.PCUtilities;

public class OptionValuePropertiesTransformManagerImpl implements OptionValuePropertiesTransformManager
{
    /**
     * Maps an option name to its transformer; AdvancedOPatchOptions maps to the same
     * cmnTransformer instance that serves as the fallback.
     */
    protected Map<String, PropertiesTransformable> transformerMap = new HashMap<String, PropertiesTransformable>();

    /**
     * Only the keys matter here: they name the options held back for the second pass.
     */
    protected Map<String, Option> postProcessOptions = new HashMap<String, Option>();

    protected CommonOptionValueTransformer cmnTransformer = new CommonOptionValueTransformer();

    public OptionValuePropertiesTransformManagerImpl()
    {
        transformerMap.put("notify", new NotifyOptionValueTransformer());
        transformerMap.put("UnboundVariables", new UnboundVarOptionValueTransformer());
        transformerMap.put("AdvancedOPatchOptions", cmnTransformer);
        transformerMap.put("deploymentProcedure", new ProcedureOptionValueTransformer());

        // Added last, so a subclass entry with a built-in name replaces the built-in transformer.
        transformerMap.putAll(getCustomTransformers());

        // Null marks a deferred option not yet seen; each call copies these keys into its own map
        // and stores the option there, so options from one call do not stay for later calls.
        postProcessOptions.put("AdvancedOPatchOptions", null);
        postProcessOptions.put("deploymentProcedure", null);
    }

    @Override
    public Map<String, PropertiesTransformable> getCustomTransformers()
    {
        return new HashMap<String, PropertiesTransformable>();
    }

    @Override
    public void transformPropertiesToOptionValue(Connection conn, String planGuid,
                                                 Map<String, String> propMap, DeploymentOption options,
                                                 Map<String, String> planOptions) throws PatchCLIException
    {
        // Common options are processed before custom options.
        List<Option> allOptions = new ArrayList<Option>();
        allOptions.addAll(options.getCommonOptions());
        allOptions.addAll(options.getCustomOptions());
        Map<String, Option> deferredOptions = new HashMap<String, Option>();
        for (String key : postProcessOptions.keySet()) {
            deferredOptions.put(key, null);
        }
        // call transformer.setProperties method to set value to each option for
        // all options
        for (Option op : allOptions) {
            // Disabled or unrendered options keep their values and are neither transformed nor
            // deferred.
            if (!op.IsEnabled() || !op.IsRendered()) {
                // skipping invisible option.
                continue;
            }
            // Names are trimmed before lookup, so " notify " still reaches
            // NotifyOptionValueTransformer.
            String transfromKey = op.getName().trim();
            // post process for particular options
            if (deferredOptions.containsKey(transfromKey)) {
                // If two options share a deferred name, the later one replaces the earlier, so
                // only the last is post-processed.
                deferredOptions.put(transfromKey, op);
            }
            try {
                if (transformerMap.containsKey(transfromKey)) {
                    if (!deferredOptions.containsKey(transfromKey)) {
                        PropertiesTransformable transformer = transformerMap.get(transfromKey);
                        // A dedicated transformer receives only its own properties, with the
                        // prefix removed by getPropsWithPrefix, while the common transformer below
                        // receives the full map.
                        transformer.setProperties(conn, planGuid, op, planOptions,
                            getPropsWithPrefix(transfromKey, propMap));
                    }
                } else {
                    if (!deferredOptions.containsKey(transfromKey)) {
                        // options without their own transformer use the
                        // common transformer.
                        cmnTransformer.setProperties(conn, planGuid, op, planOptions, propMap);
                    }
                }
            } catch (PatchCLIException e) {
                // PatchCLIException passes through unchanged; any other exception becomes a
                // generic FORMAT_PARAM_ERROR.
                throw e;
            } catch (Exception e) {
                PatchCLIError.CoreErrorCode errorCode = PatchCLIError.CoreErrorCode.FORMAT_PARAM_ERROR;
                PatchCLIError cliException = PatchCLIError.valueOf(errorCode);
                throw new PatchCLIException(cliException);
            }
        }
        // A deferred name with no matching enabled, rendered option still holds null here and is
        // skipped by postTransformer.
        for (Option option : deferredOptions.values()) {
            postTransformer(conn, planGuid, propMap, option, planOptions);
        }
    }

    /**
     * Post transform, correct value will set to option after post transform.
     * 
     * @param conn
     * @param planGuid
     * @param propMap
     * @param option
     * @param planOptions
     * @throws PatchCLIException
     */
    protected void postTransformer(Connection conn, String planGuid, Map<String, String> propMap, Option option,
                                   Map<String, String> planOptions) throws PatchCLIException
    {
        try {
            if (null == option) {
                return;
            }
            // The full property map is passed here, not a prefix-stripped one.
            if (option.getName().equals("deploymentProcedure")) {
                // set property value for prospective option key.
                PropertiesTransformable transformer = transformerMap.get(option.getName());
                transformer.setProperties(conn, planGuid, option, planOptions, propMap);
            } else if (option.getName().equals("AdvancedOPatchOptions")) {
                // In out of place procedure,
                // 'deploymentOptions.AdvancedOPatchOptions' will be ignored.
                if (!"true".equals(planOptions.get("IS_XOOP"))) {
                    PropertiesTransformable transformer = transformerMap.get(option.getName());
                    transformer.setProperties(conn, planGuid, option, planOptions, propMap);
                }
            }

            // add any custom process logic here.
            postTransformPropertiesToOptionValue(option, propMap, planOptions);

        } catch (PatchCLIException e) {
            throw e;
        } catch (Exception e) {
            PatchCLIError.CoreErrorCode errorCode = PatchCLIError.CoreErrorCode.FORMAT_PARAM_ERROR;
            PatchCLIError cliException = PatchCLIError.valueOf(errorCode);
            throw new PatchCLIException(cliException);
        }
    }

    /**
     * Subclass can override this method to post transform value.
     * 
     * @param option
     * @param propMap
     * @param planOptions
     * @throws PatchCLIException
     */
    @Override
    public void postTransformPropertiesToOptionValue(Option option, Map<String, String> propMap, Map<String, String> planOptions) throws PatchCLIException
    {
        // do nothing here
    }

    @Override
    public void transformOptionValueToProperties(StringBuilder strBuilder, DeploymentOption options,
                                                 Locale locale) throws PatchCLIException
    {

        // Nothing is written when either argument is null.
        if (strBuilder == null || options == null) {
            return;
        }
        List<Option> commonOptions = options.getCommonOptions();
        List<Option> customOptions = options.getCustomOptions();
        // Either list may be null; the size is the sum of the non-null ones, and zero means
        // nothing is written.
        int size = (commonOptions != null ? commonOptions.size() : 0) + (customOptions != null ? customOptions.size() : 0);
        if (size > 0) {
            List<Option> allOptions = new ArrayList<Option>(size);
            if (commonOptions != null) {
                allOptions.addAll(commonOptions);
            }
            if (customOptions != null) {
                allOptions.addAll(customOptions);
            }
            if (!allOptions.isEmpty()) {
                // call custom properties transformer to change value of options
                for (final Option option : allOptions) {
                    if (!option.IsEnabled() || !option.IsRendered()) {
                        continue;
                    }
                    String name = option.getName();
                    try {
                        // Out-of-place procedures, as reported by PCUtilities, get no
                        // AdvancedOPatchOptions property; the check is repeated for each option.
                        boolean isXoop = PCUtilities.isExDataWithOutOfPlace(options);
                        if (isXoop && "AdvancedOPatchOptions".equals(name)) {
                            // skip generating property for out of place
                            // procedure.
                            continue;
                        }
                    } catch (Exception e) {
                        throw new PatchCLIException("Error on parsing 'howToPatchGIRAC' option value : " + e.getMessage(), e);
                    }
                    // Options with no transformer entry, such as StageLocation, are written by the
                    // common transformer.
                    PropertiesTransformable transformer = transformerMap.get(name);
                    if (null != transformer) {
                        transformer.toProperties(option, strBuilder);
                    } else {
                        cmnTransformer.toProperties(option, strBuilder);
                    }
                }
            }
        }
    }

    /**
     * Retrieve properties from propertiesmap with prefix defined in sub class.
     * 
     * @param transformKey
     * @param propMap
     * @return String Map of property name / value
     */
    protected Map<String, String> getPropsWithPrefix(String transformKey, Map<String, String> propMap)
    {
        // For example, with key notify and prefix "deploymentOptions.notify.", the entry
        // "deploymentOptions.notify.status" set to "X" becomes "status" set to "X"; a key equal to
        // the bare prefix is dropped.
        Map<String, String> properties = new HashMap<String, String>();
        // An unknown transform key yields an empty map rather than null.
        if (!transformerMap.containsKey(transformKey)) {
            return properties;
        }
        String prefix = transformerMap.get(transformKey).getPropNamePrefix();
        Set<String> keySet = propMap.keySet();
        if (keySet == null || keySet.isEmpty()) {
            return properties;
        }
        for (String key : keySet) {
            if (key == null || key.isEmpty()) {
                continue;
            }
            if (key.startsWith(prefix)) {
                String tempPropName = key.substring(prefix.length());
                if (tempPropName == null || tempPropName.isEmpty()) {
                    continue;
                }
                properties.put(tempPropName, propMap.get(key));
            }
        }
        return properties;
    }
}
