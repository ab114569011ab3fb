/*
 * Callback contract reporting either a success value or an error.
 */
package com.pp.checklist.util;

public interface OnSuccessListener<T> {

    void onSuccess(T t);

    void onError(Exception e);
}
