/*
 * Creates and keeps one ChangeCenterManager for the page's target and turns its state into what
 * the change center region shows: a task flow id, the task flow parameters and an inline message
 * map. initializeData runs after construction. It calls the base class first, then builds the
 * manager on the first run, setting target type and name and then the admin flag from a role
 * check. On later runs it refreshes that same manager instead. Other code reaches the manager
 * through the static lookup, which resolves this bean from view scope by expression. When the
 * manager is null, each getter falls back to a blank region, false, "-1" or a null message.
 */
package oracle.sysman.as.wlsc.model.changemgmt;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.PostConstruct;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.changemgmt.ChangeCenterManager;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.changemgmt.EditSessionInfoBean;
import oracle.sysman.emSDK.sec.targetauth.emas.WLSCheckRoleUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

public class ChangeCenterModelBean extends ChangeCenterModelBeanBase
{
	private static final Logger s_log = Logger.getLogger(ChangeCenterModelBean.class);
	/**
	 * The ModelBean Name
	 */
	public static final String BEAN_NAME = "viewScope.emas_view_sdk_wlscc_ChangeCenterRegionView";
	/**
	 * getRegionBound returns this id only once a manager exists.
	 */
	public static final String CHANGE_CENTER_REGION_TF_ID = "/WEB-INF/as/wlsc/emas-changemgmt-taskflow.xml#emas-changemgmt-region-taskflow";
	
	public static String ROLE_ADMIN = "Admin";
	public static String ROLE_DEPLOYER = "Deployer";
		
	private ChangeCenterManager _changeCenterManager;
	
	/**
	 * Method use to get the ChangeCenterManager itself.
	 */
	public static ChangeCenterManager lookupChangeCenterManager()
	{
		// Evaluates to "#{viewScope.emas_view_sdk_wlscc_ChangeCenterRegionView}", so the lookup
		// only finds a bean created for the current view.
		String expression = "#{" + BEAN_NAME + "}";
		ChangeCenterModelBean model = (ChangeCenterModelBean)AdfUtil.evaluateExpression(expression, ChangeCenterModelBean.class);
	    
		if(model == null)
		{
			s_log.info("Not able to get ChangeCenterModelBean. The page will not be working properly.");
			return null;
		}
		return model.getManager();
	}
	
	@Override
	@PostConstruct
	public void initializeData()
	{
		super.initializeData();
		// The elapsed time is logged in the finally block, so it is reported even when the catch
		// returns early.
		long start = System.currentTimeMillis();
		try
		{
			// _isChangeCenterEnabled always returns true, so this branch always runs.
			if (_isChangeCenterEnabled())
			{
				if (_changeCenterManager == null)
				{
					// Target type and name must be set before the role check, because
					// checkTargetRole reads them back from the manager.
					_changeCenterManager = ChangeCenterManager.getChangeCenterManagerNewInstance();
					_changeCenterManager.setTargetType(getTargetType());
					_changeCenterManager.setTargetName(getTargetName());
					try
					{
						// A failing role check is only logged, so setAdmin is never called and the
						// manager keeps its own admin default. Later admin-only messages depend on
						// this flag.
						_changeCenterManager.setAdmin(WLSCheckRoleUtil
								.checkTargetRole(_changeCenterManager.getTargetName(),
										_changeCenterManager.getTargetType(),
										"Admin,Deployer"));
					}
					catch (Exception e)
					{
						s_log.warning(
								"Exception occurs while doing the role checking. Ignored", e);
					}
				}
				else
				{
					// Later runs keep the existing manager and its state rather than replacing it.
					_changeCenterManager.refresh();
				}
			}			
		} 
		catch (Exception e)
		{
			// If the factory call throws, the manager field stays null, and the getters below then
			// give the blank region, false, "-1" and no message.
			s_log.info(
					"Exception occurs while calling initializeData() operation. The change center will be not be enabled",
					e);
			return;
		} finally {
			if(s_log.isFineEnabled())
			{
			    s_log.fine(">>>>>>>>>>>>>> change center manager initialization took " +(System.currentTimeMillis() - start));
			}			
		}

		return;
	}

