/*
 * Checks a list of already-split command-line options against an option spec string, then stores
 * the parsed values for typed getters. The constructor turns the spec into one ArgSpecType per
 * option name, always adding the built-in `_newline_` option, and checks any default values
 * against it. readOptions or readOptionsOnClient then resolve each option name by unique prefix
 * and put values into optionArgs, while every problem is appended to optionMessages and sets the
 * shared error code. After the loop they fill in defaults, check required options and positional
 * counts, and apply separator overrides. The getters check the requested kind against the spec
 * before reading optionArgs, so they see values only after a read.
 */
package oracle.sysman.emSDK.emCLI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.TreeMap;

import oracle.sysman.emCLI.ValidArgumentDictionary;

/**
 * One instance holds one spec plus the results of reading options. Positional args, messages and
 * the error code are never cleared, so a second read on the same instance appends to the earlier
 * results.
 */
public class CommandOptions 
{
  /**
   * Default separator copied into every ArgSpecType. getMultipleStringArg joins values with it
   * unless a "separator" option has replaced it for that argument.
   */
  public static final String NVPAIR_SEPARATOR=";";
  /**
   * Default subseparator copied into every ArgSpecType, in the same way as NVPAIR_SEPARATOR.
   * addOptionSpec also prefixes it to an optional type suffix before validating that suffix.
   */
  public static final String NVPAIR_SUBSEPARATOR=":";

  // private
  private boolean allowUnrecognizedArgs = false;
  /**
   * Exists only after allowUnrecognizedArgs(). It maps each option name that matched no spec,
   * exactly as typed, to its raw value, which may be null.
   */
  private TreeMap unrecognizedArgs;
  /**
   * Maps each spec option name to its ArgSpecType. It is a TreeMap, so prefix matching and the
   * required checks walk the names in sorted order.
   */
  private TreeMap optionSpec;
  /**
   * Names of options declared both required and secured ('=' with 'z'), in spec string order.
   * readOptionsOnClient prompts for those still missing.
   */
  private ArrayList<String> secureArgs;
  /**
   * Copy of defaultOpt, or null when none was given. The read methods copy its entries into
   * optionArgs for options that have no value after parsing.
   */
  private TreeMap optionDefaultArgs;
  /**
   * Fewest positional args accepted. Having fewer records an error at the end of a read.
   */
  private int minPositionalArgs;
  /**
   * Most positional args accepted. A negative value turns off the upper-bound check; the
   * constructors without counts pass 0, so any positional arg is then an error.
   */
  private int maxPositionalArgs;
  /**
   * Line break written after each option message and between ArgSpecType.toString fields;
   * setClientNewline replaces it.
   */
  private String m_newLine="\n";
  /**
   * Parsed values keyed by full spec name: Boolean for switches, String or Integer for single
   * options, and an ArrayList of them for multiple options. A null or missing entry means the
   * option has no value.
   */
  private TreeMap optionArgs;
  /**
   * Positional values in the order they were given.
   */
  private ArrayList positionalArgs;
  /**
   * Error messages in the order they were reported; getOptionMessages joins them.
   */
  private ArrayList optionMessages;
  /**
   * Starts at 0 and becomes 223 on the first syntaxErrorRpt call. Nothing resets it, so a nonzero
   * value means at least one error so far.
   */
  private int optionErrCode;

  /**
   * Spec-only form: no defaults, and no positional args allowed.
   */
  public CommandOptions(String optionSpecStr)
    throws IllegalArgumentException
  {
    this(optionSpecStr, null, 0, 0);
  }

  /**
   * Adds positional bounds; no defaults.
   */
  public CommandOptions(String optionSpecStr, int minPosArgs, int maxPosArgs)
    throws IllegalArgumentException
  {
    this(optionSpecStr, null, minPosArgs, maxPosArgs);
  }

  /**
   * Adds defaults; no positional args allowed.
   */
  public CommandOptions(String optionSpecStr, HashMap defaultOpt)
    throws IllegalArgumentException
  {
    this(optionSpecStr, defaultOpt, 0, 0);
  }

  public CommandOptions(String optionSpecStr, Map<String,String> defaultOpt,
                        int minPosArgs, int maxPosArgs)
    throws IllegalArgumentException
  {
    // optionSpecStr is a comma-separated list of option specifications.
    // Each specification is an option name followed by one of:
    //  '!' for a boolean switch with no value, such as help!
    //  '=' for a required option, such as host=s
    //  ':' for an optional option, such as port:i
    // '=' and ':' are followed by 's' (string) or 'i' (integer), which may
    // in turn be followed by 'm' (the option may be given several times and
    // its values are collected into an ArrayList) or, for required options,
    // 'z' (a secured value that is prompted for on the client if missing).
    // Options on the command line may be abbreviated to any unique prefix.
    // A null optionSpecStr is treated as an empty one.
    // defaultOpt maps optional, non-boolean option names to default values:
    // a String or Integer for single options, an ArrayList of them for
    // multiple ones. It may be null.
    if (null == optionSpecStr) optionSpecStr = "";

    //add standard arguments
    if (optionSpecStr.equals(""))
    {
      // The built-in `_newline_` option is prepended as an optional string multiple, so every
      // instance accepts it. For example, "host=s" becomes "_newline_:sm,host=s".
      optionSpecStr = BUILTIN_CLIENT_NEWLINE_ARG_KEY + ":" + "sm";
    }
    else
    {
      optionSpecStr = BUILTIN_CLIENT_NEWLINE_ARG_KEY + ":" + "sm" + "," + optionSpecStr;
    }

    optionSpec = new TreeMap();
    secureArgs = new ArrayList<String>();
    minPositionalArgs = minPosArgs;
    maxPositionalArgs = maxPosArgs;
    optionArgs = new TreeMap();
    positionalArgs = new ArrayList();
    if(defaultOpt != null)
      optionDefaultArgs = new TreeMap(defaultOpt);
    optionMessages = new ArrayList();
    optionErrCode = 0;
    // The spec must be parsed first, because checkDefaultOpt looks up each default key in
    // optionSpec.
    addOptionSpec(optionSpecStr);
    checkDefaultOpt(optionSpecStr);
  }

