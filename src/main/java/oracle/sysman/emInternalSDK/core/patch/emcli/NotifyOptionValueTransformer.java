/*
 * Converts the notify deployment option to and from properties under the
 * "deploymentOptions.notify." prefix; its value holds an on/off flag plus a set of job statuses
 * that trigger notification. Both directions first rebuild the notifyOptionValue field from the
 * option's current value, so the field and its getters reflect the last option handled.
 * toProperties emits an enabled flag and a comma-separated status list. setProperties reads the
 * short keys enabled and status, checks them against each other and against the supported
 * statuses, and stores the updated value back into the option.
 */
package oracle.sysman.emInternalSDK.core.patch.emcli;

import java.sql.Connection;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import oracle.sysman.emInternalSDK.core.patch.common.Option;
import oracle.sysman.emInternalSDK.core.patch.common.StatusForNotifyOptionValue;
import oracle.sysman.emSDK.job.model.Status;

public class NotifyOptionValueTransformer extends PropertiesTransformableImpl
{

    private StatusForNotifyOptionValue notifyOptionValue;
    /**
     * Every status name taken from input must match one of these exactly; its string form is also
     * listed in error messages.
     */
    private EnumSet<Status>  supportedStatuses = Status.getAllNotificationStates();


    public NotifyOptionValueTransformer(StatusForNotifyOptionValue notifyOptionValue)
    {
        this.notifyOptionValue = notifyOptionValue;
    }
    /**
     * Leaves notifyOptionValue null until toProperties, setProperties or setNotifyOptionValue sets
     * it.
     */
    public NotifyOptionValueTransformer()
    {

    }

    public void toProperties(Option option, StringBuilder strBuilder) throws PatchCLIException
    {
        try {
            notifyOptionValue = new StatusForNotifyOptionValue(option.getOptionValue().getValue());
        } catch (Exception e) {
            throw new PatchCLIException(e);
        }
        // The enabled property is always written, and status is written as well, as an empty
        // string when no statuses are set.
        PatchCLIUtils.appendProperty(strBuilder, this.getPropNamePrefix() + "enabled", notifyOptionValue.isEnabled() ? "true" : "false");
        Set<Status> statusForNotify = notifyOptionValue.getStatusForNotify();
        if (statusForNotify != null && !statusForNotify.isEmpty())
        {
            StringBuilder sb = new StringBuilder();
            // A comma goes between names but not after the last one, so a set holding statuses A
            // and B gives "A,B"; the order follows the set's iteration.
            int count = 1;
            for(Status status : statusForNotify)
            {
                if(count == statusForNotify.size())
                {
                    sb.append(status.getName());
                } else
                {
                    sb.append(status.getName() + ",");
                }
                count ++;
            }
            PatchCLIUtils.appendProperty(strBuilder, this.getPropNamePrefix() + "status", sb.toString());
        }
        else
        {
            PatchCLIUtils.appendProperty(strBuilder, this.getPropNamePrefix() + "status", "");
        }
    }
    public void setProperties(Connection conn, String planGuid,Option option, Map<String, String> planOptions,
            Map<String, String> properties) throws PatchCLIException
    {
        // With no notify properties the option is left untouched.
        if(properties == null || properties.isEmpty()) {
            return;
        }

        try {
            notifyOptionValue = new StatusForNotifyOptionValue(option.getOptionValue().getValue());
        } catch (Exception e) {
            throw new PatchCLIException(e);
        }
        // These keys carry no prefix, matching the map the manager builds by stripping
        // "deploymentOptions.notify." from each key.
        String newEnableValue = properties.get("enabled");
        String statuses = properties.get("status");

        if(newEnableValue != null)
        {
            // Only the exact lowercase strings true and false are accepted; "TRUE" or "yes" raise
            // PROPERTY_VALUE_ERROR naming deploymentOptions.notify.enabled.
            if ("true".equals(newEnableValue) || "false".equals(newEnableValue))
            {
                boolean newEnabled = Boolean.parseBoolean(newEnableValue.trim());
                setNotifyOptionVlaue(newEnabled, statuses);

            } else{
                String propName = "deploymentOptions.notify.enabled";
                PatchCLIError cliException = PatchCLIError.valueOf(PatchCLIError.CoreErrorCode.PROPERTY_VALUE_ERROR, new Object[] {propName, newEnableValue}, new Object[] {propName, newEnableValue}, new Object[] {propName, "true or false"});
                throw new PatchCLIException(cliException);
            }

        } else{
            // When enabled is absent the current flag is kept, and only the status input is
            // applied against it.
            setNotifyOptionVlaue(notifyOptionValue.isEnabled(), statuses);
        }
        // The value object is stored into the option only after every check above has passed; any
        // error leaves the option unchanged.
        option.setOptionValue(notifyOptionValue);
    }
    /**
     * Enabling needs a non-empty set of statuses, either supplied now or already stored; while
     * disabling, a supplied status list is rejected if isStatusUpdated reports it differs from the
     * stored set.
     */
    private void setNotifyOptionVlaue(boolean enabledValue, String statusNames) throws PatchCLIException
    {

        Set<Status> statusForNotify = notifyOptionValue.getStatusForNotify();
        if(enabledValue)
        {
            if(statusNames != null)
            {
                // An empty list and a list of only blanks and commas, such as " , ", fail with the
                // same error, because enabling with no statuses is refused.
                if(statusNames.isEmpty())
                {
                    throw new PatchCLIException(PatchCLIError.valueOf(PatchCLIError.CoreErrorCode.CANNOT_UPDATE_ENABLED_IS_TRUE_ERROR, null, null, new Object[]{supportedStatuses.toString()}));
                }
                Set<Status> statusSet = getStatusFromInput(statusNames);
                if(statusSet.isEmpty())
                {
                    throw new PatchCLIException(PatchCLIError.valueOf(PatchCLIError.CoreErrorCode.CANNOT_UPDATE_ENABLED_IS_TRUE_ERROR, null, null, new Object[]{supportedStatuses.toString()}));
                } else
                {
                    notifyOptionValue.update(true, statusSet);
                }

            }
            else if(statusForNotify == null || statusForNotify.isEmpty())
            {
                throw new PatchCLIException(PatchCLIError.valueOf(PatchCLIError.CoreErrorCode.CANNOT_UPDATE_ENABLED_TO_TRUE_ERROR, null, null, new Object[]{supportedStatuses.toString()}));
            }else
            {
                // Enabling without new statuses keeps the stored ones.
                notifyOptionValue.updateEnabled(true);
            }
        }else {
            if(statusNames != null)
            {
                Set<Status> statusSet = getStatusFromInput(statusNames);
                if(notifyOptionValue.isStatusUpdated(statusSet))
                {
                    throw new PatchCLIException(PatchCLIError.valueOf(PatchCLIError.CoreErrorCode.CANNOT_UPDATE_ENABLED_IS_FALSE_ERROR));
                }
            }else{
                notifyOptionValue.updateEnabled(false);
            }
        }
    }
    public StatusForNotifyOptionValue getStatusForNotifyOptionValue()
    {
        return notifyOptionValue;
    }

