/*
 * Provides the credential service as a lazily created singleton that searches, stores, updates,
 * deletes and tests named credentials, and manages preferred credentials, monitoring credential
 * sets, credential providers and credential mappings. Most operations delegate to
 * EMCredentialUtil. The credential search and the preferred-credential validation instead pack
 * their inputs into Oracle object types (STRUCT and ARRAY), call PL/SQL procedures in
 * em_credential, and unpack the returned arrays by attribute position. Before a search, target and
 * authenticating types are normalized through EMCredTypeMetadataService, which maps inheriting
 * types, AP types and base credential types to the type the credentials are stored under. Methods
 * that take a Connection leave it open for the caller, while several methods that obtain their own
 * connection from EMSecurityContext close it in a finally block.
 */
package oracle.sysman.core.sec.credstore;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import oracle.jdbc.OracleCallableStatement;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sql.RAW;
import oracle.sql.STRUCT;
import oracle.sysman.core.sec.credprovider.CredProviderManager;
import oracle.sysman.core.sec.credstore.metadata.EMCredSetMetaData;
import oracle.sysman.core.sec.credstore.metadata.EMCredTypeMetaData;
import oracle.sysman.core.sec.credstore.metadata.EMCredTypeMetadataService;
import oracle.sysman.core.sec.credstore.ui.EMCredFilterCriteriaImpl;
import oracle.sysman.core.sec.utils.LoggerUtil;
import oracle.sysman.emSDK.core.sec.credstore.EMCredMapperInfo;
import oracle.sysman.emSDK.core.sec.credstore.EMCredProviderInfo;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialAttribute;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredName;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.EMMonCredChangeCallback;
import oracle.sysman.emSDK.core.sec.credstore.EMTestContext;
import oracle.sysman.emSDK.core.sec.credstore.EMTestCredentials;
import oracle.sysman.emSDK.core.sec.credstore.EMTestResult;
import oracle.sysman.emSDK.core.sec.credstore.PdpSetting;
import oracle.sysman.emSDK.core.sec.credstore.RelatedMonitoringData;
import oracle.sysman.emSDK.core.sec.credstore.TargetCredSet;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredFilterCriteria;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredentialSelectionInfo;
import oracle.sysman.emSDK.core.target.NVPair;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.EMDClient;
import oracle.sysman.emSDK.emd.comm.NoSuchTargetException;
import oracle.sysman.emSDK.emd.comm.OperationException;
import oracle.sysman.emSDK.emd.comm.UnsupportedAPIException;
import oracle.sysman.emSDK.emd.dtd.Credential;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.eml.creds.pdp.PdpUtil;
import oracle.sysman.eml.creds.pdp.ProcessingAbortException;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

public class EMCredentialServiceImpl implements EMCredentialService {
	/**
	 * The logger is keyed by the EMCredentialService interface, not this class, so its output
	 * appears under the interface's name in the CREDSTORE subcomponent.
	 */
	private static final Category s_log = LoggerUtil.getCategory(LoggerUtil.SubComponent.CREDSTORE, EMCredentialService.class);
	/**
	 * Holds the one shared instance; it is set by the first getInstance call and is not replaced
	 * afterwards.
	 */
	private static EMCredentialServiceImpl s_instance=null;
	/**
	 * Keys read by getCredentialReference from the map that EMCredentialUtil.checkObjectExists
	 * fills; their values name the privilege, owner and credential in an insufficient-privilege
	 * error.
	 */
	protected final static String _PRIVNAME="privname";
	protected final static String _CREDOWNER="credowner";
	protected final static String _CREDNAME="credname";

	/**
	 * The method is synchronized, so concurrent first calls cannot create two instances, and init
	 * finishes before any caller receives the object.
	 */
	public static synchronized EMCredentialServiceImpl getInstance() {
		if(s_instance==null) {
			s_instance=new EMCredentialServiceImpl();
			s_instance.init();
		}
		return s_instance;
	}

	private void init() {
	}

	/**
	 * Runs the full search through the overload chain with an empty name filter and no filter
	 * criteria, then converts each EMCredentialInfo result into an EMCredentialSelectionInfo
	 * through EMCredentialUtil.
	 */
	public List<EMCredentialSelectionInfo> findNamedCredentials(String funcName, String targetName,
			String targetType, String authenticatingTargetType,
			List origCredTypeList) throws EMCredentialException {
		List<EMCredentialInfo> list=searchNamedCredentials(funcName, targetName, targetType, authenticatingTargetType, origCredTypeList);
		return EMCredentialUtil.convertCredentialInfoToSelectionInfo(list);
	}

	/**
	 * First step of the overload chain: this one adds an empty search name, the next adds a null
	 * filter, and the last hands everything to searchNamedCredentialsNew.
	 */
	public List<EMCredentialInfo> searchNamedCredentials(String funcName, String targetName,
			String targetType, String authenticatingTargetType,
			List origCredTypeList) throws EMCredentialException {
		return searchNamedCredentials(funcName,targetName, targetType, authenticatingTargetType, origCredTypeList, "");
	}

	public List<EMCredentialInfo> searchNamedCredentials(String funcName, String targetName,
			String targetType, String authenticatingTargetType,
			List origCredTypeList, String searchCredName) throws EMCredentialException {
		return searchNamedCredentials(funcName, targetName, targetType, authenticatingTargetType, origCredTypeList, searchCredName, null);
	}

	/**
	 * Every public search overload ends here and goes to the PL/SQL-based search, not to
	 * searchNamedCredentialsOld.
	 */
	public List<EMCredentialInfo> searchNamedCredentials(String funcName, String targetName,
	String targetType, String authenticatingTargetType,
	List origCredTypeList, String searchCredName, EMCredFilterCriteria filterCriteria) throws EMCredentialException {
		return searchNamedCredentialsNew(funcName, targetName, targetType, authenticatingTargetType, origCredTypeList, searchCredName, filterCriteria);
	}

