/*
 * Checks that fetch keeps or drops the records whose corpCode matches the given code.
 */
package com.sysabex.paycell.data.models.response;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;

import org.junit.Test;

public class InvoiceListResponseTest {

    @Test
    public void fetchKeepsOrDropsTheGivenCorporation() {
        InvoiceListResponse response = new Gson().fromJson("{\"registeredInvoice\":["
                + "{\"corpCode\":7,\"recordName\":\"a\"},{\"corpCode\":9,\"recordName\":\"b\"},"
                + "{\"corpCode\":7,\"recordName\":\"c\"}]}", InvoiceListResponse.class);

        // Two of the three records have code 7, so they are kept; dropping them leaves only "b",
        // and an empty response yields an empty list.
        assertEquals(2, response.fetch(7, true).size());
        assertEquals("b", response.fetch(7, false).get(0).getRecordName());
        assertEquals(0, new InvoiceListResponse().fetch(7, true).size());
    }
}
