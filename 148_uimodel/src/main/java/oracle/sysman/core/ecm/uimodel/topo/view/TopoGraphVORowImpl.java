package oracle.sysman.core.ecm.uimodel.topo.view;

import java.sql.Connection;
import java.sql.ResultSet;
import java.util.HashMap;
import java.util.HashSet;

import oracle.jbo.RowIterator;
import oracle.jbo.domain.Number;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.jbo.server.ViewObjectImpl;
import oracle.jdbc.OraclePreparedStatement;
import oracle.sysman.core.ecm.uimodel.topo.AssocSourceDest;
import oracle.sysman.core.ecm.uimodel.topo.GraphGroup;
import oracle.sysman.core.ecm.uimodel.topo.applicationModule.TopoAMImpl;
import oracle.sysman.core.ecm.uimodel.topo.entity.TopoGraphEOImpl;
import oracle.sysman.core.ecm.uimodel.topo.view.common.TopoGraphVORow;
import oracle.sysman.core.ecm.uimodel.util.EcmModelUtil;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.core.adfext.bc.EMEntityImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.core.ecm.uimodel.util.EcmModelNLSUtil;
import oracle.sysman.util.jdbc.JDBCUtil;

public class TopoGraphVORowImpl extends EMViewRowImpl implements TopoGraphVORow {
  private static Logger s_log = Logger.getLogger(TopoGraphVORowImpl.class);

  private static final String S_CREATE_GRAPH_ERROR = "TOPO_ERROR_CREATING_GRAPH";

/**
   * returns a collection of graph tiers where the hashtable key is the target type
   * and the object in the hashtable is an integer tier level
   */
  HashMap<String, Integer> getGraphTiers() {
    // When two tier rows share a target type, the later row overwrites the earlier one's tier
    // level. A row with a null tier level throws here.
    HashMap<String, Integer> tiers = new HashMap<String, Integer>();
    
    RowIterator iter = getTopoGraphTier();
    iter.reset();
    
    while (iter.hasNext()) {
      TopoGraphTierVORowImpl tierRow = (TopoGraphTierVORowImpl)iter.next();
      String targetType = tierRow.getTargetType();
      Integer tier = new Integer(tierRow.getTierLevel().intValue());
      tiers.put(targetType, tier);
    }
    
    return tiers;
  }

  /**
   * Builds a map from source type to GraphGroup by joining the group and group-association tables
   * for this row's graph id. Returns null when the graph has no group rows.
   */
  HashMap<String, GraphGroup> getGraphGroups() {
    HashMap<String, GraphGroup> groups = null;
    
    final String sql = "SELECT g.source_type, g.layout, g.init_expand, " +
                       "     ga.assoc, ga.dest_type " +
                       " FROM em_ecm_topo_group g, " +
                       "     em_ecm_topo_group_assoc ga " +
                       "WHERE g.graph_id = :graph_id " +
                       " AND ga.graph_id = :graph_id " +
                       " AND g.graph_id = ga.graph_id " +
                       " AND g.group_id = ga.group_id";
                       
    OraclePreparedStatement stmt = null;
    ResultSet rs = null;
    
    try {
      Connection conn = EcmModelUtil.getAMConnection(getApplicationModule());
      
      stmt = (OraclePreparedStatement)conn.prepareStatement(sql);
      
      // The named bind "graph_id" appears twice in the SQL. setIntAtName binds every occurrence,
      // so both predicates use the same graph id.
      stmt.setIntAtName("graph_id", getGraphId().intValue());
      
      rs = stmt.executeQuery();
      
      // The map is only created once a first row exists, so a graph with no groups gives back null
      // rather than an empty map. Callers must check for null.
      if ((rs != null) && rs.next()) {
        groups = new HashMap<String, GraphGroup>();
        
        do {
          String sourceType = rs.getString(1);
          int layout = rs.getInt(2);
          int initExpand = rs.getInt(3);
          String assoc = rs.getString(4);
          String destType = rs.getString(5);
          
          // see if this is the first row for this group
          GraphGroup group = (GraphGroup)groups.get(sourceType);
          
          if (group == null) {
            group = new GraphGroup();
            
            // Only the value 1 counts as initially expanded; 0, any other number, and a SQL NULL
            // (which getInt reads as 0) all mean collapsed.
            group.setInitiallyExpanded((initExpand == 1));
            group.setLayout(layout);
            group.setChildren(new HashSet<String>());
            groups.put(sourceType, group);
          }
          
          HashSet<String> destinations = group.getChildren();
          
          // Each child key is the association name alone when the destination is "*", otherwise
          // the association name with the destination type appended directly, with no separator.
          // For example, assoc "hosted_by" with dest "host" gives "hosted_byhost", while dest "*"
          // keeps "hosted_by". A null dest_type column would throw here, and the caller sees that
          // as the graph-creation system exception.
          if (!(destType.equals("*"))) {
            assoc += destType;
          }
          
          destinations.add(assoc);
        } while (rs.next());
      }
    } catch (Exception e) {
      s_log.severe("ECM Topology: Error retrieving graph groups", e);
      EMSystemException exc = EcmModelNLSUtil.getSystemException(S_CREATE_GRAPH_ERROR, 
                                                                  (Object[])null,
                                                                  e);
      throw exc;
    } finally {
      // Runs on both the success and the error path so the statement and result set are closed.
      // The connection belongs to the application module and is not closed here.
      JDBCUtil.close(stmt, rs);
    }
    
    return groups;
  }
  
