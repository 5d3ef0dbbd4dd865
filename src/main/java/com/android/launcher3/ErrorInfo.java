/*
 * Mutable holder pairing an integer error code with a message and further details. All three
 * public fields can be reassigned after construction.
 */
package com.android.launcher3;

public class ErrorInfo {

  public int code;
  public String message;
  public ErrorDetails details;

  public ErrorInfo(int code, String message, ErrorDetails details) {
    this.code = code;
    this.message = message;
    this.details = details;
  }
}
