/*
 * Turns a flat list of comparison rows into views for the UI: a consistency map, a drift map, or a
 * tree model built by SysResTreeModel. Callers set the raw rows first, then call structure (or one
 * of the two structure methods) for a map view, or getSysResTreeModel for the tree. Each pass
 * rewrites sourceName and the list of compared second-root names, and the drift and tree passes
 * also rewrite the per-root unmapped flags. The consistency and drift passes both group rows by a
 * FirstMemberTargetInfo key in a TreeMap and collect second-side results under it. They differ in
 * how second-side entries are keyed and in whether the row's map type is read.
 */
package oracle.sysman.core.ecm.uimodel.cmp;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import oracle.sysman.sdkImpl.core.ecm.model.cmp.CmpType;

import org.apache.commons.lang.builder.CompareToBuilder;
import org.apache.myfaces.trinidad.model.ChildPropertyTreeModel;

public class SysCmpResults
{
    /**
     * Name of the first root target. Each structuring pass sets it from the last row it reads; in
     * the consistency pass that is after the null fallback to the second root name.
     */
    private String                                      sourceName;

    /**
     * Input rows. Every structuring pass reads them in list order and none of them changes the
     * list.
     */
    private List<SysCmpResult>                          rawData;

    /**
     * Consistency result: for each first-side member, the second-side results keyed by root name
     * plus an occurrence counter, so repeated rows for one root under one key are kept apart.
     */
    private Map<FirstMemberTargetInfo, Map<SecondMemberRsltKey, SecondMemberTargetRslt>>       consistency_structuredData;
    /**
     * Drift result: one SysCmpDriftResData for each first-side member that has at least one row
     * that is not second-only.
     */
    private Map<FirstMemberTargetInfo, SysCmpDriftResData> drift_structuredData;

    /**
     * Second-side keys from the last consistency pass, in order of first appearance.
     */
    private List<SecondMemberRsltKey>                              consistency_comparedTargetNames;
    /**
     * Second root names from the last drift or tree pass, in order of first appearance.
     */
    private List<String>                                drift_comparedTargetNames;
    /**
     * For each second root name, true once any row for it had a map type other than "M" during the
     * last drift or tree pass.
     */
    private HashMap<String,Boolean>                     secondRootTgtUnmappedNodeFlags;

    /**
     * Tree built on demand by getSysResTreeModel and cached until resetSysResTreeModel is called.
     */
    private SysResTreeModel                             m_treeModel;

    
    public void setRawData(List<SysCmpResult> rawData)
    {
        this.rawData = rawData; 
    }

    public List<SysCmpResult> getRawData()
    {
        return rawData;
    }

    public void setSourceName(String sourceName)
    {
        this.sourceName = sourceName; 
    }

    public String getSourceName()
    {
        return sourceName;
    }

    public void setConsistencyStructuredData(Map<FirstMemberTargetInfo, Map<SecondMemberRsltKey, SecondMemberTargetRslt>> structuredData)
    {
        this.consistency_structuredData = structuredData; 
    }

    public Map<FirstMemberTargetInfo, Map<SecondMemberRsltKey, SecondMemberTargetRslt>> getConsistencyStructuredData()
    {
        return consistency_structuredData;
    }

    public void setConsistencyComparedTargetNames(List<SecondMemberRsltKey> comparedTargetNames)
    {
        this.consistency_comparedTargetNames = comparedTargetNames; 
    }

    public List<SecondMemberRsltKey> getConsistencyComparedTargetNames()
    {
        return consistency_comparedTargetNames;
    }

