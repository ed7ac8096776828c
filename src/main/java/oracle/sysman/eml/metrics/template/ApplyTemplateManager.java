package oracle.sysman.eml.metrics.template;

import java.sql.SQLException;

import oracle.sysman.emSDK.agent.client.TMClient;
import oracle.sysman.emSDK.core.mext.model.util.MextDeployException;
import oracle.sysman.emSDK.core.mext.model.util.MextException;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.NoSuchTargetException;
import oracle.sysman.emSDK.emd.comm.SetCollectionException;

import org.xml.sax.SAXException;

/**
 * Contains methods for apply templates
 */
public interface ApplyTemplateManager
{



  /**
   * Applies the template to the target.
   *
   * @param tmClient TMClient.
   * @param templateGUID String.
   * @param targetName String.
   * @param targetType String.
   * @param owner String. The user applying the template
   * @param deploymentKey String. The deployment key
   *
   * @throws oracle.sysman.emSDK.emd.comm.NoSuchTargetException
   * @throws oracle.sysman.emSDK.emd.comm.CommException
   * @throws oracle.sysman.emSDK.emd.comm.SetCollectionException
   * @throws org.xml.sax.SAXException
   * @throws java.sql.SQLException
   * @throws oracle.sysman.emSDK.core.mext.model.util.MextException
   * @throws oracle.sysman.emSDK.core.mext.model.util.MextDeployException
   */
  public void applyTemplate(  TMClient tmClient,
                              String templateGUID,
                              String targetName,
                              String targetType,
                              String owner,
                              String deploymentKey )
                              throws SQLException, CommException,
                                    NoSuchTargetException,
                                    org.xml.sax.SAXException,
                                    SetCollectionException,
                                    MextException, MextDeployException,
                                    Throwable;

  /**
   * Applies the template to the target in the repository only.
   *
   * @param templateGUID String.
   * @param targetName String.
   * @param targetType String.
   * @param owner          String The user applying the template
   *
   * @throws java.lang.Exception
   */
  public void applyTemplateRepOnly(  String templateGUID,
                                    String targetName,
                                    String targetType,
                                    String owner)
                                    throws Exception;

  } // ApplyTemplateManager
