/*
 * Orders IPolicy objects by comparing their policy names with compareTo; any other argument type
 * throws ClassCastException at the casts.
 */
package oracle.sysman.emas.model.wsm;

import java.util.Comparator;

import oracle.wsm.policy.model.IPolicy;

public class PolicyComparator implements Comparator {

    @Override
    public int compare(Object o1, Object o2) {

        IPolicy ip1 = (IPolicy) o1;
        IPolicy ip2 = (IPolicy) o2;
        return ip1.getPolicyName().compareTo(ip2.getPolicyName());
    }
}