    /**
     * Does nothing when rawData is null or empty, so earlier results stay in place. Each row's
     * diff count must parse as an integer; otherwise Integer.parseInt throws NumberFormatException
     * and the pass stops with the map partly built.
     */
    public void structureConsistencyRes()
    {
        if (rawData != null && rawData.size() > 0)
        {
          LinkedHashSet<SecondMemberRsltKey> secondTargets = new LinkedHashSet<SecondMemberRsltKey>();
          HashMap<FirstMemberTargetInfo, Map<String, Integer>> secondKeyHelper = new HashMap<FirstMemberTargetInfo, Map<String, Integer>>();
          String firstRootTargetName = null;
          
          String secondRootTargetName; 
          // Cleared so that the TreeMap below is created fresh for this pass; it stays null until
          // the first row reaches the creation branch.
          consistency_structuredData = null;

          for(SysCmpResult row : rawData)
          {
            //Create the key    
            firstRootTargetName = row.getRootFirstTargetName();
            secondRootTargetName = row.getRootSecondTargetName();
            // A row without a first root name is grouped under its second root name instead.
            if(firstRootTargetName == null)
            {
                firstRootTargetName = secondRootTargetName;
            }
          
            FirstMemberTargetInfo key = new FirstMemberTargetInfo(firstRootTargetName, 
                                                                row.getTargetType(), 
                                                                row.getParentTargetType(), 
                                                                row.getFirstMemberTargetName(), 
                                                                row.getFirstMemberParentName(), 
                                                                row.getTranslatedTargetType());
              
            // A key already seen gets another entry in its existing inner map, and the counter in
            // the second key keeps two rows for the same root from overwriting each other.
            if(consistency_structuredData != null && consistency_structuredData.containsKey(key))
            {
              SecondMemberRsltKey secondConfigKey = buildSecondMemberRsltKey(secondKeyHelper, key, secondRootTargetName);
                
              consistency_structuredData.get(key).put(secondConfigKey, new SecondMemberTargetRslt(secondRootTargetName, 
                                                                                                  row.getSecondMemberTargetName(),
                                                                                                  row.getSecondMemberParentName(),
                                                                                                  row.getSecondMemberDisplayTargetName(),
                                                                                                  Integer.parseInt(row.getDiffCount()),
                                                                                                  Integer.parseInt(row.getDiffCount()) > 0?"DIFFERENT":"SAME",
                                                                                                  row.getCmpRsltId()));
                secondTargets.add(secondConfigKey);
                continue;
              }
              
              // The map is created lazily on the first new key, which is why the existing-key
              // check above also tests for null.
              if(consistency_structuredData == null)
              {
                // Orders keys by root name, then target type, member name, parent type and parent
                // name, each compared on its own, so keys differ exactly when equals says so.
                Comparator<FirstMemberTargetInfo> cr1 = new Comparator<FirstMemberTargetInfo>() 
                                        { 
                                            public int compare(FirstMemberTargetInfo o1, FirstMemberTargetInfo o2) 
                                            {
                                                return new CompareToBuilder().append(o1.getRootTargetName(), o2.getRootTargetName())
                                                                             .append(o1.getTargetType(), o2.getTargetType())
                                                                             .append(o1.getMemberTargetName(), o2.getMemberTargetName())
                                                                             .append(o1.getParentTargetType(), o2.getParentTargetType())
                                                                             .append(o1.getMemberParentTargetName(), o2.getMemberParentTargetName())
                                                                             .toComparison();  
                                            } 
                                        }; 
                consistency_structuredData = new TreeMap<FirstMemberTargetInfo, Map<SecondMemberRsltKey, SecondMemberTargetRslt>>(cr1);
              }

              // First row for this key: a new inner map holding its one result.
              HashMap<SecondMemberRsltKey, SecondMemberTargetRslt> val = new HashMap<SecondMemberRsltKey, SecondMemberTargetRslt>();
              SecondMemberRsltKey secondConfigKey = buildSecondMemberRsltKey(secondKeyHelper, key, secondRootTargetName);
              val.put(secondConfigKey, new SecondMemberTargetRslt( secondRootTargetName, 
                                                                    row.getSecondMemberTargetName(),
                                                                    row.getSecondMemberParentName(),
                                                                    row.getSecondMemberDisplayTargetName(),
                                                                    Integer.parseInt(row.getDiffCount()),
                                                                    Integer.parseInt(row.getDiffCount()) > 0?"DIFFERENT":"SAME",
                                                                    row.getCmpRsltId()));
              secondTargets.add(secondConfigKey);
              consistency_structuredData.put(key, val);
            }

            // An existing list object is cleared and refilled rather than replaced, so references
            // already handed out by the getter see the new keys.
            if(secondTargets.size() > 0)
            {
              if(consistency_comparedTargetNames == null)
              {
                consistency_comparedTargetNames = new ArrayList<SecondMemberRsltKey>();
              }
              else
              {
                consistency_comparedTargetNames.clear();
              }
              
              consistency_comparedTargetNames.addAll(secondTargets);
              sourceName = firstRootTargetName;
            }
        }
    }
    