  /**
   * Returns the live spec map itself, not a copy.
   */
  public Map getOptionSpecDictionary()
  {
    return optionSpec;
  }

  /**
   * Builds a name-to-value map for every option whose spec has the secured flag, including options
   * not given, which map to null. For example, with spec "pwd=sz,host=s" and pwd read as "x", the
   * result is {pwd=x}.
   */
  public Map getSecuredArgumentSpecValueDict()
  {
    Set optionKeys = optionSpec.keySet();
    String[] option_keys = new String[optionKeys.size()];
    option_keys = (String[]) optionKeys.toArray(option_keys);

    Map secure_option_dict = new HashMap();

    for(int i = 0; i < option_keys.length; i++)
    {
      String arg_name = option_keys[i];
      ArgSpecType spec_meta_data = (ArgSpecType) optionSpec.get(arg_name);

      if(spec_meta_data.isSecureArg)
      {
        Object arg_value = optionArgs.get(arg_name);
        secure_option_dict.put(arg_name, arg_value);
      }
    }
    return secure_option_dict;
  }

  // Lets the separator and subseparator options change the separators
  // of the given string multiple argument.
  public void allowSeparators(String argName)
  {
    ArgSpecType specType = (ArgSpecType)optionSpec.get(argName);

    if(specType == null) {
      throw new IllegalArgumentException("optionSpec to CommandOptions() does" +
                                         " not contain argument \"" +
                                         argName +
                                         "\" but allowSeparators() was" +
                                         " called with this argument");
    }
    if ((specType.typeValue != 's') || specType.isSingleArg)
      throw new IllegalArgumentException("argument \"" +
                                         argName +
                                         "\" is not a string multiple (\"sm\")" +
                                         " arg type");

    specType.separatorsAllowed = true;
  }

  /**
   * Each "separator" or "subseparator" value has the form argName=sep and changes that argument's
   * spec in place. The first bad value records an error and returns from the whole method, so any
   * later values are ignored. When the failing value belongs to "separator", the subseparator
   * block is skipped as well.
   */
  private void parseSeparatorArgs(ResourceBundle rb)
  {
    /* Process separator argument */
    String sepName = "separator";

    ArgSpecType sepArg = (ArgSpecType)optionSpec.get(sepName);
    if (sepArg != null) {
      // Only ':sm' passes this check; addOptionSpec has already rejected '!' and '=' for these
      // names, so what reaches here are the other optional forms.
      if ((sepArg.typeValue != 's') ||
          sepArg.isSingleArg ||
          sepArg.isRequiredArg) {
        throw new IllegalArgumentException("argument \"" +
                                           sepName +
                                           "\" is not an optional string" +
                                           " multiple (\":sm\") arg type");
      }
      ArrayList strList = (ArrayList) optionArgs.get(sepName);
      if (strList != null) {
        Iterator iter = strList.iterator();
        while (iter.hasNext()) {
          String fullValue = (String)iter.next();
          // The limit of 2 splits only at the first '='. "props=a=b" gives key "props" with
          // separator "a=b", "props=" gives an empty value caught at the next check, and "props"
          // alone gives length 1.
          String[] fullValueSplit = fullValue.split("=",2);

          if (fullValueSplit.length != 2) {
            syntaxErrorRpt(MessageUtil.getMessage(rb,
                                                  "CLI-10220",
                                                  sepName));
            return;
          }
          else if ( fullValueSplit[1].length()==0 ) {
              syntaxErrorRpt(MessageUtil.getMessage(rb,
                                                    "CLI-10221",
                                                    sepName));
              return;
          }
          String sepKey = fullValueSplit[0];
          String sepValue = fullValueSplit[1];

          // The key must be the full spec name; no prefix matching is done here, unlike
          // command-line option names.
          ArgSpecType arg = (ArgSpecType)optionSpec.get(sepKey);
          if ((arg == null) || !arg.separatorsAllowed) {
            syntaxErrorRpt(MessageUtil.getMessage(rb,
                                                  "CLI-10222",
                                                  sepKey));
            return;
          }
          // When the same argument is named twice, the later value wins.
          arg.separator = sepValue;
        }
      }
    }

    /* Process sub-separator argument */
    sepName = "subseparator";

    sepArg = (ArgSpecType)optionSpec.get(sepName);
    if (sepArg != null) {
      if ((sepArg.typeValue != 's') ||
          sepArg.isSingleArg ||
          sepArg.isRequiredArg) {
        throw new IllegalArgumentException("argument \"" +
                                           sepName +
                                           "\" is not an optional string" +
                                           " multiple (\":sm\") arg type");
      }
      ArrayList strList = (ArrayList) optionArgs.get(sepName);
      if (strList != null) {
        Iterator iter = strList.iterator();
        while (iter.hasNext()) {
          String fullValue = (String)iter.next();
          String[] fullValueSplit = fullValue.split("=",2);

          if (fullValueSplit.length != 2) {
            syntaxErrorRpt(MessageUtil.getMessage(rb,
                                                  "CLI-10220",
                                                  sepName));
            return;
          }
          else if ( fullValueSplit[1].length()==0 ) {
            syntaxErrorRpt(MessageUtil.getMessage(rb,
                                                  "CLI-10221",
                                                  sepName));
            return;
          }
          String sepKey = fullValueSplit[0];
          String sepValue = fullValueSplit[1];

          ArgSpecType arg = (ArgSpecType)optionSpec.get(sepKey);
          if ((arg == null) || !arg.separatorsAllowed) {
            syntaxErrorRpt(MessageUtil.getMessage(rb,
                                                  "CLI-10222",
                                                  sepKey));
            return;
          }
          // Same rules as the separator block, but sets the subseparator.
          arg.subSeparator = sepValue;
        }
      }
    }
  }

  /**
   * Exact-name lookup; prefixes are not resolved.
   */
  public boolean allowsOption(String argName)
  {
    return (null != optionSpec.get(argName));
  }

