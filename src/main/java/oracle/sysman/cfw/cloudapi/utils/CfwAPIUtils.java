/*
 * Static helpers for the REST layer: message lookup delegated to CfwRestMessages, URI joining,
 * blank and duplicate checks, and conversion of exceptions into CfwErrorMessage payloads. They
 * also map request characteristics onto a resource provider type and handle timestamps. All
 * timestamp work goes through the one shared TIME_FORMAT. getScheduleCurrentTimestamp formats the
 * current time, appends a zone name and feeds the result back through
 * getZoneAndTimestampFromString.
 */
package oracle.sysman.cfw.cloudapi.utils;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import oracle.sysman.cfw.cloudapi.common.CfwRestMessages;
import oracle.sysman.cfw.cloudapi.pojo.common.CfwErrorMessage;
import oracle.sysman.cfw.cloudapi.pojo.common.CfwSimpleValueEntity;
import oracle.sysman.emInternalSDK.cfw.core.CfwException;
import oracle.sysman.emInternalSDK.cfw.core.characteristic.instance.Characteristic;
import oracle.sysman.emInternalSDK.cfw.core.characteristic.value.ReferencedSimpleValue;
import oracle.sysman.emInternalSDK.cfw.core.common.rsc.LocalizableString;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwEntityInfo;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.type.ResourceProviderType;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.sch.TimeZoneInfo;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.sdkImpl.cfw.core.serviceinstance.ServiceInstanceStatusCode;

public class CfwAPIUtils {
  private static Logger LOGGER = Logger.getLogger(CfwAPIUtils.class);

  /**
   * The quoted 'Z' is literal text, not a zone designator. The locale is read from the execution
   * context once, at class initialization.
   */
  public static final SimpleDateFormat TIME_FORMAT = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", EMExecutionContext.getExecutionContext().getLocale());

  public static LocalizableString getLocalizableString(String rbKey) {
    return CfwRestMessages.getLocalizableString(rbKey);
  }

  public static LocalizableString getLocalizableStringWithParams(String resourceID, Serializable[] params) {
    return CfwRestMessages.getLocalizableStringWithParams(resourceID,params);
  }


  public static String getResourceString(String rbKey, Locale locale) {
    return CfwRestMessages.getResourceString(rbKey,locale);
  }

  public static String getResourceString(String rbKey, Locale locale, Object ... args) {
    return CfwRestMessages.getResourceString(rbKey,locale, args);
  }

  /**
   * Compares sizes, so a repeated value collapses in the set: [a, b, a] gives 2 against 3 and
   * returns true. Null or empty lists return false, and case differences do not count as
   * duplicates.
   */
  public static boolean duplicateParam(List<String> valueList) {
    if (valueList != null && !valueList.isEmpty()) {
      Set<String> valueSet = new HashSet<String>(valueList);
      if (valueSet.size() != valueList.size()) {
        return true;
      }
    }
    return false;
  }

  /**
   * Adds a slash only when uri lacks a trailing one, so "/x/y"+"z" and "/x/y/"+"z" both give
   * "/x/y/z". A null or blank suffix returns uri unchanged; uri must be non-empty because its last
   * character is read.
   */
  public static String formURI(String uri, String suffix) {

  	if (isNullOrEmpty(suffix)) {
  		return uri;
  	}
    int pos = uri.length() - 1;
    return (uri.charAt(pos) == '/') ? uri+suffix : uri+"/"+suffix;
  }

  /**
   * Same joining rule for a numeric id, e.g. "/x" and 42 give "/x/42"; there is no blank check
   * here.
   */
  public static String formURI(String uri, Long suffix) {
    int pos = uri.length() - 1;
    return (uri.charAt(pos) == '/') ? uri+suffix : uri+"/"+suffix;
  }
    
  public static String formQueryUri(String uri, String key, String value ) {
    return uri + "?" + key + "=" + value;
  }

  /**
   * Adds one entry per localized message, using the INTERNAL_ERROR resource for a null entry or
   * one with no text for the locale. Without such messages it falls back to the exception's
   * localized message, then to its plain message if that is empty, then to INTERNAL_ERROR if it is
   * null. A null exception yields an empty list.
   */
  public static CfwErrorMessage getLocalizedErrorMessage(CfwException cfwExc, Locale locale) {
    CfwErrorMessage cfwErrorMessage = null;
    List<String> errorMessages = new ArrayList<String>();
    if (cfwExc != null) {
      List<LocalizableString> messages = cfwExc.getLocalizedMsgs();
      if (!isNullOrEmpty(messages)) {
        for (LocalizableString loc : messages) {
          if (loc != null) {
            String locString = loc.getLocalizedString(locale);
            if (locString == null ) {
              errorMessages.add(CfwRestMessages.getResourceString("INTERNAL_ERROR", locale));
            } else {
              errorMessages.add(locString);
            }
          } else {
            errorMessages.add(CfwRestMessages.getResourceString("INTERNAL_ERROR", locale));
          }
        }
      } else {
        String locString = cfwExc.getLocalizedMessage();
        if (locString != null ) {
          if (locString.isEmpty())
            errorMessages.add(cfwExc.getMessage());
          else
            errorMessages.add(cfwExc.getLocalizedMessage());
        } else {
          errorMessages.add(CfwRestMessages.getResourceString("INTERNAL_ERROR", locale));
        }
      }
    }
    cfwErrorMessage = CfwAPIUtils.getErrorMessage(errorMessages);
    return cfwErrorMessage;

  }



   public static CfwErrorMessage getErrorMessage(List<String> errorMessages){
     CfwErrorMessage cfwErrorMessage = new CfwErrorMessage(errorMessages);
     return cfwErrorMessage;
   }