	@Override
	public void setTargetType(String data)
	{
		super.setTargetType(data);
	}

	@Override
	public void setTargetName(String data)
	{
		super.setTargetName(data);
	}

	/*
	 * The utility function to check if the change center is enabled
	 */
	private boolean _isChangeCenterEnabled()
	{
		// enabled for both Admin and non-Admin
		return true;
	}
	
	public String getRegionBound()
	{
		// For example, a null manager yields
		// "/WEB-INF/config/adfc/emcore-blank-region#emcore-blank-task-flow".
		if (_isChangeCenterEnabled() && (_changeCenterManager != null))
		{
			return CHANGE_CENTER_REGION_TF_ID;
		}
		else
		{
			return "/WEB-INF/config/adfc/emcore-blank-region#emcore-blank-task-flow";
		}
	}

	public String getTaskFlowID()
	{
		return getRegionBound();
	}

	public Map getParameterMap()
	{
		Map<String, Object> parameterMap = new HashMap<String, Object>();

		// The manager may be null here. The host entry is added only when evaluating the page
		// template expression does not throw.
		parameterMap.put("changeCenterManager", getManager());

		try
		{
			String host = (String) AdfUtil
					.evaluateExpression(
							"#{viewScope.sdk_pagetemplate_model.contextHeader.targetHostName}",
							String.class);
			parameterMap.put("host", host);
		} catch (Exception e)
		{
			s_log.warning("Exception occurs while retrieving host.", e);
		} 
		
		return parameterMap;
	}	
	
	
	public boolean isRefreshTriggered()
	{
		return (_changeCenterManager == null) ? false : _changeCenterManager.isRefreshTriggered();
	}
	
	public String getLastRefreshedTime()
	{
		// "-1" stands in for a refresh time when there is no manager.
		return (_changeCenterManager == null) ? "-1" : _changeCenterManager.getLastRefreshedTime();
	}

	public boolean getRendered()
	{
		return true;
	}

	public ChangeCenterManager getManager()
	{
		return _changeCenterManager;
	}
	
	private String _getDefaultChangeCenterInlineMessage()
	{
		String changeCenterInlineMessage = null;
		// Non-admins and a missing manager get no default message.
		if((_changeCenterManager != null) && (_changeCenterManager.isAdmin()))
		{
			try
			{
				EditSessionInfoBean info = _changeCenterManager.getEditSessionInfo();	
				if( info == null)
				{
					return null;
				}
				
				
				boolean isEditSessionOwner = info.isEditSessionOwner();
				boolean isEditSessionExclusive = info.isEditSessionExclusive();
				boolean isEditSessionOwnedByOtherUser = info.isEditSessionOwnedByOtherUser();
				boolean autocommitMode = info.isAutoCommitMode();
				
				// A null task array counts as having no active tasks.
				boolean haveActiveTasks = (info.getActiveTasks() != null) && (info.getActiveTasks().length > 0);
				
				// Checks run in a fixed order: active tasks, then own session (exclusive or not),
				// then another user's session, then autocommit, then not started. For example, an
				// owner of a non-exclusive session gets null even if autocommit is on.
				if(haveActiveTasks)
				{
					changeCenterInlineMessage = getlocalizedMessage("change.editsession.instruction.diabledpage.activateinprogress");
					return changeCenterInlineMessage;
				}				

				if (isEditSessionOwner)
				{
					if (isEditSessionExclusive)
					{
						changeCenterInlineMessage = getFormattedMessage("change.editsession.instruction.diabledpage.someonemakingexclusivechanges", 
							new Object[]{info.getCurrentSessionOwner()});
						return changeCenterInlineMessage;
					}
					else
					{
						// no need to show the edit session inline message if all changes here were done by current user without any exclusive lock
						return null;
					}
				}
				else if(isEditSessionOwnedByOtherUser)
				{
					changeCenterInlineMessage = getFormattedMessage("change.editsession.instruction.diabledpage.ownedbyother", 
							new Object[]{info.getCurrentSessionOwner()});
					return changeCenterInlineMessage;
				}
				else if(autocommitMode)
				{
					// skip showing the inline message for autocommit mode
					return null;
				}
				else
				{
					// show the session not started message to prompt session starting if no one started it
					changeCenterInlineMessage = getlocalizedMessage("change.editsession.instruction.diabledpage.notstarted");
					return changeCenterInlineMessage;
				}		
				
			}
			catch (Exception e)
			{
				// Any failure while building the message suppresses it rather than propagating.
				s_log.warning("Exceptino occurs while constructing the change center inline message.", e);
				return null;
			}
			
		}
		
		return null;
	}
	
