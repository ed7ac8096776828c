package oracle.sysman.core.ecm.uimodel.topo;

import java.io.Serializable;
import java.util.HashMap;
import java.util.HashSet;

/**
 *   Determines whether a pair should be included in a graph for a given
 *   GraphProperties 
 * 
 */
public class GraphAllowedPairs implements Serializable
{
  /**
   * Lookup sets are built once from the graph properties and then grow as isAllowed caches
   * results, so one instance is not meant for concurrent callers.
   */
  private static final long serialVersionUID = 1L;

  // Source to sets of allowed dest/assoc pairs. For efficient look up 
  private HashMap<String, HashSet<AssocSourceDest>> m_allowedPairs = null;
  
  // Pairs where only the dest is specified. For efficient look up. 
  private HashSet<AssocSourceDest> m_allowedAllSource = null;
  
  // Pairs where only source is specified. For efficient look up. 
  private HashSet<AssocSourceDest> m_allowedAllDest = null;
  
  // Assoc Types where both source and dest are set to "*"
  private HashSet<String>          m_allowedAllSourceDest = null;
  
  // Disallowed pairs that fail the check
  private HashSet<AssocSourceDest> m_disallowedPairs = null;
  
  // For comparison. Used to avoid creating new object every time. We can
  // do this because we don't insert this in a collection. 
  private AssocSourceDest m_compare = new AssocSourceDest();
  
  //Target types that are excluded for this graph
  private HashSet<String> m_excludedTargetTypes;
  
  private boolean m_checkAllowedPairs;
  
  private boolean m_checkExclusions;
  
  private static String S_ALL_TYPES = "*";

  /**
   * Which checks run depends only on the properties passed here; changing them later has no
   * effect.
   */
  public GraphAllowedPairs(GraphProperties graphProps)
  {
    initialize(graphProps);    
  }

  private void initialize(GraphProperties graphProps)
  {
    m_checkAllowedPairs = shouldCheckAllowedPairs(graphProps);
    m_checkExclusions = shouldCheckExclusions(graphProps);
    if (m_checkAllowedPairs)
    {
      setAllowedPairs(graphProps.getAssocs());
    }
    if (m_checkExclusions)
    {
        setExcludedTargetTypes(graphProps.getExcludedTargetTypes());
    }
    
  }

  /**
   *   Set the allowed pairs for this graph
   */
  public void setAllowedPairs(HashSet<AssocSourceDest> assocTypesInGraph)
  {
    // Replaces every lookup set, including cached disallowed pairs, so earlier cached results are
    // discarded.
    m_allowedPairs = new HashMap<>();
    m_allowedAllSource = new HashSet<>();
    m_allowedAllDest = new HashSet<>();
    m_allowedAllSourceDest = new HashSet<>();
    m_disallowedPairs = new HashSet<>();
    if (assocTypesInGraph != null)
    {      
      for (AssocSourceDest allowedPair : assocTypesInGraph)
      {
        addAllowedPair(allowedPair);  
      }
    }
  }
  