    /**
     * Numbers repeated second roots per first-side key. Example for key K with root "B" twice,
     * then "C": the first B finds no inner map, creates one, and counts 0 to 1, giving (B,1). The
     * second B reads 1 and gives (B,2). C is absent from the existing map, so its counter starts
     * at 0 and gives (C,1). The helper map is local to one pass, so numbering restarts on each
     * call.
     */
    private SecondMemberRsltKey buildSecondMemberRsltKey(Map<FirstMemberTargetInfo, Map<String, Integer>> secondKeyHelper,
                                                           FirstMemberTargetInfo key, 
                                                           String secondRootTargetName)
    {
      Map<String, Integer> secondKeyMap = secondKeyHelper.get(key);
      Integer counter = 0;
      if(secondKeyMap != null && secondKeyMap.containsKey(secondRootTargetName))
      {
          counter = secondKeyMap.get(secondRootTargetName);
      }
      else if(secondKeyMap == null)
      {
          secondKeyMap = new HashMap<String,Integer>();
          secondKeyHelper.put(key, secondKeyMap);
      }
      secondKeyMap.put(secondRootTargetName, ++counter);
         
      SecondMemberRsltKey secondKey = new SecondMemberRsltKey(secondRootTargetName, counter);

      return secondKey;
    }

    public void setDriftStructuredData(Map<FirstMemberTargetInfo, SysCmpDriftResData> structuredData)
    {
        this.drift_structuredData = structuredData; 
    }

    public Map<FirstMemberTargetInfo, SysCmpDriftResData> getDriftStructuredData()
    {
        return drift_structuredData;
    }

    public void setDriftComparedTargetNames(List<String> comparedTargetNames)
    {
        this.drift_comparedTargetNames = comparedTargetNames; 
    }

    public List<String> getDriftComparedTargetNames()
    {
        return drift_comparedTargetNames;
    }

    public Map<String, Boolean> getSecondRootTgtUnmappedNodeFlags()
    {
        return secondRootTgtUnmappedNodeFlags;
    }

    /**
     * Groups rawData by first-side member into SysCmpDriftResData entries. A map type of "M"
     * compares the diff count, "F" is first-only, and any other value is second-only. Does nothing
     * on null or empty rawData. A null map type throws NullPointerException at equals, and a
     * non-numeric diff count on a row that is not second-only makes parseInt throw.
     */
    public void structureDriftRes()
    {
        if (rawData != null && rawData.size() > 0)
        {
          LinkedHashSet<String> secondTargets = new LinkedHashSet<String>();
          
          String firstRootTargetName = null;
          String secondRootTargetName; 
          drift_structuredData = null;

          String mapType = null;
          String cmpResultsStatus = null;
          // Replaced on each pass, so a map returned earlier by the getter keeps the old flags.
          secondRootTgtUnmappedNodeFlags  = new HashMap<String,Boolean>();
          Boolean hasUnmappedNode = false;
          for(SysCmpResult row : rawData)
          {
            // Reset for each row; only first-only and second-only rows set it.
            hasUnmappedNode = false;
            //Create the key    
            firstRootTargetName = row.getRootFirstTargetName();
            secondRootTargetName = row.getRootSecondTargetName();
          
            FirstMemberTargetInfo key = new FirstMemberTargetInfo(firstRootTargetName, 
                                                                row.getTargetType(), 
                                                                row.getParentTargetType(), 
                                                                row.getFirstMemberTargetName(), 
                                                                row.getFirstMemberParentName(), 
                                                                row.getTranslatedTargetType());
              
            mapType = row.getMapType();
            
            if(mapType.equals("M"))
            {
                cmpResultsStatus = Integer.parseInt(row.getDiffCount()) > 0?"DIFFERENT":"SAME";
            }
            else if(mapType.equals("F"))
            { 
                cmpResultsStatus = "FIRST_ONLY";
                hasUnmappedNode = true;
            }
            else 
            {
                cmpResultsStatus = "SECOND_ONLY";
                hasUnmappedNode = true;
            }  
            
            // Second-only rows carry no second result. For a key seen before, null is still passed
            // to addSecondConfig. For a new key no entry is created, so such a key only enters the
            // map through a later row that is not second-only.
            SecondMemberTargetRslt secondRslt = null;
            if(!cmpResultsStatus.equals("SECOND_ONLY"))
            {
                secondRslt = new SecondMemberTargetRslt( secondRootTargetName, 
                                                         row.getSecondMemberTargetName(),
                                                         row.getSecondMemberParentName(),
                                                         row.getSecondMemberDisplayTargetName(),
                                                         Integer.parseInt(row.getDiffCount()),
                                                         cmpResultsStatus,
                                                         row.getCmpRsltId());              
            }
            
            if(drift_structuredData != null && drift_structuredData.containsKey(key))
            {
                //We already have first member target info
                SysCmpDriftResData driftRes = drift_structuredData.get(key);
                if(driftRes != null)
                {
                    driftRes.addSecondConfig(secondRootTargetName, secondRslt);
                }
            }
            else
            {
                if(drift_structuredData == null)
                {
                    // Orders keys by root name, then target type, member name, parent type and
                    // parent name, each compared on its own.
                    Comparator<FirstMemberTargetInfo> cr1 = new Comparator<FirstMemberTargetInfo>() 
                    { 
                        public int compare(FirstMemberTargetInfo o1,FirstMemberTargetInfo o2) 
                        {
                            return new CompareToBuilder().append(o1.getRootTargetName(), o2.getRootTargetName())
                                                         .append(o1.getTargetType(), o2.getTargetType())
                                                         .append(o1.getMemberTargetName(), o2.getMemberTargetName())
                                                         .append(o1.getParentTargetType(), o2.getParentTargetType())
                                                         .append(o1.getMemberParentTargetName(), o2.getMemberParentTargetName())
                                                         .toComparison();   
                        } 
                    }; 
                    drift_structuredData = new TreeMap<FirstMemberTargetInfo, SysCmpDriftResData>(cr1);
                }
                    
                if(secondRslt != null)
                {
                    SysCmpDriftResData driftResData = new SysCmpDriftResData();
                    driftResData.addSecondConfig(secondRootTargetName, secondRslt);                   
                  
                    drift_structuredData.put(key, driftResData);
                }
            }

            // Every row's second root is listed, including second-only rows.
            secondTargets.add(secondRootTargetName);
            // Once a root's flag is true it is kept; otherwise the latest row overwrites it.
            // Example: rows for root B with map types M, F, M set false, then true, and the last M
            // is skipped, leaving true.
            Boolean unmappedFlag = secondRootTgtUnmappedNodeFlags.get(secondRootTargetName);
            if(unmappedFlag != null && unmappedFlag)
            {
                continue;
            }
            secondRootTgtUnmappedNodeFlags.put(secondRootTargetName, hasUnmappedNode);
          }

          // As in the consistency pass, the list is cleared and refilled, and sourceName takes the
          // last row's first root name.
          if(secondTargets.size() > 0)
          {
            if(drift_comparedTargetNames == null)
            {
                drift_comparedTargetNames = new ArrayList<String>();
            }
            else
            {
                drift_comparedTargetNames.clear();
            }
            
            drift_comparedTargetNames.addAll(secondTargets);
            sourceName = firstRootTargetName;
          }
        }
    }
    
