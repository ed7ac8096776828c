/*
 * Implements the help command. It parses the help options and then does one of four things: list
 * the verb inventory, write generated help documents to a directory, report verb issues, or print
 * the usage of one verb or of the whole system. Help for one verb is first requested from the
 * server through a remote meta command whose output is captured in memory. Only when that call
 * returns nonzero is the client-side VerbGuide used. The namespace, group and verb maps held by
 * ArrayCLIControllerContext drive the inventory, generate and issues walks. The static message
 * bundle is set at the start of execute and read by getVerbHelpText, so execute must run first.
 */
package oracle.sysman.emCLI.verb;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.Vector;
import java.util.logging.Level;

import oracle.sysman.emCLI.ArrayCLIControllerContext;
import oracle.sysman.emCLI.EMCLIExtensionManager;
import oracle.sysman.emCLI.UsageGuide;
import oracle.sysman.emCLI.config.ConfigProperty;
import oracle.sysman.emSDK.emCLI.CLIControllerContext;
import oracle.sysman.emSDK.emCLI.CLIMsg;
import oracle.sysman.emSDK.emCLI.Command;
import oracle.sysman.emSDK.emCLI.CommandOptions;
import oracle.sysman.emSDK.emCLI.Logging;
import oracle.sysman.emSDK.emCLI.MessageUtil;
import oracle.sysman.emSDK.emCLI.NLSKey;
import oracle.sysman.emSDK.emCLI.Option;
import oracle.sysman.emSDK.emCLI.VerbFactory;
import oracle.sysman.emSDK.emCLI.VerbGuide;
import oracle.sysman.emSDK.emCLI.VerbGuideFactory;
import oracle.sysman.emSDK.emCLI.VerbKey;
import oracle.sysman.emSDK.emCLI.verb.RemoteVerb;

/**
 * HelpVerb implements a Verb to handle the help command.<br>
 * Given a verb name, it first asks the OMS for the verb's help and falls back to the usage of<br>
 * the VerbGuide registered for the verb. If no verb is given, the &quot;system usage&quot; registered<br>
 * under <code>SYSTEM_USAGE_GUIDE_RESOURCE_KEY</code> is returned.<br>
 * <br>
 * It takes a single optional argument that either consists solely of the verb name, or the full<br>
 * verb name in &quot;namespace:name&quot; format. The options -inventory, -generate (with -location,<br>
 * -html and -debug) and -issues list the verb inventory, generate the help documentation and<br>
 * report verb issues.
 */

public class HelpVerb extends RemoteVerb
{
   /**
    * Error code set as status code when the requested usage is unavailable.
    */
   public static final int NO_USAGE_ERRNUM = 1;
   /**
    * Resource key under which the global &quot;usage&quot; guide is registered.
    */

   public static final String SYSTEM_USAGE_GUIDE_RESOURCE_KEY = "oracle.sysman.emCLI.UsageGuide";
   /**
    * The {@link CLIControllerContext} to help this verb execute. Used to discover verb resources.
    */
   private CLIControllerContext context;
   /**
    * Static and reassigned on every execute call, so all instances share the bundle for the locale
    * of the most recent command.
    */
   private static ResourceBundle m_cliMsgRB;
   /**
    * Static and never reset, so the -debug progress numbering continues across repeated generate
    * runs in the same process.
    */
   public static int verbCounter = 0; 

   /**
    * Constructor specifying the CLIControllerContext object instance. The context is used
    * to discover verb resources.
    *
    * @param context CLIController instance holding this verb.
    */
   public HelpVerb(CLIControllerContext context)
   {
      this.context = context;
   }

