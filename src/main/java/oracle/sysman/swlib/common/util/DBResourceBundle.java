package oracle.sysman.swlib.common.util;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.TreeSet;

import oracle.sysman.emSDK.swlib.context.ProvisionContextException;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.util.logging.Logger;

//-----------------------------------------------------------------------------------------------
/**
 A {@link ResourceBundle} that is backed by the database and loads messages via
 {@link MessageBundle} objects.  It caches the bundles per locale and subsystem, with a
 maximum of about {@link #MAX_MESSAGES} messages in total.

 To use this class, the provisioning context must already have a repository connection
 before creating it, and the language and country code must be supplied, such as

 <pre><code>
        ResourceBundle rb = new DBResourceBundle("en", "US");
        String s_name= rb.getString("LC_PROV_REQ_ID@OSAgent");
 </code></pre>

 The lookup key in the getString() method must have the form "NLSID@subsystem" shown above.

 It also supports the {@link #getKeys()} method, in the form <pre><code>nlsid@subsystemtype</code></pre>, such as
 <pre><code>
        Enumeration<String> en= rb.getKeys();
        while (en.hasMoreElements())
        {
            String nlsIDatSubsysType= en.nextElement();  // e.g., LC_PROV_REQ_ID@OSAgent
        }
 </code></pre>
 */
public class DBResourceBundle extends ResourceBundle
{
  //-----------------------------------------------------------------------------------------------
   private static final Logger s_log= Logger.getLogger("swlib.common");

  ////////////////////////////////////////////////////////////////////////////////
  /**
    A map of language_country to maps of subsystem to loaded message bundles, both kept in access order.
    When the total number of cached messages exceeds {@link #MAX_MESSAGES}, messages are removed from the
    bundles until it fits again.  This limit is for all messages in total, not per subsystem.
    */
    protected static Map<String, Map<String, MessageBundle>> m_cache =
                  Collections.synchronizedMap(new LinkedHashMap<String, Map<String, MessageBundle>>(16, 0.75f, true));
  /** Default max messages */
    public static final int MAX_MESSAGES = 4000;

   private String m_lang;
   private String m_country;
   private String m_langco;


   /**
    * Counts messages over every locale and subsystem. Callers compare this total with
    * MAX_MESSAGES. It runs in O(bundles) on each call.
    */
   static synchronized int getCacheSize()
   {
      int size = 0;

      if (m_cache == null) {
          return (size);
      }

      // Walk through the map of maps of messages, and get the total size of all the messages from all of them
      synchronized (m_cache) {
      Iterator<Map.Entry<String, Map<String, MessageBundle>>> i = m_cache.entrySet().iterator();

      for (; i.hasNext(); )
      {
          Map.Entry<String, Map<String, MessageBundle>> langcoEntry = i.next();

          String langco = langcoEntry.getKey();
          Map<String, MessageBundle> allSubsForThisLangco = langcoEntry.getValue();


          if (allSubsForThisLangco != null) {
              synchronized (allSubsForThisLangco) {
               Iterator<Map.Entry<String, MessageBundle>> j = allSubsForThisLangco.entrySet().iterator();

              for (; j.hasNext(); )
              {
                  Map.Entry<String, MessageBundle> subEntryForThisLangco = j.next();

                  String subsystem = subEntryForThisLangco.getKey();
                  MessageBundle mb = subEntryForThisLangco.getValue();

                   if (mb != null) {
                       size += mb.getSize();
                   }
              }
              }

          }

      }
      }

      return (size);
   }

   /**
    * Removes one message from the first bundle that has one. The key sets are copied because get()
    * on an access-ordered LinkedHashMap reorders entries, which would make a live iterator fail.
    */
   static synchronized boolean removeLastAccessedItem() {

        boolean isSuccessful = false;
        if(m_cache == null) {
            return isSuccessful;
        }

        // Walk through the map of maps of messages, and remove one message from the first bundle that has one.
        // Copies of the key sets are iterated because get() on an access-ordered map changes its order.
        final List<String> cacheKeysCopy = new ArrayList<String>(m_cache.keySet());
        Iterator<String> i = cacheKeysCopy.iterator();
        while(i.hasNext()) {

            String langco = i.next();
            Map<String, MessageBundle> msgsForLangco = m_cache.get(langco);

            if( msgsForLangco != null &&  msgsForLangco.size()>0 ){

            final List<String> msgsForLangcoKeysCopy = new ArrayList<String>(msgsForLangco.keySet());
            Iterator<String> j = msgsForLangcoKeysCopy.iterator();

                while(j.hasNext()) {

                String subs = j.next();
                    MessageBundle bundle = msgsForLangco.get(subs);

                    if(bundle!=null) {
                        boolean removedFromThisBundle = bundle.removeLastAccessedItem();
                        if(removedFromThisBundle){
                            isSuccessful = true;
                            return isSuccessful;
                        }
                    }
                }
            }

        }

        return isSuccessful;
   }


