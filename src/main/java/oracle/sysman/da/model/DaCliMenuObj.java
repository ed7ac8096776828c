/*
 * Loads a menu XML definition through DaCliMenuUtil into a DOM document, then into lists of
 * Hashtables for menus and commands plus one Header, and answers lookups and renderings from that
 * parsed state. The input can be a path, an http location or an in-memory string. setupMenuFile,
 * setupMenuXml and setupCommandXml are the entry points; they overwrite the shared fields
 * xmlDocument, menus, commands, header, validMenuFile and xmlFileErrors, so every later lookup
 * reflects the most recent parse. getMenu and getCommand search the cached tables, and the Menu,
 * Command and Prompt inner classes each wrap one table. Building a Command queries the shared
 * xmlDocument again for its prompts, so it must be built from a table of the document currently
 * held. The tree and JSON renderers walk the menus list, the category and type queries parse the
 * string they are given, and main runs one manual scenario chosen by a constant.
 */
package oracle.sysman.da.model;

import java.io.File;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.da.utils.DaCliMenuUtil;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/***
 *** Reads a DA menu xml file (or xml string) into menus, commands, categories and the header,
 *** so the same xml can drive both the gui and the text menu.
 **/
public class DaCliMenuObj {

  // build the Java Menu Array from java.util.ArrayList
  private ArrayList menus = null;
  /**
   * Cached command definitions, one Hashtable per /menus/commands/command element, keyed by child
   * element names such as command_menu, command_type, command_args, category_id, command_category
   * and command_prompt<n>; getCommand, getCategoryCommands and getTypeCommands search this list.
   */
  private ArrayList commands = null;
  /**
   * Filled by getCategoryKeys and getAllCategories, which replace this starting LinkedHashMap with
   * what DaCliMenuUtil.getAllElements returns; the readers expect keys "1", "2", ... mapping to
   * category ids, plus "<id>.title" and "<id>.description" entries.
   */
  private Map categories = new LinkedHashMap();
  /**
   * Held only for callers, through its setter and getter.
   */
  private ArrayList command_history = null;

  /**
   * Updated by every getCommand call, including the internal ones made by getTreeXml, getMapData
   * and getDiagnosticModules, so after a tree is rendered it holds the last command entry visited
   * rather than a user choice.
   */
  private String lastCommand = "";
  /**
   * Updated by every getMenu call, even when no menu with that name exists.
   */
  private String lastMenu = "";
  /**
   * Set by setupMenuFile once the path is readable or starts with "http"; getXml reads it, and
   * error messages and Header.report take its name, so those need setupMenuFile to have run first.
   */
  private File currentFile;
  /**
   * Result of the latest setup call; getCategoryKeys and getAllCategories declare a local of the
   * same name that does not touch it.
   */
  private boolean validMenuFile = false;
  /**
   * Only the most recent message is kept: every setXmlFileErrors call replaces the previous text,
   * so a later step's message hides an earlier one.
   */
  private String xmlFileErrors = "";
  /**
   * DOM of the last menu xml parsed by the instance setup methods; setupMenuArrays, makeHeader and
   * getCommandPrompts all query this same document.
   */
  private Document xmlDocument = null;
  private DaCliMenuUtil daCliMenuUtil = null;
  /**
   * Starts as an empty Header so getHeader does not return null before parsing; makeHeader fills
   * this same instance instead of creating a new one, so references obtained earlier see later
   * values.
   */
  private Header header = createHeaderObj();

  /**
   * Builds the parser helper only; no menu is loaded, so one of the setup methods must run before
   * getMenu, getCommand, getTreeXml or creating a Command.
   */
  public DaCliMenuObj() {
    daCliMenuUtil = new DaCliMenuUtil();
  }
  
  /**
   * True only for a non-null string with at least one non-whitespace character: null, "" and "  "
   * give false, " a" gives true; the Command and Menu constructors use it to turn blank values
   * into "".
   */
  public static boolean notEmpty(final String element){
    
	    if( element != null && element.trim().length() > 0 ){
	      return true;
	    }
	    return false;
	}

  /**
   * Parses the file immediately; an unreadable path or bad xml does not throw here but leaves
   * isValidMenuFile false, with the reason in getXmlFileErrors.
   */
  public DaCliMenuObj(String menu_file) {
    daCliMenuUtil = new DaCliMenuUtil();
    setupMenuFile(menu_file);
  }

  /**
   * Menu, Command, Prompt, Header and Category are inner (non-static) classes, so these factories
   * create them bound to this object, whose parsed state some of their methods use.
   */
  public Menu createMenuObj() {
    return new Menu();
  }

  /**
   * The table is normally one returned by getMenu; the Menu constructor derives its choice and
   * action maps from it.
   */
  public Menu createMenuObj(Hashtable map) {
    return new Menu(map);
  }

  public Command createCommandObj() {
    return new Command();
  }

  /**
   * The Command constructor reads prompt definitions from this object's xmlDocument, so the table
   * should come from getCommand on the same, still current, parse.
   */
  public Command createCommandObj(Hashtable map) {
    return new Command(map);
  }

  public Prompt createPromptObj() {
    return new Prompt();
  }

  /**
   * Create an empty header object.
   * @return return a Header Object
   */
  public Header createHeaderObj() {
    return new Header();
  }

  public Header getHeader() {
    return this.header;
  }

  public Category createCategoryObj() {
    return new Category();
  }

  public Category createCategoryObj(String id, String title, String descr, int level) {
    return new Category(id, title, descr, level);
  }

  /**
   * Returns the whole content of the current file, read through DaCliMenuUtil, or an empty string
   * when the file cannot be read; getCurrentFile must already have been set by setupMenuFile.
   */
  public String getXml() {
    String xml = "";

    File f = getCurrentFile();
    if (f.canRead()) {
      xml = daCliMenuUtil.readFile(f.getAbsolutePath());
    }
    return xml;
  }

  /***
   *** Parse a menu xml file (or http location) and set up the menus, commands and header.
   ***/
  public boolean setupMenuFile(String menu_file) {

    // make sure we have read access
    File f = new File(menu_file);

    // A location starting with "http" skips the local readability check so it can be handed to the
    // parser as a URL; any other unreadable path returns false at once, leaving the current file
    // and the parsed state of earlier calls in place.
    if (!f.canRead() && !menu_file.startsWith("http")) {
      this.validMenuFile = false;
      setXmlFileErrors("Could not read xml file: " + menu_file);

    } else {

      // Stored before parsing so the messages written by setupMenuArrays can name the file.
      setCurrentFile(f);
      try {
        // The original string, not the File, goes to the parser, which is what lets an http
        // location through.
        xmlDocument = daCliMenuUtil.getDomDocument(menu_file);
      }
      catch (Exception e) {
        validMenuFile = false;
        setXmlFileErrors("Invalid parsing xml file: " + menu_file);
      }
      // Whenever parsing is attempted, the outcome of setupMenuArrays becomes the flag and the
      // value this method returns.
      validMenuFile = setupMenuArrays(xmlDocument);
    }
    return validMenuFile;

  }

  /***
   *** Once the xml document is setup the subparts can be setup
   **/
  public boolean setupMenuArrays(Document xmlDocument) {
    // Cache the main menu parts and the commands
    try {
      // Each menu becomes a Hashtable keyed by its child element names; getMenu relies on a
      // menu_name entry, and the renderers rely on menu_title, menu_text, menu_help, menu_default
      // and the numbered choice entries.
      menus = daCliMenuUtil.getMenuElements(xmlDocument, "/menus/menu/*");
      validMenuFile = true;

    }
    catch (NullPointerException npe) {
      // A NullPointerException gets its own message; any other exception falls to the generic one
      // below.
      validMenuFile = false;
      setXmlFileErrors("Invalid parsing of menus in xml file: " + getCurrentFile().getName());

    }
    catch (Exception e) {
      validMenuFile = false;
      setXmlFileErrors("Unknown Error Parsing Menu: " + getCurrentFile().getName());
    }

    // Did we Parse ok?
    if (!validMenuFile || menus == null || menus.size() < 1) {
      // Reached when the read threw, returned null or returned no menus; this message replaces the
      // more specific one set in the catch blocks, and commands and header are then not read.
      setXmlFileErrors("Menus are empty: " + getCurrentFile().getName());
      return false;
    } else {
      // Parsed OK, now defaults for commands as well unless found to be bad.
      try {

        // Commands are read only after menus succeed; each entry is a Hashtable keyed by the
        // command's child element names.
        commands = daCliMenuUtil.getElements(xmlDocument, "/menus/commands/command/*");
        if (validMenuFile && (commands != null && commands.size() > 0)) {
          validMenuFile = true;
        }
      }
      catch (Exception e) {
        validMenuFile = false;
        // Label used when no existing file is set, as when the xml came from setupMenuXml.
        String currentFile = "Using Xml String";
        if (this.getCurrentFile() != null && this.getCurrentFile().exists()) {
          currentFile = getCurrentFile().getName();
        }

        setXmlFileErrors("Invalid parsing of commands in xml file: " + currentFile);
      }

      // go after the header -- set as much as possible
      this.header = makeHeader();

      // By this point the header has already been refreshed from the same document, whether or not
      // the command read failed.
      return validMenuFile;

    }
  }


  /***
   *** Parse the menu xml given as a string.
   ***/
  public boolean setupMenuXml(String menuXmlString) {

    // Null and strings shorter than two characters are refused before parsing; the message reports
    // the actual length, 0 for null.
    if (menuXmlString == null || menuXmlString.length() < 2) {
      this.validMenuFile = false;
      setXmlFileErrors("Null menu xml provided or size < 200 bytes" + " inputed xml string size:  " +
                       (menuXmlString == null ? 0 : menuXmlString.length()));
      return validMenuFile;
    } else {
      // Do the xml parse
      try {
        // Parses from memory; currentFile is not changed here.
        xmlDocument = daCliMenuUtil.getDomDocumentFromStringXml(menuXmlString);
        validMenuFile = true;
      }
      catch (Exception e) {
        validMenuFile = false;
        setXmlFileErrors("Invalid parsing of commands from" + " xml string size:  " +
                         menuXmlString.length() + " e=" + e.toString());
        // A parse failure returns at once, so menus, commands and header keep the values of any
        // earlier parse.
        return validMenuFile;
      }

      // Set the menu xml
      try {
        // setupMenuArrays refreshes menus, commands and header; its boolean is overwritten on the
        // next line, so this method's result depends only on parsing and setupMenuArrays
        // completing without throwing, and details such as empty menus appear only in
        // getXmlFileErrors.
        validMenuFile = setupMenuArrays(xmlDocument);
        // set back to true for now
        validMenuFile = true;
      }
      catch (Exception e) {
        // Prints the message left by setupMenuArrays before it is wrapped into a new one.
        System.out.println("" + this.getXmlFileErrors());
        setXmlFileErrors("Invalid parsing of MenuArrays from" + " xml string size:  " +
                         menuXmlString.length() + "\n ERRORS: " + this.getXmlFileErrors());
        validMenuFile = false;
        return validMenuFile;
      }
    }
    return validMenuFile;
  }


