/*
 * Keeps a navigation trail as a stack of crumbs, each holding a display name, a destination, and
 * optional query parameters and an identifier. Callers push crumbs as pages are entered and pop or
 * clear them on the way back. smartPush instead cuts the trail back to an equal crumb when one is
 * already on it. Read methods expose the top crumb, the crumb under it, or the whole trail oldest
 * first as name/URL maps for rendering.
 */
package oracle.sysman.emdrep.jobs.procedure.ui;

import java.util.HashMap;
import java.util.Map;
import java.util.Stack;
import java.util.Vector;

import oracle.sysman.emSDK.util.jdk.URLUtil;

import org.apache.log4j.Category;

public class BreadCrumbBean 
{
   private static final Category LOGGER = Category.getInstance (BreadCrumbBean.class);
   /**
    * Index 0 of the underlying Vector is the oldest crumb and the last index is the top, which the
    * indexed reads below rely on.
    */
   private Stack m_oBreadCrumbs = new Stack ();
   
   public BreadCrumbBean ()
   {
   }
   
   /**
    * Popping an empty trail is ignored rather than raising EmptyStackException.
    */
   public void pop()
   {
     if (!m_oBreadCrumbs.empty ()) {
       m_oBreadCrumbs.pop();
     }
   }
   
   public void clear ()          
   {
     m_oBreadCrumbs.clear ();
   }
   
   public void push (String name, String destination)
   {
      push (name, destination, null);
   }
   
   public void push (String name, String destination, Map queryParams)
   {
      BreadCrumb bc = new BreadCrumb (name, destination, queryParams);
      m_oBreadCrumbs.push (bc);
   }

   /**
    * Stack.search compares using the new crumb's equals, so a match needs the same name, the same
    * destination and the same guid, with two null guids counting as equal. Search returns 1 for
    * the top crumb, and the loop pops index-1 crumbs so the matching one becomes the top; for
    * example, index 3 pops two. The existing crumb is kept, so the new query parameters are not
    * stored. With no match the new crumb is pushed.
    */
   public void smartPush (String name, String destination, Map queryParams,
           String guid)
   {
       BreadCrumb bc = new BreadCrumb (name, destination, queryParams, guid);
       int index = m_oBreadCrumbs.search (bc);
       int size = m_oBreadCrumbs.size ();

       if (index > 0) {
           int i = index - 1;

           for (; i > 0; i--)
               m_oBreadCrumbs.pop ();
       }
       else {
           m_oBreadCrumbs.push (bc);
       }
   }
      
   /*
    * Get the latest url name. null if it is empty;
    */
   public String getLatestURLName ()
   {
     if ((m_oBreadCrumbs != null) && (m_oBreadCrumbs.size () > 0)) {
        BreadCrumb bc = (BreadCrumb) m_oBreadCrumbs.peek ();
        if (bc != null) {
          return bc.getName ();
        }
      }
      return null;
   }

   /*
    * a complete html URL which can be used to construct a link;
    */
   public String getLatestURLDestination ()
   {
     if ((m_oBreadCrumbs != null) && (m_oBreadCrumbs.size () > 0)) {
        BreadCrumb bc = (BreadCrumb) m_oBreadCrumbs.peek ();
        if (bc != null) {
          return bc.getFullURL ();
        }
      }
      return null;
   }
   
   public String getPreviousPageURL ()
   {
     if ((m_oBreadCrumbs != null) && (m_oBreadCrumbs.size () > 1)) {
        // size-2 is the crumb just under the top; with one crumb or none the method returns null.
        BreadCrumb bc = (BreadCrumb) m_oBreadCrumbs.get (m_oBreadCrumbs.size () - 2);
        return bc.getFullURL ();
      }
      return null;
   }
   

   /**
    * Returns the live stack, so a caller's changes alter this trail directly.
    */
   public Stack getBreadCrumbs ()
   {
     return m_oBreadCrumbs;
   }
      
   /**
    * Walks from the oldest crumb to the newest, giving each one a map with keys "text" and
    * "destination", the latter holding the full URL.
    */
   public Vector getBreadCrumbsToDisplay ()
   {
      Vector breadcrumbs = new Vector ();
      for (int i = 0; i < m_oBreadCrumbs.size (); i++) {
         BreadCrumb bc = (BreadCrumb) m_oBreadCrumbs.get (i);
         HashMap breadcrumb = new HashMap ();
         breadcrumb.put ("text", bc.getName ());
         breadcrumb.put ("destination", bc.getFullURL ());
         breadcrumbs.addElement (breadcrumb);
      }
      return breadcrumbs;
   }
      
   private class BreadCrumb
   {
      private String m_sName;
      private String m_sDestination;
      private Map m_oQueryParams;
      private String m_guid;
      
      public BreadCrumb ()
      {
         this  (null, null, null, null);
      }
      
      public BreadCrumb (String name, String destination)
      {
         this (name, destination, null, null);
      }
      
      public BreadCrumb (String name, String destination, Map queryParams)
      {
         this (name, destination, queryParams, null);
      }
      
      public BreadCrumb (String name, String destination, Map queryParams, String guid)
      {
         m_sName = name;
         m_sDestination = destination;
         m_oQueryParams = queryParams;
         m_guid = guid;
      }
      
      public String getName ()
      {
         return m_sName;
      }
      
      public String getDestination ()
      {
         return m_sDestination;
      }
      
      public Map getQueryParams ()
      {
         return m_oQueryParams;
      }
      
      public String getGUID ()
      {
         return m_guid;
      }
      
      /**
       * With no query parameters the bare destination is returned; otherwise URLUtil combines the
       * destination with the parameters.
       */
      public String getFullURL ()
      {
         if (m_oQueryParams != null) {
            return URLUtil.getURL (m_sDestination, m_oQueryParams);
         }
         else {
            return getDestination ();
         }
      }
      
      /**
       * Query parameters are not compared, so crumbs that differ only in their parameters count as
       * equal.
       */
      @Override
      public boolean equals (Object obj)
      {
         if (!(obj instanceof BreadCrumb))
            return false;
            
         BreadCrumb bc = (BreadCrumb) obj;
         
         if (m_sName.equals (bc.getName()) == false ||
            m_sDestination.equals (bc.getDestination()) == false) {
            return false;
         }

         if (m_guid != null)
           return  m_guid.equals (bc.getGUID());

         //If we get here, m_guid is null. Return true if bc's guid is also null.
         if (bc.getGUID () != null)
           return false;
         
         return true;
         
      }
   }
}
