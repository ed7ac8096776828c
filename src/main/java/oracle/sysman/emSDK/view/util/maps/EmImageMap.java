/*
 * Turns status codes, severity and state names, target type names, boolean flags and toolbar
 * command names into image paths and localized labels for pages that index these objects as maps.
 * Each lookup is a FunctorMap whose get converts the key, then asks MetricUtil, Severity,
 * AvailState, TargetTypeDef or a fixed table for the result. Most lookups log a failure at debug
 * level and return null rather than throwing; the target type maps instead fall back to a generic
 * image. The common icon table and the toolbar table are static and are filled once by the static
 * initializer at class load, while every other map is a per-instance field. A toolbar lookup runs
 * three levels deep: the command name gives a ToolbarCommandFunctorMap, the attribute name gives
 * text or a ToolbarIconFunctorMap, and the enabled flag gives the path.
 */
package oracle.sysman.emSDK.view.util.maps;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.core.app.conf.TargetTypeDef;
import oracle.sysman.emSDK.app.ApplicationManager;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emSDK.events.Severity;
import oracle.sysman.emSDK.model.util.maps.FunctorMap;
import oracle.sysman.emSDK.target.AvailState;
import oracle.sysman.emSDK.util.mtrx.MetricUtil;
import oracle.sysman.resources.eml.tgtctls.TargetControlsMsg;
import oracle.sysman.util.logging.log4j.Log4jLogger;

/**
 * Maps keys such as availability, severity, target types and toolbar commands
 * to image sources and labels for EM pages.
 */
public class EmImageMap {
  /**
   * The anonymous instance maps and the static nested map classes all share this static logger, so
   * every debug line from any lookup goes to the logger of this class.
   */
  private static Log4jLogger              m_log                                 =
                                                       Log4jLogger.getLogger(EmImageMap.class);
  /**
   * Pass this as a target type key to getTargetType16 or getTargetType24 to get the generic icon
   * without any type lookup.
   */
  public static final String              EMIMAGEMAP_DEFAULT_ICON_TARGET_TYPE   =
                                                                                  "EMIMAGEMAP_DEFAULT_ICON_TARGET_TYPE";

  /**
   * Instance variables
   *
   * We are FunctorMaps so that we can map a Map collection to functions.
   */
  @Deprecated
  private FunctorMap                      availability                          = new FunctorMap() {
                                                                                  // The key must be convertible by
                                                                                  // convertKeyToInteger, so a number or a numeric
                                                                                  // string. Failures are logged at debug level and
                                                                                  // give null.
                                                                                  public Object get(
                                                                                      Object key) {
                                                                                    // Any exception from the conversion or from
                                                                                    // MetricUtil ends in the catch below, so a page that
                                                                                    // indexes this map with a bad key sees null instead
                                                                                    // of an error.
                                                                                    try {
                                                                                      // Keys 1, "1" and 1L all become Integer 1 here. A
                                                                                      // key such as "up" makes convertKeyToInteger throw
                                                                                      // NumberFormatException, and that method logs it
                                                                                      // before rethrowing, so the failure is logged twice:
                                                                                      // there and in this catch.
                                                                                      Integer arg =
                                                                                          convertKeyToInteger(key);
                                                                                      // Whatever MetricUtil returns for the code is passed
                                                                                      // on unchanged, null included; this map adds no
                                                                                      // fallback image of its own.
                                                                                      return MetricUtil.getAvailShortIconSource(arg.intValue());
                                                                                    } catch (Exception e) {
                                                                                      // String.valueOf keeps a null key printable, because
                                                                                      // calling key.toString() on null inside the handler
                                                                                      // would throw again.
                                                                                      m_log.debug(String.valueOf(key),
                                                                                                  e);
                                                                                      return null;
                                                                                    }
                                                                                  }
                                                                                };

  /**
   * Same key conversion and null-on-failure behavior as availability, but it asks MetricUtil for
   * the disabled variant of the short icon.
   */
  @Deprecated
  private FunctorMap                      availabilityDisabled                  =
                                                       new FunctorMap() {
                                                         public Object get(Object key) {
                                                           try {
                                                             Integer arg =
                                                                 convertKeyToInteger(key);
                                                             // The converted Integer is handed over as is, so an
                                                             // unconvertible key never reaches MetricUtil.
                                                             return MetricUtil.getAvailShortIconSourceDisabled(arg);
                                                           } catch (Exception e) {
                                                             m_log.debug(String.valueOf(key), e);
                                                             return null;
                                                           }
                                                         }
                                                       };

  /**
   * Depressed variant of the short availability icon, with the same numeric key rules as
   * availability.
   */
  @Deprecated
  private FunctorMap                      availabilityDepressed                 =
                                                       new FunctorMap() {
                                                         public Object get(Object key) {
                                                           try {
                                                             Integer arg =
                                                                 convertKeyToInteger(key);
                                                             return MetricUtil.getAvailShortIconSourceDepressed(arg);
                                                           } catch (Exception e) {
                                                             m_log.debug(String.valueOf(key), e);
                                                             return null;
                                                           }
                                                         }
                                                       };

  /**
   * Hover variant of the short availability icon, with the same numeric key rules as availability.
   */
  @Deprecated
  private FunctorMap                      availabilityHover                     =
                                                       new FunctorMap() {
                                                         public Object get(Object key) {
                                                           try {
                                                             Integer arg =
                                                                 convertKeyToInteger(key);
                                                             return MetricUtil.getAvailShortIconSourceHover(arg);
                                                           } catch (Exception e) {
                                                             m_log.debug(String.valueOf(key), e);
                                                             return null;
                                                           }
                                                         }
                                                       };

  /**
   * Large availability icon, keyed by the same numeric codes as the short icon maps.
   */
  @Deprecated
  private FunctorMap                      availability24                        = new FunctorMap() {
                                                                                  public Object get(
                                                                                      Object key) {
                                                                                    try {
                                                                                      Integer arg =
                                                                                          convertKeyToInteger(key);

                                                                                      return MetricUtil.getAvailLargeIconSource(arg);
                                                                                    } catch (Exception e) {
                                                                                      m_log.debug(String.valueOf(key),
                                                                                                  e);
                                                                                      return null;
                                                                                    }
                                                                                  }
                                                                                };

  /**
   * Smallest availability icon, with the same conversion and logging as the other availability
   * maps.
   */
  @Deprecated
  private FunctorMap                      availability12                        = new FunctorMap() {
                                                                                  public Object get(
                                                                                      Object key) {
                                                                                    try {
                                                                                      Integer arg =
                                                                                          convertKeyToInteger(key);

                                                                                      return MetricUtil.getAvail12x12IconSource(arg);
                                                                                    } catch (Exception e) {
                                                                                      m_log.debug(String.valueOf(key),
                                                                                                  e);
                                                                                      return null;
                                                                                    }
                                                                                  }
                                                                                };

  /**
   * Clickable variant of the short availability icon, with the same key rules as the other
   * availability maps.
   */
  @Deprecated
  private FunctorMap                      availabilityClickable                 =
                                                       new FunctorMap() {
                                                         public Object get(Object key) {
                                                           try {
                                                             Integer arg =
                                                                 convertKeyToInteger(key);
                                                             return MetricUtil.getAvailClickableShortIconSource(arg);
                                                           } catch (Exception e) {
                                                             m_log.debug(String.valueOf(key), e);
                                                             return null;
                                                           }
                                                         }
                                                       };

  /**
   * Unlike the icon maps above, this one reads the current request as well, so its result depends
   * on both the code and the JSF request being processed.
   */
  @Deprecated
  private FunctorMap                      availabilityLabel                     = new FunctorMap() {
                                                                                  public Object get(
                                                                                      Object key) {
                                                                                    try {
                                                                                      Integer arg =
                                                                                          convertKeyToInteger(key);
                                                                                      // This needs a current FacesContext. Outside a JSF
                                                                                      // request the lookup fails, the failure is caught,
                                                                                      // and the result is null.
                                                                                      HttpServletRequest request =
                                                                                          (HttpServletRequest)FacesContext.getCurrentInstance()
                                                                                                                          .getExternalContext()
                                                                                                                          .getRequest();
                                                                                      // The key is converted before the FacesContext is
                                                                                      // read, so a bad key fails without touching the
                                                                                      // faces context, and a good key outside a request
                                                                                      // fails afterwards. Both failures give null.
                                                                                      return MetricUtil.getAvailabilityLabel(request,
                                                                                                                             arg.intValue());
                                                                                    } catch (Exception e) {
                                                                                      m_log.debug(String.valueOf(key),
                                                                                                  e);
                                                                                      return null;
                                                                                    }
                                                                                  }
                                                                                };

  /**
   * Not deprecated, unlike the availability maps above. getTraffic exposes it, and it takes the
   * same numeric keys through convertKeyToInteger.
   */
  private FunctorMap                      availTraffic                          = new FunctorMap() {
                                                                                  public Object get(
                                                                                      Object key) {
                                                                                    try {
                                                                                      Integer arg =
                                                                                          convertKeyToInteger(key);
                                                                                      // MetricUtil chooses the traffic image from the
                                                                                      // converted code; a key that cannot be converted
                                                                                      // never gets here.
                                                                                      return MetricUtil.getAvailTrafficIconSource(arg);
                                                                                    } catch (Exception e) {
                                                                                      m_log.debug(String.valueOf(key),
                                                                                                  e);
                                                                                      return null;
                                                                                    }
                                                                                  }
                                                                                };

