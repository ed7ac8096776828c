package oracle.sysman.core.gccompliance.model.observations.common.view;

import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;
import oracle.sysman.emSDK.view.graph.StackedCigar;

/**
 * Summary row of compliance counts for a target. CS is a computed chart attribute built from
 * ComplianceScore, not a stored column.
 */
public class CriticalGenericSystemsSummaryVORowImpl extends EMViewRowImpl 
{
    /**   
     
     The enum of type-safe attribute names. Declare entries in the order in which they
     are defined in the XML.
     */
    public enum AttributesEnum 
    {
		    TargetGuid 
			    {
                    public Object get(CriticalGenericSystemsSummaryVORowImpl obj) {
				        return obj.getTargetGuid();
			        }
                     
			        public void put(CriticalGenericSystemsSummaryVORowImpl obj, Object value) {
				        obj.setTargetGuid((Raw)value);
			         }
                }
		       ,
		    TargetName 
			{
			    public Object get(CriticalGenericSystemsSummaryVORowImpl obj) {
				     return obj.getTargetName();
			    }
		
			    public void put(CriticalGenericSystemsSummaryVORowImpl obj, Object value) {
				       obj.setTargetName((String)value);
			    }
		     }
		    ,
		    TargetType 
		        {
		            public Object get(CriticalGenericSystemsSummaryVORowImpl obj) {
			            return obj.getTargetType();
		           }
	
		           public void put(CriticalGenericSystemsSummaryVORowImpl obj, Object value) {
			              obj.setTargetType((String)value);
		          }
		}
		    ,
		    Tt 
		    {
		        public Object get(CriticalGenericSystemsSummaryVORowImpl obj) {
		          return obj.getTt();
		      }
	
		         public void put(CriticalGenericSystemsSummaryVORowImpl obj, Object value) {
		             obj.setTt((String)value);
		        }
		}
		   ,
		    CritEvals 
		       {
		           public Object get(CriticalGenericSystemsSummaryVORowImpl obj) {
		          return obj.getCritEvals();
		     }

		           public void put(CriticalGenericSystemsSummaryVORowImpl obj, Object value) {
		          obj.setCritEvals((oracle.jbo.domain.Number)value);
		      }
		 }
		    ,
		    WarnEvals 
		    {
		        public Object get(CriticalGenericSystemsSummaryVORowImpl obj) {
		            return obj.getWarnEvals();
		        }
	
	        	public void put(CriticalGenericSystemsSummaryVORowImpl obj, Object value) {
	               obj.setWarnEvals((oracle.jbo.domain.Number)value);
	        }
		}	  
		    ,
		    CompliantEvals 
		       {
		            public Object get(CriticalGenericSystemsSummaryVORowImpl obj) {
		                return obj.getCompliantEvals();
		            }

		            public void put(CriticalGenericSystemsSummaryVORowImpl obj, Object value) {
		                obj.setCompliantEvals((oracle.jbo.domain.Number)value);
		            }
		       }
		    ,
		    CritViolations 
		       {
		            public Object get(CriticalGenericSystemsSummaryVORowImpl obj) {
		                return obj.getCritViolations();
		            }

		            public void put(CriticalGenericSystemsSummaryVORowImpl obj, Object value) {
		                obj.setCritViolations((oracle.jbo.domain.Number)value);
		            }
		       }
		    ,
		    WarnViolations 
		       {
		            public Object get(CriticalGenericSystemsSummaryVORowImpl obj) {
		                return obj.getWarnViolations();
		            }

		            public void put(CriticalGenericSystemsSummaryVORowImpl obj, Object value) {
		                obj.setWarnViolations((oracle.jbo.domain.Number)value);
		            }
		        }
		    ,
		    MwarnViolations 
		        {
		            public Object get(CriticalGenericSystemsSummaryVORowImpl obj) {
		                                return obj.getMwarnViolations();
		            }

		            public void put(CriticalGenericSystemsSummaryVORowImpl obj, Object value) {
		                obj.setMwarnViolations((oracle.jbo.domain.Number)value);
		            }
		        }
		    ,
		     ComplianceScore 
		      {
		            public Object get(CriticalGenericSystemsSummaryVORowImpl obj) {
		                   return obj.getComplianceScore();
		            }

		           public void put(CriticalGenericSystemsSummaryVORowImpl obj, Object value) {
		                 obj.setComplianceScore((oracle.jbo.domain.Number)value);
		            }
		       
		       }
		    ,
		       CS 
		       {
		            public Object get(CriticalGenericSystemsSummaryVORowImpl obj) {
		            	return obj.getCS();
		            }

		            public void put(CriticalGenericSystemsSummaryVORowImpl obj, Object value) {
		                // Unlike the other entries, no cast is applied: any Object is passed to
		                // setCS.
		                obj.setCS(value);
		            }
		       }
		    /**
		     * Enum order must match the attribute order in the view definition, because index()
		     * comes from ordinal(). CS is last at index 11.
		     */
		    ;
		    /**
		     * Cached values() array for dispatch. The lazy init is unsynchronized, but a race is
		     * harmless because the arrays are equal.
		     */
		    private static AttributesEnum[] vals = null;
		    private static int firstIndex = 0;

