/*
 * Links one VPC user and one target identifier to the list of database names tied to them, all
 * filled through setters.
 */
package oracle.sysman.am.br.pojo.dao.entity;

import java.util.ArrayList;
import java.util.List;

public class VraMgmtEntityRow {
    private String m_vpcUser; // VPC user Name
    private String m_vraTarget; // Rman Cloud Agent Target short guid 
    /**
     * Starts as an empty list, so getDbNames is non-null until setDbNames replaces it. The setter
     * and the getter both hand over the list reference itself, so changes made through either show
     * up in the row.
     */
    private List<String>  m_dbNames = new ArrayList<String>(); // Associated Database names    

    public VraMgmtEntityRow() {
    }

    public void setVpcUser(String vpcUser) {
        this.m_vpcUser = vpcUser;
    }

    public String getVpcUser() {
        return m_vpcUser;
    }

    public void setVraTarget(String vraTarget) {
        this.m_vraTarget = vraTarget;
    }

    public String getVraTarget() {
        return m_vraTarget;
    }

    public void setDbNames(List<String> dbNames) {
        this.m_dbNames = dbNames;
    }


    public List<String> getDbNames() {
        return m_dbNames;
    }
}
