package oracle.sysman.ccr.ocmSDK.common;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Properties;

import oracle.sysman.ccr.util.FileSpec;

import org.apache.regexp.RE;
import org.apache.regexp.RESyntaxException;

/**
 * Property-based configuration class.
 *  
 */
public abstract class Config
{
  /**
   * Created during class initialization, so the static initializer below can use it to format the
   * pattern error message.
   */
  private static MessageBundle  s_bundle     = MessageBundle.getInstance("oracle.sysman.ccr.ocmSDK.common.Common");

  /**
   * Group 0 is the whole "${name}" token and group 1 is the name between the braces; the "[^}]+"
   * part stops at the first closing brace, so "${a}${b}" gives two matches.
   */
  private static final String   SYSPROP_PATTERN  = "\\$\\{([^}]+)\\}";   // Syntactical pattern related to property

  // "inline" substitutions
  private static RE             s_patternProperties  = null;

  // The Properties instance
  private Properties            m_props         = null;
  private String                m_strPropFilename = null;
  public final static String    CCR_PROP_PREFIX = "oracle.sysman.ccr";

  /**
   * The pattern is compiled once and shared by every instance; a syntax error here fails class
   * initialization instead of surfacing later as a checked exception.
   */
  static 
  {
    try
    {
      s_patternProperties = new RE(SYSPROP_PATTERN);
    }
    catch(RESyntaxException e)
    {
      throw new RuntimeException(
        s_bundle.getMessage(CommonMsgID.INVALID_PATTERN, 
                            false,
                            new String[] {SYSPROP_PATTERN}));
    }
  }
  
  /**
   * Constructor. Subclasses do the instantiation. The properties are not exported
   * to the System properties.
   * 
   * @param strPropFilename     The name of the basic property file
   * @param strPropDirName      The directory containing the basic property file
   * @param strUserDefaultsDir  The location of a directory containing the user's default properties, or null if 
   *                            none have been expressed.
   * @param strPropDirProperty  The name of a system property whose value, if set, replaces strPropDirName,
   *                            or null.
   * @throws IOException        I/O involved in derivation of properties has failed
   */
  protected Config(String strPropFilename, String strPropDirName, String strUserDefaultsDir,
      String strPropDirProperty) throws IOException
  {
    this(strPropFilename, strPropDirName, strUserDefaultsDir, 
          strPropDirProperty, null, null, false);
  }   


  /**
   * Constructor. Subclasses do the instantiation. The properties are not exported
   * to the System properties.
   * 
   * @param strPropFilename     The name of the basic property file
   * @param strPropDirName      The directory containing the basic property file
   * @param strUserDefaultsDir  The location of a directory containing the user's default properties, or null if 
   *                            none have been expressed.
   * @param strPropDirProperty  The name of a system property whose value, if set, replaces strPropDirName,
   *                            or null.
   * @param strConfigDirName    The name of the directory containing configuration files, or null if none exists.
   * @param strUserPropertiesDir The location of a directory containing the user's replacement or additional 
   *                            properties.
   * @throws IOException        I/O involved in derivation of properties has failed
   */
  protected Config(String strPropFilename, String strPropDirName, String strUserDefaultsDir,
      String strPropDirProperty, String strConfigDirName, String strUserPropertiesDir) throws IOException
  {
    this(strPropFilename, strPropDirName, strUserDefaultsDir, 
          strPropDirProperty, strConfigDirName, strUserPropertiesDir, false);
  }   


