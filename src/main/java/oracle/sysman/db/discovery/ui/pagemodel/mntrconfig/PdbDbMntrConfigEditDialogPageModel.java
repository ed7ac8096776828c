package oracle.sysman.db.discovery.ui.pagemodel.mntrconfig;

import java.util.Map;

import oracle.sysman.db.discovery.beans.mntrconfig.DbMntrConfigBean;
import oracle.sysman.db.discovery.target.PDBTargetEntity;

import org.apache.myfaces.trinidad.context.RequestContext;

/**
 * Pluggable Backing class for Edit Pluggable DB Screen of a single-instance database: the RAC
 * screen's properties, for the PDB selected in the database's monitoring configuration.
 */
public class PdbDbMntrConfigEditDialogPageModel extends PdbRacDbMntrConfigEditDialogPageModel
{
  @Override
  protected PDBTargetEntity getSelectedPdb()
  {
    Map pageFlowScope = RequestContext.getCurrentInstance().getPageFlowScope();
    return ((DbMntrConfigBean) pageFlowScope.get("bean_mntrconfigDb")).getSelectedPdb();
  }
}
