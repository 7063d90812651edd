/** Stand-in for the Tencent MTA SDK (com.tencent.stat): the exception startStatService declares. */
package com.tencent.stat;

/** Thrown when the statistics service cannot start; the stand-in never throws it. */
public class MtaSDkException extends Exception {
}
