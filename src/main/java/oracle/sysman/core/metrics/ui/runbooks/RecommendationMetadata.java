/*
 * Jackson-mapped container for three lists of RecommendationProperty values, namely required
 * properties, optional properties and associated runbooks, each left out of the JSON when null.
 * The constructor, equals and hashCode cover only the first two lists; associatedRunbooks is
 * filled only through its setter or through JSON and plays no part in equality or hashing. The
 * lists are kept by reference, so a caller that changes a list after handing it over also changes
 * this object and its hash.
 */
package oracle.sysman.core.metrics.ui.runbooks;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.util.List;

@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class RecommendationMetadata {

    public RecommendationMetadata() {
    }

    /**
     * Either list may be null; null and empty are different states here, since equals finds a null
     * list unequal to an empty one.
     */
    public RecommendationMetadata(List<RecommendationProperty> requiredProperties,
                                  List<RecommendationProperty> optionalProperties) {
        this.requiredProperties = requiredProperties;
        this.optionalProperties = optionalProperties;
    }

    @Override
    public int hashCode() {
        final int PRIME = 37;
        int result = 1;
        // List.hashCode depends on element order and each element's hash, so the same properties
        // in another order give a different result.
        result = PRIME * result +
            ((this.requiredProperties == null) ? 0 : this.requiredProperties.hashCode());
        result = PRIME * result +
            ((this.optionalProperties == null) ? 0 : this.optionalProperties.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof RecommendationMetadata)) {
            return false;
        }
        RecommendationMetadata other = (RecommendationMetadata) object;

        if (this.requiredProperties == null ?
            other.requiredProperties != null :
            !this.requiredProperties.equals(other.requiredProperties)) {
            return false;
        }
        if (this.optionalProperties == null ?
            other.optionalProperties != null :
            !this.optionalProperties.equals(other.optionalProperties)) {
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

    public void setAssociatedRunbooks(List<RecommendationProperty> associatedRunbooks) {
        this.associatedRunbooks = associatedRunbooks;
    }

    public List<RecommendationProperty> getAssociatedRunbooks() {
        return associatedRunbooks;
    }

    @JsonProperty("requiredProperties")
    private List<RecommendationProperty> requiredProperties;
    @JsonProperty("optionalProperties")
    private List<RecommendationProperty> optionalProperties;
    @JsonProperty("associatedRunbooks")
    private List<RecommendationProperty> associatedRunbooks;
}
