/*
 * Wraps a Link service proxy for one APM engine in a LinkConnection, which reads, replaces, adds
 * and removes links between APM items and a target guid, and also puts or deletes items through
 * the same proxy. getConnection looks up an engine by domain and name and builds a new connection
 * on each call. getRUEIConnection takes the first engine listed under one fixed domain and caches
 * its connection in a shared concurrent map. The static initializer registers the Link interface
 * before either method can run, because static initialization finishes before any static method
 * executes. Setup failures are logged and rethrown as RuntimeException, while a null proxy yields
 * null.
 */
package oracle.sysman.apm.utils.link;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import oracle.sysman.apm.link.ApmAccessException;
import oracle.sysman.apm.link.ApmLinkException;
import oracle.sysman.apm.link.Link;
import oracle.sysman.apm.model.types.Item;
import oracle.sysman.apm.model.types.NvPair;
import oracle.sysman.apm.model.types.StructuredItem;
import oracle.sysman.apm.model.types.TargetReference;
import oracle.sysman.apm.utils.APMContext;
import oracle.sysman.apm.utils.APMEngineDescription;
import oracle.sysman.apm.utils.APMEngineFactory;
import oracle.sysman.emSDK.util.logging.Logger;

public class LinkApmUtil
{

    static
    {
        // Registers Link under the link service key so that the createServiceProxy calls below can
        // build proxies for it.
        APMContext.registerInterface(Link.class, APMContext.LINK_SERVICE);
    }

    /**
     * Cache keyed by a (domain, engine name) pair; SimpleEntry equality and hash use both strings,
     * so a freshly built key finds an existing entry. Only getRUEIConnection fills it.
     */
    private final static Map<AbstractMap.SimpleEntry<String,String>, LinkConnection> m_connections     = new ConcurrentHashMap<>();
    private static final Logger s_log   = Logger.getLogger(LinkApmUtil.class);

    private LinkApmUtil()
    {

    }
    /**
     * A convenience representation of a connection to a specific Link service
     * engine.
     */
    public static class LinkConnection
    {
        private final String m_domain;
        private final String m_name;
        private final Link   m_client;

        /**
         * Construct a Link connection of the provided domain and name around the given client.
         *
         * @param domain
         * @param name
         * @param client must not be null
         */
        public LinkConnection(String domain, String name, Link client)
        {
            m_domain = domain;
            m_name = name;
            m_client = client;
            // Rejecting a null client here lets the other methods call m_client directly.
            if(m_client == null)
            {
                throw new RuntimeException("null link passed to LinkConnection constructor for domain " + domain + " with name "+ name);
            }
        }

        /**
         * Does nothing.
         */
        public void reset()
        {

        }

        public List<Item> getLinkableItems (List<NvPair> props) throws ApmLinkException
        {
            // Asks the client for items linkable to the "apm_ba_service" type, filtered by props,
            // and returns the list as given.
            List<Item> itms = m_client.getLinkableApmItems("apm_ba_service", props);
            return itms;
        }

        public void setLinks(String emGuid, List<Item> items) throws ApmLinkException
        {
            // A null items list is treated as empty, so the call then only removes the existing
            // links.
            List<String> apmGuids = new ArrayList<>(items == null ? 0 : items.size());
            if(items != null)
            {
                for( Item i : items)
                {
                    apmGuids.add(i.getGuid());
                }
            }

            // Replacement runs in two steps: unlink every current item, then link the new set. For
            // example, with current {A,B} and new {B,C}, A and B are unlinked and then B and C are
            // linked. Reversing the order would unlink B again.
            List<Item> old = m_client.getApmItemsForTarget(emGuid);
            if(old != null && old.size() > 0)
            {
                List<String> remove = new ArrayList<>(old.size());
                for( Item i : old)
                {
                    remove.add(i.getGuid());
                }
                removeLinks(emGuid, remove);
            }
            // Skips the link call when there is nothing to add.
            if(apmGuids.size() > 0)
            {
                addLinks(emGuid, apmGuids);
            }
        }

        public void addLinks(String emGuid, List<String> apmGuids) throws ApmLinkException
        {
            s_log.finest("Linking items to Business Application with guid "+ emGuid);
            // The target is described by the same type string used in getLinkableItems plus the
            // given guid.
            TargetReference target = new TargetReference();
            //target here is for BA item
            target.setType("apm_ba_service");
            target.setGuid(emGuid);
            m_client.linkApmItemsToTarget(target, apmGuids);
        }


