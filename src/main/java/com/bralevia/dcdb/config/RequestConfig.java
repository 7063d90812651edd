/*
 * Default server host and ports; RequestUrl falls back to IP and IPPORT when no address is stored.
 */
package com.bralevia.dcdb.config;

/**
 * 功能：服务器列表队象
 */

public  class RequestConfig{
    public static final String IP="203.0.113.10";
    public static final String IPPORT="9025";
     public static final String MSGPORT="9023";
    public  static final String SERVER_NAME = IP + ":" + IPPORT;
}
