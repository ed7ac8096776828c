package oracle.sysman.emCLI.verb;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.PrintStream;
import java.io.PushbackInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.logging.Level;

import oracle.sysman.emCLI.EMCLIStateManager;
import oracle.sysman.emSDK.emCLI.CLIController;
import oracle.sysman.emSDK.emCLI.CLIMsg;
import oracle.sysman.emSDK.emCLI.Command;
import oracle.sysman.emSDK.emCLI.CommandOptions;
import oracle.sysman.emSDK.emCLI.Logging;
import oracle.sysman.emSDK.emCLI.MessageUtil;
import oracle.sysman.emSDK.emCLI.Verb;

/**
 * Grammar for this command is -
 *
 * file [-delim=...] <fileOfCommands>
 *
 * The <fileOfCommands> is expected to be a file of emcli commands terminated by a delimiter
 * (default is new line).
 *
 * The rules for how commands are read are defined below
 *         1) A delimiter always terminates a command, also within a quoted string.
 *         2) Outside quotes, tokens are separated by whitespace.
 *         3) A double quote starts or ends a quoted string; the quotes are not part of the token.
 *         4) Within a quoted string a "\" character indicates the next character is taken as is.
 *
 **/
public class CommandLineFileVerb implements Verb {
	// #Return Code Definitions
    public static int ARGFILE_DELIM_INCORRECT_ERRNUM = 100;
    public static final String DELIMITER_OPT_KEY = "delim";
    /**
     * This is static state shared by every call of readAndExecuteCommands. execute overwrites it,
     * so direct callers tokenize with whatever delimiter was set last, or with the platform line
     * separator if it was never set.
     */
    public static String m_delim = System.getProperty("line.separator");

    @Override
    public int execute(Command command, PrintStream out, PrintStream err) {
        Locale locale = command.getLocale();

        // Disallow use of pipe/file command in memory mode/SOA invocation
        if (EMCLIStateManager.getInstance().isInMemoryMode()) {
            err.println("Not supported in memory mode");
            return 248;
        }
        StringBuffer optionSpecB = new StringBuffer();
        optionSpecB.append(DELIMITER_OPT_KEY);
        optionSpecB.append(":s");
        String optionSpec = optionSpecB.toString();
        CommandOptions opt = new CommandOptions(optionSpec, 1, 1);
        int errCode = opt.readOptions(command.getOptions(), locale);
        if (opt.getOptionMessages() != null) {
            err.print(opt.getOptionMessages());
        }
        // Option errors were already printed above. Return 247.
        if (errCode != 0) {
            return 247;
        }
        List args = opt.getPositionalArgs();
        String fileString = (String)args.get(0);
        BufferedInputStream in = null;
        try {
            in = new BufferedInputStream(new FileInputStream(fileString));
        } catch (FileNotFoundException e) {
            Logging.getLogger().log(Level.SEVERE, "", e);
            ResourceBundle rb = ResourceBundle.getBundle(CLIMsg.class.getName(), locale);
            String msg = MessageUtil.getMessage(rb, "CLI-20060", fileString);
            err.println(msg);
            // The file could not be opened. Returns 244 with message CLI-20060.
            return 244;
        } catch (IOException e) {
            Logging.getLogger().log(Level.SEVERE, "", e);
            ResourceBundle rb = ResourceBundle.getBundle(CLIMsg.class.getName(), locale);
            String msg = MessageUtil.getMessage(rb, "CLI-20122", fileString);
            err.println(msg);
            return 245;
        }
        m_delim = opt.getStringArg(DELIMITER_OPT_KEY);

        // An absent or empty -delim falls back to "\n", not the platform separator. In CRLF files
        // the '\r' is then whitespace and is dropped outside quotes.
        if (m_delim == null || m_delim.length() < 1) {
            m_delim = "\n";
        }

        try {
            return readAndExecuteCommands(in, fileString, locale, out, err, false, null);
        } finally {
            try {
                in.close();
            } catch (IOException e) {
                Logging.getLogger().log(Level.SEVERE, "", e);
            }
        }
    }

