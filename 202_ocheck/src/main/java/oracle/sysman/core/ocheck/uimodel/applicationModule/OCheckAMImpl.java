/*
 * Manages the OCheck metric extension for targets: deploying it with per-target exclusion
 * settings, detaching it, reporting deployment status, recording diagnostic check definitions, and
 * storing named exclusions and which targets use them. A deploy request resolves the latest
 * production OCheck version through the nested MextAM. lookupOCheckColls then builds one
 * collection item per target by following target, then exclusion selection, then exclusion
 * definition, then getOCheckCollection. The view objects are shared module instances found by
 * name. Each query method sets bind variables, runs a named view criteria, and then resets those
 * variables to null so later queries on the same instance are not filtered by leftovers.
 */
package oracle.sysman.core.ocheck.uimodel.applicationModule;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import oracle.jbo.Key;
import oracle.jbo.Row;
import oracle.jbo.RowIterator;
import oracle.jbo.ViewCriteria;
import oracle.jbo.domain.Number;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.SequenceImpl;
import oracle.jbo.server.ViewLinkImpl;
import oracle.jbo.server.ViewObjectImpl;
import oracle.sysman.core.ocheck.uimodel.applicationModule.common.OCheckAM;
import oracle.sysman.core.ocheck.uimodel.util.DiagCheckEntry;
import oracle.sysman.core.ocheck.uimodel.util.DiagCheckExclude;
import oracle.sysman.core.ocheck.uimodel.util.OCheckDeployStatus;
import oracle.sysman.core.ocheck.uimodel.util.OCheckException;
import oracle.sysman.core.ocheck.uimodel.util.OCheckMsg;
import oracle.sysman.core.ocheck.uimodel.util.OCheckTargetID;
import oracle.sysman.core.ocheck.uimodel.view.EmDiagcheckCreatePendingVORowImpl;
import oracle.sysman.core.ocheck.uimodel.view.EmDiagcheckDeployStatusVOImpl;
import oracle.sysman.core.ocheck.uimodel.view.EmDiagcheckDeployStatusVORowImpl;
import oracle.sysman.core.ocheck.uimodel.view.EmDiagcheckExclDefVORowImpl;
import oracle.sysman.core.ocheck.uimodel.view.EmDiagcheckExclSelVORowImpl;
import oracle.sysman.core.ocheck.uimodel.view.EmDiagnosticChecksVORowImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;
import oracle.sysman.emSDK.core.mext.model.applicationModule.MextAMImpl;
import oracle.sysman.emSDK.core.mext.model.applicationModule.common.MextAM;
import oracle.sysman.emSDK.core.mext.model.util.MextCollectionItem;
import oracle.sysman.emSDK.core.mext.model.util.MextDeployException;
import oracle.sysman.emSDK.core.mext.model.util.MextDetails;
import oracle.sysman.emSDK.core.mext.model.util.MextException;
import oracle.sysman.emSDK.core.mext.model.util.MextID;
import oracle.sysman.emSDK.core.mext.model.util.MextTargetAssoc;
import oracle.sysman.emSDK.core.mext.model.util.MextTargetID;
import oracle.sysman.emSDK.emd.dtd.CollectionItem;
import oracle.sysman.emSDK.emd.dtd.IntervalSchedule;
import oracle.sysman.emSDK.emd.dtd.ItemProperty;
import oracle.sysman.emSDK.emd.dtd.Schedule;

import org.xml.sax.SAXException;

/**
 * Application module for OCheck pages. All metric extension lookups, job submissions and target
 * GUID resolution go through the MextAM obtained from getMextAM; the rest is read and written
 * through this module's own view objects.
 */
public class OCheckAMImpl extends MextAMImpl implements OCheckAM
{
  /**
   * Used both as the metric extension name when finding or detaching OCheck and as the collection
   * name in getOCheckCollection.
   */
  private static final String OCHECK_METRIC = "OCheck";
  /**
   * The preload and postload procedure names are attached to every collection item that
   * getOCheckCollection builds.
   */
  private static final String OCHECK_PRELOAD_PROC = "em_diagcheck.DIAGCHECK_PRELOAD_CALLBACK";
  private static final String OCHECK_POSTLOAD_PROC = "em_diagcheck.DIAGCHECK_POSTLOAD_CALLBACK";