  /**
   * returns a collection of forward assoc types
   */
  HashSet<String> getForwardAssocs() {
    HashSet<String> forwardAssocs = null;
    
    RowIterator iter = getTopoForwardAssoc();
    if (iter != null) {
      iter.reset();
      
      while (iter.hasNext()) {
        // check for null and instantiate the Hash here so that we don't
        // return a HashSet with no items in it
        if (forwardAssocs == null) {
          forwardAssocs = new HashSet<String>();
        }
        
        TopoForwardAssocVORowImpl assocRow =
          (TopoForwardAssocVORowImpl)iter.next();
        String forwardAssoc = assocRow.getAssocType();
        
        forwardAssocs.add(forwardAssoc);
      }
      
      // Resets the iterator after the pass so the shared accessor row set is left at its start for
      // the next reader.
      iter.reset();
    }
    
    // check to see if this is a system-based graph
    // if it is, then we will append the system-specific association types that
    // are for the target type of the current graph to the list
    if (getIsSystemBased().intValue() == 1) {
      // get the target type for this graph
      TopoGraphVOImpl vo = (TopoGraphVOImpl)getViewObject();
      
      // This target type comes from the view object's gettarget_type(), not from this row's
      // TargetType attribute.
      String targetType = vo.gettarget_type();
  
      // now use the application module to get the list of stencil inverse
      // assoc types so that we can get just the ones we care about
      TopoAMImpl am = (TopoAMImpl)getApplicationModule();
      
      ViewObjectImpl stencilVO = am.getStencilInverseAssoc();
      
      iter = stencilVO.getRowSetIterator();
      
      if (iter != null) {
        iter.reset();
        
        while (iter.hasNext()) {
          StencilInverseAssocVORowImpl stencilRow =
            (StencilInverseAssocVORowImpl)iter.next();
          String systemType = stencilRow.getSystemType();
          
          // check the type
          if (systemType.equals(targetType)) {
            String forwardAssoc = stencilRow.getAssocType();
            String invAssoc = am.getInverseAssoc(forwardAssoc);
            
            /*
             * don't add this forward assoc if the inverse is already in the
             * collection
             */
            if ((forwardAssocs == null) || 
                (!forwardAssocs.contains(invAssoc))) {
              // OK, we can add this forward assoc type
              
              // again, check for null and instantiate here so we don't create
              // a HashSet object with no items in it.
              if (forwardAssocs == null) {
                forwardAssocs = new HashSet<String>();
              }
              
              forwardAssocs.add(forwardAssoc);
            }
          }
        }
        
        iter.reset();
      }
    }
    
    return forwardAssocs;
  }

  /**
   * Gets a list of all of the target types that should be excluded from this
   * graph
   */
  HashSet<String> getExcludedTargetTypes() {
    // find all of the attributes where the attr_name is exclude and the value
    // is 'T'
    return getTargetTypesWithMatchingAttr("exclude", "T");
  }

/**
   * Get all target types where the subtrees should begin in a collapsed state
   */
  HashSet<String> getTargetTypesWithCollapsedSubtrees() {
    // find all of the attributes where the attr_name is collapseSubtree and
    // the value is 'T'
    return getTargetTypesWithMatchingAttr("collapseSubtree", "T");
  }
  
  /**
   * Returns the target types whose attribute row matches both the name and the value exactly
   * (case-sensitive), or null when none match. Repeated target types collapse into one set entry.
   */
  HashSet<String> getTargetTypesWithMatchingAttr(String attrName, 
                                                 String attrValue) {
    HashSet<String> matchingTypes = null;
    
    RowIterator iter = getTargetTypeAttr();
    
    if (iter != null) {
      iter.reset();
      
      while (iter.hasNext()) {
        TargetTypeAttrVORowImpl matchingRow =
          (TargetTypeAttrVORowImpl)iter.next();
        
        // The arguments are the receivers of equals, so null attribute names or values on a row
        // simply don't match. The attrName and attrValue arguments themselves must be non-null.
        if (attrName.equals(matchingRow.getAttrName()) &&
            attrValue.equals(matchingRow.getAttrValue())) {
          if (matchingTypes == null) {
            matchingTypes = new HashSet<String>();
          }
          
          String targetType = matchingRow.getTargetType();
          
          matchingTypes.add(targetType);
        }
      }
      
      iter.reset();
    }
    
    return matchingTypes;
  }

/**
   * This is the default constructor
   */
  public TopoGraphVORowImpl() {
  }