	/**
	 * Searches in Java through EMCredentialUtil in a fixed order: global credentials first, then
	 * instance credentials of the target, then those of a base host target or a parent target.
	 * Each later step runs only while fewer rows than the maximum credential count have been
	 * found, and asks only for the rows still missing. Example: with a maximum of 50 and 30 global
	 * hits, the instance search is asked for at most 20 rows.
	 */
	@SuppressWarnings("unchecked")
	public List<EMCredentialInfo> searchNamedCredentialsOld(String funcName, String targetName,
			String targetType, String authenticatingTargetType,
			List origCredTypeList, String searchCredName, EMCredFilterCriteria filterCriteria) throws EMCredentialException {
		long t1=System.currentTimeMillis();
		// A null credential type list is treated as an empty one, which places no restriction on
		// credential types.
		if(origCredTypeList==null) origCredTypeList=new Vector();

		if(s_log.isDebugEnabled()) {
			s_log.debug("searchNamedCredentials Input");
			s_log.debug("targetName="+targetName+" targetType="+targetType+" authenticatingTargetType="+
					authenticatingTargetType+ " origCredTypeList="+origCredTypeList);
		}
		// The target type is required even when no target name is given, because it is the default
		// authenticating type and drives the metadata lookups below.
		if(targetType==null || targetType.length()==0) {
             throw new EMCredentialException(EMCredentialException.ErrorCode.TargetTypeNotFound,
            		 "Target type not given","TARGET_TYPE_NOT_SET");
		}
		if(targetName!=null && targetName.length()!=0) {
			//check if target exists
			EMCredentialUtil.getTargetGuid(targetName, targetType);
		}

		// With no authenticating type, credentials are searched under the target's own type.
		if(authenticatingTargetType==null || authenticatingTargetType.length()==0) {
			authenticatingTargetType=targetType;
		}

		//If auth type inherits creds from another type, then get the inherited type here
		EMCredTypeMetadataService cdms=EMCredTypeMetadataService.getInstance();
		if(cdms.isTargetUsingInheritedCreds(authenticatingTargetType)) {
			authenticatingTargetType=cdms.getInheritedTargetType(authenticatingTargetType);
		}

		String funcGuid=EMCredentialUtil.getStripeGuid(funcName);

		List credTypeList=new Vector();
		// Explicit credential types may be replaced by their base types; all of them must resolve
		// to one authenticating type, which getBaseTypesIfNeeded writes into sb. If they resolve
		// to different types, the search is rejected as invalid input.
		if(origCredTypeList!=null && origCredTypeList.size()!=0) {
		   StringBuffer sb=new StringBuffer();
		   boolean x=getBaseTypesIfNeeded(targetName, targetType, authenticatingTargetType, sb, origCredTypeList, credTypeList);
		   if(!x) throw new EMCredentialException(EMCredentialException.ErrorCode.InvalidInput,"Invalid credential types");
		   authenticatingTargetType=sb.toString();
		}

		List list=new Vector();
		List list1=null;
		// This count caps the combined result of all the search steps below.
		int max_rows_in_region=EMCredentialUtil.getMaxCredCount();

		list1=EMCredentialUtil.searchGlobalCreds(funcGuid, authenticatingTargetType, credTypeList, searchCredName, max_rows_in_region, filterCriteria);
		list.addAll(list1);

		// Instance credentials are searched only when a target name was given and the global
		// search left room.
		if(list.size()<max_rows_in_region && targetName!=null && targetName.length()!=0) {
		      list1=EMCredentialUtil.searchInstanceCreds(funcGuid, targetName, targetType, authenticatingTargetType, credTypeList, searchCredName, max_rows_in_region-list.size(),filterCriteria);
		      list.addAll(list1);

		      if(list.size()<max_rows_in_region) {
		    	  //a host auth type different from the target type searches the base host target,
		    	  //otherwise the parent target is searched if the target type supports it
		    	  String baseTargetName=null;
		    	  if(!authenticatingTargetType.equals(targetType) && "host".equals(authenticatingTargetType)) {
		    		  baseTargetName=EMCredentialUtil.findBaseTarget(targetName,targetType);
		    		  if(baseTargetName!=null && baseTargetName.length()!=0) {
		    			  list1=EMCredentialUtil.searchInstanceCreds(funcGuid, baseTargetName, authenticatingTargetType, authenticatingTargetType, credTypeList, searchCredName, max_rows_in_region-list.size(),filterCriteria);
		    			  list.addAll(list1);
		    		  }
		    	  } else if(cdms.isTargetSupportingParentCredLookup(targetType)) {
		    		  // getParentTargetName may return null when there is no parent, in which case
		    		  // no further search is made.
		    		  TargetNameType baseTarget=EMCredentialUtil.getParentTargetName(targetName,targetType);
		    		  if(baseTarget!=null) {
			    		  baseTargetName=baseTarget.getTargetName();
			    		  String baseTargetType=baseTarget.getTargetType();
			    		  if(baseTargetName!=null && baseTargetName.length()!=0) {
			    			  list1=EMCredentialUtil.searchInstanceCreds(funcGuid, baseTargetName, baseTargetType, authenticatingTargetType, credTypeList, searchCredName, max_rows_in_region-list.size(),filterCriteria);
			    			  list.addAll(list1);
			    		  }
		    		  }
		    	  }
		      }

		}

		long t2=System.currentTimeMillis();
		if(s_log.isDebugEnabled()) {
			s_log.debug("Time taken:"+(t2-t1)+" ms");
			s_log.debug("Return list size "+list.size()+" list is "+list);
		}
		return list;
	}

	/**
	 * Uses -1 as the row limit, which is passed unchanged to the PL/SQL search in the
	 * CRED_SEARCH_INPUT struct.
	 */
	public List<EMCredentialInfo> searchNamedCredentialsNew(String funcName, String targetName,
			String targetType, String authenticatingTargetType,
			List origCredTypeList, String searchCredName, EMCredFilterCriteria filterCriteria) throws EMCredentialException {
		return searchNamedCredentialsNew(funcName, targetName,
				 targetType, authenticatingTargetType,origCredTypeList,searchCredName,
				 filterCriteria, -1);
	}