  public EMViewObjectImpl getEmDiagcheckDeployStatus1() {
    return (EMViewObjectImpl) findViewObject("EmDiagcheckDeployStatus1");
  }

  /**
   * Pairs every name with the same targetType and keeps the input order; an empty list gives an
   * empty result. The unchecked cast means a non-String element fails with ClassCastException
   * inside the loop.
   */
  private static ArrayList<MextTargetID> toTargetIDs(String targetType, List targetNames) {
    ArrayList<MextTargetID> targetIDs = new ArrayList<MextTargetID>();
    for (String targetName : (List<String>) targetNames) {
      targetIDs.add(new MextTargetID(targetType, targetName));      
    }
    return targetIDs;
  }

  /**
   * Converts plain target names to MextTargetIDs and delegates to the ArrayList overload, so both
   * entry points deploy identically.
   */
  @Override
  public Number updateOCheckForTargets(String targetType, List targetNames) throws MextException, MextDeployException {
    return updateOCheckForTargets(targetType, toTargetIDs(targetType, targetNames));
  }

  @Override
  public Number updateOCheckForTargets(String targetType, ArrayList<MextTargetID> targetIDs) throws MextException, MextDeployException {
    // first figure out which OCHECK version to deploy - interested in last committed version since
    // that is what will be used for deploy
    
    MextID ocheckMextID = getMextAM().getLatestProductionMext(targetType, OCHECK_METRIC);
    
    // submitDeployMextsJob takes a list of extensions, so the single OCheck version is wrapped in
    // a one-element list.
    ArrayList<MextID> mextIDs = new ArrayList<MextID>();
    mextIDs.add(ocheckMextID);
    
    // The last argument is positional and has one entry per element of targetIDs, in the same
    // order. Targets without an exclusion get a null entry. The job's return value is passed
    // straight back to the caller.
    return getMextAM().submitDeployMextsJob(mextIDs, targetIDs, null, null, false, lookupOCheckColls(targetIDs));
  }

  /**
   * Given a list of targets (all and only those to which the OCheck will be deployed), this
   * method creates "diagcheck" mext collections (with appropriate instance properties, including
   * exclusion parameters for those targets that have associated exclusions) for each target.
   * The actual list of diagcheck collections should be passed into/with the OCheck MEXT deploy job
   * @param targetIDs list of MextTargetIDs - this is the set of the targets to which the mext
   * will be attached
   * @return a matching List of collection items for each target in targetIDs
   */
  private List<MextCollectionItem> lookupOCheckColls(List<MextTargetID> targetIDs) {
    // Cache keyed by exclusion name, so each exclusion definition is queried and turned into a
    // collection once, even when many targets share it. Example: targets A and B select exclusion
    // X and C selects none; the result is [collX, collX, null] with a single getDiagcheckExclusion
    // call.
    HashMap<String, MextCollectionItem> collLookup = new HashMap<String, MextCollectionItem>();
    List<MextCollectionItem> colls = new ArrayList<MextCollectionItem>();
    for (MextTargetID tgt : targetIDs) {
      String targetType = tgt.getTargetType();
      String exclName = lookupExclSelForTgt(targetType, tgt.getTargetName());
      // A null placeholder keeps the result index-aligned with targetIDs.
      if (exclName == null) {
        colls.add(null);
        continue;
      }
      MextCollectionItem citemi = collLookup.get(exclName);
      if (citemi == null) {
        EmDiagcheckExclDefVORowImpl excldef = getDiagcheckExclusion(targetType, exclName);
        // If no definition matches, citemi stays null and nothing is cached. A later target with
        // the same exclusion name repeats the lookup and also gets null.
        if (excldef != null) {
          citemi = getOCheckCollection(targetType, excldef.getExclGroups(), excldef.getExclChecks());
          collLookup.put(exclName, citemi);
        }
      }
      colls.add(citemi);
    }
    return colls;
  }

  /**
   * Converts names to MextTargetIDs and delegates to the ArrayList overload.
   */
  @Override
  public void undeployOCheckForTargets(String targetType, List targetNames) throws MextException, MextDeployException {
    undeployOCheckForTargets(targetType, toTargetIDs(targetType, targetNames));
  }