  /**
   * Constructor. Subclasses do the instantiation.
   * 
   * @param strPropFilename     The name of the basic property file
   * @param strPropDirName      The directory containing the basic property file
   * @param strUserDefaultsDir  The location of a directory containing the user's default properties, or null if 
   *                            none have been expressed.
   * @param strPropDirProperty  The name of a system property whose value, if set, replaces strPropDirName,
   *                            or null.
   * @param strConfigDirName    The name of the directory containing configuration files, or null if none exists.
   * @param strUserPropertiesDir The location of a directory containing the user's replacement or additional 
   *                            properties.
   * @param export              true to export the loaded properties to the System properties, false do not.
   * @throws IOException        I/O involved in derivation of properties has failed
   */
  protected Config(String strPropFilename, String strPropDirName, String strUserDefaultsDir,
      String strPropDirProperty, String strConfigDirName, String strUserPropertiesDir, boolean export) throws IOException
  {
    loadConfig(strPropFilename, strPropDirName, strUserDefaultsDir, strPropDirProperty,
                        strConfigDirName, strUserPropertiesDir, export);
  }
  
  /**
   * Loads all configuration settings from the property directory
   * and optionally the user defaults directory, the Oracle Configuration Manager
   * config directory and the user individual properties directory. 
   * The system properties whose names exactly match corresponding ones in 
   * the loaded settings replace the latter.  System properties whose
   * names have the "oracle.sysman.ccr" prefix are added as well.
   * 
   * @param strPropFilename     the name of the basic property file
   * @param strPropDirName      the directory containing the basic property file
   * @param strUserDefaultsDir  the name of a directory containing the individual user default accessible settings
   * @param strPropDirProperty  the name of a system property overriding strPropDirName, or null
   * @param strConfigDirName    the name of the Oracle Configuration Manager config directory
   * @param strUserPropertiesDir the name of a directory containing the individual user custom settings
   * @param export              whether the resulting properties are set in the System properties
   * @throws IOException        I/O involved in derivation of properties has failed
   */
  private void loadConfig(String strPropFilename, String strPropDirName, String strUserDefaultsDir,
                          String strPropDirProperty, String strConfigDirName, String strUserPropertiesDir,
                          boolean export) throws IOException
  {
    // Determine defaults file to read. A system property may name the directory instead.

    String           strDirOverride = null;

    // A null property name disables the override, so only the directory argument is used.
    if (strPropDirProperty != null)
      strDirOverride = System.getProperty(strPropDirProperty);

    String           strPropDir;
    if (strDirOverride != null)
      strPropDir = strDirOverride;
    else
      strPropDir = strPropDirName;
    
    // The resolved path is kept so getConfigFilename reports the file actually tried, even when
    // that file was missing.
    m_strPropFilename = FileSpec.catfile( new String[] {strPropDir, strPropFilename });

    // A missing base file is not an error: loading starts from an empty set and later layers may
    // still add to it.
    try
    {
      m_props = loadProperties(m_strPropFilename);
    }
    catch(FileNotFoundException e)
    {
      m_props = new Properties();
    }
    
    // Maybe there are user defaults.

    if (strUserDefaultsDir != null)
    {
      String strUserFilename = 
        FileSpec.catfile( new String[] {strUserDefaultsDir, strPropFilename });
  
      try
      {
        // Passing false means every key in the file is taken, including keys absent from the base
        // file.
        overrideProperties(loadProperties(strUserFilename), false);
      }
      catch(FileNotFoundException e)
      {
        // optional file
      }
      catch(IOException e)
      {
       // Unreadable files, unlike missing ones, abort construction with an unchecked exception
       // rather than the declared IOException.
       throw new RuntimeException("Unable to load user configuration properties " + 
                                   "(" + strUserFilename + ")\n" + e.toString());
      }   
    }
    
    // Maybe there are CCR config file overrides

    if (strConfigDirName != null)
    {
      String strConfigFilename = 
        FileSpec.catfile( new String[] {strConfigDirName, strPropFilename });
  
      try
      {
        overrideProperties(loadProperties(strConfigFilename), false);
      }
      catch(FileNotFoundException e)
      {
        // optional file
      }
      catch(IOException e)
      {
       throw new RuntimeException("Unable to load configuration properties " + 
                                   "(" + strConfigFilename + ")\n" + e.toString());
      }   
    }	
    
    // Maybe there are user property overrides
    
    if (strUserPropertiesDir != null)
    {
      String strUserFilename = 
        FileSpec.catfile( new String[] {strUserPropertiesDir, strPropFilename });
  
      try
      {
        overrideProperties(loadProperties(strUserFilename), false);
      }
      catch(FileNotFoundException e)
      {
        // optional file
      }
      catch(IOException e)
      {
       throw new RuntimeException("Unable to load user configuration properties " + 
                                   "(" + strUserFilename + ")\n" + e.toString());
      }   
    }

    // Maybe some accessible system properties exist!
    
    overrideProperties(System.getProperties(), true);
    
    // Now dissect " ${xyz}" patterns in values using the current set of Properties as the basis.
    
    m_props = instantiateSystemPropertyValues();
    
    // Export happens after substitution, so System receives the resolved values; exported values
    // can then affect later Config instances through the override layer.
    if (export)
    {
      Enumeration eProperties = m_props.propertyNames();
      while (eProperties.hasMoreElements())
      {
        String strName = (String)eProperties.nextElement();
        System.setProperty(strName, m_props.getProperty(strName));
      }
    }
    
    return;
  }
  