	/**
	 * Normalizes the target and its types, builds a CRED_SEARCH_INPUT struct, runs
	 * em_credential.search_creds, and turns every returned CRED_INFO_ARRAY element into an
	 * EMCredentialInfoImpl. The order of the normalization steps matters, because each step reads
	 * the type produced by the one before it.
	 */
	@SuppressWarnings("unchecked")
	public List<EMCredentialInfo> searchNamedCredentialsNew(String funcName, String targetName,
			String targetType, String authenticatingTargetType,
			List origCredTypeList, String searchCredName, EMCredFilterCriteria filterCriteria, int max_rows) throws EMCredentialException {
		long t1=System.currentTimeMillis();
		// The given target is first resolved to its MAP name and type, so every later check,
		// metadata lookup and the search input itself use the resolved pair rather than the
		// caller's values.
		TargetNameType tnt=EMCredentialUtil.getMAPTargetName(targetName, targetType);
		targetName=tnt.getTargetName();targetType=tnt.getTargetType();
		if(origCredTypeList==null) origCredTypeList=new Vector();

		if(s_log.isDebugEnabled()) {
			s_log.debug("searchNamedCredentials Input");
			s_log.debug("targetName="+targetName+" targetType="+targetType+" authenticatingTargetType="+
					authenticatingTargetType+ " origCredTypeList="+origCredTypeList);
		}
		// Because this check runs after the MAP resolution, it applies to the resolved type.
		if(targetType==null || targetType.length()==0) {
			throw new EMCredentialException(EMCredentialException.ErrorCode.TargetTypeNotFound,
					"Target type not given","TARGET_TYPE_NOT_SET");
		}

		if(authenticatingTargetType==null || authenticatingTargetType.length()==0) {
			authenticatingTargetType=targetType;
		}


		//If auth type inherits creds from another type, then get the inherited type here
		EMCredTypeMetadataService cdms=EMCredTypeMetadataService.getInstance();
		// The inherited type is substituted before the AP check below, so the AP test sees the
		// inherited type and not the caller's type.
		if(cdms.isTargetUsingInheritedCreds(authenticatingTargetType)) {
			authenticatingTargetType=cdms.getInheritedTargetType(authenticatingTargetType);
		}

		boolean apType=false;
		String apTargetType=null;
		// For an AP type, the search runs under its MAP type, but the original AP type is kept so
		// its credential types can serve as the filter when the caller names none.
		if(cdms.isAPTargetType(authenticatingTargetType)) {
			apTargetType=authenticatingTargetType;
			apType=true;
			authenticatingTargetType=cdms.getMAPType(authenticatingTargetType);
		}

		EMCredentialUtil.getStripeGuid(funcName);

		List credTypeList=new Vector();
		// Credential types named by the caller take precedence over the AP defaults; in the AP
		// case getBaseTypesIfNeeded resolves them against the MAP type already placed in
		// authenticatingTargetType.
		if(origCredTypeList!=null && origCredTypeList.size()!=0) {
			StringBuffer sb=new StringBuffer();
			boolean x=getBaseTypesIfNeeded(targetName, targetType, authenticatingTargetType, sb, origCredTypeList, credTypeList);
			if(!x) throw new EMCredentialException(EMCredentialException.ErrorCode.InvalidInput,"Invalid credential types");
			authenticatingTargetType=sb.toString();
		} else if(apType) {
			credTypeList=cdms.getCredTypes(apTargetType);
		}

		List<EMCredentialInfo> list=new Vector();
		int max_rows_in_region=max_rows;
		// The parent lookup flag is sent as the number 1 or 0 in the struct, and it is decided by
		// the resolved target type, not by the authenticating type.
		int parentLookup=0;
		if(cdms.isTargetSupportingParentCredLookup(targetType))
			parentLookup=1;

		oracle.sysman.emSDK.sec.authz.EMSecurityContext.getSecurityContext();
		Connection conn=null;
		OracleCallableStatement cs=null;
		try {
			conn=EMSecurityContext.getConnection();
			// One descriptor for MGMT_SHORT_STRING_ARRAY is reused for both the credential type
			// collection and the filter's allowed values.
			ArrayDescriptor shortStringARrayDesc=ArrayDescriptor.createDescriptor("MGMT_SHORT_STRING_ARRAY", conn);
			ARRAY credTypeListArray=null;
			// With no credential types, the collection stays null, so the procedure receives a
			// null collection instead of an empty one.
			if(credTypeList!=null && credTypeList.size()!=0) {
				Object[] credTypeObj=new Object[credTypeList.size()];
				int i=0;
				for(Iterator it=credTypeList.iterator();it.hasNext();) {
					credTypeObj[i++]=(it.next());
				}
				credTypeListArray=new ARRAY(shortStringARrayDesc,conn,credTypeObj);
			}


			ARRAY allowedValuesArray=null;
			STRUCT searchFilterStruct=null;
			// filterCriteria must be null or an EMCredFilterCriteriaImpl; any other implementation
			// fails this cast with a ClassCastException before the null check below is reached.
			EMCredFilterCriteriaImpl filterCriteriaImpl = (EMCredFilterCriteriaImpl)filterCriteria;

			if(filterCriteria!=null){

				EMCredFilterCriteriaImpl.FilterRecord filterRecord=filterCriteriaImpl.getFilterRecord();

				if(filterRecord!=null){

					Object[] allowedvaluesobj=new Object[filterRecord.getAllowedValues().size()];
					int i=0;
					for(Iterator it=filterRecord.getAllowedValues().iterator();it.hasNext();){
						allowedvaluesobj[i++]=(it.next());
					}
					allowedValuesArray=new ARRAY(shortStringARrayDesc,conn,allowedvaluesobj);

					// The four attributes are positional and must follow the attribute order of
					// the CRED_FILTER_TYPE database type: credential type, credential column,
					// allowed values, include/exclude option.
					Object[] filterType=new Object[4];
					filterType[0]=filterRecord.getCredType();
					filterType[1]=filterRecord.getCredColumn();
					filterType[2]=allowedValuesArray;
					filterType[3]=filterRecord.getIncludeExcludeOption();

					searchFilterStruct=JDBCUtil.getStruct(conn, "CRED_FILTER_TYPE", filterType);//No i18n
				}

			}



			// Each index maps to one attribute of the CRED_SEARCH_INPUT database type in order, so
			// reordering these assignments would send values to the wrong attributes.
			Object[] searchInput=new Object[9];
			searchInput[0]=funcName;
			searchInput[1]=targetName;
			searchInput[2]=targetType;
			searchInput[3]=authenticatingTargetType;
			searchInput[4]=credTypeListArray;
			String ss=searchCredName;
			// A non-empty name becomes an upper-case pattern with a % wildcard on each side, in
			// the form of a SQL LIKE pattern; for example "prod" becomes "%PROD%". A null or empty
			// name is passed through unchanged.
			if(searchCredName!=null && searchCredName.length()!=0) {
				searchCredName="%"+(searchCredName.toUpperCase())+"%";
			}
			searchInput[5]=searchCredName;
			searchInput[6]=searchFilterStruct;
			searchInput[7]=max_rows_in_region;
			searchInput[8]=parentLookup;
			STRUCT searchInputStruct=JDBCUtil.getStruct(conn,"CRED_SEARCH_INPUT", searchInput);

			// Parameter 1 carries the input struct; parameter 2 is registered as an out parameter
			// of the CRED_INFO_ARRAY collection type and read back after execute.
			cs=(OracleCallableStatement)conn.prepareCall("begin em_credential.search_creds(?,?); end;");//No i18n
			cs.setSTRUCT(1, searchInputStruct);
			cs.registerOutParameter(2, oracle.jdbc.OracleTypes.ARRAY, "CRED_INFO_ARRAY");//No i18n
			cs.execute();
			ARRAY resObj=(ARRAY)cs.getARRAY(2);
			Object[] credinfoarray=(Object[])resObj.getArray();
			// An empty result array leaves the list empty and returns it without error.
			if(credinfoarray.length!=0) {

				for(int j=0;j<credinfoarray.length;j++) {
					STRUCT credInfo=(STRUCT)(credinfoarray[j]);
				    Object[] credInfoAttr=credInfo.getAttributes();
				    s_log.debug("len:"+credInfoAttr.length);
				    // Attributes are read by position: 0 is the numeric scope, 1 the credential
				    // GUID as raw bytes turned into its string form through RAW, 2 the owner, 3
				    // the name, 4 and 5 the stripe name and stripe usage, 6 and 7 the target name
				    // and type, 8 the description and 9 the target user name.
				    int scope=Integer.parseInt(credInfoAttr[0].toString());
				    byte[] b_guid=(byte[])(credInfoAttr[1]);
				    RAW raw=new RAW(b_guid);
				    String guid=raw.stringValue();
				    String owner=(String)(credInfoAttr[2]);
				    String name=(String)(credInfoAttr[3]);
				    String stripename=(String)(credInfoAttr[4]);
				    String stripe_usage=(String)(credInfoAttr[5]);
				    String tn=(String)(credInfoAttr[6]);
				    String tt=(String)(credInfoAttr[7]);
				    String desc=(String)(credInfoAttr[8]);
				    String cred_un=(String)(credInfoAttr[9]);
				    EMCredentialInfoImpl csi=new EMCredentialInfoImpl();
				    csi.setCredentialGuid(guid);
				    csi.setCredName(name);
				    csi.setCredOwner(owner);
				    csi.setTargetUser(cred_un);
				    csi.setTargetName(tn);
				    csi.setTargetType(tt);
				    // Any scope number other than the global scope's value is mapped to instance
				    // scope.
				    if(scope==EMCredentialInfo.CredScope.CRED_SCOPE_GLOBAL.getValue())
				    	csi.setCredScope(EMCredentialInfo.CredScope.CRED_SCOPE_GLOBAL);
				    else
				    	csi.setCredScope(EMCredentialInfo.CredScope.CRED_SCOPE_INSTANCE);
				    csi.setStripeName(stripename);
				    csi.setStripeUsageName(stripe_usage);
				    csi.setTargetName(tn);
				    csi.setTargetType(tt);
				    csi.setTargetUser(cred_un);
				    csi.setCredDescription(desc);
					list.add(csi);
				}
			}
			s_log.debug("Count :"+resObj+" obj:"+resObj.getClass());

			long t2=System.currentTimeMillis();
			if(s_log.isDebugEnabled()) {
				s_log.debug("Time taken:"+(t2-t1)+" ms");
				s_log.debug("Return list size "+list.size()+" list is "+list);
			}
			return list;
		} catch(SQLException e) {
			// Only SQL error code 20233 whose message matches "Target does not exist" is reported
			// as TargetNotFound; every other SQL error is reported as SQLError with the original
			// exception attached.
			if(e.getErrorCode()==20233 && EMCredentialUtil.matchMsg(e.getMessage(),".*Target does not exist.*")) {
				throw new EMCredentialException(EMCredentialException.ErrorCode.TargetNotFound,"Target not found",e);
			}
			s_log.debug("Error",e);
			throw new EMCredentialException(EMCredentialException.ErrorCode.SQLError,"Error",e);
		} finally {
			JDBCUtil.close(cs);
		}
	}

