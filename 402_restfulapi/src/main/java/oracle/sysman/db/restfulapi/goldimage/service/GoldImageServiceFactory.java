/*
 * Turns a JSON request payload into a gold image service chosen by its imageType field.
 * getGoldImageService parses the payload and checks imageType against the GoldImageTypes names. It
 * then passes the enum and the raw payload to getService. getService parses the payload again,
 * drops imageType and gives the rest to the matching service builder. A JSON parse failure in
 * either step comes out as a ValidationException with INVALID_JSON_PAYLOAD.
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

public class GoldImageServiceFactory {

    /**
     * Creates a service object for gold image based on the imageType in the passed payload
     *
     * @param payload
     * @return Service object based on the imageType, otherwise returns null
     */
    public static GoldImageService getGoldImageService(String payload) {
        GoldImageService service = null;
        try {
            JSONObject payloadJson = new JSONObject(payload);
            // Jettison's get throws JSONException when imageType is absent, so a missing key is
            // reported as an invalid payload, not as an empty type.
            String imageType = (String) payloadJson.get("imageType");
            if (imageType.isEmpty()) {
                throw new ValidationException(GoldImageMsgID.IMAGE_TYPE_EMPTY, Arrays.toString(GoldImageUtil.getNames(GoldImageTypes.class)));
            }
            // Matching is exact and case-sensitive: "DATABASE" selects DATABASE, while "database"
            // finds nothing and leads to IMAGE_TYPE_INVALID.
            Optional<GoldImageTypes> goldImageType = Stream.of(GoldImageTypes.values()).filter(enumType -> imageType.equals(enumType.name())).findFirst();
            if (!goldImageType.isPresent()) {
                throw new ValidationException(GoldImageMsgID.IMAGE_TYPE_INVALID, Arrays.toString(GoldImageUtil.getNames(GoldImageTypes.class)));
            }
            service = getService(goldImageType.get(), payload);
        } catch (JSONException ex) {
            throw new ValidationException(GoldImageMsgID.INVALID_JSON_PAYLOAD, ex.getLocalizedMessage());
        }
        return service;
    }

    /**
     * Returns the database or exapatch gold image service object, with imageType removed from the payload
     *
     * @param goldImageType
     * @param inputPayload
     * @return GoldImageService
     */
    public static GoldImageService getService(GoldImageTypes goldImageType, String inputPayload) {
        GoldImageService goldImageService = null;
        try {
            JSONObject obj = new JSONObject(inputPayload);
            // The chosen service gets the payload without imageType; for example
            // {"imageType":"DATABASE","name":"a"} becomes {"name":"a"}.
            obj.remove("imageType");
            String payload = obj.toString();
            switch (goldImageType) {
                case DATABASE:
                    goldImageService = new DatabaseGoldImageService.Builder().payload(payload).build();
                    break;
                case EXAPATCHSOFTWARE:
                    goldImageService = new ExapatchGoldImageService.Builder().payload(payload).build();
                    break;
                // Reached only if GoldImageTypes gains a constant that this switch does not
                // handle; the caller then receives null.
                default:
                    goldImageService = null;
            }
        } catch (JSONException ex) {
            throw new ValidationException(GoldImageMsgID.INVALID_JSON_PAYLOAD, ex.getLocalizedMessage());
        }
        return goldImageService;
    }
}
