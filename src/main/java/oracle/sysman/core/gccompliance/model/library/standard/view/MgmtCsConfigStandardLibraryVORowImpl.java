/*
 * Backs one row of a list of compliance standards, with typed access to each attribute by index
 * and several getters that compute what the row shows instead of returning only the stored value.
 * Text getters look up a translation in a resource bundle for the session locale, using the row's
 * NLS id as the key, and fall back to the stored attribute when there is no id or no matching key.
 * Label getters map lifecycle status, standard type and the system flag to bundle messages. For
 * standard types 7 and 8 the association count is read from the database, and keyword text is
 * built from translated keywords and cached in a map held by the application module, so all rows
 * share it. AttributesEnum ties each attribute index to its accessor pair, and
 * getAttrInvokeAccessor and setAttrInvokeAccessor dispatch through it, so reads and writes made by
 * index reach the same computed getters.
 */
package oracle.sysman.core.gccompliance.model.library.standard.view;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Set;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.jbo.ApplicationModule;
import oracle.jbo.RowIterator;
import oracle.jbo.RowSet;
import oracle.jbo.domain.Number;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sysman.core.gccompliance.model.library.applicationModule.ComplianceLibraryAMImpl;
import oracle.sysman.core.gccompliance.model.library.standard.entity.MgmtCsConfigStandardEOImpl;
import oracle.sysman.core.gccompliance.model.util.CSRUtil;
import oracle.sysman.core.gccompliance.model.util.ComplianceUtil;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;

/**
 * Reads and writes go through getAttributeInternal and setAttributeInternal using the int
 * constants defined after AttributesEnum, and each constant is taken from that enum's declaration
 * order.
 */
public class MgmtCsConfigStandardLibraryVORowImpl extends EMViewRowImpl {

  /**
   * Shared by all the localized getters and reassigned at the top of each one: the NLS text
   * getters load ComplianceProxyMsg, and the label getters load CoreGccomplianceModelMsg. After
   * any call it holds whichever bundle was loaded last, so each getter reads it only after
   * assigning it itself.
   */
  private ResourceBundle complianceRscBundle = null;
  /**
   * Static and shared by every row. Used to report missing bundle keys in the NLS getters and SQL
   * failures in getAssocCount.
   */
  private static Logger logger = Logger.getLogger(MgmtCsConfigStandardLibraryVORowImpl.class);
  /**
   * Matched with a case-sensitive String.contains in getCsDname. An NLS id such as
   * "NAME_DEPRECATED" skips the bundle lookup, while "name_deprecated" does not.
   */
  private static final String DEPRECATED = "DEPRECATED";

  /** 
   * Gets Entity object oracle.sysman.core.gccompliance.model.library.standard.entity.MgmtCsConfigStandardEO.
   */
  public MgmtCsConfigStandardEOImpl getMgmtCsConfigStandardEO() {
    // Casts entity usage 0 of this row. If that usage holds a different entity class, the cast
    // throws ClassCastException.
    return (MgmtCsConfigStandardEOImpl)getEntity(0);
  }

  /**
   * getAttributeInternal.
   * @return the author
   */
  public String getAuthor() {
    return (String)getAttributeInternal(AUTHOR);
  }

  /**
   * setAttributeInternal.
   * @param value value to set the author
   */
  public void setAuthor(String value) {
    setAttributeInternal(AUTHOR, value);
  }

  /**
   * getAttributeInternal.
   * @return the autoEnable
   */
  public Integer getAutoEnable() {
    return (Integer)getAttributeInternal(AUTOENABLE);
  }

  /**
   * setAttributeInternal.
   * @param value value to set the  autoEnable
   */
  public void setAutoEnable(Integer value) {
    setAttributeInternal(AUTOENABLE, value);
  }

  /**
   * getAttributeInternal.
   * @return the createdDate
   */
  public Date getCreatedDate() {
    // Typed as java.sql.Date, while getLastUpdatedDate uses the oracle.jbo.domain.Date class. The
    // stored value must match each getter's cast, or ClassCastException follows.
    return (Date)getAttributeInternal(CREATEDDATE);
  }

  /**
   * setAttributeInternal.
   * @param value value to set the  createdDate
   */
  public void setCreatedDate(Date value) {
    setAttributeInternal(CREATEDDATE, value);
  }

  /**
   * getAttributeInternal.
   * @return the criticalEditVersion
   */
  public BigDecimal getCriticalEditVersion() {
    return (BigDecimal)getAttributeInternal(CRITICALEDITVERSION);
  }

  /**
   * setAttributeInternal.
   * @param value value to set the  criticalEditVersion
   */
  public void setCriticalEditVersion(BigDecimal value) {
    setAttributeInternal(CRITICALEDITVERSION, value);
  }

  /**
   * getAttributeInternal.   
   * @return the csDname
   */
  public String getCsDname() {
    // ResourceBundle.getBundle sits outside the try, so a missing bundle for this name raises
    // MissingResourceException to the caller. Only a missing key inside the bundle is caught
    // below.
    complianceRscBundle =
        ResourceBundle.getBundle("oracle.sysman.core.gccompliance.rsc.ComplianceProxyMsg",
            getApplicationModule().getSession().getLocale());
    String nlsValue = null;
    // A null NLS id skips the lookup completely, so the stored CSDNAME is returned.
    if (getCsDnameNlsid() != null) {
      try {
        // An id that contains the DEPRECATED marker leaves nlsValue null without logging, so the
        // stored display name is shown in place of any bundle entry.
        if (!getCsDnameNlsid().contains(DEPRECATED))
          nlsValue = complianceRscBundle.getString(getCsDnameNlsid());
      } catch (MissingResourceException e) {
        // The missing key is logged at severe and not rethrown. nlsValue stays null and the stored
        // name is used, so the screen still shows text.
        logger.severe("MissingResourceException for NLSID : " + getCsDnameNlsid());
      }
    }
    // Worked case: an id "K" present in the bundle returns its translation for the session locale.
    // An absent "K" logs once per call and returns the stored CSDNAME.
    if (nlsValue != null) {
      return nlsValue;
    } else
      return (String)getAttributeInternal(CSDNAME);
  }

  /**
   * setAttributeInternal.
   * @param value value to set csDname
   */
  public void setCsDname(String value) {
    // Writes only the stored attribute. getCsDname prefers a resolvable NLS translation, so a
    // value set here is read back only when the NLS id is null, deprecated or not found.
    setAttributeInternal(CSDNAME, value);
  }

  /**
   * getAttributeInternal.
   * @return the csDnameNlsid
   */
  public String getCsDnameNlsid() {
    // The key getCsDname uses for its bundle lookup. It is read up to three times per getCsDname
    // call.
    return (String)getAttributeInternal(CSDNAMENLSID);
  }

  /**
   * setAttributeInternal.
   * @param value value to set the  csDnameNlsid
   */
  public void setCsDnameNlsid(String value) {
    setAttributeInternal(CSDNAMENLSID, value);
  }

  /**
   * getAttributeInternal.
   * @return the csGuid
   */
  public Raw getCsGuid() {
    // The standard's GUID. getAssocCount binds its string form into SQL, and getKeywordsTransient
    // uses it as the key of the application module's keyword map.
    return (Raw)getAttributeInternal(CSGUID);
  }

  /**
   * setAttributeInternal.
   * @param value value to set the  csGuid
   */
  public void setCsGuid(Raw value) {
    setAttributeInternal(CSGUID, value);
  }