	/**
	 * Maps the caller's credential types onto one authenticating type. A type whose metadata
	 * references other credential types is replaced by the first referenced type, whose target
	 * type becomes the authenticating type; an unreferenced type keeps its name and the current
	 * authenticating type. The first type sets the expected authenticating type and every later
	 * type must match it, otherwise false is returned. Example: two types both referencing a host
	 * credential type yield "host" and two host type names; adding a third unreferenced type under
	 * the database type returns false.
	 */
	private boolean getBaseTypesIfNeeded(String targetName, String targetType,
			String authenticatingTargetType, StringBuffer sb,
			List origCredTypeList, List credTypeList) throws EMCredentialException {
		//Here if a type other than the auth target type is mentioned, then that type is considered the base type of the auth type
		//Get the list of base types for all those that are not mentioned
		//check that the base types are all of the same auth type, if not, then return false
		String newtargettype="";
		EMCredTypeMetadataService mds=EMCredTypeMetadataService.getInstance();
		for(Iterator it=origCredTypeList.iterator();it.hasNext();) {
				String oldcredtype=(String)it.next();
				try {
				   // Metadata is looked up under the authenticating type; when none exists an
				   // EMCredentialException is thrown, and the catch below handles that type
				   // instead.
				   EMCredTypeMetaData meta=mds.getCredTypeMetadata(authenticatingTargetType, oldcredtype);
				   if(meta.getRefCredTypeSize()!=0) {
					   //base type
					   EMCredTypeMetaData m=meta.getRefcredtypes().elementAt(0);
					   String s=m.getTargetType();
					   if(newtargettype.length()==0) newtargettype=s;
					   if(!newtargettype.equals(s)) return false;
					   credTypeList.add(m.getCredType());
				   } else {
					   if(newtargettype.length()==0) newtargettype=authenticatingTargetType;
					   if(newtargettype.equals(authenticatingTargetType)) credTypeList.add(oldcredtype);
					   else return false;
				   }
				} catch(EMCredentialException e) {
				   //no metadata for this cred type: use the auth type, or host if the target has a base target
				   String s=authenticatingTargetType;
					String baseTargetName=null;
					if(targetName!=null && targetName.length()!=0) {
						baseTargetName=EMCredentialUtil.findBaseTarget(targetName, targetType);
					    if(baseTargetName!=null && baseTargetName.length()!=0) {
					        s="host";//$NON-NLS-1$
					    }
					}
					// Types without metadata follow the same rule: the first type fixes the
					// expected authenticating type and the rest must agree with it.
					if(newtargettype.length()==0) newtargettype=s;
					if(newtargettype.equals(s)) credTypeList.add(oldcredtype);
					else return false;
			    }
       }
       // sb is written only when every type agreed, and the callers read it only when true is
       // returned.
       sb.append(newtargettype);
       return true;
	}

	/**
	 * Uses the target type as the authenticating type as well.
	 */
	public Vector<String> findCredSetNames(String targetType,
			CredSetType usageType) throws EMCredentialException {
		return findCredSetNames(targetType, targetType, usageType);
	}

	/**
	 * Returns only the set names, in query order, and drops the localized display labels that
	 * findCredSetNamesNLS produces.
	 */
	public Vector<String> findCredSetNames(String targetType,
			String authenticatingTargetType, CredSetType usageType)
	throws EMCredentialException {
		List<NVPair> list=findCredSetNamesNLS(targetType,authenticatingTargetType,usageType);
		Vector<String> retList=new Vector();
		for(Iterator it=list.iterator();it.hasNext();) {
			NVPair pair=(NVPair)it.next();
			retList.add(pair.getName());
		}
		return retList;
	}

	/**
	 * Opens a connection from the security context for the lookup and closes it afterwards; any
	 * failure, including an EMCredentialException from the inner call, is rethrown as SQLError
	 * with the original message.
	 */
	public List<NVPair> findCredSetNamesNLS(String inputTargetType, String inputAuthenticatingTargetType, CredSetType usageType) throws EMCredentialException {
		EMSecurityContext.getSecurityContext();
		Connection conn=null;
		try {
			conn=EMSecurityContext.getConnection();
			return findCredSetNamesNLS(conn, inputTargetType,inputAuthenticatingTargetType,usageType);
		} catch(Exception e) {
			s_log.error("Error",e);
			throw new EMCredentialException(EMCredentialException.ErrorCode.SQLError,e.getMessage(),e);
		} finally {
			JDBCUtil.close(conn);
		}
	}

	/**
	 * Returns pairs of set name and localized display label for the given usage. Monitoring usages
	 * select sets whose credential types belong to the authenticating type. Preferred usage
	 * selects sets by whether their credential type is a referencing type. Both queries only
	 * consider the latest metadata version of the target type.
	 */
	public List<NVPair> findCredSetNamesNLS(Connection conn, String inputTargetType,
			String inputAuthenticatingTargetType, CredSetType usageType) throws EMCredentialException {
		String targetType=inputTargetType;
		EMCredTypeMetadataService ms=EMCredTypeMetadataService.getInstance(conn);
		// The target type and the authenticating type are each replaced on their own by the type
		// they inherit credentials from, so the query binds the inherited types.
		if(ms.isTargetUsingInheritedCreds(targetType)) targetType=ms.getInheritedTargetType(targetType);
		if(s_log.isDebugEnabled())
			s_log.debug("findCredSetNamesNLS: input="+inputTargetType+" using="+targetType);

		String authenticatingTargetType=inputAuthenticatingTargetType;
		if(ms.isTargetUsingInheritedCreds(authenticatingTargetType)) authenticatingTargetType=ms.getInheritedTargetType(authenticatingTargetType);
		if(s_log.isDebugEnabled())
			s_log.debug("findCredSetNamesNLS: inputAuthtargetType="+inputAuthenticatingTargetType+" using="+authenticatingTargetType);

		Vector<NVPair> list=new Vector();

		PreparedStatement ps=null;
		ResultSet rs=null;

		try {
			String sql=null;

			// The join on EM_CREDENTIAL_SET_TYPES keeps only monitoring sets with a credential
			// type whose target type equals the authenticating type, which is bound as the second
			// parameter.
			if( (usageType==CredSetType.Monitoring)||(usageType==CredSetType.MonitoringNoColumns) ) {
				sql="select distinct a.SET_NAME, a.SET_DISPLAY_NAME, a.SET_DISPLAY_NLSID from mgmt_credential_sets a, EM_CREDENTIAL_SET_TYPES b where a.TARGET_TYPE=? and a.SET_USAGE='MONITORING' and a.SET_CONTEXT_TYPE='TARGET' and a.TARGET_TYPE_META_VER=(select MAX_TYPE_META_VER from em_target_types where a.target_type  = target_type)"+
				" and a.target_type = b.target_type and a.set_name = b.set_name and b.cred_type_target_type=?";

			} else if(usageType==CredSetType.Preferred) {
				// For preferred sets the authenticating type is not bound; it only decides the
				// query. Equal types select sets whose credential type is not a referencing type,
				// and different types select only sets whose credential type is one.
				if(targetType.equals(authenticatingTargetType))
					// get sets with no base cred types
					sql="select SET_NAME, SET_DISPLAY_NAME, SET_DISPLAY_NLSID from mgmt_credential_sets a "+
					"where TARGET_TYPE=? and SET_CONTEXT_TYPE='TARGET' and set_usage='PREFERRED_CRED' and "+
					"credential_type_name not in "+
					"(select type_name from mgmt_credential_type_ref  r, em_target_types t where  "+
					"r.target_type = a.target_type and r.target_type_meta_ver = t.max_type_meta_ver and t.target_type = a.target_type)"+
					" and TARGET_TYPE_META_VER = (select MAX_TYPE_META_VER from em_target_types where a.target_type=target_type)";
				else
					// get sets with base cred types
					sql="select SET_NAME, SET_DISPLAY_NAME, SET_DISPLAY_NLSID from mgmt_credential_sets a "+
					"where TARGET_TYPE=? and SET_CONTEXT_TYPE='TARGET' and set_usage='PREFERRED_CRED' and "+
					"credential_type_name in "+
					"(select type_name from mgmt_credential_type_ref r, em_target_types t where "+
					"r.target_type = a.target_type and r.target_type_meta_ver = t.max_type_meta_ver and t.target_type = a.target_type)"+
					" and TARGET_TYPE_META_VER = (select MAX_TYPE_META_VER from em_target_types where a.target_type=target_type)";
			} else {
				// This exception is thrown inside the try, so the catch below rewraps it as
				// SQLError with the same message.
				Object[] args=new Object[1]; args[0]=usageType;
				throw new EMCredentialException(EMCredentialException.ErrorCode.InvalidCredSetUsageType, "Invalid credential set usage type "+usageType,"INVALID_SET_USAGE",args);
			}
			ps=conn.prepareStatement(sql);
			ps.setString(1, targetType);
			// The second bind is set only for the monitoring query, the only one with a second
			// placeholder.
			if( (usageType==CredSetType.Monitoring)||(usageType==CredSetType.MonitoringNoColumns) ) {
				ps.setString(2, authenticatingTargetType);
			}

			rs=ps.executeQuery();
			EMCredTypeMetadataService ctmtds=EMCredTypeMetadataService.getInstance();
			while(rs.next()) {
				String name=rs.getString(1);
				// MonitoringNoColumns runs the monitoring query and then drops every set for which
				// the metadata reports credential columns.
				if( (usageType==CredSetType.MonitoringNoColumns) && (!ctmtds.isMonitoringCredSetWithoutCredColumns(targetType, name)) ) continue;

				String displayname=rs.getString(2);
				// A missing or empty display name falls back to the set name, so every pair has a
				// non-empty label to localize.
				if(displayname==null || displayname.length()==0) displayname=name;

				String nlsid=rs.getString(3);

				// The label is resolved through the NLS id under the inherited target type.
				String displayvalue=EMCredNLSUtils.getLocalizedDisplayLabel(targetType, displayname, nlsid);
				list.addElement(new NVPair(name, displayvalue));
			}
		} catch(Exception e) {
			s_log.error("Error",e);
			throw new EMCredentialException(EMCredentialException.ErrorCode.SQLError,e.getMessage(),e);
		} finally {
			JDBCUtil.close(ps, rs);
		}

		return list;
	}