  /***
   *** Parse only the commands of a menu xml file.
   ***
   **/
  public boolean setupCommandXml(String menu_file) {

    // Reads commands only; menus, header and currentFile stay as an earlier setup left them, and
    // the failure message below needs getCurrentFile to be set.
    try {
      // A parse failure is recorded but not returned, so the command read below still runs against
      // xmlDocument, which then holds the previous document or null.
      xmlDocument = daCliMenuUtil.getDomDocument(menu_file);
    }
    catch (Exception e) {
      validMenuFile = false;
      setXmlFileErrors("Invalid parsing xml file: " + menu_file);
    }


    try {

      // Same XPath as setupMenuArrays, so the command tables have the same keys either way.
      commands = daCliMenuUtil.getElements(xmlDocument, "/menus/commands/command/*");


      if (validMenuFile && (commands != null && commands.size() > 0)) {
        validMenuFile = true;
      }
    }
    catch (Exception e) {
      validMenuFile = false;
      setXmlFileErrors("Invalid parsing of commands in xml file: " + getCurrentFile().getName());
    }
    return validMenuFile;
  }

  /**
   * Read the header tags into the header object.
   * @return the header
   */
  private Header makeHeader() {
    try {
      // The union selects the header element and all its children; Header.setup expects keys such
      // as "header.title", "required_component.<name>", "required_targets.name" and
      // "required_products.id" in the returned map.
      Map headerMap = daCliMenuUtil.getElementsAttributes(xmlDocument, "/menus/header|/menus/header/*");

      // Fills the existing header in place; the boolean from setup is not kept, so callers check
      // getHeader().isHeaderFound().
      this.header.setup(headerMap);


    }
    catch (Exception e) {
      // Header problems only set a message; validMenuFile is not changed, so a file can be valid
      // with an empty header.
      setXmlFileErrors("Problem in makeHeader() parsing" + " of header tags in xml file: " + e.toString());
    }
    return this.header;
  }

  /***
   *** Get a menu by name (ignoring case), an empty table if not found.
   ***
   **/
  public Hashtable getMenu(String menu) {

    // Recorded before searching, so lastMenu changes even when nothing matches.
    setLastMenu(menu);
    Hashtable ht = new Hashtable();
    String ignoreCase_menu_name = "";

    if (menus != null) {
      for (int i = 0; i < menus.size(); i++) {
        ht = (Hashtable) menus.get(i);
        // Every menu table must carry menu_name; both sides are upper-cased, so "Main", "MAIN" and
        // "main" find the same menu, and the first match in list order wins.
        ignoreCase_menu_name = (String) ht.get("menu_name");
        ignoreCase_menu_name = ignoreCase_menu_name.toUpperCase();
        if (ignoreCase_menu_name.equals(menu.toUpperCase())) {
          return ht;
        }
      }
    }
    // A fresh empty table rather than null, so callers can test isEmpty; the loop variable may
    // still hold the last menu checked, which is why it is replaced.
    ht = new Hashtable();
    return ht;
  }


  /***
   *** Get a command by its command_menu, an empty table if not found.
   ***
   **/
  public Hashtable getCommand(String command) {
    Hashtable ht = null;
    // As in getMenu, the request is recorded first, whether or not it is found.
    setLastCommand(command);

    if (commands != null) {
      for (int i = 0; i < commands.size(); i++) {
        ht = (Hashtable) commands.get(i);
        if (ht != null) {
          // Exact, case-sensitive match on command_menu; null list entries are skipped, every
          // other table must contain command_menu, and with duplicate values the first in list
          // order is returned.
          if (ht.get("command_menu").equals(command)) {
            return ht;
          }
        }
      }
    }
    // Callers get an empty table rather than null when nothing matches; a Command built from it
    // has all fields empty.
    ht = new Hashtable();
    return ht;
  }


  /***
   *** Get the category ids of a command from the xml file
   ***
   *** @parameter xmlFile
   *** @parameter command -- the command_menu to look up
   *** @return a list of category ids like install.db ...
   ***
   **/
  public List getCommandCategoryIds(String xmlFile, String command) {

    // The command value is placed inside a double-quoted XPath literal, so for command "101" the
    // predicate is [../command_menu/text() = "101"], selecting only that command's category_id
    // elements.
    String xpath = "/menus/commands/command/category_id[../command_menu/text() = \"" + command + "\"]";
    List commandList = new ArrayList();
    // This helper overload takes the xmlFile string rather than this object's xmlDocument, so the
    // lookup does not depend on any earlier setup call.
    commandList = daCliMenuUtil.getElements(xmlFile, xpath);
    return commandList;
  }

  /***
   *** Set the commands /checks ran so far
   ***
   **/
  public void setCommand_history(ArrayList command_history) {
    this.command_history = command_history;
  }

  public ArrayList getCommand_history() {
    return command_history;
  }

  public void setCommands(ArrayList commands) {
    this.commands = commands;
  }

  public ArrayList getCommands() {
    return commands;
  }

  public void setMenus(ArrayList menus) {
    this.menus = menus;
  }

  public ArrayList getMenus() {
    return menus;
  }

  public void setLastCommand(String lastCommand) {
    this.lastCommand = lastCommand;
  }

  public String getLastCommand() {
    return this.lastCommand;
  }

  public void setLastMenu(String lastMenu) {
    this.lastMenu = lastMenu;
  }

  public String getLastMenu() {
    return this.lastMenu;
  }

  public void setCurrentFile(File currentFile) {
    this.currentFile = currentFile;
  }

  public File getCurrentFile() {
    return this.currentFile;
  }

  /***
   *** true means the menu file exists, and was parsed, not nec checks for logical errors.
   ***
   **/
  public void setValidMenuFile(boolean validMenuFile) {
    this.validMenuFile = validMenuFile;
  }

  public boolean isValidMenuFile() {
    return validMenuFile;
  }


  /***
   *** Set the handle on any errors parsing the xml
   ***
   **/
  public void setXmlFileErrors(String xmlFileErrors) {
    this.xmlFileErrors = xmlFileErrors;
  }

  public String getXmlFileErrors() {
    return xmlFileErrors;
  }

  /***
   *** Get a JSTree Xml from the menus
   ***
   **/
  public String getTreeXml() {
    // Each item is emitted as a quoted JavaScript string fragment ending in "+", so the result can
    // be concatenated into a script; ^ stands in for the single quote because MessageFormat treats
    // a single quote as its escape character, and the ^ marks become quotes at the end.
    StringBuffer xml = new StringBuffer();
    MessageFormat item_xml = new MessageFormat("\"<item id=^{0}^>\"+\n" + "\"  <content><name>{1}</name></content>\"+\n" +
                                               "\"</item>\"+");
    // <item id='10.1' parent_id='10'><content><name>Code Review Info</name></content></item>
    MessageFormat item_parent_xml =
      new MessageFormat("\"  <item id=^{0}^ parent_id=^{1}^>\"+\n" + "\"    <content><name>{2}</name></content>\"+\n" +
                        "\"  </item>\"+");

    String id = "";
    String name = "";
    String itemXml = "";
    String itemParentXml = "";
    String treeData = "";
    String currentId = "";

    // menus must be non-null, so a setup method must have read the menus before this is called.
    for (int i = 0; i < menus.size(); i++) {

      Hashtable menuMap = (Hashtable) menus.get(i);

      String key = "";

      int sCount = 0;
      sCount = menuMap.size();

      // Hashtable enumeration order is not the xml order, so a menu's own item may be written
      // before or after its children; each child looks up menu_name directly for its parent id
      // instead of relying on it having been seen.
      for (Enumeration e = menuMap.keys(); e.hasMoreElements(); ) {
        // This will  have the name of current list map
        key = (String) e.nextElement();
        // the top is always the menu_name, if we get this use as the top parent.
        if (key.equals("menu_name")) {
          // menu name ie 'main'
          currentId = (String) menuMap.get(key);
          // menu title
          name = (String) menuMap.get("menu_title");

          // Create the title parent.
          Object[] xmlArgs2 = { currentId, name };
          // For menu_name "main" and menu_title "Main Menu" this yields three quoted lines: "<item
          // id=^main^>"+, "  <content><name>Main Menu</name></content>"+ and "</item>"+.
          itemXml = item_xml.format(xmlArgs2);
          // Add this xml
          xml.append("\n" + itemXml);
          continue;
        }
        // skip the menu title, help, text and default entries
        if (key.equals("menu_title") || key.equals("menu_help") ||
            key.equals("menu_text")) {
        } else if (key.equals("menu_default")) {
          // menu_default entries produce no item; menu_title, menu_help and menu_text fall into
          // the empty branch above and produce none either.
          continue;
        } else {
          // Get the menu_name
          currentId = (String) menuMap.get("menu_name");
          // Get the cmd id or name of sub parent ie 19
          id = (String) menuMap.get(key);
          // Get the cmd id or name ie 19
          String cmdLookup = (String) menuMap.get(key);
          // Choice values must contain a colon, as in "command:11" or "menu:ssh"; without one, cmd
          // has a single element and cmd[1] throws ArrayIndexOutOfBoundsException.
          String[] cmd = cmdLookup.split(":");
          // 'menu' or command.
          String typeEntry = cmd[0].trim();
          // The name Of that menu
          name = cmd[1];

          // Create the category parent.
          Object[] xmlArgs1 = { id, currentId, "(" + key + "): " + name };
          // The id is the whole raw value, so key "12" with value "command:11" under menu "main"
          // gives <item id=^command:11^ parent_id=^main^> named "(12): 11".
          itemParentXml = item_parent_xml.format(xmlArgs1);
          // Add this xml
          xml.append("\n" + itemParentXml);

          // Entries look like command:send_to_support_address
          if (typeEntry.equals("command")) {
            // The returned table is discarded; the call sets lastCommand.
            getCommand(cmd[1]); // (command_menu)
          }
        }
      }
    }

    treeData = xml.toString();
    // escape the inner quotes for valid XML var in JS
    treeData = treeData.replaceAll("\\^", "\\'");
    return treeData;
  }
  
  /**
   * This method returns the List of all categories in Main category and sub categories in JSON format.
   * */
  @Deprecated
  public String getMainTreeJSON(){
    // The result is not a JSON array by itself: objects are joined by commas with no enclosing
    // brackets, and the text ends with a comma.
    StringBuffer json = new StringBuffer();
    String name = "";
    String currentId = "";

    for (int i = 0; i < menus.size(); i++) {
        Hashtable menuMap = (Hashtable) menus.get(i);
        String key = "";
        int sCount = 0;
        sCount = menuMap.size();
        for (Enumeration e = menuMap.keys(); e.hasMoreElements();) {
            key = (String) e.nextElement();
            // The top node of each menu gets parent "#", the root marker in the format shown
            // below.
            if (key.equals("menu_name")) {
                currentId = (String) menuMap.get(key);
                name = (String) menuMap.get("menu_title");
                // JSON Formatting here. 
                // {"id" : "main", "parent" : "#", "text" : "Fast List of Categories" },
                json.append("{ \"id\" :").append("\"").append(currentId).append("\",");
                json.append(" \"parent\" : \"#\",");
                json.append(" \"text\" : \"").append(name).append("\"},");
                continue;
            }
            // Unlike getTreeXml, menu_default is not skipped here, so a menu_default value is
            // emitted as a child and must also contain a colon.
            if (key.equals("menu_help") || key.equals("menu_title") || key.equals("menu_text")) {
            } else {
                // Get the menu_name
                currentId = (String) menuMap.get("menu_name");
                // Get the cmd id or name ie 19
                String cmdLookup = (String) menuMap.get(key);
                // cmd[1], the part after the first colon, becomes the node id: value "menu:ssh"
                // under key "13" in menu "main" gives id "ssh", parent "main" and text "(13) ssh";
                // a value without a colon throws on the next line.
                String[] cmd = cmdLookup.split(":");
         
                    String typeEntry = cmd[1].trim();
                    // JSON Formatting here.
                    //id": "19", "parent" : "main", "text" : "(14) Collect 'db' information" },
                    json.append("{ \"id\" :").append("\"").append(typeEntry).append("\",");
                    json.append(" \"parent\" : \"").append(currentId).append("\",");
                    json.append(" \"text\" : \"").append("(").append(key).append(") ").
                        append(cmd[1]).append("\"},");
            }
        }

    }
    return json.toString();
  }

