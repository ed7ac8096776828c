package oracle.sysman.core.sec.cred.model;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.List;

/**
 * The results of a bulk test of named credentials: one entry for each test target asked for.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class NamedCredentialTestResultCollection {
    private int count;
    private List<NamedCredentialsTestResultsDetailsCollection> items;

    public void setCount(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }

    public void setItems(List<NamedCredentialsTestResultsDetailsCollection> items) {
        this.items = items;
    }

    public List<NamedCredentialsTestResultsDetailsCollection> getItems() {
        return items;
    }
}
