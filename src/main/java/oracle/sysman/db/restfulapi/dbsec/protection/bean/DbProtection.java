package oracle.sysman.db.restfulapi.dbsec.protection.bean;

import java.util.List;

import oracle.sysman.db.security.bean.DataRedactionPolicy;

/**
 * The protections of a target database that the protection resource reports: its TDE encrypted
 * tablespaces and columns, its data redaction policies and its Database Vault settings; a section
 * that was not requested stays null.
 */
public class DbProtection
{
  private List<TdeDetails> tde;
  private List<DataRedactionPolicy> redaction;
  private DvDetails dv;

  public List<TdeDetails> getTde()
  {
    return tde;
  }

  public void setTde(List<TdeDetails> tde)
  {
    this.tde = tde;
  }

  public List<DataRedactionPolicy> getRedaction()
  {
    return redaction;
  }

  public void setRedaction(List<DataRedactionPolicy> redaction)
  {
    this.redaction = redaction;
  }

  public DvDetails getDv()
  {
    return dv;
  }

  public void setDv(DvDetails dv)
  {
    this.dv = dv;
  }
}
