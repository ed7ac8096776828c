/*
 * ADF application module for the ASM target pages that hands out its named view object and view
 * link instances through typed getters. Each getter looks its instance up by name with
 * findViewObject or findViewLink and casts the result, so every name here must match an instance
 * name of this module. Numbered names such as Quotagroups1, Quotagroups2 and Quotagroups3 are
 * separate instances, each with its own row set and current row. The view links tie some of these
 * instances together as master and detail.
 */
package oracle.sysman.db.asm.model.applicationModule;

import oracle.jbo.server.ViewLinkImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMApplicationModuleImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

public class AsmTargetAMImpl extends
                            EMApplicationModuleImpl {
    /**
     * The cast throws ClassCastException if the instance found under this name is not an
     * EMViewObjectImpl. The same holds for every view object getter below.
     */
    public EMViewObjectImpl getFilegroupSelection1() {
        return (EMViewObjectImpl) findViewObject("FilegroupSelection1");
    }

    public EMViewObjectImpl getQuotagroups1() {
        return (EMViewObjectImpl) findViewObject("Quotagroups1");
    }

    public EMViewObjectImpl getFilegroups1() {
        return (EMViewObjectImpl) findViewObject("Filegroups1");
    }

    public EMViewObjectImpl getQuotagroups2() {
        return (EMViewObjectImpl) findViewObject("Quotagroups2");
    }

    public EMViewObjectImpl getFilegroups2() {
        return (EMViewObjectImpl) findViewObject("Filegroups2");
    }

    /**
     * View links are looked up the same way but cast to ViewLinkImpl. A renamed link instance must
     * be renamed here too.
     */
    public ViewLinkImpl getQgFgViewLink() {
        return (ViewLinkImpl) findViewLink("QgFgViewLink");
    }

    public EMViewObjectImpl getTemplateSelection1() {
        return (EMViewObjectImpl) findViewObject("TemplateSelection1");
    }

    public EMViewObjectImpl getDiskgroupTreeNode1() {
        return (EMViewObjectImpl) findViewObject("DiskgroupTreeNode1");
    }

    public EMViewObjectImpl getDiskgroupTreeNode2() {
        return (EMViewObjectImpl) findViewObject("DiskgroupTreeNode2");
    }

    public EMViewObjectImpl getQuotagroups3() {
        return (EMViewObjectImpl) findViewObject("Quotagroups3");
    }

    public ViewLinkImpl getDgQgFgViewLink() {
        return (ViewLinkImpl) findViewLink("DgQgFgViewLink");
    }

    public EMViewObjectImpl getDbFilegroups1() {
        return (EMViewObjectImpl) findViewObject("DbFilegroups1");
    }

    public EMViewObjectImpl getDbDiskgroup1() {
        return (EMViewObjectImpl) findViewObject("DbDiskgroup1");
    }

    public EMViewObjectImpl getDbQuotagroups1() {
        return (EMViewObjectImpl) findViewObject("DbQuotagroups1");
    }

    public EMViewObjectImpl getDbDiskgroup2() {
        return (EMViewObjectImpl) findViewObject("DbDiskgroup2");
    }

    public EMViewObjectImpl getDbQuotagroups2() {
        return (EMViewObjectImpl) findViewObject("DbQuotagroups2");
    }

    public ViewLinkImpl getDbDgQgViewLink() {
        return (ViewLinkImpl) findViewLink("DbDgQgViewLink");
    }

    public EMViewObjectImpl getDbQuotagroups3() {
        return (EMViewObjectImpl) findViewObject("DbQuotagroups3");
    }

    public EMViewObjectImpl getDbFilegroups2() {
        return (EMViewObjectImpl) findViewObject("DbFilegroups2");
    }

    public ViewLinkImpl getDbQgFgViewLink() {
        return (ViewLinkImpl) findViewLink("DbQgFgViewLink");
    }

}
