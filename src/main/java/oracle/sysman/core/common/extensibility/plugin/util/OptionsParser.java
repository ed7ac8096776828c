package oracle.sysman.core.common.extensibility.plugin.util;

import java.io.PrintStream;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class OptionsParser
{
  private OptionsParser()
  {
  }

  public enum Error
  {
    MANDATORY_ARGUMENT_ABSENT("Mandatory value for option absent"),
    EXTRANEOUS_ARGUMENT_PRESENT("Extraneous argument has been passed"),
    MANDATORY_OPTION_ABSENT("Mandatory option is absent"),
    INVALID_ARGUMENT_VALUE("Invalid value for option"),
    DUPLICATE_OPTION("Option has been passed more than once"),
    INVALID_OPTION("Invalid option"),
    OTHER_ERRORS("Other errors");

    private String m_message;

    private Error(String message){
      m_message = message;
    }

    public String getMessage()
    {
      return m_message;
    }
    
    @Override
    public String toString()
    {
      return m_message;
    }

  }

  public static final String OPTION_START = "-";
  /**
   * An empty-string value means the option was given as a switch, with no value.
   * checkForAcceptedArgumentValues skips such values.
   */
  public static final String SWITCH_PRESENCE_INDICATOR = "";
  /**
   * Joins option and value in INVALID_ARGUMENT_VALUE entries, for example "-mode==bad".
   * printErrorMessages splits on it, so a value that itself contains "==" prints without its
   * value.
   */
  public static final String INVALID_ARGUMENT_VALUE_SEPARATOR = "==";

  /**
   * Print the error messages to standard out using the passed Map
   * @param errorMap - A map of error type and error messages of that type
   */
  public static void printErrorMessages(Map<Error, Set<String>> errorMap)
  {
    printErrorMessages(errorMap, System.out, true);
  }
  
  /**
   * Print the error messages to the provided outputstream using the passed Map.
   * 
   * @param errorMap - A map of error type and error messages of that type
   * @param ostream - The output stream to be used
   * @param areOptionsCaseSensitive - If false, a note that option names are shown in lower case is printed
   */
  public static void printErrorMessages(Map<Error, Set<String>> errorMap, PrintStream ostream, 
                                         boolean areOptionsCaseSensitive)
  {
    // A null or empty map prints nothing, not even the case note.
    if(errorMap == null || errorMap.size() < 1)
      return;
    
    if(!areOptionsCaseSensitive)
      ostream.println("(Note that all option names are given in lower case in the error msg.)");
    
    for(Map.Entry<Error, Set<String>> entry : errorMap.entrySet())
    {
      Set<String> errors = entry.getValue();
      Error errorType = entry.getKey();
      
      if(Error.MANDATORY_OPTION_ABSENT == errorType)
      {
        for(String error : errors)
        {
          ostream.println("   Mandatory option " + error + " not provided");
        }
      }
      else if(Error.MANDATORY_ARGUMENT_ABSENT == errorType)
      {
        for(String error : errors)
        {
          ostream.println("   Mandatory argument for " + error + " not provided.");
        }
      }
      else if(Error.EXTRANEOUS_ARGUMENT_PRESENT == errorType)
      {
        for(String error : errors)
        {
          ostream.println("   Unexpected argument: " + error + 
                          " (It has probably been provided immediately after a switch or after another value)");
        }
      }
      else if(Error.DUPLICATE_OPTION == errorType)
      {
        for(String error : errors)
        {
          ostream.println("   Option " + error + " has been provided more than once.");
        }
      }
      else if(Error.INVALID_OPTION == errorType)
      {
        for(String error : errors)
        {
          ostream.println("   Invalid option: " + error);
        }
      }
      else if(Error.INVALID_ARGUMENT_VALUE == errorType)
      {
        for(String error : errors)
        {
          String[] pair = error.split(INVALID_ARGUMENT_VALUE_SEPARATOR);
          if(pair.length == 2)
            ostream.println("   Invalid value " + pair[1] + " for option " + pair[0]);
          else
            ostream.println("   Invalid value for option " + pair[0]);
        }
      }
      else if(Error.OTHER_ERRORS == errorType)
      {
        for(String error : errors)
        {
          ostream.println("   " + error);
        }
      }
      else
      {
        ostream.println(errorType + ":");
        for(String error : errors)
        {
          ostream.println("   " + error);
        }
      }
    }
  }

  /**
   * Get all the options that have been set along with their values. Option names are converted
   * to lower case, and so are the values of the options in convertValuesToLowerCaseOpts.
   * <p>
   * If errors are found, then information about them is populated in the argHash Map. The key
   * to the map is the Error type (which tells us what is the kind of error) and the value has the 
   * options that have this error. Please note that option keys
   * will be converted to lower case before being added to the returned map.
   * @param args Command-line options passed to the tool.
   * @param argHash The map that contains errors of the command line. This parameter will be populated.
   * @param mandatoryOpts A set containing mandatory options (if any).
   * @param mandatoryArgOpts A set containing options that need to have mandatory values.
   * @param switches A set containing all switches.
   * @param convertValuesToLowerCaseOpts A set of options for which values need to be converted to lower case.
   * @param duplicateTolerantOpts A set of options that may be passed more than once.
   * @return A map containing key(s) as arguments and value(s) as corresponding arguments
   */
  public static Map<String, String> getOptionsInLowerCase(String[] args, 
                                                           Map<Error, Set<String>> argHash,
                                                           Set<String> mandatoryOpts,
                                                           Set<String> mandatoryArgOpts,
                                                           Set<String> switches,
                                                           Set<String> convertValuesToLowerCaseOpts,
                                                           Set<String> duplicateTolerantOpts)
  {
    return getOptions(args, argHash, mandatoryOpts, mandatoryArgOpts, switches, true, convertValuesToLowerCaseOpts,
                      duplicateTolerantOpts);
  }

  /**
   * Gets the options that have been passed in the command line along with their values and returns these
   * in a map with the arguments being key(s) and the values being value(s). Note that this method ensures
   * that no duplicate options are remembered in the map.
   * <p>
   * If errors are found, then information about them is populated in the argHash Map. The key
   * to the map is the Error type (which tells us what is the kind of error) and the value has the 
   * options that have this error.
   * @param args Command-line options passed to the tool.
   * @param argHash The map that contains errors of the command line. This parameter will be populated.
   * @param mandatoryOpts A set containing mandatory options (if any).
   * @param mandatoryArgOpts A set containing options that need to have mandatory values.
   * @param switches A set containing all switches.
   * @return A map containing key(s) as arguments and value(s) as corresponding arguments
   */
  public static Map<String, String> getOptions(String[] args, Map<Error, Set<String>> argHash,
                                                Set<String> mandatoryOpts, Set<String> mandatoryArgOpts,
                                                Set<String> switches)
  {
    return getOptions(args, argHash, mandatoryOpts, mandatoryArgOpts, switches, false, 
                      null, new LinkedHashSet<String>());
  }

  private static Map<String, String> getOptions(String[] args,
                                                 Map<Error, Set<String>> errorsContainer,
                                                 Set<String> mandatoryOpts,
                                                 Set<String> mandatoryArgOpts,
                                                 Set<String> switches,
                                                 boolean convertOptionsNamesToLowerCase,
                                                 Set<String> convertValuesToLowerCaseOpts,
                                                 Set<String> duplicateTolerantOpts)
  {
    Map<String, String> argHash = new LinkedHashMap<String, String>();

    // Parses left to right; an option may consume the following element as its value. A token that
    // does not start with "-" and was not consumed is reported as extraneous. An option's value
    // cannot itself start with "-", except for options in mandatoryArgOpts, which always take the
    // next element.
    for(int i = 0; i < args.length; i++)
    {
      String origArg = args[i];

      // If the option does not begin with a "-", then this is an extra argument, which is not allowed
      if(!origArg.startsWith(OPTION_START))
      {
        if(errorsContainer.get(Error.EXTRANEOUS_ARGUMENT_PRESENT) == null)
          errorsContainer.put(Error.EXTRANEOUS_ARGUMENT_PRESENT, new LinkedHashSet<String>());

        (errorsContainer.get(Error.EXTRANEOUS_ARGUMENT_PRESENT)).add(origArg);
      }
      else
      {
        String arg = origArg;

        if(convertOptionsNamesToLowerCase)
          arg = origArg.toLowerCase();

        // Report duplicate options unless they are tolerated
        if(argHash.get(arg) != null && duplicateTolerantOpts != null && !duplicateTolerantOpts.contains(arg))
        {
          if(errorsContainer.get(Error.DUPLICATE_OPTION) == null)
            errorsContainer.put(Error.DUPLICATE_OPTION, new LinkedHashSet<String>());
          
          (errorsContainer.get(Error.DUPLICATE_OPTION)).add(origArg);
        }
        else
        {
          // If the current option needs to have a mandatory argument, then check whether the option
          // is the last option -- if that is the case, then give error
          if(mandatoryArgOpts.contains(arg))
          {
            // Check whether options is the last one - if it is the last one, then give error that
            // mandatory value for option is absent
            if(i == args.length - 1)
            {
              if(errorsContainer.get(Error.MANDATORY_ARGUMENT_ABSENT) == null)
                errorsContainer.put(Error.MANDATORY_ARGUMENT_ABSENT, new LinkedHashSet<String>());

              (errorsContainer.get(Error.MANDATORY_ARGUMENT_ABSENT)).add(origArg);
            }
            else  // i is not the last one -- fetch the value. Also read the next argument
            {
              i++;
              argHash.put(arg, args[i]);
            }

          } // arg is one with mandatory argument absent
          else if(switches.contains(arg))
          {
            argHash.put(arg, SWITCH_PRESENCE_INDICATOR); // simply put the argument in the map with the value
                                                         // as an empty string
          }
          else
          {
            // If one more element remains, check if it is an option or not. If it is not an
            // option,
            // then the current option is not a switch but takes a value and is provided
            // On the other hand if it is an option, then it does not caonsume the next string
            // and this option is a switch.
            // If this is the last element, then this has to be a switch.
            if(i < args.length - 1 && !args[i + 1].startsWith(OPTION_START))
            {
              i++;
              argHash.put(arg, args[i]);
            }
            else
            // Case for switch
              argHash.put(arg, SWITCH_PRESENCE_INDICATOR);
          }
          
          // Values are lower-cased only when names are lower-cased too. A switch's empty value is
          // unaffected.
          if(convertOptionsNamesToLowerCase && argHash.get(arg) != null && convertValuesToLowerCaseOpts != null && 
              convertValuesToLowerCaseOpts.contains(arg))
          {
            String newVal = argHash.get(arg).toLowerCase();
            argHash.put(arg, newVal);
          }
        }
      }
    }

    // Check whether mandatory options have been passed in
    Set<String> keys = argHash.keySet();
    // An option reported as missing its value is not also reported as absent. That check compares
    // the mandatory name with the original token, so it only matches when the token's case already
    // equals the name.
    for(String arg : mandatoryOpts)
    {
      if(!keys.contains(arg))
      {
        if(errorsContainer.get(Error.MANDATORY_ARGUMENT_ABSENT) != null &&
            errorsContainer.get(Error.MANDATORY_ARGUMENT_ABSENT).contains(arg))
        {
          // already reported as an option without its value
        }
        else
        {
          if(errorsContainer.get(Error.MANDATORY_OPTION_ABSENT) == null)
            errorsContainer.put(Error.MANDATORY_OPTION_ABSENT, new LinkedHashSet<String>());

          (errorsContainer.get(Error.MANDATORY_OPTION_ABSENT)).add(arg);
        }
      }
    }

    return argHash;
  }

  /**
   * This method checks for missing mandatory options and adds these to the errorsContainer. Unlike
   * <code>getOptions</code> or <code>getOptionsInLowerCase</code> methods, while using 
   * this method, the user does not have to wait till all option values are provided and all checks
   * have been performed for the other options.
   * <P>
   * If one needs information about the various options that are present, one has to use only the methods
   * <code>getOptions</code> or <code>getOptionsInLowerCase</code>.
   * 
   * @param args Command-line options passed to the tool.
   * @param errorsContainer The map the missing options are added to.
   * @param mandatoryOpts A set containing mandatory options.
   * @param convertOptionsNamesToLowerCase Whether option names are compared in lower case.
   */
  public static void checkForMissingMandatoryOptions(String[] args,
                                                      Map<Error, Set<String>> errorsContainer,
                                                      Set<String> mandatoryOpts,
                                                      boolean convertOptionsNamesToLowerCase)
  {
    // Only tokens that start with "-" count, with no pairing of options and values. A value that
    // starts with "-" could therefore satisfy a mandatory option.
    Set<String> optionsPassed = new HashSet<String>();
    
    for(int  i = 0; i < args.length; i++)
    {
      String origArg = args[i];
      if(origArg.startsWith(OPTION_START))
      {
        String arg = origArg;
        if(convertOptionsNamesToLowerCase)
          arg = origArg.toLowerCase();
        optionsPassed.add(arg);
      }
    }

    Set<String> missingOptions = new HashSet<String>(mandatoryOpts);
    missingOptions.removeAll(optionsPassed);

    for(String arg : missingOptions)
    {
      if(errorsContainer.get(Error.MANDATORY_OPTION_ABSENT) == null)
        errorsContainer.put(Error.MANDATORY_OPTION_ABSENT, new LinkedHashSet<String>());

      (errorsContainer.get(Error.MANDATORY_OPTION_ABSENT)).add(arg);
    }
    
  }


  /**
   * Compares the list of the provided argument names with the list of options [Strings] that
   * will be accepted.
   * 
   * @param argHash Map containing arguments and their values.
   * @param acceptedOptions Set containing accepted options
   * @return <code>Set</code> containing any extraneous options that have been provided.
   */
  public static Set<String> checkForInvalidOptions(Map<String, String> argHash, Set<String> acceptedOptions)
  {
    // Copies the keys so the caller's map is not changed; the result keeps the order the options
    // were passed in.
    Set<String> keys = argHash.keySet();
    Set<String> invalidOpts = new LinkedHashSet<String>(keys);
    invalidOpts.removeAll(acceptedOptions);
    return invalidOpts;
  }

  /**
   * This is used for checking whether the provided values for a given argument are correct or not.
   * Note that this needs to be called only from places where such checks are needed and never if there
   * are no restrictions on values that can be passed for a given argument.
   * <p> 
   * This method will be useful in case there are a restricted set of values that can be provided for 
   * a given argument - this method will check whether the value provided is one of the accepted values
   * or not. If not, then an entry of the form option==value is added to the returned set, which is
   * meant for the INVALID_ARGUMENT_VALUE error.
   * @param argHash -- The map containing the values for the various options that are passed in
   * @param acceptedArgValues -- this is a map with the key being the argument and the value being a set of 
   * values that the argument should take if the values do not match, an error message needs to be added to
   * the error map. The Set will be the set of valid values for the option.
   */
  public static Set<String> checkForAcceptedArgumentValues(Map<String, String> argHash, 
                                                            Map<String, Set<String>> acceptedArgValues)
  {
    Set<String> errors = new LinkedHashSet<String>();
    for(Map.Entry<String, String> entry : argHash.entrySet())
    {
      // Only options that have an entry in acceptedArgValues are checked, and switches given
      // without a value are never rejected.
      if(acceptedArgValues.get(entry.getKey()) != null)
      {
        if(!SWITCH_PRESENCE_INDICATOR.equals(entry.getValue()))
        {
          if(!(acceptedArgValues.get(entry.getKey())).contains(entry.getValue()))
            errors.add(entry.getKey() + INVALID_ARGUMENT_VALUE_SEPARATOR + entry.getValue());
        }
      }
    }

    return errors;
  }

}