  /**
   * Returns ";" unless a separator option changed it, and null for a name not in the spec.
   */
  public String getSeparator(String argName)
  {
    ArgSpecType specType = (ArgSpecType)optionSpec.get(argName);
    if (specType == null)
      return null;
    return specType.separator;
  }

  public String getSubSeparator(String argName)
  {
    ArgSpecType specType = (ArgSpecType)optionSpec.get(argName);
    if (specType == null)
      return null;
    return specType.subSeparator;
  }

  /**
   * Calling this again keeps the existing map and its contents.
   */
  public void allowUnrecognizedArgs()
  {
    if (!allowUnrecognizedArgs)
    {
      allowUnrecognizedArgs = true;
      unrecognizedArgs = new TreeMap();
    }
  }

  /**
   * Throws IllegalStateException unless allowUnrecognizedArgs() was called first.
   */
  public Map getUnrecognizedArgs() throws IllegalStateException
  {
    if (!allowUnrecognizedArgs)
      throw new IllegalStateException();
    else
      return unrecognizedArgs;
  }

  /**
   * Type letter to a readable name, used only in validateArg's exception text.
   */
  private String getTypeName(char type)
  {
    return ('s' == type) ? "String"  :
           ('i' == type) ? "integer" :
           ('b' == type) ? "boolean switch"  :
           "Unknown";
  }

  /**
   * Checks that argName is in the spec and matches the requested kind. '\0' skips the type check
   * and null skips the single/multiple check. A getter asked about the wrong kind of option
   * therefore throws here instead of casting the wrong object.
   */
  private void validateArg(String argName, char type, Boolean isSingleArg)
    throws IllegalArgumentException
  {
    ArgSpecType specType = (ArgSpecType)optionSpec.get(argName);
    if (specType == null)
      throw new IllegalArgumentException("optionSpec to CommandOptions()" +
                                         " does not contain argument \"" +
                                         argName + "\"");
    if ((('\0' != type) && (type != specType.typeValue)))
      throw new IllegalArgumentException("optionSpec to CommandOptions()" +
                                         " for argument \"" +
                                         argName +
                                         "\" is of type " +
                                         getTypeName(specType.typeValue) +
                                         ", not " +
                                         getTypeName(type));
    if ((null != isSingleArg) && (isSingleArg.booleanValue() != specType.isSingleArg))
      throw new IllegalArgumentException("optionSpec to CommandOptions()" +
                                         " for argument \"" +
                                         argName +
                                         "\" is " +
                                         (specType.isSingleArg ? 
                                            "a single arg type" : 
                                            "not a single arg type"));
  }

  // boolean switches don't have an argument, they are just present or absent
  public boolean getBooleanArg(String argName)
    throws IllegalArgumentException
  {
    validateArg(argName, 'b', true);
    // Presence alone decides the result. Booleans cannot have defaults, so true means the switch
    // was seen during a read.
    return optionArgs.containsKey(argName);
  }

  // An integer value that could not be parsed is stored as Integer(0)
  public Integer getIntegerArg(String argName)
    throws IllegalArgumentException
  {
    validateArg(argName, 'i', true);
    // Null when the option was neither given nor defaulted.
    return (Integer)optionArgs.get(argName);
  }

  public String getStringArg(String argName)
    throws IllegalArgumentException
  {
    validateArg(argName, 's', true);
    // Null when the option was neither given nor defaulted.
    return (String)optionArgs.get(argName);
  }

  public String getMultipleStringArg(String argName)
    throws IllegalArgumentException
  {
    // Joins the values with the argument's current separator. For example, ["a","b"] with ";"
    // gives "a;b", and no values gives null because join returns null for an empty array.
    return join(getMultipleStringArrayArg(argName), getSeparator(argName));
  }

  public String[] getMultipleStringArrayArg(String argName)
    throws IllegalArgumentException
  {
    validateArg(argName, 's', false);

    // A missing list is returned as an empty array, never as null.
    ArrayList strList = (ArrayList)optionArgs.get(argName);
    if (strList == null) 
      strList = new ArrayList();

    String[] strArgs = new String[strList.size()];
    strList.toArray(strArgs);
    return strArgs;
  }

  public int[] getMultipleIntegerArrayArg(String argName)
    throws IllegalArgumentException
  {
    int j;

    validateArg(argName, 'i', false);

    ArrayList intList = (ArrayList)optionArgs.get(argName);
    if (intList == null) 
      intList = new ArrayList();

    int len = intList.size();
    int[] retArgs = new int[len];
    for (j = 0; j < len; j++)
      retArgs[j] = ((Integer)intList.get(j)).intValue();

    return retArgs;
  }

  /**
   * Returns null rather than "" for a null or empty array. joinStr goes only between elements, so
   * ["x"] gives "x" and ["x","y"] with "," gives "x,y".
   */
  public String join(String[] strArray, String joinStr)
  {
    if ((null == strArray) || (0 == strArray.length))
      return null;

    int len = strArray.length;
    StringBuffer strBuf = new StringBuffer();

    for (int j = 0; j < len; j++) 
    {
      strBuf.append(strArray[j]);
      if (j < len - 1)
        strBuf.append(joinStr);
    }
    return strBuf.toString();
  }

  public ArrayList getPositionalArgs()
  {
    // The live list, not a copy.
    return positionalArgs;
  }

  public int getOptionErrCode()
  {
    // 0 means no error has been reported so far.
    return optionErrCode;
  }

  /**
   * A non-null argument is used as is. With null, the last `_newline_` value given is used, so
   * values "a" then "b" give "b"; with none given, the system line separator is used. Call it
   * after a read so the option's values exist.
   */
  public void setClientNewline(String newLine)
  {
    if(newLine==null)
    {
      String[] clientNewlineArr=getMultipleStringArrayArg(BUILTIN_CLIENT_NEWLINE_ARG_KEY);
      if(clientNewlineArr.length>=1)
      {
        String clientNewline=clientNewlineArr[clientNewlineArr.length-1];
        m_newLine=clientNewline;
      }
      //no clientNewline option was specified. use system defined line separator
      else
      {
        m_newLine=System.getProperty("line.separator");
      }
    }
    else
    {
      m_newLine=newLine;
    }
  }

