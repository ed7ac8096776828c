package oracle.sysman.emdrep.schemamanager.organizer;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import oracle.sysman.emdrep.schemamanager.EMLoggingManager;
import oracle.sysman.emdrep.schemamanager.EMSchemaLogger;

/**
 * Repository class represents a File based repository. Components are organized
 * appropriately and ordered for processing as specified by the action type.
 * 
 */
public class Repository
{
   /**
    * A key name only; the release version itself is read from a file named release_version under
    * the root.
    */
   public static final String RELEASE_VERSION = "RELEASE_VERSION";
   
   // The root of the repository
   protected File componentRoot;

   private EMSchemaLogger logger;

   private HashMap<String, Component> components;

   // The action to carry out
   public enum Action
   {
      CREATE, UPGRADE, DOWNGRADE
   }

   private HashMap<String, String[]> releventVersions = null;

   private Action action = Action.CREATE;

   // Default Release version
   private String releaseVersion = "11.0.0.0.0";

   /**
    * Creates a Repository based on the rootpath
    */
   public Repository(File m_componentRoot, EMSchemaLogger m_logger)
   {
      componentRoot = m_componentRoot;
      if (m_logger == null)
      {
         logger = EMLoggingManager.getLogger(Repository.class);
      }
      else
      {
         logger = m_logger;
      }

      components = new HashMap<String, Component>();
      // Fill in the things like version
      examineComponent();
   }

   public Repository(File m_componentRoot)
   {
      componentRoot = m_componentRoot;
      logger = EMLoggingManager.getLogger(Repository.class);
      components = new HashMap<String, Component>();
      // Fill in the things like version
      examineComponent();
   }

   /**
    * Sets the Repository release version
    */
   public void setReleaseVersion(String version)
   {
      releaseVersion = version;
   }

   public String getReleaseVersion()
   {
      return releaseVersion;
   }

   public void setAction(Action act)
   {
      action = act;
   }

   /**
    * Sets the Relevant HashMaps that define the direction of the migration
    */
   public void setReleventVersion(HashMap<String, String[]> versions)
   {
      // Lowercased keys are added next to the originals, so later lookups by lowercase component
      // name succeed. The caller's map is changed in place.
      releventVersions = versions;
      // To lower case the name
      for (String key : new ArrayList<String>(versions.keySet()))
      {
         releventVersions.put(key.toLowerCase(), versions.get(key));
      }
   }

   public File getComponentRoot()
   {
      return componentRoot;
   }

   public List<String> getAllComponentsOrderedFiles() throws IOException
   {
      ArrayList<String> listOfFiles = new ArrayList<String>();
      Component[] comps = getOrderedComponents();
      for (int i = 0; i < comps.length; i++)
      {
         listOfFiles.addAll(comps[i].organize());
      }
      return listOfFiles;
   }

   public Component[] getOrderedComponents()
   {
      Collection<Component> values = components.values();
      // Arrays.sort relies on the natural ordering of Component.
      Component[] cArray = values.toArray(new Component[0]);
      // sort using ordinal
      Arrays.sort(cArray);
      return cArray;
   }

   public boolean examineComponent()
   {
      if (componentRoot == null)
      {
         logger.error("Invalid Component Root: Reason: Root is null");
         return false;
      }
      if (!componentRoot.isDirectory())
      {
         logger.error("Invalid Component Root: Reason: " + componentRoot.getAbsolutePath() + " not a direcotyr");
         return false;
      }

      // Find the appropriate version and store it
      try
      {
         ExamineReleaseVersion(this);

         logger.debug("RELEASE VERSION:" + getReleaseVersion());
      }
      catch (IOException exception)
      {
         logger.error("Exception occured during getting version:" + exception.getMessage());
      }

      return true;
   }

   /**
    * Organizes the component with a NonFile Component. This is for using as a
    * default method
    */
   public void organize()
   {
      // The NonfileComponent accepts no files and lists none, so this registers components and
      // computes their scores without collecting elements.
      organize(new NonfileComponent());
   }

   /**
    * Organizes the component, given the class for the Component
    */
   public void organize(String cClass)
   {
      logger.debug("Organizing the Repository with class:" + cClass);
      try
      {
         // The class needs a public no-argument constructor and must extend Component; any other
         // failure surfaces as a ClassCastException, which is not caught here.
         Component component = (Component) Class.forName(cClass).newInstance();
         organize(component);
      }
      catch (ClassNotFoundException exception)
      {
         logger.error("Could not find class:" + cClass);
      }
      catch (InstantiationException exception)
      {
         logger.error("Could not instantiate class:" + cClass);
      }
      catch (IllegalAccessException exception)
      {
         logger.error("Could not Access class:" + cClass);
      }
   }

