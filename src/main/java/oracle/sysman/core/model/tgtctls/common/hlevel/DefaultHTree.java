/*
 * Builds and holds a hierarchy of DefaultHNode objects. Every registry goes into one list that
 * createNode applies to each new node, and is also indexed by hierarchy key for node-level
 * lookups. The context key is the root's data key, and changing it drops the root so createRoot
 * starts again from the new key. The tree also holds the default node comparator and a column
 * metadata list sorted by display index, guarded by the tree's monitor.
 */
package oracle.sysman.core.model.tgtctls.common.hlevel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.sysman.core.model.tgtctls.common.repos.ColumnMetadata;
import oracle.sysman.emSDK.model.tgtctls.hlevel.basic.Node;
import oracle.sysman.emSDK.model.tgtctls.hlevel.em.AbstractEMTree;
import oracle.sysman.emSDK.model.tgtctls.hlevel.em.EMNode;
import oracle.sysman.emSDK.model.tgtctls.hlevel.em.EMRegistry;
import oracle.sysman.util.logging.log4j.Log4jLogger;

public class DefaultHTree extends AbstractEMTree
{  
  /**
   * Returns a bare node with no registry applied; createNode is the path that lets registries
   * modify it.
   */
  public EMNode nodeFactory(String datakey, Node parent)
  {
	EMNode node = new DefaultHNode(datakey, parent, this);
    return node;
  }   
  
  public void addRegistry(EMRegistry registry, Set<String> relations) 
  {
	// The registry joins the global list even when no relations are given; a registry added twice
	// is kept twice and so is applied twice.
	_registries.add(registry);
	if ((relations!=null) && !relations.isEmpty()) {
      for(String hKey : relations) {
    	  if (hKey!=null) {
	    	  List<EMRegistry> regList = _regMappings.get(hKey);
	    	  if (regList==null) {
	    		  regList = new ArrayList<EMRegistry>();
	    		  _regMappings.put(hKey, regList);
	    	  }
	    	  regList.add(registry);
    	  }
      }
	}
  }
  
  public List<EMRegistry> getRegistries(String hKey) 
  {
	List<EMRegistry> registries = _regMappings.get(hKey);
	if (registries==null) {
		// An unknown key yields an immutable empty list, so callers can iterate without a null
		// check.
		registries = Collections.emptyList();
	}
	return registries;
  }

  public List<EMRegistry> getRegistries() 
  {
	List<EMRegistry> registries = _registries;
	if (registries==null) {
		registries = Collections.emptyList();
	}
	return registries;
  } 

  public void setDefaultComparator(Comparator<? super Node> defaultComparator)
  {
    _defaultComparator = defaultComparator;
  }

  public Comparator<? super Node> getDefaultComparator()
  {
    return _defaultComparator;
  }

  public void resetRoot() 
  {
	_root= null;
  }

  public Node createRoot()
  {
	return createNode(m_contextKey, null); 
  }

  public EMNode createNode(String datakey, Node parent)
  {
	EMNode node = new DefaultHNode(datakey, parent, this);
	List<EMRegistry> registries = getRegistries();
	// Registries run in the order they were added, each receiving the node returned by the
	// previous one; a failing registry is logged at debug level and the node from before it is
	// kept.
	for (EMRegistry r: registries) {        
	    try {
	    	node = r.modifyNode(node);
	    } catch(Exception e) {
	    	m_log.debug("HRegistry error in DefaultHTree!", e);
	    }	        
    }	    
	return node;
  }  
    
  public void setContextKey(String contextKey) {
	m_contextKey = contextKey;
	resetRoot();
  }
  
  public String getContextKey() {
	return m_contextKey;
  }  

  public void setColumnMetadata(List<? extends ColumnMetadata> metadata)
  {       
	synchronized(this) 
	{
      // If passed the same object, don't bother.
      if(m_columnMetadata == null || m_columnMetadata != metadata)
      {
        // A null argument becomes an empty list, so getColumnMetadata returns null only before the
        // first call here.
        if(metadata == null)
        {
          m_columnMetadata = new ArrayList<ColumnMetadata>();
        }
        else
        {         
          m_columnMetadata = new ArrayList<ColumnMetadata>(metadata);
        }
      
        if(m_columnMetadata.size() > 1)
        {
          // Sorting is by display index, so entries with indices 3, 1, 2 are stored as 1, 2, 3;
          // the copy above leaves the caller's list unsorted.
          Collections.sort(m_columnMetadata, m_metadataComparator);
        }
      
        m_columnMetadata = Collections.unmodifiableList(m_columnMetadata);
        // Clearing the id map makes the next lookup by id rebuild it from the new list.
        m_columnMetadataMap.clear();
      }
    }
  } 
  
  public List<? extends ColumnMetadata> getColumnMetadata()
  {
	synchronized(this) 
	{ 	  	   
      return m_columnMetadata;
    }	
  }
  
  public ColumnMetadata getColumnMetadata(String id)
  {    
	ColumnMetadata cmd = null;
	synchronized(this) 
	{
	  try 
	  {		  
        if(m_columnMetadataMap.isEmpty() || !m_columnMetadata.isEmpty())
        {
        	
          // The id map is refilled from the current list before the lookup; a column id appearing
          // twice resolves to the later entry in display order. Any exception is logged at debug
          // level and null is returned.
          for(ColumnMetadata md : m_columnMetadata)
          {
            m_columnMetadataMap.put(md.getColumnId(), md);
          }
        }      
      
        cmd = m_columnMetadataMap.get(id); 
      } 
	  catch(final Exception e) 
	  {
	    m_log.debug("Unable to retrieve metadata!", e);
      }
	}
	return cmd;
  }  
  
  private static final Log4jLogger m_log = Log4jLogger.getLogger(DefaultHTree.class); 
  private String m_contextKey = null;
  private List<? extends ColumnMetadata> m_columnMetadata = null;
  private Map<String, ColumnMetadata> m_columnMetadataMap = new HashMap<String, ColumnMetadata>();
  protected Comparator<? super Node> _defaultComparator = null;
  
  private static Comparator<? super ColumnMetadata> m_metadataComparator =
  new Comparator<ColumnMetadata>()
  {
    public int compare(final ColumnMetadata cmd1, final ColumnMetadata cmd2)
    {
      return cmd1.getColumnDisplayIndex() - cmd2.getColumnDisplayIndex();
    }
  }; 
  
  protected final List<EMRegistry> _registries = new ArrayList<EMRegistry>();
  protected final Map<String, List<EMRegistry>> _regMappings = new HashMap<String, List<EMRegistry>>();
}