  @Override
  public void undeployOCheckForTargets(String targetType, ArrayList<MextTargetID> targetIDs) throws MextException, MextDeployException {
    // build lists of targets by their current OCheck mext version - this way, one mext detach job is submitted
    // for every version of mexts.
    HashMap<Number, ArrayList<MextTargetID>> verLists = new HashMap<Number, ArrayList<MextTargetID>>();
    // Each target's extension associations are fetched individually. Targets with no OCheck
    // association never enter verLists and get no detach job.
    for(MextTargetID target : targetIDs) {
      List<MextTargetAssoc> assocs = getMextAM().getMextsForTarget(target, true);

      // find ocheck mext
      for (MextTargetAssoc assoc : assocs) {
        MextID mextid = assoc.getMext();
        // Only the first association named OCheck counts for a target; the break stops the scan
        // there.
        if (mextid.getName().equals(OCHECK_METRIC)) {
          Number ver = mextid.getVersion();
          ArrayList<MextTargetID> tgts = verLists.get(ver);
          if (tgts == null) {
            tgts = new ArrayList<MextTargetID>();
            verLists.put(ver, tgts);
          }
          tgts.add(target);
          break;
        }
      }
    }

    // One detach job per distinct OCheck version. Example: t1 and t2 on version 3 and t3 on
    // version 4 give two jobs, [t1,t2] for version 3 and [t3] for version 4. HashMap key order
    // decides which job is submitted first.
    for (Number ver : verLists.keySet()) {
        // The MextID is rebuilt from the targetType argument and the version found, not taken from
        // the association.
        MextID mextid = new MextID(targetType, OCHECK_METRIC, ver);
        ArrayList<MextID> mextIDs = new ArrayList<MextID>();
        mextIDs.add(mextid);
      getMextAM().submitDetachMextsJob(mextIDs, verLists.get(ver), null, null, false);
    }

  }

  @Override
  public List<OCheckDeployStatus> getDiagcheckDeployStatus(List<String> targetTypes) {
    EmDiagcheckDeployStatusVOImpl deployStatusVo = (EmDiagcheckDeployStatusVOImpl) findViewObject("EmDiagcheckDeployStatus1");
    ArrayList<OCheckDeployStatus> ret = new ArrayList<OCheckDeployStatus>();
    // Walks the view object's default row set from its current position. A null targetTypes list
    // keeps every row.
    while (deployStatusVo.hasNext()) {
      EmDiagcheckDeployStatusVORowImpl row = (EmDiagcheckDeployStatusVORowImpl)deployStatusVo.next();
      if (targetTypes != null && !targetTypes.contains(row.getTargetType())) {
        continue;
      }

      // allDeployCount includes current deployments, so the last constructor argument counts older
      // versions. Example: all 10 and current 7 give 3.
      int currDeployCount = row.getCurrDeployCount().intValue();
      int allDeployCount = row.getAllDeployCount().intValue();
      OCheckDeployStatus status = new OCheckDeployStatus(row.getTargetType(),
                                                         row.getCurrMextVer().intValue(),
                                                         row.getCurrDiagVer(),
                                                         row.getNumTargets().intValue(),
                                                         currDeployCount,
                                                         (allDeployCount-currDeployCount)
                                                         );
      ret.add(status);
    }
    // Resets the iterator so the next call starts again from the first row.
    deployStatusVo.reset();
    return ret;
  }

  /**
   * The current, older and missing lists share getDiagcheckTgtList and differ only in the view
   * object instance they query.
   */
  @Override
  public List<OCheckTargetID> getDiagcheckCurrentTgtList(String targetType) {
    return getDiagcheckTgtList(targetType, "EmDiagcheckCurrentTargets2");
  }

  @Override
  public List<OCheckTargetID> getDiagcheckOlderTgtList(String targetType) {
    return getDiagcheckTgtList(targetType, "EmDiagcheckLaggingTargets2");
  }

  @Override
  public List<OCheckTargetID> getDiagcheckMissingTgtList(String targetType) {
    return getDiagcheckTgtList(targetType, "EmDiagcheckMissingTargets2");
  }

