package oracle.sysman.emas.pagemodel.policymgr.policyset.gc;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emSDK.pagemodel.PageTemplateModel;
import oracle.sysman.emSDK.pagemodel.TemplateModelCustomization;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.model.policyAttachment.WSPolicy;
import oracle.sysman.emas.model.policymgr.PolicyMgrConstants;
import oracle.sysman.emas.model.policymgr.policyset.gc.GCPolicySetInfo;
import oracle.sysman.emas.model.wsm.config.OverridePropertyInfo;

/**
 * Page model holding a GCPolicySetInfo, the selected WSPolicy and the list of
 * override properties, together with a saved copy of that list.
 */
public class GCPolicySetPageModel extends EMASObject implements
		TemplateModelCustomization, PolicyMgrConstants {
	
	private static Logger s_log = Logger.getLogger(GCPolicySetPageModel.class);

	/**
	 * Both lists start empty and not null, so getHasOverrideProperties works before any setter is
	 * called. Passing null to setOverrideProperties would make that method throw.
	 */
	private List<OverridePropertyInfo> m_overridePropList = new ArrayList<OverridePropertyInfo>();
	/**
	 * Copy taken by SaveOrigOverrideProps and used by resetOverridePropsToOrigValues. It never
	 * shares element objects with the working list.
	 */
	private List<OverridePropertyInfo> m_overridePropListOrig = new ArrayList<OverridePropertyInfo>();
	private GCPolicySetInfo m_policySetInfo;
	private WSPolicy m_wsPolicy;

	public static final String BEAN_NAME = "viewScope.emas_pagemodel_policymgr_policyset_gc_GCPolicySetPageModel";

	public PageTemplateModel customizePageTemplateModel(PageTemplateModel pageTemplateModel) {
		return(null);
	}

	public List<OverridePropertyInfo> getOverrideProperties() {
		return m_overridePropList;
	}
	
	public void setOverrideProperties(List<OverridePropertyInfo> opiList) {
		m_overridePropList = opiList;
	}

	public List<OverridePropertyInfo> getOverridePropertiesOrig() {
		return m_overridePropListOrig;
	}
	
	public void setOverridePropertiesOrig(List<OverridePropertyInfo> opiList) {
		m_overridePropListOrig = opiList;
	}

	public boolean getHasOverrideProperties() {
		return (getOverrideProperties().size() > 0);
	}
	
	public GCPolicySetInfo getPolicySetInfo() {
		return m_policySetInfo;
	}

	public void setPolicySetInfo(GCPolicySetInfo policySetInfo) {
		m_policySetInfo = policySetInfo;
	}

	public WSPolicy getWSPolicy() {
		return m_wsPolicy;
	}

	public void setWSPolicy(WSPolicy wsPolicy) {
		m_wsPolicy = wsPolicy;
	}

	/**
	 * Replaces the list with a new empty one instead of clearing it, so a list saved elsewhere by
	 * reference keeps its contents.
	 */
	public void clearPolicySelection() {
		setOverrideProperties(new ArrayList<OverridePropertyInfo>());
		setWSPolicy(null);
	}
	
	/**
	 * Records a copy of the current Overridable Property values so that they
	 * can be restored later.
	 */
	public void SaveOrigOverrideProps() {
		// A null list is skipped, which leaves the previous saved copy in place.
		if (this.getOverrideProperties() != null) {
			setOverridePropertiesOrig(createNewOverridePropsList(this.getOverrideProperties()));
		}
	}
	
	/**
	 * Restore the Overridable Property values, from the original list.
	 */
	public void resetOverridePropsToOrigValues() {
		if (this.getOverridePropertiesOrig() != null) {
			// The saved copy is copied again rather than assigned, so edits after a reset do not
			// change it and the reset can be repeated.
			setOverrideProperties(createNewOverridePropsList(this.getOverridePropertiesOrig()));
		}		
	}
	
	/**
	 * Create a new ArrayList of OverridePropertyInfo objects, each one copied from the original 
	 * one in the supplied List. 
	 * Each copy takes the original's 'valueFromPolicy' and then its 'value'.
	 * 
	 * @param opiListFrom - the original values
	 * @return - a list of new Objects, with the contents copied from the originals
	 */
	private List<OverridePropertyInfo> createNewOverridePropsList(List<OverridePropertyInfo> opiListFrom) {
		ArrayList<OverridePropertyInfo> opiListNew = new ArrayList<OverridePropertyInfo>();
		
		for (OverridePropertyInfo opi : opiListFrom) {
			// The constructor takes the value from the policy. setValue then applies the current
			// value, so an edited value survives the copy. For example, a copy of a property with
			// policy value "a" and value "b" has "a" and "b".
			OverridePropertyInfo opiNew = new OverridePropertyInfo(opi.getName(), opi.getValueFromPolicy());
			opiNew.setValue(opi.getValue());			
			opiListNew.add(opiNew);
		}
		return opiListNew;
	}
	
}