  public String getClientNewline()
  {
    return m_newLine;
  }

  public String getOptionMessages()
  {
    // Null rather than "" when there are no messages.
    if(optionMessages.size()==0)
    {
      return null;
    }

    StringBuffer msg=new StringBuffer();

    for(int j=0;j<optionMessages.size();j++)
    {
      msg.append((String)optionMessages.get(j));
      // Each message, including the last, is followed by the current newline.
      msg.append(m_newLine);
    }

    return msg.toString();
  }

  /**
   * Every reported problem passes through here, and the code is 223 whichever message is added.
   */
  private void syntaxErrorRpt(String errSyntaxMsg)
  {
    optionMessages.add(errSyntaxMsg);
    optionErrCode = 223;
  }

  private void addOptionSpec(String optionSpecStr)
    throws IllegalArgumentException
  {
    // The -1 limit keeps empty items, so a trailing comma in "a=s," yields an empty item that
    // fails the delimiter check below.
    String[] optionList = optionSpecStr.split("[,]", -1);
    int len = optionList.length;	// will be 1 if optionSpecStr is ""
    char splitChar, optionChar;
    char typeValue;
    boolean isRequiredArg;
    boolean isSecureArg; 
    boolean isSingleArg;

    if (optionSpecStr.length() == 0) 	// no spec means no option args to check
      len = 0;

    for (int j = 0; j < len; j++)
    {
      // Each item must contain exactly one of '!', '=' or ':'. For example, "a=s:b" splits into
      // three parts and "a" into one, and both throw.
      String[] nameTypeSplit = optionList[j].split("[!=:]", -1);
      if (nameTypeSplit.length != 2)
        throw new IllegalArgumentException("optionSpec to CommandOptions()" +
                                           " \"" + optionSpecStr +
                                           "\", for item " + (j+1) +
                                           ", \"" + optionList[j] +
                                           "\", needs exactly one of '!'," +
                                           " '=', or ':'");

      // The name is trimmed, so " host=s" registers "host". The untrimmed part's length is still
      // used on the next line to find the delimiter.
      String optionName = nameTypeSplit[0].trim();
      isRequiredArg = true;		// '=' by default
      isSingleArg = true;
      isSecureArg = false;
      // The delimiter is kept in splitChar because optionChar is reused below for the type letter.
      splitChar = optionChar = optionList[j].charAt(nameTypeSplit[0].length());
      if (optionChar == '!')
      {
        // '!' must end the item; "help!x" throws.
        if (nameTypeSplit[1].length() > 0)
          throw new IllegalArgumentException("optionSpec to CommandOptions()" +
                                             " \"" + optionSpecStr +
                                             "\", for item " + (j+1) +
                                             ", \"" + optionList[j] +
                                             "\", has chars after '!'");
        // Compared ignoring case, so "Separator!" is also rejected.
        if ((optionName.equalsIgnoreCase("separator")) ||
            (optionName.equalsIgnoreCase("subseparator"))) {
          throw new IllegalArgumentException("optionSpec to CommandOptions()" +
                                             " \"" + optionSpecStr +
                                             "\", for item " + (j+1) +
                                             ", \"" + optionList[j] +
                                             "\", " + "separator" +
                                             " and " + "subseparator" +
                                             " options cannot be boolean flags.");
        }
        isRequiredArg = false;		// an option with no arg, so not 'required'
        isSecureArg = false;
        isSingleArg = true;		// can't be more than one
        typeValue = 'b';		// specify that type
      }
      else
      {
        if (optionChar != '=')
          isRequiredArg = false;	// could be ':'
        if (nameTypeSplit[1].length() < 1)
          throw new IllegalArgumentException("optionSpec to CommandOptions()" +
                                             " \"" + optionSpecStr +
                                             "\", for item " + (j+1) +
                                             ", \"" + optionList[j] +
                                             "\", is missing 's' or 'i'" +
                                             " following '=' or ':'");
        // The first character after the delimiter must be 's' or 'i'. Later characters are checked
        // below.
        optionChar = nameTypeSplit[1].charAt(0);
        if (optionChar != 's' && optionChar != 'i')
          throw new IllegalArgumentException("optionSpec to CommandOptions()" +
                                             " \"" + optionSpecStr +
                                             "\", for item " + (j+1) +
                                             ", \"" + optionList[j] +
                                             "\", is missing 's' or 'i'" +
                                             " following '=' or ':'");
        typeValue = optionChar;

        // determine if optional arg (e.g. :s)
        if (splitChar == ':') {
          isRequiredArg = false;

          if (((optionName.equalsIgnoreCase("separator")) ||
               (optionName.equalsIgnoreCase("subseparator"))) &&
              (nameTypeSplit[1].indexOf("z") != -1)) {
            throw new IllegalArgumentException("optionSpec to CommandOptions()" +
                                               " \"" + optionSpecStr +
                                               "\", for item " + (j+1) +
                                               ", \"" + optionList[j] +
                                               "\", " + "separator" +
                                               " and " + "subseparator" +
                                               " options cannot be specified as secured.");
          }
          // The full suffix with its ':' prefix, for example ":sm", is validated by
          // ValidArgumentDictionary. The exception text lists the accepted optional forms.
          if (!ValidArgumentDictionary.isArgumentValid(new StringBuilder().append(NVPAIR_SUBSEPARATOR).append(nameTypeSplit[1]).toString())) {
            throw new IllegalArgumentException(new StringBuilder()
                .append("optionSpec to CommandOptions() ")
                .append("\"").append(optionSpecStr).append("\"").append(", ")
                .append("for item ").append(j+1).append(", ")
                .append("\"").append(optionList[j]).append("\"").append(", ")
                .append("is invalid. Valid optional arguments are :s, :sm, :i and :im").toString());
          }
        } else {
	  // This must be a required arg
	  // (We already handled boolean switch def and examined for 's' or 'i')
          if ((optionName.equalsIgnoreCase("separator")) ||
              (optionName.equalsIgnoreCase("subseparator"))) {
            throw new IllegalArgumentException("optionSpec to CommandOptions()" +
                                               " \"" + optionSpecStr +
                                               "\", for item " + (j+1) +
                                               ", \"" + optionList[j] +
                                               "\", " + "separator" +
                                               " and " + "subseparator" +
                                               " options cannot be specified as mandatory.");
          }
          isRequiredArg = true;

          // Same validation with an '=' prefix, for example "=sz". The exception text lists the
          // accepted mandatory forms.
          if (!ValidArgumentDictionary.isArgumentValid(new StringBuilder().append("=").append(nameTypeSplit[1]).toString())) {
            throw new IllegalArgumentException(new StringBuilder()
                .append("optionSpec to CommandOptions() ")
                .append("\"").append(optionSpecStr).append("\"").append(", ")
                .append("for item ").append(j+1).append(", ")
                .append("\"").append(optionList[j]).append("\"").append(", ")
                .append("is invalid. Valid mandatory arguments are =s, =sm, =i, =im, =sz and =iz").toString());
          } 
        }

        // Only the second suffix character decides. None means single and not secured, 'z' means
        // secured single, and any other accepted character is treated as 'm' (multiple). For
        // example, "port:im" gives an integer multiple.
        if (nameTypeSplit[1].length() == 1) {
          isSecureArg = false;
          isSingleArg = true;
        } else {
          char secondChar = nameTypeSplit[1].charAt(1);
          if (secondChar == 'z')  {
            isSecureArg = true;
            isSingleArg = true;
          } else { // else its for 'm'
            isSecureArg = false; 
            isSingleArg = false;
          }
        }
      }
      ArgSpecType optionType = new ArgSpecType(isRequiredArg, typeValue, isSingleArg, isSecureArg);
      // A repeated name replaces the earlier spec because TreeMap.put overwrites. The same happens
      // to the built-in `_newline_` if the spec names it.
      optionSpec.put(optionName, optionType);
      // Only required secured names are tracked; they are the ones readOptionsOnClient may prompt
      // for.
      if (isSecureArg && isRequiredArg) {
        secureArgs.add(optionName);
      }
    }
  }

