/*
 * Loads XML menu and configuration files into DOM documents, runs XPath queries on them, and
 * flattens the matched nodes into lists of Hashtables or insertion-ordered maps. The parsing
 * methods (getDocument, getDocumentFromString, getDomDocument) produce the Document that eval
 * queries. The getElements family and the getXpathMap methods then walk the resulting NodeList in
 * order. The first matched element name, or a caller-given start tag, marks where one record ends
 * and the next begins. Text helpers read files into strings, split them and pull "(id) label"
 * pairs out of menu screen text. The OS flags are computed once at class load from system
 * properties.
 */
package oracle.sysman.da.utils;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.io.StringWriter;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpression;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class DaCliMenuUtil {
    public final static String OS_VERSION = System.getProperty("os.version");
    /**
     * Lowercased so the indexOf checks below match regardless of the case the JVM reports.
     */
    public final  static String OS_NAME = System.getProperty("os.name").toLowerCase();
    public final static  boolean isWindowsXP = (OS_NAME.indexOf("win") >= 0);
    public final static boolean  isLinux = (OS_NAME.indexOf("nix") >= 0 || OS_NAME.indexOf("linux") >= 0);
    /**
     * Requires the exact name "windows 7" together with version "6.1".
     */
    public final static boolean isWindows7 = ("windows 7".equals(OS_NAME)  && "6.1".equals(OS_VERSION));
    /**
     * Chooses the three-slash, forward-slash file URL form in createURL.
     */
    public final static boolean isWindows = ( isWindowsXP || isWindows7);
    public static Document xmlDocument;
    public DaCliMenuUtil() {
    }
    /**
     * Each element must be a Hashtable or the cast throws ClassCastException; prints only the
     * menu_name entry.
     */
    public static void showArray ( ArrayList ar ) {
        for ( int i=0;i<ar.size();i++) {
            Hashtable ht = (Hashtable) ar.get(i);
            System.out.println ("MENU_NAME: "+ ht.get("menu_name"));
        }
    }

    private URL createURL(String fileName) throws Exception {
        URL url = null;
        try {
            url = new URL(fileName);
        } catch (MalformedURLException ex) {
            File f = new File(fileName);
            try {
                String path = f.getAbsolutePath();
                String fs = System.getProperty("file.separator");
                // platform dependent file URL form
                if ((fs.length()==1) && (isWindows ) )  {
                    char sep = fs.charAt(0);
                    // The regex "\\\\" matches one backslash, so every Windows separator becomes a
                    // forward slash as file URLs require.
                    if (sep != '/') path = path.replaceAll("\\\\","/");
                    path = "file:///" + path;
                } else {
                    path = "file://" + path;
                }
                url = new URL(path);
            } catch (MalformedURLException e) {
                throw new Exception(ex);
            }
        }
        return url;
    }

    /**
     * Turns off the standard SAX features for external general and parameter entities, so the
     * parser does not load entities declared as external. It must run before newDocumentBuilder,
     * because builders take the factory settings in force when they are created.
     */
    private static void disableExternalEntities(DocumentBuilderFactory dbf) throws ParserConfigurationException {
        dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
        dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
    }

    /**
     * Accepts either a URL or a plain path through createURL; any failure, including a parse
     * error, reaches the caller wrapped in a plain Exception.
     */
    public Document getDomDocument(String xmlFile) throws Exception {
        try {
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            disableExternalEntities(dbf);
            DocumentBuilder db = dbf.newDocumentBuilder();
            URL url = createURL(xmlFile);
            return db.parse(url.openStream());
        } catch (Exception ex) {
            throw new Exception(ex);
        }
    }

    /**
     * Delegates with validation and namespace awareness both off.
     */
    public Document getDomDocumentFromStringXml(String xmlString) throws Exception {
        Document doc = null;
        try {
            doc = getDocumentFromString(xmlString, false);
            return doc;
        } catch (Exception ex) {
            throw new Exception(ex);
        }
    }

    /**
     * Parses straight from the file. A missing file throws FileNotFoundException instead of
     * returning null as the path-based getElements does.
     */
    public static Document getDocument(File xmlFilePath) throws FileNotFoundException, ParserConfigurationException, IOException, SAXException {
        Document xmlDocument = null;
        DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
        disableExternalEntities(dbFactory);
        DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
        FileInputStream fis = new FileInputStream(xmlFilePath);
        xmlDocument = dBuilder.parse(fis, "UTF-8");
        return xmlDocument;
    }

    /**
     * The string is encoded to UTF-8 bytes before parsing. The single flag turns on both namespace
     * awareness and DTD validation. Every failure is wrapped in a plain Exception.
     */
    public static Document getDocumentFromString(String xmlString, Boolean useValidation) throws Exception {
        Document doc = null;
        InputStream is = null;

        try {
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            dbf.setNamespaceAware(useValidation);
            dbf.setValidating(useValidation);
            disableExternalEntities(dbf);
            DocumentBuilder builder = dbf.newDocumentBuilder();
            is = new ByteArrayInputStream(xmlString.getBytes("UTF-8"));
            doc = builder.parse(is);
            return doc;
        } catch (Exception ex) {
            throw new Exception(ex);
        }
    }
    /**
     * Runs an identity Transformer with default output settings, so the whole DOM is serialised
     * back to XML text.
     */
    public String TransformDocumentToString(Document doc) throws Exception {
        DOMSource dom = new DOMSource(doc);
        StringWriter writer = new StringWriter();
        StreamResult result = new StreamResult(writer);
        TransformerFactory factory = TransformerFactory.newInstance();
        Transformer transformer = factory.newTransformer();
        transformer.transform(dom, result);
        return writer.toString();
    }

    /**
     * Compiles the expression on every call. The expression must select nodes, because evaluating
     * with NODESET throws XPathExpressionException when the result cannot be a node-set.
     */
    public static NodeList eval(Document doc, String xPathStr) throws XPathExpressionException {
        XPath xpath = XPathFactory.newInstance().newXPath();
        XPathExpression expr = xpath.compile(xPathStr);
        return (NodeList) expr.evaluate(doc, XPathConstants.NODESET);
    }

    public ArrayList getElements ( String xmlFile , String xpath) {
        File xf = new File ( xmlFile) ;
        if ( xf.canRead( ) ) {
            try {
                if ( xpath.equals("/menus/menu/*")) {
                    return getMenuElements ( getDocument(xf) , xpath);
                }else {
                    return getElements ( getDocument(xf) , xpath);
                }
            } catch (Exception e) {
                return null;
            }
        }else {
            return null;
        }
    }

    /**
     * Groups consecutive matched elements into records, with each reappearance of the first
     * element's name starting a new Hashtable. For example, nodes id=1, name=a, id=2, name=b give
     * [{id=1,name=a},{id=2,name=b}]. A name repeated inside one record overwrites the earlier
     * value. An empty node list gives an empty list.
     */
    public ArrayList<Map> getElements(Document doc, String xpath) throws Exception {
        String name = "";
        String value = "";
        ArrayList arrList = new ArrayList();
        NodeList nl = null;
        Map mp = new Hashtable(); // List will be of Maps
        String first_element = "";

        nl = eval(doc, xpath);
        for (int i = 0; i < nl.getLength(); i++) {
            name = nl.item(i).getNodeName();
            if (i == 0) {
                first_element = name;
            }
            // Only the first child's value is read. An element that is empty, or whose first child
            // is an element (which has a null node value), is stored as "".
            if (nl.item(i).getChildNodes().item(0) != null && nl.item(i).getChildNodes().item(0).getNodeValue() != null) {
                value = nl.item(i).getChildNodes().item(0).getNodeValue();
            } else {
                value = "";
            }

            if (i > 0 && first_element.equals(name)) {
                //add hashtables
                if (mp != null){
                    // The cast holds because mp is only ever created as a Hashtable.
                    arrList.add((Hashtable) mp);
                    mp = new Hashtable();
                }
            }

            if ((name != null) && (value != null)) {
                mp.put(name, value);
            }
        }
        // Flushes the last record, which no following start element would otherwise add.
        if (mp != null && mp.size() > 0) {
            arrList.add((Hashtable) mp);
        }
        return arrList;
    }

    /**
     * Builds one flat ordered map. Each id attribute gets a running number key ("1", "2", …)
     * mapped to the id value, and later non-category elements are keyed by that id, a dot and
     * their own name. For example, a category with id="perf" followed by a title "T" gives
     * {"1"="perf", "perf.title"="T"}. Elements before the first id are keyed "." plus their name.
     * The expression must select elements, since getAttributes is used without a null check.
     */
    public Map getAllElements(Document doc, String xpath) throws Exception {
        String name = "";
        String value = "";
        ArrayList arrList = new ArrayList();
        NodeList nl = null;
        Map mp = new LinkedHashMap();
        String first_element = "";
        int order = 0;
        String lastCat = "";

        nl = eval(doc, xpath);
        for (int i = 0; i < nl.getLength(); i++) {
            name = nl.item(i).getNodeName();
            if (i == 0) {
                first_element = name;
            }
            if (nl.item(i).getChildNodes().item(0) != null && nl.item(i).getChildNodes().item(0).getNodeValue() != null) {
                value = nl.item(i).getChildNodes().item(0).getNodeValue();
            } else {
                value = "";
            }

            NamedNodeMap attr = nl.item(i).getAttributes();
            for (int n = 0; n < attr.getLength(); n++) {
                Node current = attr.item(n);
                if (current.getNodeName() != null && current.getNodeName().equals("id")) {
                    order++;
                    lastCat = current.getNodeValue();
                    mp.put(""+order, lastCat);
                }
            }

            if ((name != null) && (value != null)) {
                // category elements themselves are not stored by name; their id attribute was
                // already recorded above.
                if (!"category".equals(name)) {
                    if (!"category".equals(name)) {
                        mp.put(lastCat + "." + name, value);
                    }
                }
            }
        }
        return mp;
    }
    /**
     * The key form depends on how many attributes an element has, taken in NamedNodeMap order.
     * With one attribute the key is "element.attrName". With two, both passes write
     * "element.firstValue", so the second attribute's value is what remains; for example a="k" and
     * b="v" leave "element.k"="v". With more than two, each attribute is stored as
     * "element.attrName[firstValue]".
     */
    public Map getElementsAttributes(Document doc, String xpath) throws XPathExpressionException {
        String name = "";
        String value = "";
        ArrayList arrList = new ArrayList();
        NodeList nl = null;
        Map mp = new LinkedHashMap();
        String first_element = "";
        String current_element = "";

        nl = eval(doc, xpath);
        for (int i = 0; i < nl.getLength(); i++) {
            name = nl.item(i).getNodeName();
            current_element = name;
            if (i == 0) {
                first_element = name;
            }
            if (nl.item(i).getChildNodes().item(0) != null && nl.item(i).getChildNodes().item(0).getNodeValue() != null) {
                value = nl.item(i).getChildNodes().item(0).getNodeValue();
            } else {
                value = "";
            }

            NamedNodeMap attr = nl.item(i).getAttributes();
            String first_attribute_name = "";
            String first_attribute_value = "";
            for (int n = 0; n < attr.getLength(); n++) {
                Node current = attr.item(n);
                if (n == 0) {
                    first_attribute_name = current.getNodeName();
                    first_attribute_value = current.getNodeValue();
                }

                if (attr.getLength() == 1) {
                    mp.put(current_element+"." + first_attribute_name, first_attribute_value);
                }
                else if ( attr.getLength() == 2) {
                    if ( current.getNodeValue() != null )  {
                        mp.put (current_element + "." + first_attribute_value, current.getNodeValue()   );
                    }
                }
                else if (attr.getLength() > 2) {
                    if ( current.getNodeValue() != null )  {
                        mp.put (current_element + "." + current.getNodeName() + "[" + first_attribute_value +"]", current.getNodeValue());
                    }
                }
            }
        }
        return mp;
    }

    /**
     * Walks the matched elements while two flags declared outside the loop switch collection on
     * and off. A targetType attribute equal to targetType turns collection on, and any other
     * targetType value turns it off. A version attribute seen while collecting is compared with
     * matchVersion after both have their dots removed; for example, "11.1.0" becomes 1110, and
     * with matchVersion "11.2.0" (1120) the check 1120 >= 1110 passes. Because the flags persist,
     * one matching element opens collection for the elements after it until another targetType
     * appears.
     */
    public Map getConfigProperties(Document doc, String xpath, String targetType, String matchVersion ) {
        String name = "";
        String value = "";
        String elementValue = "";
        NodeList nl = null;
        Map mp = new LinkedHashMap();
        String first_element = "";
        boolean collect = false;
        boolean collectVersion = false;
        String currentVersion = "";
        String lastNameField = "";

        try {
            nl = eval(doc, xpath);
        } catch (XPathExpressionException e) {
        }
        for (int i = 0; i < nl.getLength(); i++) {
            elementValue = "";
            name = nl.item(i).getNodeName();
            Node nn = nl.item(i);
            // A Property element with non-blank text supplies the SQL text that the first
            // attribute handled while collecting is mapped to.
            if ( nn.getNodeName().equals("Property") &&  notEmpty (nn.getTextContent()) ) {

                    elementValue = nn.getTextContent();

            }

            if (i == 0) {
                first_element = name;
            }
            if (nl.item(i).getChildNodes().item(0) != null && nl.item(i).getChildNodes().item(0).getNodeValue() != null) {
                value = nl.item(i).getChildNodes().item(0).getNodeValue();
            } else {
                value = "";
            }

            NamedNodeMap attr = nl.item(i).getAttributes();
            int matchver = 0;
            int currentver =1;
            boolean versionsOk = true;
            boolean lastSql = false;

            for (int n = 0; n < attr.getLength(); n++) {
                Node current = attr.item(n);
                lastSql = false;
                if (current.getNodeName() != null && current.getNodeName().equals("targetType") && current.getNodeValue().equals(targetType
                )) {
                    collect = true;
                }
                if (current.getNodeName() != null && current.getNodeName().equals("targetType") && !current.getNodeValue().equals(targetType
                )) {
                    collect = false;
                    collectVersion = false;
                }
                if (current.getNodeName() != null && current.getNodeName().equals("version") && collect) {
                    currentVersion = "" + current.getNodeValue().replaceAll("\\.","");
                    // Removing the dots is repeatable, so reassigning the parameter on every
                    // version attribute keeps the same number.
                    matchVersion = matchVersion.replaceAll("\\.","");
                    try  {
                        matchver = Integer.parseInt(matchVersion);
                    } catch ( NumberFormatException nfe) {
                        versionsOk = false;
                        System.out.println ("nfe = " + nfe);
                    }
                    try  {
                        currentver = Integer.parseInt(currentVersion);
                    } catch ( NumberFormatException nfe) {
                        versionsOk = false;
                        System.out.println ("nfe = " + nfe);
                    }

                    // When matchVersion does not parse, matchver stays 0 and currentver defaults
                    // to 1 unless it parsed, so this check fails unless the current version is
                    // "0"; versionsOk also blocks collection for this node. A map of a later version
                    // than the one asked for is not collected.
                    collectVersion = false;
                    if (matchver >= currentver) {
                        // target_type and version are written again on every passing version
                        // attribute, so the last one seen wins.
                        mp.put("target_type", targetType);
                        mp.put("version", current.getNodeValue());
                        collectVersion = true;
                    }
                }
                if ( collect && collectVersion && versionsOk)   {
                    if (notEmpty(elementValue) ) {
                        // The attribute's value becomes the key and the element text, prefixed
                        // "SQL:", becomes the value. Clearing elementValue limits this to one
                        // attribute per element, and lastSql keeps that attribute's value out of
                        // lastNameField.
                        mp.put("" + current.getNodeValue(), "SQL:"+elementValue);
                        elementValue ="";
                        lastSql=true;
                    }
                    else if ("product_home".equals(lastNameField)) {
                        mp.put ("product_home", current.getNodeValue() );
                    }
                    else if ("product_type".equals(lastNameField)) {
                        mp.put ("product_type", current.getNodeValue() );
                    }
                    else if ("product_id".equals(lastNameField)) {
                        mp.put ("product_id", current.getNodeValue() );
                    }
                    else if ("instance_id".equals(lastNameField)) {
                        mp.put ("instance_id", current.getNodeValue() );
                    }

                }
                if (((current.getNodeName() != null) && (!lastSql))) {
                    // Remembers each attribute's value so the next attribute can be stored under
                    // it.
                    lastNameField  = "" +current.getNodeValue();
                }
            }
        }
        return mp;
    }
    /**
     * True only for a non-null string holding a non-whitespace character; isEmpty below is its
     * static opposite.
     */
    public  boolean notEmpty (String element) {
        if (  ( element != null) &&
            ( element.trim().length() > 0 )   ) {
            return true;
        }
          return false;
    }
    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }

    /**
     * The pattern is a regex. An empty pattern falls back to a class of dash, slash, percent,
     * dollar and space, so "a-b c/d" gives [a, b, c, d]. A null pattern throws a
     * NullPointerException.
     */
    public String[] SplitData ( String input , String pattern ) {
        String lPattern="";
        if (pattern.equals("")) {
            lPattern = "[-/%$ ]";
        }else {
            lPattern = pattern;
        }

        String[] piece   = input.split( lPattern );
        return piece;
    }
    /**
     * Uses the same record grouping as getElements, but each menu_map value is split on colons.
     * Only a value with exactly three parts is kept: "Key:1000:Run" stores key "key" (lowercased)
     * with value "1000:Run", and other part counts are dropped. Returns null for a null document.
     */
    public ArrayList getMenuElements ( Document doc , String xpath) {
        String name = "";
        String value = "";
        ArrayList arrList = new ArrayList();
        NodeList nl = null;
        Map mp = new Hashtable(); // List will be of Maps
        String first_element = "";
        if ( doc == null) {
            return null;
        }

        try {
            nl = eval(doc,xpath);
        } catch (XPathExpressionException e) {
        }
        for (int i=0;i<nl.getLength();i++) {
            try {
                name = nl.item(i).getNodeName();
                if (i==0) {
                    first_element = name;
                }
                // An element without children makes item(0) null and throws here. The catch then
                // skips the node, so it neither stores a value nor starts a record, although its
                // name may already have been taken as first_element.
                value = nl.item(i).getChildNodes().item(0).getNodeValue();
                if (i>0) {
                    if ( first_element.equals(name) ) {

                        if ( mp != null) {
                            arrList.add((Hashtable) mp);
                            mp = new Hashtable();
                        }
                    }
                }
                if ( ( name != null ) && ( value != null ) )  {
                    if (name.equals("menu_map")) {
                        String [] arr_input = SplitData ( value, "[:]" );
                        if ( arr_input.length == 3 ) {  // (O)-1000:RunTracing
                            mp.put( arr_input[0].toLowerCase(), arr_input[1]+":"+ arr_input[2] );
                        }
                    } else {
                       mp.put(name, value);
                    }
                }
            }catch( NullPointerException npe) {

            }

        }
        if (mp != null && mp.size()>0) {
            arrList.add((Hashtable) mp);
        }
        return arrList;
    }

    /**
     * Splits on \n when present, otherwise on \r, so a string with neither yields an empty map.
     * Lines with \r\n keep a trailing \r, which trim removes from the label. Navigation lines such
     * as (M)ain or (Q)uit are skipped. Each other line with at least one character between its
     * first "(" and ")" maps that text to the trimmed rest, so "(7) Reports" gives 7 → "Reports".
     * A repeated id replaces the label but keeps its first position.
     */
    public static Map getLinesFromString(String str)  {
        //(O)-1001 -	Interactive QC
        String[] lines=new String[0];
        boolean split_worked = false;
        if (str.indexOf("\n") >= 0)  {
            split_worked = true;
            lines = str.split( "[\n]");

        }
        if (!split_worked && str.indexOf("\r") >= 0) {
            split_worked = true;
            lines = str.split( "[\r]");
        }
        int matched = 0;
        String line = "";
        int leftParen = 0;
        int rightParen = 0;
        Map map = new LinkedHashMap();
        for (int i =0;i<lines.length;i++) {
            line = lines[i];
            if (line.indexOf("(M)ain") >= 0 ||
                line.indexOf("(B)ack") >= 0 ||
                line.indexOf("(H)elp") >= 0 ||
                line.indexOf("(Q)uit") >= 0 ||
                line.indexOf("(E)xit") >= 0   ) {
                continue;
            }
            leftParen = line.indexOf("(");
            rightParen = line.indexOf(")");
            String id = "";
            if (leftParen >=0 && rightParen > leftParen +1) {
                matched++;
                id = lines[i].substring(leftParen+1,rightParen);
                String category = lines[i].substring(rightParen+1);
                map.put(id, category.trim());
            }
        }
        return map;
    }
    /**
     * Like showArray but prints the named key; elements must be Hashtables.
     */
    public void showArrayElement ( ArrayList ar, String elmentName ) {
        for ( int i=0;i<ar.size();i++) {
            Hashtable ht = (Hashtable) ar.get(i);
            System.out.println (elmentName+": "+ ht.get(elmentName));
        }
    }
    /**
     * Reads the whole file in 8192-byte chunks and decodes it with the platform default charset.
     * If the file cannot be opened, bout is still null and "" is returned. If reading fails
     * partway, the bytes read so far are returned.
     */
    public static String readFile( String fileName )   {
        ByteArrayOutputStream bout= null;
        try {
            BufferedInputStream fin   = new BufferedInputStream( new FileInputStream(fileName));
            bout = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for ( int read = fin.read( buffer ); read != -1; read = fin.read( buffer ) ) {
                bout.write( buffer, 0, read );
            }
            fin.close();
        }catch ( Exception e) {
        }
        if (bout == null) {
            return "";
        }
        return new String( bout.toByteArray() );
    }
    /**
     * RandomAccessFile.readLine turns each byte into one char, so multi-byte characters are not
     * decoded. Every line, the last included, is followed by the platform line separator. A
     * missing or unreadable file gives "" or the lines read before the error.
     */
    public static String readTextFile (String fileName) {
        String line = null;
        StringBuilder  stringBuilder = new StringBuilder("");
        String        linesep = System.getProperty("line.separator");
        RandomAccessFile raf = null;
        try
        {
            raf = new RandomAccessFile(fileName, "r");
            while( (line = raf.readLine()) != null )
            {
                stringBuilder.append( line + linesep );
            }
        }
        catch (FileNotFoundException fnf)
        {
        }
        catch (IOException io)
        {
        }
        finally
        {
            try
            {
                if( raf != null ) raf.close();
            }
            catch( IOException io ){}
        }
        return stringBuilder.toString();
    }

    @Deprecated
    public void showAllCommands (ArrayList commands ) {

        Hashtable ht = new Hashtable();
        for ( int i=0;i<commands.size();i++) {
                ht = (Hashtable) commands.get(i);
        }

    }
    /**
     * The count always equals commands.size(), but the cast of each element makes a non-Hashtable
     * element throw.
     */
    public int getCommandCount ( ArrayList commands )  {
        Hashtable ht = new Hashtable();
        int counter =0;
        for ( int i=0;i<commands.size();i++) {
            counter++;
            ht = (Hashtable) commands.get(i);
        }
        return counter;
    }
    @Deprecated
    public static void dumpLinkedMap ( java.util.Map map ) {
        int sCount=0;
        sCount = map.size();
        System.out.println(  "Total Count: " + sCount );
        Iterator it = map.keySet().iterator();
        while( it.hasNext() ) {
            Object key = it.next();
            Object value = map.get(key);
            System.out.println("KEY: " +key+"="+value );
        }
    }

    @Deprecated
    public static void dumpHashTable ( Hashtable table ) {
        int sCount=0;
        sCount = table.size();
        System.out.println(  "Total Count: " + sCount );
        for( Enumeration e = table.keys(); e.hasMoreElements(); ) {
            String key = (String) e.nextElement();
            System.out.println( "KEY: " +key+"="+table.get(key) );
        }
    }
    /**
     * Starts a new map each time a node named startTag appears after the first node. For example,
     * with startTag "id", nodes id=1, title=A, id=2, title=B give [{id=1,title=A},{id=2,title=B}].
     * Values are trimmed, and with skipEmpties blank values are left out. Maps closed by a start
     * tag are added unconditionally, but the last map is added only when it holds an "id" key,
     * whatever startTag is.
     */
    public static List<Map<String,String>>  getXpathMapKey( String xmlString, String xpath, String startTag , boolean skipEmpties) throws Exception {
        List<Map<String,String>> mapList = new ArrayList<Map<String,String>>();
        Map<String,String> ht = new LinkedHashMap();
        Document doc;
        doc = getDocumentFromString(xmlString, false);
        NodeList nl = eval(doc,xpath);
        int j = 0;
        String name = "";
        String retValue = "";
        boolean isEmpty = false;
        for (int i = 0; i <=nl.getLength(); i++)  {
            name = "";
            retValue = "";
            try  {
                // The value is read before the name, so a node without children leaves both as ""
                // and it neither starts a map nor keeps its name.
                retValue = nl.item(i).getChildNodes().item(0).getNodeValue();
                 name = nl.item(i).getNodeName();
            }catch( NullPointerException f)  {
            }
            if (i>0) {
                if (name.equals( startTag) ) { // start tag begins a new map
                    mapList.add(ht );
                    ht = new LinkedHashMap();
                }
            }
            if (isEmpty(retValue))   {
                isEmpty = true;
            }else {
                isEmpty = false;
                retValue = retValue.trim();
            }
             // Without skipEmpties, blank values are stored as "" under their name.
             if ((!skipEmpties) || (! isEmpty) ) {  //skip empty lines
                ht.put(name, retValue);

             }
        }
        if ( ht != null) {
            if (ht.get("id") != null) {
                System.out.println(  "### Adding last map LAST"+ ht.get("id"));
                mapList.add(ht );
            }
        }
        return mapList;
    }
    /**
     * Maps each start tag's text to a map of the nodes up to the next start tag. For example,
     * attribute nodes id=perf, title=T, id=io, title=U with startTag "id" give
     * {perf={id=perf,title=T}, io={id=io,title=U}} when includeStartTag is set. An attribute
     * node's value is read through its text child. The very first node is always stored, even when
     * includeStartTag is false. Nodes before the first start tag are flushed under the key "" at
     * the first boundary, and a repeated start value replaces the earlier group.
     */
    public static Map getXpathMapMap( String xmlString, String xpath, String startTag, boolean includeStartTag ) throws Exception {
        Map<String,String> ht = new LinkedHashMap<String,String>();
        Map map = new LinkedHashMap();
        Document doc;
        doc = getDocumentFromString(xmlString, false);
        NodeList nl = eval(doc,xpath);

        String name = "";
        String retValue = "";
        String activeStartTag = "";
        for (int i = 0; i <=nl.getLength(); i++)  {
            name = "";
            retValue = "";
            try  {
                // The name is read before the value here, so a node without children keeps its
                // name and is stored with "".
                name = nl.item(i).getNodeName();
                retValue = nl.item(i).getChildNodes().item(0).getNodeValue();
            }catch( NullPointerException f)  {
            }
            if (i>0) {
                if (name.equals(startTag) ) { // start tag begins a new map
                    map.put( activeStartTag , ht);
                    ht = new LinkedHashMap<String,String>();
                    if (includeStartTag) {
                        ht.put(name, retValue);
                    }
                }else {
                  ht.put(name, retValue);
                }
            } else {
                ht.put(name, retValue);
            }

            // Updated only after the flush above, so each finished group is stored under the
            // previous start value, not the new one.
            if ( name.equals(startTag) ) {
                activeStartTag = retValue;
            }
        }
        if ( ht != null) {
            if (activeStartTag != null) {
                // Stores the final group, which no later start tag would flush.
                map.put(activeStartTag, ht);
            }
        }
        return map;
    }


    /**
     * Reads ./menus/oracle_database.xml, prints the records getXpathMapKey groups from its
     * commands children, then prints the category maps built by getXpathMapMap, including the one
     * keyed "performance".
     */
    public static void main (String [] args ) {
        long startTime = System.nanoTime();
        new DaCliMenuUtil();
        String testCategoriesFile = "." + File.separator + "menus" + File.separator + "oracle_database.xml";
        String xmlString = "";
        try {
            xmlString = readFile(testCategoriesFile);
        } catch (Exception e) {
        }
        Map ht = new LinkedHashMap();
        testCategoriesFile = "." + File.separator + "menus" + File.separator + "qa_menus.xml";
        String xpath="//category/@id|//*/category/*|//*/category//*";
        xpath="//commands/*";

        List<Map<String,String>> mapList = new ArrayList<Map<String,String>>();
        System.out.println(" List<Map<String,String>> getXpathMapKey ( String xmlString, String xpathString, String startTag, boolean skipEmpties)  ");
        try {
            mapList= getXpathMapKey( xmlString, xpath , "id", true );
        }catch (Exception f) {
            f.printStackTrace();
        }
        for(int i=0;i<mapList.size();i++) {
            ht = (Map) mapList.get(i);
            System.out.println( i + "] "+ ht.toString());
        }

        xpath="//category/@id|//*/category/*|//*/category//*";
        System.out.println("\n Map getXpathMapMap ( String xmlString, String xpathString, String startTag, boolean skipEmpties)  ");
        System.out.println("\n returns Map(key (category_id) , Map (id,title,description, adr_incident_type");

        Map map=null;
        try {
            map= getXpathMapMap( xmlString, xpath, "id", true );
        }catch (Exception f) {
        }
        System.out.println ("COUNT = " + map.size());
        ht = (Map) map.get("performance");
        System.out.println(ht.toString());
        Iterator it = map.keySet().iterator();
        while( it.hasNext() ) {
            String key1 = (String) it.next();
            Map m = (Map) map.get(key1);
            System.out.println( "KEY: " +key1 + "\n     startTag:"+ m.get("id") +  ", title="+ m.get("title") +"\n     description="+ m.get("description") );
            String ck = (String) m.get("adr_incident_type");
            if ( ck != null) {
                System.out.println( "     adr_incident_type="+ m.get("adr_incident_type") );
            }
        }

        // Divides the elapsed nanoseconds by 1,000,000 to give whole milliseconds, reusing
        // startTime to hold the result.
        startTime = (System.nanoTime() - startTime) / 1000000;
        System.out.println( "\nTOTAL Execution TIME: " +startTime );
    }
}
