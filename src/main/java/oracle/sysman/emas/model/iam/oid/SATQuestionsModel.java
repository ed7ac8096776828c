/*
 * Holds one session's questionnaire state: seven SATQuestion lists from SATUtils, the analysis
 * type (sizing, tuning or both), the sizing granularity, a report name and date, and six answer
 * groups. The constructor fills the lists and defaults to type both with fine-grained sizing.
 * computeAnswers walks SATModel's question map and groups the matching questions by key prefix
 * into SATAnswer lists, which the getters return. SATQuestion.setAnswer finds this object under
 * BEAN_NAME, reads its lists and sat type, and writes its refresh flag, so the two classes change
 * each other's state.
 */
package oracle.sysman.emas.model.iam.oid;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emSDK.model.util.EMObjectUtil;

public class SATQuestionsModel extends EMASObject
{
	/**
	 * Name under which SATQuestion.setAnswer looks this object up through EMObjectUtil.
	 */
	public static String BEAN_NAME = "pageFlowScope.emas_model_oid_sizing_tuning_model";
	private List<SATQuestion> m_oidSystemQs;
	private List<SATQuestion> m_oidFeaturesQs;
	private List<SATQuestion> m_oidLoadQs;
	private List<SATQuestion> m_oidDataCharacteristicsQs;
	private List<SATQuestion> m_oidGarbageCollSettingsQs;
	private List<SATQuestion> m_coarseGrainedDSSizingQs;
	private List<SATQuestion> m_fineGrainedDiskSpaceSizingQs;
	private String m_date;
	private String m_reportName;
	private String m_satType; // Whether this questions model if for sizing or tuning or both
	/**
	 * Compared with "fineGrained" and "coarseGrained" by the sizing getters.
	 */
	private String m_sizingType;
	/**
	 * Written by every SATQuestion.setAnswer call with whether that question now renders its
	 * sub-questions.
	 */
	private boolean m_refreshSubQuestion;
	/**
	 * Each answer list is null until computeAnswers first runs.
	 */
	private List<SATAnswer> m_ldapAnswers;
	private List<SATAnswer> m_dbAnswers;
	private List<SATAnswer> m_replAnswers;
	private List<SATAnswer> m_garbageAnswers;
	private List<SATAnswer> m_cgAnswers;
	private List<SATAnswer> m_fgAnswers;
	
	public enum Type
	{
		SYSTEM, FEATURES, LOAD, DATA_CHARACTERISTICS, GARBAGE_COLL_SETTINGS, CG_DS_SIZING, FG_DS_SIZING
	}

	public SATQuestionsModel()
	{
		init();
	}
	
	/**
	 * Recreates all six answer lists on each call, so repeated calls replace earlier results
	 * instead of adding to them. Each map key becomes one SATAnswer holding the questions whose
	 * ids appear in that key's id list.
	 */
	public void computeAnswers()
	{
		SATModel satModel = (SATModel)EMObjectUtil.getEMObject("emas_model_iam_oid_SATModel");
		m_ldapAnswers = new ArrayList<SATAnswer>();
		m_dbAnswers = new ArrayList<SATAnswer>();
		m_replAnswers = new ArrayList<SATAnswer>();
		m_garbageAnswers = new ArrayList<SATAnswer>();
		m_cgAnswers = new ArrayList<SATAnswer>();
		m_fgAnswers = new ArrayList<SATAnswer>();
		HashMap<String, List<Integer>> questionMap = satModel.getQuestionMap();
		Iterator<String> keySet = questionMap.keySet().iterator();
		// For combined analysis
		List questions = new ArrayList();
		questions.addAll(m_oidSystemQs);
		questions.addAll(m_oidFeaturesQs);
		questions.addAll(m_oidLoadQs);
		questions.addAll(m_oidDataCharacteristicsQs);
		
		// Go through all answers. If the key is for ldap, add to
		// ldapAnswers list, key for database, add to dbAnswers and
		// key for replication, add to replAnswers list.
		while (keySet.hasNext())
		{
			String key = keySet.next();
			List<Integer> qList = questionMap.get(key);
			// Prefixes are tested in this order, and a key matching none is dropped. The answer
			// lists follow HashMap iteration order, which is unspecified.
			if (key.startsWith("ldap"))
			{	
				List<SATQuestion> qMap = computeQuestionList(qList, questions);
				m_ldapAnswers.add(new SATAnswer(key, qMap));
			}
			else if (key.startsWith("db"))
			{
				List<SATQuestion> qMap = computeQuestionList(qList, questions);
				m_dbAnswers.add(new SATAnswer(key, qMap));
			}
			else if (key.startsWith("repl"))
			{
				List<SATQuestion> qMap = computeQuestionList(qList, questions);
				m_replAnswers.add(new SATAnswer(key, qMap));
			}
			else if (key.startsWith("garbage"))
			{
				List<SATQuestion> qMap = computeQuestionList(qList, m_oidGarbageCollSettingsQs);
				m_garbageAnswers.add(new SATAnswer(key, qMap));
			}
			else if (key.startsWith("cg"))
			{
				List<SATQuestion> qMap = computeQuestionList(qList, m_coarseGrainedDSSizingQs);
				m_cgAnswers.add(new SATAnswer(key, qMap));
			}
			else if (key.startsWith("fg"))
			{
				List<SATQuestion> qMap = computeQuestionList(qList, m_fineGrainedDiskSpaceSizingQs);
				m_fgAnswers.add(new SATAnswer(key, qMap));
			}
		}
	}
	