  /**
   * Filters the named view by target type through the pTargetType bind variable and the
   * EmDiagcheckTargetsVOTTypeCriteria criteria. Each row becomes an OCheckTargetID in row order.
   */
  private List<OCheckTargetID> getDiagcheckTgtList(String targetType, String viewName) {
    ViewObjectImpl tgtVo = (ViewObjectImpl)findViewObject(viewName);

    tgtVo.ensureVariableManager().setVariableValue("pTargetType", targetType);
    ViewCriteria criteria = tgtVo.getViewCriteria("EmDiagcheckTargetsVOTTypeCriteria");

    ArrayList<OCheckTargetID> tgtList = new ArrayList<OCheckTargetID>();
    RowIterator targets = tgtVo.findByViewCriteria(criteria, -1, 4);
    while (targets.hasNext()) {
      Row vr = targets.next();
      String exclName = null;
      String tgtName = (String)vr.getAttribute("TargetName");
      String tgtType = (String)vr.getAttribute("TargetType");

      // For views whose name contains "Missing", ExclName is not read, and their entries carry a
      // null exclusion name.
      if (!viewName.contains("Missing")) {
        exclName = (String)vr.getAttribute("ExclName");
      }

      tgtList.add(new OCheckTargetID(tgtType, tgtName, exclName));
    }
    // Clears the bind variable so the shared view instance is not left filtered by this target
    // type.
    tgtVo.ensureVariableManager().setVariableValue("pTargetType", null);
    return tgtList;
  }  
  
  /**
   * The nested module is found by its instance name "MextAM"; every extension, job and GUID
   * operation in this class goes through it.
   */
  public MextAM getMextAM() {
    return (MextAM) findApplicationModule("MextAM");
  }

  public EMViewObjectImpl getEmDiagcheckPendingOperations1() {
    return (EMViewObjectImpl) findViewObject("EmDiagcheckPendingOperations1");
  }

  public EMViewObjectImpl getEmDiagcheckCurrentTargets1() {
    return (EMViewObjectImpl) findViewObject("EmDiagcheckCurrentTargets1");
  }

  public ViewLinkImpl getEmDiagcheckDeployStatusVOToEmDiagcheckCurrentTargets1() {
    return (ViewLinkImpl) findViewLink("EmDiagcheckDeployStatusVOToEmDiagcheckCurrentTargets1");
  }

  public EMViewObjectImpl getEmDiagcheckLaggingTargets1() {
    return (EMViewObjectImpl) findViewObject("EmDiagcheckLaggingTargets1");
  }

  public ViewLinkImpl getEmDiagcheckDeployStatusVOToEmDiagcheckLaggingTargets1() {
    return (ViewLinkImpl) findViewLink("EmDiagcheckDeployStatusVOToEmDiagcheckLaggingTargets1");
  }

  public EMViewObjectImpl getEmDiagcheckMissingTargets1() {
    return (EMViewObjectImpl) findViewObject("EmDiagcheckMissingTargets1");
  }

  public ViewLinkImpl getEmDiagcheckDeployStatusVOToEmDiagcheckMissingTargets1() {
    return (ViewLinkImpl) findViewLink("EmDiagcheckDeployStatusVOToEmDiagcheckMissingTargets1");
  }

  public EMViewObjectImpl getEmDiagcheckCurrentTargets2() {
    return (EMViewObjectImpl)findViewObject("EmDiagcheckCurrentTargets2");
  }

  public EMViewObjectImpl getEmDiagcheckLaggingTargets2() {
    return (EMViewObjectImpl)findViewObject("EmDiagcheckLaggingTargets2");
  }

  public EMViewObjectImpl getEmDiagcheckMissingTargets2() {
    return (EMViewObjectImpl)findViewObject("EmDiagcheckMissingTargets2");
  }

  public EMViewObjectImpl getEmDiagcheckCreatePending1() {
    return (EMViewObjectImpl)findViewObject("EmDiagcheckCreatePending1");
  }

  public EMViewObjectImpl getEmDiagnosticChecks1() {
    return (EMViewObjectImpl)findViewObject("EmDiagnosticChecks1");
  }
  public EMViewObjectImpl getEmDiagcheckExclDef1() {
    return (EMViewObjectImpl)findViewObject("EmDiagcheckExclDef1");
  }