  /**
   * getAttributeInternal.
   * @return the csIname
   */
  public String getCsIname() {
    return (String)getAttributeInternal(CSINAME);
  }

  /**
   * setAttributeInternal.
   * @param value value to set the  csIname
   */
  public void setCsIname(String value) {
    setAttributeInternal(CSINAME, value);
  }

  /**
   * getAttributeInternal.
   * @return the description
   */
  public String getDescription() {
    // Works like getCsDname but has no DEPRECATED check, so every non-null description NLS id is
    // looked up in ComplianceProxyMsg.
    complianceRscBundle =
        ResourceBundle.getBundle("oracle.sysman.core.gccompliance.rsc.ComplianceProxyMsg",
            getApplicationModule().getSession().getLocale());
    String nlsValue = null;
    if (getDescriptionNlsid() != null) {
      try {
        nlsValue = complianceRscBundle.getString(getDescriptionNlsid());
      } catch (MissingResourceException e) {
        logger.severe("MissingResourceException for NLSID : " + getDescriptionNlsid());
      }
    }

    // Falls back to the stored DESCRIPTION when the id is null or the key is missing.
    if (nlsValue != null) {
      return nlsValue;
    } else
      return (String)getAttributeInternal(DESCRIPTION);
  }

  /**
   * setAttributeInternal.
   * @param value value to set description
   */
  public void setDescription(String value) {
    // As with the display name, a stored description is hidden by a translation whenever the
    // description NLS id resolves.
    setAttributeInternal(DESCRIPTION, value);
  }

  /**
   * getAttributeInternal.
   * @return the descriptionNlsid
   */
  public String getDescriptionNlsid() {
    return (String)getAttributeInternal(DESCRIPTIONNLSID);
  }

  /**
   * setAttributeInternal.
   * @param value value to set the  descriptionNlsid
   */
  public void setDescriptionNlsid(String value) {
    setAttributeInternal(DESCRIPTIONNLSID, value);
  }

  /**
   * getAttributeInternal.
   * @return the editVersion
   */
  public BigDecimal getEditVersion() {
    return (BigDecimal)getAttributeInternal(EDITVERSION);
  }

  /**
   * setAttributeInternal.
   * @param value value to set the  editVersion
   */
  public void setEditVersion(BigDecimal value) {
    setAttributeInternal(EDITVERSION, value);
  }

  /**
   * getAttributeInternal.
   * @return the frontMatter
   */
  public String getFrontMatter() {
    // Same lookup as getDescription, keyed by the front matter NLS id, with FRONTMATTER as the
    // fallback.
    complianceRscBundle =
        ResourceBundle.getBundle("oracle.sysman.core.gccompliance.rsc.ComplianceProxyMsg",
            getApplicationModule().getSession().getLocale());
    String nlsValue = null;
    if (getFrontMatterNlsid() != null) {
      try {
        nlsValue = complianceRscBundle.getString(getFrontMatterNlsid());
      } catch (MissingResourceException e) {
        logger.severe("MissingResourceException for NLSID : " + getFrontMatterNlsid());
      }
    }

    if (nlsValue != null) {
      return nlsValue;
    } else
      return (String)getAttributeInternal(FRONTMATTER);
  }

  /**
   * setAttributeInternal.
   * @param value value to set frontMatter
   */
  public void setFrontMatter(String value) {
    setAttributeInternal(FRONTMATTER, value);
  }

  /**
   * getAttributeInternal.
   * @return the frontMatterNlsid
   */
  public String getFrontMatterNlsid() {
    return (String)getAttributeInternal(FRONTMATTERNLSID);
  }

  /**
   * setAttributeInternal.
   * @param value value to set the  frontMatterNlsid
   */
  public void setFrontMatterNlsid(String value) {
    setAttributeInternal(FRONTMATTERNLSID, value);
  }

  /**
   * getAttributeInternal.
   * @return the isDeleted
   */
  public Integer getIsDeleted() {
    return (Integer)getAttributeInternal(ISDELETED);
  }

  /**
   * setAttributeInternal.
   * @param value value to set the  isDeleted
   */
  public void setIsDeleted(Integer value) {
    setAttributeInternal(ISDELETED, value);
  }

  /**
   * getAttributeInternal.
   * @return the isHidden
   */
  public Integer getIsHidden() {
    return (Integer)getAttributeInternal(ISHIDDEN);
  }

  /**
   * setAttributeInternal.
   * @param value value to set the  isHidden
   */
  public void setIsHidden(Integer value) {
    setAttributeInternal(ISHIDDEN, value);
  }

  /**
   * getAttributeInternal.
   * @return the isLocked
   */
  public Integer getIsLocked() {
    return (Integer)getAttributeInternal(ISLOCKED);
  }

  /**
   * setAttributeInternal.
   * @param value value to set the  isLocked
   */
  public void setIsLocked(Integer value) {
    setAttributeInternal(ISLOCKED, value);
  }

  /**
   * getAttributeInternal.
   * @return the isRollupPlanValid
   */
  public Integer getIsRollupPlanValid() {
    return (Integer)getAttributeInternal(ISROLLUPPLANVALID);
  }

  /**
   * setAttributeInternal.
   * @param value value to set the  isRollupPlanValid
   */
  public void setIsRollupPlanValid(Integer value) {
    setAttributeInternal(ISROLLUPPLANVALID, value);
  }

  /**
   * getAttributeInternal.
   * @return the isSystem
   */
  public Integer getIsSystem() {
    return (Integer)getAttributeInternal(ISSYSTEM);
  }

  /**
   * setAttributeInternal.
   * @param value value to set the  isSystem
   */
  public void setIsSystem(Integer value) {
    setAttributeInternal(ISSYSTEM, value);
  }

  /**
   * getAttributeInternal.
   * @return the csType
   */
  public Number getCsType() {
    // Number here is oracle.jbo.domain.Number, brought in by the import, not java.lang.Number. Its
    // longValue and intValue feed the type checks in getAssocCount and getcsTypeString.
    return (Number)getAttributeInternal(CSTYPE);
  }

  /**
   * setAttributeInternal.
   * @param value value to set the  csType
   */
  public void setCsType(Number value) {
    setAttributeInternal(CSTYPE, value);
  }

  /**
   * getAttributeInternal.
   * @return the lastUpdatedBy
   */
  public String getLastUpdatedBy() {
    return (String)getAttributeInternal(LASTUPDATEDBY);
  }

  /**
   * setAttributeInternal.
   * @param value value to set the  lastUpdatedBy
   */
  public void setLastUpdatedBy(String value) {
    setAttributeInternal(LASTUPDATEDBY, value);
  }

  /**
   * getAttributeInternal.
   * @return the lastUpdatedDate
   */
  public oracle.jbo.domain.Date getLastUpdatedDate() {
    // Fully qualified because the plain name Date in this class is bound to java.sql.Date by the
    // import.
    return (oracle.jbo.domain.Date)getAttributeInternal(LASTUPDATEDDATE);
  }

  /**
   * setAttributeInternal.
   * @param value value to set the  lastUpdatedDate
   */
  public void setLastUpdatedDate(oracle.jbo.domain.Date value) {
    setAttributeInternal(LASTUPDATEDDATE, value);
  }

  /**
   * getAttributeInternal.
   * @return the lifecycleStatus
   */
  public Integer getLifecycleStatus() {
    return (Integer)getAttributeInternal(LIFECYCLESTATUS);
  }

