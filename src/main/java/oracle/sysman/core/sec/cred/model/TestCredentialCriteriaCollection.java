/*
 * Wraps a list of TestCredentialCriteria under a single items property, which is omitted from JSON
 * when null.
 */
package oracle.sysman.core.sec.cred.model;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.List;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class TestCredentialCriteriaCollection {
	
    private List<TestCredentialCriteria> items;
    
    public void setItems(List<TestCredentialCriteria> items) {
        this.items = items;
    }

    public List<TestCredentialCriteria> getItems() {
        return this.items;
    }

}