		    public abstract Object get(CriticalGenericSystemsSummaryVORowImpl object);
		    public abstract void put(CriticalGenericSystemsSummaryVORowImpl object, Object value);

		    public int index() {
		        // With firstIndex 0, TargetGuid is 0, ComplianceScore is 10 and CS is 11.
		        return AttributesEnum.firstIndex() + ordinal();
		    }

		    public static int firstIndex() {
		        return firstIndex;
		    }

	    	public static int count() {
		        // Exclusive upper bound of the handled indexes: 0 + 12 = 12.
		        return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
		    }

		    public static AttributesEnum[] staticValues() {
		        if (vals == null) {
		            vals = AttributesEnum.values();
		        }
		        return vals;
		    }
		}

		/**
		 * Computed once from enum order at class init; every getter and setter depends on these.
		 */
		public static final int TARGETGUID = AttributesEnum.TargetGuid.index();
		public static final int TARGETNAME = AttributesEnum.TargetName.index();
		public static final int TARGETTYPE = AttributesEnum.TargetType.index();
		public static final int TT = AttributesEnum.Tt.index();
		public static final int CRITEVALS = AttributesEnum.CritEvals.index();
		public static final int WARNEVALS = AttributesEnum.WarnEvals.index();
		public static final int COMPLIANTEVALS = AttributesEnum.CompliantEvals.index();
		public static final int CRITVIOLATIONS = AttributesEnum.CritViolations.index();
		public static final int WARNVIOLATIONS = AttributesEnum.WarnViolations.index();
		public static final int MWARNVIOLATIONS = AttributesEnum.MwarnViolations.index();
		public static final int COMPLIANCESCORE = AttributesEnum.ComplianceScore.index();
		public static final int CS = AttributesEnum.CS.index();
		
    /**This is the default constructor (do not remove)
     
     */
    public CriticalGenericSystemsSummaryVORowImpl() {
    }

    /**Gets the attribute value for TARGET_GUID using the alias name TargetGuid.
     * @return the target_guid
     */
    public Raw getTargetGuid() {
        return (Raw)getAttributeInternal(TARGETGUID);
    }

    /**Sets <code>value</code> as the attribute value for TARGET_GUID using the alias name TargetGuid.
     * @param value value to set the target_guid
     */
    public void setTargetGuid(Raw value) {
        setAttributeInternal(TARGETGUID, value);
    }

    /**Gets the attribute value for TARGET_NAME using the alias name TargetName.
     * @return the target_name
     */
    public String getTargetName() {
        return (String)getAttributeInternal(TARGETNAME);
    }

    /**Sets <code>value</code> as the attribute value for TARGET_NAME using the alias name TargetName.
     * @param value value to set the target_name
     */
    public void setTargetName(String value) {
        setAttributeInternal(TARGETNAME, value);
    }

    /**Gets the attribute value for TARGET_TYPE using the alias name TargetType.
     * @return the target_type
     */
    public String getTargetType() {
        return (String)getAttributeInternal(TARGETTYPE);
    }

    /**Sets <code>value</code> as the attribute value for TARGET_TYPE using the alias name TargetType.
     * @param value value to set the target_type
     */
    public void setTargetType(String value) {
        setAttributeInternal(TARGETTYPE, value);
    }

    /**Gets the attribute value for TT using the alias name Tt.
     * @return the tt
     */
    public String getTt() {
        return (String)getAttributeInternal(TT);
    }

    /**Sets <code>value</code> as the attribute value for TT using the alias name Tt.
     * @param value value to set the tt
     */
    public void setTt(String value) {
        setAttributeInternal(TT, value);
    }

    /**Gets the attribute value for CRIT_EVALS using the alias name CritEvals.
     * @return the crit_evals
     */
    public oracle.jbo.domain.Number getCritEvals() {
        return (oracle.jbo.domain.Number)getAttributeInternal(CRITEVALS);
    }

    /**Sets <code>value</code> as the attribute value for CRIT_EVALS using the alias name CritEvals.
     * @param value value to set the crit_evals
     */
    public void setCritEvals(oracle.jbo.domain.Number value) {
        setAttributeInternal(CRITEVALS, value);
    }

    /**Gets the attribute value for WARN_EVALS using the alias name WarnEvals.
     * @return the warn_evals
     */
    public oracle.jbo.domain.Number getWarnEvals() {
        return (oracle.jbo.domain.Number)getAttributeInternal(WARNEVALS);
    }

    /**Sets <code>value</code> as the attribute value for WARN_EVALS using the alias name WarnEvals.
     * @param value value to set the warn_evals
     */
    public void setWarnEvals(oracle.jbo.domain.Number value) {
        setAttributeInternal(WARNEVALS, value);
    }

    /**Gets the attribute value for COMPLIANT_EVALS using the alias name CompliantEvals.
     * @return the compliant_evals
     */
    public oracle.jbo.domain.Number getCompliantEvals() {
        return (oracle.jbo.domain.Number)getAttributeInternal(COMPLIANTEVALS);
    }

