/*
 * Type with no methods, taken by InAppMessageManager as one of its dependencies.
 */
package com.obsalio;

interface ImageFetcher {
}