   /**
    * Organizes the directory components.
    * 
    * Each dir in the topmost dir represents a component. Each dir contains a
    * file named <i>component.xml<i> which represents the dependencies.
    * 
    * Syntax: <component> [<depend ref="" seq=""/>]* * </component>
    * 
    */
   public void organize(Component component)
   {
      logger.debug("Organizing the Repository with component:" + component);

      // fill the component on the listed components
      File[] files = componentRoot.listFiles();
      // listFiles returns null when the root is not a readable directory, and this loop would then
      // throw.
      for (int i = 0; i < files.length; i++)
      {
         // Only directories holding a component.xml file become components; names containing
         // ".ade_path" are skipped.
         if (files[i].isDirectory() && !files[i].getName().contains(".ade_path"))
         {
            File f = new File(files[i].getAbsolutePath() + File.separator + "component.xml");
            if (f.exists() && f.isFile())
            {
               logger.debug("Found Component:" + f.getAbsolutePath());
               // The passed instance serves only as a prototype; the variable is replaced each
               // pass by a fresh instance.
               component = component.newInstance();
               // Pass in the action
               component.setAction(action);
               if (component.initialize(f, files[i], logger, this))
               {
                  // Components are keyed by name, so a later directory with the same name replaces
                  // an earlier one.
                  components.put(component.getName(), component);
                  if (action == Action.DOWNGRADE || action == Action.UPGRADE)
                  {
                     // Upgrade and downgrade need setReleventVersion to have been called first, or
                     // this lookup fails on a null map.
                     String[] relVs = releventVersions.get(component.getName().toLowerCase());
                     if (relVs != null)
                     {
                        String relV = relVs[0];
                        Version v;
                        // The order of arguments flips the migration: downgrade goes from the
                        // current version to the target, and upgrade goes from the target to the
                        // current version.
                        if (action == Action.DOWNGRADE)
                        {
                           v = new Version(component.getCurrentVersion(), relV);
                        }
                        else
                        {
                           v = new Version(relV, component.getCurrentVersion());
                        }
                        component.setVersion(v);
                     }
                  }
               }

            }
         }
      }

      logger.debug("starting compute score");
      // Compute the component score now
      computeComponentScores();

      logger.debug("end of compute-score");
   }

   /**
    * Computes the Component Scores for each of the components in the repository
    */
   protected void computeComponentScores()
   {
      for (String compName : components.keySet())
      {
         Component comp = components.get(compName);
         int score = 0;

         try
         {
            // A fresh path per top-level component keeps one component's walk from affecting the
            // next.
            score = computeComponentScore(comp, new ArrayList<String>(), compName);
         }
         catch (IllegalArgumentException exception)
         {
            // On a cycle the score falls back to 0 and processing goes on.
            logger.error("Error while computing score for Component:" + compName + ":" + exception.getMessage());
         }
         // The score is set even after an error, so every component gets one.
         comp.setComponentScore(score);
      }
   }

   /**
    * Recursively determines the score for the component
    */
   protected int computeComponentScore(Component comp, ArrayList<String> path, String topCompName)
   {
      // Add the component name to the path
      path.add(comp.getName());

      ArrayList<String> depends = comp.getDepends();
      if ((depends == null) || (depends.size() == 0))
      {
         path.remove(path.size() - 1);
         return 0;
      }

      int score = 0;
      for (String depend : depends)
      {
         // A dependency already on the current walk path counts as a cycle; components shared by
         // separate branches are walked again.
         if (path.contains(depend))
         {
            throw new IllegalArgumentException("Circular Dependencies Component:" + depend + ":" + path);
         }
         if (components.get(depend) != null)
         {
            // Each reachable dependency adds 1 plus its own score. Example: A depends on B, and B
            // depends on C, so A scores 2. Unknown names are ignored.
            score = score + 1 + computeComponentScore(components.get(depend), path, depend);
         }
      }

      path.remove(path.size() - 1);
      return score;
   }

   /**
    * Component that has non-file based components
    */
   private static class NonfileComponent extends Component implements FileFilter
   {
      public NonfileComponent()
      {
         super();
         setFileFilter(this);
      }

      public Component newInstance()
      {
         return new NonfileComponent();
      }

      public ArrayList<String> organize()
      {
         return new ArrayList<String>(0);
      }

      protected Element createElement(String base, File f)
      {
         return null;
      }

      public boolean accept(File file)
      {
         return false;
      }
   }

   private static void ExamineReleaseVersion(Repository repos) throws IOException
   {
      File f = repos.getComponentRoot();
      File reV = new File(f + File.separator + "release_version");

      if (reV.exists() && reV.isFile())
      {
         BufferedReader br = new BufferedReader(new FileReader(reV));
         // Only the first line is read, trimmed of whitespace. If readLine throws, the reader is
         // not closed.
         String line = br.readLine();
         if (line != null)
         {
            repos.setReleaseVersion(line.trim());
         }
         br.close();
      }
   }

   /**
    * The main function accepts a path to be made as a component that contains
    * component dir which has components that contain element files which want
    * to be organized
    */
   public static void main(String[] args) throws Exception
   {
      File f = new File(args[0]);
      EMSchemaLogger logger = EMLoggingManager.getLogger(Repository.class);
      Repository repo = new Repository(f, logger);
      repo.organize(args[1]);
      Component[] comps = repo.getOrderedComponents();
      for (int i = 0; i < comps.length; i++)
      {
         logger.debug(comps[i]);
      }
      for (int i = 0; i < comps.length; i++)
      {
         ArrayList<String> listOfFiles = comps[i].organize();
         for (String file : listOfFiles)
         {
            logger.debug(file);
         }
      }
   }
}
