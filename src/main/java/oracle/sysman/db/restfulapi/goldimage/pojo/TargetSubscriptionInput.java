package oracle.sysman.db.restfulapi.goldimage.pojo;

import java.util.List;

import oracle.sysman.db.restfulapi.goldimage.pojo.request.TargetPropertyFilter;

/**
 * Which targets of a gold image to list: the image, the target type, the operation (subscribed
 * or not) and the target groups, besides the target property filters.
 */
public class TargetSubscriptionInput extends TargetPropertyFilter {

    private String imageId;
    private String targetType;
    private String operation;
    private List<String> targetGroupsList;

    public String getImageId() {
        return imageId;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    public String getTargetType() {
        return targetType;
    }

    public void setTargetType(String targetType) {
        this.targetType = targetType;
    }

    public String getOperation() {
        return operation;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }

    public List<String> getTargetGroupsList() {
        return targetGroupsList;
    }

    public void setTargetGroupsList(List<String> targetGroupsList) {
        this.targetGroupsList = targetGroupsList;
    }
}
