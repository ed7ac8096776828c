/*
 * Picks the create-version service from the JSON request. Only a body with targetType and no
 * storageDestination goes to the Exadata patch service. Every other body, including one with both
 * keys or neither, goes to the database service after its storage destination is checked. Unlike
 * the image factory, an absent or null storageDestination does not fail: it falls back to
 * SOFTWARE_LIBRARY, which matches an enum name and so passes the check.
 */
package oracle.sysman.db.restfulapi.goldimage.service;

import java.util.Arrays;
import java.util.Optional;
import java.util.stream.Stream;

import oracle.sysman.db.restfulapi.goldimage.exception.ValidationException;
import oracle.sysman.db.restfulapi.goldimage.resource.GoldImageMsgID;
import oracle.sysman.db.restfulapi.goldimage.util.GoldImageUtil;

import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;

public class GoldImageVersionServiceFactory {

  /**
   * Defaults to SOFTWARE_LIBRARY; each request starts from this value and never overwrites it.
   */
  private static String storageType = StorageDestination.SOFTWARE_LIBRARY.toString();

  public static GoldImageVersionService getGoldImageService(String payload) {
    try {
      JSONObject payloadJson = new JSONObject(payload);

      // Example: {"targetType":"HOST","storageDestination":"FPP_SERVER"} fails this test and is
      // handled as a database request, and {} goes the same way with the default destination.
      if (!payloadJson.has("storageDestination") && payloadJson.has("targetType")) {
        return getService(GoldImageTypes.EXAPATCHSOFTWARE, payload);
      }

      // If storageDestination is absent or null, the default storageType is validated and used.
      String destination = storageType;
      if (!payloadJson.isNull("storageDestination")) {
        if (payloadJson.get("storageDestination") != null) {
          destination = (String) payloadJson.get("storageDestination");
        }
      }

      if (!destination.isEmpty()) {
        // The lambda needs an effectively final variable, and destination may be reassigned above,
        // so its value is copied here.
        final String requested = destination;
        // The comparison is exact and case-sensitive against the enum names.
        Optional<StorageDestination> storageDestination = Stream.of(StorageDestination.values()).filter(enumType -> requested.equals(enumType.name())).findFirst();
        if (!storageDestination.isPresent()) {
          throw new ValidationException(GoldImageMsgID.INVALID_STORAGE_DESTINATION, Arrays.toString(GoldImageUtil.getNames(StorageDestination.class)));
        }
      }
      return getService(GoldImageTypes.DATABASE, payload);
    }
    catch (JSONException ex) {
      throw new ValidationException(GoldImageMsgID.INVALID_JSON_PAYLOAD, ex.getLocalizedMessage());
    }
  }

  public static GoldImageVersionService getService(GoldImageTypes goldImageType, String inputPayload) {
    try {
      JSONObject obj = new JSONObject(inputPayload);
      String payload = obj.toString();
      switch (goldImageType) {
        case DATABASE:
          DatabaseGoldImageVersionService service = new DatabaseGoldImageVersionService.Builder().payload(payload).build();
          return service;
        case EXAPATCHSOFTWARE:
          ExapatchGoldImageVersionService exapatchService = new ExapatchGoldImageVersionService.Builder().payload(payload).build();
          return exapatchService;
        default:
          return null;
      }
    }
    catch (JSONException ex) {
      throw new ValidationException(GoldImageMsgID.INVALID_JSON_PAYLOAD, ex.getLocalizedMessage());
    }
  }
}
