/*
 * Parses a custom runtime parameter file and the pipe-delimited key=value strings inside each
 * parameter. readJson maps the file to a JsonFileObject with Jackson.
 * setPropertyNameAndValueFields then splits each parameter's propertyName and propertyValue
 * through parsePropertyNameAndValue and copies the parsed keys onto the parameter. It rebuilds
 * both strings in canonical key order to reject any entry whose keys are out of order, missing or
 * extra. Every rejection is an unchecked RuntimeException that stops the whole list at the first
 * bad entry.
 */
package oracle.sysman.db.metric.validator;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class ValidationHelper {
   /**
    * These are keys looked up in the parsed maps; a key absent from the string yields null.
    */
   private static final String TARGET_TYPE_PATTERN = "targetType";
   private static final String DATASET_NAME_PATTERN = "datasetName";
   private static final String DATASET_SOURCE_PATTERN = "datasetSource";
   private static final String EXTRACTOR_PATTERN = "extractor";
   private static final String DATASET_TYPE_PATTERN = "datasetType";
   private static final String EXCLUDE_PATTERN = "exclude";
   private static final String VALID_CHARACTERS_REGEX = "[^a-z0-9,_\\$]";
   private static final Logger logger = LogManager.getLogger(ValidationHelper.class);

   /**
    * Read the json and create the JsonFileObject
    *
    * @param path
    * @return JsonFileObject
    */
   public static JsonFileObject readJson(String path) {
      JsonFileObject jsonFileObject = null;
      try {
         BufferedReader bufferedReader = new BufferedReader(new FileReader(path));
         ObjectMapper mapper = new ObjectMapper();
         jsonFileObject = mapper.readValue(bufferedReader, JsonFileObject.class);
         return jsonFileObject;
      } catch (IOException e) {
         // Jackson's parse and mapping errors are IOExceptions too, so malformed JSON is reported
         // under the same message as a bad path.
         throw new RuntimeException("Invalid file path : " + path, e);
      }
   }

   /**
    * Parse propertyName and propertyValue pattern and set CustomRuntimeParameter objects
    *
    * @param customRuntimeParameters
    */
   public static void setPropertyNameAndValueFields(List<CustomRuntimeParameter> customRuntimeParameters) {
      for (CustomRuntimeParameter crp : customRuntimeParameters) {
         //validate propertyName fields
         Map<String, String> propertyNames = ValidationHelper.parsePropertyNameAndValue(crp.getPropertyName());
         // The parsed values are set before the checks so the expected strings below are built
         // from them; the original text can then differ only by key order, missing keys or extra
         // keys.
         crp.setTargetType(propertyNames.get(TARGET_TYPE_PATTERN));
         crp.setDatasetName(propertyNames.get(DATASET_NAME_PATTERN));
         crp.setDatasetSource(propertyNames.get(DATASET_SOURCE_PATTERN));
         //validate propertyValue fields
         Map<String, String> propertyValues = ValidationHelper.parsePropertyNameAndValue(crp.getPropertyValue());
         crp.setExtractor(propertyValues.get(EXTRACTOR_PATTERN));
         crp.setDatasetType(propertyValues.get(DATASET_TYPE_PATTERN));
         // Boolean.valueOf gives false for a missing key or for any text other than true in any
         // letter case.
         crp.setExclude(Boolean.valueOf(propertyValues.get(EXCLUDE_PATTERN)));
         //validate propertyName and propertyValue is in order
         String expectedPropertyName = String
               .format("targetType=%s|datasetName=%s|datasetSource=%s", crp.getTargetType(), crp.getDatasetName(), crp.getDatasetSource());
         String expectedPropertyNameConfig = String.format("targetType=%s|datasetName=all", crp.getTargetType());
         String expectedPropertyValue = String.format("extractor=%s|datasetType=%s", crp.getExtractor(), crp.getDatasetType());
         // Config entries may instead use the two-key short form targetType=t|datasetName=all,
         // which names no datasetSource; the three checks below accept either that form or the
         // full three-key form.
         if ("config".equals(crp.getDatasetType())) {
            //if datasetSource is null and datasetName is not all, then throw error
            if (crp.getDatasetSource() == null && !crp.getPropertyName().equals(expectedPropertyNameConfig) && !crp.isExclude()) {
               throw new RuntimeException("PropertyName is not in the correct order (Config must have valid datasetSource when datasetName IS NOT 'all' ): "
                     + crp.getPropertyName() + " != " + expectedPropertyNameConfig);
            }
            //if datasetSource is not null and datasetName is all, then throw error
            if ("all".equals(crp.getDatasetName()) && !crp.getPropertyName().equals(expectedPropertyNameConfig)) {
               throw new RuntimeException("PropertyName is not in the correct order (Config cannot specify datasetSource when datasetName IS 'all' ): "
                     + crp.getPropertyName() + " != " + expectedPropertyNameConfig);
            }
            //if datasetSource is not null and !propertyName.equals(expectedPropertyName), then throw error
            if (crp.getDatasetSource() != null && !crp.getPropertyName().equals(expectedPropertyName)) {
               throw new RuntimeException("PropertyName is not in the correct order: " + crp.getPropertyName() + " != " + expectedPropertyName);
            }
         } else {
            // Non-config entries must match the full form exactly; for example,
            // datasetName=a|targetType=t|datasetSource=s parses cleanly but differs from
            // targetType=t|datasetName=a|datasetSource=s and throws, and a missing key formats as
            // null and fails too.
            if (!crp.getPropertyName().equals(expectedPropertyName)) {
               throw new RuntimeException("PropertyName is not in the correct order: " + crp.getPropertyName() + " != " + expectedPropertyName);
            }
         }
         // expectedPropertyValue has no exclude key, so any value carrying one mismatches; only an
         // exclude that parsed as true gets through, and such entries skip the value order check.
         if (!crp.getPropertyValue().equals(expectedPropertyValue) && !crp.isExclude()) {
            throw new RuntimeException("PropertyValue is not in the correct order: " + crp.getPropertyValue());
         }
      }
   }

   /**
    * Set extractor items
    *
    * @param otherExtractors
    * @return
    */
   public static List<String> setOtherExtractors(List<Object> otherExtractors) {
      // Null input gives an empty list rather than null.
      List<String> toReturn = new ArrayList<String>() {};
      if (otherExtractors != null) {
         String str = "";
         Iterator<Object> iter = otherExtractors.iterator();
         while (iter.hasNext()) {
            Object element = iter.next();
            // This drops the first and last character and keeps the text between the first and
            // second =; for example, an element printing as {name=OPSI} yields OPSI. An element
            // with no = throws ArrayIndexOutOfBoundsException.
            String to_add = element.toString().substring(1, element.toString().length() - 1); //remove square brackets
            String[] str_pair = to_add.split("=");
            toReturn.add(str_pair[1]);
         }
         System.out.println("Other Extractors: " + toReturn.toString());
      }
      return toReturn;
   }

   /**
    * Parse and validate metric record fields
    *
    * @param s
    * @return Map<String, String>
    */
   private static Map<String, String> parsePropertyNameAndValue(String s) {
      Map<String, String> ret = new HashMap<>();
      // String.split drops trailing empty pieces, so a trailing | is ignored, but a leading or
      // doubled | yields an empty pair that fails the name=value check below.
      String[] pairs = s.split("\\|");
      for (String pair : pairs) {
         // The limit of 2 splits only on the first =, so any further = stays in the value.
         String[] split = pair.split("=", 2);
         if (split.length != 2) {
            throw new RuntimeException("Not a name=value pair: " + pair);
         }
         String key = split[0];
         String value = split[1];
         if (value.equals("")) {
            throw new RuntimeException("Value empty for: " + pair);
         }
         // Keys named query skip the character check, so their values may keep = or spaces; all
         // other keys and values allow only letters in either case, digits, comma, underscore and
         // $.
         if (!key.equals("query")) {
            Pattern p = Pattern.compile("[^a-z0-9,_\\$]", Pattern.CASE_INSENSITIVE);
            if (p.matcher(key).find()) {
               throw new RuntimeException("Key contains invalid characters: " + key);
            }
            if (p.matcher(value).find()) {
               throw new RuntimeException("Value contains invalid characters: " + value);
            }
         }
         // A repeated key overwrites its earlier value without error.
         ret.put(key, value);
      }
      return ret;
   }

}
