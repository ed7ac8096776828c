/*
 * Builds a zip archive from a file or directory tree given on the command line, optionally limited
 * by include or exclude path patterns. main takes a base directory first, then parseInput turns
 * the remaining tokens into a CommandLineArgs, validateArgs rejects inconsistent settings, print
 * logs a banner, and compress opens the output stream. internalCompress walks directories,
 * filtering each child with matches, and _compress_zip copies each kept file into its own entry.
 * The one CommandLineArgs instance built by parsing is passed to every later step.
 */
package oracle.sysman.emctl.oms;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import oracle.sysman.emSDK.util.logging.Logger;

/**
 * CompressionUtil.java
 * A utility class to compress zip files with inclusion and exclusion
 * of sub-folders and files.
 */

public class CompressionUtil
{
    public static final Logger m_log = Logger.getLogger(CompressionUtil.class);

    /**
     * Flags are compared as whole tokens, so a combined form such as -qr is rejected as an invalid
     * option.
     */
    private static final String QUIET_FLAG = "-q";
    private static final String RECURSIVE_FLAG = "-r";
    private static final String VERBOSE_FLAG = "-v";
    private static final String OUTPUT_FLAG = "-o";
    private static final String INCLUSION_FLAG = "-i";
    private static final String EXCLUSION_FLAG = "-x";

    /**
     * Appended to an output name that lacks it, so -o out writes out.zip.
     */
    private static final String ZIP_EXTN = ".zip";

    /**
     * Verbose tracing goes straight to standard output, while the banner, usage and per-file notes
     * go to m_log at fine level.
     */
    private static final PrintStream out = System.out;


    /**
     * Expects the base directory as the first argument and at least two more tokens; with fewer it
     * logs usage and exits with -1. A failure from parsing, validation or compression is logged as
     * severe and rethrown out of main.
     */
    public static void main(String[] args) throws Exception
    {
        String baseDir = args[0];

        // Drops the base directory so that parseInput sees only flags and their values.
        String[] params = new String[args.length-1];
        System.arraycopy(args, 1, params, 0, params.length);

        if (params.length < 2)
        {
            usage();
            System.exit(-1);
        }

        try
        {
            CommandLineArgs c_args = parseInput(params);
            validateArgs(c_args);
            print(c_args);
            compress(baseDir, c_args);
        }
        catch (final Exception e)
        {
            m_log.severe("Error in Compression", e);
            throw e;
        }
    }

    /**
     * Logs a banner of the parsed settings unless -q was given; inside this branch the silent-mode
     * line therefore always reads OFF.
     */
    private static void print(CommandLineArgs c_args)
    {
        if (!c_args.isQuiet())
        {
            StringBuilder _buff = new StringBuilder(300);
            _buff.append("\n####################################################################################################");
            _buff.append("\n#                                                                                                  #");
            _buff.append("\n#                                   STARTING COMPRESSION UTILITY                                   #");
            _buff.append("\n#                                                                                                  #");
            _buff.append("\n# Input File : ").append(c_args.getInputFile());
            _buff.append("\n# Output File: ").append(c_args.getOutputFile());
            _buff.append("\n#");
            _buff.append("\n# Options: ");
            _buff.append("Silent Mode: ").append(c_args.isQuiet() ? "ON" : "OFF");
            _buff.append(". Recursive: ").append(c_args.isRecursive() ? "YES" : "NO");
            _buff.append(". Verbose: ").append(c_args.isVerbose() ? "ON" : "OFF");
            _buff.append("\n#");
            _buff.append("\n# Inclusion List: ");
            if (c_args.hasInclusion())
            {
                String[] inclusions = c_args.getInclusions();
                for (short i = 0; i < inclusions.length; i++)
                {
                    _buff.append("\n#     ").append(i+1).append(". ").append(inclusions[i]);
                }
            }
            else
            {
                _buff.append("NONE");
            }
            _buff.append("\n#");
            _buff.append("\n# Exclusion List: ");
            if (c_args.hasExclusion())
            {
                String[] exclusions = c_args.getExclusions();
                for (short i = 0; i < exclusions.length; i++)
                {
                    _buff.append("\n#     ").append(i+1).append(". ").append(exclusions[i]);
                }
            }
            else
            {
                _buff.append("NONE");
            }
            _buff.append("\n#                                                                                                  #");
            _buff.append("\n####################################################################################################");

            m_log.fine(_buff.toString());
            
        }
    }

