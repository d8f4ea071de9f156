/*
 * Stand-in for Selmero's HTTP library response; RequestListener only passes it on.
 */
package com.selmero.http_libs.response;

public class Response {
}