  /***
   *** Get a JSTree Xml from the menus
   ***
   **/
  public String getMapData() {
      // Builds the same output as getTreeXml by the same steps; a change to one does not carry
      // over to the other.
      StringBuffer xml = new StringBuffer();
      MessageFormat item_xml = new MessageFormat("\"<item id=^{0}^>\"+\n" + "\"  <content><name>{1}</name></content>\"+\n" +
                                                 "\"</item>\"+");
      // <item id='10.1' parent_id='10'><content><name>Code Review Info</name></content></item>
      MessageFormat item_parent_xml =
          new MessageFormat("\"  <item id=^{0}^ parent_id=^{1}^>\"+\n" +
                            "\"    <content><name>{2}</name></content>\"+\n" + "\"  </item>\"+");

      String id = "";
      String name = "";
      String itemXml = "";
      String itemParentXml = "";
      String treeData = "";
      String currentId = "";

      // Same precondition as getTreeXml: menus must already have been read.
      for (int i = 0; i < menus.size(); i++) {
          Hashtable menuMap = (Hashtable) menus.get(i);

          String key = "";

          int sCount = 0;
          sCount = menuMap.size();

          for (Enumeration e = menuMap.keys(); e.hasMoreElements(); ) {
              // This will  have the name of current list map
              key = (String) e.nextElement();
              // the top is always the menu_name, if we get this use as the top parent.
              if (key.equals("menu_name")) {
                  // menu name ie 'main'
                  currentId = (String) menuMap.get(key);
                  // menu title
                  name = (String) menuMap.get("menu_title");

                  // Create the title parent.
                  Object[] xmlArgs2 = { currentId, name };
                  itemXml = item_xml.format(xmlArgs2);
                  // Add this xml
                  xml.append("\n" + itemXml);
                  continue;
              }
              // skip the menu title, help, text and default entries
              if (key.equals("menu_title") || key.equals("menu_help") ||
                  key.equals("menu_text")) {
              } else if (key.equals("menu_default")) {
                  continue;
              } else {
                  // Get the menu_name
                  currentId = (String) menuMap.get("menu_name");
                  // Get the cmd id or name of sub parent ie 19
                  id = (String) menuMap.get(key);
                  // Get the cmd id or name ie 19
                  String cmdLookup = (String) menuMap.get(key);
                  String[] cmd = cmdLookup.split(":");
                  // 'menu' or command.
                  String typeEntry = cmd[0].trim();
                  // The name Of that menu
                  name = cmd[1];

                  // Create the category parent.
                  Object[] xmlArgs1 = { id, currentId, "(" + key + "): " + name };
                  itemParentXml = item_parent_xml.format(xmlArgs1);
                  // Add this xml
                  xml.append("\n" + itemParentXml);

                  // Entries look like command:send_to_support_address
                  if (typeEntry.equals("command")) {
                      // As in getTreeXml, this only updates lastCommand.
                      getCommand(cmd[1]); // (command_menu)
                  }
              }
          }
      }

      treeData = xml.toString();
      // escape the inner quotes for valid XML var in JS
      treeData = treeData.replaceAll("\\^", "\\'");
      return treeData;
  }
  
  

  /***
   *** Create a map of id to category from the menu_text lines, ie "(1) Collect Support Information",
   *** skipping the (M)ain, (B)ack, (H)elp, (Q)uit and (E)xit lines.
   * order remains in keyset
   **/
  public static Map makeMenuMap(String menuText) {
    // Lines are split on "\n", or on "\r" only when no "\n" exists; text with neither character,
    // even a single choice line, leaves lines empty and gives an empty map. A null menuText
    // throws, which Menu avoids by passing "" instead.
    String[] lines = new String[0];
    boolean split_worked = false;
    if (menuText.indexOf("\n") >= 0) {
      split_worked = true;

      lines = menuText.split("[\n]");
    }
    if (split_worked == false) {
      if (menuText.indexOf("\r") >= 0) {
        split_worked = true;
        lines = menuText.split("[\r]");
      }
    }
    int matched = 0;

    String line = "";
    int leftParen = 0;
    int rightParen = 0;
    Map map = new LinkedHashMap();
    for (int i = 0; i < lines.length; i++) {
      line = lines[i];
      // Navigation lines are recognised by these exact mixed-case markers anywhere in the line and
      // yield no entry.
      if (line.indexOf("(M)ain") >= 0 || line.indexOf("(B)ack") >= 0 || line.indexOf("(H)elp") >= 0 ||
          line.indexOf("(Q)uit") >= 0 || line.indexOf("(E)xit") >= 0) {
      } else {
        leftParen = line.indexOf("(");
        rightParen = line.indexOf(")");
        String id = "";
        // Uses the first "(" and the first ")" of the line and needs at least one character
        // between them: "(1) Collect Support Information" gives "1" -> "Collect Support
        // Information", while "()" or ") (x" gives nothing.
        if (leftParen >= 0 && rightParen > leftParen + 1) {
          matched++;
          id = lines[i].substring(leftParen + 1, rightParen);
          String category = lines[i].substring(rightParen + 1);
          // A repeated id replaces the earlier text but keeps the earlier position in the
          // LinkedHashMap, so key order follows first appearance.
          map.put(id, category.trim());
        }
      }
    }
    return map;
  }

  /***
   *** Copy the menu map without the menu_* entries, leaving the choice to action mappings.
   ***
   * order remains in keyset
   **/
  public static Map getMenuMapping(Map map) {

    // The LinkedHashMap keeps the iteration order of the map passed in; for a Hashtable from
    // getMenu that is the Hashtable's own order, not the xml order.
    Map menuMap = new LinkedHashMap();
    String key = "";
    String value = "";
    int sCount = 0;
    sCount = map.size();
    for (Iterator it = map.keySet().iterator(); it.hasNext(); ) {

      key = (String) it.next();
      value = (String) map.get(key);

      // Drops every key starting with "menu" (menu_name, menu_title, menu_text, menu_help,
      // menu_default, and any other such key), leaving choice keys such as "12" -> "command:11".
      if (!key.startsWith("menu")) {
        menuMap.put(key, value);
      }
    }
    return menuMap;
  }


  /***
   *** Get the command prompts,  /menus/commands/command/command_prompt<n>
   ***
   *** @parameter map must be the hash(map) of the command (ie. getCommand(121) )
   *** values separated by (|)
   ***  0- Input variable name
   ***  1- Prompt text
   ***  2- default (optional)
   ***
   **/
  public Map getCommandPrompts(Map map) {

    String name = "";
    String value = "";
    NodeList nl = null;
    String first_element = "";
    String command_menu = "";
    String xpath = "";
    String VALIDATION_TYPE_DEFAULT = "string";
    String VALIDATION_MATCH_DEFAULT = "";
    String REQUIRED_DEFAULT = "false";

    Map promptMap = new LinkedHashMap();
    Prompt promptObj = createPromptObj();
    int sCount = 0;
    sCount = map.size();
    // With four entries subtracted and i starting at 1, only command_prompt1 through
    // command_prompt(size-5) are looked for: a table of 7 entries gives sCount 3 and checks
    // prompts 1 and 2, and a table of 5 or fewer entries checks none.
    sCount = sCount - 4;

    // some commands will have no prompts
    command_menu = (String) map.get("command_menu");


    for (int i = 1; i < sCount; i++) {
      String valueText = "";
      valueText = (String) map.get("command_prompt" + i);
      if (valueText != null) {
        try {
          // command_menu from the map scopes the query, so the map must be a command table of the
          // document in xmlDocument; prompt 1 of command "101" uses
          // /menus/commands/command/command_prompt1[../command_menu/text() = "101"].
          xpath = "/menus/commands/command/command_prompt" + i + "[../command_menu/text() = \"" + command_menu + "\"]";

          nl = daCliMenuUtil.eval(xmlDocument, xpath);
        }
        catch (Exception e) {
        }
        // Each matching node writes into the same promptObj, so if several commands share the
        // command_menu value the last node's values remain.
        for (int j = 0; j < nl.getLength(); j++) {
          name = nl.item(j).getNodeName();
          if (j == 0) {
            first_element = name;
          }
          // now split to variable, prompt text and default

          if (nl.item(j).getChildNodes().item(0) != null &&
              nl.item(j).getChildNodes().item(0).getNodeValue() != null) {
            // Only the first child node's value is used; an element with no child text gives "".
            value = nl.item(j).getChildNodes().item(0).getNodeValue();
          } else {
            value = "";
          }
          // Format "variable|prompt text|default": "TARGET|What database instance?" sets variable
          // TARGET and that text with default ""; three parts also set the default; "A|B|" loses
          // its trailing empty part and gets default ""; four or more parts get default ""; a
          // value without "|" changes nothing.
          String[] prommptParts = value.split("[|]");
          if (prommptParts != null && prommptParts.length > 1) {
            if (prommptParts[0] != null && !"".equals(prommptParts[0])) {
              promptObj.setInput_variable(prommptParts[0]);
            }
            if (prommptParts[1] != null && !"".equals(prommptParts[1])) {
              promptObj.setPrompt_text(prommptParts[1]);
            }
            if (prommptParts.length == 3) {
              promptObj.setInput_default(prommptParts[2]);
            } else {
              promptObj.setInput_default("");
            }
          }
          // Get the attributes and set the values that exist
          String tmpValue = "";
          // type and validation_match fall back to "string" and "" when present but empty, and
          // required is true only for the exact value "true"; absent attributes leave the Prompt's
          // initial "" and false.
          NamedNodeMap attr = nl.item(j).getAttributes();

          for (int c = 0; c < attr.getLength(); c++) {
            Node current = attr.item(c);
            tmpValue = current.getNodeValue();
            if ("type".equals(current.getNodeName())) {
              if (tmpValue != null && tmpValue.length() >= 1) {
                promptObj.setValidation_type(current.getNodeValue());
              } else {
                // set a default just in case you forgot to set in the xml.
                promptObj.setValidation_type(VALIDATION_TYPE_DEFAULT);
              }
            } else if ("validation_match".equals(current.getNodeName())) {
              if (tmpValue != null && tmpValue.length() >= 1) {
                promptObj.setValidation_match(current.getNodeValue());
              } else {
                promptObj.setValidation_match(VALIDATION_MATCH_DEFAULT);
              }
            } else if ("required".equals(current.getNodeName())) {
              if (tmpValue.equals("true")) {
                promptObj.setRequired(true);
              } else {
                promptObj.setRequired(false);
              }
            }
          }
        }
        // Keyed by the prompt number as a string ("1", "2", ...), so a gap in numbering leaves a
        // gap in the keys; a fresh Prompt follows so entries do not share one object.
        promptMap.put("" + i, promptObj);
        promptObj = createPromptObj();

      }
    }
    return promptMap;
  }