  /**
   * Checks each default entry. The key must be a String naming a spec option that is neither a
   * switch nor required. A non-null value must be a String or Integer for single options, or an
   * ArrayList holding only that type for multiple ones. The first failure throws; a null value is
   * accepted.
   */
  private void checkDefaultOpt(String optionSpecStr)
    throws IllegalArgumentException
  {
    if(optionDefaultArgs == null)
      return;

    // run through the values in defaultOpt and check them.
    Set allKeys = optionDefaultArgs.keySet();
    for(Iterator k_it = allKeys.iterator(); k_it.hasNext(); )
    {
      Object keyObj = k_it.next();
      if(!(keyObj instanceof String))
        throw new IllegalArgumentException("defaultOpt arg to CommandOptions()" +
                                           " contains a key that is not a string");
      String specName = (String)keyObj;
      ArgSpecType specType = (ArgSpecType)optionSpec.get(specName);
      if(specType == null)
        throw new IllegalArgumentException("defaultOpt arg to CommandOptions()" +
                                           " contains key \"" + specName +
                                           "\" that is not in the optionSpec \"" +
                                           optionSpecStr);
      Object valObj = optionDefaultArgs.get(keyObj);
      if(specType.typeValue == 'b')
        throw new IllegalArgumentException("defaultOpt arg to CommandOptions()" +
                                           " contains a key \"" + specName +
                                           "\"for a boolean flag");
      if(specType.isRequiredArg)
        throw new IllegalArgumentException("defaultOpt arg to CommandOptions()" +
                                           " contains a key \"" + specName +
                                           "\"for a required arg, which cannot have a default value");
      if(valObj != null)  // null is ok, defaults is not required.
      { // in this case, we have a value the default is to be based on
        if(specType.isSingleArg)
        {
          if(specType.typeValue == 's')
          {
            if(!(valObj instanceof String))
              throw new IllegalArgumentException("defaultOpt arg to CommandOptions()" +
                                                 " contains a key \"" + specName +
                                                 "\"with a value which is not a String");
          }
          else if(specType.typeValue == 'i')
          {
            if(!(valObj instanceof Integer))
              throw new IllegalArgumentException("defaultOpt arg to CommandOptions()" +
                                                 " contains a key \"" + specName +
                                                 "\"with a value which is not a Integer");
          }
        }
        else
        {
          if(!(valObj instanceof ArrayList)) // a multiple arg, need to check each value
            throw new IllegalArgumentException("defaultOpt arg to CommandOptions()" +
                                               " contains a key \"" + specName +
                                               "\"with a multiple arg value which is not an ArrayList of objects");
          ArrayList valList = (ArrayList)valObj;
          if(specType.typeValue == 's')
          {
            int valLen = valList.size();
            for(int j = 0; j < valLen; j++)
            {
              if(!(valList.get(j) instanceof String))
                throw new IllegalArgumentException("defaultOpt arg to CommandOptions()" +
                                                   " contains a key \"" + specName +
                                                   "\"where element " + (j+1) +
                                                   " of the value is not a String object");
            }
          }
          else if(specType.typeValue == 'i')
          {
            int valLen = valList.size();
            for(int j = 0; j < valLen; j++)
            {
              if(!(valList.get(j) instanceof Integer))
                throw new IllegalArgumentException("defaultOpt arg to CommandOptions()" +
                                                   " contains a key \"" + specName +
                                                   "\"where element " + (j+1) +
                                                   " of the value is not an Integer object");
            }
          }
        }
      }
    }
  }

