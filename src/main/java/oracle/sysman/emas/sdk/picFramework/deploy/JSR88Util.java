/*
 * Reads JSR-88 deployable archives and converts between module type strings and ModuleType. The
 * helpers cover manifests from a jar file or a DeployableObject, entry lookups that ignore case,
 * descriptors read into strings, and matching of TargetModuleIDs by name. Failures while reading
 * are logged and turned into a null result rather than thrown.
 */
package oracle.sysman.emas.sdk.picFramework.deploy;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Locale;
import java.util.jar.Attributes;
import java.util.jar.JarFile;
import java.util.jar.Manifest;

import javax.enterprise.deploy.model.DeployableObject;
import javax.enterprise.deploy.shared.ModuleType;
import javax.enterprise.deploy.spi.TargetModuleID;
import javax.management.ObjectName;

import oracle.sysman.emSDK.util.logging.LoggerWrapper;

public class JSR88Util
{
  private static final LoggerWrapper s_log = LoggerWrapper.getLogger(JSR88Util.class);

  public static final String ENTRY_APPLICATION = "META-INF/application.xml";

  /**
   * A null file gives null, and any error while opening or reading is logged as a warning and
   * gives null; the JarFile is closed in every case.
   */
  public static Manifest getManifest(File archiveFile)
  {
    if (archiveFile == null)
      return null;
    JarFile jf = null;
    try
    {
      jf = new JarFile(archiveFile);
      return jf.getManifest();
    }
    catch (Exception ex)
    {
      s_log.warn("Exception occurred while retrieving the manifest.", ex);
      return null;
    }
    finally
    {
      if (jf != null)
      {
        try
        {
          jf.close();
        }
        catch (Exception e2)
        {
        }
      }
    }
  }
  
  public static Manifest getManifest(DeployableObject archive)
  {
    Enumeration e = archive.entries();
    String menifestEntry = null;
    // Entries are compared with the manifest name ignoring case, upper-cased in the English locale
    // so the match does not depend on the default locale; the first match is used.
    while (e.hasMoreElements())
    {
      String entry = (String) e.nextElement();
      if (entry != null && entry.toUpperCase(Locale.ENGLISH).equals(JarFile.MANIFEST_NAME.toUpperCase(Locale.ENGLISH)))
      {
        menifestEntry = entry;
        break;
      }
    }
    if (menifestEntry == null)
      return null;

    BufferedInputStream ins = null;
    try
    {
      ins = new BufferedInputStream(archive.getEntry(menifestEntry));
      Manifest manifest = new Manifest(ins);
      return manifest;
    }
    catch (Exception ex)
    {
      // Unlike the File overload, read errors are logged only at debug level; the stream is closed
      // in finally.
      if (s_log.isDebugEnabled())
        s_log.debug("Exception recevied when getting manifest.", ex);
      return null;
    }
    finally
    {
      if (ins != null)
      {
        try
        {
          ins.close();
        }
        catch (Exception e2)
        {
        }
      }
    }
  }
  
  /**
   * path must not be null; the first entry that matches ignoring case is returned as an open
   * stream, and the caller must close it.
   */
  public static InputStream getFileInArchive(DeployableObject archive, String path)
  {
    Enumeration e = archive.entries();
    while (e.hasMoreElements())
    {
      String entry = (String) e.nextElement();
      if (entry != null && entry.toUpperCase(Locale.ENGLISH).equals(path.toUpperCase(Locale.ENGLISH)))
      {
        return archive.getEntry(entry);
      }
    }
    return null;
  }

  public static Attributes getManifestMainAttribute(DeployableObject archive)
  {
    Manifest manifest = getManifest(archive);
    if (manifest != null)
    {
      return manifest.getMainAttributes();
    }
    return null;
  }
  
  public static Attributes getManifestMainAttribute(File archiveFile)
  {
    Manifest manifest = getManifest(archiveFile);
    if (manifest != null)
    {
      return manifest.getMainAttributes();
    }
    return null;
  }
  
  public static String getDescriptorApplication(DeployableObject archive)
  {
    return getDescriptor(archive, ENTRY_APPLICATION);
  }
  
