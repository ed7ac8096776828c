/*
 * Backs a table of provisioning profiles with a list that initializeData fills with five generated
 * sample rows. It also remembers the profile currently selected in the table.
 */
package oracle.sysman.emas.model.iam.dip;

import java.util.ArrayList;
import java.util.Date;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;

public class DIPProvProfileTableModelBean extends EMASObject {
    public DIPProvProfileTableModelBean() {
        super();
    }

    private ArrayList<DIPProvProfileBean> profileList;

    @Override
    public void initializeData() {
        super.initializeData();
        initProvProfile();
    }

    /**
     * Returns null until initializeData has run, because the list is only created in
     * initProvProfile.
     */
    public ArrayList<DIPProvProfileBean> getDivProfileList() {
        return profileList;
    }


    // Sample profile numbers used to fill the table
    private int[] testCount = {1, 2, 3, 4, 5};

    private void initProvProfile() {
        // The capacity matches testCount, which has one entry per row, so the five sample rows fit
        // without the list growing.
        profileList = new ArrayList<DIPProvProfileBean>(testCount.length);
        DIPProvProfileBean temp = null;
        DIPProfileStatusBean status = new DIPProfileStatusBean();
        status.setStatus("Enabled");
        for (int i : testCount) {
            temp = new DIPProvProfileBean();
            temp.setProfileName("Profile" + i);
            // Even numbers get "2.0" and odd numbers get "3.0". For i = 2 the row is Profile2,
            // version 2.0, interval 118.
            temp.setProfileVersion((i % 2 == 0) ? "2.0" : "3.0");
            temp.setProfileInterval(120 - i);
            temp.setSyncDirection("Both");
            // Each row gets its own timestamp, taken when the rows are built, in the default
            // Date.toString format.
            temp.setLastExecTime(new Date().toString());
            profileList.add(temp);
        }
    }

    /**
     * Null until a caller sets it. Nothing in this class clears it when the list is rebuilt.
     */
    private DIPProvProfileBean selectedProfile = null;

    public void setSelectedProfile(DIPProvProfileBean selectedProfile) {
        this.selectedProfile = selectedProfile;
    }

    public DIPProvProfileBean getSelectedProfile() {
        return selectedProfile;
    }
}
