package alderix.io.api.rest.interception;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sets the headers of getHeaders() on every outgoing request, replacing any value of the same
 * name. Subclasses extend the map.
 */
public class DefaultInterception implements Interceptor {

	protected Map<String, String> getHeaders() {
		Map<String, String> map = new HashMap<>();
		map.put("Accept", "application/json");
		return map;
	}

	@Override
	public Response intercept(Chain chain) throws IOException {
		Request.Builder builder = chain.request().newBuilder();
		for (Map.Entry<String, String> header : getHeaders().entrySet()) {
			builder.header(header.getKey(), header.getValue());
		}
		return chain.proceed(builder.build());
	}
}
