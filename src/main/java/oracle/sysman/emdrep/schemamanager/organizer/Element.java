package oracle.sysman.emdrep.schemamanager.organizer;

import java.util.ArrayList;
import java.util.Queue;

import oracle.sysman.emdrep.schemamanager.EMSchemaLogger;

/**
 * Repository Component Element. Represents a Generic Element in a component.
 * 
 */
public class Element implements Comparable
{
   /**
    * Optional version string read from the element's tag; compareTo uses it only when neither side
    * has a null version.
    */
   protected String        version      = null;

   /**
    * Primary sort key for compareTo; stays 0 when the tag gives no seq or an unparsable one.
    */
   protected double        seq          = 0;

   // Fully Qualified Name for the file
   protected String        name         = null;  

   protected String        pos          = null;

   protected EMSchemaLogger logger;

   protected String        relativeBase = null;

   // Number of edges coming to this node
   private int             incomingEdge       = 0;                           

   // list of elements that come after 
   // this
   private ArrayList<Element> dependingElements = null;                      

   /**
    * Creates an Element for the specific file and the relative base for a repository
    */
   public Element(String m_name, EMSchemaLogger m_logger, String m_relativeBase)
   {
      name = m_name;
      logger = m_logger;
      relativeBase = m_relativeBase;
      
      // The fields are assigned before the null checks, but the exception still keeps a half-built
      // Element from escaping the constructor.
      if(name == null)
      {
          throw new IllegalArgumentException("Element Name cannot be Null");
      }
      if(relativeBase == null)
      {   
          throw new IllegalArgumentException("Element Relative Base cannot be Null");
      }
   }

   // Adds elem to the elements that come after this one
   public synchronized void addDependingElement(Element elem)
   {
      // A null element is ignored, and duplicates are skipped through equals, which compares
      // names, so one edge per distinct name.
      if (elem != null)
      {
         if (dependingElements == null)
         {
            dependingElements = new ArrayList<Element>();
         }

         if (!dependingElements.contains(elem))
         {
            dependingElements.add(elem);
         }
      }
   }

   // This increments the number of incoming edges
   public synchronized void addIncoming()
   {
      incomingEdge++;
   }

   // This reduces the number of incoming edges
   public synchronized void removeIncoming()
   {
      // The count never drops below zero; an extra removal is only logged, so unbalanced edges
      // show up as log errors, not exceptions.
      if (incomingEdge > 0)
      {
         incomingEdge--;
      }
      else
      {
         logger.error("Trying to remove an incoming without edge for " + name);
      }
   }

   // Processes the element that no longer has any incoming nodes
   // Removes the incoming portion for all nodes pointing to it
   public synchronized void processElement(Queue<Element> queue)
   {
      // Process all depending elements
      if (dependingElements != null && dependingElements.size() > 0)
      {
         // Each child loses one incoming edge and is queued once that count reaches zero, as in a
         // topological sort (Kahn's algorithm).
         for (Element child : dependingElements)
         {
            child.removeIncoming();
            // No more accesses to this element
            if (!child.hasMoreIncoming())
            {
               queue.offer(child);
            }
         }
      }
   }

   // Does this element have an incoming edge
   public boolean hasMoreIncoming()
   {
      // True while at least one predecessor has not been processed yet.
      boolean dependants = false;

      if (incomingEdge > 0)
      {
         dependants = true;
      }
      return dependants;
   }

   public String getName()
   {
      return name;
   }

   public String getRelativeBase()
   {
      return relativeBase;
   }

   public void setVersion(String v)
   {
      version = v;
   }

   public String getVersion()
   {
      return version;
   }
 
   /**
    * Gets the position where the file should be located
    */
   public String getPos()
   {
      return pos;
   }
   
   public void setPos(String m_pos)
   {
       pos = m_pos;
   }

   public void setSeq(double m_seq)
   {
       seq = m_seq;
   }
   /**
    * On a bad number the previous seq is kept and only an error is logged, so a tag seq="abc"
    * sorts as 0.
    */
   public void setSeq(String m_seq)
   {
       try
       {
         seq = Double.valueOf(m_seq);
       }
       catch(NumberFormatException exception)
       {
           logger.error("SEQ:"+m_seq + " for Element:"+name+ " is not valid");
           logger.error(exception.getMessage());
       }
   }

   public double getSeq()
   {
      return seq;
   }

   /**
    * Equality is by name only; seq, pos and version are ignored.
    */
   public boolean equals(Object object)
   {
      if (object == null)
      {
         return false;
      }
      else if (object instanceof Element)
      {
         Element obj = (Element) object;
         return obj.getName().equals(getName());
      }
      else
      {
         return false;
      }
   }

   /**
    * Orders by seq ascending, then by name, so two elements with the same seq still get a stable,
    * distinct order.
    */
   public int compareTo(Object object)
   {
      int compSign;
      // A null argument returns -1, which puts this element before null.
      if (object == null)
      {
         // Object is greater than null
         compSign = -1;
      }
      else if (object instanceof Element)
      {
         Element obj = (Element)object;
         if (obj.getSeq() == getSeq())
         {
            // If they have equal seq numbers compare the names
            compSign = getName().compareTo(obj.getName());
         }
         else
         {
            // A NaN seq fails both tests and the == test above, so only then is version used as
            // the tiebreaker.
            if ((getSeq() - obj.getSeq()) < 0)
            {
               compSign = -1;
            }
            else if ((getSeq() - obj.getSeq()) > 0)
            {
               compSign = 1;
            }
            else
            {
               // Should never reach here
               // compare using version
               if (getVersion() != null && obj.getVersion() != null)
               {
                  // The other element's version is passed as "from", so the direction is 1 when
                  // this element's version is the higher one.
                  Version v = new Version(obj.getVersion(), getVersion());
                  compSign = v.getDirection();
               }
               else
               {
                  compSign = 0;
               }
            }
         }
      }
      else
      {
         // Non-Element objects always compare as greater than this element.
         compSign = -1;
      }

      return compSign;
   }
   
   public String toString()
   {
       return ("\n["+ name +"\n "+ relativeBase +"\n "+version+"\n "+seq+"\n "+pos+"\n "+incomingEdge+"]");
   }
}