  /**
   * Resolves by enum name, whereas severity, severity12, severity24 and severityClickable resolve
   * numeric codes through convertKeyToInteger.
   */
  private FunctorMap                      eventSeverity                         = new FunctorMap() {
                                                                                  // A null key makes key.toString() throw
                                                                                  // NullPointerException. That exception is caught
                                                                                  // below, so a null key gives null, just as an
                                                                                  // unknown name does.
                                                                                  public Object get(
                                                                                      Object key) {
                                                                                    try {
                                                                                      // The key's toString must be the exact Severity
                                                                                      // constant name. Any other value gives null.
                                                                                      return Severity.valueOf(Severity.class,
                                                                                                              key.toString())
                                                                                                     .getIconLocation();
                                                                                    } catch (Exception e) {
                                                                                      m_log.debug(String.valueOf(key),
                                                                                                  e);
                                                                                      return null;
                                                                                    }
                                                                                  }
                                                                                };

  /**
   * Resolves the same Severity constant as eventSeverity and then asks it for a label instead of
   * an icon location. An unknown name, or any exception while the execution context or its locale
   * is read, gives null.
   */
  private FunctorMap                      eventSeverityLabel                    = new FunctorMap() {
                                                                                  public Object get(
                                                                                      Object key) {
                                                                                    try {
                                                                                      // The label is localized to the EMExecutionContext
                                                                                      // locale, not to the request locale.
                                                                                      return Severity.valueOf(Severity.class,
                                                                                                              key.toString())
                                                                                                     .getLocalizedLabel(EMExecutionContext.getExecutionContext()
                                                                                                                                          .getLocale());
                                                                                    } catch (Exception e) {
                                                                                      m_log.debug(String.valueOf(key),
                                                                                                  e);
                                                                                      return null;
                                                                                    }
                                                                                  }
                                                                                };

  /**
   * Numeric counterpart of eventSeverity. For example, key "2" becomes Integer 2 in
   * convertKeyToInteger, and MetricUtil maps that code to an icon source.
   */
  private FunctorMap                      severity                              = new FunctorMap() {
                                                                                  public Object get(
                                                                                      Object key) {
                                                                                    try {
                                                                                      Integer arg =
                                                                                          convertKeyToInteger(key);
                                                                                      return MetricUtil.getSeverityIconSource(arg);
                                                                                    } catch (Exception e) {
                                                                                      m_log.debug(String.valueOf(key),
                                                                                                  e);
                                                                                      return null;
                                                                                    }
                                                                                  }
                                                                                };

  /**
   * Twelve-pixel severity icon, with the same numeric key rules as severity.
   */
  private FunctorMap                      severity12                            = new FunctorMap() {
                                                                                  public Object get(
                                                                                      Object key) {
                                                                                    try {
                                                                                      Integer arg =
                                                                                          convertKeyToInteger(key);
                                                                                      return MetricUtil.getSeverity12x12IconSource(arg);
                                                                                    } catch (Exception e) {
                                                                                      m_log.debug(String.valueOf(key),
                                                                                                  e);
                                                                                      return null;
                                                                                    }
                                                                                  }
                                                                                };

  /**
   * Large severity icon, with the same numeric key rules as severity.
   */
  private FunctorMap                      severity24                            = new FunctorMap() {
                                                                                  public Object get(
                                                                                      Object key) {
                                                                                    try {
                                                                                      Integer arg =
                                                                                          convertKeyToInteger(key);
                                                                                      return MetricUtil.getSeverityBigIconSource(arg);
                                                                                    } catch (Exception e) {
                                                                                      m_log.debug(String.valueOf(key),
                                                                                                  e);
                                                                                      return null;
                                                                                    }
                                                                                  }
                                                                                };

  /**
   * Clickable severity icon. A key such as 3L or a BigDecimal 3.7 both reach MetricUtil as Integer
   * 3, because of the truncating conversions in convertKeyToInteger.
   */
  private FunctorMap                      severityClickable                     =
                                                       new FunctorMap() {
                                                         public Object get(Object key) {
                                                           try {
                                                             Integer arg =
                                                                 convertKeyToInteger(key);
                                                             return MetricUtil.getSeverityClickableIconSource(arg);
                                                           } catch (Exception e) {
                                                             m_log.debug(String.valueOf(key), e);
                                                             return null;
                                                           }
                                                         }
                                                       };

  /**
   * Nothing from the FacesContext or request is read here, so unlike availabilityLabel this map
   * does not need a JSF request.
   */
  private FunctorMap                      severityLabel                         = new FunctorMap() {
                                                                                  public Object get(
                                                                                      Object key) {
                                                                                    try {
                                                                                      Integer arg =
                                                                                          convertKeyToInteger(key);
                                                                                      return MetricUtil.getSeverityLabel(arg.intValue());
                                                                                    } catch (Exception e) {
                                                                                      m_log.debug(String.valueOf(key),
                                                                                                  e);
                                                                                      return null;
                                                                                    }
                                                                                  }
                                                                                };

  /**
   * Keys must be Booleans or strings. "TRUE" and "true" give true, any other string such as "yes"
   * or "1" gives false, and an Integer 1 or a null key fails the conversion and gives null.
   */
  private FunctorMap                      booleanImages                         = new FunctorMap() {
                                                                                  public Object get(
                                                                                      Object key) {
                                                                                    try {
                                                                                      Boolean arg =
                                                                                          convertKeyToBoolean(key);

                                                                                      // convertKeyToBoolean returns only Boolean.TRUE or
                                                                                      // Boolean.FALSE, so MetricUtil never receives null
                                                                                      // from this map.
                                                                                      return MetricUtil.getBooleanImage(arg);
                                                                                    } catch (Exception e) {
                                                                                      m_log.debug(String.valueOf(key),
                                                                                                  e);
                                                                                      return null;
                                                                                    }
                                                                                  }
                                                                                };


  /**
   * Maps a target type name to its small icon path from the TargetTypeDef. It falls back to the
   * generic target icon when the key is not a String, when the key is the default-icon sentinel,
   * when the type is unknown, or when the icon is null or empty.
   */
  private FunctorMap                      targetType16                          = new FunctorMap() {
                                                                                  public Object get(
                                                                                      Object key) {
                                                                                    // A null key fails instanceof and takes the else
                                                                                    // branch, so null gets the generic image and a debug
                                                                                    // line instead of a null result.
                                                                                    if (key instanceof String) {
                                                                                      String targetType =
                                                                                          (String)key;
                                                                                      // The sentinel skips the type lookup and goes
                                                                                      // straight to the generic icon.
                                                                                      if (!targetType.equals(EMIMAGEMAP_DEFAULT_ICON_TARGET_TYPE)) {
                                                                                        // The manager is fetched on every call, not cached.
                                                                                        // No try/catch surrounds these calls, so an
                                                                                        // exception from getInstance or getTargetTypeDef
                                                                                        // reaches the caller instead of turning into the
                                                                                        // fallback image.
                                                                                        ApplicationManager am =
                                                                                            ApplicationManager.getInstance();
                                                                                        TargetTypeDef ttd =
                                                                                            am.getTargetTypeDef(targetType);
                                                                                        // The three guards reject an unknown type, a missing
                                                                                        // small icon and an empty small icon. Each rejection
                                                                                        // falls through to the generic image at the end of
                                                                                        // the method.
                                                                                        if ((ttd !=
                                                                                             null) &&
                                                                                            (ttd.getSmallIcon() !=
                                                                                             null) &&
                                                                                            ttd.getSmallIcon()
                                                                                               .length() >
                                                                                            0) {
                                                                                          // Ensures exactly one leading slash, for example
                                                                                          // "images/host.png" becomes "/images/host.png".
                                                                                          if (ttd.getSmallIcon()
                                                                                                 .startsWith("/")) {
                                                                                            return ttd.getSmallIcon();
                                                                                          } else {
                                                                                            return "/" +
                                                                                              ttd.getSmallIcon();
                                                                                          }
                                                                                        }
                                                                                      }
                                                                                    } else {
                                                                                      // Reached only for non-String keys, null included.
                                                                                      // The sentinel and unknown type names fall through
                                                                                      // to the fallback without this log line.
                                                                                      m_log.debug("TargetType16 EmImageMap get error. Supplied target type object is null or not a String");
                                                                                    }
                                                                                    // One fallback covers every rejected case: a
                                                                                    // non-String key, the sentinel, an unknown type, or
                                                                                    // a null or empty small icon.
                                                                                    return "/images/generictarget_ena.png";
                                                                                  }
                                                                                };
  /**
   * Same as targetType16 but uses the large icon and the medium generic fallback.
   */
  private FunctorMap                      targetType24                          = new FunctorMap() {
                                                                                  public Object get(
                                                                                      Object key) {
                                                                                    // Same flow as targetType16, except that it reads
                                                                                    // the large icon and ends in a different fallback
                                                                                    // image.
                                                                                    if (key instanceof String) {
                                                                                      String targetType =
                                                                                          (String)key;
                                                                                      // The sentinel comparison is case-sensitive, so only
                                                                                      // the exact constant value skips the type lookup.
                                                                                      if (!targetType.equals(EMIMAGEMAP_DEFAULT_ICON_TARGET_TYPE)) {
                                                                                        ApplicationManager am =
                                                                                            ApplicationManager.getInstance();
                                                                                        TargetTypeDef ttd =
                                                                                            am.getTargetTypeDef(targetType);
                                                                                        // The same three guards as the small icon path: the
                                                                                        // type definition must exist and its large icon must
                                                                                        // be non-null and non-empty.
                                                                                        if ((ttd !=
                                                                                             null) &&
                                                                                            (ttd.getLargeIcon() !=
                                                                                             null) &&
                                                                                            ttd.getLargeIcon()
                                                                                               .length() >
                                                                                            0) {
                                                                                          // Ensures a leading slash, the same as for the small
                                                                                          // icon.
                                                                                          if (ttd.getLargeIcon()
                                                                                                 .startsWith("/")) {
                                                                                            return ttd.getLargeIcon();
                                                                                          } else {
                                                                                            return "/" +
                                                                                              ttd.getLargeIcon();
                                                                                          }
                                                                                        }
                                                                                      }
                                                                                    } else {
                                                                                      // Logged only for non-String or null keys; unknown
                                                                                      // types and the sentinel reach the fallback
                                                                                      // silently.
                                                                                      m_log.debug("TargetType24 EmImageMap get error. Supplied target type object is null or not a String");
                                                                                    }
                                                                                    // Medium generic image, returned for every case that
                                                                                    // the guards above reject.
                                                                                    return "/images/generictarget_md_ena.png";
                                                                                  }
                                                                                };


