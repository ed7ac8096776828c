package oracle.sysman.db.provupgrade.ui.view;

import java.util.ArrayList;
import java.util.List;

import javax.faces.event.ActionEvent;

import oracle.sysman.db.provcommon.model.regions.dbcred.util.CredAccessUtil;
import oracle.sysman.db.provcommon.pojo.beans.DbProvcommonDPVarZone;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provcommon.ui.regions.dbcred.beans.DbCredRegionInputParam;
import oracle.sysman.db.provcommon.ui.regions.dbcred.beans.DbCredRegionRowData;
import oracle.sysman.db.provcommon.ui.regions.dbcred.beans.DbProvCommonCredData;
import oracle.sysman.db.provcommon.ui.util.DbProvCommonUIUtil;
import oracle.sysman.db.provupgrade.ui.pagemodel.DbUpgradeCredentialsPageModel;
import oracle.sysman.db.provupgrade.ui.pagemodel.DbUpgradePathDetailsPageModel;
import oracle.sysman.db.provupgrade.ui.pagemodel.DbUpgradeTrainPageModelBean;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * 
 * Bean class backing the Credentials Page of Upgrade Database Software Wizard
 */
public class DbUpgradeCredentialsView extends DbUpgradeBasePageViewBean
{
  private DbUpgradeCredentialsPageModel credPageModel    = null;
  private static final Logger           logger           = Logger
                                                             .getLogger(DbUpgradeCredentialsView.class);
  private CredAccessUtil                credAccessUtil;

  public DbUpgradeCredentialsView()
  {
    this.credPageModel = (DbUpgradeCredentialsPageModel) DbProvCommonUIUtil.getEMObject(
        "db_upgrade_cred_pagemodel", true);
    final DbUpgradeTrainPageModelBean trainBean = (DbUpgradeTrainPageModelBean) DbProvCommonUIUtil
        .getEMObject("trainBean", true);
    // The credential model is reset only when the train says this page must be reinitialized;
    // otherwise values entered earlier are kept.
    if (trainBean != null && trainBean.shouldPageBeReinitialized("db-upgrade-credentials"))
    {
      credPageModel.initializeParams(true);
    }
    if (trainBean != null)
    {
      // The train is given this bean so that it can call handleDoNext and saveData when the user
      // navigates.
      trainBean.setUpgBaseViewBean(this);
    }
    this.credAccessUtil = new CredAccessUtil();
  }

  /**
   * 
   * Locks/unlocks the host credentials for GI Home when the lock icon is
   * clicked
   * 
   * @param ae
   */
  public void lockGiHostCredentials(final ActionEvent ae)
  {
    // The lock state flips on every click; the event itself is not used.
    this.credPageModel.getCredentialsState().getGiHostCredRegInputParam()
        .setLocked(!this.credPageModel.getCredentialsState().getGiHostCredRegInputParam().isLocked());
  }

  /**
   * 
   * Locks/unlocks the host credentials for DB Home when the lock icon is
   * clicked
   * 
   * @param ae
   */
  public void lockDbHostCredentials(final ActionEvent ae)
  {
    this.credPageModel.getCredentialsState().getDbHostCredRegInputParam()
        .setLocked(!this.credPageModel.getCredentialsState().getDbHostCredRegInputParam().isLocked());
  }

  /**
   * 
   * Locks/unlocks the root credential from the lock icon.
   * 
   * @param ae
   */
  public void lockRootCredentials(final ActionEvent ae)
  {
    this.credPageModel.getCredentialsState().getRootCredRegInputParam().setLocked(
        !this.credPageModel.getCredentialsState().getRootCredRegInputParam().isLocked());
  }

  /**
   * 
   * Locks/unlocks the DB credential from the lock icon.
   * 
   * @param ae
   */
  public void lockDbCredentials(final ActionEvent ae)
  {
    this.credPageModel.getCredentialsState().getDbCredRegInputParam().setLocked(
        !this.credPageModel.getCredentialsState().getDbCredRegInputParam().isLocked());
  }