  /**
   * Retrieve a property from the Properties instance
   * 
   * @param strName                 the name of the property to retrieve
   * @return                        a string representing the value of the property
   */
  public String getProperty(String strName)
  {
    // Trim useless leading and trailing whitespace.
    
    String strProperty = m_props.getProperty(strName);
    // A null value is returned unchanged; only present values are trimmed.
    return ((strProperty == null) ? strProperty : strProperty.trim());
  }  
  
  
  /**
   * Retrieve a property from the Properties instance, providing a
   * default value if no value is found.
   * 
   * @param strName              the name of the property to retrieve
   * @param strDefault           the default value to return if no value is found
   * @return                     a string representing the value of the property 
   *                             or the strDefault value if not found
   */
  public String getProperty(String strName, String strDefault)
  {
    // A present value that trims to an empty string is returned as "", not as the default.
    String strProperty = getProperty(strName);
    return (strProperty == null) ? strDefault: strProperty;
  }  
  
  /**
   * Retrieve a property from the Properties instance, providing a
   * default value if no value is found.
   * 
   * @param strName           the name of the property to retrieve
   * @param bDefault          the default value to return if no value is found
   * @return                  a boolean representing the value of the property 
   *                          or the bDefault value if not found
   */
  public boolean getProperty(String strName, boolean bDefault)
  {
    boolean    bReturn = false;
    
    String strProperty = getProperty(strName);
    
    if (strProperty == null)
      bReturn = bDefault;
    else
    {
      // Trim useless leading and trailing whitespace.
      
      strProperty = strProperty.trim();
      // Any text other than a case-insensitive "true" yields false, so a misspelt value silently
      // becomes false rather than bDefault.
      bReturn = Boolean.valueOf(strProperty).booleanValue();
    }
    return bReturn;
  }
  
  /**
   * Retrieve a property from the Properties instance, providing a
   * default value if no value is found.
   * 
   * @param strName           the name of the property to retrieve
   * @param iDefault          the default value to return if no value is found
   * @return                  an int representing the value of the property or 
   *                          the iDefault value if not found
   */
  public int getProperty(String strName, int iDefault)
  {
    int iReturn = 0;
    
    String strProperty = getProperty(strName);
    
    if (strProperty == null)
      iReturn = iDefault;
    else
    {
      // Trim useless leading and trailing whitespace.
      
      strProperty = strProperty.trim();

      try
      {
        // A value that fails to parse, such as "12ms", falls back to iDefault instead of throwing.
        iReturn = Integer.valueOf(strProperty).intValue();
      }
      catch (NumberFormatException nfe)
      {
        iReturn = iDefault;
      }  
    }
    
    return iReturn;
  }