   /**
    * Behavior for help returns either usage for a given verb, system usage if no verb is given,
    * or handles the inventory, generate and issues options.
    *
    * @param command the Command instance to be executed.
    * @param out PrintStream to be used for not error output from the command.
    * @param err PrintStream to be used for error output from the command.
    * @return status code, 0 = success error code otherwise defined by the verb.
    */
   @Override
   @SuppressWarnings("unchecked")
   public int execute( Command command, PrintStream out, PrintStream err )
   {
      Locale locale = command.getLocale();
      // Loaded before any branch because getVerbHelpText reads it later for the NO_USAGE fallback
      // message.
      m_cliMsgRB = MessageUtil.getPreSetupCLIMsgResourceBundle(locale, getClass().getClassLoader());
      // The raw arguments are scanned before option parsing, so a bare client_properties anywhere
      // on the line short-circuits everything else and returns 0, even when other options are
      // present.
      for( String str: command.getOriginalCommandArgs() )
      {
         if( "client_properties".equals(str) )
         {
            handleHelpForClientSideProperties(str, out);
            return 0;
         }
      }

      // Add new options here.
      StringBuffer optionSpecB = new StringBuffer();
      // Flags marked with ! are boolean and location takes a string value (:s); the inventory
      // branch parses this same spec again with different bounds.
      optionSpecB.append("inventory");
      optionSpecB.append("!,generate!,location:s,issues!,html!,debug!");
      String optionSpec = optionSpecB.toString();
      CommandOptions opt = new CommandOptions(optionSpec, 0, 1);
   
      // Option messages are printed before the error check, so warnings reach err even when
      // parsing succeeds.
      int errCode = opt.readOptions(command.getOptions(), locale);
      if( opt.getOptionMessages() != null )
         err.print(opt.getOptionMessages());
   
      if( errCode != 0 )
         return errCode;

      // All flags are read up front, but only one branch acts, tested in the order inventory,
      // generate, issues; for example, -inventory -generate lists the inventory and ignores
      // -generate.
      boolean inventory = opt.getBooleanArg("inventory");
      boolean generate = opt.getBooleanArg("generate");
      boolean issues = opt.getBooleanArg("issues");
      boolean html = opt.getBooleanArg("html");
      boolean debug = opt.getBooleanArg("debug");
      String location = opt.getStringArg("location");
      List args = opt.getPositionalArgs();

      // Names of verbs whose lookup threw are collected for one summary after the loop, instead of
      // aborting the listing.
      boolean errOccured = false;
      StringBuilder errVerbs = new StringBuilder("");
      if( inventory )
      {
         // Parsed again with both bounds 0, so the inventory listing runs under a stricter
         // positional limit than the first parse; a nonzero code returns before anything is
         // listed.
         opt = new CommandOptions(optionSpec, 0, 0);
   
         errCode = opt.readOptions(command.getOptions(), locale);
         if( opt.getOptionMessages() != null )
            err.print(opt.getOptionMessages());
   
         if( errCode != 0 )
            return errCode;
         // The inventory needs the concrete context's key set and group lookups, so any other
         // context type yields NO_USAGE_ERRNUM.
         if( !(context instanceof ArrayCLIControllerContext) )
         {
            err.println("Error: Inventory not available");
            return NO_USAGE_ERRNUM;
         }

         Set verbKeys = ((ArrayCLIControllerContext)context).getVerbKeyInventory();
         // An empty inventory prints its message to out but still returns the error code.
         if( verbKeys.size() == 0 )
         {
            out.println("Nothing in inventory.");
            return NO_USAGE_ERRNUM;
         }

         Iterator iter = verbKeys.iterator();
         while( iter.hasNext() )
         {
            VerbKey verbKey = (VerbKey)iter.next();
            // A Command built from the key alone is enough to look up the verb's factory and
            // guide.
            Command cmd = new Command(verbKey);
            VerbFactory verbfactory = null;
            try
            {
               verbfactory = context.getVerbFactory(cmd);
               String cls = verbfactory.getVerbClassname(verbKey);
               VerbGuideFactory verbGuideFactory = ((ArrayCLIControllerContext)context).getVerbGuideFactory(cmd);
               // Verbs with no guide factory, or whose guide is null or cannot be created, are
               // left out silently without being counted as errors.
               if( verbGuideFactory == null )
                  continue;
               VerbGuide verbGuide = null;
               try
               {
                  verbGuide = verbGuideFactory.getVerbGuideInstance((ArrayCLIControllerContext)context, cmd);
               }
               catch( InstantiationException ie )
               {
                  // Verbs whose guide cannot be created are skipped.
               }
               if( verbGuide == null )
                  continue;

               // NLS support for VerbGroup
               String helpGroup = verbGuide.getHelpGroup(cmd.getVerbKey());
               // rbGroup starts as the default message bundle from the extension class loader and
               // is replaced by the group's own bundle when the context has an NLS key for the
               // group.
               ClassLoader classLoader = EMCLIExtensionManager.getInstance().getExtensionClassLoader();
               ResourceBundle rbGroup = MessageUtil.getPreSetupCLIMsgResourceBundle(locale, classLoader);

               // The name starts as the raw group id, and an NLS key replaces it with the
               // localized text; a null at either stage falls back to the BASIC_ADMIN_GROUP
               // message.
               String helpGroupName = helpGroup;
               NLSKey groupKey = ((ArrayCLIControllerContext)context).getHelpGroupNLSKey(helpGroup);
               if( groupKey != null )
               {
                  rbGroup = ResourceBundle.getBundle(groupKey.className, locale, classLoader);
                  helpGroupName = MessageUtil.getMessage(rbGroup, groupKey.name);

               }
               if( helpGroupName == null )
                  helpGroupName = MessageUtil.getMessage(m_cliMsgRB, "BASIC_ADMIN_GROUP");
               // Six colon-separated fields: Client, namespace, name, version, verb class, and the
               // trimmed group name with each slash turned into a space, so group "A/B" prints as
               // "A B".
               out.println("Client:"+verbKey.getNamespace()+":"+verbKey.getName()+":"+verbKey.getVersion()+
                     ":"+ cls +":"+helpGroupName.trim().replaceAll("/", " "));
            }
            catch( InstantiationException e )
            {
               // Raised by the factory or class name lookup; the failure is logged and recorded,
               // and the loop continues with the next key.
               Logging.getLogger().log(Level.SEVERE, "InstantiationException ", e);
               errOccured = true;
               // The first failing name is appended bare and every later one with ", " before it,
               // giving e.g. "a" then "a, b".
               if( errVerbs != null && !errVerbs.toString().equals("") )
                  errVerbs.append(", "+verbKey.getName().toString());
               else
                  errVerbs.append(verbKey.getName().toString());
            }
         }
         // Append the OMS side verb inventory.
         String omssideclassname = getOmsSideClassName();
         // The server-side inventory text follows the client entries; when the remote call fails,
         // getOmsSideClassName returns an empty string, so only an empty line is printed.
         out.println(omssideclassname);
         // Failures are reported on out only, and the method still returns 0.
         if (errOccured)
         {
             out.println("ERROR: An error had occured while printing information for verb: "+errVerbs.toString()+" .");
             out.println("Detailed information is available in .emcli.log file.");
         }
         return 0;
      }
      else if( generate )
      {
         // -generate requires -location; without it nothing is written and NO_USAGE_ERRNUM is
         // returned.
         if( location == null )
         {
            err.println("location not specified.");
            return NO_USAGE_ERRNUM;
         }
         // Returns 0 whatever happens inside generateHelp, which returns nothing and prints its
         // own errors to System.err.
         generateHelp((ArrayCLIControllerContext)context, locale, location, html, out, err, debug);
         return 0;
      }
      else if( issues )
      {
         // reportIssues prints its results to System.out rather than to the out stream passed in
         // here, and returns 0 either way.
         reportIssues((ArrayCLIControllerContext)context, locale, location);
         return 0;
      }

      int exitValue = 0;
      String verbName = null;
      // Namespace used when the argument has no prefix.
      String verbns = "em";

      if( args.size() > 0 )
      {
         verbName = (String)args.get(0);

         // Splits at the first colon only: "ns:get_targets" gives namespace "ns" and name
         // "get_targets", while "a:b:c" gives "a" and "b:c".
         int x = verbName.indexOf(':');
         if( x != -1 )
         {
            verbns = verbName.substring(0, x);
            verbName = verbName.substring(x+1);
         }
      }

      // No verb given: show the system usage.
      String usage = null;
      if( verbName == null )
      {
         /**
          * Look up the system level usage guide registered in the context.
          */
         UsageGuide guide = (UsageGuide)context.getVerbResource(SYSTEM_USAGE_GUIDE_RESOURCE_KEY);
         // A missing guide or a null usage falls back to the NO_SYSTEM_USAGE message with exit
         // value 1.
         if( guide != null )
            usage = guide.getUsage(locale);
         if( usage == null )
         {
            usage = MessageUtil.getMessage(m_cliMsgRB, "NO_SYSTEM_USAGE");
            exitValue = NO_USAGE_ERRNUM;
         }
      }
      else
      {
         // The buffer receives either the help text or the NO_USAGE message, so something is
         // always printed; retcode is 1 when only the fallback was available.
         StringBuffer sb = new StringBuffer();
         int retcode = getVerbHelpText(verbns, verbName, sb, false);
         if( retcode != 0 )
            exitValue = retcode;
         usage = sb.toString();
      }

      out.println(usage);

      return exitValue;
   }