  /**
   * Gets TopoGraphEO entity object.
   * @return the TopoGraphEO
   */
  public TopoGraphEOImpl getTopoGraphEO() {
    // Entity 0 is the primary TopoGraphEO usage. The index follows the order of the view object's
    // entity usages.
    return (TopoGraphEOImpl) getEntity(0);
  }

  /**
   * Gets ManagementEntityTypeEO entity object.
   * @return the ManagementEntityTypeEO
   */
  public EMEntityImpl getManagementEntityTypeEO() {
    // Entity 1 is the second entity usage and is returned only as the base EMEntityImpl type.
    return (EMEntityImpl)getEntity(1);
  }
  
  /**
   * Gets the attribute value for EM_ECM_TOPO_GRAPH.GRAPH_ID using the alias name GraphId
   * @return the GRAPH_ID
   */
  public Number getGraphId() {
    return (Number) getAttributeInternal(GRAPHID);
  }


  /**
   * Sets <code>value</code> as attribute value for EM_ECM_TOPO_GRAPH.GRAPH_ID using the alias name GraphId
   * @param value value to set the GRAPH_ID
   */
  public void setGraphId(Number value) {
    setAttributeInternal(GRAPHID, value);
  }

  /**
   * Gets the attribute value for EM_ECM_TOPO_GRAPH.GRAPH_NAME using the alias name GraphName
   * @return the GRAPH_NAME
   */
  public String getGraphName() {
    return (String) getAttributeInternal(GRAPHNAME);
  }


  /**
   * Sets <code>value</code> as attribute value for EM_ECM_TOPO_GRAPH.GRAPH_NAME using the alias name GraphName
   * @param value value to set the GRAPH_NAME
   */
  public void setGraphName(String value) {
    // Clearing the display name makes it stale-free: the stored display attribute must not keep a
    // value derived from the old graph name.
    setAttributeInternal(GRAPHNAME, value);
    
    // reset the display graph name
    setDisplayGraphName(null);
  }

  /**
   * Gets the attribute value for EM_ECM_TOPO_GRAPH.TARGET_TYPE using the alias name TargetType
   * @return the TARGET_TYPE
   */
  public String getTargetType() {
    return (String) getAttributeInternal(TARGETTYPE);
  }


  /**
   * Sets <code>value</code> as attribute value for EM_ECM_TOPO_GRAPH.TARGET_TYPE using the alias name TargetType
   * @param value value to set the TARGET_TYPE
   */
  public void setTargetType(String value) {
    setAttributeInternal(TARGETTYPE, value);
  }

  /**
   * Gets the attribute value for EM_ECM_TOPO_GRAPH.TARGET_NAME using the alias name TargetName
   * @return the TARGET_NAME
   */
  public String getTargetName() {
    return (String) getAttributeInternal(TARGETNAME);
  }


  /**
   * Sets <code>value</code> as attribute value for EM_ECM_TOPO_GRAPH.TARGET_NAME using the alias name TargetName
   * @param value value to set the TARGET_NAME
   */
  public void setTargetName(String value) {
    setAttributeInternal(TARGETNAME, value);
  }


  /**
   * Gets the attribute value for EM_ECM_TOPO_GRAPH.TARGET_GUID using the alias name TargetGuid
   * @return the TARGET_GUID
   */
  public Raw getTargetGuid() {
    return (Raw) getAttributeInternal(TARGETGUID);
  }


  /**
   * Sets <code>value</code> as attribute value for EM_ECM_TOPO_GRAPH.TARGET_GUID using the alias name TargetGuid
   * @param value value to set the TARGET_GUID
   */
  public void setTargetGuid(Raw value) {
    setAttributeInternal(TARGETGUID, value);
  }

  /**
   * Gets the attribute value for EM_ECM_TOPO_GRAPH.DESC_NLSID using the alias name DescNlsid
   * @return the DESC_NLSID
   */
  public String getDescNlsid() {
    return (String) getAttributeInternal(DESCNLSID);
  }


