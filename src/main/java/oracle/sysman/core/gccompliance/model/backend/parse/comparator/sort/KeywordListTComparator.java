/*
 * Tells whether two keyword lists hold the same keywords regardless of order. Both lists are
 * sorted by nlsid, paired by position and checked with compareNameValue. The result works as an
 * equality test, not an ordering, because any size or presence mismatch yields 1.
 */
package oracle.sysman.core.gccompliance.model.backend.parse.comparator.sort;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.KeywordDef;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.KeywordListT;

public class KeywordListTComparator implements Comparator<KeywordListT>
{   
    @Override
    public int compare(KeywordListT kw1, KeywordListT kw2)
    {
        int result = 0;
        if (kw1 != null && kw2 != null){
            List<KeywordDef> kwlist1 = kw1.getKeyword();
            List<KeywordDef> kwlist2 = kw2.getKeyword();
            // The lists returned by getKeyword are sorted in place, so the callers' keyword lists
            // stay reordered by nlsid after the call.
            Collections.sort(kwlist1, new KeywordDefComparator());
            Collections.sort(kwlist2, new KeywordDefComparator());
            // Lists of different sizes count as different without any entry being looked at: [k1,
            // k2] against [k1] gives 1.
            if(kwlist1 != null && kwlist2 != null && kwlist1.size() == kwlist2.size()){
                
                for (int i = 0; i < kwlist1.size(); i++) {
                    KeywordDef keywordDef1 = kwlist1.get(i);
                    KeywordDef keywordDef2 = kwlist2.get(i);
                    KeywordDefComparator keywordDefComparator = new KeywordDefComparator();
                    result = keywordDefComparator.compareNameValue(keywordDef1, keywordDef2);
                    if(result !=0){
                        break;
                    }
                }
            }
            else {
               result = 1;
            }
        }else if(kw1 == null && kw2 == null){
            result = 0;
        }else{
            // Exactly one null argument gives 1 whichever side it is on, so compare(a, null) and
            // compare(null, a) both return 1.
            result = 1;
        }
        return result;
    }

}