  /**
   * setAttributeInternal.
   * @param value value to set the  lifecycleStatus
   */
  public void setLifecycleStatus(Integer value) {
    setAttributeInternal(LIFECYCLESTATUS, value);
  }

  /**
   * getAttributeInternal.
   * @return the lockedBy
   */
  public String getLockedBy() {
    return (String)getAttributeInternal(LOCKEDBY);
  }

  /**
   * setAttributeInternal.
   * @param value value to set the  lockedBy
   */
  public void setLockedBy(String value) {
    setAttributeInternal(LOCKEDBY, value);
  }

  /**
   * getAttributeInternal.
   * @return the lockedTime
   */
  public Date getLockedTime() {
    return (Date)getAttributeInternal(LOCKEDTIME);
  }

  /**
   * setAttributeInternal.
   * @param value value to set the  lockedTime
   */
  public void setLockedTime(Date value) {
    setAttributeInternal(LOCKEDTIME, value);
  }

  /**
   * getAttributeInternal.
   * @return the notice
   */
  public String getNotice() {
    // Same bundle lookup and fallback as getDescription, keyed by the notice NLS id, with NOTICE
    // as the fallback.
    complianceRscBundle =
        ResourceBundle.getBundle("oracle.sysman.core.gccompliance.rsc.ComplianceProxyMsg",
            getApplicationModule().getSession().getLocale());
    String nlsValue = null;
    if (getNoticeNlsid() != null) {
      try {
        nlsValue = complianceRscBundle.getString(getNoticeNlsid());
      } catch (MissingResourceException e) {
        logger.severe("MissingResourceException for NLSID : " + getNoticeNlsid());
      }
    }

    if (nlsValue != null) {
      return nlsValue;
    } else
      return (String)getAttributeInternal(NOTICE);
  }

  /**
   * setAttributeInternal.
   * @param value value to set the  notice
   */
  public void setNotice(String value) {
    setAttributeInternal(NOTICE, value);
  }

  /**
   * getAttributeInternal.
   * @return the noticeNlsid
   */
  public String getNoticeNlsid() {
    return (String)getAttributeInternal(NOTICENLSID);
  }

  /**
   * setAttributeInternal.
   * @param value value to set the  noticeNlsid
   */
  public void setNoticeNlsid(String value) {
    setAttributeInternal(NOTICENLSID, value);
  }

  /**
   * getAttributeInternal.
   * @return the owner
   */
  public String getOwner() {
    return (String)getAttributeInternal(OWNER);
  }

  /**
   * setAttributeInternal.
   * @param value value to set the  owner
   */
  public void setOwner(String value) {
    setAttributeInternal(OWNER, value);
  }

  /**
   * getAttributeInternal.
   * @return the rearMatter
   */
  public String getRearMatter() {
    // Same bundle lookup and fallback as getDescription, keyed by the rear matter NLS id, with
    // REARMATTER as the fallback.
    complianceRscBundle =
        ResourceBundle.getBundle("oracle.sysman.core.gccompliance.rsc.ComplianceProxyMsg",
            getApplicationModule().getSession().getLocale());
    String nlsValue = null;
    if (getRearMatterNlsid() != null) {
      try {
        nlsValue = complianceRscBundle.getString(getRearMatterNlsid());
      } catch (MissingResourceException e) {
        logger.severe("MissingResourceException for NLSID : " + getRearMatterNlsid());
      }
    }

    if (nlsValue != null) {
      return nlsValue;
    } else
      return (String)getAttributeInternal(REARMATTER);
  }

  /**
   * setAttributeInternal.
   * @param value value to set the  rearMatter
   */
  public void setRearMatter(String value) {
    setAttributeInternal(REARMATTER, value);
  }

  /**
   * getAttributeInternal.
   * @return the rearMatterNlsid
   */
  public String getRearMatterNlsid() {
    return (String)getAttributeInternal(REARMATTERNLSID);
  }

  /**
   * setAttributeInternal.
   * @param value value to set the  rearMatterNlsid
   */
  public void setRearMatterNlsid(String value) {
    setAttributeInternal(REARMATTERNLSID, value);
  }

  /**
   * getAttributeInternal.
   * @return the referenceUrl
   */
  public String getReferenceUrl() {
    return (String)getAttributeInternal(REFERENCEURL);
  }

  /**
   * setAttributeInternal.
   * @param value value to set the  referenceUrl
   */
  public void setReferenceUrl(String value) {
    setAttributeInternal(REFERENCEURL, value);
  }

  /**
   * getAttributeInternal.
   * @return the rqsHierarchyValid
   */
  public Integer getRqsHierarchyValid() {
    return (Integer)getAttributeInternal(RQSHIERARCHYVALID);
  }

  /**
   * setAttributeInternal.
   * @param value value to set the  rqsHierarchyValid
   */
  public void setRqsHierarchyValid(Integer value) {
    setAttributeInternal(RQSHIERARCHYVALID, value);
  }

  /**
   * getAttributeInternal.
   * @return the targetType
   */
  public String getTargetType() {
    return (String)getAttributeInternal(TARGETTYPE);
  }

  /**
   * setAttributeInternal.
   * @param value value to set the  targetType
   */
  public void setTargetType(String value) {
    setAttributeInternal(TARGETTYPE, value);
  }

  /**
   * getAttributeInternal.
   * @return the version
   */
  public Integer getVersion() {
    return (Integer)getAttributeInternal(VERSION);
  }

  /**
   * setAttributeInternal.
   * @param value value to set the  version
   */
  public void setVersion(Integer value) {
    setAttributeInternal(VERSION, value);
  }

  /**
   * getAttributeInternal.
   * @return the targetTypeGuid
   */
  public String getTargetTypeGuid() {
    return (String)getAttributeInternal(TARGETTYPEGUID);
  }

  /**
   * setAttributeInternal.
   * @param value value to set the  targetTypeGuid
   */
  public void setTargetTypeGuid(String value) {
    setAttributeInternal(TARGETTYPEGUID, value);
  }

  /**
   * getAttributeInternal; for standard types 7 and 8 the count is read from the database.
   * @return the assocCount
   */
  public Number getAssocCount() {
    // For every type other than 7 or 8 the stored attribute is returned unchanged. CsType is
    // dereferenced here without a null check, so this getter expects the type to be set.
    Number assocCount = (Number)getAttributeInternal(ASSOCCOUNT);
    if (getCsType().longValue() == 7L ||
        getCsType().longValue() == 8L) {
      // The GUID is dereferenced below with toString, so a type 7 or 8 row is expected to have a
      // GUID.
      Raw csGuid = getCsGuid();
      // Counts rows in em_cs_cmp_target_map for this standard whose is_test is 0. The GUID is
      // bound as the string form of the Raw and turned back into a raw value by hextoraw inside
      // the SQL.
      String getAssocCount =
        "select count(*) as count from em_cs_cmp_target_map where cs_guid=hextoraw(?) and is_test = 0 ";
      // The "commit" statement is created only to reach the transaction's JDBC connection. The
      // count query is prepared on that connection as a separate statement.
      PreparedStatement st =
        getDBTransaction().createPreparedStatement("commit", 1);
      Connection conn = null;
      OraclePreparedStatement ps = null;
      OracleResultSet rs = null;
      try {
        // conn comes from the transaction's statement and is not closed in the finally block. Only
        // the statements and the result set are closed.
        conn = st.getConnection();
        ps = (OraclePreparedStatement)conn.prepareStatement(getAssocCount);
        ps.setString(1, csGuid.toString());
        rs = (OracleResultSet)ps.executeQuery();
        // count(*) returns exactly one row when the query succeeds. The count replaces the stored
        // value but is not written back to the attribute, so every call runs the query again.
        if (rs.next())
          assocCount = new Number(rs.getInt(1));
      } catch (SQLException e) {
        StringWriter stack = new StringWriter(1000);
        e.printStackTrace(new PrintWriter(stack));
        logger.severe("getAssocTargetsCount: Got exception" + stack.toString());
      } finally {
        // Closes the result set, the count statement and the "commit" statement in that order.
        // These calls run on both success and failure.
        JDBCUtil.close(rs);
        JDBCUtil.close(ps);
        JDBCUtil.close(st);
      }
    }
    return assocCount;
  }

