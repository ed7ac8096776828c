/*
 * Holds one parsed command-line invocation: a verb key, global options, ordinary verb options, an
 * option spec, free-form user data and a REST error response. parseArgArray builds a Command from
 * an argument array. toArgs and toString turn it back into text, masking the values of any option
 * names given to setMaskParamsInPrinting, while getOriginalCommandArgs rebuilds only the verb
 * options, unmasked. Name lookups such as isJsonOutput, hasOption and getLocale scan the option
 * lists in order and stop at the first match.
 */
package oracle.sysman.emSDK.emCLI;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class Command {

    /**
     * Namespace, name and version of the verb. A controller context may replace it through
     * setVerbKey with the registered key its selector chose.
     */
    private VerbKey verbKey;

    /**
     * Options that apply to the whole invocation. parseArgArray fills it only with version and
     * jsonout, and toArgs prints them before the verb.
     */
    private List<Option> globalOptions;

    /**
     * Verb options in command-line order. Positional arguments are stored with a null name and the
     * argument as value.
     */
    private ArrayList<Option> options;

    //holds the option spec string
    private String m_optionSpec;
    
    //holds extra user data if the command needs to pass it on and/or
    //use it later during execution
    private HashMap m_userData = new HashMap();
    
    /**
     * REST error to report back. It stays null until one of the setRestErrorResponse overloads
     * runs.
     */
    private RestfulErrorResponse restError; 
    
    /**
     * Option names whose values getMaskedString prints as asterisks. It is empty by default, so
     * nothing is masked.
     */
    private Set<String> maskParamsInPrinting = new HashSet<String>();

    public static final String NVPAIR_SEPARATOR = ";";

    /* 
     *  RestErrorCode maps each REST error to its HTTP status code.
     */
    public static enum RestErrorCode
    {
        OK(200),
        Created(201),
        /**
         * Several codes share one HTTP status: five map to 400 and two to 409. The status alone
         * therefore does not identify the code.
         */
        BadRequest(400),
        InvalidParameter(400),
        MissingParameter(400),
        LimitExceeded(400),
        RelatedResourceNotAuthorizedOrNotFound(400),
        NotAuthenticated(401),
        NotAuthorized(403),
        NotAuthorizedOrNotFound(404),
        NotAuthorizedOrResourceAlreadyExists(409),
        IncorrectState(409),
        TooManyRequests(429),
        InternalServerError(500),
        ServiceUnavailable(503); 
        
        private final int httpCode;
        RestErrorCode(int httpCode)
        {
            this.httpCode = httpCode;
        }
        /**
         * Package-private, so only classes in this package can read the status.
         */
        int getHttpCode() { return httpCode; }
    }

    /**
     * Both option lists start empty, and the getters hand out these same list objects, so callers
     * fill them directly.
     */
    public Command(VerbKey verbKey) {
        this.verbKey = verbKey;
        this.globalOptions = new ArrayList<Option>();
        this.options = new ArrayList<Option>();
    }

    public VerbKey getVerbKey() {
        return verbKey;
    }

    /**
     * Uses the first global option named "locale" and splits its value at underscores. With no
     * such option it falls back to the JVM default locale.
     */
    public Locale getLocale() {
        List<Option> gopts = getGlobalOptions();
        int ngopts = gopts.size();
        for (int i = 0; i < ngopts; i++) {
            Option gopt = gopts.get(i);
            if (gopt.getName().equals("locale")) {
                String localeString = gopt.getValue();
                // Example: "fr" has no underscore and gives Locale("fr"). "en_US" gives x=2 and
                // y=-1, so Locale("en","US").
                int x = localeString.indexOf('_');
                if (x == -1) {
                    return new Locale(localeString);
                } else {
                    String language = localeString.substring(0, x);
                    // Only the first two underscores split the value. Everything after the second
                    // becomes the variant, so "de_DE_A_B" gives variant "A_B".
                    int y = localeString.indexOf('_', x + 1);
                    if (y == -1) {
                        return new Locale(language, localeString.substring(x + 1));
                    } else {
                        String country = localeString.substring(x + 1, y);
                        return new Locale(language, country, localeString.substring(y + 1));
                    }
                }
            }
        }
        return Locale.getDefault();
    }

    public void setVerbKey(VerbKey verbKey) {
        this.verbKey = verbKey;
    }

    /**
     * Returns the live list rather than a copy. parseArgArray and others add to it directly.
     */
    public List<Option> getGlobalOptions() {
        return globalOptions;
    }

    public List<Option> getOptions() {
        return options;
    }

    public void addOption(Option option) {
        options.add(option);
    }

    /**
     * Inserting at index 0 makes the option come first in toArgs and getOriginalCommandArgs.
     */
    public void prependOption(Option option) {
        options.add(0, option);
    }
    /**
     * Replaces the mask set rather than extending it. A null or empty array clears all masking.
     */
    public void setMaskParamsInPrinting(String[] paramsToMask)
    {
      if((paramsToMask != null) && (paramsToMask.length > 0))
        maskParamsInPrinting = new HashSet<String>(Arrays.asList(paramsToMask));
      else
        maskParamsInPrinting = new HashSet<String>();
    }  // end - public void setMaskParamsInPrinting(String[] paramsToMask)

    public String toString(){
      String[] argLst = toArgs();
      return join(argLst," ");
    }

    /**
     * The delimiter is added only when the buffer is non-empty, so empty leading elements add no
     * delimiter: {"", "a"} joined by " " gives "a". A null array gives "".
     */
    public static String join(String[] sarr, String delimeter){
      StringBuilder buf = new StringBuilder(256);
      if(sarr != null){
        int arrlen = sarr.length;
        for(int iter=0; iter<arrlen; iter++){
          if(buf.length() != 0) buf.append(delimeter);
          buf.append(sarr[iter]);
        }
      }
      return buf.toString();
    }

    /**
     * An option without a value prints as "-name". With a value it prints as -name="value", or as
     * -name="******" when the name is in the mask set.
     */
    public String getMaskedString(Option option)
    {
      String paramName = option.getName();
      String s = "-"+paramName;
      String value = option.getValue();
      if (value != null)
      {
        if (maskParamsInPrinting.contains(paramName))
        {
          s += "=\"******"+"\"";
        } // end if (maskParamsInPrinting.contains(paramName))
        else
        {
          s += "=\""+value+"\"";
        } // end else
      }  // end if (value != null)
      return s;
    }  // end - public String getMaskedString(Option option)
    
    /**
     * Output order is global options, then "namespace:name", then verb options. This matches the
     * layout parseArgArray reads, except that values are now wrapped in quotes.
     */
    public String[] toArgs() {
        List<String> argLst = new ArrayList<String>();
        String s = "";
        List<Option> options = getGlobalOptions();

        for (Iterator<Option> iter = options.iterator(); iter.hasNext();) {
            Option option = iter.next();
            s = getMaskedString(option);
            argLst.add(s);
        }

        VerbKey vk = getVerbKey();
        argLst.add(vk.getNamespace() + ":" + vk.getName());

        options = getOptions();
        for (Iterator<Option> iter = options.iterator(); iter.hasNext();) {
            Option option = iter.next();
            s = getMaskedString(option);
            argLst.add(s);
        }

        return argLst.toArray(new String[0]);
    }

    /**
     * Passes unquoteVals=false, so quotes around values are kept exactly as typed.
     */
    public static Command parseFromLine(String[] args) {
        return parseArgArray(args, false);
    }

    /**
     * @param unquoteVals
     *            unquotes double-quotes surrounding option values.
     */
    public static Command parseArgArray(String[] args, boolean unquoteVals) {

            // args must hold at least the verb. An optional leading -version=V may come first.
            // Example: {"-version=2", "ns:get", "-a=1", "x"} gives verb ns:get with version 2,
            // global option version=2, option a=1, and positional option x.
            int verbIndex = 0;

            String version = null;
            if(args[0].startsWith("-version=")) {
                version = args[0].substring("-version=".length());
                verbIndex++;
            }

            String verbName = args[verbIndex];

            // A verb without a colon falls into the "em" namespace. Only the first colon splits,
            // so "a:b:c" gives namespace "a" and name "b:c".
            String verbns = "em";
            int x = verbName.indexOf(':');
            
            if(x != -1) {
                verbns = verbName.substring(0,x);
                verbName = verbName.substring(x+1);
            }

            Command command = new Command(new VerbKey(verbns, verbName, version));
                        
            List<Option> globalOptions = command.getGlobalOptions();
            List<Option> options = command.getOptions();

            if(version!=null) {
                globalOptions.add(new Option("version",version));
            }

            for(int i = verbIndex + 1; i < args.length; i++) {

                String tmpKey = null, tmpVal = null;
                String tmpArg = args[i];

                // jsonout, in one- or two-dash form, becomes the global option jsonout=true and is
                // not added to the verb options.
                if(tmpArg.equals("--jsonout") || tmpArg.equals("-jsonout")) {
                    globalOptions.add(new Option("jsonout", "true"));
                } else {
                        // "-flag" gives name "flag" with a null value. "-key=val" splits at the
                        // first '=', so values may themselves contain '='. Any argument without a
                        // leading dash is positional and gets a null name.
                        if(tmpArg.startsWith("-")) {

                                int index = tmpArg.indexOf('=');
                                if(index == -1) {
                                        tmpKey = tmpArg.substring(1);
                                } else {
                                        tmpKey = tmpArg.substring(1,index);
                                        tmpVal = tmpArg.substring(index+1);
                                        if(unquoteVals) {
                                            int valLen = tmpVal.length();
                                            // Quotes are stripped only when both ends are double
                                            // quotes and the length is at least 2, so a lone quote
                                            // character is kept.
                                            if(valLen >= 2 && (tmpVal.charAt(0)=='\"') && (tmpVal.charAt(valLen-1)=='\"')) {
                                                tmpVal = tmpVal.substring(1,valLen-1);
                                            }
                                        }
                                }
                        } else {
                                tmpVal = tmpArg;
                        }

                        if(tmpKey==null && tmpVal==null) {
                            throw new IllegalArgumentException("found impossible null arg on command line");
                        }

                        options.add(new Option(tmpKey, tmpVal));
                }
            }
            return command;
    }

    /**
     * Rebuilds only the verb options, with no global options and no verb, and without quoting or
     * masking. Positional values are added as they are, flags as "-name" and pairs as
     * "-name=value". Options named "_newline_" are dropped.
     */
    public  String[] getOriginalCommandArgs(){

       String part1=null; 
       String part2=null;
       ArrayList<String> origArgs = new ArrayList<String>();
            
       List<Option> optList = getOptions();
       for(Option opt : optList) {
         part1=opt.getName();
         part2=opt.getValue();
         if(part1==null){
           origArgs.add(part2);
         }
         else if(part1.equals("_newline_")){
           continue;
         }
         else if(part2==null){
           origArgs.add("-" + part1);
         }
         else{
           origArgs.add("-" + part1 + "=" + part2);
         } 
       }

       String[] cmdArgs = origArgs.toArray(new String[0]);
       return(cmdArgs);
      }
    
    /**
     * Returns the index of the first global option with that name, or -1.
     */
    private int indexOfGlobalOption( String optionName ) {
        for(int i = 0; i < globalOptions.size(); i++) {
                if(globalOptions.get(i).getName().equals(optionName)) {
                        return i;
                }
        }
        return -1;
    }

    private boolean hasGlobalOption( String optionName ) {
        int index = indexOfGlobalOption(optionName);
        return 0 <= index;
    }
    
    public boolean isJsonOutput() {
        return hasGlobalOption("jsonout");
    }

    /**
     * Only the presence of a "restcall" global option counts, not its value. parseArgArray never
     * adds one.
     */
    public boolean isRestCall() {
        return hasGlobalOption("restcall");
    }

    /**
     * Positional arguments carry a null name and are skipped.
     */
    private int indexOfOption( String optionName) {
        for(int i = 0; i < options.size(); i++) {
                if(options.get(i).getName() != null && options.get(i).getName().equals(optionName)) {
                        return i;
                }
        }
        return -1;
    }

    public boolean hasOption( String optionName) {
        int index = indexOfOption(optionName);
        return 0 <= index;
    }

    /**
     * Tests whether the given name begins with some option's name, not the reverse. With option
     * "tar", startsWithOption("target") is true. An option with an empty name, from a bare "-",
     * matches any input.
     */
    public boolean startsWithOption( String optionName) {
        String curOptionName;
        for ( Option option : options) {
            curOptionName = option.getName();
            if (curOptionName != null && optionName.startsWith( curOptionName))
                return true;
        }
        return false;
    }

    public void setOptionSpec(String _m_optionSpec) {
        m_optionSpec = _m_optionSpec;
    }

    public String getOptionSpec() {
        return m_optionSpec;
    }

    /**
     * A later put with the same key overwrites the earlier value, and getUserdata returns null for
     * keys never set.
     */
    public void setUserdata(String key, Object value) {
        m_userData.put(key, value);
    }
    
    public Object getUserdata(String key) {
        return m_userData.get(key);
    }
    
    public RestfulErrorResponse getErrorResponse() {
        return restError; 
    }
    
    /**
     * Builds a new response that replaces any earlier one.
     */
    public void setRestErrorResponse(RestfulErrorResponse.ErrorCode errorCode, String englishMessage, String localizedMessage) {
        restError = new RestfulErrorResponse(errorCode, englishMessage, localizedMessage); 
    }
    
    public void setRestErrorResponse(RestfulErrorResponse errorResponse) {
        restError = errorResponse; 
    }
    
}
