/*
 * Adds an Authorization header of the form "<token type> <access token>" to a copy of the parent
 * headers; for example, type Bearer and token abc give "Bearer abc".
 */
package alderix.io.api.rest.interception;

import java.util.HashMap;
import java.util.Map;

import alderix.io.shared.model.AccessToken;

public class AuthenticatedInterception extends DefaultInterception {
	private AccessToken token;
	
	public AuthenticatedInterception(AccessToken token) {
		this.token = token;
	}
	
	@Override
	protected Map<String, String> getHeaders() {
		HashMap<String, String> map = new HashMap<>(super.getHeaders());
		map.put("Authorization", String.format("%s %s", token.getTokenType(), token.getAccessToken()));
		return map;
	}
}
