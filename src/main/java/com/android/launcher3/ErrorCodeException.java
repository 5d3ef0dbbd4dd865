/*
 * Exception that carries an integer error code, handed straight to BaseException.
 */
package com.android.launcher3;

public class ErrorCodeException extends BaseException {

  public ErrorCodeException(int code) {
    super(code);
  }
}
