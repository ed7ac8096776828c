/*
 * Compares keyword definitions by nlsid alone, both for sorting and for compareGuid.
 * compareNameValue also takes the value into account. KeywordListTComparator sorts keywords with
 * this class and then checks matched pairs with compareNameValue.
 */
package oracle.sysman.core.gccompliance.model.backend.parse.comparator.sort;

import java.util.Comparator;

import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.KeywordDef;

public class KeywordDefComparator implements Comparator<KeywordDef>, GuidCompare<KeywordDef>
{
    
    @Override
    public int compare(KeywordDef kwd1, KeywordDef kwd2)
    {
        return compareGuid(kwd1, kwd2);
    }
    
    /**
     * Joins each keyword's nlsid and value into one string and compares the two strings, so
     * keywords with equal nlsids but different values give a non-zero result.
     */
    public int compareNameValue(KeywordDef kwd1, KeywordDef kwd2)
    {
        //Nlsid + Value
        StringBuffer sb1 = new StringBuffer();
        sb1.append(kwd1.getNlsid());
        sb1.append(kwd1.getValue());
        
        StringBuffer sb2 = new StringBuffer();
        sb2.append(kwd2.getNlsid());
        sb2.append(kwd2.getValue());
        
        return(sb1.toString().compareTo(sb2.toString()));
    }

    @Override
    public int compareGuid(KeywordDef kwd1, KeywordDef kwd2)
    {
        //compare nlsid
        StringBuffer sb1 = new StringBuffer();
        sb1.append(kwd1.getNlsid());
        
        StringBuffer sb2 = new StringBuffer();
        sb2.append(kwd2.getNlsid());
        
        return(sb1.toString().compareTo(sb2.toString()));
    }

}
