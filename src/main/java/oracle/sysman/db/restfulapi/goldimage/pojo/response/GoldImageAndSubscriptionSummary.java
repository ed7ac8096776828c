/*
 * Combines three optional sections into one summary response: a list of per-target-type
 * subscription statistics, image statistics and target statistics.
 */
package oracle.sysman.db.restfulapi.goldimage.pojo.response;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.List;

public class GoldImageAndSubscriptionSummary {
    /**
     * Each field is marked NON_NULL, so a caller that fills only some of the sections gets JSON
     * that contains only those sections.
     */
    private @JsonInclude(JsonInclude.Include.NON_NULL) List<SubscriptionStatistics> subscriptions;
    private @JsonInclude(JsonInclude.Include.NON_NULL) ImageStatistics images;
    private @JsonInclude(JsonInclude.Include.NON_NULL) TargetStatistics targets;

 

    public void setSubscriptions(List<SubscriptionStatistics> subscriptions) {
        this.subscriptions = subscriptions;
    }

    public List<SubscriptionStatistics> getSubscriptions() {
        return subscriptions;
    }

    public void setImages(ImageStatistics images) {
        this.images = images;
    }

    public ImageStatistics getImages() {
        return images;
    }

    public void setTargets(TargetStatistics targets) {
        this.targets = targets;
    }

    public TargetStatistics getTargets() {
        return targets;
    }
}