  /**
   * Resolves each Option against the spec and records values and errors, then fills defaults and
   * checks required options, positional counts and separators. User mistakes become messages and
   * the returned code (0 or 223); only a positional entry with a null value throws.
   */
  public int readOptions(List options, Locale locale)
  {
    if (locale == null)
      locale = Locale.getDefault();

    ResourceBundle rb = MessageUtil.getPreSetupCLIMsgResourceBundle(locale, this.getClass().getClassLoader());
    Set optionKeys = optionSpec.keySet();
    String[] option_keys = new String[optionKeys.size()];
    // A snapshot of the spec names, in sorted order, for prefix matching.
    option_keys = (String[])optionKeys.toArray(option_keys);

    for (int j = 0; j < options.size(); j++)
    {
      Option option = (Option)options.get(j);
      String key = option.getName();
      String val = option.getValue();
      // A null name marks a positional argument.
      if (key == null)  // positional args
      {
        if (val != null)
          positionalArgs.add(val);
        else
          // a positional arg with no value
          throw new IllegalArgumentException("impossible null positional arg");
        continue;
      }
      ArrayList matchKeys = new ArrayList();
      // Collects every spec name that starts with key; an exact match clears the list and stops
      // the search. With spec names host and hostname, "host" resolves to host, "hostn" to
      // hostname, and "ho" to both, which is ambiguous. An empty key matches every name.
      for(int i = 0; i < option_keys.length; i++)
      {
        String specName = option_keys[i];
        if (!specName.startsWith(key))
          continue;
        else if (!specName.equals(key))
          matchKeys.add(specName);
        else
        {
          // longer strings set before are subsumed, reset
          matchKeys = new ArrayList();
          matchKeys.add(specName);
          break;
        }
      }
      int matchLen = matchKeys.size();
      if (matchLen < 1)
      {
        // An unmatched name is an error unless unrecognized args are allowed. In that case it is
        // kept as typed, with its raw value.
        if (!allowUnrecognizedArgs)
          syntaxErrorRpt(MessageUtil.getMessage(rb,
                                                 "CLI-10014",
                                                 key));
        else
          unrecognizedArgs.put(key, val);
        continue;
      }
      else if (matchLen > 1)
      {
        // Lists the candidates for the message, for example "-host, -hostname".
        StringBuffer ambigStr = new StringBuffer();
        for (int k = 0; k < matchLen; k++)
        {
          ambigStr.append("-" + (String)matchKeys.get(k));
          if (k < matchLen - 1)
            ambigStr.append(", ");
        }
        syntaxErrorRpt(MessageUtil.getMessage(rb,
                                               "CLI-10015",
                                               new String[]{key, ambigStr.toString()}));
        continue;
      }
      else
      {
        // only one arg found (e.g. host -> host, although both host and
        // home start with ho, host equalled and was reset earlier
        String specName = (String)matchKeys.get(0);
        ArgSpecType specType = (ArgSpecType)optionSpec.get(specName);
        // A single option given twice is reported, but processing continues, so the later value
        // overwrites the earlier one.
        if(specType.isSingleArg && optionArgs.get(specName) != null)
        {
          syntaxErrorRpt(MessageUtil.getMessage(rb,
                                                 "CLI-10016",
                                                 specName));
          // keep going
        }
        if (specType.typeValue == 'b')
        {
          // A switch given with a value is reported and not recorded.
          if (val != null)
          {
            syntaxErrorRpt(MessageUtil.getMessage(rb,
                                                   "CLI-10017",
                                                   specName));
            continue;
          }
          else
          {
            Boolean trueBool = new Boolean (true);
            optionArgs.put(specName, trueBool);
            continue;
          }
        }
        else
        {
          // A non-switch option without a value is reported and not recorded.
          if (null == val)
          {
            syntaxErrorRpt(MessageUtil.getMessage(rb,
                                                   "CLI-10018",
                                                   specName));
            continue;
          }
          if(specType.isSingleArg)
          {
            if (specType.typeValue == 's')
              optionArgs.put(specName, val);
            else if (specType.typeValue == 'i')
            {
              try
              {
                // Parses a decimal int with an optional sign. On failure the error is reported and
                // 0 is stored, so the option still has a value at the required check.
                Integer intVal = new Integer(val);
                optionArgs.put(specName, intVal);
              }
              catch (NumberFormatException e)
              {
                syntaxErrorRpt(MessageUtil.getMessage(rb,
                                                       "CLI-10019",
                                                       specName));
                optionArgs.put(specName, new Integer(0));
              }
            }
            continue;
          }  // single arg
          else
          {  // multiple arg
            // The list is created on the first occurrence and extended on later ones, in
            // command-line order.
            ArrayList listVal = (ArrayList)optionArgs.get(specName);
            if(listVal == null)
              listVal = new ArrayList();
            if (specType.typeValue == 's')
            {
              listVal.add(val);
            }
            else if (specType.typeValue == 'i')
            {
              try
              {
                Integer intVal = new Integer(val);
                listVal.add(intVal);
              }
              catch (NumberFormatException e)
              {
                syntaxErrorRpt(MessageUtil.getMessage(rb,
                                                       "CLI-10019",
                                                       specName));
                listVal.add(new Integer(0));
              }
            }
            optionArgs.put(specName, listVal);
            continue;
          }  // multiple arg
        }  // else not boolean switch
      }  // else only one arg found
    }  // for each command line arg

    // fill in default values for options that were not given
    if(optionDefaultArgs != null)
    {
      Set defaultKeys = optionDefaultArgs.keySet();
      for(Iterator k_it = defaultKeys.iterator(); k_it.hasNext(); )
      {
        String specName = (String)k_it.next();
        if(optionArgs.get(specName) == null)
        {
          Object valObj = optionDefaultArgs.get(specName);
          optionArgs.put(specName, valObj);
        }
      }
    }

    // now make sure required things were met
    Set specKeys = optionSpec.keySet();
    String[] spec_keys = new String[specKeys.size()];
    spec_keys = (String[])specKeys.toArray(spec_keys);

    ArrayList matchKeys = new ArrayList();
    for(int i = 0; i < spec_keys.length; i++)
    {
      String specName = spec_keys[i];
      ArgSpecType specType = (ArgSpecType)optionSpec.get(specName);
      // Runs after defaults are filled. Required options cannot have defaults, so only the command
      // line can satisfy them.
      if (specType.isRequiredArg && (optionArgs.get(specName) == null))
        syntaxErrorRpt(MessageUtil.getMessage(rb,
                                               "CLI-10020",
                                               specName));
    }

    // now make sure the positional arg count is ok
    int posLen=positionalArgs.size();
    // Too many positional args reports two messages: the error, then a line listing every value
    // quoted, for example `    -- "a" "b"`.
    if ((maxPositionalArgs >= 0) && (posLen > maxPositionalArgs))
    {
      syntaxErrorRpt(MessageUtil.getMessage(rb,
                                             "CLI-10021"));
      StringBuffer posStr = new StringBuffer("    --");
      for (int k = 0; k < posLen; k++)
        posStr.append(" \"" + (String)positionalArgs.get(k) + "\"");
      syntaxErrorRpt(posStr.toString());
    }
    if (posLen < minPositionalArgs)
      syntaxErrorRpt(MessageUtil.getMessage(rb,
                                             "CLI-10022"));

    // Runs last because it reads the separator options' values from optionArgs.
    parseSeparatorArgs(rb);
    return (getOptionErrCode());
  }

