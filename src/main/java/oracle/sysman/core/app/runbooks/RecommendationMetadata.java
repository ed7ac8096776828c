/*
 * Carries two lists of RecommendationProperty, one for required and one for optional properties,
 * as a JSON-mapped value. Equality and hashing delegate to the lists themselves. Two instances
 * match only when each pair of lists holds equal elements in the same order.
 */
package oracle.sysman.core.app.runbooks;

import oracle.sysman.core.metrics.ui.runbooks.RecommendationProperty;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import org.codehaus.jackson.map.annotate.JsonSerialize;

@JsonSerialize(include=org.codehaus.jackson.map.annotate.JsonSerialize.Inclusion.NON_NULL)
public class RecommendationMetadata {

	@JsonProperty("requiredProperties")
	private List<RecommendationProperty> requiredProperties;

	@JsonProperty("optionalProperties")
	private List<RecommendationProperty> optionalProperties;

	public RecommendationMetadata() {
		
	}

	/**
	 * The lists are stored as given, not copied, so later changes made by the caller show through
	 * the getters and alter the hash.
	 */
	public RecommendationMetadata(List<RecommendationProperty> requiredProperties, List<RecommendationProperty> optionalProperties) {
		super();
		this.requiredProperties = requiredProperties;
		this.optionalProperties = optionalProperties;
	}
	
	@Override
	public int hashCode() {
		final int PRIME = 37;
		int result = 1;
		// A null list contributes 0 while an empty list contributes its List.hashCode of 1, so
		// null and empty give different hashes and are not equal. Both null yields 1369, and both
		// empty yields 37 * (37 + 1) + 1 = 1407.
		result = PRIME * result + ( ( null == requiredProperties ) ? 0 : requiredProperties.hashCode() );
		result = PRIME * result + ( ( null == optionalProperties ) ? 0 : optionalProperties.hashCode() );
		return result;
	}
	
	@Override
	public boolean equals(Object object) {
		if ( this == object ) {
			return true;
		} else if ( !( object instanceof RecommendationMetadata ) ) {
			return false;
		}
		
		RecommendationMetadata other = (RecommendationMetadata)object;
		if ( null == requiredProperties ) {
			if ( null != other.requiredProperties ) {
				return false;
			}
		} else if ( !requiredProperties.equals(other.requiredProperties) ) {
			return false;
		}
		
		if ( null == optionalProperties ) {
			if ( null != other.optionalProperties ) {
				return false;
			}
		} else if ( !optionalProperties.equals(other.optionalProperties) ) {
			return false;
		}
		return true;
	}
	
	
public void setRequiredProperties(List<RecommendationProperty> requiredProperties) {
	this.requiredProperties = requiredProperties;
}
public List<RecommendationProperty> getRequiredProperties() {
	return requiredProperties;
}
public void setOptionalProperties(List<RecommendationProperty> optionalProperties) {
	this.optionalProperties = optionalProperties;
}
public List<RecommendationProperty> getOptionalProperties() {
	return optionalProperties;
}

}
