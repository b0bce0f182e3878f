/*
 * Adapts a RequestSpec to a Volley JSON request whose response is kept as a raw string. The spec
 * supplies the method, URL, body, headers, timeout and priority, and one VolleyListener receives
 * both results and errors.
 */
package com.obsalio;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request.Priority;
import com.android.volley.Response;

import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;

import java.io.UnsupportedEncodingException;
import java.util.Map;

public class VolleyRequest extends JsonRequest<String> {

  private RequestSpec requestSpec;

  VolleyRequest(final RequestSpec requestSpec, final VolleyListener volleyListener) {
    super(
        requestSpec.getHttpMethod(),
        requestSpec.getBaseUrl() + requestSpec.getPath(),
        requestSpec.getBody(),
        volleyListener,
        volleyListener
    );

    // The spec's timeout is the initial timeout, one retry is allowed, and a backoff multiplier of
    // 0 keeps the retry's timeout from growing.
    setRetryPolicy(new DefaultRetryPolicy(requestSpec.getTimeout(), 1, 0F));

    this.requestSpec = requestSpec;
  }

  @Override
  public Map<String, String> getHeaders() throws AuthFailureError {
    return requestSpec.getHeaders();
  }

  @Override
  public Priority getPriority() {
    // Spec priorities 0 to 3 map to LOW through IMMEDIATE; any other value, such as 5 or -1, falls
    // back to NORMAL.
    switch (requestSpec.getPriority()) {
      case 0:
        return Priority.LOW;
      case 1:
        return Priority.NORMAL;
      case 2:
        return Priority.HIGH;
      case 3:
        return Priority.IMMEDIATE;
      default:
        return Priority.NORMAL;
    }
  }

  @Override
  protected Response<String> parseNetworkResponse(NetworkResponse response) {
    try {
      // Decodes the body with the charset from the response headers, or utf-8 when none is given.
      // An unsupported charset yields a VolleyParseError instead of a result.
      return Response.success(
          new String(response.data, HttpHeaderParser.parseCharset(response.headers, "utf-8")),
          HttpHeaderParser.parseCacheHeaders(response));
    } catch (UnsupportedEncodingException e) {
      return Response.error(new VolleyParseError(response));
    }
  }
}
