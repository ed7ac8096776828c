/*
 * Holds only paging data: a BigInteger match count and a last-page flag. Unlike the Contact and
 * Csi holders, it carries no array of beans. The flag reads false until set.
 */
package oracle.sysman.csp.common.services.data;

import java.math.BigInteger;

/**
 * Holds paging information for Orion bean results.
 */
public class OrionBeanHolder {
    private BigInteger matchingRecordCount;
    private boolean lastpage;

    public void setMatchingRecordCount(BigInteger matchingRecordCount) {
        this.matchingRecordCount = matchingRecordCount;
    }

    public BigInteger getMatchingRecordCount() {
        return matchingRecordCount;
    }

    public void setLastpage(boolean lastpage) {
        this.lastpage = lastpage;
    }

    public boolean isLastpage() {
        return lastpage;
    }
}