  /**
   * 
   * Validates the data of each of the credential regions (host credential,
   * db credential and, when database software is deployed and root
   * credentials are shown, root credential).
   * 
   * @return false if any of the validations fail, true otherwise
   */
  @Override
  public boolean handleDoNext()
  {
    boolean retval = true;

    if (this.credPageModel.getHostCredRegInputParam() != null)
    {
      // This is the first check, so it may assign retval directly; every later check can only
      // lower it to false, never raise it back to true.
      retval = this.credPageModel.getHostCredRegInputParam().validateData();
    }

    if (this.credPageModel.getDbCredRegInputParam() != null)
    {
      // Every region is validated even after an earlier one fails, so each region can report its
      // own errors in the same pass.
      if (!this.credPageModel.getDbCredRegInputParam().validateData())
        retval = false;
    }

    final DbUpgradePathDetailsPageModel pathDetPageModel = (DbUpgradePathDetailsPageModel) DbProvCommonUIUtil
        .getEMObject("db_upgrade_pathdet_pagemodel", true);
    // Root credentials are validated only when the software option is DEPLOY_DATABASE_SOFTWARE,
    // the page shows root credentials and the region exists. The string equals is called on the
    // software option, so a null option throws here.
    if (pathDetPageModel.getSoftwareOption().equals(
        "DEPLOY_DATABASE_SOFTWARE")
        && this.credPageModel.getShowRootCreds()
        && this.credPageModel.getHostRootCredRegInputParam() != null
        && !this.credPageModel.getHostRootCredRegInputParam().validateData())
      retval = false;

    return retval;
  }

  /**
   * 
   * Called when the current page is being navigated away from; nothing is
   * stored for this page.
   */
  @Override
  public void saveData()
  {
  }

  /**
   * 
   * Utility method to copy credentials (either the same one for all hosts or a
   * individual ones) from credInputParam object to dpVarZone.
   * 
   * @param prefCredSetTypeVar
   * @param nameCredVar
   * @param inputParam
   * @param varZone
   */
  private void setCredentialValToConfigData(final String prefCredSetTypeVar,
      final String nameCredVar, final DbCredRegionInputParam inputParam,
      final DbProvcommonDPVarZone varZone)
  {
    // With the PREFERRED option only the preferred credential set name is stored. The named
    // credential variable is then left unset.
    if (inputParam.getDefaultCredOpt().equals(DbCredRegionInputParam.CredentialOption.PREFERRED))
    {
      varZone.addVarDef(prefCredSetTypeVar, inputParam.getPrefCredSetName());
    }
    else
    {
      final List<String> nameCredList = new ArrayList<String>();
      String namedCredVal = null;

      // SAME_FOR_ALL yields at most one entry, while per-row mode yields one entry per row that
      // has a complete credential.
      if (inputParam.getNamedCredOptSelected().equals(DbCredRegionInputParam.NamedCredOption.SAME_FOR_ALL))
      {
        if (inputParam.getSameForAllNamedCredData() != null)
        {

          namedCredVal = getFormattedCredVal(inputParam.getSameForAllNamedCredData());
          if (!DbProvCommonUtil.isNullOrEmpty(namedCredVal))
          {
            nameCredList.add(namedCredVal);
          }
        }
      }
      else
      {
        final List<DbCredRegionRowData> credRowDataList = inputParam.getRowDataList();
        if (credRowDataList != null && credRowDataList.size() > 0)
        {
          for (final DbCredRegionRowData row : credRowDataList)
          {
            final String val = getFormattedCredVal(row.getCredData());
            // Rows whose credential lacks a name or an owner are skipped silently, so the list can
            // be shorter than the row list.
            if (!DbProvCommonUtil.isNullOrEmpty(val))
            {
              nameCredList.add(val);
            }
          }
        }
      }
      // If no complete credential was found, nameCredVar is not added at all rather than being
      // added as an empty value. Two entries become for example "a:x,b:y".
      if (nameCredList.size() > 0)
      {
        varZone.addVarDef(nameCredVar, DbProvCommonUtil.implodeList(nameCredList, ","));
      }

    }
  }

  /**
   * Formats the credential as "name:owner"; returns null if the credential,
   * its name or its owner is missing.
   */
  private String getFormattedCredVal(final DbProvCommonCredData credData)
  {

    String nameCred = null;
    final String SEP = ":";
    if (credData != null && !DbProvCommonUtil.isNullOrEmpty(credData.getCredOwner())
        && !DbProvCommonUtil.isNullOrEmpty(credData.getCredName()))
    {
      // The result is the credential name first and then the owner, for example "c1" and "u1" give
      // "c1:u1".
      nameCred = credData.getCredName().concat(SEP).concat(credData.getCredOwner());
    }
    return nameCred;
  }

  /**
   * @return the credAccessUtil
   */
  public CredAccessUtil getCredAccessUtil()
  {
    // credAccessUtil is created once per view instance in the constructor.
    return credAccessUtil;
  }

}