  /**
   * Sets <code>value</code> as attribute value for EM_ECM_TOPO_GRAPH.DESC_NLSID using the alias name DescNlsid
   * @param value value to set the DESC_NLSID
   */
  public void setDescNlsid(String value) {
    setAttributeInternal(DESCNLSID, value);
  }

  /**
   * Gets the attribute value for EM_ECM_TOPO_GRAPH.DESCRIPTION using the alias name Description
   * @return the DESCRIPTION
   */
  public String getDescription() {
    return (String) getAttributeInternal(DESCRIPTION);
  }


  /**
   * Sets <code>value</code> as attribute value for EM_ECM_TOPO_GRAPH.DESCRIPTION using the alias name Description
   * @param value value to set the DESCRIPTION
   */
  public void setDescription(String value) {
    setAttributeInternal(DESCRIPTION, value);
  }

  /**
   * Gets the attribute value for EM_ECM_TOPO_GRAPH.FLOW using the alias name Flow
   * @return the FLOW
   */
  public Number getFlow() {
    return (Number) getAttributeInternal(FLOW);
  }


  /**
   * Sets <code>value</code> as attribute value for EM_ECM_TOPO_GRAPH.FLOW using the alias name Flow
   * @param value value to set the FLOW
   */
  public void setFlow(Number value) {
    setAttributeInternal(FLOW, value);
  }

  /**
   * Gets the attribute value for EM_ECM_TOPO_GRAPH.IS_DEFAULT_GRAPH using the alias name IsDefaultGraph
   * @return the IS_DEFAULT_GRAPH
   */
  public Number getIsDefaultGraph() {
    return (Number) getAttributeInternal(ISDEFAULTGRAPH);
  }


  /**
   * Sets <code>value</code> as attribute value for EM_ECM_TOPO_GRAPH.IS_DEFAULT_GRAPH using the alias name IsDefaultGraph
   * @param value value to set the IS_DEFAULT_GRAPH
   */
  public void setIsDefaultGraph(Number value) {
    setAttributeInternal(ISDEFAULTGRAPH, value);
  }

  /**
   * Gets the attribute value for EM_ECM_TOPO_GRAPH.IS_PUBLIC using the alias name IsPublic
   * @return the IS_PUBLIC
   */
  public Number getIsPublic() {
    return (Number) getAttributeInternal(ISPUBLIC);
  }


  /**
   * Sets <code>value</code> as attribute value for EM_ECM_TOPO_GRAPH.IS_PUBLIC using the alias name IsPublic
   * @param value value to set the IS_PUBLIC
   */
  public void setIsPublic(Number value) {
    setAttributeInternal(ISPUBLIC, value);
  }

  /**
   * Gets the attribute value for EM_ECM_TOPO_GRAPH.IS_SYSTEM_BASED using the alias name IsSystemBased
   * @return the IS_SYSTEM_BASED
   */
  public Number getIsSystemBased() {
    return (Number) getAttributeInternal(ISSYSTEMBASED);
  }


  /**
   * Sets <code>value</code> as attribute value for EM_ECM_TOPO_GRAPH.IS_SYSTEM_BASED using the alias name IsSystemBased
   * @param value value to set the IS_SYSTEM_BASED
   */
  public void setIsSystemBased(Number value) {
    setAttributeInternal(ISSYSTEMBASED, value);
  }

  /**
   * Gets the attribute value for EM_ECM_TOPO_GRAPH.LAYOUT using the alias name Layout
   * @return the LAYOUT
   */
  public Number getLayout() {
    return (Number) getAttributeInternal(LAYOUT);
  }


  /**
   * Sets <code>value</code> as attribute value for EM_ECM_TOPO_GRAPH.LAYOUT using the alias name Layout
   * @param value value to set the LAYOUT
   */
  public void setLayout(Number value) {
    setAttributeInternal(LAYOUT, value);
  }

  /**
   * Gets the attribute value for EM_ECM_TOPO_GRAPH.NAME_NLSID using the alias name NameNlsid
   * @return the NAME_NLSID
   */
  public String getNameNlsid() {
    return (String) getAttributeInternal(NAMENLSID);
  }


  /**
   * Sets <code>value</code> as attribute value for EM_ECM_TOPO_GRAPH.NAME_NLSID using the alias name NameNlsid
   * @param value value to set the NAME_NLSID
   */
  public void setNameNlsid(String value) {
    setAttributeInternal(NAMENLSID, value);
  }

  /**
   * Gets the attribute value for EM_ECM_TOPO_GRAPH.OWNER using the alias name Owner
   * @return the OWNER
   */
  public String getOwner() {
    return (String) getAttributeInternal(OWNER);
  }


