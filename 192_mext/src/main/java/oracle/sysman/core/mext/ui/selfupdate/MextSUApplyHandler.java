/*
 * Implements the self-update apply, delete and dependency-check steps for metric extensions.
 * getMetricExtensionParameters reads and validates the extension's name, version, target type and
 * publisher into a map, and every public method starts from that map. doApply copies the entity's
 * single archive into a fresh timestamped directory under ORACLE_HOME/sysman/MEXTSelfU, imports it
 * through a newly created root application module, commits, and then removes the staged files.
 * doDelete and isApplicable build a MextID from target type, name and version, then ask the module
 * to delete the extension or to check that it can be deleted. Each module that gets created is
 * released in a finally block.
 */
package oracle.sysman.core.mext.ui.selfupdate;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;

import oracle.jbo.client.Configuration;
import oracle.sysman.core.mext.uimodel.applicationModule.common.MextUiAM;
import oracle.sysman.emInternalSDK.core.selfupdate.integration.ApplyHandler;
import oracle.sysman.emInternalSDK.core.selfupdate.integration.DeleteHandler;
import oracle.sysman.emInternalSDK.core.selfupdate.integration.DependencyHandler;
import oracle.sysman.emInternalSDK.core.selfupdate.integration.HandlerContext;
import oracle.sysman.emInternalSDK.core.selfupdate.integration.InsufficientPrivilegeException;
import oracle.sysman.emInternalSDK.core.selfupdate.integration.OperationFailedException;
import oracle.sysman.emInternalSDK.core.selfupdate.model.Entity;
import oracle.sysman.emInternalSDK.core.selfupdate.model.EntityArchive;
import oracle.sysman.emInternalSDK.core.selfupdate.model.EntityAttribute;
import oracle.sysman.emInternalSDK.core.selfupdate.model.EntityCustomParameter;
import oracle.sysman.emSDK.core.mext.model.util.MextException;
import oracle.sysman.emSDK.core.mext.model.util.MextID;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.sdkImpl.core.mext.model.util.MextUtil;

