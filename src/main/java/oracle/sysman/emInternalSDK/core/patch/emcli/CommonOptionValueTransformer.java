/*
 * Converts single deployment options between their stored values and flat property text.
 * toProperties appends one property per option. A fixed group of known names is written as is,
 * names starting with uifwk produce nothing, and any other option is treated as custom, with an
 * XML value reduced to its inner value first. setProperties works the other way: it reads
 * "deploymentOptions."-prefixed entries from a property map and checks each by option name before
 * writing it into the option.
 */
package oracle.sysman.emInternalSDK.core.patch.emcli;

import java.sql.Connection;
import java.util.Map;

import oracle.sysman.emInternalSDK.core.patch.common.CustomOptionValue;
import oracle.sysman.emInternalSDK.core.patch.common.Option;
import oracle.sysman.emSDK.util.logging.Logger;

public class CommonOptionValueTransformer extends PropertiesTransformableImpl
{
    /**
     * Shared by all instances; used for the severe log when a custom value fails to parse and for
     * the fine-level notes when a property holds XML.
     */
    protected static Logger LOGGER = Logger.getLogger(CommonOptionValueTransformer.class);

    @Override
    public void toProperties(Option option, StringBuilder strBuilder) throws PatchCLIException
    {
        String name = option.getName();
        // These eight names are copied verbatim, even when empty, under the inherited prefix; for
        // example an option safeMode with value true yields the property prefix plus "safeMode"
        // set to true.
        if ("StageLocation".equals(name) || "StagePatches".equals(name)
                || "PatchingMode".equals(name)
                || "AdvancedOPatchOptions".equals(name)
                || "opatchUpgrade".equals(name)
                || "rollbackMode".equals(name)
                || "safeMode".equals(name)
                || "TreatManagedHomeAtPar".equals(name))
        {
            String propName = getPropNamePrefix() + name;
            PatchCLIUtils.appendProperty(strBuilder, propName, option.getValue());
        }
        else if (name.startsWith("uifwk")) {
            // uifwk options should not be transformed
            return;
        }
        else
        {
            // custom option
            String optionValue = null;
            // An XML value is parsed into CustomOptionValue so that only its inner value is
            // exported; a plain value is used unchanged.
            if (PatchCLIUtils.isXMLString(option.getValue()))
            {
                try {
                    CustomOptionValue customOption = new CustomOptionValue(option.getValue());
                    optionValue = customOption.getValue();
                } catch (Exception e) {
                    LOGGER.severe(e.getMessage(), e);
                    // A parse failure becomes PARSE_ERROR, with "deploymentProcedure" as the
                    // description argument and the exception message as the cause.
                    PatchCLIError.CoreErrorCode errorCode = PatchCLIError.CoreErrorCode.PARSE_ERROR;
                    final Object[] argsForErrorDesc = new Object[1];
                    final Object[] argsForCauseDesc = new Object[1];
                    argsForErrorDesc[0] = "deploymentProcedure";
                    argsForCauseDesc[0] = e.getMessage();
                    PatchCLIError cliException = PatchCLIError.valueOf(errorCode,
                            argsForErrorDesc, argsForCauseDesc, null);
                    throw new PatchCLIException(cliException, e);
                }
            }
            else
            {
                optionValue = option.getValue();
            }
            if (optionValue != null) {
                // A custom option is written only when the resolved value is non-empty and not
                // itself XML, so a wrapper whose inner value is also XML produces no property.
                if (!(optionValue.isEmpty()) && !PatchCLIUtils.isXMLString(optionValue)) {
                    // only add not empty custom option value
                    String propName = getPropNamePrefix() + name;
                    PatchCLIUtils.appendProperty(strBuilder, propName, optionValue);
                }
            }
        }
    }