  public static CfwErrorMessage getErrorMessage(String errorMessage){
    // Copied into an ArrayList so the list is resizable, unlike the fixed-size Arrays.asList view.
    List<String> errorMessages = new ArrayList<String>(Arrays.asList(errorMessage));
    CfwErrorMessage cfwErrorMessage = new CfwErrorMessage(errorMessages);
    return cfwErrorMessage;
  }

   /**
    * Trims first, so whitespace-only strings count as empty.
    */
   public static boolean isNullOrEmpty(String param) {
     if (param == null || "".equals(param.trim())) {
       return true;
     }
     return false;
   }

   public static boolean isNullOrEmpty(Collection param) {
     if (param == null || param.isEmpty()) {
       return true;
     }
     return false;
   }

  /**
   * Any failure of the GUID lookup on the caller's connection is rethrown wrapped in CfwException.
   */
  public static String getTargetGuid(String targetType, String targetName, Connection con) throws CfwException {
    ManageableEntity me = new ManageableEntity(targetType,targetName );
    EntityManager em = EntityManager.instance();
    try  {
      return em.getEntityGuid(con, me);
    } catch (Exception e) {
      throw new CfwException(e);
   }
  }

    /**
     * For each input entry, every characteristic of the provider type is scanned, and each
     * case-insensitive name match adds a new Characteristic. It keeps the input's spelling of the
     * name but takes its type and usages from the provider's definition. Unmatched input names are
     * dropped. A null provider type fails first; null or empty input returns an empty list.
     */
    public static List<Characteristic> convertCharacteristics(List<CfwSimpleValueEntity> characteristicsInput, Locale locale, ResourceProviderType rpType) throws CfwException {

        if (rpType == null) {
            throw new CfwException(getLocalizableString("RSC_PROVIDER_INVALID_RPTYPE"));
        }

        List<Characteristic> characteristics = new ArrayList<Characteristic>();
        if (!isNullOrEmpty(characteristicsInput)) {
            Characteristic characteristic = null;
            ReferencedSimpleValue characteristicValue = null;
            List<String> values = null;

            for (CfwSimpleValueEntity characteristicEntity : characteristicsInput) {
                List<Characteristic> charList = rpType.getCharacteristics();
                for(Characteristic ch: charList){
                    if(ch.getSummary() != null){
                        String name = ch.getSummary().getName();
                        if(name.equalsIgnoreCase(characteristicEntity.getName())){
                            characteristicValue = new ReferencedSimpleValue();
                            values = new ArrayList<String>();
                            
                            // A value list holding one empty string means no value; the caller's
                            // entity itself is set to null, so later readers of it see null too.
                            if(characteristicEntity.getValue() != null && characteristicEntity.getValue().size() == 1 && characteristicEntity.getValue().get(0).isEmpty()){
                                characteristicEntity.setValue(null);
                            }
                            
                            characteristicValue.setValue(characteristicEntity.getValue());
                            characteristic = new Characteristic(
                                    new CfwEntityInfo(characteristicEntity.getName()),
                                    ch.getCharacteristicType(),
                                    characteristicValue,
                                    ch.getUsages());
                            characteristics.add(characteristic);
                        }
                    }
                }
            }
        }
        return characteristics;
    }

    /**
     * The appended zone name follows the literal 'Z', so the parser stores it in the schedule's
     * TimeZoneInfo.
     */
    public static Schedule getScheduleCurrentTimestamp() throws ParseException {
      Calendar cal = Calendar.getInstance();
      String formattedTime = CfwAPIUtils.TIME_FORMAT.format(cal.getTime())+"America/Los_Angeles";
      Schedule schedule = CfwAPIUtils.getZoneAndTimestampFromString(formattedTime);
      return schedule;
    }

    /**
     * Splits on 'Z'. Text of the form "<timestamp>Z<zone>" gives two parts, and the second becomes
     * the TimeZoneInfo. Text ending in 'Z' alone gives one part because split drops the trailing
     * empty string, so the default TimeZoneInfo is kept. The 'Z' is re-added so TIME_FORMAT can
     * parse the first part.
     */
    public static Schedule getZoneAndTimestampFromString(String dateWithTimezone) throws ParseException {
        int dateEnd = dateWithTimezone.length();
        TimeZoneInfo timeZoneInfo = new TimeZoneInfo();
        
        String[] dateParts = dateWithTimezone.split("Z");
        if(dateParts.length == 2){
            dateEnd = dateWithTimezone.indexOf(dateParts[1]);
            timeZoneInfo = new TimeZoneInfo(dateParts[1]);
        }
        Date date = TIME_FORMAT.parse(dateParts[0]+'Z');
        Timestamp timeStamp = new Timestamp(date.getTime());
        Schedule schedule = new Schedule(timeStamp,timeZoneInfo);
        schedule.setStartDate(date);
        return schedule;
    }

    public static String getFormattedTimestamp(Date date) throws ParseException {
        String formatted = TIME_FORMAT.format(date);
        return formatted;
    }
    public static String getStatusForServiceInstance(Integer statusCode) {
        return ServiceInstanceStatusCode.getStatus(statusCode).toString();
    }

    /**
     * Returns what precedes the first "/em/websvcs", which is the scheme, host and port of an
     * absolute API link; a null or blank href returns null.
     */
    public static String getHostPortLink(String href) {
        if (!isNullOrEmpty(href)) {
            int index = href.indexOf("/em/websvcs");
            return href.substring(0, index);
        }
        return null;
    }
}