    /**
     * Reads tokens left to right. Each of -o, -x and -i marks the next token as its value, and any
     * flag arriving while a value is pending fails through checkOrder. A token starting with '-'
     * that is no known flag is rejected, so values cannot begin with a dash. A bare token with
     * nothing pending becomes the input, and a later one replaces an earlier one. A value flag
     * still pending at the end is not reported here.
     */
    private static CommandLineArgs parseInput(final String[] args) throws Exception
    {
        boolean expectOutFile = false;
        boolean expectExclusion = false;
        boolean expectInclusion = false;

        CommandLineArgs c_args = new CommandLineArgs();

        for (int i = 0; i < args.length; i++)
        {
            if(args[i].equals(QUIET_FLAG))
            {
                checkOrder(expectOutFile, expectExclusion, expectInclusion);
                c_args.setQuiet(true);
            }
            else if(args[i].equals(VERBOSE_FLAG))
            {
                checkOrder(expectOutFile, expectExclusion, expectInclusion);
                c_args.setVerbose(true);
            }
            else if(args[i].equals(RECURSIVE_FLAG))
            {
                checkOrder(expectOutFile, expectExclusion, expectInclusion);
                c_args.setRecursive(true);
            }
            else if(args[i].equals(OUTPUT_FLAG))
            {
                checkOrder(expectOutFile, expectExclusion, expectInclusion);
                expectOutFile = true;
            }
            else if(args[i].equals(EXCLUSION_FLAG))
            {
                checkOrder(expectOutFile, expectExclusion, expectInclusion);
                // The has-flag is kept apart from the list so validateArgs can spot a trailing -x
                // whose value never came.
                c_args.setHasExclusion(true);
                expectExclusion = true;
            }
            else if(args[i].equals(INCLUSION_FLAG))
            {
                checkOrder(expectOutFile, expectExclusion, expectInclusion);
                c_args.setHasInclusion(true);
                expectInclusion = true;
            }
            else if(args[i].startsWith("-"))
            {
                throw new Exception("Invalid Option ["+args[i]+"] specified.");
            }
            else
            {
                if (expectOutFile)
                {
                    String outFile = args[i].trim();
                    // -o backup gives backup.zip, while -o backup.zip is kept as is.
                    c_args.setOutputFile(outFile.endsWith(ZIP_EXTN) ? outFile : outFile+ZIP_EXTN);
                    expectOutFile = false;
                }
                else if (expectExclusion)
                {
                    String exFile = args[i].trim();
                    if (exFile.endsWith(File.separator + "*"))
                    {
                        exFile = exFile.substring(0, exFile.length()-2); 
                    }
                    c_args.addExclusion(exFile);
                    expectExclusion = false;
                }
                else if (expectInclusion)
                {
                    String inFile = args[i].trim();
                    if (inFile.endsWith(File.separator + "*"))
                    {
                        inFile = inFile.substring(0, inFile.length()-2); 
                    }
                    c_args.addInclusion(inFile);
                    expectInclusion = false;
                }
                else
                {
                    c_args.setInputFile(args[i].trim());
                }
            }
        }

        return c_args;
    }

    /**
     * Called before each flag is applied; if several values were pending, the first in the order
     * -o, -x, -i decides the message.
     */
    private static void checkOrder(final boolean isExpectingOutFile, final boolean isExpectingExclusion, final boolean isExpectingInclusion)
            throws Exception
    {
        if (isExpectingOutFile)
        {
            throw new Exception("Invalid Argument Order. Missing Argument against '-o' option");
        }
        else if (isExpectingExclusion)
        {
            throw new Exception("Invalid Argument Order. Missing Argument against '-x' option");
        }
        else if (isExpectingInclusion)
        {
            throw new Exception("Invalid Argument Order. Missing Argument against '-i' option");
        }
    }

    /**
     * Checks run in a fixed order and the first failing one throws. Empty strings left from the
     * CommandLineArgs defaults stand for a missing output or input. Inclusion and exclusion cannot
     * both be given, and each one that was given needs at least one pattern. The result is true
     * whenever the method returns, and main ignores it.
     */
    private static boolean validateArgs(CommandLineArgs c_args) throws Exception
    {
        if (c_args.getOutputFile().length() == 0)
        {
            throw new Exception("Output File Not Specified");
        }
        else if (c_args.getInputFile().length() == 0)
        {
            throw new Exception("Input Directory/File Not Specified");
        }
        else if (c_args.hasInclusion() && c_args.hasExclusion())
        {
            throw new Exception("Both Exclusion (-x) and Inclusion (-i) flags can not co-exist");
        }
        else if (c_args.hasInclusion() && c_args.getInclusions().length == 0)
        {
            throw new Exception("Inclusion Directories/Files not specified");
        }
        else if (c_args.hasExclusion() && c_args.getExclusions().length == 0)
        {
            throw new Exception("Exclusion Directories/Files not specified");
        }

        return true;
    }