  // Reads the options on the client side, prompting for required secured
  // arguments that were not given on the command line
  public int readOptionsOnClient(List options, Locale locale)
  {
    ResourceBundle rb=ResourceBundle.getBundle(CLIMsg.class.getName(), Locale.getDefault());
    Set optionKeys = optionSpec.keySet();
    
    for (int j = 0; j < options.size(); j++)
    {
      Option option = (Option)options.get(j);
      String key = option.getName();
      String val = option.getValue();
      if (key == null)  // positional args
      {
        if (val != null)
          positionalArgs.add(val);
        else
          // a positional arg with no value
          throw new IllegalArgumentException("impossible null positional arg");
        continue;
      }
      ArrayList matchKeys = new ArrayList();
      // Walks the sorted key set directly, with the same exact-match-wins prefix rules as
      // readOptions.
      for(Iterator k_it = optionKeys.iterator(); k_it.hasNext(); )
      {
        String specName = (String)k_it.next();
        if (!specName.startsWith(key))
          continue;
        else if (!specName.equals(key))
          matchKeys.add(specName);
        else
        {
          // longer strings set before are subsumed, reset
          matchKeys = new ArrayList();
          matchKeys.add(specName);
          break;
        }
      }
      int matchLen = matchKeys.size();
      if (matchLen < 1)
      {  
        if (!allowUnrecognizedArgs)
          syntaxErrorRpt(MessageUtil.getMessage(rb,
                                                "CLI-10014",
                                                key));
        else
          unrecognizedArgs.put(key, val);
        continue;
      }
      else if (matchLen > 1)
      {
        StringBuffer ambigStr = new StringBuffer();
        for (int k = 0; k < matchLen; k++)
        {
          ambigStr.append("-" + (String)matchKeys.get(k));
          if (k < matchLen - 1)
            ambigStr.append(", ");
        }
        syntaxErrorRpt(MessageUtil.getMessage(rb,
                                              "CLI-10015",
                                              new String[]{key, ambigStr.toString()}));
        continue;
      }
      else
      {
        // only one arg found (e.g. host -> host, although both host and
        // home start with ho, host equalled and was reset earlier
        String specName = (String)matchKeys.get(0);
        ArgSpecType specType = (ArgSpecType)optionSpec.get(specName);
        if(specType.isSingleArg && optionArgs.get(specName) != null)
        {
          syntaxErrorRpt(MessageUtil.getMessage(rb,
                                                 "CLI-10016",
                                                 specName));
          // keep going
        }
        if (specType.typeValue == 'b')
        {
          if (val != null)
          {
            syntaxErrorRpt(MessageUtil.getMessage(rb,
                                                   "CLI-10017",
                                                   specName));
            continue;
          }
          else
          {
            Boolean trueBool = new Boolean (true);
            optionArgs.put(specName, trueBool);
            continue;
          }
        }
        else
        {
          // Skipped without an error. If the option is required and not secured, the check below
          // then reports it.
          if (null == val) {
        	continue;
          }
          if (specType.isSingleArg)
          {
            if (specType.typeValue == 's') {
                optionArgs.put(specName, val);
            }
            else if (specType.typeValue == 'i')
            {
              try 
              {
                Integer intVal = new Integer(val);
                optionArgs.put(specName, intVal);
              }
              catch (NumberFormatException e)
              {
                syntaxErrorRpt(MessageUtil.getMessage(rb,
                                                       "CLI-10019",
                                                       specName));
                optionArgs.put(specName, new Integer(0));
              }
            }
            continue;
          }  // single arg
          else
          {  // multiple arg
            ArrayList listVal = (ArrayList)optionArgs.get(specName);
            if(listVal == null)
              listVal = new ArrayList();
            if (specType.typeValue == 's')
            {
              listVal.add(val);
            }
            else if (specType.typeValue == 'i')
            {
              try
              {
                Integer intVal = new Integer(val);
                listVal.add(intVal);
              }
              catch (NumberFormatException e)
              {
                syntaxErrorRpt(MessageUtil.getMessage(rb,
                                                       "CLI-10019",
                                                       specName));
                listVal.add(new Integer(0));
              }
            }
            optionArgs.put(specName, listVal);
            continue;
          }  // multiple arg
        }  // else not boolean switch
      }  // else only one arg found 
    }  // for each command line arg

    // now make sure required things were met
    Set specKeys = optionSpec.keySet();
    ArrayList matchKeys = new ArrayList();
    for(Iterator k_it = specKeys.iterator(); k_it.hasNext(); )
    {
      String specName = (String)k_it.next();
      ArgSpecType specType = (ArgSpecType)optionSpec.get(specName);
      // Required options that are not secured must come from the command line. Secured ones are
      // left for the prompt.
      if (specType.isRequiredArg && (optionArgs.get(specName) == null) && !specType.isSecureArg )
      {
    	  syntaxErrorRpt(MessageUtil.getMessage(rb,"CLI-10018",specName));      
      }
    }
    
    // Returns before any prompt when an error is already recorded. Defaults, positional counts and
    // separators are not processed in that case.
    if(getOptionErrCode() != 0) {
        return (getOptionErrCode());
    }
    
    // collect the required secured arguments that still need a value
    specKeys = optionSpec.keySet();
    matchKeys = new ArrayList();
    List secureArgList = new ArrayList();
    // secureArgs holds only required secured names, so this loop queues, in spec string order,
    // those still without a value.
    for(String specName : secureArgs)
    {
      ArgSpecType specType = (ArgSpecType)optionSpec.get(specName);
      if (specType.isRequiredArg && (optionArgs.get(specName) == null))
      {
        if(specType.isSecureArg) {
          secureArgList.add(specName);
        }
        else 
          syntaxErrorRpt(MessageUtil.getMessage(rb,
                                               "CLI-10018",
                                               specName));
      }
    }
    for(Iterator k_it = secureArgList.iterator(); k_it.hasNext(); )
    {
      String specName = (String)k_it.next();
      ArgSpecType specType = (ArgSpecType)optionSpec.get(specName);
      StringBuffer prompt = new StringBuffer();
      // For example, "Enter value for pwd : ".
      prompt.append("Enter value for "+specName+" : ");
      try {
        String val = readSecureArg(prompt.toString());
        if(specType.typeValue == 'i') {
          try
          {
            Integer intVal = new Integer(val);
            optionArgs.put(specName, intVal);
          }
          catch (NumberFormatException e)
          {
            // Unlike a bad integer on the command line, nothing is stored here, so the final
            // required check also reports the option as missing.
            syntaxErrorRpt(MessageUtil.getMessage(rb,
                                                  "CLI-10019",
                                                  specName));
          }
        } else {
              optionArgs.put(specName, val);
        }
      } catch(DataSecurityException dse) {
        // A failed read is reported with the exception's localized message. The option stays
        // unset, and the final required check also reports it.
        syntaxErrorRpt(MessageUtil.getMessage(rb,
                                              "INVALID_VALUE_FOR_SECURED_ARGUMENT",
                                              dse.getLocalizedMessage()));
      }
    }
    
    // fill in default values for options that were not given
    if(optionDefaultArgs != null)
    {
      Set defaultKeys = optionDefaultArgs.keySet();
      for(Iterator k_it = defaultKeys.iterator(); k_it.hasNext(); )
      {
        String specName = (String)k_it.next();
        if(optionArgs.get(specName) == null)
        {
          Object valObj = optionDefaultArgs.get(specName);
          optionArgs.put(specName, valObj);
        }
      }
    }
    
    // now make sure required things were met
    specKeys = optionSpec.keySet();
    String[] spec_keys = new String[specKeys.size()];
    spec_keys = (String[])specKeys.toArray(spec_keys);
    for(int i = 0; i < spec_keys.length; i++)
    {
      String specName = spec_keys[i];
      ArgSpecType specType = (ArgSpecType)optionSpec.get(specName);
      // Catches required secured options whose prompt failed or whose value could not be parsed.
      if (specType.isRequiredArg && (optionArgs.get(specName) == null))
        syntaxErrorRpt(MessageUtil.getMessage(rb,
                                                 "CLI-10020",
                                                 specName));
    }

    // now make sure the positional arg count is ok
    int posLen=positionalArgs.size();
    // Same positional checks and messages as readOptions.
    if ((maxPositionalArgs >= 0) && (posLen > maxPositionalArgs))
    {
      syntaxErrorRpt(MessageUtil.getMessage(rb,
                                                 "CLI-10021"));
      StringBuffer posStr = new StringBuffer("    --");
      for (int k = 0; k < posLen; k++)
        posStr.append(" \"" + (String)positionalArgs.get(k) + "\"");
      syntaxErrorRpt(posStr.toString());
    }
    if (posLen < minPositionalArgs)
      syntaxErrorRpt(MessageUtil.getMessage(rb,
                                                 "CLI-10022"));

    parseSeparatorArgs(rb);
    return (getOptionErrCode());
  }
  
