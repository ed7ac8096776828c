/*
 * Empty ASM home page model, kept as a region-specific subclass of AsmHomePageModel.
 */
package oracle.sysman.db.asm.ui.pagemodel.home.region;

import oracle.sysman.db.asm.ui.pagemodel.home.AsmHomePageModel;

public class ServicedOtherVolumesPageModel extends AsmHomePageModel {
}
