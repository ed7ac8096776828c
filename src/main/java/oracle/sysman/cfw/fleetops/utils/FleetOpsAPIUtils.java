/*
 * Provides static helpers for the fleet operations REST layer: thin pass-throughs to
 * CfwFleetopsrestMessages for localized text, conversion of a CfwException into a CfwErrorMessage,
 * and a check that an action name is registered with FleetOperationFactory. The error conversion
 * gathers one string per message the exception carries, falling back to the INTERNAL_ERROR
 * resource text whenever localization yields null, then hands the list to getErrorMessage.
 * validateAction reads the factory's operation-type map and throws when no key matches.
 */
package oracle.sysman.cfw.fleetops.utils;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import oracle.sysman.cfw.cloudapi.pojo.common.CfwErrorMessage;
import oracle.sysman.cfw.fleetops.common.CfwFleetopsrestMessages;
import oracle.sysman.emInternalSDK.cfw.core.CfwException;
import oracle.sysman.emInternalSDK.cfw.core.common.rsc.LocalizableString;
import oracle.sysman.emInternalSDK.fleetops.mw.factory.FleetOperationFactory;
import oracle.sysman.emInternalSDK.fleetops.mw.types.FleetOperationType;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;

public class  FleetOpsAPIUtils {
    private static Logger LOGGER = Logger.getLogger(FleetOpsAPIUtils.class);
    /**
     * Created once at class load using the locale of the execution context current at that moment;
     * the 'T' and 'Z' are quoted literals, so no zone offset is ever formatted.
     */
    public static final SimpleDateFormat TIME_FORMAT = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'",EMExecutionContext.getExecutionContext().getLocale());
    public static LocalizableString getLocalizableString(String rbKey) {
        return CfwFleetopsrestMessages.getLocalizableString(rbKey);
    }

    public static LocalizableString getLocalizableStringWithParams(String resourceID, Serializable[] params) {
        return CfwFleetopsrestMessages.getLocalizableStringWithParams(resourceID, params);
    }
    public static String getResourceString(String rbKey, Locale locale) {
        return CfwFleetopsrestMessages.getResourceString(rbKey, locale);
    }

    public static String getResourceString(String rbKey, Locale locale, Object ... args){
        return CfwFleetopsrestMessages.getResourceString(rbKey, locale, args);
    }
    /**
     * A null exception yields a CfwErrorMessage over an empty list. Output order follows the
     * exception's message list: with messages [a, null, c] the result is [a localized,
     * INTERNAL_ERROR text, c localized].
     */
    public static CfwErrorMessage getLocalizedErrorMessage(CfwException cfwExc, Locale locale) {
        CfwErrorMessage cfwErrorMessage = null;
        List<String> errorMessages = new ArrayList<String>();
        if (cfwExc != null) {
            List<LocalizableString> messages = cfwExc.getLocalizedMsgs();
            if (!isNullOrEmpty(messages)) {
                for (LocalizableString loc : messages) {
                    if(loc != null) {
                        String locString = loc.getLocalizedString(locale);
                        if(locString == null) {
                            //set default error message - when we fail to get localized strings
                            errorMessages.add(CfwFleetopsrestMessages.getResourceString("INTERNAL_ERROR", locale));
                        }
                        else errorMessages.add(locString);
                    }
                    else {
                        //set default error message - when we fail to get localized strings
                        errorMessages.add(CfwFleetopsrestMessages.getResourceString("INTERNAL_ERROR", locale));
                    }

                }
            } else {
                // cfwExc had no localized messages.
                // We read the message, localized message as applicable and send it across as it is
                String locString = cfwExc.getLocalizedMessage();
                // Falls back to getMessage() when the localized message is empty, and to the
                // INTERNAL_ERROR text when it is null.
                if (locString != null){
                    if (locString.isEmpty() ) errorMessages.add(cfwExc.getMessage());
                    else errorMessages.add(cfwExc.getLocalizedMessage());
                    }
                else {
                    //set default error message - when we fail to get localized strings
                    errorMessages.add(CfwFleetopsrestMessages.getResourceString("INTERNAL_ERROR", locale));

                }
            }
        }
        cfwErrorMessage = getErrorMessage(errorMessages);
        return cfwErrorMessage;
    }

    public static CfwErrorMessage getErrorMessage(List<String> errorMessages) {
        return new CfwErrorMessage(errorMessages);
    }

    public static CfwErrorMessage getErrorMessage(String errorMessage) {
        // Copied into an ArrayList so the list is resizable; a null argument gives a one-element
        // list holding null.
        List<String> errorMessages = new ArrayList<>( Arrays.asList(errorMessage));
        return new CfwErrorMessage(errorMessages);
    }

    /**
     * Accepts any raw Collection; null and empty are treated alike.
     */
    public static boolean isNullOrEmpty(Collection param) {
        if (param == null || param.isEmpty())
            return true;
        return false;
    }

    public static void validateAction(String actionName) throws Exception {
        // Invoked before the map is read; its return value is not used.
        FleetOperationFactory.getFactoryInstance();
        Map<String,FleetOperationType> opTypeMap = FleetOperationFactory.getOperationTypeMap();
        boolean operationPresent = false;
        for(String operation : opTypeMap.keySet()){
            String operationName = operation.toString();
            // Exact, case-sensitive match; a null actionName never matches, so it always ends in
            // the exception below.
            if(operationName.equals(actionName))
            {
                operationPresent = true;
                break;
            }
        }
        if(!operationPresent)
        {
            LOGGER.severe("Error while finding a registered action name");
            LOGGER.warning(CfwFleetopsrestMessages.getResourceString("ACTION_INVALID", NLSUtil.DEFAULT_LOCALE));
            // The message uses NLSUtil.DEFAULT_LOCALE, not the caller's locale, and is thrown as a
            // plain Exception.
            throw new Exception(CfwFleetopsrestMessages.getResourceString("ACTION_INVALID", NLSUtil.DEFAULT_LOCALE));
        }
    }
}
