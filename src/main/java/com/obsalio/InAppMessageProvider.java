/*
 * Type implemented by InAppMessageManager; it declares no methods.
 */
package com.obsalio;

interface InAppMessageProvider {
}
