package oracle.sysman.core.jobs.configuration.data;

import oracle.sysman.emdrep.jobs.config.api.ParameterValue;

/**
 * One parameter of a bulk result that was read or updated: its value, with status 200.
 */
public class JsonBulkGetResultItem extends JsonParameterValue implements JsonBulkResult.Item {

    public JsonBulkGetResultItem(ParameterValue parameterValue) {
        super(parameterValue);
    }

    @Override
    public int getHttpStatusCode() {
        return 200;
    }

    @Override
    public String getMessage() {
        return "OK";
    }
}