    @Override
    public void setProperties(Connection conn, String planGuid, Option option, Map<String, String> planOptions,
            Map<String, String> properties) throws PatchCLIException
    {
        String optionName = option.getName();
        // An option without a name cannot be matched to any property and is left unchanged.
        if (null == optionName) {
            return;
        }
        if (optionName.equals("StageLocation")) {
            // Each known name goes to the PatchCLIUtils validator for its kind of value: non-empty
            // text, a boolean, or one of a fixed set.
            PatchCLIUtils.parseDeploymentOptionThatHasNonEmptyValue(optionName, option, properties);
        } else if (optionName.equals("StagePatches") || optionName.equals("rollbackMode")
                || optionName.equals("safeMode") || optionName.equals("opatchUpgrade")
                || optionName.equals("TreatManagedHomeAtPar")) {
            PatchCLIUtils.parseDeploymentOptionThatHasBooleanValue(optionName, option, properties);
        }else if (optionName.equals("PatchingMode")) {
            PatchCLIUtils.parseDeploymentOptionThatHasFixedSetOfValue("PatchingMode", new String[] { "AllNodes",
                    "Rolling" }, option, properties);
        } else if (optionName.equals("shutdownTimeout")) {
            parseShutDownTimeOut(option, properties);
        } else if (optionName.equals("AdvancedOPatchOptions")) {
            // Only the exact string "true" for IS_XOOP in planOptions suppresses this option; any
            // other value lets validation run, allowing -force_conflict, -skip_conflict or null.
            if (!"true".equals(planOptions.get("IS_XOOP"))) {
                // AdvancedOPatchOptions is not set
                // for out of place procedure.
                PatchCLIUtils.parseDeploymentOptionThatHasFixedSetOfValue("AdvancedOPatchOptions", true,
                        new String[] { "-force_conflict", "-skip_conflict", "null" },
                        option, properties);
            }
        } else {
            String value = option.getValue();
            String optionValue = null;
            // For a custom option with an XML value, the XML wrapper is kept and only its inner
            // value is replaced from the property; a plain value is replaced directly.
            if (PatchCLIUtils.isXMLString(value)) {
                CustomOptionValue customOption = null;
                try {
                    customOption = new CustomOptionValue(value);
                } catch (Exception e) {
                    throw new PatchCLIException("Error happen when construct Custom Option value.", e);
                }
                optionValue = customOption.getValue(); // get default value as fallback.
                // If the wrapped value is itself XML, the option is left as it is.
                if (!PatchCLIUtils.isXMLString(optionValue)) {
                    String propName = "deploymentOptions." + option.getName();
                    if (properties.containsKey(propName)) {
                        String propValue = properties.get(propName);
                        // A property value that is XML is never written into the option; it is
                        // only noted at fine level.
                        if (!PatchCLIUtils.isXMLString(propValue)) {
                            customOption.setValue(propValue);
                            // The XML is rebuilt from the updated CustomOptionValue, so the option
                            // keeps its structure with the new inner value.
                            option.setValue(customOption.getValueXML());
                        } else if (LOGGER.isFineEnabled()) {
                            LOGGER.fine("The option value is an xml string");
                        }
                    }
                }
            }else {
                optionValue = value;
                String propName = "deploymentOptions." + option.getName();
                if (properties.containsKey(propName)) {
                    String propValue = properties.get(propName);
                    if (!PatchCLIUtils.isXMLString(propValue)) {
                        option.setValue(propValue);
                    } else if (LOGGER.isFineEnabled()) {
                        LOGGER.fine("The option value is an xml string");
                    }
                }
            }
        }
    }

    /**
     * Checks deploymentOptions.shutdownTimeout from propMap and applies it; when that property is
     * absent the option keeps its value.
     */
    public void parseShutDownTimeOut(Option option, Map<String, String> propMap) throws PatchCLIException
    {
        String propName = "deploymentOptions." + option.getName();
        if(propMap.containsKey(propName))
        {
                String propValue = propMap.get(propName);
                // unchanged value needs no validation
                if (propValue.equals(option.getValue()))
                {
                        return ;
                }
                try {
                // Accepts whole numbers from 0 to 500 inclusive. "120" is applied, while "600",
                // "-1" or "abc" all end in the same PROPERTY_VALUE_ERROR, because the range check
                // throws NumberFormatException to reuse the parse-failure path.
                Integer timeout = Integer.valueOf(propValue);
                if (timeout > 500 || timeout < 0) {
                        throw new NumberFormatException();
                }
                option.setValue(propValue);
                } catch (NumberFormatException e) {
                        PatchCLIError.CoreErrorCode errorCode = PatchCLIError.CoreErrorCode.PROPERTY_VALUE_ERROR;
            final Object[] argsForErrorDesc = new Object[2];
            final Object[] argsForActionMsg = new Object[2];
            argsForErrorDesc[0] = propName;
            argsForErrorDesc[1] = propValue;
                        argsForActionMsg[0] = propName;
                        argsForActionMsg[1] = "Provide an number value that is in the range from 0 to 500 (inclusive) to the 'shutdownTimeout' deployment option.";
                        PatchCLIError cliException = PatchCLIError.valueOf(errorCode, argsForErrorDesc, argsForErrorDesc, argsForActionMsg);
                        throw new PatchCLIException(cliException);
                }
        }
    }
}
