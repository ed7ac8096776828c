package oracle.sysman.core.gccompliance.model.library.standardGroup.view;

import java.math.BigDecimal;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import oracle.jbo.Row;
import oracle.jbo.RowIterator;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.core.gccompliance.model.library.standardGroup.entity.EmCsgHierarchyEOImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Row class for the hierarchy view; attribute indexes come from the ordinal order of
 * AttributesEnum, so that order must match the attribute order the view declares.
 */
public class EmCsgHierarchyVORowImpl extends EMViewRowImpl
	{
	
		/**
		 * Holds only the most recently loaded bundle; getLabel reloads it on every call, so the
		 * field carries no state between calls.
		 */
		private ResourceBundle complianceRscBundle = null;
		private static Logger logger = Logger.getLogger(EmCsgHierarchyVORowImpl.class);


		

	  /**
	   * Each constant dispatches by index to a typed getter and setter. Adding, removing or
	   * reordering constants shifts every index computed from ordinal().
	   */
	  public enum AttributesEnum
	  {
	    ChildGuid
	    {
	      public Object get(EmCsgHierarchyVORowImpl obj)
	      {
	        return obj.getChildGuid();
	      }

	      public void put(EmCsgHierarchyVORowImpl obj, Object value)
	      {
	        obj.setChildGuid((Raw)value);
	      }
	    },
	    ChildPosition
	    {
	      public Object get(EmCsgHierarchyVORowImpl obj)
	      {
	        return obj.getChildPosition();
	      }

	      public void put(EmCsgHierarchyVORowImpl obj, Object value)
	      {
	        obj.setChildPosition((BigDecimal)value);
	      }
	    },
	    ChildType
	    {
	      public Object get(EmCsgHierarchyVORowImpl obj)
	      {
	        return obj.getChildType();
	      }

	      public void put(EmCsgHierarchyVORowImpl obj, Object value)
	      {
	        obj.setChildType((Integer)value);
	      }
	    },
	    ImportanceLevel
	    {
	      public Object get(EmCsgHierarchyVORowImpl obj)
	      {
	        return obj.getImportanceLevel();
	      }

	      public void put(EmCsgHierarchyVORowImpl obj, Object value)
	      {
	        obj.setImportanceLevel((Integer)value);
	      }
	    },
	    ParentGuid
	    {
	      public Object get(EmCsgHierarchyVORowImpl obj)
	      {
	        return obj.getParentGuid();
	      }

	      public void put(EmCsgHierarchyVORowImpl obj, Object value)
	      {
	        obj.setParentGuid((Raw)value);
	      }
	    },
	    ParentType
	    {
	      public Object get(EmCsgHierarchyVORowImpl obj)
	      {
	        return obj.getParentType();
	      }

	      public void put(EmCsgHierarchyVORowImpl obj, Object value)
	      {
	        obj.setParentType((Integer)value);
	      }
	    },
	    Label
	    {
	      public Object get(EmCsgHierarchyVORowImpl obj)
	      {
	        return obj.getLabel();
	      }

	      public void put(EmCsgHierarchyVORowImpl obj, Object value)
	      {
	        obj.setLabel((String)value);
	      }
	    },
	    LabelNlsid
	    {
	      public Object get(EmCsgHierarchyVORowImpl obj)
	      {
	        return obj.getLabelNlsid();
	      }

	      public void put(EmCsgHierarchyVORowImpl obj, Object value)
	      {
	        obj.setLabelNlsid((String)value);
	      }
	    },
	    NodeLabel
	    {
	      public Object get(EmCsgHierarchyVORowImpl obj)
	      {
	        return obj.getNodeLabel();
	      }

	      public void put(EmCsgHierarchyVORowImpl obj, Object value)
	      {
	        obj.setNodeLabel((String)value);
	      }
	    },
	    /**
	     * View link accessors have no typed setter on the row, so writes go straight to the
	     * attribute slot by index.
	     */
	    EmComplianceGroupDetail
	    {
	      public Object get(EmCsgHierarchyVORowImpl obj)
	      {
	        return obj.getEmComplianceGroupDetail();
	      }

	      public void put(EmCsgHierarchyVORowImpl obj, Object value)
	      {
	        obj.setAttributeInternal(index(), value);
	      }
	    },
	    EmCsgSubgroup
	    {
	      public Object get(EmCsgHierarchyVORowImpl obj)
	      {
	        return obj.getEmCsgSubgroup();
	      }

	      public void put(EmCsgHierarchyVORowImpl obj, Object value)
	      {
	        obj.setAttributeInternal(index(), value);
	      }
	    },
	    EmCsgComplianceStandardReference
	    {
	      public Object get(EmCsgHierarchyVORowImpl obj)
	      {
	        return obj.getEmCsgComplianceStandardReference();
	      }

	      public void put(EmCsgHierarchyVORowImpl obj, Object value)
	      {
	        obj.setAttributeInternal(index(), value);
	      }
	    },
	    EmCsgHierarchy_2
	    {
	      public Object get(EmCsgHierarchyVORowImpl obj)
	      {
	        return obj.getEmCsgHierarchy_2();
	      }

	      public void put(EmCsgHierarchyVORowImpl obj, Object value)
	      {
	        obj.setAttributeInternal(index(), value);
	      }
	    };
	          	    
	    public abstract Object get(EmCsgHierarchyVORowImpl obj);
	    public abstract void put(EmCsgHierarchyVORowImpl obj, Object value);

	    public int index()
	    {
	      // With firstIndex 0, ChildGuid is index 0 and EmCsgHierarchy_2 is index 12.
	      return firstIndex() + ordinal();
	    }
	    public static int firstIndex()
	    {
	      return firstIndex;
	    }

	    public static int count()
	    {
	      // Returns one past the last index this enum handles: 0 + 13 = 13, so 0..12 dispatch here
	      // and anything else goes to the superclass.
	      return firstIndex() + staticValues().length;
	    }

	    public static AttributesEnum[] staticValues()
	    {
	      // values() returns a new array on every call, so the array is cached; the unsynchronized
	      // lazy fill can run more than once, but each run yields an equal array.
	      if (vals == null)
	      {
	        vals = AttributesEnum.values();
	      }
	      return vals;
	    }

	    private static AttributesEnum[] vals = null;
	    private static int firstIndex = 0;
	     }

	  /**
	   * These constants are computed from the enum at class load, so they always track the enum
	   * order.
	   */
	  public static final int CHILDGUID = AttributesEnum.ChildGuid.index();
	  public static final int CHILDPOSITION = AttributesEnum.ChildPosition.index();
	  public static final int CHILDTYPE = AttributesEnum.ChildType.index();
	  public static final int IMPORTANCELEVEL = AttributesEnum.ImportanceLevel.index();
	  public static final int PARENTGUID = AttributesEnum.ParentGuid.index();
	  public static final int PARENTTYPE = AttributesEnum.ParentType.index();
	  public static final int LABEL = AttributesEnum.Label.index();
	  public static final int LABELNLSID = AttributesEnum.LabelNlsid.index();
	  public static final int NODELABEL = AttributesEnum.NodeLabel.index();
	  public static final int EMCOMPLIANCEGROUPDETAIL = AttributesEnum.EmComplianceGroupDetail.index();
	  public static final int EMCSGSUBGROUP = AttributesEnum.EmCsgSubgroup.index();
	  public static final int EMCSGCOMPLIANCESTANDARDREFERENCE = AttributesEnum.EmCsgComplianceStandardReference.index();
	  public static final int EMCSGHIERARCHY_2 = AttributesEnum.EmCsgHierarchy_2.index();


	  /**This is the default constructor.
	   */
	  public EmCsgHierarchyVORowImpl()
	  {
	  }


	  /**Gets the EmCsgHierarchyEO entity object backing this row.
	   */
	  public EmCsgHierarchyEOImpl getEmCsgHierarchyEO() {
	    // Index 0 is the first, and here the only, entity usage behind this row.
	    return (EmCsgHierarchyEOImpl) getEntity(0);
	  }
		/**Gets the attribute value for the attribute ChildGuid
		 */
		public Raw getChildGuid() {
			return (Raw) getAttributeInternal(CHILDGUID);
		}		
		/**Sets <code>value</code> as the attribute value for the attribute ChildGuid.
		 */
		public void setChildGuid(Raw value) {
			setAttributeInternal(CHILDGUID, value);
		}
		/**Gets the attribute value for the attribute ChildPosition
		 */
		public BigDecimal getChildPosition() {
			return (BigDecimal) getAttributeInternal(CHILDPOSITION);
		}	
		/**Sets <code>value</code> as the attribute value for the attribute ChildPosition.
		 */
		public void setChildPosition(BigDecimal value) {
			setAttributeInternal(CHILDPOSITION, value);
		}
		/**Gets the attribute value for the attribute ChildType
		 */
		public Integer getChildType() {
			return (Integer) getAttributeInternal(CHILDTYPE);
		}		        	
		/**Sets <code>value</code> as the attribute value for the attribute ChildType.
		 */
		public void setChildType(Integer value) {
			setAttributeInternal(CHILDTYPE, value);
		}
		/**Gets the attribute value for the attribute ImportanceLevel
		 */
		public Integer getImportanceLevel() {
			return (Integer) getAttributeInternal(IMPORTANCELEVEL);
		}	        
		/**Sets <code>value</code> as the attribute value for the attribute ImportanceLevel.
		 */
		public void setImportanceLevel(Integer value) {
			setAttributeInternal(IMPORTANCELEVEL, value);
		}
		/**Gets the attribute value for the attribute NodeLabel
		 */
		public String getNodeLabel() {
			return (String) getAttributeInternal(NODELABEL);
		}		        	
		/**Sets <code>value</code> as the attribute value for the attribute NodeLabel.
		 */
		public void setNodeLabel(String value) {
			setAttributeInternal(NODELABEL, value);
		}
		/**Gets the attribute value for the attribute ParentGuid
		 */
		public Raw getParentGuid() {
			return (Raw) getAttributeInternal(PARENTGUID);
		}		

		/**Sets <code>value</code> as the attribute value for the attribute ParentGuid.
		 */
		public void setParentGuid(Raw value) {
			setAttributeInternal(PARENTGUID, value);
		}

		/**Gets the attribute value for the attribute ParentType
		 */
		public Integer getParentType() {
			return (Integer) getAttributeInternal(PARENTTYPE);
		}		 
		/**Sets <code>value</code> as the attribute value for the attribute ParentType.
		 */
		public void setParentType(Integer value) {
			setAttributeInternal(PARENTTYPE, value);
		}
		/**Gets the label: the node label if set, otherwise the localized text for
		 * LabelNlsid, falling back to the stored Label attribute.
		 */
		public String getLabel() {
			// A non-null NodeLabel always wins; the bundle lookup and stored Label are consulted
			// only when it is null.
			if (getNodeLabel() == null) {
			// The bundle is resolved for the session locale on every call, so the label follows
			// locale changes without caching.
			complianceRscBundle = ResourceBundle.getBundle("oracle.sysman.core.gccompliance.rsc.ComplianceProxyMsg", 
					getApplicationModule().getSession().getLocale());
			
			String nlsValue = null;
			// With no NLS id, nlsValue stays null and the stored Label is returned.
			if(getLabelNlsid() != null){
				//set the value from the bundle
				try{
					nlsValue = complianceRscBundle.getString(getLabelNlsid());
				}
				catch(MissingResourceException mre)
				{
					// A missing key is only logged; the method then falls back to the stored Label
					// instead of failing.
					logger.severe("MissingResourceException for NLSID : "+ getLabelNlsid());
					
					}
				}
				if (nlsValue != null)
					return nlsValue;				

				// Can still be null when there is no node label, no resolvable NLS id and no
				// stored Label.
				return (String) getAttributeInternal(LABEL);
			} 
			else
				return getNodeLabel();	

		}		
		
		/**Sets <code>value</code> as the attribute value for the attribute Label.
		 */		        	
		public void setLabel(String value) {
			setAttributeInternal(LABEL, value);
		}		
		/**Gets the attribute value for the attribute LabelNlsid
		 */
		public String getLabelNlsid() {
			return (String) getAttributeInternal(LABELNLSID);
		}		        	
		/**Sets <code>value</code> as the attribute value for the attribute LabelNlsid.
		 */		
		public void setLabelNlsid(String value) {
			setAttributeInternal(LABELNLSID, value);
		}		
		/**Gets the associated <code>Row</code> using master-detail link getEmComplianceGroupDetail().
		 */
		public Row getEmComplianceGroupDetail() {
			return (Row) getAttributeInternal(EMCOMPLIANCEGROUPDETAIL);
		}		

		/**Sets the master-detail link getEmComplianceGroupDetail() between this object and <code>value</code>.
		 */
		public void setEmComplianceGroupDetail(Row value) {
			setAttributeInternal(EMCOMPLIANCEGROUPDETAIL, value);
		}		
		        
		/**Gets the associated <code>RowIterator</code> using master-detail link getEmCsgSubgroup().
		 */
		public RowIterator getEmCsgSubgroup() {
			return (RowIterator) getAttributeInternal(EMCSGSUBGROUP);
		}		
		/**Gets the associated <code>Row</code> using master-detail link getEmCsgComplianceStandardReference().
		 */
		public Row getEmCsgComplianceStandardReference() {
			return (Row) getAttributeInternal(EMCSGCOMPLIANCESTANDARDREFERENCE);
		}		
		/**Sets the master-detail link getEmCsgComplianceStandardReference() between this object and <code>value</code>.
		 */		        	
		public void setEmCsgComplianceStandardReference(Row value) {
			setAttributeInternal(EMCSGCOMPLIANCESTANDARDREFERENCE, value);
		}		
		/**Gets the associated <code>RowIterator</code> using master-detail link getEmCsgHierarchy_2().
		 */
		public RowIterator getEmCsgHierarchy_2() {
			return (RowIterator) getAttributeInternal(EMCSGHIERARCHY_2);
		}		
	  /**getAttrInvokeAccessor: dispatches reads of this row's attributes to the typed getters.
	   */
	  protected Object getAttrInvokeAccessor(int index,
	                                         AttributeDefImpl attrDef) throws Exception
	  {
	    // Only indexes in [firstIndex, count) map to enum constants; any other index is left to
	    // the framework.
	    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
	    {
	      
	      // Subtracting firstIndex turns the attribute index into an array position, so a
	      // zero-based array still works if firstIndex changes.
	      return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
	    }
	    return super.getAttrInvokeAccessor(index, attrDef);
	  }

	  /**setAttrInvokeAccessor: dispatches writes of this row's attributes to the typed setters.
	   */
	  protected void setAttrInvokeAccessor(int index, Object value,
	                                       AttributeDefImpl attrDef) throws Exception
	  {
	    // Same range check as reads, so an attribute is handled here for writing exactly when it
	    // is handled here for reading.
	    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
	    {
	      // The typed setters cast the value, so a value of the wrong type throws
	      // ClassCastException here.
	      AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
	      return;
	    }
	    super.setAttrInvokeAccessor(index, value, attrDef);
	  }


	}
