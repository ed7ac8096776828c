package oracle.sysman.core.metrics.ui.runbooks;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;

/**
 * One property of a runbook recommendation's metadata (RecommendationMetadata).
 */
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class RecommendationProperty {
    public RecommendationProperty() {}
}