  /**
   * Creates and inserts one row per entry, in list order. Each row's target type and version come
   * from the entry itself.
   */
  @Override
  public void registerDiagCheckEntries(String targetType, String version, List<DiagCheckEntry> diagChecks) {
    ViewObjectImpl dcheckVo = getEmDiagnosticChecks1();
    for (DiagCheckEntry check : diagChecks) {
      EmDiagnosticChecksVORowImpl cr = (EmDiagnosticChecksVORowImpl)dcheckVo.createRow();
      cr.setTargetType(check.getTargetType());
      cr.setVersion(check.getVersion());
      cr.setDiagName(check.getDiagName());
      cr.setDiagGroup(check.getDiagGroup());
      cr.setDescription(check.getDescription());
      cr.setKeylist(check.getKeyList());
      // The boolean is stored as 1 or 0; listDiagCheckEntries reads any nonzero value back as
      // true.
      cr.setIsextensible(check.isExtensible() ? 1 : 0);
      dcheckVo.insertRow(cr);
    }
  }

  /**
   * The check version is taken from the version comment of the latest production OCheck extension.
   * Checks are only found if they were stored under that same version string.
   */
  @Override
  public List<DiagCheckEntry> listDiagCheckEntries(String targetType) {
    MextAM mextAM = getMextAM();
    // The production OCheck extension for this type is resolved first; its details are read on the
    // next step.
    MextID ocheckMextID = mextAM.getLatestProductionMext(targetType, OCHECK_METRIC);    
    // find out latest version for this mext
    MextDetails lastVerDetails = mextAM.getMextDetails(ocheckMextID);

    return listDiagCheckEntries(targetType, lastVerDetails.getVersionComment());
  }

  /**
   * Returns the checks matching both target type and version, in query order. Both bind variables
   * are cleared afterwards.
   */
  @Override
  public List<DiagCheckEntry> listDiagCheckEntries(String targetType, String version) {
    ViewObjectImpl dcheckVo = getEmDiagnosticChecks1();

    dcheckVo.ensureVariableManager().setVariableValue("pTargetType", targetType);
    dcheckVo.ensureVariableManager().setVariableValue("pVersion", version);
    ViewCriteria criteria = dcheckVo.getViewCriteria("EmDiagnosticChecksVOTTypeVerCriteria");

    ArrayList<DiagCheckEntry> dchecks = new ArrayList<DiagCheckEntry>();
    RowIterator checkRows = dcheckVo.findByViewCriteria(criteria, -1, 4);
    while (checkRows.hasNext()) {
      EmDiagnosticChecksVORowImpl vr = (EmDiagnosticChecksVORowImpl)checkRows.next();
      dchecks.add(new DiagCheckEntry(vr.getTargetType(),
                                     vr.getVersion(),
                                     vr.getDiagName(),
                                     vr.getDiagGroup(), 
                                     vr.getDescription(),
                                     vr.getKeylist(),
                                     vr.getIsextensible().intValue() != 0));
    }
    dcheckVo.ensureVariableManager().setVariableValue("pTargetType", null);
    dcheckVo.ensureVariableManager().setVariableValue("pVersion", null);
    return dchecks;
  }

  /**
   * Returns the first row matching targetType and name, or null when none matches. Both bind
   * variables are reset before returning.
   */
  private EmDiagcheckExclDefVORowImpl getDiagcheckExclusion(String targetType, String name) {
    ViewObjectImpl dcexVo = getEmDiagcheckExclDef1();

    dcexVo.ensureVariableManager().setVariableValue("pTargetType", targetType);
    dcexVo.ensureVariableManager().setVariableValue("pName", name);
    ViewCriteria criteria = dcexVo.getViewCriteria("EmDiagcheckExclDefVOTTypeNameCriteria");
    RowIterator dcexRows = dcexVo.findByViewCriteria(criteria, -1, 4);
    EmDiagcheckExclDefVORowImpl excl = null;
    if (dcexRows.hasNext()) {
      excl = (EmDiagcheckExclDefVORowImpl) dcexRows.next();
    }
    dcexVo.ensureVariableManager().setVariableValue("pTargetType", null);
    dcexVo.ensureVariableManager().setVariableValue("pName", null);
    return excl;
  }

  /**
   * Copies the definition's fields into a DiagCheckExclude; returns null when no definition
   * exists.
   */
  @Override
  public DiagCheckExclude getDiagcheckExclude(String targetType, String name) {
    EmDiagcheckExclDefVORowImpl excl = getDiagcheckExclusion(targetType, name);

    if (excl == null) {
      return null;
    }

    return new DiagCheckExclude(excl.getTargetType(), excl.getExclName(),
                                excl.getExclGroups(), excl.getExclChecks());
  }