  /**
   *  Determines whether an assoc pair is allowed or not
   */
  public boolean isAllowed(AssocSourceDest assocPair)
  {
    // A pair with no association type is always allowed, even if its types are excluded.
    if (assocPair.getAssocType() == null)
    {
      return true;
    }
    if (m_checkExclusions && isExcluded(assocPair))
    {
        return false;
    }
    // No allowed pairs to look up, so every pair is allowed
    if (!m_checkAllowedPairs)
    {
      return true;
    }

    // First check disallowedPairs for a match - fastest way possible when it matches
    if (m_disallowedPairs.contains(assocPair))
    {
      return false;
    }

    // We haven't seen this before. First try a direct match
    boolean allowed = false;
    String sourceType = assocPair.getSourceType();
    HashSet<AssocSourceDest> allowedPairs = m_allowedPairs.get(sourceType);
    if (allowedPairs != null)
    {
      allowed = allowedPairs.contains(assocPair);
    }

    // Not found; perform 'all' matches
    if (!allowed)
    {
      String assocType = assocPair.getAssocType();
      if (m_allowedAllSourceDest.contains(assocType))
      {
        allowed = true;
      }
      else
      {
        // m_compare is reused and mutated; it is never stored in a set, so changing its fields
        // cannot corrupt a set.
        m_compare.setSourceType(S_ALL_TYPES);
        m_compare.setDestType(assocPair.getDestType());
        m_compare.setAssocType(assocType);
        if (m_allowedAllSource.contains(m_compare))
        {
          allowed = true;
        }
        else
        {
          m_compare.setSourceType(assocPair.getSourceType());
          m_compare.setDestType(S_ALL_TYPES);
          if (m_allowedAllDest.contains(m_compare))
          {
            allowed = true;
          }
        }
      }

      // Now check for combinations with one or more "*"
      allowedPairs = m_allowedPairs.get(S_ALL_TYPES);
      if (allowedPairs != null)
      {
        AssocSourceDest match = new AssocSourceDest(assocPair.getAssocType(), S_ALL_TYPES, assocPair.getDestType());
        allowed = allowedPairs.contains(match);
        if (allowedPairs != null)
        {
          match.setDestType(S_ALL_TYPES);
          allowed = allowedPairs.contains(match);
        }
      }
      // Cache to speed up next lookup of this pair
      if (allowed) // add to allowed pairs
      {
        // Caching an allowed pair stores the caller's object; if the caller later mutates it, its
        // hash no longer matches its slot.
        addAllowedPair(assocPair);
      }
      else
      {
        m_disallowedPairs.add(assocPair); // add to disallowed pairs
      }
    }
    return allowed;
  }
  
  private void addAllowedPair(AssocSourceDest allowedPair)
  {
    // Source and dest types must be non-null here, or equals throws.
    String source = allowedPair.getSourceType();
    String dest = allowedPair.getDestType();              

    // Wildcard pairs go to their own sets; the rest are indexed by source type
    if (source.equals(S_ALL_TYPES))
    {
      // A pair with both types "*" is recorded by association type and also added to the
      // all-source set.
      if (dest.equals(S_ALL_TYPES))
      {
        m_allowedAllSourceDest.add(allowedPair.getAssocType());
      }
      m_allowedAllSource.add(allowedPair);              
    }
    else if (dest.equals(S_ALL_TYPES))
    {
      m_allowedAllDest.add(allowedPair);              
    }                
    else
    {
      HashSet<AssocSourceDest> assocTypes = m_allowedPairs.get(source);
      if (assocTypes == null)
      {
        assocTypes = new HashSet<>();        
        m_allowedPairs.put(source, assocTypes);
      }
      assocTypes.add(allowedPair);
    }
  }
  
  void setExcludedTargetTypes(HashSet<String> excludedTargetTypes)
  {
      m_excludedTargetTypes = excludedTargetTypes;
  }
  
  /**
   * A pair is excluded if either its source or its dest type is in the excluded set.
   */
  private boolean isExcluded(AssocSourceDest assocPair)
  {
      // Excluded target types work both ways
      
      if (m_excludedTargetTypes.contains(assocPair.getDestType()))
      {
          return true;
      }
      
      if (m_excludedTargetTypes.contains(assocPair.getSourceType()))
      {
          return true;
      }
      return false;
  }

  /**
   *  Determines if the graph requires the checks
   */
  public boolean shouldCheckAllowedPairs()
  {
    // True when either the allowed-pair check or the exclusion check is active.
    return m_checkAllowedPairs || m_checkExclusions;
  }
    
  public static boolean shouldDoCheck(GraphProperties graphProps)
  {
    return shouldCheckAllowedPairs(graphProps) || shouldCheckExclusions(graphProps);
  }

  /**
   * Only non-system graphs with association lists and a graph id of 1000 or more check allowed
   * pairs; for example id 999 skips the check and 1000 applies it.
   */
  private static boolean shouldCheckAllowedPairs(GraphProperties graphProps)
  {
  boolean checkAllowedPairs = false;
  
    if (graphProps.getAssocs() != null)
    {
    boolean isSystemBasedGraph = graphProps.isSystemBased();
    
      if (!isSystemBasedGraph)
      {
      int graphId = graphProps.getGraphID();
      
        // Only graph ids above 999 are checked
        if (graphId > 999)
        {
          checkAllowedPairs = true;
        }
      } 
     }
    
    return checkAllowedPairs;
  }

  private static boolean shouldCheckExclusions(GraphProperties graphProps)
  {
      return (graphProps.getExcludedTargetTypes() != null);
  }
  
  
}
