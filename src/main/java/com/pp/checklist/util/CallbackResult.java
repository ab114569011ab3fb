/*
 * Callback contract that delivers either a result value or an exception.
 */
package com.pp.checklist.util;

public interface CallbackResult<T> {

    void onResult(T t);

    void onFailure(Exception e);
}