public class MextSUApplyHandler
  implements ApplyHandler, DeleteHandler, DependencyHandler
{
  private static final Logger m_log = Logger.getLogger(MextSUApplyHandler.class);
  /**
   * Entity attribute names; the string literals used in the methods below match these values and
   * also serve as keys in the parameter map.
   */
  private static final String etNameAttr = "mextname";
  private static final String etVersionAttr = "mextversion";
  private static final String etTgtTypAttr = "mexttargettype";

  /**
   * The publisher is read from the custom parameter list, not from the attribute list.
   */
  private static final String etPublisherAttr = "publisher";
  private static final String etInternalVersionAttr = "mextinternalversion";
  private static final String forwardSlash = "/";

  /**
   * Throws OperationFailedException when any of the four values is null or blank, or when the
   * version is not an integer. The map holds Strings for name, type and publisher, an Integer
   * under mextversion, and entity.getVersion() under mextinternalversion.
   */
  private HashMap getMetricExtensionParameters(Entity entity)
    throws OperationFailedException
  {
    List<EntityAttribute> attributes = entity.getAttributeList();
    List<EntityCustomParameter> customParams = entity.getCustomParamList();
    ListIterator attribsIter = attributes.listIterator();
    ListIterator customParamsIter = customParams.listIterator();
    HashMap params = new HashMap();
    String mextName = null;
    String mextVer = null;
    String mextTargetType = null;

    String mextPublisher = null;

    // Later matches overwrite earlier ones, so if an attribute name repeats, the last value wins.
    while (attribsIter.hasNext()) {
      EntityAttribute eAttribute = (EntityAttribute)attribsIter.next();
      if (eAttribute.getName().equals("mextname")) {
        mextName = eAttribute.getValue();
      }
      if (eAttribute.getName().equals("mextversion")) {
        mextVer = eAttribute.getValue();
      }
      if (eAttribute.getName().equals("mexttargettype")) {
        mextTargetType = eAttribute.getValue();
      }
    }

    while (customParamsIter.hasNext()) {
      EntityCustomParameter cParam = (EntityCustomParameter)customParamsIter.next();
      if (cParam.getName().equals("publisher")) {
        mextPublisher = cParam.getValue();
      }
    }

    // A blank value such as "  " is rejected just like null; the trim is used only for the check,
    // and the stored value keeps its spaces.
    if ((mextName == null) || (mextName.trim().length() == 0)) {
      throw new OperationFailedException("Invalid metric extension name : " + mextName);
    }

    if ((mextVer == null) || (mextVer.trim().length() == 0)) {
      throw new OperationFailedException("Invalid metric extension version : " + mextVer);
    }

    if ((mextTargetType == null) || (mextTargetType.trim().length() == 0)) {
      throw new OperationFailedException("Invalid metric extension target type : " + mextTargetType);
    }

    if ((mextPublisher == null) || (mextPublisher.trim().length() == 0)) {
      throw new OperationFailedException("Invalid metric extension source identifier : " + mextPublisher);
    }

    Integer ver = null;
    try {
      // Only whole numbers without padding pass: "2" gives 2, while "2.0" or " 2" throw
      // NumberFormatException.
      ver = Integer.parseInt(mextVer);
    }
    catch (NumberFormatException e)
    {
      m_log.warning("Invalid metric extension version : " + mextVer, new Object[0]);
      throw new OperationFailedException("Invalid metric extension version : " + mextVer);
    }

    params.put("mextname", mextName);
    params.put("mextversion", ver);
    params.put("mexttargettype", mextTargetType);
    params.put("publisher", mextPublisher);

    params.put("mextinternalversion", entity.getVersion());

    return params;
  }

  /**
   * The steps run in a fixed order: validate the parameters and archive, check paths, stage the
   * file, import and commit, and finally clean up. An import failure rolls back, and every failure
   * is rethrown as OperationFailedException.
   */
  public void doApply(HandlerContext context, Entity entity)
    throws OperationFailedException, InsufficientPrivilegeException
  {
    Connection conn = context.getConnection();
    HashMap params = getMetricExtensionParameters(entity);
    String mextName = (String)params.get("mextname");
    String mextPublisher = (String)params.get("publisher");
    String mextTargetType = (String)params.get("mexttargettype");
    int ver = ((Integer)params.get("mextversion")).intValue();
    String mextVer = String.valueOf(ver);

    ArrayList<EntityArchive> list = entity.getArchiveList();
    // Having no archive and having several archives both fail here, before any directory or file
    // is created.
    if (list.size() != 1) {
      throw new OperationFailedException("Expecting only one archive, got " + list.size());
    }
    EntityArchive arch = (EntityArchive)list.get(0);

    Long ts = new Long(System.currentTimeMillis());
    String baseDir = System.getProperty("ORACLE_HOME") + "/" + "sysman" + "/" + "MEXTSelfU";
    // For example, name cpu, version 2, type host and time 123 give .../MEXTSelfU/cpu2host123; the
    // timestamp keeps repeated applies of the same extension apart.
    String destDir = baseDir + "/" + mextName + mextVer + mextTargetType + ts.toString();

    String archName = arch.getFileName();
    InputStream is = null; FileOutputStream out = null;
    File destinationDir = new File(destDir);
    File mextZip = null;
    try {
      // Both checks run before mkdirs, so a name or file name containing ".." or separators is
      // rejected before anything is created on disk.
      if (!isInsideDirectory(new File(baseDir), destinationDir)) {
        throw new OperationFailedException("Invalid metric extension name : " + mextName);
      }
      if (!isInsideDirectory(destinationDir, new File(destDir + "/" + archName))) {
        throw new OperationFailedException("Invalid archive file name : " + archName);
      }
    } catch (IOException e) {
      m_log.warning("Unable to resolve archive location", e);
      throw new OperationFailedException("Unable to resolve archive location", e);
    }
    destinationDir.mkdirs();

    MextUiAM am = null;
    try {
      is = entity.getArchiveStream(conn, arch);

      mextZip = new File(destDir + "/" + archName);
      out = new FileOutputStream(mextZip);
      MextUtil.copyInputToOutputStream(is, out);
      // On success the streams are closed here; the catch path closes them quietly instead, so a
      // failure while closing does not replace the original IOException.
      is.close();
      out.flush();
      out.close();
      am = null;
    } catch (IOException e) {
      m_log.warning("Uncompress of archive failed", e);
      closeQuietly(is);
      closeQuietly(out);
      if (mextZip != null) {
        mextZip.delete();
      }
      // This removes the directory only if it is empty, which is the case once the partial file
      // has been deleted.
      destinationDir.delete();
      throw new OperationFailedException("Uncompress of archive failed", e);
    }
    try
    {
      // Each call gets its own root module, and that module's transaction is the one that commit
      // or rollback ends.
      am = (MextUiAM)Configuration.createRootApplicationModule("oracle.sysman.core.mext.uimodel.applicationModule.MextUiAM", "MextUiAMLocal");

      // The import receives the staged zip together with the full parameter map, including the
      // publisher and the internal version.
      am.importMextSU(mextZip, params);
      am.getTransaction().commit();
    } catch (Exception e) {
      m_log.warning("Exception while importing Metric Extension:" + mextName + "; Target Type :" + mextTargetType + "; Version :" + ver + "; " + e.getMessage(), e);

      // am is still null if creating the module threw, so there is nothing to roll back then.
      if (am != null) {
        am.getTransaction().rollback();
      }
      throw new OperationFailedException("Exception while importing Metric Extension:" + mextName + "Target Type :" + mextTargetType + "Version :" + ver + e.getMessage());
    }
    finally
    {
      if (am != null) {
        Configuration.releaseRootApplicationModule(am, false);
      }

      // This runs after both success and failure: it deletes each staged file and then the
      // directory, because File.delete only removes a directory once it is empty.
      if (destinationDir.isDirectory()) {
        String[] names = destinationDir.list();
        for (int i = 0; i < names.length; i++) {
          File temp = new File(destDir + "/" + names[i]);
          if (temp.exists()) {
            temp.delete();
          }
        }
      }

      if (destinationDir.exists())
        destinationDir.delete();
    }
  }

  /**
   * The separator is appended so that /a/base rejects /a/baseX, and the base itself also fails.
   * Canonical paths resolve ".." and links, so /oh/sysman/MEXTSelfU/../x becomes /oh/sysman/x and
   * fails the check.
   */
  private static boolean isInsideDirectory(File baseDir, File file)
    throws IOException
  {
    String basePath = baseDir.getCanonicalPath() + File.separator;
    return file.getCanonicalPath().startsWith(basePath);
  }

  /**
   * A null argument is ignored, and a close failure is logged rather than thrown, so cleanup can
   * go on.
   */
  private static void closeQuietly(Closeable c)
  {
    if (c == null) {
      return;
    }
    try {
      c.close();
    } catch (IOException e) {
      m_log.warning("Unable to close stream", e);
    }
  }

  /**
   * The publisher is validated while the parameters are read, but the MextID uses only target
   * type, name and version. Only a MextException becomes an OperationFailedException, and its
   * message ends with the exception's base message.
   */
  public void doDelete(HandlerContext context, Entity entity)
    throws OperationFailedException, InsufficientPrivilegeException
  {
    HashMap params = getMetricExtensionParameters(entity);
    String mextName = (String)params.get("mextname");
    String mextTargetType = (String)params.get("mexttargettype");
    int ver = ((Integer)params.get("mextversion")).intValue();

    MextUiAM am = null;
    try {
      // The int version is wrapped in the framework Number type that MextID takes.
      oracle.jbo.domain.Number version = new oracle.jbo.domain.Number(ver);

      MextID mextID = new MextID(mextTargetType, mextName, version);

      am = (MextUiAM)Configuration.createRootApplicationModule("oracle.sysman.core.mext.uimodel.applicationModule.MextUiAM", "MextUiAMLocal");

      am.deleteMext(mextID);
      am.getTransaction().commit();
    } catch (MextException e) {
      m_log.warning("Exception while deleting Metric Extension:" + mextName + "Target Type :" + mextTargetType + "Version :" + ver + e.getMessage(), e);

      am.getTransaction().rollback();
      String message = "Metric Extension = " + mextName + ", Target Type = " + mextTargetType + ", Version = " + ver;

      message = message + " - " + e.getBaseMessage();
      throw new OperationFailedException(message);
    }
    finally {
      if (am != null)
        Configuration.releaseRootApplicationModule(am, false);
    }
  }

  /**
   * Returns a two-element array: [0] is a Boolean and [1] is a message. Only mode 3 reads the
   * entity and runs validateDeleteMext; any other mode returns true with an empty message. On
   * MextException the result is false with a message such as "Metric Extension = cpu, Target Type
   * = host, Version = 2 - " followed by the base message.
   */
  public Object[] isApplicable(Connection conn, Entity entity, int mode)
    throws OperationFailedException
  {
    Object[] finalResult = new Object[2];
    boolean validated = true;
    String message = "";
    if (mode == 3) {
      HashMap params = getMetricExtensionParameters(entity);
      String mextName = (String)params.get("mextname");
      String mextTargetType = (String)params.get("mexttargettype");
      int ver = ((Integer)params.get("mextversion")).intValue();
      MextUiAM am = null;
      try {
        oracle.jbo.domain.Number version = new oracle.jbo.domain.Number(ver);

        MextID mextID = new MextID(mextTargetType, mextName, version);

        am = (MextUiAM)Configuration.createRootApplicationModule("oracle.sysman.core.mext.uimodel.applicationModule.MextUiAM", "MextUiAMLocal");

        am.validateDeleteMext(mextID);
      } catch (MextException e) {
        validated = false;
        message = "Metric Extension = " + mextName + ", Target Type = " + mextTargetType + ", Version = " + ver;

        message = message + " - " + e.getBaseMessage();
      }
      finally {
        if (am != null) {
          Configuration.releaseRootApplicationModule(am, false);
        }
      }

    }

    finalResult[0] = Boolean.valueOf(validated);
    finalResult[1] = message;
    return finalResult;
  }
}
