package oracle.sysman.sdkImpl.core.swlib.ui.common;

import java.sql.SQLException;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.app.exception.EMApplicationException;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.swlib.storage.StoragePluginType;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.pagemodel.osbresourcecomp.UIStorageLocation;
import oracle.sysman.emdrep.jobs.procedure.util.SWLibContext;

/**
 * Helpers of the software library pages: messages, sizes and dates as the pages show them, the
 * library's provisioning context, and the failures turned into the console's exceptions.
 */
public class SWLibUtil
{
  public static final String SDK_SWLIB_UI_BUNDLE = "oracle.sysman.sdkImpl.core.swlib.ui.rsc.SwlibUiMsg";

  private static final String DETAIL_MSG = "Please see the log for detail.";

  private static final long KB = 1024L;
  private static final long MB = KB * 1024L;
  private static final long GB = MB * 1024L;
  private static final long TB = GB * 1024L;

  /**
   * Sets the library's context of this request: the repository connection and the user of the
   * console's execution context.
   */
  public static void setSwlibContext() throws SQLException
  {
    EMExecutionContext emCtx = EMExecutionContext.getExecutionContext();
    ProvisioningRequest.setContext(new SWLibContext(emCtx.getConnection(), emCtx.getEMUser()));
  }

  /**
   * The message of the bundle by its id, in the locale; the id itself where the bundle or the
   * message is missing.
   */
  public static String getLocalizedString(String bundle, String id, Locale locale)
  {
    try
    {
      return ResourceBundle.getBundle(bundle, locale).getString(id);
    }
    catch (MissingResourceException e)
    {
      return id;
    }
  }

  /**
   * The location's path as shown: an agent location's path follows its host name; empty where
   * there is no location.
   */
  public static String getFormattedLocation(UIStorageLocation loc)
  {
    if (loc == null)
      return "";
    StoragePluginType spt = loc.getStorageType();
    if (spt.equals(StoragePluginType.AGENT) || spt.equals(StoragePluginType.EXTAGENT))
      return loc.getHostName() + loc.getPathURI();
    return loc.getPathURI();
  }

  /**
   * The localized name of the location's storage type; empty where there is no location.
   */
  public static String getStorageType(UIStorageLocation loc)
  {
    return loc == null ? "" : loc.getStorageType().toString(NLSUtil.getClientLocale());
  }

  public static String getFormattedString(String bundle, String id, Object[] args, Locale locale)
  {
    return new MessageFormat(getLocalizedString(bundle, id, locale), locale).format(args);
  }

  /**
   * Rethrows the failure as the console's system error with the message given (the failure's own
   * message where none is given); the console's own exceptions pass unchanged.
   */
  public static void throwEMException(Exception e, String msg)
  {
    if (e instanceof EMApplicationException)
    {
      throw (EMApplicationException) e;
    }
    if (e instanceof EMSystemException)
    {
      throw (EMSystemException) e;
    }
    String text = (msg != null) ? msg : e.getMessage();
    throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(text),
                                new LocalizedMessage(DETAIL_MSG), e);
  }

  /**
   * Logs the failure and rethrows it as an application error that the page shows.
   */
  public static void throwEMApplicationException(Exception e, Logger log)
  {
    log.severe(e.getMessage(), e);
    if (e instanceof EMApplicationException)
    {
      throw (EMApplicationException) e;
    }
    throw new EMApplicationException(MessageType.ERROR, new LocalizedMessage(e.getMessage()), null);
  }

  /**
   * The messages as one error text: a single message as it is, several as a list.
   */
  public static String getErrorMessage(List<String> errList)
  {
    if (errList == null || errList.isEmpty())
    {
      return "";
    }
    if (errList.size() == 1)
    {
      return errList.get(0);
    }
    StringBuilder sb = new StringBuilder("<html><body><ul>");
    for (String err : errList)
    {
      sb.append("<li>").append(err).append("</li>");
    }
    return sb.append("</ul></body></html>").toString();
  }

  public static String getSpaceDetailStr(long bytes)
  {
    return getSpaceDetailStr(bytes, false);
  }

  /**
   * A size in bytes in the largest unit that keeps it at least 1 (B, KB, MB, GB, TB), with up to
   * two decimals. A size of zero or less is not known yet and gives an empty text, unless zero is
   * a size to show (used space).
   */
  public static String getSpaceDetailStr(long bytes, boolean showZero)
  {
    if (bytes < 0 || (bytes == 0 && !showZero))
    {
      return "";
    }
    Locale locale = NLSUtil.getClientLocale();
    if (bytes < KB)
    {
      return MessageFormat.format("{0} B", bytes);
    }
    long unit = TB;
    String name = "TB";
    if (bytes < MB)
    {
      unit = KB;
      name = "KB";
    }
    else if (bytes < GB)
    {
      unit = MB;
      name = "MB";
    }
    else if (bytes < TB)
    {
      unit = GB;
      name = "GB";
    }
    return new MessageFormat("{0,number,#.##} " + name, locale).format(new Object[] { (double) bytes / unit });
  }

  /**
   * A time (milliseconds since the epoch) as a date and time of the client's locale; an empty
   * text where it was never set (zero or less).
   */
  public static String getFormattedDateTime(long millis)
  {
    if (millis <= 0)
    {
      return "";
    }
    return DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM,
                                          NLSUtil.getClientLocale()).format(new Date(millis));
  }

  /**
   * The named credential of a storage location, read with the user's own privileges: the
   * credential service refuses it where the user may not view it.
   */
  public static EMCredentialReference checkViewPermissionOnNamedCred(String credRefGuid, String locName,
                                                                     String hostName)
    throws EMCredentialException
  {
    if (credRefGuid == null)
    {
      return null;
    }
    return EMSecurityContext.getCredentialService().getCredentialReference(credRefGuid);
  }
}
