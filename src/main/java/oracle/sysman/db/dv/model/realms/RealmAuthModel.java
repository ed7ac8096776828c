/*
 * Holds one authorization entry of a Database Vault realm: a grantee, an optional rule set, an
 * option code and its readable meaning, plus audit fields. The meaning is resolved through the
 * parent realm's connection whenever the option code is set while a parent realm is attached. It
 * comes either from DVSYS.DV$CODE or, for policy owners lacking the security analyst role, from a
 * local mapping. Equality compares only grantee, rule set name and option code.
 */
package oracle.sysman.db.dv.model.realms;

import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import oracle.sysman.db.dv.model.DVBaseModel;
import oracle.sysman.util.logging.log4j.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.adm.security.dv.util.DVRolesCheckUtil;

public class RealmAuthModel extends DVBaseModel implements Cloneable
{

  /**
   * Requires a non-null realm. Its id and name are copied here, so later changes to the realm are
   * not reflected in this entry.
   */
  public RealmAuthModel(RealmModel realm)
  {
    this.parentRealmObject = realm;
    this.realmId = realm.getId();
    this.realmName = realm.getName();

  }

  /**
   * intAuthOptions must be non-null, because its string form is looked up, so this constructor
   * reads the meaning from the database.
   */
  public RealmAuthModel(RealmModel realm, String strGrantee, Long intAuthOptions, String strAuthRuleSetName)
  {
    this(realm);
    this.grantee = strGrantee;
    this.authRuleSetName = strAuthRuleSetName;
    this.authOptions = intAuthOptions;

    if (this.parentRealmObject != null)
    {
      setAuthOptionsMeaning(getAuthOptionMeaningForCode(intAuthOptions.toString()));
    }
  }

  /**
   * Leaves the parent realm unset, so setAuthOptions will not resolve a meaning until
   * setParentRealmObject has been called first.
   */
  public RealmAuthModel()
  {
  }

  private static final Log4jLogger s_log = Log4jLogger.getInstance(RealmAuthModel.class);

  /**
   * The single bind parameter is the option code as text, for example "1".
   */
  public static final String CODE_LIST_SQL = "SELECT CODE,VALUE FROM DVSYS.DV$CODE WHERE CODE_GROUP='REALM_OPTION' AND CODE=?";

  private Long realmId;

  private String realmName;

  private String grantee;

  private Long authRuleSetId;

  private String authRuleSetName;

  /**
   * Defaults to 0 so that equals can compare it before any option has been set.
   */
  private Long authOptions = Long.valueOf(0);

  private String authOptionsMeaning;

  private Long version;

  private String createdBy;

  private Date createDate;

  private String updatedBy;

  private Date updateDate;

  private RealmModel parentRealmObject;

  public void setRealmId(Long realmId)
  {
    this.realmId = realmId;
  }

  public Long getRealmId()
  {
    return this.realmId;
  }

  public void setRealmName(String realmName)
  {
    this.realmName = realmName;
  }

  public String getRealmName()
  {
    return this.realmName;
  }

  public void setGrantee(String grantee)
  {
    this.grantee = grantee;
  }

  public String getGrantee()
  {
    return this.grantee;
  }

  public void setAuthRuleSetId(Long authRuleSetId)
  {
    this.authRuleSetId = authRuleSetId;
  }

  public Long getAuthRuleSetId()
  {
    return this.authRuleSetId;
  }

  public void setAuthRuleSetName(String authRuleSetName)
  {
    this.authRuleSetName = authRuleSetName;
  }

  public String getAuthRuleSetName()
  {
    return this.authRuleSetName;
  }

  /**
   * Call setParentRealmObject before this, otherwise authOptionsMeaning keeps its previous value.
   * When a parent is attached, authOptions must be non-null because its string form is looked up.
   */
  public void setAuthOptions(Long authOptions)
  {
    this.authOptions = authOptions;

    if (this.parentRealmObject != null)
    {
      setAuthOptionsMeaning(getAuthOptionMeaningForCode(authOptions.toString()));
    }
  }

  public Long getAuthOptions()
  {
    return this.authOptions;
  }

  public void setAuthOptionsMeaning(String authOptionsMeaning)
  {
    this.authOptionsMeaning = authOptionsMeaning;
  }

  public String getAuthOptionsMeaning()
  {
    return this.authOptionsMeaning;
  }

  public void setVersion(Long version)
  {
    this.version = version;
  }

  public Long getVersion()
  {
    return this.version;
  }

  public void setCreatedBy(String createdBy)
  {
    this.createdBy = createdBy;
  }

  public String getCreatedBy()
  {
    return this.createdBy;
  }

  public void setCreateDate(Date createDate)
  {
    this.createDate = createDate;
  }

  public Date getCreateDate()
  {
    return this.createDate;
  }

  public void setUpdatedBy(String updatedBy)
  {
    this.updatedBy = updatedBy;
  }

