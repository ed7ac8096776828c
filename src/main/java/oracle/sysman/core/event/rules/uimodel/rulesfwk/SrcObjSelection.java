/*
 * Models the source-object part of a rule selection: the source object type, a target selection
 * type, and a list of criteria sets. createAttrCriSet builds a new CriteriaSet by reflection,
 * gives it the next expression group id, and, when the source type is not a target, adds an
 * equality criterion on that type. It does not add the set to the list; the caller must pass it to
 * addSelection. addSelection raises maxGroupId to the highest id added, so sets created later get
 * ids above every existing one.
 */
package oracle.sysman.core.event.rules.uimodel.rulesfwk;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.core.common.events.metadata.SourceObjectType;
import oracle.sysman.core.common.events.rulefwk.model.ExpressionType;
import oracle.sysman.core.common.events.rulefwk.model.SourceSelectionType;
import oracle.sysman.emInternalSDK.core.common.events.metadata.Operator;
import oracle.sysman.emInternalSDK.core.event.model.rules.AttrCriSet;
import oracle.sysman.emInternalSDK.core.event.model.rules.AttrCriterion;
import oracle.sysman.emInternalSDK.core.event.model.rules.SrcSelection;
import oracle.sysman.emSDK.util.logging.Logger;

public class SrcObjSelection implements SrcSelection{
	/**
	 * Loaded by name in createAttrCriSet; the instance is cast to CriteriaSet, so this class must
	 * be CriteriaSet or a subclass of it.
	 */
	private static final String ATTR_CRI_SET_CLASS = "oracle.sysman.core.event.rules.uimodel.rulesfwk.CriteriaSet";
	private static final Logger s_log = Logger.getLogger(SrcObjSelection.class.getName());
	/**
	 * Highest expression group id seen so far; for example, after adding sets with ids 2 and 5 it
	 * is 5, and the next created set gets 6.
	 */
	int maxGroupId = 0;

	public List<AttrCriSet> getAllSelections() {
		return this._lisOfCriteriaSet;
	}

	public void setSrcObjType(String _srcObjType) {
		this._srcObjType = _srcObjType;
	}

	public String getSrcObjType() {
		return _srcObjType;
	}

	public void setTgtSelType(int _tgtSelType) {
		this._tgtSelType = _tgtSelType;
	}

	public int getTgtSelType() {
		return _tgtSelType;
	}

	private String _srcObjType;
	private List<AttrCriSet> _lisOfCriteriaSet = new ArrayList<AttrCriSet> ();
	private List<String> _selectedTgtTypes = new ArrayList<String> ();
	private int _tgtSelType;

	public void addSelection(AttrCriSet attrCriSet) {
		
		// Any AttrCriSet that is not a CriteriaSet throws ClassCastException here; the same set
		// can be added twice.
		CriteriaSet cs = (CriteriaSet)attrCriSet;
		_lisOfCriteriaSet.add(cs);
		if(maxGroupId <= cs.getExpGroupId()){
			maxGroupId = cs.getExpGroupId();
		}
	}

	public void rmSelection(AttrCriSet attrCriSet) {
		CriteriaSet cs = (CriteriaSet)attrCriSet;
		// Removing a set does not lower maxGroupId, so a removed set's id is not handed out again.
		_lisOfCriteriaSet.remove(cs);
		
	}

	/**
	 * getSrcObjType must be set beforehand; if it is null, the equals call below throws
	 * NullPointerException.
	 */
	public AttrCriSet createAttrCriSet() {
		CriteriaSet acSet = null;
		
		
		try{
			Class criClass = Class.forName(ATTR_CRI_SET_CLASS);	
			acSet = (CriteriaSet)criClass.newInstance();
			acSet.setSelContext("Source object type is "+getSrcObjType());
			// For non-target source types, the set's attributes are limited to the supported
			// source attributes.
			if (!getSrcObjType().equals(SourceObjectType.TARGET)) {
				acSet.setValidAttrs(EventCriteriaMetadata.getSUPPORTED_SRC_ATTRS());
			}
		}
		catch(ClassNotFoundException e){
			s_log.severe("Unable to create a AttrCriSet object ", e);
		}
		catch(InstantiationException e){
			s_log.severe("Unable to create a AttrCriSet object ", e);
		}
		catch(IllegalAccessException e){
			s_log.severe("Unable to create a AttrCriSet object ", e);
		}
		// If reflection failed, null is returned and maxGroupId is left unchanged.
		if(null != acSet){
			acSet.setExpType(ExpressionType.GENERIC);
			// The counter is incremented before it is used, so ids start at 1 when nothing has
			// been added.
			acSet.setExpGroupId(++maxGroupId);
			if (!getSrcObjType().equals(SourceSelectionType.TARGET.name())) {
				// The new set starts with one criterion, sys_source_obj_type EQUAL the current
				// source type, so it only matches that type.
				AttrCriterion srcTypeCri = acSet.CreateAttrCriterion();
				srcTypeCri.setAttrName("sys_source_obj_type");
				srcTypeCri.setOperator(Operator.EQUAL);
				srcTypeCri.setValue(this.getSrcObjType());
				acSet.addCriteria(srcTypeCri);
			}
		}
		return acSet;
	}

	


	
}