   /**
    * Appends help for one verb to usageBuffer. Returns 0 on success, or NO_USAGE_ERRNUM when
    * neither the server nor a local guide produced text. Only the verb's name is sent to the
    * server; verbns is used only for the local guide lookup and in the NO_USAGE message.
    */
   public int getVerbHelpText(String verbns, String verbName, StringBuffer usageBuffer, boolean htmlFmt)
   {
      String usage = null;
      VerbKey verbKey= new VerbKey(verbns, verbName, null);

      // Ask the OMS for the verb's help first; fall back to the client side VerbGuide.
      VerbKey verb = new VerbKey("em", "oms_side_help", "10.2.0.5.0.0");
      // The meta command runs in a fresh RemoteVerb with output and errors captured in byte
      // buffers, so nothing reaches the user's streams directly and the server's error text is
      // discarded.
      Command metacmd = new Command(verb);
      Option o = new Option("command", verbKey.getName());
      metacmd.addOption(o);
      ByteArrayOutputStream bos = new ByteArrayOutputStream();
      ByteArrayOutputStream bos_err = new ByteArrayOutputStream();     
      int x = 0;
      // In HTML mode a valueless htmlFmt option is added to request HTML-formatted help; both
      // branches then make the same remote call.
      if (htmlFmt)
      {
          Option ohtmlFmt = new Option("htmlFmt", null);
          metacmd.addOption(ohtmlFmt);
          x = new RemoteVerb().execute(metacmd, new PrintStream(bos), new PrintStream(bos_err));
      }
      else
      {
          x = new RemoteVerb().execute(metacmd, new PrintStream(bos), new PrintStream(bos_err));
      }
  
        // Any zero status is accepted, even with empty output, and the local guide is skipped; any
        // nonzero status falls through to the local guide.
        if (x == 0){          
          usageBuffer.append(bos.toString());
          return 0;
        }
     
   
      Command comm = new Command(verbKey);
      // Uses the context field rather than a parameter, so the context argument given to
      // generateHelp does not affect this lookup.
      VerbGuideFactory verbGuideFactory = context.getVerbGuideFactory(comm);
      VerbGuide verbGuide = null;
      try
      {
         if( verbGuideFactory != null )
            verbGuide = verbGuideFactory.getVerbGuideInstance(context, comm);
      }
      catch( InstantiationException ie )
      {
         // A guide that cannot be instantiated is treated as fatal. It is logged and rethrown as
         // an Error, which ends the command instead of falling back to the NO_USAGE text;
         // generateHelp catches only Exception, so the Error passes through it too.
         Logging.getLogger().log(Level.SEVERE, "", ie);
         throw new Error(ie);
      }
      if( verbGuide != null )
      {
         try
         {
            // Any Throwable from the guide is logged and swallowed, which leaves usage null so the
            // NO_USAGE path below applies.
            usage = verbGuide.getUsage(comm);
         }
         catch( Throwable t )
         {
            Logging.getLogger().log(Level.SEVERE, "", t);
         }
      }
      if( usage == null )
      {
         // if there is no verb guide then get the usage from resource bundle.  
         usage = MessageUtil.getMessage(m_cliMsgRB, "NO_USAGE", new Object[]{verbKey});
         usageBuffer.append(usage);
         return NO_USAGE_ERRNUM;
      }
      else
      {
         usageBuffer.append(usage);
         return 0;
      }      
   }