  public String[] getDiagnosticModules(String cmd) {
    // A one-element array holding "" answers an empty name and, through the final branch, an
    // unknown one too: getCommand returns an empty table, and the Command built from it has empty
    // type and args.
    String[] cmds = { "" };

    if (cmd == null || cmd.length() < 1) {
      return cmds;
    }

    Hashtable h = getCommand(cmd);
    if (h == null) {
      return cmds;
    }

    Command command = createCommandObj(h);
    String command_type = command.getType();
    String command_args = command.getArgs();

    if (command_args == null) return cmds;

    // The prefix decides how args are read: "BATCH:" lists modules after the prefix, "run_da_batch
    // " carries them in a cmds= token; both are honoured only when command_type is exactly
    // "System".
    boolean batch = command_args.startsWith("BATCH:");
    boolean run_da_batch = command_args.startsWith("run_da_batch ");

    System.out.println("FOUND COMMAND_ARGS: " + command_args);

    if (command_type.equals("System") && run_da_batch) {

      // Whitespace-separated tokens are scanned for the first one starting with "cmds=":
      // "run_da_batch cmds=db_101|db_301 x=1" yields {"db_101", "db_301"}.
      String[] args = command_args.split("\\s");
      boolean found_cmds = false;
      for (String arg : args) {
        if (arg.startsWith("cmds=")) {

          command_args = arg.replaceAll("cmds=", "");
          found_cmds = true;
          break;
        }
      }
      // indexOf > 0 needs a "|" after the first character, so a single module such as
      // "cmds=db_101", or no cmds= token at all, returns the full original args string as the only
      // element.
      if (found_cmds && command_args.indexOf("|") > 0) {
        cmds = command_args.split("[|]");
      } else {
        cmds = new String[] { command.getArgs() };
      }
    } else if (command_type.equals("System") && batch) {
      // always assume our normal batch, ie "BATCH:db_101,db_301,db_701"
      cmds = command_args.replaceAll("BATCH:", "").replaceAll(" ", "").split(",");
    } else {
      // Any other command yields its args string unchanged as the single module.
      cmds = new String[] { command_args };
    }

    System.out.println("OK: Returing  COMMAND_ARGS: " + command_args);
    return cmds;
  }


  /***
   *** Get the category keys,
   ***    menus/categories id=1..n
   *** ie. id="1">install.db<
   *** id="2">update.app<
   **/
  public Map getCategoryKeys(String menuStringXml) {
    // This local flag shadows the field, so nothing here changes isValidMenuFile.
    boolean validMenuFile = true;
    String xpath = "/menus/categories/*" + //categories/id (category id as attribute)
        "|/menus/categories/category/*" + //categories/category/title|desc
        "|/menus/categories/category//category/*";//categories/category/category/id|(desc/title)
    Map categoryKeys = new LinkedHashMap();
    try {

      // A separate helper and Document are used, so xmlDocument, menus and commands of this object
      // are left untouched; only the categories field is written.
      DaCliMenuUtil daCliMenuUtil = new DaCliMenuUtil();

      Document d = null;
      d = daCliMenuUtil.getDomDocumentFromStringXml(menuStringXml);

      // Writes the shared categories field, so getAllCategories and direct readers see the latest
      // result; if parsing throws, the field keeps whatever an earlier call stored.
      categories = daCliMenuUtil.getAllElements(d, xpath);
      validMenuFile = true;
    }
    catch (NullPointerException npe) {
      validMenuFile = false;
    }
    catch (Exception e) {
      validMenuFile = false;
    }
    if (categories != null) {

      Map keyMap = categories;
      // Copies consecutive numeric keys starting at "1" and stops at the first missing one, with
      // at most 149 keys: keys 1, 2 and 4 give only 1 and 2.
      for (int k = 1; k < 150; k++) {
        {
          Object o = keyMap.get("" + k);
          if (o == null) return categoryKeys;
          categoryKeys.put("" + k, o);

        }
      }
    }


    return categoryKeys;
  }
  
  /**
   * This method returns the List of all categories as "id|title|description".
   * This will return List<String> object with Main category and sub categories array elements
   * @param menuStringXml It is String which hold the the menu.xml.
   * @return List<String> object 
   */
  public List getAllCategories( String menuStringXml ){
    
    boolean validMenuFile = true;
    
    String xpath = "/menus/categories/*" + //categories/id (category id as attribute)
    "|/menus/categories/category/*" + //categories/category/title|desc
    "|/menus/categories/category//category/*";//categories/category/category/id|desc/title

    List categoriesList = new ArrayList();
    String out = "";
    try{
        DaCliMenuUtil daCliMenuUtil = new DaCliMenuUtil();

        Document d = null;
        d = daCliMenuUtil.getDomDocumentFromStringXml(menuStringXml);

        categories = daCliMenuUtil.getAllElements(d, xpath);
        validMenuFile = true;
    }
    catch (NullPointerException npe) {
      validMenuFile = false;
    }
    catch (Exception e) {
      validMenuFile = false;
    }
    
    if(categories != null){
        
       Map keyMap = categories;
       // Same walk with at most 49 keys; each line is "id|title|description", so key "1" ->
       // "install.db" gives "install.db|" plus the values under "install.db.title" and
       // "install.db.description", with the text "null" where one is missing.
       for ( int k = 1; k < 50; k++){
           
           Object o = keyMap.get(""+k);
           if(o == null) return categoriesList;
           out = (String) o+"|"+keyMap.get(o+".title")+"|"+keyMap.get(o+".description");
           categoriesList.add(out);
       }
        
    }
    return categoriesList;
  }
  /**
   * This method return the List of all categories from categories tag except the middle level categories, like 1.1, 2.1 etc..
   * @param menuStringXml The is String object which hold the context/menu.xml
   * @return list of categories  in the menu.xml 
   */
  public Map getCategories(String menuStringXml) {

    String xpath = "//category/@id|//*/category//*";
    Map map = new LinkedHashMap();

    // Any exception from the helper gives an empty map and a console message rather than a thrown
    // error.
    try {
      map = daCliMenuUtil.getXpathMapMap(menuStringXml, xpath, "id", true);
    }
    catch (Exception f) {
      System.out.println("ERROR: getCategories did not find any categories found in xml");
    }

    return map;
  }

  /**
   * This method return the List of all categories from categories tag except the middle level categories, like 1.1, 2.1 etc..
   * And it returns List<Map<String,String>> i.e.., all the categories with its sub categories.
   * @param menuStringXml The is String object which hold the context/menu.xml
   * @return list of categories  in the menu.xml along with theirs Id and Titles
   */
  public List<Map<String, String>> getCategoriesList(String menuStringXml) {

    // fetches only top and bottom level categories
    String xpath = "//category/@id|//*/category//*";

    List<Map<String, String>> mapList = new ArrayList<Map<String, String>>();

    try {
      // Same XPath as getCategories, but with false as the last argument where getCategories
      // passes true; failures print the stack trace and return an empty list.
      mapList = daCliMenuUtil.getXpathMapKey(menuStringXml, xpath, "id", false);
    }
    catch (Exception f) {
      f.printStackTrace();
    }

    return mapList;
  }

  // Commands of a category id (ie install.db), or "all"
  public List getCategoryCommands(String menuStringXml, String matchCategoryId) {

    boolean OkXml = true;
    List commandList = new ArrayList();
    // Parses the given string again through setupMenuXml, replacing this object's menus, commands,
    // header and xmlDocument before filtering.
    OkXml = setupMenuXml(menuStringXml);
    Hashtable h = new Hashtable();
    int j = 0;
    String category_id = "";

    if (commands != null && OkXml) {
      for (int i = 0; i < commands.size(); i++) {
        h = (Hashtable) commands.get(i);
        // The key may not be there
        category_id = (String) h.get("category_id");
        // "all" returns every command in list order; commands without a category_id are included
        // only in this case.
        if (matchCategoryId.equals("all")) {
          j++;
          commandList.add(h);
        } else {
          if (category_id != null) {
            // Substring match, so "install" selects "install.db" and also "reinstall.app".
            if (category_id.indexOf(matchCategoryId) > -1) {
              j++;
              commandList.add(h);
            }
          }
        }
      }
    }
    return commandList;
  }

  public List getTypeCommands(DaCliMenuObj menuObj, String typeCommand, String match) {

    String menuStringXml = "";
    return getTypeCommands(menuStringXml, typeCommand, match);

  }

  // Commands whose command_category has the given type, ie "analyzer_category_id=" or "known_problem="
  public List getTypeCommands(String menuStringXml, String typeCommand, String match) {

    boolean OkXml = true;
    List commandList = new ArrayList();
    // As in getCategoryCommands, the string is parsed first; if setupMenuXml returns false, a
    // console message is printed and the list stays empty.
    OkXml = setupMenuXml(menuStringXml);
    Hashtable h = new Hashtable();
    String command_category = "";
    int before = 0;
    int after = 0;
    if (!OkXml) {
      System.out.println("ERROR: okXml = " + OkXml + " need to get formatted errors ... ");
    }
    if (commands != null && OkXml) {
      for (int i = 0; i < commands.size(); i++) {
        h = (Hashtable) commands.get(i);
        // The key may not be there
        command_category = (String) h.get("command_category");

        before = 0;
        after = 0;
        // We get the category id specific commands only that match the type.
        if (notEmpty(command_category)) {

          // Only commands whose command_category contains typeCommand immediately followed by "="
          // are considered.
          if (command_category.indexOf(typeCommand + "=") > -1) {

            before = h.size();
            // parseAndAddTypetoMap adds keys to the same Hashtable that sits in the commands list,
            // so the added keys stay visible through getCommand until the next parse.
            h = parseAndAddTypetoMap(h, typeCommand);
            after = h.size();

            // keep only commands that got the type values added
            if (after > before) {
              // Growth in size shows that at least one key was added, e.g. "known_problem=bug:123"
              // adds known_problem_bug; a known_problem token without note:, bug: or doc: adds
              // nothing, so that command is left out.
              commandList.add(h);
            }
          }
        }
      }
    }
    return commandList;
  }

  // ie. parse the command_category, ie "analyzer_category_id=ping.host", and add the values to the map
  public Hashtable parseAndAddTypetoMap(Hashtable h, String typeCommand) {
    String command_category = "";
    String[] issues = new String[0];

    command_category = (String) h.get("command_category");
    if(notEmpty(command_category)){
        // Split on whitespace so one command_category can hold several tokens, e.g.
        // "analyzer_category_id=ping.host known_problem=note:123".
        issues = command_category.split("\\s");
    }
    if (issues != null && notEmpty(command_category)) {
      // read the analyzer_category_id
      if ("analyzer_category_id".equals(typeCommand)) {
        for (String issue : issues) {
          if (issue.contains("analyzer_category_id=")) {
            // With several analyzer tokens the last one wins; "analyzer_category_id=ping.host"
            // stores "ping.host".
            h.put("analyzer_category_id", issue.replaceAll("analyzer_category_id=", ""));
          }
        }
      }
      // read the known_problem
      if ("known_problem".equals(typeCommand)) {
        for (String issue : issues) {
          if (issue.contains("note:")) {
            // Markers are checked in the order note:, bug:, doc: for each token, so a token
            // containing more than one is read as the first; "known_problem=note:123" stores "123"
            // under known_problem_note.
            h.put("known_problem_note", issue.replaceAll("note:", "").replaceAll("known_problem=", ""));
          } else if (issue.contains("bug:")) {
            h.put("known_problem_bug", issue.replaceAll("bug:", "").replaceAll("known_problem=", ""));
          } else if (issue.contains("doc:")) {
            // "+" stands for a space because tokens are whitespace-separated:
            // "known_problem=doc:Setup+Guide|page1" gives doc "Setup Guide|page1".
            String doc = issue.replaceAll("doc:", "").replaceAll("\\+", " ").replaceAll("known_problem=", "").trim();
            if (notEmpty(doc)){
              h.put("known_problem_doc", doc);
            }
            // The part before "|" becomes the text and the part after it the link, so the example
            // gives text "Setup Guide" and link "page1"; without "|" only the text is set.
            String[] docParts = doc.split("\\|");
            if (docParts != null && docParts.length > 0) {
              h.put("known_problem_doc_text", docParts[0]);
            }
            if (docParts != null && docParts.length > 1) {
              h.put("known_problem_doc_link", docParts[1]);
            }
          }
        }
      }
    }
    return h;
  }


