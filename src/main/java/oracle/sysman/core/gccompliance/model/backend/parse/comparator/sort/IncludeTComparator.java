/*
 * Orders IncludeT entries for sorting and also gives a second comparison over a single joined
 * string. compare looks at name, then author, then version, and stops at the first field that
 * differs. compareGuid joins the three fields of each side into one string and compares the two
 * strings.
 */
package oracle.sysman.core.gccompliance.model.backend.parse.comparator.sort;

import java.util.Comparator;

import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.IncludeT;

public class IncludeTComparator implements Comparator<IncludeT>, GuidCompare<IncludeT>
{

    @Override
    public int compare(IncludeT it1, IncludeT it2)
    {
        //Name
        int result = it1.getName().compareTo(it2.getName());
        if(result != 0)
            return result;
        //Author
        result = it1.getAuthor().compareTo(it2.getAuthor());
        if(result != 0)
            return result;
        //Version
        result = it1.getVersion().compareTo(it2.getVersion());
        if(result != 0)
            return result;
        
        return result;
    }

    @Override
    public int compareGuid(IncludeT it1, IncludeT it2)
    {
        //compare name + author + version
        StringBuffer st1Guid = new StringBuffer();
        st1Guid.append(it1.getName());
        st1Guid.append(it1.getAuthor());
        st1Guid.append(it1.getVersion());
        
        StringBuffer it2Guid = new StringBuffer();
        it2Guid.append(it2.getName());
        it2Guid.append(it2.getAuthor());
        it2Guid.append(it2.getVersion());
        
        // Example: name "a", author "b" and version "1" give the key "ab1", which is compared
        // lexicographically with the other side's key.
        return(st1Guid.toString().compareTo(it2Guid.toString()));
    }

}
