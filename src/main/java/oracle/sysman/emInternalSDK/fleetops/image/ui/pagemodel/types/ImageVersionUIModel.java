/*
 * Wraps a GIVersionObject for display, adding a deployment count and an ordering for sorting
 * versions. The count is either preset or queried once from the subscriptions table on first read,
 * then cached.
 */
package oracle.sysman.emInternalSDK.fleetops.image.ui.pagemodel.types;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.sysman.emInternalSDK.fleetops.image.types.GIVersionObject;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

public class ImageVersionUIModel extends GIVersionObject implements Comparable
{
  private Integer deployments = null;

  /**
   * Passes each field of the given version to the superclass constructor, so the argument must be
   * non-null.
   */
  public ImageVersionUIModel(GIVersionObject version)
  {
    super(version.getmVersionId(), version.getmImageId(), version.getmName(), version.getMDescription(),
          version.getmExternalId(), version.getmStatus(), version.getmPosition(), version.getmHashCode(),
          version.getmDateCreated(), version.getmProvisioningStatus());
  }

  public void setDeployments(int deployments)
  {
    this.deployments = deployments;
  }

  /**
   * When unset, counts subscription rows for this version id on the execution context's
   * connection. A SQL error is cached as 0 and not retried, and the statement and result set are
   * closed either way.
   */
  public Integer getDeployments()
  {
    if (deployments == null)
    {
      PreparedStatement stmt = null;
      ResultSet rset = null;
      try
      {
        String query = "select count(*) from cfw_img_subscriptions where version_id = ?";
        stmt = EMExecutionContext.getExecutionContext().getConnection().prepareStatement(query);
        stmt.setString(1, super.getmVersionId());
        rset = stmt.executeQuery();
        // count(*) yields exactly one row, so this assigns once.
        while (rset.next()) {
          deployments = rset.getInt(1);
        }
      }catch(SQLException e) {
        deployments = 0;
      } finally {
        JDBCUtil.close(stmt, rset);
      }
    }
    return deployments;
  }

  /**
   * Reverse order comparison based on date created. Compare to helps to sort images in a row based on creation date by default.
   */
  @Override
  public int compareTo(Object o)
  {
    // The argument must be an ImageVersionUIModel and both creation dates non-null, or the cast or
    // compareTo throws. Comparing the other object's date to this one's puts the latest-created
    // first.
    ImageVersionUIModel model = (ImageVersionUIModel) o;
    return model.getmDateCreated().compareTo(this.getmDateCreated());
  }
}