  /**
   * setAttributeInternal.
   * @param value value to set the  assocCount
   */
  public void setAssocCount(Number value) {
    setAttributeInternal(ASSOCCOUNT, value);
  }

  /**
   * getAttributeInternal.
   * @return the count1_1
   */
  public Number getCount1_1() {
    return (Number)getAttributeInternal(COUNT1_1);
  }

  /**
   * setAttributeInternal.
   * @param value value to set the  count1_1
   */
  public void setCount1_1(Number value) {
    setAttributeInternal(COUNT1_1, value);
  }

  /**
   * Builds a comma-separated list of translated keywords when none is set yet.
   * @return keywords
   */
  public String getKeywords() {
    // Builds the keyword text only while the attribute is null. An empty result "" is stored and
    // is non-null, so a standard with no keywords is not rebuilt on later calls.
    if ((String)getAttributeInternal(KEYWORDS) == null) {
      String keyword = "";
      // The cast assumes this row belongs to a ComplianceLibraryAMImpl, which provides the keyword
      // translation.
      ComplianceLibraryAMImpl am = (ComplianceLibraryAMImpl)getApplicationModule();
      // Returns the keyword keys mapped to this standard's GUID. The output follows the set's
      // iteration order, and a null set leaves the text empty.
      Set<String> keywordList = CSRUtil.getCsKeywordListFromKeywordMapVO(getCsGuid(), am);
      if (keywordList != null) {
        Iterator rowIter = keywordList.iterator();
        while (rowIter.hasNext()) {
          // Each key is translated through the application module and followed by ", ". For keys
          // translating to "Alpha" and "Beta" this yields "Alpha, Beta, ".
          keyword = keyword.concat(am.getKeywordTranslatedValue((String)rowIter.next())) + ", ";
        }
      }

      // Strips the trailing separator, so "Alpha, Beta, " becomes "Alpha, Beta". An empty string
      // has no separator and stays "".
      if (keyword.endsWith(", "))
        keyword = keyword.substring(0, keyword.length() - 2);

      // Stores the result so that later calls return it directly from the attribute instead of
      // querying and translating again.
      setKeywords(keyword);
    }
    return (String)getAttributeInternal(KEYWORDS);
  }

  /**
   * setAttributeInternal.
   * @param value value to set the  keywords
   */
  public void setKeywords(String value) {
    setAttributeInternal(KEYWORDS, value);
  }

  /**
   * getAttributeInternal.
   * @return the lifecycleStateUI
   */
  public String getLifecycleStateUI() {
    // Uses CoreGccomplianceModelMsg, a different bundle from the NLS text getters, for the
    // lifecycle labels.
    complianceRscBundle =
        ResourceBundle.getBundle("oracle.sysman.core.gccompliance.model.CoreGccomplianceModelMsg",
            getApplicationModule().getSession().getLocale());
    String lcs = null;
    // Switching on the Integer unboxes it, so a null LifecycleStatus throws NullPointerException.
    // Values 1, 2 and 3 pick a label, and any other value falls back to the stored attribute.
    switch (getLifecycleStatus()) {
    case 1:
      // getString is not wrapped in a try here, so a missing label key raises
      // MissingResourceException instead of falling back.
      lcs = complianceRscBundle.getString("LCS_DEVELOPMENT");
      break;
    case 2:
      lcs = complianceRscBundle.getString("LCS_PRODUCTION");
      break;
    case 3:
      lcs = complianceRscBundle.getString("LCS_DRAFT");
      break;
    default:
      break;
    }

    // Worked case: status 2 returns the LCS_PRODUCTION text for the session locale, while status 9
    // returns the stored LIFECYCLESTATEUI value.
    if (lcs != null) {
      return lcs;
    } else
      return (String)getAttributeInternal(LIFECYCLESTATEUI);
  }

  /**
   * setAttributeInternal.
   * @param value value to set the  lifecycleStateUI
   */
  public void setLifecycleStateUI(String value) {
    setAttributeInternal(LIFECYCLESTATEUI, value);
  }

  /**
   * getAttributeInternal.
   * @return the csTypeString
   */
  public String getcsTypeString() {
    // Loads CoreGccomplianceModelMsg for the session locale; getString below is uncaught, so a
    // missing key raises MissingResourceException.
    complianceRscBundle =
        ResourceBundle.getBundle("oracle.sysman.core.gccompliance.model.CoreGccomplianceModelMsg",
            getApplicationModule().getSession().getLocale());
    String lcs = null;
    // Types 5 and 6, a null type and any other value have no label here and fall back to the
    // stored attribute.
    switch (getCsType() == null ? 0 : getCsType().intValue()) {
    case 1:
      lcs = complianceRscBundle.getString("REPOSITORY_CS");
      break;
    case 2:
      lcs = complianceRscBundle.getString("WLS_SIGNATURE_CS");
      break;
    case 3:
      lcs = complianceRscBundle.getString("REALTIME_MONITORING_CS");
      break;
    case 4:
      lcs = complianceRscBundle.getString("AGENT_SIDE_CS");
      break;
    // Types 7 and 8 are the same two types for which getAssocCount reads the association count
    // from the database.
    case 7:
      lcs = complianceRscBundle.getString("CONFIG_DRIFT_CS");
      break;
    case 8:
      lcs = complianceRscBundle.getString("CONFIG_CONSISTENCY_CS");
      break;
    default:
      break;
    }

    // Worked case: CsType 4 returns the AGENT_SIDE_CS text, while CsType 5 returns the stored
    // CSTYPESTRING value.
    if (lcs != null) {
      return lcs;
    } else
      return (String)getAttributeInternal(CSTYPESTRING);
  }

  /**
   * setAttributeInternal.
   * @param value value to set the  csTypeString
   */
  public void setcsTypeString(String value) {
    setAttributeInternal(CSTYPESTRING, value);
  }

  /**
   * Gets the localized label of the target type, or the target type itself.
   * @return the targetDisplayName
   */
  public String getTargetDisplayName() {
    String tgtLabel = null;
    // Asks TargetMetricUtil for the locale label of the target type. A null label falls back to
    // the raw target type string.
    tgtLabel = TargetMetricUtil.getLocalizedTargetTypeLabel(getTargetType());

    if (tgtLabel == null)
      tgtLabel = getTargetType();
    return tgtLabel;
  }

  /**
   * setAttributeInternal.
   * @param value value to set the  targetDisplayName
   */
  public void setTargetDisplayName(String value) {
    // getTargetDisplayName computes its value every time and never reads this attribute, so a
    // value stored here is not what that getter returns.
    setAttributeInternal(TARGETDISPLAYNAME, value);
  }

