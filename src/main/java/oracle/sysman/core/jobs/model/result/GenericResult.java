/*
 * Holds an open set of key/value pairs that Jackson writes as top-level JSON fields through
 * @JsonAnyGetter, so new GenericResult("count", 3) serializes as {"count":3}.
 */
package oracle.sysman.core.jobs.model.result;

import com.fasterxml.jackson.annotation.JsonAnyGetter;

import java.util.HashMap;
import java.util.Map;

/**
 * A generic result that allows adding any property
 * 
 * 
 */
public class GenericResult {

	private final Map<String, Object> properties = new HashMap<String, Object>();
  

	public GenericResult() {
	}

	public GenericResult(String key, Object value) {
		this();
		properties.put(key, value);
	}
	
	@JsonAnyGetter
	public Map<String, Object> getProperties() {
		return properties;
	}
}
