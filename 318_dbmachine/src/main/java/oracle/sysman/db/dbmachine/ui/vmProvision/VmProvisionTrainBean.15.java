package oracle.sysman.db.dbmachine.ui.vmProvision;

import java.net.InetAddress;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.ResourceBundle;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.sysman.emInternalSDK.db.provapp.beans.DbProvisioningInitialDatabaseBean;
import oracle.sysman.emInternalSDK.db.provapp.beans.ValidateProvisioningData;
import oracle.sysman.emSDK.view.train.AbstractTrainViewBean;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.xa.provisioning.Util;

public class VmProvisionTrainBean extends AbstractTrainViewBean implements
		ValidateProvisioningData {
	
	private ResourceBundle msgBundle;
	
	private boolean superClusterDBM = false;
	private String sampleVmHost = "";
	private VmCommonConfig vmCommonConfig = new VmCommonConfig();
	
	// list of VMs to be provisioned
	private ArrayList<VirtualMachine> vmList;

	// the default size of VM
	
	private int vmSize = 1; // default size-small

	// VM size
	private int vmSmallCPU = 2;
	private int vmSmallMemory = 16;
	private int vmSmallDisk = 20;

	private int vmMediumCPU = 4;
	private int vmMediumMemory = 32;
	private int vmMediumDisk = 40;

	private int vmLargeCPU = 8;
	private int vmLargeMemory = 64;
	private int vmLargeDisk = 60;
	
	private String dns1;
	private String dns2;
	private String dns3;
	
	private String ntp1;
	private String ntp2;
	private String ntp3;
	
	private String clientDomain;
	private String adminDomain;
	private String privateDomain;
	private String clusterNetDomain;
	private String storageNetDomain;
	
	private String adminPrefix;
	private String adminStartId;
	private String adminSuffix;

	private String clientPrefix;
	private String clientStartId;
	private String clientSuffix;

	private String privatePrefix;
	private String privateStartId;
	private String privateSuffix;
	
	private String vipPrefix;
	private String vipStartId;
	private String vipSuffix;
	
	private String clusterNetPrefix;
	private String clusterNetStartId;
	private String clusterNetSuffix;
	
	private String storageNetPrefix;
	private String storageNetStartId;
	private String storageNetSuffix;
	
	private DbProvisioningInitialDatabaseBean initialDbInputBean = 
			new DbProvisioningInitialDatabaseBean();
	
	public void setVM_SMALL_CPU(int VM_SMALL_CPU) {
        vmSmallCPU = VM_SMALL_CPU;
    }

    public int getVM_SMALL_CPU() {
        return vmSmallCPU;
    }

    public void setVM_SMALL_MEMORY(int VM_SMALL_MEMORY) {
        vmSmallMemory = VM_SMALL_MEMORY;
    }

    public int getVM_SMALL_MEMORY() {
        return vmSmallMemory;
    }

    public void setVM_SMALL_DISK(int VM_SMALL_DISK) {
        vmSmallDisk = VM_SMALL_DISK;
    }

    public int getVM_SMALL_DISK() {
        return vmSmallDisk;
    }

    public void setVM_MEDIUM_CPU(int VM_MEDIUM_CPU) {
        vmMediumCPU = VM_MEDIUM_CPU;
    }

    public int getVM_MEDIUM_CPU() {
        return vmMediumCPU;
    }

    public void setVM_MEDIUM_MEMORY(int VM_MEDIUM_MEMORY) {
        vmMediumMemory = VM_MEDIUM_MEMORY;
    }

    public int getVM_MEDIUM_MEMORY() {
        return vmMediumMemory;
    }

    public void setVM_MEDIUM_DISK(int VM_MEDIUM_DISK) {
        vmMediumDisk = VM_MEDIUM_DISK;
    }

    public int getVM_MEDIUM_DISK() {
        return vmMediumDisk;
    }

    public void setVM_LARGE_CPU(int VM_LARGE_CPU) {
        vmLargeCPU = VM_LARGE_CPU;
    }

    public int getVM_LARGE_CPU() {
        return vmLargeCPU;
    }

    public void setVM_LARGE_MEMORY(int VM_LARGE_MEMORY) {
        vmLargeMemory = VM_LARGE_MEMORY;
    }

    public int getVM_LARGE_MEMORY() {
        return vmLargeMemory;
    }

    public void setVM_LARGE_DISK(int VM_LARGE_DISK) {
        vmLargeDisk = VM_LARGE_DISK;
    }

    public int getVM_LARGE_DISK() {
        return vmLargeDisk;
    }
    
    public String getVMSizeTextExtend() {
    	String textExtend;
    	// The SuperCluster text shows CPU and extra storage space, while other systems show CPU
    	// and memory, matching getVMSizeText.
    	if (superClusterDBM) {
    		String[] para = { Integer.toString(vmCommonConfig.getNumCpu()),
  				  Integer.toString(vmCommonConfig.getVgExaDbExtraSpace())};
            textExtend = MessageFormat.format(msgBundle.getString("CPU_CORES_STORAGE_NUMBER"),para);
        } else {
        	String[] para = { Integer.toString(vmCommonConfig.getNumCpu()),
					  Integer.toString(vmCommonConfig.getMemSizeGb())};
        	textExtend = MessageFormat.format(msgBundle.getString("CPU_MEMORY"),para);
        }
    	return textExtend;
    }
    
    public String getDNSExtend() {
        // A null DNS or NTP entry shows up as the text "null" in the joined string.
        return dns1 + " " + dns2 + " " +dns3;
    }
    
    public String getNTPExtend() {
        return ntp1 + " " + ntp2 + " " + ntp3;
    }

    public String getVMSizeText() {
        int cpu;
        int memory;
        int disk;
        switch (vmSize) {
        case 2:
            cpu = vmMediumCPU;
            memory = vmMediumMemory;
            disk = vmMediumDisk;
            // The VM memory is in GB, and the host memory is set in MB: 32 GB gives 32768. Every
            // case sets it, since this getter is the place where the size choice reaches the
            // database bean.
            initialDbInputBean.setTotalHostMemory(memory * 1024);
            break;

        case 3:
            cpu = vmLargeCPU;
            memory = vmLargeMemory;
            disk = vmLargeDisk;
            initialDbInputBean.setTotalHostMemory(memory * 1024);
            break;
        // Any vmSize other than 2 or 3, including an unknown value, falls back to the small
        // profile.
        default:
            cpu = vmSmallCPU;
            memory = vmSmallMemory;
            disk = vmSmallDisk;
            initialDbInputBean.setTotalHostMemory(memory * 1024);
            break;
        }

        String text;
        if (superClusterDBM) {
        	String[] para = { Integer.toString(cpu), Integer.toString(disk)};
        	text = MessageFormat.format(msgBundle.getString("CPU_CORES_STORAGE_NUMBER"),para);
        	
        	// host memory is taken from the total memory of the sample VM host, when known
        	int totalMemMB = getHostTotalMemoryMB(sampleVmHost);
        	if (totalMemMB > 0) {
        		initialDbInputBean.setTotalHostMemory(totalMemMB);
        	}
        	
        } else {
        	String[] para = { Integer.toString(cpu), Integer.toString(memory)};
        	text = MessageFormat.format(msgBundle.getString("CPU_MEMORY"),para);
        }
        
        return text;
    }
    
    /**
     * return listener of the customize size dialog; refreshes the size text on OK
     * 
     * @param dialogEvent
     */
    public void customizeSizeDlgReturnListener(DialogEvent dialogEvent) {
    	// Only OK refreshes the size text component; a cancel leaves the page as it was.
    	if (dialogEvent.getOutcome().equals(DialogEvent.Outcome.ok)) {
			AdfUtil.addPartialTarget("emT:ot1");
		}
    }
    
    public void prepFirstVmNameIP() {
    	// Assumes vmList is non-empty. Only the first VM gets the bean-level prefix, start id and
    	// suffix, and the others keep whatever they already hold.
    	VirtualMachine vm = vmList.get(0);
    	// admin prefix and suffix default is ""
    	if (adminPrefix == null)
    		adminPrefix = "";
    	if (adminSuffix == null)
    		adminSuffix = "";
    	// client prefix and suffix default is ""
    	if (clientPrefix == null)
    		clientPrefix = "";
    	if (clientSuffix == null)
    		clientSuffix = "";
    	// vip prefix and suffix default is ""
    	if (vipPrefix == null)
    		vipPrefix = "";
    	if (vipSuffix == null)
    		vipSuffix = "";
    	// Without a pkey, names use the single private network. With a pkey, they use a cluster
    	// and storage network pair instead, and the other set is never copied.
    	if (vmCommonConfig.isPkeyConfigured() == false) {
    		// private prefix and suffix default is ""
        	if (privatePrefix == null)
        		privatePrefix = "";
        	if (privateSuffix == null)
        		privateSuffix = "";
        	
    		// suffix default is "priv" for bonded private network
        	if (vmCommonConfig.isPrivateActiveActiveBonding() && 
        			isNullOrEmpty(privateSuffix)) {
        		privateSuffix = "priv";
        	}

            vm.setPrivatePrefix(privatePrefix);
            vm.setPrivateStartId(privateStartId);
            vm.setPrivateSuffix(privateSuffix);
    	} else {
    		// clusterNetPrefix default is empty, clusterNetSuffix default is "priv"
    		if (clusterNetPrefix == null)
    			clusterNetPrefix = "";
    		// Unlike the prefixes, an empty suffix also gets the default, not just a null one.
    		if (isNullOrEmpty(clusterNetSuffix))
    			clusterNetSuffix = "priv";
    		
    		// storageNetPrefix default is empty, storageNetSuffix default is "priv"
    		if (storageNetPrefix == null)
    			storageNetPrefix = "";
    		if (isNullOrEmpty(storageNetSuffix))
    			storageNetSuffix = "priv";

    		vm.setClusterNetPrefix(clusterNetPrefix);
    		vm.setClusterNetStartId(clusterNetStartId);
    		vm.setClusterNetSuffix(clusterNetSuffix);
    		
    		vm.setStorageNetPrefix(storageNetPrefix);
    		vm.setStorageNetStartId(storageNetStartId);
    		vm.setStorageNetSuffix(storageNetSuffix);
    	}
    	
        vm.setAdminPrefix(adminPrefix);
        vm.setAdminStartId(adminStartId);
        vm.setAdminSuffix(adminSuffix);
        vm.setClientPrefix(clientPrefix);
        vm.setClientStartId(clientStartId);
        vm.setClientSuffix(clientSuffix);
        
        vm.setVipPrefix(vipPrefix);
        vm.setVipStartId(vipStartId);
        vm.setVipSuffix(vipSuffix);
    }
    
    /**
     * set bonded private1, private2 interface name and IP
     * name is prefix + startID + suffix + 1/2 + domain
     * IP is buildIP;
     * @param vm
     */
    public void setBondedPrivNameIP(VirtualMachine vm) {
    	// A blank suffix is replaced on the VM itself, so the stored value changes as well as the
    	// built names.
    	String vmSuffix = vm.getPrivateSuffix();
    	if (isNullOrEmpty(vmSuffix)) 
    		vm.setPrivateSuffix("priv");
    	
    	// For example, prefix "db", start id "01" and suffix "priv" give "db01priv1." +
    	// privateDomain, and "db01priv2." for the second interface.
    	vm.setPrivate1Name(vm.getPrivatePrefix() + vm.getPrivateStartId() + 
    			vm.getPrivateSuffix() + "1." + privateDomain);
    	vm.setPrivate2Name(vm.getPrivatePrefix() + vm.getPrivateStartId() + 
    			vm.getPrivateSuffix() + "2." + privateDomain);
    	
    	// The second IP is built from the first with an offset of 1 only when the first is valid.
    	// Otherwise the second IP is left as it is.
    	if (Util.isValidIP(vm.getPrivate1Ip())) {
    		vm.setPrivate2Ip(buildIP(vm.getPrivate1Ip(), 1, false));
    	}
    }
    
    /**
     * populate admin/client/vip/private interface name and IP
     * name is prefix + startID + suffix + domain
     * IP is buildIP() function
     * 
     * @param vm
     */
    public void populateVmNameIP(VirtualMachine vm) {
    	// A null part is concatenated as the text "null", so prepFirstVmNameIP should run first to
    	// default the prefixes and suffixes.
    	vm.setAdminName(vm.getAdminPrefix() + vm.getAdminStartId() + 
    			vm.getAdminSuffix() + "." + adminDomain);
        vm.setClientName(vm.getClientPrefix() + vm.getClientStartId() + 
        		vm.getClientSuffix() + "." + clientDomain);
        // The VIP shares the client domain, since there is no separate VIP domain.
        vm.setVipName(vm.getVipPrefix() + vm.getVipStartId() + 
        		vm.getVipSuffix() + "." + clientDomain);
        
        if (vmCommonConfig.isPkeyConfigured()) {
        	String vmCluSuffix = vm.getClusterNetSuffix();
        	if (isNullOrEmpty(vmCluSuffix)) 
        		vm.setClusterNetSuffix("priv");
        	
        	vm.setClusterNet1Name(vm.getClusterNetPrefix() + vm.getClusterNetStartId() + 
        			vm.getClusterNetSuffix() + "1." + clusterNetDomain);
        	vm.setClusterNet2Name(vm.getClusterNetPrefix() + vm.getClusterNetStartId() + 
        			vm.getClusterNetSuffix() + "2." + clusterNetDomain);

        	if (Util.isValidIP(vm.getClusterNet1Ip())) {
        		vm.setClusterNet2Ip(buildIP(vm.getClusterNet1Ip(), 1, false));
        	}
        	
        	String vmStrSuffix = vm.getStorageNetSuffix();
        	if (isNullOrEmpty(vmStrSuffix)) 
        		vm.setStorageNetSuffix("priv");
        	
        	vm.setStorageNet1Name(vm.getStorageNetPrefix() + vm.getStorageNetStartId() + 
        			vm.getStorageNetSuffix() + "1." + storageNetDomain);
        	vm.setStorageNet2Name(vm.getStorageNetPrefix() + vm.getStorageNetStartId() + 
        			vm.getStorageNetSuffix() + "2." + storageNetDomain);
        	
        	if (Util.isValidIP(vm.getStorageNet1Ip())) {
        		vm.setStorageNet2Ip(buildIP(vm.getStorageNet1Ip(), 1, false));
        	}
        	
        } else if (vmCommonConfig.isPrivateActiveActiveBonding()){
        	setBondedPrivNameIP(vm);
        } else {
        	// The unbonded private network gets one name with no "1"/"2" marker, and its IP is not
        	// derived.
        	vm.setPrivate1Name(vm.getPrivatePrefix() + vm.getPrivateStartId() + 
        			vm.getPrivateSuffix() + "." + privateDomain);
        }
    }

    /**
     * function to populate names and IPs of all VM's
     */
    public void populateAllVmNameIP() {
    	for (int i=0; i<vmList.size(); i++) {
    		populateVmNameIP(vmList.get(i));
    	}
    }
    
    /**
     * check if the hostname resolves to the IP address given in the input
     * 
     * @param vm
     */
    public boolean validateIP(VirtualMachine vm) {
    	// Each of the admin, VIP and client names is checked in its own try block, so one failure
    	// does not stop the others. A mismatch overwrites the entered IP with the resolved one and
    	// marks the check false with an info icon, but it does not make the method return false.
    	// Only a lookup that throws does that.
    	boolean result = true;
    	try {
    		// A name or IP that is null skips the check and leaves the flag as it was.
    		if (vm.getAdminName() != null && vm.getAdminIP() != null) {
    			InetAddress address = InetAddress.getByName(vm.getAdminName());
    			String resolvedIP = address.getHostAddress();
    			
    			if (!resolvedIP.equals(vm.getAdminIP())) {
    				vm.setAdminIP(resolvedIP);
    				vm.setAdminIPCheck(false);
    				vm.setAdminIPCheckMsg(msgBundle.getString("UPDATED_IP"));
    				vm.setAdminIPCheckIcon("info");
    			}
    			else
    				vm.setAdminIPCheck(true);
    		}
    			
    	} catch (Exception e) {
    		vm.setAdminIPCheck(false);
    		vm.setAdminIPCheckMsg(msgBundle.getString("UNRESOLVED_NAME"));
    		vm.setAdminIPCheckIcon("warning");
    		result = false;
    	}
    	
    	try {
    		if (vm.getVipName() != null && vm.getVipIP() != null) {
    			InetAddress address = InetAddress.getByName(vm.getVipName());
    			String resolvedIP = address.getHostAddress();

    			if (!resolvedIP.equals(vm.getVipIP())) {
    				vm.setVipIP(resolvedIP);
    				vm.setVipIPCheck(false);
    				vm.setVipIPCheckMsg(msgBundle.getString("UPDATED_IP"));
    				vm.setVipIPCheckIcon("info");
    			}
    			else
    				vm.setVipIPCheck(true);
    		}
    			
    	} catch (Exception e) {
    		vm.setVipIPCheck(false);
    		vm.setVipIPCheckMsg(msgBundle.getString("UNRESOLVED_NAME"));
    		vm.setVipIPCheckIcon("warning");
    		result = false;
    	}
    	
    	try {
    		if (vm.getClientName() != null && vm.getClientIP() != null) {
    			InetAddress address = InetAddress.getByName(vm.getClientName());
    			String resolvedIP = address.getHostAddress();

    			if (!resolvedIP.equals(vm.getClientIP())) {
    				vm.setClientIP(resolvedIP);
    				vm.setClientIPCheck(false);
    				vm.setClientIPCheckMsg(msgBundle.getString("UPDATED_IP"));
    				vm.setClientIPCheckIcon("info");
    			}
    			else
    				vm.setClientIPCheck(true);
    		}
    			
    	} catch (Exception e) {
    		vm.setClientIPCheck(false);
    		vm.setClientIPCheckMsg(msgBundle.getString("UNRESOLVED_NAME"));
    		vm.setClientIPCheckIcon("warning");
    		result = false;
    	}
    	
    	return result;
    }
    
    /**
     * check if there is duplicate name and IP.
     * 
     * @return true if duplicate names or IPs exist
     */
    public boolean hasDuplicateNameIP() {
    	HashSet<String> usedName = new HashSet<String>();
    	HashSet<String> usedIP = new HashSet<String>();
    	
    	boolean result = false;
    	String repeatedName = "";
    	String repeatedIP = "";
    	
    	// Names and IPs share one set per kind across all VMs, so a VIP name equal to another VM's
    	// client name counts as a duplicate too. A value seen a third time is listed twice, and a
    	// null name or IP is treated as a value, so two nulls count as a duplicate.
    	for (VirtualMachine vm : vmList) {
    		// name check
    		if (usedName.contains(vm.getAdminName())) {
    			result = true;
    			repeatedName += vm.getAdminName() + ",";
    		} else 
    			usedName.add(vm.getAdminName());

    		if (usedName.contains(vm.getClientName())) {
    			result = true;
    			repeatedName += vm.getClientName() + ",";
    		} else 
    			usedName.add(vm.getClientName());

    		if (usedName.contains(vm.getVipName())) {
    			result = true;
    			repeatedName += vm.getVipName() + ",";
    		} else 
    			usedName.add(vm.getVipName());

    		// IP check
    		if (usedIP.contains(vm.getAdminIP())) {
				result = true;
				repeatedIP += vm.getAdminIP() + ",";
			} else 
				usedIP.add(vm.getAdminIP());
				
			if (usedIP.contains(vm.getClientIP())) {
				result = true;
				repeatedIP += vm.getClientIP() + ",";
			} else 
				usedIP.add(vm.getClientIP());
				
			if (usedIP.contains(vm.getVipIP())) {
				result = true;
				repeatedIP += vm.getVipIP() + ",";
			} else 
				usedIP.add(vm.getVipIP());
    		
    		// Only the first interface of each pair is checked. Second names and IPs are derived
    		// from the first, so they follow its uniqueness.
    		if (vmCommonConfig.isPkeyConfigured()) {
    			// cluster network name check
    			if (usedName.contains(vm.getClusterNet1Name())) {
    				result = true;
    				repeatedName += vm.getClusterNet1Name() + ",";
    			} else 
    				usedName.add(vm.getClusterNet1Name());

    			// cluster network IP duplicate check
    			if (usedIP.contains(vm.getClusterNet1Ip())) {
    				result = true;
    				repeatedIP += vm.getClusterNet1Ip() + ",";
    			} else 
    				usedIP.add(vm.getClusterNet1Ip());

    			// storage network name check
    			if (usedName.contains(vm.getStorageNet1Name())) {
    				result = true;
    				repeatedName += vm.getStorageNet1Name() + ",";
    			} else 
    				usedName.add(vm.getStorageNet1Name());

    			// storage network IP duplicate check
    			if (usedIP.contains(vm.getStorageNet1Ip())) {
    				result = true;
    				repeatedIP += vm.getStorageNet1Ip() + ",";
    			} else 
    				usedIP.add(vm.getStorageNet1Ip());
    		} else {
    			// private name check
    			if (usedName.contains(vm.getPrivate1Name())) {
    				result = true;
    				repeatedName += vm.getPrivate1Name() + ",";
    			} else 
    				usedName.add(vm.getPrivate1Name());

    			// private IP duplicate check
    			if (usedIP.contains(vm.getPrivate1Ip())) {
    				result = true;
    				repeatedIP += vm.getPrivate1Ip() + ",";
    			} else 
    				usedIP.add(vm.getPrivate1Ip());
    		}
    	}
    	
    	if (result == true) {
    		String headerMsg  = msgBundle.getString("NAME_IP_CHECK_FAIL");
    		String errMsg = "<html><body><p>" + msgBundle.getString("DUPLICATE_WARNING_MSG") + "<br>";
    		
    		// remove the last "," in each string
    		if (repeatedName.length() > 0) {
    			// Each entry ends in a comma, so dropping the last character leaves "a,b" from
    			// "a,b,".
    			repeatedName = repeatedName.substring(0, repeatedName.length() - 1);
    			errMsg += repeatedName + "<br>";
    		}
    		
    		if (repeatedIP.length() > 0) {
    			repeatedIP = repeatedIP.substring(0, repeatedIP.length() - 1);
    			errMsg += repeatedIP + "<br>";
    		}
    		errMsg += "</p></body></html>";
    		FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR, headerMsg, errMsg);
    		FacesContext.getCurrentInstance().addMessage(null, message);
    	}
    	
    	return result;
    }
    
    public boolean validateAllNameIP() {
    	// Order matters: defaults are pushed into the first VM, then names are built for every VM,
    	// and only after that are the built names checked.
    	prepFirstVmNameIP();
    	populateAllVmNameIP();
    	String warningMsg = "<html><body><p>";

    	if (!Util.isValidIP(vmCommonConfig.getAdminGatewayIP())) {
    		warningMsg += msgBundle.getString("INVALID_ADMIN_GATEWAY_IP") + "<br>";
    	}

    	if (!Util.isValidIP(vmCommonConfig.getClientGatewayIP())) {
    		warningMsg += msgBundle.getString("INVALID_CLIENT_GATEWAY_IP") + "<br>";
    	}
    	
    	for (VirtualMachine vm : vmList) {
    		String result = checkVMInput(vm);
    		if (result.length() > 0) {
    			warningMsg += vm.getHeaderText() + "<br>" + result;
    		}
    	}
    	
    	// The buffer still equal to its opening tags means that no gateway or VM check added a
    	// warning.
    	if (!warningMsg.equals("<html><body><p>")) {
    		warningMsg += "</p></body></html>";
    		String headerMsg  = msgBundle.getString("NAME_IP_CHECK_FAIL");

    		FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_WARN, 
    				headerMsg, warningMsg);
    		FacesContext.getCurrentInstance().addMessage(null, message);

    		return false;
    	}

    	// Runs only after every field check passed, so a duplicate error never appears alongside
    	// field warnings. DNS resolution in validateIP runs only when names and IPs are also
    	// unique.
    	if (hasDuplicateNameIP()) {
    		return false;
    	} else {
    		boolean result = true;
    		// Every VM is resolved even after one fails, so each VM gets its own check flag,
    		// message and icon.
    		for (VirtualMachine vm : vmList) {
        		if (!validateIP(vm))
        			result = false;
        	}
    		return result;
    	}
    }
}