    /**
     * Logs the expected command line through m_log rather than printing it.
     */
    private static void usage()
    {
        m_log.fine("java -classpath . CompressionUtil "
            + QUIET_FLAG + " "
            + RECURSIVE_FLAG + " "
            + OUTPUT_FLAG + " <output_zip_file> "
            + "["+EXCLUSION_FLAG + " <sub_dir_name_1> " + EXCLUSION_FLAG + " <sub_dir_name_2> " + EXCLUSION_FLAG + " <file_name_1> "
            + " " + INCLUSION_FLAG + " <sub_dir_name_1> " + "i <file_name_1>"+"] "
            + "<input_file_or_directory>");
    }

    /**
     * The input is resolved against baseDir, while the output name is used as given, so a relative
     * name lands in the working directory. The input is passed as both the walk root and the
     * current file. The finally block closes the stream even when the walk fails, and that close
     * also writes the zip's central directory.
     */
    private static void compress(String baseDir, final CommandLineArgs c_args)
            throws Exception
    {
        ZipOutputStream zipOut = null;

        try
        {
            File srcDir = new File(baseDir, c_args.getInputFile());
            zipOut = new ZipOutputStream(new FileOutputStream(c_args.getOutputFile()));
            internalCompress(srcDir, srcDir, c_args, zipOut);
        }
        finally
        {
            if(zipOut != null)
            {
                zipOut.close();
            }
        }
    }

    /**
     * Descends only when the file is a directory and -r was given; otherwise the path itself goes
     * to _compress_zip. input stays fixed so each entry name can be made relative to it. Children
     * are filtered before recursion, so an excluded directory hides its whole subtree, and with -i
     * a directory must match a pattern itself to be entered.
     */
    private static void internalCompress(final File input, final File file, final CommandLineArgs c_args, final ZipOutputStream zipOut)
            throws Exception
    {
        if(file.isDirectory() && c_args.isRecursive())
        {
            File[] files = file.listFiles( new FilenameFilter()
            {
                public boolean accept(File dir, String filename)
                {
                    // Patterns are compared with the child's absolute path from its first
                    // character onward, as matches works.
                    String full_name = dir.getAbsolutePath()+File.separator+filename;
                    File f = new File(full_name);
                    
                    // With -i a child is kept only if some pattern matches it; the exclusion
                    // branch is then never reached, a combination validateArgs also rejects.
                    if(c_args.hasInclusion())
                    {
                        String[] inclusions = c_args.getInclusions();
        
                        for(int i = 0; i < inclusions.length; i++)
                        {
                            if (matches(full_name, inclusions[i]))
                            {
                                return true;
                            }
                        }
                
                        return false;
                    }
                    else if(c_args.hasExclusion())
                    {
                        // With -x a child is dropped at the first matching pattern and kept
                        // otherwise; -v traces each comparison on standard output.
                        String[] exclusions = c_args.getExclusions();

                        if(c_args.isVerbose())
                        {
                            out.println("Start Matching of File ["+full_name+"] with Exclusion List");
                        }
        
                        for(int i = 0; i < exclusions.length; i++)
                        {
                            if(c_args.isVerbose())
                            {
                                out.println((i+1)+". Matching with "+exclusions[i]);
                            }
        
                            if (matches(full_name, exclusions[i]))
                            {
                                if(c_args.isVerbose())
                                {
                                    out.println("Match Found for File ["+full_name+"]");
                                }
                                
                                return false;
                            }
                        }
                    
                        return true;
                    }
                    else
                    {
                        return true;
                    }
                }
            }
            );
      

            // listFiles promises no order, so the order of entries in the archive can differ
            // between platforms.
            for(int i = 0; i < files.length; i++)
            {
                internalCompress(input, files[i], c_args, zipOut);
            }
        }
        else
        {
            
            if(c_args.isVerbose())
            {
                out.println("Zipping File: "+file);
            }
            if (!c_args.isQuiet())
            {
                m_log.fine("Zipping File: "+file);
            }
            
            String absolutePath = file.getAbsolutePath();
            // The entry is the input's name followed by the file's path below the input: with input
            // "src" and file BASE/src/x/f.txt it is "src/x/f.txt"; a single file input is its name.
            String hierarchy = absolutePath.substring(input.getAbsolutePath().length());
            _compress_zip(zipOut, c_args.getInputFile() + hierarchy, file);
        }
    }

