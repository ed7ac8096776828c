/*
 * Stand-in for the system patching model's model.bi.BIInstance, a BI instance that runs on an
 * Exalytics system. Not served by any registry: only the members that this project's code calls,
 * written from the callers.
 */
package model.bi;

import model.common.AbstractBaseTarget;

public class BIInstance extends AbstractBaseTarget {

    public BIInstance() {
        setType("oracle_bi_instance");
    }
}
