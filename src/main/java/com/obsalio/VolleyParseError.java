/*
 * Volley parse error for a response whose body could not be decoded.
 */
package com.obsalio;

import com.android.volley.ParseError;
import com.android.volley.NetworkResponse;

class VolleyParseError extends ParseError {

  VolleyParseError(NetworkResponse response) {
    super(response);
  }

}