  /**
   * Each of the 25 constants is registered once in the static block: the sixteen Icon constants
   * with an image path and the nine Text constants with a message ID. So with the static table as
   * built, no constant resolves to null through a missing registration.
   */
  public static enum CommonIcon {
    tipIcon,
    confirmationIcon,
    warningIcon,
    errorIcon,
    informationIcon,
    warningIcon12,
    errorIcon12,
    informationIcon12,
    checkBlueIcon,
    checkBlueDisabledIcon,
    processingIcon,
    statusBulletIcon,
    statusCheckIcon,
    treeProcessingIcon,
    folderClosedIcon,
    folderOpenIcon,
    tipText,
    confirmationText,
    warningText,
    errorText,
    informationText,
    processingText,
    statusBulletText,
    statusCheckText,
    treeProcessingText
  };

  /**
   * Resolves a CommonIcon name. The icon map is checked first, giving an image path. Then the text
   * map is checked, giving a message ID that is translated through SDKUIMsg in the execution
   * context's locale. Unknown names, unregistered constants and failed translations all give null.
   */
  public static class CommonIconFunctorMap extends FunctorMap {
    public Object get(Object key) {
      // Checked before key.toString() is called below, because that call would throw on null.
      if (key == null) {
        m_log.debug("CommonIcon is null, returning null");
        return null;
      }

      // Starts as null so that the finally block can tell a failed parse from a successful one.
      CommonIcon cmdEnum = null;

      try {
        // The match is exact and case-sensitive, so "TIPICON" gives null.
        cmdEnum = Enum.valueOf(CommonIcon.class, key.toString());
      } catch (IllegalArgumentException e) {
        // The exception is swallowed here; the null result itself is returned in the finally
        // block.
        m_log.debug("Invalid commonIcon:" + key + " returning null");
      } finally {
        // Returning from finally also discards any other exception raised in the try block, for
        // example one from a custom key's toString, so the method returns null instead. An invalid
        // name logs two debug lines: the one above and this one.
        if (cmdEnum == null) {
          m_log.debug("CommonIcon is null, returning null");
          return null;
        }
      }

      Object value = null;

      // Constants ending in Icon are registered only with putIcon, and those ending in Text only
      // with putText. So at most one of the two maps holds a given key.
      value = m_iconMap.get(cmdEnum);
      // The text map is consulted only when the icon map misses. For example, tipIcon returns
      // "/images/tip.png" straight away, while tipText misses here and goes on with the message ID
      // "TIP".
      if (value == null) {
        value = m_textIDMap.get(cmdEnum);
        // A constant that is in neither map leaves value null and skips the bundle lookup.
        if (value != null) {
          // Kept null until getString succeeds, so any failure in the lookup leaves it null.
          String API_NAME = null;

          try {
            // The bundle base name is the SDKUIMsg class name, and the locale comes from the
            // execution context rather than from the request. ResourceBundle.getBundle applies its
            // usual fallback chain from that locale down to the base bundle.
            ResourceBundle bundle =
              ResourceBundle.getBundle(SDKUIMsg.class.getName(),
                                       EMExecutionContext.getExecutionContext()
                                                         .getLocale());
            // A text entry yields the translated string, never the raw ID. If the lookup fails,
            // API_NAME stays null and the method returns null. The toolbar text lookup behaves
            // differently and falls back to the raw ID.
            API_NAME = bundle.getString((String)value);
          } catch (Exception e) {
            // Covers a missing bundle, a missing key, and any failure while the execution context
            // or its locale is read.
            m_log.debug("Failed getting string for resourceID:" +
                        value.toString() + "in " + "SDKUIMsg");
          }

          // Replaces the message ID, so a text entry returns either the translation or null.
          value = API_NAME;
        }
      }

      // One log line covers both a missing registration and a failed translation.
      if (value == null) {
        m_log.debug("Error getting string for " + key.toString());
      }

      return value;
    }

    /**
     * Later puts for the same key replace the earlier value.
     */
    public void putIcon(CommonIcon key, String value) {
      m_iconMap.put(key, value);
    }

    /**
     * Stores a message ID, not text. The translation happens on every get, so the result follows
     * the execution context's locale at lookup time.
     */
    public void putText(CommonIcon key, String value) {
      m_textIDMap.put(key, value);
    }

    /**
     * Both maps are keyed by the enum rather than by strings, so get must turn the incoming key
     * into a CommonIcon before it can read either map.
     */
    private Map<CommonIcon, String> m_iconMap   = new HashMap<CommonIcon, String>();
    private Map<CommonIcon, String> m_textIDMap = new HashMap<CommonIcon, String>();
  }

  /**
   * This is static and shared by all EmImageMap instances. The other lookup maps are per-instance
   * fields.
   */
  private static CommonIconFunctorMap commonIcon = new CommonIconFunctorMap();
  /**
   * Assigned once in the static block below.
   */
  private static ToolbarFunctorMap        toolbar;

  /**
   * Second-level keys. text and shortDesc resolve to strings, while icon, depressedIcon and
   * hoverIcon resolve to ToolbarIconFunctorMap instances that still need the enabled flag.
   */
  public static enum ToolbarAttribute {
    icon,
    depressedIcon,
    hoverIcon,
    text,
    shortDesc
  };

  /**
   * The static block registers an entry for each of these 61 constants, all built by
   * createToolbarFunctorMap, so any valid command name finds an entry in the toolbar map.
   */
  public static enum ToolbarCommand {
    checkmarkCommand,
    createCommand,
    createLikeCommand,
    addCommand,
    deleteCommand,
    detailsCommand,
    downloadCommand,
    editCommand,
    editPermissionCommand,
    viewCommand,
    launchCommand,
    lovCommand,
    relatedLinksCommand,
    goCommand,
    importCommand,
    exportCommand,
    moveUpCommand,
    moveDownCommand,
    targetSearchCommand,
    topologyCommand,
    helpCommand,
    colorPickerCommand,
    configureCommand,
    confirmTitleCommand,
    duplicateCommand,
    fileCommand,
    findCommand,
    folderCommand,
    freezeCommand,
    goToTopCommand,
    goUpCommand,
    hierarchSelectorCommand,
    historyCommand,
    ignoreCommand,
    indentCommand,
    linkCommand,
    lockCommand,
    manualStepCommand,
    maximizeCommand,
    nextCommand,
    nodeCommand,
    outdentCommand,
    pauseCommand,
    previousCommand,
    processWindCommand,
    progressBarCommand,
    restartPerformanceCommand,
    resumeCommand,
    setDefaultCommand,
    showTopCommand,
    startPerformanceCommand,
    stopPerformanceCommand,
    timeDateCommand,
    unfreezeCommand,
    unignoreCommand,
    viewMenuCommand,
    unlockCommand,
    wrapCommand,
    acceptCommand,
    relocateCommand,
    analysisCommand
  };

  /**
   * Innermost toolbar lookup. A true key returns the enabled icon. Any other convertible key,
   * including the string "no", returns the disabled icon. A key that cannot be converted returns
   * null.
   */
  public static class ToolbarIconFunctorMap extends FunctorMap {
    /**
     * Both paths are stored exactly as given; createToolbarFunctorMap passes them already prefixed
     * with a slash.
     */
    public ToolbarIconFunctorMap(String enabledIcon, String disabledIcon) {
      m_enabledIcon = enabledIcon;
      m_disabledIcon = disabledIcon;
    }