  /**
   * getAttributeInternal.
   * @return the isSystemUI
   */
  public String getIsSystemUI() {
    complianceRscBundle =
        ResourceBundle.getBundle("oracle.sysman.core.gccompliance.model.CoreGccomplianceModelMsg",
            getApplicationModule().getSession().getLocale());
    String csDefinitionType = null;
    // Unboxes IsSystem, so a null value throws NullPointerException. 0 gives the user label, 1
    // gives the system label, and any other value falls back to the stored ISSYSTEMUI.
    switch (getIsSystem()) {
    case 0:
      csDefinitionType = complianceRscBundle.getString("RULE_DEFINITION_TYPE_USER");
      break;
    case 1:
      csDefinitionType = complianceRscBundle.getString("RULE_DEFINITION_TYPE_SYSTEM");
      break;
    default:
      break;
    }

    // Worked case: IsSystem 1 returns the RULE_DEFINITION_TYPE_SYSTEM text, while IsSystem 2
    // returns the stored attribute.
    if (csDefinitionType != null) {
      return csDefinitionType;
    } else
      return (String)getAttributeInternal(ISSYSTEMUI);
  }

  /**
   * setAttributeInternal.
   * @param value value to set the  isSystemUI
   */
  public void setIsSystemUI(String value) {
    setAttributeInternal(ISSYSTEMUI, value);
  }

  /**
   * Gets the keyword list of this standard from the application module's cache,
   * loading the cache from the database when needed.
   * @return the keywordsTransient
   */
  public String getKeywordsTransient() {
    // Unlike getKeywords, this never reads the KEYWORDSTRANSIENT attribute. The text comes from a
    // GUID-keyed map held by the application module, so the map is shared across rows.
    String keywordList = null;
    Raw csGuid = getCsGuid();

    ComplianceLibraryAMImpl am = null;
    try {
      // getComplianceLibraryAM depends on the current ADF binding context. If any step of that
      // lookup is null, the NullPointerException is caught and the row's own application module is
      // used instead.
      am = getComplianceLibraryAM();
    } catch (NullPointerException npe) {
      am = (ComplianceLibraryAMImpl)getApplicationModule();
    }

    Map<Raw, String> csKeywordCsvList = am.getCsKeywordCsvList();
    // The whole GUID-to-keywords map is loaded from the database once per application module, when
    // the map is still null, and is then reused by every row.
    if (csKeywordCsvList == null) {
      Connection conn = null;
      PreparedStatement st = null;
      try {
        // As in getAssocCount, the "commit" statement only supplies the transaction's connection.
        // It is closed in the finally block, and the connection is not.
        st = am.getDBTransaction().createPreparedStatement("commit", 1);
        conn = st.getConnection();
        csKeywordCsvList = CSRUtil.getCsKeywordCsvMapFromDB(conn, am);
        am.setCsKeywordCsvList(csKeywordCsvList);
      } catch (SQLException e) {
        // A SQL failure is converted by ComplianceUtil.setSQLException and thrown. The map is then
        // still null on the application module, so the next call tries the load again.
        throw ComplianceUtil.setSQLException(e);
      } finally {
        JDBCUtil.close(st);
      }
    }

    // On a hit the cached text for this GUID is returned without touching this row's attributes.
    String keyInMap = csKeywordCsvList.get(csGuid);
    if (keyInMap != null) {
      keywordList = keyInMap;
    } else {
      // On a miss the text is built by getKeywords and written into the shared map. Later lookups
      // for the same GUID, from any row, then hit, including an empty "" result.
      keywordList = getKeywords();
      csKeywordCsvList.put(csGuid, keywordList);
      // Stores the map reference on the application module again after the put, so it holds the
      // map that contains the new entry.
      am.setCsKeywordCsvList(csKeywordCsvList);
    }
    return keywordList;
  }