	public List<SATQuestion> getOidSystemQs()
	{
		return m_oidSystemQs;
	}
	
	public List<SATQuestion> getOidFeaturesQs()
	{
		return m_oidFeaturesQs;
	}
	
	public List<SATQuestion> getOidLoadQs()
	{
		return m_oidLoadQs;
	}
	
	public List<SATQuestion> getOidDataCharacteristicsQs()
	{
		return m_oidDataCharacteristicsQs;
	}
	
	public List<SATQuestion> getOidGarbageCollSettings()
	{
		return m_oidGarbageCollSettingsQs;
	}
	
	public List<SATQuestion> getCoarseGrainedDSSizing()
	{
		return m_coarseGrainedDSSizingQs;
	}
	
	public List<SATQuestion> getFineGrainedDSSizing()
	{
		return m_fineGrainedDiskSpaceSizingQs;
	}
	
	public void setDate(String date)
	{
		m_date = date;
	}
	
	public String getDate()
	{
		return m_date;
	}
	
	public void setReportName(String reportName)
	{
		m_reportName = reportName;
	}
	
	public String getReportName()
	{
		return m_reportName;
	}
	
	public List<SATAnswer> getLdapAnswers()
	{
		return m_ldapAnswers;
	}
	
	public List<SATAnswer> getDbAnswers()
	{
		return m_dbAnswers;
	}
	
	public List<SATAnswer> getReplAnswers()
	{
		return m_replAnswers;
	}
	
	public List<SATAnswer> getGarbageAnswers()
	{
		return m_garbageAnswers;
	}
	
	public List<SATAnswer> getCgAnswers()
	{
		return m_cgAnswers;
	}
	
	public List<SATAnswer> getFgAnswers()
	{
		return m_fgAnswers;
	}
	
	public String getSatType()
	{
		return m_satType;
	}
	
	/**
	 * Only "tuning" changes questions here. Switching to sizing or both does not relock them; only
	 * setAnswer on ids 113, 123 and 99 does that.
	 */
	public void setSatType(String satType)
	{
		m_satType = satType;
		
		// For pure tuning, the augment questions are editable
		// and set to no
		if (m_satType.equals("tuning"))
		{
			List dataCharacteristicsQs = getOidDataCharacteristicsQs();
			for (int i = 0; i < dataCharacteristicsQs.size(); i++)
			{
				SATQuestion question = (SATQuestion)dataCharacteristicsQs.get(i);
				if (question.getQid() == 4) 
				{
					question.setReadOnly(false);
				}
			}
			
			List featuresQs = getOidFeaturesQs();
			for (int i = 0; i < featuresQs.size(); i++)
			{
				SATQuestion question = (SATQuestion)featuresQs.get(i);
				if (question.getQid() == 7 || question.getQid() == 119) 
				{
					question.setReadOnly(false);
					// Setting question 7 to NO makes questions 64, 65 and 67 read-only through
					// SATQuestion's id 7 branch.
					question.setAnswer("NO");
				}
			}
		}
	}
	
	/**
	 * Stores fineGrained in place of a null or empty value, so setSizingType(null) reads back as
	 * fineGrained.
	 */
	public String getSizingType()
	{
		if (m_sizingType == null || m_sizingType.equals(""))
		{
			m_sizingType = "fineGrained";
		}
		return m_sizingType;
	}
	
	public void setSizingType(String sizingType)
	{
		m_sizingType = sizingType;
	}
	
	// If this is more or less expensive operation
	// consider saving the value computed once and just
	// call the field in subsequent getter calls
	public boolean getIsCGSizingEnabled()
	{
		// Either pure sizing and sizing type coarseGrained
		// or sizingAndTuning and type coarseGrained (sizing one)
		if ((m_satType.equals("sizing") && m_sizingType.equals("coarseGrained")) ||
			(m_satType.equals("both") && m_sizingType.equals("coarseGrained")))
		{
			return true;
		}
		else
		{
			return false;
		}	
	}
	