    /**
     * Opens the file before starting the entry, so a file that cannot be opened adds no entry. Any
     * failure is logged as severe and swallowed, letting the walk go on with the next file; this
     * includes the ZipException putNextEntry throws for a repeated entry name.
     */
    private static void _compress_zip(final ZipOutputStream zipOut, final String entryName, final File file)
    {
        FileInputStream fStream= null;
        byte[] _buff = new byte[4096];
        int length = 0;
        try
        {
            fStream = new FileInputStream(file);
            zipOut.putNextEntry(new ZipEntry(entryName));
            // Copies in 4096-byte chunks until read returns -1 at end of file.
            while((length = fStream.read(_buff)) != -1)
            {
                zipOut.write(_buff,0,length);
            }
            zipOut.closeEntry();
            
        }
        catch(Exception e)
        {
            m_log.severe("Error Reading File: "+entryName, e);
        }
        finally
        {
            // The stream is closed whether or not the copy worked, and a failure to close is only
            // logged.
            if (fStream != null)
            {
                try
                {
                    fStream.close();
                }
                catch (final IOException ie)
                {
                    m_log.severe("Error Closing File Stream: "+entryName, ie);
                }
            }
        }
    }
    
    private static boolean matches(final String filepath, final String pattern)
        {
            char[] _c_p = pattern.toCharArray();
            char[] _c_f = filepath.toCharArray();
            char separator = File.separator.charAt(0);
            
            short i = 0;
            short j= 0;
    
            // i and j advance together; only the '*' branch moves them apart.
            for(i = 0, j=0; i < _c_p.length && j < _c_f.length; i++, j++)
            {
               if(_c_p[i] == '*')
               {
                   if(i == _c_p.length -1)
                   {
                    return true;
                   }
                   else
                   {
                    i++;
                    while(j < _c_f.length &&
                      _c_f[j] != separator &&
                      _c_p[i] != _c_f[j])
                    {
                        j++;
                    }
                    // The path ran out before the character after the '*' was found.
                    if(j == _c_f.length)
                    {
                        return false;
                    }
                   }
               }
               
               if(_c_p[i] != _c_f[j])
               {
                return false;
               }
            }
        
            // Both strings used up means a full match.
            if(i == _c_p.length && j == _c_f.length)
            {
                return true;
            }
            else if(i == _c_p.length-1 && _c_p[i] == '*')
            {
                return true;
            }
        
            return false;
        }

    
    /**
     * Holds the parsed options. Strings default to empty rather than null so validateArgs can test
     * their length, and patterns are gathered in lists and turned into arrays on demand.
     */
    private static class CommandLineArgs
    {
        private boolean quiet = false;
        private boolean verbose = false;
        private boolean recursive = false;
        private String outputFile = "";
        private String inputFile = "";
        private boolean hasExclusion = false;
        private List<String> exclusionList = new ArrayList<String>();
        private boolean hasInclusion = false;
        private List<String> inclusionList = new ArrayList<String>();
        /**
         * These arrays only keep the last copy made by the getters, and they start empty.
         */
        private String[] exclusions = new String[0];
        private String[] inclusions = new String[0];

        CommandLineArgs()
        {}
        
        public boolean isQuiet()
        {
            return this.quiet;
        }

        public void setQuiet(boolean quiet)
        {
            this.quiet = quiet;
        }

        public boolean isVerbose()
        {
            return this.verbose;
        }

        public void setVerbose(boolean verbose)
        {
            this.verbose = verbose;
        }

        public boolean isRecursive()
        {
            return this.recursive;
        }

        public void setRecursive(boolean recursive)
        {
            this.recursive = recursive;
        }
        
        public String getOutputFile()
        {
            return this.outputFile;
        }

        public void setOutputFile(String outputFile)
        {
            this.outputFile = outputFile;
        }

        public String getInputFile()
        {
            return this.inputFile;
        }

        public void setInputFile(String inputFile)
        {
            this.inputFile = inputFile;
        }

        public boolean hasExclusion()
        {
            return this.hasExclusion;
        }

        public void setHasExclusion(boolean hasExclusion)
        {
            this.hasExclusion = hasExclusion;
        }

        public boolean hasInclusion()
        {
            return this.hasInclusion;
        }

        public void setHasInclusion(boolean hasInclusion)
        {
            this.hasInclusion = hasInclusion;
        }

        public String[] getExclusions()
        {
            // Builds a fresh array from the list on every call, so the filter repeats this work
            // for each child it tests.
            this.exclusions = this.exclusionList.toArray(new String[exclusionList.size()]);
            return this.exclusions;
        }

        public void addExclusion(String exclusion)
        {
            this.exclusionList.add(exclusion);
        }

        public String[] getInclusions()
        {
            this.inclusions = this.inclusionList.toArray(new String[inclusionList.size()]);
            return this.inclusions;
        }

        public void addInclusion(String inclusion)
        {
            this.inclusionList.add(inclusion);
        }
    }
}
