/*
 * Describes one installable package, built in one of three ways: from a jar file whose manifest
 * main attributes supply its metadata, from explicit name, version, header, platform and
 * architecture strings, or from name, version, mandatory-flag and filename strings as read from a
 * server response. Every path runs through the same private setters, which reject a blank or
 * reserved name, a blank header, an unparsable version or a platform that matches neither the
 * running OS nor "generic". The jar-based constructor can keep the jar open for later use by
 * subclasses; close releases it and finalize calls close.
 */
package oracle.sysman.ccr.ocmSDK.component;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.jar.Attributes;
import java.util.jar.JarFile;
import java.util.jar.Manifest;

public class Component 
{
 private String         m_strPackageName;
 private ComponentVersion      m_packageVersion;
 private String         m_strPackageDescription;
 private String         m_strPackageBuildDate;
 private String         m_strPackageHeader;
 private String         m_strPlatform;
 private String         m_strArchitecture;
 private String         m_strFilename;
 private boolean        m_bMandatory;
 private String         m_strChksum;
 /**
  * Open jar kept only when the file constructor ran with persistent true and finished; otherwise
  * null, and close sets it back to null.
  */
 protected JarFile      m_jarFile;
 /**
  * True only for instances built from a jar manifest, which carry no mandatory flag; isMandatory
  * refuses to answer for them.
  */
 private boolean        m_bVerifiedContent = false;
             
 private static String PACKAGE_NAME = "package-name";
 private static String PACKAGE_DESCR = "package-description";
 private static String PACKAGE_VERSION = "package-version";
 private static String PACKAGE_DATE = "package-date";
 private static String PACKAGE_HEADER = "package-header";

 /**
  * Required manifest attribute: init fails without it and compares its parsed value to decide
  * whether platform and architecture are read.
  */
 private static String PACKAGE_MANIFEST_VER = "package-metadata-version";

 private static String PACKAGE_PLATFORM = "package-platform";
 /**
  * Platform value accepted on any OS, compared ignoring case.
  */
 private final static String GENERIC = "generic";
 
 private static String PACKAGE_ARCHITECTURE = "package-architecture";
 
 public Component(final File reference) throws InvalidComponentException
 {
   this(reference, false);
 }

 public Component(final File reference, boolean persistent) throws InvalidComponentException
 {     
   // Stays false if openJar, getManifest or init throws, so the finally block closes the jar even
   // for a persistent request.
   boolean bCompleted = false;
   try
   {
     // Extract the package's manifest.

     m_jarFile = openJar(reference, persistent);
     init(getManifest(m_jarFile));
     // Reached only after the manifest passed validation, so the absolute path is recorded only
     // for a usable package.
     m_strFilename = reference.getAbsolutePath();
     m_bVerifiedContent = true;
     bCompleted = true;
   }
   finally
   {
     // With persistent true the jar stays open until close() or finalization, unless construction fails.
     if (!persistent || !bCompleted)
       close();
   }
 }

 /**
  * Leaves the filename unset, so isValid reports false for instances built here; a null platform
  * or architecture is skipped rather than rejected.
  */
 public Component(String pkgName, String pkgVersion, String strHeader, String platform, String architecture) throws InvalidComponentException
 {
   setComponentName(pkgName);
   setComponentVersion(pkgVersion);
   
   setComponentHeader(strHeader);
   if (platform != null)
     setComponentPlatform(platform);
   if (architecture != null)
     setComponentArchitecture(architecture);
  }

  /**
   * Releases a jar left open by a persistent construction if close was never called.
   */
  protected void finalize() throws Throwable
  {
    close();
    super.finalize();
  }

  /**
   * Used for server-listed files: no header or platform check happens here, and the mandatory
   * string is parsed leniently by setMandatoryComponent.
   */
  public Component(String strPackageName, String strPackageVersion, String strMandatory, String strFilename) throws InvalidComponentException
  {
    setComponentName(strPackageName);
    setComponentVersion(strPackageVersion);
    
    setMandatoryComponent(strMandatory);
    
    setComponentFilename(strFilename);
  }

