/*
 * Groups a patch recommendation response into messages plus two PatchRecommendationDetail sets,
 * the recommended patches and the additional ones. The fields are package-private, so outside code
 * uses the getters and setters.
 */
package oracle.sysman.db.restfulapi.goldimage.pojo.response;

import com.fasterxml.jackson.annotation.JsonInclude;

public class PatchRecommendationCollection {
    /**
     * Unlike the two patch sets below, messages has no NON_NULL rule. A collection without
     * messages therefore still writes a null messages key unless the mapper drops nulls.
     */
    PatchRecommendationMessage messages;
    @JsonInclude(JsonInclude.Include.NON_NULL)
    PatchRecommendationDetail oracleRecommendedPatches;
    @JsonInclude(JsonInclude.Include.NON_NULL)
    PatchRecommendationDetail additionalPatches;

    public void setOracleRecommendedPatches(PatchRecommendationDetail oracleRecommendedPatches) {
        this.oracleRecommendedPatches = oracleRecommendedPatches;
    }

    public PatchRecommendationDetail getOracleRecommendedPatches() {
        return oracleRecommendedPatches;
    }

    public void setAdditionalPatches(PatchRecommendationDetail additionalPatches) {
        this.additionalPatches = additionalPatches;
    }

    public PatchRecommendationDetail getAdditionalPatches() {
        return additionalPatches;
    }

    public void setMessages(PatchRecommendationMessage messages) {
        this.messages = messages;
    }

    public PatchRecommendationMessage getMessages() {
        return messages;
    }
}