    /**
     * Any type other than CONSISTENCY, including null, takes the drift path.
     */
    public void structure(CmpType cmptype)
    {
      if(cmptype == CmpType.CONSISTENCY)
        structureConsistencyRes();
      else
        structureDriftRes();
    }    

    /**
     * Returns whichever map the matching pass or setter last stored. The value type differs by
     * CmpType, hence the raw Map.
     */
    public Map getStructuredData(CmpType cmptype)
    {      
      Map structuredData = null;
      if(cmptype == CmpType.CONSISTENCY)
        structuredData =  getConsistencyStructuredData();
      else
        structuredData =  getDriftStructuredData();
        
      return structuredData;
    }
    
    /**
     * The next getSysResTreeModel call rebuilds the tree from the current rawData.
     */
    public void resetSysResTreeModel()
    {
        m_treeModel = null;
    }
 
    /**
     * Builds the tree on the first call after construction or reset. The build replaces
     * secondRootTgtUnmappedNodeFlags and drift_comparedTargetNames with fresh containers that the
     * tree pass fills, so they then reflect the tree rather than an earlier structureDriftRes
     * call. sourceName is taken from the tree model as well. Later calls return the cached model
     * without reading rawData.
     */
    public ChildPropertyTreeModel getSysResTreeModel()
    {
        if(m_treeModel == null)
        {
            m_treeModel = new SysResTreeModel(); 
            secondRootTgtUnmappedNodeFlags  = new HashMap<String,Boolean>();
            drift_comparedTargetNames = new ArrayList<String>(); 
            m_treeModel.initializeTreeModel(rawData, secondRootTgtUnmappedNodeFlags, drift_comparedTargetNames);
            sourceName = m_treeModel.getSourceName();
        }       
        return m_treeModel != null?m_treeModel.getTreeModel():null;
    }

}
