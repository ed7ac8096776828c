/*
 * The request body for the resolveOracleHomePath action. It holds a home-location expression, a
 * list of TargetData and an image ID, which JAX-RS fills through the setters before the whole
 * object goes to the service. Every field stays null unless the JSON supplies it, and the class
 * does no validation.
 */
package oracle.sysman.db.restfulapi.fleetmaint.pojo.request;

import java.util.List;

import oracle.sysman.db.restfulapi.fleetmaint.types.TargetData;

public class ResolveOracleHomePathInput
{
  private String oracleHomeLocationExpression;

  private List<TargetData> targetData;

  private String imageID;

  public ResolveOracleHomePathInput() {
  }

  public void setOracleHomeLocationExpression(String oracleHomeLocationExpression) {
    this.oracleHomeLocationExpression = oracleHomeLocationExpression;
  }

  public String getOracleHomeLocationExpression() {
    return oracleHomeLocationExpression;
  }

  /**
   * Stores the caller's list reference as given, without copying it.
   */
  public void setTargetData(List<TargetData> targetData) {
    this.targetData = targetData;
  }

  public List<TargetData> getTargetData() {
    return targetData;
  }

  public void setImageID(String imageID) {
    this.imageID = imageID;
  }

  public String getImageID() {
    return imageID;
  }

  /**
   * Builds a one-line debug form, with targetData printed through List.toString and so through
   * each element's toString. A null field prints as the text null inside its quotes, so an unset
   * imageID shows as imageID='null'.
   */
  @Override
  public String toString() {
    return "ResolveOracleHomePathInput{" +
            "oracleHomeLocationExpression='" + oracleHomeLocationExpression + '\'' +
            ", targetData=" + targetData +
            ", imageID='" + imageID + '\'' +
            '}';
  }
}
