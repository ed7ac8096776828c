/*
 * Sets up preferred database credentials by role name. customizeBean and validateCredentialForSet
 * both key on the same credential set names: "DBCredsSYSDBA", "DBCredsSYSDG" and "DBCredsNormal".
 * customizeBean narrows which stored credentials the bean can offer, and validateCredentialForSet
 * rejects a credential whose role conflicts with the set it is assigned to.
 */
package oracle.sysman.core.sec.credstore.ui;

import java.util.List;
import java.util.Vector;

import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.types.db.DBCreds;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredFilterCriteria;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMPrefCredHandler;

public class DBPrefCredHandler extends EMPrefCredHandler
{
    //Supports only 1 type
    public boolean isSupportsSameCredForDiffCredSets(List selectedCredsetlist)
    {
        // An empty list or a single set returns true, and two or more sets return false, so one
        // credential is never shared across several sets.
        if(selectedCredsetlist.size() > 1)
        {
            return false;
        }
        return true;
    }

    public void customizeBean(List selectedCredsetlist, EMCredsSegmentBean credsBean)
    {
        // The checks run in order, so a list holding several known names takes the SYSDBA branch
        // first, then SYSDG. A list with none of them leaves the bean unchanged.
        if(selectedCredsetlist.contains("DBCredsSYSDBA"))
        {
            credsBean.addConfigOption("dbcreds.force_sysdba_role", "true");
            EMCredFilterCriteria credfilter = EMCredentialObjectFactory.createFilterCriteria();
            Vector list = new Vector();
            list.addElement("sysdba");
            // With INCLUDE_CRED, only DBCreds credentials whose DBRole value is exactly "sysdba"
            // pass the filter. setCriteria replaces any earlier records.
            credfilter
                    .setCriteria("DBCreds", "DBRole", list, EMCredFilterCriteria.FilterOption.INCLUDE_CRED);
            credsBean.setFilterCriteria(credfilter);
        }
        else if(selectedCredsetlist.contains("DBCredsSYSDG"))
        {
            credsBean.addConfigOption("dbcreds.force_sysdg_role", "true");
            EMCredFilterCriteria credfilter = EMCredentialObjectFactory.createFilterCriteria();
            Vector list = new Vector();
            list.addElement("sysdg");
            credfilter
                    .setCriteria("DBCreds", "DBRole", list, EMCredFilterCriteria.FilterOption.INCLUDE_CRED);
            credsBean.setFilterCriteria(credfilter);
        }
        else if(selectedCredsetlist.contains("DBCredsNormal"))
        {
            credsBean.addConfigOption("dbcreds.force_normal_role", "true");
            EMCredFilterCriteria credfilter = EMCredentialObjectFactory.createFilterCriteria();
            Vector list = new Vector();
            list.addElement("normal");
            credfilter.setCriteria("DBCreds", "DBRole", list, EMCredFilterCriteria.FilterOption.INCLUDE_CRED);
            credsBean.setFilterCriteria(credfilter);
        }
    }

    public void validateCredentialForSet(String setName, EMCredential cred) throws EMCredentialException
    {
        if("DBCredsNormal".equals(setName))
        {
            // The cast assumes the credential is a DBCreds instance.
            DBCreds dbcred = (DBCreds) cred;
            String role = dbcred.getRole();
            // An empty role is accepted here, and roles are compared case-insensitively. For
            // example, "NORMAL" passes but "sysdba" throws.
            if((role.length() != 0) && !role.equalsIgnoreCase("normal"))
            {
                throw new EMCredentialException(EMCredentialException.ErrorCode.InvalidInput,
                        "Role has to be normal", "ROLE_NOT_NORMAL");
            }
        }
        else if("DBCredsSYSDBA".equals(setName))
        {
            DBCreds dbcred = (DBCreds) cred;
            String role = dbcred.getRole();
            // Unlike the normal set, an empty role fails this check. Set names other than the
            // three known ones return without any check.
            if(!role.equalsIgnoreCase("sysdba"))
            {
                throw new EMCredentialException(EMCredentialException.ErrorCode.InvalidInput,
                        "Role has to be sysdba", "ROLE_NOT_SYSDBA");
            }
        }
        else if("DBCredsSYSDG".equals(setName))
        {
            DBCreds dbcred = (DBCreds) cred;
            String role = dbcred.getRole();
            if(!role.equalsIgnoreCase("sysdg"))
            {
                throw new EMCredentialException(EMCredentialException.ErrorCode.InvalidInput,
                        "Role has to be sysdg", "ROLE_NOT_SYSDG");
            }
        }
    }

}