  /**
   * Can be called repeatedly: after the first call the field is null and later calls do nothing; a
   * failing close is ignored.
   */
  public void close()
  { 
    if (m_jarFile != null)
    {
      try
      {
        m_jarFile.close();
      } catch (IOException e)  { /* squelch */ }
           
      m_jarFile = null;
    } 
  }

  public String getComponentBuildDate() { return m_strPackageBuildDate; }

  public String getComponentDescription() { return m_strPackageDescription; }

  public String getComponentFilename() { return m_strFilename; }
          
  public String getChksum() { return m_strChksum; }
 
  public String getComponentHeader() { return m_strPackageHeader; }

  public String getComponentName() { return m_strPackageName; }

  public ComponentVersion getComponentVersion() 
  { 
    return m_packageVersion;
  }

  public String getComponentArchitecture() { return m_strArchitecture; }
  
  /**
   * Checks only name, version and filename; a name of only spaces counts as missing, while header
   * and platform are not consulted.
   */
  public boolean isValid()
  {
    if ( (m_strPackageName == null || m_strPackageName.trim().length() <= 0) ||
           m_packageVersion == null || m_strFilename == null)
      return false;
    else
      return true;
  }

  /**
   * The mandatory flag exists only for response-built components, so asking a manifest-built one
   * is treated as a state error.
   */
  public boolean isMandatory() throws ComponentStateException 
  {
    if (m_bVerifiedContent)
      throw new ComponentStateException("INTERNAL - Detected incorrectly request for a mandatory state for " + getComponentFilename());
    
    return m_bMandatory;
  }

  /**
   * A read failure and a jar without any manifest both surface as InvalidComponentException, so
   * callers handle a single exception type.
   */
  private Manifest getManifest(JarFile jarFile) throws InvalidComponentException
  {
    Manifest manifest = null;
    try
    {
      manifest = jarFile.getManifest();   
      
    } catch (java.io.IOException ioe)
    {
       throw new InvalidComponentException("Error extracting Manifest from the package", ioe);
    }
    
    if(manifest == null) // the jar has no manifest
    {
         throw new InvalidComponentException("Invalid/incomplete package for {0}");
    }
    
    return manifest;
  }

  private void init(Manifest manifest) throws InvalidComponentException
  {
  
    Attributes mainAttr = manifest.getMainAttributes();
    
    if(mainAttr == null)
    {
      throw new InvalidComponentException("Package is missing Manifest");
    }
    
    // Checked before any other attribute, so a jar lacking it fails without name or version being
    // examined.
    String manifestVer = mainAttr.getValue(PACKAGE_MANIFEST_VER);
    
    if(manifestVer == null)
    {
      throw new InvalidComponentException("Invalid component package. Missing Manifest version.");
    }

    // Order matters for error reporting: a missing name is reported before a bad version, and a
    // bad version before a missing header.
    setComponentName(mainAttr.getValue(PACKAGE_NAME));
    setComponentDescr(mainAttr.getValue(PACKAGE_DESCR));
    setComponentVersion(mainAttr.getValue(PACKAGE_VERSION));
    setComponentHeader(mainAttr.getValue(PACKAGE_HEADER));
    setComponentBuildDate(mainAttr.getValue(PACKAGE_DATE));
    ManifestVersion manifestVerObj = new ManifestVersion(manifestVer);
    
    // platform is only processed when the manifest version compares above 1.0.
    if (manifestVerObj.compare(ManifestVersion.CCR_MANIFEST_VER_1_0) == 1)
      setComponentPlatform(mainAttr.getValue(PACKAGE_PLATFORM));
    
    // architecture is only processed when the manifest version compares above 1.1.
    if (manifestVerObj.compare(ManifestVersion.CCR_MANIFEST_VER_1_1) == 1)
      setComponentArchitecture(mainAttr.getValue(PACKAGE_ARCHITECTURE));
    
  }