  /**
   * Looks the definition up by its single-attribute key, the exclusion id. A row is returned only
   * when exactly one match is found; otherwise the result is null.
   */
  private EmDiagcheckExclDefVORowImpl lookupDiagcheckExclusion(Number exclId) {
    Key exclDefKey = new Key(new Object[] {exclId});
    Row[] exclDefs = getEmDiagcheckExclDef1().findByKey(exclDefKey, -1, false);
    if (exclDefs != null && exclDefs.length == 1) {
      return (EmDiagcheckExclDefVORowImpl)exclDefs[0];
    }
    return null;
  }

  /**
   * Lists every definition for the target type, each with the number of targets that currently
   * select it.
   */
  @Override
  public List<DiagCheckExclude> getDiagcheckExclusions(String targetType) {
    ViewObjectImpl dcexVo = getEmDiagcheckExclDef1();

    dcexVo.ensureVariableManager().setVariableValue("pTargetType", targetType);
    ViewCriteria criteria = dcexVo.getViewCriteria("EmDiagcheckExclDefVOTTypeCriteria");
    ArrayList<DiagCheckExclude> dcexcls = new ArrayList<DiagCheckExclude>();
    RowIterator dcexRows = dcexVo.findByViewCriteria(criteria, -1, 4);
    while (dcexRows.hasNext()) {
      EmDiagcheckExclDefVORowImpl excl = (EmDiagcheckExclDefVORowImpl)dcexRows.next();
      DiagCheckExclude dcex = new DiagCheckExclude(excl.getTargetType(), excl.getExclName(),
                                                   excl.getExclGroups(), excl.getExclChecks());
      // The detail row set holds the selection rows linked to this definition, so its row count is
      // the number of targets using the exclusion.
      RowIterator sels = excl.getEmDiagcheckExclSel();
      int numSels = sels.getRowCount();
      dcex.setNumUsers(numSels);
      dcexcls.add(dcex);

    }
    dcexVo.ensureVariableManager().setVariableValue("pTargetType", null);
    return dcexcls;
  }

  /** NOTE - this does not store associations or submit mext deployments
   */
  @Override
  public void storeDiagExclusion(String targetType, String exclName, String exclGroups, String exclChecks) {
      ViewObjectImpl dcexVo = getEmDiagcheckExclDef1();

      EmDiagcheckExclDefVORowImpl cr = getDiagcheckExclusion(targetType, exclName);
      boolean newRow = false;
      if (cr == null) {
        // A new definition's id is drawn from the EM_DIAGCHECK_EXCLID_SEQ database sequence in the
        // current transaction.
        SequenceImpl s = new SequenceImpl( "EM_DIAGCHECK_EXCLID_SEQ", getDBTransaction());
        Number exclId = s.getSequenceNumber();
        cr = (EmDiagcheckExclDefVORowImpl)dcexVo.createRow();
        cr.setExclId(exclId);
        cr.setTargetType(targetType);
        cr.setExclName(exclName);
        newRow = true;
      } else {
        // check to see if the exclude is associated with any targets
        // if so, the exclude cannot be edited at this time

        List<String> assocs = getTargetsUsingExclude(targetType, exclName);
        // Editing an exclusion in use is refused. Example: exclusion X used by 2 targets raises
        // EXCLUDEINUSE with a message built from X and 2.
        if (!assocs.isEmpty()) {
          throw new OCheckException("EXCLUDEINUSE",
                                    OCheckMsg.getLocalizedMsg("EXCLUDE_IN_USE_EDIT_DISALLOWED",
                                                              new Object[] {exclName, new Number(assocs.size())}));
        }
      }

      // Groups and checks are written on both the create and the update path.
      cr.setExclGroups(exclGroups);
      cr.setExclChecks(exclChecks);

      // Only a newly created row is inserted; an existing definition was already fetched through
      // the view object.
      if (newRow) {
        dcexVo.insertRow(cr);    
      }
  }

