/*
 * Backing bean for an SSL configuration page that holds no state of its own: every getter, setter,
 * listener and action fetches the view-scoped ComponentSSLConfig model through getAdminModel and
 * delegates to it. okAction runs the SSL checks when SSL is enabled, then applies the changes and
 * navigates back to the model's caller ID, while cancelConfigSSL only navigates back. The checkbox
 * and wallet listeners update the model first and then request a partial refresh of named page
 * components. Failures are shown either as an ADF message dialog or through
 * ViewUtils.showErrorPopup.
 */
package oracle.sysman.emas.view.vs;

import java.text.MessageFormat;
import java.util.List;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ValueChangeEvent;
import javax.faces.model.SelectItem;

import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.model.vs.AdvancedSSLAdminBean;
import oracle.sysman.emas.model.vs.ComponentSSLConfig;
import oracle.sysman.emas.model.vs.MasLib;
import oracle.sysman.emas.model.vs.util.SSLConfigLib;
import oracle.sysman.emas.sdk.model.LabelValuePair;

// Backing Bean
public class ComponentSSLConfigViewBean {
	
	public static final String BEAN_NAME = "emas_view_vs_ComponentSSLConfigViewBean";
	
	/** Cancel the configuration changes */
	public String cancelConfigSSL() {

		ComponentSSLConfig bean = getAdminModel();
		if (bean != null) {
			// The caller ID is used as the navigation outcome, so nothing in the model is applied
			// on cancel.
			return bean.getCallerID();
		}
		// A null outcome keeps the current view when no model is found.
		return null;
	}