   /**
    * Walks the context's sorted map (namespace, then help group, then verb name to a CVG entry).
    * In text mode it builds one text document in s; with generateHtml it writes per-verb,
    * per-group, summary and index pages under location. Errors go to System.err rather than the
    * err parameter, and any Exception ends the run with a stack trace.
    */
   void generateHelp(ArrayCLIControllerContext context, Locale locale, String location, boolean generateHtml, PrintStream out, PrintStream err, boolean debug)
   {
	
      try
      {
         File path = new File(location);
         // A missing location only prints a message; the directory is not created.
         if( !path.exists() )
         {
            System.err.println("Path "+location+ " does not exist");
            return;
         }

         ResourceBundle rb = null;
         ClassLoader classLoader = EMCLIExtensionManager.getInstance().getExtensionClassLoader();
         rb =  MessageUtil.getPreSetupCLIMsgResourceBundle(locale, classLoader);
         String s = "";
         // s holds the whole text help in memory and is written to emcli_help.txt only after every
         // namespace is processed.
         s += MessageUtil.getMessage(rb, "USAGE") ;
         Map groupmapXNS = context.getSortedMap();
         // An empty map returns before anything is written, so no text file is created.
         if( groupmapXNS.isEmpty() )
         {
            return;
         }

         // Declared outside the namespace loop, so the all-verbs and group summary pages collect
         // verbs and groups from every namespace.
         Vector allGroups = new Vector();
         Vector allVerbs = new Vector();

         Iterator iter = groupmapXNS.entrySet().iterator();
         while( iter.hasNext() )
         {
            String indent = "";
            Map.Entry entry = (Map.Entry)iter.next();
            Map namemapXGroup = (Map)entry.getValue();
            if( namemapXGroup.isEmpty() )
               continue;

            s += "\n";
            // The empty namespace gets no heading and no indent; any other namespace gets a
            // Verb:<ns>: header. A group heading is then indented four spaces under a named
            // namespace and two under the empty one.
            if( !entry.getKey().equals("") )
            {
               indent  = indent + "  ";
               s += "\n";
               s += "Verb:"+ (String)entry.getKey() + ":";
            }

            String namespace = (String)entry.getKey();

            Iterator iter2 = namemapXGroup.entrySet().iterator();
            while( iter2.hasNext() )
            {
               String indent2 = indent;

               Map.Entry entry2 = (Map.Entry)iter2.next();
               String helpGroup = (String)entry2.getKey();
               String helpGroupName = null;

               NLSKey groupKey = context.getHelpGroupNLSKey(helpGroup);

               boolean errorFlag = false;
               // Three cases: a key with a class name is resolved through that bundle; a key
               // without one sets errorFlag; no key names the group Basic Operational Verbs.
               if( groupKey != null )
               {
                  //If className is null, we have null pointer exception
                  if( groupKey.className != null )
                  {
                     try
                     {
                        rb = ResourceBundle.getBundle(groupKey.className, locale, classLoader);
                        helpGroupName = MessageUtil.getMessage(rb, groupKey.name);
                     }
                     catch(Exception ex)
                     {
                        // A failed bundle lookup is reported but does not stop generation; the
                        // group then has a null name and gets no heading.
                        System.err.println("An internal error occured while processing group: "+helpGroup);
                        ex.printStackTrace();
                     }
                  }
                  else
                     errorFlag = true;

               }
               else
                  helpGroupName =  "Basic Operational Verbs";

               // The group is recorded before the emptiness check below, so a group with no verbs
               // still appears in the summary pages but gets no heading and no page of its own.
               ArrayCLIControllerContext.GroupVerbs groupverbs = new ArrayCLIControllerContext.GroupVerbs(helpGroup, helpGroupName);
               allGroups.add(groupverbs);

               Map cvgXName = (Map)entry2.getValue();
               if( cvgXName.isEmpty() )
                  continue;
					
               s += "\n";
               if( helpGroup.length() > 0 && helpGroupName != null )
               {
                  indent2  = indent2 + "  ";
                  s += "\n";
                  s += indent2 + helpGroupName;					
               }

               Iterator iter3 = cvgXName.entrySet().iterator();
               while( iter3.hasNext() )
               {
                  String indent3 =indent2;

                  Map.Entry entry3 = (Map.Entry)iter3.next();
                  ArrayCLIControllerContext.CVG cvg = (ArrayCLIControllerContext.CVG)entry3.getValue();
                  // errorFlag is cleared after the first verb, so a group missing its class name
                  // is reported once, naming that verb.
                  if( errorFlag )
                  {
                     System.err.println("Internal error: Missing group's class name while processsing "+(String)entry3.getKey()+ " verb in group: "+helpGroup);
                     errorFlag = false;
                  }
                  String summary = null;
                  try
                  {
                     // A failing guide leaves an empty summary instead of dropping the verb.
                     summary = cvg.vg.getSummaryDescription(cvg.command);
                  }
                  catch( Throwable t )
                  {
                     summary = "";
                  }
                  StringBuffer sb = new StringBuffer();
                  ArrayCLIControllerContext.VerbSummary verbobj = new ArrayCLIControllerContext.VerbSummary((String)entry3.getKey(), summary, helpGroup, helpGroupName);
                  if( generateHtml )
                  {
                     { 
                     	// The namespace passed is the one the verb is listed under, or "em" for
                     	// the empty namespace.
                     	getVerbHelpText(namespace.length() == 0 ? "em" : namespace, (String)entry3.getKey(), sb, true); 
                     }
                     // The HTML help text becomes the verb page body; the return code is ignored,
                     // so a NO_USAGE message can become the body.
                     verbobj.generatehtml(location, sb.toString());
                     if(debug)
                     {
                    	 // Report progress of the html generation.
                    	 verbCounter++; // increment the verb counter
                    	 // With -debug the third verb named x, for example, prints "Processing #3.
                    	 // x ....".
                    	 System.out.println("Processing #" + verbCounter +". "+ (String)entry3.getKey() + " ....");
                     }
                  }
                  else
                  {
                     s+= "\n";
                     s+= "Verb:" + (String)entry3.getKey();
                     // A non-null summary goes on the verb's line followed by a newline, and the
                     // help text is appended right after it.
                     s+= (summary == null ? "" : (" " + summary + "\n"));
                     getVerbHelpText(namespace.length() == 0 ? "em" : namespace, (String)entry3.getKey(), sb, generateHtml);
                     s+= sb.toString();
                  }
                  // Each verb goes into its group and into the global list used for the all-verbs
                  // page.
                  groupverbs.addVerb(verbobj);
                  allVerbs.add(verbobj);
               }
               if( generateHtml )
               {
                  // Group pages are written once per group, after all its verbs have been added,
                  // in two forms.
                  groupverbs.generatehtml(location);
                  groupverbs.generatehtmlWithoutNavBar(location);
               }
            }
            if( generateHtml )
            {
               // This block sits inside the namespace loop. The all-verbs, summary and index pages
               // and the image copy are therefore redone after each namespace, using the lists
               // gathered so far; the last pass covers every verb.
               context.generateAllVerbsHtml(location, allVerbs);
               context.generateGroupsSummary(location, allGroups);
               context.generateOnlyGroupName(location, allGroups);
               context.generateIndexHtml(location);
               context.displayParsingMessages(location);
               
     	   	   String fSep = File.separator;	
			   String imgDestLocation = location + fSep + "images";
			   File imgDir = new File(imgDestLocation );
			   // mkdir creates only the final directory; location itself was checked to exist
			   // above.
			   if( !imgDir.exists() )
				  imgDir.mkdir();
		   
			   if( imgDir.isDirectory() )
			   {
					// Images and the stylesheet come from a docs directory under the SRCHOME
					// environment variable; copyFile reports a failed copy itself, so the
					// remaining files are still attempted.
					String imgSourceLoc = System.getenv("SRCHOME") + fSep + "emcore" + fSep + "emcli" + fSep + "docs" + fSep;
					imgDestLocation += fSep;
					copyFile(imgSourceLoc+"background.gif", imgDestLocation+"background.gif");
					copyFile(imgSourceLoc+"tab.gif", imgDestLocation+"tab.gif");
					copyFile(imgSourceLoc+"titlebar_end.gif", imgDestLocation+"titlebar_end.gif");
					copyFile(imgSourceLoc+"titlebar.gif", imgDestLocation+"titlebar.gif");
					copyFile(imgSourceLoc+"stylesheet.css", location + fSep + "stylesheet.css");
				}
			   else
			   {
					System.err.println("ERROR: Location " + imgDir.toString() + " is not a directory or does not exist or it not accessible for this user. ");
			   }
            }
         }
         if( !generateHtml )
         {
            // Written only in text mode, into location, using the platform default charset from
            // getBytes.
            FileOutputStream text_fos = new FileOutputStream(new File(location, "emcli_help.txt"));
            try
            {
               byte[] b = s.getBytes();
               text_fos.write(b,0,b.length);
            }
            finally
            {
               text_fos.close();
            }
         }
      }
      catch(Exception e)
      {
         System.err.println("Error:" + e);
         e.printStackTrace();
      }
   }

