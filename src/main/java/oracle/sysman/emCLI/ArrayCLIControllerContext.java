/*
 * Merges an ordered array of DefaultCLIControllerContext objects into one controller context. Each
 * lookup asks the contexts in array order and takes the first usable answer, so an earlier context
 * overrides a later one. getUsage and getSortedMap walk the union of all verb keys and build
 * nested sorted maps (namespace, then help group, then verb name) of CVG entries, which are then
 * printed as indented text. generateHelp writes that text to emcli_help.txt. The nested
 * VerbSummary and GroupVerbs classes write per-verb and per-group HTML pages that link to each
 * other through file names derived by getGroupFilename. Warnings from parsing old-format help, and
 * a count of verbs rendered that way, build up in static fields that displayParsingMessages
 * reports afterwards.
 */
package oracle.sysman.emCLI;

import java.io.BufferedInputStream;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.TreeMap;
import java.util.Vector;

import oracle.sysman.emCLI.verb.CommandLineFileVerb;
import oracle.sysman.emSDK.emCLI.CLIControllerContext;
import oracle.sysman.emSDK.emCLI.Command;
import oracle.sysman.emSDK.emCLI.DefaultCLIControllerContext;
import oracle.sysman.emSDK.emCLI.MessageUtil;
import oracle.sysman.emSDK.emCLI.NLSKey;
import oracle.sysman.emSDK.emCLI.Verb;
import oracle.sysman.emSDK.emCLI.VerbFactory;
import oracle.sysman.emSDK.emCLI.VerbGuide;
import oracle.sysman.emSDK.emCLI.VerbGuideFactory;
import oracle.sysman.emSDK.emCLI.VerbKey;
import oracle.sysman.emSDK.emCLI.VerbResourceProvider;
import oracle.sysman.emSDK.emCLI.verb.VerbDefinition;

/**
 * Serves as both the controller context and the usage guide. getVerbResource returns this instance
 * for the resource keys of both roles, so verbs see the merged view rather than any single inner
 * context.
 */
