/*
 * Stand-in for Selmero's HTTP library request base class; RequestListener only passes it on.
 */
package com.selmero.http_libs.request.base;

public class Request {
}