    public Object get(Object key) {
      try {
        // A null key, or a key that is neither a Boolean nor a String, makes convertKeyToBoolean
        // throw ClassCastException, which is caught below. The string "TRUE" parses as true
        // whatever its case.
        Boolean availArg = convertKeyToBoolean(key);

        // Identity comparison works because convertKeyToBoolean only ever returns the canonical
        // Boolean.TRUE or Boolean.FALSE instances.
        if (availArg == Boolean.TRUE) {
          return m_enabledIcon;
        } else {
          return m_disabledIcon;
        }
      } catch (Exception e) {
        // Only the exception is logged, not the key that caused it.
        m_log.debug(e);
        return null;
      }
    }

    /**
     * In the code shown, these two fields are set only by the constructor.
     */
    String m_enabledIcon;
    String m_disabledIcon;
  };

  /**
   * Second level of the toolbar lookup, keyed by the ToolbarAttribute name. Text attributes return
   * a localized string. Icon attributes return a ToolbarIconFunctorMap, so a page indexes three
   * levels deep: toolbar, then command, then attribute, then the enabled flag.
   */
  public static class ToolbarCommandFunctorMap extends FunctorMap {
    public ToolbarCommandFunctorMap(ToolbarCommand commandName,
                                    Map<ToolbarAttribute, ToolbarIconFunctorMap> iconMap,
                                    String resourceBundleName,
                                    String resourceID) {
      m_commandName = commandName;
      m_iconMap = iconMap;
      m_resourceBundleName = resourceBundleName;
      m_resourceID = resourceID;
    }

    public Object get(Object key) {
      // Checked first so that key.toString() below cannot throw.
      if (key == null) {
        m_log.debug("ToolbarCommand:toolbarAttribute is null, returning null");
        return null;
      }

      // Stays null when the parse fails; the finally block turns that into a null result.
      ToolbarAttribute attr = null;

      try {
        //key is an instance of ToolbarAttribute.getName or .toString
        String str = key.toString();
        // Enum.valueOf matches the exact constant name, so "Icon" or "ICON" does not match icon.
        attr = Enum.valueOf(ToolbarAttribute.class, str);
      } catch (IllegalArgumentException e) {
        // An unknown attribute logs two debug lines: this one and the one in the finally block.
        m_log.debug("Invalid toolbarAttribute:" + key + " returning null");
      } finally {
        // As in the other toolbar and common icon parsers, returning inside finally also swallows
        // any other exception raised by key.toString().
        if (attr == null) {
          m_log.debug("ToolbarCommand:toolbarAttribute:attr is null, returning null");
          return null;
        }
      }

      // text and shortDesc share one resource ID, so a command's tooltip and its label are always
      // the same string.
      if (ToolbarAttribute.text.equals(attr) ||
          ToolbarAttribute.shortDesc.equals(attr)) {
        // Starts from the raw resource ID so that a missing bundle or key yields the ID itself
        // rather than null.
        String API_NAME = m_resourceID;
        // The bundle is looked up on every get, so the label follows the execution context's
        // locale at render time rather than at construction.
        try {
          ResourceBundle bundle =
            ResourceBundle.getBundle(m_resourceBundleName,
                                     EMExecutionContext.getExecutionContext()
                                                       .getLocale());
          // For goCommand this reads key GO from the SDKUIMsg bundle. If the bundle has no such
          // key, the string "GO" itself is returned.
          API_NAME = bundle.getString(m_resourceID);
        } catch (Exception e) {
          // Catches a missing bundle, a missing key and any failure while the execution context is
          // read. In each case API_NAME still holds the resource ID.
          m_log.debug("Failed getting string for resourceID:" + m_resourceID +
                      "in resourceBundle:" + m_resourceBundleName);
        }

        return API_NAME;
      } else {
        Object value = null;
        // Returns the ToolbarIconFunctorMap for the attribute, not a path. The path is chosen by
        // the next lookup with the enabled flag.
        value = m_iconMap.get(attr);
        // Only possible when the map given to the constructor lacks this attribute, because
        // createToolbarFunctorMap always fills all three icon attributes.
        if (value == null) {
          m_log.debug("Error getting icon for " + key.toString());
        }
        return value;
      }
    }

    /**
     * The static block uses this as the key when it registers the entry in the toolbar map.
     */
    public ToolbarCommand getCommandName() {
      return m_commandName;
    }

    /**
     * All four fields are assigned only by the constructor and read only by get and
     * getCommandName.
     */
    private ToolbarCommand                                 m_commandName        =
      null;
    private Map<ToolbarAttribute, ToolbarIconFunctorMap> m_iconMap            =
      null;
    private String                                         m_resourceBundleName =
      null;
    private String                                         m_resourceID         =
      null;
  };

  /**
   * Top-level toolbar lookup. It maps a ToolbarCommand name to its ToolbarCommandFunctorMap. Names
   * that are not enum constants give null, and so do constants with no registered entry.
   */
  public static class ToolbarFunctorMap extends FunctorMap {
    public Object get(Object key) {
      // Checked before toString is called, so a null command name gives null instead of throwing.
      if (key == null) {
        m_log.debug("Toolbar:toolbarCommand is null, returning null");
        return null;
      }

      // Stays null on a failed parse; the finally block turns that into a null result.
      ToolbarCommand cmd = null;

      try {
        //key is an instance of ToolbarCommand.getName or .toString
        String str = key.toString();
        // A name that is not a constant, such as "saveCommand", or one that differs only in case,
        // such as "GoCommand", throws IllegalArgumentException here.
        cmd = Enum.valueOf(ToolbarCommand.class, str);
      } catch (IllegalArgumentException e) {
        m_log.debug("Invalid toolbarCommand:" + key + " returning null");
      } finally {
        // Returning inside finally ends the method for every failed parse, including exceptions
        // other than IllegalArgumentException raised by key.toString().
        if (cmd == null) {
          m_log.debug("Toolbar:toolbarCommand:cmd is null, returning null");
          return null;
        }
      }

      Object value = null;
      // For example, "goCommand" gives the entry built from GO and the go images. That entry is a
      // map in its own right, which the page indexes next by attribute name.
      value = m_commandMap.get(cmd);
      if (value == null) {
        m_log.debug("Error getting cmd for " + key.toString());
      }

      return value;
    }

    /**
     * A second put for the same command replaces the first entry; the static block puts each
     * command exactly once.
     */
    public void put(ToolbarCommand key, ToolbarCommandFunctorMap value) {
      m_commandMap.put(key, value);
    }

    /**
     * Keyed by the enum, so get converts the incoming string before it reads this map.
     */
    private Map<ToolbarCommand, ToolbarCommandFunctorMap> m_commandMap =
      new HashMap<ToolbarCommand, ToolbarCommandFunctorMap>();
  };

  /**
   * Builds one command entry. The three icon attributes each get a ToolbarIconFunctorMap that
   * pairs their own enabled image with the single shared disabled image. A "/" is prepended to
   * every path, for example "images/go_ena.png" becomes "/images/go_ena.png", so callers must pass
   * paths without a leading slash. className is used as the resource bundle name for text and
   * shortDesc.
   */
  private static ToolbarCommandFunctorMap createToolbarFunctorMap(ToolbarCommand command,
                                                                  String className,
                                                                  String labelResourceID,
                                                                  String enabledIcon,
                                                                  String disabledIcon,
                                                                  String depressedIcon,
                                                                  String hoverIcon) {
    // A fresh map for every command, so no two commands share icon functors, even when they reuse
    // the same image files as linkCommand and relatedLinksCommand do.
    Map<ToolbarAttribute, ToolbarIconFunctorMap> iconMap =
      new HashMap<ToolbarAttribute, ToolbarIconFunctorMap>();

    // The disabled icon is the same for icon, depressedIcon and hoverIcon, so a disabled button
    // looks alike in every state.
    iconMap.put(ToolbarAttribute.icon,
                new ToolbarIconFunctorMap("/" + enabledIcon,
                                          "/" + disabledIcon));
    // When enabled, the depressed state shows the depressedIcon argument; when disabled, it shows
    // the shared disabled image.
    iconMap.put(ToolbarAttribute.depressedIcon,
                new ToolbarIconFunctorMap("/" + depressedIcon,
                                          "/" + disabledIcon));
    // When enabled, the hover state shows the hoverIcon argument; when disabled, it falls back to
    // the same shared disabled image.
    iconMap.put(ToolbarAttribute.hoverIcon,
                new ToolbarIconFunctorMap("/" + hoverIcon,
                                          "/" + disabledIcon));
    // The command's label and short description both resolve from labelResourceID in className's
    // bundle.
    return new ToolbarCommandFunctorMap(command, iconMap, className,
                                        labelResourceID);
  }

