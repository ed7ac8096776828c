/*
 * Checks that a string has the line layout of a PEM-style private key, and that the key body's
 * total length is a nonzero multiple of four. A small state machine walks the text one line at a
 * time: a BEGIN line first, then optional Proc-Type/DEK-Info header lines followed by a blank
 * line, then body lines, an END line, and only empty lines after that. Everything is static, and
 * no state is kept between calls.
 */
package oracle.sysman.core.sec.credstore;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;

import oracle.sysman.core.sec.utils.LoggerUtil;

import org.apache.log4j.Category;

public class ValidateSSHPvtKey
{
    private static final Category s_log = LoggerUtil.getCategory(LoggerUtil.SubComponent.CREDSTORE,ValidateSSHPvtKey.class);
    
    // Contains Utilities that are needed for validating SSH Private Keys.
    
    private static String BEGIN_TOKEN = "--BEGIN";
    /**
     * Tokens are matched with contains, so they may appear anywhere in a line.
     */
    private static String END_TOKEN   = "--END";
    private static String PROC_TYPE_TOKEN = "Proc-Type:";
    private static String DEK_INFO_TOKEN = "DEK-Info:";
    
    /**
     * ERR has no case in the switch, so once reached it persists to the end and the key is
     * rejected.
     */
    private static enum key_tokens {START, HEADER,COMMENT,BLANK,KEYLINE,FOOTER,ERR};
    
    /**
     * Validate an SSH Private Key
     * @param buffer - The SSH Private key buffer
     * @return - Valid or not
     */
    public static boolean validateKey(String buffer)
    {
        
        boolean retval = false;
        BufferedReader ds = null;
        
        // A null or empty buffer returns false without reading anything.
        if((buffer != null) && (buffer.length() != 0))
        {
        
            String line ;
            key_tokens last_line = key_tokens.START;
            int count = 0;
            
            try
            {
                ds = new BufferedReader(new StringReader(buffer));
                while((line = ds.readLine()) != null)
                {
                    switch(last_line)
                    {
                        case START:
                            // The first line must contain the BEGIN token.
                            if(!line.contains(BEGIN_TOKEN))
                                last_line = key_tokens.ERR;
                            else
                                last_line = key_tokens.HEADER;
                            break;

                        case HEADER:
                            // The line after BEGIN is either an encryption header or already the
                            // first body line, whose length is counted.
                            if((line.contains(PROC_TYPE_TOKEN))|| (line.contains(DEK_INFO_TOKEN)))
                                last_line = key_tokens.COMMENT;
                            else
                            {
                                count += line.length();
                                last_line = key_tokens.KEYLINE;
                            }
                            break;

                        case COMMENT:
                            // Further header lines are allowed, but the first non-header line must
                            // be empty; anything else is an error.
                            if((line.contains(PROC_TYPE_TOKEN))|| (line.contains(DEK_INFO_TOKEN)))
                                last_line = key_tokens.COMMENT;
                            else
                            {
                                if(line.length() == 0)
                                    last_line = key_tokens.BLANK;
                                else
                                    last_line = key_tokens.ERR;
                            }
                            break;

                        case BLANK:
                            // END directly after the blank line reaches FOOTER with a count of 0,
                            // which is then rejected below.
                            if(line.contains(END_TOKEN))
                                last_line = key_tokens.FOOTER;
                            else
                            {
                                count += line.length();
                                last_line = key_tokens.KEYLINE;
                            }
                            break;

                        case KEYLINE:
                            // Body lines add their full length, including any spaces; empty lines
                            // inside the body add 0.
                            if(line.contains(END_TOKEN))
                                last_line = key_tokens.FOOTER;
                            else
                                count += line.length();
                            break;

                        case FOOTER:
                            // After the footer, only empty lines may follow.
                            if(line.length() != 0)
                                last_line = key_tokens.ERR;
                            break;
                    }
                }

                if(last_line == key_tokens.FOOTER)
                {
                    // Example: body lines of 64 and 28 characters give 92, and 92 % 4 == 0, so the
                    // key is valid; 64 + 30 = 94 is rejected.
                    if((count != 0 ) && (count % 4 == 0))
                        retval = true;
                }
            }
            catch(Exception e)
            {
                // the key is reported as invalid
            }
            finally
            {
                try
                {
                    if(ds != null)
                        ds.close();
                }
                catch (IOException ioe)
                {
                    // A failure while closing the reader also reports the key as invalid.
                    retval = false;
                }
            }
        }

        return(retval);
    }
}