	/**
	 * Distinguishes a missing reference from one the current user cannot read. checkObjectExists
	 * reports whether the object exists and fills the map with privilege, owner and name; if it
	 * exists but loading it fails as not found, the caller gets InsufficientPrivilege instead.
	 */
	public EMCredentialReference getCredentialReference(String referenceGuid) throws EMCredentialException {
		Connection conn=null;
		EMSecurityContext.getSecurityContext();
		EMCredentialReference ref=null;
		ConnectionService.getInstance();
		boolean objectExists=false;
		HashMap map=new HashMap();
		try {
			conn=EMSecurityContext.getConnection();
			objectExists=EMCredentialUtil.checkObjectExists(conn, referenceGuid, map);
			// The not-found exception thrown here is caught by the handler below, where
			// objectExists is false, so it propagates unchanged.
			if(!objectExists)
				throw new EMCredentialException(EMCredentialException.ErrorCode.CredentialNotFound,"Reference not found","CRED_NOT_FOUND");
			ref=EMCredentialUtil.getCredentialReference(conn, referenceGuid);
		} catch(EMCredentialException e) {
			if(e.getErrorCode()==EMCredentialException.ErrorCode.CredentialNotFound ||
					e.getErrorCode()==EMCredentialException.ErrorCode.ReferenceNotFound) {

				if(objectExists) {
					String priv=(String)map.get(_PRIVNAME);
					String credowner=(String)map.get(_CREDOWNER);
					String credname=(String)map.get(_CREDNAME);
					// When the existence check recorded no privilege name, the error names
					// VIEW_CREDENTIAL.
					if(priv==null) priv="VIEW_CREDENTIAL";//No i18n
					Object[] args=new Object[3]; args[0]=priv;args[1]=credname;args[2]=credowner;
					throw new EMCredentialException(EMCredentialException.ErrorCode.InsufficientPrivilege,"Insufficient Privilege","NO_ACCESS_TO_CRED", args);
				} else {
					throw e;
				}
			} else {
				throw e;
			}
		} catch(SQLException e) {
			s_log.error("Error",e);
			throw new EMCredentialException(EMCredentialException.ErrorCode.SQLError,e.getMessage(),e);
		} finally {
			JDBCUtil.close(conn);
		}
		return ref;
	}

	/**
	 * Checks the credential in on a connection taken from the security context and closes that
	 * connection afterwards; SQL errors become SQLError.
	 */
	public void checkInCredential(EMCredentialInfo credInfo) throws EMCredentialException {
		Connection conn=null;
		EMSecurityContext.getSecurityContext();
		ConnectionService.getInstance();
		try {
			conn=EMSecurityContext.getConnection();
			EMCredentialUtil.checkInCredential(conn, credInfo);
		} catch(SQLException e) {
			s_log.error("Error",e);
			throw new EMCredentialException(EMCredentialException.ErrorCode.SQLError,e.getMessage(),e);
		} finally {
			JDBCUtil.close(conn);
		}
	}


	/**
	 * Resolves the credential info through a reference built from owner and name, then checks it
	 * in on the caller's connection, which is left open.
	 */
	public void checkInCredential(Connection conn, String credOwner, String credName) throws EMCredentialException {
		EMCredentialReferenceForCredName ref= EMCredentialObjectFactory.createCredentialReferenceUsingNamedCred(credOwner, credName, null, null);
		EMCredentialInfo info=ref.getCredentialInfo(true);
		EMCredentialUtil.checkInCredential(conn, info);
	}

	/**
	 * The reference must be an EMCredentialReferenceImpl, since createCredUsage takes that class;
	 * the returned value is the reference's own GUID.
	 */
	public String saveCredentialReference(Connection conn, EMCredentialReference info) throws EMCredentialException {
		EMCredentialUtil.createCredUsage(conn, (EMCredentialReferenceImpl)info);
		return info.getReferenceGuid();
	}

	public String createCredential(Connection conn, EMCredentialInfo info, EMCredential cred) throws EMCredentialException {
		return saveCredential(conn, info, cred);
	}

	/**
	 * When validate is true, the credential checks itself against the info first, and a failure
	 * there stops the save.
	 */
	public String createCredential(Connection conn, EMCredentialInfo info, EMCredential cred, boolean validate) throws EMCredentialException {
		if (validate)
			cred.validateCredential(info);
		return createCredential(conn, info, cred);
	}

	/**
	 * The owner is always overwritten with the effective user of the security context, whatever
	 * owner the caller set, and info must be an EMCredentialInfoImpl for this to work.
	 */
	public String saveCredential(Connection conn, EMCredentialInfo info, EMCredential cred) throws EMCredentialException {
		EMSecurityContext sc=EMSecurityContext.getSecurityContext();
		String owner=sc.getEffectiveUser();
		EMCredentialInfoImpl impl=(EMCredentialInfoImpl)info;
		impl.setCredOwner(owner);
		return EMCredentialUtil.saveEMCredential(conn, info, cred);
	}

	public String getCredentialId(String credowner, String credname) throws EMCredentialException {
		return EMCredentialUtil.getCredentialId(credowner, credname);
	}

	/**
	 * Updates by credential ID on the caller's connection; the force overload passes its flag
	 * through to the same utility.
	 */
	public void updateCredential(Connection conn, String credid, EMCredentialInfo info, EMCredential cred) throws EMCredentialException {
		EMSecurityContext.getSecurityContext();
		EMCredentialUtil.updateEMCredential(conn, credid, info, cred);
	}

	public void updateCredential(Connection conn, String credid, EMCredentialInfo info, EMCredential cred, boolean force) throws EMCredentialException {
		EMSecurityContext.getSecurityContext();
		EMCredentialUtil.updateEMCredential(conn, credid, info, cred, force);
	}

	/**
	 * Optional self-validation runs before the update; if it throws, nothing is updated.
	 */
	public void updateCredential(Connection conn, String credid, EMCredentialInfo info, EMCredential cred, boolean force, boolean validate) throws EMCredentialException {
		if (validate)
			cred.validateCredential(info);
		updateCredential(conn, credid, info, cred, force);
	}

	/**
	 * The ID is resolved by owner and name through getCredentialId, which does not receive the
	 * caller's connection; only the update itself uses conn.
	 */
	public void updateCredential(Connection conn, String credowner, String credname, EMCredentialInfo info, EMCredential cred) throws EMCredentialException {
		String id=getCredentialId(credowner, credname);
		EMCredentialUtil.updateEMCredential(conn, id, info, cred);
	}

	/**
	 * Unlike the update above, the ID lookup here runs on the caller's connection.
	 */
	public void deleteCredential(Connection conn, String credowner, String credName) throws EMCredentialException {
		String id = EMCredentialUtil.getCredentialId(conn, credowner, credName);
		EMCredentialUtil.deleteCredential(conn,id);
	}

	public void deleteCredential(Connection conn, String credid) throws EMCredentialException {
		EMCredentialUtil.deleteCredential(conn,credid);
	}

	public void deleteCredential(Connection conn, String credid, boolean force) throws EMCredentialException {
		EMCredentialUtil.deleteCredential(conn,credid, force);
	}


