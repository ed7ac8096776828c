/*
 * Mutable holder that pairs an array of ContactBean with a BigInteger match count and a last-page
 * flag. Setters store the references as given, with no copying or checks.
 */
package oracle.sysman.csp.common.services.data;

import java.math.BigInteger;

/**
 * Holds a page of contact beans together with paging information.
 */
public class ContactBeanHolder {
    private ContactBean[] contactBeans;
    private BigInteger matchingRecordCount;
    /**
     * Primitive, so it reads false until setLastpage is called; contactBeans and
     * matchingRecordCount start as null.
     */
    private boolean lastpage;

    public void setContactBeans(ContactBean[] contactBeans) {
        this.contactBeans = contactBeans;
    }

    public ContactBean[] getContactBeans() {
        return contactBeans;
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
