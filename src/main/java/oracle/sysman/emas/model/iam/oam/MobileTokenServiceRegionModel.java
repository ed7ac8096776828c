/*
 * Builds the token-service table for a region. fetchMTSData records the target name, type and
 * cluster flag, then queues four metric queries into one batch provider: OAM, JWT, mobile OAM and
 * mobile JWT token averages. It runs them in one query and turns each returned row into a
 * MobileTokenService appended to m_OAMTokensList. A cluster flag of "true" picks the rollup metric
 * names and "false" the plain ones; any other value stops the fetch early. The static column lists
 * are read by position when rows are mapped, so their order is part of the contract, and
 * getOAMTokensList exposes the result after a fetch.
 */
package oracle.sysman.emas.model.iam.oam;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.metric.MetricBatchProvider;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.metric.MetricQueryInput;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.metric.MetricUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emas.model.iam.common.IAMUtils;
import oracle.sysman.emas.rsc.iam.OAMMsg;

public class MobileTokenServiceRegionModel
{
	public static final String BEAN_NAME = "pageFlowScope.emas_model_iam_oam_MobileTokenServiceRegionModel";
	/**
	 * Loaded once per instance with the client locale current at construction; only its "NA" entry
	 * is read, as display text for columns a token kind does not fill.
	 */
	private ResourceBundle m_bundle = ResourceBundle.getBundle(OAMMsg.class.getName(), NLSUtil.getClientLocale());
	private String m_targetName;
	private String m_targetType;
    /**
     * Kept as text rather than boolean: fetchMTSData accepts only "true" or "false" in any letter
     * case and treats any other value, including null, as no valid request.
     */
    private String isCluster;
    private static final String m_type = "Partner";

	/**
	 * Despite the name, holds rows of all four token kinds; it is replaced by a new list on every
	 * fetch, so repeated calls do not accumulate rows.
	 */
	private ArrayList<MobileTokenService> m_OAMTokensList;
	private static final String m_OAMTokens = "OIC_OAMToken";
	private static final String m_OAMTokensCluster = "OIC_OAMToken_Rollup";
	/**
	 * Read by position in fetchMTSData, where index 3 is the get-token average and index 4 the
	 * terminate average, so inserting or reordering entries shifts which value lands in which
	 * field.
	 */
	private static List<String> m_OAMTokensCols;
    private static final String m_JWTTokens = "OIC_JWTToken";
    private static final String m_JWTTokensCluster = "OIC_JWTToken_Rollup";
    /**
     * Indexes 0 to 3 are mapped for JWT rows; index 4 is part of the query but is not copied into
     * any field.
     */
    private static List<String> m_JWTTokensCols;
    private static final String m_MobOAMTokens = "OIC_Mobile_OAMToken";
    private static final String m_MobOAMTokensCluster = "OIC_Mobile_OAMToken_Rollup";
    /**
     * Same column names as m_OAMTokensCols but a separate list, queried against the mobile metric;
     * all five positions are mapped.
     */
    private static List<String> m_MobOAMTokensCols;
    private static final String m_MobJWTTokens = "OIC_Mobile_JWTToken";
    private static final String m_MobJWTTokensCluster = "OIC_Mobile_JWTToken_Rollup";
    private static List<String> m_MobJWTTokensCols;
	/**
	 * Runs once at class load; the lists are static and mutable, so they are shared by every
	 * instance and any change to them alters every later query.
	 */
	static
	{
		
	    m_OAMTokensCols = new ArrayList<String>();
	    m_OAMTokensCols.add("CreateOAMAccessToken.avg");
	    m_OAMTokensCols.add("CreateOAMUserToken.avg");
	    m_OAMTokensCols.add("CreateOAMClientToken.avg");
	    m_OAMTokensCols.add("GetOAMToken.avg");
	    m_OAMTokensCols.add("TerminateOAMToken.avg");
	    
	    m_JWTTokensCols = new ArrayList<String>();
	    m_JWTTokensCols.add("CreateJWTAccessToken.avg");
	    m_JWTTokensCols.add("CreateJWTUserToken.avg");
	    m_JWTTokensCols.add("CreateJWTClientToken.avg");
	    m_JWTTokensCols.add("GetJWTToken.avg");
	    m_JWTTokensCols.add("TerminateJWTToken.avg");
	    
	    m_MobOAMTokensCols = new ArrayList<String>();
	    m_MobOAMTokensCols.add("CreateOAMAccessToken.avg");
	    m_MobOAMTokensCols.add("CreateOAMUserToken.avg");
	    m_MobOAMTokensCols.add("CreateOAMClientToken.avg");
	    m_MobOAMTokensCols.add("GetOAMToken.avg");
	    m_MobOAMTokensCols.add("TerminateOAMToken.avg");
	    
	    m_MobJWTTokensCols = new ArrayList<String>();
	    m_MobJWTTokensCols.add("CreateJWTAccessToken.avg");
	    m_MobJWTTokensCols.add("CreateJWTUserToken.avg");
	    m_MobJWTTokensCols.add("CreateJWTClientToken.avg");
	    m_MobJWTTokensCols.add("GetJWTToken.avg");
	    m_MobJWTTokensCols.add("TerminateJWTToken.avg");
	}