	/**
	 * Checks a name-based reference against optional constraints: the target name for
	 * instance-scoped credentials, the target type, the credential's authenticating type and a
	 * list of allowed credential type names. Null or empty constraints are not checked, and
	 * references of any other kind are accepted as they are.
	 */
	public boolean validateCredentialReference(EMCredentialReference ref,
			String targetName, String targetType,
			String authenticatingTargetType, String[] supportedCredTypes)
			throws EMCredentialException {
		if(ref.getCredReferenceType()==EMCredentialReference.CredReferenceType.CRED_REF_TYPE_NAME) {
			EMCredentialReferenceForCredName ref1=(EMCredentialReferenceForCredName)ref;
			EMCredentialInfo info=ref1.getCredentialInfo();
			// Global credentials skip the target name check; only instance-scoped credentials must
			// belong to the named target.
			if (info.getCredScope()==EMCredentialInfo.CredScope.CRED_SCOPE_INSTANCE &&
					(targetName!=null && targetName.length()!=0) &&
					!(info.getTargetName().equals(targetName))) {
				return false;
			}
			if ((targetType!=null && targetType.length()!=0) &&
				!(targetType.equals(info.getTargetType()))) {
				return false;
			}
			EMCredential cred=ref.getCredential();
			if((authenticatingTargetType!=null && authenticatingTargetType.length()!=0) &&
					!(cred.getTargetType().equals(authenticatingTargetType))) {
				return false;
			}
			// The type list is the last check, so its match result is returned directly; a
			// non-empty list with no match returns false.
			if(supportedCredTypes!=null && supportedCredTypes.length!=0) {
				boolean found=false;
				for(int i=0;i<supportedCredTypes.length;i++) {
					if(supportedCredTypes[i].equals(cred.getCredTypeName())) {
						found=true;
						break;
					}
				}
				return found;
			}
		}
		return true;
	}

	/**
	 * Stores the credential the same way as saveCredential, with the owner set to the effective
	 * user of the security context.
	 */
	public String saveSystemCredential(Connection conn, EMCredentialInfo credentialInfo, EMCredential credential) throws EMCredentialException {
		EMSecurityContext sc=EMSecurityContext.getSecurityContext();
		String owner=sc.getEffectiveUser();
		EMCredentialInfoImpl impl=(EMCredentialInfoImpl)credentialInfo;
		impl.setCredOwner(owner);
		return EMCredentialUtil.saveEMCredential(conn, credentialInfo, credential);
	}

	/**
	 * Sets the preference in user scope, that is, for the effective user.
	 */
	public void setPreferredCredential(Connection conn, String targetName,
			String targetType, String setname, String owner, String credname)
			throws EMCredentialException {
		setPreferredCredential(conn, targetName, targetType, setname, PrefCredScope.User, owner, credname);
	}

	/**
	 * User scope associates the credential for the effective user, and any other scope uses the
	 * owner "<SYSTEM>", which is also the owner used when monitoring credentials are cleared.
	 */
	public void setPreferredCredential(Connection conn, String targetName,
			String targetType, String setname, PrefCredScope scope, String owner, String credname)
			throws EMCredentialException {
		EMSecurityContext sc=EMSecurityContext.getSecurityContext();
		String user="";
		if(scope==PrefCredScope.User)
			user=sc.getEffectiveUser();
		else
			user="<SYSTEM>";
		EMCredentialUtil.associateCrednametoCredset(conn, user, targetName, targetType, setname, credname, owner);
	}

	/**
	 * Clears the preference in user scope only.
	 */
	public void clearPreferredCredential(Connection conn, String targetName,
			String targetType, String setname) throws EMCredentialException {
		clearPreferredCredential(conn, targetName, targetType, setname, PrefCredScope.User);
	}

	/**
	 * User scope clears the effective user's preference, and any other scope clears the "<SYSTEM>"
	 * entry.
	 */
	public void clearPreferredCredential(Connection conn, String targetName,
			String targetType, String setname, PrefCredScope scope) throws EMCredentialException {
		EMSecurityContext sc=EMSecurityContext.getSecurityContext();
		String user=null;
		if(scope==PrefCredScope.User) {
			user=sc.getEffectiveUser();
		} else {
			user = "<SYSTEM>";
		}
		EMCredentialUtil.clearPrefCred(conn, user, targetName, targetType, setname);
	}

	public EMCredential getMonitoringCredential(Connection conn, String targetName,
			String targetType, String setname) throws EMCredentialException {
		return EMCredentialUtil.getMonitoringCredential(conn,targetName, targetType, setname);
	}

	/**
	 * Wraps the single target in a list so it goes through the same bulk path, agent propagation
	 * included.
	 */
	public void setMonitoringCredential(Connection conn, String targetName,
			String targetType, String setname, EMCredential cred ) throws EMCredentialException {
		ArrayList<String> targets=new ArrayList<String>();
		targets.add(targetName);
		setMonitoringCredential(conn, targets, targetType, setname,  cred);
	}

	/**
	 * Writes the single target to the repository only, with no agent propagation.
	 */
	public void setMonitoringCredentialToRepos(Connection conn,
			String targetName, String targetType, String setname, EMCredential cred) throws EMCredentialException {
			ArrayList<String> targets=new ArrayList<String>();
			targets.add(targetName);
			setMonitoringCredentialToRepos(conn, targets, targetType, setname, cred);
	}

	/**
	 * Builds the full list of affected targets before writing anything. Each target gets its own
	 * entry, and each callback registered for the type may add related targets with their own type
	 * and set. Every set is checked to be a monitoring set, the credential is stored for all
	 * entries in one bulk call, and it is then pushed to the agents of the cluster-managed and AP
	 * instances found for them.
	 */
	public void setMonitoringCredential(Connection conn, ArrayList<String> targetNames, String targetType,
			String setname, EMCredential cred ) throws EMCredentialException {
		List<RelatedMonitoringData> updatedTargetList=new ArrayList<RelatedMonitoringData>();

		EMCredTypeMetadataService ctms = EMCredTypeMetadataService.getInstance();
		// A null callback list means no related targets are added and only the given targets are
		// written.
		List<EMMonCredChangeCallback> callbacks = ctms.getMonitoringCredentialCallbacks(targetType);
		if(callbacks!=null) {
			for(String tn:targetNames) {
				RelatedMonitoringData rmd=new RelatedMonitoringData(tn,targetType,setname);
				updatedTargetList.add(rmd);
				for(EMMonCredChangeCallback callback:callbacks){
					List<RelatedMonitoringData> cb_list = callback.getRelatedTargetNames(conn,tn,targetType, setname);

					if(cb_list!=null) {
						for(RelatedMonitoringData one_t:cb_list){
							EMCredSetMetaData setmeta = ctms.getCredSetMetadata(one_t.getTargetType(),one_t.getSetName());
							// The check runs before the bulk write, so an invalid related set
							// stops the whole call before anything is stored.
							if(!setmeta.isMonitoringCredSet())
								throw new EMCredentialException(EMCredentialException.ErrorCode.CredSetNotFound,"Invalid credential set "+one_t.getTargetType()+":"+one_t.getSetName());
							updatedTargetList.add(one_t);
						}
					}
				}
			}
		} else {
			for(String tn:targetNames) {
					RelatedMonitoringData rmd=new RelatedMonitoringData(tn,targetType,setname);
					updatedTargetList.add(rmd);
			}
		}

		// One repository call covers the given targets and all related targets, so the repository
		// is written before any agent is contacted.
		EMCredentialUtil.setMonitoringCredentialToReposBulk(conn, updatedTargetList, cred, 1, 1);
		ArrayList<NVPair> tgts=new ArrayList<NVPair>();
		for(RelatedMonitoringData tinfo: updatedTargetList) {
			// Agent targets are collected per entry from two lookups, cluster-managed instances
			// and AP instances of the entry's set.
			ArrayList<NVPair> nv=EMCredentialUtil.getClusterManagedInstances(conn, tinfo.getTargetName(), tinfo.getTargetType());
			tgts.addAll(nv);
			nv=EMCredentialUtil.getAPInstances(conn, tinfo.getTargetName(), tinfo.getTargetType(),tinfo.getSetName());
			tgts.addAll(nv);
		}
		// Propagation goes only to the instances those lookups returned, and the list may be
		// empty.
		EMCredentialUtil.propagateCredsToAgent(conn, tgts, setname, cred);
	}

