/*
 * Finds and replaces three kinds of placeholder inside strings: #{procedure.name} is filled from
 * caller properties, ${name} from the process environment or system properties, and
 * #{payload:name} expands to a file path under the working directory. Subclasses pass in one of
 * their own attributes. getSubstitutedValue first collects the names of all three kinds from the
 * original text, then replaces each kind in turn.
 */
package oracle.sysman.emSDK.fmw.provisioning.pojo.profile;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public abstract class ParameterizedString {

    public List<String> getProcedureVariables(String value) {
        return tokenize(value, "#\\{procedure.", "\\}");
    }

    public List<String> getEnvironmentVariables(String value) {
        return tokenize(value, "\\$\\{", "\\}");
    }
    
    public List<String> getPayloadVariables(String value) {
        return tokenize(value, "#\\{payload:", "\\}");
    }    

    /**
     * Splits on the start pattern, skips the piece before the first marker, and keeps the text up
     * to the end pattern in each later piece. For example, "a #{procedure.x} b" splits to ["a ",
     * "x} b"], and cutting "x} b" at "}" yields x. Text with no marker gives a single piece and so
     * an empty list. A marker with no closing brace takes the rest of the string as its name. The
     * patterns are regular expressions, which is why the braces are escaped.
     */
    private List<String> tokenize(String value, String start, String end) {
        List<String> variables = new ArrayList<String>(1);
        // Tokenize
        String[] firstSplit = value.split(start);
        if (firstSplit == null || firstSplit.length == 0) {
            return variables;
        }
        int i = 1;
        if (value.startsWith(start)) {
            i = 0;
        }
        // Now let's remove the end delimeter
        for (; i < firstSplit.length; i++) {
            String[] secondSplit = firstSplit[i].split(end);
            variables.add(secondSplit[0]);
        }
        return variables;
    }

    public String getSubstitutedValue(String value, Properties inputProperties) {
        List<String> procedureVariables = getProcedureVariables(value);
        List<String> envinrmentVariables = getEnvironmentVariables(value);
        List<String> payloadVariables = getPayloadVariables(value);        
        // Returns the input unchanged when it holds no placeholder of any kind.
        if (procedureVariables.isEmpty() && envinrmentVariables.isEmpty() && payloadVariables.isEmpty()) {
            return value;
        }

        if (!procedureVariables.isEmpty()) {
            for (String var : procedureVariables) {
                String searchText = "#{procedure." + var + "}";
                // An unset or empty property replaces the marker with an empty string, so
                // "#{procedure.home}/bin" becomes "/bin".
                String replaceText = inputProperties.getProperty(var);
                if (replaceText == null || replaceText.isEmpty()) {
                    replaceText = "";
                }
                // String.replace changes every occurrence, so a name listed twice only alters the
                // text on its first pass.
                value = value.replace(searchText, replaceText);
            }
        }

        if (!envinrmentVariables.isEmpty()) {
            for (String var : envinrmentVariables) {
                String searchText = "${" + var + "}";
                // The environment value is used first; an unset or empty one falls back to the JVM
                // system property of the same name, and then to an empty string.
                String replaceText = System.getenv(var);
                if (replaceText == null || replaceText.isEmpty()) {
                    replaceText = System.getProperty(var);
                }
                if (replaceText == null || replaceText.isEmpty()) {
                    replaceText = "";
                }
                value = value.replace(searchText, replaceText);
            }
        }
        
        if (!payloadVariables.isEmpty()) {
            for (String var : payloadVariables) {
                String searchText = "#{payload:" + var + "}";
                // With working directory /work and / as the separator, "#{payload:app.ear}"
                // becomes /work/payload/app.ear.
                String replaceText = System.getProperty("user.dir") + File.separator + "payload" + File.separator + var;
                value = value.replace(searchText, replaceText);
            }
        }        
        
        return value;
    }

}
