/*
 * Holds one keyword row for the table: its name, nlsid, system flag and whether it was added in
 * this page. Equality, hash code and natural order all use the name only and are case-sensitive.
 * The two static comparators order by upper-cased name for table sorting.
 */
package oracle.sysman.core.gccompliance.view.library.keyword;

import java.util.Comparator;

public class KeywordBean implements Comparable<KeywordBean> {
    private String keywordName;
    private String keywordNameNlsid;
    private oracle.jbo.domain.Number isSystem;
    private boolean createdNew = false;
    private boolean asc = true;

    public KeywordBean (String keywordName, String nlsid, oracle.jbo.domain.Number isSystem ) {
        super();
        this.keywordName = keywordName;
        this.keywordNameNlsid = nlsid;
        this.isSystem = isSystem;
    }

    public void setKeywordName(String keywordName) {
        this.keywordName = keywordName;
    }

    public String getKeywordName() {
        return keywordName;
    }

    public void setKeywordNameNlsid(String keywordNameNlsid) {
        this.keywordNameNlsid = keywordNameNlsid;
    }

    public String getKeywordNameNlsid() {
        return this.keywordNameNlsid;
    }

    public void setIsSystem(oracle.jbo.domain.Number isSystem) {
        this.isSystem = isSystem;
    }

    public oracle.jbo.domain.Number getIsSystem() {
        return isSystem;
    }

    /**
     * isSystem must be non-null here, or toString throws NullPointerException.
     */
    public String getSysDefined() {
        return isSystem.toString() ;
    }
    
    public void setCreatedNew(boolean createdNew) {
        this.createdNew = createdNew;
    }

    public boolean isCreatedNew() {
        return createdNew;
    }
    
    public void setAsc(boolean isAsc) {
        asc = isAsc;
    }
    
    public boolean getAsc() {
        return asc;
    }
    
    /**
     * Natural order is case-sensitive: "Zeta" sorts before "alpha" because upper-case letters have
     * lower code points.
     */
    @Override
    public int compareTo(KeywordBean kb) {
        String kname = kb.getKeywordName();
        int val = getKeywordName().compareTo(kname);
        return val;
    }
    
    /**
     * Upper-cases both names first, so "alpha" sorts before "Zeta".
     */
    public static Comparator<KeywordBean> KeywordAsc = new Comparator<KeywordBean>() {
    public int compare(KeywordBean kb1, KeywordBean kb2) {
        String kbName1 = kb1.getKeywordName().toUpperCase();
        String kbName2 = kb2.getKeywordName().toUpperCase();
        return (kbName1.compareTo(kbName2));
    }};

    /**
     * Same upper-cased comparison with its arguments swapped, giving descending order.
     */
    public static Comparator<KeywordBean> KeywordDesc = new Comparator<KeywordBean>() {
        public int compare(KeywordBean kb1, KeywordBean kb2) {

          // descending order
          String kbName1 = kb1.getKeywordName().toUpperCase();
          String kbName2 = kb2.getKeywordName().toUpperCase();
          return (kbName2.compareTo(kbName1));
    }};

    /**
     * hashCode is derived from keywordName, so equal beans have equal hash codes.
     */
    @Override
    public boolean equals(Object kobj) {
        if(kobj == this) {
            return true;
        }
        if(!(kobj instanceof KeywordBean)) {
            return false;
        }
        KeywordBean kw = (KeywordBean)kobj;
        // Uses compareTo, so names must match exactly, including case; isDup and removeAll in the
        // backing bean rely on this.
        return (keywordName.compareTo(kw.keywordName)==0);
    }

    @Override
    public int hashCode() {
        // A null name hashes to 0.
        return keywordName == null ? 0 : keywordName.hashCode();
    }
}