  /**
   * Retrieves the resulting properties.
   * 
   * @return a copy of the Properties instance
   */
  public Properties getProperties()
  {
    // Builds a new Properties so callers cannot change this configuration through the returned
    // object.
    Properties props = new Properties();
    Enumeration eProperties = m_props.propertyNames();
    while (eProperties.hasMoreElements())
    {
      String strName = (String)eProperties.nextElement();
      props.setProperty(strName, m_props.getProperty(strName));
    }
    return props;
  }
  
  /**
   * Gets the name used for the configuration file.
   * 
   * @return the name used for the Configuration file
   */
  public String getConfigFilename()
  {
    return m_strPropFilename;
  }
  
  /**
   * Removes property with the specified key from the Configuration properties.
   * If clearSystem is true, removes the key from the System Properties as well.
   * 
   * @param strKey a non-null String key associated with the string value
   * @param clearSystem whether the key is also to be removed from the System
   *        Properties, too.
   * @return the value associated with key, possibly null
   */
  public String removeProperty(String strKey, boolean clearSystem)
  {
    // The key is removed from this configuration even when clearSystem is false.
    Properties systemProperties = System.getProperties();
    if (clearSystem)
    {
      systemProperties.remove(strKey);
    }
    return (String) m_props.remove(strKey);
  }
  
  /**
   * Replaces the property with the specified key with the supplied property.
   * If exports is true, replaces the property in the System Properties as well.
   * 
   * @param strKey  the key for the property
   * @param strValue the value of the property
   * @param exports whether the property should also be set in the
   *                System Properties
   */
  public void setProperty(String strKey, String strValue, boolean exports)
  {
    // Does nothing if loading never set m_props.
    if (m_props != null)
    {
      m_props.put(strKey, strValue);
      if (exports)
      {
        System.setProperty(strKey, strValue);
      }
    }
  }
  
  /**
   * Imports the specified properties provided by the specified
   * Properties object.
   *
   * @param newProperties the Properties to be loaded.
   * @param exports whether the properties should also be set in the
   *                System Properties
   */
  protected void setProperties(Properties newProperties, boolean exports)
  {
    if (m_props != null)
    {
      String strKey;
      String strValue;
      
      Enumeration eProperties = newProperties.propertyNames();
      while (eProperties.hasMoreElements())
      {
        strKey = (String)eProperties.nextElement();
        strValue = newProperties.getProperty(strKey);
        m_props.put(strKey, strValue);
        if (exports)
        {
          System.setProperty(strKey, strValue);
        }
      }
    }
  }
  
  /**
   * Load a Property File 
   *
   * @param strFilename Name of the property file
   * @return Properties  the result of processing the file
   * @throws FileNotFoundException   if the property file could not be located.
   * @throws IOException   if there was an I/O error when attempting to process the properties.
   */    
  protected Properties loadProperties(String strFilename) 
    throws FileNotFoundException, IOException
  {    
    // The existence check below lets callers tell a missing file, which they treat as optional,
    // apart from a read failure.
    Properties properties = new Properties();
    
    File file = new File(strFilename);

    FileInputStream fs = null;
    
    try
    {
      if (! file.exists())
        throw new FileNotFoundException("Cannot find Property file: " + file.getPath());

      fs = new FileInputStream(file);
      properties.load(fs);
    }
    catch(FileNotFoundException e)
    {
      throw e;
    }
    catch(IOException e)
    {
      // The original cause is dropped; only the file path survives in the new message.
      throw new IOException("Cannot read Property file: " + file.getPath());
    }
    finally
    {
      // The stream is closed on every path, and a close failure does not hide the result or the
      // earlier exception.
      try
      {
        if (fs != null) fs.close();         
      }
      catch (IOException e)
      {
        /* ignored */
      }      
    }
    return properties;    
  }
      
