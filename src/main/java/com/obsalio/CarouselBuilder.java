/*
 * Type implemented by CarouselPushManager; it declares no methods.
 */
package com.obsalio;

interface CarouselBuilder {
}
