package oracle.sysman.emSDK.util.jdk;

import java.text.Collator;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.TimeZone;

import oracle.i18n.text.DisplayNames;
import oracle.sysman.resources.CommonResourceBundle;

import org.apache.log4j.Category;

/**
 * TimeZoneDisplay is responsible for displaying one or more TimeZones 
 * in a localized (and readable) format.
 * 
 */

public class TimeZoneDisplay
{
  private String region;
  protected String longname; 
  private String shortname;
  private Locale locale;
  /**
   * The type field is never read; the namelen argument does not set it.
   */
  private int type = 0;
  
  /**
   * These constants are public and not final, so any caller can change what SHORT and LONG mean
   * for later calls.
   */
  public static int SHORT = 0;
  public static int LONG = 1; 
  
  private static final Category m_log  =
      Category.getInstance(TimeZoneDisplay.class);
  
  protected TimeZoneDisplay(String tzregion, Locale tzlocale)
  {
    this(tzregion, tzlocale, SHORT);
  }
  
  protected TimeZoneDisplay(String tzregion)
  {
    this(tzregion, Locale.getDefault(), SHORT);
  }
  
  protected TimeZoneDisplay(String tzregion, Locale tzlocale, int namelen)
  {
    this(tzregion, tzlocale, namelen, null);
  }
 /**
   * There are two types of display name (Short, Long); Short is the default.
   * <p>
   * If the region cannot be translated into a timezone name, a long name
   * is generated using % UTC where % is the region value, and the short
   * name is left empty.
   * <p>
   * The long name is taken from tzlongname when one is given, otherwise it
   * is translated for the given Locale.
   * <p>
   * @param tzregion The name for the TimeZone's location
   * @param tzlocale The Locale of the client.
   * @param namelen SHORT or LONG for the appropriate name.
   * @param tzlongname The preset long name, or null to translate it.
   */
  protected TimeZoneDisplay(String tzregion, Locale tzlocale, int namelen, 
                            String tzlongname)
  {
    region = tzregion;    
    boolean found = false;

    if(tzlocale==null) {
      locale = Locale.getDefault();
    }
    else {
      locale = tzlocale;
    }

    if(tzregion==null) {
      region = TimeZone.getDefault().getID();
    }
    else {
      region = tzregion;
    }

    if (tzlongname != null &&
        tzlongname.length() > 0) {
      longname = tzlongname;
    } else {
      DisplayNames displayNames = new DisplayNames(locale);
      // badZone holds the name given to an empty zone ID, used below to spot a region that could
      // not be named.
      String badZone = "";
      try {
        longname = displayNames.getTimeZoneName(
                3,
                oracle.i18n.util.TimeZone.getTimeZone(region));

        badZone = displayNames.getTimeZoneName(
                3,
                oracle.i18n.util.TimeZone.getTimeZone(""));
      } catch (Exception e) {
        /*
         * The timezone name could not be translated; the Java
         * TimeZone is used for the short name below.
         */
        m_log.debug("Cannot translated timezone.",e);
      }

      // If the lookup threw before setting longname, it is still null and is not compared with
      // the empty badZone.
      Collator coll = Collator.getInstance(Locale.getDefault());

      /*
       * The timezone name is bad so we need to crete a long name
       * of this instance.
       */
      if (longname != null && coll.equals(longname, badZone)) {
        // found stops the Java short name from being set, even when the region has no colon and
        // shortname stays null.
        found = true;
        
        /*
         * Try to get the hours and minutes from the region id.
         */ 
        int colon = region.indexOf(":");
        int hours = 0;
        int minutes = 0;
        if (colon > 0) {
          try {
            // Only an "hours:minutes" region, such as "5:30", is turned into a UTC label; anything
            // else leaves the untranslated name in place.
            hours = new Integer(region.substring(0, colon)).intValue();
            minutes = new Integer(region.substring(colon + 1, 
                                  region.length())).intValue();

            /*
             * longname will be of the form '$$:$$ UTC" where the
             * '$$' is substituted with region.
             */
            longname = 
                MessageFormat.format(
                          ResourceBundle.getBundle(
                             CommonResourceBundle.class.getName(), locale).getString("TZ_UTC"),
                             region);
            shortname = "";
          }
          catch (NumberFormatException nfe) {
          }
        }
      }
    }
    // The short name comes from java.util.TimeZone, so an unknown region falls back to that
    // class's GMT name.
    if(!found) {
      shortname =
        TimeZone.getTimeZone(region).getDisplayName(false, TimeZone.SHORT, 
                                                    locale);
    }
  }
  
  /**
   * The no-argument form always returns the long name.
   */
  public String getDisplayName()
  {
    return getDisplayName(LONG);
  }
  
  public String getDisplayName(int style)
  {
    // Any style other than SHORT returns the long name.
    if(style==SHORT)
      return shortname;
    else
      return longname;
  }
  
  public String getTZRegion()
  {
    return region;
  }
  
  public Locale getLocale()
  {
    return locale;
  }
}
