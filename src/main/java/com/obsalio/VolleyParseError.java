package com.obsalio;

import c.a.a.ParseError;
import c.a.a.NetworkResponse;

/**
 * Returned by VolleyRequest when the response body cannot be decoded with its declared charset. It
 * carries the raw response.
 */
class VolleyParseError extends ParseError {

  VolleyParseError(NetworkResponse response) {
    super(response);
  }

}
