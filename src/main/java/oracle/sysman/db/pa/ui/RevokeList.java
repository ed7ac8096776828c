/*
 * Holds one revoke entry whose grantee list is an ordered chain of select items, and derives two
 * drop-down views from it. getGrantee offers every item except the last one. getPrivilege and
 * selectGranteeValue take the items after the chosen grantee label, reverse them, and set
 * privilegeValue to the item that directly follows the grantee.
 */
package oracle.sysman.db.pa.ui;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import javax.faces.event.ValueChangeEvent;
import javax.faces.model.SelectItem;

public class RevokeList {
    private List<SelectItem> grantee;
    private List<SelectItem> privilege;
    private String granteeValue;
    private String privilegeValue;
    private Boolean directGrant = false;
    private String path;
    private String priv;

    public void setPath(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public void setPriv(String priv) {
        this.priv = priv;
    }

    public String getPriv() {
        return priv;
    }

    public void setGrantee(List<SelectItem> grantee) {
        this.grantee = grantee;
    }

    public List<SelectItem> getGrantee() {
       
        List<SelectItem> temp;
        // Works on a copy, so the stored list keeps all its items. For example, [A,B,C] yields
        // [A,B]. A null or empty list is returned unchanged.
        if(grantee != null && !grantee.isEmpty()) {
        temp = new ArrayList<>(grantee);
        temp.remove(temp.size() - 1);
        return temp;
        }
        return grantee;
    }

    public void setPrivilege(List<SelectItem> privilege) {
        this.privilege = privilege;
    }

    public List<SelectItem> getPrivilege() {
        // When the grantee list has items, the privilege field is ignored. Items up to and
        // including the one labelled granteeValue are removed, and the rest is reversed. For
        // example, [A,B,C] with granteeValue "A" returns [C,B].
        if(grantee != null && !grantee.isEmpty()){
        List<SelectItem> privList = new ArrayList<>(grantee);
        Iterator<SelectItem> iter = privList.listIterator();
        while(iter.hasNext()) {
            SelectItem s = iter.next();
            iter.remove();
            if(Objects.equals(s.getLabel(), getGranteeValue()))
                break;
        }
        Collections.reverse(privList);
        // The last item of the reversed list is the one right after the grantee. Each call
        // overwrites any value set through selectPrivilegeValue.
        privilegeValue = privList.get(privList.size() - 1).getLabel();
        return privList;
        }
        return privilege;
    }

    public void setGranteeValue(String granteeValue) {
        this.granteeValue = granteeValue;
    }

    public String getGranteeValue() {
        return granteeValue;
    }

    public void setPrivilegeValue(String privilegeValue) {
        this.privilegeValue = privilegeValue;
    }

    public String getPrivilegeValue() {
        return privilegeValue;
    }

    public void selectGranteeValue(ValueChangeEvent valueChangeEvent) {
        List<SelectItem> privList;
        Iterator<SelectItem> iter;
        SelectItem s;
        if(valueChangeEvent != null){
        // A null event changes nothing. Otherwise the new grantee value sets privilegeValue in the
        // same way getPrivilege does.
        setGranteeValue((String)valueChangeEvent.getNewValue());
        if(grantee != null && !grantee.isEmpty()) {
        privList = new ArrayList<>(grantee);
        iter = privList.listIterator();
        while(iter.hasNext()) {
            s = iter.next();
            iter.remove();
            if(Objects.equals(s.getLabel(), getGranteeValue()))
                break;
        }
        Collections.reverse(privList);
        privilegeValue = privList.get(privList.size() - 1).getLabel();
    }
    }}

    public void selectPrivilegeValue(ValueChangeEvent valueChangeEvent) {
       
        if(valueChangeEvent != null){
        setPrivilegeValue((String)valueChangeEvent.getNewValue());
        }
    }

    public void setDirectGrant(Boolean directGrant) {
        this.directGrant = directGrant;
    }

    public Boolean getDirectGrant() {
      // The directGrant field is ignored. The result is true exactly when the grantee list holds
      // two items, and false when it is null or any other size.
      if(grantee != null && grantee.size() == 2)
        return true;
      return false;
    }
   
}