   /**
    * Given source and destination file paths (as strings), copies source file to destination
    * 
    * @param s_source path of the file to copy
    * @param s_dest path of the copy
    */
   private static void copyFile(String s_source, String s_dest) throws IOException
   {
	   // Copies in 1024-byte chunks until read returns no more data. An IOException while opening
	   // or copying is printed rather than thrown, so only a failure in close reaches the caller.
	   // If the source cannot be opened, the destination is never created, because the input is
	   // opened first.
	   File source = new File(s_source);
	   File dest = new File(s_dest);
	   InputStream is = null;
	   OutputStream os = null;
	   try
	   {
	       is = new FileInputStream(source);
	       os = new FileOutputStream(dest);
	       byte[] buffer = new byte[1024];
	       int length;
	       while ((length = is.read(buffer)) > 0)
	       {
	           os.write(buffer, 0, length);
	       }
	   }
	   catch(IOException ioe)
	   {
		   System.err.println("IOException reported for source: " + s_source + " and dest: " + s_dest + " . Check if the user has permissions to access these files or its directories.");
		   ioe.printStackTrace();
	   }
	   finally
	   {
	       if (is != null)
	           is.close();
	       if (os != null)
	           os.close();
	   }
   }
   
  /**
   * Walks the same namespace, group and verb map as generateHelp and asks the server for a sanity
   * report on each verb. Each verb is checked under namespace em, whatever namespace it is listed
   * in. Any exception, including a failed group bundle lookup, stops the walk and prints only the
   * error, dropping the results gathered so far.
   */
  void reportIssues(ArrayCLIControllerContext context, Locale locale, String location)
   {
      try
      {
         ResourceBundle rb = null;
         ClassLoader classLoader = EMCLIExtensionManager.getInstance().getExtensionClassLoader();
         rb =  MessageUtil.getPreSetupCLIMsgResourceBundle(locale, classLoader);

         String result = "";
         Map groupmapXNS = context.getSortedMap();
         if( groupmapXNS.isEmpty() )
         {
            return;
         }

         Iterator iter = groupmapXNS.entrySet().iterator();
         while( iter.hasNext() )
         {
            String indent = "";
            Map.Entry entry = (Map.Entry)iter.next();

            Map namemapXGroup = (Map)entry.getValue();
            if( namemapXGroup.isEmpty() )
               continue;

            // A namespace header makes result nonempty, so the header is printed even when none of
            // that namespace's verbs report anything.
            if( !entry.getKey().equals("") )
            {
               indent  = indent + "  ";
               result += "\n";
               result += "Verb:"+ (String)entry.getKey() + ":";
            }
            String namespace = (String)entry.getKey();

            Iterator iter2 = namemapXGroup.entrySet().iterator();
            while( iter2.hasNext() )
            {
               String indent2 = indent;

               Map.Entry entry2 = (Map.Entry)iter2.next();
               String helpGroup = (String)entry2.getKey();

               String helpGroupName = null;

               NLSKey groupKey = context.getHelpGroupNLSKey(helpGroup);
               if( groupKey != null )
               {
                  rb =  ResourceBundle.getBundle(groupKey.className, locale, classLoader);
                  helpGroupName = MessageUtil.getMessage(rb, groupKey.name);

               }
               ArrayCLIControllerContext.GroupVerbs groupverbs = new ArrayCLIControllerContext.GroupVerbs(helpGroup, helpGroupName);

               Map cvgXName = (Map)entry2.getValue();
               if( cvgXName.isEmpty() )
                  continue;
	
               Iterator iter3 = cvgXName.entrySet().iterator();
               while( iter3.hasNext() )
               {
                  String indent3 =indent2;

                  Map.Entry entry3 = (Map.Entry)iter3.next();
                  ArrayCLIControllerContext.CVG cvg = (ArrayCLIControllerContext.CVG)entry3.getValue();
	
                  StringBuffer sb = new StringBuffer();
                  getVerbIssueText("em", (String)entry3.getKey(), sb);
                  // Only verbs whose report text is nonempty are listed, each as a Verb:<name>
                  // line followed by the text.
                  if( sb.length() != 0 )
                  {
                     result+= "Verb:" + (String)entry3.getKey() + "\n";
                     result+= sb.toString() + "\n";
                  }
	
               }
            }
         }
         if( result.length() != 0 )
            System.out.println(result);
      }
      catch(Exception e)
      {
         System.err.println("Error:" + e);
      }
   }
   