  /**
   * Re-instantiate system-wide property values in the properties.
   * 
   * @return Properties  the result of reparsing instances of system-wide tokens
   */     
  private Properties instantiateSystemPropertyValues()
  {
    Properties properties = new Properties();
        
    // Builds a fresh set rather than editing m_props while enumerating it.
    Enumeration eProperties = m_props.propertyNames();
    
    while (eProperties.hasMoreElements())
    {
      String strName = (String)eProperties.nextElement();
      String strValue = m_props.getProperty(strName);
      
      // Scanning resumes from iStart so text that was just substituted is not matched again.
      int iStart = 0;
      String strToken;
	  
      // The shared pattern holds match state, so access is serialized.
      synchronized(s_patternProperties)
      {
        
        // RE instances keep the last match state, and getParen reads it, so match and reads must
        // happen under one lock.
        while (s_patternProperties.match(strValue, iStart))
        {
          strToken = s_patternProperties.getParen(0);
  
          // Note we have an instance of a pattern related to a System Property
          // We must get the matching value and then replace it in the value.
  
          String strSysPropName = s_patternProperties.getParen(1);
          
          // Get the value of the system property. No match - no substitution.
          
          String strSystemValue = System.getProperty(strSysPropName);
  
          if (strSystemValue != null)
          {
            // The token is matched literally after escaping '$', '{' and '}'; subst replaces every
            // occurrence of it in the value, not only the current match.
            RE pattern = null;
            try
            {
              String strTokenEscaped = escapeString(strToken);
              pattern = new RE(strTokenEscaped); 
              strValue = pattern.subst(strValue, strSystemValue);
            }
            catch (RESyntaxException e)
            {
              throw new RuntimeException(
                s_bundle.getMessage(CommonMsgID.SUBSTRING_SUBST_ERR, 
                                    false,
                                    new String[] {strToken, strName}));   
            }
  
            // Skips past the inserted text: for "${h}/x" with h = "/opt", the next search starts
            // at index 0 + 4 = 4.
            iStart = s_patternProperties.getParenStart(0) + strSystemValue.length(); 
          }
          else
          {
            // An unknown name leaves "${name}" in the value and the search continues after it, so
            // it cannot loop forever.
            iStart = s_patternProperties.getParenEnd(0);   // continue hunting
          }
          
        } // while pattern matches an outstanding instance
        
      } // synchronized

      // Store the interpreted property setting.

      properties.setProperty(strName, strValue);
      
    } // while there are existing property names
              
    return properties;
  }

  /**
   * This method overrides the current property values with those of
   * the supplied properties.
   * 
   * @param  props     the properties to check against
   * @param  system    whether the properties came from the System defaults
   * 
   */
  private void overrideProperties(Properties props, boolean system)
  {
    // The system flag widens nothing for file layers: with false every key is copied, with true
    // only existing keys or prefixed names are.
    if (m_props != null)
    {
      Enumeration eProperties = props.propertyNames();
      
      while (eProperties.hasMoreElements())
      {
        String strName = (String)eProperties.nextElement();
        if ((m_props.containsKey(strName)) || 
            (!system || strName.startsWith(CCR_PROP_PREFIX)) )
        {
          m_props.put(strName, props.getProperty(strName));
        }    
      }
    }
  }
  
  /**
  * Escapes the characters '$', '{' and '}' so that the string can be
  * used to build an RE pattern.
  * @param rawString - a string that needs to be escaped for RE 
  *        pattern building 
  */
  private String escapeString(String rawString)
  {
    StringBuffer buffer = new StringBuffer();
     
    // Only these three characters are escaped; tokens are built from names that may contain other
    // regex metacharacters.
    for (int i=0; i < rawString.length(); i++)
    {
      char nextChar = rawString.charAt(i);
      
      switch (nextChar)
      {
        case '$':
        case '{':
        case '}':
          buffer.append("\\");
          buffer.append(rawString.charAt(i));
          break;
        default:
          buffer.append(rawString.charAt(i));
      }
    }
    return buffer.toString();
  }
}