public class ArrayCLIControllerContext
implements CLIControllerContext, UsageGuide
{
  /**
   * Array order is lookup priority: index 0 is asked first by every delegating method. The
   * constructor stores the given array itself, so later changes the caller makes to its elements
   * are seen here.
   */
  private DefaultCLIControllerContext[] contexts;
  /**
   * Raw map from resource key to provider, filled by registerVerbResourceProvider. getVerbResource
   * checks it before asking any context.
   */
  private Map verbResourceProviderXVerbResourceKey;
  /**
   * Shared by all instances. It is filled while verb pages are generated and read by
   * displayParsingMessages.
   */
  private static ArrayList<String> messagesWarn = new ArrayList();
  /**
   * The platform line separator. Only convertToInteractiveSyntax uses it; the usage and help text
   * built elsewhere use a bare "\n".
   */
  private static final String newLine = System.getProperty("line.separator");
  private static final String tab = "\t";
  private static final String space = " ";
  /**
   * Static count of verb pages rendered through oldFormatHelpParse. VerbSummary.generatehtml
   * increments it, displayParsingMessages reports it, and nothing in the class resets it, so it
   * spans every generation run in the JVM.
   */
  private static int oldStyleVerbCounter = 0;
  
	/**
	 * A null array is accepted here, but every later lookup would then throw NullPointerException
	 * when it reads contexts.length.
	 */
	public ArrayCLIControllerContext(DefaultCLIControllerContext[] contexts)
	{
		this.contexts = contexts;
		this.verbResourceProviderXVerbResourceKey = new HashMap();
	}
	
	/**
	 * Registering a second provider under the same key replaces the first. getVerbResource answers
	 * the controller-context and usage-guide keys before it reads this map, so a provider
	 * registered under either of those keys is never asked.
	 */
	public void registerVerbResourceProvider(String verbResourceKey, VerbResourceProvider provider){
      this.verbResourceProviderXVerbResourceKey.put(verbResourceKey, provider);
	}
	
	/**
	 * Returns the first context whose factory actually builds a verb. A factory that returns null
	 * falls through to the next context. An InstantiationException stops the search and is passed
	 * on.
	 */
	@Override
	public VerbFactory getVerbFactory(Command command) throws InstantiationException
	{
    for (int i = 0; i < this.contexts.length; i++) {
      VerbFactory verbFactory = this.contexts[i].getVerbFactory(command);
      if (verbFactory != null)
      {
        Verb verb = null;
        try
        {
          // Building an instance is the test of whether this factory really serves the command.
          // The verb itself is discarded and only the factory is returned, so callers build the
          // verb again.
          verb = verbFactory.getVerbInstance(this, command);
        }
        catch (InstantiationException e)
        {
          throw e;
        }
        if (verb != null) {
          return verbFactory;
        }
      }
    }
    // Also reached when the contexts array is empty.
    return null;
  }
	
	  @Override
	  public String getVerbOptionSpec(Command command)
	  {
	    // The first context whose inventory holds the verb key answers, even if it returns null.
	    for (int i = 0; i < this.contexts.length; i++)
	    {
	      VerbKey thisVerbKey = command.getVerbKey();
	      Set verbKeySet = this.contexts[i].getVerbKeyInventory();
	      // Only the first context whose inventory lists the key is asked, even if a later context
	      // also lists it.
	      if (verbKeySet.contains(thisVerbKey))
	      {
	        String optionSpec = this.contexts[i].getVerbOptionSpec(command);
	        return optionSpec;
	      }
	    }
	    // Null means no context lists the command's key.
	    return null;
	  }
	
	/**
	 * Uses the same first-owner rule as getVerbOptionSpec. A null from the owning context is
	 * returned as is, without trying later contexts.
	 */
	public Map<String,String> getDefaultOptions(Command command){
      for (int i = 0; i < this.contexts.length; i++) {
        VerbKey thisVerbKey = command.getVerbKey();
        Set verbKeySet = this.contexts[i].getVerbKeyInventory();
        if (verbKeySet.contains(thisVerbKey)) {
          return this.contexts[i].getDefaultOptions(command);
        }
      }
      return null;
	}
	
	/**
	 * Unlike getVerbFactory, an InstantiationException here only skips that context.
	 */
	@Override
	public VerbGuideFactory getVerbGuideFactory(Command command)	{
      for (int i = 0; i < this.contexts.length; i++) {
        VerbGuideFactory verbGuideFactory = this.contexts[i].getVerbGuideFactory(command);
        if (verbGuideFactory != null) {
          VerbGuide verbGuide = null;
          try
		  {
			// As in getVerbFactory, the factory counts only if it yields a non-null guide. A
			// factory that returns a null guide falls through to the next context.
			verbGuide = verbGuideFactory.getVerbGuideInstance(this, command);
		  }
		  catch (InstantiationException e){
            continue;
		  }
		  if (verbGuide != null) {
            return verbGuideFactory;
		  }
		}
      }
      return null;
	}
	
	@Override
	public Object getVerbResource(String verbResourceKey){
      // These two keys are answered by the aggregate itself. A null key throws
      // NullPointerException from equals before any provider or context is asked.
      if ((verbResourceKey.equals("oracle.sysman.emSDK.emCLI.ControllerContext")) || (verbResourceKey.equals("oracle.sysman.emCLI.UsageGuide"))) {
        return this;
      }
      // Registered providers take precedence over every context and receive this aggregate, not an
      // inner context. A provider that returns null ends the lookup with null; the contexts are
      // not tried.
      VerbResourceProvider provider = (VerbResourceProvider)this.verbResourceProviderXVerbResourceKey.get(verbResourceKey);
      if (provider != null) {
        return provider.getVerbResource(this, verbResourceKey);
      }
      // With no provider, the first non-null resource in context order wins.
      for (int i = 0; i < this.contexts.length; i++)
      {
        Object verbResource = this.contexts[i].getVerbResource(verbResourceKey);
        if (verbResource != null) {
          return verbResource;
        }
      }
      return null;
	}
	
	/**
	 * Union of all contexts' keys. A key held by several contexts appears once.
	 */
	public Set getVerbKeyInventory(){
      // A new set is built on every call, so callers may change it without affecting any context's
      // inventory.
      HashSet verbKeys = new HashSet();
      for (int i = 0; i < this.contexts.length; i++) {
        verbKeys.addAll(this.contexts[i].getVerbKeyInventory());
      }
      return verbKeys;
	}
	
	/**
	 * Returns the first non-null definition by name in context order, or null when no context
	 * knows the name.
	 */
	public VerbDefinition getVerbDefinition(String verbName){
      for (int i = 0; i < this.contexts.length; i++) {
        VerbDefinition verbDefinition = this.contexts[i].getVerbDefinition(verbName);
        if (null != verbDefinition) {
          return verbDefinition;
        }
	  }
	  return null;
	}
	
	/**
	 * Builds the usage listing as one string: the USAGE header, then namespaces, help groups and
	 * verbs in sorted order, then a footer that depends on the mode.
	 */
	@Override
	public String getUsage(Locale locale){
      ClassLoader classLoader = EMCLIExtensionManager.getInstance().getExtensionClassLoader();
      ResourceBundle rb = MessageUtil.getPreSetupCLIMsgResourceBundle(locale, classLoader);
      // Loaded the same way as rb. Unlike rb, it is replaced per verb with the bundle named by the
      // group's NLS key, so rb keeps the general messages.
      ResourceBundle rbGroup = MessageUtil.getPreSetupCLIMsgResourceBundle(locale, classLoader);

      String s = "";
      s = s + MessageUtil.getMessage(rb, "USAGE");

      String helpEndStd = MessageUtil.getMessage(rb, "HELP_SINGLE_VERB_STD");
      String helpEndInt = MessageUtil.getMessage(rb, "HELP_SINGLE_VERB_INT");

      // Three nested TreeMaps: namespace key, then display group name, then verb name to CVG.
      // Because all three are sorted, the printout order does not depend on the HashSet order of
      // getVerbKeyInventory.
      Map groupmapXNS = new TreeMap();

      Set verbKeys = getVerbKeyInventory();

      Iterator iter = verbKeys.iterator();
      while (iter.hasNext())
      {
        // Example: a key in namespace "em" whose help group is "" ends up under namespace key ""
        // and group name BASIC_ADMIN_GROUP, so it prints with no namespace heading, under the
        // basic group.
        VerbKey verbKey = (VerbKey)iter.next();


        // Hidden verbs are always left out. In in-memory mode, setup, sync and argfile are left
        // out as well.
        if ((verbKey.getVerbState().equals(VerbDefinition.VerbState.HIDDEN)) || 
        	      (EMCLIStateManager.getInstance().isInMemoryMode()) && ((verbKey.getName().toString().equals("setup")) || (verbKey.getName().toString().equals("sync")) || (verbKey.getName().toString().equals("argfile")))) {
        	        continue;
        	      }

        String ns = verbKey.getNamespace();
        String xns = ns;
        // The "em" namespace maps to the empty key, so it sorts first in the TreeMap and prints
        // with no namespace heading.
        if (ns.equals("em")) xns = "";
        Map namemapXGroup = (Map)groupmapXNS.get(xns);
        if (namemapXGroup == null)
        {
          namemapXGroup = new TreeMap();
          // The namespace map is created before the guide checks below. A namespace whose verbs
          // all lack a guide therefore stays in the map with an empty inner map; the printing loop
          // skips it.
          groupmapXNS.put(xns, namemapXGroup);
        }
        // The version is dropped, so the guide is looked up by namespace and name only. Keys that
        // differ only in version collapse into one entry below.
        VerbKey latestVerbKey = new VerbKey(ns, verbKey.getName(), null);

        // This version-less command is the one stored in CVG and later passed to
        // getSummaryDescription.
        Command command = new Command(latestVerbKey);

        // getVerbGuideFactory has already built a guide once to test the factory, and another
        // guide is built here for use. A verb with no factory, or whose guide fails or is null, is
        // left out without any message.
        VerbGuideFactory verbGuideFactory = getVerbGuideFactory(command);
        if (verbGuideFactory == null) continue;
        VerbGuide verbGuide = null;
        try {
          verbGuide = verbGuideFactory.getVerbGuideInstance(this, command);
        }
        catch (InstantiationException e) {
        }
        if (verbGuide == null) {
          continue;
        }

        // The help group is asked for with the version-less key; a null group is treated as the
        // empty group.
        String helpGroup = verbGuide.getHelpGroup(command.getVerbKey());
        if (helpGroup == null) {
          helpGroup = "";
        }
        String helpGroupName = helpGroup;
        // When a context maps the group string to an NLS key, the shown name comes from that
        // bundle. Otherwise the raw group string itself is shown.
        NLSKey groupKey = getHelpGroupNLSKey(helpGroup);
        if (groupKey != null) {
          try {
            // rbGroup is replaced per verb. If the group bundle cannot be loaded, that verb is
            // left out of the usage text.
            rbGroup = ResourceBundle.getBundle(groupKey.className, locale, classLoader);
          } catch (Exception e) {
            // Only the class name is reported; the exception itself is dropped.
            System.err.println("Class " + groupKey.className + " missing");
            continue;
          }
          helpGroupName = MessageUtil.getMessage(rbGroup, groupKey.name);
        }
        // Trimming first means a group of only spaces also falls back to the BASIC_ADMIN_GROUP
        // label.
        helpGroupName = helpGroupName.trim();
        if (helpGroupName.length() == 0) {
          helpGroupName = MessageUtil.getMessage(rb, "BASIC_ADMIN_GROUP");
        }
        // Groups whose names localize to the same text merge into one section.
        Map cvgXName = (Map)namemapXGroup.get(helpGroupName);
        if (cvgXName == null) {
          cvgXName = new TreeMap();
          namemapXGroup.put(helpGroupName, cvgXName);
        }
        cvgXName.put(verbKey.getName(), new CVG(command, verbGuide));
      }
      // With no verbs at all, the result is null rather than a usage header.
      if (groupmapXNS.isEmpty()) return null;

      // Rendering pass. Example: in namespace "db", group "Jobs", a verb "x" with summary "s"
      // gives "\n\n  db:", then "\n\n    Jobs", then "\n      x s". In the "em" namespace there is
      // no heading line, so the group is indented 2 spaces and the verb 4.
      Iterator iter1 = groupmapXNS.entrySet().iterator();
      while (iter1.hasNext()) {
        String indent = "";
        Map.Entry entry = (Map.Entry)iter1.next();
        Map namemapXGroup = (Map)entry.getValue();
        if (namemapXGroup.isEmpty()) continue;
          s = s + "\n";
        // Only the namespace key "" (the "em" namespace) prints no heading and adds no indent.
        if (!entry.getKey().equals("")) {
          indent = indent + "  ";

          s = s + "\n";
          s = s + indent + (String)entry.getKey() + ":";
        }
        Iterator iter2 = namemapXGroup.entrySet().iterator();
        while (iter2.hasNext()) {
          String indent2 = indent;
          Map.Entry entry2 = (Map.Entry)iter2.next();
          String helpGroupName = (String)entry2.getKey();
          helpGroupName = helpGroupName.trim();
          if (helpGroupName.length() == 0) {
            helpGroupName = MessageUtil.getMessage(rb, "BASIC_ADMIN_GROUP");
          }
          Map cvgXName = (Map)entry2.getValue();
          if (cvgXName.isEmpty()) {
            continue;
          }

          s = s + "\n";
          if (helpGroupName != null) {
            // Each nesting level adds two spaces to the indent inherited from the level above.
            indent2 = indent2 + "  ";

            s = s + "\n";
            s = s + indent2 + helpGroupName;
          }
          Iterator iter3 = cvgXName.entrySet().iterator();
          while (iter3.hasNext()) {
            String indent3 = indent2;
            Map.Entry entry3 = (Map.Entry)iter3.next();
            CVG cvg = (CVG)entry3.getValue();

            String summary = "";
            try {

              // A guide that throws, even with an Error, only loses its summary; the verb line is
              // still printed.
              summary = cvg.vg.getSummaryDescription(cvg.command);
              // Multi-line summaries are joined so that each verb takes one output line. If the
              // guide throws, the summary is empty.
              summary = summary.replaceAll("\n", "");
            }
            catch (Throwable e) {
              summary = "";
            }

              // Verbs sit two spaces deeper than their group heading.
              indent3 = indent3 + "  ";


              s = s + "\n";
              s = s + indent3 + (String)entry3.getKey();

              // The summary is "" rather than null after a failure, so the name is followed by a
              // single space. For example, "x" becomes "x ".
              s = s + (summary == null ? "" : " " + summary);
          }
        }
      }

      // The footer follows the same mode flag that filtered setup, sync and argfile above, and is
      // framed by blank lines.
      if (EMCLIStateManager.getInstance().isInMemoryMode()){
        s = s + "\n\n" + helpEndInt + "\n\n";
      }else{
        s = s + "\n\n" + helpEndStd + "\n\n";
      }
      return s;
	}
	
	/**
	 * Writes the sorted warnings into location/help_parse_messages.txt and reports counts to the
	 * console. messagesWarn is static, so warnings build up across every run in the same JVM.
	 */
	public void displayParsingMessages(String location){
      // Reads the static messagesWarn and oldStyleVerbCounter, so it is meant to run after the
      // pages are generated.
      String listString = "";
      String fileName = "help_parse_messages.txt";
          try {
      
            // The file is created or truncated even when there are no warnings, which leaves it
            // empty. A location that cannot be written sends control to the catch below.
            FileWriter file = new FileWriter(new File(location, fileName));
            BufferedWriter bf = new BufferedWriter(file);
            if (!messagesWarn.isEmpty()){
                        // Sorts the shared static list in place, so later readers see it sorted
                        // too. Sorting groups the lines by their "WARN: <section>:" prefix.
                        Collections.sort(messagesWarn);
        		// Numbering starts at 1 and follows the sorted order.
        		int index = 1;
        		bf.write("Parsing Warning Messages\n");
        		bf.write("========================\n");
        		bf.write("\n");
        		bf.write("If the verb owned by you is listed, then please review the message and implement the fix.\n" +
        				"\n    WARN: Description: There is no proper Description in the help for verb_name verb.\n" +
        				"        Detail: These are verbs which do not have the Description displayed as a seperate section when the \"emcli help verb_name\" is executed.\n" +
        				"        Fix: If the verb has options, then register the verb using the new registration mechanism in the EMCLI wiki.\n" +
        				"\n    WARN: Example: There are no Examples in the help for verb_name verb.\n" +
        				"        Detail: These are verbs which do not have the Examples displayed as a seperate section when the \"emcli help verb_name\" is executed.\n"+
        				"        Fix: If the verb has examples or to add new examples then register the verb using the new registration mechanism in the EMCLI wiki.\n" +
        				"\n    WARN: Example: verb_name verb has to be registered in the new format. This uses heading \"Example\" instead of \"Examples\"\n" +
        				"        Detail: These are verbs which use the heading \"Example\" instead of \"Examples\"\n"+
        				"        Fix: To correct, register the verb using the new registration mechanism in the EMCLI wiki.\n" +
        				"\n    WARN: Option: Automated fix: Verb with no option but an example: verb_name\n"+
        				"\n    WARN: Option: There are no Options in the help for verb_name verb.\n" +
        				"        Detail: These are verbs which do not have an option or which do not have the options displayed as a seperate section when the \"emcli help verb_name\" is executed.\n" +
        				"        Fix: If the verb has options, then register the verb using the new registration mechanism in the EMCLI wiki.\n" +
        				"\n    WARN: Option: verb_name verb has to be registered in the new format. This uses heading \"Option\" instead of \"Options\"\n" +
        				"        Detail: These are verbs which use the heading \"Option\" instead of \"Options\"\n" +
        				"        Fix: To correct, register the verb using the new registration mechanism in the EMCLI wiki.\n" +
        				"\n    WARN: Syntax: No help available for verb_name\n" +
        				"        Detail: These are verbs which are missing help.\n" +
        				"        Fix: To add help, register the verb using the new registration mechanism in the EMCLI wiki.\n" +
        				"\n    WARN: Syntax: verb_name verb has to be registered in the new format. This uses heading \"Usage\" instead of \"Syntax\"\n" +
        				"        Detail: These are verbs which use the heading \"Usage\" instead of \"Syntax\"\n" +
        				"        Fix: To correct, register the verb using the new registration mechanism in the EMCLI wiki.\n" +
        				"\n\n");
                            for(String s : messagesWarn){
        		bf.write(index++ + ". " + s + "\n");
        	}
        // The count and file path go to standard error, so they stand apart from the success lines
        // on standard output.
        System.err.println("WARN: There are " + messagesWarn.size() + " parsing warning messages. For more details, refer " + location + File.separator + fileName);
      }else{
        System.out.println("Success! The HTML files for each emcli verb has been generated.");
      }
      // Reported separately from the warnings. A verb counts here whenever its help lacked
      // "<pre>", whether or not parsing it raised a warning.
      if (oldStyleVerbCounter > 0) {
        System.err.println("WARN: Help was generated using old style for " +  oldStyleVerbCounter + " verbs.");
      }else{
        System.out.println("Success! The HTML files for each emcli verb has been generated.");
      }
      // Closing also flushes any text still held in the buffer into the file.
      bf.close();
          } catch (Exception e) {
      System.err.println("An internal error occured while writing the file with warning messages.");
      e.printStackTrace();
          }
	}
	
	/**
	 * Writes the plain-text help listing to location/emcli_help.txt. The HTML writers are reached
	 * only through the generateHtml flag.
	 */
	@Override
	public void generateHelp(Locale locale, String location){
      // HTML output is off, so only emcli_help.txt is written and the usage text is the fixed
      // placeholder.
      boolean generateHtml = false;
      try {
    	// A missing directory ends the call after one error line, and no file is written.
    	File path = new File(location);
    	if(!path.exists()){
    	  System.err.println("Path "+location+ " does not exist");
    		return;
    	}
        ClassLoader classLoader = EMCLIExtensionManager.getInstance().getExtensionClassLoader();
        // USAGE is read from this bundle before rb is replaced by group bundles inside the loop.
        ResourceBundle rb = MessageUtil.getPreSetupCLIMsgResourceBundle(locale, classLoader);

        String s = "";
        s = s + MessageUtil.getMessage(rb, "USAGE");

        // Same grouping as getUsage, but without hidden-verb filtering, and the raw help group
        // string is the key.
        Map groupmapXNS = getSortedMap();
        // With no verbs that have guides, nothing is written, not even the header.
        if (groupmapXNS.isEmpty()) return ;

        Vector<GroupVerbs> allGroups = new Vector();
        Vector<VerbSummary> allVerbs = new Vector();
        Iterator iter = groupmapXNS.entrySet().iterator();
        while (iter.hasNext()) {
          String indent = "";
          Map.Entry entry = (Map.Entry)iter.next();
          Map namemapXGroup = (Map)entry.getValue();
          if (namemapXGroup.isEmpty()) continue;
          s = s + "\n";
          // Namespaces other than "em" get a "Verb:<namespace>:" line. The indent computed here is
          // not used in that line.
          if (!entry.getKey().equals("")) {
            indent = indent + "  ";
            s = s + "\n";
            s = s + "Verb:" + (String)entry.getKey() + ":";
          }
          String namespace = (String)entry.getKey();
          Iterator iter2 = namemapXGroup.entrySet().iterator();
          while (iter2.hasNext()) {
            String indent2 = indent;
            Map.Entry entry2 = (Map.Entry)iter2.next();
            String helpGroup = (String)entry2.getKey();
            String helpGroupName = null;
            // Unlike getUsage, an NLS key lookup that finds no key leaves helpGroupName null, and
            // no BASIC_ADMIN_GROUP fallback is applied.
            NLSKey groupKey = getHelpGroupNLSKey(helpGroup);
            if (groupKey != null) {
              // Resource bundle lookup failure here is not caught per group; it aborts the whole
              // generation through the outer catch.
              rb = ResourceBundle.getBundle(groupKey.className, locale, classLoader);
              helpGroupName = MessageUtil.getMessage(rb, groupKey.name);
            }
            // One GroupVerbs is made per (namespace, help group) pair. The raw group string
            // becomes the name used for file links, and the localized name becomes the
            // description.
            GroupVerbs groupverbs = new GroupVerbs(helpGroup, helpGroupName);
            allGroups.add(groupverbs);
            Map cvgXName = (Map)entry2.getValue();
            if (cvgXName.isEmpty()) continue;
            s = s + "\n";
            // A group heading is printed only when the raw group is non-empty and was localized.
            // Otherwise its verbs follow the namespace line directly.
            if ((helpGroup.length() > 0) && (helpGroupName != null)) {
              indent2 = indent2 + "  ";
              s = s + "\n";
              s = s + indent2 + helpGroupName;
            }
            Iterator iter3 = cvgXName.entrySet().iterator();
            while (iter3.hasNext()) {
              String indent3 = indent2;
              Map.Entry entry3 = (Map.Entry)iter3.next();
              CVG cvg = (CVG)entry3.getValue();

              String summary = "";
              try {
                // Unlike getUsage, newlines in the summary are kept.
                summary = cvg.vg.getSummaryDescription(cvg.command);
              }
              catch (Throwable e) {
                summary = "";
              }
              s = s + "\n";
              // Example: verb "x" with summary "s" adds "\nVerb:x s\n" and then "Not implemented".
              // The next entry's leading "\n" separates them.
              s = s + "Verb:" + (String)entry3.getKey();
              s = s + (summary == null ? "" : " " + summary + "\n");

              String usage = "Not implemented";
              s = s + usage;
              // m_group receives the raw help group and m_groupname the localized name, which may
              // be null.
              VerbSummary verbobj = new VerbSummary((String)entry3.getKey(), summary, helpGroup, helpGroupName);
              if (generateHtml){
                verbobj.generatehtml(location, usage);
              }
              groupverbs.addVerb(verbobj);
              allVerbs.add(verbobj);
            }
            if (generateHtml){
              groupverbs.generatehtml(location);
            }
          }
          // This sits inside the namespace loop, so the frame pages would be rewritten after each
          // namespace, each time with every verb gathered so far.
          if (generateHtml) {
            generateAllVerbsHtml(location, allVerbs);
            generateIndexHtml(location);
          }
        }
        // Uses the platform default charset.
        FileOutputStream text_fos = new FileOutputStream(new File(location, "emcli_help.txt"));
          byte[] b=s.getBytes();
    	  text_fos.write(b,0,b.length);
    	  text_fos.close();
      }
      catch (Exception e)
      {
    	// Any failure, including a group bundle that cannot be loaded, ends the whole run with
    	// this single line. If it happens before the write below, emcli_help.txt is not produced.
    	System.err.println("Error:"+e);
      }
	}
	
	/**
	 * Returns the first NLS key any context gives for the group, or null. Callers treat null as
	 * "show the raw group string".
	 */
	public NLSKey getHelpGroupNLSKey(String helpGroup){
      for (int i = 0; i < this.contexts.length; i++) {
        NLSKey key = this.contexts[i].getHelpGroupNLSKey(helpGroup);
        if (key != null) {
          return key;
        }
      }
      return null;
	}
	
	  /**
	   * Builds the same three-level shape as getUsage, with three differences: hidden verbs and
	   * the in-memory exclusions are kept, and the group key is the raw, untrimmed help group
	   * string (null becomes ""). An empty namespace map can remain when none of that namespace's
	   * verbs has a guide.
	   */
	  public Map getSortedMap() {
		    Map groupmapXNS = new TreeMap();
		    Set verbKeys = getVerbKeyInventory();
		    Iterator iter = verbKeys.iterator();
		    while (iter.hasNext()) {
		      VerbKey verbKey = (VerbKey)iter.next();

		      String ns = verbKey.getNamespace();
		      String xns = ns;
		      if (ns.equals("em"))
		        xns = "";
		      Map namemapXGroup = (Map)groupmapXNS.get(xns);
		      if (namemapXGroup == null) {
		        namemapXGroup = new TreeMap();
		        groupmapXNS.put(xns, namemapXGroup);
		      }
		      VerbKey latestVerbKey = new VerbKey(ns, verbKey.getName(), null);

		      Command command = new Command(latestVerbKey);

		      VerbGuideFactory verbGuideFactory = getVerbGuideFactory(command);
		      if (verbGuideFactory == null) {
		        continue;
		      }
		      VerbGuide verbGuide = null;
		      try {
		        verbGuide = verbGuideFactory.getVerbGuideInstance(this, command);
		      }
		      catch (InstantiationException e) {
		      }
		      if (verbGuide == null) {
		        continue;
		      }
		      String helpGroup = verbGuide.getHelpGroup(command.getVerbKey());
		      if (helpGroup == null) {
		        helpGroup = "";
		      }
		      Map cvgXName = (Map)namemapXGroup.get(helpGroup);
		      if (cvgXName == null) {
		        cvgXName = new TreeMap();
		        namemapXGroup.put(helpGroup, cvgXName);
		      }
		      // A name seen under several versions overwrites itself. All versions are looked up
		      // with the same version-less command, so the surviving entry is equivalent.
		      cvgXName.put(verbKey.getName(), new CVG(command, verbGuide));
		    }
		    return groupmapXNS;
		  }
	  
		  /**
		   * Writes allverbsframe.html: every verb name, sorted, linking to the <name>_verb.html
		   * page and opening in the summaryFrame frame, followed by a total count. A name that
		   * occurs in two namespaces is listed twice and counted twice.
		   */
		  public void generateAllVerbsHtml(String location, Vector<VerbSummary> allVerbs) {
		    try {
		      FileWriter file = new FileWriter(new File(location, "allverbsframe.html"));
		      BufferedWriter bf = new BufferedWriter(file);
		      bf.write("<HTML lang=en>\n"
		      		+"<TITLE>\nOverview List of EM CLI verbs version "
		          + CLIClientUtil.getProductBannerVersion() + " \n </TITLE>\n");
		      

		      bf.write("<LINK REL =\"stylesheet\" TYPE=\"text/css\" HREF=\"stylesheet.css\" TITLE=\"Style\">\n"
		      		+"</HEAD>\n");
		      bf.write("<BODY>\n");
		      bf.write("<h1 class=\"bar\">All Verbs</h1>\n");
		     
		  	  bf.write(" <div class=\"indexContainer\">\n");
		  	  bf.write("<ul>\n");
		      List<String> verbNames = new ArrayList<String>();
		      for(VerbSummary verbA:allVerbs){
		    	  verbNames.add(verbA.m_verbname);
		      }
		      // Natural String order, which places upper-case names before lower-case ones.
		      Collections.sort(verbNames);
		      String verbName = "";
              for(int count = 0; count<verbNames.size();count++){
            	  verbName = verbNames.get(count);
                  bf.write("<li><a href=\"" + verbName + "_verb.html\" title=\""  + verbName
		                    +"\" target=\"summaryFrame\">" + verbName + "</a></li>\n");
             }
             bf.write("\n<li>Total number of verbs: "+verbNames.size());
             bf.write("\n</ul>\n");
		      bf.write("</div>\n");
		      bf.write("</BODY>\n");
		      bf.write("</HTML>\n");
		      bf.close();
		    }
		    catch (Exception e) {
		      e.printStackTrace();
		    }
		  }
		  public void generateIndexHtml(String location) {
		    try {
		      FileWriter file = new FileWriter(new File(location, "index.html"));
		      BufferedWriter bf = new BufferedWriter(file);
		      bf.write("<html lang=en>\n"
		      		+"<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.01 Frameset//EN\" \"http://www.w3.org/TR/html4/frameset.dtd\">\n"
		      		+"<html lang=\"en\">\n"
		      		+"<head>\n" +
		      		"<title>EM CLI "+CLIClientUtil.getProductBannerVersion()+" </title>\n" +
		      		"<script type=\"text/javascript\">\n" +
		      		"    targetPage = \"\" + window.location.search;\n" +
		      		"    if (targetPage != \"\" && targetPage != \"undefined\")\n" +
		      		"        targetPage = targetPage.substring(1);\n" +
		      		"    if (targetPage.indexOf(\":\") != -1 || (targetPage != \"\" && !validURL(targetPage)))\n" +
		      		"        targetPage = \"undefined\";\n" +
		      		"    function validURL(url) {\n" +
		      		"        var pos = url.indexOf(\".html\");\n" +
		      		"        if (pos == -1 || pos != url.length - 5)\n" +
		      		"            return false;\n" +
		      		"        var allowNumber = false;\n" +
		      		"        var allowSep = false;\n" +
		      		"        var seenDot = false;\n" +
		      		"        for (var i = 0; i < url.length - 5; i++) {\n" +
		      		"            var ch = url.charAt(i);\n" +
		      		"            if ('a' <= ch && ch <= 'z' ||\n" +
		      		"                    'A' <= ch && ch <= 'Z' ||\n" +
		      		"                    ch == '$' ||\n" +
		      		"                    ch == '_') {\n" +
		      		"                allowNumber = true;\n" +
		      		"                allowSep = true;\n" +
		      		"            } else if ('0' <= ch && ch <= '9'\n" +
		      		"                    || ch == '-') {\n" +
		      		"                if (!allowNumber)\n" +
		      		"                     return false;\n" +
		      		"            } else if (ch == '/' || ch == '.') {\n" +
		      		"                if (!allowSep)\n" +
		      		"                    return false;\n" +
		      		"                allowNumber = false;\n" +
		      		"                allowSep = false;\n" +
		      		"                if (ch == '.')\n" +
		      		"                     seenDot = true;\n" +
		      		"                if (ch == '/' && seenDot)\n" +
		      		"                     return false;\n" +
		      		"            } else {\n" +
		      		"                return false;\n" +
		      		"            }\n" +
		      		"        }\n" +
		      		"        return true;\n" +
		      		"    }\n" +
		      		"    function loadFrames() {\n" +
		      		"        if (targetPage != \"\" && targetPage != \"undefined\")\n" +
		      		"             top.verbFrame.location = top.targetPage;\n" +
		      		"    }\n" +
		      		"</script>\n" +
		      		"</head>\n" +
		      		"<frameset cols=\"20%,80%\" title=\"Documentation frame\" onload=\"top.loadFrames()\">\n" +
		      		"<frameset rows=\"30%,70%\" title=\"Left frames\" onload=\"top.loadFrames()\">\n" +
		      		"<frame src=\"allgroupnameframe.html\" name=\"groupListFrame\" title=\"All Groups\">\n" +
		      		"<frame src=\"allverbsframe.html\" name=\"verbFrame\" title=\"All Verbs\">\n" +
		      		"</frameset>\n" +
		      		"<frame src=\"summary.html\" name=\"summaryFrame\" title=\"Summary \" scrolling=\"yes\">\n" +
		      		"<noframes>\n" +
		      		"<noscript>\n" +
		      		"<div>JavaScript is disabled on your browser.</div>\n" +
		      		"</noscript>\n" +
		      		"<h2>Frame Alert</h2>\n" +
		      		"<p>This document is designed to be viewed using the frames feature. If you see this message, you are using a non-frame-capable web client. Link to <a href=\"overview-summary.html\">Non-frame version</a>.</p>\n" +
		      		"\n</noframes>\n" +
		      		"</frameset>\n" +
		      		"</html>\n");
		      bf.close();
		    }
		    catch (Exception e) {
		      e.printStackTrace();
		    }
		  }
		  /**
		   * Writes summary.html: one table row per group, sorted case-insensitively by
		   * description, each linking to the page named by getGroupFilename of the raw group name.
		   */
		  public void generateGroupsSummary(String location, Vector<GroupVerbs> allGroups) {
		    try {
		      FileWriter file = new FileWriter(new File(location, "summary.html"));
		      BufferedWriter bf = new BufferedWriter(file);
		      bf.write("<HTML lang=en>\n"
		      		+"<head>\n"
		      		+"<TITLE>\nOverview List of EM CLI verbs version "
		          + CLIClientUtil.getProductBannerVersion() + " \n </TITLE> ");
		      
		      
		      
		      bf.write("<LINK REL =\"stylesheet\" TYPE=\"text/css\" HREF=\"stylesheet.css\" TITLE=\"Style\">\n"
		      		+"</HEAD>");
		      bf.write("<BODY>\n");
		      bf.write("<!-- ========= START OF NAVBAR ======= -->\n\n"
		          +"<div class=\"topNav\"><a name=\"navbar_top\">\n<!--   -->\n</a><a href=\"#skip-navbar_top\" title=\"Skip navigation links\"></a><a name=\"navbar_top_firstrow\">\n<!--   -->\n</a>\n"
		          +"<ul class=\"navList\" title=\"Navigation\">\n<li class=\"navBarCell1Rev\">Overview</li>\n"
		          +"<li>Group</li>\n<li>Verb</li>\n</ul>\n</div>\n"
		          +"\n<div class=\"subNav\">\n<ul class=\"navList\">\n"
		          +"<li><a href=\"index.html\" target=\"_top\">Frames</a></li>\n"
		          +"<li><a href=\"summary.html\" target=\"_top\">No Frames</a></li>\n</ul>\n"
		          +"\n<div>\n<script type=\"text/javascript\"><!--\n"
		          +"  allVerbsLink = document.getElementById(\"allverbs_navbar_top\");\n"
		          +"  if(window==top) {\n"+"    allVerbsLink.style.display = \"block\";\n  }\n"
		          +"  else {\n    allVerbsLink.style.display = \"none\";\n  }\n"
		          +"  //-->\n"+"</script>\n"+"</div>\n"
		          +"\n<a name=\"skip-navbar_top\">\n<!--   -->\n</a></div>\n"
		          +"\n<!-- ========= END OF NAVBAR ========= -->");

		      bf.write("<div class=\"header\">\n");
		        bf.write("<h1 class=\"title\">EM CLI " + CLIClientUtil.getProductBannerVersion() + "</h1>\n");
		      bf.write("</div>\n");
		      bf.write("<div class=\"header\">\n");
		      bf.write("<div class=\"subTitle\">\n");
		      bf.write("<div class=\"block\">These pages provides a complete listing of all EM CLI verbs in categorical as well as alphabetical order." +
		      		" Each verb provides complete syntax, usage and examples." +
		      		" Click on each verb group to proceed.\n");
		      bf.write("</div>\n"+"</div>\n"+"</div>\n");
		     
		      bf.write("<div class=\"contentContainer\">\n");
		      bf.write("<table class=\"overviewSummary\" border=\"0\" cellpadding=\"3\" cellspacing=\"0\" summary=\"EMCLI Verbs complete listing\" style=\"font-size: 13px\">\n");
		      bf.write("<tbody>\n");

		      //Sorting the groups by description
		      Collections.sort(allGroups, new Comparator<GroupVerbs>(){
		            @Override
		            public int compare(GroupVerbs g1, GroupVerbs g2){
		                // getGroupDesc trims m_group_desc, so a group whose description is null
		                // throws NullPointerException here. generateHelp passes null when no NLS
		                // key exists for the group.
		                return g1.getGroupDesc().compareToIgnoreCase(g2.getGroupDesc());
		            }
		      });
		      for (GroupVerbs group : allGroups) {
			    		  bf.write("<tr class=\"rowColor\">\n");
			    		  bf.write("<td class=\"colFirst\"><a href=\""+ getGroupFilename(group.m_groupname) + "\">"
			    		  + group.m_group_desc + "</a></td>\n");
			    		  bf.write("</tr>\n");
		      }
		      bf.write("</tbody>\n" +"</table>\n" +"</div>\n");
		      bf.write("</BODY>\n");
		      bf.write("</HTML>\n");
		      bf.close();
		    }
		    catch (Exception e) {
		      e.printStackTrace();
		    }
		  }
		  /**
		   * Writes allgroupnameframe.html, the upper-left frame. Its links target verbFrame, so
		   * choosing a group replaces the verb list below it with that group's list page.
		   */
		  public void generateOnlyGroupName(String location, Vector<GroupVerbs> allGroups) {
			    try {
			      FileWriter file = new FileWriter(new File(location, "allgroupnameframe.html"));
			      BufferedWriter bf = new BufferedWriter(file);
			      bf.write("<HTML lang=en>\n"
			      		+"<head>\n"
			      		+"<TITLE>\nOverview List of EM CLI verbs version "
			          + CLIClientUtil.getProductBannerVersion() + " \n </TITLE> \n");

			      bf.write("<LINK REL =\"stylesheet\" TYPE=\"text/css\" HREF=\"stylesheet.css\" TITLE=\"Style\">\n"
			      		+"</HEAD>\n");
			      bf.write("<BODY>\n");
			      bf.write("<h1 title=\"EM CLI version "
				          + CLIClientUtil.getProductBannerVersion() + "\" class=\"bar\"><strong>EM CLI version "
				          +CLIClientUtil.getProductBannerVersion() + "</strong></h1>\n");
				     
			      bf.write("<div class=\"indexHeader\"><a href=\"allverbsframe.html\" target=\"verbFrame\">All Verbs</a></div>\n");
			      bf.write("<div class=\"indexContainer\">\n" +"<h2 title=\"VerbGroups\">Verb Groups</h2>\n" +"<ul title=\"VerbGroups\">\n");
			      //Sorting the groups by description
			      Collections.sort(allGroups, new Comparator<GroupVerbs>(){
			            @Override
			            public int compare(GroupVerbs g1, GroupVerbs g2){
			                return g1.getGroupDesc().compareToIgnoreCase(g2.getGroupDesc());
			            }
			      });
			      for (GroupVerbs group : allGroups) {
			    		  // Links to the no-navbar variant of each group page, opened in the
			    		  // verbFrame frame.
			    		  bf.write("<li><a href=\"" + getGroupFilename(group.m_groupname).replace(".html", "_wo_nav_bar.html") + "\" target=\"verbFrame\""
								+">" + group.m_group_desc + "</a></li>\n");
			    		  }
			      bf.write("</ul>\n" +"</div>\n");
			      bf.write("</BODY>\n");
			      bf.write("</HTML>\n");
			      bf.close();
			    }
			    catch (Exception e) {
			      e.printStackTrace();
			    }
			  }
		  /**
		   * Example: "Jobs/Tasks Admin" becomes "Jobs_Tasks_Admin_group.html".
		   */
		  static String getGroupFilename(String group){
		    //slashes and spaces in the group name are not usable in the file name
		    String s = group.replace("/", "_");
		    // Only "/" and " " are replaced. Every other character passes into the file name
		    // unchanged.
		    s = s.replace(' ', '_');
		 
		    // The "_group.html" suffix sets group pages apart from verb pages, which end in
		    // "_verb.html".
		    s = s+"_group"+".html";
		    return s;
		  }
		  String getVerbUsage(String verbName){
		    return "Not implemented";
		  }
		  	 
		  
	/**
	 * One verb's page data. m_group is the raw help group, used to build link file names;
	 * m_groupname is the text shown for the group.
	 */
	public static class VerbSummary{
		String m_verbname;
		String m_summary;
		String m_group;
		String m_groupname;
		public VerbSummary(String name, String summary, String group, String groupname){
		    m_verbname = name;
		    m_summary = summary;
		    m_group = group;
		    m_groupname = groupname;
		  }
		  
	 public void generatehtml(String location, String usage){
	    try {
	      boolean warn = false;
	      // An empty or null group is written under a fixed group name, so the link matches the
	      // file GroupVerbs.generatehtml writes for an empty group.
	      if((m_group == null) || (m_group.isEmpty())){
	        // Both fields are overwritten on this object itself, so anything that reads it later
	        // also sees the fixed name.
	        m_groupname = "Basic Operational Verbs";
	        m_group = "Basic Operational Verbs";
	      }
	      
	      // The verb name is used directly as the file name, matching the "<name>_verb.html" links
	      // in the list and group pages.
	      FileWriter file = new FileWriter(new File(location, m_verbname + "_verb.html"));
	      BufferedWriter bf = new BufferedWriter(file);
	      bf.write("<HTML lang=en>\n");
	      bf.write("<head><title>"+m_verbname+"</title>\n");
	      bf.write("<link rel=\"stylesheet\" type=\"text/css\" href=\"stylesheet.css\" title=\"Style\">\n");
	      bf.write("</head>\n");
	      bf.write("<BODY>\n");
	      bf.write("<!-- ========= START OF NAVBAR ======= -->\n\n"
	          +"<div class=\"topNav\"><a name=\"navbar_top\">\n<!--   -->\n</a><a href=\"#skip-navbar_top\" title=\"Skip navigation links\"></a><a name=\"navbar_top_firstrow\">\n<!--   -->\n</a>\n"
	          +"\n<ul class=\"navList\" title=\"Navigation\">\n<li><a href=\"summary.html\">Overview</a></li>\n"
	          +"<li><a href=\""+getGroupFilename(m_group)+"\">Group</a></li>\n"
	          +"<li class=\"navBarCell1Rev\">Verb</li>\n"+"</ul>\n"
	          +"\n<script type=\"text/javascript\"><!--\n"
	          +"  allVerbsLink = document.getElementById(\"allverbs_navbar_top\");\n"
	          +"  if(window==top) {\n"+"    allVerbsLink.style.display = \"block\";\n  }\n"
	          +"  else {\n    allVerbsLink.style.display = \"none\";\n  }\n"
	          +"  //-->\n"+"</script>\n"+"\n</div>\n"
	          +"<a name=\"skip-navbar_top\">\n<!--   -->\n</a></div>\n"
	          +"\n<!-- ========= END OF NAVBAR ========= -->\n\n");
	    
	      // Help text containing "<pre>" is written as is. Anything else goes through the
	      // old-format parser and counts toward oldStyleVerbCounter.
	      String helpText=usage;
	      if (helpText.contains("<pre>"))
	    	  bf.write("<h2 title=\"Verb\" class=\"title\">"+m_verbname+" verb</h2>\n");
	    	 
	      else{
	    	  bf.write("<h2 title=\"Verb\" class=\"title\"><div title=\"This help was generated using old style\">"+m_verbname+" verb</div></h2>\n");
	          // Static counter shared across all instances; displayParsingMessages reads it after
	          // generation.
	          oldStyleVerbCounter++;
	      }
	      // The group link is built from the raw m_group, while the link text is the shown
	      // m_groupname.
	      bf.write("<div class=\"Group\">Verb Group <a href=\""+getGroupFilename(m_group)+"\">"+ m_groupname+"</a></div>\n");
	      bf.write("</div>\n" +"<hr>\n" +"<div class=\"contentContainer\">\n" + "<div class=\"description\">\n");
	      if(helpText.contains("<pre>"))
	    	  bf.write(helpText);
	      else{
	    	  // Parsing can add entries to messagesWarn, and the footer check at the end of
	    	  // oldFormatHelpParse reads them.
	    	  bf.write(oldFormatHelpParse(helpText));
	      }
	      bf.write("\n</div>\n" +"</div>\n");
	      bf.write("</BODY>\n");
	      bf.write("</HTML>\n");
	      bf.close();
	    }
	    catch (Exception e) {
	      e.printStackTrace();
	    }
	  }
	 
	 /**
	  * On a missing key, returns a message naming the key and the bundle's class instead of
	  * throwing.
	  */
	 private String getMessageFromBundle(ResourceBundle rb, String key){
       try{
         return rb.getString(key);
       }catch(Exception e){
         return "Key " + key + " Missing in resource bundle "+rb.getClass();
       }
	 }
	  
	 /**
	  * Turns plain-text help into HTML sections (Syntax, Description, Options, Examples, Since) by
	  * searching for heading words. Some headings are patched, such as adding a missing colon, and
	  * a warning goes into messagesWarn whenever a section cannot be found.
	  */
	 private String oldFormatHelpParse(String helpText){
       StringBuffer s_helpText = new StringBuffer();
       // Ensures the warning footer at the end is added at most once.
       boolean warn = false;
       String usage = helpText;
       // Escapes the help text before it is wrapped in pre and p tags. "&" must be replaced first,
       // or the ampersands produced by the later replacements would be escaped twice.
       usage = usage.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
       s_helpText.append("<div class=\"summary\">\n");
          // Text without "emcli" is treated as having no syntax section; the else branch at the
          // bottom records a warning and adds no sections.
          if(usage.contains("emcli")){
        		// Only the first "Description" gets a colon. For example, "emcli x\nDescription\n
        		// lists x" becomes "...Description:\n lists x", so the split below succeeds.
        		if(!usage.contains("Description:"))
        			usage = usage.replaceFirst("Description","Description:");
                // The lookahead split keeps "Description:" at the start of the second part. The
                // limit of 2 means only the first occurrence divides syntax from the rest.
                String[] syntaxSplit = usage.split("(?=Description:)",2);
                String syntax = syntaxSplit[0];
                String r_Usage = null;
  	              if(syntaxSplit.length > 1){ 
                s_helpText.append("<h3>Syntax</h3>\n");
  	            // The interactive label also closes the first pre block and opens a shaded one, so
  	            // the two syntax forms show as separate blocks.
  	            syntax = syntax.replaceFirst("Standard Mode", "<b>\nStandard Mode\n</b>\n");
  	            syntax = syntax.replaceFirst("Interactive or Script Mode", "</pre><pre style=\"background-color:#d6d6d6;\"><b>\nInteractive or Script Mode\n</b>\n");
  	            // Only the first "Syntax" heading word is removed; the rest of the syntax part
  	            // stays preformatted.
  	            s_helpText.append("<pre>\n"+syntax.replaceFirst("Syntax", "") + "\n</pre>\n");
  			    if(syntax.contains("Usage")){
  			    	messagesWarn.add("WARN: Syntax: "+ m_verbname +" verb has to be registered in the new format. This uses heading \"Usage\" instead of \"Syntax\" ");
  			    }
  	            if((syntaxSplit[1]!= null) && (!syntaxSplit[1].isEmpty()))
                    r_Usage = syntaxSplit[1];
  	        }
                else
                    s_helpText.append("<pre>\n"+syntax + "\n</pre>\n");
  	            // r_Usage is non-null only when the text split on "Description:" and the tail was
  	            // non-empty. Otherwise only the syntax block is emitted and a Description warning
  	            // is recorded.
  	            if((r_Usage != null) && (r_Usage.contains("Description:"))){
  			      // Only the first "Options" gets a colon. If the word is absent entirely, the
  			      // check below treats the help as having examples but no options.
  			      if(!r_Usage.contains("Options:"))
  		            r_Usage = r_Usage.replaceFirst("Options", "Options:");
  			      if(!r_Usage.contains("Options:") && ((r_Usage.contains("Examples:"))||(r_Usage.contains("Examples")))){
  		              messagesWarn.add("WARN: Option: Automated fix: Verb with no option but an example: " + m_verbname);
  				      if(!r_Usage.contains("Examples:"))
  		                  r_Usage = r_Usage.replaceFirst("Examples", "Examples:");
  				      // Everything before the first "Examples:" is the description; the rest is
  				      // the examples.
  				      String[] descSplit = r_Usage.split("(?=Examples:)",2);
  		              String desc = descSplit[0];
  		              desc = desc.replaceFirst("Description:", "");
  		              s_helpText.append("</div>\n<div class=\"summary\">\n");
  			          s_helpText.append("<h3>Description</h3>\n");
  			          // The replacement text "<br \/>" yields "<br />", so "a\nb" becomes "a<br
  			          // />b".
  			          desc = desc.replaceAll("\n", "<br \\/>");
  		              s_helpText.append("<p>\n" + desc + "\n</p>\n");
  		                
  		              // r_Usage moves on to the examples part. After this branch r_Usage still
  		              // lacks "Options:", so the code below also adds an Option warning.
  		              if((descSplit.length > 1 )&&(descSplit[1]!= null )&&(!descSplit[1].isEmpty()))
  		                  r_Usage = descSplit[1];
  		              if((r_Usage != null) && (r_Usage.contains("Examples:"))){
  		            	s_helpText.append("</div>\n<div class=\"summary\">\n");
  				        s_helpText.append("<h3>Examples</h3>\n");
  			            s_helpText.append("<pre>\n" + r_Usage.replaceFirst("Examples:", ""));
  			            s_helpText.append("\n</pre>");
  		              }
  	              }else{
  	        	  // No Options heading and no Examples: everything up to an "Options:" marker (or
  	        	  // the whole tail) becomes the description.
  	        	  String[] descSplit = r_Usage.split("(?=Options:)",2);
  		          String desc = descSplit[0];
  		          desc = desc.replaceFirst("Description:", "");
  		          s_helpText.append("</div>\n<div class=\"summary\">\n");
  			      s_helpText.append("<h3>Description</h3>\n");
  			      desc = desc.replaceAll("\n", "<br \\/>");
  		          s_helpText.append("<p>\n" + desc + "\n</p>\n");
  		                
  		          // r_Usage moves on to the part that starts with "Options:", which the block
  		          // below renders.
  		          if((descSplit.length > 1 )&&(descSplit[1]!= null )&&(!descSplit[1].isEmpty()))
  		        	  r_Usage = descSplit[1];
              
                } 
                if((r_Usage != null) && (r_Usage.contains("Options:"))){
	              // The colon is patched on the first "Examples" so that the split below can
	              // separate options from examples.
	              if(!r_Usage.contains("Examples:"))
	                  r_Usage = r_Usage.replaceFirst("Examples", "Examples:");
	                String[] optionsSplit = r_Usage.split("(?=Examples:)",2);
	                String options = optionsSplit[0];
                // Options text is kept preformatted, with its heading removed.
                options = options.replaceFirst("Options:", "");
                s_helpText.append("</div>\n<div class=\"summary\">\n");
	              s_helpText.append("<h3>Options</h3>\n");
                s_helpText.append("<pre>\n" + options + "\n</pre>\n");
                // r_Usage moves on to the examples part. If there are no examples, it still holds
                // the options text, which then passes through the Example checks below.
                if((optionsSplit.length > 1 )&&(optionsSplit[1]!= null)&&(!optionsSplit[1].isEmpty()))
                    r_Usage = optionsSplit[1];
                if((r_Usage != null) && (r_Usage.contains("Examples:"))){
                  s_helpText.append("</div>\n<div class=\"summary\">\n");
                    s_helpText.append("<h3>Examples</h3>\n");
                    if((r_Usage != null) && (r_Usage.contains("Since"))){
  			    	// Uses the last "Since", so an earlier "Since" inside the example text stays
  			    	// with the examples.
  			    	int index = r_Usage.lastIndexOf("Since");
  			    	 // Splits at the last "Since", so the examples keep any earlier "Since". The
  			    	 // second part keeps the word "Since" until it is removed below.
  			    	 String[] versionSplit = {r_Usage.substring(0, index),r_Usage.substring(index)};
  			    	 String example = versionSplit[0];
  			    	 s_helpText.append("<pre>\n" + example.replaceFirst("Examples:", ""));
  			    	 s_helpText.append("\n</pre>");
  			    	 // The Since text is appended after its heading with the word removed and
  			    	 // without a pre wrapper. For example, "Since release X" becomes " release X".
  			    	 s_helpText.append("<h3>Since</h3>\n");
  			    	 if((versionSplit.length > 1 )&&(versionSplit[1]!= null)&&(!versionSplit[1].isEmpty()))
  			        	s_helpText.append(versionSplit[1].replaceFirst("Since", ""));
                    }else{
                    s_helpText.append("<pre>\n" + r_Usage.replaceFirst("Examples:", ""));
                    s_helpText.append("\n</pre>");
  		        }
                }else if(r_Usage.contains("Example")){
        	      messagesWarn.add("WARN: Example: " + m_verbname + " verb has to be registered in the new format. This uses heading \"Example\" instead of \"Examples\" ");
        	    } else{
        	      messagesWarn.add("WARN: Example: There are no Examples in the help for " + m_verbname+" verb.");
        	    }
  	            }else if(r_Usage.contains("Option")){
  	    	      messagesWarn.add("WARN: Option: " + m_verbname +" verb has to be registered in the new format. This uses heading \"Option\" instead of \"Options\" ");
  	            }else
  	              messagesWarn.add("WARN: Option: There are no Options in the help for "+m_verbname + " verb.");
              
  	        }else{
  		      // Reached when the text did not split on "Description:", so only the syntax block
  		      // was emitted.
  		      messagesWarn.add("WARN: Description: There is no proper Description in the help for "+ m_verbname +" verb.");
  	        }
  	    }else{
  	      
  		  // The help text has no "emcli", so no sections are emitted. The warning depends on
  		  // whether the text says no help is available.
  		  if(usage.contains("No help available"))
    		  messagesWarn.add("WARN: Syntax: No help available for " +m_verbname);
  		   else
  		  messagesWarn.add("WARN: Syntax: There is no Syntax in the help for "+ m_verbname + " verb.");
  	    } 
  
	        // messagesWarn is static and shared by all verbs, so this scans every warning recorded
	        // so far. A verb whose name is a substring of another verb's name will match that
	        // verb's warnings. The footer is appended at most once.
	        for(String str:messagesWarn){
	          if(str.contains(m_verbname)){
	            if(!warn){
	              s_helpText.append("\n<footer>\n <b>Warning:</b> Issue reported during parsing of "+m_verbname+" verb's help to html file. \n"+ "For more details go to \n"+"<a href=\"help_parse_messages.txt\">here</a>\n </footer>\n<br />\n" );
	              warn = true;
	            }
	          }
	        }
	     // The result opens a summary div that this method does not close; generatehtml writes the
	     // closing tags after it.
	     return s_helpText.toString();
		} 
	  	
		/**
		 * Rewrites one command-line example as a call-style string, verb(name="value", ...).
		 * Tokens come from CommandLineFileVerb.readAndExecuteCommands through the list tokensA.
		 * For example, tokens [v, -name=a, -type=b] with verb "v" become "v(name=\"a\"," on one
		 * line, then "type=\"b\"" indented on the next, then a closing ")" on its own indented
		 * line.
		 */
		private String convertToInteractiveSyntax(String toConvert, Locale locale, String verb, PrintStream out ,PrintStream err){
           // Only the first "emcli " is removed, and newlines become spaces so the whole example
           // is read as one command line.
           toConvert = toConvert.replaceFirst("emcli ", "");
           toConvert = toConvert.replaceAll("\n", " ");
           // getBytes uses the platform default charset.
           BufferedInputStream in = new BufferedInputStream(new ByteArrayInputStream(toConvert.getBytes()));

           List tokensA = new ArrayList();
           // tokensA is filled by this call and read below. Its first element is expected to be
           // the verb name.
           CommandLineFileVerb.readAndExecuteCommands(in, "", locale, out, err, true, tokensA);
           // Precondition: readAndExecuteCommands must have put at least one token into tokensA,
           // or get(0) throws. A mismatched first token is only reported, and it stays in the list
           // as if it were an option.
           if (tokensA.get(0).equals(verb)){
             tokensA.remove(0);
           } else{
             err.println("ERROR: The example refers to wrong " + "\"" + tokensA.get(0) + "\" verb. It should be \"" + verb + "\" .");
           }
           List<String> tokenParam = new ArrayList();
           List<String> tokenVal = new ArrayList();
           for (int i= 0; i<tokensA.size(); i++){
             tokensA.get(i).toString();
             // Splits on the first "=" only, so values may contain "=". For example "-name=a=b"
             // gives param "name" and value "a=b". A bare "-flag" gives param "flag" with value
             // "True". split with limit 2 never returns an empty array for this input, so the else
             // branch does not run.
             String[] afterParam = tokensA.get(i).toString().split("=",2);
             if (afterParam.length > 1){
               // replaceFirst drops the first "-" wherever it is. For example, "-job-name=a" gives
               // "job-name", and a token with no leading hyphen such as "a-b" gives "ab".
               tokenParam.add(afterParam[0].replaceFirst("-", ""));
               tokenVal.add(afterParam[1]);
             }else if (afterParam.length > 0){
               tokenParam.add(afterParam[0].replaceFirst("-", ""));
               tokenVal.add("True");
             } else {
               err.println("ERROR: There is an issue with conversion of " + "\"" + verb + "\" " + "verb.");
               err.println("DEBUG: The example being converted is: " + toConvert + newLine);
               break;
             }
           }
           int size = tokenParam.size();
           List<String> dupOptions = new ArrayList();
           List<String> dupmyList = new ArrayList();
           // Removes both members of a duplicate pair, the later one at j and then the earlier one
           // at i. Both removals reduce size, and i is stepped back so that the option now at i
           // is compared next. The pair's two values become one quoted list entry in
           // dupmyList.
           for(int i = 0; i < size - 1; i++) {
             for(int j = i + 1; j < size; j++) {
               if((tokenParam.size() > j)&&(tokenParam.get(j).equals(tokenParam.get(i)))){
                 dupOptions.add(tokenParam.get(j));
                 tokenParam.remove(j);
                 // The earlier value comes first in the list text.
                 dupmyList.add("'" + tokenVal.get(i) + "'," + newLine + "\t" + " " + " " + " " + " " +  "'" + tokenVal.get(j) + "'");
                 tokenVal.remove(j);
                 j--;
                 size--;
                 tokenParam.remove(i);
                 tokenVal.remove(i);
                 size--;
                 i--;
                 break;
               }
             }
           }
           String jythonFormat = "";
           if(!dupmyList.isEmpty()){
             for(int i=0; i<dupmyList.size(); i++){
               // Each duplicate pair gets its own myList line, matching the myList0 through
               // myListN-1 names used by the dupOptions loop below.
               jythonFormat = jythonFormat + "myList" + i + " = [" + dupmyList.get(i) + "]" + newLine + newLine + "\t" + " " + " ";
             }
           }
           // Any myList lines come before the call, separated by a blank line, so they are defined
           // before the call uses them.
           jythonFormat = jythonFormat + verb + "(";
           for (int i= 0; i<tokenParam.size(); i++){
             if(i>0){
               jythonFormat = jythonFormat + "  " + tokenParam.get(i) + "=\"" + tokenVal.get(i) + "\"," + newLine + "\t" + " " + " ";
             }else{
               jythonFormat = jythonFormat + tokenParam.get(i) + "=\"" + tokenVal.get(i) + "\"," + newLine + "\t" + " " + " ";
             }
           }
           // With duplicates, the comma after the last named argument stays, because the myList
           // arguments follow it. For example, "v(b=\"2\"," is followed on an indented line by
           // "a=myList0)".
           if (!dupOptions.isEmpty()){
             for(int i=0; i<dupOptions.size(); i++){
               jythonFormat = jythonFormat + (i > 0 ? "," + newLine + "\t" + " " + " " : "") + "  " + dupOptions.get(i) + "=myList"+ i ;
             }
           }else{
             // No duplicates: removes the trailing comma after the last named argument. With no
             // arguments at all, there is no comma and nothing is removed.
             int index = jythonFormat.lastIndexOf(",");
             if (index >= 0)
               jythonFormat = new StringBuilder(jythonFormat).replace(index, index+1,"").toString();
               
           }
           jythonFormat = jythonFormat + ")";
           return jythonFormat;
		}
	 
	} 
	
	/**
	 * One help group's page data. m_groupname is the raw group string, used for the file name;
	 * m_group_desc is the shown description; m_verbs keeps the order in which verbs were added.
	 */
	public static class GroupVerbs{
	  String m_groupname;
      String m_group_desc;
      /**
       * generateHelp adds verbs while iterating a name-sorted TreeMap, so the pages list them
       * alphabetically.
       */
      Vector<VerbSummary> m_verbs = new Vector();
      
      public GroupVerbs(String name, String desc){
        m_groupname = name;
        m_group_desc =desc;
      }
      
      public void addVerb(VerbSummary verb){
        m_verbs.add(verb);
      }
      
      /**
       * Writes the group page named by getGroupFilename(m_groupname). Verb pages link to this same
       * name through their m_group.
       */
      public void generatehtml(String location){
        try {
          // Same fixed name as VerbSummary.generatehtml uses, so verb pages link to this group
          // file.
          if((m_groupname == null) || (m_groupname.isEmpty())){
            // Both fields are overwritten on the object, so generatehtmlWithoutNavBar and the
            // comparators that read m_group_desc see the fixed name afterwards.
            m_groupname = "Basic Operational Verbs";
            m_group_desc = "Basic Operational Verbs";
          }
          FileWriter file = new FileWriter(new File(location, getGroupFilename(m_groupname)));
          BufferedWriter bf = new BufferedWriter(file);
          
          bf.write("<HTML lang=en>\n<HEAD>\n<TITLE>\n");
          bf.write("EM CLI Verbs");
          bf.write("</TITLE>\n");
          bf.write("<link rel=\"stylesheet\" type=\"text/css\" href=\"stylesheet.css\" title=\"Style\">\n");
          bf.write("</head>\n");
          bf.write("<!-- ========= START OF NAVBAR ======= -->\n\n"
              +"<div class=\"topNav\"><a name=\"navbar_top\">\n<!--   -->\n</a><a href=\"#skip-navbar_top\" title=\"Skip navigation links\"></a><a name=\"navbar_top_firstrow\">\n<!--   -->\n</a>\n"
              +"\n<ul class=\"navList\" title=\"Navigation\">\n<li><a href=\"summary.html\">Overview</a></li>\n"
              +"<li class=\"navBarCell1Rev\">Group</li>\n"+"<li>Verb</li>\n"+"</ul>\n"
              +"\n<script type=\"text/javascript\"><!--\n"
              +"  allVerbsLink = document.getElementById(\"allverbs_navbar_top\");\n"
              +"  if(window==top) {\n"+"    allVerbsLink.style.display = \"block\";\n  }\n"
              +"  else {\n    allVerbsLink.style.display = \"none\";\n  }\n"
              +"  //-->\n"+"</script>\n"+"</div>\n"+"<a name=\"skip-navbar_top\">\n<!--   -->\n"
              +"\n</a></div>\n"+"<!-- ========= END OF NAVBAR ========= -->");
          bf.write("<BODY>\n");
          bf.write("<h1 class=\"header\">"+m_group_desc+"</h1>\n");
          bf.write("<div class=\"contentContainer\">\n");
          bf.write("<table class=\"overviewSummary\" border=\"0\" cellpadding=\"2\" cellspacing=\"0\" style=\"font-size: 13px\">\n");
          for(VerbSummary verb : m_verbs){
        	  // A verb without a name is reported on standard error and left out of the table.
        	  if((verb.m_verbname == null)||(verb.m_verbname.isEmpty())){
        		  System.err.println("Null verb in group: " +verb.m_groupname);
        		  continue;
        	  }
        	  String verbName = verb.m_verbname;
        	  // A verb with a null summary is reported and left out of the table. Otherwise only
        	  // the first "--" is removed from the summary: "-- Lists targets" becomes " Lists
        	  // targets".
        	  if(verb.m_summary != null)
        		  bf.write("<tr>\n" +"<td>\n"+"<a href=\"" + verbName + "_verb.html\" title=\""
        			      + verbName + "\" target=\"summaryFrame\">" + verbName + "</a>\n</td>\n"+
        			      "<td>\n"+verb.m_summary.replaceFirst("--", "")+"\n"+"</td>\n</tr>");
        	  else
        		  System.err.println("Null summary in verb: "+verbName + " of group: "+ verb.m_groupname);
        		  
          }
          bf.write("</table>\n");
          bf.write("</div>\n");
          bf.write("</BODY>\n");
          bf.write("</HTML>\n");
          bf.close();
        }
        catch (Exception e) {
          e.printStackTrace();
        }
      }
      /**
       * Writes the list-only version of the group page, with no navigation bar, opened in
       * verbFrame from allgroupnameframe.html.
       */
      public void generatehtmlWithoutNavBar(String location){
        try {
          if((m_groupname == null) || (m_groupname.isEmpty())){
            m_groupname = "Basic Operational Verbs";
            m_group_desc = "Basic Operational Verbs";
          }
          // The file name must match the link built in generateOnlyGroupName.
          FileWriter file = new FileWriter(new File(location, getGroupFilename(m_groupname).replace(".html", "_wo_nav_bar.html")));
          BufferedWriter bf = new BufferedWriter(file);
          
          bf.write("<HTML lang=en>\n<HEAD>\n<TITLE>\n");
          bf.write("EM CLI Verbs");
          bf.write("</TITLE>\n");
          bf.write("<link rel=\"stylesheet\" type=\"text/css\" href=\"stylesheet.css\" title=\"Style\">\n");
          bf.write("</head>\n");
          bf.write("<BODY>\n");
          bf.write("<h1 class=\"bar\">"+m_group_desc+" verb group</h1>\n");
          bf.write("<div class=\"indexContainer\">\n"+"<ul title=\"Verbs\">\n");
          // Unlike generatehtml, every verb is listed here, including those with a null summary.
          for(VerbSummary verb : m_verbs){
        	String verbName = verb.m_verbname;
	    	bf.write("<li><a href=\"" + verbName + "_verb.html\" title=\""
						+ verbName + "\" target=\"summaryFrame\">" + verbName + "</a></li>\n");
	    	      
	       }
          bf.write("</ul>\n"+"</div>\n");
          bf.write("</BODY>\n");
          bf.write("</HTML>\n");
          bf.close();
        }
        catch (Exception e) {
          e.printStackTrace();
        }
      }
      /**
       * Trims the raw group name; a null name throws NullPointerException.
       */
      String getGroupName() {
          return m_groupname.trim();
	  }
      String getGroupDesc() {
          return m_group_desc.trim();
          }
	 
	}
	
	/**
	 * Pairs the version-less Command with the VerbGuide built for it, so rendering can call
	 * vg.getSummaryDescription(command) later without looking the guide up again.
	 */
	public static class CVG
	{
	  public Command command;
	  public VerbGuide vg;

	  public CVG(Command command, VerbGuide vg)
	  {
	    this.command = command;
	    this.vg = vg;
	  }
	}
}