    /**
     * generate tokens, and store into the list passed in.
     *
     * return 0 if tokens generated ok. return non-zero if there was an error reading the file
     * or generating the tokens.
     *
     *        BufferedInputStream in -- the buffered input stream
     *        String fileString -- the name of the command file
     *        Locale locale -- the locale
     *        PrintStream out - if !genTokensOnly then used to print to
     *        PrintStream err - used to print errors to
     *        boolean genTokensOnly -- boolean flag indicating whether to generate tokens only and
     *                                 store into list provided, or to store tokens and also execute
     *                                 the argv
     *        List outTokens -- List in which to put the generated list of Strings.
     *
     */
    public static int readAndExecuteCommands(BufferedInputStream in, String fileString, Locale locale, PrintStream out, PrintStream err, boolean genTokensOnly, List outTokens) {
        int ch = 0;
        boolean quoted = false;
        boolean escaped = false;
        boolean ws = true;
        StringBuffer sb = new StringBuffer();
        List tokens = new ArrayList();
        // One delimiter check pushes back at most m_delim.length() bytes: one for ch and matched-1
        // for the delimiter bytes. The capacity has to cover the delimiter's length.
        PushbackInputStream pin = new PushbackInputStream(in, 1000);
        do {
            try {
                ch = pin.read();
            } catch (IOException e) {
                Logging.getLogger().log(Level.SEVERE, "", e);
                ResourceBundle rb = ResourceBundle.getBundle(CLIMsg.class.getName(), locale);
                String msg = MessageUtil.getMessage(rb, "CLI-20122", fileString);
                err.println(msg);
                return 245;
            }
            // At end of file, an open quote is an error (246). A last command that lacks a
            // trailing delimiter is still executed.
            if (ch == -1) {
                if (quoted) {
                    ResourceBundle rb = ResourceBundle.getBundle(CLIMsg.class.getName(), locale);
                    String msg = MessageUtil.getMessage(rb, "CLI-20123", fileString);
                    err.println(msg);
                    return 246;
                }
                // The pending token is added only if non-whitespace characters were appended since
                // the last separator.
                if (!ws) {
                    tokens.add(sb.toString());
                }
                String[] argv = new String[tokens.size()];
                if (argv.length > 0) {
                    tokens.toArray(argv);
                    // In token-only mode only the first non-empty command is tokenized. The method
                    // returns before executing anything.
                    if (genTokensOnly) {
                        outTokens.addAll(tokens);
                        return 0;
                    }
                    CLIController.getInstance().go(argv, out, err);
                }
                break;
            }

            // EndOfLine
            if (m_delim.indexOf(ch) == 0) {
                byte[] delimBytes = new byte[m_delim.length()];
                int matched = 0;
                // Reads ahead while the following bytes keep matching the delimiter. On exit, ch
                // holds the first byte past the match, or -1 at end of file.
                do {
                    delimBytes[matched] = (byte)ch;
                    try {
                        ch = pin.read();
                    } catch (IOException e) {
                        Logging.getLogger().log(Level.SEVERE, "", e);
                        ResourceBundle rb = ResourceBundle.getBundle(CLIMsg.class.getName(), locale);
                        String msg = MessageUtil.getMessage(rb, "CLI-20122", fileString);
                        err.println(msg);
                        return 245;
                    }
                    matched += 1;
                } while (matched < m_delim.length() && m_delim.charAt(matched) == ch);

                // Push back the char read past the delimiter match
                try {
                    if (ch != -1) {
                        // Keeps the byte that ended the delimiter match so the main loop reads it
                        // next. Nothing is pushed back at end of file.
                        pin.unread(ch);
                    }
                } catch (IOException e) {
                    Logging.getLogger().log(Level.SEVERE, "", e);
                    ResourceBundle rb = ResourceBundle.getBundle(CLIMsg.class.getName(), locale);
                    // A pushback failure is reported with a generic message and code 254, separate
                    // from read errors (245).
                    String msg = MessageUtil.getMessage(rb, "CLI-20001");
                    err.println(msg);
                    return 254;
                }

                if (matched == m_delim.length()) {
                    if (!ws) {
                        tokens.add(sb.toString()); // add current token to list of Strings.
                    }

                    // Execute tokens
                    String[] argv = new String[tokens.size()];
                    tokens.toArray(argv);

                    // Blank lines, or commands made only of whitespace, produce no tokens and are
                    // skipped.
                    if (argv.length > 0) {
                        // Same as the end-of-file case: token-only mode stops at the first
                        // non-empty command.
                        if (genTokensOnly) {
                            outTokens.addAll(tokens);
                            return 0;
                        }
                        CLIController.getInstance().go(argv, out, err);
                    }

                    // Parser state is reset for each command, so an open quote or escape never
                    // carries past a delimiter.
                    quoted = false;
                    escaped = false;
                    ws = true;
                    sb = null;
                    sb = new StringBuffer();
                    tokens = null;
                    tokens = new ArrayList();
                    continue;
                } else {
                    // Unread the bytes into the buffer
                    try {
                        // Pushes back the matched bytes from last to index 1, so they are read
                        // again in their original order. Byte 0 is not pushed back, because ch is
                        // set to it below and handled as an ordinary character. Example: with
                        // delimiter "ab" and input "ac", 'c' is pushed back, matched is 1, nothing
                        // is pushed back here, and 'a' is processed as text.
                        for (int j = matched - 1; j > 0; j--) {
                            pin.unread(delimBytes[j]);
                        }
                    } catch (IOException e) {
                        Logging.getLogger().log(Level.SEVERE, "", e);
                        ResourceBundle rb = ResourceBundle.getBundle(CLIMsg.class.getName(), locale);
                        String msg = MessageUtil.getMessage(rb, "CLI-20001");
                        err.println(msg);
                        return 254;
                    }
                    // Set EOL char
                    ch = m_delim.charAt(0);
                }
            }
            if (quoted) {
                if (escaped) {
                    escaped = false;
                    // append the escaped character as is
                    sb.append((char)ch);
                    continue;
                }
                if (ch == '"') {
                    quoted = false;
                    continue;
                }
                if (ch == '\\') {
                    escaped = true;
                    continue;
                }
                // Append everything else
                sb.append((char)ch);
                continue;
            }

            // Not in quoted string
            if (ch == '"') {
                quoted = true;
                ws = false;
                continue;
            }
            // Outside quotes, a run of whitespace closes the current token once. The ws flag keeps
            // repeated spaces from adding empty tokens.
            if (Character.isWhitespace((char)ch)) {
                if (!ws) {
                    ws = true;
                    tokens.add(sb.toString());
                    sb = new StringBuffer();
                }
                continue;
            }
            ws = false;
            sb.append((char)ch);
        } while (true);

        return 0;
    }

    private void log(String s) {
        System.out.println(s);
    }
}
