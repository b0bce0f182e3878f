/*
 * Type implemented by both GMSLocationManager and HMSLocationManager; it declares no methods.
 */
package com.obsalio;

interface LocationManager {
}
