/*
 * Tells whether two patches are the same, returning only 0 or 1. When both patches carry a uid,
 * the uids decide. When neither does, the patch ids decide, and when only one does, they differ.
 */
package oracle.sysman.core.gccompliance.model.backend.parse.comparator.sort;

import java.util.Comparator;

import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.PatchT;

public class PatchTComparator implements Comparator<PatchT>{

    @Override
    public int compare(PatchT o1, PatchT o2) {
        int result=0;
        NullComparator nullComparator=new NullComparator();
        int compare=nullComparator.compare(o1, o2);
        if(compare==0)
            result=0;
        else if(compare==3){
            String patchId1=o1.getPatchId();
            String patchUid1=o1.getPatchUid();
            String patchId2=o2.getPatchId();
            String patchUid2=o2.getPatchUid();
            compare=nullComparator.compare(patchUid1, patchUid2);
            // Example: uids both absent and ids "1" and "1" give 0, while uid "x" against an
            // absent uid gives 1. Without uids, the first patch id must be present, since equals
            // is called on it.
            if((compare==0 && !patchId1.equals(patchId2)) ||
                    (compare==3 && !patchUid1.equals(patchUid2)) || (compare!=0 && compare!=3)){
                result=1;
            }
        }
        else
            result=1;
        return result;
    }

}
