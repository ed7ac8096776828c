/*
 * Tells whether two patch lists contain the same patches regardless of order. It returns only 0
 * for equal and 1 for different, never a negative value, so it is an equality test rather than an
 * ordering. Presence is checked with NullComparator before contents, and patches are matched with
 * PatchTComparator.
 */
package oracle.sysman.core.gccompliance.model.backend.parse.comparator.sort;

import java.util.Comparator;
import java.util.List;

import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.PatchListType;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.PatchT;

public class PatchListTypeComparator implements Comparator<PatchListType>{

    @Override
    public int compare(PatchListType o1, PatchListType o2) {
        int result=0;
        NullComparator nullComparator=new NullComparator();
        // Two absent lists are equal. Exactly one absent list falls through to the final else and
        // gives 1.
        if(nullComparator.compare(o1,o2)==0)
            result=0;
        else if(nullComparator.compare(o1, o2)==3){
            List<PatchT> patches1=o1.getPatch();
            List<PatchT> patches2=o2.getPatch();
            if(patches1==null && patches2==null)
                result=0;
            else if(patches1!=null && patches2!=null && patches1.isEmpty() && patches2.isEmpty())
                result=0;
            else if(patches1==null || patches1.isEmpty() || patches2==null || patches2.isEmpty()){
                result=1;
            }
            else {
                // Different counts are settled here, before the matching loop, which relies on
                // equal sizes.
                if(patches1.size()!=patches2.size()){
                    result=1;
                    return(result);
                }
                // Equal sizes plus every patch of o1 having its own match in o2 counts as equal.
                // Each patch in o2 matches at most one patch of o1, so [A,A] differs from [A,B].
                PatchTComparator patchComapre=new PatchTComparator();
                boolean[] matched=new boolean[patches2.size()];
                for(PatchT p1:patches1){
                    // Starting at 1 means a patch that finds no unmatched partner keeps a non-zero
                    // value and ends the comparison. Example: for [A, B] against [B, A], A matches
                    // index 1 and B matches index 0, giving 0.
                    int compareValue=1;
                    for(int i=0;i<patches2.size();i++){
                        if(matched[i])
                            continue;
                        compareValue=patchComapre.compare(p1, patches2.get(i));
                        if(compareValue==0){
                            matched[i]=true;
                            break;
                        }
                    }
                    if(compareValue!=0){
                        result=1;
                        break;
                    }
                }
            }
        }
        else 
            result=1;
        return result;
    }

}