	public Map<String, String> getChangeCenterInlineMessage()
	{
		// An explicit manager message wins, and its type falls back to "info". Otherwise the
		// page's change center type picks the text. Type 0 uses the admin default, 1 uses
		// not-supported, 2 uses the disabled-page variants, and any other value gives none.
		if((_changeCenterManager != null) && (_changeCenterManager.isShowingChangeCenterMessage()))
		{
			String inlineMsg = null;
			String inlineMsgType = "info";
			Map<String, String> result = new HashMap<String, String>();
			
			if(_changeCenterManager.getChangeCenterMessage() != null)
			{
				inlineMsg = _changeCenterManager.getChangeCenterMessage();
				inlineMsgType = _changeCenterManager.getChangeCenterMessageType();
				inlineMsgType = (inlineMsgType == null) ? "info" : inlineMsgType;
			}
			else
			{
				switch(_changeCenterManager.getChangeCenterTypeOfCurrentPage())
				{
					case 0:
					{
						inlineMsg = _getDefaultChangeCenterInlineMessage();
						break;
					}
					case 1:
					{
						inlineMsg = getlocalizedMessage("changecenter.page.info.message.session.notsupported");
						break;
					}
					case 2:
					{
						EditSessionInfoBean info = _changeCenterManager.getEditSessionInfo();
						// With type 2, the owner and other-user cases switch the type to
						// "warning". Active tasks and the plain disabled case keep "info".
						if((info != null) && (info.getActiveTasks() != null) && (info.getActiveTasks().length > 0))
						{
							inlineMsg = getlocalizedMessage("change.editsession.instruction.diabledpage.activateinprogress");
						}
						else if((info != null) && info.isEditSessionOwner())
						{
							if (info.isEditSessionExclusive())
							{
								inlineMsg = getFormattedMessage("changecenter.page.info.warn.session.disabled.someonemakingexclusivechanges", 
										new Object[]{info.getCurrentUser()});
							}
							else
							{
								inlineMsg = getFormattedMessage("changecenter.page.info.warn.session.disabled.started", 
										new Object[]{info.getCurrentSessionOwner()});									
							}
							
							inlineMsgType = "warning";
						}
						else if((info != null) && info.isEditSessionOwnedByOtherUser())
						{
							inlineMsg = getFormattedMessage("changecenter.page.info.warn.session.disabled.ownedbyother", 
									new Object[]{info.getCurrentSessionOwner()});
							inlineMsgType = "warning";
						}							
						else
						{
							inlineMsg = getlocalizedMessage("changecenter.page.info.message.session.disabled");
						}
						break;
					}
					default:
						inlineMsg = null;
						break;
				}
			}
			
			// A null message yields a null map even when a type was chosen.
			if(inlineMsg == null)
			{
				return null;
			}
			
			result.put("message", inlineMsg);
			result.put("type", inlineMsgType);
			return result;
		}
		
		return null;		
	}
	
	/**
	 * Defaults to true. Within this class it is only read through its getter and does not affect
	 * getChangeCenterInlineMessage.
	 */
	private boolean _changeCenterMessageVisible = true;
	public void setChangeCenterMessageVisible(boolean changeCenterMessageVisible)
	{
		this._changeCenterMessageVisible = changeCenterMessageVisible;
	}

	public boolean isChangeCenterMessageVisible()
	{
		return _changeCenterMessageVisible;
	}

}
