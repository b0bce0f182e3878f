package com.obsalio;

import java.util.List;

interface PersistenceAdapter {
    void save(RequestSpec requestSpec);

    /** Returns the kept requests and forgets them. */
    List<RequestSpec> takeAll();
}
