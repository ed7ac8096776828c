package oracle.sysman.emSDK.swlib.component;

import java.util.Date;

/**
 * Text note attached to a component or category.
 */
public interface Comment
{
  /**
   * @return username of user who added this comment
   */
  public String getAddedBy();

  /**
   * @return text of the comment
   */
  public String getText();

    /**
     * @return date created
     */
  public Date getCreatedDate();

}