  /**
   * The boolean is JarFile's verify flag, so persistent also turns on signature checking for
   * signed entries; a missing file and other read errors get distinct messages.
   */
  private JarFile openJar(File reference, boolean persistent) throws InvalidComponentException
  {
    JarFile jarFile = null;

    try
    {
      jarFile = new JarFile(reference, persistent);
    }
    catch (FileNotFoundException fnf)
    {
      throw new InvalidComponentException("Oracle Configuration Manager Software package not found", fnf);
    }
    catch (IOException ioe)
    {
      throw new InvalidComponentException("Error reading the JAR file", ioe);
    }
    
    return jarFile;
  }

  private void setComponentBuildDate(String strPackageBuildDate) { this.m_strPackageBuildDate = strPackageBuildDate; }
  
  private void setComponentDescr(String strPackageDescription) { this.m_strPackageDescription = strPackageDescription; }
  
  /**
   * Only the first space-separated word of each value is compared, case-sensitively: os.name
   * "Windows XP" and platform "Windows 2000" both reduce to "Windows" and match, while "Linux" on
   * "SunOS" throws. A value starting with a space has indexOf 0, so it is left whole.
   */
  private void setComponentPlatform(String strPlatform) throws InvalidComponentException 
  {                                     
    String strOS = System.getProperty("os.name");

    if (strPlatform == null)
      throw new InvalidComponentException("Component definition is lacking a platform specification!");

    int iOS = strOS.indexOf(" ");
    if (iOS > 0)
      strOS = strOS.substring(0, iOS);
    
    iOS = strPlatform.indexOf(" ");
    if (iOS > 0)
      strPlatform = strPlatform.substring(0, iOS);

    if (strPlatform.equals(strOS) ||    
      strPlatform.equalsIgnoreCase(GENERIC))
        m_strPlatform = strPlatform;
    else
      throw new InvalidComponentException("Component detected for " + strPlatform +
      " on " + strOS);
  }

  private void setComponentArchitecture(String strArchitecture) { this.m_strArchitecture = strArchitecture; }

  /**
   * Rejects null and whitespace-only headers; the stored value is trimmed, e.g. "  h1 " becomes
   * "h1".
   */
  private void setComponentHeader(String strPackageHeader) throws InvalidComponentException 
  { 
    this.m_strPackageHeader = strPackageHeader; 
    
    if (this.m_strPackageHeader == null) 
      throw new InvalidComponentException("Missing Component Header");

    this.m_strPackageHeader = this.m_strPackageHeader.trim();
    
    if (this.m_strPackageHeader.length() == 0) 
      throw new InvalidComponentException("Missing Component Header");
  }

  /**
   * Trims before the checks, so " pending " is rejected as reserved while "Pending" is accepted,
   * since the comparison is case-sensitive.
   */
  private void setComponentName(String strPackageName) throws InvalidComponentException 
  { 
    this.m_strPackageName = strPackageName;
    
    if (this.m_strPackageName == null) 
      throw new InvalidComponentException("Missing Component Name");

    this.m_strPackageName = this.m_strPackageName.trim();
    
    if (this.m_strPackageName.length() == 0) 
      throw new InvalidComponentException("Missing Component Name");
     
    if (this.m_strPackageName.equals("pending"))
      throw new InvalidComponentException("Invalid package - package name pending" + 
                                          "is reserved");   
  }

  /**
   * Parsing is delegated to ComponentVersion; its failure is wrapped so all setters report
   * InvalidComponentException.
   */
  private void setComponentVersion(String strPackageVersion) throws InvalidComponentException 
  {
    try
    {
      m_packageVersion = ComponentVersion.valueOf(strPackageVersion);
    }
    catch (InvalidComponentVersionException e)
    {
      throw new InvalidComponentException("Bad Manifest property", e);
    }
  }
   
  /**
   * Boolean.valueOf yields true only for "true" in any case; null, "yes" or "1" all give false.
   */
  private void setMandatoryComponent(String strMandatory) { this.m_bMandatory = Boolean.valueOf(strMandatory).booleanValue(); }
  
  private void setComponentFilename(String strFilename) { this.m_strFilename = strFilename; }
  
  /**
   * Set separately from construction, so the response parser can attach a checksum that may be
   * null.
   */
  protected void setChksum(String strChksum) { this.m_strChksum = strChksum; }
 
}