  /**
   * The whole entry is buffered in memory and decoded with the platform default charset; null
   * means the entry is absent or could not be read.
   */
  public static String getDescriptor(DeployableObject archive, String path)
  {
    InputStream in = null;
    try
    {
      in = getFileInArchive(archive, path);
      if(in==null)
        return null;

      BufferedInputStream ins = null;
      ins = new BufferedInputStream(in);

      ByteArrayOutputStream out = new ByteArrayOutputStream(8192);
      GeneralUtil.saveToOutputStream(ins, out);
      return out.toString();
    }
    catch (Exception ex)
    {
      if (s_log.isDebugEnabled())
        s_log.debug("Exception recevied when getting getDescriptor.", ex);
      return null;
    }
    finally
    {
      // Closing the underlying stream here also covers the buffered wrapper around it.
      if (in != null)
      {
        try
        {
          in.close();
        }
        catch (Exception e2)
        {
        }
      }
    }
  }
  
  // Always reports an EAR, whether the archive is exploded or not.
  public static String getArchiveType(File archive, boolean exploedFolder)
  {
    if (exploedFolder)
    {
      return DeployConstants.MODULE_TYPE_EAR;
    }
    else
    {
      return DeployConstants.MODULE_TYPE_EAR;
    }
  }

  /**
   * type must not be null; a string with no match gives null.
   */
  public static ModuleType getJSRModuleType(String type)
  {

    if (type.equals(DeployConstants.MODULE_TYPE_EAR))
      return ModuleType.EAR;
    if (type.equals(DeployConstants.MODULE_TYPE_WAR))
      return ModuleType.WAR;
    if (type.equals(DeployConstants.MODULE_TYPE_EJB))
      return ModuleType.EJB;
    if (type.equals(DeployConstants.MODULE_TYPE_RAR))
      return ModuleType.RAR;
    if (type.equals(DeployConstants.MODULE_TYPE_CAR))
      return ModuleType.CAR;
    return null;
  }
  
  public static String getModuleTypeString(ModuleType type)
  {
    if (type.equals(ModuleType.EAR))
      return DeployConstants.MODULE_TYPE_EAR;
    if (type.equals(ModuleType.WAR))
      return DeployConstants.MODULE_TYPE_WAR;
    if (type.equals(ModuleType.EJB))
      return DeployConstants.MODULE_TYPE_EJB;
    if (type.equals(ModuleType.RAR))
      return DeployConstants.MODULE_TYPE_RAR;
    if (type.equals(ModuleType.CAR))
      return DeployConstants.MODULE_TYPE_CAR;

    // Types other than the five known ones fall back to the ModuleType's own string form.
    return type.toString();
  }
  
  public static boolean isMatchedModule(TargetModuleID module, String name)
  {
    String moduleId = module.getModuleID();
    // A match is either an exact module ID or "name=<name>," inside toString(); e.g. "app" matches
    // "name=app," but not "name=app2,".
    return (moduleId != null && moduleId.equals(name)) || module.toString().indexOf("name=" + name + ",") != -1;
  }

  
  public static boolean isMatchedModule(TargetModuleID module, ObjectName moduelTNode)
  {
    // An ObjectName without a "name" key property never matches.
    String name = moduelTNode.getKeyProperty("name"); 
    if(name == null)
      return false;

    return isMatchedModule(module, name);
  }
  
  
  public static boolean isEar(String type)
  {
    // Each type check is exact and case-sensitive, and type must not be null.
    return type.equals(DeployConstants.MODULE_TYPE_EAR);
  }

  public static boolean isWar(String type)
  {
    return type.equals(DeployConstants.MODULE_TYPE_WAR);
  }

  public static boolean isEjb(String type)
  {
    return type.equals(DeployConstants.MODULE_TYPE_EJB);
  }

  public static boolean isRar(String type)
  {
    return type.equals(DeployConstants.MODULE_TYPE_RAR);
  }

  public static boolean isCar(String type)
  {
    return type.equals(DeployConstants.MODULE_TYPE_CAR);
  }

  public static boolean isJar(String type)
  {
    // These types are compared with string literals instead of DeployConstants values.
    return type.equals("jar");
  }

  public static boolean isJDBC(String type)
  {
    return type.equals("jdbc");
  }

  public static boolean isJMS(String type)
  {
    return type.equals("jms");
  }

  public static boolean isGar(String type)
  {
    return type.equals("gar");
  }

}