  public static void showTimes(long startGetTime, String cmd) {

    // Get elapsed time in milliseconds
    long totalTime = System.currentTimeMillis() - startGetTime;
    // Get elapsed time in seconds
    String sTime = "";
    // Above one second the value is integer-divided into whole seconds, so 2500 ms prints "2 sec"
    // and exactly 1000 ms stays "1000 ms"; the clock is read again for the printed ms figure,
    // which can be slightly larger.
    if (totalTime > 1000) {
      totalTime = totalTime / 1000;
      sTime = totalTime + " sec";
    } else {
      sTime = totalTime + " ms";
    }
    // Get elapsed time in milliseconds
    long getTime = System.currentTimeMillis() - startGetTime;

    // Print our performance results in milliseconds
    System.out.println("### " + cmd + " execution time was " + getTime + " ms" + " Been Running: " + sTime);

  }


  /**
   * One parsed command_prompt<n> entry as filled by getCommandPrompts; a field getCommandPrompts
   * does not set reads as "" or false.
   */
  public class Prompt {

    private String _input_variable = "";
    private String _prompt_text = "";
    private String _input_default = "";
    // requires: restrictions for input e.g. integer
    private String _validation_type = "";
    /**
     * Pattern text taken from the validation_match attribute; this class stores it without
     * applying it.
     */
    private String _validation_match = "";
    private boolean _required = false;


    public void setInput_variable(String _input_variable) {
      this._input_variable = _input_variable;
    }

    public String getInput_variable() {
      return _input_variable;
    }

    public void setPrompt_text(String _prompt_text) {
      this._prompt_text = _prompt_text;
    }

    public String getPrompt_text() {
      return _prompt_text;
    }

    public void setInput_default(String _input_default) {
      this._input_default = _input_default;
    }

    public String getInput_default() {
      return _input_default;
    }

    public void setValidation_type(String _validation_type) {
      this._validation_type = _validation_type;
    }

    public String getValidation_type() {
      return _validation_type;
    }

    public void setValidation_match(String _validation_match) {
      this._validation_match = _validation_match;
    }

    public String getValidation_match() {
      return _validation_match;
    }

    public void setRequired(boolean _required) {
      this._required = _required;
    }

    public boolean isRequired() {
      return _required;
    }

    /**
     * Renders the six fields in bracketed form; Command.promptsToString prints one of these per
     * prompt.
     */
    public String toString() {

      StringBuffer sbInput = new StringBuffer();

      StringBuffer sb = new StringBuffer();
      sb.append(" [input_variable=" + this._input_variable + "], " + "[prompt_text=" + this._prompt_text + "], " +
                "[input_default=" + this._input_default + "], " + "[validation_type=" + this._validation_type + "], " +
                "[validation_match=" + this._validation_match + "], " + "[required=" + this._required + "]" +
                sbInput.toString());
      return sb.toString();

    }
  }

  /***
   *** A command object based on the menu.xml  /menus/commands/command/ ...
   ***
   **/
  public class Command {


    public Command() {
    }

    /**
     * Blank or missing values become "", so right after construction these getters return ""
     * rather than null; the map is expected to come from getCommand.
     */
    public Command(Hashtable menuMap) {
      _menu = (String) menuMap.get("command_menu");
      _title = (String) menuMap.get("command_title");
      _descr = (String) menuMap.get("command_descr");
      _type = (String) menuMap.get("command_type");
      _args = (String) menuMap.get("command_args");

      if(!notEmpty(_menu)){
        _menu = "";
      }
      if(!notEmpty(_title)){
        _title = "";
      }
      if(!notEmpty(_descr)){
        _descr = "";
      }
      if(!notEmpty(_type)){
          _type = "";
      }
      if(!notEmpty(_args)){
          _args = "";
      }

      // Prompts are looked up in the enclosing object's xmlDocument by command_menu, so a Command
      // constructed after another parse reads prompts from the newer document.
      Map promptsList = getCommandPrompts(menuMap);
      setPromptObj(promptsList);

    }

    private String _menu = "";
    private String _title = "";
    private String _descr = "";
    private String _type = "";
    private Map _promptObj = null;
    private String _args = "";

    public void setMenu(String _menu) {
      this._menu = _menu;
    }

    public String getMenu() {
      return _menu;
    }

    public void setTitle(String _title) {
      this._title = _title;
    }

    public String getTitle() {
      return _title;
    }

    public void setDescr(String _descr) {
      this._descr = _descr;
    }

    public String getDescr() {
      return _descr;
    }

    /**
     * Picks the third to fifth lines (indexes 2 to 4), stopping at the first line that is empty
     * once spaces are removed: "Title\n\nLine A\nLine B\n\nMore" gives "Line A\nLine B".
     */
    public String getCertainLinesFromString(String text) {

      // do some splitting off of lines.
      String[] lines = new String[0];

      boolean split_worked = false;
      String returnMatchedLine = "";
      if (text.indexOf("\n") >= 0) {

        split_worked = true;
        lines = text.split("[\n]");

      }
      // "\r" is used only when the text has no "\n"; a text with neither is not split at all.
      if (split_worked == false) {

        if (text.indexOf("\r") >= 0) {

          split_worked = true;
          lines = text.split("[\r]");
        }
      }

      String tmpLine = "";
      String tmpNoSpace = "";
      if (split_worked && lines != null && lines.length > 1) {
        for (int i = 2; i < 5 && i < lines.length; i++) {
          tmpNoSpace = "";
          tmpLine = lines[i];
          tmpNoSpace = tmpLine.replaceAll(" ", "");
          // stop at the first empty line
          if (tmpNoSpace.length() < 1) {
            break;
          }
          returnMatchedLine = returnMatchedLine + "\n" + tmpLine;
        }
      }
      // When nothing was collected, as for single-line text or a blank third line, the whole text
      // is returned, trimmed.
      if (returnMatchedLine.length() < 2) {
        returnMatchedLine = text + "";
      }
      return returnMatchedLine.trim();
    }


    // Shorten only descriptions longer than 80 chars.
    public String getShortDescr() {
      String shortDesc = "";
      // Only descriptions over 80 characters are shortened, and the shortened form can still
      // exceed 80 characters when the chosen lines are long.
      if (this._descr.length() > 80) {

        shortDesc = getCertainLinesFromString(this._descr);
        return shortDesc;
      } else {
        return this._descr;
      }
    }

    public void setType(String _type) {
      this._type = _type;
    }

    public String getType() {
      return _type;
    }

    public void setPromptObj(Map _promptObj) {
      this._promptObj = _promptObj;
    }

    public Map getPromptObj() {
      return _promptObj;
    }

    public void setArgs(String _args) {
      this._args = _args;
    }

    public String getArgs() {
      return _args;
    }

    public String promptsToString() {
      StringBuffer sb = new StringBuffer();
      Prompt p = new Prompt();
      Map promptMap = this._promptObj;

      // Expects prompt keys "1" to "n" without gaps, as getCommandPrompts produces for
      // consecutively numbered prompts; _promptObj must be set, as the Hashtable constructor does.
      for (int i = 1; i <= promptMap.size(); i++) {
        p = (Prompt) promptMap.get("" + i);
        sb.append("\n[command_prompt" + i + "] " + p.toString() + "");
      }
      return sb.toString();
    }

    public String toString() {
      // Writes a line to standard output on every call, besides returning the text.
      System.out.println("ABOUT TO DUMP toString() ");
      StringBuffer sbInput = new StringBuffer();

      StringBuffer sb = new StringBuffer();
      sb.append("[command_menu=" + this._menu + "], " + "[command_title=" + this._title + "], " +
                "\n[command_descr=" + this._descr + "], " + "\n[command_type=" + this._type + "], " +
                "\n[command_args=" + this._args + "]" + "[Prompts=" + promptsToString() + "]" + sbInput.toString());
      return sb.toString();

    }

  }


  /***
   *** A menu object based on the menu.xml  /menus/menu/ ...
   ***
   **/
  public class Menu {


    public Menu() {
    }

    /**
     * Same handling as Command: missing or blank fields become "".
     */
    public Menu(Hashtable menuMap) {
      _name = (String) menuMap.get("menu_name");
      _title = (String) menuMap.get("menu_title");
      _text = (String) menuMap.get("menu_text");
      _help = (String) menuMap.get("menu_help");

      if(!notEmpty(_name)){
        _name = "";
      }
      if(!notEmpty(_title)){
        _title = "";
      }
      if(!notEmpty(_text)){
        _text = "";
      }
      if(!notEmpty(_help)){
        _help = "";
      }
      // the guts
      _category_choices = makeMenuMap(_text);
      // Choices come from menu_text (see makeMenuMap: "(1) Collect Support Information" gives key
      // "1"), and actions come from the raw table with its menu_* keys removed, mapping each
      // choice key to its "type:name" value.
      _category_action = getMenuMapping(menuMap);

    }

    private String _name = "";
    private String _title = "";
    private String _text = "";
    private Map _category_choices = null;
    private Map _category_action = null;
    private String _help = "";

    public void setName(String _name) {
      this._name = _name;
    }

    public String getName() {
      return _name;
    }

    public void setTitle(String _title) {
      this._title = _title;
    }

    public String getTitle() {
      return _title;
    }

    public void setText(String _text) {
      this._text = _text;
    }

    public String getText() {
      return _text;
    }

    public void setCategory_choices(Map _category_choices) {
      this._category_choices = _category_choices;
    }

    public Map getCategory_choices() {
      return _category_choices;
    }

    public void setCategory_action(Map _category_action) {
      this._category_action = _category_action;
    }

    public Map getCategory_action() {
      return _category_action;
    }

    public void setHelp(String _help) {
      this._help = _help;
    }

    public String getHelp() {
      return _help;
    }

    public String categoryToString() {
      StringBuffer sb = new StringBuffer();
      Map categoryMap = this._category_action;
      String cat = "";
      sb.append("{");
      // Looks up keys "1" to size, so action keys that are not exactly 1..n print as null: keys
      // "1", "2" and "13" print 1, 2 and 3=null.
      for (int i = 1; i <= categoryMap.size(); i++) {
        cat = (String) categoryMap.get("" + i);
        sb.append(i + "=" + cat);
        if (i < categoryMap.size()) {
          sb.append(", ");
        }
      }
      sb.append("}");
      return sb.toString();

    }
  }


  /***
   *** The header of the menu.xml  /menus/header/ ...
   ***
   **/
  public class Header {

