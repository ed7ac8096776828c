/*
 * Builds repository elements from files that carry a one-line self-closing tag. The component
 * registers itself as its own file filter, so only existing regular files whose lower-cased name
 * ends in typeOfFile are offered to createElement. setAction sets actionType, and createElement
 * then uses it to pick which tag to read. That tag's optional seq, pos and version attributes go
 * onto the Element. main drives a repository through these steps from command-line arguments.
 */
package oracle.sysman.emdrep.schemamanager.organizer;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.sysman.emdrep.schemamanager.EMLoggingManager;
import oracle.sysman.emdrep.schemamanager.EMSchemaLogger;

/**
 * <p>
 * Generic Component class that could be used to organize a group of files This
 * component will contain elements with the following tag structure
 * 
 * <pre>
 *                                    &lt;element tagtype actiontype [seq=&quot;&quot;] [pos=&quot;&quot;] [version=&quot;&quot;]/&gt;
 * Eg.                                &lt;element create seq=&quot;10&quot; /&gt;
 * </pre>
 * 
 * @see Element
 */
public class GenericComponent extends Component implements FileFilter
{
   protected String  typeOfFile  = "xml";

   protected String  tagType;

   /**
    * Stays "create" until setAction runs determineActionType.
    */
   protected String  actionType  = "create";

   protected Pattern headerPattern = null;

   /**
    * Creates a component for files of the given type and tag type
    */
   public GenericComponent(String fileType, String tType)
   {
      super();
      typeOfFile = fileType;
      tagType = tType;
      // Assign the FileFilter
      setFileFilter(this);
   }

   /**
    * Only the file type and tag type carry over; Repository.organize calls setAction on each new
    * instance afterwards.
    */
   public Component newInstance()
   {
      GenericComponent gc = new GenericComponent(typeOfFile, tagType);
      return gc;
   }

   public void setAction(Repository.Action act)
   {
      super.setAction(act);
      determineActionType();
   }

   /**
    * Any action other than DOWNGRADE or UPGRADE, including null, falls to "create".
    */
   private void determineActionType()
   {
      if (action == Repository.Action.DOWNGRADE)
      {
         actionType = "downgrade";
      }
      else if (action == Repository.Action.UPGRADE)
      {
         actionType = "upgrade";
      }
      else
      {
         actionType = "create";
      }
   }

   protected String getPatternExpression(String tType, String aType)
   {
      if (tType == null)
      {
         tType = "";
      }
      // Attributes are each optional but must appear in the order seq, pos, version, with no
      // whitespace in their values; groups 2, 4 and 6 hold those values. tType and aType go in as
      // raw regex text. With tType "sql" and aType "create", the line <sql type="create"
      // seq="10"/> matches and group 2 is "10". A null tag type needs "<" followed directly by
      // whitespace.
      String exp = ".*\\s*<" + tType + "\\s+type\\s*=\\s*\"" + aType + "\"(\\s+seq\\s*=\\s*\"(\\S*)\")?(\\s+pos\\s*=\\s*\"(\\S*)\")?(\\s+version\\s*=\\s*\"(\\S*)\")?.*/>.*";
      return exp;
   }

   protected Element createElement(String base, File f) throws IOException
   {
      // read the file for the element
      BufferedReader br = new BufferedReader(new FileReader(f));
      try
      {
         String line = null;
         // Only the first matching line of the file is used; the loop returns as soon as one
         // matches.
         Pattern pComp = Pattern.compile(getPatternExpression(tagType, actionType));
         while ((line = br.readLine()) != null)
         {
            // Check if the line contains the structure expected
            Matcher matcher = pComp.matcher(line);
            if (matcher.matches())
            {
               // Find out the sequence now
               Element element = new Element(f.getAbsolutePath(), logger, base);
               // An absent attribute leaves the Element default: seq 0, pos and version null. A
               // non-numeric seq is logged by Element.setSeq and leaves seq at 0.
               if (matcher.group(2) != null)
               {
                  element.setSeq(matcher.group(2));
               }
               if (matcher.group(4) != null)
               {
                  element.setPos(matcher.group(4));
               }
               if (matcher.group(6) != null)
               {
                  element.setVersion(matcher.group(6));
               }
               return element;
            }
         }
         // A file without a matching line yields no element.
         return null;
      }
      finally
      {
         // Runs even when the Element constructor throws for a null base.
         br.close();
      }
   }

   public boolean accept(File file)
   {
      if (file.exists() && file.isFile())
      {
         // Only the file name is lower-cased, so a typeOfFile containing capitals matches no file.
         return file.getName().toLowerCase().endsWith(typeOfFile);
      }
      else
      {
         return false;
      }
   }

   /**
    * Arguments are root directory, file type, tag type, then optionally an action and a core
    * version. Fewer than four arguments keeps the repository's CREATE default.
    */
   public static void main(String[] args) throws Exception
   {
      File f = new File(args[0]);
      EMSchemaLogger logger = EMLoggingManager.getLogger(Repository.class);
      Repository repo = new Repository(f, logger);
      // Process Action
      if (args.length >= 4)
      {
         // args[3] is the action type
         // args[4] is the repository version
         if (args[3].equals("upgrade"))
         {
            repo.setAction(Repository.Action.UPGRADE);
            HashMap<String, String[]> versions = new HashMap<String, String[]>();
            if (args.length > 4)
            {
               // Repository.organize reads only element 0 of this pair as the relevant version for
               // the component named core.
               versions.put("core", new String[] {
                     args[4], "11.0.0.0.0"
               });
            }
            repo.setReleventVersion(versions);
         }
         else if (args[3].equals("downgrade"))
         {
            repo.setAction(Repository.Action.DOWNGRADE);
            HashMap<String, String[]> versions = new HashMap<String, String[]>();
            if (args.length > 4)
            {
               versions.put("core", new String[] {
                     args[4], "11.0.0.0.0"
               });
            }
            repo.setReleventVersion(versions);
         }
         else
         {
            repo.setAction(Repository.Action.CREATE);
         }
      }

      GenericComponent gc = new GenericComponent(args[1], args[2]);
      // Components are gathered from subdirectories holding component.xml and then scored, so
      // getOrderedComponents depends on this call.
      repo.organize(gc);
      List<String> allOrderedFiles = repo.getAllComponentsOrderedFiles();
           System.out.println("List:"+allOrderedFiles);
      Component[] comps = repo.getOrderedComponents();
      for (int i = 0; i < comps.length; i++)
      {
         logger.debug("COMPONENT:" + comps[i]);
         System.out.println(comps[i]);
      }
      for (int i = 0; i < comps.length; i++)
      {
         ArrayList<String> listOfFiles = comps[i].organize();
         System.out.println(comps[i].getName() + "\n------------------");
         System.out.println("length:" + listOfFiles.size());
         for (String file : listOfFiles)
         {
            logger.debug(file);
            System.out.println(file);
         }
      }
   }
}