  /**
   * Static lookup through the current binding container: it finds the data control named
   * DATA_CONTROLLER and casts its application module. A missing binding entry or data control
   * makes this throw NullPointerException, which getKeywordsTransient handles.
   */
  public static ComplianceLibraryAMImpl getComplianceLibraryAM() {
    DCBindingContainer bc =
      (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
    ApplicationModule am =
      bc.findDataControl(DATA_CONTROLLER).getApplicationModule();
    return (ComplianceLibraryAMImpl)am;
  }

  /**
   * setAttributeInternal.
   * @param value value to set the  keywordsTransient
   */
  public void setKeywordsTransient(String value) {
    setAttributeInternal(KEYWORDSTRANSIENT, value);
  }

  /**
   * getAttributeInternal.
   * @return the descriptionTransient
   */
  public String getDescriptionTransient() {
    return (String)getAttributeInternal(DESCRIPTIONTRANSIENT);
  }

  /**
   * setAttributeInternal.
   * @param value value to set the  descriptionTransient
   */
  public void setDescriptionTransient(String value) {
    setAttributeInternal(DESCRIPTIONTRANSIENT, value);
  }

  /**
   * getAttributeInternal.
   * @return the csDnameTransient
   */
  public String getCsDnameTransient() {
    return (String)getAttributeInternal(CSDNAMETRANSIENT);
  }

  /**
   * setAttributeInternal.
   * @param value value to set the  csDnameTransient
   */
  public void setCsDnameTransient(String value) {
    setAttributeInternal(CSDNAMETRANSIENT, value);
  }

  /**
   * getAttributeInternal.
   * @return the mgmtCsHierarchy
   */
  public RowIterator getMgmtCsHierarchy() {
    return (RowIterator)getAttributeInternal(MGMTCSHIERARCHY);
  }

  /**
   * getAttributeInternal.
   * @return the cSTargetAssocVO
   */
  public RowIterator getCSTargetAssocVO() {
    return (RowIterator)getAttributeInternal(CSTARGETASSOCVO);
  }

  /**
   * getAttributeInternal.
   * @return the mgmtTargetTypesVO1
   */
  public RowSet getMgmtTargetTypesVO1() {
    return (RowSet)getAttributeInternal(MGMTTARGETTYPESVO1);
  }

  /**
   * getAttributeInternal.
   * @return the csTypeVO1
   */
  public RowSet getCsTypeVO1() {
    return (RowSet)getAttributeInternal(CSTYPEVO1);
  }

  /**
   * getAttributeInternal.
   * @return the cSDefinitionType1
   */
  public RowSet getCSDefinitionType1() {
    return (RowSet)getAttributeInternal(CSDEFINITIONTYPE1);
  }

  /**
   * Each constant's attribute index is firstIndex plus its ordinal, so declaration order fixes
   * every index. Inserting or removing a constant shifts the index of all constants after it,
   * along with the int constants derived from them.
   */
  public enum AttributesEnum {
    /**
     * First constant, so it has ordinal 0 and CSDNAMETRANSIENT is 0.
     */
    CsDnameTransient {
      public Object get(MgmtCsConfigStandardLibraryVORowImpl obj) {
        return obj.getCsDnameTransient();
      }

      public void put(MgmtCsConfigStandardLibraryVORowImpl obj, Object value) {
        obj.setCsDnameTransient((String)value);
      }
    }

    ,
    DescriptionTransient {
      public Object get(MgmtCsConfigStandardLibraryVORowImpl obj) {
        return obj.getDescriptionTransient();
      }

      public void put(MgmtCsConfigStandardLibraryVORowImpl obj, Object value) {
        obj.setDescriptionTransient((String)value);
      }
    }

    ,
    Author {
      public Object get(MgmtCsConfigStandardLibraryVORowImpl obj) {
        return obj.getAuthor();
      }

      public void put(MgmtCsConfigStandardLibraryVORowImpl obj, Object value) {
        obj.setAuthor((String)value);
      }
    }

    ,
    AutoEnable {
      public Object get(MgmtCsConfigStandardLibraryVORowImpl obj) {
        return obj.getAutoEnable();
      }

      public void put(MgmtCsConfigStandardLibraryVORowImpl obj, Object value) {
        obj.setAutoEnable((Integer)value);
      }
    }

    ,
    CreatedDate {
      public Object get(MgmtCsConfigStandardLibraryVORowImpl obj) {
        return obj.getCreatedDate();
      }

      public void put(MgmtCsConfigStandardLibraryVORowImpl obj, Object value) {
        obj.setCreatedDate((Date)value);
      }
    }

    ,
    CriticalEditVersion {
      public Object get(MgmtCsConfigStandardLibraryVORowImpl obj) {
        return obj.getCriticalEditVersion();
      }

      public void put(MgmtCsConfigStandardLibraryVORowImpl obj, Object value) {
        obj.setCriticalEditVersion((BigDecimal)value);
      }
    }

    ,
    /**
     * Index 6. Reads made by index go through getCsDname, so they return the translated name, not
     * the raw stored value.
     */
    CsDname {
      public Object get(MgmtCsConfigStandardLibraryVORowImpl obj) {
        return obj.getCsDname();
      }

      public void put(MgmtCsConfigStandardLibraryVORowImpl obj, Object value) {
        obj.setCsDname((String)value);
      }
    }

    ,
    CsDnameNlsid {
      public Object get(MgmtCsConfigStandardLibraryVORowImpl obj) {
        return obj.getCsDnameNlsid();
      }

      public void put(MgmtCsConfigStandardLibraryVORowImpl obj, Object value) {
        obj.setCsDnameNlsid((String)value);
      }
    }

    ,
    CsGuid {
      public Object get(MgmtCsConfigStandardLibraryVORowImpl obj) {
        return obj.getCsGuid();
      }

      public void put(MgmtCsConfigStandardLibraryVORowImpl obj, Object value) {
        obj.setCsGuid((Raw)value);
      }
    }

    ,
    CsIname {
      public Object get(MgmtCsConfigStandardLibraryVORowImpl obj) {
        return obj.getCsIname();
      }

      public void put(MgmtCsConfigStandardLibraryVORowImpl obj, Object value) {
        obj.setCsIname((String)value);
      }
    }

    ,
    Description {
      public Object get(MgmtCsConfigStandardLibraryVORowImpl obj) {
        return obj.getDescription();
      }

      public void put(MgmtCsConfigStandardLibraryVORowImpl obj, Object value) {
        obj.setDescription((String)value);
      }
    }

    ,
    DescriptionNlsid {
      public Object get(MgmtCsConfigStandardLibraryVORowImpl obj) {
        return obj.getDescriptionNlsid();
      }

      public void put(MgmtCsConfigStandardLibraryVORowImpl obj, Object value) {
        obj.setDescriptionNlsid((String)value);
      }
    }

    ,
    EditVersion {
      public Object get(MgmtCsConfigStandardLibraryVORowImpl obj) {
        return obj.getEditVersion();
      }

      public void put(MgmtCsConfigStandardLibraryVORowImpl obj, Object value) {
        obj.setEditVersion((BigDecimal)value);
      }
    }

    ,
    FrontMatter {
      public Object get(MgmtCsConfigStandardLibraryVORowImpl obj) {
        return obj.getFrontMatter();
      }

      public void put(MgmtCsConfigStandardLibraryVORowImpl obj, Object value) {
        obj.setFrontMatter((String)value);
      }
    }

    ,
    FrontMatterNlsid {
      public Object get(MgmtCsConfigStandardLibraryVORowImpl obj) {
        return obj.getFrontMatterNlsid();
      }

      public void put(MgmtCsConfigStandardLibraryVORowImpl obj, Object value) {
        obj.setFrontMatterNlsid((String)value);
      }
    }

    ,
    IsDeleted {
      public Object get(MgmtCsConfigStandardLibraryVORowImpl obj) {
        return obj.getIsDeleted();
      }

      public void put(MgmtCsConfigStandardLibraryVORowImpl obj, Object value) {
        obj.setIsDeleted((Integer)value);
      }
    }

    ,
    IsHidden {
      public Object get(MgmtCsConfigStandardLibraryVORowImpl obj) {
        return obj.getIsHidden();
      }

      public void put(MgmtCsConfigStandardLibraryVORowImpl obj, Object value) {
        obj.setIsHidden((Integer)value);
      }
    }

    ,
    IsLocked {
      public Object get(MgmtCsConfigStandardLibraryVORowImpl obj) {
        return obj.getIsLocked();
      }

      public void put(MgmtCsConfigStandardLibraryVORowImpl obj, Object value) {
        obj.setIsLocked((Integer)value);
      }
    }

    ,
    IsRollupPlanValid {
      public Object get(MgmtCsConfigStandardLibraryVORowImpl obj) {
        return obj.getIsRollupPlanValid();
      }

      public void put(MgmtCsConfigStandardLibraryVORowImpl obj, Object value) {
        obj.setIsRollupPlanValid((Integer)value);
      }
    }

    ,
    IsSystem {
      public Object get(MgmtCsConfigStandardLibraryVORowImpl obj) {
        return obj.getIsSystem();
      }

      public void put(MgmtCsConfigStandardLibraryVORowImpl obj, Object value) {
        obj.setIsSystem((Integer)value);
      }
    }

    ,
    /**
     * Index 20, which is CSTYPE. This value selects the database count in getAssocCount and the
     * label in getcsTypeString.
     */
    CsType {
      public Object get(MgmtCsConfigStandardLibraryVORowImpl obj) {
        return obj.getCsType();
      }

      public void put(MgmtCsConfigStandardLibraryVORowImpl obj, Object value) {
        obj.setCsType((Number)value);
      }
    }

    ,
    LastUpdatedBy {
      public Object get(MgmtCsConfigStandardLibraryVORowImpl obj) {
        return obj.getLastUpdatedBy();
      }

      public void put(MgmtCsConfigStandardLibraryVORowImpl obj, Object value) {
        obj.setLastUpdatedBy((String)value);
      }
    }

    ,
    LastUpdatedDate {
      public Object get(MgmtCsConfigStandardLibraryVORowImpl obj) {
        return obj.getLastUpdatedDate();
      }

      public void put(MgmtCsConfigStandardLibraryVORowImpl obj, Object value) {
        obj.setLastUpdatedDate((oracle.jbo.domain.Date)value);
      }
    }

    ,
    LifecycleStatus {
      public Object get(MgmtCsConfigStandardLibraryVORowImpl obj) {
        return obj.getLifecycleStatus();
      }

      public void put(MgmtCsConfigStandardLibraryVORowImpl obj, Object value) {
        obj.setLifecycleStatus((Integer)value);
      }
    }

    ,
    LockedBy {
      public Object get(MgmtCsConfigStandardLibraryVORowImpl obj) {
        return obj.getLockedBy();
      }

      public void put(MgmtCsConfigStandardLibraryVORowImpl obj, Object value) {
        obj.setLockedBy((String)value);
      }
    }

    ,
    LockedTime {
      public Object get(MgmtCsConfigStandardLibraryVORowImpl obj) {
        return obj.getLockedTime();
      }

      public void put(MgmtCsConfigStandardLibraryVORowImpl obj, Object value) {
        obj.setLockedTime((Date)value);
      }
    }

    ,
    Notice {
      public Object get(MgmtCsConfigStandardLibraryVORowImpl obj) {
        return obj.getNotice();
      }

      public void put(MgmtCsConfigStandardLibraryVORowImpl obj, Object value) {
        obj.setNotice((String)value);
      }
    }

    ,
    NoticeNlsid {
      public Object get(MgmtCsConfigStandardLibraryVORowImpl obj) {
        return obj.getNoticeNlsid();
      }

      public void put(MgmtCsConfigStandardLibraryVORowImpl obj, Object value) {
        obj.setNoticeNlsid((String)value);
      }
    }

    ,
    Owner {
      public Object get(MgmtCsConfigStandardLibraryVORowImpl obj) {
        return obj.getOwner();
      }

      public void put(MgmtCsConfigStandardLibraryVORowImpl obj, Object value) {
        obj.setOwner((String)value);
      }
    }

    ,
    RearMatter {
      public Object get(MgmtCsConfigStandardLibraryVORowImpl obj) {
        return obj.getRearMatter();
      }

      public void put(MgmtCsConfigStandardLibraryVORowImpl obj, Object value) {
        obj.setRearMatter((String)value);
      }
    }

    ,
    RearMatterNlsid {
      public Object get(MgmtCsConfigStandardLibraryVORowImpl obj) {
        return obj.getRearMatterNlsid();
      }

      public void put(MgmtCsConfigStandardLibraryVORowImpl obj, Object value) {
        obj.setRearMatterNlsid((String)value);
      }
    }

    ,
    ReferenceUrl {
      public Object get(MgmtCsConfigStandardLibraryVORowImpl obj) {
        return obj.getReferenceUrl();
      }

      public void put(MgmtCsConfigStandardLibraryVORowImpl obj, Object value) {
        obj.setReferenceUrl((String)value);
      }
    }

    ,
    RqsHierarchyValid {
      public Object get(MgmtCsConfigStandardLibraryVORowImpl obj) {
        return obj.getRqsHierarchyValid();
      }

      public void put(MgmtCsConfigStandardLibraryVORowImpl obj, Object value) {
        obj.setRqsHierarchyValid((Integer)value);
      }
    }

    ,
    TargetType {
      public Object get(MgmtCsConfigStandardLibraryVORowImpl obj) {
        return obj.getTargetType();
      }

      public void put(MgmtCsConfigStandardLibraryVORowImpl obj, Object value) {
        obj.setTargetType((String)value);
      }
    }

    ,
    Version {
      public Object get(MgmtCsConfigStandardLibraryVORowImpl obj) {
        return obj.getVersion();
      }

      public void put(MgmtCsConfigStandardLibraryVORowImpl obj, Object value) {
        obj.setVersion((Integer)value);
      }
    }

    ,
    TargetTypeGuid {
      public Object get(MgmtCsConfigStandardLibraryVORowImpl obj) {
        return obj.getTargetTypeGuid();
      }

      public void put(MgmtCsConfigStandardLibraryVORowImpl obj, Object value) {
        obj.setTargetTypeGuid((String)value);
      }
    }

    ,
    /**
     * Index 36. Reads made by index call getAssocCount, so for types 7 and 8 each such read runs
     * the count query.
     */
    AssocCount {
      public Object get(MgmtCsConfigStandardLibraryVORowImpl obj) {
        return obj.getAssocCount();
      }

      public void put(MgmtCsConfigStandardLibraryVORowImpl obj, Object value) {
        obj.setAssocCount((Number)value);
      }
    }

    ,
    Count1_1 {
      public Object get(MgmtCsConfigStandardLibraryVORowImpl obj) {
        return obj.getCount1_1();
      }

      public void put(MgmtCsConfigStandardLibraryVORowImpl obj, Object value) {
        obj.setCount1_1((Number)value);
      }
    }

    ,
    /**
     * Index 38. Reading by index goes through getKeywords, which builds and stores the keyword
     * text the first time the attribute is null.
     */
    Keywords {
      public Object get(MgmtCsConfigStandardLibraryVORowImpl obj) {
        return obj.getKeywords();
      }

      public void put(MgmtCsConfigStandardLibraryVORowImpl obj, Object value) {
        obj.setKeywords((String)value);
      }
    }

    ,
    LifecycleStateUI {
      public Object get(MgmtCsConfigStandardLibraryVORowImpl obj) {
        return obj.getLifecycleStateUI();
      }

      public void put(MgmtCsConfigStandardLibraryVORowImpl obj, Object value) {
        obj.setLifecycleStateUI((String)value);
      }
    }

    ,
    csTypeString {
      public Object get(MgmtCsConfigStandardLibraryVORowImpl obj) {
        return obj.getcsTypeString();
      }

      public void put(MgmtCsConfigStandardLibraryVORowImpl obj, Object value) {
        obj.setcsTypeString((String)value);
      }
    }

    ,
    TargetDisplayName {
      public Object get(MgmtCsConfigStandardLibraryVORowImpl obj) {
        return obj.getTargetDisplayName();
      }

      public void put(MgmtCsConfigStandardLibraryVORowImpl obj, Object value) {
        obj.setTargetDisplayName((String)value);
      }
    }

    ,
    /**
     * Index 42. Reads go through getKeywordsTransient and therefore through the application
     * module's shared keyword map.
     */
    KeywordsTransient {
      public Object get(MgmtCsConfigStandardLibraryVORowImpl obj) {
        return obj.getKeywordsTransient();
      }

      public void put(MgmtCsConfigStandardLibraryVORowImpl obj, Object value) {
        obj.setKeywordsTransient((String)value);
      }
    }

    ,
    IsSystemUI {
      public Object get(MgmtCsConfigStandardLibraryVORowImpl obj) {
        return obj.getIsSystemUI();
      }

      public void put(MgmtCsConfigStandardLibraryVORowImpl obj, Object value) {
        obj.setIsSystemUI((String)value);
      }
    }

    ,
    /**
     * Index 44, the first of five row-set attributes. These have no typed setter, so put writes
     * the value straight into this constant's own index slot.
     */
    MgmtCsHierarchy {
      public Object get(MgmtCsConfigStandardLibraryVORowImpl obj) {
        return obj.getMgmtCsHierarchy();
      }

      public void put(MgmtCsConfigStandardLibraryVORowImpl obj, Object value) {
        obj.setAttributeInternal(index(), value);
      }
    }

    ,
    CSTargetAssocVO {
      public Object get(MgmtCsConfigStandardLibraryVORowImpl obj) {
        return obj.getCSTargetAssocVO();
      }

      public void put(MgmtCsConfigStandardLibraryVORowImpl obj, Object value) {
        obj.setAttributeInternal(index(), value);
      }
    }

    ,
    MgmtTargetTypesVO1 {
      public Object get(MgmtCsConfigStandardLibraryVORowImpl obj) {
        return obj.getMgmtTargetTypesVO1();
      }

      public void put(MgmtCsConfigStandardLibraryVORowImpl obj, Object value) {
        obj.setAttributeInternal(index(), value);
      }
    }

    ,
    CsTypeVO1 {
      public Object get(MgmtCsConfigStandardLibraryVORowImpl obj) {
        return obj.getCsTypeVO1();
      }

      public void put(MgmtCsConfigStandardLibraryVORowImpl obj, Object value) {
        obj.setAttributeInternal(index(), value);
      }
    }

    ,
    CSDefinitionType1 {
      public Object get(MgmtCsConfigStandardLibraryVORowImpl obj) {
        return obj.getCSDefinitionType1();
      }

      public void put(MgmtCsConfigStandardLibraryVORowImpl obj, Object value) {
        obj.setAttributeInternal(index(), value);
      }
    }

    /**
     * Ends the list at 49 constants, with ordinals 0 through 48.
     */
    ;
    /**
     * Cached on first use because values() returns a new array on every call. The cache saves an
     * allocation on each indexed access.
     */
    private static AttributesEnum[] vals = null;
    /**
     * Offset added to every ordinal. It is 0 and is not reassigned in this class, so indices equal
     * ordinals.
     */
    private static int firstIndex = 0;

    public int index() {
      // Worked example: Author has ordinal 2, so its index is 0 + 2 = 2. CSDefinitionType1 has
      // ordinal 48, so its index is 48.
      return AttributesEnum.firstIndex() + ordinal();
    }

    public abstract Object get(MgmtCsConfigStandardLibraryVORowImpl object);

    public abstract void put(MgmtCsConfigStandardLibraryVORowImpl object, Object value);

    public static int firstIndex() {
      return firstIndex;
    }

    public static int count() {
      // Exclusive upper bound of the indices this enum handles: 0 + 49 = 49, so indices 0 through
      // 48 are dispatched here.
      return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
    }

    public static AttributesEnum[] staticValues() {
      // The cache is filled lazily. If two threads both see null, each assigns an equal array.
      if (vals == null) {
        vals = AttributesEnum.values();
      }
      return vals;
    }
  }


  /**
   * Computed from the enum when the class is initialized. Each value equals the ordinal of its
   * constant; for example, AUTHOR is 2, CSTYPE is 20 and CSDEFINITIONTYPE1 is 48.
   */
  public static final int CSDNAMETRANSIENT = AttributesEnum.CsDnameTransient.index();
  public static final int DESCRIPTIONTRANSIENT = AttributesEnum.DescriptionTransient.index();
  public static final int AUTHOR = AttributesEnum.Author.index();
  public static final int AUTOENABLE = AttributesEnum.AutoEnable.index();
  public static final int CREATEDDATE = AttributesEnum.CreatedDate.index();
  public static final int CRITICALEDITVERSION = AttributesEnum.CriticalEditVersion.index();
  public static final int CSDNAME = AttributesEnum.CsDname.index();
  public static final int CSDNAMENLSID = AttributesEnum.CsDnameNlsid.index();
  public static final int CSGUID = AttributesEnum.CsGuid.index();
  public static final int CSINAME = AttributesEnum.CsIname.index();
  public static final int DESCRIPTION = AttributesEnum.Description.index();
  public static final int DESCRIPTIONNLSID = AttributesEnum.DescriptionNlsid.index();
  public static final int EDITVERSION = AttributesEnum.EditVersion.index();
  public static final int FRONTMATTER = AttributesEnum.FrontMatter.index();
  public static final int FRONTMATTERNLSID = AttributesEnum.FrontMatterNlsid.index();
  public static final int ISDELETED = AttributesEnum.IsDeleted.index();
  public static final int ISHIDDEN = AttributesEnum.IsHidden.index();
  public static final int ISLOCKED = AttributesEnum.IsLocked.index();
  public static final int ISROLLUPPLANVALID = AttributesEnum.IsRollupPlanValid.index();
  public static final int ISSYSTEM = AttributesEnum.IsSystem.index();
  public static final int CSTYPE = AttributesEnum.CsType.index();
  public static final int LASTUPDATEDBY = AttributesEnum.LastUpdatedBy.index();
  public static final int LASTUPDATEDDATE = AttributesEnum.LastUpdatedDate.index();
  public static final int LIFECYCLESTATUS = AttributesEnum.LifecycleStatus.index();
  public static final int LOCKEDBY = AttributesEnum.LockedBy.index();
  public static final int LOCKEDTIME = AttributesEnum.LockedTime.index();
  public static final int NOTICE = AttributesEnum.Notice.index();
  public static final int NOTICENLSID = AttributesEnum.NoticeNlsid.index();
  public static final int OWNER = AttributesEnum.Owner.index();
  public static final int REARMATTER = AttributesEnum.RearMatter.index();
  public static final int REARMATTERNLSID = AttributesEnum.RearMatterNlsid.index();
  public static final int REFERENCEURL = AttributesEnum.ReferenceUrl.index();
  public static final int RQSHIERARCHYVALID = AttributesEnum.RqsHierarchyValid.index();
  public static final int TARGETTYPE = AttributesEnum.TargetType.index();
  public static final int VERSION = AttributesEnum.Version.index();
  public static final int TARGETTYPEGUID = AttributesEnum.TargetTypeGuid.index();
  public static final int ASSOCCOUNT = AttributesEnum.AssocCount.index();
  public static final int COUNT1_1 = AttributesEnum.Count1_1.index();
  public static final int KEYWORDS = AttributesEnum.Keywords.index();
  public static final int LIFECYCLESTATEUI = AttributesEnum.LifecycleStateUI.index();
  public static final int CSTYPESTRING = AttributesEnum.csTypeString.index();
  public static final int TARGETDISPLAYNAME = AttributesEnum.TargetDisplayName.index();
  public static final int KEYWORDSTRANSIENT = AttributesEnum.KeywordsTransient.index();
  public static final int ISSYSTEMUI = AttributesEnum.IsSystemUI.index();
  public static final int MGMTCSHIERARCHY = AttributesEnum.MgmtCsHierarchy.index();
  public static final int CSTARGETASSOCVO = AttributesEnum.CSTargetAssocVO.index();
  public static final int MGMTTARGETTYPESVO1 = AttributesEnum.MgmtTargetTypesVO1.index();
  public static final int CSTYPEVO1 = AttributesEnum.CsTypeVO1.index();
  public static final int CSDEFINITIONTYPE1 = AttributesEnum.CSDefinitionType1.index();
  /**
   * Name of the data control that getComplianceLibraryAM looks up in the current binding
   * container.
   */
  public static final String DATA_CONTROLLER = "ComplianceLibraryAMDataControl";

  /**
   * Default constructor.
   */
  public MgmtCsConfigStandardLibraryVORowImpl() {
  }

  /**
   * @param index the index of the attribute whose value is required
   * @return the attribute value
   * @throws Exception
   */
  protected Object getAttrInvokeAccessor(int index,
                                         AttributeDefImpl attrDef) throws Exception {
    // An index in [0, 49) is mapped back to its constant by subtracting firstIndex. Index 36
    // therefore calls AssocCount.get, which runs getAssocCount and its computed logic.
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
      return AttributesEnum.staticValues()[index -
                                           AttributesEnum.firstIndex()].get(this);
    }
    // Indices outside the enum's range go to the superclass accessor handling.
    return super.getAttrInvokeAccessor(index, attrDef);
  }

  /**
   * @param index   the index of the attribute whose value is to be set
   * @param value   the attribute value to set
   * @throws Exception
   */
  protected void setAttrInvokeAccessor(int index, Object value,
                                       AttributeDefImpl attrDef) throws Exception {
    // Uses the same range check as the read path. Index 6 calls CsDname.put, which runs
    // setCsDname, and index 44 writes the row-set slot directly.
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
      AttributesEnum.staticValues()[index -
                                    AttributesEnum.firstIndex()].put(this, value);
      // Returns right away so that a value handled by the enum is not also passed to the
      // superclass setter.
      return;
    }
    super.setAttrInvokeAccessor(index, value, attrDef);
  }
}
