/*
 * Holds one questionnaire question with its current answer, and works out from the question id,
 * type and answer what a page should show: the answer text, help key, short description, layout,
 * and whether text, unit or sub-questions appear. Question, unit and hint texts are read from the
 * resource bundle of the SATModel object that EMObjectUtil returns. setAnswer is the one method
 * whose effects reach past its own object. It turns sub-question rendering on or off and sets the
 * refresh flag on the SATQuestionsModel bean. For certain ids it also copies the answer into
 * questions held in that model's lists, or locks and unlocks them. That bean must therefore be
 * available before any answer is set.
 */
package oracle.sysman.emas.model.iam.oid;

import java.util.HashMap;
import java.util.List;
import java.util.MissingResourceException;

import oracle.sysman.emSDK.model.util.EMObjectUtil;

public class SATQuestion
{
	/**
	 * Numeric question id; many methods branch on particular ids to pick limits, visibility and
	 * effects on other questions.
	 */
	private int m_qid;
	private String m_questionKey;
	private String m_question;
	private String m_defaultValue;
	/**
	 * Starts equal to the default value. For RADIO and SPECIAL_RADIO types it holds a bundle key
	 * rather than display text.
	 */
	private String m_answer;
	private String m_type;
	/**
	 * Holds resolved unit text, not a key, because the constructor looks the key up.
	 */
	private String m_unit;
	private boolean m_required;
	private String m_hint;
	/**
	 * Each entry is read as a HashMap with a "label" key by hasSimpleYesNoOption.
	 */
	private List m_lovs; 
	private boolean m_readOnly;
	private String m_text;
	private List m_choices;
	private String m_choiceValue;
	/**
	 * Any non-null value, even an empty list, makes getHasRelQuestions true.
	 */
	private List<SATQuestion> m_relatedQuestions;
	/**
	 * Input width taken from the type. It stays null for types other than INTEGER, SPECIAL_INTEGER
	 * and TEXT unless setLength is called.
	 */
	private String m_length;
	private String m_textLength;
	private boolean m_renderSubQuestion;
	
	/**
	 * Looks up the question text, and the unit and hint when their keys are non-null, once at
	 * construction, so the later getters return resolved text rather than keys.
	 */
	public SATQuestion(int qid, String questionKey, String defaultValue, boolean required, String type, String unit, String hintKey, List lovs)
	{
		SATModel satModel = (SATModel)EMObjectUtil.getEMObject("emas_model_iam_oid_SATModel");
		m_qid = qid;
		m_questionKey = questionKey;
		m_question = satModel.getResBundle().getString(questionKey);
		m_defaultValue = defaultValue;
		m_answer = defaultValue;
		m_required = required;
		m_type = type;
		// INTEGER and SPECIAL_INTEGER get width 10 and TEXT gets 20; other types leave m_length
		// unset.
		if (m_type != null && (m_type.equals("INTEGER") || m_type.equals("SPECIAL_INTEGER")))
		{
			m_length = "10";	
		}
		else if (m_type != null && m_type.equals("TEXT"))
		{
			m_length = "20";	
		}
		// Question 81 gets a text width of 25 and every other question gets 7.
		if (qid == 81)
		{
			m_textLength = "25";
		}
		else
		{
			m_textLength = "7";
		}
		if (unit != null)
		{
			m_unit = satModel.getResBundle().getString(unit);
		}
		if (hintKey != null)
		{
			m_hint = satModel.getResBundle().getString(hintKey);
		}
		m_lovs = lovs;
	}
	
	public String getAnswer()
	{
		return m_answer;
	}
	
	public String getAnswerForUI()
	{
		SATModel satModel = (SATModel)EMObjectUtil.getEMObject("emas_model_iam_oid_SATModel");
		
		if (m_answer == null || m_answer.equals(""))
		{
			// Question 1306 shows nothing instead of the "not provided" text
			if (m_qid == 1306)
				return "";
			else
				return satModel.getResBundle().getString("ANSWER_NOT_PROVIDED");
		}
		else
		{
			// A radio answer is stored as a key, so an answer of YES is shown as the bundle's text
			// for YES; other types return the answer as entered.
			if (m_type.equals("RADIO") || m_type.equals("SPECIAL_RADIO"))
			{
				return satModel.getResBundle().getString(m_answer);	
			}
			else
			{
				return m_answer;
			}
		}
	}
	