    /**
     * Splits on commas and trims each piece; blank pieces are skipped and repeated names collapse
     * in the set, so "A, ,A" gives {A}. Names are compared case-sensitively, and the first unknown
     * one throws PROPERTY_VALUE_ERROR listing supportedStatuses.
     */
    private Set<Status> getStatusFromInput(String statusNames) throws PatchCLIException
    {
        String propName = "deploymentOptions.notify.status";
        Set<Status> statusSet = new HashSet<>();
        String[] statusList = statusNames.split(",");
        for(String statusName : statusList)
        {
            boolean isSupport = false;
            statusName = statusName.trim();
            if(!statusName.isEmpty())
            {
                for(Status supportedStatus : supportedStatuses)
                {
                    if(supportedStatus.getName().equals(statusName))
                    {
                        isSupport = true;
                        statusSet.add(supportedStatus);
                        break;
                    }
                }
            }else {
                //If status value is empty, continue to check next value
                isSupport = true;
                continue;
            }
            if(!isSupport)
            {
                throw new PatchCLIException(PatchCLIError.valueOf(PatchCLIError.CoreErrorCode.PROPERTY_VALUE_ERROR, new Object[]{propName, statusName}, new Object[]{propName, statusName}, new Object[]{propName, supportedStatuses.toString()}));
            }
        }
        return statusSet;
    }
    public void setNotifyOptionValue(StatusForNotifyOptionValue notifyOptionValue)
    {
        this.notifyOptionValue = notifyOptionValue;
    }
    public StatusForNotifyOptionValue getNotifyOptionValue()
    {
        return this.notifyOptionValue;
    }
    /**
     * Overrides the inherited prefix, so the keys written here and the manager's key stripping
     * both use the notify namespace.
     */
    @Override
    public String getPropNamePrefix() {
        return "deploymentOptions.notify.";
    }

}
