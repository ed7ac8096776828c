package oracle.sysman.core.event.common.uimodel.view;

import java.sql.ResultSet;
import java.util.List;

import oracle.jbo.ViewCriteria;
import oracle.jbo.server.ViewRowImpl;
import oracle.jbo.server.ViewRowSetImpl;
import oracle.sysman.core.common.events.metadata.EventAttribute;
import oracle.sysman.core.common.events.metadata.EventClass;
import oracle.sysman.core.common.events.metadata.EventMetadataManager;
import oracle.sysman.core.event.common.uimodel.am.MetadataAMImpl;
import oracle.sysman.core.event.common.uimodel.util.MetadataUtil;

/**
 * Programmatic view object listing event attributes, filtered in memory by bind variables and by
 * the applied view criteria.
 */
public class AttributesImpl extends ProgrammaticViewObject {
	
	private final String APPLIESTOEVENT = "EVENT";
	private final String APPLIESTOINCIDENT = "INCIDENT";
	private final String APPLIESTOPROBLEM = "PROBLEM";

	/**
	 * This is the default constructor (do not remove)
	 */
	public AttributesImpl() {
	}

	
	/**
	 * Builds one row per attribute of the event class (or per system
	 * attribute when no class is given), filtered by the bind variables and
	 * the applied view criteria.
	 */
	public ProgrammaticResultSet getProgrammaticResultSet(Object[] params) {
		ProgrammaticResultSet prs = new ProgrammaticResultSetImpl();
		String evtClass = (String)getNamedWhereClauseParam("eventClassName");
		String appliesTo = (String)getNamedWhereClauseParam("appliesTo");
		String attrName = (String)getNamedWhereClauseParam("attrName");
		
		// A null or non-positive AttrId turns off the id filter.
		Long pAttrId = (Long) getNamedWhereClauseParam("AttrId");
		
		
        EventMetadataManager mgr = ((MetadataAMImpl)this.getApplicationModule()).getEventMetadataManager();
        String[] vcName = getApplyViewCriteriaNames();
		
		// The current view criteria is recorded as applied before filtering; vcName was read
		// first, so it does not see this change.
		ViewCriteria vc = getViewCriteria();
		if (vc != null )
		{
			setApplyViewCriteriaName(vc.getName());
		}
		
		// The first bind parameter is used only when the eventClassName variable is unset.
		if (evtClass == null && 
			((params != null) && (params.length > 0) && params[0] != null && ((Object[])params[0])[1] != null))
		{
			evtClass = (String) ((Object[])params[0])[1];
		}
		
		List<EventAttribute> attList = null;
        
        
        if (evtClass != null)
        {
	        EventClass clsObj = mgr.getEventClass(evtClass);
	        
	        if (clsObj != null)
	        	attList = clsObj.getAttributes();
        }
        else
        {
        	// With no event class, the system attributes are listed instead.
        	attList = mgr.getSystemAttributes();
        }

        // An unknown event class gives an empty result rather than an error.
        if (attList == null)
        {
        	return prs;
        }
        
		String  Name, EventClass, Datatype;
        oracle.jbo.domain.Number  DataLength, AttribId;
        Boolean AppliesToEvent, AppliesToIncident, AppliesToProblem, UsedInRules;
        
		int rowCount =0;
		for(EventAttribute at : attList )
		{
			
			// A row is skipped if any active filter rejects it. FindUsedInRules needs both an
			// event class and that criteria name in the first slot. appliesTo values other than
			// the three constants filter nothing. attrName must match exactly.
			if (
					(
							evtClass != null && 
							vcName != null && 
							vcName[0] != null && 
							vcName[0].equals("FindUsedInRules")  &&
							at.isUsedInRule() == false) 
						|| 
						(
						appliesTo != null &&
							((APPLIESTOEVENT.equals(appliesTo) && at.isAppliesToEvent() == false) || 
							(APPLIESTOINCIDENT.equals(appliesTo) && at.isAppliesToIncident() == false) ||
							(APPLIESTOPROBLEM.equals(appliesTo) && at.isAppliesToProblem() == false))
						)
						||
						attrName != null &&
							(!attrName.equals(at.getName()))
						||
						pAttrId != null &&
							pAttrId > 0 &&
							at.getAttrId() != pAttrId.longValue()
			)
			{
				continue;
			}
			
			
			Name = at.getName();
			EventClass = at.getEventClassName();
			// Assumes every attribute has a data type; a null one would throw here.
			Datatype = at.getDataType().name();
			DataLength = new oracle.jbo.domain.Number(at.getDataLength());
			AppliesToEvent = at.isAppliesToEvent();
			AppliesToIncident = at.isAppliesToIncident();
			AppliesToProblem = at.isAppliesToProblem();
			UsedInRules =at.isUsedInRule();
			
			// Numeric values are wrapped as jbo Number because the row attributes use that domain
			// type.
			AttribId = new oracle.jbo.domain.Number(at.getAttrId());
			

			prs.put(rowCount, "Name", Name );
			prs.put(rowCount, "EventClass", EventClass );
			prs.put(rowCount, "Datatype", Datatype );
			prs.put(rowCount, "DataLength", DataLength);
			prs.put(rowCount, "UsedInRules", UsedInRules);
			prs.put(rowCount, "AppliesToEvent", AppliesToEvent );
			prs.put(rowCount, "AppliesToIncident", AppliesToIncident );
			prs.put(rowCount, "AppliesToProblem", AppliesToProblem);
			prs.put(rowCount, "AttribId", AttribId);
			
			prs.put(rowCount, "LocalizedLabel", MetadataUtil.getAttributeLabel(Name, EventClass));

			rowCount++;
		}
		return prs;
	
	}

