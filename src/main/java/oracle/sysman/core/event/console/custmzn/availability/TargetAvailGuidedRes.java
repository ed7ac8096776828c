/*
 * Builds the guided-resolution search phrase and recommendation for target availability events
 * from the event's class-specific attributes. Status and sub-status are read as integers from
 * "target_status" and "avail_sub_state". When the sub-status is not the up code and the status is
 * unreachable, agent down or unknown, the status text comes from the matching AvailState.
 * Otherwise it is looked up from the resource key in "target_status_nlsid". The recommendation
 * maps the same pair to an AvailState and returns that state's localized reason, except for a
 * fixed set of states. A missing or unparsable attribute falls back to 0 or an empty string.
 */
package oracle.sysman.core.event.console.custmzn.availability;

import java.sql.SQLException;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import oracle.sysman.emInternalSDK.core.common.events.AttributeValue;
import oracle.sysman.emInternalSDK.core.common.events.ReadOnlyEvent;
import oracle.sysman.emInternalSDK.core.event.model.console.custmzn.CustomGuidedResolution;
import oracle.sysman.emInternalSDK.core.event.model.console.custmzn.Label;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.target.AvailState;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.eml.rsc.target.EMSysMsg;

/**
 * Guided resolution for target availability events.
 */
public class TargetAvailGuidedRes extends CustomGuidedResolution {

    private static final String s_searchPrefix = "grid control target status ";

    private static final String s_rscBundleName = EMSysMsg.class.getName();

    /**
     * English bundle, loaded once and used whenever no locale is given, as getSearchPhrase does by
     * passing null.
     */
    private static final ResourceBundle s_rscBundle = NLSUtil.getBundle(Locale.ENGLISH,
      s_rscBundleName);

    /**
     * Only an AttributeValue yields text; null or any other type gives "".
     */
    private static String getStringObjectValue(Object o) {
        String value = "";
        if (o != null) {
            if (o instanceof AttributeValue) {
                value = ((AttributeValue) o).getStringValue();
            }
        }
        return value;
    }

    /**
     * NUMBER values are read through their numeric value and STRING values through
     * Integer.parseInt. For example "3" gives 3, while "abc", a failing numeric read or any other
     * data type gives 0.
     */
    private static int getIntObjectValue(Object o) {
        int value = 0;
        if (o != null) {
            if (o instanceof AttributeValue) {
                AttributeValue av = (AttributeValue) o;
                switch (av.getDataType()) {
                    case NUMBER:
                        try {
                            value = av.getNumericValue().intValue();
                        }
                        catch (SQLException e) {
                            value = 0;
                        }
                        break;
                    case STRING:
                        String val = av.getStringValue();
                        try {
                            value = Integer.parseInt(val);
                        }
                        catch (NumberFormatException e) {
                            value = 0;
                        }
                        break;
                    default:
                        value = 0;
                }
            }
        }
        return value;
    }

    private static int getStatusValue(ReadOnlyEvent event) {
        Map<String, AttributeValue> attrs = event.getClassSpecificAttribs();
        return getIntObjectValue(attrs.get("target_status"));
    }

    private static int getSubStatusvalue(ReadOnlyEvent event) {
        Map<String, AttributeValue> attrs = event.getClassSpecificAttribs();
        return getIntObjectValue(attrs.get("avail_sub_state"));
    }

    private static String getTargetStatusNls(ReadOnlyEvent event) {
        Map<String, AttributeValue> attrs = event.getClassSpecificAttribs();
        return getStringObjectValue(attrs.get("target_status_nlsid"));
    }

    /**
     * True only when the sub-status differs from the up sub-status code and the status is one of
     * three states; every other pair uses the event's stored NLS key instead.
     */
    private static boolean requireSubStatusInfo(int status, int subStatus) {
        return ((subStatus != AvailState.AVAIL_UP.getSubStatusCode())
                && ((status == AvailState.AVAIL_UNREACHABLE.getStatusCode())
                || (status == AvailState.AVAIL_AGENT_DOWN.getStatusCode())
                || (status == AvailState.AVAIL_UNKNOWN.getStatusCode())));
    }

    /**
     * Resolves the key in the locale of the current execution context.
     */
    private static final String getLocalizedString(String nlsId) {
        Locale locale = EMExecutionContext.getExecutionContext().getLocale();
        return getLocalizedString(nlsId, locale);
    }

    /**
     * A null locale uses the preloaded English bundle; an empty key, or a key the bundle lacks,
     * gives "".
     */
    private static final String getLocalizedString(String nlsId, Locale locale) {
        String localizedString = "";

        if (!LangUtil.isEmpty(nlsId)) {
            try {
                if (locale == null) {
                    localizedString = s_rscBundle.getString(nlsId);
                } else {
                    ResourceBundle rsc = NLSUtil.getBundle(locale, s_rscBundleName);
                    localizedString = rsc.getString(nlsId);
                }

            }
            catch (MissingResourceException e) {
                localizedString = "";
            }
        }
        return localizedString;
    }

    private static String getStatusString(ReadOnlyEvent event, Locale locale) {
        int status = getStatusValue(event);
        int subStatus = getSubStatusvalue(event);
        String nlsId = "";
        // Sub-status detail is needed, so the text comes from the AvailState for the pair rather
        // than from the event's own NLS key.
        if (requireSubStatusInfo(status, subStatus)) {
            AvailState as = AvailState.getAvailState(status, subStatus);
            return as.getStatus(locale);
        } else {
            nlsId = getTargetStatusNls(event);
            return getLocalizedString(nlsId, locale);
        }
    }

    @Override
    public String getSearchPhrase(ReadOnlyEvent event) {
        // A null locale means the NLS-key path reads the English bundle; an empty status text
        // leaves only the prefix with its trailing space.
        String currentStatus = getStatusString(event, null);
        return s_searchPrefix + currentStatus;
    }

    @Override
    public Label getRecommendation(ReadOnlyEvent event) {
        int status = getStatusValue(event);
        int subStatus = getSubStatusvalue(event);
        try {
            AvailState as = AvailState.getAvailState(status, subStatus);
            String recommendation = "";
            switch (as) {

                // These five states produce no recommendation; every other state supplies its
                // localized reason.
                case AVAIL_STATE_NA:
                case AVAIL_UP:
                case AVAIL_AGENT_DOWN:
                case AVAIL_UNREACHABLE:
                case AVAIL_BLACKOUT:
                    recommendation = "";
                    break;
                default:
                    recommendation = as.getLocalizedReason();
                    break;
            }
            // An empty reason becomes null rather than an empty Label, and any exception during
            // the lookup also returns null.
            if (LangUtil.isEmpty(recommendation))
                return null;
            else
                return new Label(recommendation);
        }
        catch (Exception e) {
            return null;
        }
    }

}
