/*
 * Parses a command's raw token array against its declared Arg list and then answers value lookups
 * by name or by position. The constructor indexes the declared args by name. validate() walks the
 * tokens, storing each option's value into the shared Arg objects. The getters read those same
 * objects, so they only see parsed values after validate() has run.
 */
package oracle.sysman.emctl.commands;

import java.util.HashMap;
import java.util.Map;

public class CommandContext {
    private String[] m_rawArgs = null;
    private Arg[] m_commandArgs = null;
    /**
     * Keyed by Arg.m_name; a later arg with a duplicate name replaces the earlier one.
     */
    private Map<String, Arg> m_argMap = new HashMap<String, Arg>(10);

    public CommandContext(String[] rawArgs, Arg[] commandArgs) {
        m_rawArgs = rawArgs;
        m_commandArgs = commandArgs;
        if(m_commandArgs != null ) {
            for(int i=0; i<m_commandArgs.length;i++) {
                Arg arg = m_commandArgs[i];
                m_argMap.put(arg.m_name, arg);
            }
        }
    }

    /**
     * Throws on an unknown token, a value option with no value, a non-integer value for an integer
     * arg, or too few tokens.
     */
    public void validate() throws Exception {
        // Starts at index 1, so the first raw token is never matched as an option.
        for(int i=1;i< m_rawArgs.length; i++) {
            boolean argIsPresent = false;
            if(m_commandArgs == null)
                return;
            for( int j=0; j<m_commandArgs.length; j++) {
                Arg arg = m_commandArgs[j];
                // Matching ignores case and stops at the first declared arg whose option form
                // equals the token.
                if(m_rawArgs[i].equalsIgnoreCase(arg.getNameAsOption())) {
                    argIsPresent = true;
                    // A flag takes no value token and is simply recorded as "true".
                    if(arg.m_isOption) {
                        arg.setValue("true");
                    } else {
                        // A value option consumes the next token by advancing the loop index; an
                        // option given as the last token without its value is a syntax error.
                        if(i + 1 >= m_rawArgs.length) {
                            throw new Exception("Argument:" + arg.getNameAsOption() + " requires a value. Re-check syntax.");
                        }
                        String val = m_rawArgs[++i];
                        if(arg.isInteger()) {
                            try {
                                Integer.parseInt(val);
                            } catch (NumberFormatException e) {
                                throw new Exception("Argument:" + arg.getNameAsOption() + " is not an integer");
                            }
                        }
                        arg.setValue(val);
                    }
                    break;
                }
            }
            if(argIsPresent == false) {
                throw new Exception("Unknown option: " + m_rawArgs[i] + ". Re-check syntax.");
            }
        }
        // This counts tokens, not distinct args: with three mandatory args, raw length 3 leaves 2
        // tokens and throws, even if those tokens are valid.
        if((m_rawArgs.length-1) < getNumMandatoryArgs()  ) {
            throw new Exception("Mandatory Arguments not passed. Re-check syntax.");
        }
    }

    private int getNumMandatoryArgs() {
        int count = 0;
        if(m_commandArgs != null)
            for(int j=0; j<m_commandArgs.length; j++) {
                // Mandatory means a value arg with no default.
                if(m_commandArgs[j].m_isOption == false && m_commandArgs[j].hasDefaultValue() == false )
                    count++;
            }
        return count;
    }
    
    public String getValue(String argName) {
        Arg arg = m_argMap.get(argName);
        // For BOOLEAN args the stored "true" becomes "Y" and anything else becomes "N".
        if(arg.m_type == Arg.ArgType.BOOLEAN) {
            return arg.m_value.equals("true")?"Y":"N";
        }
        return arg.m_value;
    }
    
    public boolean getBooleanValue(String argName){
        Arg arg = m_argMap.get(argName);
        return arg.m_value.equals("true");
    }
    
    /**
     * Position 0 is the first raw token, which validate() skips.
     */
    public String getValue(int position) {
        return m_rawArgs[position];
    }
    
    public int numOfArgs(){
        return m_rawArgs.length;
    }
    
    public String[] getRawCommandLineArgs() {
        return m_rawArgs;
    }
}
