/*
 * Copies the parent headers and adds a bearer Authorization header carrying the API key, a JSON
 * content type, and fixed SDK platform and version headers, replacing any parent values under
 * those names.
 */
package alderix.io.api.rest.interception;

import java.util.HashMap;
import java.util.Map;

public class SDKApiInterception extends DefaultInterception {
	private String apikey;
	
	public SDKApiInterception(String apikey) {
		this.apikey = apikey;
	}
	
	@Override
	protected Map<String, String> getHeaders() {
		HashMap<String, String> map = new HashMap<>(super.getHeaders());
		map.put("Authorization", String.format("bearer %s", apikey));
		map.put("Content-Type", "application/json");	
		map.put("X-AldeRix-SDKPlatform", "android-dk");
		map.put("X-AldeRix-SDKVersion", "2.4.0");
		return map;
	}
}
