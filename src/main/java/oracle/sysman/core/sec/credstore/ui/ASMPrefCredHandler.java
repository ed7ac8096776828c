/*
 * Customizes the preferred-credential segment for ASM credential sets. One credential may serve at
 * most one selected set. When ASMCredsSYSDBA or ASMCredsSYSASM is selected, the bean gets a
 * force-role option and a filter that includes only ASMCreds credentials whose DBRole is that
 * role.
 */
package oracle.sysman.core.sec.credstore.ui;

import java.util.List;
import java.util.Vector;

import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredFilterCriteria;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMPrefCredHandler;

public class ASMPrefCredHandler extends EMPrefCredHandler
{
   /**
   * Can same credential used for different credential sets of ASM cred type
   * @return boolean -- true only when at most one credential set is selected
   **/
  public boolean isSupportsSameCredForDiffCredSets(List selectedCredsetlist){
     // For example, two selected sets give false, while zero or one give true.
     if(selectedCredsetlist.size() > 1){
        return false;
     }
     return true;  	
  }
  public void customizeBean(List selectedCredsetlist, EMCredsSegmentBean credsBean){
    
    // ASMCredsSYSDBA is checked first, so it wins when both sets are selected. If neither is
    // selected, the bean is left unchanged.
    if(selectedCredsetlist.contains("ASMCredsSYSDBA")){
     	// This is the key that ASMCredsTypeHandler.getRoleList reads to offer only sysdba.
     	credsBean.addConfigOption("asmcreds.force_sysdba_role", "true");
     	EMCredFilterCriteria credfilter = EMCredentialObjectFactory.createFilterCriteria();
     	Vector list = new Vector();
     	list.addElement("sysdba");
        credfilter.setCriteria("ASMCreds", "DBRole", list, EMCredFilterCriteria.FilterOption.INCLUDE_CRED);
        credsBean.setFilterCriteria(credfilter);
    }
    else if(selectedCredsetlist.contains("ASMCredsSYSASM")){
        credsBean.addConfigOption("asmcreds.force_sysasm_role", "true"); 
        EMCredFilterCriteria credfilter = EMCredentialObjectFactory.createFilterCriteria();
        Vector list = new Vector();
        list.addElement("sysasm");
        credfilter.setCriteria("ASMCreds", "DBRole", list, EMCredFilterCriteria.FilterOption.INCLUDE_CRED);
        credsBean.setFilterCriteria(credfilter);
    }
  }	
}
