/* Stand-in for NoHttp's RequestMethod (NoHttp is not served here). */
package com.yolanda.nohttp;

public enum RequestMethod {
    GET, POST
}