	/**
	 * Returns the key <questionKey>_DEF itself, not its text, when that entry exists and is
	 * non-empty, so a question key Q1 with a Q1_DEF entry yields "Q1_DEF"; otherwise it returns an
	 * empty string.
	 */
	public String getHelpTopicKey()
	{
		SATModel satModel = (SATModel)EMObjectUtil.getEMObject("emas_model_iam_oid_SATModel");
		
		try
		{
			String definition = satModel.getResBundle().getString(m_questionKey + "_DEF");
			if (definition != null && !definition.equals(""))
			{
				return m_questionKey + "_DEF";
			}
			else
			{
				return "";
			}
		}
		catch(MissingResourceException me)
		{
			// Thrown when there is no <QuestionKey>_DEF entry. The
			// empty string can then be used to check and decide whether
			// or not to display the help icon
			return "";
		}
	}
	
	/**
	 * Prefers a question-specific <questionKey>_SHORTDESC entry. If that is missing or empty,
	 * integer questions get a generic description and every other type gets null.
	 */
	public String getShortDesc()
	{
		SATModel satModel = (SATModel)EMObjectUtil.getEMObject("emas_model_iam_oid_SATModel");
		
		try
		{
			String shortDesc = satModel.getResBundle().getString(m_questionKey + "_SHORTDESC");
			if (shortDesc != null && !shortDesc.equals(""))
			{
				return shortDesc;
			}
		}
		catch(MissingResourceException me)
		{
			// No <QuestionKey>_SHORTDESC entry; fall back to the
			// description based on the question type below
		}
		
		if (m_type != null && (m_type.equals("INTEGER") || m_type.equals("SPECIAL_INTEGER")))
		{
			// m_unit holds localized text, so it is compared with the localized HOURS text rather
			// than with a key.
			if (m_unit != null && m_unit.equals(satModel.getResBundle().getString("HOURS")))
			{
				return satModel.getResBundle().getString("INTEGER_HOURS_SHORTDESC");
			}
			else
			{
				return satModel.getResBundle().getString("INTEGER_SHORTDESC");
			}
		}
		else
		{
			return null;
		}
	}
	
	public String getDefaultValue()
	{
		return m_defaultValue;
	}
	
	public String getHint()
	{
		return m_hint;
	}
	
	public boolean getRenderSubQuestion()
	{
		return m_renderSubQuestion;
	}
	
	/**
	 * Horizontal only when the list of values has exactly two entries labelled YES and then NO.
	 */
	public String getLayout()
	{
		if (hasSimpleYesNoOption())
		{
			return "horizontal";
		}
		else
		{
			return "vertical";
		}
	}
	
	/**
	 * Lower bound per question id: 128 for ids 2 and 48, 2 for ids 842 and 66, 0 for id 64, and 1
	 * for every other id.
	 */
	public long getMinimum()
	{
		if (m_qid == 2 || m_qid == 48)
		{
			return 128;
		}
		else if (m_qid == 842)
		{	
			return 2;
		}
		else if (m_qid == 64)
		{
			return 0;
		}
		else if (m_qid == 66)
		{
			return 2;
		}
		else
		{
			return 1;
		}
	}
	
	public boolean getHasRelQuestions()
	{
		return (m_relatedQuestions != null);
	}
	