  /**
   * Sets <code>value</code> as attribute value for EM_ECM_TOPO_GRAPH.OWNER using the alias name Owner
   * @param value value to set the OWNER
   */
  public void setOwner(String value) {
    setAttributeInternal(OWNER, value);
  }

  /**
   * Gets the attribute value for EM_ECM_TOPO_GRAPH.RESOURCE_BUNDLE using the alias name ResourceBundle
   * @return the RESOURCE_BUNDLE
   */
  public String getResourceBundle() {
    return (String) getAttributeInternal(RESOURCEBUNDLE);
  }


  /**
   * Sets <code>value</code> as attribute value for EM_ECM_TOPO_GRAPH.RESOURCE_BUNDLE using the alias name ResourceBundle
   * @param value value to set the RESOURCE_BUNDLE
   */
  public void setResourceBundle(String value) {
    setAttributeInternal(RESOURCEBUNDLE, value);
  }

  /**
   * Gets the attribute value for EM_ECM_TOPO_GRAPH.SHOW_ROOT using the alias name ShowRoot
   * @return the SHOW_ROOT
   */
  public Number getShowRoot() {
    return (Number) getAttributeInternal(SHOWROOT);
  }


  /**
   * Sets <code>value</code> as attribute value for EM_ECM_TOPO_GRAPH.SHOW_ROOT using the alias name ShowRoot
   * @param value value to set the SHOW_ROOT
   */
  public void setShowRoot(Number value) {
    setAttributeInternal(SHOWROOT, value);
  }

  /**
   * Gets the attribute value for EM_ECM_TOPO_GRAPH.GRAPH_NAME using the alias name DisplayGraphName
   * @return the GRAPH_NAME
   */
  public String getDisplayGraphName() {
    // The owner suffix is added only when the owner is non-null, is not the current user from the
    // view object, and is not "_ORA_EM_ECM". For example, a name of "Topology" owned by a
    // different user "SCOTT" is shown as "Topology (SCOTT)". If the stored display name is null,
    // string concatenation produces "null (SCOTT)".
    String displayName = (String)getAttributeInternal(DISPLAYGRAPHNAME);
    
    // now take a look at the owner
    String owner = getOwner();
    
    String curUser = ((TopoGraphVOImpl)getViewObject()).getowner();
    
    if (owner != null) {
      // append the owner to the graph name if it is not the current user or is 
      // not the ECM owner
      if (!(owner.equals(curUser)) && !(owner.equals("_ORA_EM_ECM"))) {
        displayName += " (" + owner + ")";
      }
    }
    
    return displayName;
  }


  /**
   * Sets <code>value</code> as attribute value for EM_ECM_TOPO_GRAPH.GRAPH_NAME using the alias name DisplayGraphName
   * @param value value to set the GRAPH_NAME
   */
  public void setDisplayGraphName(String value) {
    setAttributeInternal(DISPLAYGRAPHNAME, value);
  }

  /**
   * Gets the attribute value for EM_ECM_TOPO_GRAPH.DESCRIPTION using the alias name DisplayDescription
   * @return the DESCRIPTION
   */
  public String getDisplayDescription() {
    return (String)getAttributeInternal(DISPLAYDESCRIPTION);
  }


  /**
   * Sets <code>value</code> as attribute value for EM_ECM_TOPO_GRAPH.DESCRIPTION using the alias name DisplayDescription
   * @param value value to set the DESCRIPTION
   */
  public void setDisplayDescription(String value) {
    setAttributeInternal(DISPLAYDESCRIPTION, value);
  }

/**
   * Builds the set of association/source type/destination type triples
   * from the TopoGraphAssoc rows
   * @return a HashSet of AssocSourceDest
   */
  public Object getassocList() {
    HashSet<AssocSourceDest> assocList = new HashSet<AssocSourceDest>();
    RowIterator assocsIter = getTopoGraphAssoc();
    assocsIter.reset();
    while (assocsIter.hasNext()) {
      TopoGraphAssocVORowImpl assocRow = (TopoGraphAssocVORowImpl)assocsIter.next();
      String assoc = assocRow.getAssoc();
      String sourceType = assocRow.getSourceType();
      String destType = assocRow.getDestType();
      if (assoc != null && sourceType != null && destType != null) {
          AssocSourceDest assocStruct = new AssocSourceDest(assoc, sourceType, destType);
          assocList.add(assocStruct);
      }
    }
    return assocList;
  }
  
  /**
   * Sets <code>value</code> as attribute value using the alias name assocList
   * @param value a HashSet of AssocSourceDest
   */
  public void setassocList(Object value) {
    // Unchecked cast: a value that is not a HashSet fails here with ClassCastException, before
    // anything is stored.
    HashSet<AssocSourceDest> assocs = (HashSet<AssocSourceDest>)value;
    setAttributeInternal(ASSOCLIST, assocs);
  }

