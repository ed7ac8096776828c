package oracle.sysman.emdrep.schemamanager.organizer;

import java.util.Arrays;
import java.util.Comparator;
import java.util.StringTokenizer;

/**
 * <p>
 * Utility class for comparing version numbers
 * </p>
 */
public final class Version
{
   /**
    * The default version string
    */
   public static final String DEFAULT_VERSION_STRING = "0.0.0.0.0";

   /*
    * The driver function for the class
    */
   public static void main(String[] args)
   {
      System.out.println(Arrays.toString(VersionSort(args, null)));
   }

   // The default version dimension
   private int      DEFAULT_DIMENSION = 5;
   // The Version Delimiter 
   private String   DEFAULT_DELIMITER = ".";

   // from version 
   private int[] from_version;
   // to_version
   private int[] to_version;

   // Default Version
   private int[] default_version = null;
   
   /* -1 backwards (to < from)
    * 0 same 
    * 1 forward (from < to) */
   private int direction = 0;
   /**
    * Fixed by init before any parsing or comparison happens.
    */
   private int dimension = DEFAULT_DIMENSION;

   /**
    * Constructor
    */
   public Version(String from, String to)
   {
      init(from, to, DEFAULT_DIMENSION);
   }

   public Version(String from, String to, int dimensions)
   {
      init(from, to, dimensions);
   }

   public int getDirection()
   {
      return direction;
   }

   private void init(String from, String to, int dim)
   {
      dimension = dim;

      if (default_version == null)
      {
         default_version = new int[dimension];
         for (int i = 0; i < dimension; i++)
         {
            
            default_version[i] = 0;
         }
      }

      from_version = processVersion(from);
      to_version = processVersion(to);
      
      // direction is still 0 at this point, so compareVersion returns a plain ordering: 1 when
      // from is lower than to.
      direction = compareVersion(from_version, to_version);
   }

   private int[] processVersion(String ver)
   {
      // A null, empty or unparsable version falls back to all zeros. Example: "11.2.x" becomes
      // 0.0.0.0.0.
      if (ver == null || ver.length() == 0)
      {
           
         return default_version;
      }

      StringTokenizer st = new StringTokenizer(ver, DEFAULT_DELIMITER);
      int count = st.countTokens();
      // Parts beyond the dimension are ignored. Example: "1.2.3.4.5.6" becomes 1.2.3.4.5.
      int[] temp_version = new int[dimension];
      boolean completed = true;
      for (int i = 0; i < dimension; i++)
      {
         
         if (i < count)
         {
            int pos = 0;
            String num = st.nextToken();
            try
            {
               pos = Integer.parseInt(num);
               temp_version[i] = pos;
            }
            catch (NumberFormatException nfe)
            {
               completed = false;
               break;
            }
         }
         else
         {
            temp_version[i] = 0;
         }
      }

      if (!completed)
      {
         return default_version;
      }
      else
      {
         return temp_version;
      }
   }

   /**
    * Determines the Version direction
    */
   private int compareVersion(int[] left, int[] right)
   {
      // Arrays of the wrong length compare as equal.
      if ((left.length != dimension) || (right.length != dimension))
      {
         return 0;
      }
      
      for (int i = 0; i < dimension; i++)
      {
         // When direction is already set, results are multiplied by it, so in a downgrade
         // "greater" means earlier along the path.
         if (left[i] > right[i])
         {
            // From Version directs to down version
            if (direction != 0)
            {
               return -1 * direction;
            }
            else
            {
               return -1;
            }
         }
         else if (left[i] < right[i])
         {
            if (direction != 0)
            {
               return direction;
            }
            else
            {
               return 1;
            }
         }
      }

      return 0;
   }

   /**
    * <p>
    * Checks if the given Version is between from and to
    * </p>
    */
    
   public boolean isInVersionPath(String version)
   {
      // Returns true only when the version lies strictly past from and up to and including to,
      // measured in the migration direction.
      int[] ver = processVersion(version);

      // Cant determine anything with no Version Direction
      if (direction == 0)
      {
         return false;
      }

      // comparing with from first
      
      if (direction > 0)
      {
         // forward migration/update
         
         if ((compareVersion(from_version, ver) > 0) && (compareVersion(ver, to_version) >= 0))
         {
            return true;
         }
         else
         {
            return false;
         }
      }
      else
      {
         // backward migration
         if ((compareVersion(from_version, ver) >= 0) && (compareVersion(ver, to_version) > 0))
         {
            return true;
         }
         else
         {
            return false;
         }
      }
   }

   /**
    * Descriptive text of the class
    */
   public String toString()
   {
      String s = "Version\n";
      s += "----------\n";
      s += "Dimension:" + dimension + "\n";
      s += "Direction:" + direction + "\n";
      s += "From Version:";
      for (int i = 0; i < dimension; i++)
      {
         s += (from_version[i]);
         if ((i + 1) < dimension)
         {
            s += ":";
         }
      }
      s += "\n";
      s += "To Version  :";
      for (int i = 0; i < dimension; i++)
      {
         s += (to_version[i]);
         if ((i + 1) < dimension)
         {
            s += ":";
         }
      }
      s += "\n";

      return s;
   }

   /**
    * Sorts an Array of Single Versions
    * 
    * @param singleversions The Version Strings to be Sorted
    * 
    *            ( e.g. 1.2 )
    * 
    * @param v Version for the given Version path
    * 
    *            ( e.g. ver1 ver2)
    */
   public static String[] VersionSort(String[] singleversions, Version v)
   {
      // Sorts the given array in place and returns that same array.
      Arrays.sort(singleversions, new SVCompare(v));
      return singleversions;
   }

   private static class SVCompare implements Comparator
   {
      private int direction = 1;

      public SVCompare(Version dir)
      {
         if (dir != null)
         {
            direction = dir.getDirection();
         }
      }

      // if -1 left less than right
      // if 0 left equal to right
      // if 1 left greater than right
      public int compare(Object o1, Object o2)
      {
         // Returning 0 for any null keeps nulls from throwing, but it breaks transitivity for the
         // sort.
         if (o1 == null || o2 == null)
         {
            // equal if any one is null
            return 0;
         }

         // With a null Version, direction is 1 and the order is ascending; a downgrade Version
         // gives -1 and the order is descending.
         Version v = new Version((String)o2, (String)o1);
         return v.getDirection() * direction;
      }

      // Never equal to another comparator
      public boolean equals(Object obj)
      {
         return false;
      }
   }
}