	/**
	 * Repository-only write for several targets; no callbacks are consulted and no agent is
	 * updated.
	 */
	public void setMonitoringCredentialToRepos(Connection conn, ArrayList<String> targetNames, String targetType,
			String setname, EMCredential cred ) throws EMCredentialException {
		EMCredentialUtil.setMonitoringCredentialToRepos(conn, targetNames, targetType, setname, cred);
	}

	/**
	 * Writes one target to the repository only, through the same utility as the list overload.
	 */
	public void setMonitoringCredentialToRepos(Connection conn,
			boolean doAudit, String targetName, String targetType,
			String setname, EMCredential cred) throws EMCredentialException {
		ArrayList<String> targetNames=new ArrayList<String>();
		targetNames.add(targetName);
		EMCredentialUtil.setMonitoringCredentialToRepos(conn, targetNames, targetType, setname, cred);
	}

	/**
	 * Clears the system-scoped monitoring credential of a set for every cluster instance of the
	 * target: the set association and the credential itself are removed from the repository, and
	 * the credential is removed from the agent's target definition. Out-of-box sets can only be
	 * cleared when their metadata allows it.
	 */
	public void clearMonitoringCredential(Connection conn, String targetName,
			String targetType, String setname) throws EMCredentialException {
		String credguid=null;

		EMCredTypeMetadataService mds=EMCredTypeMetadataService.getInstance();
		if(mds.isCredSetOOB(targetType, setname)) {
			if(!mds.isCredSetClearAllowed(targetType, setname)) {
				throw new EMCredentialException(EMCredentialException.ErrorCode.CanNotClearMonitoringCredsForOutOfBoxCredSet,
				"Error: Can not clear Out of Box credential sets");
			}
		}

		// Each pair holds a target name as its name and a target type as its value, which is how
		// the calls below use it.
		ArrayList<NVPair> tgtList=EMCredentialUtil.getClusterInstances(conn, targetName, targetType);
		int i=0;
		for(NVPair tgt: tgtList) {
			i++;
			// Reset on every pass, so a GUID found for one instance is never used for the next.
			credguid=null;

			try {
				credguid=EMCredentialUtil.getCredGuidForCredSet(conn, "<SYSTEM>",
						tgt.getName(),
						tgt.getValue(),
						setname);
			} catch(EMCredentialException e) {
				// PrefCredNoSet only means this instance has nothing to clear; the GUID stays null
				// and the instance is skipped, while every other error stops the loop.
				if(e.getErrorCode()!=EMCredentialException.ErrorCode.PrefCredNoSet) {
					throw e;
				}
			}

			try {
				if(credguid!=null) {
				    //System-specific credential are cleared

					EMCredentialUtil.clearPrefCred(conn,
						"<SYSTEM>",
						tgt.getName(),
						tgt.getValue(),
						setname);
					// The association is cleared before the credential is deleted, so no set still
					// points at a deleted credential.
					EMCredentialUtil.deleteCredential(conn, credguid);

					// The agent is updated for a single-entry list, and otherwise for every entry
					// but the last. Example: with three instances, i takes 1, 2 and 3, so the
					// first two are updated on the agent and the third is not.
					if(tgtList.size()==1 || i<tgtList.size()) {
					   EMDClient emd=EMDClient.createRemoteEMDClient(tgt.getName(),tgt.getValue());
					   TargetInstance inst=emd.getTarget(tgt.getValue(), tgt.getName());
					   Vector<Credential> creds=inst.getCredentials();

					   if (creds != null) {
							// Only the first credential whose name equals the set name is removed;
							// the break right after the remove also stops the loop from stepping
							// over the changed Vector.
							for (Credential cred : creds) {
								if (setname.equals(cred.getM_name())){
									creds.remove(cred);
									break;
								}
							}
							// The target is saved whenever it has a credential list, even when no
							// credential matched the set name.
							emd.saveTarget(inst, true);
					   }
					}
				}
			} catch (OperationException oe) {
				throw new EMCredentialException(EMCredentialException.ErrorCode.ErrorSettingCredentialOnAgent,"Exception setting credential on the agent");
			} catch (CommException ce) {
				throw new EMCredentialException(EMCredentialException.ErrorCode.ErrorSettingCredentialOnAgent,"Exception setting credential on the agent");
			} catch (NoSuchTargetException ne) {
				throw new EMCredentialException(EMCredentialException.ErrorCode.TargetNotFound,"Target "+tgt.getName()+":"+tgt.getValue()+" not found on agent");
			}

		}
	}

	/**
	 * Reports the privilege delegation type of the target's PDP setting: "SUDO" and "POWERBROKER"
	 * map to their values, and any other string, a null setting or any exception gives NOT_SET,
	 * with the exception logged only at debug level.
	 */
	public PDPType getPDPType(Connection conn, String tn ,String tt) {
	    try {
	       PdpSetting pdpsetting=EMCredentialUtil.getPdpSetting(conn,tn,tt);
	       if(pdpsetting!=null)
	       {
		       String l_pdptype =pdpsetting.getPdpType();
		       if(l_pdptype.equals("SUDO"))
	              return PDPType.SUDO;
		       if(l_pdptype.equals("POWERBROKER"))
	              return PDPType.POWERBROKER;
		       return PDPType.NOT_SET;
	        }
	    } catch(Exception e) {
	    	if(s_log.isDebugEnabled()) s_log.debug("Error", e);
	    }
	    return PDPType.NOT_SET;
	}

	public PdpSetting getHostPdpSetting(Connection conn, String targetName,
		String targetType) throws SQLException {
		return PdpUtil.getHostPdpSetting(conn, targetName, targetType);
	}

	public void updateHostSetting(Connection conn, String targetName,
			String targetType, PdpSetting pdpSetting) throws SQLException,
			CommException, UnsupportedAPIException,
			ProcessingAbortException, EMCredentialException {
		PdpUtil.updateHostSetting(conn, pdpSetting, targetName, targetType);
	}

	/**
	 * Sends the target, type and set triples to em_credential.validate_prefcreds_target and
	 * returns the triples the procedure sends back. A null or empty input returns an empty list
	 * without using the database.
	 */
	public List<TargetCredSet> validatePrefcredsForTarget(List<TargetCredSet> list) throws EMCredentialException {
		EMSecurityContext.getSecurityContext();
		Connection conn=null;
		OracleCallableStatement cs=null;
		List<TargetCredSet> retlist=new Vector();
		if(list==null || list.size()==0) {
			return retlist;
		}
		long t1=System.currentTimeMillis();

		try {
			conn=EMSecurityContext.getConnection();
			// Each row has nine slots to match the element type of TARGETSETNAME_ARRAY, but only
			// the first three (target name, target type, set name) are filled; the rest stay null.
			Object[][] inputobj=new Object[list.size()][9];
			int i=0;
			for(TargetCredSet obj : list) {
				inputobj[i][0]=obj.getTargetname();
				inputobj[i][1]=obj.getTargettype();
				inputobj[i][2]=obj.getSetname();
				i++;
			}
			// The same TARGETSETNAME_ARRAY type is used for the input and the output, so results
			// are read from the same first three positions.
			ArrayDescriptor tsnarray_desc=ArrayDescriptor.createDescriptor("TARGETSETNAME_ARRAY",conn);//No i18n
			ARRAY inputArray=new ARRAY(tsnarray_desc, conn, inputobj);
			cs=(OracleCallableStatement)conn.prepareCall("begin em_credential.validate_prefcreds_target(?,?); end;");//No i18n
			cs.setARRAY(1, inputArray);
			cs.registerOutParameter(2, oracle.jdbc.OracleTypes.ARRAY, "TARGETSETNAME_ARRAY");//No i18n
			cs.execute();
			ARRAY resObj=(ARRAY)cs.getARRAY(2);
			Object[] outarray=(Object[])resObj.getArray();
			if(outarray.length!=0) {
				for(int j=0; j<outarray.length; j++) {
					STRUCT out_struct=(STRUCT)(outarray[j]);
					Object[] out_arr=out_struct.getAttributes();
					s_log.debug("len:"+out_arr.length);
					String tn=(String)(out_arr[0]);
				    String tt=(String)(out_arr[1]);
				    String sn=(String)(out_arr[2]);
				    TargetCredSet tcs=new TargetCredSet(tn,tt,sn);
				    retlist.add(tcs);
				}
			}
			long t2=System.currentTimeMillis();
			if(s_log.isDebugEnabled()) {
				s_log.debug("Time taken:"+(t2-t1)+" ms");
				s_log.debug("Return list size "+list.size()+" list is "+list);
			}
			return retlist;
		}catch(SQLException e) {
			s_log.error("Error", e);
			throw new EMCredentialException(EMCredentialException.ErrorCode.SQLError,"Error",e);
		} finally {
			JDBCUtil.close(conn,cs);
		}
	}

