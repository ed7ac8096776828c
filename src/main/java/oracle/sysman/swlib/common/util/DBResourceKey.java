package oracle.sysman.swlib.common.util;

import java.util.Locale;
import java.util.MissingResourceException;

import oracle.sysman.emSDK.swlib.util.MessageLocalizer;
import oracle.sysman.emSDK.swlib.util.ResourceKey;

/**
 * A special extension of {@link ResourceKey} which uses an equivalent {@link
 * DBResourceBundle} to get its messages, which are supplied by the database,
 * not by a .properties file.  For speed, it sets the default value and treats
 * that as the actual value, until a non-English localized value is requested.
 *
 * Use {@link #getMessageLocalizer} to get the equivalent MessageLocalizer for
 * this.
 *
 */
public class DBResourceKey extends ResourceKey
{
    /**
     * Used as the English text, and as the fallback whenever the database lookup fails or misses.
     */
    private String _defaultValue = null;

    private static final String RSRC_BUNDLE = DBResourceBundle.class.getName();
    
    static final MessageLocalizer LOCALIZER = new DBMessageLocalizer();


    /**
     * Return the DB-based MessageLocalizer for this DBResourceKey.
     */
    public final MessageLocalizer getMessageLocalizer()
    {
      return (LOCALIZER);
    }

 private String _typeSubtypeInternalName = null;

    /**
     * @param key should be NLSID@SUBSYSTEM
     * @param defaultValue may be null, in which case the localized text will
     * be used.
     */
    public DBResourceKey(final String key, final String defaultValue)
    {
        super(key);
        _defaultValue = defaultValue;
    }


    /**
     * @param key should be NLSID@SUBSYSTEM
     * @param defaultValue may be null, in which case the localized text will
     * be used.
     * @param typeSubtypeInternalName if not null, returned by {@link #toString()}
     */
    public DBResourceKey(final String key, final String defaultValue, String typeSubtypeInternalName)
    {
        this(key, defaultValue);
    _typeSubtypeInternalName = typeSubtypeInternalName;
    }


    @Override
    public String localize (final Locale locale)
    {
      // E.g., if locale is ja_JP but the keys are for en_US.properties file.
    // Faster to default to English than look it up.
        if (  (locale != null && locale.toString() != null && !Locale.ENGLISH.getLanguage().equals(locale.getLanguage())) || _defaultValue == null )
        {
            String localizedValue = null;

            try
            {
                final MessageLocalizer ml = getMessageLocalizer();

                if (ml != null)
                {
                  String key = super.toString();  // Expected as NLSID@SUBSYSTEM
                  localizedValue = ml.localize(locale, key);

                  String nlsid = null;

                  int idx= key.indexOf("@");
                  if (idx>0)
                  {
                    nlsid = key.substring(0, idx);
                  }

                  // If the lookup came up with the bare NLSID, the message was not found.
                  // Use the English version instead.
                  if (nlsid != null && nlsid.equals(localizedValue))
                  {
                    localizedValue = _defaultValue;
                  }
                }
                else
                {
                    localizedValue = _defaultValue;
                }
            }
            catch (final MissingResourceException mre)
            {
                // Fall back to the default value
                localizedValue = _defaultValue;
            }

            // If the locale bundle did not contain this message, use the default
            if (localizedValue == null)
            {
                localizedValue = _defaultValue;
            }
            return (localizedValue);
        }

        return (_defaultValue);
    }

    /** Get the message in the current default locale. * */
    @Override
    public String localize ()
    {
      return (localize(Locale.getDefault()));
    }


    /** Overriden to return just the NLSID of this object by itself, if it was specified with NLSID@SUBSYSTEM originally.  To get
      the NLSID@SUBSYSTEM, call {@link #getInternalName()}.
      */
    @Override
    public String toString()
    {
      if(_typeSubtypeInternalName != null)
      {
        return _typeSubtypeInternalName;
      }

      final String name= super.toString();

      if (name != null  &&  name.indexOf("@") != -1)  // Contains @ sign
      {
        String [] split= name.split("@");
        return (split[0]);
      }

      return (name);
    }

    /** Return the internal representation of this resource key, as NLSID@SUBSYSTEM, if it was specified as such on top to the {@link ResourceKey}(String) constructor. */
    private String getInternalName()
    {
      final String name= super.toString();

      return (name);
    }

    /**
      Return an array of String[] containing this key's NLSID in element [0], the subsystem in element [1], and the default message in element [2].  This assumes
      that this object contains  a string in the form of NLSID@subsystem.  Once it finds this, it extracts the NLSID and subsystem from that.
      @return the array of NLSID, subsystem and default message; its elements are null if the key has no such form.
      */
    public String[] getNlsidSubsystemDefault()
    {
      final String result[] = new String[3];

      final String nlsidAtSubsystem = getInternalName();

      if (nlsidAtSubsystem != null)
      {
        int idx= nlsidAtSubsystem.indexOf("@");
        if (idx>0)
        {
          result[0] = nlsidAtSubsystem.substring(0, idx);
          result[1] = nlsidAtSubsystem.substring(idx+1);
          result[2] = _defaultValue;
        }
      }

      return (result);
    }

}