  /**
   * Gets the attribute value for EM_ECM_TOPO_GRAPH.CALLBACK_CLASS using the alias name CallbackClass
   * @return the CALLBACK_CLASS
   */
 @Override 
  public String getCallbackClass() {
    return (String) getAttributeInternal(CALLBACKCLASS);
  }


  /**
   * Sets <code>value</code> as attribute value for EM_ECM_TOPO_GRAPH.CALLBACK_CLASS using the alias name CallbackClass
   * @param value value to set the CALLBACK_CLASS
   */
  public void setCallbackClass(String value) {
    setAttributeInternal(CALLBACKCLASS, value);
  }

  /**
   * Gets the attribute value for EM_ECM_TOPO_GRAPH.ME_CLASS using the alias name MeClass
   * @return the ME_CLASS
   */
  public String getMeClass() {
    return (String) getAttributeInternal(MECLASS);
  }


  /**
   * Sets <code>value</code> as attribute value for EM_ECM_TOPO_GRAPH.ME_CLASS using the alias name MeClass
   * @param value value to set the ME_CLASS
   */
  public void setMeClass(String value) {
    setAttributeInternal(MECLASS, value);
  }




  /**
   * Gets the view accessor row set named TopoGraphAssoc.
   */
  public RowIterator getTopoGraphAssoc() {
    return (RowIterator)getAttributeInternal(TOPOGRAPHASSOC);
  }

  /**
   * Gets the view accessor row set named TopoGraphGroup.
   */
  public RowIterator getTopoGraphGroup() {
    return (RowIterator)getAttributeInternal(TOPOGRAPHGROUP);
  }



  public RowIterator getTopoGraphTier() {
    return (RowIterator) getAttributeInternal(TOPOGRAPHTIER);
  }

  /**
   * Gets the view accessor row set named TopoForwardAssoc.
   */
  public RowIterator getTopoForwardAssoc() {
    return (RowIterator)getAttributeInternal(TOPOFORWARDASSOC);
  }



  public RowIterator getTopoGraphProperty() {
    return (RowIterator) getAttributeInternal(TOPOGRAPHPROPERTY);
  }

  /**
   * Gets the view accessor row set named TargetTypeAttr.
   */
  public RowIterator getTargetTypeAttr() {
    return (RowIterator)getAttributeInternal(TARGETTYPEATTR);
  }
  
  /**
   * Gets the attribute value using the alias name TargetType1
   */
  public String getTargetType1() {
    return (String)getAttributeInternal(TARGETTYPE1);
  }

  public void setTargetType1(String value) {
    setAttributeInternal(TARGETTYPE1, value);
  }
 

    public static final int GRAPHID = AttributesEnum.GraphId.index();

    public static final int GRAPHNAME = AttributesEnum.GraphName.index();

    public static final int TARGETTYPE = AttributesEnum.TargetType.index();

    public static final int TARGETNAME = AttributesEnum.TargetName.index();

    public static final int TARGETGUID = AttributesEnum.TargetGuid.index();

    public static final int DESCNLSID = AttributesEnum.DescNlsid.index();

    public static final int DESCRIPTION = AttributesEnum.Description.index();

    public static final int FLOW = AttributesEnum.Flow.index();

    public static final int ISDEFAULTGRAPH = AttributesEnum.IsDefaultGraph.index();

    public static final int ISPUBLIC = AttributesEnum.IsPublic.index();

    public static final int ISSYSTEMBASED = AttributesEnum.IsSystemBased.index();

    public static final int LAYOUT = AttributesEnum.Layout.index();

    public static final int NAMENLSID = AttributesEnum.NameNlsid.index();

    public static final int OWNER = AttributesEnum.Owner.index();

    public static final int RESOURCEBUNDLE = AttributesEnum.ResourceBundle.index();

    public static final int SHOWROOT = AttributesEnum.ShowRoot.index();

    public static final int DISPLAYGRAPHNAME = AttributesEnum.DisplayGraphName.index();

    public static final int DISPLAYDESCRIPTION = AttributesEnum.DisplayDescription.index();

    public static final int CALLBACKCLASS = AttributesEnum.CallbackClass.index();

    public static final int MECLASS = AttributesEnum.MeClass.index();

    public static final int TARGETTYPE1 = AttributesEnum.TargetType1.index();

    public static final int ASSOCLIST = AttributesEnum.assocList.index();

    public static final int TOPOGRAPHASSOC = AttributesEnum.TopoGraphAssoc.index();

    public static final int TOPOGRAPHGROUP = AttributesEnum.TopoGraphGroup.index();