   private boolean hasServerSideHelp(ArrayCLIControllerContext context, String verbName) {
       return true;
   }

  /**
   * Runs the server's help verb with no options through the inherited execute and returns the
   * captured output for the inventory listing. On a nonzero status it prints the captured error
   * text to System.err and returns an empty string.
   */
  String getOmsSideClassName()
  {
          VerbKey verb = new VerbKey("em", "help", "10.2.0.5.0.0");
          Command metacmd = new Command(verb);

          ByteArrayOutputStream bos = new ByteArrayOutputStream();
          ByteArrayOutputStream bos_err = new ByteArrayOutputStream();
          int x = super.execute(metacmd, new PrintStream(bos), new PrintStream(bos_err));
          if (x != 0){
		  System.err.println("Error:" + bos_err);
		  return "";
          }
          return bos.toString();
  }



   /**
    * Sends the verb's name as the command option of the server's verb_sanity_check verb and
    * appends the captured output on success. It returns 0 in every case, so callers can tell a
    * report apart only by whether the buffer grew.
    */
   int getVerbIssueText(String verbns, String verbName, StringBuffer usageBuffer)
   {
      String usage = null;
      VerbKey verbKey= new VerbKey(verbns, verbName, null);
      VerbKey verb = new VerbKey("em", "verb_sanity_check", "12.1.0.3.0.0");
      Command metacmd = new Command(verb);
      Option o = new Option("command", verbKey.getName());
      metacmd.addOption(o);
      ByteArrayOutputStream bos = new ByteArrayOutputStream();
      ByteArrayOutputStream bos_err = new ByteArrayOutputStream();     
      int x = super.execute(metacmd, new PrintStream(bos), new PrintStream(bos_err));
      if (x == 0){          
          usageBuffer.append(bos.toString());
          return 0;
      }
      return 0;   
   }