  /**
   * Converts a Object to an Integer.
   * @param key
   * @return Integer
   * @throws Exception
   */
  private static Integer convertKeyToInteger(Object key) throws Exception {
    // The catch below sees both the parse failures and the ClassCastException thrown for
    // unsupported types, and passes each of them on.
    try {
      // Checked in this order. Any other Number type, such as Short or Double, matches no branch
      // and is rejected.
      if (key instanceof Integer) {
        return (Integer)key;
      } else if (key instanceof String) {
        // parseInt accepts only an optional sign followed by decimal digits, so "2.0" or " 2"
        // throw NumberFormatException, which the outer catch logs and rethrows.
        Integer arg = Integer.parseInt((String)key);
        return arg;
      } else if (key instanceof Long) {
        // intValue keeps only the low 32 bits, for example 4294967297L becomes 1.
        Integer arg = new Integer(((Long)key).intValue());
        return arg;
      } else if (key instanceof BigDecimal) {
        // BigDecimal.intValue drops the fraction, so 2.9 becomes 2.
        Integer arg = new Integer(((BigDecimal)key).intValue());
        return arg;
      } else {
        // A null key also lands here, because null is not an instance of any type tested above.
        m_log.debug("Conversion of key to Integer failed.  Invalid class type: " +
                    key);
        // Thrown without a message; the debug line above already records the key.
        throw new ClassCastException();
      }
    } catch (Exception e) {
      // Each failure is logged here and then rethrown, so a caller that also logs in its own catch
      // records the same failure twice.
      m_log.debug(String.valueOf(key), e);
      throw e;
    }
  }

  /**
   * Converts a Object to a Boolean.
   * @param key
   * @return Boolean
   * @throws Exception
   */
  private static Boolean convertKeyToBoolean(Object key) throws Exception {
    try {
      // A null key fails every instanceof test and reaches the else branch.
      if (key instanceof Boolean) {
        // Re-normalizes to the canonical constants so that callers may compare with ==.
        if (((Boolean)key).booleanValue()) {
          return Boolean.TRUE;
        } else {
          return Boolean.FALSE;
        }
      } else if (key instanceof String) {
        // parseBoolean ignores case and never throws on a string: "true" and "True" give true, and
        // every other string gives false.
        boolean arg = Boolean.parseBoolean((String)key);
        if (arg) {
          return Boolean.TRUE;
        } else {
          return Boolean.FALSE;
        }
      } else {
        // Only Boolean and String keys are accepted; an Integer 1, for example, ends here.
        m_log.debug("Conversion of key to Boolean failed.  Invalid class type: " +
                    key);
        throw new ClassCastException();
      }
    } catch (Exception e) {
      // Logs and rethrows, matching convertKeyToInteger, so each caller decides what a failure
      // turns into.
      m_log.debug(String.valueOf(key), e);
      throw e;
    }
  }

  /**
   * Gets a Map collection for toolbar command to icon mappings
   * @return {@link Map} map of ToolbarCommand to icon functors
   */
  public Map getToolbar() {
    // Returns the static table, so every EmImageMap instance hands out the same map. Indexing it
    // as toolbar["goCommand"]["icon"][true] gives "/images/go_ena.png", and with false gives
    // "/images/go_dis.png".
    return toolbar;
  }

  /**
   * Gets a Map collection for availability to iconSource mappings
   * @return {@link Map} map of availability values to iconSources.
   * @deprecated
   */
  @Deprecated
  public Map getAvailability() {
    // The same per-instance map comes back on every call, so it lives exactly as long as this
    // EmImageMap.
    return availability;
  }

  /**
   * Gets a Map collection for availability to disabled iconSource mappings
   * @return {@link Map} map of availability values to iconSource.
   * @deprecated
   */
  @Deprecated
  public Map getAvailabilityDisabled() {
    // Returns the disabled-variant map built for this instance, with the same numeric keys as
    // getAvailability.
    return availabilityDisabled;
  }

  /**
   * Gets a Map collection for availability to depressed iconSource mappings
   * @return {@link Map} map of availability values to iconSource.
   * @deprecated
   */
  @Deprecated
  public Map getAvailabilityDepressed() {
    return availabilityDepressed;
  }

  /**
   * Gets a Map collection for availability to hover iconSource mappings
   * @return {@link Map} map of availability values to iconSource.
   * @deprecated
   */
  @Deprecated
  public Map getAvailabilityHover() {
    return availabilityHover;
  }

  /**
   * Gets a Map collection for availability to iconSource mappings
   * @return {@link Map} map of availability values to iconSource.
   * @deprecated
   */
  @Deprecated
  public Map getAvailability24() {
    // Large availability icons, keyed by the same numeric codes as the short ones.
    return availability24;
  }

  /**
   * Gets a Map collection for availability to iconSource mappings
   * @return {@link Map} map of availability values to iconSource.
   * @deprecated
   */
  @Deprecated
  public Map getAvailability12() {
    return availability12;
  }

  /**
   * Gets a Map collection for availability to iconSource mappings
   * @return {@link Map} map of availability values to iconSource.
   * @deprecated
   */
  @Deprecated
  public Map getAvailabilityClickable() {
    // Clickable availability icons, with the same numeric key rules.
    return availabilityClickable;
  }

  /**
   * Gets a Map collection for traffic to iconSource mappings.
   * @return {@link Map} map of traffic values to iconSource.
   */
  public Map getTraffic() {
    // The getter name differs from the field name availTraffic.
    return availTraffic;
  }

  /**
   * Gets a Map collection for target type to smallIcon mappings.
   * @return {@link Map} map of target types to iconSource.
   */
  public Map getTargetType16() {
    // This map never returns null: it returns either a type's small icon path or the generic
    // image, or it lets an exception from the type lookup propagate.
    return targetType16;
  }

  /**
   * Gets a Map collection for target type to largeIcon mappings.
   * @return {@link Map} map of target types to iconSource.
   */
  public Map getTargetType24() {
    // Like getTargetType16, it never returns null; unknown types give the medium generic image.
    return targetType24;
  }


  /**
   * Gets a Map collection for severity to iconSource mappings
   * @return {@link Map} map of severity values to iconSource.
   */
  public Map getEventSeverity() {
    // Keys here are Severity constant names, not numeric codes; getSeverity handles numeric codes.
    return eventSeverity;
  }

  /**
   * Gets a Map collection for severity to label mappings
   * @return {@link Map} map of severity to labels.
   */
  public FunctorMap getEventSeverityLabel() {
    // Typed as FunctorMap rather than Map, unlike the icon getters, although callers index it the
    // same way.
    return eventSeverityLabel;
  }

  /**
   * Gets a Map collection for severity to iconSource mappings
   * @return {@link Map} map of severity values to iconSource.
   */
  public Map getSeverity() {
    // Numeric severity codes go through convertKeyToInteger, so Integer, Long, BigDecimal and
    // numeric string keys all work.
    return severity;
  }

  /**
   * Gets a Map collection for severity to iconSource mappings
   * @return {@link Map} map of severity values to iconSource.
   */
  public Map getSeverity12() {
    return severity12;
  }

  /**
   * Gets a Map collection for severity to iconSource mappings
   * @return {@link Map} map of severity values to iconSource.
   */
  public Map getSeverity24() {
    return severity24;
  }

  /**
   * Gets a Map collection for severity to iconSource mappings
   * @return {@link Map} map of severity values to iconSource.
   */
  public Map getSeverityClickable() {
    // Clickable severity icons, keyed by the same numeric codes as getSeverity.
    return severityClickable;
  }

  /**
   * Gets a Map collection for availability to label mappings
   * @return {@link Map} map of availability values to labels.
   */
  @Deprecated
  public FunctorMap getAvailabilityLabel() {
    // The result depends on the current request as well as the code, unlike getSeverityLabel,
    // which reads only the code.
    return availabilityLabel;
  }

  /**
   * Gets a Map collection for severity to label mappings
   * @return {@link Map} map of severity values to labels.
   */
  public FunctorMap getSeverityLabel() {
    // Labels for numeric severity codes, resolved without any request or faces context.
    return severityLabel;
  }

  /**
   * Gets a Map collection for Boolean to iconSource mappings
   * @return {@link Map} map of Boolean values to iconSource.
   */
  public FunctorMap getBooleanImages() {
    // A null, Integer or other non-Boolean, non-String key gives null from this map.
    return booleanImages;
  }

  /**
   * Returns the static table shared by all instances. putIcon or putText on that object changes
   * the results for every EmImageMap.
   */
  public FunctorMap getCommonIcons() {
    return commonIcon;
  }

  /**
   * Keyed by AvailState names. A key that is not a String fails the cast inside the try and gives
   * null.
   */
  private FunctorMap availStatusIcon = new FunctorMap() {
    public Object get(Object s) {
      try {
        // The key must be a String. Another type fails the cast and gives null.
        AvailState as = AvailState.findByName((String)s);
        // The result of findByName is passed to the static AvailState.getStatusIcon without a null
        // check here.
        return AvailState.getStatusIcon(as);
      } catch (Exception e) {
        m_log.debug(s, e);
        return null;
      }
    }
  };

  public FunctorMap getStatusIcon() {
    return availStatusIcon;
  }

  /**
   * Same name lookup as availStatusIcon, but it returns the state's localized status text instead
   * of an icon.
   */
  private FunctorMap availStatusLabel = new FunctorMap() {
    public Object get(Object s) {
      try {
        // An unmatched name leads to a failure that is caught here, so the result is null.
        AvailState as = AvailState.findByName((String)s);
        // An instance method is called on the found state, so a null state throws here and is
        // caught below.
        return as.getLocalizedStatus();
      } catch (Exception e) {
        m_log.debug(s, e);
        return null;
      }
    }
  };

  public FunctorMap getStatusLabel() {
    return availStatusLabel;
  }