    /**
     * Keeps the map for report even when setup fails; success needs non-empty header.title and
     * required_component.DA, then at least two required_component entries in total, e.g. DA plus
     * RDA.
     */
    public boolean setup(Map menuMap) {

      this.inputMap = menuMap;
      boolean success = false;

      int req_comp = 0;
      this._title = (String) menuMap.get("header.title");
      String da_version = (String) menuMap.get("required_component.DA");


      if (notEmpty(da_version) && notEmpty(this._title)) {


        // Missing target or product values give empty lists through parseCsvLine, after which
        // isTargetRequired and isProductRequired return false.
        this._req_target_type = (String) menuMap.get("required_targets.name");
        this._req_product_id = (String) menuMap.get("required_products.id");
        this.setReq_products(parseCsvLine(this._req_product_id));
        this.setReq_targets(parseCsvLine(this._req_target_type));

        String key = "";
        String value = "";
        int sCount = 0;
        // Get our required components



        String required_component_short_name = "";
        sCount = menuMap.size();
        for (Iterator it = menuMap.keySet().iterator(); it.hasNext(); ) {

          key = (String) it.next();
          value = (String) menuMap.get(key);

          if (key.startsWith("required_component")) {
            // replaceAll treats the pattern as a regex where "." matches any one character; for
            // "required_component.RDA" the result is "RDA".
            required_component_short_name = key.replaceAll("required_component.", "");
            // _req_components is not cleared first, so calling setup again on the same Header, as
            // a later parse through makeHeader does, adds to the entries already there;
            // headerFound likewise only ever changes to true here.
            this._req_components.put(required_component_short_name, value.trim());
            req_comp++;
          }
        }
        // at least two required components are needed
        if (req_comp >= 2) {
          success = true;
          this.setHeaderFound(true);
        }

      }
      return success;
    }

    public boolean isTargetRequired(String targetToCheck) {
      // check if the required targets are defined, and if the type is required
      boolean isTargetTypeRequired = false;
      // Exact, case-sensitive comparison against the parsed target list.
      for (String reqiredTarget : this._req_targets) {
        if (reqiredTarget.equals(targetToCheck)) {
          isTargetTypeRequired = true;
          break;
        }
      }
      return isTargetTypeRequired;
    }

    public boolean isProductRequired(String productToCheck) {

      boolean isProductIdRequired = false;
      for (String reqiredTarget : this._req_products) {
        if (reqiredTarget.equals(productToCheck)) {
          isProductIdRequired = true;
          break;
        }
      }
      return isProductIdRequired;

    }

    /**
     * give a set of targets, get a list back that match this menu's targets.
     * @param targetsToCheckList
     * @return
     */
    public ArrayList<String> matchRequiredTargets(ArrayList<String> targetsToCheckList) {

      ArrayList<String> requiredList = new ArrayList<String>();

      // Keeps the candidates' order and duplicates; {oracle_database, host} checked against
      // required targets "oracle_database" gives {oracle_database}.
      for (String targetToCheck : targetsToCheckList) {
        if (this.isTargetRequired(targetToCheck)) {
          requiredList.add(targetToCheck);

        }
      }
      return requiredList;
    }

    /**
     * give a set of product id's ( ie database or something) get a list back that match this menu's products.
     * @param productsToCheckList
     * @return
     */
    public ArrayList<String> matchRequiredProducts(ArrayList<String> productsToCheckList) {
      ArrayList<String> requiredList = new ArrayList<String>();

      for (String productIdToCheck : productsToCheckList) {
        if (this.isProductRequired(productIdToCheck)) {
          requiredList.add(productIdToCheck);
        }
      }
      return requiredList;
    }

    private String _title = "";
    private String _menu_file_path = "";
    private String _req_target_type = "";
    private String _req_product_id = "";
    private String _req_comp_name = "";
    private String _req_comp_version = "";
    private boolean headerFound = false;
    /**
     * Raw header map kept for report; it starts empty, so report returns nothing before setup.
     */
    private Map inputMap = new LinkedHashMap();
    private Map _req_components = new LinkedHashMap();
    private ArrayList<String> _req_targets = new ArrayList<String>();
    private ArrayList<String> _req_products = new ArrayList<String>();

    public ArrayList<String> parseCsvLine(String csv) {
      ArrayList<String> list = new ArrayList<String>();
      // A comma after the first character triggers splitting with all spaces removed:
      // "oracle_database, host" gives [oracle_database, host]; otherwise the trimmed whole string
      // is one element, so ",host" stays ",host" and "" gives [""]; null gives an empty list.
      if (csv != null && csv.indexOf(",") > 0) {
        csv = csv.replaceAll(" ", "");

        String[] parts = csv.split("[,]");
        list = new ArrayList(Arrays.asList(parts));


      } else if (csv != null) {
        list.add(csv.trim());
      }
      return list;
    }

    public StringBuilder report() {
      StringBuilder headerSummary = new StringBuilder();
      // An empty map, as before any setup, yields an empty report; otherwise the enclosing object
      // needs a current file from setupMenuFile for the file name line.
      if (this.inputMap != null && this.inputMap.size() > 0) {

        headerSummary.append("\nCurrent DA Menu File Header\n");
        headerSummary.append("#######################################################\n");
        headerSummary.append(" Title: " + this.inputMap.get("header.title") + "\n");
        headerSummary.append(" Da Menu File: " + getCurrentFile().getName() + "\n");

        headerSummary.append("\n DA REQUIRED:\n");
        headerSummary.append("   required targets: " + this.inputMap.get("required_targets.name") + "\n");
        headerSummary.append("   required products: " + this.inputMap.get("required_products.id") + "\n");
        headerSummary.append("   Min Da Version: " + this.inputMap.get("required_component.DA") + "\n");

        headerSummary.append("\n REQUIRED PLUGINS VERSIONS: \n");
        // Only the RDA component is printed here; toString lists every stored component.
        headerSummary.append("   RDA: " + this.inputMap.get("required_component.RDA") + "\n");

      }
      return headerSummary;

    }

    /**
     * Joins with a comma and no spaces; an empty list gives "".
     */
    public String listToCsv(ArrayList<String> list) {
      StringBuffer sb = new StringBuffer();
      int i = 0;
      for (String item : list) {
        if (i == 0) {
          sb.append(item);
        } else {
          sb.append("," + item);
        }
        i++;
      }

      return sb.toString();
    }

    public String getTargetsCsv() {
      return listToCsv(this._req_targets).toString();
    }

    public String getProductsCsv() {
      return listToCsv(this._req_products).toString();
    }

    /**
     * dump the header contents
     * @return
     */
    public String toString() {
      new StringBuffer();
      StringBuffer sb = new StringBuffer();
      // setup
      sb.append(" [title=" + this._title + "], " + "\n [menu_file_path=" + this._menu_file_path + "]," +
                "\n [required_targets=" + this._req_target_type + "]," + "\n [required_products=" +
                this._req_product_id + "]" +
                "");

      String key = "";
      String value = "";
      // Components print in the order setup stored them, one bracketed line each.
      for (Iterator it = this._req_components.keySet().iterator(); it.hasNext(); ) {
        key = (String) it.next();
        value = (String) this._req_components.get(key);
        sb.append(",\n [required_component: " + key + "=" + value + "]");
      }
      return sb.toString();

    }


    public void setTitle(String _title) {
      this._title = _title;
    }

    public String getTitle() {
      return _title;
    }

    public void setMenu_file_path(String _menu_file_path) {
      this._menu_file_path = _menu_file_path;
    }

    public String getMenu_file_path() {
      return _menu_file_path;
    }

    public void setReq_target_type(String _req_target_type) {
      this._req_target_type = _req_target_type;
    }

    public String getReq_target_type() {
      return _req_target_type;
    }

    public void setReq_product_id(String _req_product_id) {
      this._req_product_id = _req_product_id;
    }

    public String getReq_product_id() {
      return _req_product_id;
    }

    public void setReq_comp_name(String _req_comp_name) {
      this._req_comp_name = _req_comp_name;
    }

    public String getReq_comp_name() {
      return _req_comp_name;
    }

    public void setReq_comp_version(String _req_comp_version) {
      this._req_comp_version = _req_comp_version;
    }

    public String getReq_comp_version() {
      return _req_comp_version;
    }

    public void setReq_components(Map _req_components) {
      this._req_components = _req_components;
    }

    public Map getReq_components() {
      return _req_components;
    }

    public void setReq_targets(ArrayList<String> _req_targets) {
      this._req_targets = _req_targets;
    }

    public ArrayList<String> getReq_targets() {
      return _req_targets;
    }

    public void setReq_products(ArrayList<String> _req_products) {
      this._req_products = _req_products;
    }

    public ArrayList<String> getReq_products() {
      return _req_products;
    }

    public void setHeaderFound(boolean headerFound) {
      this.headerFound = headerFound;
    }

    public boolean isHeaderFound() {
      return headerFound;
    }
  }

  /***
   *** A category of the menu.xml  /menus/categories/category ...: its id, title, description
   *** and nesting level.
   **/
  public class Category {

    private String _id = "";
    private String _title = "";
    private String _descr = "";
    private int _level = 0;

    public Category() {
    }

    /**
     * Stores the values as given; level is not range-checked.
     */
    public Category(String id, String title, String descr, int level) {
      _id = id;
      _title = title;
      _descr = descr;
      _level = level;
    }

    public String getId() {
      return _id;
    }

    public String getTitle() {
      return _title;
    }

    public String getDescr() {
      return _descr;
    }

    public int getLevel() {
      return _level;
    }
  }