    /**
     * Prints the public client side configuration properties with their help text.
     *
     * @param commandName the argument that requested this help
     * @param out stream to print to
     */
    private void handleHelpForClientSideProperties(String commandName, PrintStream out)
    {
        ConfigProperty[] properties = ConfigProperty.values();
        StringBuffer strBuffer = new StringBuffer();
        // Uses the default locale and the CLIMsg bundle, not the command's locale loaded in
        // execute.
        ResourceBundle rb = ResourceBundle.getBundle(CLIMsg.class.getName(), Locale.getDefault());

        // m is the longest name among all properties, public or not, so padding is the same
        // whichever are hidden. For example, with names of lengths 4 and 9, the 4-character name
        // gets 5 spaces, so every colon lines up.
        int m = -1;
        for( int i = 0; i < properties.length; i++ )
        {
            m = Math.max(m, properties[i].name().length());
        }


        for( ConfigProperty property : properties )
        {
            if( !property.isPublic() )
                continue;
            strBuffer.append(property.name());
            int c = m - property.name().length();
            for( int x = 0; x < c; x++ )
                strBuffer.append(" ");
            strBuffer.append(" : ");
            // A property without a help message id shows its own name as its help text.
            if( null == property.getHelpMsgId() )
            {
                strBuffer.append(property.name());
            }
            else
            {
                strBuffer.append(MessageUtil.getMessage(rb, property.getHelpMsgId()));
            }
            strBuffer.append("\n");
        }
        out.println(strBuffer.toString());

        out.println();
        // The summary message follows the table after one blank line.
        out.println(MessageUtil.getMessage(rb, "CLIENT_PROP_HELP_SUMMARY"));
    }
}