	/**
	 * Arguments arrive as Objects and are stored through toString; a null argument leaves the
	 * previously stored value in place, so a second call with a null name reuses the first call's
	 * target.
	 */
	public String fetchMTSData(Object name, Object type, Object cluster)
	{
		// set up target (name, type, cluster flag)
		if (name != null) {
			setTargetName(name.toString());
		}
		if (type != null) {
			setTargetType(type.toString());
		}
		if(cluster != null){
		    setIsCluster(cluster.toString());
		}

		// The list is reset before the flag check, so an invalid flag still leaves an empty list
		// instead of the previous results.
		m_OAMTokensList = new ArrayList<MobileTokenService>();
		MobileTokenService mts = null;

		// set up & execute metric query input

		List<MetricQueryInput> metricQueryInputList = new ArrayList<MetricQueryInput>();
		
		MetricQueryInput mqi = null;
		// Example: "TRUE" passes and selects the rollup metrics, while "yes" or null returns here
		// with no query run.
		if(isCluster == null || !(isCluster.equalsIgnoreCase("true") || isCluster.equalsIgnoreCase("false"))){
		  return "init_mts_region_view";
		}
    //oam tokens
		if(isCluster != null && isCluster.equalsIgnoreCase("true")){
		  mqi = new MetricQueryInput(m_OAMTokensCluster, m_OAMTokensCols, null);
		}else if(isCluster != null && isCluster.equalsIgnoreCase("false")){
		  mqi = new MetricQueryInput(m_OAMTokens, m_OAMTokensCols, null);
		}
		// Each input carries its own target in addition to the target set on the provider further
		// down.
		mqi.addTarget(getTargetName(), getTargetType());
		metricQueryInputList.add(mqi);
		
    // the JWT and mobile OAM inputs are built and added to the batch in turn
    //jwt tokens
    if(isCluster != null && isCluster.equalsIgnoreCase("true")){
      mqi = new MetricQueryInput(m_JWTTokensCluster, m_JWTTokensCols, null);
    }else if(isCluster != null && isCluster.equalsIgnoreCase("false")){
      mqi = new MetricQueryInput(m_JWTTokens, m_JWTTokensCols, null);
    }
    mqi.addTarget(getTargetName(), getTargetType());
    metricQueryInputList.add(mqi);

    //MOB OAM TOKENS
    if(isCluster != null && isCluster.equalsIgnoreCase("true")){
      mqi = new MetricQueryInput(m_MobOAMTokensCluster, m_MobOAMTokensCols, null);
    }else if(isCluster != null && isCluster.equalsIgnoreCase("false")){
      mqi = new MetricQueryInput(m_MobOAMTokens, m_MobOAMTokensCols, null);
    }
    mqi.addTarget(getTargetName(), getTargetType());
    metricQueryInputList.add(mqi);
    //MOB JWT TOKENS
    if(isCluster != null && isCluster.equalsIgnoreCase("true")){
      mqi = new MetricQueryInput(m_MobJWTTokensCluster, m_MobJWTTokensCols, null);
    }else if(isCluster != null && isCluster.equalsIgnoreCase("false")){
      mqi = new MetricQueryInput(m_MobJWTTokens, m_MobJWTTokensCols, null);
    }
    // At this point mqi holds the input built last, the mobile JWT one. The batch therefore
    // carries all four inputs once this one is queued.
    mqi.addTarget(getTargetName(), getTargetType());
    metricQueryInputList.add(mqi);
		
		// All four inputs go into one provider built with the CURRENT_REPO_MAS duration.
		MetricBatchProvider mbp = MetricUtil.getMetricBatchProvider(MetricUtil.Duration.CURRENT_REPO_MAS, metricQueryInputList);

		// set up metric query target
		mbp.setTargetName(getTargetName());
		// The target is set before the batch runs, and the batch then executes one query for all
		// four metrics; the getMetricRows calls below only read its results, so they must stay
		// after that query.
		mbp.setTargetType(getTargetType());

		// set up metric batch output format
        mbp.setDoublePrecision(false);


		// metrics of multiple queries in one query
		mbp.queryMultiMetricsOneQuery();
		
		//Fetch the OAM token data now
		List<Map<String, Object>> oamTokensList = null;
		// Rows are looked up by the same metric name used when queuing the input, so the cluster
		// choice here has to match the one made above.
		if(isCluster != null && isCluster.equalsIgnoreCase("true")){
		  oamTokensList = mbp.getMetricRows(m_OAMTokensCluster, getTargetName(), getTargetType());
		}else if(isCluster != null && isCluster.equalsIgnoreCase("false")){
		  oamTokensList = mbp.getMetricRows(m_OAMTokens, getTargetName(), getTargetType());
	  }
		
		// Each returned row becomes one entry, and a null result adds nothing. OAM rows fill only
		// the get and terminate fields, from columns 3 and 4. The three create fields get the
		// localized NA text and the column key "NA".
		if (oamTokensList != null) {
				for (int index = 0; index < oamTokensList.size(); index++) {
					mts = new MobileTokenService();
					
					if(isCluster != null && isCluster.equalsIgnoreCase("true")){
					  mts.setMetricName(m_OAMTokensCluster);
					}else if(isCluster != null && isCluster.equalsIgnoreCase("false")){
					  mts.setMetricName(m_OAMTokens);
					}
					mts.setType("OAM Token");
					mts.setCreateAccTok(m_bundle.getString("NA"));
		      mts.setCreateAccTokCol("NA");
		      mts.setCreateUserTok(m_bundle.getString("NA"));
		      mts.setCreateUserTokCol("NA");
		      mts.setCreateClientTok(m_bundle.getString("NA"));
		      mts.setCreateClientTokCol("NA");
		      mts.setGetTok(IAMUtils.getMetricValueToString(oamTokensList.get(index), m_OAMTokensCols.get(3)));
		      mts.setGetTokCol(m_OAMTokensCols.get(3));
		      mts.setTerminateTok(IAMUtils.getMetricValueToString(oamTokensList.get(index), m_OAMTokensCols.get(4)));
          mts.setTerminateTokCol(m_OAMTokensCols.get(4));
					
					this.m_OAMTokensList.add(mts);
				}
			}
		
		    //Now fetch the jwt tokens data
        List<Map<String, Object>> jwtTokensList = null;
    
		    if(isCluster != null && isCluster.equalsIgnoreCase("true")){
		      jwtTokensList = mbp.getMetricRows(m_JWTTokensCluster, getTargetName(), getTargetType());
		    }else if(isCluster != null && isCluster.equalsIgnoreCase("false")){
		      jwtTokensList = mbp.getMetricRows(m_JWTTokens, getTargetName(), getTargetType());
		    }
		    
		    // JWT rows fill create access, user, client and get from columns 0 to 3, and terminate
		    // is set to NA. Example: two JWT rows after one OAM row become list entries 1 and 2
		    // behind entry 0.
		    if (jwtTokensList != null) {
		        for (int index = 0; index < jwtTokensList.size(); index++) {
		          mts = new MobileTokenService();
		          
		          if(isCluster != null && isCluster.equalsIgnoreCase("true")){
		            mts.setMetricName(m_JWTTokensCluster);
		          }else if(isCluster != null && isCluster.equalsIgnoreCase("false")){
		            mts.setMetricName(m_JWTTokens);
		          }
		          mts.setType("JWT Token");
		          
		          mts.setCreateAccTok(IAMUtils.getMetricValueToString(jwtTokensList.get(index), m_JWTTokensCols.get(0)));
		          mts.setCreateAccTokCol(m_JWTTokensCols.get(0));
	            mts.setCreateUserTok(IAMUtils.getMetricValueToString(jwtTokensList.get(index), m_JWTTokensCols.get(1)));
	            mts.setCreateUserTokCol(m_JWTTokensCols.get(1));
	            mts.setCreateClientTok(IAMUtils.getMetricValueToString(jwtTokensList.get(index), m_JWTTokensCols.get(2)));
	            mts.setCreateClientTokCol(m_JWTTokensCols.get(2));
	            mts.setGetTok(IAMUtils.getMetricValueToString(jwtTokensList.get(index), m_JWTTokensCols.get(3)));
	            mts.setGetTokCol(m_JWTTokensCols.get(3));
	            mts.setTerminateTok(m_bundle.getString("NA"));
	            mts.setTerminateTokCol("NA");
		          
		          this.m_OAMTokensList.add(mts);
		        }
		      }

		    //Now fetch the mob oam tokens data
        List<Map<String, Object>> mobOamTokensList = null;
        
        if(isCluster != null && isCluster.equalsIgnoreCase("true")){
          mobOamTokensList = mbp.getMetricRows(m_MobOAMTokensCluster, getTargetName(), getTargetType());
        }else if(isCluster != null && isCluster.equalsIgnoreCase("false")){
          mobOamTokensList = mbp.getMetricRows(m_MobOAMTokens, getTargetName(), getTargetType());
        }
        
        // Mobile OAM rows map all five columns, each value paired with its column key.
        if (mobOamTokensList != null) {
          for (int index = 0; index < mobOamTokensList.size(); index++) {
            mts = new MobileTokenService();
            
            if(isCluster != null && isCluster.equalsIgnoreCase("true")){
              mts.setMetricName(m_MobOAMTokensCluster);
            }else if(isCluster != null && isCluster.equalsIgnoreCase("false")){
              mts.setMetricName(m_MobOAMTokens);
            }
            mts.setType("Mobile OAM Token");
            
            mts.setCreateAccTok(IAMUtils.getMetricValueToString(mobOamTokensList.get(index), m_MobOAMTokensCols.get(0)));
            mts.setCreateAccTokCol(m_MobOAMTokensCols.get(0));
            mts.setCreateUserTok(IAMUtils.getMetricValueToString(mobOamTokensList.get(index), m_MobOAMTokensCols.get(1)));
            mts.setCreateUserTokCol(m_MobOAMTokensCols.get(1));
            mts.setCreateClientTok(IAMUtils.getMetricValueToString(mobOamTokensList.get(index), m_MobOAMTokensCols.get(2)));
            mts.setCreateClientTokCol(m_MobOAMTokensCols.get(2));
            mts.setGetTok(IAMUtils.getMetricValueToString(mobOamTokensList.get(index), m_MobOAMTokensCols.get(3)));
            mts.setGetTokCol(m_MobOAMTokensCols.get(3));
            mts.setTerminateTok(IAMUtils.getMetricValueToString(mobOamTokensList.get(index), m_MobOAMTokensCols.get(4)));
            mts.setTerminateTokCol(m_MobOAMTokensCols.get(4));
            
            this.m_OAMTokensList.add(mts);
          }
        }
        
        //Now fetch the mob JWT TOKENS data
        List<Map<String, Object>> mobJwtTokensList = null;
        
        if(isCluster != null && isCluster.equalsIgnoreCase("true")){
          mobJwtTokensList = mbp.getMetricRows(m_MobJWTTokensCluster, getTargetName(), getTargetType());
        }else if(isCluster != null && isCluster.equalsIgnoreCase("false")){
          mobJwtTokensList = mbp.getMetricRows(m_MobJWTTokens, getTargetName(), getTargetType());
        }
        
        // Mobile JWT rows also map all five columns and are appended last, so the final order is
        // OAM, JWT, mobile OAM, mobile JWT, each in the row order returned.
        if (mobJwtTokensList != null) {
          for (int index = 0; index < mobJwtTokensList.size(); index++) {
            mts = new MobileTokenService();
            
            if(isCluster != null && isCluster.equalsIgnoreCase("true")){
              mts.setMetricName(m_MobJWTTokensCluster);
            }else if(isCluster != null && isCluster.equalsIgnoreCase("false")){
              mts.setMetricName(m_MobJWTTokens);
            }
            mts.setType("Mobile JWT Token");
            
            mts.setCreateAccTok(IAMUtils.getMetricValueToString(mobJwtTokensList.get(index), m_MobJWTTokensCols.get(0)));
            mts.setCreateAccTokCol(m_MobJWTTokensCols.get(0));
            mts.setCreateUserTok(IAMUtils.getMetricValueToString(mobJwtTokensList.get(index), m_MobJWTTokensCols.get(1)));
            mts.setCreateUserTokCol(m_MobJWTTokensCols.get(1));
            mts.setCreateClientTok(IAMUtils.getMetricValueToString(mobJwtTokensList.get(index), m_MobJWTTokensCols.get(2)));
            mts.setCreateClientTokCol(m_MobJWTTokensCols.get(2));
            mts.setGetTok(IAMUtils.getMetricValueToString(mobJwtTokensList.get(index), m_MobJWTTokensCols.get(3)));
            mts.setGetTokCol(m_MobJWTTokensCols.get(3));
            mts.setTerminateTok(IAMUtils.getMetricValueToString(mobJwtTokensList.get(index), m_MobJWTTokensCols.get(4)));
            mts.setTerminateTokCol(m_MobJWTTokensCols.get(4));
            
            this.m_OAMTokensList.add(mts);
          }
        }
		
		
		// This is the same outcome string as the early return, so the result does not show whether
		// rows were fetched; only the list contents do.
		return "init_mts_region_view";
	}
	
	
	
	/**
	 * Null until the first fetchMTSData call; empty after a call with an invalid cluster flag or
	 * with no rows returned.
	 */
	public ArrayList<MobileTokenService> getOAMTokensList() {
		return m_OAMTokensList;
	}

	public void setTargetName(String m_targetName) {
		this.m_targetName = m_targetName;
	}

	public String getTargetName() {
		return m_targetName;
	}

	public void setTargetType(String m_targetType) {
		this.m_targetType = m_targetType;
	}

	public String getTargetType() {
		return m_targetType;
	}
    /**
     * Read by the next fetchMTSData, which also overwrites it with its third argument when that
     * argument is non-null.
     */
    public void setIsCluster(String isCluster) {
        this.isCluster = isCluster;
    }

    public String getIsCluster() {
        return isCluster;
    }
    

}