  /**
   * Points each named target at this exclusion and pushes the matching collection settings to the
   * target. An unknown exclusion raises NOSUCHEXCLUDE before any target is touched.
   */
  @Override
  public void setDiagExclSelections(String targetType, String exclName, List<String> targetNames) {
    EmDiagcheckExclDefVORowImpl diagExcl = getDiagcheckExclusion(targetType, exclName);
    if (diagExcl == null) {
      throw new OCheckException("NOSUCHEXCLUDE",
                                OCheckMsg.getLocalizedMsg("NO_SUCH_EXCLUDE",
                                                          new Object[] {exclName, targetType}));
    }
    getEmDiagcheckExclSel1();
    for (String tName : targetNames) {
      Raw targetGuid = getMextAM().getTargetGuid(targetType, tName);
      // Names that do not resolve to a target GUID are skipped without error.
      if (targetGuid == null) {
        continue;
      }

      // if a record for this target already exists, then check to see if they associated
      // with the same exclude already - if so, we can continue on to the next target name;
      // if not, then remove the association
      EmDiagcheckExclSelVORowImpl cr = lookupExclSelRow(targetType, tName);
      // A target holds at most one selection here. A selection of the same exclusion is left as
      // is, and its collection is not re-sent. A selection of another exclusion is removed and
      // replaced.
      if (cr != null) {
        if (Objects.equals(cr.getExclId(), diagExcl.getExclId())) {
          // already associated
          continue;
        }
        cr.remove();
      }

      // create new association
      RowIterator exclSels = diagExcl.getEmDiagcheckExclSel();
      // The row is created in the definition's detail row set, so only the target GUID is set
      // explicitly.
      cr = (EmDiagcheckExclSelVORowImpl)exclSels.createRow();
      cr.setTargetGuid(targetGuid);
      exclSels.insertRow(cr);

      // update target's collection instance properties
      MextCollectionItem ocoll = getOCheckCollection(targetType, diagExcl.getExclGroups(),
                                                     diagExcl.getExclChecks());

      MextTargetID tgt = new MextTargetID(targetType, tName);
      getMextAM().setMextCollection(ocoll, null, tgt);
    }

  }

  /**
   * Resolves the target's selection row, then the definition it refers to by id, then that
   * definition's name. Returns null when the target has no selection.
   */
  private String lookupExclSelForTgt(String targetType, String targetName) {
    String exclName = null;
    EmDiagcheckExclSelVORowImpl cr = lookupExclSelRow(targetType, targetName);
    if (cr != null) {
      EmDiagcheckExclDefVORowImpl ed = lookupDiagcheckExclusion(cr.getExclId());
      exclName = ed.getExclName();
    }
    return exclName;
  }

  /**
   * An unresolvable target returns null before the bind variable is touched. Otherwise the first
   * selection row for the target GUID is returned, and the bind variable is cleared.
   */
  private EmDiagcheckExclSelVORowImpl lookupExclSelRow(String targetType, String targetName) {
    EmDiagcheckExclSelVORowImpl cr = null;
    ViewObjectImpl dcexsVo = getEmDiagcheckExclSel1();
    Raw targetGuid = getMextAM().getTargetGuid(targetType, targetName);
    if (targetGuid == null) {
      return null;
    }
    dcexsVo.ensureVariableManager().setVariableValue("pTargetGuid", targetGuid);
    ViewCriteria criteria = dcexsVo.getViewCriteria("EmDiagcheckExclSelVOTGuidCriteria");
    RowIterator esRows = dcexsVo.findByViewCriteria(criteria, -1, 4);
    if (esRows.hasNext()) {
      cr = (EmDiagcheckExclSelVORowImpl)esRows.next();
    }
    dcexsVo.ensureVariableManager().setVariableValue("pTargetGuid", null);
    return cr;
  }

  /**
   * Builds the OCheck collection item. A null targetType becomes an empty string. The schedule is
   * an interval of 1 day with atomic upload. ExcludedGroups and ExcludedChecks are added only when
   * non-empty. Example: exclGroups "" and exclChecks "c1" give only an ExcludedChecks property.
   */
  public static MextCollectionItem getOCheckCollection(String targetType, String exclGroups, String exclChecks) {
    String ttype = "";
    if (targetType != null) {
      ttype = targetType;
    }

    // set up a new collection for the specified target(s)

      MextCollectionItem ocheckColl = null;
      CollectionItem collItem = new CollectionItem(ttype, OCHECK_METRIC);
      try {
        IntervalSchedule intSched = new IntervalSchedule();
        intSched.setTimeLength(1);
        intSched.setTimeUnit("Day");
        Schedule sched = new Schedule();
        sched.setScheduleable(intSched);
        collItem.setSchedule( sched );
        collItem.setAtomicUpload(true);

        // set the instance properties for excluded groups and checks
        if (exclGroups != null && !exclGroups.equals("")) {
          setItemProp(collItem, "ExcludedGroups", exclGroups);
        }
        if (exclChecks != null && !exclChecks.equals("")) {
         setItemProp(collItem, "ExcludedChecks", exclChecks);
        }

        collItem.setPreloadProc(OCHECK_PRELOAD_PROC);
        collItem.setPostloadProc(OCHECK_POSTLOAD_PROC);
      }
      catch (SAXException e) {
      }
      ocheckColl = new MextCollectionItem(collItem);
      return ocheckColl;
    }