	public boolean getIsFGSizingEnabled()
	{
		// Either pure sizing and sizing type fineGrained
		// or sizingAndTuning and type fineGrained (sizing one)
		if ((m_satType.equals("sizing") && m_sizingType.equals("fineGrained")) ||
			(m_satType.equals("both") && m_sizingType.equals("fineGrained")))
		{
			return true;
		}
		else
		{
			return false;
		}	
	}
	
	/**
	 * Builds the label from bundle texts. For example, type both with fine-grained sizing gives
	 * SIZING + " & " + TUNING + " [" + FINE_GRAINED + " " + SIZING + "] ", ending in a space. Any
	 * sat type other than both or sizing gives only the TUNING text.
	 */
	public String getReportType()
	{
		String type = "";
		SATModel satModel = (SATModel)EMObjectUtil.getEMObject("emas_model_iam_oid_SATModel");
		
		if (m_satType.equals("both") || m_satType.equals("sizing"))
		{
			type = satModel.getResBundle().getString("SIZING");
			// Combined analysis. Append Tuning
			if (m_satType.equals("both"))
			{
				type += " & " + satModel.getResBundle().getString("TUNING");
			}
			// Following are sub classification of sizing
			if (getIsFGSizingEnabled())
			{
				type += " [" + satModel.getResBundle().getString("FINE_GRAINED") + " " +
				   			   satModel.getResBundle().getString("SIZING") + "] ";
			}
			else if (getIsCGSizingEnabled())
			{
				type += " [" + satModel.getResBundle().getString("COARSE_GRAINED") + " " +
					   satModel.getResBundle().getString("SIZING") + "] ";
			}
		}
		else // Pure Tuning report
		{
			type = satModel.getResBundle().getString("TUNING");
		}
		return type;
	}
	
	public boolean getRefreshSubQuestion()
	{
		return m_refreshSubQuestion;
	}
	
	public void setRefreshSubQuestion(boolean  refreshSubQuestion)
	{
		m_refreshSubQuestion = refreshSubQuestion;
	}
	
	/**
	 * Replaces only the seven question lists with what SATUtils returns. Sat type, sizing type,
	 * report name, date and computed answers keep their values.
	 */
	public void clear()
	{
		m_oidSystemQs = SATUtils.getOidSystemQs();
		m_oidFeaturesQs = SATUtils.getFeaturesQs();
		m_oidLoadQs = SATUtils.getLoadQs();
		m_oidDataCharacteristicsQs = SATUtils.getDataCharacteristicsQs();
		m_oidGarbageCollSettingsQs = SATUtils.getGarbageSettingQs();
		m_coarseGrainedDSSizingQs = SATUtils.getCoarseGrainedSizingQs();
		m_fineGrainedDiskSpaceSizingQs = SATUtils.getFineGrainedSizingQs();
	}
	
	/**
	 * The report name is the REPORT_MSG text followed by the current local time as 14 digits,
	 * yyyyMMddHHmmss. m_date is not set here and stays null until setDate.
	 */
	private void init()
	{		
		SATModel satModel = (SATModel)EMObjectUtil.getEMObject("emas_model_iam_oid_SATModel");
		m_satType = "both";
		m_sizingType = "fineGrained";
		Date today = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
		String dateFormat = sdf.format(today);
		m_reportName = satModel.getResBundle().getString("REPORT_MSG") + dateFormat;
		
		m_oidSystemQs = SATUtils.getOidSystemQs();
		m_oidFeaturesQs = SATUtils.getFeaturesQs();
		m_oidLoadQs = SATUtils.getLoadQs();
		m_oidDataCharacteristicsQs = SATUtils.getDataCharacteristicsQs();
		m_oidGarbageCollSettingsQs = SATUtils.getGarbageSettingQs();
		m_coarseGrainedDSSizingQs = SATUtils.getCoarseGrainedSizingQs();
		m_fineGrainedDiskSpaceSizingQs = SATUtils.getFineGrainedSizingQs();
	}
	
	/**
	 * Returns matches in id-list order, adding a question once for each time its id appears and
	 * skipping ids with no match. A null id list gives null rather than an empty list.
	 */
	private List<SATQuestion> computeQuestionList(List<Integer> qIDList, List<SATQuestion> questionList)
	{
		if (qIDList != null)
		{
			List<SATQuestion> qMap = new ArrayList<SATQuestion>(qIDList.size());
			for (int i = 0; i < qIDList.size(); i++)
			{
				for (int j = 0; j < questionList.size(); j++)
				{
					SATQuestion satQues = questionList.get(j);
					// The Integer is unboxed for this comparison with an int, so values are
					// compared, not references.
					if (satQues.getQid() == qIDList.get(i))
					{
						qMap.add(satQues);
					}
				}
			}
			return qMap;
		}
		else
		{
			return null;
		}
	}
}