  static {
    // Runs once at class load, after commonIcon's initializer, because that field is declared
    // earlier in the class. If this block were moved above that declaration, commonIcon would
    // still be null here and the first putIcon would throw.
    commonIcon.putIcon(CommonIcon.tipIcon, "/images/tip.png");
    commonIcon.putIcon(CommonIcon.confirmationIcon,
                       "/images/confirmtitleicon_ena.png");
    commonIcon.putIcon(CommonIcon.warningIcon, "/images/title_warning.png");
    commonIcon.putIcon(CommonIcon.errorIcon, "/images/title_error.png");
    commonIcon.putIcon(CommonIcon.informationIcon, "/images/title_info.png");
    commonIcon.putIcon(CommonIcon.warningIcon12, "/images/warning_status.png");
    commonIcon.putIcon(CommonIcon.errorIcon12,
                       "/images/critical_status.png");
    commonIcon.putIcon(CommonIcon.informationIcon12,
                       "/images/info_status.png");
    commonIcon.putIcon(CommonIcon.checkBlueIcon,
                       "/images/bluecheckmark_ena.png");
    commonIcon.putIcon(CommonIcon.checkBlueDisabledIcon,
                       "/images/bluecheckmark_dis.png");
    commonIcon.putIcon(CommonIcon.processingIcon, "/images/processWind_ena.png");
    commonIcon.putIcon(CommonIcon.statusBulletIcon, "/images/status_bullet.png");
    commonIcon.putIcon(CommonIcon.statusCheckIcon, "/images/status_check.png");
    // The only animated image in the common table; the others are static images.
    commonIcon.putIcon(CommonIcon.treeProcessingIcon, 
                       "/images/tree_processing_animated.gif");
    commonIcon.putIcon(CommonIcon.folderClosedIcon, "/images/folderclosed_ena.png");
    // The open folder icon is the same file as the enabled image of folderCommand in the toolbar
    // table.
    commonIcon.putIcon(CommonIcon.folderOpenIcon, "/images/folder_ena.png");

    // These values are message IDs in the SDKUIMsg bundle, translated on every get, not display
    // text.
    commonIcon.putText(CommonIcon.tipText, "TIP");
    commonIcon.putText(CommonIcon.confirmationText, "CONFIRMATION");
    commonIcon.putText(CommonIcon.warningText, "WARNING");
    commonIcon.putText(CommonIcon.errorText, "ERROR");
    commonIcon.putText(CommonIcon.informationText, "INFORMATION");
    commonIcon.putText(CommonIcon.processingText, "PROCESSING");
    commonIcon.putText(CommonIcon.statusBulletText, "STATUS_BULLET");
    commonIcon.putText(CommonIcon.statusCheckText, "STATUS_CHECK");
    commonIcon.putText(CommonIcon.treeProcessingText, "TREE_PROCESSING");

    // Each entry is stored under commandMap.getCommandName(), so the map key always equals the
    // command passed to createToolbarFunctorMap and cannot drift from it.
    toolbar = new ToolbarFunctorMap();
    // Reused for every entry. Each assignment is followed straight away by its put, so every put
    // registers the entry that was just built.
    ToolbarCommandFunctorMap commandMap = null;

    // checkmarkCommand takes its label from STATUS_BULLET, the same message ID as the
    // statusBulletText common text.
    commandMap =
        createToolbarFunctorMap(ToolbarCommand.checkmarkCommand, SDKUIMsg.class.getName(), 
                                "STATUS_BULLET", "images/checkmark_ena.png",
                                "images/checkmark_dis.png",
                                "images/checkmark_dwn.png",
                                "images/checkmark_ovr.png");
    toolbar.put(commandMap.getCommandName(), commandMap);
    // The paths are given without a leading slash, as createToolbarFunctorMap requires; it adds
    // the slash, so new_ena.png is served as "/images/new_ena.png".
    commandMap =
        createToolbarFunctorMap(ToolbarCommand.createCommand, SDKUIMsg.class.getName(), 
                                "CREATE_DLG", "images/new_ena.png",
                                "images/new_dis.png",
                                "images/new_dwn.png",
                                "images/new_ovr.png");
    toolbar.put(commandMap.getCommandName(), commandMap);
    commandMap =
        createToolbarFunctorMap(ToolbarCommand.createLikeCommand, SDKUIMsg.class.getName(), 
                                "CREATE_LIKE_DLG", "images/createlike_ena.png",
                                "images/createlike_dis.png",
                                "images/createlike_dwn.png",
                                "images/createlike_ovr.png");
    toolbar.put(commandMap.getCommandName(), commandMap);
    commandMap =
        createToolbarFunctorMap(ToolbarCommand.addCommand, SDKUIMsg.class.getName(), 
                                "ADD", "images/add_ena.png",
                                "images/add_dis.png",
                                "images/add_dwn.png",
                                "images/add_ovr.png");
    toolbar.put(commandMap.getCommandName(), commandMap);
    // The depressed image here is delete_dwn_2.png, not the plain _dwn name that most other
    // entries use.
    commandMap =
        createToolbarFunctorMap(ToolbarCommand.deleteCommand, SDKUIMsg.class.getName(), 
                                "DELETE_DLG", "images/delete_ena.png",
                                "images/delete_dis.png",
                                "images/delete_dwn_2.png",
                                "images/delete_ovr.png");
    toolbar.put(commandMap.getCommandName(), commandMap);
    commandMap =
        createToolbarFunctorMap(ToolbarCommand.detailsCommand, SDKUIMsg.class.getName(), 
                                "DETAILS", "images/details_ena.png",
                                "images/details_dis.png",
                                "images/details_dwn.png",
                                "images/details_ovr.png");
    toolbar.put(commandMap.getCommandName(), commandMap);
    commandMap =
        createToolbarFunctorMap(ToolbarCommand.downloadCommand, SDKUIMsg.class.getName(), 
                                "DOWNLOAD", "images/download_ena.png",
                                "images/download_dis.png",
                                "images/download_dwn.png",
                                "images/download_ovr.png");
    toolbar.put(commandMap.getCommandName(), commandMap);
    // editCommand uses the update images with the EDIT_DLG label.
    commandMap =
        createToolbarFunctorMap(ToolbarCommand.editCommand, SDKUIMsg.class.getName(), 
                                "EDIT_DLG", "images/update_ena.png",
                                "images/update_dis.png",
                                "images/update_dwn.png",
                                "images/update_ovr.png");
    toolbar.put(commandMap.getCommandName(), commandMap);
    commandMap =
        createToolbarFunctorMap(ToolbarCommand.editPermissionCommand, SDKUIMsg.class.getName(), 
                                "EDIT_PERMISSION", "images/securitylevel_ena.png",
                                "images/securitylevel_dis.png",
                                "images/securitylevel_dwn.png",
                                "images/securitylevel_ovr.png");
    toolbar.put(commandMap.getCommandName(), commandMap);
    // viewCommand and viewMenuCommand share the VIEW label, so their text and tooltip read the
    // same while their images differ.
    commandMap =
        createToolbarFunctorMap(ToolbarCommand.viewCommand, SDKUIMsg.class.getName(), 
                                "VIEW", "images/view_ena.png",
                                "images/view_dis.png",
                                "images/view_dwn.png",
                                "images/view_ovr.png");
    toolbar.put(commandMap.getCommandName(), commandMap);
    // launchCommand uses the deployproject images.
    commandMap =
        createToolbarFunctorMap(ToolbarCommand.launchCommand, SDKUIMsg.class.getName(), 
                                "LAUNCH", "images/deployproject_ena.png",
                                "images/deployproject_dis.png",
                                "images/deployproject_dwn.png",
                                "images/deployproject_ovr.png");
    toolbar.put(commandMap.getCommandName(), commandMap);
    // lovCommand shows the SEARCH label with the lov images.
    commandMap =
        createToolbarFunctorMap(ToolbarCommand.lovCommand, SDKUIMsg.class.getName(), 
                                "SEARCH", "images/lov_ena.png",
                                "images/lov_dis.png",
                                "images/lov_dwn.png",
                                "images/lov_ovr.png");
    toolbar.put(commandMap.getCommandName(), commandMap);
    // relatedLinksCommand uses the same link images as linkCommand, but the RELATED_LINKS label.
    commandMap =
        createToolbarFunctorMap(ToolbarCommand.relatedLinksCommand, SDKUIMsg.class.getName(), 
                                "RELATED_LINKS", "images/link_ena.png",
                                "images/link_dis.png",
                                "images/link_dwn.png",
                                "images/link_ovr.png");
    toolbar.put(commandMap.getCommandName(), commandMap);
    commandMap =
        createToolbarFunctorMap(ToolbarCommand.goCommand, SDKUIMsg.class.getName(), 
                                "GO", "images/go_ena.png",
                                "images/go_dis.png",
                                "images/go_dwn.png",
                                "images/go_ovr.png");
    toolbar.put(commandMap.getCommandName(), commandMap);
    commandMap =
        createToolbarFunctorMap(ToolbarCommand.importCommand,
                                SDKUIMsg.class.getName(), "IMPORT",
                                "images/importIcon_ena.png",
                                "images/importIcon_dis.png",
                                "images/importIcon_dwn.png",
                                "images/importIcon_ovr.png");
    toolbar.put(commandMap.getCommandName(), commandMap);
    commandMap =
        createToolbarFunctorMap(ToolbarCommand.exportCommand, SDKUIMsg.class.getName(), 
                                "EXPORT", "images/export_ena.png",
                                "images/export_dis.png",
                                "images/export_dwn.png",
                                "images/export_ovr.png");
    toolbar.put(commandMap.getCommandName(), commandMap);
    // The move up and move down commands use the shuttle reorder images.
    commandMap =
        createToolbarFunctorMap(ToolbarCommand.moveUpCommand, SDKUIMsg.class.getName(), 
                                "MOVE_UP", "images/shuttlereorderup_ena.png",
                                "images/shuttlereorderup_dis.png",
                                "images/shuttlereorderup_dwn.png",
                                "images/shuttlereorderup_ovr.png");
    toolbar.put(commandMap.getCommandName(), commandMap);
    commandMap =
        createToolbarFunctorMap(ToolbarCommand.moveDownCommand, SDKUIMsg.class.getName(), 
                                "MOVE_DOWN", "images/shuttlereorderdown_ena.png",
                                "images/shuttlereorderdown_dis.png",
                                "images/shuttlereorderdown_dwn.png",
                                "images/shuttlereorderdown_ovr.png");
    toolbar.put(commandMap.getCommandName(), commandMap);
    // The only entry whose label comes from TargetControlsMsg instead of SDKUIMsg, so its text and
    // shortDesc are read from that bundle.
    commandMap =
        createToolbarFunctorMap(ToolbarCommand.targetSearchCommand,
                                TargetControlsMsg.class.getName(), "SEARCH_FOR_TARGETS",
                                "images/targetSearch_ena.png",
                                "images/targetsearch_dis.png",
                                "images/targetsearch_dwn.png",
                                "images/targetsearch_ovr.png");
    toolbar.put(commandMap.getCommandName(), commandMap);
    commandMap =
        createToolbarFunctorMap(ToolbarCommand.topologyCommand, SDKUIMsg.class.getName(), 
                                "TOPOLOGY", "images/topology_ena.png",
                                "images/topology_dis.png",
                                "images/topology_dwn.png",
                                "images/topology_ovr.png");
    toolbar.put(commandMap.getCommandName(), commandMap);
    commandMap =
        createToolbarFunctorMap(ToolbarCommand.helpCommand, SDKUIMsg.class.getName(), 
                                "3", "images/helptopics_ena.png",
                                "images/helptopics_dis.png",
                                "images/helptopics_dwn.png",
                                "images/helptopics_ovr.png");
    toolbar.put(commandMap.getCommandName(), commandMap);
    commandMap =
        createToolbarFunctorMap(ToolbarCommand.colorPickerCommand, SDKUIMsg.class.getName(), 
                                "COLORPICKER", "images/colorpicker_ena.png",
                                "images/colorpicker_dis.png",
                                "images/colorpicker_dwn.png",
                                "images/colorpicker_ovr.png");
    toolbar.put(commandMap.getCommandName(), commandMap);
    commandMap =
        createToolbarFunctorMap(ToolbarCommand.configureCommand, SDKUIMsg.class.getName(), 
                                "CONFIGURE", "images/configure_ena.png",
                                "images/configure_dis.png",
                                "images/configure_dwn.png",
                                "images/configure_ovr.png");
    toolbar.put(commandMap.getCommandName(), commandMap);
    // The enabled image is the same file as the confirmationIcon common icon once the slash is
    // added.
    commandMap =
        createToolbarFunctorMap(ToolbarCommand.confirmTitleCommand,
                                SDKUIMsg.class.getName(), "CONFIRMTITLE",
                                "images/confirmtitleicon_ena.png",
                                "images/confirmtitleicon_dis.png",
                                "images/confirmtitleicon_dwn.png",
                                "images/confirmtitleicon_ovr.png");
    toolbar.put(commandMap.getCommandName(), commandMap);
    commandMap =
        createToolbarFunctorMap(ToolbarCommand.duplicateCommand, SDKUIMsg.class.getName(), 
                                "DUPLICATE", "images/duplicate_ena.png",
                                "images/duplicate_dis.png",
                                "images/duplicate_dwn.png",
                                "images/duplicate_ovr.png");
    toolbar.put(commandMap.getCommandName(), commandMap);
    commandMap =
        createToolbarFunctorMap(ToolbarCommand.findCommand, SDKUIMsg.class.getName(), 
                                "FIND", "images/find_ena.png",
                                "images/find_dis.png",
                                "images/find_dwn.png",
                                "images/find_ovr.png");
    toolbar.put(commandMap.getCommandName(), commandMap);
    commandMap =
        createToolbarFunctorMap(ToolbarCommand.fileCommand, SDKUIMsg.class.getName(), 
                                "FILE", "images/file_ena.png",
                                "images/file_dis.png",
                                "images/file_dwn.png",
                                "images/file_ovr.png");
    toolbar.put(commandMap.getCommandName(), commandMap);
    // The enabled folder image is also the folderOpenIcon common icon.
    commandMap =
        createToolbarFunctorMap(ToolbarCommand.folderCommand, SDKUIMsg.class.getName(), 
                                "FOLDER", "images/folder_ena.png",
                                "images/folder_dis.png",
                                "images/folder_dwn.png",
                                "images/folder_ovr.png");
    toolbar.put(commandMap.getCommandName(), commandMap);
    commandMap =
        createToolbarFunctorMap(ToolbarCommand.freezeCommand, SDKUIMsg.class.getName(), 
                                "FREEZE", "images/freeze_ena.png",
                                "images/freeze_dis.png",
                                "images/freeze_dwn.png",
                                "images/freeze_ovr.png");
    toolbar.put(commandMap.getCommandName(), commandMap);
    commandMap =
        createToolbarFunctorMap(ToolbarCommand.goToTopCommand,
                                SDKUIMsg.class.getName(), "GOTOTOP",
                                "images/gototop_ena.png",
                                "images/gototop_dis.png",
                                "images/gototop_dwn.png",
                                "images/gototop_ovr.png");
    toolbar.put(commandMap.getCommandName(), commandMap);
    commandMap =
        createToolbarFunctorMap(ToolbarCommand.goUpCommand, SDKUIMsg.class.getName(), 
                                "GOUP", "images/goup_ena.png",
                                "images/goup_dis.png",
                                "images/goup_dwn.png",
                                "images/goup_ovr.png");
    toolbar.put(commandMap.getCommandName(), commandMap);
    commandMap =
        createToolbarFunctorMap(ToolbarCommand.hierarchSelectorCommand,
                                SDKUIMsg.class.getName(), "HIERARCHSELECTOR",
                                "images/hierchselector_ena.png",
                                "images/hierchselector_dis.png",
                                "images/hierchselector_dwn.png",
                                "images/hierchselector_ovr.png");
    toolbar.put(commandMap.getCommandName(), commandMap);
    commandMap =
        createToolbarFunctorMap(ToolbarCommand.historyCommand, SDKUIMsg.class.getName(), 
                                "HISTORY", "images/history_ena.png",
                                "images/history_dis.png",
                                "images/history_dwn.png",
                                "images/history_ovr.png");
    toolbar.put(commandMap.getCommandName(), commandMap);
    commandMap =
        createToolbarFunctorMap(ToolbarCommand.ignoreCommand, SDKUIMsg.class.getName(), 
                                "IGNORE", "images/ignored_ena.png",
                                "images/ignored_dis.png",
                                "images/ignored_dwn.png",
                                "images/ignored_ovr.png");
    toolbar.put(commandMap.getCommandName(), commandMap);
    commandMap =
        createToolbarFunctorMap(ToolbarCommand.indentCommand, SDKUIMsg.class.getName(), 
                                "INDENT", "images/indent_ena.png",
                                "images/indent_dis.png",
                                "images/indent_dwn.png",
                                "images/indent_ovr.png");
    toolbar.put(commandMap.getCommandName(), commandMap);
    // Same image files as relatedLinksCommand, with the LINK label.
    commandMap =
        createToolbarFunctorMap(ToolbarCommand.linkCommand, SDKUIMsg.class.getName(), 
                                "LINK", "images/link_ena.png",
                                "images/link_dis.png",
                                "images/link_dwn.png",
                                "images/link_ovr.png");
    toolbar.put(commandMap.getCommandName(), commandMap);
    // manualStepCommand reuses the configure images of configureCommand, but with the MANUAL_STEP
    // label.
    commandMap =
        createToolbarFunctorMap(ToolbarCommand.manualStepCommand,
                                SDKUIMsg.class.getName(), "MANUAL_STEP",
                                "images/configure_ena.png",
                                "images/configure_dis.png",
                                "images/configure_dwn.png",
                                "images/configure_ovr.png");
    toolbar.put(commandMap.getCommandName(), commandMap);
    commandMap =
        createToolbarFunctorMap(ToolbarCommand.maximizeCommand, SDKUIMsg.class.getName(), 
                                "MAXIMIZE", "images/maximize_ena.png",
                                "images/maximize_dis.png",
                                "images/maximize_dwn.png",
                                "images/maximize_ovr.png");
    toolbar.put(commandMap.getCommandName(), commandMap);
    commandMap =
        createToolbarFunctorMap(ToolbarCommand.nextCommand, SDKUIMsg.class.getName(), 
                                "NEXT", "images/next_ena.png",
                                "images/next_dis.png",
                                "images/next_dwn.png",
                                "images/next_ovr.png");
    toolbar.put(commandMap.getCommandName(), commandMap);
    commandMap =
        createToolbarFunctorMap(ToolbarCommand.nodeCommand, SDKUIMsg.class.getName(), 
                                "NODE", "images/node_ena.png",
                                "images/node_dis.png",
                                "images/node_dwn.png",
                                "images/node_ovr.png");
    toolbar.put(commandMap.getCommandName(), commandMap);
    commandMap =
        createToolbarFunctorMap(ToolbarCommand.outdentCommand, SDKUIMsg.class.getName(), 
                                "OUTDENT", "images/outdent_ena.png",
                                "images/outdent_dis.png",
                                "images/outdent_dwn.png",
                                "images/outdent_ovr.png");
    toolbar.put(commandMap.getCommandName(), commandMap);
    commandMap =
        createToolbarFunctorMap(ToolbarCommand.pauseCommand, SDKUIMsg.class.getName(), 
                                "PAUSE", "images/pause_ena.png",
                                "images/pause_dis.png",
                                "images/pause_dwn.png",
                                "images/pause_ovr.png");
    toolbar.put(commandMap.getCommandName(), commandMap);
    commandMap =
        createToolbarFunctorMap(ToolbarCommand.previousCommand,
                                SDKUIMsg.class.getName(), "PREVIOUS",
                                "images/previous_ena.png",
                                "images/previous_dis.png",
                                "images/previous_dwn.png",
                                "images/previous_ovr.png");
    toolbar.put(commandMap.getCommandName(), commandMap);
    // The enabled image is the same file as the processingIcon common icon.
    commandMap =
        createToolbarFunctorMap(ToolbarCommand.processWindCommand,
                                SDKUIMsg.class.getName(), "PROCESSWIND",
                                "images/processWind_ena.png",
                                "images/processWind_dis.png",
                                "images/processWind_dwn.png",
                                "images/processWind_ovr.png");
    toolbar.put(commandMap.getCommandName(), commandMap);
    commandMap =
        createToolbarFunctorMap(ToolbarCommand.restartPerformanceCommand,
                                SDKUIMsg.class.getName(),
                                "RESTARTPERFORMANCE",
                                "images/restartperformance_ena.png",
                                "images/restartperformance_dis.png",
                                "images/restartperformance_dwn.png",
                                "images/restartperformance_ovr.png");
    toolbar.put(commandMap.getCommandName(), commandMap);
    commandMap =
        createToolbarFunctorMap(ToolbarCommand.resumeCommand,
                                SDKUIMsg.class.getName(), "RESUME",
                                "images/resume_ena.png",
                                "images/resume_dis.png",
                                "images/resume_dwn.png",
                                "images/resume_ovr.png");
    toolbar.put(commandMap.getCommandName(), commandMap);
    commandMap =
        createToolbarFunctorMap(ToolbarCommand.setDefaultCommand,
                                SDKUIMsg.class.getName(), "SETDEFAULT",
                                "images/setdefault_ena.png",
                                "images/setdefault_dis.png",
                                "images/setdefault_dwn.png",
                                "images/setdefault_ovr.png");
    toolbar.put(commandMap.getCommandName(), commandMap);
    commandMap =
        createToolbarFunctorMap(ToolbarCommand.showTopCommand, SDKUIMsg.class.getName(), 
                                "SHOWTOP", "images/showtop_ena.png",
                                "images/showtop_dis.png",
                                "images/showtop_dwn.png",
                                "images/showtop_ovr.png");
    toolbar.put(commandMap.getCommandName(), commandMap);
    commandMap =
        createToolbarFunctorMap(ToolbarCommand.startPerformanceCommand,
                                SDKUIMsg.class.getName(),
                                "STARTPERFORMANCE",
                                "images/startperformance_ena.png",
                                "images/startperformance_dis.png",
                                "images/startperformance_dwn.png",
                                "images/startperformance_ovr.png");
    toolbar.put(commandMap.getCommandName(), commandMap);
    commandMap =
        createToolbarFunctorMap(ToolbarCommand.stopPerformanceCommand,
                                SDKUIMsg.class.getName(),
                                "STOPPERFORMANCE",
                                "images/stopperformance_ena.png",
                                "images/stopperformance_dis.png",
                                "images/stopperformance_dwn.png",
                                "images/stopperformance_ovr.png");
    toolbar.put(commandMap.getCommandName(), commandMap);
    commandMap =
        createToolbarFunctorMap(ToolbarCommand.timeDateCommand, SDKUIMsg.class.getName(), 
                                "TIMEDATE", "images/timedate_ena.png",
                                "images/timedate_dis.png",
                                "images/timedate_dwn.png",
                                "images/timedate_ovr.png");
    toolbar.put(commandMap.getCommandName(), commandMap);
    commandMap =
        createToolbarFunctorMap(ToolbarCommand.unfreezeCommand,
                                SDKUIMsg.class.getName(), "UNFREEZE",
                                "images/unfreeze_ena.png",
                                "images/unfreeze_dis.png",
                                "images/unfreeze_dwn.png",
                                "images/unfreeze_ovr.png");
    toolbar.put(commandMap.getCommandName(), commandMap);
    commandMap =
        createToolbarFunctorMap(ToolbarCommand.unignoreCommand,
                                SDKUIMsg.class.getName(), "UNIGNORE",
                                "images/unignore_ena.png",
                                "images/unignore_dis.png",
                                "images/unignore_dwn.png",
                                "images/unignore_ovr.png");
    toolbar.put(commandMap.getCommandName(), commandMap);
    // Uses the VIEW label of viewCommand with the viewmenu images.
    commandMap =
        createToolbarFunctorMap(ToolbarCommand.viewMenuCommand, SDKUIMsg.class.getName(), 
                                "VIEW", "images/viewmenu_ena.png",
                                "images/viewmenu_dis.png",
                                "images/viewmenu_dwn.png",
                                "images/viewmenu_ovr.png");
    toolbar.put(commandMap.getCommandName(), commandMap);
    commandMap =
        createToolbarFunctorMap(ToolbarCommand.wrapCommand, SDKUIMsg.class.getName(), 
                                "WRAP", "images/wrap_ena.png",
                                "images/wrap_dis.png",
                                "images/wrap_dwn.png",
                                "images/wrap_ovr.png");
    toolbar.put(commandMap.getCommandName(), commandMap);
    commandMap =
        createToolbarFunctorMap(ToolbarCommand.lockCommand, SDKUIMsg.class.getName(), 
                                "LOCK", "images/lock_ena.png",
                                "images/lock_dis.png",
                                "images/lock_dwn.png",
                                "images/lock_ovr.png");
    toolbar.put(commandMap.getCommandName(), commandMap);
    commandMap =
        createToolbarFunctorMap(ToolbarCommand.unlockCommand, SDKUIMsg.class.getName(), 
                                "UNLOCK", "images/unlock_ena.png",
                                "images/unlock_dis.png",
                                "images/unlock_dwn.png",
                                "images/unlock_ovr.png");
    toolbar.put(commandMap.getCommandName(), commandMap);
    commandMap =
        createToolbarFunctorMap(ToolbarCommand.progressBarCommand,
                                SDKUIMsg.class.getName(), "PROGRESSBAR",
                                "images/progressbar_ena.png",
                                "images/progressbar_dis.png",
                                "images/progressbar_dwn.png",
                                "images/progressbar_ovr.png");
    toolbar.put(commandMap.getCommandName(), commandMap);
    // These paths start with sdk/core/uifwk/images, so with the slash added they resolve under
    // "/sdk/core/uifwk/images" rather than "/images".
    commandMap =
        createToolbarFunctorMap(ToolbarCommand.acceptCommand,
                                SDKUIMsg.class.getName(), "ACCEPT",
                                "sdk/core/uifwk/images/accept_ena.png",
                                "sdk/core/uifwk/images/accept_dis.png",
                                "sdk/core/uifwk/images/accept_dwn.png",
                                "sdk/core/uifwk/images/accept_ovr.png");
    toolbar.put(commandMap.getCommandName(), commandMap);
    // Same image folder as acceptCommand, with the RELOCATE label.
    commandMap =
        createToolbarFunctorMap(ToolbarCommand.relocateCommand,
                                SDKUIMsg.class.getName(), "RELOCATE",
                                "sdk/core/uifwk/images/relocate_ena.png",
                                "sdk/core/uifwk/images/relocate_dis.png",
                                "sdk/core/uifwk/images/relocate_dwn.png",
                                "sdk/core/uifwk/images/relocate_ovr.png");
    toolbar.put(commandMap.getCommandName(), commandMap);
    // The last registration; from here on only reads are made from the toolbar table.
    commandMap =
        createToolbarFunctorMap(ToolbarCommand.analysisCommand,
                                SDKUIMsg.class.getName(), "ANALYSIS",
                                "images/analysis_ena.png",
                                "images/analysis_dis.png",
                                "images/analysis_dwn.png",
                                "images/analysis_ovr.png");
    // After this put, the table holds one entry for each of the 61 ToolbarCommand constants.
    toolbar.put(commandMap.getCommandName(), commandMap);
  }

}
