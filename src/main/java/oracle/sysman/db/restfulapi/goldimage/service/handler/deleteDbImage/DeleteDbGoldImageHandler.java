package oracle.sysman.db.restfulapi.goldimage.service.handler.deleteDbImage;

import java.sql.Connection;

import oracle.sysman.db.restfulapi.goldimage.pojo.response.DeleteGoldImageResponse;
import oracle.sysman.emInternalSDK.db.gis.GIManager;

/**
 * <pre>
 * This class is the base handler class for deleting database gold images
 * and gold image versions.
 *
 * Main functionality is implemented in the implementation classes of this handler class.
 *
 * </pre>
 */
public abstract class DeleteDbGoldImageHandler
{
  /**
   * Set only by the native handlers, which create a manager on the current connection.
   */
  protected GIManager giManager = null;
  protected Connection mConnection = null;


  /**
   * Each handler runs one delete and returns the response, or throws GoldImageException on
   * failure.
   */
  public abstract DeleteGoldImageResponse deleteGoldImage();
};
