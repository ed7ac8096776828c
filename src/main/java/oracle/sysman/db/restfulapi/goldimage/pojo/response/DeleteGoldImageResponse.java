/*
 * Answers a gold image delete request with a message, an optional map of named links and an image
 * type.
 */
package oracle.sysman.db.restfulapi.goldimage.pojo.response;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.Map;

public class DeleteGoldImageResponse {
    private String message;
    /**
     * Only this map is dropped from the JSON when it is null, while message and imageType are
     * written out according to the mapper's own null handling.
     */
    @JsonInclude(JsonInclude.Include.NON_NULL)
    private Map<String, Link> links;
    private String imageType;

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public void setLinks(Map<String, Link> links) {
        this.links = links;
    }

    public Map<String, Link> getLinks() {
        return links;
    }

    public void setImageType(String imageType) {
        this.imageType = imageType;
    }

    public String getImageType() {
        return imageType;
    }
}