	public boolean getHasText()
	{
		// Some questions have text fields, some have units(l.o.v)
		if (m_text != null && !m_text.equals(""))
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	
	/**
	 * Ids 10 and 64 hide text and unit only for the answers NEVER and immediate, and show them
	 * otherwise, even when unanswered. Other ids hide them when the answer is not provided and
	 * otherwise show them only if text is set.
	 */
	public boolean getShowTextAndUnit()
	{
		if (m_qid == 10)
		{
			if (m_answer != null && m_answer.equals("NEVER"))
			{
				return false;
			}
			else
			{
				return true;
			}
		}
		else if (m_qid == 64)
		{
			if (m_answer != null && m_answer.equals("immediate"))
			{
				return	false;
			}
			else
			{
				return true;
			}
		}
		else
		{
			SATModel satModel = (SATModel)EMObjectUtil.getEMObject("emas_model_iam_oid_SATModel");
			// Compared with the localized not-provided text, so question 1306, whose empty answer
			// maps to "", does not take this branch and falls through to the text check.
			if (getAnswerForUI().equals(satModel.getResBundle().getString("ANSWER_NOT_PROVIDED")))
			{
				return	false;
			}
			else
			{
				return (m_text != null && !m_text.equals(""));
			}
		}
	}
	
	/**
	 * Follows getShowTextAndUnit, except that id 202 always hides the unit and a question without
	 * text still shows a non-empty unit.
	 */
	public boolean getShowUnit()
	{
		if (m_qid == 10)
		{
			if (m_answer != null && m_answer.equals("NEVER"))
			{
				return false;
			}
			else
			{
				return true;
			}
		}
		else if (m_qid == 64)
		{
			if (m_answer != null && m_answer.equals("immediate"))
			{
				return	false;
			}
			else
			{
				return true;
			}
		}
		// Units are never shown for question 202
		else if(m_qid == 202)
		{
			return false;
		}
		else
		{
			SATModel satModel = (SATModel)EMObjectUtil.getEMObject("emas_model_iam_oid_SATModel");
			if (getAnswerForUI().equals(satModel.getResBundle().getString("ANSWER_NOT_PROVIDED")))
			{
				return	false;
			}
			else
			{
				// When text exists, the text decides; otherwise a non-empty unit does.
				if (getHasText())
				{
					return (m_text != null && !m_text.equals(""));
				}
				else
				{
					return (m_unit != null && !m_unit.equals(""));
				}
			}
		}
	}
	
	public boolean getHasHint()
	{
		return (m_hint != null);
	}
	
	public List getLovs()
	{
		return m_lovs;
	}
	
	public List getChoices()
	{
		return m_choices;
	}
	
	public String getQuestion()
	{
		return m_question;
	}

	public boolean getReadOnly()
	{
		return m_readOnly;
	}

	/**
	 * Read-only takes precedence: a read-only question disables its sub-questions even when they
	 * are rendered. Otherwise they are disabled exactly when they are not rendered.
	 */
	public boolean getDisableSubQuestion()
	{
		if (getReadOnly())
		{
			return true;
		}
		if (getRenderSubQuestion())
		{
			return false;
		}
		else
		{
			return true;
		}
	}
	
	public boolean getRequired()
	{
		return m_required;
	}
	
	public String getType()
	{
		return m_type;
	}
	
	public String getUnit()
	{
		return m_unit;
	}
	
	public void setAnswer(String answer)
	{
		m_answer = answer;
		SATQuestionsModel satQuestionsModel = (SATQuestionsModel)EMObjectUtil.getEMObject(SATQuestionsModel.BEAN_NAME);
		
		// A "YES" on a parent question with related questions
		// renders its dependent questions
		if (m_answer != null && m_answer.equals("YES") && getHasRelQuestions())
		{
			m_renderSubQuestion = true;
			// Every setAnswer call overwrites this shared flag, so it reflects only the most
			// recently set question.
			satQuestionsModel.setRefreshSubQuestion(true);
		}
		else
		{
			m_renderSubQuestion = false;
			satQuestionsModel.setRefreshSubQuestion(false);
		}

		// Question 113 fills an empty answer on question 120 in the fine-grained sizing list. It
		// also locks question 4 in the data characteristics list and copies the answer there when
		// the sat type is both, and only unlocks it otherwise.
		if (m_qid == 113)
		{
			List sizingQs = satQuestionsModel.getFineGrainedDSSizing();
			for (int i = 0; i < sizingQs.size(); i++)
			{
				SATQuestion question = (SATQuestion)sizingQs.get(i);
				if (question.getQid() == 120) 
				{
					// Only set the value of Data store size if it is not set yet
					if (question.getAnswer() == null || question.getAnswer().equals(""))
					{
						// This nested setAnswer runs question 120's own logic, which resets the
						// shared refresh flag again.
						question.setAnswer(answer);
					}
				}
			}
			
			boolean readOnly = false;
			if (satQuestionsModel.getSatType().equals("both"))
			{
				readOnly = true;
			}
			List dataCharacteristicsQs = satQuestionsModel.getOidDataCharacteristicsQs();
			for (int i = 0; i < dataCharacteristicsQs.size(); i++)
			{
				SATQuestion question = (SATQuestion)dataCharacteristicsQs.get(i);
				if (question.getQid() == 4) 
				{
					question.setReadOnly(readOnly);
					if (readOnly)
					{
						// Set same value of size as data store size
						question.setAnswer(answer);
					}
				}
			}
		}
		else if (m_qid == 123 || m_qid == 99)
		{
			boolean readOnly = false;
			if (satQuestionsModel.getSatType().equals("both"))
			{
				readOnly = true;
			}
			List featuresQs = satQuestionsModel.getOidFeaturesQs();
			for (int i = 0; i < featuresQs.size(); i++)
			{
				SATQuestion question = (SATQuestion)featuresQs.get(i);
				if (question.getQid() == 7 || question.getQid() == 119) 
				{
					question.setReadOnly(readOnly);
					if (readOnly)
					{
						// Copying into question 7 runs its branch below on that object, which
						// toggles read-only on questions 64, 65 and 67.
						question.setAnswer(answer);
					}
				}
			}
		}
		else if (m_qid == 7)
		{
			// Any answer other than YES, null included, makes questions 64, 65 and 67 read-only;
			// YES makes them editable.
			boolean disabled = true;
			if (m_answer != null && m_answer.equals("YES"))
			{
				disabled = false;
			}

			List featuresQs = satQuestionsModel.getOidFeaturesQs();
			for (int i = 0; i < featuresQs.size(); i++)
			{
				SATQuestion question = (SATQuestion)featuresQs.get(i);
				if (question.getQid() == 65 || question.getQid() == 67 || question.getQid() == 64)
				{
					question.setReadOnly(disabled);
				}
			}
		}
	}
	  
	public void setReadOnly(boolean readOnly)
	{
		m_readOnly = readOnly;
	}
	
	/**
	 * A YES answer turns rendering on, but nothing here turns it off, so an earlier true remains;
	 * the model's refresh flag is left alone.
	 */
	public void setRelatedQuestion(List<SATQuestion> relatedQuestions)
	{
		m_relatedQuestions = relatedQuestions;
		if (m_answer != null && m_answer.equals("YES"))
		{
			m_renderSubQuestion = true;
		}
	}
	
	public List<SATQuestion> getRelatedQuestions()
	{
		return m_relatedQuestions;
	}
	
	public int getQid()
	{
		return m_qid;
	}
	
	/**
	 * m_text is set only here, so getHasText stays false until this is called.
	 */
	public void setText(String text)
	{
		m_text = text;
	}
	
	public String getText()
	{
		return m_text;
	}
	
	public String getChoiceValue()
	{
		return m_choiceValue;
	}
	
	public void setChoiceValue(String choiceValue)
	{
		m_choiceValue = choiceValue;
	}
	
	public void setChoices(List choices)
	{
		m_choices = choices;
	}
	
	public void setHint(String hint)
	{
		m_hint = hint;
	}
	
	/**
	 * Overrides the width the constructor picked from the type.
	 */
	public void setLength(String length)
	{
		m_length = length;
	}
	
	public String getLength()
	{
		return m_length;
	}
	
	public String getTextLength()
	{
		return m_textLength;
	}
	
	public void setRenderSubQuestion(boolean renderSubQuestion)
	{
		m_renderSubQuestion = renderSubQuestion;
	}
	
	/**
	 * Order matters: labels NO then YES return false, and so does a list of any size other than
	 * two.
	 */
	private boolean hasSimpleYesNoOption()
	{
		if (m_lovs != null && m_lovs.size() == 2)
		{
			SATModel satModel = (SATModel)EMObjectUtil.getEMObject("emas_model_iam_oid_SATModel");
			// Each entry must be a HashMap whose "label" value is a String, or the casts throw.
			String label1 = (String)((HashMap)m_lovs.get(0)).get("label");
			String label2 = (String)((HashMap)m_lovs.get(1)).get("label");

			if (label1.equals(satModel.getResBundle().getString("YES")) && label2.equals(satModel.getResBundle().getString("NO")))
			{
				return true;
			}
		}
		return false;
	}
}