    /**Sets <code>value</code> as the attribute value for COMPLIANT_EVALS using the alias name CompliantEvals.
     * @param value value to set the compliant_evals
     */
    public void setCompliantEvals(oracle.jbo.domain.Number value) {
        setAttributeInternal(COMPLIANTEVALS, value);
    }

    /**Gets the attribute value for CRIT_VIOLATIONS using the alias name CritViolations.
     * @return the crit_violations
     */
    public oracle.jbo.domain.Number getCritViolations() {
        return (oracle.jbo.domain.Number)getAttributeInternal(CRITVIOLATIONS);
    }

    /**Sets <code>value</code> as the attribute value for CRIT_VIOLATIONS using the alias name CritViolations.
     * @param value value to set the crit_violations
     */
    public void setCritViolations(oracle.jbo.domain.Number value) {
        setAttributeInternal(CRITVIOLATIONS, value);
    }

    /**Gets the attribute value for WARN_VIOLATIONS using the alias name WarnViolations.
     * @return the warn_violations
     */
    public oracle.jbo.domain.Number getWarnViolations() {
        return (oracle.jbo.domain.Number)getAttributeInternal(WARNVIOLATIONS);
    }

    /**Sets <code>value</code> as the attribute value for WARN_VIOLATIONS using the alias name WarnViolations.
     * @param value value to set the warn_violations
     */
    public void setWarnViolations(oracle.jbo.domain.Number value) {
        setAttributeInternal(WARNVIOLATIONS, value);
    }

    /**Gets the attribute value for MWARN_VIOLATIONS using the alias name MwarnViolations.
     * @return the mwarn_violations
     */
    public oracle.jbo.domain.Number getMwarnViolations() {
        return (oracle.jbo.domain.Number)getAttributeInternal(MWARNVIOLATIONS);
    }

    /**Sets <code>value</code> as the attribute value for MWARN_VIOLATIONS using the alias name MwarnViolations.
     * @param value value to set the mwarn_violations
     */
    public void setMwarnViolations(oracle.jbo.domain.Number value) {
        setAttributeInternal(MWARNVIOLATIONS, value);
    }

    /**Gets the attribute value for COMPLIANCE_SCORE using the alias name ComplianceScore.
     * @return the compliance_score
     */
    public oracle.jbo.domain.Number getComplianceScore() {
        return (oracle.jbo.domain.Number)getAttributeInternal(COMPLIANCESCORE);
    }

    /**Sets <code>value</code> as the attribute value for COMPLIANCE_SCORE using the alias name ComplianceScore.
     * @param value value to set the compliance_score
     */
    public void setComplianceScore(oracle.jbo.domain.Number value) {
        setAttributeInternal(COMPLIANCESCORE, value);
    }

    /**Builds the stacked cigar chart data for the compliance score.
     * @return the chart data, or null when there is no compliance score
     */
    public Object getCS() 
    {
    	// With no score there is nothing to draw, so null is returned and the chart is skipped.
    	if (getComplianceScore() == null)
    	{
    		return null;
    	}
    	StackedCigar cs = null;
    	
    	// A fresh chart is built on every read, so the value always reflects the current
    	// ComplianceScore. Any value stored through setCS is never read back by this getter.
    	cs = new StackedCigar();
		// A 100-pixel width with segment values that sum to 100 appears to map one pixel per score
		// point.
		cs.setWidthInPixel(100);
		cs.setHeight(10);
		cs.setUseBorder(true);

		// intValue() drops the fractional part, so a score of 72.9 draws a filled segment of 72.
		cs.addElement(new StackedCigar.CigarElement(StackedCigar.IMAGE_NEUTRAL_BORDER, "Compliance Score",getComplianceScore().intValue()));

		// The remainder fills the bar: a score of 72 gives 100 - 72 = 28. A score above 100 would
		// give a negative remainder.
		cs.addElement(new StackedCigar.CigarElement(StackedCigar.IMAGE_EMPTY_BORDER, "empty",100 - getComplianceScore().intValue()));

		return cs.getChartData();
    }
    
    
    /**
     * Stores into the CS attribute slot, but getCS ignores what is stored there.
     */
    public void setCS(Object value) {
        setAttributeInternal(CS, value);
    }
    
    
    /**getAttrInvokeAccessor: generated method. Do not modify.
     * @param index the index identifying the attribute
     * @param attrDef the attribute
     * @return the attribute value
     * @throws Exception
     */
    protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception {
        // Reads of CS through the framework dispatch to getCS, so the chart is computed rather
        // than taken from storage.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
        }
        return super.getAttrInvokeAccessor(index, attrDef);
    }

    /**setAttrInvokeAccessor: generated method. Do not modify.
     * @param index the index identifying the attribute
     * @param value the value to assign to the attribute
     * @param attrDef the attribute
     * @throws Exception
     */
    protected void setAttrInvokeAccessor(int index, Object value, AttributeDefImpl attrDef) throws Exception {
        // In-range indexes use the enum's put and return early; any other index goes to the
        // superclass.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
            return;
        }
        super.setAttrInvokeAccessor(index, value, attrDef);
    }
}