	/** Validates user's SSL selections and applies them if valid */
	public String okAction() {

		ComponentSSLConfig adminBean = getAdminModel();
		if (adminBean != null) {
			try {
				// Despite its name this holds the client authentication type string read from the
				// advanced SSL bean, not a flag.
				String isWalletEnabled = null;
				String keyStore = null;
                // All checks sit inside this branch, so turning SSL off skips them and goes
                // straight to applySSLChanges.
                if (adminBean.getSslEnabled()) {
                    AdvancedSSLAdminBean asslBean = (AdvancedSSLAdminBean) EMObjectUtil
                            .getEMObject("viewScope.emas_model_vs_AdvancedSSLAdminBean");
                    isWalletEnabled = asslBean.getClientAuthType();
					// Whether a wallet or keystore must be chosen is derived from the client
					// authentication type by SSLConfigLib.
					boolean walletRequired = SSLConfigLib.validateWalletRequired(isWalletEnabled);
					keyStore = adminBean.getServerWalletName();
					// For Java components the wallet field holds a keystore; "NoWallet" is the
					// value meaning nothing was selected and is treated like null.
					if (adminBean.getJavaComponent() && walletRequired
							&& (keyStore == null || keyStore.equals("NoWallet"))) {
						AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR,
								adminBean.getResourceString("KEYSTORE_NOT_SPECIFIED"), "",
								false, null);
                        // Each failed check returns before applySSLChanges, so nothing is saved
                        // and only the first problem found is reported.
                        return "";
                    }
					if (adminBean.getJavaComponent()) {
                        String trustStore = adminBean.getServerTruststoreName();
                        // "NoTruststore" is the no-selection value for truststores; this check
                        // reports the same KEYSTORE_NOT_SPECIFIED message as the keystore check.
                        if (walletRequired
                                && (trustStore == null || trustStore.equals("NoTruststore"))) {
                            AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR,
									adminBean.getResourceString("KEYSTORE_NOT_SPECIFIED"), "",
									false, null);
                            return "";
                        }

                        // A password is demanded only when the model says the selected store needs
                        // one; the wallet password is checked before the truststore password.
                        if (walletRequired && adminBean.getServerWalletPassword() == null
                                && adminBean.getServerWalletPwdRequired()) {
                            AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR,
									adminBean.getResourceString("WALLET_PASSWORD_REQUIRED"), "",
									false, null);
                            return "";
                        } else if (walletRequired && adminBean.getServerTruststorePassword() == null
                                && adminBean.getServerTruststorePwdRequired()) {
                            AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR,
																adminBean.getResourceString("TRUSTSTORE_PASSWORD_REQUIRED"),
																"",
									false, null);
                            return "";
                        }

                        // The SSL version combination check is applied only to Java components.
                        if (!adminBean.validateVersionCombinations()) {
                            AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR,
									adminBean.getResourceString("SERVER_SSL_VERSION_COMBINATIONS_ERROR"),
									"", false, null);
                            return "";
                        }
                    } else if (walletRequired && (keyStore == null || keyStore.equals("NoWallet"))) {
						AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR,
								adminBean.getResourceString("WALLET_NOT_SPECIFIED"), "",
								false, null);
                        return "";
                    }

                    // Cipher suite and protocol version requirements apply to both component
                    // kinds; a missing cipher suite is reported before a missing version.
                    if (adminBean.getCiphersRequired() && (!adminBean.cipherSuiteSelected())) {
                        AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR,
									adminBean.getResourceString("SERVER_CIPHER_SUITE_REQUIRED"), "",
									false, null);
                        return "";
                    } else if (adminBean.getVersionsRequired() && (!adminBean.sslVersionSelected())) {
                        AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR,
									adminBean.getResourceString("SERVER_SSL_VERSION_REQUIRED"), "",
									false, null);
                        return "";
                    }

                } // SSL Enabled

                // Reached when SSL is disabled or every check passed; the success message takes
                // the target name as its first argument.
                adminBean.applySSLChanges();
			    AdfUtil.passMessage(AdfUtil.MESSAGE_TYPE.INFORMATION,
								MessageFormat.format(
											adminBean.getResourceString("SSL_CONFIG_UPDATED"),
											adminBean.getTargetName()), null, true);
                
				return adminBean.getCallerID();
			} catch (Exception e) {
				// System exceptions carry their own localized summary and detail, shown in a plain
				// dialog rather than the farm error popup.
				if (e instanceof EMSystemException) {
					String details = null, summary = null;

					EMSystemException ex = (EMSystemException) e;
					if (ex.getConciseMessage() != null)
						summary = ex.getConciseMessage().toString();
					if (ex.getDetailMessage() != null)
						details = ex.getDetailMessage().toString();
					// When no concise message exists, the cause's localized message fills both
					// fields, e.g. a cause saying "X" gives summary "X" and details "X".
					if (summary == null && e.getCause() != null) {
						summary = e.getCause().getLocalizedMessage();
						details = e.getCause().getLocalizedMessage();
					}
					AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, summary, details,
							false, null);
				} else {
					// Any other exception is shown through the farm-level error popup with the
					// exception's message as detail.
					ViewUtils.showErrorPopup(adminBean.getTargetName(), adminBean.getTargetType(),
													MessageFormat.format(
							adminBean.getResourceString("CONFIGURE_SSL_ERROR"),
							adminBean.getTargetName()),
													MasLib.getExceptionMessage(e));
				}
				// Returning null keeps the user on this page after a failure.
				return null;
			}
		}
		return null;
	}

	/** Toggle SSL and make sure the advanced settings subview is initialized correctly */
	public void enableSSLCheckboxListener(ValueChangeEvent valueChangeEvent) {
		// Events without a component are ignored.
		if (valueChangeEvent.getComponent() == null) {
			return;
		}
		ComponentSSLConfig adminBean = getAdminModel();
		if (adminBean != null) {
			boolean newStatus = ((Boolean) valueChangeEvent.getNewValue()).booleanValue();
			boolean currentStatus = adminBean.getSslEnabled();
			// The change flag is raised only when the value really flips and is not cleared here,
			// so toggling twice still leaves it set.
			if (newStatus != currentStatus) {
				adminBean.setChangeSSLStatus(true);
			}
			// The new state is stored before initAdvancedSettings runs on the advanced bean.
			adminBean.setSslEnabled(newStatus);
			AdvancedSSLAdminBean asslBean = null;
			try {
				asslBean = (AdvancedSSLAdminBean) EMObjectUtil
						.getEMObject("viewScope.emas_model_vs_AdvancedSSLAdminBean");
				// Make sure panel initializes correctly
				adminBean.initAdvancedSettings(asslBean);
			} catch (Exception e) {
				// A failure here is reported but the panel is still refreshed below.
				ViewUtils.showErrorPopup(adminBean.getTargetName(), adminBean.getTargetType(),
												adminBean.getResourceString("GET_SSL_ERROR"),
												MasLib.getExceptionMessage(e));
			}
			FacesContext facesContext = FacesContext.getCurrentInstance();
			// The attributes panel is re-rendered by partial page refresh so its contents follow
			// the new SSL state.
			UIComponent sslPanel = facesContext.getViewRoot().findComponent("emT:sslAttributesPanel");
			AdfFacesContext.getCurrentInstance().addPartialTarget(sslPanel);
		}

	}
	
	/** Is the server component a Java one? */
	public boolean getServerTruststoreSupported() {

		ComponentSSLConfig adminBean = getAdminModel();
		// Truststore support is tied directly to the model's Java-component flag.
		return adminBean.getJavaComponent();
	}

	/** Disable selection/input of the service wallet if there were none available */
	public boolean getDisableServerWalletItems() {

		ComponentSSLConfig adminBean = getAdminModel();
		// Wallet selection is disabled when there is no model or the model offers no wallets.
		if (adminBean != null) {
			List<LabelValuePair> info = adminBean.getServerWalletItems();
			if (info != null && info.size() > 0)
				return false;
		}

		return true;
	}

	/** Set the name of the service wallet */		
	public void setServerWalletName(String serverWalletName) {
		ComponentSSLConfig adminBean = getAdminModel();
		adminBean.setServerWalletName(serverWalletName);
	}

	/** Get the current selected service wallet name */
	public String getServerWalletName() {
		ComponentSSLConfig adminBean = getAdminModel();
		return adminBean.getServerWalletName();
	}

	/** When wallet value changes, enable/disable the wallet password field */
	public void walletChangedListener(ValueChangeEvent valueChangeEvent) {
		if (valueChangeEvent.getComponent() == null) {
			return;
		}
		FacesContext facesContext = FacesContext.getCurrentInstance();
		// The new selection is read from the event because the model is not yet updated when the
		// listener fires.
		String newWallet = (String) valueChangeEvent.getNewValue();

		ComponentSSLConfig adminBean = getAdminModel();
		if (adminBean != null) {
			try {
				// The model is updated first so that getServerWalletPwdRequired below reflects the
				// newly chosen wallet.
				adminBean.serverWalletNameChanged(newWallet);
				UIComponent pwdComp = facesContext.getViewRoot().findComponent(
						"emT:serverWalletPassword");
				if (pwdComp != null) {
					// The password field is expected to be an ADF rich input text component.
					RichInputText pwdTextInput = (RichInputText) pwdComp;
					if (adminBean.getServerWalletPwdRequired()) {
						pwdTextInput.setDisabled(false);
					} else {
						pwdTextInput.setDisabled(true);
					}
					// Partial refresh re-renders only the password field with its new enabled
					// state.
					AdfFacesContext.getCurrentInstance().addPartialTarget(pwdTextInput);
				}
			} catch (Exception e) {
				ComponentSSLConfig bean = getAdminModel();
				ViewUtils.showErrorPopup(adminBean.getTargetName(), adminBean.getTargetType(),
												bean.getResourceString("WALLET_ACCESS_ERROR"),
												MasLib.getExceptionMessage(e));
			}
		}
	}

	/** Get the list of available service wallets in an array for displaying in a select item */
	public SelectItem[] getServerWalletItems() {
		ComponentSSLConfig bean = getAdminModel();
		if (bean != null) {
			List<LabelValuePair> walletItems = bean.getServerWalletItems();
			if (walletItems != null && walletItems.size() > 0) {
				// Each LabelValuePair becomes a SelectItem whose value is the pair's value and
				// whose label is its label, keeping list order.
				SelectItem[] selItems = new SelectItem[walletItems.size()];
				for (int i=0; i<walletItems.size(); i++) {
					selItems[i] = new SelectItem(walletItems.get(i).getValue(), walletItems.get(i).getLabel());
				}
				return selItems;								
			}
		}			
		// An empty array, never null, is returned when there is no model or no wallets, so the
		// page renders an empty choice list.
		return new SelectItem[0];
	}

	/** Get the list of available client wallets in an array for displaying in a select item */
	public SelectItem[] getClientWalletItems() {
		ComponentSSLConfig bean = getAdminModel();
		if (bean != null) {
			List<LabelValuePair> walletItems = bean.getClientWalletItems();
			if (walletItems != null && walletItems.size() > 0) {
				// Same conversion as the server wallet list, applied to the client wallets.
				SelectItem[] selItems = new SelectItem[walletItems.size()];
				for (int i=0; i<walletItems.size(); i++) {
					selItems[i] = new SelectItem(walletItems.get(i).getValue(), walletItems.get(i).getLabel());
				}
				return selItems;								
			}
		}			
		return new SelectItem[0];
	}
	
	/**
	 * Exposes whether the selected server wallet needs a password, for use by the page.
	 */
	public boolean getServerWalletPwdFlag() {
		ComponentSSLConfig adminBean = getAdminModel();
		return (adminBean.getServerWalletPwdRequired());
	}

	/** Set the name of the selected service truststore */
	public void setServerTruststoreName(String truststoreName) {
		ComponentSSLConfig adminBean = getAdminModel();
		adminBean.setServerTruststoreName(truststoreName);
	}

	/** Retrieve the selected service truststore */
	public String getServerTruststoreName() {
		ComponentSSLConfig adminBean = getAdminModel();
		return adminBean.getServerTruststoreName();
	}

	/** Listener based on a change to the selected truststore */
	public void truststoreChangedListener(ValueChangeEvent valueChangeEvent) {
		if (valueChangeEvent.getComponent() == null) {
			return;
		}
		FacesContext.getCurrentInstance();
		String newTruststore = (String) valueChangeEvent.getNewValue();

		ComponentSSLConfig adminBean = getAdminModel();
		if (adminBean != null) {
			try {
				// The model alone handles the new truststore; unlike the wallet listener, no
				// component is refreshed here.
				adminBean.serverTruststoreNameChanged(newTruststore);
			} catch (Exception e) {
				ViewUtils.showErrorPopup(adminBean.getTargetName(), adminBean.getTargetType(),
												adminBean.getResourceString("TRUSTSTORE_ACCESS_ERROR"),
												MasLib.getExceptionMessage(e));
			}
		}
	}

	/** Get the list of available service truststores */
	public SelectItem[] getServerTruststoreItems() {
		ComponentSSLConfig bean = getAdminModel();
		if (bean != null) {
			List<LabelValuePair> truststoreItems = bean.getServerTruststoreItems();
			if (truststoreItems != null && truststoreItems.size() > 0) {
				// Same conversion as the wallet lists, applied to the server truststores.
				SelectItem[] selItems = new SelectItem[truststoreItems.size()];
				for (int i=0; i<truststoreItems.size(); i++) {
					selItems[i] = new SelectItem(truststoreItems.get(i).getValue(), truststoreItems.get(i).getLabel());
				}
				return selItems;								
			}
		}			
		return new SelectItem[0];
	}

	/** Get the list of available client truststores */
	public SelectItem[] getClientTruststoreItems() {
		ComponentSSLConfig bean = getAdminModel();
		if (bean != null) {
			List<LabelValuePair> truststoreItems = bean.getClientTruststoreItems();
			if (truststoreItems != null && truststoreItems.size() > 0) {
				// Same conversion, applied to the client truststores.
				SelectItem[] selItems = new SelectItem[truststoreItems.size()];
				for (int i=0; i<truststoreItems.size(); i++) {
					selItems[i] = new SelectItem(truststoreItems.get(i).getValue(), truststoreItems.get(i).getLabel());
				}
				return selItems;								
			}
		}			
		return new SelectItem[0];
	}
	
	
	/**
	 * The model is looked up afresh on each call from view scope and may be null, which most
	 * callers check before use.
	 */
	private ComponentSSLConfig getAdminModel() {
		ComponentSSLConfig adminModel = (ComponentSSLConfig) EMObjectUtil
				.getEMObject("viewScope.emas_model_vs_ComponentSSLConfig");
		return adminModel;
	}

	public SelectItem[] getEndpointProtocolItems() {
		ComponentSSLConfig adminModel = getAdminModel();
		if (adminModel != null) {
			List <LabelValuePair> options = adminModel.getProtocolOptions();
			// Unlike the wallet and truststore lists, this returns null rather than an empty array
			// when there is no model.
			SelectItem [] selItems = new SelectItem [options.size()];
			for (int i = 0; i < options.size(); i++) {
				selItems[i] = new SelectItem(options.get(i).getValue(), options.get(i).getLabel());
			}
			return selItems;
		} 
		return null;
	}


	/**************************************************************************
	 * IP addresses available for selection, or null if there are none.
	 * 
	 * @return SelectItem[]
	 */
	public SelectItem[] getAllIPAddresses() {
		ComponentSSLConfig adminModel = getAdminModel();
		if (adminModel != null) {
			List <LabelValuePair> options = adminModel.getIpAddresses();
			// A null list gives null, while an empty list gives an empty array.
			if (options != null) {
                SelectItem [] selItems = new SelectItem [options.size()];
                for (int i = 0; i < options.size(); i++) {
                    selItems[i] = new SelectItem(options.get(i).getValue(), options.get(i).getLabel());
                }
                return selItems;
            }
		}
		return null;
	}
	
}