        public void removeAllLinks(String emGuid)throws ApmLinkException
        {
            s_log.finest("Removing all linked items from Business Application with guid "+ emGuid);
            List<Item> apmItems= m_client.getApmItemsForTarget(emGuid);
            // Returns early so unlink is not called with an empty list.
            if(apmItems.size() == 0)
            {
                return;
            }
            List<String> apmGuids = new ArrayList<>(apmItems.size());

            for(Item itm : apmItems)
            {
                apmGuids.add(itm.getGuid());
            }


            // Unlinking passes the guid string itself, while linking wraps it in a
            // TargetReference.
            m_client.unlinkApmItemsFromTarget(emGuid, apmGuids);
        }

        public void removeLinks(String emGuid, List<String> apmGuids) throws ApmLinkException
        {
            s_log.finest("Unlinking items from Business Application with guid "+ emGuid);
            m_client.unlinkApmItemsFromTarget(emGuid, apmGuids);
        }

        public List<Item> getLinks(String emGuid) throws ApmLinkException
        {
            // A null guid yields a new empty list without calling the client.
            if(emGuid == null || m_client == null){
                return new ArrayList<Item>();
            }
            return m_client.getApmItemsForTarget(emGuid);
        }

        public List<String> getHeaders() throws ApmLinkException
        {
            // Returns a new empty list on each call without consulting the client.
            return new ArrayList<String>();
        }

        /**
         * Get the currently connected domain.
         */
        public String getDomain()
        {
            return m_domain;
        }

        /**
         * Get the currently connected name.
         */
        public String getName()
        {
            return m_name;
        }

        public List<String> putApmItems(String emGuid, List<StructuredItem> items) throws ApmAccessException
        {
            s_log.finest("Put items in RUEI ");

            // Builds the same target shape as addLinks and returns the strings the client reports
            // for the stored items.
            TargetReference target = new TargetReference();
            //target here is for BA item
            target.setType("apm_ba_service");
            target.setGuid(emGuid);
            return m_client.putApmItems(items,target);
        }

        public void deleteApmItemsForTarget(List<String> emGuids, boolean isCascading) throws ApmAccessException{
            s_log.fine("LinkApmUtil:deleteApmItemsForTarget() for:"+emGuids);
            // The cascading flag is passed through unchanged.
            m_client.deleteApmItemsForTarget(emGuids, isCascading);
        }
    }

    public static LinkConnection getConnection(String domain, String name)
    {
        try
        {
            APMEngineDescription eng;
            Link l;
            // A null result means no engine is registered under this domain and name.
            eng = APMEngineFactory.getRegisteredEngine(domain, name);
            if (eng == null)
            {
                String msg = "No " + domain + " engine found with name " + name + ".";
                s_log.warning(msg);
                throw new RuntimeException(msg);
            }
            // The proxy is keyed by the engine id, not by the name argument.
            l = APMContext.createServiceProxy(Link.class, domain, eng.getEngineId());
            if (l == null)
            {
                s_log.warning(
                        "LinkService setup failed for engine " + eng.getName() + " with id: " + eng.getEngineId() + " and properties: "
                                + eng.getProperties());
                // A missing proxy returns null rather than throwing, so callers must check for
                // null.
                return null;
            }
            // The connection records the engine id as its name.
            return new LinkConnection(domain, eng.getEngineId(), l);
        }
        catch (Throwable e)
        {
            // The RuntimeException thrown above for a missing engine is also caught here and
            // wrapped a second time.
            s_log.warning("LinkService setup failed: ", e);
            throw new RuntimeException("LinkService setup failed: " + e, e);
        }
    }

    public static LinkConnection getRUEIConnection()
    {
        try
        {
            String domain ="RUEI";
            APMEngineDescription eng = null;
            List<APMEngineDescription> edl = APMEngineFactory.listRegisteredEngines(domain);
            if(edl != null && edl.size() > 0)
            {
                // When several engines are registered, only the first in the list is used.
                eng=edl.get(0);
            }
            if(eng == null)
            {
                return null;
            }
            // The cache key uses the engine name, while the stored connection carries the engine
            // id.
            AbstractMap.SimpleEntry<String, String> key = new AbstractMap.SimpleEntry<String, String>(domain, eng.getName());
            // A proxy is created only when no entry exists yet, so later calls reuse the cached
            // connection.
            if(!m_connections.containsKey(key))
            {
                Link l = APMContext.createServiceProxy(Link.class, domain, eng.getEngineId());
                if (l == null)
                {
                    s_log.warning(
                            "LinkService setup failed for engine " + eng.getName() + " with id: " + eng.getEngineId() + " and properties: "
                                    + eng.getProperties());
                    return null;
                }
                m_connections.put(key, new LinkConnection(domain, eng.getEngineId(), l));
            }
            return m_connections.get(key);
        }
        catch (Throwable e)
        {
            // Any Throwable, including Errors, is rethrown as a RuntimeException with the original
            // as its cause.
            s_log.warning("LinkService setup failed: ", e);
            throw new RuntimeException("LinkService setup failed: " + e, e);
        }
    }
}