	/**
	 * The tester is chosen by the credential's own target type and type name, not by the
	 * targetType argument, which is only passed on to the test.
	 */
	public EMTestResult testCredential(String targetName, String targetType,
			EMCredential credential) throws EMCredentialException {
		EMCredTypeMetadataService ms = EMCredTypeMetadataService.getInstance();
		EMTestCredentials m_testCredentialObj = ms.getTestClass(credential.getTargetType(), credential.getCredTypeName());

		if(m_testCredentialObj==null) {
			Object[] args = new Object[2]; args[0] = credential.getTargetType(); args[1] = credential.getCredTypeName();
			// A type with no registered tester fails with TestNotSupported, naming the
			// credential's target type and type name.
			throw new EMCredentialException(EMCredentialException.ErrorCode.TestNotSupported,"TEST_NOT_SUPPORTED","TEST_NOT_SUPPORTED",args);
		}

		return m_testCredentialObj.testCredential(targetName, targetType, credential);
	}

	/**
	 * Same lookup as above, with the test context passed on to the tester.
	 */
	public EMTestResult testCredential(String targetName, String targetType,
			EMCredential credential, EMTestContext context) throws EMCredentialException {
		EMCredTypeMetadataService ms = EMCredTypeMetadataService.getInstance();
		EMTestCredentials m_testCredentialObj = ms.getTestClass(credential.getTargetType(), credential.getCredTypeName());

		if(m_testCredentialObj==null) {
			Object[] args = new Object[2]; args[0] = credential.getTargetType(); args[1] = credential.getCredTypeName();
			throw new EMCredentialException(EMCredentialException.ErrorCode.TestNotSupported,"TEST_NOT_SUPPORTED","TEST_NOT_SUPPORTED",args);
		}

		return m_testCredentialObj.testCredential(targetName, targetType,credential,context);
	}

	/**
	 * Creates a monitoring credential set in the repository and then registers it in the metadata
	 * cache; the cache is updated only after the repository insert succeeds. An inheriting target
	 * type is replaced by its inherited type before both steps.
	 */
	public void createMonitoringCredentialSet(Connection conn, String setname, String targetType, String authtargetType, List<String>allowedCredTypes)
		throws EMCredentialException {
		try {
			EMCredTypeMetadataService ms=EMCredTypeMetadataService.getInstance();
			if(ms.isTargetUsingInheritedCreds(targetType)) targetType=ms.getInheritedTargetType(targetType);
			EMCredentialUtil.createCredentialSet(conn, setname, targetType, authtargetType, allowedCredTypes, "MONITORING",null);//No i18n
			EMCredTypeMetadataService ctmds = EMCredTypeMetadataService.getInstance();
			ctmds.addMonitoringCredSet(targetType, setname, authtargetType, allowedCredTypes);
		} catch(SQLException e) {
			// Error code 20233 is reported as CredSetExists and 20244 as
			// CredSetCannotBeCreatedForTarget; any other SQL error becomes SQLError with only its
			// message, without the cause attached.
			int errCode=e.getErrorCode();
			if(errCode==20233 ) {
				throw new EMCredentialException(EMCredentialException.ErrorCode.CredSetExists,"Credential set exists","CRED_SET_EXISTS");
			} else if(errCode==20244) {
			    throw new EMCredentialException(EMCredentialException.ErrorCode.CredSetCannotBeCreatedForTarget,"Credential set cannot be created for target type "+targetType,"CRED_SET_CANNOT_BE_CREATED_FOR_TARGET",targetType);
			}
			throw new EMCredentialException(EMCredentialException.ErrorCode.SQLError,e.getMessage());
		}
	}

	public void configCredProvider(Connection conn, String providerName,
			String providerType, String accessCredType,
			Map<String, String> paramMap, Map<String, String> refparamMap) throws EMCredentialException {
		EMCredentialUtil.configCredProvider(conn, providerName, providerType, accessCredType, paramMap, refparamMap);
	}



	/**
	 * The mapping is stored with the effective user of the security context as owner.
	 */
	public void storeCredMapping(Connection conn, String mapperName,
			String mapperDesc, String credType, Map<String, String> attsMap) throws EMCredentialException {
		EMSecurityContext sc=EMSecurityContext.getSecurityContext();
		String owner=sc.getEffectiveUser();
		EMCredentialUtil.storeCredMapping(conn, mapperName, mapperDesc, owner, credType, attsMap);
	}

	/**
	 * Reads the mappers on a connection from the security context and closes it afterwards.
	 */
	public List<EMCredMapperInfo> getCredMappers(String credType, String credOwner) throws EMCredentialException {
		EMSecurityContext.getSecurityContext();
		Connection conn=null;
		try {
			conn=EMSecurityContext.getConnection();
			return EMCredentialUtil.getCredMappers(conn, credType, credOwner);
		} catch(SQLException e) {
			s_log.error("Error", e);
			throw new EMCredentialException(EMCredentialException.ErrorCode.SQLError,"Error",e);
		} finally {
			JDBCUtil.close(conn);
		}
	}



	public void setCredProvAccessCred(Connection conn, String providerName,
			boolean isDefaultCred, String credName)
			throws EMCredentialException {
		EMCredentialUtil.setCredProvAccessCred(conn, providerName, isDefaultCred, credName);
	}

	/**
	 * Loads every configured provider, keyed by the map the utility returns, on a connection that
	 * is closed afterwards.
	 */
	public Map<String, EMCredProviderInfo> loadCredProviders()
			throws EMCredentialException {
		EMSecurityContext.getSecurityContext();
		Connection conn=null;
		try {
			conn=EMSecurityContext.getConnection();
			return EMCredentialUtil.loadCredProviders(conn);
		} catch(SQLException e) {
			s_log.error("Error", e);
			throw new EMCredentialException(EMCredentialException.ErrorCode.SQLError,"Error",e);
		} finally {
			JDBCUtil.close(conn);
		}
	}

	/**
	 * Fetches the provider attributes of the credential with the utility's flag set to false, on a
	 * connection that is closed afterwards.
	 */
	public List<EMCredentialAttribute> fetchProviderAtts(EMCredentialInfo info) throws EMCredentialException {
		EMSecurityContext.getSecurityContext();
		Connection conn=null;
		try {
			conn=EMSecurityContext.getConnection();
			return EMCredentialUtil.fetchProviderAtts(conn, info, false);
		} catch(SQLException e) {
			s_log.error("Error", e);
			throw new EMCredentialException(EMCredentialException.ErrorCode.SQLError,"Error",e);
		} finally {
			JDBCUtil.close(conn);
		}
	}

	/**
	 * Decided entirely by the provider manager's registry of provider types.
	 */
	public boolean isValidProviderType(String providerType) {
		return CredProviderManager.getInstance().isValidProviderType(providerType);
	}

	public void deleteCredProvider(Connection conn, String providerName) throws EMCredentialException {
		EMCredentialUtil.deleteCredProvider(conn, providerName);
	}

	public void deleteCredMapping(Connection conn, String mapperName, String credOwner) throws EMCredentialException {
		EMCredentialUtil.deleteCredMapping(conn, mapperName, credOwner);
	}
}
