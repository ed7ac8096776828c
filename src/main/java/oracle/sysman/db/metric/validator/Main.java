/*
 * Command-line entry that treats each argument as a JSON file path, reads it with
 * ValidationHelper, validates it with Validator and prints a message when it is valid. For an
 * invalid file it builds a report grouped by error type and throws a RuntimeException, so paths
 * after the first invalid file are not checked.
 */
package oracle.sysman.db.metric.validator;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;

public class Main {

    public static void main(String args[]) throws SQLException {
        Validator validator = new Validator();
        for (String path : args) {
            JsonFileObject jsonFileObject = ValidationHelper.readJson(path);
            final Map<InvalidErrorType, List<CustomRuntimeParameter>> invalidCustomRuntimeParameters =
                    validator.validateJsonFileObject(jsonFileObject);
            String invalidParameters = "";
            // Each group is a blank line, the error type's message, then one parameter per line.
            if (!invalidCustomRuntimeParameters.isEmpty()) {
                for (Map.Entry<InvalidErrorType, List<CustomRuntimeParameter>> entry : invalidCustomRuntimeParameters.entrySet()) {
                    invalidParameters = invalidParameters.concat("\n\n" + entry.getKey().toString() + "\n");
                    for (CustomRuntimeParameter c : entry.getValue()) {
                        invalidParameters = invalidParameters.concat(c.toString() + "\n");

                    }
                }
                throw new RuntimeException("Invalid Json for : " + path + "\n\nHere are the invalid parameters" + invalidParameters);
            } else {
                System.out.println(String.format("%s is valid!!!", path));
            }
        }
    }
}