  /**
   * Reads the value through Password.readPassword and returns its characters as a String. A
   * DataSecurityException is printed and rethrown so the caller can report it.
   */
  private String readSecureArg(String prompt)  throws DataSecurityException {
    char[] pChars = null;
    try {
      Password pass = Password.readPassword(prompt);
      pChars = pass.getPassword();
      return new String(pChars);
    } catch(DataSecurityException dse) {
      dse.printStackTrace();
      throw dse;
    }
  }
  
  /**
   * Parsed spec for one option. It is an inner, non-static class, so toString uses the enclosing
   * instance's newline. separator and subseparator start at the class defaults, and
   * separatorsAllowed stays false until allowSeparators sets it.
   */
  private class ArgSpecType
  {
    public boolean isRequiredArg;
    public char typeValue;
    public boolean isSingleArg;
    public boolean isSecureArg;
    public boolean separatorsAllowed;
    public String separator;
    public String subSeparator;

    public ArgSpecType(boolean isRequiredArg, char typeValue, boolean isSingleArg, boolean isSecureArg)
    {
      this.isRequiredArg = isRequiredArg;
      this.typeValue = typeValue;
      this.isSingleArg = isSingleArg;
      this.isSecureArg = isSecureArg;
      separatorsAllowed = false;
      separator = CommandOptions.NVPAIR_SEPARATOR;
      subSeparator = CommandOptions.NVPAIR_SUBSEPARATOR;

    }

    @Override
    public String toString() {
      // One field per line, ending with a trailing newline, all using the outer m_newLine.
      StringBuffer buffer = new StringBuffer("Is Required = "+isRequiredArg);
      buffer.append(m_newLine+"Type Value = "+typeValue);
      buffer.append(m_newLine+"Is Single Valued Arg = "+isSingleArg);
      buffer.append(m_newLine+"Is Secured Arg = "+isSecureArg);
      buffer.append(m_newLine+"Separators Allowed = "+separatorsAllowed);
      buffer.append(m_newLine+"Separator = "+separator);
      buffer.append(m_newLine+"Sub separator = "+subSeparator+m_newLine);
      return buffer.toString();
    }
  }

  //add standard arguments that can appear from client side command line
  public static final String BUILTIN_CLIENT_NEWLINE_ARG_KEY="_newline_";
}
