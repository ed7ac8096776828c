package oracle.sysman.core.jobs.configuration.data;

import java.util.List;

/**
 * Body of a bulk get request: the parameters to read, and whether the dispatchers' values are
 * included ("include").
 */
public class JsonBulkGetRequestBody {

    private List<JsonParameterKey> items;
    private String include;

    public void setItems(List<JsonParameterKey> items) {
        this.items = items;
    }

    public List<JsonParameterKey> getItems() {
        return items;
    }

    public void setInclude(String include) {
        this.include = include;
    }

    public String getInclude() {
        return include;
    }
}