    public static final int TOPOGRAPHTIER = AttributesEnum.TopoGraphTier.index();

    public static final int TOPOFORWARDASSOC = AttributesEnum.TopoForwardAssoc.index();

    public static final int TOPOGRAPHPROPERTY = AttributesEnum.TopoGraphProperty.index();

    public static final int TARGETTYPEATTR = AttributesEnum.TargetTypeAttr.index();
    public enum AttributesEnum {     

      GraphId {
            public Object get(TopoGraphVORowImpl obj) {
                return obj.getGraphId();
            }

            public void put(TopoGraphVORowImpl obj, Object value) {
                obj.setGraphId((Number)value);
            }
        }, 

      GraphName {
            public Object get(TopoGraphVORowImpl obj) {
                return obj.getGraphName();
            }

            public void put(TopoGraphVORowImpl obj, Object value) {
                obj.setGraphName((String)value);
            }
        }, 

      TargetType {
            public Object get(TopoGraphVORowImpl obj) {
                return obj.getTargetType();
            }

            public void put(TopoGraphVORowImpl obj, Object value) {
                obj.setTargetType((String)value);
            }
        }, 

      TargetName {
            public Object get(TopoGraphVORowImpl obj) {
                return obj.getTargetName();
            }

            public void put(TopoGraphVORowImpl obj, Object value) {
                obj.setTargetName((String)value);
            }
        }, 

      TargetGuid {
            public Object get(TopoGraphVORowImpl obj) {
                return obj.getTargetGuid();
            }

            public void put(TopoGraphVORowImpl obj, Object value) {
                obj.setTargetGuid((Raw)value);
            }
        }, 

      DescNlsid {
            public Object get(TopoGraphVORowImpl obj) {
                return obj.getDescNlsid();
            }

            public void put(TopoGraphVORowImpl obj, Object value) {
                obj.setDescNlsid((String)value);
            }
        }, 

      Description {
            public Object get(TopoGraphVORowImpl obj) {
                return obj.getDescription();
            }

            public void put(TopoGraphVORowImpl obj, Object value) {
                obj.setDescription((String)value);
            }
        }, 

      Flow {
            public Object get(TopoGraphVORowImpl obj) {
                return obj.getFlow();
            }

            public void put(TopoGraphVORowImpl obj, Object value) {
                obj.setFlow((Number)value);
            }
        }, 

      IsDefaultGraph {
            public Object get(TopoGraphVORowImpl obj) {
                return obj.getIsDefaultGraph();
            }

            public void put(TopoGraphVORowImpl obj, Object value) {
                obj.setIsDefaultGraph((Number)value);
            }
        }, 

      IsPublic {
            public Object get(TopoGraphVORowImpl obj) {
                return obj.getIsPublic();
            }

            public void put(TopoGraphVORowImpl obj, Object value) {
                obj.setIsPublic((Number)value);
            }
        }, 

      IsSystemBased {
            public Object get(TopoGraphVORowImpl obj) {
                return obj.getIsSystemBased();
            }

            public void put(TopoGraphVORowImpl obj, Object value) {
                obj.setIsSystemBased((Number)value);
            }
        }, 

      Layout {
            public Object get(TopoGraphVORowImpl obj) {
                return obj.getLayout();
            }

            public void put(TopoGraphVORowImpl obj, Object value) {
                obj.setLayout((Number)value);
            }
        }, 

      NameNlsid {
            public Object get(TopoGraphVORowImpl obj) {
                return obj.getNameNlsid();
            }

            public void put(TopoGraphVORowImpl obj, Object value) {
                obj.setNameNlsid((String)value);
            }
        }, 

      Owner {
            public Object get(TopoGraphVORowImpl obj) {
                return obj.getOwner();
            }

            public void put(TopoGraphVORowImpl obj, Object value) {
                obj.setOwner((String)value);
            }
        }, 

      ResourceBundle {
            public Object get(TopoGraphVORowImpl obj) {
                return obj.getResourceBundle();
            }

            public void put(TopoGraphVORowImpl obj, Object value) {
                obj.setResourceBundle((String)value);
            }
        }, 

      ShowRoot {
            public Object get(TopoGraphVORowImpl obj) {
                return obj.getShowRoot();
            }

            public void put(TopoGraphVORowImpl obj, Object value) {
                obj.setShowRoot((Number)value);
            }
        }, 

      DisplayGraphName {
            public Object get(TopoGraphVORowImpl obj) {
                return obj.getDisplayGraphName();
            }

            public void put(TopoGraphVORowImpl obj, Object value) {
                obj.setDisplayGraphName((String)value);
            }
        }, 