  public String getUpdatedBy()
  {
    return this.updatedBy;
  }

  public void setUpdateDate(Date updateDate)
  {
    this.updateDate = updateDate;
  }

  public Date getUpdateDate()
  {
    return this.updateDate;
  }
  
  public void setParentRealmObject(RealmModel realmObj)
  {
    this.parentRealmObject = realmObj;
  }
  
  public RealmModel getParentRealmObject()
  {
    return this.parentRealmObject;
  }



  @Override
  public String toString()
  {
    StringBuffer buf = new StringBuffer("RealmAuthModel[");

    buf.append("id=");
    buf.append(this.getId());
    buf.append(",");

    buf.append("realmId=");
    buf.append(this.realmId);
    buf.append(",");

    buf.append("realmName=");
    buf.append(this.realmName);
    buf.append(",");

    buf.append("grantee=");
    buf.append(this.grantee);
    buf.append(",");

    buf.append("authRuleSetId=");
    buf.append(this.authRuleSetId);
    buf.append(",");

    buf.append("authRuleSetName=");
    buf.append(this.authRuleSetName);
    buf.append(",");

    buf.append("authOptions=");
    buf.append(this.authOptions);
    buf.append(",");

    buf.append("authOptionsMeaning=");
    buf.append(this.authOptionsMeaning);
    buf.append(",");

    buf.append("version=");
    buf.append(this.version);
    buf.append(",");

    buf.append("createdBy=");
    buf.append(this.createdBy);
    buf.append(",");

    buf.append("createDate=");
    buf.append(this.createDate);
    buf.append(",");

    buf.append("updatedBy=");
    buf.append(this.updatedBy);
    buf.append(",");

    buf.append("updateDate=");
    buf.append(this.updateDate);
    buf.append(",");

    buf.append("]");

    return buf.toString();
  }

  /**
   * Shallow copy: the clone shares the parent realm and the date objects with this instance.
   * Returns null after logging if cloning fails.
   */
  protected Object clone()
  {
    RealmAuthModel value = null;
    try
    {
      value = (RealmAuthModel) super.clone();
    }
    catch (CloneNotSupportedException e)
    {
      s_log.error("Cloning Failed" + e);
    }
    return value;
  }

  /**
   * Realm id, realm name, rule set id, meaning and audit fields are ignored. For example, two
   * entries for the same grantee, both with a null rule set name and option 1, are equal.
   */
  public boolean equals(Object obj)
  {
    if (obj instanceof RealmAuthModel && obj != null)
      {
        RealmAuthModel realmAuthObj = (RealmAuthModel)obj;
        if (this.getGrantee().equals(realmAuthObj.getGrantee()) && ((this.getAuthRuleSetName() != null && realmAuthObj.getAuthRuleSetName() != null && this.getAuthRuleSetName().equals(realmAuthObj.getAuthRuleSetName())) || (this.getAuthRuleSetName() == null
            && realmAuthObj.getAuthRuleSetName() == null)) && this.getAuthOptions().equals(realmAuthObj.getAuthOptions()))
        {
          return true;
        }
        else
        {
          return false;
        }
      }
      else
      {
        return false;
      }
  }
  
  /**
   * Returns the empty string when no parent realm is attached, when no row or mapping matches, or
   * when any exception occurs, which is logged. For example, "1" gives "Owner" on the local path,
   * and otherwise the first VALUE row for code "1".
   */
  public String getAuthOptionMeaningForCode(String strAuthOption)
  {
    String strValue = "";
    PreparedStatement pStatement = null;
    ResultSet rs = null;

    if (this.parentRealmObject == null)
    {
      return strValue;
    }

    try
    {
      EMConnection conn = this.parentRealmObject.getEMConnection();

      // Policy owners without the security analyst role cannot read DV$CODE, so map the codes locally
      if (DVRolesCheckUtil.hasDVPolicyOwner(conn) && !DVRolesCheckUtil.hasDVSecAnalyst(conn))
      {
        // Trimmed so that a padded code such as " 1" still matches a case; any other code leaves
        // the empty string.
        strAuthOption = strAuthOption.trim();
        switch (strAuthOption)
        {
          case "0":
            strValue = "Participant";
            break;
          case "1":
            strValue = "Owner";
            break;
        }
      }
      else
      {
        pStatement = conn.prepareStatement(CODE_LIST_SQL);
        pStatement.setString(1, strAuthOption);
        rs = pStatement.executeQuery();

        // Only the first matching row is used.
        if (rs.next())
        {
          strValue = rs.getString("VALUE");
        }
      }
    }
    catch (Exception e)
    {
      s_log.error(e);
    }
    finally
    {
      // The statement and result set are closed on every path; the connection is not closed here.
      JDBCUtil.close(pStatement, rs);
    }

    return strValue;
  }

}
