/*
 * Mutable holder that pairs an array of CsiBean with a BigInteger match count and a last-page
 * flag, in the same shape as ContactBeanHolder.
 */
package oracle.sysman.csp.common.services.data;

import java.math.BigInteger;

/**
 * Holds a page of CSI beans together with paging information.
 */
public class CsiBeanHolder {
    private CsiBean[] csiBeans;
    private BigInteger matchingRecordCount;
    /**
     * Primitive, so it reads false until set; the two reference fields start as null.
     */
    private boolean lastpage;

    public void setCsiBeans(CsiBean[] csiBeans) {
        this.csiBeans = csiBeans;
    }

    public CsiBean[] getCsiBeans() {
        return csiBeans;
    }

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
