/*
 * Builds Error objects for the beacon services and tags each one with a module path. The first
 * entry of that path is the simple name of the service interface chosen by overload, followed by
 * the modules the Error already listed. The class also holds shared ErrorCode constants, each
 * named by a fixed string.
 */
package alderix.io.beacons.core.services;

import java.util.ArrayList;
import java.util.Collection;

import alderix.io.shared.errors.ErrorCode;
import alderix.io.shared.errors.StringErrorCode;

public class ErrorUtils {
	//SHARED
	public static ErrorCode BEACON_DISCONNECTED_ERROR_CODE = new StringErrorCode("BEACON_DISCONNECTED_ERROR_CODE");
	public static ErrorCode BEACON_BLUETOOTH_UNAVAILABLE_ERROR_CODE = new StringErrorCode("BEACON_BLUETOOTH_UNAVAILABLE_ERROR_CODE");
	public static ErrorCode BEACON_LOCATION_UNAVAILABLE_ERROR_CODE = new StringErrorCode("BEACON_LOCATION_UNAVAILABLE_ERROR_CODE");
	public static ErrorCode BEACON_ACTION_FAILED_ERROR_CODE = new StringErrorCode("BEACON_ACTION_FAILED_ERROR_CODE");
	public static ErrorCode BEACON_ACTION_LOST_CONFIGURABLE_CODE = new StringErrorCode("BEACON_ACTION_LOST_CONFIGURABLE_CODE");

	public static ErrorCode BLUETOOTH_UNAVAILABLE = new StringErrorCode("BLUETOOTH_UNAVAILABLE");
	public static ErrorCode LOCATION_UNAVAILABLE = new StringErrorCode("LOCATION_UNAVAILABLE");

	/**
	 * The declared type of the argument picks the overload at compile time. So a
	 * BeaconInstallService held in a BeaconService variable is tagged BeaconService, not
	 * BeaconInstallService.
	 */
	public static alderix.io.shared.errors.Error getServiceError(ScanService service, ErrorCode errorCode, String message) {
		return getGenericServiceError(service, errorCode, message, new ArrayList<String>() {{ add(ScanService.class.getSimpleName());}});
	}
	
	public static alderix.io.shared.errors.Error getServiceError(BeaconService service, ErrorCode errorCode, String message) {
		return getGenericServiceError(service, errorCode, message, new ArrayList<String>() {{ add(BeaconService.class.getSimpleName());}});
	}
	
	public static alderix.io.shared.errors.Error getServiceError(BeaconInstallService service, ErrorCode errorCode, String message) {
		return getGenericServiceError(service, errorCode, message, new ArrayList<String>() {{ add(BeaconInstallService.class.getSimpleName());}});
	}
	
	public static alderix.io.shared.errors.Error getServiceError(BeaconUninstallService service, ErrorCode errorCode, String message) {
		return getGenericServiceError(service, errorCode, message, new ArrayList<String>() {{ add(BeaconUninstallService.class.getSimpleName());}});
	}

	public static alderix.io.shared.errors.Error getServiceError(BeaconGetFirmwareService service, ErrorCode errorCode, String message) {
		return getGenericServiceError(service, errorCode, message, new ArrayList<String>() {{ add(BeaconGetFirmwareService.class.getSimpleName());}});
	}
	
	public static alderix.io.shared.errors.Error getServiceError(BeaconUpdateFirmwareService service, ErrorCode errorCode, String message) {
		return getGenericServiceError(service, errorCode, message, new ArrayList<String>() {{ add(BeaconUpdateFirmwareService.class.getSimpleName());}});
	}
	
	/**
	 * Prepends the service name to the module list. For example, if the new Error lists modules
	 * [X], the result lists [BeaconInstallService, X]. The service object itself is passed to the
	 * Error constructor.
	 */
	private static <T> alderix.io.shared.errors.Error getGenericServiceError(T service, ErrorCode errorCode, String message, Collection<String> serviceTree) {
		alderix.io.shared.errors.Error error = new alderix.io.shared.errors.Error(service, errorCode, message);
		Collection<String> newErrorModules = new ArrayList<String>();
		// Adding serviceTree before the existing modules is what puts the service name first.
		newErrorModules.addAll(serviceTree);
		newErrorModules.addAll(error.getErrorModules());
		error.setErrorModules(newErrorModules);
		return error;
	}
}