      DisplayDescription {
            public Object get(TopoGraphVORowImpl obj) {
                return obj.getDisplayDescription();
            }

            public void put(TopoGraphVORowImpl obj, Object value) {
                obj.setDisplayDescription((String)value);
            }
        }, 

      CallbackClass {
            public Object get(TopoGraphVORowImpl obj) {
                return obj.getCallbackClass();
            }

            public void put(TopoGraphVORowImpl obj, Object value) {
                obj.setCallbackClass((String)value);
            }
        }, 

      MeClass {
            public Object get(TopoGraphVORowImpl obj) {
                return obj.getMeClass();
            }

            public void put(TopoGraphVORowImpl obj, Object value) {
                obj.setMeClass((String)value);
            }
        }, 

      TargetType1 {
            public Object get(TopoGraphVORowImpl obj) {
                return obj.getTargetType1();
            }

            public void put(TopoGraphVORowImpl obj, Object value) {
                obj.setTargetType1((String)value);
            }
        }, 

      assocList {
            public Object get(TopoGraphVORowImpl obj) {
                return obj.getassocList();
            }

            public void put(TopoGraphVORowImpl obj, Object value) {
                obj.setassocList(value);
            }
        },

      TopoGraphAssoc {
            public Object get(TopoGraphVORowImpl obj) {
                return obj.getTopoGraphAssoc();
            }

            public void put(TopoGraphVORowImpl obj, Object value) {
                // Accessor row sets have no typed setter, so the value is stored directly at this
                // constant's index.
                obj.setAttributeInternal(index(), value);
            }
        }, 

      TopoGraphGroup {
            public Object get(TopoGraphVORowImpl obj) {
                return obj.getTopoGraphGroup();
            }

            public void put(TopoGraphVORowImpl obj, Object value) {
                obj.setAttributeInternal(index(), value);
            }
        }, 

      TopoGraphTier {
            public Object get(TopoGraphVORowImpl obj) {
                return obj.getTopoGraphTier();
            }

            public void put(TopoGraphVORowImpl obj, Object value) {
                obj.setAttributeInternal(index(), value);
            }
        }, 

      TopoForwardAssoc {
            public Object get(TopoGraphVORowImpl obj) {
                return obj.getTopoForwardAssoc();
            }

            public void put(TopoGraphVORowImpl obj, Object value) {
                obj.setAttributeInternal(index(), value);
            }
        }, 

      TopoGraphProperty {
            public Object get(TopoGraphVORowImpl obj) {
                return obj.getTopoGraphProperty();
            }

            public void put(TopoGraphVORowImpl obj, Object value) {
                obj.setAttributeInternal(index(), value);
            }
        }, 

      TargetTypeAttr {
            public Object get(TopoGraphVORowImpl obj) {
                return obj.getTargetTypeAttr();
            }

            public void put(TopoGraphVORowImpl obj, Object value) {
                obj.setAttributeInternal(index(), value);
            }
        };
      public abstract Object get(TopoGraphVORowImpl object);

        public abstract void put(TopoGraphVORowImpl object, Object value);

        public int index() {
            // Each constant's attribute index is firstIndex plus its ordinal. Because of this, the
            // enum's declaration order must match the attribute order defined for the view object.
            // Reordering, inserting or removing a constant shifts every index after it, including
            // the static int constants above.
            return AttributesEnum.firstIndex() + ordinal();
        }

        public static int firstIndex() {
            return firstIndex;
        }

        public static int count() {
            // One past the last handled index. With firstIndex 0 and 27 constants this is 27, so
            // indexes 0 through 26 are dispatched through the enum.
            return (AttributesEnum.firstIndex() + AttributesEnum.staticValues().length);
        }

        public static AttributesEnum[] staticValues() {
            // Caches values() because each call to values() returns a new array copy. The lazy set
            // is not synchronized, but racing threads only write equal arrays.
            if (vals == null) {
                vals = AttributesEnum.values();
            }
            return vals;
        }
        private static AttributesEnum[] vals = null;       
        private static int firstIndex = 0;       
    }


  /**
   * {@inheritDoc}
   */
  protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception {
    // Indexes in the enum's range go to the typed getters, so the custom logic in
    // getDisplayGraphName and getassocList also applies to generic attribute reads. Other indexes
    // fall back to the framework.
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
          return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
      }
    return super.getAttrInvokeAccessor(index, attrDef);   
  }

  /**
   * {@inheritDoc}
   */
  protected void setAttrInvokeAccessor(int index, Object value, AttributeDefImpl attrDef) throws Exception {
    // Generic attribute writes go through the typed setters, so setting GraphName this way also
    // clears DisplayGraphName.
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
          AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
          return;
      }
    super.setAttrInvokeAccessor(index, value, attrDef);   
  }


}