   /**
    * Removes up to itemsToBeRemoved messages, draining bundles in sorted key order (TreeSet), not
    * in access order. It returns true only when exactly that many were removed. A request of 0 or
    * less never reaches zero, so it returns false.
    */
   static synchronized boolean removeLastAccessedItem(int itemsToBeRemoved) {

        boolean isSuccessful = false;
        if(m_cache == null) {
            return isSuccessful;
        }

        // Create a clone of a key set to prevent ConcurrentModificationExceptions
        final Set<String> cacheKeySetClone = new TreeSet<String>();
        cacheKeySetClone.addAll(new ArrayList<String>(m_cache.keySet()));

        // Walk through the map of maps of messages, and remove messages until the requested number is removed
        Iterator<String> i = cacheKeySetClone.iterator();
       
        while(i.hasNext()) {

            String langco = i.next();
            Map<String, MessageBundle> msgsForLangco = m_cache.get(langco);

            if( msgsForLangco != null &&  msgsForLangco.size()>0 ){
                // Create a clone of a key set to prevent ConcurrentModificationExceptions
                final Set<String> msgsForLangCoKeySetClone = new TreeSet<String>();
                msgsForLangCoKeySetClone.addAll(new ArrayList<String>(msgsForLangco.keySet()));
                Iterator<String> j = msgsForLangCoKeySetClone.iterator();

                while(j.hasNext()) {

                String subs = j.next();
                    MessageBundle bundle = msgsForLangco.get(subs);

                    if(bundle!=null) { 
                        int itemstoberemovedFromSubs = bundle.getSize();
                        // Each bundle is tried at most as many times as it held messages at the
                        // start, so a bundle that keeps refusing removal cannot loop forever.
                        while( itemstoberemovedFromSubs >0) {
                            itemstoberemovedFromSubs --;
                        boolean removedFromThisBundle = bundle.removeLastAccessedItem();
                        if(removedFromThisBundle) {
                                itemsToBeRemoved--;
                                if(itemsToBeRemoved==0) {
                                    isSuccessful = true;
                                    return isSuccessful;
                                }
                            }
                        }
                    }
                }
            }

        }

        return isSuccessful;
   }



  ////////////////////////////////////////////////////////////////////////////////

  public static synchronized void clearCacheMessages()
  {
    // Replaces the map rather than clearing it; MyEnumeration instances created earlier keep
    // iterating the old map.
    m_cache = Collections.synchronizedMap(new LinkedHashMap<String, Map<String, MessageBundle>>(16, 0.75f, true));
  }


  ////////////////////////////////////////////////////////////////////////////////
  /**
    Construct the internal object with the specified language and country.

    @param lang the language, such as <code>en</code>
    @param co the country, such as <code>US</code>

    */
  public DBResourceBundle(final String lang, final String co) throws ProvisionContextException
  {
    if (ProvisioningRequest.getContext().getRepositoryConnection()==null)
    {
      System.out.println("Must set ProvisionContext before using DBResourceBundle");
      throw new IllegalArgumentException ("Must set ProvisionContext before using DBResourceBundle");
    }

    m_lang= lang;
    m_country= co;
    // Cache key for this locale, e.g. "en" and "US" give "en_US".
    m_langco= lang + "_" + co;
  }

  //-----------------------------------------------------------------------------------------------
  /** Return the language previously specified in the constructor */
  public String getLanguageCode()
  {
    return (m_lang);
  }

  //-----------------------------------------------------------------------------------------------
  /** Return the country previously specified in the constructor */
  public String getCountryCode()
  {
    return (m_country);
  }


  ////////////////////////////////////////////////////////////////////////////////
  /**
    Get the message object for the nlsid@subsystem given in the <code>key</code>, loading the subsystem's
    bundle if it is not cached yet.
    <br><b>Note:</b> If the message cannot be found in the database, this will return the NLSID by itself.
    @param key the key of the object to load, in the format <code>nlsid@subsystem</code>
    @return the message in the current locale, the NLSID if the message was not found, or null if the key has
    no subsystem or the bundle is not valid.
    */
  protected synchronized Object handleGetObject(final String key)
  {
    String nlsid= null;
    String subsystem= null;

    // A key with no "@" or one that starts with it (idx 0) yields null, which
    // ResourceBundle.getString reports as a missing resource.
    int idx= key.indexOf("@");
    if (idx>0)
    {
      nlsid= key.substring(0, idx);
      subsystem= key.substring(idx+1);
    }
    else
    {
      return (null);  // You must supply the subsystem name for this name
    }

    Map<String, MessageBundle> map= m_cache.get(m_langco);

    if (null==map)
    {
       // Access-ordered map so that recently used subsystems move to the end, matching the outer
       // cache.
       map= Collections.synchronizedMap(new LinkedHashMap<String, MessageBundle>(16, 0.75f, true));
      m_cache.put(m_langco, map);
    }

    MessageBundle bundle= map.get(subsystem);
    if (null==bundle)
    {
      bundle= loadBundle(map, subsystem, nlsid);
    }
    // A bundle that failed to load is cached as invalid, so later lookups for that subsystem
    // return null without going back to the database.
    if (bundle==null || !bundle.isValid())
    {
      return (null);
    }

    String msg= null;

    try
    {
      msg= bundle.getMsg(nlsid);
    }
    catch (Exception e)
    {
      s_log.severe("Could not get message for subsystem "+subsystem+", locale "+m_langco+", message ID "+nlsid, new Object[0]);
      return (nlsid);
    }

    // A missing message returns the bare NLSID. DBResourceKey compares against this value to
    // detect a miss.
    return (msg != null? msg : nlsid);
  }