  /**
   * Adds a name/value instance property to the collection item's default metric collection.
   */
  private static void setItemProp(CollectionItem collItem, String propName, String propValue) {
    ItemProperty itemProp = new ItemProperty();
    try {
      itemProp.setName(propName);
      itemProp.setValue(propValue);
      collItem.getDefaultMetricColl().addItemProperty( itemProp );
    } catch (SAXException e) {
    }

  }


  public EMViewObjectImpl getEmDiagcheckExclUsage1() {
    return (EMViewObjectImpl) findViewObject("EmDiagcheckExclUsage1");
  }

  /**
   * Maps each selection's TargetGuid back to a target name through MextAM. storeDiagExclusion uses
   * this list to block edits of exclusions in use. An unknown exclusion raises NOSUCHEXCLUDE.
   */
  @Override
  public List<String> getTargetsUsingExclude(String targetType, String exclName) {
    EmDiagcheckExclDefVORowImpl exclDef = getDiagcheckExclusion(targetType, exclName);
    if (exclDef == null) {
      throw new OCheckException("NOSUCHEXCLUDE",
                                OCheckMsg.getLocalizedMsg("NO_SUCH_EXCLUDE",
                                                          new Object[] {exclName, targetType}));
    }
    RowIterator exclSels = exclDef.getEmDiagcheckExclSel();
    ArrayList<String> tgts = new ArrayList<String>();
    while(exclSels.hasNext()) {
      Row sel = (Row) exclSels.next();
      Raw targetGuid = (Raw) sel.getAttribute("TargetGuid");
      MextTargetID tgt = getMextAM().getTargetID(targetGuid);
      tgts.add(tgt.getTargetName());
    }
    return tgts;
  }

  /**
   * Removes every non-null row returned by getAllRowsInRange, the rows of the view object's
   * current range.
   */
  public void clearPendingDCCreates() {
    ViewObjectImpl vo = getEmDiagcheckCreatePending1();
    Row rows[] = vo.getAllRowsInRange();
    for(int r = 0; r < rows.length; r++) {
      if(rows[r] != null) {
        rows[r].remove();
      }
    }
  }
  
  /**
   * Records one pending creation row holding the update version, the target type and the
   * diagnostic check version.
   */
  public void storePendingDCCreate(String updateVer, String targetType, String diagVer) {
    ViewObjectImpl vo = getEmDiagcheckCreatePending1();
    EmDiagcheckCreatePendingVORowImpl vr = (EmDiagcheckCreatePendingVORowImpl)vo.createRow();
    vr.setUpdateVer(updateVer);
    vr.setTargetType(targetType);
    vr.setVersion(diagVer);
    vo.insertRow(vr);
  }
  
  public EMViewObjectImpl getEmDistinctTypes1() {
    return (EMViewObjectImpl)findViewObject("EmDistinctTypes1");
  }
  
  /**
   * Returns true when the criteria query yields at least one row for the type. The bind variable
   * is cleared before returning.
   */
  public boolean targetTypeExists(String targetType) {
    boolean typeExists = false;
    ViewObjectImpl vo = getEmDistinctTypes1();
    vo.ensureVariableManager().setVariableValue("pTargetType", targetType);
    ViewCriteria criteria = vo.getViewCriteria("EmDistinctTypesVOTTypeCriteria");
    RowIterator ttRows = vo.findByViewCriteria(criteria, -1, 4);
    if(ttRows.hasNext()) {
      typeExists = true;
    }
    vo.ensureVariableManager().setVariableValue("pTargetType", null);
    return typeExists;
  }

  public EMViewObjectImpl getEmDiagcheckExclSel1() {
    return (EMViewObjectImpl)findViewObject("EmDiagcheckExclSel1");
  }
}