  /***
   *** Manual QA tests, pick one with QA_TEST.
   **/
  public static void main(String[] args) {
    // Get current time
    long startGetTime = System.currentTimeMillis();
    // Runs one scenario, chosen by QA_TEST; most blocks end the JVM with System.exit, and the
    // Windows-style relative paths are resolved against the working directory.
    Document d = null;

    DaCliMenuObj menuObj = new DaCliMenuObj();
    // Only the block whose name equals this value runs.
    String QA_TEST = "BUILDER_TREE_XML";



    /***
    *** Check the menu xml given as a string instead of a file
    **/
    if (QA_TEST.equals("CHECK_XML_STRING")) {


      String xmlFile = ".\\em\\collect\\oracle_database.xml";
      // The second assignment replaces the first path.
      xmlFile = ".\\menus\\qa_menus.xml";
      DaCliMenuUtil util = new DaCliMenuUtil();
      String stringXml = util.readFile(xmlFile);

      // Exercises the string entry point; the printed flag follows setupMenuXml's rules.
      boolean check = menuObj.setupMenuXml(stringXml);
      System.out.println("check xml as string instead of file = " + check);
      showTimes(startGetTime, QA_TEST);
      System.exit(1);
    }
    /***
    *** Get the analyzer_category_id menu commands ....
    **/
    if (QA_TEST.equals("GET_ANALYZE_CATEGORY_ID_COMMANDS")) {
      String xmlFile = ".\\menus\\oracle_network.xml";
      DaCliMenuUtil util = new DaCliMenuUtil();
      String stringXml = util.readFile(xmlFile);

      String matchCategoryId = "configure.network";
      String typeCommand = "analyzer_category_id";
      String matchString = "configure.network";
      typeCommand = "analyzer_category_id";
      matchString = "configure..*";
      // Lists commands whose command_category carries analyzer_category_id=..., then prints the
      // analyzer_category_id key that parseAndAddTypetoMap added.
      List list = menuObj.getTypeCommands(stringXml, typeCommand, matchString);

      System.out.println("\n### Find the list diagnostic checks for commands" + typeCommand + " matching: " +
                         matchString + "\n");
      if (list.size() < 1) {
        System.out.println("Exit: No match for:  " + matchCategoryId);
      } else {
        for (int i = 0; i < list.size(); i++) {
          Hashtable h = (Hashtable) list.get(i);
          String command_menu = (String) h.get("command_menu");
          String command_type = (String) h.get("command_type");
          String command_desc = (String) h.get("command_descr");
          String command_args = (String) h.get("command_args");
          String analyzer_category_id = (String) h.get("analyzer_category_id");

          System.out.println(i + "]  Command: " + command_menu + ", Check_Type: " + command_type + ", Category: " +
                             analyzer_category_id + "(Analyzer)");
          System.out.println("" + command_desc);
        }
      }
      // Now test others ... ie known issue ..
      typeCommand = "known_problem";
      matchString = ".*";
      // This call parses the same string again, so keys added in the first pass are gone before
      // the known_problem pass.
      list = menuObj.getTypeCommands(stringXml, typeCommand, matchString);

      System.out.println("\nFind the list of known commands of type: " + typeCommand + " matching: " + matchString +
                         "\n");
      if (list.size() < 1) {
        System.out.println("\n ... Exit no match getTypeCommands(" + typeCommand + "," + matchString + ")\n");
      } else {
        for (int i = 0; i < list.size(); i++) {
          Hashtable h = (Hashtable) list.get(i);
          String command_menu = (String) h.get("command_menu");
          String command_type = (String) h.get("command_type");
          String command_desc = (String) h.get("command_descr");
          // There are 3 command types to get from this group:
          String known_problem_note = (String) h.get("known_problem_note");
          String known_problem_bug = (String) h.get("known_problem_bug");
          String known_problem_doc = (String) h.get("known_problem_doc");
          String known_problem_doc_text = (String) h.get("known_problem_doc_text");
          String known_problem_doc_link = (String) h.get("known_problem_doc_link");

          // Only the first non-empty one of note, bug and doc is printed for each command.
          if (menuObj.notEmpty(known_problem_note)) {
            System.out.println(i + "] Command: " + command_menu + ", Check_Type: " + command_type + ", Note: " +
                               known_problem_note + "(Known Issue)");
          } else if (menuObj.notEmpty(known_problem_bug)) {
            System.out.println(i + "] Command: " + command_menu + ", Check_Type: " + command_type + ", Bug: " +
                               known_problem_bug + "(Known Patch)");
          } else if (menuObj.notEmpty(known_problem_doc)) {
            System.out.println(i + "] Command: " + command_menu + ", Check_Type: " + command_type +
                               ", Documentation: " + known_problem_doc_text);
            System.out.println("   See link: " + known_problem_doc_link);
          }
          System.out.println("" + command_desc);
        }
      }


      showTimes(startGetTime, QA_TEST);
      System.exit(1);
    }
    /***
    *** Show the header and the required targets
    **/
    if (QA_TEST.equals("GET_HEADERS")) {

      String xmlFile = ".\\menus\\oracle_database.xml";
      // The constructor parses the file, so the header is already filled when printed.
      menuObj = new DaCliMenuObj(xmlFile);
      System.out.println(menuObj.header.toString());
      System.out.println(menuObj.header.report());
      // This shows how to get a list of matching targets
      ArrayList<String> targetsToCheckList = new ArrayList<String>();

      String checkTargetType = "oracle_database";
      targetsToCheckList.add(checkTargetType);
      boolean checkTarget = false;
      checkTarget = menuObj.header.isTargetRequired(checkTargetType);
      System.out.println("\nTarget Required Check: " + "menuObj.header.isRequried(\"" + checkTargetType +
                         "\"); RETURNED: " + checkTarget);

      System.out.println("Target Required List Check: " + "chkArr = menuObj.header.matchRequriedTargets(orcale_database);");
      ArrayList<String> chkArr = menuObj.header.matchRequiredTargets(targetsToCheckList);
      System.out.println("Matched: " + chkArr.size() + " out of: " + targetsToCheckList.size() + " checked!");

      targetsToCheckList.add("host");
      // With "host" added, the matched count rises only if the header lists host among its
      // required targets.
      chkArr = menuObj.header.matchRequiredTargets(targetsToCheckList);
      System.out.println("Added host, matched: " + chkArr.size() + " out of: " + targetsToCheckList.size() +
                         " checked!");
      showTimes(startGetTime, QA_TEST);
      System.exit(1);
    }

    /***
    *** Get the commands/check based on the category id
    *** ie
    *** <command>
    ***    <category_id>install.db</category_id>
    ***    <command_menu>101</command_menu>
    ***    <command_type>local</command_type>
    ***    <command_title>Verify Installation of instance myDB</command_title>
    ***    <command_args>BATCH:db_100,db_101,db_102</command_args>
    ***    <command_prompt1>TARGET|What database instance?</command_prompt1>
    ***  </command>
    **/

    if (QA_TEST.equals("GET_CATEGORY_ID_COMMANDS")) {
      String xmlFile = ".\\menus\\oracle_database.xml";
      xmlFile = ".\\menus\\oracle_network.xml";
      DaCliMenuUtil util = new DaCliMenuUtil();
      String stringXml = util.readFile(xmlFile);

      String matchCategoryId = "install.db";
      matchCategoryId = "configure.network";
      // getCategoryCommands parses stringXml into this object, so createCommandObj below reads
      // prompts from the same document.
      List list = menuObj.getCategoryCommands(stringXml, matchCategoryId);
      System.out.println("\nGetting List of command(Hashtable) details size: " + list.size());
      if (list.size() < 1) {
        System.out.println("Exit: No match for:  " + matchCategoryId);
      } else {
        Hashtable h = (Hashtable) list.get(0);
        String command_menu = (String) h.get("command_menu");
        String command_args = (String) h.get("command_args");
        System.out.println("  command_menu: " + command_menu);
        System.out.println("  command_args: " + command_args);
        Command command = menuObj.createCommandObj(h);
        System.out.println("\n" + command.getMenu() + ",  " + "TYPE: " + command.getType() + ", " + "TITLE: " +
                           command.getTitle());
        Map prompts = command.getPromptObj();
        for (int i = 1; i <= prompts.size(); i++) {
          Prompt p = (Prompt) prompts.get("" + i);
          System.out.println("  PROMPT" + i + ": " + p.getInput_variable() + ", " + p.getPrompt_text() +
                             ", default: " + p.getInput_default() + "\n" + "       validation_type: " +
                             p.getValidation_type() + "\n" + "      validation_match: " + p.getValidation_match() +
                             "\n" + "              required: " + p.isRequired());
        }
        if (prompts == null || prompts.size() == 0) {
          System.out.println("       note: no prompts for this command required.");
        }
      }
      showTimes(startGetTime, QA_TEST);
      System.exit(1);

    }

    /***
    *** Get the category keys
    **/
    if (QA_TEST.equals("GET_CATEGORY_KEYS")) {
      String xmlFile = ".\\em\\collect\\oracle_database.xml";
      xmlFile = "menus\\qa_menus.xml";
      DaCliMenuUtil util = new DaCliMenuUtil();
      String stringXml = util.readFile(xmlFile);
      // Prints the numeric category keys through the helper's own dump routine.
      Map m = menuObj.getCategoryKeys(stringXml);
      util.dumpLinkedMap(m);
      showTimes(startGetTime, QA_TEST);
      System.exit(1);
    }
    
    /***
    *** Get all categories as "id|title|description" from the <categories> tag
    **/
    if(QA_TEST.equals("GET_ALL_CATEGORIES")){
      String xmlFile = ".\\em\\collect\\oracle_database.xml";
      xmlFile = "menus\\qa_menus.xml";
      xmlFile = "menus\\oracle_database.xml";
      DaCliMenuUtil util = new DaCliMenuUtil();
      String stringXml = util.readFile(xmlFile);
      
      List catList = menuObj.getAllCategories(stringXml);
      for ( int i = 0; i < catList.size(); i++){
          
          System.out.println( i + "] "+catList.get(i));
      }
      showTimes(startGetTime, QA_TEST);
      System.exit(1);
    }

    /***
    *** Parse the categories and list the commands of one category
    **/
    if (QA_TEST.equals("GET_CATEGORIES")) {
      String xmlFile = ".\\em\\collect\\oracle_database.xml";
      xmlFile = "menus\\qa_menus.xml";
      args = new String[] { xmlFile };

      boolean validMenuFile = false;
      try {
        String stringXml = "";
        DaCliMenuUtil util = new DaCliMenuUtil();
        stringXml = util.readFile(args[0]);

        // main is inside the class, so it reaches the private helper and categories field
        // directly.
        d = menuObj.daCliMenuUtil.getDomDocumentFromStringXml(stringXml);

        String xpath = "/menus/categories/*" + //categories/id (category id as attribute)
            "|/menus/categories/category/*" + //categories/category/title|desc
            "|/menus/categories/category//category/*";//categories/category/category/id|desc/title

        
        // Same XPath as getCategoryKeys, stored straight into the categories field.
        menuObj.categories = menuObj.daCliMenuUtil.getAllElements(d, xpath);
        validMenuFile = true;
      }
      catch (NullPointerException npe) {
        validMenuFile = false;
        System.out.println("npe: " + npe.toString());
      }
      catch (Exception e) {
        System.out.println("Parsing issue with categories xml ... e:" + e.toString());

      }
      System.out.println("menuObj.categories validMenuFile Parsed: " + validMenuFile);
      if (menuObj.categories != null) {
        System.out.println("menuObj.categories size: " + menuObj.categories.size());
        Map keyMap = menuObj.categories;
        for (int k = 1; k < 50; k++) {
          {
            Object o = keyMap.get("" + k);
            if (o == null) break;
            System.out.println("CATEGORY KEYS: " + k + "=" + o);
          }
        }
        System.out.println("\nid|title|description");
        String out = "";
        for (int k = 1; k < 50; k++) {
          {
            Object o = keyMap.get("" + k);
            if (o == null) break;
            out = (String) o + "|" + keyMap.get(o + ".title") + "|" + keyMap.get(o + ".description");
            System.out.println(" " + out);
          }
        }
        String matchCategoryId = "install.db";
        matchCategoryId = "other";
          System.out.println("\n##### " + "Matching Category_id: " + matchCategoryId);
          // A new object is parsed from the same file, because the category steps above do not
          // read commands.
          menuObj = new DaCliMenuObj();
          menuObj.setupMenuFile(xmlFile);
          Hashtable h = new Hashtable();
          int j = 0;
          for (int i = 0; i < menuObj.commands.size(); i++) {
            h = (Hashtable) menuObj.commands.get(i);
            String category_id = (String) h.get("category_id");
            if (matchCategoryId.equals("all")) {
              j++;
              System.out.println("" + j + "] " + h.get("command_title") + " ( " + h.get("command_menu") + ")");
            } else {

              if (category_id != null && category_id.indexOf(matchCategoryId) > -1) {
                j++;
                System.out.println("" + j + "] " + h.get("command_title") + " ( " + h.get("command_menu") + ")");
              }
            }
          }
        
        showTimes(startGetTime, QA_TEST);
        System.exit(1);
      }
    }

    /***
    *** List the modules of a batch command with their prompts
    **/
    if (QA_TEST.equals("EM_SYSTEM_COMMAND_BATCH")) {
      String command_menu = "bat_123";
      args = new String[] { ".\\em\\collect\\oracle_database.xml", "os_200" };
      args = new String[] { ".\\em\\collect\\oracle_database.xml", "bat_123" };
      menuObj = new DaCliMenuObj(args[0]);
      Hashtable h = menuObj.getCommand(args[1]);
      Command command = menuObj.createCommandObj(h);
      // Modules are resolved to command tables one by one; an unknown module name gives an empty
      // Command with no prompts.
      String[] cmds = menuObj.getDiagnosticModules(args[1]);
      System.out.println("BATCH OF MODULES BASED ON: ");
      System.out.println("   input file: " + args[0]);
      System.out.println(" command_menu: " + args[1] + "\n");
      for (int c = 0; c < cmds.length; c++) {
        Hashtable cmdHash = menuObj.getCommand(cmds[c]);
        command = menuObj.createCommandObj(cmdHash);
        System.out.println("    " + c + "] " + command.getMenu() + ",  " + "TYPE: " + command.getType() + ", " +
                           "TITLE: " + command.getTitle());

        Map prompts = command.getPromptObj();
        for (int i = 1; i <= prompts.size(); i++) {
          Prompt p = (Prompt) prompts.get("" + i);
          System.out.println("      PROMPTS: " + p.getInput_variable() + ", " + p.getPrompt_text() + ", default: " +
                             p.getInput_default() + ", " + "validation_match: " + p.getValidation_match() + ", required: " + p.isRequired());

        }
        if (prompts == null || prompts.size() == 0) {
          System.out.println("       note: no prompts for this command required.");
        }
      }
      showTimes(startGetTime, QA_TEST);
      System.exit(1);
    }


    /***
    *** Show one command with its prompts
    **/
    if (QA_TEST.equals("EM_SUPPORT_COMMANDS")) {

      String command_menu = "os_200";
      command_menu = "sql_552";
      args = new String[] { ".\\menus\\oracle_database.xml", "os_LTOM_START" };
      menuObj = new DaCliMenuObj(args[0]);
      Hashtable h = menuObj.getCommand(args[1]);
      Command command = menuObj.createCommandObj(h);
      System.out.println("\n####################################################");
      System.out.println(command.getMenu() + ",  " + "TYPE: " + command.getType() + ", " + "TITLE: " + command.getTitle());
      // Shows the trimmed description only when the description is longer than 80 characters.
      System.out.println("command.getShortDescr() : " + command.getShortDescr());
      Map prompts = command.getPromptObj();
      System.out.println("HERE");

      for (int i = 1; i <= prompts.size(); i++) {
        Prompt p = (Prompt) prompts.get("" + i);
        System.out.println("   PROMPTS: " + p.getInput_variable() + ", " + p.getPrompt_text() + ", default: " + p.getInput_default() + ", " +
                           "validation_match: " + p.getValidation_match() + ", required: " + p.isRequired());
      }
      showTimes(startGetTime, QA_TEST);
      System.exit(1);


    }

    /***
    *** Get a command object and dump another command with its prompts
    **/
    if (QA_TEST.equals("EM_SUPPORT_COMMAND")) {
      String testFile = ".\\menus\\oracle_database.xml";
      args = new String[] { testFile };

      menuObj = new DaCliMenuObj();
      menuObj.setupMenuFile(args[0]);

      Hashtable h = new Hashtable();
      h = menuObj.getCommand("os_LTOM_START");
      Command command = menuObj.createCommandObj(h);
      System.out.println("\n####################################################");

      Map promptsList = menuObj.getCommandPrompts(h);
      String command_args = command.getArgs();

      if (command.getPromptObj() != null) {
        System.out.println("command.getPromptObj().SIZE: " + command.getPromptObj().size());
      }
      Prompt prompt1 = null;
      // substring(1, 80) needs args of at least 80 characters and leaves out the first one.
      System.out.println("           COMMAND_MENU: " + command.getMenu() + "\n" + "           COMMAND_TYPE: " +
                         command.getType() + "\n" + "COMMAND_ARGS(1-80 only):" + command_args.substring(1, 80) +
                         "\n" + "        Number Prompts:" +
                         "\n" + "        COMMAND_PROMPT1:");

      // Prompts of command os_200 are attached to the os_LTOM_START Command object before it is
      // printed, so the dump combines the two.
      for (int i = 0; i < menuObj.commands.size(); i++) {
        h = (Hashtable) menuObj.commands.get(i);
        String command_menu = (String) h.get("command_menu");
        if (command_menu.equals("os_200")) {
          promptsList = menuObj.getCommandPrompts(h);
          command.setPromptObj(promptsList);
          System.out.println(command.toString());
        }
      }

      showTimes(startGetTime, QA_TEST);
      System.exit(1);


    }

    if (QA_TEST.equals("EM_SUPPORT_MENU")) {

      menuObj = new DaCliMenuObj();
      menuObj.setupMenuFile(".\\em\\collect\\oracle_database.xml");
      Hashtable h = new Hashtable();
      int j = 0;
      // Menu names are matched ignoring case.
      h = menuObj.getMenu("main");
      Menu menu = menuObj.createMenuObj(h);
      System.out.println("\n##### " + "Get a menu object: Staring is always: \"main\"" + " #####");
      System.out.println("ie. menuObj.setupMenuFile( menu.xml);\n    h = menuObj.getMenu ( \"main\" );  \n    menu = menuObj.createMenuObj(h)  ");
      System.out.println("    menu.getName(): " + menu.getName());
      System.out.println("    menu.getTitle(): " + menu.getTitle());
      Map collectCat = menu.getCategory_choices();
      System.out.println("\n" + "Map collectCat = menu.getCategory_choices(); ");
      System.out.println(" menu.getCategory_choices(): " + menu.getCategory_choices());
      System.out.println(" menu.getCategory_choices().get(\"2\"): " + collectCat.get("2"));
      Map catAction = menu.getCategory_action();
      System.out.println("\n" + "Map catAction = menu.getCategory_action();");
      System.out.println(" menu.getCategory_action(): " + menu.categoryToString());
      System.out.println(" menu.getCategory_action().get(2): " + catAction.get("2"));
      showTimes(startGetTime, QA_TEST);
      System.exit(1);
    }

    /***
    *** Show the main menu text as a map of categories
    **/
    if (QA_TEST.equals("EM_MENU_LINES_FROM_MENU")) {
      menuObj = new DaCliMenuObj();
      menuObj.setupMenuFile(".\\em\\collect\\oracle_database.xml");
      System.out.println(menuObj.getCommands().size());
      Hashtable h = new Hashtable();
      int j = 0;
      h = menuObj.getMenu("main");
      System.out.println("MENU_NAME: " + h.get("menu_name") + "\n" + " MENU_TEXT: " + h.get("menu_text") + "\n" +
                         " ie. MENU <menu_map>13:menu:ssh</menu_map>:  " + h.get("13") + "\n" +
                         " ie.  CMD <menu_map>12:command:11</menu_map>:  " + h.get("12"));
      String menu_lines = (String) h.get("menu_text");
      // makeMenuMap is static and is reached here through the instance; the entries are then
      // printed by keys "1" to size, which assumes the menu text numbers its choices from 1
      // without gaps.
      Map arr = menuObj.makeMenuMap(menu_lines);
      System.out.println("\nShow menu_txt as an array or Categories");
      for (int i = 1; i <= arr.size(); i++) {
        System.out.println(" ==> " + arr.get("" + i));
      }
      showTimes(startGetTime, QA_TEST);
      System.exit(0);
    }

    /***
    *** List the commands matching a title
    **/
    if (QA_TEST.equals("COMMANDS")) {

      String target = "recorded";
      target = "oracle_database";
      String match = "DBMS";
      match = "all";

      menuObj = new DaCliMenuObj();
      // Reads only commands; the printed flag follows setupCommandXml's rules.
      boolean OkXml = menuObj.setupCommandXml(".\\menus\\" + target + ".xml");
      System.out.println("Reading Menu:" + OkXml);
      System.out.println("Parsing XML:" + menuObj.getXmlFileErrors());
      System.out.println(menuObj.commands.size());
      Hashtable h = new Hashtable();
      int j = 0;
      for (int i = 0; i < menuObj.commands.size(); i++) {
        h = (Hashtable) menuObj.commands.get(i);
        String title = (String) h.get("command_title");
        if (match.equals("all")) {
          j++;
          System.out.println("" + j + "] " + h.get("command_title") + " ( " + h.get("command_menu") + ")");
        } else {

          // Every command needs a command_title once a specific match is used.
          if (title.indexOf(match) > -1) {
            j++;
            System.out.println("" + j + "] " + h.get("command_title") + " ( " + h.get("command_menu") + ")");
          }
        }
      }
      showTimes(startGetTime, QA_TEST);
    }

    if (QA_TEST.equals("BUILDER_TREE_XML")) {
        File pwd = new File(".");
        System.out.println("CWD: "+pwd.getAbsolutePath());
      // Exits with the error message if the file could not be read or its menus were empty.
      menuObj = new DaCliMenuObj(".\\menus\\core_admin.xml");
      if (!menuObj.isValidMenuFile()) {
        System.out.println("ERROR: " + menuObj.getXmlFileErrors());
        System.exit(1);
      }
      System.out.println(menuObj.getTreeXml());
      showTimes(startGetTime, QA_TEST);
      System.exit(1);
    }

    /***
    *** Show the main menu and one command
    **/
    if (QA_TEST.equals("GET_MAIN")) {


      menuObj = new DaCliMenuObj();
      boolean OkXml = menuObj.setupMenuFile(".\\em\\collect\\oracle_database.xml");
      if (!OkXml) {
        System.out.println("ERROR: " + menuObj.getXmlFileErrors());
        System.exit(1);
      }
      Hashtable h = menuObj.getMenu("main");
      System.out.println("MENU_NAME: " + h.get("menu_name") + "\n" + " MENU_TEXT: " + h.get("menu_text") + "\n" +
                         " MENU_TITLE: " + h.get("menu_title") + "\n" + " ie. MENU <menu_map>13:menu:ssh</menu_map>:  " +
                         h.get("13") + "\n" + " ie.  CMD <menu_map>12:command:11</menu_map>:  " + h.get("12"));

      // Looks up command "704" exactly as written in command_menu.
      h = menuObj.getCommand("704");
      System.out.println("\n####################################################");
      System.out.println("         COMMAND_MENU: " + h.get("command_menu") + "\n" + "         COMMAND_TYPE: " +
                         h.get("command_type") + "\n" + " COMMAND_ARGS_WINDOWS: " + h.get("command_args_windows") +
                         "\n" + "         COMMAND_ARGS: " + h.get("command_args"));
      String[] cmd = null;
      if (h.get("command_args_windows") != null) {
        cmd = new String[] { (String) h.get("command_args_windows") };
        // In the replacement "\\%" means a literal %, so "%%" collapses to "%" and "for %%A"
        // becomes "for %A"; the edited value is written back into the cached command table.
        cmd[0] = cmd[0].replaceAll("\\%\\%", "\\%");
        h.put("command_args", cmd[0]);
      } else {
        cmd = new String[] { (String) h.get("command_args") };
      }
      showTimes(startGetTime, QA_TEST);
      System.exit(1);
    }


  }
}