  //-----------------------------------------------------------------------------------------------
  /** Returns an Enumeration of all keys of the message bundles in the cache.
    @return an Enumeration of String of all cached keys in the form <code>nlsid@subsystem</code>.
    */
  @Override
  public Enumeration<String> getKeys()
  {
    return (new MyEnumeration());
  }


  ////////////////////////////////////////////////////////////////////////////////
  /**
    Load a given bundle for a subsystem and an NLSID, put it in the map and trim the cache if it is too large.
    @param map the map of subsystem to message bundle to put the new bundle in
    @param subsystem the subsystem to construct it for
    @param nlsid the NLSID to load the message bundle for
    @return the MessageBundle for this subsystem
    */
  private synchronized MessageBundle loadBundle(final Map<String, MessageBundle> map, final String subsystem, final String nlsid)
  {
    MessageBundle bundle;
    try
    {
      bundle = new MessageBundle(m_lang, m_country, subsystem, nlsid);
    }
    catch (SQLException e)
    {
      e.printStackTrace();  // Database of messages not loaded
      // The failed bundle is cached too; it is never retried until clearCacheMessages is called.
      bundle = new MessageBundle();  // This will mean that the bundle is invalid, but keep the rest of its behavior the same
    }
    catch(ProvisionContextException pce)
    {
      pce.printStackTrace();  // Database of messages not loaded
      bundle = new MessageBundle();  // This will mean that the bundle is invalid, but keep the rest of its behavior the same
    }
    map.put(subsystem, bundle);

    // Trims the cache after each load, e.g. 4100 messages removes 100. If an eviction pass cannot
    // remove the full excess, the loop stops instead of spinning.
    int cacheSize = getCacheSize();
    while (MAX_MESSAGES < cacheSize)
    {
      if (!removeLastAccessedItem(cacheSize-MAX_MESSAGES)) break;  // Cache eviction error
      cacheSize = getCacheSize();
    }

    return (bundle);
  }

  //-----------------------------------------------------------------------------------------------
  /**
    A simple Enumeration for the cached message bundles.  It enumerates all the NLSIDs (keyed by <code>nlsid@subsystem</code>) from all the MessageBundle objects in
    the cache, for all locales.
    */
  class MyEnumeration implements Enumeration<String>
  {
    //---------------------------------------------------------------------------------------------
    Iterator<Map<String, MessageBundle>> langcos= new ArrayList<Map<String, MessageBundle>>(m_cache.values()).iterator();
    Iterator<MessageBundle> bundles;
    Iterator<String> current;
    MessageBundle bundle;
    String key;

    //---------------------------------------------------------------------------------------------
    MyEnumeration()
    {
      try
      {
          key= _nextElement();
      }
      catch (NoSuchElementException e)
      {
          key= null;
      }
    }

    //---------------------------------------------------------------------------------------------
    public boolean hasMoreElements()
    {
      return (key != null);
    }

    //---------------------------------------------------------------------------------------------
    public String nextElement()
    {
      if (key == null)
      {
          throw new NoSuchElementException();
        }
        String ret= key;
      try
      {
          key= _nextElement();
        }
        catch (NoSuchElementException e)
        {
          key= null;
        }

        return ret;
    }

    //---------------------------------------------------------------------------------------------
  public String _nextElement()
  {
      if (current == null)
      {
          if (bundles == null)
          {
              // Bundles null means try the next locale and its bundles, if any
              if (langcos.hasNext())
              {
                  bundles = new ArrayList<MessageBundle>(langcos.next().values()).iterator();
              }
              else
              {
                  langcos = null;
              }
          }
          else
          {
              // Bundles non-null means try the next message bundle
              if (bundles.hasNext())
              {
                  bundle = bundles.next();
                  current = new ArrayList<String>(bundle.getKeys()).iterator();
              }
              else
              {
                  bundles = null;
              }
          }
      }
      else
      {
          // current non-null means try the next message
          if (current.hasNext())
          {
              return current.next() + "@" + bundle.getSubsystem();
          }
          else
          {
              current = null;
              bundle = null;
          }
      }
      // langcos is nulled only after bundles and current are already null, so this is reached only
      // once every locale has been consumed.
      if (current == null && bundles == null && langcos == null)
      {
          throw new NoSuchElementException();
      }
      return _nextElement();
  }
  }

  //-----------------------------------------------------------------------------------------------

  public static void main(String[] args)
  {
  }

}