	  protected void executeQueryForCollection(Object qc, Object[] params, int noUserParams) {
	    super.executeQueryForCollection(qc, params, noUserParams);
	  }
	  
	  /**
	   * Method that checks if there is a next row in the collection
	   * to fetch from the database. Override this method to do
	   * extra processing at the iterator level.
	   */
	  protected boolean hasNextForCollection(Object qc) {
	    boolean bRet = super.hasNextForCollection(qc);
	    return bRet;
	  }
	  
	  /**
	   * Method that retrieves the next row from the datasource.
	   * Override this method to do extra processing at the iterator level.
	   */
	  protected ViewRowImpl createRowFromResultSet(Object qc, ResultSet resultSet) {
	    ViewRowImpl value = super.createRowFromResultSet(qc, resultSet);
	    return value;
	  }
	  
	  public long getQueryHitCount(ViewRowSetImpl viewRowSet) {
	    long value = super.getQueryHitCount(viewRowSet);
	    return value;
	  }
	  
	  /**
	   * Returns the variable value for eventClassName.
	   * @return variable value for eventClassName
	   */
	  public String geteventClassName() {
	    return (String) ensureVariableManager().getVariableValue("eventClassName");
	  }
	  
	  /**
	   * Sets <code>value</code> for variable eventClassName.
	   * @param value value to bind as eventClassName
	   */
	  public void seteventClassName(String value) {
	    ensureVariableManager().setVariableValue("eventClassName", value);
	  }
	  
	  /**
	   * Returns the variable value for attrName.
	   * @return variable value for attrName
	   */
	  public String getattrName() {
	    return (String) ensureVariableManager().getVariableValue("attrName");
	  }
	  
	  /**
	   * Sets <code>value</code> for variable attrName.
	   * @param value value to bind as attrName
	   */
	  public void setattrName(String value) {
	    ensureVariableManager().setVariableValue("attrName", value);
	  }
	  
	  /**
	   * Returns the variable value for appliesTo.
	   * @return variable value for appliesTo
	   */
	  public String getappliesTo() {
	    return (String) ensureVariableManager().getVariableValue("appliesTo");
	  }
	  
	  /**
	   * Sets <code>value</code> for variable appliesTo.
	   * @param value value to bind as appliesTo
	   */
	  public void setappliesTo(String value) {
	    ensureVariableManager().setVariableValue("appliesTo", value);
	  }
	  
	  /**
	   * Returns the variable value for AttrId.
	   * @return variable value for AttrId
	   */
	  public Long getAttrId() {
	    return (Long) ensureVariableManager().getVariableValue("AttrId");
	  }
	  
	  /**
	   * Sets <code>value</code> for variable AttrId.
	   * @param value value to bind as AttrId
	   */
	  public void setAttrId(Long value) {
	    ensureVariableManager().setVariableValue("AttrId", value);
	  }
}
