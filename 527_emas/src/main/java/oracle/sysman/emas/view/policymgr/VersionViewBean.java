/*
 * Backs the version view of a policy, where the policy is the version selected in the policy
 * manager model from the parent class and the page flags sit in a view-scoped page model looked up
 * by name. When a row in the assertion table is clicked, the listener finds the matching assertion
 * in the selected version by name. It records that assertion as selected, along with first and
 * last position flags, and marks the page model as having a selection. It then schedules partial
 * refreshes, choosing the details component or its parent by whether a selection existed before
 * the click.
 */
package oracle.sysman.emas.view.policymgr;

import java.util.Iterator;
import java.util.List;

import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.table.TableUtilBean;
import oracle.sysman.emas.model.policymgr.AssertionInfo;
import oracle.sysman.emas.model.policymgr.PolicyInfo;
import oracle.sysman.emas.model.policymgr.PolicyManagerModelBean;
import oracle.sysman.emas.pagemodel.policymgr.VersionPageModel;

import org.apache.myfaces.trinidad.event.SelectionEvent;

public class VersionViewBean extends PolicyViewBean
{
  static Logger s_log = Logger.getLogger(VersionViewBean.class);

  public static final String BEAN_NAME = "viewScope.emas_view_policymgr_VersionViewBean";


  /**
   * Do assertion selection.
   *
   * @param selectionEvent Selection event
   */
  public void assertionSelectionListener(SelectionEvent selectionEvent)
  {
	// Read before the selection changes, so the refresh target chosen below reflects the state at
	// the moment of the click.
	boolean currentlyHasSelectedAssertion = getVersionPageModel().isHavingSelectedAssertion();
	
    List selectedAssertions = TableUtilBean.getSelectedRowData(selectionEvent);

    // An empty or missing selection leaves the model unchanged, but the tables are still refreshed
    // below.
    if ((selectedAssertions == null) || (selectedAssertions.size() <= 0))
    {
      // Strange case: what's the user clicking on??
    }
    else
    {
      // Only the first selected row counts, and only its name is used: the stored assertion is the
      // matching object found in the selected version's own list.
      AssertionInfo ai = (AssertionInfo) selectedAssertions.get(0);
      String name = ai.getName();
      PolicyInfo pi = getPolicyManagerModel().getSelectedVersion();
      List<AssertionInfo> list = pi.getAssertionList();
      Iterator itr = list.iterator();

      while(itr.hasNext())
      {
        ai = (AssertionInfo) itr.next();
        if(ai.getName().equals(name))
        { 
          pi.setSelectedAssertion(ai);

          // For a list of four assertions, the first gives index 0 and sets the first flag, and
          // the fourth gives index 3, where 3+1 equals the size, so the last flag is set; in a
          // one-item list both flags are set.
          int index = list.indexOf(ai);
          if(index == 0)
            pi.setIsFirstAssertionSelected(true);
          else
            pi.setIsFirstAssertionSelected(false);


          if((index+1) == list.size())
             pi.setIsLastAssertionSelected(true);
          else
             pi.setIsLastAssertionSelected(false);

          // Set only when a name matches; if none does, the flag keeps its earlier value.
          getVersionPageModel().setHavingSelectedAssertion(true);
          break;
        }
      }
    }
    addPartialTarget("emT:assertion-table");
    // Refreshes the details panel itself when a selection already existed, otherwise its parent
    // container, based on the state captured before this click.
    if (currentlyHasSelectedAssertion)
    	addPartialTarget("emT:assertion-details");
    else
    	addPartialTarget("emT:parent-of-assertion-details");
  }


  /*
   * @see oracle.sysman.emas.view.policymgr.PolicyViewBean#getSelectedPolicy()
   */
  @Override
  public PolicyInfo getSelectedPolicy()
  {
    // Here the selected policy is the version chosen in the policy manager model.
    return getPolicyManagerModel().getSelectedVersion();
  }


  /**
   * @see oracle.sysman.emas.view.policymgr.PolicyViewBean#getSelectedAssertion()
   */
  protected AssertionInfo getSelectedAssertion()
  {
    PolicyManagerModelBean model = getPolicyManagerModel();
    PolicyInfo pi = model.getSelectedVersion();
    // Returns the assertion stored by the selection listener and expects a selected version to
    // exist.
    return pi.getSelectedAssertion();
  }


  /**
   * @see oracle.sysman.emas.view.policymgr.PolicyViewBean#getPageModel()
   */

  @Override
  protected VersionPageModel getPageModel()
  {
	  return getVersionPageModel();
  }
  
  protected VersionPageModel getVersionPageModel()
  {
	  // Looked up by name on every call rather than held in a field, so each access gets whatever
	  // instance the view scope holds at that moment.
	  return (VersionPageModel)EMObjectUtil.getEMObject("viewScope.emas_pagemodel_policymgr_VersionPageModel");
  }
  
  /**
   * Turns all six page model flags off, clearing the assertion selection, the list and
   * advanced-field display, and the three request, response and fault sign-and-encryption
   * selections.
   */
  void resetPageModelFlags()
  {
    getVersionPageModel().setHavingSelectedAssertion(false);
    getVersionPageModel().setShowAssertionList(false);
    getVersionPageModel().setShowingAdvancedFields(false);
    
    getVersionPageModel().setHavingSelectedRequestSignAndEncryptionInfo(false);
    getVersionPageModel().setHavingSelectedResponseSignAndEncryptionInfo(false);
    getVersionPageModel().setHavingSelectedFaultSignAndEncryptionInfo(false);
  }
  
  
}
